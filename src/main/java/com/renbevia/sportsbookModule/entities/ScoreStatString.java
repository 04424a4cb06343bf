/*
 * String-valued counterpart of ScoreStat, used for passes. Team values default to "" instead of a
 * sentinel, and Score.updatePasses treats null or "" as "not supplied". The keys team1_kills and
 * team2_kills are aliases that write the same fields as team1_value and team2_value.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScoreStatString {
    private String addInfo;
    private String team1_value = "";
    private String team2_value = "";
    private String positionString = "Pts";


    /**
     * Alias key for the first team's value.
     */
    @JsonProperty("team1_kills")
    public void setTeam1_kills(String team1_value) {
        this.team1_value = team1_value;
    }

    /**
     * Alias key for the second team's value.
     */
    @JsonProperty("team2_kills")
    public void setTeam2_kills(String team2_value){
        this.team2_value =  team2_value;
    }

    public String getAddInfo() {
        return addInfo;
    }

    @JsonProperty("add_info")
    public void setAddInfo(String addInfo) {
        this.addInfo = addInfo;
    }

    public String getTeam1_value() {
        return team1_value;
    }

    @JsonProperty("team1_value")
    public void setTeam1_value(String team1_value) {
        this.team1_value = team1_value;
    }

    public String getTeam2_value() {
        return team2_value;
    }

    @JsonProperty("team2_value")
    public void setTeam2_value(String team2_value) {
        this.team2_value = team2_value;
    }

    public void setPositionStringText(String positionStringText){
        this.positionString = positionStringText;
    }

    public String getPositionString() {
        return positionString;
    }

    /**
     * Turns a number into its label: 2 becomes "2".
     */
    public void setPositionString(int positionInt) {
        this.positionString = positionInt + "";
    }

    @Override
    public String toString() {
        String json = "";
        return json;
    }
}
