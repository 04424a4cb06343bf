/*
 * Binds a list of bets to rows of a bet history list, reusing inflated rows through a ViewHolder,
 * and opens the bet details or cash-out screen when a row is tapped. getView fills each row in a
 * fixed order. First getBetType sets the type icon and calls getBetOutcomeValue, which sizes the
 * row, sets the cashout area and stores the result title, amount and status color in fields.
 * getView then reads those fields back, and setTaxLayout recomputes the row height from the
 * partner tax setting. The current bet, the row's layout params and these display values are
 * adapter fields shared by all rows, so each row is fully bound before the next one starts.
 */
package com.renbevia.sportsbookModule.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.BetEventsActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.departament.AvailableTaxTypes;
import com.renbevia.sportsbookModule.entities.BetOutcome;
import com.renbevia.sportsbookModule.entities.BetTypes;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.IconsUtils;

import java.util.List;

public class BetHistoryListAdapter extends ArrayAdapter<Bets> {

    /**
     * Hold ARGB color ints returned by ContextCompat.getColor, not resource ids. They are resolved
     * once in the constructor and reused for every row.
     */
    private int DARK_COLOR_ID;
    private int YELLOW_COLOR_ID;
    private int REG_COLOR_ID;
    private int GREEN_COLOR_ID;
    private int GOLD_COLOR_ID;
    private int DRAW_NO_RED_COLOR_ID;

    private Activity context;
    private LayoutInflater mInflater;
    /**
     * Bet of the row being bound. Every helper below reads this field, so getView assigns it
     * before calling them.
     */
    private Bets currentBet;
    private List<Bets> betHistoryList;
    /**
     * Layout params of the row container being bound, taken fresh in getView for each row. The
     * helpers change its height in place.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Pixel heights of a row without and with the cashout area. setTaxLayout adds their difference
     * when the cashout area is visible.
     */
    private int heightNoChashout;
    private int heightWithChashout;
    /**
     * Outputs of getBetOutcomeValue for the current row. getView reads statusColor, wonValue and
     * winTitle right after getBetType returns.
     */
    private int statusColor;
    private String finalPayoutValue;
    private String wonValue;
    private String winTitle;
    private Activity activity;
    private Resources resources;
    /**
     * Resource strings used as Intent extra keys when opening BetEventsActivity.
     */
    private String itemPosString;
    /**
     * Shown in place of the odds for CHAIN bets.
     */
    private String defaultOddValue = "---";
    private String titleString;

    public BetHistoryListAdapter(List<Bets> betHistoryList, Activity context) {
        // The base adapter gets the same list object. getCount and getItem below read the
        // betHistoryList field instead.
        super(context, R.layout.fragment_recent_bets_history, betHistoryList);
        this.context = context;
        this.betHistoryList = betHistoryList;
        this.mInflater = LayoutInflater.from(context);
        resources = context.getResources();
        DARK_COLOR_ID = ContextCompat.getColor(context, R.color.text_dark);
        YELLOW_COLOR_ID = ContextCompat.getColor(context, R.color.bet_status_yellow);
        REG_COLOR_ID = ContextCompat.getColor(context, R.color.bet_status_red);
        GREEN_COLOR_ID = ContextCompat.getColor(context, R.color.bet_status_green);
        GOLD_COLOR_ID = ContextCompat.getColor(context, R.color.list_item_cold_text_color);
        DRAW_NO_RED_COLOR_ID = ContextCompat.getColor(context, R.color.lose_negative);
        itemPosString = resources.getString(R.string.bet_item_position_str);
        titleString = resources.getString(R.string.title);
        heightNoChashout = resources.getDimensionPixelSize(R.dimen.bet_item_height);
        heightWithChashout = resources.getDimensionPixelSize(R.dimen.bet_item_height_chashout);
    }

    /**
     * Reads the field, so a list set through setBetHistoryList is counted here. The ListView needs
     * notifyDataSetChanged to query it again.
     */
    public int getCount() {
        return betHistoryList.size();
    }

