/*
 * Holds a distance as three strings: its units, its value and a text form. Each string is set
 * independently and none of them is derived from another.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Distance {
    private String _units;

    private String _value;

    private String _text;

    /**
     * Arguments are positional in the order units, value, text. Since all three are strings,
     * passing them out of order still compiles.
     */
    public Distance(String _units, String _value, String _text) {
        this._units = _units;
        this._value = _value;
        this._text = _text;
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

    public String get_text() {
        return _text;
    }

    public void set_text(String _text) {
        this._text = _text;
    }

    @Override
    public String toString() {
        return "ClassPojo [_units = " + _units + ", _value = " + _value + ", _text = " + _text + "]";
    }
}
