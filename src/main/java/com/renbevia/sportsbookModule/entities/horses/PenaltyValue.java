/*
 * Holds a penalty amount and its currency as strings read from a PenaltyValue tag.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class PenaltyValue {
    private String _amount;

    private String _currency;

    /**
     * Arguments come as currency then amount, the reverse of the field order; Race passes the
     * currency and amount attributes in that order.
     */
    public PenaltyValue(String currency, String amount) {
        this._amount = amount;
        this._currency = currency;
    }

    public String get_amount() {
        return _amount;
    }

    public void set_amount(String _amount) {
        this._amount = _amount;
    }

    public String get_currency() {
        return _currency;
    }

    public void set_currency(String _currency) {
        this._currency = _currency;
    }

    @Override
    public String toString() {
        return "ClassPojo [_amount = " + _amount + ", _currency = " + _currency + "]";
    }
}
