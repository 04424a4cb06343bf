/*
 * Shows a date picker inside an alert dialog for choosing a date subject to an age limit.
 * newInstance stores a minimum age and an optional initial date string in the arguments.
 * onCreateDialog reads them and builds the view, which starts at the initial date or at today
 * minus the minimum age, caps selectable dates at that same age limit, and mirrors the chosen year
 * and month-day in two header labels. On OK the picked date goes to a listener, taken from the
 * setter or else from the target fragment or hosting activity, and the dialog closes.
 */
package com.renbevia.sportsbookModule.registrationNew.customCalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;

import java.text.DateFormatSymbols;
import java.util.Date;

public class CustomCalendarDialog extends DialogFragment {

    /**
     * Tag shared with DatePickerHelper to find and replace a dialog that is already shown.
     */
    public static final String TAG_FRAG_DATE_TIME = "fragDateTime";

    private static final String MINIMUM_AGE = "minimumAge";
    private static final String KEY_INIT_DATE = "initDate";

    private Bundle argument;
    private Context context;
    private DatePicker datePicker;
    private TextView yearTextView;
    private TextView dayAndMonthView;
    private OnDateSetListener onDateSetListener;

    /**
     * Values travel in the arguments bundle rather than in fields so they survive the system
     * recreating the fragment.
     */
    public static CustomCalendarDialog newInstance(int minimumAge, String initDate) {
        CustomCalendarDialog customCalendarDialog = new CustomCalendarDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(MINIMUM_AGE, minimumAge);
        bundle.putString(KEY_INIT_DATE, initDate);
        customCalendarDialog.setArguments(bundle);
        return customCalendarDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The stored activity becomes the base context of the themed dialog, so onAttach has to
        // run before onCreateDialog, which the fragment lifecycle ensures.
        context = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        argument = getArguments();
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.style_date_picker_dialog)).create();
        alertDialog.setView(createDateTimeView(alertDialog.getLayoutInflater()));
        return alertDialog;
    }

    private View createDateTimeView(LayoutInflater layoutInflater) {
        View dateTimeAlertDialog = layoutInflater.inflate(R.layout.calendar_layout, null);

        // getInt yields 0 when the key is missing, which makes both the default date and the max
        // date fall on today.
        int minimumAge = argument.getInt(MINIMUM_AGE);
        String initDate = argument.getString(KEY_INIT_DATE);

        DateTime dateTime;
        // A null or empty init date falls back to the age-based default; a string that fails to
        // parse leaves the calendar at the current moment.
        if (!TextUtils.isEmpty(initDate)) {
            dateTime = new DateTime(initDate);
        } else {
            dateTime = new DateTime(minimumAge);
        }

        yearTextView = dateTimeAlertDialog.findViewById(R.id.title_of_year);
        yearTextView.setText(String.valueOf(dateTime.getYear()));
        dayAndMonthView = dateTimeAlertDialog.findViewById(R.id.title_of_month);
        // Calendar months are zero-based like the DateFormatSymbols array, so month 0 picks the
        // first month name; the label is the month name, a space, then the day number, such as the
        // month name followed by 5.
        String month = new DateFormatSymbols().getMonths()[dateTime.getMonthOfYear()] + " " + dateTime.getDayOfMonth();
        dayAndMonthView.setText(month);
        datePicker = dateTimeAlertDialog.findViewById(R.id.date_picker);
        // Dates after today minus minimumAge years cannot be picked; with 18, the latest allowed
        // day is today's day and month eighteen years back.
        datePicker.setMaxDate(dateTime.getMaximumDate(minimumAge));
        datePicker.init(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                yearTextView.setText(String.valueOf(year));
                String month = new DateFormatSymbols().getMonths()[monthOfYear] + " " + dayOfMonth;
                dayAndMonthView.setText(month);
            }
        });

        TextView okButton = dateTimeAlertDialog.findViewById(R.id.button_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is resolved lazily: one set through the setter wins, then the
                // target fragment, then the hosting activity. A setter listener lives only in a
                // field, so after recreation only the two fallbacks can supply one.
                if (onDateSetListener == null) {
                    if (getTargetFragment() instanceof OnDateSetListener) {
                        onDateSetListener = (OnDateSetListener) getTargetFragment();
                    } else if (getActivity() instanceof OnDateSetListener) {
                        onDateSetListener = (OnDateSetListener) getActivity();
                    }
                }
                // With no listener found the dialog still closes and the selection is dropped.
                if (onDateSetListener != null) {
                    // The picker's month is zero-based, which matches what the Calendar-based
                    // DateTime constructor expects.
                    DateTime selectedDate = new DateTime(datePicker.getYear(),
                            datePicker.getMonth(),
                            datePicker.getDayOfMonth());
                    onDateSetListener.setDate(selectedDate.getDate());
                }
                dismiss();
            }
        });

        TextView cancelButton = dateTimeAlertDialog.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dateTimeAlertDialog;
    }

    /**
     * Must be called before OK is pressed so this listener takes priority over the target-fragment
     * and activity fallbacks.
     */
    public void setOnDateTimeSetListener(OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    public interface OnDateSetListener {
        void setDate(Date date);
    }
}
