/*
 * Builds a 328 by 80 dp horizontal row holding the dialling-code spinner and a phone-number input,
 * inside the base field view. createCodeSpinner fills callingCodes and the spinner labels in the
 * same order, so a spinner position is also an index into callingCodes. onCountryClickListener and
 * getInputText both depend on that. Each text change runs validate, which sets isFieldValid and
 * the layout's error and reports a match to the listener. createView must run after the field is
 * set, since the spinner and the EditText exist only after it.
 */
package com.renbevia.sportsbookModule.registrationNew.view.viewBuilder;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.contries.CountryManager;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.CountryDetails;
import com.renbevia.sportsbookModule.registrationNew.listener.CountryCodeListener;
import com.renbevia.sportsbookModule.registrationNew.listener.PhoneNumberPatterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone number field: a drop-down of country dialling codes in front of the number. The code
 * starts at the field's configured code, else at the detected country's, and follows the country
 * picked in a country field (as its CountryCodeListener). The value is the code's digits followed
 * by the number without spaces. The SMS verification field, when set as listener, hears whether
 * the number matches the field's pattern.
 */
public class PhoneNumberField extends BaseFieldView implements CountryCodeListener {

    /**
     * Created in createCodeSpinner; its adapter labels correspond one to one with callingCodes.
     */
    private Spinner codeSpinner;
    private EditText phoneEditText;
    private TextInputLayout phoneInputLayout;
    /**
     * Dialling codes without "+", each once, the detected country's first.
     */
    private final List<String> callingCodes = new ArrayList<>();
    /**
     * Set by Page when an SMS verification field follows this field; while null, validate reports
     * to no one.
     */
    private PhoneNumberPatterListener phoneNumberPatterListener;

    public PhoneNumberField(Context context) {
        super(context);
    }

    public void setPhoneNumberPatterListener(PhoneNumberPatterListener listener) {
        this.phoneNumberPatterListener = listener;
    }

    @Override
    public void createView() {
        if (field != null) {
            LinearLayout row = new LinearLayout(getContext());
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(dpToPx(328), dpToPx(80));
            rowParams.gravity = Gravity.CENTER_HORIZONTAL;
            row.setLayoutParams(rowParams);
            row.setOrientation(LinearLayout.HORIZONTAL);

            // The spinner is built first because createCodeSpinner may already select the
            // configured code; both views must exist before they are added to the row.
            createCodeSpinner();
            createPhoneInputView();

            row.addView(codeSpinner);
            row.addView(phoneInputLayout);
            addView(row);
            super.createView();
        }
    }

