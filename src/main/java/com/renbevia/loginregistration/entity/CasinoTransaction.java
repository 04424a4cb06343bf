/*
 * Holds one casino history entry read from JSON, ignoring unknown keys. Plain setters copy amount,
 * game, info, balance, id and round as given. The "date_time" setter takes epoch seconds and
 * stores only a "yyyy-MM-dd HH:mm" rendering of them in dateFull, using the JVM's default time
 * zone.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CasinoTransaction {
    private String amount;
    private String dateTime;
    private String dateFull;
    private String formattedDate;
    private String game;
    private String info;
    private String balance;
    private int id ;
    private int round;


    /**
     * Multiplies by 1000 because Date counts milliseconds. For example, 60 in a UTC default zone
     * gives "1970-01-01 00:01". The dateTime String field is not assigned here, so only dateFull
     * reflects the input.
     */
    @JsonProperty("date_time")
    public void setDateTime(long dateTime) {
        Date date = new Date(dateTime * 1000 );
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        dateFormat.setTimeZone(TimeZone.getDefault());
        this.dateFull = dateFormat.format(date);
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Assigns the same field the date_time setter fills, so whichever call runs last decides the
     * value.
     */
    public void setDateFull(String dateFull) {
        this.dateFull = dateFull;
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public String getInfo() {
        return info;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getGame() {
        return game;
    }

    public int getRound() {
        return round;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public int getId() {
        return id;
    }

    public String getDateFull() {
        return dateFull;
    }

    public String getFormattedDate() {
        return formattedDate;
    }
}
