/*
 * Shows each bet of the bet slip as a RecyclerView row and writes the user's edits on that row
 * back into the matching BetItem and the shared bet slip views. The adapter copies the
 * controller's bet list once. Each ItemViewHolder binds one item, and its text watchers, check
 * listeners and spinner listener keep that item's position. They write stake, free-bet,
 * counter-offer and super-bet choices into the list, then recompute possible win, tax and payout
 * through updateAfterPriceChanges or updateAfterOddChange. A payload update refreshes only prices
 * and status icons, while row clicks place a bet, request the maximum stake or remove the bet
 * through the singleton controllers.
 */
package com.renbevia.sportsbookModule.betSlip;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.BetItem;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.ImageCacher;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.Switch;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a private copy of the bet list. Adapter positions index straight into betItems, and
 * the holders' listeners use those positions to change the items.
 */
public class BetSlipRecyclerAdapter extends RecyclerView.Adapter<BetSlipRecyclerAdapter.BaseHolder> {
    private final ViewController viewController;
    private Context context;
    private BetSlipController betSlipController;
    /**
     * Filled from the controller once in the constructor, and replaced only by setBetItems.
     * Changes to the controller's list show up here only after setBetItems is called with a new
     * list.
     */
    private List<BetItem> betItems;
    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can inflate the view
     * type directly.
     */
    private final int MAIN_ITEM_VIEW_TYPE = R.layout.bet_slip_item_view;

    public BetSlipRecyclerAdapter(Context context) {
        this.context = context;
        betSlipController = BetSlipController.getBetSlip();
        viewController = ViewController.getViewController();
        // Wrapping the list in a new ArrayList copies the references, so items added to or removed
        // from the controller's list afterwards do not change this list. The BetItem objects
        // themselves are shared.
        betItems = new ArrayList<>(betSlipController.getBetList());
    }

    /**
     * There is only one row kind, so every position reports the bet slip item layout.
     */
    @Override
    public int getItemViewType(int position) {
        return MAIN_ITEM_VIEW_TYPE;
    }