    private void createCodeSpinner() {
        // The detected country code is handed to CountryManager; without country details an empty
        // code is passed.
        CountryDetails details = DataController.getInstance().getCountryDetails();
        CountryManager countryManager = new CountryManager(getContext(), new ArrayList<String>(), new ArrayList<String>(),
                details != null ? details.getCountryCode() : "");
        List<String> labels = new ArrayList<>();
        // Walks every country but keeps each calling code once. If two countries both report "44",
        // only the first adds an entry. Countries with a null calling code are skipped.
        for (int i = 0; i < countryManager.getCountyNameList().size(); i++) {
            String code = countryManager.returnCountryItemByPosition(i).getCallingCode();
            if (code != null && !callingCodes.contains(code)) {
                callingCodes.add(code);
                labels.add("+" + code);
            }
        }
        codeSpinner = new Spinner(new ContextThemeWrapper(getContext(), R.style.RegistrationDarkSpinner));
        codeSpinner.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(90), ViewGroup.LayoutParams.MATCH_PARENT));
        codeSpinner.setAdapter(new ArrayAdapter<>(getContext(), R.layout.spinner_item, labels));
        // A configured code moves the selection away from the first entry. If the code is not in
        // the list, the selection stays put.
        if (!TextUtils.isEmpty(field.getFieldCodeValue())) {
            onCountryClickListener(field.getFieldCodeValue());
        }
    }

    private void createPhoneInputView() {
        phoneInputLayout = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.EditText));
        phoneInputLayout.setErrorTextAppearance(R.style.errorStyle);
        phoneInputLayout.setHintTextAppearance(R.style.hintStyle);
        // Width 0 with weight 1 lets the input take the row width left after the 90 dp spinner.
        phoneInputLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        phoneEditText = new EditText(getContext());
        phoneEditText.setSingleLine();
        phoneEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
        phoneEditText.setTextAppearance(getContext().getApplicationContext(), R.style.EditText);
        phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        // The placeholder is a string-resource name looked up by name at runtime, so it must exist
        // as a string resource in the app package.
        phoneEditText.setHint(getResources().getString(getResources().getIdentifier(field.getFieldPlaceholder(),
                "string", getContext().getPackageName())));
        phoneEditText.setTag(field.getFieldServiceKey());
        // The default text is set before the TextWatcher is attached, so it does not trigger the
        // watcher; it is validated explicitly below instead.
        if (!TextUtils.isEmpty(field.getFieldDefaultValue())) {
            phoneEditText.setText(field.getFieldDefaultValue());
        }
        if (!TextUtils.isEmpty(field.getErrorMessage())) {
            errorMessage = getResources().getString(getResources().getIdentifier(field.getErrorMessage(), "string", getContext().getPackageName()));
        }
        if (field.getIsRequired()) {
            phoneInputLayout.setError(getContext().getString(R.string.required));
        }
        // Optional fields start valid and required ones start invalid; a default value then lets
        // validate decide.
        isFieldValid = !field.getIsRequired();
        if (!TextUtils.isEmpty(field.getFieldDefaultValue())) {
            validate(field.getFieldDefaultValue());
        }
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                validate(editable.toString());
            }
        });
        phoneInputLayout.addView(phoneEditText);
    }

    /**
     * An empty number is valid only for an optional field; a typed one must match the pattern, if
     * the field has one. The listener hears whether a number that matches is there.
     */
    private void validate(String number) {
        // With no pattern, any non-empty text matches. With a pattern, the result is what
        // isStringValid returns for the raw text, spaces included, even though getInputText strips
        // spaces.
        boolean matches = !TextUtils.isEmpty(number)
                && (TextUtils.isEmpty(field.getFieldValidationPattern()) || isStringValid(number, field.getFieldValidationPattern()));
        // Empty text clears the error for an optional field and shows the required error for a
        // required one.
        if (TextUtils.isEmpty(number)) {
            isFieldValid = !field.getIsRequired();
            phoneInputLayout.setErrorEnabled(field.getIsRequired());
            if (field.getIsRequired()) {
                phoneInputLayout.setError(getContext().getString(R.string.required));
            }
        } else {
            isFieldValid = matches;
            phoneInputLayout.setErrorEnabled(!matches);
            if (!matches) {
                phoneInputLayout.setError(getContext().getString(R.string.invalid_field));
            }
        }
        // Runs on every change, including clearing the text, so the listener also learns when a
        // matching number is erased.
        if (phoneNumberPatterListener != null) {
            if (matches) {
                phoneNumberPatterListener.onValidPhoneNumberPattern();
            } else {
                phoneNumberPatterListener.onInValidPhoneNumberPattern();
            }
        }
    }

    /**
     * Selects the given dialling code ("+" optional); an unknown code leaves the selection.
     */
    @Override
    public void onCountryClickListener(String callingCode) {
        // Stored codes have no "+", so "+44" and "44" find the same entry.
        int position = callingCodes.indexOf(callingCode.replace("+", ""));
        if (position >= 0) {
            codeSpinner.setSelection(position);
        }
    }

    @Override
    public Object getInputText() {
        // The bounds check covers an empty code list and no selection, giving the number alone.
        // With "44" selected and "20 7946" typed, the result is "44207946".
        int position = codeSpinner.getSelectedItemPosition();
        String code = position >= 0 && position < callingCodes.size() ? callingCodes.get(position) : "";
        return code + phoneEditText.getText().toString().replaceAll("\\s", "");
    }
}
