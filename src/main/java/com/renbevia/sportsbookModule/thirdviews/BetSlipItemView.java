/*
 * Shows one row of a bet slip for a given BetSlipType: it works out the number of combinations
 * (koef) from the event count, displays it as "Nx", and shows the price and each-way toggle only
 * when there is exactly one combination. Typed stakes go to the BetSlipStakeChangeListener on
 * every edit, and the each-way toggle writes its state into the shared bet slip held by
 * BetSlipController. The Max button builds a request from the bet slip's items, disables itself,
 * starts the loader and calls NetworkController. updateMaxBet is the other half of that exchange:
 * it divides the returned total by koef, fills the stake and re-enables the button.
 */
package com.renbevia.sportsbookModule.thirdviews;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.betSlip.BetType;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.BetItem;
import com.renbevia.sportsbookModule.interfaces.BetSlipStakeChangeListener;
import com.renbevia.sportsbookModule.utils.BetSlipType;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;

import java.text.DecimalFormat;

/**
 * Only the four-argument constructor runs init, so an instance built with the one-argument
 * constructor has no inflated layout, and its view fields stay null.
 */
public class BetSlipItemView extends LinearLayout {
    private TextView txtType;
    private TextView txtEachWay;
    private TextView txtKoef;
    private TextView txtPrice;
    private EditText txtStake;
    private Button btnMax;


    /**
     * Number of individual bets the slip type expands to for eventsCount events. calculateKoef
     * sets it, and updateMaxBet divides a total stake by it.
     */
    private long koef = 0;
    private int eventsCount = 0;
    /**
     * Fold size sent with the max bet request. getBetTypeByCurrentItemType sets it to 0 for named
     * multi-bets and to the fold size (2 to 14) for fold types.
     */
    private int systemMinCount = 0;
    /**
     * Numeric BetType value, refreshed by getBetTypeByCurrentItemType right before each max bet
     * request.
     */
    private int betType;
    private BetSlipType currentBetSlipType;

    /**
     * Local each-way flag that starts false, matching the grey circle icon init sets. Each click
     * flips it together with the shared bet slip's each-way setting.
     */
    private boolean mCheckBoxStateChecker;

    /**
     * Container of the each-way toggle. calculateKoef can show it only when koef is 1 and
     * isEachWayAvailable returns true.
     */
    private View ewMainLay;

    private BetSlipStakeChangeListener betSlipStakeChangeListener;

    public BetSlipItemView(Context context) {
        super(context);
    }

    /**
     * The fields are assigned before init because init ends with calculateKoef, which reads
     * currentBetSlipType and eventsCount.
     */
    public BetSlipItemView(Context context, BetSlipType betSlipType, int eventCount, BetSlipStakeChangeListener betSlipStakeChangeListener) {
        super(context);
        this.currentBetSlipType = betSlipType;
        this.eventsCount = eventCount;
        this.betSlipStakeChangeListener = betSlipStakeChangeListener;
        init();
    }

