/*
 * Shows the manual cash-out screen for one bet inside CashOutActivity, offering either a full
 * cash-out of the whole possible amount or a partial cash-out of an amount the user types. The
 * host activity supplies the bet id and digit count, and pushes the possible amount and the
 * partial min/max through updateInfo, which stores them and redraws the views through updateViews.
 * The spinner switches isFullCashOut and asks the activity to refresh. The cash-out button accepts
 * at most one press per second and runs checkCashAmountSize, which validates the amount, sends a
 * full or partial request through NetworkController and starts the activity's loading state.
 */
package com.renbevia.sportsbookModule.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.CashOutActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.google.android.material.textfield.TextInputLayout;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.Spinner;

import java.math.BigDecimal;

public class ManualCashOut extends Fragment {

    /**
     * True while spinner position 0 is selected; every other position means partial cash-out.
     */
    private boolean isFullCashOut = true;
    private Button cashOutButton;
    private EditText cashOutAmount;
    private TextView possibleCashOutAmountText, cashOutRangeText;
    private LinearLayout partialCashOutLayout;
    private TextInputLayout cashOutLayout;
    /**
     * Possible amount as text from the last accepted updateInfo call; blank text is treated as "0"
     * before it is parsed.
     */
    private String possibleCashOutAmount;
    private String betId;
    /**
     * Scale used by roundNumber and roundNumberDouble, read from the host activity.
     */
    private int numberOfDigits;
    private TextView partialMinTextDesc;
    private String currency;
    /**
     * elapsedRealtime of the last accepted button press, used for the one-second debounce.
     */
    private long lastClickTime = 0;
    /**
     * Partial range bounds from updateInfo; when the max is below the min, the partial input is
     * locked.
     */
    private double maxCashOut;
    private double minCashOut;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // init runs first, so the views and currency it sets exist before initSpinner asks the
        // activity to refresh.
        View view = inflater.inflate(R.layout.fragment_manual_cash_out, container, false);
        init(view);
        initSpinner(view);
        return view;
    }

    private void initSpinner(View view) {
        // The host must be CashOutActivity, otherwise these casts throw ClassCastException.
        betId = ((CashOutActivity) getActivity()).getBetId();
        numberOfDigits = ((CashOutActivity) getActivity()).getNumberOfDigits();
        String[] fromTypes = getContext().getResources().getStringArray(R.array.manual_cash_out_types);
        Spinner transactionSpinner = (Spinner) view.findViewById(R.id.transactions_spinner);
        ArrayAdapter<String> transactionTypeAdapter = new ArrayAdapter<String>(getContext(), R.layout.row_spn_large, fromTypes);
        cashOutRangeText = (TextView) view.findViewById(R.id.partial_cash_out_range_text);
        partialMinTextDesc = (TextView) view.findViewById(R.id.partial_text_info_text);
        transactionTypeAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        transactionSpinner.setAdapter(transactionTypeAdapter);
        transactionSpinner.setOnItemClickListener(new Spinner.OnItemClickListener() {

            @Override
            public boolean onItemClick(Spinner parent, View view, int position, long id) {
                // Position 0 means full cash-out; after a switch the activity is asked to refresh
                // so the views match the new mode.
                isFullCashOut = position == 0 ? true : false;
                ((CashOutActivity) getActivity()).updateManualInfo();
                return true;
            }
        });

        ((CashOutActivity) getActivity()).updateManualInfo();

    }

    private void setPossibleCashOutAmountText(double cashOutMountText) {
        // Formats the rounded amount and the currency name into the possible-amount string
        // resource.
        possibleCashOutAmountText.setText(String.format(getString(R.string.possible_cash_out_amount_count), roundNumber(cashOutMountText), currency));
    }

    private void updateViews() {
        // Blank text becomes "0" so that Double.valueOf below gets a number.
        if (possibleCashOutAmount.trim().length() == 0)
            possibleCashOutAmount = "0";

        if (isFullCashOut) {
            partialMinTextDesc.setVisibility(View.GONE);
            partialCashOutLayout.setVisibility(View.GONE);
            setPossibleCashOutAmountText(Double.valueOf(possibleCashOutAmount));

        } else {
            partialMinTextDesc.setVisibility(View.VISIBLE);

            // An empty range, e.g. min 5.00 and max 3.00, disables the amount field and shows 0;
            // otherwise the field is enabled and the range text shows both rounded bounds.
            if (maxCashOut < minCashOut) {
                cashOutAmount.setEnabled(false);
                cashOutAmount.setClickable(false);
                cashOutAmount.setFocusable(false);
                setPossibleCashOutAmountText(0);

            } else {
                cashOutAmount.setEnabled(true);
                cashOutAmount.setClickable(true);
                cashOutAmount.setFocusable(true);
                cashOutAmount.setFocusableInTouchMode(true);
                // In partial mode the headline shows the maximum, not the full possible amount.
                setPossibleCashOutAmountText(maxCashOut);
                cashOutRangeText.setText(getString(R.string.partial_cash_out_range_text) + " (" + roundNumber(minCashOut) + " - " + roundNumber(maxCashOut) + " " + currency + ") ");
            }
            partialCashOutLayout.setVisibility(View.VISIBLE);
        }
    }

    private void init(View view) {
        currency = DataController.getInstance().getCurrencyName();
        partialCashOutLayout = (LinearLayout) view.findViewById(R.id.partial_cash_out_layout);
        cashOutLayout = (TextInputLayout) view.findViewById(R.id.cash_out_layout);
        cashOutAmount = (EditText) view.findViewById(R.id.cash_out_text);
        if (possibleCashOutAmount != null && possibleCashOutAmount.trim().length() == 0) {
            possibleCashOutAmount = "0";
        }
        possibleCashOutAmountText = (TextView) view.findViewById(R.id.possible_cash_out_amount);
        cashOutAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = cashOutAmount.getText().toString();

                // A lone leading "." is cleared.
                if (start == 0 && text.equals(".")) {
                    cashOutAmount.setText("");
                }
                // A two-character value that starts with 0 and has no dot is rewritten to "0.", so
                // typing "05" leaves "0." with the cursor at the end; whole numbers cannot start
                // with 0.
                if (text.length() == 2 && start == 1 && text.charAt(0) == '0' && text.charAt(start) != '.') {
                    text = text.substring(0, 1) + ".";
                    cashOutAmount.setText(text);
                    cashOutAmount.setSelection(cashOutAmount.getText().length());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any validation error already shown is cleared as soon as the text changes.
                if (cashOutLayout.isErrorEnabled()) {
                    cashOutLayout.setError(null);
                }
            }
        });

        cashOutButton = (Button) view.findViewById(R.id.cash_out_button);

        cashOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses within 1000 ms of the last accepted one are ignored, so one tap cannot
                // send two requests.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                checkCashAmountSize();


            }
        });
    }

    private void checkCashAmountSize() {
        // While an automatic cash-out exists for the bet, a manual one is refused with a dialog
        // and nothing is sent.
        if (((CashOutActivity) getActivity()).isAutoCashOutExist()) {
            showFailureDialog(getActivity(), getActivity().getString(R.string.manual_cash_out_not_available));
        } else {
            if (isFullCashOut) {
                // Full cash-out records and sends the whole possible amount.
                DataController.getInstance().setCashOutAmountSize(possibleCashOutAmount);
                NetworkController.getNetworkController().getBetCashout(betId, Double.valueOf(possibleCashOutAmount));
                ((CashOutActivity) getActivity()).startLoad();

            } else {
                // The entry is checked against the bounds rounded to numberOfDigits. With 2 digits
                // and minCashOut 1.004 the bound is 1.00, so an entry of 1 passes and 0.99 gets
                // the "more than" error. A too-low entry also resets the headline to the maximum.
                if (Double.valueOf(getCashOutAmount()) < roundNumberDouble(minCashOut)) {
                    setPossibleCashOutAmountText(maxCashOut);
                    cashOutLayout.setError(getString(R.string.cash_out_minimal_count_error_more) + " " + roundNumberDouble(minCashOut) + " " + DataController.getInstance().getCurrencyName());
                    cashOutLayout.requestFocus();

                } else if (Double.valueOf(getCashOutAmount()) > roundNumberDouble(maxCashOut)) {
                    cashOutLayout.setError(getString(R.string.cash_out_minimal_count_error_less) + " " + roundNumberDouble(maxCashOut) + " " + DataController.getInstance().getCurrencyName());
                    cashOutLayout.requestFocus();

                } else {
                    DataController.getInstance().setCashOutAmountSize(getCashOutAmount());
                    // A partial request sends the possible amount as text together with the
                    // entered amount as a number.
                    NetworkController.getNetworkController().getPartialCashOut(betId, String.valueOf(possibleCashOutAmount), Double.valueOf(getCashOutAmount()));
                    ((CashOutActivity) getActivity()).startLoad();
                }


            }
        }
    }

    public void updateInfo(String possibleCashOutAmount, double minCashOut, double maxCashOut) {
        // Null, empty or the literal text "null" means there is no offer: the button is made
        // unclickable and greyed, and the amount text is cleared.
        if (possibleCashOutAmount != null && !possibleCashOutAmount.equals("null") && !possibleCashOutAmount.isEmpty()) {
            // Values are stored only while the fragment is attached, because updateViews reads
            // string resources through the fragment.
            if (isAdded()) {
                this.possibleCashOutAmount = possibleCashOutAmount;
                this.minCashOut = minCashOut;
                this.maxCashOut = maxCashOut;
                updateViews();
                cashOutButton.setClickable(true);
                cashOutButton.setBackgroundDrawable(ViewController.getViewController().getCashOutActivity().getResources().getDrawable(R.drawable.cash_out_button_ripple));
            }
        } else {
            cashOutButton.setClickable(false);
            cashOutButton.setBackgroundColor(ViewController.getViewController().getCashOutActivity().getResources().getColor(R.color.myTextPrimaryColorLight));
            possibleCashOutAmountText.setText("");

        }

    }


    public String roundNumber(double number) {
        // new BigDecimal(double) keeps the exact binary value, and half-even rounding applies to
        // that value. With 2 digits, 1.005 gives "1.00" because the double lies slightly below
        // 1.005. toPlainString avoids exponent notation.
        BigDecimal bigDecimal = new BigDecimal(number);
        bigDecimal = bigDecimal.setScale(numberOfDigits, BigDecimal.ROUND_HALF_EVEN);
        return bigDecimal.toPlainString();
    }

    public double roundNumberDouble(double number) {
        // Same rounding as roundNumber, but returned as a double, so trailing zeros are lost: 2.50
        // becomes 2.5.
        BigDecimal bigDecimal = new BigDecimal(number);
        bigDecimal = bigDecimal.setScale(numberOfDigits, BigDecimal.ROUND_HALF_EVEN);
        return bigDecimal.doubleValue();
    }

    private String getCashOutAmount() {
        // Blank input counts as "0", which then fails the minimum check unless the minimum rounds
        // to 0 or less.
        return cashOutAmount.getText().toString().trim().length() == 0 ? "0" : cashOutAmount.getText().toString().trim();
    }

    public static void showFailureDialog(FragmentActivity activity, final String text) {
        DialogFragment fragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected Dialog onBuild(Context context, int defStyleAttr) {
                final Dialog dialog = new SimpleDialog(context, R.style.SimpleDialogLight);
                dialog.setContentView(R.layout.dialog_failure);
                // The keyboard stays hidden while the dialog is shown.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                TextView title = (TextView) dialog.findViewById(android.R.id.title);
                title.setText(text);
                dialog.findViewById(R.id.dialog_positive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is removed before dismissing, so a quick second tap does
                        // nothing.
                        v.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });
                return dialog;
            }
        });
        // With a null activity no dialog is shown; commitAllowingStateLoss lets the dialog be
        // added even after the activity has saved its state.
        if (activity != null)
            activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }


}
