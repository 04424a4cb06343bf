/*
 * Holds one bet record read from JSON by Jackson and turns several raw string codes into derived
 * values as the setters run. The date_time setter fills formattedDateFull, the k setter parses
 * price and formats coefficient for the current odd type, outcome and type map numeric codes to
 * BetOutcome and BetTypes, and cash_out and super_bet set boolean flags. The derived fields are
 * computed only when those setters run, so a later change such as a different odd type is not
 * reflected until the raw value is set again. toString dumps every declared field by reflection.
 */
package com.renbevia.sportsbookModule.entities;

import android.text.TextUtils;

import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.utils.DateUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Unknown JSON keys are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Bets {

    private String amount;

    private String bonus;

    private String coefficient;

    private double autoCashOutAmount;

    private String possibleWin;

    /**
     * Numeric odds parsed from the k value. It stays 0.0 until a non-empty k arrives and is the
     * input to every coefficient format.
     */
    private float price;

    private long dateTime;

    private String formattedDateFull;

    private String formattedTime;

    private String outcome;

    private String ew;

    private String type;

    private String currency;

    private String bonusBetAmount;

    private String bonusAmount;

    private String id;

    /**
     * Derived from type in setType. It stays null until a code from 1 to 4 has been set.
     */
    private BetTypes betTypes;

    private BetOutcome betOutcome;

    /**
     * Set by setCashOut to true for a value other than null, empty or "0", and to false otherwise.
     * It can also be written through setIsCashOut.
     */
    private boolean isCashOut = false;

    private String superBet = "";

    /**
     * Starts empty. setCashOut writes it only for values other than null, empty or "0", so for
     * those inputs it keeps its previous value.
     */
    private String cashOut = "";

    private boolean isSuperBet;

    private List<BetEvents> events;

    private String payout;

    private String taxAmount;

    private String drawNumber;

    private String lotoNumbers;

    public String getFormattedDateFull() {
        return formattedDateFull;
    }

    public void setFormattedDateFull(String formattedDateFull) {
        this.formattedDateFull = formattedDateFull;
    }

    public String getFormattedTime() {
        return formattedTime;
    }

    public void setFormattedTime(String formattedTime) {
        this.formattedTime = formattedTime;
    }

    /**
     * @return The betTypes
     */
    public BetTypes getBetTypes() {
        return betTypes;
    }

    public BetOutcome getBetOutcome() {
        return betOutcome;
    }

    public String getPayout() {
        return payout;
    }

    public void setPayout(String payout) {
        this.payout = payout;
    }

    public long getDateTime() {
        return dateTime;
    }

    @JsonProperty("date_time")
    public void setDateTime(long dateTime) {
        // DateUtils is given the timestamp first and then asked for the full formatted date, so
        // these two calls must stay in this order. The formatted text is stored before dateTime
        // itself.
        DateUtils.setDataTime(dateTime);
        setFormattedDateFull(DateUtils.getFormattedDateFull());
        this.dateTime = dateTime;
    }

    public String getLotoNumbers() {
        return lotoNumbers;
    }

    @JsonProperty("loto_numbers")
    public void setLotoNumbers(String lotoNumbers) {
        this.lotoNumbers = lotoNumbers;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    @JsonProperty("tax_amount")
    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    /**
     * Subtracts tax from the possible win as floats: possibleWin "12.5" and taxAmount "2.5" give
     * "10.0". If either value is null or empty the result is "0.0", and a non-numeric value makes
     * Float.valueOf throw NumberFormatException.
     */
    public String getFinalPayout() {
        if (possibleWin != null && !TextUtils.isEmpty(possibleWin) && taxAmount != null && !TextUtils.isEmpty(taxAmount)) {
            return String.valueOf(Float.valueOf(possibleWin) - Float.valueOf(taxAmount));
        }
        return "0.0";
    }

    /**
     * @return The bonus
     */
    public String getBonus() {
        return bonus;
    }

    /**
     * @param bonus The bonus
     */
    public void setBonus(String bonus) {
        this.bonus = bonus;
    }


    public String getCoefficient() {
        return coefficient;
    }

    @JsonProperty("k")
    public void setCoefficient(String coef) {
        // A null or empty k keeps the previous price, so the formatting below reuses the last
        // parsed odds, or 0.0 on a fresh object.
        if (coef != null && !coef.equals("")) {
            price = Float.parseFloat(coef);
        }
        // Formats price for the odd type held in DataController.appSettings at the moment of
        // parsing, using Event's helper for that type. An odd type outside these six cases leaves
        // coefficient unchanged.
        switch (DataController.appSettings.getCurrentOddType()) {
            case DECIMAL:
                coefficient = Event.getDecimal(price);
                break;
            case FRACTIONAL:
                coefficient = Event.getFactorial(price);
                break;
            case AMERICAN:
                coefficient = Event.getAmerican(price);
                break;
            case HONG_KONG:
                coefficient = Event.getHongKong(price);
                break;
            case MALAY:
                coefficient = Event.getMalay(price);
                break;
            case INDO:
                coefficient = Event.getIndonesian(price);
                break;
            default:
                break;
        }

    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The bonusAmount
     */
    public String getBonusAmount() {
        return bonusAmount;
    }

    /**
     * @param bonusAmount The bonus_amount
     */
    @JsonProperty("bonus_amount")
    public void setBonusAmount(String bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    /**
     * @return The currency
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * @param currency The currency
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * @return The amount
     */
    public String getAmount() {
            // A stake of exactly "0" falls back to bonusBetAmount, so amount "0" with
            // bonusBetAmount "5" returns "5". Any other amount, including "0.0", is returned as
            // is.
            if(!amount.equals("0")) {
                return amount;
            } else {
                return getBonusBetAmount();
            }
    }

    /**
     * @param amount The amount
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * @return The bonusBetAmount
     */
    public String getBonusBetAmount() {
        return bonusBetAmount;
    }

    /**
     * @param bonusBetAmount The bonus_bet_amount
     */
    @JsonProperty("bonus_bet_amount")
    public void setBonusBetAmount(String bonusBetAmount) {
        this.bonusBetAmount = bonusBetAmount;
    }

    /**
     * @return The possibleWin
     */
    public String getPossibleWin() {
        return possibleWin;
    }

    /**
     * @param possibleWin The possible_win
     */
    @JsonProperty("possible_win")
    public void setPossibleWin(String possibleWin) {
        this.possibleWin = possibleWin;
    }

    /**
     * @return The ew
     */
    public String getEw() {
        return ew;
    }

    /**
     * @param ew The ew
     */
    public void setEw(String ew) {
        this.ew = ew;
    }

    /**
     * @return The outcome
     */
    public String getOutcome() {
        return outcome;
    }

    /**
     * @param outcome The outcome
     */
    public void setOutcome(String outcome) {
        this.outcome = outcome;
        // A missing outcome counts as unsettled.
        if (outcome == null)
            betOutcome = BetOutcome.UNSETTLED;
        else {
            // Maps the codes 0, 1, 2, 3, -4 and 5 to UNSETTLED, LOST, RETURNED, WON, DECLINED and
            // CASHED_OUT. Any other number leaves betOutcome at its previous value, and a
            // non-numeric string makes Integer.valueOf throw NumberFormatException.
            switch (Integer.valueOf(outcome)) {
                case 0:
                    betOutcome = BetOutcome.UNSETTLED;
                    break;

                case 1:
                    betOutcome = BetOutcome.LOST;
                    break;

                case 2:
                    betOutcome = BetOutcome.RETURNED;
                    break;

                case 3:
                    betOutcome = BetOutcome.WON;
                    break;

                case -4:
                    betOutcome = BetOutcome.DECLINED;
                    break;

                case 5:
                    betOutcome = BetOutcome.CASHED_OUT;
                    break;
            }
        }

    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
        // Codes 1 to 4 map to SINGLE, MULTIPLE, SYSTEM and CHAIN, and any other number leaves
        // betTypes unchanged. A null or non-numeric type makes Integer.valueOf throw
        // NumberFormatException.
        switch (Integer.valueOf(type)) {
            case 1:
                betTypes = BetTypes.SINGLE;
                break;
            case 2:
                betTypes = BetTypes.MULTIPLE;
                break;
            case 3:
                betTypes = BetTypes.SYSTEM;
                break;
            case 4:
                betTypes = BetTypes.CHAIN;
                break;
        }
    }

    public List<BetEvents> getEvents() {
        return events;
    }

    public void setEvents(List<BetEvents> events) {
        this.events = events;
    }

    public String getDrawNumber() {
        return drawNumber;
    }

    @JsonProperty("draw_number")
    public void setDrawNumber(String drawNumber) {
        this.drawNumber = drawNumber;
    }

    @Override
    public String toString() {
        // Builds " name:value" pairs for every declared field, giving output such as " amount:10
        // bonus:null". Fields appear in the order getDeclaredFields returns them, which the JDK
        // does not guarantee, and a field that cannot be read is skipped after its stack trace is
        // printed.
        String tvs = "";
        Field[] fields = this.getClass().getDeclaredFields();

        for (Field f : fields) {
            f.setAccessible(true);
            String name = f.getName();
            try {
                Object val = f.get(this);
                tvs += " " + name + ":" + (val != null ? val.toString() : "null");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return tvs;
    }

    public boolean isCashOut() {
        return isCashOut;
    }

    public void setIsCashOut(boolean isCashOut) {
        this.isCashOut = isCashOut;
    }

    public String getCashOut() {
        System.out.println("Cashout Get: " + cashOut);
        return cashOut;

    }

    @JsonProperty("cash_out")
    public void setCashOut(String cashout) {
        // Only a value other than null, empty or "0" sets isCashOut and stores the value.
        // Otherwise the flag is cleared and cashOut keeps whatever it held.
        if (cashout != null && !cashout.equals("") && !cashout.equals("0")) {
            isCashOut = true;
            System.out.println("Cashout Set bets  " + cashout);
            setCashOutValue("" + cashout);
        } else {
            isCashOut = false;
        }
    }

    /**
     * The JSON name sits on the getter, and Jackson links it to setSuperBet, so super_bet input
     * reaches the setter below.
     */
    @JsonProperty("super_bet")
    public String getSuperBet() {
        return superBet;
    }

    public boolean isSuperBet() {
        return isSuperBet;
    }

    public void setSuperBet(String superBet) {
        this.superBet = superBet;
        // Only the exact string "1" sets isSuperBet. A null value makes the equals call throw
        // NullPointerException.
        if (superBet.equals("1"))
            isSuperBet = true;
        else
            isSuperBet = false;
    }


    /**
     * Writes cashOut without touching isCashOut, so when this is called directly the flag and the
     * stored value can disagree.
     */
    public void setCashOutValue(String cashout) {
        System.out.println("Cashout Set: " + cashout);
        cashOut = cashout;
    }

    public double getAutoCashOutAmount() {
        return autoCashOutAmount;
    }

    @JsonProperty("auto_cash_out_amount")
    public void setAutoCashOutAmount(double autoCashOutAmount) {
        this.autoCashOutAmount = autoCashOutAmount;
    }

}
