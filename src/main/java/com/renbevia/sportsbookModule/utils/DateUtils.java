/*
 * Formats a Unix time given in seconds into three display strings held in static fields, which the
 * getters return. The full date and clock patterns follow the current 24-hour or 12-hour format
 * type, and all formatting uses the default time zone. The getters return empty strings until
 * setDataTime runs, and each call replaces all three values.
 */
package com.renbevia.sportsbookModule.utils;

import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.FormatTypes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    private static String formattedDateFull = "";
    private static String formattedDayForPersonalFragment = "";
    private static String formattedTime = "";

    public static void setDataTime(long unixTime) {

        // The input is in seconds, so it is scaled to milliseconds. For example, 60 becomes 60000,
        // one minute after the epoch.
        Date date = new Date(unixTime * 1000);
        String currentTimeFormat = DataController.getInstance().getAppConfig().getMain().getTimeFormat();
        String defDateFormat24 = DataController.getInstance().getAppConfig().getMain().getDateFormat24Hour();
        String defDateFormat12 = DataController.getInstance().getAppConfig().getMain().getDateFormat12Hour();

        SimpleDateFormat sdtTime = new SimpleDateFormat(currentTimeFormat, Locale.getDefault());

        SimpleDateFormat sdtFull;
        SimpleDateFormat sdtTimeRender;

        // Only HOURS24 gets "HH:mm" (14:05). Every other type gets "h:mm a" (2:05 PM).
        if (DataController.appSettings.getCurrentFormatType() == FormatTypes.HOURS24) {
            sdtFull = new SimpleDateFormat(defDateFormat24);
            sdtTimeRender = new SimpleDateFormat("HH:mm");
        } else {
            sdtFull = new SimpleDateFormat(defDateFormat12);
            sdtTimeRender = new SimpleDateFormat("h:mm a");
        }

        sdtFull.setTimeZone(TimeZone.getDefault());
        sdtTimeRender.setTimeZone(TimeZone.getDefault());
        sdtTime.setTimeZone(TimeZone.getDefault());

        formattedDateFull = sdtFull.format(date);
        formattedTime = sdtTimeRender.format(date);
        formattedDayForPersonalFragment = sdtTime.format(date);

    }

    public static String getFormattedDateFull() {
        return formattedDateFull;
    }

    public static String getFormattedTime() {
        return formattedTime;
    }

    // Returns the parsed date in minutes, or 0 for a text that does not parse
    public static long getFormattedUnixTime(String unixTime) {
        // The text is read in the default time zone, so the same text can give different results
        // in different zones.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        Date date = null;
        try {
            date = simpleDateFormat.parse(unixTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // For example, a parse giving 90000 ms yields 1, because integer division drops the
        // remaining 30 seconds.
        return date != null ? date.getTime() / 60000 : 0;
    }

    public static String getFormattedDayForPersonalFragment() {
        return formattedDayForPersonalFragment;
    }
}
