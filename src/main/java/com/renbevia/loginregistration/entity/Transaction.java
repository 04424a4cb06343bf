/*
 * Represents one account transaction from JSON, with unknown keys ignored. The "date_time" setter
 * keeps the epoch seconds and also derives two display strings in the JVM's default time zone: a
 * full "yyyy-MM-dd HH:mm" stamp and a date-only "yyyy-MM-dd" form. The other fields are stored as
 * strings exactly as given.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Transaction {

    private long dateTime;
    private String bonus;
    private String betId;
    private String amount;
    private String operation;
    private String balance;
    private String dateFull;
    private String formattedDate;

    /**
     * Multiplying by 1000 gives the milliseconds Date expects. For example, 90000 in a UTC default
     * zone yields "1970-01-02 01:00" and "1970-01-02". Both strings come from one Date, so they
     * agree on the day.
     */
    @JsonProperty("date_time")
    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
        Date date = new Date(dateTime * 1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        dateFormat.setTimeZone(TimeZone.getDefault());
        this.dateFull = dateFormat.format(date);

        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat2.setTimeZone(TimeZone.getDefault());
        this.formattedDate = dateFormat2.format(date);
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    /**
     * Bound to "bet_id"; the other plain setters map to keys matching their own names.
     */
    @JsonProperty("bet_id")
    public void setBetId(String betId) {
        this.betId = betId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public long getDateTime() {
        return dateTime;
    }

    public String getBonus() {
        return bonus;
    }

    public String getBetId() {
        return betId;
    }

    public String getAmount() {
        return amount;
    }

    public String getOperation() {
        return operation;
    }

    public String getBalance() {
        return balance;
    }

    public String getDateFull() {
        return dateFull;
    }

    /**
     * Writes the same field setDateTime derives, so calling it after setDateTime replaces that
     * value, and calling it before lets setDateTime overwrite it.
     */
    public void setDateFull(String dateFull) {
        this.dateFull = dateFull;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }
}
