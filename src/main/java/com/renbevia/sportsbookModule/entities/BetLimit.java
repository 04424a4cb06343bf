/*
 * Maps a JSON object of per-sport betting limits onto a plain bean that Jackson reads and writes.
 * Each of the eight JSON keys is held once as a string constant. That constant is used in the
 * class-level property order and on the field, getter and setter for the same value, so renaming a
 * key means editing only that constant. The four fixed caps (single, daily, weekly, monthly) are
 * whole-number Integers, while the four remaining amounts are Doubles and can carry fractions.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * ignoreUnknown lets the JSON carry extra keys without failing deserialization. NON_NULL means a
 * limit that was never set is left out of the output instead of being written as null.
 */
@JsonIgnoreProperties(
    ignoreUnknown = true
)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    // Serialized keys come out in this order, the four caps before the four remaining amounts,
    // whatever order the fields are declared in.
    BetLimit.SPORT_MAX_DAILY_BET,
    BetLimit.SPORT_MAX_SINGLE_BET,
    BetLimit.SPORT_MAX_WEEKLY_BET,
    BetLimit.SPORT_MAX_MONTHLY_BET,
    BetLimit.SPORT_MAX_REMAINING_DAILY_BET,
    BetLimit.SPORT_MAX_REMAINING_SINGLE_BET,
    BetLimit.SPORT_MAX_REMAINING_WEEKLY_BET,
    BetLimit.SPORT_MAX_REMAINING_MONTHLY_BET
})
public class BetLimit {

    // These constants are package-private, so other classes in this package can refer to the exact
    // JSON key. The value is case-sensitive and must match the incoming key character for
    // character, capitals included.
    static final String SPORT_MAX_DAILY_BET = "SportMaxDailyBet";
    static final String SPORT_MAX_SINGLE_BET = "SportMaxSingleBet";
    static final String SPORT_MAX_WEEKLY_BET = "SportMaxWeeklyBet";
    static final String SPORT_MAX_MONTHLY_BET = "SportMaxMonthlyBet";
    static final String SPORT_MAX_REMAINING_DAILY_BET = "SportMaxRemainingDailyBet";
    static final String SPORT_MAX_REMAINING_SINGLE_BET = "SportMaxRemainingSingleBet";
    static final String SPORT_MAX_REMAINING_WEEKLY_BET = "SportMaxRemainingWeeklyBet";
    static final String SPORT_MAX_REMAINING_MONTHLY_BET = "SportMaxRemainingMonthlyBet";

    // Caps are boxed Integers, so an absent key stays null rather than becoming 0, which would
    // read as a zero limit.
    @JsonProperty(SPORT_MAX_DAILY_BET)
    private Integer sportMaxDailyBet;
    @JsonProperty(SPORT_MAX_SINGLE_BET)
    private Integer sportMaxSingleBet;
    @JsonProperty(SPORT_MAX_WEEKLY_BET)
    private Integer sportMaxWeeklyBet;
    @JsonProperty(SPORT_MAX_MONTHLY_BET)
    private Integer sportMaxMonthlyBet;
    // Remaining amounts use Double, so a value such as 12.5 is kept as is, whereas the Integer
    // caps hold whole numbers only.
    @JsonProperty(SPORT_MAX_REMAINING_DAILY_BET)
    private Double sportMaxRemainingDailyBet;
    @JsonProperty(SPORT_MAX_REMAINING_SINGLE_BET)
    private Double sportMaxRemainingSingleBet;
    @JsonProperty(SPORT_MAX_REMAINING_WEEKLY_BET)
    private Double sportMaxRemainingWeeklyBet;
    @JsonProperty(SPORT_MAX_REMAINING_MONTHLY_BET)
    private Double sportMaxRemainingMonthlyBet;

    // Getter and setter carry the same key constant as the field, so whichever accessor Jackson
    // uses reads and writes under the SportMaxDailyBet name; the other seven pairs follow the same
    // pattern.
    @JsonProperty(SPORT_MAX_DAILY_BET)
    public Integer getSportMaxDailyBet() {
        return sportMaxDailyBet;
    }

    @JsonProperty(SPORT_MAX_DAILY_BET)
    public void setSportMaxDailyBet(Integer sportMaxDailyBet) {
        this.sportMaxDailyBet = sportMaxDailyBet;
    }

    @JsonProperty(SPORT_MAX_SINGLE_BET)
    public Integer getSportMaxSingleBet() {
        return sportMaxSingleBet;
    }

    @JsonProperty(SPORT_MAX_SINGLE_BET)
    public void setSportMaxSingleBet(Integer sportMaxSingleBet) {
        this.sportMaxSingleBet = sportMaxSingleBet;
    }

    @JsonProperty(SPORT_MAX_WEEKLY_BET)
    public Integer getSportMaxWeeklyBet() {
        return sportMaxWeeklyBet;
    }

    @JsonProperty(SPORT_MAX_WEEKLY_BET)
    public void setSportMaxWeeklyBet(Integer sportMaxWeeklyBet) {
        this.sportMaxWeeklyBet = sportMaxWeeklyBet;
    }

    @JsonProperty(SPORT_MAX_MONTHLY_BET)
    public Integer getSportMaxMonthlyBet() {
        return sportMaxMonthlyBet;
    }

    @JsonProperty(SPORT_MAX_MONTHLY_BET)
    public void setSportMaxMonthlyBet(Integer sportMaxMonthlyBet) {
        this.sportMaxMonthlyBet = sportMaxMonthlyBet;
    }

    @JsonProperty(SPORT_MAX_REMAINING_DAILY_BET)
    public Double getSportMaxRemainingDailyBet() {
        return sportMaxRemainingDailyBet;
    }

    @JsonProperty(SPORT_MAX_REMAINING_DAILY_BET)
    public void setSportMaxRemainingDailyBet(Double sportMaxRemainingDailyBet) {
        this.sportMaxRemainingDailyBet = sportMaxRemainingDailyBet;
    }

    @JsonProperty(SPORT_MAX_REMAINING_SINGLE_BET)
    public Double getSportMaxRemainingSingleBet() {
        return sportMaxRemainingSingleBet;
    }

    @JsonProperty(SPORT_MAX_REMAINING_SINGLE_BET)
    public void setSportMaxRemainingSingleBet(Double sportMaxRemainingSingleBet) {
        this.sportMaxRemainingSingleBet = sportMaxRemainingSingleBet;
    }

    @JsonProperty(SPORT_MAX_REMAINING_WEEKLY_BET)
    public Double getSportMaxRemainingWeeklyBet() {
        return sportMaxRemainingWeeklyBet;
    }

    @JsonProperty(SPORT_MAX_REMAINING_WEEKLY_BET)
    public void setSportMaxRemainingWeeklyBet(Double sportMaxRemainingWeeklyBet) {
        this.sportMaxRemainingWeeklyBet = sportMaxRemainingWeeklyBet;
    }

    @JsonProperty(SPORT_MAX_REMAINING_MONTHLY_BET)
    public Double getSportMaxRemainingMonthlyBet() {
        return sportMaxRemainingMonthlyBet;
    }

    @JsonProperty(SPORT_MAX_REMAINING_MONTHLY_BET)
    public void setSportMaxRemainingMonthlyBet(Double sportMaxRemainingMonthlyBet) {
        this.sportMaxRemainingMonthlyBet = sportMaxRemainingMonthlyBet;
    }
}
