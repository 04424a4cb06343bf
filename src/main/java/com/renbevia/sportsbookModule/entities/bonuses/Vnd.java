/*
 * Same shape as Thb: a plain Jackson bean for one currency_id with min_amount and max_amount, read
 * and written under those JSON names. Jackson sets the fields through the annotated setters, and
 * the order annotation fixes the output key order. The code does not check that the range is
 * valid.
 */
package com.renbevia.sportsbookModule.entities.bonuses;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "currency_id",
        "min_amount",
        "max_amount"
})
public class Vnd {

    @JsonProperty("currency_id")
    private String currencyId;
    // A primitive int, so a missing min_amount in the input leaves 0 and cannot be told apart from
    // an explicit 0.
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
        return "Vnd{" +
                "currencyId='" + currencyId + '\'' +
                ", minAmount=" + minAmount +
                ", maxAmount=" + maxAmount +
                '}';
    }
}
