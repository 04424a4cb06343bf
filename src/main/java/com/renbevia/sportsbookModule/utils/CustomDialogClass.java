/*
 * Shows the quick bet stake dialog. It fills the currency and minimum stake labels from
 * DataController, pre-fills the stored quick bet stake, and checks the entry when Save is tapped.
 * A valid stake is saved through DataController and reported to the QuickBetModeInterface with the
 * current quick bet flag. A zero stake is stored as "0.0" and clears that flag first. Cancel saves
 * nothing and, through quickBetChecker, switches quick bet off when the stored stake is "0.0".
 * Both buttons dismiss the dialog and close the keyboard through ViewController.
 */
package com.renbevia.sportsbookModule.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.interfaces.QuickBetModeInterface;
import com.rey.material.widget.EditText;

public class CustomDialogClass extends Dialog implements View.OnClickListener {

    public Context context;

    public TextView save;
    public TextView cancelBet;

    /**
     * Loaded from R.anim.anim_shake and played on the stake field when Save rejects the entry.
     */
    private Animation shakeThisThingBabyYeahh;

    private EditText stakeAmountEditText;
    private TextView stakeCurrencyTextView;
    private TextView tvMinQuickbet;

    private final QuickBetModeInterface dialogInterface;

    private String currencyName;
    private String stakeAmount;

    /**
     * Matches a zero stake: "0" or "0." followed by up to three zeros, as in "0.000". Texts such
     * as "0.0000" or "00" do not match.
     */
    private String matcher = "0(\\.0{0,3})?";

    /**
     * This stored stake stands for no quick bet stake. It is shown as an empty field and written
     * back when a zero is entered.
     */
    private static String defaltStakeValue = "0.0";

    private DataController dataController;

    public CustomDialogClass(Context context, QuickBetModeInterface quickbetInter) {
        super(context);
        this.context = context;
        this.dialogInterface = quickbetInter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_quickbet);

        dataController = DataController.getInstance();
        currencyName = dataController.getCurrencyName();

        save = findViewById(R.id.dialog_quickbet_save);
        cancelBet = findViewById(R.id.dialog_quickbet_cancel);
        tvMinQuickbet = findViewById(R.id.tv_dialog_min_quickbet);
        save.setOnClickListener(this);
        cancelBet.setOnClickListener(this);

        shakeThisThingBabyYeahh = AnimationUtils.loadAnimation(
                context, R.anim.anim_shake);

        stakeAmountEditText = findViewById(R.id.dialog_quickbet_stack_amount);

        stakeCurrencyTextView = findViewById(R.id.dialog_quickbet_stake_currency);
        if (currencyName != null) {
            stakeCurrencyTextView.setText(currencyName);
        }

        if (dataController != null && currencyName != null) {
            // The hint reads the minimum stake string resource, then the user's minimum stake,
            // then the currency name.
            tvMinQuickbet.setText(context.getString(R.string.minimum_stake_is) + " "
                    + dataController.getGetUserMinStakeCurrency() + " " + currencyName);
        }

        stakeAmountEditText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
        // A stored "0.0" is shown as an empty field, and any other stored value is shown as it is.
        if (defaltStakeValue.equals(DataController.quickBetStakeAmount)) {
            stakeAmountEditText.setText("");
        } else {
            stakeAmountEditText.setText(DataController.quickBetStakeAmount);
        }

        // Puts the cursor after the pre-filled text so typing continues from its end.
        stakeAmountEditText.setSelection(stakeAmountEditText.getText().length());
    }

    @Override
    public void onClick(View v) {
        // This is read on every click, so quickBetChecker later sees the latest text.
        stakeAmount = stakeAmountEditText.getText().toString();
        int id = v.getId();
        if (id == R.id.dialog_quickbet_save) {

            // An empty field, or a nonzero amount below the minimum, is rejected. For example,
            // with a minimum of 1, "0.5" shakes the field and turns the hint red, while "0" passes
            // on and is treated as zero.
            if (stakeAmount.length() == 0 || chackStakeAmount()){
                stakeAmountEditText.startAnimation(shakeThisThingBabyYeahh);
                tvMinQuickbet.setTextColor(Color.RED);
            } else {
                // A zero stake turns quick bet mode off
                if (stakeAmount.matches(matcher) || stakeAmount.equals("")){
                    stakeAmount = defaltStakeValue;
                    DataController.isQuickBetChecked = false;
                }
                // With the listener removed, further taps on this button do nothing while the
                // dialog closes.
                v.setOnClickListener(null);
                // The stake is stored before the interface gets the flag, which the zero branch
                // above may just have cleared.
                dataController.saveQuickBetStakeInfo(stakeAmount);
                dialogInterface.onQuickBetModeChange(DataController.isQuickBetChecked);
                dismiss();
                closeKeyboard();
            }
        } else if (id == R.id.dialog_quickbet_cancel) {
            v.setOnClickListener(null);
            dismiss();
            closeKeyboard();
            // Cancel stores nothing. This only brings the quick bet flag in line with the stake
            // already stored.
            quickBetChecker();
        }
    }

    /**
     * Returns true only for a nonzero amount below the user's minimum stake. Zero returns false,
     * so the save path can treat it as turning quick bet off, and a null dataController also gives
     * false. The caller's length check runs first, so an empty field never reaches Float.valueOf
     * here.
     */
    private boolean chackStakeAmount() {
        if (dataController != null) {
            if (Float.valueOf(stakeAmount) != 0) {
                return stakeAmount.length() == 0
                        || Float.valueOf(stakeAmount) < Float.valueOf(dataController.getGetUserMinStakeCurrency());
            }
        }
        return false;
    }

    /**
     * Falls back to the field's text when no click has set stakeAmount yet. The inner check needs
     * quick bet to be on, so the flag is cleared and the interface told only when the stored stake
     * is "0.0" and quick bet is checked.
     */
    public void quickBetChecker() {
        if (stakeAmount == null) {
            stakeAmount = stakeAmountEditText.getText().toString();
        }
        if ((stakeAmount.equals("") && !DataController.isQuickBetChecked) || DataController.quickBetStakeAmount.equals(defaltStakeValue)) {
            if (DataController.isQuickBetChecked) {
                DataController.isQuickBetChecked = false;
                dialogInterface.onQuickBetModeChange(DataController.isQuickBetChecked);
            }
        }
    }

    private void closeKeyboard() {
        ViewController.getViewController().closeKeyboard();
    }
}
