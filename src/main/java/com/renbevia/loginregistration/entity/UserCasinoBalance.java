/*
 * Holds a user's casino balances (main, bonus, bonus balance, coin, virtual and points) plus
 * currency id and symbol, read from JSON with unknown keys ignored. Both constructors zero every
 * amount and set currencyId to "-", so an object built without input still has a non-null currency
 * id; the one-argument form also sets the main balance. Setting or reading balance prints a line
 * to standard output, and toString lists every declared field by reflection.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCasinoBalance {
    /**
     * bonus and balance have unannotated setters, so they bind to the plain keys "bonus" and
     * "balance".
     */
    private  float bonus;
    private float bonusBalance;
    private float balance;
    private float coinBalance ;
    private float virtualBalance ;
    private String currencyId ;
    private float pointsBalance ;
    /**
     * Not set by either constructor, so it stays null until setCurrencySymbol is called.
     */
    private String currencySymbol;

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    /**
     * Jackson creates instances through this no-argument constructor, so these defaults remain for
     * any key missing from the input.
     */
    public UserCasinoBalance(){
        bonus = 0;
        bonusBalance = 0;
        balance = 0;
        coinBalance = 0;
        virtualBalance = 0 ;
        pointsBalance = 0;
        currencyId = "-";
    }

    /**
     * Same defaults as the no-argument constructor, except the main balance takes the given value.
     */
    public UserCasinoBalance(float balance){
        bonus = 0;
        bonusBalance = 0;
        coinBalance = 0;
        virtualBalance = 0 ;
        pointsBalance = 0;
        currencyId = "-";
        this.balance = balance;
    }

    public void setBonus(float bonus) {
        this.bonus = bonus;
    }

    @JsonProperty("bonus_balance")
    public void setBonusBalance(float bonusBalance) {
        this.bonusBalance = bonusBalance;
    }
    @JsonProperty("coin_balance")
    public void setCoinBalance(float coinBalance) {
        this.coinBalance = coinBalance;
    }

    @JsonProperty("virtual_balance")
    public void setVirtualBalance(float virtualBalance) {
        this.virtualBalance = virtualBalance;
    }

    @JsonProperty("currency_id")
    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    @JsonProperty("points_balance")
    public void setPointsBalance(float pointsBalance) {
        this.pointsBalance = pointsBalance;
    }

    /**
     * Each call prints the incoming value to standard output before storing it.
     */
    public void setBalance(float balance) {
        System.out.println("set_balance:!!!!!!! " +balance);
        this.balance = balance;
    }

    public float getBonus() {
        return bonus;
    }

    public float getBonusBalance() {
        return bonusBalance;
    }

    public float getCoinBalance() {
        return coinBalance;
    }

    public float getVirtualBalance() {
        return virtualBalance;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public float getPointsBalance() {
        return pointsBalance;
    }

    /**
     * Each read also prints the current value, so frequent callers add a line per call to standard
     * output.
     */
    public float getBalance() {
        System.out.println("getCasinoBalance " + balance);
        return balance;
    }


    @Override
    public String toString() {
        String msg = "";
        // Same reflective dump as Message: each field is appended as " name:value", floats in
        // Float.toString form such as "0.0", and a field that cannot be read is skipped after its
        // stack trace is printed.
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            String name = field.getName();

            try {
                Object value = field.get(this);
                msg += " " + name + ":" + ( value != null ? value.toString() : "null" );

            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
        }

        return msg;
    }
}
