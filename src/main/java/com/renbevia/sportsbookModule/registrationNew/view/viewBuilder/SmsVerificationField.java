/*
 * Builds an SMS verification row: a numeric code input beside a button that asks the server to
 * text a code to the number in a linked phone field. The button starts disabled and is switched by
 * the PhoneNumberPatterListener callbacks, which enable it on a valid phone number pattern and
 * disable it on an invalid one. Those callbacks need createView to have run first, since they use
 * the button it creates. Input validity is kept in the inherited isFieldValid flag, which text
 * watchers update; the field's required flag and validation pattern decide which watcher is
 * attached.
 */
package com.renbevia.sportsbookModule.registrationNew.view.viewBuilder;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.registrationNew.listener.PhoneNumberPatterListener;
import com.google.android.material.textfield.TextInputLayout;

public class SmsVerificationField extends BaseFieldView implements PhoneNumberPatterListener {

    private TextInputLayout verificationCodeInputLayout;
    private EditText verificationCodeET;
    private Button getCodeButton;
    /**
     * Source of the number sent on click. It is null when the one-argument constructor is used,
     * and the button click then does nothing.
     */
    private PhoneNumberField phoneNumberField;

    public SmsVerificationField(Context context) {
        super(context);
    }

    public SmsVerificationField(Context context, PhoneNumberField phoneNumberField) {
        super(context);
        this.phoneNumberField = phoneNumberField;
    }

