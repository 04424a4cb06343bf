/*
 * Base for one registration form field: a vertical LinearLayout that holds a PageField given
 * through setField, builds its widgets in createView, and reports validity, error text and input
 * through getters that subclasses override. setField must come before createView. Until a subclass
 * changes them, isFieldValid is false, errorMessage is null and the input is an empty string.
 */
package com.renbevia.sportsbookModule.registrationNew.view.viewBuilder;

import android.content.Context;
import android.widget.LinearLayout;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.registrationNew.model.PageField;

import java.util.regex.Pattern;

public class BaseFieldView extends LinearLayout {
    protected PageField field;
    protected boolean isFieldValid = false;
    protected String errorMessage;


    public BaseFieldView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public PageField getField() {
        return field;
    }

    public void setField(PageField field) {
        this.field = field;
    }

    public void createView() {
        int padding_10 = (int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin);
        setPadding(padding_10, padding_10, padding_10, padding_10);
    }

    /**
     * Converts dp to whole pixels by screen density, rounding to nearest; for example, at density
     * 1.5, 7 dp is 10.5 and becomes 11 px.
     */
    public int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    public boolean getIsFieldValid() {
        return isFieldValid;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Object getInputText() {
        return "";
    }

    protected boolean isStringValid(String value, String regex) {
        Pattern r = Pattern.compile(regex);
       return r.matcher(value).matches();
    }
}
