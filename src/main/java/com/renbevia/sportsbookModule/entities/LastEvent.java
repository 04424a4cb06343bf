/*
 * Holds the latest known state of one live match, read from JSON with snake_case keys, and merges
 * later partial updates into it through update. Most stat setters split a "team1:team2" string
 * into two int counters as they store it, and the getters ending in T1 and T2 read those counters.
 * Integer and id fields start at -1 or "-1", which update reads as "not sent"; for string fields
 * null plays that role. Each update raises needToUpdateAnim, and raises needToUpdateStats when a
 * stat for the active live sport arrived; nothing in this class clears either flag except its
 * setter.
 */
package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;

/**
 * Unknown keys in the feed are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LastEvent {
    private int value;
    private String sequence;
    private String score;
    private String type;
    private String timeUtc;
    /**
     * id, eventId, typeId, side and serve start at -1 or "-1" so update can tell a field the
     * incoming event never carried from a real value; an incoming id of "-1" is therefore never
     * copied.
     */
    private String id = "-1";

    private int typeId = -1;
    private String eventId = "-1";
    private int side = -1;
    private int serve = -1;
    private String gameScore;
    private String acesScore;
    private String doubleFaultScore;
    private String setScore;

    /**
     * Halves of gameScore split on the colon and kept as strings; only setGameScore writes them.
     */
    private String gameScoreTeam1;
    private String gameScoreTeam2;

    /**
     * Starts true and is set true again by every update call; only its setter turns it off.
     */
    private boolean needToUpdateAnim = true;

    /**
     * Per-team counters parsed from the colon-separated stat strings; each stays 0 until its
     * matching setter runs.
     */
    private int acesScoreT1 = 0;
    private int acesScoreT2 = 0;
    private int doubleFaultScoreT1 = 0;
    private int doubleFaultScoreT2 = 0;

    private int cornerScoreT1 = 0;
    private int cornerScoreT2 = 0;
    private int yellowcardScoreT1 = 0;
    private int yellowcardScoreT2 = 0;
    private int dangerousAttackScoreT1 = 0;
    private int dangerousAttackScoreT2 = 0;
    private int shotOffTargetScoreT1 = 0;
    private int shotOffTargetScoreT2 = 0;
    private int shotOnTargetScoreT1 = 0;
    private int shotOnTargetScoreT2 = 0;
    private int redcardScoreT1 = 0;
    private int redcardScoreT2 = 0;

    /**
     * Raised by update only when a stat for the active sport arrives; otherwise left as it was.
     */
    private boolean needToUpdateStats = false;

    public String getDoubleFaultScore() {
        return doubleFaultScore;
    }

    @JsonProperty("double_fault_score")
    public void setDoubleFaultScore(String doubleFaultScore) {
        this.doubleFaultScore = doubleFaultScore;
        // Expects "team1:team2" with integers, so "2:1" gives 2 and 1; null throws
        // NullPointerException, and a value with no colon or a non-number part throws after the
        // string field is already stored.
        String[] temp = doubleFaultScore.split(":");
        doubleFaultScoreT1 = Integer.parseInt(temp[0]);
        doubleFaultScoreT2 = Integer.parseInt(temp[1]);
    }

    public String getSetScore() {
        return setScore;
    }

    @JsonProperty("set_score")
    public void setSetScore(String setScore) {
        this.setScore = setScore;
    }

    public int getTypeId() {
        return typeId;
    }

    @JsonProperty("type_id")
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getEventId() {
        return eventId;
    }

    @JsonProperty("event_id")
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getServe() {
        return serve;
    }

    @JsonProperty("serve")
    public void setServe(int serve) {
        this.serve = serve;
    }


    public String getAcesScore() {
        return acesScore;
    }

    @JsonProperty("aces_score")
    public void setAcesScore(String acesScore) {
        this.acesScore = acesScore;
        // Same parsing as double faults: "5:3" sets acesScoreT1 to 5 and acesScoreT2 to 3.
        String[] temp = acesScore.split(":");
        acesScoreT1 = Integer.parseInt(temp[0]);
        acesScoreT2 = Integer.parseInt(temp[1]);
    }

    public String getGameScore() {
        return gameScore;
    }

    @JsonProperty("game_score")
    public void setGameScore(String gameScore) {
        this.gameScore = gameScore;

        // A null score is stored as is and the team halves keep their previous values.
        if(gameScore != null) {
            try {
                String[] temp = gameScore.split(":");
                // Team2 is read first so that a score with no colon fails at temp[1] before either
                // half changes; the exception is printed and swallowed, leaving both halves as
                // they were.
                gameScoreTeam2 = temp[1];
                gameScoreTeam1 = temp[0];
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    public String getTimeUtc() {
        return timeUtc;
    }

    @JsonProperty("time_utc")
    public void setTimeUtc(String timeUtc) {
        this.timeUtc = timeUtc;
    }

    public String getScore() {
        return score;
    }

    @JsonProperty("score")
    public void setScore(String score) {
        this.score = score;
    }

    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    public int getSide() {
        return side;
    }

    @JsonProperty("side")
    public void setSide(int side) {
        this.side = side;
    }

    /**
     * Raw football stat strings; the setters below parse the score strings into per-team counters,
     * while currentMinute and matchLength are stored as given.
     */
    private String corner_score;
    private String yellowcardScore;
    private String currentMinute;
    private String dangerousAttackScore;
    private int matchLength;

    private String shotOffTargetScore;
    private String shotOnTargetScore;
    private String redcardScore;


    public String getCorner_score() {
        return corner_score;
    }

    @JsonProperty("corner_score")
    public void setCorner_score(String corner_score) {
        this.corner_score = corner_score;
        // For "4:2" this gives cornerScoreT1 = 4 and cornerScoreT2 = 2; a missing colon or a
        // non-number throws.
        String[] temp = corner_score.split(":");
        cornerScoreT1 = Integer.parseInt(temp[0]);
        cornerScoreT2 = Integer.parseInt(temp[1]);
    }

    public String getYellowcardScore() {
        return yellowcardScore;
    }

    @JsonProperty("yellowcard_score")
    public void setYellowcardScore(String yellowcardScore) {
        this.yellowcardScore = yellowcardScore;
        String[] temp = yellowcardScore.split(":");
        yellowcardScoreT1 = Integer.parseInt(temp[0]);
        yellowcardScoreT2 = Integer.parseInt(temp[1]);
    }

    public String getCurrentMinute() {
        return currentMinute;
    }

    @JsonProperty("current_minute")
    public void setCurrentMinute(String currentMinute) {
        this.currentMinute = currentMinute;
    }

    public String getDangerousAttackScore() {
        return dangerousAttackScore;
    }

    @JsonProperty("dangerous_attack_score")
    public void setDangerousAttackScore(String dangerousAttackScore) {
        this.dangerousAttackScore = dangerousAttackScore;
        String[] temp = dangerousAttackScore.split(":");
        dangerousAttackScoreT1 = Integer.parseInt(temp[0]);
        dangerousAttackScoreT2 = Integer.parseInt(temp[1]);
    }

    public String getShotOffTargetScore() {
        return shotOffTargetScore;
    }

    @JsonProperty("shot_off_target_score")
    public void setShotOffTargetScore(String shotOffTargetScore) {
        this.shotOffTargetScore = shotOffTargetScore;
        String[] temp = shotOffTargetScore.split(":");
        shotOffTargetScoreT1 = Integer.parseInt(temp[0]);
        shotOffTargetScoreT2 = Integer.parseInt(temp[1]);
    }

    public int getMatchLength() {
        return matchLength;
    }

    @JsonProperty("match_length")
    public void setMatchLength(int matchLength) {
        this.matchLength = matchLength;
    }

    public String getShotOnTargetScore() {
        return shotOnTargetScore;
    }

    @JsonProperty("shot_on_target_score")
    public void setShotOnTargetScore(String shotOnTargetScore) {
        this.shotOnTargetScore = shotOnTargetScore;
        String[] temp = shotOnTargetScore.split(":");
        shotOnTargetScoreT1 = Integer.parseInt(temp[0]);
        shotOnTargetScoreT2 = Integer.parseInt(temp[1]);
    }

    public String getRedcardScore() {
        return redcardScore;
    }

    @JsonProperty("redcard_score")
    public void setRedcardScore(String redcardScore) {
        this.redcardScore = redcardScore;
        String[] temp = redcardScore.split(":");
        redcardScoreT1 = Integer.parseInt(temp[0]);
        redcardScoreT2 = Integer.parseInt(temp[1]);
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        String res = "";
        // Reflection walks every field declared in this class, private counters and flags
        // included, appending " name:value" for each; an access error is printed and that field is
        // left out.
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            String name = field.getName();
            try {
                Object value = field.get(this);
                res += " " + name + ":" + (value != null ? value.toString() : "null");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Merges a newer, possibly partial event into this one, copying a field only when the incoming
     * value differs from its sentinel (-1, "-1" or null). type, sequence, value, matchLength,
     * remainingTime and quarterScore are not copied here.
     */
    public void update(LastEvent event) {

        needToUpdateAnim = true;

        if(event.getTypeId() != -1)
            typeId = event.getTypeId();
        if(!"-1".equals(event.getId()))
            id = event.getId();
        if(!"-1".equals(event.getEventId()))
            eventId = event.getEventId();
        // score, setScore and currentMinute are assigned directly because their setters do nothing
        // beyond storing the value.
        if(event.getScore() != null)
            score = event.getScore();
        if(event.getSetScore() != null)
            setScore = event.getSetScore();
        if(event.getCurrentMinute() != null)
            currentMinute = event.getCurrentMinute();
        if(event.getSide() != -1)
            side = event.getSide();

        // timeUtc and gameScore go through their setters; for gameScore this also refreshes the
        // two team halves.
        if(event.getTimeUtc() != null)
            setTimeUtc(event.getTimeUtc());


        if(event.getGameScore() != null) {
            setGameScore(event.getGameScore());
        }

        if(event.getServe() != -1){
            serve = event.getServe();
        }

        // Which stats are merged depends on the globally active live sport, not on the incoming
        // event; for any sport other than football or tennis no stats are copied and
        // needToUpdateStats is left untouched.
        switch(AppData.getSportTypeById(AppData.activeSportIdLive)) {
            case FOOTBALL:
                // Each stat sent is parsed into its team counters and raises needToUpdateStats; a
                // malformed string throws out of update after the earlier fields have already been
                // merged.
                if(event.getDangerousAttackScore() != null) {
                    setDangerousAttackScore(event.getDangerousAttackScore());
                    needToUpdateStats = true;
                }
                if(event.getShotOnTargetScore() != null) {
                    setShotOnTargetScore(event.getShotOnTargetScore());
                    needToUpdateStats = true;
                }
                if(event.getShotOffTargetScore() != null) {
                    setShotOffTargetScore(event.getShotOffTargetScore());
                    needToUpdateStats = true;
                }
                if(event.getCorner_score() != null) {
                    setCorner_score(event.getCorner_score());
                    needToUpdateStats = true;
                }
                if(event.getYellowcardScore() != null) {
                    setYellowcardScore(event.getYellowcardScore());
                    needToUpdateStats = true;
                }
                if(event.getRedcardScore() != null) {
                    setRedcardScore(event.getRedcardScore());
                    needToUpdateStats = true;
                }
            break;
            case TENNIS:
                // Tennis tracks only aces and double faults.
                if(event.getAcesScore() != null) {
                    setAcesScore(event.getAcesScore());
                    needToUpdateStats = true;
                }
                if(event.getDoubleFaultScore() != null) {
                    setDoubleFaultScore(event.getDoubleFaultScore());
                    needToUpdateStats = true;
                }
            break;
        }
    }

    public boolean isNeedToUpdateAnim() {
        return needToUpdateAnim;
    }

    public void setNeedToUpdateAnim(boolean needToUpdateAnim) {
        this.needToUpdateAnim = needToUpdateAnim;
    }

    public int getAcesScoreT1() {
        return acesScoreT1;
    }

    public int getAcesScoreT2() {
        return acesScoreT2;
    }

    public int getDoubleFaultScoreT1() {
        return doubleFaultScoreT1;
    }

    public int getDoubleFaultScoreT2() {
        return doubleFaultScoreT2;
    }

    public boolean isNeedToUpdateStats() {
        return needToUpdateStats;
    }

    public void setNeedToUpdateStats(boolean needToUpdateStats) {
        this.needToUpdateStats = needToUpdateStats;
    }

    public int getCornerScoreT1() {
        return cornerScoreT1;
    }

    public int getCornerScoreT2() {
        return cornerScoreT2;
    }

    public int getYellowcardScoreT1() {
        return yellowcardScoreT1;
    }

    public int getYellowcardScoreT2() {
        return yellowcardScoreT2;
    }

    public int getDangerousAttackScoreT1() {
        return dangerousAttackScoreT1;
    }

    public int getDangerousAttackScoreT2() {
        return dangerousAttackScoreT2;
    }

    public int getShotOffTargetScoreT1() {
        return shotOffTargetScoreT1;
    }

    public int getShotOffTargetScoreT2() {
        return shotOffTargetScoreT2;
    }

    public int getShotOnTargetScoreT1() {
        return shotOnTargetScoreT1;
    }

    public int getShotOnTargetScoreT2() {
        return shotOnTargetScoreT2;
    }

    public int getRedcardScoreT1() {
        return redcardScoreT1;
    }

    public int getRedcardScoreT2() {
        return redcardScoreT2;
    }

    public String getGameScoreTeam1() {
        return gameScoreTeam1;
    }

    public String getGameScoreTeam2() {
        return gameScoreTeam2;
    }

    /**
     * quarterScore and remainingTime are stored as received and are not touched by update.
     */
    private String quarterScore;

    public String getRemainingTime() {
        return remainingTime;
    }

    @JsonProperty("remaining_time")
    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    private String remainingTime;

    public String getQuarterScore() {
        return quarterScore;
    }

    @JsonProperty("quarter_score")
    public void setQuarterScore(String quarterScore) {
        this.quarterScore = quarterScore;
    }
}
