/*
 * Jackson data object for a registration response: a result string and a details object, written
 * in that order with null values left out. Any other keys are kept in additionalProperties when
 * reading and written back as top-level keys when writing, so a round trip keeps them.
 */
package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.entities.settings.RegResponseDetails;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"result", "details"})
public class RegResponseData {

    @JsonProperty("result")
    private String result;
	@JsonProperty("details")
    private RegResponseDetails details;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("result")
    public String getResult() {
        return result;
    }

    @JsonProperty("result")
    public void setResult(String result) {
        this.result = result;
    }

	@JsonProperty("details")
	public RegResponseDetails getDetails() {
        return details;
    }

	@JsonProperty("details")
	public void setDetails(RegResponseDetails details) {
        this.details = details;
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
