/*
 * Mutable holder for a units, a value and a text string, all kept as plain strings and set through
 * either constructor or the setters.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Weight {

    private String _units;

    private String _value;

    private String _text;

    public Weight(String _units, String _value, String _text) {
        this._units = _units;
        this._value = _value;
        this._text = _text;
    }

    /**
     * All three fields start as empty strings instead of null, so getters return "" until a setter
     * changes them.
     */
    public Weight() {
        this._units = "";
        this._value = "";
        this._text = "";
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
        // Printed under a "ClassPojo" label, not the class name.
        return "ClassPojo [_units = " + _units + ", _value = " + _value + ", _text = " + _text + "]";
    }
}
