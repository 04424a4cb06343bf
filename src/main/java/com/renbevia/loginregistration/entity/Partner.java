/*
 * Holds partner-wide betting settings read from JSON: cashout switches, tax values, price rounding
 * and decimals, superbet flags, minimum stakes and tax ranges. Each field is bound to its
 * snake_case key by its annotation, so the setters' camelCase names do not change the JSON names.
 * Boxed fields stay null when a key is missing, while primitive fields fall back to zero, which
 * getMultiplePriceDecimals turns into a default of 3. Unknown keys are ignored.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "partner_id",
        "currency",
        "is_cashout_live",
        "is_cashout_prematch",
        "cashout_percetage",
        "maximum_odd_for_cashout",
        "is_counter_offer_available",
        "sports_book_profile_ids:",
        "min_bet_stakes",
        "tax_percent",
        "user_password_min_length",
        "is_superbet_on_live",
        "is_superbet_on_prematch",
        "id",
        "tax_integration_type",
        "max_selections_in_multiple_bet",
        "multiple_possiblewin_round_method",
        "multiple_price_decimals",
        "price_decimals",
        "price_round_method"
})
public class Partner {

    @JsonProperty("partner_id")
    private Integer partnerId;

    @JsonProperty("currency")
    private String currency;

    // Kept as an Integer rather than a Boolean, so a missing key gives null and callers must test
    // a numeric value, not true or false.
    @JsonProperty("is_cashout_live")
    private Integer isCashoutLive;

    @JsonProperty("is_cashout_prematch")
    private Integer isCashoutPrematch;

    @JsonProperty("cashout_percetage")
    private Integer cashoutPercetage;

    @JsonProperty("maximum_odd_for_cashout")
    private Integer maximumOddForCashout;

    @JsonProperty("is_counter_offer_available")
    private Integer isCounterOfferAvailable;

    // The key text includes a trailing colon, so only a JSON key spelled exactly
    // "sports_book_profile_ids:" fills this list; otherwise it stays null.
    @JsonProperty("sports_book_profile_ids:")
    private List<Object> sportsBookProfileIds = null;

    // Nested object holding the "AMD" minimum stake plus any other currency keys in its extra map.
    @JsonProperty("min_bet_stakes")
    private MinBetStakes minBetStakes;

    // A float, so a missing key reads as 0.0 rather than null and cannot be told apart from an
    // explicit zero.
    @JsonProperty("tax_percent")
    private float taxPercent;

    @JsonProperty("user_password_min_length")
    private Integer userPasswordMinLength;

    // Boxed Boolean with three states: true, false, or null when the key is absent.
    @JsonProperty("is_superbet_on_live")
    private Boolean isSuperbetOnLive;

    @JsonProperty("is_superbet_on_prematch")
    private Boolean isSuperbetOnPrematch;

    @JsonProperty("id")
    private Integer id;

    // The int fields from here down read as 0 when their keys are absent, since primitives have no
    // null.
    @JsonProperty("tax_integration_type")
    private int taxIntegrationType;

    @JsonProperty("max_selections_in_multiple_bet")
    private int maxSelectionsInMultipleBet;

    @JsonProperty("multiple_possiblewin_round_method")
    private int multiplePosseibleWinRoundMethod;

    @JsonProperty("multiple_price_decimals")
    private int multiplePriceDecimals;

    @JsonProperty("price_decimals")
    private int priceDecimals;

    @JsonProperty("price_round_method")
    private int priceRoundMethod;

    @JsonProperty("tax_type")
    private int taxType;

    @JsonProperty("odds_raised_percent")
    private float oddRaisedPercent;

    @JsonProperty("minimum_offer_amount")
    private int minOfferAmount;

    // List of TaxAmountRange objects, left null when the key is absent rather than empty.
    @JsonProperty("tax_amount_ranges")
    private List<TaxAmountRange> taxAmountRanges;



    public int getTaxIntegrationType() {
        return taxIntegrationType;
    }

    public void setTaxIntegrationType(int taxIntegrationType) {
        this.taxIntegrationType = taxIntegrationType;
    }

    public int getMultiplePriceDecimals() {
        // A stored 0, which is also what an absent "multiple_price_decimals" key leaves, is
        // reported as 3 decimals. Any other value, negative included, is returned unchanged. For
        // example, 2 returns 2 and 0 returns 3.
        return multiplePriceDecimals != 0 ? multiplePriceDecimals : 3;
    }

    public void setMultiplePriceDecimals(int multiplePriceDecimals) {
        this.multiplePriceDecimals = multiplePriceDecimals;
    }

    public int getMultiplePosseibleWinRoundMethod() {
        return multiplePosseibleWinRoundMethod;
    }

    public void setMultiplePosseibleWinRoundMethod(int multiplePosseibleWinRoundMethod) {
        this.multiplePosseibleWinRoundMethod = multiplePosseibleWinRoundMethod;
    }

    // Unlike getMultiplePriceDecimals there is no fallback here, so a missing price_decimals reads
    // as 0.
    public int getPriceDecimals() {
        return priceDecimals;
    }

    public void setPriceDecimals(int priceDecimals) {
        this.priceDecimals = priceDecimals;
    }

    public int getPriceRoundMethod() {
        return priceRoundMethod;
    }

    public void setPriceRoundMethod(int priceRoundMethod) {
        this.priceRoundMethod = priceRoundMethod;
    }

    public float getTaxPercent() {
        return taxPercent;
    }

    public void setTaxPercent(float taxPercent) {
        this.taxPercent = taxPercent;
    }

    public Integer getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(Integer partnerId) {
        this.partnerId = partnerId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Integer getIsCashoutLive() {
        return isCashoutLive;
    }

    public void setIsCashoutLive(Integer isCashoutLive) {
        this.isCashoutLive = isCashoutLive;
    }

    public Integer getIsCashoutPrematch() {
        return isCashoutPrematch;
    }

    public void setIsCashoutPrematch(Integer isCashoutPrematch) {
        this.isCashoutPrematch = isCashoutPrematch;
    }

    public Integer getCashoutPercetage() {
        return cashoutPercetage;
    }

    public void setCashoutPercetage(Integer cashoutPercetage) {
        this.cashoutPercetage = cashoutPercetage;
    }

    public Integer getMaximumOddForCashout() {
        return maximumOddForCashout;
    }

    public void setMaximumOddForCashout(Integer maximumOddForCashout) {
        this.maximumOddForCashout = maximumOddForCashout;
    }

    public Integer getIsCounterOfferAvailable() {
        return isCounterOfferAvailable;
    }

    public void setIsCounterOfferAvailable(Integer isCounterOfferAvailable) {
        this.isCounterOfferAvailable = isCounterOfferAvailable;
    }

    // Returns the stored list itself, so changes made by the caller are seen by this object.
    public List<Object> getSportsBookProfileIds() {
        return sportsBookProfileIds;
    }

    public void setSportsBookProfileIds(List<Object> sportsBookProfileIds) {
        this.sportsBookProfileIds = sportsBookProfileIds;
    }

    public MinBetStakes getMinBetStakes() {
        return minBetStakes;
    }

    public void setMinBetStakes(MinBetStakes minBetStakes) {
        this.minBetStakes = minBetStakes;
    }

    public Integer getUserPasswordMinLength() {
        return userPasswordMinLength;
    }

    public void setUserPasswordMinLength(Integer userPasswordMinLength) {
        this.userPasswordMinLength = userPasswordMinLength;
    }

    public Boolean getIsSuperbetOnLive() {
        return isSuperbetOnLive;
    }

    public void setIsSuperbetOnLive(Boolean isSuperbetOnLive) {
        this.isSuperbetOnLive = isSuperbetOnLive;
    }

    public Boolean getIsSuperbetOnPrematch() {
        return isSuperbetOnPrematch;
    }

    public void setIsSuperbetOnPrematch(Boolean isSuperbetOnPrematch) {
        this.isSuperbetOnPrematch = isSuperbetOnPrematch;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getTaxType() {
        return taxType;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
    }

    public float getOddRaisedPercent() {
        return oddRaisedPercent;
    }

    public void setOddRaisedPercent(float oddRaisedPercent) {
        this.oddRaisedPercent = oddRaisedPercent;
    }

    public int getMinOfferAmount() {
        return minOfferAmount;
    }

    public void setMinOfferAmount(int minOfferAmount) {
        this.minOfferAmount = minOfferAmount;
    }

    // Returns the stored list itself, which may be null when no ranges were supplied.
    public List<TaxAmountRange> getTaxAmountRanges() {
        return taxAmountRanges;
    }

    public void setTaxAmountRanges(List<TaxAmountRange> taxAmountRanges) {
        this.taxAmountRanges = taxAmountRanges;
    }

    public int getMaxSelectionsInMultipleBet() {
        return maxSelectionsInMultipleBet;
    }

    public void setMaxSelectionsInMultipleBet(int maxSelectionsInMultipleBet) {
        this.maxSelectionsInMultipleBet = maxSelectionsInMultipleBet;
    }
}
