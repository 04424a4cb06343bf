/*
 * Holds the live state of one event as Jackson reads it from snake_case JSON keys, and derives
 * display strings from it. The setters for pass_team and field also compute isPassInTeam1 and the
 * tennis court type, so those derived values follow their source fields. update merges a later
 * Info into this one, copying only the fields the incoming object actually carries, then calls
 * initInfo to rebuild the cached score and time strings. The live getters return those cached
 * strings, so they stay null until initInfo has run once, and two of them also check AppData's
 * active live sport.
 */
package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.SportType;
import com.renbevia.sportsbookModule.entities.horses.HorseXml;
import com.renbevia.sportsbookModule.managers.TennisManager;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Info {
    private String id;
    private String currentLeg;
    private String currentGameState;
    private String shirt1Color;
    private String passTeam;
    private boolean isPassInTeam1;
    private String currentGameTime;
    /**
     * addInfo, score1 and score2 start empty because update and initInfo call equals on them and
     * treat an empty value as not sent.
     */
    private String addInfo = "";
    private String field;
    private String shirt2Color;
    private String score1 = "";
    private String score2 = "";
    private String short1Color;
    private String short2Color;
    private boolean deleted = false;
    private HorseXml horseXml;
    /**
     * Set only by setField, so it stays NONE until a recognised court code arrives.
     */
    private TennisManager.TennisCourtTypesEnum fieldType = TennisManager.TennisCourtTypesEnum.NONE;
    /**
     * These builders are reused and cleared by each initInfo call; the getters read only the
     * Strings below.
     */
    private StringBuilder liveScoreStringBuilder = new StringBuilder();
    private StringBuilder liveTimeStringBuilder = new StringBuilder();
    private StringBuilder liveTimeStringNoLineBuilder = new StringBuilder();

    private String liveScoreString;
    private String liveTimeString;
    private String liveTimeStringNoLine;

    private int missedAttempts;
    private int shotAttempts;
    private int totalAttempts;

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public int getMissedAttempts() {
        return missedAttempts;
    }

    @JsonProperty("missed_attempts")
    public void setMissedAttempts(int missedAttempts) {
        this.missedAttempts = missedAttempts;
    }

    public int getShotAttempts() {
        return shotAttempts;
    }

    @JsonProperty("shot_attempts")
    public void setShotAttempts(int shotAttempts) {
        this.shotAttempts = shotAttempts;
    }

    public int getTotalAttempts() {
        return totalAttempts;
    }

    @JsonProperty("total_attempts")
    public void setTotalAttempts(int totalAttempts) {
        this.totalAttempts = totalAttempts;
    }

    public String getCurrentLeg() {
        return currentLeg;
    }

    @JsonProperty("current_leg")
    public void setCurrentLeg(String currentLeg) {
        this.currentLeg = currentLeg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurrentGameState() {
        return currentGameState;
    }

    @JsonProperty("current_game_state")
    public void setCurrentGameState(String currentGameState) {
        this.currentGameState = currentGameState;
    }

    public String getShirt1Color() {
        return shirt1Color;
    }

    @JsonProperty("shirt1_color")
    public void setShirt1Color(String shirt1Color) {
        this.shirt1Color = shirt1Color;
    }

    public String getPassTeam() {
        return passTeam;
    }

    @JsonProperty("pass_team")
    public void setPassTeam(String passTeam) {
        this.passTeam = passTeam;
        // Keeps isPassInTeam1 in step with passTeam; passTeam must be non-null, since
        // setIsPassInTeam1 calls equals on it.
        setIsPassInTeam1(passTeam);
    }

    public String getCurrentGameTime() {
        return currentGameTime;
    }

    @JsonProperty("current_game_time")
    public void setCurrentGameTime(String currentGameTime) {
        this.currentGameTime = currentGameTime;
    }

    public String getAddInfo() {
        return addInfo;
    }

    @JsonProperty("add_info")
    public void setAddInfo(String addInfo) {
        this.addInfo = addInfo;
    }

    public String getField() {
        return field;
    }

    /**
     * Maps the court code to a surface: "0" gives CLAY, "1" HARD, "2" GRASS and anything else
     * NONE. field must be non-null, because a switch on a null String throws NullPointerException.
     */
    public void setField(String field) {
        this.field = field;
        switch (field) {
            case "0":
                fieldType = TennisManager.TennisCourtTypesEnum.CLAY;
                break;
            case "1":
                fieldType = TennisManager.TennisCourtTypesEnum.HARD;
                break;
            case "2":
                fieldType = TennisManager.TennisCourtTypesEnum.GRASS;
                break;
            default:
                fieldType = TennisManager.TennisCourtTypesEnum.NONE;
                break;
        }
    }

    public String getShirt2Color() {
        return shirt2Color;
    }

    @JsonProperty("shirt2_color")
    public void setShirt2Color(String shirt2Color) {
        this.shirt2Color = shirt2Color;
    }

    public String getScore1() {
        return score1;
    }

    public void setScore1(String score1) {
        this.score1 = score1;
    }

    public String getScore2() {
        return score2;
    }

    public void setScore2(String score2) {
        this.score2 = score2;
    }

    public String getShort1Color() {
        return short1Color;
    }

    @JsonProperty("short1_color")
    public void setShort1Color(String short1Color) {
        this.short1Color = short1Color;
    }

    public String getShort2Color() {
        return short2Color;
    }

    @JsonProperty("short2_color")
    public void setShort2Color(String short2Color) {
        this.short2Color = short2Color;
    }


    /**
     * Builds " name:value" pairs, each with a leading space, for every field declared in Info,
     * including the builders and cached strings; a field whose read throws is logged and left out.
     */
    @Override
    public String toString() {
        String description = "";
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            String name = field.getName();
            Object value = null;
            try {
                value = field.get(this);
                description += " " + (name + ":" + (value != null ? value.toString() : "null"));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return description;
    }

    /**
     * Merges a newer snapshot: empty scores, null strings, empty addInfo and zero attempt counts
     * in info count as absent and keep the stored value, so an update never resets a count to 0 or
     * clears a score. Colours, id, field, deleted and horseXml are never merged.
     */
    public void update(Info info) {
        if (!info.getScore1().equals("")) {
            this.score1 = info.getScore1();
        }

        if (!info.getScore2().equals("")) {
            this.score2 = info.getScore2();
        }

        if (info.currentGameState != null) {
            this.currentGameState = info.getCurrentGameState();
        }

        if (info.passTeam != null) {
            this.passTeam = info.passTeam;
        }

        if (info.currentGameTime != null) {
            this.currentGameTime = info.currentGameTime;
        }

        // Runs after passTeam was copied, so the flag is recomputed from the newly stored value.
        if (info.passTeam != null) {
            setIsPassInTeam1(passTeam);
        }

        if (info.missedAttempts != 0) {
            this.missedAttempts = info.missedAttempts;
        }

        if (info.shotAttempts != 0) {
            this.shotAttempts = info.shotAttempts;
        }

        if (info.totalAttempts != 0) {
            this.totalAttempts = info.totalAttempts;
        }

        if (info.addInfo != null && !info.addInfo.equals("")) {
            this.addInfo = info.addInfo;
        }

        if (info.currentLeg != null) {
            currentLeg = info.getCurrentLeg();
        }

        initInfo();
    }

    public HorseXml getHorseXml() {
        return horseXml;
    }

    @JsonProperty("horse_xml")
    public void setHorseXml(HorseXml horseXml) {
        this.horseXml = horseXml;
    }

    public TennisManager.TennisCourtTypesEnum getFieldType() {
        return fieldType;
    }

    /**
     * Clearing the builders first stops repeated calls from appending onto the previous text.
     */
    public void initInfo() {
        liveScoreStringBuilder.setLength(0);
        liveTimeStringBuilder.setLength(0);
        liveTimeStringNoLineBuilder.setLength(0);

        // A score is shown only when score1 is non-empty: score1 "2" and score2 "1" give "2 - 1",
        // while an empty score1 gives "" even when score2 is set.
        if (!score1.equals("")) {
            liveScoreStringBuilder.append(score1).append(" - ").append(score2);
        }

        liveScoreString = liveScoreStringBuilder.toString();

        // Time takes priority over state. With only time "67" the strings are "67  |  " and "67
        // "; with only a state, the state is padded the same way; with both, "67" gives the
        // narrower "67 | " and "67 " and the state is dropped. With neither, both are empty.
        if (currentGameState == null) {
            if (currentGameTime != null) {
                liveTimeStringBuilder.append(currentGameTime).append("  |  ");
                liveTimeStringNoLineBuilder.append(currentGameTime).append("  ");
            }
        } else {
            if (currentGameTime == null) {
                liveTimeStringBuilder.append(currentGameState).append("  |  ");
                liveTimeStringNoLineBuilder.append(currentGameState).append("  ");
            } else {
                liveTimeStringBuilder.append(currentGameTime).append(" | ");
                liveTimeStringNoLineBuilder.append(currentGameTime).append(" ");
            }
        }

        liveTimeString = liveTimeStringBuilder.toString();
        liveTimeStringNoLine = liveTimeStringNoLineBuilder.toString();
    }

    public String getLiveScoreString() {
        // With BASKETBALL_SHOTS active, every hyphen is removed, so "2 - 1" becomes "2  1" with
        // two spaces; otherwise the cached value is returned unchanged, possibly null.
        if (AppData.getSportTypeById(AppData.activeSportIdLive) == SportType.BASKETBALL_SHOTS) {
            if (liveScoreString != null && liveScoreString.contains("-")) {
                return liveScoreString.replace("-", "");
            } else {
                return liveScoreString;
            }
        } else {
            return liveScoreString;
        }
    }

    public String getLiveTimeString() {
        return liveTimeString;
    }

    public String getLiveTimeString(String sportId) {
        // For sport id "17" each "set" becomes "Round ", so "set 2  |  " turns into "Round  2  |
        // "; the stored field is left unchanged on this path. sportId must be non-null.
        if (sportId.equals("17")) {
            if (liveTimeString != null) {
                return liveTimeString.replace("set", "Round ");
            }
        }
        // Unlike the other getters, this overwrites the cached field, so once it runs with
        // BASKETBALL_SHOTS active, getLiveTimeString() also returns "" until initInfo runs again.
        if (AppData.getSportTypeById(AppData.activeSportIdLive) == SportType.BASKETBALL_SHOTS) {
            liveTimeString = "";
        }
        return liveTimeString;

    }

    public String getLiveTimeStringNoLine() {
        return liveTimeStringNoLine;
    }

    public boolean isPassInTeam1() {
        return isPassInTeam1;
    }

    /**
     * Only the exact string "team1" sets the flag; any other non-null value clears it.
     */
    public void setIsPassInTeam1(String team) {
        isPassInTeam1 = team.equals("team1");
    }
}
