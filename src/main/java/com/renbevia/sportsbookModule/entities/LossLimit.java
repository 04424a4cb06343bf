/*
 * Maps three loss limits (daily, weekly, monthly) and the remaining amount under each to
 * PascalCase JSON keys, with plain getters and setters over boxed fields.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Null fields are left out when serialising, present ones are written in the listed order, and
 * unknown keys are ignored on reading.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "DailyLoss",
    "WeeklyLoss",
    "MonthlyLoss",
    "RemainingDailyLoss",
    "RemainingWeeklyLoss",
    "RemainingMonthlyLoss"
})
@JsonIgnoreProperties(ignoreUnknown = true)
public class LossLimit {

    // Limits are whole Integer amounts while the remaining amounts are Double; all are boxed, so a
    // key absent from the JSON stays null rather than 0.
    @JsonProperty("DailyLoss")
    private Integer dailyLoss;
    @JsonProperty("WeeklyLoss")
    private Integer weeklyLoss;
    @JsonProperty("MonthlyLoss")
    private Integer monthlyLoss;
    @JsonProperty("RemainingDailyLoss")
    private Double remainingDailyLoss;
    @JsonProperty("RemainingWeeklyLoss")
    private Double remainingWeeklyLoss;
    @JsonProperty("RemainingMonthlyLoss")
    private Double remainingMonthlyLoss;

    /**
     *
     * @return
     * The dailyLoss
     */
    @JsonProperty("DailyLoss")
    public Integer getDailyLoss() {
        return dailyLoss;
    }

    /**
     *
     * @param dailyLoss
     * The DailyLoss
     */
    @JsonProperty("DailyLoss")
    public void setDailyLoss(Integer dailyLoss) {
        // Setting null drops DailyLoss from serialised output because of the NON_NULL rule on the
        // class.
        this.dailyLoss = dailyLoss;
    }

    /**
     *
     * @return
     * The weeklyLoss
     */
    @JsonProperty("WeeklyLoss")
    public Integer getWeeklyLoss() {
        return weeklyLoss;
    }

    /**
     *
     * @param weeklyLoss
     * The WeeklyLoss
     */
    @JsonProperty("WeeklyLoss")
    public void setWeeklyLoss(Integer weeklyLoss) {
        this.weeklyLoss = weeklyLoss;
    }

    /**
     *
     * @return
     * The monthlyLoss
     */
    @JsonProperty("MonthlyLoss")
    public Integer getMonthlyLoss() {
        return monthlyLoss;
    }

    /**
     *
     * @param monthlyLoss
     * The MonthlyLoss
     */
    @JsonProperty("MonthlyLoss")
    public void setMonthlyLoss(Integer monthlyLoss) {
        this.monthlyLoss = monthlyLoss;
    }

    /**
     *
     * @return
     * The remainingDailyLoss
     */
    @JsonProperty("RemainingDailyLoss")
    public Double getRemainingDailyLoss() {
        return remainingDailyLoss;
    }

    /**
     *
     * @param remainingDailyLoss
     * The RemainingDailyLoss
     */
    @JsonProperty("RemainingDailyLoss")
    public void setRemainingDailyLoss(Double remainingDailyLoss) {
        this.remainingDailyLoss = remainingDailyLoss;
    }

    /**
     *
     * @return
     * The remainingWeeklyLoss
     */
    @JsonProperty("RemainingWeeklyLoss")
    public Double getRemainingWeeklyLoss() {
        return remainingWeeklyLoss;
    }

    /**
     *
     * @param remainingWeeklyLoss
     * The RemainingWeeklyLoss
     */
    @JsonProperty("RemainingWeeklyLoss")
    public void setRemainingWeeklyLoss(Double remainingWeeklyLoss) {
        this.remainingWeeklyLoss = remainingWeeklyLoss;
    }

    /**
     *
     * @return
     * The remainingMonthlyLoss
     */
    @JsonProperty("RemainingMonthlyLoss")
    public Double getRemainingMonthlyLoss() {
        return remainingMonthlyLoss;
    }

    /**
     *
     * @param remainingMonthlyLoss
     * The RemainingMonthlyLoss
     */
    @JsonProperty("RemainingMonthlyLoss")
    public void setRemainingMonthlyLoss(Double remainingMonthlyLoss) {
        this.remainingMonthlyLoss = remainingMonthlyLoss;
    }

}
