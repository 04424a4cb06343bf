/*
 * Jackson fills each object's three fields from the JSON keys of the same name and skips any other
 * key; with no setters or constructor shown, the getters only read back what deserialization set.
 */
package com.renbevia.sportsbookModule.contries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One country of countries.json: display name, two-letter code and dialling code without "+".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CountriesItem {
	@JsonProperty("name")
	private String name;

	@JsonProperty("countyCode")
	private String countyCode;

	@JsonProperty("callingCode")
	private String callingCode;

	public String getName() {
		return name;
	}

	public String getCountyCode() {
		return countyCode;
	}

	public String getCallingCode() {
		return callingCode;
	}
}
