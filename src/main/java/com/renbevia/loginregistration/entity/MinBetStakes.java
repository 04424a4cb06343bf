/*
 * Maps a minimum-stake object keyed by currency code. The "AMD" entry is bound to an int field.
 * Every other key lands in a map through the any-setter and is written back out at the same level
 * through the any-getter.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({

})
public class MinBetStakes {

    @JsonProperty("AMD")
    private int amd;
    // JsonIgnore keeps the map from appearing as its own "additionalProperties" key; its entries
    // are emitted flat by getAdditionalProperties instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Annotated "AMD", so serialization writes the value under that key despite the getter's name.
    @JsonProperty("AMD")
    public int getCurrency() {
        return amd;
    }

    @JsonProperty("AMD")
    public void setAMD(int amd) {
        this.amd = amd;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
