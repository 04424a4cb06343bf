/*
 * Keeps a type and days pair from a LastRunDays tag as raw strings.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class LastRunDays {
    private String _type;

    private String _days;

    /**
     * Uses empty strings rather than nulls, so a Horse whose race type matched no tag still
     * returns non-null type and days.
     */
    public LastRunDays() {
        this._type = "";
        this._days = "";
    }

    public LastRunDays(String type, String days) {
        this._type = type;
        this._days = days;
    }


    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public String get_days() {
        return _days;
    }

    public void set_days(String _days) {
        this._days = _days;
    }

    @Override
    public String toString() {
        return "ClassPojo [_type = " + _type + ", _days = " + _days + "]";
    }

}
