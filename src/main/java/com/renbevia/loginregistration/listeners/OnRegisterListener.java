/*
 * Click handler for the register button that stores the button list and form it is given; its
 * onClick performs no action.
 */
package com.renbevia.loginregistration.listeners;

import android.view.View;
import android.widget.Button;

import com.renbevia.loginregistration.components.FormLayout;

import java.util.List;

/**
 * Listener for register button
 */
public class OnRegisterListener implements View.OnClickListener {

    /**
     * List of Buttons
     */
    private List<Button> buttons;

    private FormLayout form;

    /**
     * Holds the caller's list and form themselves, not copies.
     */
    public OnRegisterListener(List<Button> buttons, FormLayout form) {
        this.buttons = buttons;
        this.form = form;
    }


    @Override
    public void onClick(View view) {
    }

}
