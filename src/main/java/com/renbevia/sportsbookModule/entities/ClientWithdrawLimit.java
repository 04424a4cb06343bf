/*
 * Reads the withdraw limit reply as a single text value and ignores every other key.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The amount the client may withdraw now.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientWithdrawLimit {

    /**
     * The value is kept as text, so no number parsing happens at this point.
     */
    @JsonProperty("Limit")
    private String limit;

    public String getLimit() {
        return limit;
    }
}
