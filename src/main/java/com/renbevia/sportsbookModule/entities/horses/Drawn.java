/*
 * Wraps a stall string. When none is given it defaults to "-" instead of empty or null.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Drawn {
    private String _stall;

    /**
     * A default instance reports "-" from get_stall, so it can be shown directly.
     */
    public Drawn() {
        _stall = "-";
    }

    public Drawn(String _stall) {
        this._stall = _stall;
    }

    public String get_stall() {
        return _stall;
    }

    public void set_stall(String _stall) {
        this._stall = _stall;
    }

    @Override
    public String toString() {
        return "ClassPojo [_stall = " + _stall + "]";
    }
}
