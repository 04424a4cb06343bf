/*
 * Wraps the name from a horse's Owner tag; Race.getEmptyMarket only turns horses with a non-null
 * Owner into events.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Owner {
    private String _name;

    public Owner(String _name) {
        this._name = _name;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    @Override
    public String toString() {
        return "ClassPojo [_name = " + _name + "]";
    }
}
