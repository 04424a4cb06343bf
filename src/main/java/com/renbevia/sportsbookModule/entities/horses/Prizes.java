/*
 * Groups prize entries under one currency. The currency is fixed at construction, and the array
 * stays null until setPrize, which Race calls with one entry per Prize tag. toString prints the
 * array reference, not its entries.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Prizes {
    private Prize[] Prize;

    private String _currency;

    public Prizes(String currency) {
        this._currency = currency;
    }

    public Prize[] getPrize() {
        return Prize;
    }

    public void setPrize(Prize[] Prize) {
        this.Prize = Prize;
    }

    public String get_currency() {
        return _currency;
    }

    public void set_currency(String _currency) {
        this._currency = _currency;
    }

    @Override
    public String toString() {
        return "ClassPojo [Prize = " + Prize + ", _currency = " + _currency + "]";
    }
}
