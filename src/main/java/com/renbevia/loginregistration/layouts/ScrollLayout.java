/*
 * Registration screen container that stacks two children in this FrameLayout: a vertical row
 * holding a back ImageView, and a ScrollView wrapping a FormLayout built from the given controls
 * and buttons. The constructor finds the control keyed birthDate and makes its label open a date
 * picker tied to this layout. setRegUserBirthDate writes a chosen date into that control's fields.
 * The context must be an Activity, since the picker is shown through its fragment manager.
 */
package com.renbevia.loginregistration.layouts;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renbevia.loginregistration.components.CompositeControl;
import com.renbevia.loginregistration.components.DatePickerFragment;
import com.renbevia.loginregistration.components.FormLayout;

import java.util.List;

/**
 * Custom layout extends FrameLayout, holding a LinearLayout with the back ImageView and a ScrollView with the form
 */
public class ScrollLayout extends FrameLayout {

    private Context context;

    private ScrollView scrollView;
    private ImageView backButton;
    private FormLayout form;

    private List<Button> buttons;

    /**
     * Set to the last control keyed birthDate; the controls list must contain one, or attaching
     * the click listener throws NullPointerException.
     */
    private CompositeControl birthDate;

    /**
     * Default constructor
     *
     * @param context  activity context
     * @param controls controls are composite with controlComponents
     * @param buttons  next and register button
     */
    public ScrollLayout(Context context, List<CompositeControl> controls, List<Button> buttons) {
        super(context);
        this.context = context;

        this.buttons = buttons;

        // No image or click handler is set here; callers reach it through getBackButton.
        backButton = new ImageView(context);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        layout.addView(backButton);

        addView(layout);

        this.form = new FormLayout(context, controls, buttons);

        for (CompositeControl control : controls) {
            // A control with a null key would throw here.
            if (control.getKey().equals("birthDate")) {
                birthDate = control;
            }

        }


        birthDate.getLabel().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog(view);
            }
        });


        this.scrollView = new ScrollView(context);
        scrollView.addView(form);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Added after the back-button row, so FrameLayout draws the scroll view over it at the
        // same top-left position.
        addView(scrollView);
    }

    /**
     * @return buttons(for next and register)
     */
    public List<Button> getButtons() {
        return buttons;
    }

    /**
     * @return close ImageView
     */
    public ImageView getBackButton() {
        return backButton;
    }

    /**
     * Shows DatePickerFragment
     *
     * @param view clicked view
     */
    public void showDatePickerDialog(View view) {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setFrameLayout(this);
        // The cast throws ClassCastException if the layout was built with a non-Activity context;
        // the framework fragment manager shows the picker under the tag datePicker.
        newFragment.show(((Activity) context).getFragmentManager(), "datePicker");

    }

    /**
     * @param day   set day
     * @param month set month
     * @param year  set year
     */
    public void setRegUserBirthDate(String day, String month, String year) {
        // Components 0, 1 and 2 must be EditTexts and take year, month and day in that order:
        // ("05", "11", "1990") writes "1990", "11", "05".
        if (birthDate.getControlComponents() != null) {
            ((EditText) birthDate.getControlComponents().get(0)).setText(year);
            ((EditText) birthDate.getControlComponents().get(1)).setText(month);
            ((EditText) birthDate.getControlComponents().get(2)).setText(day);
        }
    }


    /**
     * @return form
     */
    public FormLayout getForm() {
        return form;
    }
}
