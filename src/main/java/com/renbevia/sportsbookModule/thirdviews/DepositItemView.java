/*
 * Builds one input row of a payment form from a PaymentField. The field type picks the view: a
 * spinner of the field's options, a spinner of countries, or an EditText for number, time, hidden
 * or free-text input. The field key is stored as a view tag, and bank details can pre-fill
 * matching text fields. Text fields are checked on every edit against a minimum length and an
 * optional regular expression. The outcome goes into isFieldValid, which callers read through
 * isFieldValid().
 */
package com.renbevia.sportsbookModule.thirdviews;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.renbevia.payment.entities.PaymentField;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.entities.ClientBankInfo;
import com.google.android.material.textfield.TextInputLayout;
import com.rey.material.widget.Spinner;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DepositItemView extends LinearLayout {

    public static final String TEXT = "text";
    private static final String TIME = "time";
    public static final String NUMBER = "number";
    public static final String SELECT = "select";
    public static final String COUNTRY = "country";
    public static final String HIDDEN = "hidden";
    /**
     * Resource ids used as tag keys on the option spinner. The key tag holds the field key, and
     * the value tag holds the field's option list.
     */
    int key = R.id.key_withdraw;
    int value = R.id.value_withdraw;
    /**
     * Starts true, so a field nobody has typed in counts as valid. Only the text watcher sets it
     * to false.
     */
    private boolean isFieldValid = true;
    private PaymentField depositItemType;
    private ClientBankInfo bankInfo;

    /**
     * The three standard constructors inflate nothing. Content is built only by the constructors
     * that take a PaymentField.
     */
    public DepositItemView(Context context) {
        super(context);
    }

    public DepositItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DepositItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DepositItemView(Context context, PaymentField depositItemType) {
        super(context);
        init(depositItemType);
        this.depositItemType = depositItemType;
    }

    /**
     * bankInfo is assigned before init because the text-field branch reads it to pre-fill values.
     */
    public DepositItemView(Context context, PaymentField depositItemType, ClientBankInfo bankInfo) {
        super(context);
        this.bankInfo = bankInfo;
        init(depositItemType);
        this.depositItemType = depositItemType;
    }


    private void init(PaymentField paymentField) {

        // Types other than SELECT and COUNTRY, including TEXT, go to the default text-field
        // branch.
        switch (paymentField.getType()) {
            case SELECT:
                inflate(getContext(), R.layout.payment_spinner, this);
                Spinner spinner = findViewById(R.id.payment_spinner);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.row_spn, paymentField.getOptsTitles());
                adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                // The option list is stored under the value tag only when the field has options.
                // The key tag is set in both cases.
                if (paymentField.getOpts() != null) {
                    spinner.setTag(key, paymentField.getKey());
                    spinner.setTag(value, paymentField.getOpts());
                } else {
                    spinner.setTag(key, paymentField.getKey());
                }
                setFieldValid(true);
                spinner.setAdapter(adapter);
                break;
            case COUNTRY:
                inflate(getContext(), R.layout.payment_spinner, this);
                Spinner spinnerCountry = findViewById(R.id.payment_spinner);
                ArrayAdapter<CharSequence> adapterCoutry = new ArrayAdapter<CharSequence>(getContext(), R.layout.row_spn, getContext().getResources().getStringArray(R.array.countries));
                adapterCoutry.setDropDownViewResource(R.layout.row_spn_dropdown);
                // Unlike the SELECT branch, the field key is stored as the view's plain tag rather
                // than under the key id.
                spinnerCountry.setTag(paymentField.getKey());
                setFieldValid(true);
                spinnerCountry.setAdapter(adapterCoutry);
                break;
            default:
                inflate(getContext(), R.layout.payment_edit_text, this);
                final EditText editText = findViewById(R.id.editText);
                final TextInputLayout textInputLayout = findViewById(R.id.input_layout);
                editText.setBackgroundColor(Color.TRANSPARENT);
                editText.setTag(paymentField.getKey());
                editText.setHint(paymentField.getTitle());
                editText.setEnabled(!paymentField.isDisabled());

                if (bankInfo != null) {
                    // Pre-fills by field key. IBAN is also recognised by a title of "iban:" in any
                    // letter case.
                    if (paymentField.getKey().equals("bank_name")) {
                        editText.setText(bankInfo.getBankName());
                    } else if (paymentField.getKey().equals("iban") || paymentField.getTitle().equalsIgnoreCase("iban:")) {
                        editText.setText(bankInfo.getIBAN());
                    } else if (paymentField.getKey().equals("swift")) {
                        editText.setText(bankInfo.getSwiftCode());
                    }
                }

                editText.requestFocusFromTouch();
                if (paymentField.getType().equals(NUMBER)) {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else if (paymentField.getType().equals(TIME)) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    final int minute = mcurrentTime.get(Calendar.MINUTE);

                    // Time fields can't take focus, so a tap opens the picker instead of the
                    // keyboard. The picker starts at the time the view was built and uses 24-hour
                    // mode.
                    editText.setFocusable(false);
                    editText.setFocusableInTouchMode(false);

                    editText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    editText.setText(hourOfDay + ":" + minute);
                                }
                            }, hour, minute, true);
                            timePickerDialog.setTitle("");
                            timePickerDialog.show();
                        }
                    });
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    editText.setTag(paymentField.getKey());
                    // Hidden fields carry the field's preset value and are hidden together with
                    // their input layout and counted as valid, so the user can't change them.
                    if (paymentField.getType().equals(HIDDEN)) {
                        editText.setText(paymentField.getValue());
                        editText.setVisibility(GONE);
                        textInputLayout.setVisibility(GONE);
                        setFieldValid(true);
                    }
                }


                // A max length of 0 means no length limit.
                if (paymentField.getMaxLenght() != 0) {
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(paymentField.getMaxLenght())});
                }

                // The watcher runs only on later edits. Text set before this point, from
                // pre-filling or a hidden value, is not validated.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Empty text is not flagged as too short. A text that is too short shows
                        // the error and marks the field invalid.
                        if (paymentField.getMinLength() != 0 && editable.toString().length() < paymentField.getMinLength() && editable.toString().length() != 0) {
                            textInputLayout.setError(getResources().getString(R.string.invalid_field));
                            setFieldValid(false);
                        } else if (TextUtils.isEmpty(paymentField.getRegexp())) {
                            textInputLayout.setError("");
                            setFieldValid(true);
                        } else if (isStringValid(editable.toString(), paymentField.getRegexp())) {
                            textInputLayout.setError("");
                            setFieldValid(true);
                        } else {
                            textInputLayout.setError(getResources().getString(R.string.invalid_field));
                            setFieldValid(false);
                        }
                    }
                });
                break;
        }
    }

    public boolean isFieldValid() {
        return isFieldValid;
    }


    /**
     * checks if string matches 'regex' string
     */
    protected boolean isStringValid(String value, String regex) {
        // Compiles the pattern on every call. matches() needs the full string to match, not just
        // part of it.
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(value);
        return matcher.matches();
    }


    public PaymentField getDepositItemType() {
        return depositItemType;
    }

    public void setDepositItemType(PaymentField depositItemType) {
        this.depositItemType = depositItemType;
    }

    @Override
    public String toString() {
        return "DepositItemView{" +
                "key=" + key +
                ", value=" + value +
                ", isFieldValid=" + isFieldValid +
                ", depositItemType=" + depositItemType +
                ", bankInfo=" + bankInfo +
                '}';
    }

    public void setFieldValid(boolean fieldValid) {
        isFieldValid = fieldValid;
    }

    /**
     * Returns the argument unchanged, or a default pattern when it is null. The default accepts
     * words separated by single whitespace, so "ab cd" matches and "ab  cd" does not.
     */
    public String getRegexp(String regexp) {
        if (regexp == null) {
            regexp = "^\\w+(\\s\\w+)*$";
        }
        return regexp;
    }
}
