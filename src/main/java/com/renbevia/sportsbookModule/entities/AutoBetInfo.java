/*
 * Carries auto-bet data (a bet id, a minimum amount and a partial amount). Gson maps these from
 * the BetId, MinAmount and PartialAmount keys through SerializedName and Expose. Jackson ignores
 * unknown keys and reads the partial amount from auto_cash_out_amount.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AutoBetInfo {
    @SerializedName("BetId")
    @Expose
    private int betId;
    @SerializedName("MinAmount")
    @Expose
    private int minAmount;
    /**
     * All three fields are int, so an absent key leaves 0.
     */
    @SerializedName("PartialAmount")
    @Expose
    private int partialAmount;

    public int getBetId() {
        return betId;
    }

    public void setBetId(int betId) {
        this.betId = betId;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public int getPartialAmount() {
        return partialAmount;
    }

    @JsonProperty("auto_cash_out_amount")
    public void setPartialAmount(int partialAmount) {
        this.partialAmount = partialAmount;
    }

}
