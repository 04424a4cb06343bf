/*
 * Shows one bet as a scrolling list: a summary header at adapter position 0 with stake, odds, win
 * or payout and a cash-out button, followed by one row per event, with event index = position - 1.
 * The constructor asks NetworkController for the events' match scores. Scores reach the adapter
 * only through setFinishedGameMatchScoreMap, which rebinds every row on the UI thread.
 * makeItemCashouted works the same way: it sets a pending update that the next header bind writes
 * into the bet. Event rows expand and collapse their score and result panels locally; each rebind
 * collapses them again.
 */
package com.renbevia.sportsbookModule.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.BetEventsActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.BetEvents;
import com.renbevia.sportsbookModule.entities.BetOutcome;
import com.renbevia.sportsbookModule.entities.BetTypes;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.interfaces.ListScrollListener;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.ImageCacher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Row types come only from position, so every index into eventsList must subtract the header's one
 * slot.
 */
public class BetEventsListAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Arrow rotation in degrees: 0 when the score panel is collapsed, 180 when it is expanded.
     */
    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;
    /**
     * getItemViewType returns TYPE_HEADER for position 0 alone; every other position is an event
     * row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_BET_LIST = 1;
    /**
     * Held by reference and read both by binding and by the holders' expand code.
     */
    private List<BetEvents> eventsList;
    private Activity context;
    /**
     * Reassigned on every event-row bind, so it always points at the drawable of the row bound
     * last.
     */
    private GradientDrawable bgShape;
    /**
     * The bet shown in the header; makeItemCashouted changes it through setHeaderData, and the
     * cash-out click replaces it with the view's tag.
     */
    private Bets currentItem;
    /**
     * Keyed by the integer form of the match display ID. It stays null until scores are delivered,
     * and finished events show the loading text meanwhile.
     */
    private Map<Integer, String> finishedGameMatchScoreMap;
    /**
     * Dereferenced without a null check when the last row expands, so it must be set before rows
     * can be clicked.
     */
    private ListScrollListener listScrollListener;
    /**
     * The four colors are resolved once here so that binding does no resource lookups.
     */
    private int isLiveIconTrue;
    private int betStatusRed;
    private int isLiveIconFalse;
    private int betStatusOrange;

    /**
     * Pending cash-out state. The next header bind consumes it and resets the flag to false.
     */
    private boolean isNeedUpdate;
    private String payoutPrice;

    /**
     * Keeps the caller's list and bet, resolves the status colors, then starts the score request
     * for all events.
     */
    public BetEventsListAdapterNew(List<BetEvents> events, Activity context, Bets currentItem) {
        this.eventsList = events;
        this.context = context;
        this.currentItem = currentItem;
        isLiveIconTrue = ContextCompat.getColor(context, R.color.is_bet_live_true);
        betStatusRed = ContextCompat.getColor(context, R.color.bet_status_red);
        isLiveIconFalse = ContextCompat.getColor(context, R.color.is_bet_live_false);
        betStatusOrange = ContextCompat.getColor(context, R.color.bet_status_orange);

        getEventsMatchScores(getEventsMatchDisplayIDsList(events));
    }

    /**
     * Builds one ID per event in list order, keeping duplicates; an empty list yields an empty
     * request list.
     */
    private List<String> getEventsMatchDisplayIDsList(List<BetEvents> eventsList) {
        List<String> matchDisplayIDsList = new ArrayList<>();

        for (BetEvents events : eventsList) {
            matchDisplayIDsList.add(events.getMatchDisplayID());
        }
        return matchDisplayIDsList;
    }

    private void getEventsMatchScores(List<String> matchDisplayIDsList) {
        NetworkController.getNetworkController().getEventsMatchScores(matchDisplayIDsList);
    }

    /**
     * RecyclerView must be notified on the main thread, hence runOnUiThread. Rebinding turns
     * finished rows from the loading text into their stored score.
     */
    public void setFinishedGameMatchScoreMap(Map<Integer, String> finishedGameMatchScoreMap) {
        this.finishedGameMatchScoreMap = finishedGameMatchScoreMap;

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Any view type other than the two constants returns null; getItemViewType produces only those
     * two.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.event_list_header_view, parent, false));
            case TYPE_BET_LIST:
                return new BetListViewHolder(LayoutInflater.from(context).inflate(R.layout.bet_events_list_item_view, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                setHeaderData((HeaderViewHolder) holder, position);
                break;

            case TYPE_BET_LIST:
                setBetListData((BetListViewHolder) holder, position);
                break;
        }
    }

    /**
     * Holders are recycled, so the row is collapsed and isOpened cleared before any data is
     * written, otherwise a reused holder could show another event's open panel.
     */
    private void setBetListData(@NonNull BetListViewHolder holder, int position) {
        IconsUtils.setIcon(holder.arrowExpandIcon, DataController.iconsConteyner.icon_iconset_open_page, IconsTypeEnum.icon_iconset_open_page);
        // mutate() gives this row's background its own state, so setColor below does not recolor
        // other rows that share the drawable.
        bgShape = (GradientDrawable) holder.evIsLiveImage.getBackground().mutate();
        holder.collapseGameInfoView(holder.arrowExpandIcon, holder.gameScoreLayout, holder.gameResultLayout);
        holder.isOpened = false;

        // position 0 is the header, so events start at index position - 1
        BetEvents betList = eventsList.get(position - 1);
        // The outcome string must be numeric, or Integer.valueOf throws NumberFormatException.
        // Zero is treated as an unfinished game.
        int gameScoreOutCome = Integer.valueOf(betList.getOutcome());

        // Unfinished game: no finish label, match info as the score if present, and the
        // not-available text as the result.
        if (gameScoreOutCome == 0) {
            holder.gameFinishStatusTv.setText("");

            if (betList.getMatchInfo() != null) {
                holder.gameScoreValueTv.setText(betList.getMatchInfo());
            } else {
                holder.gameScoreValueTv.setText("");
            }

            holder.gameResultValueTv.setText(context.getString(R.string.not_available));
        } else {
            holder.gameFinishStatusTv.setText(context.getString(R.string.game_finished));
            holder.gameScoreValueTv.setText(betList.getMatchInfo());

            // Finished game: the result comes from the score map, and the loading text stays until
            // the map exists and contains this match.
            if (finishedGameMatchScoreMap == null) {
                holder.gameResultValueTv.setText(context.getString(R.string.loading_3));
            } else {
                // Parsed to Integer so it matches the map's keys; for example ID "123" looks up
                // key 123.
                int matchDisplayID = Integer.valueOf(betList.getMatchDisplayID());
                if (finishedGameMatchScoreMap.containsKey(matchDisplayID)) {
                    holder.gameResultValueTv.setText(finishedGameMatchScoreMap.get(matchDisplayID));
                } else {
                    holder.gameResultValueTv.setText(context.getString(R.string.loading_3));
                }
            }
        }

        getEventOutcome(betList.getEventOutcome(), holder);
        holder.team1Name.setText(betList.getTeam1());
        holder.team2Name.setText(betList.getTeam2());
        holder.evCompetitionName.setText(betList.getCompetitionName());
        holder.evDateAndTime.setText(betList.getDateFull());
        holder.evMarketName.setText(betList.getMarketName());

        // The basis is appended only when it is non-empty, not "0", and the config is not
        // isServerSpring. For example, event "Total Over" with basis "2.5" shows "Total Over (2.5)
        // " including the trailing space.
        AppConfig.MainConfig appConfig = DataController.getInstance().getAppConfig().getMain();
        if (betList.getBasis() != null && !betList.getBasis().equals("") && !betList.getBasis().equals("0") && !appConfig.isServerSpring()) {
            holder.evNameValue.setText(betList.getEventName() + " (" + betList.getBasis() + ") ");
        } else {
            holder.evNameValue.setText(betList.getEventName());
        }
        holder.evCoeficientValue.setText(betList.getCoefficient());
        // The sport icon is loaded by sport name, with empty_flag used both as the placeholder and
        // as the fallback.
        ImageCacher.loadImage(context, betList.getSportName(), R.drawable.empty_flag, R.drawable.empty_flag,
                holder.gameTypeLogoImage, DataController.getInstance().getNetworkConstants());

        // Colors only the live indicator's background, green-style for live events and the other
        // color otherwise.
        if (betList.isLiveBool()) {
            bgShape.setColor(isLiveIconTrue);
        } else {
            bgShape.setColor(isLiveIconFalse);
        }
    }

    /**
     * First applies any pending cash-out to the bet, then fills the header from the bet's amount,
     * odds, outcome and currency.
     */
    public void setHeaderData(@NonNull HeaderViewHolder holder, int position) {
        Resources res = context.getResources();

        String POTENTIAL_WIN_TITLE = res.getString(R.string.potential_win_my_bets_view);

        // Applied once, on the first header bind after makeItemCashouted. Clearing the flag stops
        // later binds from overwriting the payout again.
        if (isNeedUpdate) {
            currentItem.setIsCashOut(true);
            currentItem.setOutcome("5");
            currentItem.setPayout(payoutPrice);
            isNeedUpdate = false;
        }
        
        // The click handler reads the bet back from this tag, not from the field.
        holder.cashoutLayout.setTag(currentItem);

        holder.betIdText.setText(currentItem.getId());
        holder.betDataText.setText(currentItem.getFormattedDateFull());
        holder.eventStack.setText(currentItem.getAmount());

        // Chain bets show "---" because they have no single coefficient here.
        holder.eventOdd.setText(currentItem.getBetTypes().equals(BetTypes.CHAIN) ? "---" : currentItem.getCoefficient());

        // The value depends on outcome: payout for WON, possible win for UNSETTLED, the stake back
        // for LOST and RETURNED. CASHED_OUT is filled further down, and other outcomes leave the
        // text unchanged.
        if (currentItem.getBetOutcome().equals(BetOutcome.WON)) {
            holder.eventWonValue.setText(currentItem.getPayout());
        } else if (currentItem.getBetOutcome().equals(BetOutcome.UNSETTLED)) {
            holder.eventWonValue.setText(currentItem.getPossibleWin());
        } else if (currentItem.getBetOutcome().equals(BetOutcome.LOST)
                || currentItem.getBetOutcome().equals(BetOutcome.RETURNED)) {
            holder.eventWonValue.setText(currentItem.getAmount());
        }

        // Unsettled bets get the localized potential-win title; the others show the outcome enum's
        // own string.
        holder.eventWonTitle.setText((currentItem.getBetOutcome().equals(BetOutcome.UNSETTLED))
                ? POTENTIAL_WIN_TITLE : currentItem.getBetOutcome().toString());
        holder.eventWonCurrency.setText(currentItem.getCurrency());

        BetOutcome betOutcome = currentItem.getBetOutcome();

        // A won bet hides the underline and the cash-out button and gets the green background.
        if (betOutcome.equals(BetOutcome.WON)) {
            holder.underLineView.setVisibility(View.INVISIBLE);
            holder.cashoutLayout.setVisibility(View.GONE);

            holder.betWonLayout.setBackgroundColor(res.getColor(R.color.bet_status_green));
        } else {
            holder.underLineView.setVisibility(View.VISIBLE);


            // For cashed-out bets the payout replaces whatever value was set above.
            if (betOutcome.equals(BetOutcome.CASHED_OUT)) {
                holder.cashoutLayout.setVisibility(View.GONE);

                holder.betWonLayout.setBackgroundColor(res.getColor(R.color.setting_list_item_back_color));
                holder.eventWonValue.setText(currentItem.getPayout());
            } else {
                holder.betWonLayout.setBackgroundColor(res.getColor(R.color.setting_list_item_back_color));

                // The cash-out button needs all three conditions: an unsettled bet, a bet that
                // allows cash out, and showCashout enabled in the app config.
                if (betOutcome.equals(BetOutcome.UNSETTLED) &&
                        currentItem.isCashOut() &&
                        DataController.getInstance().getAppConfig().getMain().isShowCashout()) {
                    holder.cashoutLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.cashoutLayout.setVisibility(View.GONE);
                }
            }
        }

        // Opens the cash-out screen for the tagged bet's ID and makes that bet the current one.
        holder.cashoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentItem = (Bets) view.getTag();
                ViewController.getViewController().startCashOutActivity(currentItem.getId());
            }
        });
    }

    /**
     * Events plus one header; for example 3 events give 4 rows. An empty list still shows the
     * header, but a null list shows nothing.
     */
    @Override
    public int getItemCount() {
        return eventsList != null ? eventsList.size() + 1 : 0;
    }

    /**
     * Sets the outcome glyph. Only WON, LOST and PLACED set a text color, so the other cases keep
     * whatever color the recycled view already has. PLACED reuses the WON glyph in orange.
     */
    public void getEventOutcome(BetOutcome eventOutcome, @NonNull BetListViewHolder holder) {
        switch (eventOutcome) {
            case UNSETTLED:
                IconsUtils.setIcon(holder.evOutcomeImage, DataController.iconsConteyner.icon_time_new, IconsTypeEnum.icon_time_new);
                break;
            case WON:
                IconsUtils.setIcon(holder.evOutcomeImage, DataController.iconsConteyner.icon_iconset_good, IconsTypeEnum.icon_iconset_good);
                holder.evOutcomeImage.setTextColor(isLiveIconTrue);
                break;
            case RETURNED:
                IconsUtils.setIcon(holder.evOutcomeImage, DataController.iconsConteyner.icon_iconset_round_back, IconsTypeEnum.icon_iconset_round_back);
                break;
            case LOST:
                IconsUtils.setIcon(holder.evOutcomeImage, DataController.iconsConteyner.icon_iconset_bad, IconsTypeEnum.icon_iconset_bad);
                holder.evOutcomeImage.setTextColor(betStatusRed);
                break;
            case CASHED_OUT:
                IconsUtils.setIcon(holder.evOutcomeImage, DataController.iconsConteyner.icon_iconset_cashout, IconsTypeEnum.icon_iconset_cashout);
                break;
            case PLACED:
                IconsUtils.setIcon(holder.evOutcomeImage, DataController.iconsConteyner.icon_iconset_good, IconsTypeEnum.icon_iconset_good);
                holder.evOutcomeImage.setTextColor(betStatusOrange);
                break;
        }
    }

    /**
     * Called with the cash-out payout. It marks the header for update, rebinds on the UI thread,
     * then stops the loading indicator of the bet-events screen held by ViewController.
     */
    public void makeItemCashouted(String payoutPrice) {
        this.payoutPrice = payoutPrice;

        isNeedUpdate = true;

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                ((BetEventsActivity) ViewController.getViewController().getBetEventsActvity().get()).stopLoad();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_HEADER : TYPE_BET_LIST;
    }

    public void setListScrollListener(ListScrollListener listScrollListener) {
        this.listScrollListener = listScrollListener;
    }

    /**
     * Caches the header's views once, so setHeaderData does no lookups.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView betIdText;
        private TextView betDataText;
        private TextView eventStack;
        private TextView eventOdd;
        private TextView eventWonValue;
        private TextView eventWonTitle;
        private TextView eventWonCurrency;
        private View underLineView;
        private RelativeLayout betWonLayout;
        private RelativeLayout cashoutLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            betIdText = (TextView) itemView.findViewById(R.id.bet_id_text_view);
            betDataText = (TextView) itemView.findViewById(R.id.bet_data_text_view);
            eventStack = (TextView) itemView.findViewById(R.id.ev_bet_amount_value);
            eventOdd = (TextView) itemView.findViewById(R.id.ev_bet_odd_value);
            eventWonValue = (TextView) itemView.findViewById(R.id.ev_bet_won_value);
            eventWonTitle = (TextView) itemView.findViewById(R.id.ev_bet_won_title);
            eventWonCurrency = (TextView) itemView.findViewById(R.id.won_currency);
            underLineView = (View) itemView.findViewById(R.id.odd_under_line);
            betWonLayout = (RelativeLayout) itemView.findViewById(R.id.bet_won_layout);
            cashoutLayout = (RelativeLayout) itemView.findViewById(R.id.cashout_view);
        }
    }

    /**
     * Both the whole row and the finish-status layout route clicks here, but only the
     * finish-status layout's ID toggles the panel.
     */
    public class BetListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView team1Name;
        private TextView team2Name;
        private ImageView gameTypeLogoImage;
        private ImageView compFlagImage;
        private TextView evOutcomeImage;
        private TextView evIsLiveImage;
        private TextView evCompetitionName;
        private TextView marketCount;
        private TextView evDateAndTime;
        private TextView evMarketName;
        private TextView evNameValue;
        private TextView evCoeficientValue;
        private RelativeLayout gameFinishStatusLayout;
        private RelativeLayout gameScoreLayout;
        private RelativeLayout gameResultLayout;
        private TextView gameScoreValueTv;
        private TextView gameResultValueTv;
        private TextView gameFinishStatusTv;
        private TextView arrowExpandIcon;

        private boolean isOpened;

        public BetListViewHolder(View itemView) {
            super(itemView);
            team1Name = (TextView) itemView.findViewById(R.id.ev_team1_name);
            team2Name = (TextView) itemView.findViewById(R.id.ev_team2_name);
            gameTypeLogoImage = (ImageView) itemView.findViewById(R.id.ev_game_type_logo_image);
            compFlagImage = (ImageView) itemView.findViewById(R.id.ev_comp_flag_image);
            evOutcomeImage = (TextView) itemView.findViewById(R.id.ev_outcome_icon);
            evIsLiveImage = (TextView) itemView.findViewById(R.id.ev_is_live_icon);
            evCompetitionName = (TextView) itemView.findViewById(R.id.ev_competition_name);
            marketCount = (TextView) itemView.findViewById(R.id.ev_market_count);
            evDateAndTime = (TextView) itemView.findViewById(R.id.ev_date_and_time);
            evMarketName = (TextView) itemView.findViewById(R.id.ev_market_name);
            evNameValue = (TextView) itemView.findViewById(R.id.ev_name_value);
            evCoeficientValue = (TextView) itemView.findViewById(R.id.ev_coeficient_value);
            gameFinishStatusLayout = (RelativeLayout) itemView.findViewById(R.id.game_finish_status_layout);
            gameScoreLayout = (RelativeLayout) itemView.findViewById(R.id.game_score_layout);
            gameResultLayout = (RelativeLayout) itemView.findViewById(R.id.game_result_layout);
            gameScoreValueTv = (TextView) itemView.findViewById(R.id.game_score_value_tv);
            gameResultValueTv = (TextView) itemView.findViewById(R.id.game_result_value_tv);
            gameFinishStatusTv = (TextView) itemView.findViewById(R.id.game_finish_status_tv);
            arrowExpandIcon = (TextView) itemView.findViewById(R.id.arrow_expand_text_iew);

            itemView.setOnClickListener(this);
            gameFinishStatusLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Toggles between expanded and collapsed using the holder's isOpened flag.
            if (view.getId() == R.id.game_finish_status_layout) {
                if (!isOpened) {
                    expandGameInfoView(arrowExpandIcon, gameScoreLayout, gameResultLayout);

                    // Expanding the final row asks the listener to scroll to it, so the newly
                    // shown panels are not cut off. With 3 events this happens at position 3.
                    if (getAdapterPosition() == getItemCount() - 1) {
                        listScrollListener.onScrollToPosition(getAdapterPosition());
                    }
                    // The open state belongs to the holder, not to the event; setBetListData
                    // collapses the row and clears this flag when the holder is bound again.
                    isOpened = true;
                } else {
                    collapseGameInfoView(arrowExpandIcon, gameScoreLayout, gameResultLayout);
                    isOpened = false;
                }
            }
        }

        /**
         * Relies on the holder's current adapter position, minus one for the header, to find its
         * event. The score panel is shown only when match info exists; the result panel is always
         * shown.
         */
        private void expandGameInfoView(TextView arrowView, RelativeLayout scoreLayout, RelativeLayout resultLayout) {
            arrowView.setRotation(ROTATED_POSITION);
            if (eventsList.get(getAdapterPosition() - 1).getMatchInfo() != null) {
                scoreLayout.setVisibility(View.VISIBLE);
            } else {
                scoreLayout.setVisibility(View.GONE);
            }

            resultLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Restores the arrow and hides both panels. setBetListData calls it on every bind.
         */
        private void collapseGameInfoView(TextView arrowView, RelativeLayout scoreLayout, RelativeLayout resultLayout) {
            arrowView.setRotation(INITIAL_POSITION);
            scoreLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
        }
    }
}
