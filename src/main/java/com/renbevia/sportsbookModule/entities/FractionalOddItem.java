package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * This class defines the object responsible for storing fractional odds information.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"Price",
	"Numerator",
	"Denominator"
})
public class FractionalOddItem {

	// Price is the decimal key that Event.getFactorial looks up, first by exact match and then by
	// nearest lower price, so the list needs ascending prices.
	@JsonProperty("Price")
	private Float price;
	@JsonProperty("Numerator")
	private Integer numerator;
	// A null numerator or denominator is appended as the text "null" when the fraction string is
	// built.
	@JsonProperty("Denominator")
	private Integer denominator;

	/**
	 * Returns value of current fractional odd object's price.
	 * @return Value of current fractional odd object's price.
	 */
	@JsonProperty("Price")
	public Float getPrice() {
		return price;
	}

	/**
	 * Sets current fractional odd object's price to input <code>price</code> value.
	 * @param price Current fractional odd object's price.
	 */
	@JsonProperty("Price")
	public void setPrice(Float price) {
		this.price = price;
	}

	/**
	 * Returns value of current fractional odd object's numerator.
	 * @return Value of current fractional odd object's numerator.
	 */
	@JsonProperty("Numerator")
	public Integer getNumerator() {
		return numerator;
	}

	/**
	 * Sets current fractional odd object's numerator.
	 * @param numerator Current fractional odd object's numerator.
	 */
	@JsonProperty("Numerator")
	public void setNumerator(Integer numerator) {
		this.numerator = numerator;
	}
	
	/**
	 * Returns current fractional odd object's denominator.
	 * @return Current fractional odd object's denominator.
	 */
	@JsonProperty("Denominator")
	public Integer getDenominator() {
		return denominator;
	}
	
	/**
	 * Sets current fractional odd object's denominator.
	 * @param denominator Current fractional odd object's denominator.
	 */
	@JsonProperty("Denominator")
	public void setDenominator(Integer denominator) {
		this.denominator = denominator;
	}
}
