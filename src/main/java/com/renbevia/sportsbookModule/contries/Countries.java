/*
 * Jackson binding root for the countries JSON. The top-level "countries" array becomes a list of
 * items, and unknown keys are skipped instead of failing the parse.
 */
package com.renbevia.sportsbookModule.contries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Countries{
	@JsonProperty("countries")
	private List<CountriesItem> countriesItems;

	public List<CountriesItem> getCountriesItems() {
		return countriesItems;
	}

	public void setCountriesItems(List<CountriesItem> countriesItems) {
		this.countriesItems = countriesItems;
	}

	@Override
	public String toString(){
		return 
			"Countries{" +
			"countries = '" + countriesItems + '\'' + 
			"}";
		}
}
