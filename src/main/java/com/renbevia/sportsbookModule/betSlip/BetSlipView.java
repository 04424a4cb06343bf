/*
 * Runs the bet slip screen. It binds the list of selections and the bottom panel, keeps the unit
 * and total stake fields in step with the shared BetSlipController, and shows possible win,
 * accumulator bonus, tax and final payout for the chosen bet type. addView must run once the
 * layouts exist: it wires the top bar, the RecyclerView and the bottom panel, and public methods
 * such as setBetsCount, notifyAdapter and the botViewFor group then refresh what is visible. Two
 * boolean flags mute one stake field's TextWatcher while the other field is being written, so the
 * two fields can update each other without looping. When the isHaveUKGC flag is on, stakes come
 * instead from a fixed map of BetSlipItemView rows, one per single, N-fold and named combination
 * type, and placement goes through betAllItems.
 */
package com.renbevia.sportsbookModule.betSlip;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.loginregistration.entity.Partner;
import com.renbevia.loginregistration.entity.TaxAmountRange;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.departament.AvailableTaxTypes;
import com.renbevia.sportsbookModule.entities.AccumulatorBonus;
import com.renbevia.sportsbookModule.entities.BetItem;
import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.interfaces.BetSlipStakeChangeListener;
import com.renbevia.sportsbookModule.thirdviews.BetSlipItemView;
import com.renbevia.sportsbookModule.utils.BetSlipType;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.Switch;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each BetSlipItemView row is built with this instance as its listener, and the stake-change
 * callback it implements is handled in stakeChange near the end of the class.
 */
public class BetSlipView implements BetSlipStakeChangeListener {

    /**
     * Shared singleton fetched in the constructor; most stake, type, coefficient and state values
     * shown on this screen are read from it or pushed into it.
     */
    private BetSlipController betSlipController;
    /**
     * Created in initListView and attached to the RecyclerView in initQuickReturnBar, so addView
     * must call those two in that order.
     */
    private BetSlipRecyclerAdapter betSlipListAdapter;
    private ViewController viewController;
    private Context context;
    /**
     * Number of selections, set only through setBetsCount; many visibility rules key off it, for
     * example 3 or more shows the unit and total stake pair and the system spinner.
     */
    private int betCount;
    private View layPlaceBet;
    private Spinner betTypeSpinner;
    private Spinner systemTypeSpinner;
    private TextView selectBetTextView;
    private View rootView;
    private RelativeLayout possWinMainLayout;
    private View accumulatorBonusMainLayout;
    private TextView txtAccumulatorBonusPercent;
    private TextView txtAccumulatorBonusValue;
    private TextView txtAccumulatorBonusCurrency;
    private TextView txtTotalPossibleValue;
    private TextView txtTotalPossibleCurrency;
    private RelativeLayout unitStakeMainLayout;
    private LinearLayout multipleBetsLay;
    private RelativeLayout freeBetMainLayout;
    private RelativeLayout freeBetChooseStakeMainLayout;
    private LinearLayout oddsMainLayout;
    private RelativeLayout totalStakeLayout;
    private LinearLayout openStateView;
    private LinearLayout ewMainLayout;
    private RelativeLayout ewAndOddMainLayout;
    private RelativeLayout superBetMainLayout;
    private View totalStakeDividerView;
    private RelativeLayout errorMsgView;
    private RelativeLayout finalPayoutLayout;
    private RelativeLayout taxLayout;
    private TextView taxPercentText;
    private TextView taxValue;
    private TextView finalPayoutValue;
    private TextView sigInStateTextView;
    private TextView incompatibleStateTestView;
    private TextView blockedStateTestView;
    private TextView deletedStateTestView;
    /**
     * One reusable row per BetSlipType, all built in initMultiBetMap. initMultipleBetLay decides
     * which rows are attached, while calculateWin, betAllItems and bookBet walk every entry and
     * skip rows whose stake is not positive.
     */
    private Map<BetSlipType, BetSlipItemView> betSlipItemViews = new HashMap<>();
    private Resources resources;
    private CheckBox freeBetCheckBox;
    private ArrayList<String> freeBetValues;
    private TextView bonusTextView;
    private TextView betVersionCountTextView;
    private TextView superBetInfo;
    private TextView freeBetInfoIcon;
    private Spinner freeBetStakeSpinner;
    private ArrayAdapter freeBetStakeSpinnerAdapter;
    private EditText unitStakeEdText;
    private EditText totalStakeEdText;
    private TextView totalCurrecyTextView;
    private TextView unitCurrencyTextView;
    private TextView possWinCurrencyTextView;
    private Button clearAllButton;
    private TextView ewDoubleStake;
    private TextView betPossWinValue;
    private Button maxStakeButton;
    private Button placeBetButton;
    /**
     * Maps a bet-type spinner position to its BetType, so it must have the same order as the label
     * list given to the spinner's adapter.
     */
    private ArrayList<BetType> betTypeArray;
    private TextView ewIconCheck;
    private com.rey.material.widget.TextView openBotViewIcon;
    private TextView sBetIconTextView;
    private Switch superBetSwitch;
    private EditText checkBetId;
    private Button getBetId;
    private RelativeLayout bookBetRoot;
    /**
     * Text for an empty possible win; changeTypeToMultiple also compares the unit stake text
     * against it to treat a zero stake as empty.
     */
    private String defaultPossWin = "0.0";

    private TextView errorMsgViewText;
    private TextView errorMsgShowText;
    /**
     * Filled by initErrorView from the controller; openErrorMessageDialog loops over it, so that
     * dialog relies on initErrorView having run at least once.
     */
    private Set<BetSlipDataState> betStateSet;
    private String errorMsg;
    private float topBarHeight;
    /**
     * Tier picked by isAvailableAccumulatorBonus; when it is non-null,
     * calculatePossibleWinWithoutTax fills the bonus and total-possible texts and
     * setPossibleWinForMultiBet adds the bonus before tax.
     */
    private AccumulatorBonus currentAccumulatorBonus;

    /**
     * Zero stake written to the controller whenever a stake field is cleared.
     */
    private float defaultStake = 0;
    /**
     * Stake multiplier: 2 while each-way is ticked outside SYSTEM, otherwise 1. A unit stake of 5
     * with each-way therefore counts as 10.
     */
    private float ewDoubleStakeValue = 1;
    /**
     * Last stake computed by getTotalStakeValue or by the total-stake watcher; the place-bet click
     * sends it to the controller in place of the typed text when the free-bet box is ticked.
     */
    private float totalStakeValue;
    /**
     * Tick state of ewIconCheck, which is a TextView icon and not a real checkbox, so the state
     * has to be tracked here.
     */
    private boolean mCheckBoxStateChecker;
    /**
     * Running sum that getChildCount resets and incrementViewHeight grows.
     */
    private float localChildCount;
    private boolean showMaxButton = true;
    /**
     * Scroll offset captured when a drag starts from rest; a move of more than 50dp away from it
     * closes the keyboard.
     */
    private int verticalScrollOffset = 0;
    private TextView oddsValueTextView;
    private float height;
    private float margin;
    private float doubleMargin;
    private float childViewHeight;
    private float footerViewHeight;
    private float botItemHeight;
    /**
     * True when the state set holds exactly one value and it is ACTIVE; changePlaceBetButtonState
     * then allows the accent colour although the set is not empty.
     */
    private boolean onlyActiveState;
    /**
     * Last value given to changePlaceBetButtonState; the place-bet click only runs the placement
     * checks when it is true.
     */
    private boolean canPlaceBet;
    /**
     * Set while the button reads accept-and-place; the next click first accepts the odds changes
     * and clears it.
     */
    private boolean isAcceptState = false;
    private BigDecimal totalStakeBdValue;
    private View betSlipBotView;
    private int ACCENT_COLOR_ID;
    private int YELLOW_COLOR_ID;
    private int WHITE_COLOR_ID;
    private int clearGrayColor;
    private int clearWhiteColor;
    private LayerDrawable layerDrawable;
    private LayerDrawable layerDrawableSelected;
    /**
     * While true, the unit-stake watcher does not push values to the controller; it is set while
     * the total field has focus or while code writes the unit field itself.
     */
    private boolean unitStakeEdTextIsDisabled;
    /**
     * Matching mute flag for the total-stake watcher; together the two flags keep the fields from
     * rewriting each other in a loop.
     */
    private boolean totalStakeEdTextIsDisabled;
    /**
     * Local copy of ViewController.isBetSlipOpen; most refresh methods do nothing while it is
     * false.
     */
    private boolean isOpen;


    /**
     * Caches colours and the two underline drawables, registers this instance with ViewController
     * and builds the row map. Views are only bound in addView, so the view fields stay null until
     * then.
     */
    public BetSlipView(final Context _context, Resources r) {
        context = _context;
        resources = r;
        betSlipController = BetSlipController.getBetSlip();
        viewController = ViewController.getViewController();
        ACCENT_COLOR_ID = ContextCompat.getColor(context, R.color.accent);
        YELLOW_COLOR_ID = ContextCompat.getColor(context, R.color.list_item_cold_text_color);
        WHITE_COLOR_ID = ContextCompat.getColor(context, R.color.greyCheckedBox);
        clearGrayColor = ContextCompat.getColor(context, R.color.sw_thumb_disable);
        clearWhiteColor = ContextCompat.getColor(context, R.color.white_color_clear_all);
        viewController.setBetSlipView(BetSlipView.this);

        layerDrawable = (LayerDrawable)ContextCompat.getDrawable(context,R.drawable.under_line);
        layerDrawableSelected = (LayerDrawable)ContextCompat.getDrawable(context,R.drawable.under_line_selected);

        isOpen = ViewController.isBetSlipOpen;

        betTypeArray = DataController.getInstance().getBetTypesArray();
        // Rows receive the bet count at construction; checkAndChangeEventsCountForMultiBet pushes
        // later counts into them.
        initMultiBetMap();
    }

    /**
     * Takes a new Context and registers again with ViewController without rebuilding any view; the
     * rows in betSlipItemViews keep the Context they were created with.
     */
    public void reInitBetSlipView(final Context _context){
        context = _context;
        viewController.setBetSlipView(BetSlipView.this);

        layerDrawable = (LayerDrawable)ContextCompat.getDrawable(context,R.drawable.under_line);
        layerDrawableSelected = (LayerDrawable)ContextCompat.getDrawable(context,R.drawable.under_line_selected);

        isOpen = ViewController.isBetSlipOpen;
    }

