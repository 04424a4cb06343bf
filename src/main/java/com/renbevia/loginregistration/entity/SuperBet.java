/*
 * Carries one superbet record: its id, amount, status and price. Each field and each accessor
 * carries the same snake_case key, such as "super_bet_price", so reading and writing JSON use
 * identical names. Absent keys leave the number at zero, and unknown keys are ignored.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SuperBet {

    @JsonProperty("super_bet_id")
    private int superBetId;
    @JsonProperty("super_bet_amount")
    private int superBetAmount;
    @JsonProperty("super_bet_status")
    private int superBetStatus;
    /**
     * Only the price is a float; id, amount and status are ints.
     */
    @JsonProperty("super_bet_price")
    private float superBetPrice;

    @JsonProperty("super_bet_id")
    public int getSuperBetId() {
        return superBetId;
    }

    @JsonProperty("super_bet_id")
    public void setSuperBetId(int superBetId) {
        this.superBetId = superBetId;
    }

    @JsonProperty("super_bet_amount")
    public int getSuperBetAmount() {
        return superBetAmount;
    }

    @JsonProperty("super_bet_amount")
    public void setSuperBetAmount(int superBetAmount) {
        this.superBetAmount = superBetAmount;
    }

    @JsonProperty("super_bet_status")
    public int getSuperBetStatus() {
        return superBetStatus;
    }

    @JsonProperty("super_bet_status")
    public void setSuperBetStatus(int superBetStatus) {
        this.superBetStatus = superBetStatus;
    }

    @JsonProperty("super_bet_price")
    public float getSuperBetPrice() {
        return superBetPrice;
    }

    @JsonProperty("super_bet_price")
    public void setSuperBetPrice(float superBetPrice) {
        this.superBetPrice = superBetPrice;
    }

}
