/*
 * Wraps one date kept as a string. Its toString prints only the bracketed field.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class FoalDate {
    private String _date;

    public FoalDate(String _date) {
        this._date = _date;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    @Override
    public String toString() {
        return "[_date = " + _date + "]";
    }
}
