/*
 * Builds one labelled form entry: an optional TextView label stacked above a ControlLayout row or
 * column that holds one widget per ControlField. init sets up each widget from its field (input
 * type, text, checked state, adapter, editability), keeps the widgets in controlComponents so
 * callers can read them later, and sets the starting visibility. The shown flag follows the
 * visibility only when it is changed through the boolean setVisibility overload, and isShown
 * reports that flag, which is what FormLayout uses to toggle controls.
 */
package com.renbevia.loginregistration.components;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CompositeControl extends LinearLayout {

	/**
	 * Identifier handed back by getKey; the class stores it without interpreting it.
	 */
	private String key;
	private Context context;
	private List<View> controlComponents;
	private TextView label;
	private ViewGroup controlLayout;
	/**
	 * Stored only so isValidate can report it; this class does no checking with it.
	 */
	private boolean validate;
	/**
	 * Tracks visibility as set through this class; it can disagree with the real View state if
	 * setVisibility(int) is called directly.
	 */
	private boolean shown;
	/**
	 * Pixel gap between side-by-side widgets, passed to ControlLayout.
	 */
	private int controlSpaceSize;
	/**
	 * Top and bottom margin, in pixels, applied to the widget group.
	 */
	private int verticalMarginsSize;

	
	/**
	 * Delegates with hideLabel forced to true, so controls built this way have no label, labelText
	 * is ignored and getLabel returns null.
	 */
	public CompositeControl(final Context context, final String key, final String labelText, final List<ControlField> controlFields, final boolean vertical, final boolean validate, final int gravity, final boolean shown, final int controlSpace, final int verticalMargins){
	 this(context, key, labelText, controlFields, vertical, true, validate, gravity, shown, controlSpace, verticalMargins);
	}

	public CompositeControl(final Context context, final String key, final String labelText, final List<ControlField> controlFields, final boolean vertical, final boolean hideLabel, final boolean validate, final int gravity, final boolean shown, final int controlSpace, final int verticalMargins) {
		super(context);
		init(context, key, labelText, controlFields, vertical, hideLabel, validate, gravity, shown, controlSpace, verticalMargins);
	}
	
	private void init(Context context, String key, String labelText, List<ControlField> controlFields, final boolean vertical, final boolean hideLabel, boolean validate, final int gravity, final boolean shown, final int controlSpace, final int verticalMargins){
		this.context = context;
		this.key = key;
		this.validate = validate;

		// The label and the widget group always stack vertically; the vertical argument only
		// orients the widgets inside controlLayout.
		this.setOrientation(VERTICAL);


		// Both sizes, and context, must be stored before initLayout runs, because it reads them
		// from fields rather than parameters.
		this.controlSpaceSize = controlSpace;
		this.verticalMarginsSize = verticalMargins;

		
		controlLayout = initLayout(LinearLayout.class, vertical ? ControlLayout.VERTICAL : ControlLayout.HORIZONTAL, gravity);
		
		if (!hideLabel) {
			label = new TextView(context);
			label.setText(labelText);
			
			this.addView(label);
		}
 
		// Widgets are kept in field order, so index i of getControlComponents matches entry i of
		// controlFields.
		controlComponents = new ArrayList<View>(controlFields.size());
		View control;
		for (ControlField controlField : controlFields){
			control = initControl(controlField);
			controlComponents.add(control);
			controlLayout.addView(control);
		}
		this.addView(controlLayout);
		
		this.shown = shown;
		if (shown)
			this.setVisibility(View.VISIBLE);
		else
			this.setVisibility(View.GONE);
	}
	
	/**
	 * Picks the setup by exact Class equality on getControlType, and the inflated view is cast to
	 * that type, so it must be an instance of it.
	 */
	private View initControl(final ControlField controlField){
		if (controlField.getControlType().equals(EditText.class)){
			EditText edText = (EditText) controlField.getInflatedView();

			if (controlField.getHint() != null)
				edText.setHint(controlField.getHint());

			if (controlField.getValue() != null)
				edText.setText(controlField.getValue());

			// Input type is reset to plain text and then overwritten by each true flag in turn, so
			// the last one wins: a field marked both number and secret ends up as password text.
			edText.setInputType(InputType.TYPE_CLASS_TEXT);
			if (controlField.isNumber())
				edText.setInputType(InputType.TYPE_CLASS_NUMBER);
			if (controlField.isPhone())
				edText.setInputType(InputType.TYPE_CLASS_PHONE);
			if (controlField.isEmail())
				edText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			// Date fields are made non-focusable, so the keyboard does not open for them.
			if (controlField.isDate()){
				edText.setInputType(InputType.TYPE_DATETIME_VARIATION_DATE);
				edText.setFocusable(false);
			}
			if (controlField.isSecret()){
				edText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				edText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			// Read-only fields lose both focus and click handling; this runs after the date and
			// secret setup, so it applies on top of them.
			if (!controlField.isEditable()){
				edText.setFocusable(false);
				edText.setClickable(false);
			}
			return edText;
		}
		else if (controlField.getControlType().equals(RadioButton.class)){
			RadioButton rBtn = (RadioButton) controlField.getInflatedView();
			rBtn.setChecked(controlField.isChecked());
			// For radio buttons and check boxes the field value is the visible caption.
			rBtn.setText(controlField.getValue());

			if (!controlField.isEditable()){
				rBtn.setFocusable(false);
				rBtn.setClickable(false);
			}
			return rBtn;
		}
		else if (controlField.getControlType().equals(CheckBox.class)){
			CheckBox cBox = (CheckBox) controlField.getInflatedView();
			cBox.setChecked(controlField.isChecked());
			cBox.setText(controlField.getValue());

			if (!controlField.isEditable()){
				cBox.setFocusable(false);
				cBox.setClickable(false);
			}
			return cBox;
		}
		else if (controlField.getControlType().equals(Spinner.class)) {
			Spinner spin = (Spinner) controlField.getInflatedView();
			spin.setAdapter(controlField.getViewAdapter());
			// For spinners the value becomes the prompt, and the choices come from the field's
			// adapter.
			spin.setPrompt(controlField.getValue());

			if (!controlField.isEditable()){
				spin.setFocusable(false);
				spin.setClickable(false);
			}
			return spin;
		}
		
		return null;
	}

	/**
	 * Only LinearLayout.class produces a layout, a ControlLayout spaced by controlSpaceSize; any
	 * other class yields null. The layout takes the full width and gets verticalMarginsSize above
	 * and below.
	 */
	private ViewGroup initLayout(final Class layoutClass, final int orientation, final int gravity){
		controlComponents = new ArrayList<View>();

		ViewGroup layout = null;
		if (layoutClass.equals(LinearLayout.class)) {
			layout = new ControlLayout(context, controlSpaceSize);
			((ControlLayout) layout).setOrientation(orientation);
			((ControlLayout) layout).setGravity(gravity);
			LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lParams.setMargins(0, verticalMarginsSize, 0, verticalMarginsSize);
			((ControlLayout) layout).setLayoutParams(lParams);
		}

		return layout;
	}

	public TextView getLabel() {
		return label;
	}

	public List<View> getControlComponents() {
		return controlComponents;
	}

	public boolean isValidate() {
		return validate;
	}

	public String getKey() {
	    return key;
    }

	/**
	 * Returns the stored flag instead of checking the visibility of ancestor views, so a control
	 * can report shown even while its parent is hidden.
	 */
	@Override
	public boolean isShown() {
		return shown;
	}

	/**
	 * Use this overload rather than setVisibility(int) so that shown stays in step; true maps to
	 * VISIBLE and false to GONE, which also gives up the control's space in the layout.
	 */
	public void setVisibility(boolean visible) {
		if (visible)
			setVisibility(VISIBLE);
		else
			setVisibility(GONE);
		shown = visible;
	}
}
