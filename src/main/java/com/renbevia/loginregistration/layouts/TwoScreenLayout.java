package com.renbevia.loginregistration.layouts;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renbevia.loginregistration.components.CompositeControl;
import com.renbevia.loginregistration.components.DatePickerFragment;
import com.renbevia.loginregistration.components.FormLayout;

import java.util.List;

/**
 * Custom layout extends from FrameLayout which have one child RelativeLayout holding the form and the buttons
 */
public class TwoScreenLayout extends FrameLayout {

    private Context context;

    private RelativeLayout relativeLayout;
    private FormLayout form;

    private List<CompositeControl> controls;
    private List<Button> buttons;

    private CompositeControl birthDate;


    /**
     * @param context activity
     */
    public TwoScreenLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Constructor for creating layout
     *
     * @param context Activity context
     * @param controls Composite Controls Item (Extra Form fields)
     * @param width layout width
     * @param height layout height
     * @param buttons do and back buttons
     */
    public TwoScreenLayout(Context context, List<CompositeControl> controls, int width, int height, List<Button> buttons) {
        super(context);
        this.context = context;

        // Requests the given size through layout params so that measure passes honour it.
        setLayoutParams(new LayoutParams(width, height));

        this.controls = controls;
        this.buttons = buttons;

        // init reads controls and buttons, so both must be assigned first.
        init();
    }

    /**
     * Initialize layout
     */
    private void init() {
        // No buttons go to the form here; they are placed in the RelativeLayout below.
        this.form = new FormLayout(context, controls, null);

        // Requires a control keyed "birthDate" whose first component is a View, else a
        // NullPointerException or ClassCastException follows.
        for (CompositeControl control : controls) {
            if (control.getKey().equals("birthDate")) {
                birthDate = control;
            }

        }

        ((View) birthDate.getControlComponents().get(0))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePickerDialog(view);
                    }
                });

        relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // Both buttons share one params object, so they overlap at the bottom center; only one is
        // shown at a time.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        relativeLayout.addView(form);
        relativeLayout.addView(buttons.get(0), layoutParams);
        relativeLayout.addView(buttons.get(1), layoutParams);

        addView(relativeLayout);
        // Only the first button is visible at the start; OnNextListener swaps them.
        buttons.get(1).setVisibility(View.GONE);

    }

    /**
     * @param controls CompositeControls index elements
     * @param buttons  next, do, back
     */
    public void setControls(List<CompositeControl> controls, List<Button> buttons) {
        this.controls = controls;
        this.buttons = buttons;
    }

    /**
     * @return back, do button
     */
    public List<Button> getButtons() {
        return buttons;
    }

    /**
     * show date picker fragment
     *
     * @param view view
     */
    public void showDatePickerDialog(View view) {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setFrameLayout(this);
        newFragment.show(((Activity) context).getFragmentManager(), "datePicker");

    }

    /**
     * Set format of register birth date by format YYYY-MM-DD
     *
     * @param day   set day
     * @param month set month
     * @param year  set year
     */
    public void setRegUserBirthDate(String day, String month, String year) {
        // No zero padding is added, so day "5", month "3", year "2000" give "2000-3-5".
        String abc = year + "-" + month + "-" + day;
        ((EditText) birthDate.getControlComponents().get(0)).setText(abc);
    }

    /**
     * @return form layout which extends from ScrollView
     */
    public FormLayout getForm() {
        return form;
    }

    /**
     * @param widthMeasureSpec width
     * @param heightMeasureSpec height
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
