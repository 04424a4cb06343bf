/*
 * A fragment hosted by CashOutActivity that lets the user create or cancel an automatic cash-out
 * rule for one bet, either full or partial, and checks the typed amounts against allowed ranges.
 * On creation it reads the bet id and display digits from the activity and calls updateAutoInfo.
 * The activity then pushes the possible cash-out amount, the possible win and any existing rule
 * through updateInfo and updateAutoViews. Edits to the threshold field recompute the partial range
 * in calculate. The button checks the input and sends one of four NetworkController requests:
 * immediate cash out, auto rule, partial auto rule or cancel.
 */
package com.renbevia.sportsbookModule.fragments;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.CashOutActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.google.android.material.textfield.TextInputLayout;
import com.rey.material.widget.Spinner;

import java.math.BigDecimal;

/**
 * Two ranges drive validation: the full range set by updateViews and the partial range that
 * calculate recomputes on every threshold edit.
 */
public class AutoCashOut extends Fragment {
    private TextInputLayout autoCashOutLayout;
    private TextInputLayout partialCashOutAmountLayout;
    private EditText autoCashOutAmount;
    private EditText partialCashOutAmount;
    private TextView autoCashOutAmountDescription;
    private TextView partialCashOutAmountText;
    private LinearLayout partialCashOutLayout;

    private Button cashOut;
    /**
     * Scratch value used only inside roundNumber.
     */
    private BigDecimal bigDecimal;
    /**
     * Range for the threshold: the minimum comes from possibleCashOutAmount and is 0 when that
     * text is blank, and the maximum comes from possibleWin.
     */
    private double maxFullCashOutAmountNum;
    private double minFullCashOutAmountNum;
    /**
     * Partial range: the minimum is one unit of the currency's last decimal place, and the maximum
     * is the threshold minus the user's minimum stake.
     */
    private double minCashOut;
    private double maxCashOut;
    /**
     * Scale that roundNumber applies to every range shown on screen.
     */
    private int numberOfDigits;
    /**
     * True only while spinner position 0 is selected; it picks the request type and hides or shows
     * the partial layout.
     */
    private boolean isFullCashOut = true;
    /**
     * When true, the button cancels the rule and ignores the fields; disableCashOutFields and
     * enableCashOutdFields keep it in step with the button label.
     */
    private boolean isAutoCashOutExist = false;
    private String possibleCashOutAmount;
    private String possibleWin;
    private String betId;
    private String currency;
    /**
     * Threshold of an already existing rule; updateViews treats any nonzero value as "a rule
     * exists".
     */
    private double existingCashPutSize;

    /**
     * The starting value of 0 lets the first click through the one-second debounce.
     */
    private long lastClickTime = 0;
    /**
     * False when calculate finds the partial range empty (max not above min); autoPartialCashOut
     * then refuses the request.
     */
    private boolean showPartialNormalError = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auto_cash_out, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        // Casts the host unchecked, so the fragment must be attached to a CashOutActivity.
        numberOfDigits = ((CashOutActivity) getActivity()).getNumberOfDigits();
        betId = ((CashOutActivity) getActivity()).getBetId();
        currency = DataController.getInstance().getCurrencyName();

        autoCashOutLayout = (TextInputLayout) view.findViewById(R.id.auto_cash_out_layout);
        partialCashOutAmountLayout = (TextInputLayout) view.findViewById(R.id.partitial_cash_out_amount);
        autoCashOutAmount = (EditText) view.findViewById(R.id.auto_cash_out_text);
        partialCashOutAmount = (EditText) view.findViewById(R.id.cash_out_text);
        partialCashOutAmountText = (TextView) view.findViewById(R.id.partial_cash_out_range_text);
        autoCashOutAmountDescription = (TextView) view.findViewById(R.id.auto_cash_out_amount_description);
        partialCashOutLayout = (LinearLayout) view.findViewById(R.id.partial_cash_out_layout);


        String[] transactionNameList = getContext().getResources().getStringArray(R.array.manual_cash_out_types);
        Spinner spinner = (Spinner) view.findViewById(R.id.transactions_spinner);
        ArrayAdapter<String> transactionsAdapter = new ArrayAdapter<>(getContext(), R.layout.row_spn_large, transactionNameList);
        transactionsAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        spinner.setAdapter(transactionsAdapter);
        spinner.setOnItemClickListener(new Spinner.OnItemClickListener() {
            @Override
            public boolean onItemClick(Spinner parent, View view, int i, long id) {
                // Any position other than 0 means partial; the activity is asked to refresh with
                // false after the mode changes.
                isFullCashOut = i == 0;
                ((CashOutActivity) getActivity()).updateAutoInfo(false);
                return true;
            }
        });


