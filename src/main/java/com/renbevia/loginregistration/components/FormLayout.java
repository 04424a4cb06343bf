/*
 * Stacks a form's CompositeControls vertically with its buttons below them, and keeps both lists
 * so callers can look them up.
 */
package com.renbevia.loginregistration.components;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

public class FormLayout extends LinearLayout{

	private List<CompositeControl> controls;
	private List<Button> buttons;

	public FormLayout(final Context context, final List<CompositeControl> controls, final List<Button> buttons) {
		super(context);
		
		this.controls = controls;
		this.buttons = buttons;

		this.setOrientation(LinearLayout.VERTICAL);
		
		for (final CompositeControl control : controls){
			this.addView(control);
		}
		// Buttons may be null or empty and are then skipped; controls must be non-null because
		// they are iterated unconditionally.
		if (buttons != null && ! buttons.isEmpty()) {
			for (final Button button : buttons) {
				this.addView(button);
			}
		}
	}


	public List<CompositeControl> getControls() {
		return controls;
	}

	public List<Button> getButtons() {
		return buttons;
	}

	/**
	 * Flips each control through its boolean setVisibility, so visible ones become GONE and hidden
	 * ones VISIBLE, and their shown flags follow.
	 */
	public void switchVisibility() {
		for (final CompositeControl control : controls)
			control.setVisibility(!control.isShown());
	}

}
