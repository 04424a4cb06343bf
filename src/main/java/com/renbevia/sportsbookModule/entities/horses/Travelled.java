/*
 * Mutable holder for a value string and the units string it goes with; both stay text, so
 * conversion is left to callers.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Travelled {
    private String _units;

    private String _value;

    public Travelled(String _units, String _value) {
        this._units = _units;
        this._value = _value;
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
        // Printed under a "ClassPojo" label, not the class name.
        return "ClassPojo [_units = " + _units + ", _value = " + _value + "]";
    }
}
