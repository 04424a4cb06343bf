/*
 * Holds an allowance as a unit string and a value string, with getters, setters and a debug
 * toString.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Allowance {
    private String _units;

    private String _value;

    public Allowance(String _units, String _value) {
        this._units = _units;
        this._value = _value;
    }

    /**
     * The no-arg form sets both fields to empty strings instead of leaving them null, so readers
     * get "" for each.
     */
    public Allowance() {
        _units = "";
        _value = "";
    }

    public String get_units() {
        return _units;
    }

    public void set_units(String _units) {
        this._units = _units;
    }

    public String get_value() {
        return _value;
    }

    public void set_value(String _value) {
        this._value = _value;
    }

    @Override
    public String toString() {
        return "ClassPojo [_units = " + _units + ", _value = " + _value + "]";
    }
}
