package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One key/value pair of a deposit form that is posted on to the payment page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DepositFields {

    @JsonProperty("key")
    String key;
    @JsonProperty("value")
    String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
