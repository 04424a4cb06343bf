/*
 * Mutable holder for two strings, a type and a value, set through the constructor or setters and
 * printed by toString.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Rating {

    private String _type;

    private String _value;

    public Rating(String _type, String _value) {
        this._type = _type;
        this._value = _value;
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public String get_value() {
        return _value;
    }

    public void set_value(String _value) {
        this._value = _value;
    }

    @Override
    public String toString() {
        // The label is "ClassPojo" rather than the class name, and a null field prints as "null".
        return "ClassPojo [_type = " + _type + ", _value = " + _value + "]";
    }
}
