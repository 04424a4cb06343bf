/*
 * Wraps one type string for an eligibility entry, with a getter, a setter and toString.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Eligibility {
    private String _type;

    public Eligibility(String _type) {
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