    /**
     * Binds both layouts and initialises them. initTopBar goes first because it loads the margin
     * and height that initBottomView needs for childViewHeight. The controller's bet type is then
     * taken from the spinner's current position so both start in agreement.
     */
    public void addView(View rootView, View betSlipBotView) {
        this.rootView = rootView;
        this.betSlipBotView = betSlipBotView;
        selectBetTextView = (TextView) rootView.findViewById(R.id.select_bet_layout);

        initTopBar();
        initListView();
        initQuickReturnBar();
        initBottomView();
        betSlipController.setBetType(betTypeArray.get(betTypeSpinner.getSelectedItemPosition()));
        isOpen = ViewController.isBetSlipOpen;
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consumes clicks on the bet slip area
            }
        });


    }

    /**
     * Creates the 24 rows once, so later layouts reuse the same instances and the stakes typed
     * into them survive rebuilding the row list.
     */
    private void initMultiBetMap() {
        int bets = betSlipController.getBetList().size();
        betSlipItemViews.put(BetSlipType.Single, new BetSlipItemView(context, BetSlipType.Single, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.Double, new BetSlipItemView(context, BetSlipType.Double, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.Treble, new BetSlipItemView(context, BetSlipType.Treble, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.FourFold, new BetSlipItemView(context, BetSlipType.FourFold, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.FiveFold, new BetSlipItemView(context, BetSlipType.FiveFold, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.SixFold, new BetSlipItemView(context, BetSlipType.SixFold, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.SevenFold, new BetSlipItemView(context, BetSlipType.SevenFold, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.EightFold, new BetSlipItemView(context, BetSlipType.EightFold, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.NineFold, new BetSlipItemView(context, BetSlipType.NineFold, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.TenFold, new BetSlipItemView(context, BetSlipType.TenFold, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.ElevenFold, new BetSlipItemView(context, BetSlipType.ElevenFold, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.TwelveFold, new BetSlipItemView(context, BetSlipType.TwelveFold, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.ThirteenFold, new BetSlipItemView(context, BetSlipType.ThirteenFold, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.FourteenFold, new BetSlipItemView(context, BetSlipType.FourteenFold, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.Trixie, new BetSlipItemView(context, BetSlipType.Trixie, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.Patent, new BetSlipItemView(context, BetSlipType.Patent, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.Yankee, new BetSlipItemView(context, BetSlipType.Yankee, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.Lucky_15, new BetSlipItemView(context, BetSlipType.Lucky_15, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.Super_Yankee, new BetSlipItemView(context, BetSlipType.Super_Yankee, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.Lucky_31, new BetSlipItemView(context, BetSlipType.Lucky_31, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.Heinz, new BetSlipItemView(context, BetSlipType.Heinz, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.Lucky_63, new BetSlipItemView(context, BetSlipType.Lucky_63, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.Super_Heinz, new BetSlipItemView(context, BetSlipType.Super_Heinz, bets, BetSlipView.this));
        betSlipItemViews.put(BetSlipType.Goliath, new BetSlipItemView(context, BetSlipType.Goliath, bets, BetSlipView.this));

    }


    /**
     * Pushes the current selection count into every row, because rows are built once while the
     * list keeps changing.
     */
    private void checkAndChangeEventsCountForMultiBet() {
        for (Map.Entry<BetSlipType, BetSlipItemView> entry : betSlipItemViews.entrySet()) {
            BetSlipItemView betSlipItemViewu = entry.getValue();
            betSlipItemViewu.changeEventCount(betSlipController.getBetList().size());
        }
    }

    /**
     * Rebuilds the row list from the selection count: Single together with Double once there are 2
     * or more, every N-fold up to the count with 14 at most, then named combinations for exact
     * counts 3 to 8 only. With 4 selections the rows are Single, Double, Treble, FourFold, Yankee
     * and Lucky_15; with 1 selection nothing is attached; with 9 there are N-folds only.
     */
    private void initMultipleBetLay() {
        // Without the isHaveUKGC flag the whole row list is hidden and its children are left as
        // they are.
        if (!(DataController.getInstance().getAppConfig().getMain().isHaveUKGC())) {
            multipleBetsLay.setVisibility(View.GONE);

            return;
        }
        checkAndChangeEventsCountForMultiBet();
        multipleBetsLay.setVisibility(View.VISIBLE);
        // Clears the list first so the rows below are added fresh and in a fixed order.
        multipleBetsLay.removeAllViews();

        // Android throws if a view that already has a parent is added again, so the Single row is
        // detached from whatever parent still holds it before the rows are re-added.
        ViewGroup parent = (ViewGroup) betSlipItemViews.get(BetSlipType.Single).getParent();
        if (parent != null) {
            parent.removeAllViews();
        }

        // Single is only offered alongside Double, that is from two selections onward.
        if (betSlipController.getBetList().size() >= 2) {
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.Single));
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.Double));
        }

        if (betSlipController.getBetList().size() >= 3) {
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.Treble));
        }

        if (betSlipController.getBetList().size() >= 4) {
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.FourFold));
        }

        if (betSlipController.getBetList().size() >= 5) {
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.FiveFold));
        }
        if (betSlipController.getBetList().size() >= 6) {
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.SixFold));
        }
        if (betSlipController.getBetList().size() >= 7) {
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.SevenFold));
        }
        if (betSlipController.getBetList().size() >= 8) {
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.EightFold));
        }
        if (betSlipController.getBetList().size() >= 9) {
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.NineFold));
        }
        if (betSlipController.getBetList().size() >= 10) {
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.TenFold));
        }
        if (betSlipController.getBetList().size() >= 11) {
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.ElevenFold));
        }
        if (betSlipController.getBetList().size() >= 12) {
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.TwelveFold));
        }
        if (betSlipController.getBetList().size() >= 13) {
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.ThirteenFold));
        }
        if (betSlipController.getBetList().size() >= 14) {
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.FourteenFold));
        }

        // Named combinations need an exact count: Trixie and Patent at 3, Yankee and Lucky_15 at
        // 4, Super_Yankee and Lucky_31 at 5, Heinz and Lucky_63 at 6, Super_Heinz at 7 and Goliath
        // at 8.
        if (betSlipController.getBetList().size() == 3) {
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.Trixie));
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.Patent));
        }

        if (betSlipController.getBetList().size() == 4) {
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.Yankee));
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.Lucky_15));
        }

        if (betSlipController.getBetList().size() == 5) {
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.Super_Yankee));
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.Lucky_31));
        }

        if (betSlipController.getBetList().size() == 6) {
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.Heinz));
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.Lucky_63));
        }

        if (betSlipController.getBetList().size() == 7) {
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.Super_Heinz));
        }

        if (betSlipController.getBetList().size() == 8) {
            multipleBetsLay.addView(betSlipItemViews.get(BetSlipType.Goliath));
        }

    }

    /**
     * Hides the system spinner and sets topBarHeight to four margins plus one item height; with a
     * margin of 4 and a height of 40 that is 56.
     */
    public void hideSystemTypeSpinner() {
        float padding = margin * 4;
        float selectBetLayHeight = height;
        systemTypeSpinner.setVisibility(View.GONE);
        topBarHeight = padding + selectBetLayHeight;

    }

    /**
     * Loads the dimensions first, because getChildCount and the footer padding depend on them,
     * then wires the bet-type, price-change and system spinners and the clear-all button.
     */
    private void initTopBar() {

        margin = resources.getDimension(R.dimen.element_top_bottom_margin_mini);
        doubleMargin = margin * 2;
        height = resources.getDimension(R.dimen.bet_slip_top_view_item_height);
        botItemHeight = resources.getDimension(R.dimen.open_swapper_view_height);
        footerViewHeight = resources.getDimension(R.dimen.footer_view_height_mini);

        clearAllButton = (Button) rootView.findViewById(R.id.clear_all_bet);
        betTypeSpinner = (Spinner) rootView.findViewById(R.id.bet_slip_type_spinner);
        Spinner betSlipPriceChangeTypeSpinner = (Spinner) rootView.findViewById(R.id.bet_slip_price_change_spinner);
        systemTypeSpinner = (Spinner) rootView.findViewById(R.id.bet_slip_system_spinner);
        // betTypeArray is indexed by this adapter's positions, so the two DataController lists
        // must have the same length and order.
        final ArrayAdapter<String> types = new ArrayAdapter<String>(context, R.layout.system_type_spinner_custom_item, DataController.getInstance().getBetTypeValues());
        ArrayAdapter<String> priceChangeTypes = new ArrayAdapter<String>(context, R.layout.settings_spinner_custom_item, resources.getStringArray(R.array.bet_slip_price_change));
        types.setDropDownViewResource(R.layout.row_spn_dropdown);
        priceChangeTypes.setDropDownViewResource(R.layout.row_spn_dropdown);
        betTypeSpinner.setAdapter(types);
        betSlipPriceChangeTypeSpinner.setAdapter(priceChangeTypes);

        // A selection is always stored in the controller, but the panel is only recomputed while
        // the slip is open: SYSTEM rebuilds the system array and the total stake, other types push
        // the unit stake as the total, and the possible win is refreshed last.
        betTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                betSlipController.setBetType(betTypeArray.get(position));
                if (isOpen) {
                    incrementListFooter();
                    if (betSlipController.getBetType().equals(BetType.SYSTEM)) {
                        betSlipController.calculateSystemAndRecreateArray();
                        calculateTotalStakeForSystem();
                    } else {
                        setTotalStake();
                    }
                    updatePossibleWin();
                }
            }

        });
        // Under isHaveUKGC the type spinner is hidden, because stakes are entered per row instead.
        if(DataController.getInstance().getAppConfig().getMain().isHaveUKGC()){
            betTypeSpinner.setVisibility(View.GONE);
        }

        // The position becomes the system type, and the entry at the same position of
        // getSystemPartArray is parsed as the system count, so that array must hold numeric
        // strings in the same order as the spinner list; a non-numeric entry makes Integer.valueOf
        // throw.
        systemTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                betSlipController.setSystemType(position);
                betSlipController.setSystemCount(Integer.valueOf(betSlipController.getSystemPartArray()[position]));
                calculateSystemAfterChanges();
                calculateTotalStakeForSystem();
                setPossibleWinForSystem();
            }


        });

        // Starts unclickable; changeClearAllBtnState enables it once betCount is positive.
        clearAllButton.setClickable(false);
        clearAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearAll runs before clearBetSlip so that the redraw reads the controller's
                // state after clearing.
                betSlipController.clearAll();
                clearBetSlip();
            }
        });
        // The spinner starts hidden; showHideSystemTypeSpinner reveals it for SYSTEM with 3 or
        // more selections.
        hideSystemTypeSpinner();
    }

    /**
     * Only creates the adapter; initQuickReturnBar attaches it to the list.
     */
    private void initListView() {
        betSlipListAdapter = new BetSlipRecyclerAdapter(context);

    }

    /**
     * Rebuilds the error strip, the state labels and the place-bet button from the controller's
     * state set and the sign-in status. The error string is loaded even while closed, but
     * everything after the open check runs only while the slip is open.
     */
    public void initErrorView() {

        errorMsg = resources.getString(R.string.bet_slip_error_msg);

        if (!isOpen) {
            return;
        }
        // Sign-in is read once here for the ACTIVE branch; the check after the loop asks
        // DataController again.
        boolean isSign = DataController.getInstance().isSignIn();

        betStateSet = betSlipController.getBetStateSet();
        // First login case: no problem states and not signed in. The ACTIVE branch adds the second
        // case: ACTIVE is the only state and the user is not signed in.
        boolean isLogin = betStateSet.isEmpty() && !isSign;
        boolean isBlocked = false;
        boolean isIncompatible = false;
        boolean isDeleted = false;
        boolean isError = false;
        onlyActiveState = false;
        // Called before the loop so that isNeedAccept, read below and in
        // changePlaceBetButtonState, is evaluated against the latest check.
        betSlipController.checkIsNeedAccept();
        for (BetSlipDataState val : betStateSet) {
            switch (val) {
                case DELETED:
                    isError = true;
                    isDeleted = true;
                    onlyActiveState = false;
                    deletedStateTestView.setVisibility(View.VISIBLE);
                    break;
                case BLOCKED:
                    isBlocked = true;
                    isError = true;
                    onlyActiveState = false;
                    blockedStateTestView.setVisibility(View.VISIBLE);
                    break;
                // INCOMPATIBLE only counts as an error for types other than SINGLE; for SINGLE its
                // label is hidden and nothing else changes.
                case INCOMPATIBLE:
                    if (!betSlipController.getBetType().equals(BetType.SINGLE)) {
                        isIncompatible = true;
                        isError = true;
                        onlyActiveState = false;
                        incompatibleStateTestView.setVisibility(View.VISIBLE);
                    } else {
                        incompatibleStateTestView.setVisibility(View.GONE);
                    }
                    break;
                // onlyActiveState is only set when ACTIVE is the sole state, matching its use in
                // changePlaceBetButtonState.
                case ACTIVE:
                    if (betStateSet.size() == 1 && !isSign) {
                        isLogin = true;
                    }
                    if (betStateSet.size() == 1) {
                        onlyActiveState = true;
                    }
                    break;
            }
        }
        // Being signed out is an error on its own, so the button is disabled even when every
        // selection is fine.
        if (!DataController.getInstance().isSignIn()) {
            isError = true;
            sigInStateTextView.setVisibility(View.VISIBLE);
        } else {
            sigInStateTextView.setVisibility(View.GONE);
        }
        // The accept-button state is refreshed for every type except SINGLE, and under isHaveUKGC
        // for SINGLE as well.
        if (!betSlipController.getBetType().equals(BetType.SINGLE)) {
            betSlipController.changeAcceptButtonState(betSlipController.isNeedAccept());
        }
        if(DataController.getInstance().getAppConfig().getMain().isHaveUKGC()){
            betSlipController.changeAcceptButtonState(betSlipController.isNeedAccept());
        }


        // Error path: either a login prompt whose click collapses the slip and starts the login
        // flow, or the generic message with a details link. Both paths disable the place-bet
        // button.
        if (isError) {
            if (isLogin) {
                errorMsgView.setVisibility(View.VISIBLE);
                errorMsgViewText.setText(resources.getString(R.string.pleas_logIn));
                // The listener is set again on each call with the login text; the generic branch
                // below does not remove it.
                errorMsgViewText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collapse(openStateView);
                        DataController.loginForPlaceBet = true;
                        ViewController.getViewController().goToLoginForBet();
                    }
                });
                errorMsgViewText.setVisibility(View.VISIBLE);
                errorMsgShowText.setVisibility(View.GONE);

            } else {
                errorMsgView.setVisibility(View.VISIBLE);
                errorMsgViewText.setText(errorMsg);
                errorMsgViewText.setVisibility(View.VISIBLE);
                errorMsgShowText.setVisibility(View.VISIBLE);
            }
            changePlaceBetButtonState(false);
        } else {
            // Without errors the button is enabled only when at least one selection exists.
            if (betCount > 0) {
                changePlaceBetButtonState(true);
            } else {
                changePlaceBetButtonState(false);
            }
            errorMsgView.setVisibility(View.GONE);
            errorMsgViewText.setVisibility(View.GONE);
            errorMsgShowText.setVisibility(View.GONE);
            errorMsgViewText.setText("");
        }

        // showMaxButton is written by the blocked check and then again by the deleted check, so
        // the deleted result is the one that remains.
        if (!isBlocked) {
            blockedStateTestView.setVisibility(View.GONE);
            showMaxButton = true;
        }else{
            showMaxButton = false;
        }
        if (!isIncompatible) {
            incompatibleStateTestView.setVisibility(View.GONE);
        }
        if (!isDeleted) {
            showMaxButton = true;
            deletedStateTestView.setVisibility(View.GONE);
        }else{
            showMaxButton = false;
        }
        // Padding is recomputed last because the error strip and state labels change the panel's
        // height.
        incrementListFooter();


    }

    /**
     * Binds the bottom panel, applies the currency and tax labels and installs every listener. It
     * ends with updatePossibleWin and initErrorView so the panel starts from the current
     * controller state.
     */
    private void initBottomView() {
        // Starts with the small footer padding; expand switches to the full panel height.
        decrementListFooter();
        // Height added for each visible panel row in getChildCount: one item height plus its top
        // and bottom margins.
        childViewHeight = height + doubleMargin;

        layPlaceBet = betSlipBotView.findViewById(R.id.bottom_btn_lay);
        unitStakeMainLayout = (RelativeLayout) betSlipBotView.findViewById(R.id.unit_stake_main_layout);
        ewMainLayout = (LinearLayout) betSlipBotView.findViewById(R.id.ew_main_layout);
        ewAndOddMainLayout = (RelativeLayout) betSlipBotView.findViewById(R.id.ew_and_odds_main_layout);
        superBetMainLayout = (RelativeLayout) betSlipBotView.findViewById(R.id.super_bet_main_layout);
        superBetSwitch = (Switch) betSlipBotView.findViewById(R.id.super_bet_switch);
        totalStakeDividerView = (View) betSlipBotView.findViewById(R.id.total_stake_divider_view);
        oddsMainLayout = (LinearLayout) betSlipBotView.findViewById(R.id.odds_main_view);
        possWinMainLayout = (RelativeLayout) betSlipBotView.findViewById(R.id.possible_win_main_layout);
        accumulatorBonusMainLayout = betSlipBotView.findViewById(R.id.accumulator_layout);
        taxLayout = (RelativeLayout) betSlipBotView.findViewById(R.id.tax_layout);
        finalPayoutLayout = (RelativeLayout) betSlipBotView.findViewById(R.id.final_payout_layout);
        taxPercentText = (TextView) betSlipBotView.findViewById(R.id.tax_percent);
        taxValue = (TextView) betSlipBotView.findViewById(R.id.tax_value);
        finalPayoutValue = (TextView) betSlipBotView.findViewById(R.id.final_payout_value);
        totalStakeLayout = (RelativeLayout) betSlipBotView.findViewById(R.id.total_stake_layout);
        openBotViewIcon = (com.rey.material.widget.TextView) betSlipBotView.findViewById(R.id.open_swapper_btn);

        openStateView = (LinearLayout) betSlipBotView.findViewById(R.id.open_state_view);
        multipleBetsLay = (LinearLayout) betSlipBotView.findViewById(R.id.multiple_bets_lay);
        sBetIconTextView = (TextView) betSlipBotView.findViewById(R.id.super_bet_icon);
        superBetInfo = (TextView) betSlipBotView.findViewById(R.id.super_bet_info_icon);
        ewIconCheck = (TextView) betSlipBotView.findViewById(R.id.ew_checkbox);
        oddsValueTextView = (TextView) betSlipBotView.findViewById(R.id.odds_value);

        betVersionCountTextView = (TextView) betSlipBotView.findViewById(R.id.bet_version_count_text_view);
        unitCurrencyTextView = (TextView) betSlipBotView.findViewById(R.id.currency_text_1);
        totalCurrecyTextView = (TextView) betSlipBotView.findViewById(R.id.currency_text_2);
        possWinCurrencyTextView = (TextView) betSlipBotView.findViewById(R.id.poss_win_usd);
        txtAccumulatorBonusPercent = (TextView) betSlipBotView.findViewById(R.id.accumulator_bonus_percent);
        txtAccumulatorBonusValue = (TextView) betSlipBotView.findViewById(R.id.accumulator_bonus_value);
        txtAccumulatorBonusCurrency = (TextView) betSlipBotView.findViewById(R.id.accumulator_bonus_currency);
        txtTotalPossibleValue = (TextView) betSlipBotView.findViewById(R.id.total_possible_value);
        txtTotalPossibleCurrency = (TextView) betSlipBotView.findViewById(R.id.total_possible_currency);

        checkBetId = betSlipBotView.findViewById(R.id.et_check_bet_id);
        getBetId = betSlipBotView.findViewById(R.id.get_bet_id);
        bookBetRoot = betSlipBotView.findViewById(R.id.book_bet_root);
        // Booking controls follow the app config's booking option; collapse hides them and expand
        // shows them again.
        bookBetRoot.setVisibility(DataController.getInstance().getAppConfig().getMain().isHaveBookingOption() ? View.VISIBLE : View.GONE);

        // Currency labels are only written when a currency name is known; updateCurrencyName can
        // update the possible-win label later.
        String currencyName = DataController.getInstance().getCurrencyName();
        if (currencyName != null) {
            unitCurrencyTextView.setText(currencyName);
            totalCurrecyTextView.setText(currencyName);
            possWinCurrencyTextView.setText(currencyName);
            txtAccumulatorBonusCurrency.setText(currencyName);
            txtTotalPossibleCurrency.setText(currencyName);
        }

        // taxPercent is only loaded here, and only when tax is enabled; the flat-rate branch of
        // updateTaxNumber uses it.
        if (DataController.getInstance().getAppConfig().getMain().isTaxEnabled()) {
            setTaxPercent(taxPercentText);
        }

        betPossWinValue = (TextView) betSlipBotView.findViewById(R.id.poss_win_value);
        unitStakeEdText = (EditText) betSlipBotView.findViewById(R.id.unit_stake_ed_text);
        totalStakeEdText = (EditText) betSlipBotView.findViewById(R.id.stake_ed_text);
        // The unit and total fields use different input filters from UtilsDevice.
        unitStakeEdText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
       totalStakeEdText.setFilters(new InputFilter[]{UtilsDevice.STAKE_FORMAT_INPUT_FILTER});
        ewDoubleStake = (TextView) betSlipBotView.findViewById(R.id.stake_double_count);
        maxStakeButton = (Button) betSlipBotView.findViewById(R.id.max_button);
        // showHideMaxButton also needs the config's show-max flag and a signed-in user, so a true
        // argument alone does not show the button.
        showHideMaxButton(true);
        maxStakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The max stake is only requested for signed-in users, with the loader shown
                // meanwhile; updateMaxBetValue writes a max value into the unit field through
                // setUnitText.
                if (DataController.getInstance().isSignIn()) {
                    betSlipController.getMaxBet();
                    viewController.startLoaderGameView();
                }
            }
        });
        placeBetButton = (Button) betSlipBotView.findViewById(R.id.place_bet_button);

        superBetInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,
                        DataController.getResources().getString(R.string.super_bet_info_text), Toast.LENGTH_SHORT).show();
            }
        });

        bonusTextView = (TextView) betSlipBotView.findViewById(R.id.bonus_text_view);
        // Error msg part
        errorMsgView = (RelativeLayout) betSlipBotView.findViewById(R.id.error_msg_view);
        errorMsgViewText = (TextView) errorMsgView.findViewById(R.id.error_msg_text);
        errorMsgShowText = (TextView) errorMsgView.findViewById(R.id.show_error_msg);
        deletedStateTestView = (TextView) betSlipBotView.findViewById(R.id.state_deleted);
        blockedStateTestView = (TextView) betSlipBotView.findViewById(R.id.state_block);
        incompatibleStateTestView = (TextView) betSlipBotView.findViewById(R.id.state_incompatible);
        sigInStateTextView = (TextView) betSlipBotView.findViewById(R.id.state_sing_in);

        //free Bet parts
        freeBetCheckBox = (CheckBox) betSlipBotView.findViewById(R.id.free_bet_check);
        freeBetInfoIcon = (TextView) betSlipBotView.findViewById(R.id.free_bet_info_icon);
        freeBetMainLayout = (RelativeLayout) betSlipBotView.findViewById(R.id.free_bet_main_layout);
        freeBetChooseStakeMainLayout = (RelativeLayout) betSlipBotView.findViewById(R.id.choose_stake_main_layout);
        freeBetStakeSpinner = (Spinner) betSlipBotView.findViewById(R.id.free_bet_stake_spinner);
        // freeBetValues must be loaded here before showFreeBetTitleView and getTotalStakeValue
        // read it.
        setFreeBetValues();

        IconsUtils.setIcon(deletedStateTestView, DataController.iconsConteyner.icon_iconset_error, IconsTypeEnum.icon_iconset_error);
        IconsUtils.setIcon(blockedStateTestView, DataController.iconsConteyner.sp_icons_lock, IconsTypeEnum.icon_sp_icons_new_lock);
        IconsUtils.setIcon(incompatibleStateTestView, DataController.iconsConteyner.icon_iconset_warning, IconsTypeEnum.icon_iconset_warning);
        IconsUtils.setIcon(sigInStateTextView, DataController.iconsConteyner.icon_iconset_sign_in, IconsTypeEnum.icon_iconset_sign_in);
        IconsUtils.setIcon(sBetIconTextView, DataController.iconsConteyner.icon_iconset_superbet, IconsTypeEnum.icon_iconset_superbet);
        IconsUtils.setIcon(superBetInfo, DataController.iconsConteyner.icon_iconset_info_cilce, IconsTypeEnum.icon_iconset_info_cilce);
        IconsUtils.setIcon(freeBetInfoIcon, DataController.iconsConteyner.icon_iconset_info_cilce, IconsTypeEnum.icon_iconset_info_cilce);
        IconsUtils.setIcon(ewIconCheck, DataController.iconsConteyner.icon_iconset_circle, IconsTypeEnum.icon_iconset_circle);
        IconsUtils.setIcon(openBotViewIcon, DataController.iconsConteyner.icon_iconset_opened_page, IconsTypeEnum.icon_iconset_opened_page);
        errorMsgShowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openErrorMessageDialog();
            }
        });
        // Toggles the panel. On opening, the controller's bet type is re-read from the spinner
        // before expanding, and ViewController.isBetSlipOpen mirrors the result either way.
        openBotViewIcon.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (!isOpen) {
                    isOpen = true;
                    betSlipController.setBetType(betTypeArray.get(betTypeSpinner.getSelectedItemPosition()));
                    expand(openStateView);
                } else {
                    collapse(openStateView);
                    isOpen = false;
                }
                ViewController.isBetSlipOpen = isOpen;
            }
        });
        // Super bet and free bet exclude each other: turning either one on unticks the other,
        // which in turn fires that control's listener.
        superBetSwitch.setChecked(betSlipController.isSuperBetEnabled());
        superBetSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                betSlipController.setSuperBetEnabled(checked);
                if (checked) {
                    freeBetCheckBox.setChecked(false);
                }
            }
        });

        // The each-way icon starts in the unticked colour.
        ewIconCheck.setTextColor(WHITE_COLOR_ID);
        ewIconCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ticking each-way outside SYSTEM sets the multiplier to 2 and shows the
                // doubled-stake label; unticking always resets the multiplier to 1 and hides the
                // label.
                if (!mCheckBoxStateChecker) {
                    mCheckBoxStateChecker = true;
                    IconsUtils.setIcon(ewIconCheck, DataController.iconsConteyner.icon_iconset_ok_round, IconsTypeEnum.icon_iconset_ok_round);
                    ewIconCheck.setTextColor(YELLOW_COLOR_ID);
                    betSlipController.setEachWay(true);
                    if (!betSlipController.getBetType().equals(BetType.SYSTEM)) {
                        ewDoubleStake.setVisibility(View.VISIBLE);
                        ewDoubleStakeValue = 2;
                    }
                } else {
                    mCheckBoxStateChecker = false;
                    IconsUtils.setIcon(ewIconCheck, DataController.iconsConteyner.icon_iconset_circle, IconsTypeEnum.icon_iconset_circle);
                    ewIconCheck.setTextColor(WHITE_COLOR_ID);
                    betSlipController.setEachWay(false);
                    ewDoubleStake.setVisibility(View.GONE);
                    ewDoubleStakeValue = 1;
                }
                // After a toggle the system values and the win are recomputed;
                // setPossibleWinForSystem shows defaults unless the type is SYSTEM with 3 or more
                // selections, and MULTIPLE also gets its own win refresh.
                calculateSystemAfterChanges();
                calculateTotalStakeForSystem();
                setPossibleWinForSystem();
                if (betSlipController.getBetType().equals(BetType.MULTIPLE)) {
                    setPossibleWinForMultiBet();
                }
            }
        });

        // Place-bet click, in order: accept pending odds changes, read the stake from the total
        // field if it is shown or else from the unit field, replace it with totalStakeValue for a
        // free bet, then either show the price-change warning or run the placement checks.
        placeBetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAcceptState) {
                    isAcceptState = false;
                    betSlipController.acceptOddsChanges();
                    viewController.updateBetSlipEvents();
                }
                // The total field is the stake source whenever its row is visible, which
                // changeUnitStakeLayout allows from 3 selections.
                EditText editText;
                if (totalStakeLayout.getVisibility() == View.VISIBLE) {
                    editText = totalStakeEdText;
                } else {
                    editText = unitStakeEdText;
                }
                String totalStake = editText.getText().toString();

                if(freeBetCheckBox.isChecked()){
                    totalStake = String.valueOf(totalStakeValue);
                    betSlipController.setTotalStake(UtilsDevice.replaceSemicolonFloatValue(totalStake));
                    System.out.println("XXXtotalStake: " + totalStake);
                }
                // While acceptance is still needed, placing is blocked, the error view is rebuilt
                // and the price-change warning is shown instead.
                if (betSlipController.isNeedAccept()) {
                    canPlaceBet = false;
                    initErrorView();
                    showAcceptMessageDialog();
                } else {
                    if (canPlaceBet) {
                        // Under isHaveUKGC placement goes through betAllItems with the per-row
                        // stakes and needs only a signed-in user.
                        if (DataController.getInstance().getAppConfig().getMain().isHaveUKGC()) {
                            if (DataController.getInstance().isSignIn()) {
                                betAllItems();
                            } else {
                                ViewController.getViewController().openLoginMessageForBet();
                            }
                        } else {
                            // SYSTEM needs at least 3 selections and MULTIPLE at least 2;
                            // otherwise a more-events warning is shown before any stake check.
                            if (((betSlipController.getBetType().equals(BetType.SYSTEM)) && betCount < 3) || (betSlipController.getBetType().equals(BetType.MULTIPLE) && betCount < 2)) {
                                ViewController.getViewController().openWarningDialogMoreEvents();
                            } else if (totalStake.equals("")) {
                                ViewController.getViewController().openMessageForStakeValue();
                            } else if (DataController.getInstance().isSignIn()) {
                                // The minimum stake comes from the partner config keyed by the
                                // currency name, and stays 0 when none is configured for that
                                // currency.
                                float minAmount = 0;
                                if(DataController.getInstance().getPartnerConfig().getMinBetStakes().getAdditionalProperties().get(DataController.getInstance().getCurrencyName()) != null) {
                                    minAmount = Float.valueOf(DataController.getInstance().getPartnerConfig().getMinBetStakes().getAdditionalProperties().get(DataController.getInstance().getCurrencyName()).toString());
                                }
                                // The stake counts as insufficient only when it exceeds both the
                                // main balance and the bonus balance: with a balance of 20 and a
                                // bonus of 5, a stake of 15 passes and 30 fails. A ticked free bet
                                // is placed despite the balance.
                                if (!(UtilsDevice.replaceSemicolonFloatValue(totalStake) <= DataController.getInstance().getProfileData().getUserProfileGlobal().getBalance()) &&
                                        !(UtilsDevice.replaceSemicolonFloatValue(totalStake) <= DataController.getInstance().getProfileData().getUserProfileGlobal().getGlobalBonusBalance())) {
                                    if(freeBetCheckBox.isChecked()){
                                        betSlipController.placeAllBets(true);
                                    }else {
                                        ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.insufficient_balance));
                                    }
                                } else if (UtilsDevice.replaceSemicolonFloatValue(totalStake) < minAmount) {
                                    // The warning is formatted with the minimum amount and the
                                    // currency name.
                                    String minStakeAmount = String.format(DataController.getResources().getString(R.string.min_stake_amount_with_currency),minAmount, DataController.getInstance().getCurrencyName());
                                    ViewController.getViewController().showWarningDialog(minStakeAmount);
                                } else {
                                    // Every check passed; the free-bet box state is passed on with
                                    // the placement.
                                    betSlipController.placeAllBets(freeBetCheckBox.isChecked());
                                }
                            } else {
                                ViewController.getViewController().openLoginMessageForBet();
                            }
                        }
                    } else {
                        openErrorMessageDialog();
                    }
                }
            }
        });
        // The button's label decides its action: the book-bet label books the current slip and any
        // other label loads a booking by id. showGetBetIdButton and showCheckBetIdButton set these
        // labels.
        getBetId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getBetId.getText().toString().equals(context.getResources().getString(R.string.book_bet))) {
                    bookBet();
                } else {
                    getBookedBet();
                }
            }
        });
        // Focusing the unit field mutes the total watcher and unmutes its own; leaving it unmutes
        // the total watcher. Underline backgrounds are swapped only from API 16, where
        // View.setBackground exists.
        unitStakeEdText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    totalStakeEdTextIsDisabled = true;
                    unitStakeEdTextIsDisabled = false;
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
                        unitCurrencyTextView.setBackground(layerDrawableSelected);
                        betVersionCountTextView.setBackground(layerDrawableSelected);
                    }
                }else{
                    totalStakeEdTextIsDisabled = false;
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
                        unitCurrencyTextView.setBackground(layerDrawable);
                        betVersionCountTextView.setBackground(layerDrawable);
                    }
                }
            }
        });
        unitStakeEdText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Acts only while the unit watcher is unmuted, but updatePossibleWin below runs
                // either way, so programmatic writes still refresh the win.
                if(!unitStakeEdTextIsDisabled){
                    String stakeValue = s.toString();
                    // Outside SYSTEM the typed value becomes the controller's total stake, and an
                    // empty field zeroes the system stake, the total stake and totalStakeValue.
                    // SYSTEM instead derives the total field from the unit through
                    // calculateSystemTotalStakeFromUnit.
                    if (!betSlipController.getBetType().equals(BetType.SYSTEM)) {
                        if (!stakeValue.equals("")) {
                            betSlipController.setTotalStake(UtilsDevice.replaceSemicolonFloatValue(stakeValue));
                        } else {
                            betSlipController.setSystemStake(defaultStake);
                            betSlipController.setTotalStake(defaultStake);
                            totalStakeValue = defaultStake;
                        }

                    } else {
                        calculateSystemTotalStakeFromUnit();
                    }
                }
                updatePossibleWin();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Focusing the total field mutes the unit watcher, so setSystemUnitStake can write the
        // unit field without feeding back; leaving it unmutes that watcher.
        totalStakeEdText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    totalStakeEdTextIsDisabled = false;
                    unitStakeEdTextIsDisabled = true;
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
                        totalCurrecyTextView.setBackground(layerDrawableSelected);
                    }
                }else{
                    unitStakeEdTextIsDisabled = false;
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
                        totalCurrecyTextView.setBackground(layerDrawable);
                    }
                }
            }
        });
        totalStakeEdText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A typed total is split back into a per-version unit stake, and totalStakeValue
                // keeps the total times the each-way multiplier, so 12 with each-way gives 24.
                // Clearing the field zeroes the unit stake but leaves totalStakeValue as it was.
                if(!totalStakeEdTextIsDisabled) {
                    String uStakeValue = s.toString();
                    if (!uStakeValue.equals("")) {
                        setSystemUnitStake(UtilsDevice.replaceSemicolonFloatValue(uStakeValue));
                        totalStakeValue = ewDoubleStakeValue * UtilsDevice.replaceSemicolonFloatValue(uStakeValue);
                    } else {
                        setSystemUnitStake(defaultStake);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Ticking the free-bet box swaps the unit field for the free-bet stake spinner and
        // recomputes the win, which then uses odds minus 1 for MULTIPLE and CHAIN.
        freeBetCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                showHideFreeBetViews(b);
                updatePossibleWin();
                if (b) {
                    superBetSwitch.setChecked(false);
                }
            }
        });
        freeBetStakeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                // Spinner positions index freeBetValues directly, since the same list backs the
                // adapter.
                betSlipController.setSelectedFreeBetValue(freeBetValues.get(position));
                updatePossibleWin();
            }
        });

        // The initial win is computed first, then the error state; initErrorView does nothing
        // while the slip is closed.
        updatePossibleWin();
        initErrorView();

        // Under isHaveUKGC the unit stake row stays hidden, because stakes are entered in the
        // rows.
        if(DataController.getInstance().getAppConfig().getMain().isHaveUKGC()){
            unitStakeMainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the stake to book: under isHaveUKGC the stake of a row with a positive stake, the last
     * one met in HashMap order, which is not fixed; with several selections the visible stake
     * field; otherwise the first selection's single stake. The bet type's value goes with it to
     * getBetId.
     */
    private void bookBet() {
        String totalStake = null;
        if (DataController.getInstance().getAppConfig().getMain().isHaveUKGC()) {
            for (Map.Entry<BetSlipType, BetSlipItemView> entry : betSlipItemViews.entrySet()) {
                BetSlipItemView betSlipItemViewu = entry.getValue();
                if (betSlipItemViewu.getCurrentStake() <= 0) {
                    continue;
                }
                totalStake = String.valueOf(betSlipItemViewu.getCurrentStake());
            }
        } else if (betSlipController.getBetList().size() > 1) {
            EditText editText;
            if (totalStakeLayout.getVisibility() == View.VISIBLE) {
                editText = totalStakeEdText;
            } else {
                editText = unitStakeEdText;
            }
            totalStake = editText.getText().toString();
        } else {
            totalStake = String.valueOf(betSlipController.getBetList().get(0).getSingleStake());
        }
        // An empty stake is sent as 0.0.
        if (TextUtils.isEmpty(totalStake)) totalStake = "0.0";
        betSlipController.getBetId(totalStake, betSlipController.getBetType().getValue());
    }

    /**
     * Loads a booking only when an id was typed; otherwise a short toast asks for one.
     */
    private void getBookedBet() {
        if (!TextUtils.isEmpty(checkBetId.getText().toString())) {
            betSlipController.getBetSelectionIdsByBookingId(checkBetId.getText().toString());
        } else {
            Toast.makeText(context, "Please place booking bet id", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Selects a bet-type spinner position; positions index betTypeArray.
     */
    public void updateBetTypeSpinner(int position) {
        betTypeSpinner.setSelection(position);
    }

    /**
     * Sets up the RecyclerView and closes the keyboard once a drag or fling moves the list more
     * than 50dp from where the drag began.
     */
    private void initQuickReturnBar() {
        final ViewGroup betSlipList = (ViewGroup) rootView.findViewById(R.id.bet_slip_list);
        final LinearLayout layoutTopView = (LinearLayout) rootView.findViewById(R.id.bet_slip_top);

        final RecyclerView betSlipListRecyclerView = (RecyclerView) betSlipList;

        betSlipListRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        betSlipListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The offset is sampled when a drag starts from rest; later drag or settle events
                // are measured against it.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                } else if ((newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING)
                        && Math.abs(recyclerView.computeVerticalScrollOffset() - verticalScrollOffset) > UtilsDevice.dp2px(context, 50)
                        ) {
                    viewController.closeKeyboard();
                }
            }
        });

        // The adapter was created in initListView, which addView runs before this method.
        betSlipListRecyclerView.setAdapter(betSlipListAdapter);
    }

    /**
     * Resets the screen: list and hint first, then the type back to the first spinner entry,
     * zeroed win and tax texts, cleared stake fields and cleared row stakes.
     */
    public void clearBetSlip() {
        notifyAdapter();
        betTypeSpinner.setSelection(0);
        changeTypeToSingle();
        betSlipController.setSingleWinStr(defaultPossWin);
        betPossWinValue.setText(defaultPossWin);
        taxValue.setText("");
        finalPayoutValue.setText("");
        // clearAldStake clears the total field with its watcher live, so the unit field and the
        // controller's system stake are zeroed as well.
        clearAldStake();
        clearBetSlipItemViewStake();
    }

    public void notifyAdapter() {
        updateList();
        setTExtView();
    }

    /**
     * The select-bet hint is shown only while the controller's list is empty.
     */
    public void setTExtView() {

        if (betSlipController.getBetList().size() > 0) {
            selectBetTextView.setVisibility(View.GONE);
        } else {
            selectBetTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the adapter data and rebuilds the row list.
     */
    public void updateList() {
        betSlipListAdapter.setBetItems(betSlipController.getBetList());
        betSlipListAdapter.notifyDataSetChanged();
        initMultipleBetLay();
        // Under isHaveUKGC the place-bet bar is shown once the open slip has a selection, because
        // stakes live in the rows.
        if (betCount > 0 && DataController.getInstance().getAppConfig().getMain().isHaveUKGC() && isOpen) {
            layPlaceBet.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Refreshes one list row with betItem as the payload, found by matching bet id; a null item is
     * ignored.
     */
    public void updateCurrentBet(BetItem betItem) {
        if (betItem == null) {
            return;
        }

        // Starts at the list size, which remains the position when no id matches.
        int currentPosition = betSlipController.getBetList().size();
        for (int i = 0; i < betSlipController.getBetList().size(); i++) {
            if (betSlipController.getBetList().get(i) != null && betItem.getBetId().equals(betSlipController.getBetList().get(i).getBetId())) {
                currentPosition = i;
                break;
            }
        }

        betSlipListAdapter.notifyItemChanged(currentPosition, betItem);
    }

    /**
     * Clear-all is clickable and in the light colour only while there are selections.
     */
    public void changeClearAllBtnState() {
        if (betCount > 0) {
            clearAllButton.setClickable(true);
            clearAllButton.setTextColor(clearWhiteColor);
        } else {
            clearAllButton.setTextColor(clearGrayColor);
            clearAllButton.setClickable(false);
        }
    }

    /**
     * From 3 selections the version count, the total row and, except under isHaveUKGC, the unit
     * row are shown, and the unit hint reads unit stake; below 3 only the plain stake hint remains
     * and all those rows are hidden.
     */
    public void changeUnitStakeLayout() {
        if (betCount >= 3) {
            betVersionCountTextView.setVisibility(View.VISIBLE);
            if (!DataController.getInstance().getAppConfig().getMain().isHaveUKGC()) {
                unitStakeMainLayout.setVisibility(View.VISIBLE);
            }else {
                unitStakeMainLayout.setVisibility(View.GONE);
            }
            totalStakeLayout.setVisibility(View.VISIBLE);
            totalStakeDividerView.setVisibility(View.VISIBLE);
            unitStakeEdText.setHint(resources.getString(R.string.unit_stake));
        } else {
            betVersionCountTextView.setVisibility(View.GONE);
            unitStakeMainLayout.setVisibility(View.GONE);
            totalStakeLayout.setVisibility(View.GONE);
            totalStakeDividerView.setVisibility(View.GONE);
            unitStakeEdText.setHint(resources.getString(R.string.stake_with_dots));
        }
    }

    /**
     * SYSTEM layout: stake rows by count, odds hidden, possible win shown unless isSpExist is
     * true, then the tax, super bet and each-way rows.
     */
    public void botViewForSystem() {
        if (isOpen) {
            changeUnitStakeLayout();
            showHideMaxButton(true);
            if (betCount > 0) {
                showPlaceBetButton();
            }
            oddsMainLayout.setVisibility(View.GONE);
            if (!betSlipController.isSpExist()) {
                hidePossibleWinSingle();
            } else {
                possWinMainLayout.setVisibility(View.GONE);
                accumulatorBonusMainLayout.setVisibility(View.GONE);
            }

            showTaxLayout(taxLayout,finalPayoutLayout);
            showSuperBet(superBetMainLayout);
            ewLayoutState();
        }

    }

    /**
     * CHAIN layout: only the stake row and the place-bet bar remain; win, odds, tax, payout and
     * super bet rows are hidden and the max button is suppressed.
     */
    public void botViewForChain() {
        if (isOpen) {
            showHideMaxButton(false);
            if (betCount > 0) {
                showPlaceBetButton();
            } else {
                layPlaceBet.setVisibility(View.GONE);
            }
            ewAndOddMainLayout.setVisibility(View.GONE);
            oddsMainLayout.setVisibility(View.GONE);
            possWinMainLayout.setVisibility(View.GONE);
            accumulatorBonusMainLayout.setVisibility(View.GONE);
            taxLayout.setVisibility(View.GONE);
            finalPayoutLayout.setVisibility(View.GONE);
            superBetMainLayout.setVisibility(View.GONE);
            totalStakeLayout.setVisibility(View.GONE);
            totalStakeDividerView.setVisibility(View.VISIBLE);
            unitStakeMainLayout.setVisibility(View.VISIBLE);
            betVersionCountTextView.setVisibility(View.GONE);
            unitStakeEdText.setHint(resources.getString(R.string.stake_with_dots));
            ewLayoutState();
        }

    }

    /**
     * MULTIPLE layout: the free-bet rows follow the sign-in and free-bet rules, and with
     * selections the max button, place-bet bar, odds, tax and super bet rows appear; an empty slip
     * hides odds, total stake and the bar.
     */
    public void botViewForMultiple() {
        if (isOpen) {
            showFreeBetTitleView();
            showHideFreeBetViews(freeBetCheckBox.isChecked());
            totalStakeLayout.setVisibility(View.GONE);
            betVersionCountTextView.setVisibility(View.GONE);
            if (betCount > 0) {
                showHideMaxButton(true);
                showPlaceBetButton();
                if (!betSlipController.isSpExist()) {
                    hidePossibleWinSingle();
                    oddsMainLayout.setVisibility(View.VISIBLE);
                    ewAndOddMainLayout.setVisibility(View.VISIBLE);
                } else {
                    possWinMainLayout.setVisibility(View.GONE);
                    accumulatorBonusMainLayout.setVisibility(View.GONE);
                    oddsMainLayout.setVisibility(View.GONE);

                    // When isSpExist hides the odds, the shared each-way and odds row is hidden
                    // too unless the each-way part is showing.
                    if (ewMainLayout.getVisibility() == View.GONE) {
                        ewAndOddMainLayout.setVisibility(View.GONE);
                    }
                }
                showTaxLayout(taxLayout,finalPayoutLayout);
                showSuperBet(superBetMainLayout);
                totalStakeDividerView.setVisibility(View.VISIBLE);
            } else {
                oddsMainLayout.setVisibility(View.GONE);
                totalStakeLayout.setVisibility(View.GONE);
                layPlaceBet.setVisibility(View.GONE);
            }
            unitStakeEdText.setHint(resources.getString(R.string.stake_with_dots));

            ewLayoutState();

        }

    }

    /**
     * SINGLE layout: no free bet, unit stake, odds or total rows. The place-bet bar shows only
     * under isHaveUKGC, and the button leaves accept mode with the place-bets label restored.
     */
    public void botViewForSingle() {
        if (isOpen) {
            freeBetMainLayout.setVisibility(View.GONE);
            freeBetChooseStakeMainLayout.setVisibility(View.GONE);
            unitStakeMainLayout.setVisibility(View.GONE);
            if(DataController.getInstance().getAppConfig().getMain().isHaveUKGC()){
                layPlaceBet.setVisibility(View.VISIBLE);
            }else {
                layPlaceBet.setVisibility(View.GONE);
            }
            isAcceptState = false;
            placeBetButton.setText(resources.getString(R.string.place_bets));
            ewAndOddMainLayout.setVisibility(View.GONE);
            oddsMainLayout.setVisibility(View.GONE);
            totalStakeLayout.setVisibility(View.GONE);
            totalStakeDividerView.setVisibility(View.GONE);
            if (!betSlipController.isSpExist()) {
                hidePossibleWinSingle();
            } else {
                possWinMainLayout.setVisibility(View.GONE);
                accumulatorBonusMainLayout.setVisibility(View.GONE);
            }

            showTaxLayout(taxLayout,finalPayoutLayout);
            superBetMainLayout.setVisibility(View.GONE);
            ewLayoutState();
        }
    }

    /**
     * Despite its name, this shows the possible-win row for every type except SINGLE.
     */
    private void hidePossibleWinSingle() {
        if (betSlipController.getBetType().equals(BetType.SINGLE)) {
            possWinMainLayout.setVisibility(View.GONE);
        } else {
            possWinMainLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each-way rows show only when some selection offers each-way and the config allows it; with
     * each-way present but disallowed nothing changes. Without each-way the combined row is hidden
     * only if the odds row is hidden too, since both share it.
     */
    public void ewLayoutState() {
        if (betSlipController.isEwExist()) {
            if (DataController.getInstance().appConfig.getMain().isShowEachWay()) {
                ewMainLayout.setVisibility(View.VISIBLE);
                ewAndOddMainLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ewMainLayout.setVisibility(View.GONE);
            if (oddsMainLayout.getVisibility() == View.GONE) {
                ewAndOddMainLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Rebuilds the system spinner for the current selections, selects the first option and
     * recomputes the count, total stake and win directly, without relying on the spinner's
     * selection listener.
     */
    public void updateBetSlipSystemSpinner() {
        ArrayAdapter<String> types = new ArrayAdapter<String>(context, R.layout.settings_spinner_custom_item, betSlipController.getSpinnerArray());
        types.setDropDownViewResource(R.layout.row_spn_dropdown_system);
        systemTypeSpinner.setAdapter(types);
        systemTypeSpinner.setSelection(0);
        // The first entry of getSystemPartArray must parse as an integer, as in the system spinner
        // listener.
        betSlipController.setSystemCount(Integer.valueOf(betSlipController.getSystemPartArray()[0]));
        calculateSystemAfterChanges();
        calculateTotalStakeForSystem();
        setPossibleWinForSystem();

    }

    /**
     * Height of the open panel: botItemHeight plus childViewHeight for each visible row among the
     * eight checked views. With botItemHeight 48 and childViewHeight 48, three visible rows give
     * 48 + 3 × 48 = 192.
     */
    public float getChildCount() {
        localChildCount = botItemHeight;
        if (placeBetButton.getVisibility() == View.VISIBLE) {
            incrementViewHeight();
        }
        if (superBetMainLayout.getVisibility() == View.VISIBLE) {
            incrementViewHeight();
        }
        if (oddsMainLayout.getVisibility() == View.VISIBLE) {
            incrementViewHeight();
        }
        if (unitStakeMainLayout.getVisibility() == View.VISIBLE) {
            incrementViewHeight();
        }
        if (totalStakeLayout.getVisibility() == View.VISIBLE) {
            incrementViewHeight();
        }
        if (possWinMainLayout.getVisibility() == View.VISIBLE) {
            incrementViewHeight();
        }
        if (errorMsgView.getVisibility() == View.VISIBLE) {
            incrementViewHeight();
        }
        if (accumulatorBonusMainLayout.getVisibility() == View.VISIBLE) {
            incrementViewHeight();
        }

        return localChildCount;
    }

    /**
     * Closing hides the panel, restores the small footer padding, clears both open flags and hides
     * the error strip, place-bet bar and booking controls; initErrorView and most refresh methods
     * then stay idle until expand.
     */
    public void collapse(View view) {
        ViewController.getViewController().closeKeyboard();
        IconsUtils.setIcon(openBotViewIcon, DataController.iconsConteyner.icon_iconset_opened_page, IconsTypeEnum.icon_iconset_opened_page);
        view.setVisibility(View.GONE);
        decrementListFooter();
        isOpen = false;
        ViewController.isBetSlipOpen = false;
        errorMsgView.setVisibility(View.GONE);
        layPlaceBet.setVisibility(View.GONE);
        bookBetRoot.setVisibility(View.GONE);
    }

    /**
     * Opening shows the panel before computing the padding, because getChildCount reads the
     * visibility of the panel's rows.
     */
    public void expand(View view) {
        ViewController.getViewController().closeKeyboard();
        IconsUtils.setIcon(openBotViewIcon, DataController.iconsConteyner.icon_iconset_open_page, IconsTypeEnum.icon_iconset_open_page);
        view.measure(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setVisibility(View.VISIBLE);
        incrementListFooter();
        // isOpen must be true before initErrorView, which returns early while closed.
        isOpen = true;
        ViewController.isBetSlipOpen = true;
        initErrorView();
        // Rows are rebuilt on opening, because initMultipleBetLay reads the selection count at
        // call time.
        initMultipleBetLay();
        if (betCount > 0 && DataController.getInstance().getAppConfig().getMain().isHaveUKGC() && isOpen) {
            layPlaceBet.setVisibility(View.VISIBLE);
        }

        if (DataController.getInstance().getAppConfig().getMain().isHaveBookingOption()) {
            bookBetRoot.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Pads the root's bottom by the panel height plus two margins: 192 plus a doubleMargin of 8
     * gives 200 pixels, truncated to an int.
     */
    public void incrementListFooter() {

        rootView.setPadding(0, 0, 0, (int) (getChildCount() + doubleMargin));
    }

    public void incrementViewHeight() {
        localChildCount += childViewHeight;
    }

    /**
     * Collapsed padding equals the footer height.
     */
    public void decrementListFooter() {
        rootView.setPadding(0, 0, 0, (int) footerViewHeight);
    }

    /**
     * When spExist is false the possible-win row is shown for every type except CHAIN; when it is
     * true the odds row is hidden, along with the combined row if odds were already hidden.
     */
    public void isSpPlaced(boolean spExist) {

        if (!spExist && !betSlipController.getBetType().equals(BetType.CHAIN)) {
            possWinMainLayout.setVisibility(View.VISIBLE);
        } else if (spExist) {
            if (oddsMainLayout.getVisibility() == View.GONE) {
                ewAndOddMainLayout.setVisibility(View.GONE);
            }
            oddsMainLayout.setVisibility(View.GONE);
        }

    }

    public void showPlaceBetButton() {
        layPlaceBet.setVisibility(View.VISIBLE);
    }
    /**
     * Booking mode: hides the id field, labels the button book bet and places it below the
     * place-bet button.
     */
    public void showGetBetIdButton() {
        checkBetId.setVisibility(View.GONE);
        getBetId.setText(context.getResources().getString(R.string.book_bet));
        ((RelativeLayout.LayoutParams)getBetId.getLayoutParams()).addRule(RelativeLayout.BELOW, placeBetButton.getId());
    }
    /**
     * Load mode: shows the id field, labels the button load bet and places it below that field.
     */
    public void showCheckBetIdButton() {
        checkBetId.setVisibility(View.VISIBLE);
        getBetId.setText(context.getResources().getString(R.string.load_bet));
        ((RelativeLayout.LayoutParams)getBetId.getLayoutParams()).addRule(RelativeLayout.BELOW, checkBetId.getId());
    }
    public void hidePlaceBetButton() {
        layPlaceBet.setVisibility(View.GONE);
    }

    /**
     * With exactly one selection left under MULTIPLE, the spinner returns to its first entry.
     */
    public void changeTypeToSingle() {
        if ((betCount == 1 && betSlipController.getBetType().equals(BetType.MULTIPLE))) {
            betTypeSpinner.setSelection(0);
        }
    }

    /**
     * From two selections under SINGLE, the panel opens and spinner position 1 is selected. The
     * unit field is then pre-filled with the first selection's single stake if it is empty or
     * zero, visible and that item has no max-bet value; an item with a max-bet value clears the
     * field instead.
     */
    public void changeTypeToMultiple() {
        if (betCount >= 2 && betSlipController.getBetType().equals(BetType.SINGLE)) {
            expand(openStateView);
            betTypeSpinner.setSelection(1);
            String currentStakeStr = unitStakeEdText.getText().toString();
            if ((currentStakeStr.equals("") || currentStakeStr.equals(defaultPossWin)) && unitStakeEdText.getVisibility() == View.VISIBLE && betSlipListAdapter.getBetItems().get(0).getMaxBetValue().isEmpty()) {
                setUnitText(betSlipListAdapter.getBetItems().get(0).getSingleStake() + "");
            } else if (!betSlipListAdapter.getBetItems().get(0).getMaxBetValue().isEmpty()) {
                setUnitText("");
            }
        }

    }

    /**
     * Writes the unit field with its watcher muted and the total watcher live, then swaps the
     * flags back; a value of 0.0 is written as empty so the hint shows.
     */
    public void setUnitText(String text) {
        unitStakeEdTextIsDisabled = true;
        totalStakeEdTextIsDisabled = false;
        if(text.equals("0.0")){
            text = "";
        }
        unitStakeEdText.setText(text);
        unitStakeEdTextIsDisabled = false;
        totalStakeEdTextIsDisabled = true;
    }

    /**
     * After placement, an empty slip disables the button; otherwise the last canPlaceBet decision
     * is applied again.
     */
    public void changeButtonStateAfterBet() {
        if (betCount == 0) {
            changePlaceBetButtonState(false);
        } else {
            changePlaceBetButtonState(canPlaceBet);
        }
    }

    /**
     * Accept mode relabels the button; leaving it restores the place-bets label and applies the
     * last enable state again.
     */
    public void changeAcceptButtonState(boolean isAccept) {
        if (isAccept) {
            isAcceptState = true;
            placeBetButton.setText(resources.getString(R.string.accept_and_place));
        } else {
            isAcceptState = false;
            placeBetButton.setText(resources.getString(R.string.place_bets));
            changePlaceBetButtonState(canPlaceBet);
        }
    }

    /**
     * Stores the decision, but colours the button with the accent only when no acceptance is
     * pending and the state set is empty or holds only ACTIVE; the click handler checks
     * canPlaceBet on its own.
     */
    public void changePlaceBetButtonState(boolean canPlace) {
        canPlaceBet = canPlace;
        if (canPlace && !betSlipController.isNeedAccept() && (betSlipController.getBetStateSet().isEmpty() || onlyActiveState)) {
            placeBetButton.setBackgroundColor(ACCENT_COLOR_ID);
        } else {
            placeBetButton.setBackgroundColor(WHITE_COLOR_ID);
        }
    }

    /**
     * The spinner only gets a new adapter when values exist; otherwise it keeps any earlier
     * adapter.
     */
    public void setFreeBetValues() {

        freeBetValues = BetSlipController.getBetSlip().getFreeAmountValues();

        if (freeBetValues.size() > 0) {
            freeBetStakeSpinnerAdapter = new ArrayAdapter<>(context, R.layout.settings_spinner_custom_item, freeBetValues);
            freeBetStakeSpinner.setAdapter(freeBetStakeSpinnerAdapter);
        }

    }

    /**
     * The free-bet row needs a signed-in user, free bets enabled and at least one value; hiding it
     * also unticks the box, which fires that box's listener.
     */
    public void showFreeBetTitleView() {

        if (DataController.getInstance().isSignIn() && DataController.getInstance().isFreeBetEnabled() && freeBetValues.size() > 0) {
            freeBetMainLayout.setVisibility(View.VISIBLE);
        } else {
            freeBetMainLayout.setVisibility(View.GONE);
            freeBetCheckBox.setChecked(false);
        }
    }

    /**
     * A ticked free bet replaces the unit stake row with the stake spinner; unticked, the unit row
     * returns except under isHaveUKGC.
     */
    public void showHideFreeBetViews(boolean isChecked) {

        if (isChecked) {
            freeBetChooseStakeMainLayout.setVisibility(View.VISIBLE);
            unitStakeMainLayout.setVisibility(View.GONE);

        } else {
            freeBetChooseStakeMainLayout.setVisibility(View.GONE);
            if (!DataController.getInstance().getAppConfig().getMain().isHaveUKGC()) {
                unitStakeMainLayout.setVisibility(View.VISIBLE);
            }else {
                unitStakeMainLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one message from the state set: a single problem uses its own reason string and a
     * pair uses a combined string. The message is recomputed after each state, so when all three
     * are present the text for the pair seen first is kept.
     */
    private void openErrorMessageDialog() {
        boolean isBlocked = false;
        boolean isIncompatible = false;
        boolean isDeleted = false;
        String errorMessage = "";
        String reasonMsg = "";
        for (BetSlipDataState val : betStateSet) {
            switch (val) {
                case BLOCKED:
                    isBlocked = true;
                    reasonMsg = resources.getString(R.string.event_blocked);
                    break;
                case INCOMPATIBLE:
                    if (!betSlipController.getBetType().equals(BetType.SINGLE)) {
                        isIncompatible = true;
                        reasonMsg = resources.getString(R.string.event_incompatible);
                    }
                    break;
                case DELETED:
                    isDeleted = true;
                    reasonMsg = resources.getString(R.string.event_deleted);
                    break;
            }
            if (isIncompatible && !isBlocked && !isDeleted) {
                errorMessage = reasonMsg;
            } else if (!isIncompatible && isBlocked && !isDeleted) {
                errorMessage = reasonMsg;
            } else if (!isIncompatible && !isBlocked && isDeleted) {
                errorMessage = reasonMsg;
            } else if (isIncompatible && isBlocked && !isDeleted) {
                errorMessage = resources.getString(R.string.event_blocked_and_incompatible);
            } else if (isIncompatible && !isBlocked && isDeleted) {
                errorMessage = resources.getString(R.string.error_event_deleted_and_incompatible);
            } else if (!isIncompatible && isBlocked && isDeleted) {
                errorMessage = resources.getString(R.string.error_event_blocked_and_deleted);
            }
        }

        // Signed out with no problem reason opens the login prompt; otherwise any non-empty
        // message is shown.
        if (!DataController.getInstance().isSignIn() && reasonMsg.equals("")) {
            ViewController.getViewController().openLoginMessageForBet();
        } else

        if (!errorMessage.isEmpty())
            ViewController.getViewController().showErrorMsg(errorMessage);
    }

    private void showAcceptMessageDialog() {
        String choiceChangesMsg = resources.getString(R.string.events_price_changes);

        ViewController.getViewController().showWarningDialog(choiceChangesMsg);

    }

    /**
     * The max button needs the caller's request, the config's show-max flag and a signed-in user.
     */
    private void showHideMaxButton(boolean isVisible) {
        if (isVisible && DataController.getInstance().getAppConfig().getMain().isShowMax() && DataController.getInstance().isSignIn()) {
            maxStakeButton.setVisibility(View.VISIBLE);
        } else {
            maxStakeButton.setVisibility(View.GONE);
        }

    }

    /**
     * The system spinner shows from 3 selections.
     */
    public void showHideSystemTypeSpinner() {
        if (betCount >= 3) {
            systemTypeSpinner.setVisibility(View.VISIBLE);
        } else {
            systemTypeSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the total field from the unit field while the total watcher is muted, then re-arms
     * that watcher and moves focus to the total field, whose focus listener sets the flags the
     * same way.
     */
    public void calculateTotalStakeForSystem() {
        unitStakeEdTextIsDisabled = false;
        totalStakeEdTextIsDisabled = true;

        if (!unitStakeEdText.getText().toString().equals("")) {
            setSystemTotalStake(UtilsDevice.replaceSemicolonFloatValue(unitStakeEdText.getText().toString()));
        }

        // reset flag
        unitStakeEdTextIsDisabled = true;
        totalStakeEdTextIsDisabled = false;

        totalStakeEdText.requestFocus();
    }

    /**
     * The controller's system stake is only updated when a version count exists, but the total
     * field is written from getSystemTotalStake either way.
     */
    private void setSystemTotalStake(float unitStakeValue) {
        if (betSlipController.getSystemVersionCount() != null) {
            betSlipController.setSystemStake(unitStakeValue);
        }
        totalStakeEdText.setText((UtilsDevice.balanceWithFormat(betSlipController.getSystemTotalStake())));
    }

    /**
     * Outside SYSTEM the total stake is the unit value, or 0 when the field is empty.
     */
    private void setTotalStake() {
        String uStakeValue = unitStakeEdText.getText().toString();
        if (!uStakeValue.equals("")) {
            betSlipController.setTotalStake(UtilsDevice.replaceSemicolonFloatValue(uStakeValue));
        } else {
            betSlipController.setTotalStake(defaultStake);
        }
    }

    /**
     * Unit change under SYSTEM: stores the unit stake and mirrors the controller's system total
     * into the total field, or clears the field when the unit is empty; totalStakeBdValue keeps
     * that BigDecimal.
     */
    public void calculateSystemTotalStakeFromUnit() {
        if (!unitStakeEdText.getText().toString().equals("")) {
            betSlipController.setSystemStake(UtilsDevice.replaceSemicolonFloatValue(unitStakeEdText.getText().toString()));
            totalStakeBdValue = betSlipController.getSystemTotalStake();
            totalStakeEdText.setText(UtilsDevice.balanceWithFormat(totalStakeBdValue));
        } else {
            betSlipController.setSystemStake(defaultStake);
            totalStakeBdValue = betSlipController.getSystemTotalStake();
            totalStakeEdText.setText("");
        }
    }

    /**
     * Recalculates the system combinations for the current count and shows the version count
     * before the unit field, for example 10 X followed by two spaces.
     */
    public void calculateSystemAfterChanges() {
        betSlipController.calculateSystem(betSlipController.getSystemCount());
        betVersionCountTextView.setText(betSlipController.getSystemVersionCount() + " X  ");

    }

    /**
     * Chain and multiple coefficients are recomputed first, so every branch reads fresh
     * getMultibetK and getChainK values.
     */
    public void updatePossibleWin() {
        betSlipController.calculateMultiBetChainK();
        switch (betSlipController.getBetType()) {
            case SINGLE:
                setPossibleWinForSingleBet();
                break;
            case MULTIPLE:
                setPossibleWinForMultiBet();
                break;
            case SYSTEM:
                setPossibleWinForSystem();
                break;
            case CHAIN:
                setPossibleWinForChainBet();
                break;
        }
    }

    /**
     * SINGLE win is the sum of each selection's single win, skipping nulls, so 4.5 and 6.0 give
     * 10.5. Tax uses that sum, and the text is only written outside isHaveUKGC; the bonus helper
     * gets a zero stake, so any bonus applies to the whole win.
     */
    private void setPossibleWinForSingleBet() {
        BigDecimal possibleWinBD = new BigDecimal(0);

        for (BetItem item : BetSlipController.getBetSlip().getBetList()) {
            possibleWinBD = item.getSingleWin() != null ? possibleWinBD.add(item.getSingleWin()) : possibleWinBD;
            float singleStake = item.getSingleStake();

        }
        float finalPossibleWin = possibleWinBD.floatValue();
        updateTaxNumber(taxValue, finalPayoutValue, finalPossibleWin);

        if (!DataController.getInstance().getAppConfig().getMain().isHaveUKGC()) {
            betPossWinValue.setText(calculatePossibleWinWithoutTax(possibleWinBD,new BigDecimal(0)));
        }
    }

    /**
     * MULTIPLE win is the total stake times the combined odds, with the odds first rounded to the
     * partner's price decimals and the product then to 2 decimals; a free bet uses odds minus 1.
     * Stake 10 at odds 3.456 with 2 price decimals and DOWN gives 3.45 × 10 = 34.50, or 2.45 × 10
     * = 24.50 as a free bet.
     */
    public void setPossibleWinForMultiBet() {
        oddsValueTextView.setText(betSlipController.getFormattedCoefficient(betSlipController.getMultibetK()));
        BigDecimal totalStake = new BigDecimal(getTotalStakeValue());
        BigDecimal betMultiKValue;
        if (freeBetCheckBox.isChecked()) {
            betMultiKValue = new BigDecimal(betSlipController.getMultibetK() - 1);
        } else {
            betMultiKValue = new BigDecimal(betSlipController.getMultibetK());
        }

        // Partner rounding codes: 0 means DOWN and any other value HALF_UP.
        RoundingMode multiPosRoundMethod = DataController.getInstance().getPartnerConfig().getMultiplePosseibleWinRoundMethod() == 0 ? RoundingMode.DOWN : RoundingMode.HALF_UP;
        RoundingMode multiPriceRoundMethod = DataController.getInstance().getPartnerConfig().getPriceRoundMethod() == 0 ? RoundingMode.DOWN : RoundingMode.HALF_UP;
        BigDecimal multiplePossWinBD = totalStake.multiply(betMultiKValue.setScale(DataController.getInstance().getPartnerConfig().getMultiplePriceDecimals(), multiPriceRoundMethod)).setScale(2, multiPosRoundMethod);
        // Runs before the bonus text is read below, because this call refreshes that text for the
        // current win.
        betPossWinValue.setText(calculatePossibleWinWithoutTax(multiplePossWinBD, totalStake));
        float finalPossibleWin = multiplePossWinBD.floatValue();
        // The bonus is added to the amount taxed only when a tier applies and its text is filled.
        if (currentAccumulatorBonus != null && !TextUtils.isEmpty(txtAccumulatorBonusValue.getText().toString())) {
            float accumulatorBonus = Float.parseFloat(txtAccumulatorBonusValue.getText().toString());
            finalPossibleWin = finalPossibleWin + accumulatorBonus;

        }
        updateTaxNumber(taxValue, finalPayoutValue, finalPossibleWin);
    }

    /**
     * SYSTEM win is the system total stake times the system odds, rounded to 2 decimals by the
     * partner mode; fewer than 3 selections or another type resets the win, tax and payout texts.
     */
    private void setPossibleWinForSystem() {
        if (betSlipController.getBetList().size() >= 3 && betSlipController.getBetType().equals(BetType.SYSTEM)) {
            BigDecimal tempSystemK = BigDecimal.valueOf(betSlipController.getSystemK());
            RoundingMode multiPosRoundMethod = DataController.getInstance().getPartnerConfig().getMultiplePosseibleWinRoundMethod() == 0 ? RoundingMode.DOWN : RoundingMode.HALF_UP;
            BigDecimal multiplePossWinBD = betSlipController.getSystemTotalStake().multiply(tempSystemK).setScale(2, multiPosRoundMethod);
            float finalPossibleWin = multiplePossWinBD.floatValue();
            updateTaxNumber(taxValue, finalPayoutValue, finalPossibleWin);
            betPossWinValue.setText(calculatePossibleWinWithoutTax(multiplePossWinBD, betSlipController.getSystemTotalStake()));
        } else {
            betPossWinValue.setText(defaultPossWin);
            taxValue.setText("0.0");
            finalPayoutValue.setText("0.0");
        }
    }

    /**
     * Chain win is stake × chain odds. For a free bet both the displayed win and the tax line use
     * (odds - 1).
     */
    public void setPossibleWinForChainBet() {
        oddsValueTextView.setText(betSlipController.getFormattedCoefficient(betSlipController.getChainK()));
        if (!freeBetCheckBox.isChecked()) {
            updateTaxNumber(taxValue, finalPayoutValue, getTotalStakeValue() * betSlipController.getChainK());
            betPossWinValue.setText(calculatePossibleWinWithoutTax(getTotalStakeValue() * betSlipController.getChainK()));
        } else {
            updateTaxNumber(taxValue, finalPayoutValue, getTotalStakeValue() * (betSlipController.getChainK() - 1));
            betPossWinValue.setText(calculatePossibleWinWithoutTax(getTotalStakeValue() * (betSlipController.getChainK() - 1)));
        }

    }

    /**
     * Despite the parameter name, the value from the total field is divided by the version count:
     * 10 over 3 versions gives 3.333, both steps using 3 decimals and HALF_DOWN. The unit field is
     * written from getSystemStake even when no count exists.
     */
    private void setSystemUnitStake(Float unitValue) {
        if (betSlipController.getSystemVersionCount() != null) {
            BigDecimal unitBD = BigDecimal.valueOf(unitValue).setScale(3, RoundingMode.HALF_DOWN);
            BigDecimal unitStakeBD = unitBD.divide(betSlipController.getSystemVersionCount(), 3, RoundingMode.HALF_DOWN);
            betSlipController.setSystemStake(unitStakeBD.floatValue());
        }
        unitStakeEdText.setText(String.valueOf(betSlipController.getSystemStake()));
    }

    /**
     * Returns the current total stake and stores it in totalStakeValue: unit stake times the
     * each-way multiplier, or the chosen free-bet value times the multiplier, so a free-bet value
     * of 5 with each-way gives 10. An empty unit gives 0, no selected position falls back to the
     * first value, and no free-bet values leaves the previous total.
     */
    public float getTotalStakeValue() {

        if (!freeBetCheckBox.isChecked()) {
            if (!unitStakeEdText.getText().toString().equals("")) {
                totalStakeValue = ewDoubleStakeValue * UtilsDevice.replaceSemicolonFloatValue(unitStakeEdText.getText().toString());
            } else {
                totalStakeValue = 0;
            }
        } else {
            if (freeBetValues.size() > 0) {
                if (freeBetStakeSpinner.getSelectedItemPosition() >= 0) {
                    totalStakeValue = ewDoubleStakeValue * (UtilsDevice.replaceSemicolonFloatValue(freeBetValues.get(freeBetStakeSpinner.getSelectedItemPosition())));
                } else {
                    totalStakeValue = ewDoubleStakeValue * (UtilsDevice.replaceSemicolonFloatValue(freeBetValues.get(0)));
                }
            }
        }
        System.out.println("totalStakeValue: " + totalStakeValue);
        return totalStakeValue;
    }

    /**
     * The count is mirrored into DataController.betBetSlipCount; SYSTEM also resizes the stake
     * rows and the system spinner, and the accumulator-bonus row follows
     * isAvailableAccumulatorBonus.
     */
    public void setBetsCount(int _betCount) {
        betCount = _betCount;
        DataController.betBetSlipCount = betCount;
        if (betSlipController.getBetType().equals(BetType.SYSTEM)) {
            changeUnitStakeLayout();
            showHideSystemTypeSpinner();
        }
        changeClearAllBtnState();
        if (isAvailableAccumulatorBonus(betCount)) {
            accumulatorBonusMainLayout.setVisibility(View.VISIBLE);
        } else {
            accumulatorBonusMainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the first configured tier whose minimum selections equals betCount exactly, whose
     * maximum is not below it and whose minimum odds the combined odds reach. A tier with minimum
     * 3, maximum 10 and minimum odds 1.5 matches 3 selections at odds 4.0 but not 4 selections.
     * currentAccumulatorBonus becomes the match or null.
     */
    private boolean isAvailableAccumulatorBonus(int betCount) {
        if (!DataController.getInstance().getAppConfig().getMain().isHaveAccumulatorBonus()) {
            currentAccumulatorBonus = null;
            return false;
        }

        List<AccumulatorBonus> accumulatorBonusList = DataController.getInstance().getAccumulatorBonusList();

        if (accumulatorBonusList == null || accumulatorBonusList.size() <= 0) {
            currentAccumulatorBonus = null;
            return false;
        }

        for (AccumulatorBonus accumulatorBonus : accumulatorBonusList) {

            if (betCount >= accumulatorBonus.getMinimumSelections() && betCount <= accumulatorBonus.getMaximumSelections()
                    && betSlipController.getMultibetK() >= accumulatorBonus.getMinOdds()
                    && betCount == accumulatorBonus.getMinimumSelections()) {
                currentAccumulatorBonus = accumulatorBonus;
                LogUtils.e("Dev", currentAccumulatorBonus.getAmountPercent() + "");
                return true;
            }
        }
        currentAccumulatorBonus = null;
        return false;
    }


    /**
     * Clears the total field with its watcher live, so the system unit stake is reset too, then
     * leaves the unit watcher live and the total watcher muted.
     */
    public void clearAldStake() {
        unitStakeEdTextIsDisabled = true;
        totalStakeEdTextIsDisabled = false;
        totalStakeEdText.setText("");
        unitStakeEdTextIsDisabled = false;
        totalStakeEdTextIsDisabled = true;
    }

    /**
     * Clears the stake of every row, attached or not.
     */
    public void clearBetSlipItemViewStake() {
        for (Map.Entry<BetSlipType, BetSlipItemView> entry : betSlipItemViews.entrySet()) {
            BetSlipItemView betSlipItemViewu = entry.getValue();
            betSlipItemViewu.clearStackValue();
        }
    }


    public void updateCurrencyName(String currencyName) {
        if (possWinCurrencyTextView != null) {
            possWinCurrencyTextView.setText(currencyName);
        }
    }

    /**
     * The max value goes through setUnitText, so its watcher muting and the 0.0-to-empty rule
     * apply.
     */
    public void updateMaxBetValue(String maxValue) {
        setUnitText(maxValue);
    }

    public float getTopBarHeight() {
        return topBarHeight;
    }

    public LinearLayout getOpenStateView() {
        return openStateView;
    }

    /**
     * Tax and payout rows show for tax types 1, 2 and 4 and hide for the rest; nothing changes
     * when tax is off or the integration type is TAX_TYPE_2.
     */
    public void showTaxLayout(RelativeLayout taxLayout, RelativeLayout taxLayout2) {
        if (DataController.getInstance().getAppConfig().getMain().isTaxEnabled()) {
            if (DataController.getInstance().getPartnerConfig().getTaxIntegrationType() != AvailableTaxTypes.TAX_TYPE_2.getValue()) {
                if (DataController.getInstance().getPartnerConfig().getTaxType() == AvailableTaxTypes.TAX_TYPE_4.getValue()
                        || DataController.getInstance().getPartnerConfig().getTaxType() == AvailableTaxTypes.TAX_TYPE_2.getValue()
                        || DataController.getInstance().getPartnerConfig().getTaxType() == AvailableTaxTypes.TAX_TYPE_1.getValue()) {
                    taxLayout.setVisibility(View.VISIBLE);
                    taxLayout2.setVisibility(View.VISIBLE);
                } else {
                    taxLayout.setVisibility(View.GONE);
                    taxLayout2.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The super bet row needs sign-in, a profile, profile availability and the app flag; if any
     * selection is live the partner's live flag decides, otherwise its prematch flag. When the
     * first checks fail, the row keeps its current visibility.
     */
    public void showSuperBet(RelativeLayout superBetLayout) {

        if (DataController.getInstance().isSignIn() && DataController.getInstance().getProfileData().getUserProfileGlobal() != null && (DataController.getInstance().getProfileData().getUserProfileGlobal().isSuperBetAvailable()) && DataController.getInstance().getAppConfig().getMain().isSuperBetEnabled()) {
            if (betIsLive(betSlipController.getBetList())) {
                if (DataController.getInstance().getPartnerConfig().getIsSuperbetOnLive()) {
                    superBetLayout.setVisibility(View.VISIBLE);
                } else {
                    superBetLayout.setVisibility(View.GONE);
                }
            } else {
                if (DataController.getInstance().getPartnerConfig().getIsSuperbetOnPrematch()) {

                    superBetLayout.setVisibility(View.VISIBLE);
                } else {
                    superBetLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Formats decimal odds text in the user's odds type; null or empty input is treated as 0, and
     * an odds type outside the six cases returns the input unchanged.
     */
    public String setCoefficient(String coefficient) {
        float e;
        if (coefficient == null || coefficient.equals("")) {
            e = 0;
        } else {
            e = Float.parseFloat(coefficient);
        }
        switch (DataController.appSettings.getCurrentOddType()) {
            case DECIMAL:
                coefficient = Event.getDecimal(e);
                break;
            case FRACTIONAL:
                coefficient = Event.getFactorial(e);
                break;
            case AMERICAN:
                coefficient = Event.getAmerican(e);
                break;
            case HONG_KONG:
                coefficient = Event.getHongKong(e);
                break;
            case MALAY:
                coefficient = Event.getMalay(e);
                break;
            case INDO:
                coefficient = Event.getIndonesian(e);
                break;
        }
        return coefficient;
    }

    /**
     * Raises the current price of the selection at that position by the partner's raise percent,
     * then formats it: 2.0 with 10 percent gives 2.2. An empty slip returns n/a.
     */
    public String calculateCounterOffer(int position) {
        if (BetSlipController.getBetSlip().getBetList().size() > 0) {
            float counterPrice = BetSlipController.getBetSlip().getBetList().get(position).getCurrentPrice();
            counterPrice = counterPrice + (counterPrice * DataController.getInstance().getPartnerConfig().getOddRaisedPercent()) / 100;
            return setCoefficient(String.valueOf(counterPrice));
        } else {
            return "n/a";
        }
    }

    /**
     * Set by setTaxPercent; it stays 0 until then, which makes the flat-rate tax 0.
     */
    float taxPercent;

    /**
     * Shows the partner's tax percent with at most two decimals, so 12.5 shows as 12.5 and 10.0 as
     * 10, and sets the label's layout width to 0.
     */
    public void setTaxPercent(TextView uptoTaxPercent) {
        taxPercent = DataController.getInstance().getPartnerConfig().getTaxPercent();
        DecimalFormat df = new DecimalFormat("#.##");

        String s = df.format(taxPercent);
        uptoTaxPercent.setText(String.format(DataController.getResources().getString(R.string.tax_percent), s));
        ViewGroup.LayoutParams containerLinLayParams = uptoTaxPercent.getLayoutParams();
        containerLinLayParams.width = 0;
        uptoTaxPercent.setLayoutParams(containerLinLayParams);

    }

    /**
     * Stake used by tax type 1 for SINGLE, set from outside through setTotalStakeTax; an empty or
     * null value counts as 0.
     */
    private String totalStakeValueTax;


    /**
     * Sorts the list returned by getTaxAmountRanges in place, ascending by its from value, and
     * returns that same list.
     */
    private List<TaxAmountRange> sortedTaxAmountRanges() {
        List<TaxAmountRange> tempTaxRangesList = DataController.getInstance().getPartnerConfig().getTaxAmountRanges();
        Collections.sort(tempTaxRangesList, new Comparator<TaxAmountRange>() {
            @Override
            public int compare(final TaxAmountRange object1, final TaxAmountRange object2) {
                return object1.getFrom() < object2.getFrom() ? -1 : (object1.getFrom() == object2.getFrom() ? 0 : 1);
            }
        });
        return tempTaxRangesList;
    }

    public void setTotalStakeTax(String stake) {
        totalStakeValueTax = stake;

    }

    /**
     * Computes the tax on a win and writes the tax and final-payout texts, each followed by the
     * currency name; it does nothing when tax is off or the integration type is TAX_TYPE_2.
     */
    public void updateTaxNumber(TextView textViewTax, TextView textViewFinalPayout, float finalPossibleWin) {
        if (DataController.getInstance().getAppConfig().getMain().isTaxEnabled()) {
            if (DataController.getInstance().getPartnerConfig().getTaxIntegrationType() != AvailableTaxTypes.TAX_TYPE_2.getValue()) {
                double tax = 0;
                Partner partner = DataController.getInstance().getPartnerConfig();
                float finalTaxedPossWin = finalPossibleWin;
                // Tax type 1 taxes only the profit: the stake is taken from the total field for
                // SYSTEM, from totalStakeValueTax for SINGLE and from the unit field otherwise,
                // and subtracted from the win.
                if (partner.getTaxType() == AvailableTaxTypes.TAX_TYPE_1.getValue()) {
                    float totalStake = 0;
                    if (betSlipController.getBetType() == BetType.SYSTEM) {
                        if (!TextUtils.isEmpty(totalStakeEdText.getText().toString()))
                            totalStake = Float.parseFloat(totalStakeEdText.getText().toString());
                    } else if (betSlipController.getBetType() == BetType.SINGLE) {
                        if (!TextUtils.isEmpty(totalStakeValueTax))
                            totalStake = Float.parseFloat(totalStakeValueTax);
                    } else {
                        if (!TextUtils.isEmpty(unitStakeEdText.getText().toString()))
                            totalStake = Float.parseFloat(unitStakeEdText.getText().toString());
                    }
                    finalTaxedPossWin = finalPossibleWin - totalStake;
                }

                // With ranges the amount is taxed band by band in ascending order. A band is
                // charged in full on its to value, which is then subtracted, when the amount
                // exceeds it, or equals it for entire-amount bands; otherwise the remainder is
                // charged at that band's rate if above its from value, or once an earlier band was
                // used up. Without ranges a flat taxPercent applies.
                if (partner.getTaxAmountRanges() != null && partner.getTaxAmountRanges().size() > 0) {
                    boolean ischcek = false;
                    // Bands 0 to 100 at 10 and 100 to 1000 at 20 applied to 250: the first charges
                    // 10 and leaves 150, the second charges 150 × 20 / 100 = 30, so the tax is 40.
                    for (int i = 0; i < sortedTaxAmountRanges().size(); i++) {

                        // The entire-amount flag only changes the comparison with the band's to
                        // value from greater-than to greater-or-equal.
                        if (sortedTaxAmountRanges().get(i).isEntireAmount()) {
                            if (finalTaxedPossWin >= sortedTaxAmountRanges().get(i).getTo()) {
                                tax = tax + sortedTaxAmountRanges().get(i).getTo() * sortedTaxAmountRanges().get(i).getPercent() / 100;
                                finalTaxedPossWin = finalTaxedPossWin - (sortedTaxAmountRanges().get(i).getTo());
                                ischcek = true;
                            } else if (finalTaxedPossWin > sortedTaxAmountRanges().get(i).getFrom()) {
                                tax = tax + finalTaxedPossWin * sortedTaxAmountRanges().get(i).getPercent() / 100;
                            } else if (ischcek) {
                                tax = tax + finalTaxedPossWin * sortedTaxAmountRanges().get(i).getPercent() / 100;
                            }
                        } else {
                            if (finalTaxedPossWin > sortedTaxAmountRanges().get(i).getTo()) {
                                tax = tax + sortedTaxAmountRanges().get(i).getTo() * sortedTaxAmountRanges().get(i).getPercent() / 100;
                                finalTaxedPossWin = finalTaxedPossWin - (sortedTaxAmountRanges().get(i).getTo());
                                ischcek = true;
                            } else if (finalTaxedPossWin > sortedTaxAmountRanges().get(i).getFrom()) {
                                tax = tax + finalTaxedPossWin * sortedTaxAmountRanges().get(i).getPercent() / 100;
                            } else if (ischcek) {
                                tax = tax + finalTaxedPossWin * sortedTaxAmountRanges().get(i).getPercent() / 100;
                            }
                        }
                    }
                } else {
                    // Flat example: 90 at 10 percent gives a tax of 9.
                    tax = finalTaxedPossWin * taxPercent / 100;
                }

                // Formatted with at most two decimals, for example 40 or 12.35.
                String taxStr = (new DecimalFormat("##.##")).format(tax);
                textViewTax.setText(taxStr.concat(" ").concat(DataController.getInstance().getCurrencyName()));
                double possWin;

                betPossWinValue.getText().toString();
                try {
                    possWin = Double.valueOf(finalPossibleWin);
                } catch (Exception e) {
                    possWin = 0;
                }

                // The payout subtracts the tax from the untaxed win: for tax type 1, a win of 100,
                // a stake of 10 and a flat 10 percent give a tax of 9 on the 90 profit and a
                // payout of 91.
                double payoutValue = possWin - tax;

                String finalStr = (new DecimalFormat("##.##")).format(payoutValue);
                textViewFinalPayout.setText(finalStr.concat(" ").concat(DataController.getInstance().getCurrencyName()));
            }

        }
    }

    /**
     * Parses a decimal string and formats it; text that does not parse makes Float.valueOf throw
     * NumberFormatException.
     */
    public String calculatePossibleWinWithoutTax(String possibleWinStr) {

        float possWinValue = Float.valueOf(possibleWinStr);
        return String.format("%s", UtilsDevice.balanceWithFormat(possWinValue));
    }

    /**
     * Fills the accumulator bonus texts when a tier applies: the bonus is (win minus stake) times
     * percent over 100, so a win of 34.50, a stake of 10 and 5 percent give 1.225 and a total
     * possible of 35.725, each formatted. Returns the win's plain BigDecimal text, such as 34.50.
     */
    private String calculatePossibleWinWithoutTax(BigDecimal possibleWinBD, BigDecimal totalStakeBD) {
        System.out.println("totalStakeValue _ win decimal : " + UtilsDevice.balanceWithFormat(possibleWinBD));

        if (currentAccumulatorBonus != null) {
            float winAmount = possibleWinBD.floatValue() - totalStakeBD.floatValue();
            float accumulatorVal = winAmount * currentAccumulatorBonus.getAmountPercent() / 100;
            txtAccumulatorBonusValue.setText(String.format("%s", UtilsDevice.balanceWithFormat(accumulatorVal)));
            String percent = currentAccumulatorBonus.getAmountPercent() + "%";
            txtAccumulatorBonusPercent.setText(percent);
            float finalPossibleWin = possibleWinBD.floatValue() + accumulatorVal;
            txtTotalPossibleValue.setText(String.format("%s", UtilsDevice.balanceWithFormat(finalPossibleWin)));
        }
        return String.valueOf(possibleWinBD);
    }

    /**
     * Formats a float win; the CHAIN path uses this variant, which fills no bonus texts.
     */
    private String calculatePossibleWinWithoutTax(float possibleWin) {
        float possWinValue = possibleWin;
        System.out.println("totalStakeValue _ win : " + UtilsDevice.balanceWithFormat(possWinValue));
        return String.format("%s", UtilsDevice.balanceWithFormat(possWinValue));
    }

    /**
     * True if any selection is live; an empty list gives false.
     */
    public boolean betIsLive(List<BetItem> betItems) {
        for (BetItem betItem : betItems) {
            if (betItem.isLive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A Single row's stake is copied to every selection and the list redrawn. The preview win is
     * then recomputed over all rows, rounded to 2 decimals by the partner mode, with newStake as
     * the stake for the bonus.
     */
    @Override
    public void stakeChange(float newStake, BetSlipType stakeType) {
        if (BetSlipType.Single.equals(stakeType)) {
            for (BetItem item : betSlipController.getBetList()) {
                item.setSingleStake(newStake);
            }
            betSlipListAdapter.setBetItems(betSlipController.getBetList());
            betSlipListAdapter.notifyDataSetChanged();
        }
        RoundingMode multiPosRoundMethod = DataController.getInstance().getPartnerConfig().getMultiplePosseibleWinRoundMethod() == 0 ? RoundingMode.DOWN : RoundingMode.HALF_UP;
        betPossWinValue.setText(calculatePossibleWinWithoutTax(BigDecimal.valueOf(calculateWin()).setScale(2, multiPosRoundMethod), BigDecimal.valueOf(newStake)));
    }

    /**
     * Sums the preview return of each row with a positive stake. Single uses the stake times the
     * sum of all selection prices, so 5 over prices 2.0 and 3.0 gives 25; N-folds use getCalcForUK
     * with the row's own getKoef; combinations add the parts their case comments list, using the
     * N-fold rows' coefficients.
     */
    private double calculateWin() {
        double result = 0;
        if (betSlipItemViews != null && betSlipItemViews.size() > 0) {
            for (Map.Entry<BetSlipType, BetSlipItemView> entry : betSlipItemViews.entrySet()) {
                BetSlipItemView betSlipItemView = entry.getValue();
                if (betSlipItemView.getCurrentStake() <= 0) {
                    continue;
                }
                float extremStake = betSlipItemView.getCurrentStake();
                switch (betSlipItemView.getCurrentBetSlipType()) {
                    case Single:
                        result += (extremStake * getSingleBetCoefficient());
                        break;
                    case Double:
                        result += getCalcForUK(extremStake, betSlipItemView.getKoef(), 2);
                        break;
                    case Treble:

                        result += getCalcForUK(extremStake, betSlipItemView.getKoef(), 3);
                        break;
                    case FourFold:
                        result += getCalcForUK(extremStake, betSlipItemView.getKoef(), 4);
                        break;
                    case FiveFold:
                        result += getCalcForUK(extremStake, betSlipItemView.getKoef(), 5);
                        break;
                    case SixFold:
                        result += getCalcForUK(extremStake, betSlipItemView.getKoef(), 6);
                        break;
                    case SevenFold:
                        result += getCalcForUK(extremStake, betSlipItemView.getKoef(), 7);
                        break;
                    case EightFold:
                        result += getCalcForUK(extremStake, betSlipItemView.getKoef(), 8);
                        break;
                    case NineFold:
                        result += getCalcForUK(extremStake, betSlipItemView.getKoef(), 9);
                        break;
                    case TenFold:
                        result += getCalcForUK(extremStake, betSlipItemView.getKoef(), 10);
                        break;
                    case ElevenFold:
                        result += getCalcForUK(extremStake, betSlipItemView.getKoef(), 11);
                        break;
                    case TwelveFold:
                        result += getCalcForUK(extremStake, betSlipItemView.getKoef(), 12);
                        break;
                    case ThirteenFold:
                        result += getCalcForUK(extremStake, betSlipItemView.getKoef(), 13);
                        break;
                    case FourteenFold:
                        result += getCalcForUK(extremStake, betSlipItemView.getKoef(), 14);
                        break;

                    // Each part uses the same row stake with the coefficient of the matching
                    // N-fold row, whether or not that row is attached.
                    case Trixie: // bet_2 + bet_3
                        result += getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Double), 2) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Treble), 3);
                        break;
                    case Patent: // bet_1 + bet_2 + bet_3
                        result += ((extremStake * getSingleBetCoefficient()) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Double), 2)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Treble), 3);
                        break;

                    case Yankee: // bet_2 + bet_3 + bet_4
                        result += ((getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Double), 2)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Treble), 3)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.FourFold), 4);
                        break;
                    case Lucky_15:// bet_1 + bet_2 + bet_3 + bet_4
                        result += (((extremStake * getSingleBetCoefficient()) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Double), 2)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Treble), 3)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.FourFold), 4);
                        break;

                    case Super_Yankee: //bet_2 + bet_3 + bet_4 + bet_5
                        result += ((getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Double), 2) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Treble), 3)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.FourFold), 4)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.FiveFold), 5);
                        break;
                    case Lucky_31://bet_1 + bet_2 + bet_3 + bet_4 + bet_5
                        result += ((((extremStake * getSingleBetCoefficient()) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Double), 2)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Treble), 3)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.FourFold), 4)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.FiveFold), 5);
                        break;

                    case Heinz: //bet_2 + bet_3 + bet_4 + bet_5 + bet_6
                        result += (((getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Double), 2) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Treble), 3)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.FourFold), 4)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.FiveFold), 5)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.SixFold), 6);
                        break;
                    case Lucky_63: //bet_1 + bet_2 + bet_3 + bet_4 + bet_5 + bet_6
                        result += (((((extremStake * getSingleBetCoefficient()) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Double), 2)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Treble), 3)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.FourFold), 4)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.FiveFold), 5)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.SixFold), 6);
                        break;

                    case Super_Heinz: //bet_2 + bet_3 + bet_4 + bet_5 + bet_6 + bet_7
                        result += ((((getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Double), 2) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Treble), 3)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.FourFold), 4)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.FiveFold), 5)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.SixFold), 6)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.SevenFold), 7);
                        break;

                    case Goliath: // bet_2 + bet_3 + bet_4 + bet_5 + bet_6 + bet_7 + bet_8
                        result += (((((getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Double), 2) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.Treble), 3)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.FourFold), 4)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.FiveFold), 5)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.SixFold), 6)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.SevenFold), 7)) + getCalcForUK(extremStake, getCurrentTypeCoefficient(BetSlipType.EightFold), 8);
                        break;
                }
            }
        }
        return result;
    }

    /**
     * calculateSystem runs for the fold size before getSystemK is read, so the two calls must stay
     * in this order. A coefficient of 1 uses the accumulator odds; any other value multiplies the
     * system odds by it.
     */
    private double getCalcForUK(float stake, long isMultiBet, int contestants) {
        betSlipController.calculateSystem(contestants);
        double coeff = isMultiBet == 1 ? betSlipController.getMultibetK() : (betSlipController.getSystemK() * isMultiBet);
        return stake * coeff;

    }

    /**
     * Returns getKoef of the matching N-fold row, or -1 for types outside Double to FourteenFold.
     */
    private long getCurrentTypeCoefficient(BetSlipType addedBetSlipType) {

        switch (addedBetSlipType) {
            case Double:
                BetSlipItemView bet_2 = betSlipItemViews.get(BetSlipType.Double);
                return bet_2.getKoef();
            case Treble:
                BetSlipItemView bet_3 = betSlipItemViews.get(BetSlipType.Treble);
                return bet_3.getKoef();
            case FourFold:
                BetSlipItemView bet_4 = betSlipItemViews.get(BetSlipType.FourFold);
                return bet_4.getKoef();
            case FiveFold:
                BetSlipItemView bet_5 = betSlipItemViews.get(BetSlipType.FiveFold);
                return bet_5.getKoef();
            case SixFold:
                BetSlipItemView bet_6 = betSlipItemViews.get(BetSlipType.SixFold);
                return bet_6.getKoef();
            case SevenFold:
                BetSlipItemView bet_7 = betSlipItemViews.get(BetSlipType.SevenFold);
                return bet_7.getKoef();
            case EightFold:
                BetSlipItemView bet_8 = betSlipItemViews.get(BetSlipType.EightFold);
                return bet_8.getKoef();
            case NineFold:
                BetSlipItemView bet_9 = betSlipItemViews.get(BetSlipType.NineFold);
                return bet_9.getKoef();
            case TenFold:
                BetSlipItemView bet_10 = betSlipItemViews.get(BetSlipType.TenFold);
                return bet_10.getKoef();
            case ElevenFold:
                BetSlipItemView bet_11 = betSlipItemViews.get(BetSlipType.ElevenFold);
                return bet_11.getKoef();
            case TwelveFold:
                BetSlipItemView bet_12 = betSlipItemViews.get(BetSlipType.TwelveFold);
                return bet_12.getKoef();
            case ThirteenFold:
                BetSlipItemView bet_13 = betSlipItemViews.get(BetSlipType.ThirteenFold);
                return bet_13.getKoef();
            case FourteenFold:
                BetSlipItemView bet_14 = betSlipItemViews.get(BetSlipType.FourteenFold);
                return bet_14.getKoef();
        }
        return -1;
    }

    /**
     * Sum, not product, of every selection's current price: 2.0 and 3.0 give 5.0.
     */
    private float getSingleBetCoefficient() {
        float result = 0;
        for (BetItem item : betSlipController.getBetList()) {
            result += item.getCurrentPrice();
        }
        return result;
    }

    /**
     * Places a bet for each row with a positive stake, passing the row's each-way state. Single
     * places one bet per selection; N-fold rows go as MULTIPLE when getKoef is 1 and as SYSTEM
     * otherwise; combination rows use their named BetType value.
     */
    private void betAllItems() {
        for (Map.Entry<BetSlipType, BetSlipItemView> entry : betSlipItemViews.entrySet()) {
            BetSlipItemView betSlipItemView = entry.getValue();
            if (betSlipItemView.getCurrentStake() <= 0) {
                continue;
            }
            float extremStake = betSlipItemView.getCurrentStake();
            boolean isEachWay = betSlipItemView.getEachWayState();

            switch (betSlipItemView.getCurrentBetSlipType()) {
                case Single:
                    for (int i = 0; i < betSlipController.getBetList().size(); i++) {
                        betSlipController.placeUkSingleBet(betSlipController.getBetList().get(i), extremStake, isEachWay);
                    }
                    break;

                case Double:
                case Treble:
                case FourFold:
                case FiveFold:
                case SixFold:
                case SevenFold:
                case EightFold:
                case NineFold:
                case TenFold:
                case ElevenFold:
                case TwelveFold:
                case ThirteenFold:
                case FourteenFold:
                    if (betSlipItemView.getKoef() == 1) {
                        betSlipController.placeUkBet(extremStake, isEachWay, BetType.MULTIPLE.getValue());
                    } else {
                        betSlipController.placeUkBet(extremStake, isEachWay, BetType.SYSTEM.getValue());
                    }
                    break;

                case Trixie:
                    betSlipController.placeUkBet(extremStake, isEachWay, BetType.TRIXIE.getValue());
                    break;

                case Patent:
                    betSlipController.placeUkBet(extremStake, isEachWay, BetType.PATENT.getValue());
                    break;

                case Yankee:
                    betSlipController.placeUkBet(extremStake, isEachWay, BetType.YANKEE.getValue());
                    break;

                case Lucky_15:
                    betSlipController.placeUkBet(extremStake, isEachWay, BetType.LUCKY15.getValue());
                    break;

                case Super_Yankee:
                    betSlipController.placeUkBet(extremStake, isEachWay, BetType.SUPERYANKEE.getValue());
                    break;
                case Lucky_31:
                    betSlipController.placeUkBet(extremStake, isEachWay, BetType.LUCKY31.getValue());
                    break;
                case Heinz:
                    betSlipController.placeUkBet(extremStake, isEachWay, BetType.HEINZ.getValue());
                    break;
                case Lucky_63:
                    betSlipController.placeUkBet(extremStake, isEachWay, BetType.LUCKY63.getValue());
                    break;
                case Super_Heinz:
                    betSlipController.placeUkBet(extremStake, isEachWay, BetType.SUPERHEINZ.getValue());
                    break;
                case Goliath:
                    betSlipController.placeUkBet(extremStake, isEachWay, BetType.GOLIATH.getValue());
                    break;
            }
        }
    }
}
