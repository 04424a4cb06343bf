/*
 * Holds one date as a Calendar plus a Date for the registration date picker. Three package-private
 * constructors build it from a formatted string, from explicit year, month and day, or from today
 * minus an age in years. The getters read fields from the calendar, and getMaximumDate computes
 * the age limit from the current time, independently of the stored date.
 */
package com.renbevia.sportsbookModule.registrationNew.customCalendar;

import com.renbevia.sportsbookModule.controllers.DataController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTime {

    /**
     * Read once when the class loads, so DataController's config must be available before DateTime
     * is first used.
     */
    public static final String DATE_FORMAT = DataController.getInstance().getAppConfig().getMain().getRegistrationTimeFormat();
    private Calendar calendar = Calendar.getInstance();
    private Date date;

    DateTime(String initDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);

        try {
            date = simpleDateFormat.parse(initDate);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    DateTime(int year, int month, int day) {
        // Only the date fields are set, so the time of day stays at the moment of construction.
        calendar.set(year, month, day);
        date = calendar.getTime();
    }

    DateTime(int minimumAge) {
        // The Calendar is lenient by default, so a start on 29 February whose target year is not a
        // leap year rolls to 1 March.
        calendar.set(calendar.get(Calendar.YEAR) - minimumAge, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        date = calendar.getTime();
    }

    public Date getDate() {
        return date;
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonthOfYear() {
        return calendar.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public long getMaximumDate(int minimumAge) {
        Calendar caledar = Calendar.getInstance();
        caledar.set(caledar.get(Calendar.YEAR) - minimumAge, caledar.get(Calendar.MONTH), caledar.get(Calendar.DAY_OF_MONTH));
        return caledar.getTime().getTime();
    }

}
