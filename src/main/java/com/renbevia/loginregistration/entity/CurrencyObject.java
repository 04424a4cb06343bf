/*
 * Describes one currency read from JSON: id, name, rounding and several rates kept as strings
 * exactly as received. Unknown keys are ignored. Each setter is bound to its own key, so
 * "amd_rate", "coin_rate" and "toto_rate" fill the camelCase fields.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CurrencyObject {

    private String id;
    private String name;
    private int rounding;
    private String amdRate;
    private String coinRate;
    private String totoRate;
    private String rate;

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the absolute value, so -2 and 2 both become 2 and the sign in the input is lost.
     */
    @JsonProperty("rounding")
    public void setRounding(int rounding) {
        this.rounding = Math.abs(rounding);


    }
    /**
     * Rates are not parsed, so a malformed number is only noticed by whoever later converts the
     * string.
     */
    @JsonProperty("rate")
    public void setRate(String rate) {
        this.rate = rate;
    }

    @JsonProperty("amd_rate")
    public void setAmdRate(String amdRate) {
        this.amdRate = amdRate;
    }

    @JsonProperty("coin_rate")
    public void setCoinRate(String coinRate) {
        this.coinRate = coinRate;
    }

    @JsonProperty("toto_rate")
    public void setTotoRate(String totoRate) {
        this.totoRate = totoRate;
    }



    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRounding() {
        return rounding;
    }

    public String getAmdRate() {
        return amdRate;
    }

    public String getCoinRate() {
        return coinRate;
    }

    public String getTotoRate() {
        return totoRate;
    }

    public String getRate() {
        return rate;
    }
}
