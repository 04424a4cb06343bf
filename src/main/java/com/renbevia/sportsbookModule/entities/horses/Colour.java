/*
 * Wraps one type string for a colour, with a getter, a setter and a debug toString.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Colour {
    private String _type;

    public Colour(String _type) {
        this._type = _type;
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    @Override
    public String toString() {
        return "ClassPojo [_type = " + _type + "]";
    }
}
