/*
 * One minimum-stake entry, an amount in a currency plus the $id key, bound by Jackson to the
 * capitalised JSON names.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MinStake {

    @JsonProperty("$id")
    private String mid;
    @JsonProperty("Amount")
    private float mAmount;
    @JsonProperty("Currency")
    private String mCurrency;

    public String get$id() {
        return mid;
    }

    public void set$id(String mid) {
        this.mid = mid;
    }

    public float getAmount() {
        return mAmount;
    }

    public void setAmount(float mAmount) {
        this.mAmount = mAmount;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public void setCurrency(String mCurrency) {
        this.mCurrency = mCurrency;
    }

}
