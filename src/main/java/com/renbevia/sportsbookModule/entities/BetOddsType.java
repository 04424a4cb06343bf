/*
 * Lists the market kinds a bet's odds can belong to, pairs each with the text label it is known by
 * in data, and gives each a fixed numeric slot. getValue returns the label, and getPosition
 * returns the slot from a switch rather than from a stored field.
 */
package com.renbevia.sportsbookModule.entities;

public enum BetOddsType {
    /**
     * Declaration order lines up with getPosition: this first constant maps to 0 and the last one
     * maps to 11.
     */
    MATCH_RESULT_DEFAULT("P1XP2"),
    MATCH_RESULT("P1P2"),
    DOUBLE_CHANCE("1X12X2"),
    TOTAL_GAMES("OverUnder"),
    HANDICAP("Handicap"),
    ASIAN_HANDICAP("AsianHandicap"),
    BOTH_TEAMS_TO_SCORE("BothTeamsToScore"),
    FIRST_HALF_RESULT("HalfTimeResult"),
    FIRST_HALF_DOUBLE_CHANCE("HalfTimeDoubleChance"),
    FIRST_HALF_TOTAL_GAMES("HalfTimeOverUnder"),
    FIRST_HALF_HANDICAP("HalfTimeAsianHandicap"),
    SECOND_HALF_TOTAL_GAMES("2ndHalfTotalOver/Under");

    private final String value;
    private int position;

    BetOddsType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public int getPosition() {

        int loc;

        // Each constant gets its index in declaration order; for example, TOTAL_GAMES, the fourth
        // constant, returns 3. Because the numbers are written out here, reordering the constants
        // leaves them unchanged, unlike ordinal().
        switch (this) {
            case MATCH_RESULT_DEFAULT:
                loc = 0;
                break;
            case MATCH_RESULT:
                loc = 1;
                break;
            case DOUBLE_CHANCE:
                loc = 2;
                break;
            case TOTAL_GAMES:
                loc = 3;
                break;
            case HANDICAP:
                loc = 4;
                break;
            case ASIAN_HANDICAP:
                loc = 5;
                break;
            case BOTH_TEAMS_TO_SCORE:
                loc = 6;
                break;
            case FIRST_HALF_RESULT:
                loc = 7;
                break;
            case FIRST_HALF_DOUBLE_CHANCE:
                loc = 8;
                break;
            case FIRST_HALF_TOTAL_GAMES:
                loc = 9;
                break;
            case FIRST_HALF_HANDICAP:
                loc = 10;
                break;
            case SECOND_HALF_TOTAL_GAMES:
                loc = 11;
                break;
            // Reached only by a constant added without its own case, which then reports -1.
            default:
                loc = -1;
        }

        return loc;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
