/*
 * Mutable holder for a single type string; toString prints it under a "ClassPojo" label, with null
 * shown as "null".
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Sex {
    private String _type;

    public Sex(String _type) {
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
