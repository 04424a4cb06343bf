/*
 * Holds one currency_id, min_amount and max_amount triple that Jackson binds from JSON and writes
 * back, using the same property name on each field, getter and setter. Nothing here checks the
 * values, so min_amount is not kept at or below max_amount.
 */
package com.renbevia.sportsbookModule.entities.bonuses;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * NON_NULL can only drop currencyId, and only when it is null; both amounts are primitive ints, so
 * they are always written, as 0 if never set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "currency_id",
        "min_amount",
        "max_amount"
})
public class Thb {

    @JsonProperty("currency_id")
    private String currencyId;
    @JsonProperty("min_amount")
    private int minAmount;
    @JsonProperty("max_amount")
    private int maxAmount;

    @JsonProperty("currency_id")
    public String getCurrencyId() {
        return currencyId;
    }

    @JsonProperty("currency_id")
    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    @JsonProperty("min_amount")
    public int getMinAmount() {
        return minAmount;
    }

    @JsonProperty("min_amount")
    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    @JsonProperty("max_amount")
    public int getMaxAmount() {
        return maxAmount;
    }

    @JsonProperty("max_amount")
    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    @Override
    public String toString() {
        // Used for logging and debugging only; it plays no part in the JSON output.
        return "Thb{" +
                "currencyId='" + currencyId + '\'' +
                ", minAmount=" + minAmount +
                ", maxAmount=" + maxAmount +
                '}';
    }
}