    @Override
    public void createView() {
        if (field != null) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            // The row is 328dp wide, which matches its children: the 238dp input plus the button's
            // 4dp left margin plus the 86dp button.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(328), dpToPx(80));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            linearLayout.setLayoutParams(layoutParams);

            createVerificationCodeInputView();

            createGetCodeButton();

            linearLayout.addView(verificationCodeInputLayout);
            linearLayout.addView(getCodeButton);

            addView(linearLayout);
            super.createView();
        }
    }

    private void createGetCodeButton() {
        getCodeButton = new Button(getContext());
        LinearLayout.LayoutParams layoutParamsCode = new LinearLayout.LayoutParams(dpToPx(86), dpToPx(32));
        layoutParamsCode.setMargins(dpToPx(4), 0, 0, dpToPx(8));
        layoutParamsCode.gravity = Gravity.CENTER_VERTICAL;
        getCodeButton.setLayoutParams(layoutParamsCode);
        getCodeButton.setBackgroundResource(R.drawable.sms_verify_button_background);
        getCodeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        getCodeButton.setPadding(10, 10, 10, 10);
        getCodeButton.setClickable(true);
        getCodeButton.setFocusable(true);

        // The button stays disabled until onValidPhoneNumberPattern enables it, so no code can be
        // requested before the phone number matches its pattern.
        disableGetSmsBtn();

        // Without a button-text key the button has no label.
        if (!TextUtils.isEmpty(field.getSmsVerificationBtnText())) {
            String btnText = getResources().getString(getResources().getIdentifier(field.getSmsVerificationBtnText(),
                    "string", getContext().getPackageName()));
            getCodeButton.setText(btnText);
        }

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (phoneNumberField != null) {

                    // getInputText returns Object, so toString yields the number text. The loader
                    // view is started right after the request is sent.
                    String phoneNumber = phoneNumberField.getInputText().toString();
                    NetworkController.getNetworkController().sendSmsForPhoneNumberVerification(phoneNumber);
                    ViewController.getViewController().startLoaderGameView();
                }
            }
        });
    }

    /**
     * Public counterpart of disableGetSmsBtn. Each of the two sets the background and the enabled
     * state together, so the button's look matches whether it accepts clicks.
     */
    public void enableGetSmsBtn() {
        getCodeButton.setBackgroundResource(R.drawable.sms_verify_button_background);
        getCodeButton.setEnabled(true);
    }

    private void disableGetSmsBtn() {
        getCodeButton.setBackgroundResource(R.drawable.sms_verify_button_transparent_background);
        getCodeButton.setEnabled(false);
    }

    private void createVerificationCodeInputView() {
        verificationCodeInputLayout = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.EditText));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(238), ViewGroup.LayoutParams.MATCH_PARENT);
        verificationCodeInputLayout.setErrorTextAppearance(R.style.errorStyle);
        verificationCodeInputLayout.setHintTextAppearance(R.style.hintStyle);
        verificationCodeInputLayout.setLayoutParams(layoutParams);
        verificationCodeET = new EditText(getContext());

        // Turning off long click and text selection keeps the copy/paste action menu from
        // appearing on the code input.
        verificationCodeET.setLongClickable(false);
        verificationCodeET.setTextIsSelectable(false);

        // NO_EXTRACT_UI stops the keyboard from opening a full-screen editor in landscape, and
        // ACTION_NEXT moves focus onward.
        verificationCodeET.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
        verificationCodeET.setSingleLine();
        verificationCodeET.setTextAppearance(getContext().getApplicationContext(), R.style.EditText);

        // The placeholder must name a string resource. An unknown name makes getIdentifier return
        // 0, and getString then throws.
        String fieldNameID = getResources().getString(getResources().getIdentifier(field.getFieldPlaceholder(),
                "string", getContext().getPackageName()));

        verificationCodeET.setHint(fieldNameID);
        verificationCodeET.setTag(field.getFieldServiceKey());
        verificationCodeET.setGravity(Gravity.START);
        verificationCodeET.setInputType(InputType.TYPE_CLASS_NUMBER);

        if (!TextUtils.isEmpty(field.getErrorMessage())) {
            errorMessage = getResources().getString(getResources().getIdentifier(field.getErrorMessage(), "string", getContext().getPackageName()));
        }

        // A required field shows the required error from the start, before any typing.
        if (field.getIsRequired()) {
            verificationCodeInputLayout.setError(getContext().getString(R.string.required));
        }

        // Starting state: an optional field counts as valid while empty, and a required one counts
        // as invalid until a watcher accepts text.
        this.isFieldValid = !field.getIsRequired();
        // A field with a pattern gets a watcher that checks for empty text first and then checks
        // the pattern. A required field without a pattern gets a watcher that only checks for
        // empty text. An optional field without a pattern gets no watcher and stays valid whatever
        // is typed.
        if (!TextUtils.isEmpty(field.getFieldValidationPattern())) {
            verificationCodeET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Clearing the text of an optional field hides the error and makes it valid
                    // again.
                    if (TextUtils.isEmpty(editable.toString())) {
                        if (field.getIsRequired()) {
                            isFieldValid = false;
                            verificationCodeInputLayout.setErrorEnabled(true);
                            verificationCodeInputLayout.setError(getContext().getString(R.string.required));

                        } else {
                            verificationCodeInputLayout.setErrorEnabled(false);
                            isFieldValid = true;
                        }
                    } else if (isStringValid(editable.toString(), field.getFieldValidationPattern())) {
                        // Non-empty text is accepted only when isStringValid passes it against the
                        // field's pattern. Otherwise the invalid-field error replaces any earlier
                        // message.
                        verificationCodeInputLayout.setErrorEnabled(false);
                        isFieldValid = true;
                    } else {
                        verificationCodeInputLayout.setErrorEnabled(true);
                        verificationCodeInputLayout.setError(getContext().getString(R.string.invalid_field));
                        isFieldValid = false;
                    }

                }
            });
        } else if (field.getIsRequired()) {
            verificationCodeET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        verificationCodeInputLayout.setErrorEnabled(true);
                        verificationCodeInputLayout.setError(getContext().getString(R.string.required));
                        isFieldValid = false;
                    } else {
                        verificationCodeInputLayout.setErrorEnabled(false);
                        isFieldValid = true;
                    }
                }
            });
        }

        // The default is set after the watchers are attached, so it goes through the same
        // validation. A required field with an acceptable default therefore ends up valid, with
        // its error hidden.
        if (!TextUtils.isEmpty(field.getFieldDefaultValue())) {
            verificationCodeET.setText(field.getFieldDefaultValue());
        }

        verificationCodeInputLayout.addView(verificationCodeET);
    }

    @Override
    public Object getInputText() {
        // Returns the raw code text as a String, which is empty if nothing was typed.
        return verificationCodeET.getText().toString();
    }

    @Override
    public void onValidPhoneNumberPattern() {
        enableGetSmsBtn();
    }

    @Override
    public void onInValidPhoneNumberPattern() {
        disableGetSmsBtn();
    }

}
