/*
 * Holds the inputs of one bet, set once in the constructor; only the amount can change afterwards,
 * through setAmount, and every other value is read-only.
 */
package com.renbevia.sportsbookModule.entities;

public class BetBlank {
    private int type;
    private boolean eachWay;
    private float amount;
    private int mode;
    private String source;

    /**
     * Arguments arrive in a different order from the field declarations (source before amount,
     * eachWay after mode), so callers must follow this signature rather than the field layout.
     */
    public BetBlank(int type, String source, float amount, int mode, boolean eachWay, String betsString, String eventId) {
        this.type = type;
        this.source = source;
        this.amount = amount;
        this.mode = mode;
        this.eachWay = eachWay;
        this.betsString = betsString;
        this.eventId = eventId;
    }
    public int getType() {
        return type;
    }
    public String getSource() {
        return source;
    }
    public float getAmount() {
        return amount;
    }
    public void setAmount(float amount) {
        this.amount = amount;
    }
    public int getMode() {
        return mode;
    }
    public boolean isEachWay() {
        return eachWay;
    }
    public String getBetsString() {
        return betsString;
    }
    public String getEventId() {
        return eventId;
    }
    private String betsString;
    private String eventId;

}
