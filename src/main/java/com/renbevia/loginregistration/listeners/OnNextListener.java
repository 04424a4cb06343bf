package com.renbevia.loginregistration.listeners;

import android.view.View;
import android.widget.Button;

import com.renbevia.loginregistration.components.FormLayout;

import java.util.List;

/**
 * Listener for next button click event
 */
public class OnNextListener implements View.OnClickListener {

    /**
     * List of Buttons(for next and register)
     */
    private List<Button> buttons;

    private FormLayout form;

    /**
     * isBack indicates that this listener returns to the previous screen
     */
    private boolean isBack;

    public OnNextListener(List<Button> buttons, FormLayout form, boolean isBack) {
        this.buttons = buttons;
        this.form = form;
        this.isBack = isBack;

    }

    @Override
    public void onClick(View view) {
        // Every click toggles the form, whichever way it goes; the next branch then shows only the
        // matching button.
        form.switchVisibility();
        // Forward shows buttons[1] and hides buttons[0]; back does the reverse. The list must hold
        // at least two buttons.
        if (!isBack) {
            buttons.get(1).setVisibility(View.VISIBLE);
            buttons.get(0).setVisibility(View.GONE);
        } else {
            buttons.get(1).setVisibility(View.GONE);
            buttons.get(0).setVisibility(View.VISIBLE);
        }
    }
}
