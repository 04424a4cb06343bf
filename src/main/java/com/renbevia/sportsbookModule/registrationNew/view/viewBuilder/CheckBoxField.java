/*
 * Builds a horizontal row with a checkbox beside a title label for a PageField, and reports the
 * checked state as both its validity and its input. The title and the optional error text are
 * looked up as string resources by the names the field holds. For terms-and-conditions and
 * privacy-policy data types, the title part of the label is a link that opens CmsItemActivity with
 * the field's data type. createView must run before the getters, because the checkbox is only
 * created there.
 */
package com.renbevia.sportsbookModule.registrationNew.view.viewBuilder;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.registrationNew.utils.ConvertJsonToFieldDataType;
import com.renbevia.sportsbookModule.registrationNew.utils.FieldDataType;
import com.renbevia.sportsbookModule.registrationNew.view.CmsItemActivity;

public class CheckBoxField extends BaseFieldView {

    private CheckBox checkBox;

    public CheckBoxField(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        // With no field nothing is added and checkBox stays null.
        if (field != null) {
            setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout linearLayout = new LinearLayout(getContext());
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(layoutParams);

            int dp = (int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin);
            linearLayout.setPadding(dp, dp, dp, dp);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            if (!TextUtils.isEmpty(field.getErrorMessage())) {
                // getIdentifier returns 0 for an unknown resource name, and getString(0) then
                // throws Resources.NotFoundException, so the field's error and title names must
                // exist as string resources.
                errorMessage = getResources().getString(getResources().getIdentifier(field.getErrorMessage(), "string", getContext().getPackageName()));
            }
            FieldDataType type = ConvertJsonToFieldDataType.convertFieldDataType(field.getFieldDataType());
            TextView titleView = new TextView(getContext());
            String title = getResources().getString(getResources().getIdentifier(field.getFieldTitle(), "string", getContext().getPackageName()));
            // The label is the title_start string, three spaces, then the title.
            String finalText = getResources().getString(R.string.title_start).concat("   " + title);
            if (type == FieldDataType.TERMS_AND_CONDITION || type == FieldDataType.PRIVACY_POLICY) {
                SpannableString spannableString = new SpannableString(finalText);

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        Log.d("title", textView.toString());
                        Intent intent = new Intent(CheckBoxField.this.getContext(), CmsItemActivity.class);
                        // Passes the raw data type string from the field, not the converted enum.
                        intent.putExtra("fieldDataType", field.getFieldDataType());
                        CheckBoxField.this.getContext().startActivity(intent);
                    }
                };
                // The link covers the first occurrence of the title in the label. For example,
                // with a one-character prefix, the title starts at index 4 and the span ends at 4
                // plus its length.
                spannableString.setSpan(clickableSpan, finalText.indexOf(title), finalText.indexOf(title) + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.setText(spannableString);
                // Without LinkMovementMethod, taps on the ClickableSpan would not be delivered.
                titleView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                titleView.setText(finalText);
            }
            titleView.setTextColor(getContext().getResources().getColor(R.color.text_dark));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_6_sp));
            // The dp variable is reused, so the label gets the smaller start and top padding only.
            dp = (int) getContext().getResources().getDimension(R.dimen.size_5_dp);
            titleView.setPadding(dp, dp, 0, 0);
            titleView.setGravity(Gravity.START);

            checkBox = new CheckBox(getContext());
            checkBox.setTextColor(getContext().getResources().getColor(R.color.text_dark));
            int left_margin = (int) getContext().getResources().getDimension(R.dimen.size_5_dp);
            checkBox.setPadding(left_margin, 0, 0, 0);

            linearLayout.addView(checkBox);
            linearLayout.addView(titleView);
            this.addView(linearLayout);
        }
    }

    @Override
    public boolean getIsFieldValid() {
        // Validity is read straight from the checkbox instead of the inherited isFieldValid, so it
        // is current without any listener.
        return checkBox.isChecked();
    }

    @Override
    public Object getInputText() {
        // Returns a Boolean rather than the String that text fields return.
        return checkBox.isChecked();
    }
}
