package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.controllers.DataController;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * This class defines the class responsible for storing details of the event.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventDetails {
	private String eventId;
	private float price;
	private String status;
	private String oldPrice;
	private String  eventPriceString;
	
	/**
	 * Returns current event details' event ID.
	 * @return Current event details' event ID.
	 */
	public String getEventId() {
		return eventId;
	}
	
	/**
	 * Sets current event details' event ID.
	 * @param eventId Current event details' event ID.
	 */
	@JsonProperty("event_id")
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	
	/**
	 * Returns current event details' status.
	 * @return Current event details' status.
	 */
	public String getStatus() {
		return this.status;
	}
	
	/**
	 * Sets current event details' status.
	 * @param status Current event details' status.
	 */
	@JsonProperty("status")
	public void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * Returns event details' old price.
	 * @return Event details' old price.
	 */
	public String getOldPrice() {
		return oldPrice;
	}
	
	/**
	 * Sets current event details' old price.
	 * @param oldPrice Current event details' old price.
	 */
	@JsonProperty("old_price")
	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}
	
	/**
	 * Returns current event details' price in string format.
	 * @return Price in string format.
	 */
	public String getEventPriceString() {
		return eventPriceString;
	}
	
	/**
	 * Returns current event details' price.
	 * @return Current event details' price.
	 */
	public float getPrice() {
		return price;
	}
	
	/**
	 * Sets price of current event details and creates a string value for that price.
	 * @param val Price of current event details in variable string format.
	 */
	@JsonProperty("price")
	public void setPrice(String val) {  // raw price set
		// Unlike Event.setPrice there is no negative check: a null or unparsable value
		// shows "SP", and a negative value is formatted as is.
		if (val == null) {
			this.eventPriceString = "SP";
			return;
		}
		try {
			this.price = Float.parseFloat(val);
			switch(DataController.appSettings.getCurrentOddType()) {
				case AMERICAN:
					this.eventPriceString = Event.getAmerican(this.price); 
					break;
				case DECIMAL:
					this.eventPriceString = Event.getDecimal(this.price); 
					break;
				case FRACTIONAL:
					this.eventPriceString = Event.getFactorial(this.price);
					break;
				case HONG_KONG:
					this.eventPriceString = Event.getHongKong(this.price);
					break;
				case MALAY:
					this.eventPriceString = Event.getMalay(this.price);
					break;
				case INDO:
					this.eventPriceString = Event.getIndonesian(this.price);
					break;
				default:
					break;
			}
		}
		catch (NumberFormatException e) {
			// An unparsable price is shown as "SP" rather than the "null" placeholder Event uses.
			this.eventPriceString = "SP";
		} 
	}
}
