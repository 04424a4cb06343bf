package com.renbevia.sportsbookModule.entities.bonuses;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Minimum and maximum amounts for one currency. Fields left null are omitted on output; only the
 * currency id can be null, since the amounts are primitive and always written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "currency_id",
    "min_amount",
    "max_amount"
})
public class Rub {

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
        return "Rub{" +
                "currencyId='" + currencyId + '\'' +
                ", minAmount=" + minAmount +
                ", maxAmount=" + maxAmount +
                '}';
    }
}
