/*
 * Builds a Material text input for a PageField: a TextInputLayout of fixed dp size wrapping a
 * TextInputEditText whose hint, tag, default text and input type come from the field. Validity is
 * kept in the inherited isFieldValid. It is set once from the required flag, the default value and
 * the validation pattern, then updated by a TextWatcher on each edit, and the layout's error line
 * follows it. setErrorStyle, setImOption and getInputText use the widgets created here, so
 * createView has to run first.
 */
package com.renbevia.sportsbookModule.registrationNew.view.viewBuilder;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.registrationNew.utils.ConvertJsonToData;
import com.renbevia.sportsbookModule.registrationNew.utils.FieldType;
import com.renbevia.sportsbookModule.registrationNew.utils.Utils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class EditTextField extends BaseFieldView {
    private TextInputEditText editableText;
    private TextInputLayout textInputLayout;

    public EditTextField(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        if (field != null) {
            textInputLayout = new TextInputLayout(new ContextThemeWrapper(getContext(),
                    R.style.EditText));
            textInputLayout.setErrorTextAppearance(R.style.errorStyle);
            textInputLayout.setHintTextAppearance(R.style.hintStyle);
            // A fixed 328 by 80 dp box, centred horizontally in this vertical layout.
            LayoutParams params = new LayoutParams(Utils.dpToPx(getContext(),328), Utils.dpToPx(getContext(),80));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            textInputLayout.setLayoutParams(params);
            editableText = new TextInputEditText(getContext());
            // Disabling long click and selection works together with the action-mode callback
            // below to keep the copy and paste menu away.
            editableText.setLongClickable(false);
            editableText.setTextIsSelectable(false);
            editableText.setTextAppearance(getContext().getApplicationContext(), R.style.EditText);
            // Blocks the copy/paste selection menu.
            editableText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning false cancels the action mode, so no selection menu appears.
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });
            // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening a full-screen editor, and
            // IME_ACTION_NEXT makes the enter key move on; setImOption can later replace the
            // action.
            editableText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
            editableText.setSingleLine();

            String placeHolder = getResources().getString(getResources().getIdentifier(field.getFieldPlaceholder(), "string", getContext().getPackageName()));
            editableText.setHint(placeHolder);
            // The edit text is tagged with the field's service key.
            editableText.setTag(field.getFieldServiceKey());

            if (!TextUtils.isEmpty(field.getFieldDefaultValue())) {
                editableText.setText(field.getFieldDefaultValue());
            }

            if (!TextUtils.isEmpty(field.getErrorMessage())) {
                errorMessage = getResources().getString(getResources().getIdentifier(field.getErrorMessage(), "string", getContext().getPackageName()));
            }
            // NUMBER and PHONE_NUMBER both get a digits keyboard; other types keep the default
            // input type.
            FieldType type = ConvertJsonToData.convertFieldType(field.getFieldType());
            switch (type) {
                case NUMBER:
                    editableText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case PHONE_NUMBER:
                    editableText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                default:
                    break;
            }
            // This check comes after the switch, so for iban or swift_code titles (any letter
            // case) with the config flag on, the all-caps text type replaces any number type set
            // above.
            if (DataController.getInstance().appConfig.getMain().isEnableAllCapsInput()
                    && (field.getFieldTitle().equalsIgnoreCase("iban") || field.getFieldTitle().equalsIgnoreCase("swift_code"))) {
                editableText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            }
            // A required field without a default value shows the required error before anything is typed.
            boolean hasDefaultValue = !TextUtils.isEmpty(field.getFieldDefaultValue());
            if (field.getIsRequired() && !hasDefaultValue) {
                textInputLayout.setError(getContext().getString(R.string.required));
            }
            // Optional fields start valid; required ones start valid only when a preset default
            // value is acceptable, because the watchers are added after setText.
            isFieldValid = !field.getIsRequired() || (hasDefaultValue
                    && (TextUtils.isEmpty(field.getFieldValidationPattern())
                    || isStringValid(field.getFieldDefaultValue(), field.getFieldValidationPattern())));

            // With a pattern, the watcher checks emptiness and then the pattern. Without one, only
            // required fields get a watcher, and optional ones stay valid from the start.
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
                        // Empty text clears the error on optional fields and marks them valid.
                        if (TextUtils.isEmpty(editable.toString())) {
                            if (field.getIsRequired()) {
                                isFieldValid = false;
                                // The error area is enabled again before the message is set, since
                                // a valid edit earlier may have disabled it.
                                textInputLayout.setErrorEnabled(true);
                                textInputLayout.setError(getContext().getString(R.string.required));
                            } else {
                                textInputLayout.setErrorEnabled(false);
                                isFieldValid = true;
                            }
                        } else {
                            // The pattern must match the whole text; for example, [0-9]{4} accepts
                            // 1234 but not 12345.
                            if (isStringValid(editable.toString(), field.getFieldValidationPattern())) {
                                textInputLayout.setErrorEnabled(false);
                                isFieldValid = true;
                            } else {
                                textInputLayout.setErrorEnabled(true);
                                textInputLayout.setError(getContext().getString(R.string.invalid_field));
                                // Any field with text that fails the pattern shows an error and
                                // is invalid.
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

            // The edit text goes inside the TextInputLayout, so the layout can float the hint and
            // show the error line beneath it.
            textInputLayout.addView(editableText);
            this.addView(textInputLayout);
            // The base call adds the shared padding around the finished field.
            super.createView();
        }
    }

    @Override
    public Object getInputText() {
        // Returns the text as a String, for number fields as well.
        return editableText.getText().toString();
    }

    public void setErrorStyle(String messsage) {
        // Switches the text to the error appearance and shows the given message. It leaves
        // isFieldValid as it is, and the watchers do not restore the normal appearance.
        editableText.setTextAppearance(getContext().getApplicationContext(), R.style.EditTextError);
        textInputLayout.setError(messsage);
    }

    public void setImOption(int message) {
        // Replaces the IME action while keeping the no-extract flag; for example, IME_ACTION_DONE
        // for the last field.
        editableText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | message);
    }


}
