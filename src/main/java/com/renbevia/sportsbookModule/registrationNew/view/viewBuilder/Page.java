/*
 * Builds the views for one form page from its field list and keeps the created field views in
 * baseFieldViewList. The validation and value-copy methods walk that list in the same order. Each
 * buildPage call appends to the list and replaces rootView, so one Page should be built once.
 * isValidCurrentPage writes showError, so getShowError reflects only the latest check.
 * buildUserValue writes each view's current value back into the PageField objects taken from the
 * PageDto, and is meant to follow a passing check.
 */
package com.renbevia.sportsbookModule.registrationNew.view.viewBuilder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.registrationNew.model.PageDto;
import com.renbevia.sportsbookModule.registrationNew.model.PageField;
import com.renbevia.sportsbookModule.registrationNew.utils.ConvertJsonToData;
import com.renbevia.sportsbookModule.registrationNew.utils.ConvertJsonToFieldDataType;
import com.renbevia.sportsbookModule.registrationNew.utils.FieldDataType;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the dynamic registration form: a scrolling column with a field view per field of
 * its PageDto, in order. It links a phone field to the country field (dialling code) and to the
 * SMS verification field after it, checks the page and copies the entered values into the
 * fields.
 */
public class Page {

    /**
     * Same order as the PageDto fields; this order decides which failing field's error is reported
     * first.
     */
    private final List<BaseFieldView> baseFieldViewList = new ArrayList<>();
    private View rootView;
    /**
     * Error text of the latest failed isValidCurrentPage call; null after a passing one or before
     * any check.
     */
    private String showError;

    public Page buildPage(Context context, PageDto pageDto) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // Last phone and country fields seen so far. A later phone or country field on the same
        // page replaces the earlier reference.
        PhoneNumberField phoneNumberField = null;
        SpinnerField countryField = null;
        for (PageField field : pageDto.getPageFields()) {
            BaseFieldView fieldView;
            // Maps each field type to a view class; any type not listed here falls back to
            // EditTextField.
            switch (ConvertJsonToData.convertFieldType(field.getFieldType())) {
                case PASSWORD:
                case PICKER:
                    fieldView = new EditTextWithIcon(context);
                    break;
                case PHONE_NUMBER:
                    // The chained assignment keeps the reference so a following SMS field and the
                    // country field can be linked to it.
                    fieldView = phoneNumberField = new PhoneNumberField(context);
                    break;
                case COUNTRY:
                    fieldView = countryField = new SpinnerField(context);
                    break;
                case GENDER:
                case CURRENCY:
                case DEPARTMENT:
                    fieldView = new SpinnerField(context);
                    break;
                case SWITCH:
                case ADJUSTMENT:
                    fieldView = new RadioButtonField(context);
                    break;
                case CHECK_BOX_FIELD:
                    fieldView = new CheckBoxField(context);
                    break;
                case SMS_VERIFICATION_FIELD:
                    // The SMS field gets the phone field placed before it, or null if none
                    // precedes it. Only in the non-null case does the phone field report pattern
                    // matches to it.
                    SmsVerificationField smsField = new SmsVerificationField(context, phoneNumberField);
                    if (phoneNumberField != null) {
                        phoneNumberField.setPhoneNumberPatterListener(smsField);
                    }
                    fieldView = smsField;
                    break;
                default:
                    fieldView = new EditTextField(context);
                    break;
            }
            // setField must come before createView, because createView reads the field;
            // PhoneNumberField builds nothing when its field is null.
            fieldView.setField(field);
            fieldView.createView();
            column.addView(fieldView);
            baseFieldViewList.add(fieldView);
        }
        // Linked after the loop, so the relative order of the country and phone fields does not
        // matter. A page missing either one leaves the phone code list unlinked.
        if (countryField != null && phoneNumberField != null) {
            countryField.setCountryCodeListener(phoneNumberField);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(column);
        rootView = scrollView;
        return this;
    }

    public View getRootView() {
        return rootView;
    }

    public List<BaseFieldView> getBaseFieldViewList() {
        return baseFieldViewList;
    }

    /**
     * The page is valid when every field is valid and every confirmation field (password, e-mail
     * or PIN) repeats its original. Otherwise getShowError gives the first failing field's error.
     */
    public boolean isValidCurrentPage() {
        // Reset first so a passing check leaves no stale error from an earlier one.
        showError = null;
        for (BaseFieldView fieldView : baseFieldViewList) {
            if (!fieldView.getIsFieldValid()) {
                showError = errorOf(fieldView);
                return false;
            }
        }
        // Runs only when every field is valid on its own. For each confirm field, originalOf gives
        // the type it must repeat. A CONFIRM_PASSWORD field, for example, is compared with every
        // PASSWORD field, and a mismatch reports the confirm field's error rather than the
        // original's. Types with no original yield null and skip the comparison.
        for (BaseFieldView confirmView : baseFieldViewList) {
            FieldDataType original = originalOf(dataTypeOf(confirmView));
            for (BaseFieldView fieldView : baseFieldViewList) {
                if (original != null && dataTypeOf(fieldView) == original
                        && !fieldView.getInputText().equals(confirmView.getInputText())) {
                    showError = errorOf(confirmView);
                    return false;
                }
            }
        }
        return true;
    }

    public String getShowError() {
        return showError;
    }

    /**
     * Stores each field view's current value as its field's user-provided value.
     */
    public void buildUserValue() {
        for (BaseFieldView fieldView : baseFieldViewList) {
            // Copies exactly what getInputText returns, so a phone field stores the combined
            // code-plus-number string.
            fieldView.getField().setFieldUserProvidedValue(fieldView.getInputText());
        }
    }

    /**
     * Falls back to the generic invalid_field string when the view has no error text, so a failure
     * still yields a message.
     */
    private static String errorOf(BaseFieldView fieldView) {
        return !TextUtils.isEmpty(fieldView.getErrorMessage()) ? fieldView.getErrorMessage()
                : fieldView.getContext().getString(R.string.invalid_field);
    }

    /**
     * A field without a data type counts as NONE, which originalOf maps to null, so it never takes
     * part in confirmation checks.
     */
    private static FieldDataType dataTypeOf(BaseFieldView fieldView) {
        Integer dataType = fieldView.getField().getFieldDataType();
        return dataType == null ? FieldDataType.NONE : ConvertJsonToFieldDataType.convertFieldDataType(dataType);
    }

    /**
     * Anything other than the three confirmation types returns null, which means there is nothing
     * to compare.
     */
    private static FieldDataType originalOf(FieldDataType confirmType) {
        switch (confirmType) {
            case CONFIRM_PASSWORD:
                return FieldDataType.PASSWORD;
            case CONFIRM_EMAIl:
                return FieldDataType.EMAIL;
            case CONFIRM_PIN:
                return FieldDataType.PIN;
            default:
                return null;
        }
    }
}
