/*
 * Builds a text field with an icon laid over its end, inside a FrameLayout, for password and date
 * picker fields of a PageField. Password fields are masked, and an eye icon toggles the masking.
 * Picker fields block typing and open a date picker from the icon or on focus, writing the chosen
 * date as text. validateFunction then adds watchers that keep the inherited isFieldValid and the
 * error line in step with the text; for pickers the validation pattern is a minimum age that
 * validatePicker checks. Other field types get no icon image and no watcher.
 */
package com.renbevia.sportsbookModule.registrationNew.view.viewBuilder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.registrationNew.customCalendar.CustomCalendarDialog;
import com.renbevia.sportsbookModule.registrationNew.customCalendar.DatePickerHelper;
import com.renbevia.sportsbookModule.registrationNew.customCalendar.DateTime;
import com.renbevia.sportsbookModule.registrationNew.utils.ConvertJsonToData;
import com.renbevia.sportsbookModule.registrationNew.utils.FieldType;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EditTextWithIcon extends BaseFieldView {
    private EditText editableText;
    private TextInputLayout textInputLayout;
    private ImageView imageView;
    /**
     * False means the password is masked, which is how passwordView starts it.
     */
    private boolean isPassShow;
    /**
     * Parses picker text in validatePicker, so it must use the same pattern that chooseBirthDate
     * formats with.
     */
    private SimpleDateFormat format = new SimpleDateFormat(DateTime.DATE_FORMAT, Locale.getDefault());
    public EditTextWithIcon(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        if (field != null) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            // Sized by the base dpToPx; at density 2.0 the box is 656 by 160 px.
            LayoutParams params = new LayoutParams(dpToPx(328), dpToPx(80));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            frameLayout.setLayoutParams(params);
            if (!TextUtils.isEmpty(field.getErrorMessage())) {
                errorMessage = getResources().getString(getResources().getIdentifier(field.getErrorMessage(), "string", getContext().getPackageName()));
            }
            textInputLayout = new TextInputLayout(new ContextThemeWrapper(getContext(),
                    R.style.EditText));
            textInputLayout.setErrorTextAppearance(R.style.errorStyle);
            textInputLayout.setHintTextAppearance(R.style.hintStyle);
            editableText = new EditText(getContext());
            editableText.setSingleLine();
            editableText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
            String placeHolder = getResources().getString(getResources().getIdentifier(field.getFieldPlaceholder(), "string", getContext().getPackageName()));
            editableText.setHint(placeHolder);
            editableText.setTextAppearance(getContext().getApplicationContext(), R.style.EditText);
            editableText.setTag(field.getFieldServiceKey());
            editableText.setGravity(Gravity.START);
            // The default text is set before any watcher is added, so it does not fire them. A
            // required password with a default still starts invalid until it is edited.
            if (!TextUtils.isEmpty(field.getFieldDefaultValue())) {
                editableText.setText(field.getFieldDefaultValue());
            }
            imageView = new ImageView(getContext());
            // Padding on top, end and bottom keeps the icon off the frame edges; there is none on
            // the start side.
            imageView.setPadding(0, (int) getResources().getDimension(R.dimen.vertical_margin_mobile),
                    (int) getResources().getDimension(R.dimen.vertical_margin_mobile),
                    (int) getResources().getDimension(R.dimen.vertical_margin_mobile));
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Gravity END places the icon at the end of the frame, over the input.
            params2.gravity = Gravity.END;
            imageView.setLayoutParams(params2);
            FieldType type = ConvertJsonToData.convertFieldType(field.getFieldType());
            switch (type) {
                case PASSWORD:
                    // PASSWORD variation with TYPE_CLASS_TEXT; the transformation method is
                    // what actually masks the characters.
                    editableText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    editableText.setTransformationMethod(new PasswordTransformationMethod());
                    // Runs after the password input type, so the toggle starts from the masked
                    // state.
                    passwordView();
                    break;
                case PICKER:
                    birthDayView();
                    break;
                default:
                    break;
            }
            // Validation is wired after the type-specific setup, so the picker's TYPE_NULL input
            // type is already in place.
            validateFunction();
            // The input layout is added to the frame before the icon, so the icon is drawn above
            // it.
            textInputLayout.addView(editableText);
            frameLayout.addView(textInputLayout);
            frameLayout.addView(imageView);
            this.addView(frameLayout);
            super.createView();
        }

    }

    private void birthDayView() {
        imageView.setImageResource(R.drawable.ic_callendar);
        // SRC_IN keeps the icon's shape and paints it in the tint colour.
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.reg_icon_tint), PorterDuff.Mode.SRC_IN);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseBirthDate();
            }
        });
        // TYPE_NULL stops the keyboard from typing into the field, so text only arrives through
        // the picker's setDate.
        editableText.setInputType(InputType.TYPE_NULL);
        // Gaining focus opens the picker, while the icon opens it even when the field already has
        // focus.
        editableText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    chooseBirthDate();
                }
            }
        });

    }


    private void passwordView() {
        imageView.setImageResource(R.drawable.ic_eye_hide);
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.reg_icon_tint), PorterDuff.Mode.SRC_IN);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null transformation shows the plain text, and a new
                // PasswordTransformationMethod masks it again. The icon shows an open eye while
                // the text is visible and a crossed-out eye while it is masked.
                if (!isPassShow) {
                    editableText.setTransformationMethod(null);
                    imageView.setImageResource(R.drawable.ic_eye);
                    isPassShow = true;
                } else {
                    editableText.setTransformationMethod(new PasswordTransformationMethod());
                    imageView.setImageResource(R.drawable.ic_eye_hide);
                    isPassShow = false;
                }
            }
        });
    }

    private void chooseBirthDate() {
        // The cast throws ClassCastException unless the view's context is a FragmentActivity.
        DatePickerHelper customCalendarDialog = DatePickerHelper.showDatePicker( new CustomCalendarDialog.OnDateSetListener() {
            @Override
            public void setDate(Date date) {
                // setText fires the picker watchers, which run the validity checks on the new
                // date.
                String stringDate = new SimpleDateFormat(DateTime.DATE_FORMAT).format(date);
                editableText.setText(stringDate);
            }
        }, ((FragmentActivity) getContext()).getFragmentManager());

        // For pickers the validation pattern is read as an integer (the minimum age); an empty
        // pattern sets no minimum age, and a non-numeric one throws NumberFormatException here.
        customCalendarDialog.show(TextUtils.isEmpty(field.getFieldValidationPattern()) ? 0 : Integer.parseInt(field.getFieldValidationPattern()), editableText.getText().toString());
    }

    private void validateFunction() {
        FieldType type = ConvertJsonToData.convertFieldType(field.getFieldType());
        switch (type) {
            case PASSWORD:
                // A required password shows the required error and starts invalid; an optional one
                // starts valid.
                if (field.getIsRequired()) {
                    textInputLayout.setError(getContext().getString(R.string.required));
                }
                isFieldValid = !field.getIsRequired();
                if (!TextUtils.isEmpty(field.getFieldValidationPattern())) {

                    editableText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            if (TextUtils.isEmpty(editable.toString())) {
                                if (field.getIsRequired()) {
                                    isFieldValid = false;
                                    textInputLayout.setErrorEnabled(true);
                                    textInputLayout.setError(getContext().getString(R.string.required));
                                } else {
                                    textInputLayout.setErrorEnabled(false);
                                    isFieldValid = true;
                                }
                            } else {
                                // The pattern must match the whole password, as in EditTextField.
                                if (isStringValid(editable.toString(), field.getFieldValidationPattern())) {
                                    textInputLayout.setErrorEnabled(false);
                                    isFieldValid = true;
                                } else {
                                    textInputLayout.setErrorEnabled(true);
                                    textInputLayout.setError(getContext().getString(R.string.invalid_field));
                                    isFieldValid = false;
                                }
                            }
                        }
                    });
                } else {
                    if (field.getIsRequired()) {
                        editableText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                if (TextUtils.isEmpty(editable.toString())) {
                                    textInputLayout.setErrorEnabled(true);
                                    textInputLayout.setError(getContext().getString(R.string.required));
                                    isFieldValid = false;
                                } else {
                                    textInputLayout.setErrorEnabled(false);
                                    isFieldValid = true;
                                }
                            }
                        });
                    }
                }
                break;
            case PICKER:
                // Each edit calls beforeTextChanged, onTextChanged and afterTextChanged in order.
                // The first two mark the field invalid, and only a passing validatePicker clears
                // that, so a date under the minimum age stays flagged. Even an optional picker
                // with a pattern starts invalid until a valid date is set.
                if (!TextUtils.isEmpty(field.getFieldValidationPattern())) {

                    editableText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            textInputLayout.setError(getContext().getString(R.string.invalid_field));
                            textInputLayout.setErrorEnabled(true);
                            isFieldValid = false;
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            textInputLayout.setError(getContext().getString(R.string.invalid_field));
                            textInputLayout.setErrorEnabled(true);
                            isFieldValid = false;
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            if (validatePicker()) {
                                textInputLayout.setErrorEnabled(false);
                                isFieldValid = true;
                            }
                        }
                    });

                } else {
                    // A required picker without a pattern starts invalid without showing an error,
                    // and after an edit any non-empty text makes it valid.
                    if (field.getIsRequired()) {
                        editableText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                textInputLayout.setError(getContext().getString(R.string.invalid_field));
                                textInputLayout.setErrorEnabled(true);
                                isFieldValid = false;
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                textInputLayout.setError(getContext().getString(R.string.invalid_field));
                                textInputLayout.setErrorEnabled(true);
                                isFieldValid = false;
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                if (!TextUtils.isEmpty(editable.toString())) {
                                    textInputLayout.setErrorEnabled(false);
                                    isFieldValid = true;
                                }
                            }
                        });
                    }
                    else{
                        // An optional picker without a pattern is valid from the start, and no
                        // watcher changes that.
                        isFieldValid = true;
                    }
                }
        }
    }

    // The validation pattern of a picker field holds the minimum age in years.
    private boolean validatePicker() {
        Date dob = null;
        Calendar calendar = Calendar.getInstance();
        // Only reached when the pattern is non-empty; a non-numeric pattern throws
        // NumberFormatException here.
        int age = Integer.parseInt(field.getFieldValidationPattern());
        try {
            // Text the format cannot parse prints the stack trace, leaves dob null and fails the
            // check.
            dob = format.parse(editableText.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dob == null) {
            return false;
        }
        Calendar calendarOfBirthDay = Calendar.getInstance();
        calendarOfBirthDay.setTime(dob);
        // The birth date plus the minimum age must not be after today, so month and day count.
        calendarOfBirthDay.add(Calendar.YEAR, age);
        // If the format carries no time of day, the parsed date is midnight, so on the birthday
        // that reaches the minimum age the shifted date is not after now and the check passes. One
        // day earlier, it is after now and fails.
        if (!calendarOfBirthDay.after(calendar)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Object getInputText() {
        // Returns the raw text; for picker fields this is the date as DATE_FORMAT wrote it.
        return editableText.getText().toString();
    }


    public void setErrorStyle(String messsage) {
        // Same as EditTextField: it sets the error appearance and message, and leaves isFieldValid
        // unchanged.
        editableText.setTextAppearance(getContext().getApplicationContext(), R.style.EditTextError);
        textInputLayout.setError(messsage);

    }

    public void setImOption(int message) {
        // Replaces the IME action while keeping the no-extract flag.
        editableText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | message);
    }
}
