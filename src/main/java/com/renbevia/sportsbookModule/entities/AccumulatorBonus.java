/*
 * Holds an accumulator bonus configuration that Jackson reads from and writes to JSON using
 * capitalized keys such as BetType and MinOdds. Unknown keys are dropped on read, and null fields
 * are left out on write. The selection-count getters turn a missing value into an open bound.
 * getMinBetStakeAmount looks up the minimum stake for one currency in the nested stake list.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * Keys listed in JsonPropertyOrder are written in that order. Because each getter carries
 * JsonProperty, Jackson serializes through the getters. So the defaults in getMinimumSelections
 * and getMaximumSelections are written out as 0 and Integer.MAX_VALUE rather than being omitted by
 * NON_NULL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "BetType",
        "Basis",
        "AmountPercent",
        "MinOdds",
        "MinimumSelections",
        "MaximumSelections",
        "MinBetOdds",
        "IgnoreLowOddSelection",
        "SportBonusRules",
        "MinBetStakes"
})
public class AccumulatorBonus {
    @JsonProperty("BetType")
    private Integer betType;
    @JsonProperty("Basis")
    private Integer basis;
    // This field is primitive, so a missing AmountPercent reads as 0.0 and is always written,
    // unlike the boxed fields.
    @JsonProperty("AmountPercent")
    private float amountPercent;
    @JsonProperty("MinOdds")
    private Float minOdds;
    @JsonProperty("MinimumSelections")
    private Integer minimumSelections;
    @JsonProperty("MaximumSelections")
    private Integer maximumSelections;
    @JsonProperty("MinBetOdds")
    private Integer minBetOdds;
    @JsonProperty("IgnoreLowOddSelection")
    private Object ignoreLowOddSelection;
    @JsonProperty("SportBonusRules")
    private List<Object> sportBonusRules = null;
    @JsonProperty("MinBetStakes")
    private MinBetSkakes minBetStakes;

    @JsonProperty("BetType")
    public Integer getBetType() {
        return betType;
    }

    @JsonProperty("BetType")
    public void setBetType(Integer betType) {
        this.betType = betType;
    }

    @JsonProperty("Basis")
    public Integer getBasis() {
        return basis;
    }

    @JsonProperty("Basis")
    public void setBasis(Integer basis) {
        this.basis = basis;
    }

    @JsonProperty("AmountPercent")
    public float getAmountPercent() {
        return amountPercent;
    }

    @JsonProperty("AmountPercent")
    public void setAmountPercent(float amountPercent) {
        this.amountPercent = amountPercent;
    }

    @JsonProperty("MinOdds")
    public Float getMinOdds() {
        return minOdds;
    }

    @JsonProperty("MinOdds")
    public void setMinOdds(Float minOdds) {
        this.minOdds = minOdds;
    }

    // A missing MinimumSelections becomes 0, so a lower-bound check such as count >=
    // getMinimumSelections() passes for any count.
    @JsonProperty("MinimumSelections")
    public Integer getMinimumSelections() {
        return minimumSelections != null ? minimumSelections : 0;
    }

    @JsonProperty("MinimumSelections")
    public void setMinimumSelections(Integer minimumSelections) {
        this.minimumSelections = minimumSelections;
    }

    // A missing MaximumSelections becomes Integer.MAX_VALUE, so the upper bound excludes nothing;
    // for example, 25 selections against no maximum still pass count <= max.
    @JsonProperty("MaximumSelections")
    public Integer getMaximumSelections() {
        return maximumSelections != null ? maximumSelections: Integer.MAX_VALUE;
    }

    @JsonProperty("MaximumSelections")
    public void setMaximumSelections(Integer maximumSelections) {
        this.maximumSelections = maximumSelections;
    }

    @JsonProperty("MinBetOdds")
    public Integer getMinBetOdds() {
        return minBetOdds;
    }

    @JsonProperty("MinBetOdds")
    public void setMinBetOdds(Integer minBetOdds) {
        this.minBetOdds = minBetOdds;
    }

    @JsonProperty("IgnoreLowOddSelection")
    public Object getIgnoreLowOddSelection() {
        return ignoreLowOddSelection;
    }

    @JsonProperty("IgnoreLowOddSelection")
    public void setIgnoreLowOddSelection(Object ignoreLowOddSelection) {
        this.ignoreLowOddSelection = ignoreLowOddSelection;
    }

    @JsonProperty("SportBonusRules")
    public List<Object> getSportBonusRules() {
        return sportBonusRules;
    }

    @JsonProperty("SportBonusRules")
    public void setSportBonusRules(List<Object> sportBonusRules) {
        this.sportBonusRules = sportBonusRules;
    }

    @JsonProperty("MinBetStakes")
    public MinBetSkakes getMinBetStakes() {
        return minBetStakes;
    }

    @JsonProperty("MinBetStakes")
    public void setMinBetStakes(MinBetSkakes minBetStakes) {
        this.minBetStakes = minBetStakes;
    }

    // Scans the minimum stakes in list order and returns the amount of the first entry whose
    // currency matches ignoring case, so "eur" matches "EUR". Returns 0 when the list is empty or
    // no entry matches.
    public float getMinBetStakeAmount(String currency) {
        if(minBetStakes.getMinStakes().isEmpty()) return 0;
        for(int i = 0; i < minBetStakes.getMinStakes().size(); i++){
            if(minBetStakes.getMinStakes().get(i).getCurrency().equalsIgnoreCase(currency)) return minBetStakes.getMinStakes().get(i).getAmount();
        }
        return 0;
    }
}