    /**
     * ArrayAdapter returns the position itself as the id.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public Bets getItem(int position) {
        return betHistoryList.get(position);
    }

    /**
     * A recycled convertView already carries its ViewHolder, so findViewById runs only once per
     * inflated row. Every visibility and height is set again on each bind, which clears state left
     * over from the row's previous bet.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root's layout params come from the ListView
            // rather than from the XML attributes.
            view = mInflater.inflate(R.layout.bet_history_list_item_view, null);
            holder.betType = (TextView) view.findViewById(R.id.bet_type_text);
            holder.betStatus = (TextView) view.findViewById(R.id.bet_status_text);
            holder.dataTime = (TextView) view.findViewById(R.id.bet_data_text);
            holder.betId = (TextView) view.findViewById(R.id.bet_id_text);
            holder.betAmount = (TextView) view.findViewById(R.id.bet_amount_value);
            holder.betAmountCurrency = (TextView) view.findViewById(R.id.bet_currency);
            holder.betWonCurrency = view.findViewById(R.id.won_currency);
            holder.odd = (TextView) view.findViewById(R.id.bet_odd_value);
            holder.betWonValue = (TextView) view.findViewById(R.id.bet_won_value);
            holder.betWonTitle = (TextView) view.findViewById(R.id.bet_won_title);
            holder.winLayout = (RelativeLayout) view.findViewById(R.id.bet_won_layout);
            holder.betItemHeight = (RelativeLayout) view.findViewById(R.id.bet_item_height);
            holder.cashoutLayout = (RelativeLayout) view.findViewById(R.id.cashout_view);
            holder.drawNoLayout = (LinearLayout) view.findViewById(R.id.draw_no_layout);
            holder.drawNoTitle = (TextView) view.findViewById(R.id.draw_no_title);
            holder.drawNo = (TextView) view.findViewById(R.id.draw_no_value);
            holder.betOddLayout = (RelativeLayout) view.findViewById(R.id.bet_odd_layout);
            holder.oddBottomView = view.findViewById(R.id.odd_bottom_view);
            holder.grossWinDivider = view.findViewById(R.id.gross_win_divider);
            holder.typeIconView = (TextView) view.findViewById(R.id.type_icon_view);
            holder.superBetLayout = (RelativeLayout) view.findViewById(R.id.is_super_bet_layout);
            holder.mainLayout = (com.rey.material.widget.TextView) view.findViewById(R.id.bet_item_layout);
            holder.taxAmountValue = (TextView) view.findViewById(R.id.bet_tax_amount_value);
            holder.taxAmountCurrency = (TextView) view.findViewById(R.id.tax_amount_currency);
            holder.grossWinValue = (TextView) view.findViewById(R.id.gross_win_value);
            holder.grossWinCurrency = (TextView) view.findViewById(R.id.gross_win_currency);
            holder.taxAmountLayout = (RelativeLayout) view.findViewById(R.id.tax_amount_layout);
            holder.grossWinLayout = (RelativeLayout) view.findViewById(R.id.gross_win_layout);
            // Taken before any helper runs, because showDrawOrCashOut and setViewVisible write
            // their heights into this shared field.
            params = (LinearLayout.LayoutParams) holder.betItemHeight.getLayoutParams();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            params = (LinearLayout.LayoutParams) holder.betItemHeight.getLayoutParams();
        }
        // getView is only called for positions below getCount, so for a non-empty list this always
        // picks the row's own bet.
        if (!betHistoryList.isEmpty())
            currentBet = betHistoryList.get(position);

        if (currentBet != null) {
            holder.mainLayout.setTag(currentBet);
            holder.cashoutLayout.setTag(currentBet);
            // Must run before the status text and color are set below, since it fills statusColor,
            // wonValue and winTitle.
            getBetType(currentBet.getBetTypes(), currentBet, holder);
            holder.betType.setText(currentBet.getBetTypes().toString());
            holder.betStatus.setText(currentBet.getBetOutcome().toString());
            holder.betStatus.setTextColor(statusColor);
            holder.dataTime.setText(currentBet.getFormattedDateFull());
            holder.betId.setText(currentBet.getId());
            holder.betAmount.setText(currentBet.getAmount());
            holder.betAmountCurrency.setText(currentBet.getCurrency());
            holder.betWonCurrency.setText(currentBet.getCurrency());
            // With no coefficient the odds row and its divider are hidden. setTaxLayout below may
            // override the divider again.
            if (currentBet.getCoefficient() == null) {
                holder.oddBottomView.setVisibility(View.GONE);
                holder.betOddLayout.setVisibility(View.GONE);
            } else {
                holder.oddBottomView.setVisibility(View.VISIBLE);
                holder.betOddLayout.setVisibility(View.VISIBLE);
                // A CHAIN bet shows the placeholder even when it has a coefficient.
                if (currentBet.getBetTypes().equals(BetTypes.CHAIN)) {
                    holder.odd.setText(defaultOddValue);
                } else {
                    holder.odd.setText(currentBet.getCoefficient());
                }
            }
            // Runs after getBetType, so the cashout visibility it checks is already final for this
            // bet. It also runs after the odds block, so its choice for oddBottomView is the one
            // that stays.
            setTaxLayout(currentBet,holder);
            holder.betWonValue.setText(wonValue);
            holder.betWonTitle.setText(winTitle);
            if (currentBet.isSuperBet()) {
                holder.superBetLayout.setVisibility(View.VISIBLE);
            } else {
                holder.superBetLayout.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind, so the captured position always matches the
            // bet in this row's tag.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bet from the tag, because by click time the currentBet field holds
                    // whichever row was bound last.
                    currentBet = (Bets) v.getTag();
                    // The whole list is handed over, and the position extra tells the details
                    // screen which entry was tapped.
                    DataController.getInstance().setBetsList(betHistoryList);
                    Intent intent = new Intent(context, BetEventsActivity.class);
                    intent.putExtra(itemPosString, position);
                    intent.putExtra(titleString, currentBet.getBetTypes().toString());
                    context.startActivity(intent);
                }
            });

            holder.cashoutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentBet = (Bets) v.getTag();
                    // Marks that cash-out was started from the list and not from a details screen.
                    ViewController.isCashOutFromDetails = false;
                    ViewController.getViewController().startCashOutActivity(currentBet.getId());
                }
            });
        }
        return view;
    }

    /**
     * With tax type 2 or 0 only the base row is shown. For any other tax type, gross win and tax
     * amount rows are added and the taller tax height is used.
     */
    private void setTaxLayout(Bets currentBet, ViewHolder holder) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.betItemHeight.getLayoutParams();
        if (DataController.getInstance().getPartnerConfig().getTaxIntegrationType() == AvailableTaxTypes.TAX_TYPE_2.getValue() ||
                DataController.getInstance().getPartnerConfig().getTaxIntegrationType() == 0) {
            holder.grossWinLayout.setVisibility(View.GONE);
            holder.taxAmountLayout.setVisibility(View.GONE);
            holder.grossWinDivider.setVisibility(View.GONE);
            holder.oddBottomView.setVisibility(View.GONE);
            // getDimension returns a float, and the cast truncates it, whereas the constructor's
            // getDimensionPixelSize rounds.
            params.height = (int) context.getResources().getDimension(R.dimen.bet_item_height);
        } else {
            holder.grossWinLayout.setVisibility(View.VISIBLE);
            holder.taxAmountLayout.setVisibility(View.VISIBLE);
            holder.grossWinDivider.setVisibility(View.VISIBLE);
            holder.oddBottomView.setVisibility(View.VISIBLE);
            holder.grossWinValue.setText(currentBet.getPossibleWin());
            holder.grossWinCurrency.setText(currentBet.getCurrency());
            holder.taxAmountValue.setText(currentBet.getTaxAmount());
            holder.taxAmountCurrency.setText(currentBet.getCurrency());
            params.height = (int) context.getResources().getDimension(R.dimen.bet_item_height_tax);
        }
        // Keeps the cashout area's extra space. For example, with no-cashout 100 px, with-cashout
        // 140 px and tax height 160 px, a visible cashout gives 160 + 40 = 200 px.
        if (holder.cashoutLayout.getVisibility() == View.VISIBLE)
            params.height += heightWithChashout - heightNoChashout;
    }

    /**
     * Fills winTitle, wonValue and statusColor and colors the won value for the given outcome. It
     * first resets the cashout area and row height through showDrawOrCashOut.
     */
    public void getBetOutcomeValue(BetOutcome betOutcome, ViewHolder holder) {
        showDrawOrCashOut(currentBet, holder);
        switch (betOutcome) {
            case UNSETTLED:
                winTitle = resources.getString(R.string.potential_win_my_bets_view);
                // Only tax type 2 shows the possible win. Every other value, 0 included, shows the
                // final payout.
                if (DataController.getInstance().getPartnerConfig().getTaxIntegrationType() != AvailableTaxTypes.TAX_TYPE_2.getValue()) {
                    wonValue = currentBet.getFinalPayout();
                } else {
                    wonValue = currentBet.getPossibleWin();
                }
                statusColor = YELLOW_COLOR_ID;
                holder.betWonValue.setTextColor(DARK_COLOR_ID);
                break;
            case LOST:
                // Settled outcomes (LOST, DECLINED, RETURNED, WON) call setViewVisible, which
                // hides the cashout area and restores the base height that showDrawOrCashOut may
                // have raised.
                setViewVisible(holder, true);
                winTitle = resources.getString(R.string.outcome_lost);
                // For a lost bet, the stake amount is shown in the won field.
                wonValue = currentBet.getAmount();
                finalPayoutValue = wonValue;
                statusColor = REG_COLOR_ID;
                holder.betWonValue.setTextColor(DARK_COLOR_ID);
                break;
            // DECLINED falls through and is shown exactly like RETURNED.
            case DECLINED:
            case RETURNED:
                winTitle = resources.getString(R.string.outcome_returned);
                wonValue = currentBet.getAmount();
                finalPayoutValue = wonValue;
                holder.betWonValue.setTextColor(DARK_COLOR_ID);
                statusColor = DARK_COLOR_ID;
                setViewVisible(holder, true);
                break;
            case WON:
                setViewVisible(holder, true);
                winTitle = resources.getString(R.string.outcome_won);
                if (DataController.getInstance().getPartnerConfig().getTaxIntegrationType() != AvailableTaxTypes.TAX_TYPE_2.getValue()) {
                    wonValue = currentBet.getFinalPayout();
                } else {
                    wonValue = currentBet.getPayout();
                }
                statusColor = GREEN_COLOR_ID;
                holder.betWonValue.setTextColor(statusColor);
                break;
            // Like UNSETTLED, this branch does not call setViewVisible, so the cashout area keeps
            // the visibility that showDrawOrCashOut chose.
            case CASHED_OUT:
                winTitle = resources.getString(R.string.cashed_out);
                if (DataController.getInstance().getPartnerConfig().getTaxIntegrationType() != AvailableTaxTypes.TAX_TYPE_2.getValue()) {
                    wonValue = currentBet.getFinalPayout();
                } else {
                    wonValue = currentBet.getPayout();
                }
                holder.betWonValue.setTextColor(DARK_COLOR_ID);
                statusColor = GREEN_COLOR_ID;
                break;
        }
    }

    /**
     * Picks the type icon, then binds the outcome. An outcome is bound only for the four listed
     * types.
     */
    public void getBetType(BetTypes betTypes, Bets bet, ViewHolder holder) {
        switch (betTypes) {
            case SINGLE:
                IconsUtils.setIcon(holder.typeIconView, DataController.iconsConteyner.icon_iconset_single_bet, IconsTypeEnum.icon_iconset_single_bet);
                getBetOutcomeValue(bet.getBetOutcome(), holder);
                break;
            case MULTIPLE:
                IconsUtils.setIcon(holder.typeIconView, DataController.iconsConteyner.icon_iconset_multiple, IconsTypeEnum.icon_iconset_multiple);
                getBetOutcomeValue(bet.getBetOutcome(), holder);
                break;
            case SYSTEM:
                IconsUtils.setIcon(holder.typeIconView, DataController.iconsConteyner.icon_system, IconsTypeEnum.icon_system);
                getBetOutcomeValue(bet.getBetOutcome(), holder);
                break;
            case CHAIN:
                // For the FAS language a forward icon replaces the chain icon.
                if (DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS)
                    IconsUtils.setIcon(holder.typeIconView, DataController.iconsConteyner.icon_iconset_chain, IconsTypeEnum.icon_iconset_chain);
                else {
                    IconsUtils.setIcon(holder.typeIconView, DataController.iconsConteyner.icon_iconset_forward, IconsTypeEnum.icon_iconset_forward);
                }
                getBetOutcomeValue(bet.getBetOutcome(), holder);
                break;

        }

    }

    /**
     * Shows the cashout area only when the bet has a non-blank cash-out value and the app config
     * enables cashout. The row height is set to match, and the result area is always made visible.
     */
    private void showDrawOrCashOut(Bets currentBet, ViewHolder holder) {
        if (currentBet.getCashOut() != null && !currentBet.getCashOut().trim().equals("")
                && DataController.getInstance().getAppConfig().getMain().isShowCashout()) {
            params.height = heightWithChashout;
            holder.cashoutLayout.setVisibility(View.VISIBLE);
        } else {
            params.height = heightNoChashout;
            holder.cashoutLayout.setVisibility(View.GONE);
        }

        // Applies the height change through setLayoutParams so the container is laid out again.
        holder.betItemHeight.setLayoutParams(params);
        holder.winLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the result area for the draw number in pending colors and sets the status color to
     * yellow.
     */
    private void showDrawPollAndUnsettled(Bets currentBet, ViewHolder holder) {
        holder.drawNoLayout.setVisibility(View.VISIBLE);
        holder.winLayout.setVisibility(View.GONE);
        holder.drawNoTitle.setTextColor(DARK_COLOR_ID);
        holder.drawNo.setTextColor(GOLD_COLOR_ID);
        holder.drawNo.setText(currentBet.getDrawNumber());
        statusColor = YELLOW_COLOR_ID;
    }


    /**
     * Same swap as above, with the draw title and the status color in the draw-loss red.
     */
    public void showDrawPollAndLost(Bets currentBet, ViewHolder holder) {
        holder.drawNoLayout.setVisibility(View.VISIBLE);
        holder.winLayout.setVisibility(View.GONE);
        holder.drawNoTitle.setTextColor(DRAW_NO_RED_COLOR_ID);
        holder.drawNo.setTextColor(GOLD_COLOR_ID);
        holder.drawNo.setText(currentBet.getDrawNumber());
        statusColor = DRAW_NO_RED_COLOR_ID;

    }

    /**
     * Same swap as above, with the draw number and the status color in green.
     */
    public void showDrawPollAndWon(Bets currentBet, ViewHolder holder) {
        holder.drawNoLayout.setVisibility(View.VISIBLE);
        holder.winLayout.setVisibility(View.GONE);
        holder.drawNoTitle.setTextColor(DARK_COLOR_ID);
        holder.drawNo.setTextColor(GREEN_COLOR_ID);
        holder.drawNo.setText(currentBet.getDrawNumber());
        statusColor = GREEN_COLOR_ID;

    }



    /**
     * Besides toggling the result area, it always hides the draw number and the cashout area and
     * restores the no-cashout height.
     */
    public void setViewVisible(ViewHolder holder, boolean winVisible) {
        if (winVisible)
            holder.winLayout.setVisibility(View.VISIBLE);
        else holder.winLayout.setVisibility(View.GONE);

        holder.drawNoLayout.setVisibility(View.GONE);
        params.height = heightNoChashout;
        holder.betItemHeight.setLayoutParams(params);
        holder.cashoutLayout.setVisibility(View.GONE);
    }

    public List<Bets> getBetHistoryList() {
        return betHistoryList;
    }

    /**
     * Replaces only this field, not the list held by the base ArrayAdapter, so getCount, getItem
     * and getView use the new list.
     */
    public void setBetHistoryList(List<Bets> betHistoryList) {
        this.betHistoryList = betHistoryList;
    }

    /**
     * Caches one row's child views. It is stored as the row's tag and fetched again when the row
     * is recycled.
     */
    static class ViewHolder {
        TextView betType;
        TextView betStatus;
        TextView dataTime;
        TextView betId;
        TextView betAmount;
        TextView betWonValue;
        TextView odd;
        TextView betWonTitle;
        TextView betAmountCurrency;
        public TextView betWonCurrency;

        RelativeLayout winLayout;
        RelativeLayout betItemHeight;
        RelativeLayout cashoutLayout;
        RelativeLayout betOddLayout;
        LinearLayout drawNoLayout;
        RelativeLayout grossWinLayout , taxAmountLayout;

        TextView drawNoTitle;
        TextView drawNo;
        TextView typeIconView;
        View oddBottomView , grossWinDivider;
        RelativeLayout superBetLayout;
        /**
         * Holds the row's clickable container, cast from the material TextView. Its tag stores the
         * row's bet.
         */
        TextView mainLayout;
        TextView taxAmountValue,taxAmountCurrency,grossWinValue,grossWinCurrency;

    }
}
