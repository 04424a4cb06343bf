/*
 * Holds one selection of a bet from the bet history reply, as Jackson reads it, with keys this
 * class does not know skipped. Most fields copy the JSON values as text and are exposed by getters
 * only. Two setters derive extra state while the reply is read. One turns the game start time into
 * display text through DateUtils. The other keeps the raw outcome code and also maps it to
 * eventOutcome.
 */
package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.utils.DateUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One selection of a bet in the bet history. The outcome code maps to a BetOutcome as in Bets, and
 * the game start (epoch seconds) is kept as display text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BetEvents {

    @JsonProperty("id")
    private String id;
    @JsonProperty("selection_id")
    private String selectionID;
    @JsonProperty("match_display_id")
    private String matchDisplayID;
    @JsonProperty("match_info")
    private String matchInfo;
    @JsonProperty("team1")
    private String team1;
    @JsonProperty("team2")
    private String team2;
    @JsonProperty("competition_name")
    private String competitionName;
    @JsonProperty("market_name")
    private String marketName;
    @JsonProperty("event_name")
    private String eventName;
    @JsonProperty("basis")
    private String basis;
    @JsonProperty("coefficient")
    private String coefficient;
    @JsonProperty("sport_name")
    private String sportName;
    @JsonProperty("game_name")
    private String gameName;
    @JsonProperty("game_info")
    private String gameInfo;
    @JsonProperty("is_live")
    private boolean isLive;
    /**
     * The raw outcome code is set only through setOutcome, so it stays null when the reply has no
     * outcome key.
     */
    private String outcome;
    /**
     * Starts as UNSETTLED, so a selection whose reply has no outcome key still has a usable state.
     */
    private BetOutcome eventOutcome = BetOutcome.UNSETTLED;
    /**
     * Display text of the game start; it stays null when the reply has no game_start_date key.
     */
    private String dateFull;

    public String getId() {
        return id;
    }

    public String getSelectionID() {
        return selectionID;
    }

    public String getMatchDisplayID() {
        return matchDisplayID;
    }

    public String getMatchInfo() {
        return matchInfo;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam2() {
        return team2;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getBasis() {
        return basis;
    }

    public String getCoefficient() {
        return coefficient;
    }

    public String getSportName() {
        return sportName;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameInfo() {
        return gameInfo;
    }

    public boolean isLiveBool() {
        return isLive;
    }

    public String getDateFull() {
        return dateFull;
    }

    /**
     * Jackson passes the epoch-seconds value here instead of storing it, so only its formatted
     * text is kept.
     */
    @JsonProperty("game_start_date")
    public void setGameStartDate(long gameStartDate) {
        // The time must be set before getFormattedDateFull is called, so that the formatted text
        // comes from this selection's start time.
        DateUtils.setDataTime(gameStartDate);
        this.dateFull = DateUtils.getFormattedDateFull();
    }

    public String getOutcome() {
        return outcome;
    }

    public BetOutcome getEventOutcome() {
        return eventOutcome;
    }

    /**
     * Same codes as the bet outcome: 0 unsettled, 1 lost, 2 returned, 3 won, -4 declined, 5 cashed
     * out.
     */
    @JsonProperty("outcome")
    public void setOutcome(String outcome) {
        this.outcome = outcome;
        // A null code is settled here before parsing, because Integer.valueOf would throw on null.
        if (outcome == null) {
            eventOutcome = BetOutcome.UNSETTLED;
            return;
        }
        // For example, "3" gives WON and "-4" gives DECLINED. Text that is not a number makes
        // Integer.valueOf throw NumberFormatException; outcome is then already stored but
        // eventOutcome keeps its old value.
        switch (Integer.valueOf(outcome)) {
            case 1:
                eventOutcome = BetOutcome.LOST;
                break;
            case 2:
                eventOutcome = BetOutcome.RETURNED;
                break;
            case 3:
                eventOutcome = BetOutcome.WON;
                break;
            case -4:
                eventOutcome = BetOutcome.DECLINED;
                break;
            case 5:
                eventOutcome = BetOutcome.CASHED_OUT;
                break;
            // Any other number falls back to UNSETTLED, for example "4" or "-1".
            default:
                eventOutcome = BetOutcome.UNSETTLED;
                break;
        }
    }
}
