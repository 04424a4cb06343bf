package com.renbevia.payment.entities.currency_types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Minimum and maximum amount of one currency in a payment method's info notes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseCurencyModel {

    @JsonProperty("min")
    private String min;
    @JsonProperty("max")
    private String max;

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }
}
