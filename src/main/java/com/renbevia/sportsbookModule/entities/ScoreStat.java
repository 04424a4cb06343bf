/*
 * Holds one integer pair, one value per team, plus a display label that defaults to "Pts" and
 * becomes a set number or localized text. Both values default to -999, which Score's merge code
 * treats as "not supplied". The keys team1_kills and team1_value write the same field, as do
 * team2_kills and team2_value, so whichever appears later in the JSON wins.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScoreStat {
    private String addInfo;
    // -999 marks a value that was not supplied
    private int team1_value = -999;
    private int team2_value = -999;
    private String positionString = "Pts";

    /**
     * Used by Jackson. Any team value missing from the JSON keeps its -999 marker.
     */
    public ScoreStat() {    }

    /**
     * Used for holders that must start from a real count, such as Score's 0/0 totals and
     * statistics.
     */
    public ScoreStat(int team1_value, int team2_value) {
        this.team1_value = team1_value;
        this.team2_value = team2_value;
    }

    /**
     * Alias key. It writes the same field as team1_value.
     */
    @JsonProperty("team1_kills")
    public void setTeam1_kills(int team1_value) {
        this.team1_value = team1_value;
    }

    @JsonProperty("team2_kills")
    public void setTeam2_kills(int team2_value){
        this.team2_value =  team2_value;
    }

    public String getAddInfo() {
        return addInfo;
    }

    @JsonProperty("add_info")
    public void setAddInfo(String addInfo) {
        this.addInfo = addInfo;
    }

    public int getTeam1_value() {
        return team1_value;
    }

    @JsonProperty("team1_value")
    public void setTeam1_value(int team1_value) {
        this.team1_value = team1_value;
    }

    public int getTeam2_value() {
        return team2_value;
    }

    @JsonProperty("team2_value")
    public void setTeam2_value(int team2_value) {
        this.team2_value = team2_value;
    }

    public void setPositionStringText(String positionStringText){
        this.positionString = positionStringText;
    }

    public String getPositionString() {
        return positionString;
    }

    /**
     * Turns a set number into its label: 3 becomes "3".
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
