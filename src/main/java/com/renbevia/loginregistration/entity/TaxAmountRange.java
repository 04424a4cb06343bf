package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One band of the partner's win tax: the percent applies to the part of the win between from and
 * to. For an entire-amount band a win equal to "to" already fills the band.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaxAmountRange {

    @JsonProperty("from")
    private float from;
    @JsonProperty("to")
    private float to;
    @JsonProperty("percent")
    private float percent;
    @JsonProperty("entire_amount")
    private boolean entireAmount;

    public float getFrom() {
        return from;
    }

    public float getTo() {
        return to;
    }

    public float getPercent() {
        return percent;
    }

    public boolean isEntireAmount() {
        return entireAmount;
    }
}
