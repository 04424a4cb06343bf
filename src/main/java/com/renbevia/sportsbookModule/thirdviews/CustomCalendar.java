/*
 * Shows a date-range picker dialog on a MaterialCalendarView and returns the chosen range as whole
 * days through getFrom and getTo. Taps alternate between starting a range and closing it, tracked
 * by isNewRange. Closing a range puts the ends in order, and a range longer than MAX_RANGE_COUNT
 * days shrinks to the tapped day and shows a toast. After a change, callDecorators passes fromDate
 * and toDate to the inner decorator classes and redraws them. Those decorators style the start
 * day, the days in between, the end day, or a lone day. The range, the mode and the limit are kept
 * in the saved-instance bundle, so they survive when the dialog is re-created.
 */
package com.renbevia.sportsbookModule.thirdviews;

import android.content.Context;
import android.os.Bundle;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.rey.material.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class CustomCalendar extends DialogFragment implements OnDateSelectedListener {

    private CalendarSelectorDecoratorLeftEdge calendarSelectorDecoratorLeftEdge;
    private CalendarSelectorDecoratorNode calendarSelectorDecoratorNode;
    private CalendarSelectorDecoratorRightEdge calendarSelectorDecoratorRightEdge;
    private CalendarSelectorDecoratorSingle calendarSelectorDecoratorSingle;
    private CalendarSelectorDecoratorRemover calendarSelectorDecoratorRemover;
    private MaterialCalendarView calendarWidget;
    private TextView doneBtn;
    private TextView cancelBtn;
    /**
     * Longest allowed range in days, counting both ends. With 31, a range starting on the 1st can
     * end on the 31st at the latest. It can be changed by setMAX_RANGE_COUNT or restored from the
     * saved bundle.
     */
    private int MAX_RANGE_COUNT = 31;
    private final int WEEK;
    /**
     * Ends of the current range. Once a range is closed, fromDate is never after toDate. After the
     * first tap of a new range, toDate is null until the second tap.
     */
    private CalendarDay fromDate;
    private CalendarDay toDate;
    private View.OnClickListener doneOnClickListener;
    private View.OnClickListener cancelOnClickListener;
    /**
     * True when the next tap starts a new range, false when it closes the one whose start is
     * already set.
     */
    private boolean isNewRange = true;

    /**
     * The widget opens on the month of `to`, and the decorators show from..to as the range until
     * the user taps.
     */
    public CustomCalendar(Calendar from, Calendar to) {
        fromDate = new CalendarDay(from);
        toDate = new CalendarDay(to);
        WEEK = MAX_RANGE_COUNT * 86400000;
    }

    /**
     * Used by the system when it re-creates the dialog. The dates are then restored in onCreate.
     */
    public CustomCalendar() {
        fromDate = CalendarDay.today();
        toDate = fromDate;
        WEEK = MAX_RANGE_COUNT * 86400000;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the "fromDate" key the values from the constructor stay, so a bundle that lacks
        // these keys changes nothing.
        if (savedInstanceState != null && savedInstanceState.containsKey("fromDate")) {
            fromDate = savedInstanceState.getParcelable("fromDate");
            toDate = savedInstanceState.getParcelable("toDate");
            isNewRange = savedInstanceState.getBoolean("isNewRange", true);
            MAX_RANGE_COUNT = savedInstanceState.getInt("maxRangeCount", MAX_RANGE_COUNT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("fromDate", fromDate);
        outState.putParcelable("toDate", toDate);
        outState.putBoolean("isNewRange", isNewRange);
        outState.putInt("maxRangeCount", MAX_RANGE_COUNT);
    }

    /**
     * Call before the dialog is shown. The limit check and the toast text in onDateSelected read
     * this value, and onSaveInstanceState keeps it.
     */
    public void setMAX_RANGE_COUNT(int MAX_RANGE_COUNT) {
        this.MAX_RANGE_COUNT = MAX_RANGE_COUNT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.custom_calendar_view, container, false);
        // Window features must be requested before the dialog's content is set. Doing it here,
        // while the view is being built, removes the title bar.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doneBtn = view.findViewById(R.id.done);
        cancelBtn = view.findViewById(R.id.cancel);
        // The listeners are read only here, so setDoneOnClickListener and setCancelOnClickListener
        // must be called before the view is created. A listener set later is not attached.
        doneBtn.setOnClickListener(doneOnClickListener);
        cancelBtn.setOnClickListener(cancelOnClickListener);
        // The decorators are built here, before callDecorators runs, because that method calls
        // setDate on each of them.
        calendarSelectorDecoratorNode = new CalendarSelectorDecoratorNode(getActivity());
        calendarSelectorDecoratorLeftEdge = new CalendarSelectorDecoratorLeftEdge(getContext());
        calendarSelectorDecoratorRightEdge = new CalendarSelectorDecoratorRightEdge(getContext());
        calendarSelectorDecoratorSingle = new CalendarSelectorDecoratorSingle(getContext());
        calendarSelectorDecoratorRemover = new CalendarSelectorDecoratorRemover(getContext());
        calendarWidget = view.findViewById(R.id.calendarView);
        calendarWidget.setX(-UtilsDevice.dp2px(getContext(), 1));

        calendarWidget.setOnDateChangedListener(this);
        Calendar minCal = Calendar.getInstance();
        minCal.set(minCal.get(Calendar.YEAR), 2, 5);
        minCal.set(1999, 0, 1);
        // Selectable days run from 1 January 1999 up to the moment the view is created, so future
        // days can't be picked.
        calendarWidget.state().edit().setMinimumDate(minCal.getTime()).commit();
        calendarWidget.state().edit().setMaximumDate(new Date()).commit();
        calendarWidget.setCurrentDate(toDate);
        // Loads the initial or restored range into the decorators before they are registered, so
        // the first draw already shows it.
        callDecorators();

        // The four decorators registered here re-evaluate each visible day whenever callDecorators
        // invalidates them.
        calendarWidget.addDecorators(
                calendarSelectorDecoratorLeftEdge,
                calendarSelectorDecoratorNode,
                calendarSelectorDecoratorRightEdge,
                calendarSelectorDecoratorSingle
        );
    }

    public void setCancelOnClickListener(View.OnClickListener cancelOnClickListener) {
        this.cancelOnClickListener = cancelOnClickListener;
    }


    public void setDoneOnClickListener(View.OnClickListener doneOnClickListener) {
        this.doneOnClickListener = doneOnClickListener;
    }

    /**
     * get calendar start time
     *
     * @return [startTained]
     */
    public Calendar getFrom() {
        // Builds a new Calendar on fromDate's day at 00:00:00 local time. It never changes the
        // stored range.
        Calendar startTained = Calendar.getInstance();
        startTained.setTime(fromDate.getDate());
        startTained.set(Calendar.HOUR_OF_DAY, 0);
        startTained.set(Calendar.MINUTE, 0);
        startTained.set(Calendar.SECOND, 0);
        return startTained;
    }

    /**
     * get calendar end time
     *
     * @return [endTained]
     */
    public Calendar getTo() {
        // If only the start has been tapped, the range becomes the single day fromDate, and toDate
        // keeps that value afterwards.
        if (toDate == null) {
            toDate = fromDate;
        }
        // Ends at 23:59:59 so the last day is fully included. For a range from the 3rd to the 5th,
        // getFrom and getTo span 3rd 00:00:00 to 5th 23:59:59.
        Calendar endTained = Calendar.getInstance();
        endTained.setTime(toDate.getDate());
        endTained.set(Calendar.HOUR_OF_DAY, 23);
        endTained.set(Calendar.MINUTE, 59);
        endTained.set(Calendar.SECOND, 59);
        return endTained;
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // First tap of a range. The old range is dropped and only the start is set, so with toDate
        // null only the single-day decorator matches.
        if (isNewRange) {
            fromDate = null;
            toDate = null;
            isNewRange = false;
            fromDate = date;
        } else {
            // Tapping the start day again returns early, so the range stays open and nothing is
            // redrawn.
            if (fromDate.equals(date)) {
                return;
            }
            isNewRange = true;
            toDate = date;

            boolean isFromEqToNew = false;

            // If the second tap is earlier than the start, the ends are swapped, and isFromEqToNew
            // records that the tapped day is now the start. Example: start on the 10th, then tap
            // the 4th, gives a range from the 4th to the 10th.
            if (date.isBefore(fromDate)) {
                CalendarDay temp = new CalendarDay(fromDate.getCalendar());
                fromDate = toDate;
                toDate = temp;
                isFromEqToNew = true;
            }


            // The last allowed end day is fromDate plus MAX_RANGE_COUNT − 1 days. With 31 and a
            // start of 1 March, 31 March is allowed and 1 April is too far.
            Calendar fromDateCalendar = Calendar.getInstance();
            fromDateCalendar.setTime(fromDate.getDate());
            fromDateCalendar.add(Calendar.DAY_OF_MONTH, MAX_RANGE_COUNT - 1);
            CalendarDay expectedToDate = CalendarDay.from(fromDateCalendar);
            // In both branches the range shrinks to the day just tapped. isNewRange goes back to
            // false, so the next tap closes a range that starts there.
            if (toDate.isAfter(expectedToDate)) {
                isNewRange = false;
                if (isFromEqToNew) {
                    toDate = fromDate;
                } else {
                    fromDate = toDate;
                }

                // Replaces "31" in the string resource with the current limit, so the message
                // matches a changed MAX_RANGE_COUNT.
                String maxDayTxt = widget.getContext().getResources().getString(R.string.max_day).
                        replaceAll("31", MAX_RANGE_COUNT + "");
                ViewController.getViewController().showToast(maxDayTxt);
            }

        }
        // Runs after every tap except the early return for a repeated start day.
        callDecorators();
    }


    /**
     * Gives every decorator the same pair of ends, then makes the widget re-run shouldDecorate on
     * the visible days. It needs the decorators and calendarWidget from onViewCreated.
     */
    private void callDecorators() {
        calendarSelectorDecoratorLeftEdge.setDate(fromDate, toDate);
        calendarSelectorDecoratorNode.setDate(fromDate, toDate);
        calendarSelectorDecoratorRightEdge.setDate(fromDate, toDate);
        calendarSelectorDecoratorSingle.setDate(fromDate, toDate);
        calendarSelectorDecoratorRemover.setDate(fromDate, toDate);
        calendarWidget.invalidateDecorators();
    }

    /**
     * Marks the start day of a range that covers more than one day, using the left-edge
     * background.
     */
    public class CalendarSelectorDecoratorLeftEdge implements DayViewDecorator {

        private Context context;

        private CalendarDay startDay;
        private CalendarDay endDay;

        public CalendarSelectorDecoratorLeftEdge(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Needs both ends set and different, so a single-day range is left to
            // CalendarSelectorDecoratorSingle.
            return startDay != null && endDay != null && startDay.equals(day) &&
                    !startDay.equals(endDay);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new TextAppearanceSpan(
                    context, R.style.CalendarSelectedDate));

            view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.cal_el_left));
        }

        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }
    }

    /**
     * Marks the end day of a range that covers more than one day, using the right-edge background.
     */
    public class CalendarSelectorDecoratorRightEdge implements DayViewDecorator {

        private Context context;

        private CalendarDay startDay;
        private CalendarDay endDay;

        public CalendarSelectorDecoratorRightEdge(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return startDay != null && endDay != null && endDay.equals(day) &&
                    !startDay.equals(endDay);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new TextAppearanceSpan(
                    context, R.style.CalendarSelectedDate));

            view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.cal_el_right));
        }

        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }
    }

    /**
     * Marks the days strictly between the start and the end, with neither end included.
     */
    public class CalendarSelectorDecoratorNode implements DayViewDecorator {

        private Context context;

        private CalendarDay startDay;
        private CalendarDay endDay;

        public CalendarSelectorDecoratorNode(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // isAfter and isBefore exclude both ends, so in a range from the 4th to the 6th only
            // the 5th matches.
            return startDay != null && endDay != null && !startDay.equals(endDay) &&
                    day.isAfter(startDay) && day.isBefore(endDay);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new TextAppearanceSpan(
                    context, R.style.CalendarSelectedDate));

            view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.calendar_selector));
        }

        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }
    }

    /**
     * Puts the plain selector background on the day that matches its condition, without a text
     * style.
     */
    public class CalendarSelectorDecoratorRemover implements DayViewDecorator {

        private Context context;

        private CalendarDay startDay;
        private CalendarDay endDay;

        public CalendarSelectorDecoratorRemover(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // The between-check can never hold for the end day itself, so this matches only the
            // end day of a range whose start differs from it.
            return startDay != null && endDay != null &&
                    !(day.isAfter(startDay) && day.isBefore(endDay)) &&
                    !startDay.equals(day) && endDay.equals(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.calendar_selector));
        }

        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }
    }

    /**
     * Marks a single selected day, using the edge background.
     */
    public class CalendarSelectorDecoratorSingle implements DayViewDecorator {

        private Context context;

        private CalendarDay startDay;
        private CalendarDay endDay;

        public CalendarSelectorDecoratorSingle(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Matches the start day while the end is still null, or when the start and end are the
            // same day.
            return (startDay != null && endDay == null && day.equals(startDay)) ||
                    (startDay != null && endDay != null && day.equals(startDay) && endDay.equals(startDay));
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new TextAppearanceSpan(
                    context, R.style.CalendarSelectedDate));

            view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.edge_calendar_selector));
        }

        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }
    }

}