    /**
     * Facade method to have one place for creating view holders
     **/
    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is a layout id, see MAIN_ITEM_VIEW_TYPE, so it is inflated as is.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        BaseHolder baseHolder = null;
        if (viewType == MAIN_ITEM_VIEW_TYPE) {
            baseHolder = new ItemViewHolder(itemView);
        }
        return baseHolder;
    }


    /**
     * Besides counting, each call asks the bet slip view to refresh its text, so the refresh runs
     * whenever RecyclerView asks for the size. A null list counts as zero rows.
     */
    @Override
    public int getItemCount() {
        ViewController.getViewController().getBetSlipView().setTExtView();
        return betItems != null ? betItems.size() : 0;
    }

    /**
     * Full bind. Positions outside the current list are ignored, so a stale position from a
     * shrinking list does not throw here.
     */
    @Override
    public void onBindViewHolder(BetSlipRecyclerAdapter.BaseHolder holder, int position) {
        if (position < 0 || position >= betItems.size())
            return;

        holder.bind(betItems.get(position), position);

    }

    /**
     * Partial bind. A non-empty payload list means only prices, status icons and the place button
     * colour change, while stake text, listeners and images stay as they are. An empty or null
     * payload list falls back to the full bind.
     */
    @Override
    public void onBindViewHolder(BetSlipRecyclerAdapter.BaseHolder holder, int position, List<Object> payloads) {

        // Only the first payload is read, and it must be the updated BetItem, since it is cast
        // without a check.
        if (payloads != null && !payloads.isEmpty()) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            BetItem betItem = (BetItem) payloads.get(0);
            //changed prices
            if (betItem.getOldPrice() != -1) {
                // isPlaceEnabled is cleared here, and the button colour is refreshed at the end of
                // this path.
                vh.isPlaceEnabled = false;
                // An old price other than -1 means the price moved. The old price is shown struck
                // through and the button switches to "accept and place" until the user taps it.
                vh.oldPrice.setVisibility(View.VISIBLE);
                vh.isAcceptState = true;
                vh.placeSingleButton.setText(context.getString(R.string.accept_and_place));

                vh.currentPrice.setText(betItem.getCurrentBetPriceString());
                vh.oldPrice.setText(betItem.getOldBetPriceString());
                // Only single bets have a stake field on the row, so the win, tax and payout are
                // recomputed from the current stake text only in that mode.
                if (BetSlipController.getBetSlip().getBetType().equals(BetType.SINGLE)) {
                    vh.updateAfterPriceChanges(position, vh.possWinValueSingle, vh.taxValue, vh.stakeSingleEditText.getText().toString());
                }
            } else {
                vh.oldPrice.setText("");
                vh.isAcceptState = false;
                vh.placeSingleButton.setText(context.getString(R.string.place_bet));
                vh.currentPrice.setText(betItem.getCurrentBetPriceString());
            }

            // Without a price change, isPlaceEnabled keeps the value from the last full bind or
            // update. The checks below can only clear it.
            switch (betItem.getBetSlipDataState()) {
                case ACTIVE:
                    vh.stBlocked.setVisibility(View.GONE);
                    vh.stDeleted.setVisibility(View.GONE);
                    break;
                case DELETED:
                    vh.stBlocked.setVisibility(View.GONE);
                    vh.stDeleted.setVisibility(View.VISIBLE);
                    vh.isPlaceEnabled = false;
                    break;
                case BLOCKED:
                    vh.stBlocked.setVisibility(View.VISIBLE);
                    vh.stDeleted.setVisibility(View.GONE);
                    vh.isPlaceEnabled = false;
                    break;
            }

            // An incompatible bet blocks placing only in combined modes. In single mode each bet
            // stands alone, so the warning is hidden.
            if (betItem.isBetIncompatible()) {
                if (betSlipController.getBetType() != BetType.SINGLE) {
                    vh.stWarning.setVisibility(View.VISIBLE);
                    vh.isPlaceEnabled = false;
                } else {
                    vh.stWarning.setVisibility(View.GONE);
                }
            } else {
                vh.stWarning.setVisibility(View.GONE);
            }
            // The result of all the checks above only picks the button colour. The button stays
            // clickable, and onClick repeats the checks itself.
            vh.changePlaceBetButtonState(vh.isPlaceEnabled, vh.placeSingleButton);

        } else {
            onBindViewHolder(holder, position);
        }
    }

    public List<BetItem> getBetItems() {
        return this.betItems;
    }

    public void setBetItems(List<BetItem> betItems) {
        this.betItems = betItems;
    }

    /**
     * Base for row holders. The type parameter ties each holder to the kind of BetItem it binds.
     */
    protected abstract class BaseHolder<Item extends BetItem> extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }

        protected abstract void bind(Item item, int position);
    }

    /**
     * Holds one bet row. One set of watcher and listener objects is made per holder and pointed at
     * a new item each time the holder is bound.
     */
    private class ItemViewHolder extends BaseHolder<BetItem> implements View.OnClickListener {
        private TextView team1Name,
                team2Name,
                competitionName,
                oldPrice,
                currentPrice,
                marketName,
                betName,
                betEventBasis,
                betCheckTextView,
                betSlipRemove,
                stWarning,
                stDeleted,
                stBlocked,
                taxPercentText,
                taxValue,
                possWinValueSingle,
                finalPayoutValue,
                possWinCurrencyTextView,
                minOfferCurrency,
                minOfferValue,
                preferOddMaxValue,
                timeInfo,
                sBetIconTextView,
                superBetInfo,
                counterOfferIconTextView,
                counterOfferInfo,
                freeBetInfoIcon
                ;

        private EditText stakeSingleEditText, preferOddEditText;
        private View iconLivePrematch;
        private View possWinDivider;
        private RelativeLayout stakeMainLayout;
        private RelativeLayout possWinMainLayout;
        private RelativeLayout placeBetMainLayout;
        private RelativeLayout taxLayout;
        private RelativeLayout finalPayoutLayout;
        private RelativeLayout minOfferLayout;
        private RelativeLayout counterOfferTextLayout;
        private LinearLayout counterOfferMainLayout;
        private RelativeLayout freeBetMainLayout, freeBetChooseStakeMainLayout;
        private Spinner freeBetStakeSpinner;

        private RelativeLayout superBetMainLayout;
        private Button placeSingleButton;

        private TextView unitCurrencyTextView;

        private ImageView sportTypeImage;
        private ImageView regionImage;

        private TextView maxStakeButton;
        // key under which the stake EditText is stored on the place button
        private int tag;
        /**
         * Stake text watcher. bind switches it off while it rewrites the stake, then back on.
         */
        private MutableWatcher mWatcher;
        private PreferOddMutableWatcher preferOddWatcher;
        private CheckedListener mCheckedListener;
        private ItemSelectedListener mOnItemClickListner;
        private ArrayAdapter freeBetStakeSpinnerAdapter;

        private LayerDrawable layerDrawable;
        private LayerDrawable layerDrawableSelected;
        private Handler handler;

        /**
         * Text shown as possible win when the stake is empty.
         */
        private String defaultPossWin = "0.0";
        /**
         * True while the row shows "accept and place" after a price change. The next tap on the
         * place button clears it and accepts the new price.
         */
        private boolean isAcceptState = false;
        /**
         * Set by bind and cleared by any blocking condition. Only changePlaceBetButtonState reads
         * it, to pick the button colour.
         */
        private boolean isPlaceEnabled;

        /**
         * Both colours are resolved once per holder, so changePlaceBetButtonState only has to set
         * a stored int.
         */
        private int ACCENT_COLOR_ID;
        private int WHITE_COLOR_ID;

        private Switch superBetSwitch, counterOfferSwitch;
        private CheckBox freeBetCheckBox;

        private SuperBetSwitchChangeListener superBetSwitchChangeListener;
        private CounterOfferSwitchChangeListener counterOfferCheckListener;

        private ItemViewHolder(View v) {
            super(v);
            // Key for the stake EditText stored on the place button, read back in
            // checkForPlaceSingeBet.
            tag = -88;
            handler = new Handler();
            ACCENT_COLOR_ID = ContextCompat.getColor(context, R.color.accent);
            WHITE_COLOR_ID = ContextCompat.getColor(context, R.color.greyCheckedBox);
            init(v);
        }

        /**
         * Looks up every view once, sets icons and currency labels, and attaches the listeners.
         * The listeners must exist before bind runs, because bind changes checkboxes and switches
         * whose listeners then fire.
         */
        private void init(View v) {

            team1Name = (TextView) v.findViewById(R.id.team1_name);
            team2Name = (TextView) v.findViewById(R.id.team2_name);
            sportTypeImage = (ImageView) v.findViewById(R.id.icon_sport_type);
            regionImage = (ImageView) v.findViewById(R.id.icon_flag_type);
            competitionName = (TextView) v.findViewById(R.id.tournament_title);
            timeInfo = (TextView) v.findViewById(R.id.time_info);
            iconLivePrematch = v.findViewById(R.id.icon_live_or_prematch);
            counterOfferTextLayout = (RelativeLayout) v.findViewById(R.id.counter_offer_text_layout);
            counterOfferMainLayout = (LinearLayout) v.findViewById(R.id.counter_offer_main_layout);
            oldPrice = (TextView) v.findViewById(R.id.bet_slip_old_price);
            // Adds the strike-through flag to the existing paint flags, so the old price is drawn
            // crossed out.
            oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            currentPrice = (TextView) v.findViewById(R.id.bet_slip_price);
            marketName = (TextView) v.findViewById(R.id.bet_slip_market_name);
            betName = (TextView) v.findViewById(R.id.bet_slip_pick_value);
            betEventBasis = (TextView) v.findViewById(R.id.event_basis_value);
            betCheckTextView = (TextView) v.findViewById(R.id.bet_slip_game_checkbox);

            stakeMainLayout = (RelativeLayout) v.findViewById(R.id.stake_main_layout);
            possWinMainLayout = (RelativeLayout) v.findViewById(R.id.poss_win_main_layout);
            placeBetMainLayout = (RelativeLayout) v.findViewById(R.id.place_bet_main_layout);
            taxLayout = (RelativeLayout) v.findViewById(R.id.tax_layout);
            finalPayoutLayout = (RelativeLayout) v.findViewById(R.id.final_payout_layout);
            taxPercentText = (TextView) v.findViewById(R.id.tax_percent);
            minOfferLayout = (RelativeLayout) v.findViewById(R.id.min_offer_layout);
            taxValue = (TextView) v.findViewById(R.id.tax_value);
            finalPayoutValue = (TextView) v.findViewById(R.id.final_payout_value);
            preferOddMaxValue = (TextView) v.findViewById(R.id.prefer_odd_max_value);
            preferOddEditText = (EditText) v.findViewById(R.id.prefer_odd_edit_text);
            possWinDivider = (View) v.findViewById(R.id.bet_slip_divider);

            maxStakeButton = (TextView) v.findViewById(R.id.max_stake_button);
            // Max button visibility is decided once, from the sign-in state at holder creation,
            // and is not updated in bind.
            showHideMaxButton(DataController.getInstance().isSignIn());
            IconsUtils.setIcon(betCheckTextView, DataController.iconsConteyner.icon_iconset_circle, IconsTypeEnum.icon_iconset_circle);
            betSlipRemove = (TextView) v.findViewById(R.id.bet_slip_remove_button);
            IconsUtils.setIcon(betSlipRemove, DataController.iconsConteyner.icon_iconset_close_round, IconsTypeEnum.icon_iconset_close_round);
            stDeleted = (TextView) v.findViewById(R.id.st_deleted_icon);
            IconsUtils.setIcon(stDeleted, DataController.iconsConteyner.icon_iconset_error, IconsTypeEnum.icon_iconset_error);
            stWarning = (TextView) v.findViewById(R.id.st_warning_icon);
            IconsUtils.setIcon(stWarning, DataController.iconsConteyner.icon_iconset_warning, IconsTypeEnum.icon_iconset_warning);
            stBlocked = (TextView) v.findViewById(R.id.st_blocked_icon);
            stakeSingleEditText = (EditText) v.findViewById(R.id.stake_ed_text_single);

            unitCurrencyTextView = (TextView) v.findViewById(R.id.currency_text_2);
            possWinCurrencyTextView = (TextView) v.findViewById(R.id.poss_win_currency);
            minOfferCurrency = (TextView) v.findViewById(R.id.min_offer_currency);
            superBetSwitch = (Switch) v.findViewById(R.id.super_bet_switch);
            minOfferValue = (TextView) v.findViewById(R.id.min_offer_value);
            // With no currency name known, the three currency labels keep whatever text the layout
            // gives them.
            String currencyName = DataController.getInstance().getCurrencyName();
            if (currencyName != null) {
                unitCurrencyTextView.setText(currencyName);
                possWinCurrencyTextView.setText(currencyName);
                minOfferCurrency.setText(currencyName);
            }
            if (String.valueOf(DataController.getInstance().getPartnerConfig()) != null) {
                minOfferValue.setText(String.valueOf(DataController.getInstance().getPartnerConfig().getMinOfferAmount()));
            }
            // The bet slip view fills in the tax percentage label for this row.
            viewController.getBetSlipView().setTaxPercent(taxPercentText);
            placeSingleButton = (Button) v.findViewById(R.id.place_single_button);
            possWinValueSingle = (TextView) v.findViewById(R.id.poss_win_value);
            layerDrawable = (LayerDrawable) ContextCompat.getDrawable(context, (R.drawable.under_line));
            layerDrawable = (LayerDrawable) ContextCompat.getDrawable(context, (R.drawable.under_line));
            layerDrawableSelected = (LayerDrawable) ContextCompat.getDrawable(context, (R.drawable.under_line_selected));
            IconsUtils.setIcon(stBlocked, DataController.iconsConteyner.sp_icons_lock, IconsTypeEnum.icon_sp_icons_new_lock);
            // The remove, place and max buttons share this holder's onClick, which tells them
            // apart by view id and reads the BetItem from each button's tag.
            betSlipRemove.setOnClickListener(this);

            placeSingleButton.setOnClickListener(this);
            maxStakeButton.setOnClickListener(this);
            mWatcher = new MutableWatcher();
            preferOddWatcher = new PreferOddMutableWatcher();
            mCheckedListener = new CheckedListener();

            freeBetCheckBox = (CheckBox) v.findViewById(R.id.free_bet_check);
            counterOfferSwitch = (Switch) v.findViewById(R.id.counter_offer_switch);
            counterOfferCheckListener = new CounterOfferSwitchChangeListener(counterOfferTextLayout, possWinValueSingle, getLayoutPosition(),
                    superBetSwitch, minOfferLayout, freeBetCheckBox);

            superBetSwitchChangeListener = new SuperBetSwitchChangeListener(counterOfferSwitch, freeBetCheckBox);

            mOnItemClickListner = new ItemSelectedListener();

            // Stake and preferred-odd input both go through the same currency input filter before
            // the watchers see the text.
            stakeSingleEditText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
            stakeSingleEditText.addTextChangedListener(mWatcher);

            preferOddEditText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
            preferOddEditText.addTextChangedListener(preferOddWatcher);

            freeBetInfoIcon = (TextView) v.findViewById(R.id.free_bet_info_icon);
            IconsUtils.setIcon(freeBetInfoIcon, DataController.iconsConteyner.icon_iconset_info_cilce, IconsTypeEnum.icon_iconset_info_cilce);

            freeBetMainLayout = (RelativeLayout) v.findViewById(R.id.free_bet_main_layout);
            freeBetChooseStakeMainLayout = (RelativeLayout) v.findViewById(R.id.choose_stake_main_layout);

            freeBetStakeSpinner = (Spinner) v.findViewById(R.id.free_bet_stake_spinner);

            // The free-bet checkbox and counter-offer switch get their listeners here, before bind
            // first sets their checked state.
            freeBetCheckBox.setOnCheckedChangeListener(mCheckedListener);
            counterOfferSwitch.setOnCheckedChangeListener(counterOfferCheckListener);
            superBetMainLayout = (RelativeLayout) v.findViewById(R.id.super_bet_main_layout);
            sBetIconTextView = (TextView) v.findViewById(R.id.super_bet_icon);
            counterOfferIconTextView = (TextView)v.findViewById(R.id.counter_bet_icon);
            superBetInfo  =(TextView) v.findViewById(R.id.super_bet_info_icon);
            counterOfferInfo = (TextView) v.findViewById(R.id.counter_bet_info_icon);
            IconsUtils.setIcon(sBetIconTextView, DataController.iconsConteyner.icon_iconset_superbet, IconsTypeEnum.icon_iconset_superbet);
            IconsUtils.setIcon(counterOfferIconTextView, DataController.iconsConteyner.icon_iconset_superbet, IconsTypeEnum.icon_iconset_superbet);
            IconsUtils.setIcon(superBetInfo, DataController.iconsConteyner.icon_iconset_info_cilce, IconsTypeEnum.icon_iconset_info_cilce);
            IconsUtils.setIcon(counterOfferInfo, DataController.iconsConteyner.icon_iconset_info_cilce, IconsTypeEnum.icon_iconset_info_cilce);
            counterOfferCheckListener = new CounterOfferSwitchChangeListener(counterOfferTextLayout, possWinValueSingle, getLayoutPosition(),superBetSwitch, minOfferLayout,freeBetCheckBox);
            superBetSwitchChangeListener = new SuperBetSwitchChangeListener(counterOfferSwitch,freeBetCheckBox);
            superBetSwitch.setOnCheckedChangeListener(superBetSwitchChangeListener);
            // The super bet switch starts from the controller's single flag, which is shared by
            // all rows, not from the item.
            superBetSwitch.setChecked(betSlipController.isSuperBetEnabled());
            // The info icons only show a short toast with the explanation text for each feature.
            superBetInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context,DataController.getResources().getString(R.string.super_bet_info_text), Toast.LENGTH_SHORT).show();
                }
            });
            counterOfferInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context,DataController.getResources().getString(R.string.counter_offer_info_text), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Fills the row for one item. Several steps below rewrite views whose listeners are live,
         * so the listeners are pointed at this item and position before the views are changed.
         */
        @Override
        protected void bind(final BetItem item, int position) {
            // The switch follows the item's counter-offer flag, so a recycled row does not keep
            // the state of an earlier item.
            if (item.isCounterOfferEnable()) {
                counterOfferSwitch.setChecked(true);
            } else {
                counterOfferSwitch.setChecked(false);
            }
            // Maximum preferred odd for this position, as computed by the bet slip view.
            preferOddMaxValue.setText(viewController.getBetSlipView().calculateCounterOffer(position));
            // Free-bet amounts are set up only when the item has some. The spinner keeps the list
            // in its tag, and ItemSelectedListener reads the chosen amount from there.
            if (item.getFreeAmountValues().size() > 0) {
                freeBetStakeSpinner.setTag(item.getFreeAmountValues());
                freeBetStakeSpinnerAdapter = new ArrayAdapter<>(context, R.layout.settings_spinner_custom_item, item.getFreeAmountValues());
                freeBetStakeSpinner.setAdapter(freeBetStakeSpinnerAdapter);
                freeBetStakeSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                freeBetStakeSpinner.setOnItemSelectedListener(mOnItemClickListner);
            }
            // isLive chooses the live or prematch marker shape.
            iconLivePrematch.setBackgroundResource(isLive(item) ? R.drawable.shape_icon_live : R.drawable.shape_icon_prematch);
            team1Name.setText(item.getTeam1Name());
            team2Name.setText(item.getTeam2Name());
            // Each button carries the item in its tag, so onClick can find the bet without a
            // position. The place button also carries the stake field under the tag key.
            betSlipRemove.setTag(item);
            placeSingleButton.setTag(item);
            placeSingleButton.setTag(tag, stakeSingleEditText);
            maxStakeButton.setTag(item);
            // Both watchers are switched off before the stake text is rewritten, so filling in a
            // recycled row does not write this row's text into the previous item's stake. Both
            // watchers are switched back on below.
            mWatcher.setActive(false);
            preferOddWatcher.setActive(false);
            mWatcher.setPosition(position, possWinValueSingle, taxValue);
            preferOddWatcher.setPosition(position, possWinValueSingle, taxValue);
            if (item.getSingleStake() > 0) {
                // The float stake is turned into text by string concatenation, so a stake of 5
                // shows as "5.0".
                stakeSingleEditText.setText(item.getSingleStake() + "", TextView.BufferType.EDITABLE);
                possWinValueSingle.setText(item.getSingleWinStr());
            } else {
                stakeSingleEditText.setText("");
                possWinValueSingle.setText(defaultPossWin);
            }
            mWatcher.setActive(true);
            preferOddWatcher.setActive(true);

            if (item.isFreeBetEnabled()) {
                freeBetMainLayout.setVisibility(View.VISIBLE);
                stakeMainLayout.setVisibility(View.GONE);
            } else {
                freeBetMainLayout.setVisibility(View.GONE);
                stakeMainLayout.setVisibility(View.VISIBLE);
            }

            // mCheckedListener is repointed before freeBetCheckBox.setChecked below. If that call
            // changes the checkbox state, the listener then updates this item instead of the one
            // bound before.
            mCheckedListener.setPosition(position, possWinValueSingle, freeBetChooseStakeMainLayout, stakeMainLayout, item, stakeSingleEditText,superBetSwitch,counterOfferSwitch);
            mOnItemClickListner.setPosition(position, possWinValueSingle, item);
            freeBetCheckBox.setChecked(item.isFreeBetChecked());
            if (freeBetCheckBox.isChecked()) {
                // Restores the free-bet amount chosen earlier, stored on the item by
                // ItemSelectedListener.
                freeBetStakeSpinner.setSelection(item.getSelectedFreeBet());
            }
            showHideFreeBetViews(freeBetCheckBox.isChecked(), freeBetChooseStakeMainLayout, stakeMainLayout);

            stakeSingleEditText.setTag(item);
            // The region flag and sport icons are loaded by alias, with the empty flag image as
            // placeholder and error image for both.
            ImageCacher.loadFlagImage(context, item.getRegion().getAlias(), R.drawable.empty_flag, R.drawable.empty_flag, regionImage, DataController.getInstance().getNetworkConstants());
            ImageCacher.loadImage(context, item.getSportAlias(), R.drawable.empty_flag, R.drawable.empty_flag, sportTypeImage, DataController.getInstance().getNetworkConstants());
            competitionName.setText(item.getCompetition().getName());
            betName.setText(item.getPick());
            marketName.setText(item.getMarketName());
            // "-9999.0" is not shown as a base. The text is cleared first, so a recycled row does
            // not keep the base from an earlier item.
            betEventBasis.setText("");
            if (!(item.getBases() == null) && !(item.getBases().equals(""))) {
                if (!item.getBases().equals("-9999.0")) {
                    betEventBasis.setText("(".concat(item.getBases()).concat(")"));
                }
            }
            // Placing starts out allowed, and every blocking check below can only clear it. For
            // example, a price change plus a blocked state both leave it false.
            isPlaceEnabled = true;
            if (item.getOldPrice() != -1) {
                isPlaceEnabled = false;
                oldPrice.setVisibility(View.VISIBLE);
                isAcceptState = true;
                placeSingleButton.setText(context.getString(R.string.accept_and_place));
                currentPrice.setText(item.getCurrentBetPriceString());
                oldPrice.setText(item.getOldBetPriceString());
            } else {
                oldPrice.setText("");
                isAcceptState = false;
                placeSingleButton.setText(context.getString(R.string.place_bet));
                currentPrice.setText(item.getCurrentBetPriceString());
            }

            // In single mode each row has its own stake, win, tax, super bet and place controls.
            // In other modes setMaltierItemDefaultView hides them all.
            if (BetSlipController.getBetSlip().getBetType().equals(BetType.SINGLE)) {
                if (freeBetCheckBox.isChecked()) {
                    stakeMainLayout.setVisibility(View.GONE);
                } else {
                    stakeMainLayout.setVisibility(View.VISIBLE);
                }
                // For a starting-price bet (isSpPlaced) no possible win can be shown, so that
                // block is hidden and the price label shows the starting-price text.
                if (!item.isSpPlaced()) {
                    possWinMainLayout.setVisibility(View.VISIBLE);
                    currentPrice.setText(item.getCurrentBetPriceString());
                } else {
                    possWinMainLayout.setVisibility(View.GONE);
                    currentPrice.setText(R.string.sp_horse);

                }
                viewController.getBetSlipView().showTaxLayout(taxLayout, finalPayoutLayout);
                viewController.getBetSlipView().showSuperBet(superBetMainLayout);
                showHideSuperBetView(isSuperBetAllowed(item));
                possWinDivider.setVisibility(View.VISIBLE);
                placeBetMainLayout.setVisibility(View.VISIBLE);
                // A max stake fetched through the max button is stored on the item and copied into
                // the stake field. With the watchers active again, this text change also goes
                // through MutableWatcher, which clears the stored max value.
                if (!item.getMaxBetValue().isEmpty()) {
                    stakeSingleEditText.setText(item.getMaxBetValue());
                }
                // Recomputes win, tax and payout from the stake text that is now in the field,
                // which may be empty.
                updateAfterPriceChanges(position, possWinValueSingle, taxValue, stakeSingleEditText.getText().toString());
            } else {
                if (!item.isSpPlaced()) {
                    currentPrice.setText(item.getCurrentBetPriceString());
                } else {
                    currentPrice.setText(R.string.sp_horse);
                }
                setMaltierItemDefaultView();
                showHideSuperBetView(false);
            }

            // The counter-offer block is shown only when the app config allows it. Even then,
            // showCounterOfferLayout can still hide it for this row.
            if (DataController.getInstance().getAppConfig().getMain().isConterOfferEnabled()) {
                showCounterOfferLayout();
            }

            switch (item.getBetSlipDataState()) {
                case ACTIVE:
                    stBlocked.setVisibility(View.GONE);
                    stDeleted.setVisibility(View.GONE);
                    break;
                case DELETED:
                    stBlocked.setVisibility(View.GONE);
                    stDeleted.setVisibility(View.VISIBLE);
                    isPlaceEnabled = false;
                    break;
                case BLOCKED:
                    stBlocked.setVisibility(View.VISIBLE);
                    stDeleted.setVisibility(View.GONE);
                    isPlaceEnabled = false;
                    break;
            }
            // Same incompatibility rule as the payload path: the warning shows and placing is
            // blocked only outside single mode.
            if (item.isBetIncompatible()) {
                if (betSlipController.getBetType() != BetType.SINGLE) {
                    stWarning.setVisibility(View.VISIBLE);
                    isPlaceEnabled = false;
                } else {
                    stWarning.setVisibility(View.GONE);
                }
            } else {
                stWarning.setVisibility(View.GONE);
            }
            // A signed-out user always gets the inactive button colour, whatever the item's state.
            if (!DataController.getInstance().isSignIn()) {
                isPlaceEnabled = false;
            }
            changePlaceBetButtonState(isPlaceEnabled, placeSingleButton);
        }

        /**
         * Handles the remove, place and max buttons. All three carry the BetItem as their tag.
         */
        @Override
        public void onClick(View v) {
            final BetItem betItem = (BetItem) v.getTag();
            if (v.getId() == R.id.place_single_button) {
                // The place button is disabled for 500 ms, so a quick double tap cannot send the
                // same bet twice.
                placeSingleButton.setEnabled(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        placeSingleButton.setEnabled(true);
                    }
                }, 500);
                // In accept state, the first tap takes the new price and refreshes the bet slip
                // views before the placing checks run on the same tap.
                if (isAcceptState) {
                    isAcceptState = false;
                    betItem.updateCurrentPrice();
                    isPlaceEnabled = true;
                    betSlipController.updatebetSlipViews();
                }
                if (checkForPlaceSingeBet(v, betItem)) {
                    if (freeBetCheckBox.isChecked()) {
                        betSlipController.placeFreeSingleBet(betItem, betItem.getBonusIdByAmount());
                    } else {
                        // With a preferred odd entered, the bet goes as a counter offer. Its stake
                        // must be at least the partner's minimum offer shown in minOfferValue,
                        // otherwise a dialog is shown and nothing is placed.
                        if (!preferOddEditText.getText().toString().equals("")) {
                            betItem.setCounterOfferStake(Float.valueOf(preferOddEditText.getText().toString()));
                            if (betItem.getSingleStake() < Float.valueOf(minOfferValue.getText().toString())) {
                                viewController.showLowStakeForCounterOfferDialog();
                                return;
                            }
                        }
                        betSlipController.placeSingleBet(betItem);
                    }
                }
            } else if (v.getId() == R.id.max_stake_button) {
                // A loader is shown while the controller asks for this bet's maximum stake. The
                // bet id is stored so the reply can be matched to this single bet.
                viewController.startLoaderGameView();
                betSlipController.getMaxSingleBet(betItem);
                DataController.getInstance().getAppData().setSelectedSingleBetId(betItem.getBetId());
            } else {
                // Any other clicked view is the remove button.
                BetSlipController.getBetSlip().removeBetFromBetSlip(betItem);
            }
        }

        /**
         * Super bet needs the partner's prematch flag in every case, and a live bet also needs the
         * live flag. With prematch on and live off, a live bet returns false and a prematch bet
         * returns true.
         */
        private boolean isSuperBetAllowed(BetItem betItem) {
            return DataController.getInstance().getPartnerConfig().getIsSuperbetOnPrematch() &&
                    (!betItem.isLive() || DataController.getInstance().getPartnerConfig().getIsSuperbetOnLive());
        }

        /**
         * The max button appears only for a signed-in user when the app config enables it.
         */
        private void showHideMaxButton(boolean isSignIn) {
            if (!isSignIn || !DataController.getInstance().getAppConfig().getMain().isShowMax()) {
                maxStakeButton.setVisibility(View.GONE);
            } else {
                maxStakeButton.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Layout for combined bet modes: unchecks free bet and hides every per-row stake, win,
         * tax, payout, super bet and place control.
         */
        private void setMaltierItemDefaultView() {
            freeBetCheckBox.setChecked(false);
            freeBetChooseStakeMainLayout.setVisibility(View.GONE);
            freeBetMainLayout.setVisibility(View.GONE);
            stakeMainLayout.setVisibility(View.GONE);
            possWinMainLayout.setVisibility(View.GONE);
            possWinDivider.setVisibility(View.GONE);
            placeBetMainLayout.setVisibility(View.GONE);
            taxLayout.setVisibility(View.GONE);
            finalPayoutLayout.setVisibility(View.GONE);
            superBetMainLayout.setVisibility(View.GONE);
        }

        /**
         * A current game of type 1 counts as live.
         */
        private boolean isLive(BetItem betItem) {
            return betItem.getCurrentGame().getType() == 1;
        }

        /**
         * Only the background colour changes, to the accent colour when true and to the
         * greyCheckedBox colour when false. The button's enabled state is not touched.
         */
        private void changePlaceBetButtonState(boolean isSignIn, Button button) {
            if (isSignIn) {
                button.setBackgroundColor(ACCENT_COLOR_ID);
            } else {
                button.setBackgroundColor(WHITE_COLOR_ID);
            }
        }

        /**
         * Returns true only when the bet may go out now. Otherwise it shows the matching dialog
         * and returns false. A changed price, a deleted or blocked event, a signed-out user or an
         * empty stake each stop the bet first.
         */
        private boolean checkForPlaceSingeBet(View v, BetItem betItem) {
            // The place button stores the stake field under the tag key in bind. This method
            // relies on being called with that button.
            EditText editText = (EditText) v.getTag(tag);
            float currentMinStakeValue = 0;

            String placedStake;
            // With free bet checked, the stake is the amount chosen in the spinner, not the typed
            // text.
            if (freeBetCheckBox.isChecked() && betItem.getFreeAmountValues().size() > 0) {
                placedStake = (String) betItem.getFreeAmountValues().get(freeBetStakeSpinner.getSelectedItemPosition());
            } else {
                placedStake = editText.getText().toString();
            }


            if (betItem.getOldPrice() != -1) {
                viewController.showWarningDialog(DataController.getResources().getString(R.string.events_price_changes));
            } else {
                switch (betItem.getBetSlipDataState()) {
                    case ACTIVE:
                        if (DataController.getInstance().isSignIn()) {
                            if (!placedStake.equals("")) {
                                // The minimum stake comes from the partner config, keyed by the
                                // current currency name. With no entry it stays 0, so any stake
                                // passes the minimum check.
                                if (DataController.getInstance().getPartnerConfig().getMinBetStakes().getAdditionalProperties().get(DataController.getInstance().getCurrencyName()) != null) {
                                    currentMinStakeValue = Float.valueOf(DataController.getInstance().getPartnerConfig().getMinBetStakes().getAdditionalProperties().get(DataController.getInstance().getCurrencyName()).toString());
                                }
                                if (!freeBetCheckBox.isChecked()) {
                                    // A stake fails only when it exceeds both the main balance and
                                    // the bonus balance. For example, with balance 20 and bonus
                                    // 30, a stake of 25 passes and a stake of 35 fails.
                                    if (!(Float.valueOf(placedStake) <= DataController.getInstance().getProfileData().getUserProfileGlobal().getBalance())
                                            && !(Float.valueOf(placedStake) <= DataController.getInstance().getProfileData().getUserProfileGlobal().getGlobalBonusBalance())) {
                                        viewController.showWarningDialog(DataController.getResources().getString(R.string.insufficient_balance));
                                    } else if (Float.valueOf(placedStake) < currentMinStakeValue) {
                                        String message = String.format(DataController.getResources().getString(R.string.min_stake_amount_with_currency),
                                                currentMinStakeValue, DataController.getInstance().getCurrencyName());
                                        viewController.showWarningDialog(message);
                                    } else {
                                        return true;
                                    }
                                } else {
                                    return true;
                                }
                            } else {
                                viewController.openMessageForStakeValue();
                            }
                        } else {
                            viewController.openLoginMessageForBet();
                        }
                        break;
                    case DELETED:
                        viewController.showEventDeletedDialog();
                        break;
                    case BLOCKED:
                        viewController.showEventBlockedDialog();
                        break;
                }
            }
            return false;
        }

        /**
         * Counter offer is shown only when no bet in the whole slip is live, the partner flag
         * equals 1 and the slip is in single mode. One live bet hides it on every row.
         */
        private void showCounterOfferLayout() {
            if (!(viewController.getBetSlipView().betIsLive(betSlipController.getBetList())) && DataController.getInstance().getPartnerConfig().getIsCounterOfferAvailable() == 1
                    && BetSlipController.getBetSlip().getBetType().equals(BetType.SINGLE)) {
                counterOfferMainLayout.setVisibility(View.VISIBLE);
                minOfferLayout.setVisibility(View.VISIBLE);
            } else {
                counterOfferMainLayout.setVisibility(View.GONE);
                minOfferLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Writes the stake into the item and refreshes this row's win, tax and final payout. The
         * steps run in order: the stake is stored first so getSingleWinStr reflects it, and
         * updateTaxNumber fills taxTextView before it is read back.
         */
        private void updateAfterPriceChanges(int position, TextView possibleWinSingleTextView, TextView taxTextView, String setMaxValue) {
            System.out.println("vvv setMaxValue: " + setMaxValue.length());
            if (setMaxValue.length() > 0) {
                // A stake that Float.parseFloat cannot read throws here. Both watched fields carry
                // the currency input filter.
                betItems.get(position).setSingleStake(Float.parseFloat(setMaxValue));
                String possibleWinSingle = betItems.get(position).getSingleWinStr();
                viewController.getBetSlipView().setTotalStakeTax(setMaxValue);
                viewController.getBetSlipView().updateTaxNumber(taxTextView, finalPayoutValue, Float.valueOf(possibleWinSingle));
                possibleWinSingleTextView.setText(possibleWinSingle);
                double taxVal = 0.0;
                double possibleWin = 0.0;
                try {
                    possibleWin = Double.valueOf(possibleWinSingle);
                } catch (Exception e) {

                }
                // The tax text is parsed up to its first space, so "1.5 USD" gives 1.5. With no
                // space, or a non-numeric part, the exception is swallowed and tax stays 0.
                String taxedVal = taxTextView.getText().toString();
                try {
                    taxVal = Double.valueOf(taxedVal.substring(0, taxedVal.indexOf(" ")));
                } catch (Exception e) {
                }

                // For example, a possible win of 25.00 and tax of 1.5 give 23.5. The "##.##"
                // format prints at most two decimals without padding, so the result is "23.5" plus
                // the currency name.
                double payingAmount = possibleWin - taxVal;
                finalPayoutValue.setText(new DecimalFormat("##.##").format(payingAmount).concat(" ").concat(DataController.getInstance().getCurrencyName()));
            } else {
                // An empty stake resets the item's stake and stored max value and shows 0.0 for
                // win, tax and payout.
                betItems.get(position).setSingleStake(0);
                betItems.get(position).setMaxBetValue("");
                possibleWinSingleTextView.setText(defaultPossWin);
                taxTextView.setText("0.0");
                finalPayoutValue.setText("0.0");
            }

            // Either way, the bet slip's overall possible win is refreshed afterwards.
            viewController.getBetSlipView().updatePossibleWin();
        }

        /**
         * Only acts for a signed-in user whose profile allows super bet. Otherwise the visibility
         * set by showSuperBet earlier in bind stays as it is.
         */
        private void showHideSuperBetView(boolean isSuperBetEnabled) {
            if (DataController.getInstance().isSignIn() && DataController.getInstance().getProfileData().getUserProfileGlobal() != null &&
                    DataController.getInstance().getProfileData().getUserProfileGlobal().isSuperBetAvailable()) {
                if (isSuperBetEnabled) {
                    superBetMainLayout.setVisibility(View.VISIBLE);
                } else {
                    superBetMainLayout.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Like updateAfterPriceChanges, but for the counter-offer stake. The single stake is
         * stored again with its own value before the win string is read, and the total stake tax
         * is not updated here.
         */
        private void updateAfterOddChange(int position, TextView possibleWinSingleTextView, TextView taxTextView, String setMaxValue) {
            if (setMaxValue.length() > 0) {
                betItems.get(position).setCounterOfferStake(Float.parseFloat(setMaxValue));
                betItems.get(position).setSingleStake(betItems.get(position).getSingleStake());
                String possibleWinSingle = betItems.get(position).getSingleWinStr();
                viewController.getBetSlipView().updateTaxNumber(taxTextView, finalPayoutValue, Float.valueOf(possibleWinSingle));
                possibleWinSingleTextView.setText(possibleWinSingle);
            } else {
                betItems.get(position).setCounterOfferStake(0);
                betItems.get(position).setMaxBetValue("");
                possibleWinSingleTextView.setText(defaultPossWin);
                taxTextView.setText("0.0");
                finalPayoutValue.setText("0.0");
            }

            viewController.getBetSlipView().updatePossibleWin();
        }

        /**
         * Listens to the stake field. Every change while mActive is true clears the item's stored
         * max value and recomputes the row from the new text.
         */
        private class MutableWatcher implements TextWatcher {
            /**
             * The pattern allows up to six integer digits and an optional dot with up to two
             * decimals, and rejects an empty string or a lone dot.
             */
            private final java.util.regex.Pattern sPattern =
                    java.util.regex.Pattern.compile("^(?!\\.?$)\\d{0,6}(\\.\\d{0,2})?$");

            private boolean mActive;
            private int mPosition;
            private CharSequence mText;
            private TextView possibleWin;
            private TextView taxValue;

            /**
             * Called from bind, so later edits go to the right item and row views.
             */
            void setPosition(int position, TextView possibleWin, TextView tax) {
                mPosition = position;
                this.possibleWin = possibleWin;
                this.taxValue = tax;
            }

            private boolean isValid(CharSequence text) {
                return sPattern.matcher(text).matches();
            }

            void setActive(boolean active) {
                mActive = active;
            }

            /**
             * Runs on every change, including a setText call. bind turns mActive off around its
             * own setText so rebinding a recycled row does not change another item's stake.
             */
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                System.out.println("OnTextCHanged: " + mActive);
                if (mActive) {
                    betItems.get(mPosition).setMaxBetValue("");
                    updateAfterPriceChanges(mPosition, possibleWin, taxValue, sequence.toString());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        }

        /**
         * Recomputes the counter-offer values after each edit of the prefer-odd field while
         * mActive is true. bind switches it off while the row is filled in and back on afterwards.
         */
        private class PreferOddMutableWatcher implements TextWatcher {
            private final java.util.regex.Pattern sPattern =
                    java.util.regex.Pattern.compile("^(?!\\.?$)\\d{0,6}(\\.\\d{0,2})?$");

            /**
             * Guards afterTextChanged. While false, edits to the preferred odd are not written to
             * any item.
             */
            private boolean mActive;
            private int mPosition;
            private CharSequence mText;
            private TextView possibleWin;
            private TextView taxValue;

            void setPosition(int position, TextView possibleWin, TextView tax) {
                mPosition = position;
                this.possibleWin = possibleWin;
                this.taxValue = tax;
            }

            private boolean isValid(CharSequence text) {
                return sPattern.matcher(text).matches();
            }

            void setActive(boolean active) {
                mActive = active;
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            /**
             * The full new text is handed to updateAfterOddChange, so an emptied field resets the
             * counter-offer stake to 0.
             */
            @Override
            public void afterTextChanged(Editable s) {
                if (mActive) {
                    updateAfterOddChange(mPosition, possibleWin, taxValue, s.toString());
                }
            }
        }

        /**
         * Reacts to the free-bet checkbox. The Checkable methods are empty, and all work happens
         * in onCheckedChanged with the item and views given by setPosition.
         */
        public class CheckedListener implements Checkable, CompoundButton.OnCheckedChangeListener {
            private boolean mActive;
            private int mPosition;
            private TextView possibleWin;
            private RelativeLayout chooseStakeLayout, stakeMainLayout;
            private BetItem currentBet;
            private EditText stakeSingleEditText;
            private Switch superBetSwitch, counterOfferSwitch;

            void setPosition(int position, TextView possibleWin, RelativeLayout chooseStakeLayout, RelativeLayout stakeMainLayout, BetItem currentBet, EditText stakeSingleEditText,Switch superBetSwitch, Switch counterOfferSwitch) {
                mPosition = position;
                this.possibleWin = possibleWin;
                this.chooseStakeLayout = chooseStakeLayout;
                this.stakeMainLayout = stakeMainLayout;
                this.currentBet = currentBet;
                this.stakeSingleEditText = stakeSingleEditText;
                this.superBetSwitch = superBetSwitch;
                this.counterOfferSwitch = counterOfferSwitch;
            }

            void setActive(boolean active) {
                mActive = active;
            }

            @Override
            public boolean isChecked() {
                return false;
            }

            @Override
            public void setChecked(boolean checked) {

            }

            @Override
            public void toggle() {

            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox state is saved on the item first, so bind can restore it after the
                // row is recycled.
                currentBet.setIsFreeBetChecked(isChecked);
                String stake;
                // The recompute uses the chosen free amount when checked and free amounts exist,
                // or the item's own stake otherwise. A stake of 5 gives the text "5.0".
                if (isChecked && currentBet.getFreeAmountValues().size() > 0) {
                    stake = (String) currentBet.getFreeAmountValues().get(freeBetStakeSpinner.getSelectedItemPosition());
                } else {
                    stake = String.valueOf(currentBet.getSingleStake());
                }
                // Free bet, super bet and counter offer are mutually exclusive: checking free bet
                // switches the other two off, which fires their listeners as well.
                if(isChecked){
                    superBetSwitch.setChecked(false);
                    counterOfferSwitch.setChecked(false);
                }
                // Uses the holder's taxValue view, since this listener keeps no tax view of its
                // own.
                updateAfterPriceChanges(mPosition, possibleWin, taxValue, stake);
                showHideFreeBetViews(isChecked, chooseStakeLayout, stakeMainLayout);

            }
        }

        /**
         * Reacts to the free-amount spinner and reads the amounts list that bind stored in the
         * spinner's tag.
         */
        public class ItemSelectedListener implements Spinner.OnItemSelectedListener {
            private int mPosition;
            private TextView possibleWin;
            private BetItem currentBet;

            void setPosition(int position, TextView possibleWin, BetItem currentBet) {
                mPosition = position;
                this.possibleWin = possibleWin;
                this.currentBet = currentBet;
            }

            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                // The row is recomputed with the chosen amount as stake, and the choice is stored
                // on the item by index and by value.
                updateAfterPriceChanges(mPosition, possibleWin, taxValue, (String) ((ArrayList) parent.getTag()).get(position));
                currentBet.setSelectedFreeBet(position);
                currentBet.setSelectedFreeBetValue((String) ((ArrayList) parent.getTag()).get(position));

            }
        }

        /**
         * The first layout is shown when checked and the second otherwise, so exactly one of them
         * is visible.
         */
        public void showHideFreeBetViews(boolean isChecked, RelativeLayout mainLayout, RelativeLayout layout) {
            if (isChecked) {
                mainLayout.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
            } else {
                mainLayout.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Reacts to the counter-offer switch. Turning it on clears free bet and super bet, marks
         * the item and shows the offer fields, then the odds and win are recomputed.
         */
        public class CounterOfferSwitchChangeListener implements Switch.OnCheckedChangeListener {
            private RelativeLayout counterOfferTextLayout, minOfferLayout;
            private TextView possibleWin;
            private int mPosition;
            private Switch superBetSwitch;
            private CheckBox freeBetCheckBox;

            public CounterOfferSwitchChangeListener(RelativeLayout counterOfferTextLayout, TextView possibleWin, int position, Switch superBetSwitch, RelativeLayout minOfferLayout, CheckBox freeBetCheckBox) {
                this.counterOfferTextLayout = counterOfferTextLayout;
                this.possibleWin = possibleWin;
                this.mPosition = position;
                this.superBetSwitch = superBetSwitch;
                this.minOfferLayout = minOfferLayout;
                this.freeBetCheckBox = freeBetCheckBox;
            }

            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                // the position passed at creation is not yet known, take the bound one
                int position = getAdapterPosition();
                // With no adapter position, for example while the holder is not bound, the change
                // is ignored and no item is touched.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mPosition = position;

                if (isChecked) {
                    freeBetCheckBox.setChecked(false);
                    superBetSwitch.setChecked(false);
                    counterOfferTextLayout.setVisibility(View.VISIBLE);
                    betItems.get(mPosition).setCounterOfferEnable(true);
                    minOfferLayout.setVisibility(View.VISIBLE);
                } else {
                    betItems.get(mPosition).setCounterOfferEnable(false);
                    counterOfferTextLayout.setVisibility(View.GONE);
                    minOfferLayout.setVisibility(View.GONE);
                }
                // The stored counter-offer stake is sent as text, so 0 becomes "0.0". That text is
                // not empty, so it is parsed and stored again.
                updateAfterOddChange(mPosition, possibleWin, taxValue, String.valueOf(betItems.get(mPosition).getCounterOfferStake()));


            }
        }

        /**
         * Reacts to the super bet switch. The flag is stored once on the controller for the whole
         * slip. Turning it on switches off free bet and counter offer on this row.
         */
        public class SuperBetSwitchChangeListener implements Switch.OnCheckedChangeListener {
            private CheckBox freeBetCheckBox;
            private Switch counterOfferSwitch;

            public SuperBetSwitchChangeListener(Switch counterOfferSwitch, CheckBox freeBetCheckBox) {
                this.counterOfferSwitch = counterOfferSwitch;
                this.freeBetCheckBox = freeBetCheckBox;
            }

            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {

                betSlipController.setSuperBetEnabled(isChecked);
                if(isChecked){
                    freeBetCheckBox.setChecked(false);
                    counterOfferSwitch.setChecked(false);
                }


            }
        }
    }
}