    /**
     * method which do main work in view class
     * in current method is initializing view elements,
     * call calculate koef method
     * and generate view listeners
     */
    private void init() {

        // The layout is inflated into this view, so the findViewById lookups below only work after
        // this call.
        inflate(getContext(), R.layout.betslip_item, this);
        this.txtType = (TextView) findViewById(R.id.txt_type);

        //checkbox for each way
        this.txtEachWay = (TextView) findViewById(R.id.ew_checkbox);


        this.txtKoef = (TextView) findViewById(R.id.txt_koef);
        this.txtPrice = (TextView) findViewById(R.id.txt_price);
        this.btnMax = (Button) findViewById(R.id.btn_max);
        this.ewMainLay = findViewById(R.id.ew_main_layout);

        this.txtStake = (EditText) findViewById(R.id.txt_stake);
        this.txtStake.setFilters(new InputFilter[]{UtilsDevice.STAKE_FORMAT_INPUT_FILTER});
        this.txtStake.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (betSlipStakeChangeListener != null) {
                    String stake = s.toString();
                    if (TextUtils.isEmpty(stake)) {
                        stake = "0";
                    }
                    betSlipStakeChangeListener.stakeChange(Float.valueOf(stake), currentBetSlipType);
                }
            }
        });

        this.btnMax.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // This view is stored in ViewController as the current item before the request is
                // sent.
                ViewController.getViewController().setCurrentBetSlipItemView(BetSlipItemView.this);
                getMaxBet();
            }

        });

        //check box button state checker
        IconsUtils.setIcon(txtEachWay, DataController.iconsConteyner.icon_iconset_circle, IconsTypeEnum.icon_iconset_circle);
        // Grey circle is the unchecked look, consistent with mCheckBoxStateChecker starting false.
        txtEachWay.setTextColor(ContextCompat.getColor(getContext(), R.color.greyCheckedBox));
        //check box button click
        this.txtEachWay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flag, icon, text colour and BetSlipController's each-way setting are changed
                // together in both branches. getMaxBet reads the each-way value from the bet slip,
                // not from this flag, so the two must stay in step.
                if (!mCheckBoxStateChecker) {
                    mCheckBoxStateChecker = true;
                    IconsUtils.setIcon(txtEachWay, DataController.iconsConteyner.icon_iconset_ok_round, IconsTypeEnum.icon_iconset_ok_round);
                    txtEachWay.setTextColor(ContextCompat.getColor(getContext(), R.color.list_item_cold_text_color));
                    BetSlipController.getBetSlip().setEachWay(true);
                    if (BetSlipController.getBetSlip().getBetType().equals(BetType.SYSTEM)) {

                    }
                } else {
                    mCheckBoxStateChecker = false;
                    IconsUtils.setIcon(txtEachWay, DataController.iconsConteyner.icon_iconset_circle, IconsTypeEnum.icon_iconset_circle);
                    txtEachWay.setTextColor(ContextCompat.getColor(getContext(), R.color.greyCheckedBox));
                    BetSlipController.getBetSlip().setEachWay(false);
                }

            }

        });
        //initially we call calculate koef method which calculate and set koef based on each type
        calculateKoef();
    }

    /**
     * method which is calculating koef on depends on betslip Type
     * set text and set koef and set related visibility
     * for price and each way
     */

    private void calculateKoef() {
        // Each case sets the label and counts combinations as sums of C(eventsCount, k). With 4
        // events: Double = C(4,2) = 6, Yankee = 6+4+1 = 11, Lucky_15 = 4+6+4+1 = 15. With 3
        // events, Patent = 3+3+1 = 7 and Trixie = 3+1 = 4. With 8 events, Goliath =
        // 28+56+70+56+28+8+1 = 247. There is no default branch, so a type not listed leaves koef
        // and the label unchanged.
        switch (currentBetSlipType) {
            case Single:
                txtType.setText(getResources().getString(R.string.single_key));
                // A single is one bet per event, so 3 events give koef 3.
                koef = eventsCount;
                break;
            case Double:
                txtType.setText(getResources().getString(R.string.double_key));
                koef = get_N_From_M(eventsCount, 2);
                break;
            case Treble:
                txtType.setText(getResources().getString(R.string.treble_key));
                koef = get_N_From_M(eventsCount, 3);
                break;
            case Patent:
                txtType.setText(getResources().getString(R.string.patent_key));
                koef = eventsCount + get_N_From_M(eventsCount, 2) + get_N_From_M(eventsCount, 3);
                break;
            case FourFold:
                // Fold labels are the fold size followed by a localized suffix string.
                txtType.setText("4 " + getResources().getString(R.string.fold_and_above_key));
                koef = get_N_From_M(eventsCount, 4);
                break;
            case FiveFold:
                txtType.setText("5 " + getResources().getString(R.string.fold_and_above_key));
                koef = get_N_From_M(eventsCount, 5);
                break;
            case SixFold:
                txtType.setText("6 " + getResources().getString(R.string.fold_and_above_key));
                koef = get_N_From_M(eventsCount, 6);
                break;
            case SevenFold:
                txtType.setText("7 " + getResources().getString(R.string.fold_and_above_key));
                koef = get_N_From_M(eventsCount, 7);
                break;
            case EightFold:
                txtType.setText("8 " + getResources().getString(R.string.fold_and_above_key));
                koef = get_N_From_M(eventsCount, 8);
                break;
            case NineFold:
                txtType.setText("9 " + getResources().getString(R.string.fold_and_above_key));
                koef = get_N_From_M(eventsCount, 9);
                break;
            case TenFold:
                txtType.setText("10 " + getResources().getString(R.string.fold_and_above_key));
                koef = get_N_From_M(eventsCount, 10);
                break;
            case ElevenFold:
                txtType.setText("11 " + getResources().getString(R.string.fold_and_above_key));
                koef = get_N_From_M(eventsCount, 11);
                break;
            case TwelveFold:
                txtType.setText("12 " + getResources().getString(R.string.fold_and_above_key));
                koef = get_N_From_M(eventsCount, 12);
                break;
            case ThirteenFold:
                txtType.setText("13 " + getResources().getString(R.string.fold_and_above_key));
                koef = get_N_From_M(eventsCount, 13);
                break;
            case FourteenFold:
                txtType.setText("14 " + getResources().getString(R.string.fold_and_above_key));
                koef = get_N_From_M(eventsCount, 14);
                break;

            case Trixie:
                txtType.setText(getResources().getString(R.string.trixie_key));
                koef = get_N_From_M(eventsCount, 2) + get_N_From_M(eventsCount, 3);
                break;
            case Yankee:
                txtType.setText(getResources().getString(R.string.yankee_key));
                koef = get_N_From_M(eventsCount, 2) + get_N_From_M(eventsCount, 3) + get_N_From_M(eventsCount, 4);
                break;
            case Lucky_31:
                txtType.setText(getResources().getString(R.string.lucky_31_key));
                koef = eventsCount + get_N_From_M(eventsCount, 2) + get_N_From_M(eventsCount, 3) + get_N_From_M(eventsCount, 4) + get_N_From_M(eventsCount, 5);
                break;
            case Lucky_15:
                txtType.setText(getResources().getString(R.string.lucky_15_key));
                koef = eventsCount + get_N_From_M(eventsCount, 2) + get_N_From_M(eventsCount, 3) + get_N_From_M(eventsCount, 4);
                break;
            case Super_Yankee:
                txtType.setText(getResources().getString(R.string.super_yankee_key));
                koef = get_N_From_M(eventsCount, 2) + get_N_From_M(eventsCount, 3) + get_N_From_M(eventsCount, 4) + get_N_From_M(eventsCount, 5);
                break;
            case Heinz:
                txtType.setText(getResources().getString(R.string.heinz_key));
                koef = get_N_From_M(eventsCount, 2) + get_N_From_M(eventsCount, 3) + get_N_From_M(eventsCount, 4) + get_N_From_M(eventsCount, 5) + get_N_From_M(eventsCount, 6);
                break;
            case Super_Heinz:
                txtType.setText(getResources().getString(R.string.super_heinz_key));
                koef = get_N_From_M(eventsCount, 2) + get_N_From_M(eventsCount, 3) + get_N_From_M(eventsCount, 4) + get_N_From_M(eventsCount, 5) + get_N_From_M(eventsCount, 6) + get_N_From_M(eventsCount, 7);
                break;
            case Lucky_63:
                txtType.setText(getResources().getString(R.string.lucky_63_key));
                koef = eventsCount + get_N_From_M(eventsCount, 2) + get_N_From_M(eventsCount, 3) + get_N_From_M(eventsCount, 4) + get_N_From_M(eventsCount, 5) + get_N_From_M(eventsCount, 6);
                break;
            case Goliath:
                txtType.setText(getResources().getString(R.string.goliath_key));
                koef = get_N_From_M(eventsCount, 2) + get_N_From_M(eventsCount, 3) + get_N_From_M(eventsCount, 4) + get_N_From_M(eventsCount, 5) + get_N_From_M(eventsCount, 6) + get_N_From_M(eventsCount, 7) + get_N_From_M(eventsCount, 8);
                break;
        }
        // For example, koef 6 is shown as "6x".
        String k = koef + "x";
        this.txtKoef.setText(k);

        //price and each way are shown only when there is a single combination
        if (koef == 1) {
            if (isEachWayAvailable()) {
                this.ewMainLay.setVisibility(VISIBLE);
            }
            this.txtPrice.setVisibility(VISIBLE);
            DecimalFormat df = new DecimalFormat("#.##");
            this.txtPrice.setText(df.format(BetSlipController.getBetSlip().getMultibetK()));
        } else {
            this.ewMainLay.setVisibility(GONE);
            this.txtPrice.setVisibility(GONE);
        }
    }

    //each way is available when enabled in config and every bet item supports it
    private boolean isEachWayAvailable() {
        // Returns false when the config turns each way off. Otherwise every bet item must report
        // isEwExist, and an empty bet list yields true.
        if (!DataController.getInstance().appConfig.getMain().isShowEachWay()) {
            return false;
        } else {
            for (BetItem betItem : BetSlipController.getBetSlip().getBetList()) {
                if (!betItem.isEwExist()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * method which collects the bet ids of the betslip,
     * resolves bet type and system min count for the current betslip type
     * and requests the max bet value from netController getMaxBetValue method
     */
    public void getMaxBet() {
        // Bet ids are joined with commas and the trailing comma is cut: ids 11, 12, 13 become
        // "11,12,13". An empty bet list sends "".
        String outCome = "";
        for (BetItem betItem : BetSlipController.getBetSlip().getBetList()) {
            outCome += betItem.getBetId() + ",";
        }
        if (!outCome.equals("")) {
            outCome = outCome.substring(0, outCome.length() - 1);
        }
        // Refreshes the betType and systemMinCount fields read by the network call below. It
        // depends on koef already being current.
        getBetTypeByCurrentItemType(getCurrentBetSlipType());
        // start game loader
        btnMaxState(false);
        NetworkController.getNetworkController().getMaxBetValue(outCome, betType, systemMinCount, BetSlipController.getBetSlip().isEachWay());
    }

    /**
     * The stake received is a total across all combinations. "0.0" clears the field. Otherwise the
     * total is split per combination, so "12.0" with koef 6 becomes 2.0, formatted by UtilsDevice.
     * setText then fires the TextWatcher, so the listener is told the new stake.
     */
    public void updateMaxBet(String stake) {
        if (stake.equals("0.0")) {
            stake = "";
        } else {
            float s = Float.valueOf(stake) / getKoef();
            stake = UtilsDevice.balanceWithFormat(s);
        }
        this.txtStake.setText(stake);
        btnMaxState(true);
    }

    /**
     * method which sets btnMax clickable state and background
     * and toggles the game loader
     *
     * @param state true to enable the button
     */
    private void btnMaxState(boolean state) {
        // Clickability, loader and button colour always change together, so each false call must
        // be paired with a later true call.
        this.btnMax.setClickable(state);
        if (state) {
            //stop game loader
            ViewController.getViewController().stopLoaderGameView();
            this.btnMax.setBackgroundColor(getResources().getColor(R.color.accent));
        } else {
            //start game loader
            ViewController.getViewController().startLoaderGameView();
            this.btnMax.setBackgroundColor(getResources().getColor(R.color.myTextPrimaryColorLight));
        }
    }

    /**
     * Setting an empty text fires the TextWatcher, which reports a stake of 0 to the listener.
     */
    public void clearStackValue() {
        this.txtStake.setText("");
    }


    public BetSlipType getCurrentBetSlipType() {
        return currentBetSlipType;
    }

    /**
     * An empty field is read as 0. Other text is parsed as a float.
     */
    public float getCurrentStake() {
        String s = this.txtStake.getText().toString();
        return !TextUtils.isEmpty(s) ? Float.valueOf(s) : 0;
    }

    /**
     * returns the number of combinations
     * calculated for the current betslip type
     *
     * @return number of combinations
     */
    public long getKoef() {
        return koef;
    }

    public boolean getEachWayState() {
        return this.mCheckBoxStateChecker;
    }

    /**
     * Recomputes koef, the label and the price and each-way visibility for the new count, and also
     * changes the betType that the next getMaxBet resolves.
     */
    public void changeEventCount(int newCount) {
        this.eventsCount = newCount;
        calculateKoef();
    }

    /**
     * method which is calculating N from M factorial method
     *
     * @param m number of events
     * @param n min count of event
     * @return number of combinations
     */
    private long get_N_From_M(int m, int n) {
        // Binomial coefficient m!/(n!·(m−n)!). For m=5, n=3: 120/(6·2) = 10.
        return factorial(m) / (factorial(n) * factorial(m - n));
    }

    /**
     * Multiplies 2 through val, so 0 and 1 both give 1. A long holds results exactly up to 20!,
     * and larger products wrap around.
     */
    private long factorial(int val) {
        long res = 1;
        for (int i = 2; i <= val; i++) {
            res *= i;
        }
        return res;
    }

    /**
     * Fold types send MULTIPLE when there is only one combination and SYSTEM otherwise, always
     * with their fold size. A Treble with 3 events (koef 1) sends MULTIPLE with min 3, while a
     * Treble with 4 events (koef 4) sends SYSTEM with min 3. Named multi-bets send their own
     * BetType and keep systemMinCount at 0.
     */
    private void getBetTypeByCurrentItemType(BetSlipType currentBetSlipType) {
        // The reset ensures that types not setting a fold size send 0 instead of a value left from
        // an earlier call.
        systemMinCount = 0;
        switch (currentBetSlipType) {
            case Single:
                betType = BetType.SINGLE.getValue();
                break;
            case Double:
                systemMinCount = 2;
                if (getKoef() == 1) {
                    betType = BetType.MULTIPLE.getValue();
                } else {
                    betType = BetType.SYSTEM.getValue();
                }
                break;
            case Treble:
                systemMinCount = 3;
                if (getKoef() == 1) {
                    betType = BetType.MULTIPLE.getValue();
                } else {
                    betType = BetType.SYSTEM.getValue();
                }
                break;
            case Patent:
                betType = BetType.PATENT.getValue();
                break;
            case FourFold:
                systemMinCount = 4;
                if (getKoef() == 1) {
                    betType = BetType.MULTIPLE.getValue();
                } else {
                    betType = BetType.SYSTEM.getValue();
                }
                break;
            case FiveFold:
                systemMinCount = 5;
                if (getKoef() == 1) {
                    betType = BetType.MULTIPLE.getValue();
                } else {
                    betType = BetType.SYSTEM.getValue();
                }
                break;
            case SixFold:
                systemMinCount = 6;
                if (getKoef() == 1) {
                    betType = BetType.MULTIPLE.getValue();
                } else {
                    betType = BetType.SYSTEM.getValue();
                }
                break;
            case SevenFold:
                systemMinCount = 7;
                if (getKoef() == 1) {
                    betType = BetType.MULTIPLE.getValue();
                } else {
                    betType = BetType.SYSTEM.getValue();
                }
                break;
            case EightFold:
                systemMinCount = 8;
                if (getKoef() == 1) {
                    betType = BetType.MULTIPLE.getValue();
                } else {
                    betType = BetType.SYSTEM.getValue();
                }
                break;
            case NineFold:
                systemMinCount = 9;
                if (getKoef() == 1) {
                    betType = BetType.MULTIPLE.getValue();
                } else {
                    betType = BetType.SYSTEM.getValue();
                }
                break;
            case TenFold:
                systemMinCount = 10;
                if (getKoef() == 1) {
                    betType = BetType.MULTIPLE.getValue();
                } else {
                    betType = BetType.SYSTEM.getValue();
                }
                break;
            case ElevenFold:
                systemMinCount = 11;
                if (getKoef() == 1) {
                    betType = BetType.MULTIPLE.getValue();
                } else {
                    betType = BetType.SYSTEM.getValue();
                }
                break;
            case TwelveFold:
                systemMinCount = 12;
                if (getKoef() == 1) {
                    betType = BetType.MULTIPLE.getValue();
                } else {
                    betType = BetType.SYSTEM.getValue();
                }
                break;
            case ThirteenFold:
                systemMinCount = 13;
                if (getKoef() == 1) {
                    betType = BetType.MULTIPLE.getValue();
                } else {
                    betType = BetType.SYSTEM.getValue();
                }
                break;
            case FourteenFold:
                systemMinCount = 14;
                if (getKoef() == 1) {
                    betType = BetType.MULTIPLE.getValue();
                } else {
                    betType = BetType.SYSTEM.getValue();
                }
                break;
            case Trixie:
                betType = BetType.TRIXIE.getValue();
                break;
            case Yankee:
                betType = BetType.YANKEE.getValue();
                break;
            case Lucky_31:
                betType = BetType.LUCKY31.getValue();
                break;
            case Lucky_15:
                betType = BetType.LUCKY15.getValue();
                break;
            case Super_Yankee:
                betType = BetType.SUPERYANKEE.getValue();
                break;
            case Heinz:
                betType = BetType.HEINZ.getValue();
                break;
            case Super_Heinz:
                betType = BetType.SUPERHEINZ.getValue();
                break;
            case Lucky_63:
                betType = BetType.LUCKY63.getValue();
                break;
            case Goliath:
                betType = BetType.GOLIATH.getValue();
                break;
        }

    }

    /**
     * Sets systemMinCount with the same type-to-fold-size mapping that getBetTypeByCurrentItemType
     * uses, without touching betType.
     */
    private void getSystemMinCountByCurrentItemType(BetSlipType currentType) {
        switch (currentType) {
            case Single:
            case Patent:
            case Trixie:
            case Yankee:
            case Lucky_31:
            case Lucky_15:
            case Super_Yankee:
            case Heinz:
            case Super_Heinz:
            case Lucky_63:
            case Goliath:
                systemMinCount = 0;
                break;
            case Double:
                systemMinCount = 2;
                break;
            case Treble:
                systemMinCount = 3;
                break;
            case FourFold:
                systemMinCount = 4;
                break;
            case FiveFold:
                systemMinCount = 5;
                break;
            case SixFold:
                systemMinCount = 6;
                break;
            case SevenFold:
                systemMinCount = 7;
                break;
            case EightFold:
                systemMinCount = 8;
                break;
            case NineFold:
                systemMinCount = 9;
                break;
            case TenFold:
                systemMinCount = 10;
                break;
            case ElevenFold:
                systemMinCount = 11;
                break;
            case TwelveFold:
                systemMinCount = 12;
                break;
            case ThirteenFold:
                systemMinCount = 13;
                break;
            case FourteenFold:
                systemMinCount = 14;
                break;
        }

    }

}
