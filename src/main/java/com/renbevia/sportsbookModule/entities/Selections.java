/*
 * Maps one selection reference from snake_case JSON keys to its selection, market, competition and
 * sport ids.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Selections {
    /**
     * A key missing from the JSON leaves its int at 0, because Jackson never calls that setter.
     */
    private int selectionId;
    private int marketId;
    private int competitionId;
    private int sportId;

    public int getSelectionId() {
        return selectionId;
    }

    @JsonProperty("selection_id")
    public void setSelectionId(int selectionId) {
        this.selectionId = selectionId;
    }

    public int getMarketId() {
        return marketId;
    }

    @JsonProperty("market_id")
    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public int getCompetitionId() {
        return competitionId;
    }

    @JsonProperty("competition_id")
    public void setCompetitionId(int competitionId) {
        this.competitionId = competitionId;
    }

    public int getSportId() {
        return sportId;
    }

    @JsonProperty("sport_id")
    public void setSportId(int sportId) {
        this.sportId = sportId;
    }
}
