/*
 * Shows a date picker dialog and pushes the chosen date into whichever ScrollLayout or
 * TwoScreenLayout was given through setFrameLayout. setFrameLayout must be called before the date
 * is set; if it was not, or the layout is some other type, both instanceof checks fail and the
 * date is dropped.
 */
package com.renbevia.loginregistration.components;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import com.renbevia.loginregistration.layouts.ScrollLayout;
import com.renbevia.loginregistration.layouts.TwoScreenLayout;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment
		implements DatePickerDialog.OnDateSetListener {

	private FrameLayout frameLayout;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Default the picker to today's date 18 years back
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// Create a new instance of DatePickerDialog and return it
		return new DatePickerDialog(getActivity(), this, year - 18, month, day);
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		String stYear = String.valueOf(year);
		// DatePicker months are zero-based and are passed on unchanged and unpadded, so March 5
		// arrives as month "2" and day "5".
		String stMonth = String.valueOf(month);
		String stDay = String.valueOf(day);

		if (frameLayout instanceof ScrollLayout)
			((ScrollLayout)frameLayout).setRegUserBirthDate(stYear, stMonth, stDay);
		else if (frameLayout instanceof TwoScreenLayout)
			((TwoScreenLayout)frameLayout).setRegUserBirthDate(stYear, stMonth, stDay);
	}

	public void setFrameLayout(final FrameLayout layout) {
		frameLayout = layout;
	}
}
