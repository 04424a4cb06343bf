package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * This class defines the class responsible for storing extra information, not mentioned in other fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExtraInfo {
	
	/**
	 * Wrapper types let an absent JSON key stay null, so callers must distinguish null from zero
	 * or false.
	 */
	@JsonProperty("EachWayPlace")
	private Integer eachWayPlace;
	@JsonProperty("EachWayK")
	private Integer eachWayK;
	@JsonProperty("EarlyPrices")
	private Boolean earlyPrices;
	/**
	 * Kept as a raw Object because its JSON shape is not fixed here; Jackson fills it with
	 * whatever structure arrives.
	 */
	@JsonProperty("Rule4")
	private Object rule4;
	
	/**
	 * Returns value of <code>eachWayPlace</code>.
	 * @return Value of <code>eachWayPlace</code>.
	 */
	@JsonProperty("EachWayPlace")
	public Integer getEachWayPlace() {
		return eachWayPlace;
	}
	/**
	 * Sets <code>eachWayPlace</code> to the value given.
	 * @param eachWayPlace Each Way Place.
	 */
	@JsonProperty("EachWayPlace")
	public void setEachWayPlace(Integer eachWayPlace) {
		this.eachWayPlace = eachWayPlace;
	}
	/**
	 * Returns value of <code>eachWayK</code>.
	 * @return Value of <code>eachWayK</code>.
	 */
	@JsonProperty("EachWayK")
	public Integer getEachWayK() {
		return eachWayK;
	}
	/**
	 * Sets <code>eachWayK</code> to the value given.
	 * @param eachWayK Each Way K
	 */
	@JsonProperty("EachWayK")
	public void setEachWayK(Integer eachWayK) {
		this.eachWayK = eachWayK;
	}
	/**
	 * Returns value of <code>earlyPrices</code>.
	 * @return Value of <code>earlyPrices</code>.
	 */
	@JsonProperty("EarlyPrices")
	public Boolean getEarlyPrices() {
		return earlyPrices;
	}
	/**
	 * Sets <code>earlyPrices</code> to the value given.
	 * @param earlyPrices Early Prices.
	 */
	@JsonProperty("EarlyPrices")
	public void setEarlyPrices(Boolean earlyPrices) {
		this.earlyPrices = earlyPrices;
	}
	/**
	 * Returns value of <code>rule4</code>.
	 * @return Value of <code>rule4</code>.
	 */
	@JsonProperty("Rule4")
	public Object getRule4() {
		return rule4;
	}
	/**
	 * Sets <code>rule4</code> to the value given.
	 * @param rule4 Rule 4.
	 */
	@JsonProperty("Rule4")
	public void setRule4(Object rule4) {
		this.rule4 = rule4;
	}
	
	
}
