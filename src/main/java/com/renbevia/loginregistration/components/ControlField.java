/*
 * Describes one widget for CompositeControl to set up: the inflated view, the widget class that
 * chooses how it is configured, and the settings applied to it. Every member is a plain getter or
 * setter with no checks; editable starts true and every other flag starts false. The meaning of
 * value depends on the widget: text for an EditText, caption for a RadioButton or CheckBox, prompt
 * for a Spinner.
 */
package com.renbevia.loginregistration.components;

import android.view.View;
import android.widget.ArrayAdapter;

public class ControlField {
	/**
	 * Compared for equality against the EditText, RadioButton, CheckBox and Spinner classes;
	 * inflatedView must be an instance of the chosen class because CompositeControl casts it.
	 */
	private Class controlType;
	private View inflatedView;
	/**
	 * Supplies the choices when the control type is Spinner.
	 */
	private ArrayAdapter<String> viewAdapter;
	private String value;
	private String hint;
	/**
	 * The number, email, date, phone and secret flags can all be set at once; CompositeControl
	 * applies them in a fixed order and the last true one decides the input type.
	 */
	private boolean number;
	private boolean email;
	private boolean date;
	private boolean phone;
	private boolean secret = false;
	private boolean checked;
	private boolean validate;
	private boolean editable = true;
	private String[] entries;

	/**
	 * View, type and validate flag are given here; the other settings are added through setters
	 * before the field is passed to CompositeControl.
	 */
	public ControlField(final View view, final Class controlClass, final boolean validate){
		inflatedView = view;
		this.controlType = controlClass;
		this.validate = validate;
	}

	public View getInflatedView() {
		return inflatedView;
	}

	public void setInflatedView(final View inflatedView) {
		this.inflatedView = inflatedView;
	}

	public ArrayAdapter<String> getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(final ArrayAdapter<String> viewAdapter) {
		this.viewAdapter = viewAdapter;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(final boolean checked) {
		this.checked = checked;
	}
	public Class getControlType() {
		return controlType;
	}

	public void setControlType(final Class controlType) {
		this.controlType = controlType;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(final boolean editable) {
		this.editable = editable;
	}

	public String[] getEntries() {
		return entries;
	}

	public void setEntries(final String[] entries) {
		this.entries = entries;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(final String hint) {
		this.hint = hint;
	}

	public boolean isSecret() {
		return secret;
	}

	public void setSecret(final boolean secret) {
		this.secret = secret;
	}

	public boolean isValidate() {
		return validate;
	}

	public void setValidate(final boolean validate) {
		this.validate = validate;
	}

	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}

	public boolean isNumber() {
		return number;
	}

	public void setNumber(final boolean number) {
		this.number = number;
	}

	public boolean isPhone() {
		return phone;
	}

	public void setPhone(final boolean phone) {
		this.phone = phone;
	}

	public boolean isDate() {
		return date;
	}

	public void setDate(final boolean date) {
		this.date = date;
	}

	public boolean isEmail() {
		return email;
	}

	public void setEmail(final boolean email) {
		this.email = email;
	}
}