        cashOut = (Button) view.findViewById(R.id.cash_out_button);
        cashOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignore repeated clicks within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                // elapsedRealtime is monotonic, so changes to the wall clock cannot break the
                // debounce.
                lastClickTime = SystemClock.elapsedRealtime();
                cashOutClick();
            }
        });

        autoCashOutAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                String hold = autoCashOutAmount.getText().toString();
                // A lone "." typed first is cleared. A "0" followed by a digit becomes "0.":
                // typing "05" gives "0." and the 5 is dropped. The cursor is then moved to the
                // end.
                if (start == 0) {
                    if (hold.equals(".")) autoCashOutAmount.setText("");
                }
                if (hold.length() == 2 && start == 1) {
                    if (hold.charAt(0) == '0' && hold.charAt(start) != '.') {
                        hold = hold.substring(0, 1) + ".";
                        autoCashOutAmount.setText(hold);
                        autoCashOutAmount.setSelection(autoCashOutAmount.getText().length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears the threshold error and recomputes the partial range, because
                // the partial maximum depends on this value.
                if (autoCashOutLayout.isErrorEnabled()) {
                    autoCashOutLayout.setError(null);
                }
                calculate();
            }
        });

        partialCashOutAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                String hold = partialCashOutAmount.getText().toString();
                if (start == 0) {
                    if (hold.equals(".")) partialCashOutAmount.setText("");
                }
                if (hold.length() == 2 && start == 1) {
                    if (hold.charAt(0) == '0' && hold.charAt(start) != '.') {
                        hold = hold.substring(0, 1) + ".";
                        partialCashOutAmount.setText(hold);
                        partialCashOutAmount.setSelection(partialCashOutAmount.getText().length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only clears the error; the partial amount does not feed any range.
                if (partialCashOutAmountLayout.isErrorEnabled()) {
                    partialCashOutAmountLayout.setError(null);
                }
            }
        });

        ((CashOutActivity) getActivity()).updateAutoInfo(true);
    }

    /**
     * The setText call fires this field's watcher, which clears any shown error.
     */
    public void setPartialText(int amount) {
        partialCashOutAmount.setText(String.valueOf(amount));
    }

    /**
     * The full-range values are refreshed only while the fragment is attached. The isExist branch
     * below runs either way.
     */
    private void updateViews(boolean isExist) {
        if (getActivity() != null) {
            if (possibleCashOutAmount.trim().length() == 0) {
                possibleCashOutAmount = "";
                minFullCashOutAmountNum = 0;
            } else {
                minFullCashOutAmountNum = Double.valueOf(possibleCashOutAmount);
            }
            maxFullCashOutAmountNum = Double.valueOf(possibleWin);
            // For example, a minimum of "12.5" and a win of "40" with 2 digits show "(12.50 -
            // 40.00 currency)".
            autoCashOutAmountDescription.setText(getString(R.string.auto_cash_out_amount_description) + " (" + roundNumber(minFullCashOutAmountNum, true) + " - " + roundNumber(maxFullCashOutAmountNum, true) + " " + currency + ") ");

            if (isFullCashOut) {
                partialCashOutLayout.setVisibility(View.GONE);
            } else {
                partialCashOutLayout.setVisibility(View.VISIBLE);
            }
        }

        if (isExist) {
            // A nonzero existing size locks the fields and shows that threshold; zero unlocks
            // them. Setting the partial field to its own text fires its watcher, which clears its
            // error.
            if (existingCashPutSize != 0) {
                disableCashOutFields();
                autoCashOutAmount.setText(String.valueOf(existingCashPutSize));
                partialCashOutAmount.setText(partialCashOutAmount.getText().toString());
            } else {
                enableCashOutdFields();
            }
        }

    }

    /**
     * The amount counts as valid only when it is non-null, not empty and not the literal text
     * "null". A whitespace-only amount still passes here and gives a minimum of 0 in updateViews.
     * Without a valid amount the button is made unclickable and grey, and the range shows "---".
     */
    public void updateInfo(boolean isExist, String possibleCashOutAmount, String possibleWin, double existingCashPutSize) {
        this.possibleCashOutAmount = possibleCashOutAmount;
        this.possibleWin = possibleWin;
        this.existingCashPutSize = existingCashPutSize;

        if (possibleCashOutAmount != null && !possibleCashOutAmount.equals("null") && !possibleCashOutAmount.isEmpty()) {
            updateViews(isExist);
            cashOut.setClickable(true);
            cashOut.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.cash_out_button_ripple));

            // Rewrites the description after updateViews, using the ranges that updateViews just
            // set.
            autoCashOutAmountDescription.setText(getString(R.string.auto_cash_out_amount_description) + " (" + roundNumber(minFullCashOutAmountNum, true) + " - " + roundNumber(maxFullCashOutAmountNum, true) + " " + currency + ") ");
        } else {
            cashOut.setClickable(false);
            cashOut.setBackgroundColor(getContext().getResources().getColor(R.color.myTextPrimaryColorLight));
            autoCashOutAmountDescription.setText(getString(R.string.auto_cash_out_amount_description) + " ( --- ) ");
        }
    }

    /**
     * A blank field or a lone "." counts as 0. The threshold must be nonzero, at least the minimum
     * and strictly below the maximum. A value equal to the minimum cashes out now for
     * possibleCashOutAmount instead of creating a rule. With min 10 and max 50: 5 is an error, 10
     * cashes out now, 30 creates a rule, and 50 is an error.
     */
    private void cashOutClick() {
        double autoCashOutAmountDouble = 0;
        if (autoCashOutAmount != null && autoCashOutAmount.getText().toString().trim().length() != 0 && !autoCashOutAmount.getText().toString().trim().equals(".")) {
            autoCashOutAmountDouble = Double.valueOf(autoCashOutAmount.getText().toString());
        }

        if (!isAutoCashOutExist) {
            if (autoCashOutAmountDouble == 0 || autoCashOutAmountDouble < minFullCashOutAmountNum || autoCashOutAmountDouble >= maxFullCashOutAmountNum) {
                autoCashOutLayout.setError(getString(R.string.auto_cash_out_amount_error));
                autoCashOutLayout.requestFocus();
                return;
            } else if (autoCashOutAmountDouble == minFullCashOutAmountNum) {
                ((CashOutActivity) getActivity()).startLoad();
                // The amount is stored in DataController before the request is sent.
                DataController.getInstance().setCashOutAmountSize(possibleCashOutAmount);
                NetworkController.getNetworkController().getBetCashout(betId, Double.valueOf(possibleCashOutAmount));
            } else {
                if (isFullCashOut) {
                    autoCashOut(autoCashOutAmountDouble);
                } else {
                    autoPartialCashOut(autoCashOutAmountDouble);
                }
            }
        } else {
            ((CashOutActivity) getActivity()).startLoad();
            cancelAutoCashOut();
        }
    }

    /**
     * Besides locking both fields, it turns the button into "cancel" and tells the activity that a
     * rule exists.
     */
    private void disableCashOutFields() {
        autoCashOutAmount.setEnabled(false);
        autoCashOutAmount.setClickable(false);
        autoCashOutAmount.setFocusable(false);

        partialCashOutAmount.setEnabled(false);
        partialCashOutAmount.setClickable(false);
        partialCashOutAmount.setFocusable(false);

        cashOut.setText(getString(R.string.cancel_rule));
        isAutoCashOutExist = true;
        ((CashOutActivity) getActivity()).setAutoCashOutExist(true);
    }

    /**
     * Appends a "0" after a trailing dot, so "12." becomes "12.0". The fields must not be empty,
     * because charAt(length - 1) fails on an empty string. The partial field is touched only in
     * partial mode.
     */
    public void setDisableFields() {
        String autoText = autoCashOutAmount.getText().toString();
        if (autoText.charAt(autoText.length() - 1) == '.') {
            autoText += 0;
        }
        autoCashOutAmount.setText(autoText);

        if (!isFullCashOut) {
            String partialText = partialCashOutAmount.getText().toString();
            if (partialText.charAt(partialText.length() - 1) == '.') {
                partialText += 0;
            }
            partialCashOutAmount.setText(partialText);
        }
    }

    private void enableCashOutdFields() {
        autoCashOutAmount.setEnabled(true);
        autoCashOutAmount.setClickable(true);
        autoCashOutAmount.setFocusable(true);

        partialCashOutAmount.setEnabled(true);
        partialCashOutAmount.setClickable(true);
        partialCashOutAmount.setFocusable(true);

        // Touch-mode focus is set back explicitly so the fields can be focused by a tap again
        // after being disabled.
        autoCashOutAmount.setFocusableInTouchMode(true);
        partialCashOutAmount.setFocusableInTouchMode(true);

        cashOut.setText(getString(R.string.create_rule));
        isAutoCashOutExist = false;
        ((CashOutActivity) getActivity()).setAutoCashOutExist(false);
        // Re-setting the same text fires the partial watcher, clearing any leftover error.
        partialCashOutAmount.setText(partialCashOutAmount.getText().toString());
    }

    /**
     * With a currency rounding of 2, minCashOut is 1 / 10^2 = 0.01. A threshold of "30" and a
     * minimum stake of "1" give maxCashOut 29, so the range reads 0.01 - 29.00. An empty threshold
     * or a lone "." leaves the maximum at 0, so the range is empty.
     */
    private void calculate() {
        String input = autoCashOutAmount.getText().toString();

        minCashOut = 1 / Math.pow(10, DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyObject().getRounding());
        maxCashOut = 0;
        if (!input.isEmpty() && !input.trim().equals(".")) {
            maxCashOut = Double.parseDouble(input) - Double.parseDouble(DataController.getInstance().getGetUserMinStakeCurrency());
        }

        if (maxCashOut > minCashOut) {
            showPartialNormalError = true;
            partialCashOutAmountText.setText(getString(R.string.partial_cash_out_range_text) + " (" + roundNumber(minCashOut, true) + " - " + roundNumber(maxCashOut, true) + " " + currency + ") ");
        } else {
            showPartialNormalError = false;
            partialCashOutAmountText.setText(getString(R.string.partial_cash_out_range_text));
        }
    }

    private void autoCashOut(double autoCashOutAmountDouble) {
        ((CashOutActivity) getActivity()).startLoad();
        DataController.getInstance().setCashOutAmountSize(autoCashOutAmount.getText().toString());
        NetworkController.getNetworkController().getBetAutoCashOut(betId, autoCashOutAmountDouble);

    }

    /**
     * An empty partial field becomes 0, which then fails the minimum check. Both bounds are
     * inclusive. The error texts print the raw doubles rather than roundNumber output. A valid
     * request sends both the threshold and the partial amount.
     */
    private void autoPartialCashOut(double autoCashOutAmountDouble) {
        double partialCashOutAmountDouble = 0;
        if (partialCashOutAmount != null && partialCashOutAmount.getText().toString().trim().length() != 0 && !partialCashOutAmount.getText().toString().trim().equals(".")) {
            partialCashOutAmountDouble = Double.valueOf(partialCashOutAmount.getText().toString());
        }

        // When calculate found no valid partial range, the request is refused before the bounds
        // are checked.
        if (!showPartialNormalError) {
            partialCashOutAmountLayout.setError("Error");
            partialCashOutAmountLayout.requestFocus();
            return;
        }

        if (partialCashOutAmountDouble < minCashOut) {
            partialCashOutAmountLayout.setError(getString(R.string.cash_out_minimal_count_error_more) + " " + minCashOut + " " + DataController.getInstance().getCurrencyName());
            partialCashOutAmountLayout.requestFocus();
        } else if (partialCashOutAmountDouble > maxCashOut) {
            partialCashOutAmountLayout.setError(getString(R.string.cash_out_minimal_count_error_less) + " " + maxCashOut + " " + DataController.getInstance().getCurrencyName());
            partialCashOutAmountLayout.requestFocus();
        } else {
            ((CashOutActivity) getActivity()).startLoad();
            NetworkController.getNetworkController().getBetAutoPartialCashOut(betId, autoCashOutAmountDouble, partialCashOutAmountDouble);
        }
    }

    /**
     * The caller has already called startLoad on the activity before this request.
     */
    private void cancelAutoCashOut() {
        NetworkController.getNetworkController().cancelAutoCashOut(betId);
    }

    /**
     * Entry point for the activity. When a rule exists, the fields are locked and any trailing
     * dots are padded.
     */
    public void updateAutoViews(boolean isExist) {
        if (isExist) {
            disableCashOutFields();
            setDisableFields();
        } else {
            enableCashOutdFields();
        }
    }

    /**
     * Zero returns "0" or "" depending on nullable. Other values are scaled to numberOfDigits with
     * half-even rounding and printed without an exponent. Because new BigDecimal(double) keeps the
     * exact binary value, 2.675 with 2 digits gives "2.67": the stored value is slightly below
     * 2.675.
     */
    public String roundNumber(double number, boolean nullable) {
        if (number == 0) {
            return nullable ? "0" : "";
        }
        bigDecimal = new BigDecimal(number);
        String num = bigDecimal.setScale(numberOfDigits, BigDecimal.ROUND_HALF_EVEN).toPlainString();
        return num;
    }
}
