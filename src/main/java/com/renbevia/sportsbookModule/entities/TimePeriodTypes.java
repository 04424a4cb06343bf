/*
 * Time-window filters that each hold a length in seconds as a string. getValue computes TODAY at
 * call time from DataController's end of day. getPosition gives a 0 to 9 index and, as a side
 * effect, sets the label that getTimePeriodNameToString returns. Because enum constants are single
 * shared instances, that label is shared state and is only set once getPosition has been called on
 * the constant.
 */
package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.controllers.DataController;

/**
 * Each value is a span in seconds as a string, e.g. HOUR2 is 7200 = 2 × 3600; ALL uses "-1" and
 * TODAY spans the seconds left until the end of the current day.
 */
public enum TimePeriodTypes {
    ALL("-1"),
    HOUR1("3600"),
    HOUR2("7200"),
    HOUR3("10800"),
    HOUR6("21600"),
    HOUR12("43200"),
    HOUR24("86400"),
    HOUR48("172800"),
    HOUR72("259200"),
    TODAY("");

    private final String value;

    private int position;
    private String timePeriodNameToString;

    TimePeriodTypes(String value) {
        this.value = value;
    }

    public String getValue() {
        // TODAY treats getEndOfDay(0) as epoch seconds and subtracts the current epoch seconds: an
        // end of day 1800 s away gives "1800".
        if (this == TODAY)
            return String.valueOf(Long.parseLong(DataController.getInstance().getEndOfDay(0)) - System.currentTimeMillis() / 1000);
        return value;
    }

    public int getPosition() {
        // Positions follow declaration order, so they equal ordinal(); TODAY gets an empty label.
        switch (this) {
            case ALL:
                timePeriodNameToString = "All";
                return 0;
            case HOUR1:
                timePeriodNameToString = "1 hour";
                return 1;
            case HOUR2:
                timePeriodNameToString = "2 hour";
                return 2;
            case HOUR3:
                timePeriodNameToString = "3 hour";
                return 3;
            case HOUR6:
                timePeriodNameToString = "6 hour";
                return 4;
            case HOUR12:
                timePeriodNameToString = "12 hour";
                return 5;
            case HOUR24:
                timePeriodNameToString = "24 hour";
                return 6;
            case HOUR48:
                timePeriodNameToString = "48 hour";
                return 7;
            case HOUR72:
                timePeriodNameToString = "72 hour";
                return 8;
            case TODAY:
                timePeriodNameToString = "";
                return 9;
            default:
                timePeriodNameToString = "All";
                return -1;
        }
    }

    /**
     * Null for a constant whose getPosition has never been called.
     */
    public String getTimePeriodNameToString() {
        return timePeriodNameToString;
    }
}
