package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One balance history entry (sport or casino). date_time is epoch seconds; the display date is set
 * by the list adapter. operation_name, when sent, is shown instead of the operation code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class History {

    @JsonProperty("id")
    private int id;
    @JsonProperty("date_time")
    private long dateTime;
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("balance")
    private String balance;
    @JsonProperty("bet_id")
    private String betId;
    @JsonProperty("operation")
    private String operation;
    @JsonProperty("operation_name")
    private String operationName;
    @JsonProperty("game")
    private String game;
    @JsonProperty("round")
    private String round;
    private String dateFormatter;

    public int getId() {
        return id;
    }

    public long getDateTime() {
        return dateTime;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * The amount as a number, 0 when it is missing or not numeric.
     */
    public float getFloatAmount() {
        try {
            return Float.parseFloat(amount);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public String getBalance() {
        return balance;
    }

    public String getBet_id() {
        return betId;
    }

    public String getOperation() {
        return operation;
    }

    public String getOperationName() {
        return operationName;
    }

    public String getGame() {
        return game;
    }

    public String getRound() {
        return round;
    }

    public String getDateFormatter() {
        return dateFormatter;
    }

    public void setDateFormatter(String dateFormatter) {
        this.dateFormatter = dateFormatter;
    }
}
