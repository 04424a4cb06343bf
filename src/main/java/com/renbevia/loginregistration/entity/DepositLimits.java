/*
 * Carries four deposit caps (single, daily, weekly and monthly) read from JSON keys such as
 * "max_day_deposit". Values stay as strings with no parsing or checks. A key absent from the input
 * leaves its field null, and unknown keys are ignored.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DepositLimits {
    /**
     * All four limits are strings, so callers must parse them before comparing amounts.
     */
    private String maxSingleDeposit;
    private String maxDayDeposit;
    private String maxWeekDeposit;
    private String maxMonthDeposit;

    public String getMaxMonthDeposit() {
        return maxMonthDeposit;
    }

    @JsonProperty("max_month_deposit")
    public void setMaxMonthDeposit(String maxMonthDeposit) {
        this.maxMonthDeposit = maxMonthDeposit;
    }

    public String getMaxSingleDeposit() {
        return maxSingleDeposit;
    }

    @JsonProperty("max_single_deposit")
    public void setMaxSingleDeposit(String maxSingleDeposit) {
        this.maxSingleDeposit = maxSingleDeposit;
    }

    public String getMaxDayDeposit() {
        return maxDayDeposit;
    }

    @JsonProperty("max_day_deposit")
    public void setMaxDayDeposit(String maxDayDeposit) {
        this.maxDayDeposit = maxDayDeposit;
    }

    public String getMaxWeekDeposit() {
        return maxWeekDeposit;
    }

    @JsonProperty("max_week_deposit")
    public void setMaxWeekDeposit(String maxWeekDeposit) {
        this.maxWeekDeposit = maxWeekDeposit;
    }
}
