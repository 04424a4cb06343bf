/*
 * Records one prize as a position and an amount, both kept as strings.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Prize {
    private String _position;
    private String _amount;

    /**
     * Position comes first in the arguments; Race passes a Prize tag's position and amount
     * attributes in that order.
     */
    public Prize(String position, String amount) {
        this._amount = amount;
        this._position = position;
    }

    public String get_amount() {
        return _amount;
    }

    public void set_amount(String _amount) {
        this._amount = _amount;
    }

    public String get_position() {
        return _position;
    }

    public void set_position(String _position) {
        this._position = _position;
    }

    @Override
    public String toString() {
        return "ClassPojo [_amount = " + _amount + ", _position = " + _position + "]";
    }
}
