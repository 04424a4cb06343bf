/*
 * Models a JSON wrapper that holds a numeric result code, a result text of any JSON shape, and a
 * details object that Jackson deserializes into BetStatusDetails.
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
    "result",
    "result_text",
    "details"
})
public class BetStatus {

    @JsonProperty("result")
    private Integer result;
    // Typed Object, so Jackson keeps whatever JSON value arrives (text, number, map, list or
    // null); check the runtime type before casting.
    @JsonProperty("result_text")
    private Object resultText;
    @JsonProperty("details")
    private BetStatusDetails details;
    // Excluded from JSON and filled only through setAdditionalProperty. getAdditionalProperties
    // hands back this live map, so changes made through it show up here.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public Object getResultText() {
        return resultText;
    }

    public void setResultText(Object resultText) {
        this.resultText = resultText;
    }

    public BetStatusDetails getDetails() {
        return details;
    }

    public void setDetails(BetStatusDetails details) {
        this.details = details;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        return "BetStatus{" +
            "result=" + result +
            ", resultText=" + resultText +
            ", details=" + details +
            ", additionalProperties=" + additionalProperties +
            '}';
    }
}
