/*
 * Maps a JSON summary of bet totals (stake, winnings, profit, free-bet and bonus sums, plus a
 * currency id) onto a bean for Jackson. Its snake_case keys are bound to camelCase fields through
 * @JsonProperty, and unknown keys are skipped on read.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
    "amount_total",
    "winning_amount_total",
    "profit_total",
    "free_bet_amount_total",
    "bonus_amount_total",
    "currency_id"
})
public class BetTotals {

    // All sums are boxed Integers, so a missing key leaves null, which is distinct from a real
    // total of 0. A JSON number beyond the int range does not fit these fields.
    @JsonProperty("amount_total")
    private Integer amountTotal;
    @JsonProperty("winning_amount_total")
    private Integer winningAmountTotal;
    @JsonProperty("profit_total")
    private Integer profitTotal;
    @JsonProperty("free_bet_amount_total")
    private Integer freeBetAmountTotal;
    @JsonProperty("bonus_amount_total")
    private Integer bonusAmountTotal;
    // Typed Object, unlike the String currencyId in BetStatusDetails, so it holds whatever JSON
    // value arrives, whether a number, text or null; compare it via toString or after a type
    // check.
    @JsonProperty("currency_id")
    private Object currencyId;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Integer getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(Integer amountTotal) {
        this.amountTotal = amountTotal;
    }

    public Integer getWinningAmountTotal() {
        return winningAmountTotal;
    }

    public void setWinningAmountTotal(Integer winningAmountTotal) {
        this.winningAmountTotal = winningAmountTotal;
    }

    public Integer getProfitTotal() {
        return profitTotal;
    }

    public void setProfitTotal(Integer profitTotal) {
        this.profitTotal = profitTotal;
    }

    public Integer getFreeBetAmountTotal() {
        return freeBetAmountTotal;
    }

    public void setFreeBetAmountTotal(Integer freeBetAmountTotal) {
        this.freeBetAmountTotal = freeBetAmountTotal;
    }

    public Integer getBonusAmountTotal() {
        return bonusAmountTotal;
    }

    public void setBonusAmountTotal(Integer bonusAmountTotal) {
        this.bonusAmountTotal = bonusAmountTotal;
    }

    public Object getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Object currencyId) {
        this.currencyId = currencyId;
    }

}
