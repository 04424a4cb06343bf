/*
 * Builds a yes/no choice row for a registration field and reports whether a choice was made and
 * whether it was yes. createView must run with a non-null field before getIsFieldValid or
 * getInputText, because those two read the radio group and yes button it creates. The row is a
 * padded FrameLayout that holds the title and a horizontal two-button group.
 */
package com.renbevia.sportsbookModule.registrationNew.view.viewBuilder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;

public class RadioButtonField extends BaseFieldView {

    /**
     * Created in createView, and its checked id is the only signal used to decide validity.
     */
    private RadioGroup radioGroup;
    private RadioButton radioButtonYes;

    public RadioButtonField(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        // With no field attached nothing is built, and the group and yes button stay null.
        if (field != null) {
            this.setOrientation(LinearLayout.HORIZONTAL);
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            frameLayout.setPadding((int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin), (int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin),
                    (int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin), (int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin));

            TextView titleTextView = new TextView(getContext());
            // The field title is a string resource name looked up at runtime. getIdentifier
            // returns 0 for an unknown name, and getString then throws
            // Resources.NotFoundException.
            String fieldNameID = getResources().getString(getResources().getIdentifier(field.getFieldTitle(),
                    "string", getContext().getPackageName()));
            titleTextView.setText(fieldNameID);
            titleTextView.setTextColor(getContext().getResources().getColor(R.color.text_dark));
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_6_sp));
            titleTextView.setPadding((int) getContext().getResources().getDimension(R.dimen.size_5_dp), (int) getContext().getResources().getDimension(R.dimen.size_5_dp), 0, 0);
            titleTextView.setGravity(Gravity.START);

            // Only a non-empty error key is resolved, so otherwise errorMessage keeps its
            // inherited value.
            if (!TextUtils.isEmpty(field.getErrorMessage())) {
                errorMessage = getResources().getString(getResources().getIdentifier(field.getErrorMessage(), "string", getContext().getPackageName()));
            }
            radioGroup = new RadioGroup(getContext());
            radioGroup.setOrientation(RadioGroup.HORIZONTAL);
            radioGroup.setPadding((int) getContext().getResources().getDimension(R.dimen.size_5_dp), 0, 0, 0);
            // The group is tagged with the field's service key and each button with a fixed tag,
            // so each can be located by tag.
            radioGroup.setTag(field.getFieldServiceKey());
            radioGroup.setGravity(Gravity.END);

            radioButtonYes = new RadioButton(getContext());
            radioButtonYes.setTag("Radio_button_yes");
            radioButtonYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_6_sp));
            radioButtonYes.setText(getContext().getResources().getString(R.string.yes));
            radioButtonYes.setTextColor(getContext().getResources().getColor(R.color.text_dark));
            radioButtonYes.setPadding((int) getContext().getResources().getDimension(R.dimen.size_5_dp), 0, (int) getContext().getResources().getDimension(R.dimen.size_5_dp), 0);

            RadioButton radioButtonNo = new RadioButton(getContext());
            radioButtonNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_6_sp));
            radioButtonNo.setTag("Radio_button_no");
            radioButtonNo.setText(getContext().getResources().getString(R.string.no));
            radioButtonNo.setTextColor(getContext().getResources().getColor(R.color.text_dark));
            radioButtonNo.setPadding((int) getContext().getResources().getDimension(R.dimen.size_5_dp), 0, 0, 0);

            radioGroup.addView(radioButtonYes);
            radioGroup.addView(radioButtonNo);

            // FrameLayout stacks children in the order they are added, so the title is drawn over
            // the group. The group's END gravity keeps the buttons at the right while the title
            // sits at the start.
            frameLayout.addView(radioGroup);
            frameLayout.addView(titleTextView);

            addView(frameLayout);
        }
    }

    @Override
    public boolean getIsFieldValid() {
        // getCheckedRadioButtonId is -1 while neither button is checked, so the field becomes
        // valid once either yes or no has been picked.
        return radioGroup.getCheckedRadioButtonId() != -1;
    }

    @Override
    public Object getInputText() {
        // Returns a Boolean that is true only when yes is checked. False therefore covers both a
        // no answer and no answer at all, and getIsFieldValid tells the two apart.
        return radioButtonYes.isChecked();
    }
}
