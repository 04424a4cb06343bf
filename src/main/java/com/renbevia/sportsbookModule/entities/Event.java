package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.horses.Horse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * This class defines the class responsible for storing event details.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Event implements Comparable<Event> {
	
	public static final float BASE_VALUE = -9999f;
	
	private String id;
	private String name;
	private float price = -1f;
	private float base = BASE_VALUE;
	private String type;
	private String type1;
	private boolean deleted = false;
	private Market currentMarket;
	private Game singleMarketGame;
	private int nonrunner = -1;
	private String spEnabled;
	private String eventPriceString = "null";
	private boolean ewAllowed;
	private int order;
	
	/**
	 * Initialization.
	 */
	public Event() {
		
	}
	
	/**
	 * Constructor for horses racing.
	 * @param horse The object of a horse.
	 */
	public Event(Horse horse) {
		this.type = horse.get_name();
		// -2 separates horse-racing events from the default -1 set for other events.
		this.nonrunner = -2;
		// Throws NumberFormatException if the cloth number is not a plain integer string.
		this.order = Integer.valueOf(horse.getCloth().get_number());
	}
	
	/**
	 * Shared by every formatting call; DecimalFormat is not thread-safe, so getDecimal assumes a
	 * single calling thread.
	 */
	private static final DecimalFormat df = new DecimalFormat();
	
	static {
		df.setMinimumFractionDigits(2);
		df.setGroupingUsed(false);
		// US symbols keep the decimal separator a dot whatever the device locale, so 2.5 prints as
		// "2.50" and never "2,50".
		df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
	}
	
	/**
	 * Returns the str value of factorial odds.
	 * @param price The price of odds.
	 * @return String value of factorial odds.
	 */
	public static String getFactorial(float price) {
		List<FractionalOddItem> fractionalItems = DataController.getInstance().getFractionalOddItems();
		FractionalOddItem fractionalItem = null;
		for(FractionalOddItem item : fractionalItems) {
			// Exact float equality: a price parsed as 2.5f matches an item of 2.5 but a price that
			// differs in the last bit does not, and falls through to the nearest-lower search.
			if(price == item.getPrice()) {
				fractionalItem = item;
				break;
			}
		}
		
		if (fractionalItem == null) {
			// Second pass walks the list from the end and takes the first item whose price is
			// below the given price, so the list must be sorted by ascending price for this to
			// pick the closest lower item.
			for(int i = DataController.getInstance().getFractionalOddItems().size()-1; i >= 0; i--) {
				if(price > DataController.getInstance().getFractionalOddItems().get(i).getPrice()) {
					fractionalItem = DataController.getInstance().getFractionalOddItems().get(i);
					break;
				}
			}
		}
		
		// If we do not have a result set, we fake it.
		if(fractionalItem == null) {
			return getFactorialWithoutBackend(price);
		} else {
			StringBuilder oddString = new StringBuilder();
			
			oddString.append(fractionalItem.getNumerator());
			oddString.append("/");
			oddString.append(fractionalItem.getDenominator());
			
			return oddString.toString();
		}
	}
	
	/**
	 * Fallback used when no fractional odd item matches the price:
	 * converts the decimal price into a reduced fraction.
	 * 
	 * @param price Price for the odds
	 * @return An string representing the odds as fractal
	 */
	public static String getFactorialWithoutBackend(float price) {
		
		// Float.toString gives the shortest digits that round-trip, e.g. 2.75 becomes "2.75", so
		// the digit count after the dot sets the power of ten.
		String priceStr = String.format(Locale.US, "%s", Float.toString(Math.abs(price)));
		
		int digitsDec = priceStr.indexOf('.');
		// For "2.75" the dot is at index 1 and the length is 4, so den = 10^2 = 100 and denX =
		// 275.
		int den = (int)Math.pow(10, priceStr.length()-digitsDec-1);
		// Uses the signed price, so a negative price gives a negative numerator even though the
		// digit count came from its absolute value.
		int denX = (int)(den * price);
		
		/* 
		 * Now we have the price as a fraction, which still needs to be reduced.
		 */
		
		return Event.asFraction(denX, den);
	}
	
	/**
	 * Returns values of two variables.
	 * @param num Numerator.
	 * @param den Denominator.
	 * @return String value of two variables.
	 */
	public static String asFraction (long num, long den) {
		long gcm = gcm(num, den);
		num /= gcm;
		den /= gcm;
		
		// Subtracting the denominator turns the decimal (stake-included) price into the fractional
		// profit; 275/100 reduces to 11/4, giving "7/4".
		long hgr = (num - den);
		
		return hgr + "/" + den;
	}
	
	/**
	 * Greatest common measurement.
	 * @param a Value 1.
	 * @param b Value 2.
	 * @return Greatest common divisor of both values.
	 */
	public static long gcm (long a, long b) {
	    // Euclid's algorithm; with b == 0 the result is a, so gcm(x, 0) is x and gcm(0, 0) is 0,
	    // which would make the divisions above throw.
	    return b == 0 ? a : gcm (b, a % b);
	}
	
	/**
	 * Returns the str value of price American odds
	 * @param price Price for the odds
	 * @return An string representing the American type odds
	 */
	public static String getAmerican(float price) {
		// Prices up to 2.0 give negative American odds: 1.5 becomes -(100 / 0.5) = "-200". A price
		// of exactly 1.0 divides by zero in float and yields Infinity, which the int cast turns
		// into Integer.MAX_VALUE.
		if (price <= 2.0f) {		 
			return ("-" + (int)(100f/(price - 1.0f)));
		}
		else {
			// Above 2.0 the profit per 100 staked is shown: 3.5 becomes "+250". The int cast
			// truncates rather than rounds.
			return ("+" + (int)((price-1f)*100f));
		}
	}
	
	public static String getIndonesian(float price){
		if (price <= 2.0f) {		 
			// new BigDecimal(float) keeps the binary expansion of the float, so the scale of 3
			// with HALF_UP is what trims it; 1.5 gives "-2.000". A price of 1.0 gives Infinity
			// here and BigDecimal throws NumberFormatException.
			return ("-" + new BigDecimal(1f/(price - 1.0f)).setScale(3, RoundingMode.HALF_UP));
		}
		else {
			return ("+" + new BigDecimal(price-1f).setScale(3, RoundingMode.HALF_UP));
		}

	}
	
	public static String getMalay(float price){
		if (price <= 2.0f) {		 
			// Malay mirrors Indonesian with the signs swapped: 1.5 gives "+0.500", 3.0 gives
			// "-0.500".
			return ("+" + new BigDecimal(price-1f).setScale(3, RoundingMode.HALF_UP));
		}
		else {
			return ("-" + new BigDecimal(1f/(price - 1.0f)).setScale(3, RoundingMode.HALF_UP));
		}
	}
	
	public static String getHongKong(float price){
		// Hong Kong odds are the decimal price minus the stake, e.g. 2.75 gives "0.750".
		return new BigDecimal(price-1f).setScale(3, RoundingMode.HALF_UP).toString();
	}
	
	/**
	 * Returns the str value of price decimal odds.
	 * @param price The price of odds.
	 * @return String value of decimal odds.
	 */
	public static String getDecimal(float price) {
		return df.format(price);
	}
	
	/**
	 * Returns String value of current event's price.
	 * @return String value of current event's price.
	 */
	public String getEventPriceString() {
		return eventPriceString;
	}
	
	/**
	 * Returns whether the event is deleted.
	 * @return Is true if event is deleted, or is false if not.
	 */
	public boolean isDeleted() {
		return deleted;
	}
	
	/**
	 * Sets the deleted value.
	 * @param deleted Is true if event is deleted, or is false if not.
	 */
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	
	/**
	 * Returns event's ID.
	 * @return Current event's ID.
	 */
	public String getId() {
		return id;
	}
	
	/**
	 * Sets event's ID.
	 * @param id Current event's ID.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns event's price.
	 * @return Current event's price.
	 */
	public float getPrice() {
		return price;
	}
	
	/**
	 * Sets event's price in different formats according to the value set in app settings.
	 * @param val New price of event.
	 */
	public void setPrice(String val) {
		if(val == null) {
			return;
		}
		try {
			this.price = Float.parseFloat(val); // raw price set
			// Negative prices mark a missing price; the placeholder "null" string is kept until a
			// real price arrives.
			if (this.price < 0) {
				// No real price, set default value in case no data will be set later
				this.eventPriceString = "null";
				return;
			}
			// The display string is computed once from the odd type in effect at call time;
			// changing the setting later does not refresh it until setPrice runs again.
			switch(DataController.appSettings.getCurrentOddType()) {
				case AMERICAN:
					this.eventPriceString = getAmerican(this.price); 
					break;
				case DECIMAL:
					this.eventPriceString = getDecimal(this.price); 
					break;
				case FRACTIONAL:
					this.eventPriceString = getFactorial(this.price);
					break;
				case HONG_KONG:
					this.eventPriceString = getHongKong(this.price);
					break;
				case MALAY:
					this.eventPriceString = getMalay(this.price);
					break;
				case INDO:
					this.eventPriceString = getIndonesian(this.price);
					break;
				// An unlisted odd type leaves the previous display string unchanged while the raw
				// price is already updated.
				default:
					break;
			}
		}
		catch (NumberFormatException e) {
			this.eventPriceString = "null";
		}
	}
	
	/**
	 * Returns base of event's price.
	 * @return Base of event's price.
	 */
	public float getBase() {
		return base;
	}
	
	/**
	 * Sets base of event's price.
	 * @param base Base of event's price.
	 */
	public void setBase(float base) {
		this.base = base;
	}
	
	/**
	 * Returns is true or is false event's <code>Each way</code> option is allowed or not.
	 * @return Is true or is false event's <code>Each way</code> option is allowed or not.
	 */
	public boolean getEwAllowed() {
		return ewAllowed;
	}

	/**
	 * Sets event's <code>Each way</code> option to true or false.
	 * @param value Is the <code>Each way</code> option is allowed for current event or not.
	 */
	@JsonProperty("ew_allowed")
	public void setEwAllowed(boolean value) {
		this.ewAllowed = value;
	}

	/**
	 * Returns equivalent of event's <code>name</code> field.
	 * @return Current event's name.
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * Sets event's type.
	 * @param type Current event's type.
	 */
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 *  Returns combined name of current event and it's participants,
	 *  if current event is combined event (for example, 1x2).
	 * @return Combined name of current event and it's participants.
	 */
	public String getType1() {
		return type1;
	}
	
	/**
	 * Sets event's additional type (if current event consists 2 or more events).
	 * @param type1 Current event's additional type.
	 */
	@JsonProperty("type_1")
	public void setType1(String type1) {
		this.type1 = type1;
	}
	
	/**
	 * Returns current event's order.
	 * @return Current event's order.
	 */
	public int getOrder() {
		return order;
	}
	
	/**
	 * Sets current event's order number.
	 * @param order Current event's order number.
	 */
	public void setOrder(int order) {
		this.order = order;
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
	
	/**
	 * Returns current event's name.
	 * @return Current event's name.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Sets current event's name.
	 * @param name Current event's name.
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Returns greater or smaller value depending on current event's and input event's order.
	 */
	@Override
	public int compareTo(Event result) {
		// Plain subtraction can overflow for orders of opposite sign far apart, inverting the
		// sort; fine for small cloth numbers.
		return order - result.getOrder();
	}
	
	/**
	 * Updates current event's price from the input event if both have the same ID.
	 * @param other Event the new values are taken from.
	 */
	public void update(Event other) {
		// The price is read before the ID check, and the check calls equals on the other's ID, so
		// a null ID on the other event throws.
		final float price = other.getPrice();
		if(other.getId().equals(id)) {
			// Round-tripping through a string reuses setPrice so the display string is reformatted
			// for the current odd type.
			setPrice(""+price);
		}
	}

	/**
	 * Returns current event's single market game.
	 * @return Current event's single market game.
	 */
	public Game getSingleMarketGame() {
		return singleMarketGame;
	}

	/**
	 * Sets current <code>Event</code> object's reference to <code>Game</code> to <code>singleMarketGame</code> value.
	 * @param singleMarketGame Current reference to single market <code>Game</code> object.
	 */
	public void setSingleMarketGame(Game singleMarketGame) {
		this.singleMarketGame = singleMarketGame;
	}

	/**
	 * Returns current event's market.
	 * @return Current event's market.
	 */
	public Market getCurrentMarket() {
		return currentMarket;
	}

	/**
	 * Sets current event's market.
	 * @param currentMarket Current event's market.
	 */
	public void setCurrentMarket(Market currentMarket) {
		this.currentMarket = currentMarket;
	}
	
	/**
	 * Returns current event's <code>nonrunner</code> value.
	 * @return Current event's <code>nonrunner</code> value.
	 */
	public int getNonrunner() {
		return this.nonrunner;
	}
	
	/**
	 * Sets current event's <code>nonrunner</code> value.
	 * @param nonrunner Current event's nonrunner value.
	 */
	@JsonProperty("nonrunner")
	public void setNonrunner(int nonrunner) {
		this.nonrunner = nonrunner;
	}

	/**
	 * Returns current event's <code>sp_enabled</code> value.
	 * @return Current event's <code>sp_enabled</code> value.
	 */
	public String getSpEnabled() {
		return spEnabled;
	}

	/**
	 * Sets current event's <code>sp_enabled</code> value to <code>spEnabled</code> string value.
	 * @param spEnabled Current event's <code>sp_enabled</code> value.
	 */
	@JsonProperty("sp_enabled")
	public void setSpEnabled(String spEnabled) {
		this.spEnabled = spEnabled;
	}	
}
