/*
 * Mutable holder pairing a type string with a count string; the count stays text, so any numeric
 * parsing is left to callers.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Tackle {
    private String _type;

    private String _count;

    public Tackle(String _type, String _count) {
        this._type = _type;
        this._count = _count;
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public String get_count() {
        return _count;
    }

    public void set_count(String _count) {
        this._count = _count;
    }

    @Override
    public String toString() {
        // Printed under a "ClassPojo" label, not the class name.
        return "ClassPojo [_type = " + _type + ", _count = " + _count + "]";
    }
}
