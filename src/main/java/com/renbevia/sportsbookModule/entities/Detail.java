/*
 * Maps one entry of a match-score reply to a numeric match id and a score kept as text; other keys
 * are skipped.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Final score of one finished match.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Detail {

    /**
     * The value must be a JSON number; a missing key leaves 0.
     */
    @JsonProperty("MatchId")
    private int matchId;
    @JsonProperty("Score")
    private String score;

    public int getMatchId() {
        return matchId;
    }

    public String getScore() {
        return score;
    }
}
