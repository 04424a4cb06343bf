package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Geo lookup reply (read by Gson); only the two-letter code of the device's country is kept.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CountryDetails {

    @SerializedName("countryCode")
    @JsonProperty("countryCode")
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
