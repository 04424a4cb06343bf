/*
 * Wraps a single age value in years, kept as a string.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Age {
    private String _years;

    public Age(String _years) {
        this._years = _years;
    }

    /**
     * The no-arg form stores an empty string rather than null, so get_years on a default instance
     * gives "".
     */
    public Age() {
        _years = "";
    }

    public String get_years() {
        return _years;
    }

    public void set_years(String _years) {
        this._years = _years;
    }

    @Override
    public String toString() {
        return "ClassPojo [_years = " + _years + "]";
    }
}
