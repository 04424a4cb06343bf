/*
 * Holds a prize amount and its currency as raw strings, with getters, setters and a debug
 * toString.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class AddedMoney {
    private String _currency;

    private String _amount;

    /**
     * The parameters come currency first and amount second, while toString prints the amount
     * first. Callers must pass them in this order.
     */
    public AddedMoney(String _currency, String _amount) {
        this._amount = _amount;
        this._currency = _currency;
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
