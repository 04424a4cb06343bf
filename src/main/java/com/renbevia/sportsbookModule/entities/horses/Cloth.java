/*
 * Wraps a single number kept as a string; the no-arg form starts it as "".
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Cloth {
    private String _number;

    public Cloth(String _number) {
        this._number = _number;
    }

    /**
     * Defaults to an empty string, so get_number on a default instance returns "" rather than
     * null.
     */
    public Cloth() {
        _number = "";
    }

    public String get_number() {
        return _number;
    }

    public void set_number(String _number) {
        this._number = _number;
    }

    @Override
    public String toString() {
        return "ClassPojo [_number = " + _number + "]";
    }
}
