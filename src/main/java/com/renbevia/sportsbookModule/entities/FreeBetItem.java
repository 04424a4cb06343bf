package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.utils.DateUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A free bet the client may use on the current bet slip. Values are kept as text, as the bet slip
 * matches amounts and ids as strings; dates are epoch seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FreeBetItem {

    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("start_date")
    private long startDate;
    @JsonProperty("end_date")
    private long endDate;
    @JsonProperty("expiration_days")
    private String expirationDays;
    @JsonProperty("wagering_factor")
    private String wageringFactor;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getStartDateFormatted() {
        DateUtils.setDataTime(startDate);
        return DateUtils.getFormattedDateFull();
    }

    public String getEndDateFormatted() {
        DateUtils.setDataTime(endDate);
        return DateUtils.getFormattedDateFull();
    }

    public String getExpirationDays() {
        return expirationDays;
    }

    public String getWageringFactor() {
        return wageringFactor;
    }
}
