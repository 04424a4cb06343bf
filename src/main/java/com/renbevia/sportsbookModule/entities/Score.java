/*
 * Models the live score of one event as Jackson maps it from a push: per-set scores, a running
 * total, string-valued passes and per-team match statistics. A long-lived Score takes in each
 * newly deserialized Score through update, which copies only the values the push carried and sets
 * needUpdateScore and needUpdateStatistics, read back through their two getters. Which groups are
 * merged depends on the sport type AppData reports for the active live sport. A ScoreStat team
 * value of -999 means "absent", so every merge skips it and keeps the old value. The set setters
 * do not touch scoreStatList, so initSets builds it after deserialization.
 */
package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.SportType;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Unknown JSON keys are skipped instead of failing deserialization, so a push may carry fields
 * this class does not map.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Score {

    /**
     * Each set stays null until a push carries its score_setN key. Its setter then relabels the
     * holder with the set number 1 to 6.
     */
    private ScoreStat set1;
    private ScoreStat set2;
    private ScoreStat set3;
    private ScoreStat set4;
    private ScoreStat set5;
    private ScoreStat set6;
    /**
     * Recomputed from scratch on every update call. It is true only if that call merged a total,
     * passes or a set.
     */
    private boolean needUpdateScore;
    /**
     * Holds the sets in order. initSets rebuilds it, and updateSet2 to updateSet6 append a set the
     * first time it appears.
     */
    private List<ScoreStat> scoreStatList = new ArrayList<>();
    /**
     * Created once and only ever changed in place by setScoreTotal, so an object returned by
     * getScoreTotal keeps showing later totals.
     */
    private ScoreStat scoreTotal = new ScoreStat(0, 0);
    /**
     * Set on the incoming Score when Jackson calls setScoreTotal. update reads it to tell a sent
     * total from the default 0/0 holder.
     */
    private boolean scoreTotalReceived;
    /**
     * setPasses replaces this holder, while updatePasses merges into the existing one field by
     * field.
     */
    private ScoreStatString passes = new ScoreStatString();

    public boolean isNeedUpdateScore() {
        return needUpdateScore;
    }
    public boolean isNeedUpdateStatistics() {
        return needUpdateStatistics;
    }

    /**
     * Replaces the default "Pts" label of the total with the localized resource string, so the
     * resources from DataController must be available when this is called.
     */
    public void setScoreTotalTitle(String name){
        scoreTotal.setPositionStringText(DataController.getResources().getString(R.string.score_market_list_game_view));
    }

    /**
     * When set1 is still null, the incoming object itself becomes set1, and the two copies below
     * then write its own values back to it. Unlike updateSet2 to updateSet6, this does not append
     * to scoreStatList, so set1 reaches the list only through initSets.
     */
    public void updateSet1(ScoreStat scoreStat) {
        if(set1 == null) setSet1(scoreStat);
        if(scoreStat.getTeam1_value()!=-999) set1.setTeam1_value(scoreStat.getTeam1_value());
        if(scoreStat.getTeam2_value()!=-999) set1.setTeam2_value(scoreStat.getTeam2_value());

    }

    /**
     * A null or empty string on either side leaves the current passes value for that team
     * unchanged. A NullPointerException, for example from a passes holder set to null, is printed
     * and ends the merge.
     */
    public void updatePasses(ScoreStatString passesStat) {
        try {
            if (passesStat.getTeam1_value() != null && !passesStat.getTeam1_value().equals(""))
                passes.setTeam1_value(passesStat.getTeam1_value());
            if (passesStat.getTeam2_value() != null && !passesStat.getTeam2_value().equals(""))
                passes.setTeam2_value(passesStat.getTeam2_value());
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * The first time set 2 is seen, the incoming object is adopted and appended to scoreStatList.
     * After that only supplied values are copied: an existing 6/4 merged with team1=7 and
     * team2=-999 becomes 7/4. updateSet3 to updateSet6 follow the same pattern.
     */
    public void updateSet2(ScoreStat scoreStat) {
        if(set2 != null) {
            if (scoreStat.getTeam1_value() != -999) set2.setTeam1_value(scoreStat.getTeam1_value());
            if (scoreStat.getTeam2_value() != -999) set2.setTeam2_value(scoreStat.getTeam2_value());
        } else {
            setSet2(scoreStat);
            scoreStatList.add(scoreStat);
        }
    }
    public void updateSet3(ScoreStat scoreStat) {
        if(set3 != null) {
            if(scoreStat.getTeam1_value()!=-999) set3.setTeam1_value(scoreStat.getTeam1_value());
            if(scoreStat.getTeam2_value()!=-999) set3.setTeam2_value(scoreStat.getTeam2_value());

        } else {
            setSet3(scoreStat);
            scoreStatList.add(scoreStat);
        }
    }
    public void updateSet4(ScoreStat scoreStat) {
        if(set4 != null) {
            if(scoreStat.getTeam1_value()!=-999) set4.setTeam1_value(scoreStat.getTeam1_value());
            if(scoreStat.getTeam2_value()!=-999) set4.setTeam2_value(scoreStat.getTeam2_value());

        } else {
            setSet4(scoreStat);
            scoreStatList.add(scoreStat);
        }
    }
    public void updateSet5(ScoreStat scoreStat) {
        if(set5 != null) {
            if(scoreStat.getTeam1_value()!=-999) set5.setTeam1_value(scoreStat.getTeam1_value());
            if(scoreStat.getTeam2_value()!=-999) set5.setTeam2_value(scoreStat.getTeam2_value());

        }
        else {
            setSet5(scoreStat);
            scoreStatList.add(scoreStat);
        }
    }
    public void updateSet6(ScoreStat scoreStat) {
        if(set6 != null) {
            if(scoreStat.getTeam1_value()!=-999) set6.setTeam1_value(scoreStat.getTeam1_value());
            if(scoreStat.getTeam2_value()!=-999) set6.setTeam2_value(scoreStat.getTeam2_value());

        } else {
            setSet6(scoreStat);
            scoreStatList.add(scoreStat);
        }
    }

    public ScoreStat getScoreTotal() {
        return scoreTotal;
    }

    /**
     * Jackson's entry point for score_total. It merges into the existing holder instead of
     * replacing it, so an incoming 3/-999 over a stored 2/1 gives 3/1.
     */
    @JsonProperty("score_total")
    public void setScoreTotal(ScoreStat scoreTotal) {
        scoreTotalReceived = true;
        if(scoreTotal.getTeam1_value()!=-999)    this.scoreTotal.setTeam1_value(scoreTotal.getTeam1_value());
        if(scoreTotal.getTeam2_value()!=-999)   this.scoreTotal.setTeam2_value(scoreTotal.getTeam2_value());
    }

    public ScoreStat getSet1() {
        return set1;
    }

    /**
     * Labels the set "1", replacing the "Pts" default. The set setters dereference their argument,
     * so they throw on null.
     */
    @JsonProperty("score_set1")
    public void setSet1(ScoreStat set1) {
        this.set1 = set1;
        this.set1.setPositionString(1);
    }

    public ScoreStat getSet2() {
        return set2;
    }

    @JsonProperty("score_set2")
    public void setSet2(ScoreStat set2) {
        this.set2 = set2;
        this.set2.setPositionString(2);
    }

    public ScoreStat getSet3() {
        return set3;
    }

    @JsonProperty("score_set3")
    public void setSet3(ScoreStat set3) {
        this.set3 = set3;
        this.set3.setPositionString(3);
    }

    public ScoreStat getSet4() {
        return set4;
    }

    @JsonProperty("score_set4")
    public void setSet4(ScoreStat set4) {
        this.set4 = set4;
        this.set4.setPositionString(4);
    }

    public ScoreStat getSet5() {
        return set5;
    }

    @JsonProperty("score_set5")
    public void setSet5(ScoreStat set5) {
        this.set5 = set5;
        this.set5.setPositionString(5);
    }

    public ScoreStat getSet6() {
        return set6;
    }

    @JsonProperty("score_set6")
    public void setSet6(ScoreStat set6) {
        this.set6 = set6;
        this.set6.setPositionString(6);
    }

    public ScoreStatString getPasses() {
        return passes;
    }

    /**
     * Unlike the set and statistic setters, this replaces the holder and leaves no trace in
     * received.
     */
    @JsonProperty("passes")
    public void setPasses(ScoreStatString passes) {
        this.passes = passes;
    }

    /**
     * Lists the sets only as an unbroken run starting at set1. With set1, set2 and set4 present
     * the list holds set1 and set2. With set1 null it is empty.
     */
    public void initSets(){
        scoreStatList = new ArrayList<>();
        if(set1 != null) {
            scoreStatList.add(set1);
            if (set2 != null) {
                scoreStatList.add(set2);
                if (set3 != null) {
                    scoreStatList.add(set3);
                    if (set4 != null) {
                        scoreStatList.add(set4);
                        if (set5 != null) {
                            scoreStatList.add(set5);
                            if (set6 != null) {
                                scoreStatList.add(set6);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds "name:value" pairs for every declared field by reflection. ScoreStat and
     * ScoreStatString print as empty text, so their entries show only the name.
     */
    @Override
    public String toString() {
        String json = "";
        Field[] fields=this.getClass().getDeclaredFields();
        for(Field field: fields){
            // The fields are private, so they must be made accessible before reading. A field that
            // still fails is printed and left out of the result.
            field.setAccessible(true);
            String name = field.getName();

            try {
                Object value=field.get(this);
                json += " " + name + ":" + (value != null ? value.toString() : "null");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * s is a freshly deserialized push, and its received set and scoreTotalReceived flag show
     * which keys it carried. The total is merged for every sport, and the flags are reset first so
     * they describe only this call.
     */
    public void update(Score s){
        needUpdateScore = false;
        // getScoreTotal() on a Jackson-built Score is non-null unless score_total was sent as
        // null. With an absent key the default 0/0 holder stays and is not merged.
        if(s.scoreTotalReceived && s.getScoreTotal() != null) {
            setScoreTotal(s.getScoreTotal());
            needUpdateScore = true;
        }

        needUpdateStatistics = false;
        // For football only the match statistics are merged. Sets and passes in a football push
        // are ignored.
        if(AppData.getSportTypeById(AppData.activeSportIdLive) == SportType.FOOTBALL) {
            // The check on received is needed because a fresh Score already holds non-null 0/0
            // statistics. Without it, a push that omitted this key would overwrite the stored
            // counts with zeros.
            if(s.received.contains("dangerous_attack") && s.getDangerousAttack() != null) {
                updateDangerousAttack(s.getDangerousAttack());
                needUpdateStatistics = true;
            }
            if (s.received.contains("shot_on_target") && s.getShotOnTarget() != null) {
                updateShotOnTarget(s.getShotOnTarget());
                needUpdateStatistics = true;
            }
            if (s.received.contains("shot_off_target") && s.getShotOffTarget() != null) {
                updateShotOffTarget(s.getShotOffTarget());
                needUpdateStatistics = true;
            }
            if (s.received.contains("corner") && s.getCorner() != null) {
                updateCorner(s.getCorner());
                needUpdateStatistics = true;
            }
            if (s.received.contains("yellow_card") && s.getYellowCard() != null) {
                updateYellowCard(s.getYellowCard());
                needUpdateStatistics = true;
            }
            if (s.received.contains("red_card") && s.getRedCard() != null) {
                updateRedCard(s.getRedCard());
                needUpdateStatistics = true;
            }
        }
        else {
            // A fresh Score holds a default passes object with empty strings, so this sets
            // needUpdateScore on every non-football push unless passes was sent as null. The empty
            // strings themselves change nothing.
            if(s.getPasses() != null) {
                needUpdateScore = true;
                updatePasses(s.getPasses());
            }

            // The sets are null on a fresh Score unless their keys were present, so only the sets
            // that were sent are merged and flagged.
            if(s.getSet1() != null) {
                needUpdateScore = true;
                updateSet1(s.getSet1());
            }
            if(s.getSet2() != null){
                needUpdateScore = true;
                updateSet2(s.getSet2());
            }
            if(s.getSet3() != null){
                needUpdateScore = true;
                updateSet3(s.getSet3());
            }
            if(s.getSet4() != null){
                needUpdateScore = true;
                updateSet4(s.getSet4());
            }
            if(s.getSet5() != null){
                needUpdateScore = true;
                updateSet5(s.getSet5());
            }
            if(s.getSet6() != null) {
                needUpdateScore = true;
                updateSet6(s.getSet6());
            }


        }
        // For tennis this runs after the set branch above, so a tennis push merges both its sets
        // and these statistics.
        if(AppData.getSportTypeById(AppData.activeSportIdLive) == SportType.TENNIS) {
            if(s.getAces() != null) {
                needUpdateStatistics = true;
                updateAces(s.getAces());
            }
            if(s.getDangerousAttack() != null) {
                needUpdateStatistics = true;
                updateDangerousAttack(s.getDangerousAttack());
            }
        }
    }
    /**
     * Each statistic starts at 0/0. During deserialization its setter replaces it, and on the
     * long-lived Score the update helpers change it in place.
     */
    private ScoreStat dangerousAttack = new ScoreStat(0, 0);
    private ScoreStat shotOnTarget = new ScoreStat(0, 0);
    private ScoreStat shotOffTarget = new ScoreStat(0, 0);
    private ScoreStat corner = new ScoreStat(0, 0);
    private ScoreStat yellowCard = new ScoreStat(0, 0);
    private ScoreStat redCard = new ScoreStat(0, 0);
    private ScoreStat doubleFault = new ScoreStat(0, 0);
    private ScoreStat aces = new ScoreStat(0, 0);
    /**
     * Starts true so a new Score counts as needing a statistics refresh. update sets it again on
     * every call.
     */
    private boolean needUpdateStatistics = true;
    // Names of the statistics that a push carried, so update merges only those and leaves the
    // ones it omitted unchanged.
    private final Set<String> received = new HashSet<>();

    /**
     * The null branch goes through setRedCard, which also records "red_card" in this object's
     * received set. The other statistic helpers behave the same way through their own setters.
     */
    private void updateRedCard(ScoreStat rcStat) {
        if(redCard!= null){
            if (rcStat.getTeam1_value()!=-999) redCard.setTeam1_value(rcStat.getTeam1_value());
            if (rcStat.getTeam2_value()!=-999)redCard.setTeam2_value(rcStat.getTeam2_value());
        } else setRedCard(rcStat);
    }

    private void updateYellowCard(ScoreStat ycStat) {
        if(yellowCard!= null){
            if (ycStat.getTeam1_value()!=-999) yellowCard.setTeam1_value(ycStat.getTeam1_value());
            if (ycStat.getTeam2_value()!=-999)yellowCard.setTeam2_value(ycStat.getTeam2_value());
        } else setYellowCard(ycStat);
    }

    private void updateCorner(ScoreStat cStat) {
        if(corner!= null){
            if (cStat.getTeam1_value()!=-999) corner.setTeam1_value(cStat.getTeam1_value());
            if (cStat.getTeam2_value()!=-999)corner.setTeam2_value(cStat.getTeam2_value());
        } else setCorner(cStat);
    }

    private void updateShotOffTarget(ScoreStat sOffStat) {
        if(shotOffTarget!= null){
            if (sOffStat.getTeam1_value()!=-999) shotOffTarget.setTeam1_value(sOffStat.getTeam1_value());
            if (sOffStat.getTeam2_value()!=-999)shotOffTarget.setTeam2_value(sOffStat.getTeam2_value());
        } else setShotOffTarget(sOffStat);
    }

    private void updateShotOnTarget(ScoreStat sOtStat) {
        if(shotOnTarget!= null){
            if (sOtStat.getTeam1_value()!=-999) shotOnTarget.setTeam1_value(sOtStat.getTeam1_value());
            if (sOtStat.getTeam2_value()!=-999)shotOnTarget.setTeam2_value(sOtStat.getTeam2_value());
        } else setShotOnTarget(sOtStat);
    }

    private void updateDangerousAttack(ScoreStat daStat) {
        if(dangerousAttack!= null){
            if (daStat.getTeam1_value()!=-999) dangerousAttack.setTeam1_value(daStat.getTeam1_value());
            if (daStat.getTeam2_value()!=-999)dangerousAttack.setTeam2_value(daStat.getTeam2_value());
        } else setDangerousAttack(daStat);
    }


    /**
     * Returns the live list itself, so a caller sees the sets that update appends later.
     */
    public List<ScoreStat> getScoreStatList() {
        return scoreStatList;
    }

    public ScoreStat getDangerousAttack() {
        return dangerousAttack;
    }

    /**
     * Records the key in received so that update on the receiving Score knows this statistic was
     * sent, even when its values are 0/0.
     */
    @JsonProperty("dangerous_attack")
    public void setDangerousAttack(ScoreStat dangerousAttack) {
        received.add("dangerous_attack");
        this.dangerousAttack = dangerousAttack;
    }

    public ScoreStat getShotOnTarget() {
        return shotOnTarget;
    }

    @JsonProperty("shot_on_target")
    public void setShotOnTarget(ScoreStat shotOnTarget) {
        received.add("shot_on_target");
        this.shotOnTarget = shotOnTarget;
    }

    public ScoreStat getShotOffTarget() {
        return shotOffTarget;
    }

    @JsonProperty("shot_off_target")
    public void setShotOffTarget(ScoreStat shotOffTarget) {
        received.add("shot_off_target");
        this.shotOffTarget = shotOffTarget;
    }

    public ScoreStat getCorner() {
        return corner;
    }

    @JsonProperty("corner")
    public void setCorner(ScoreStat corner) {
        received.add("corner");
        this.corner = corner;
    }

    public ScoreStat getYellowCard() {
        return yellowCard;
    }

    @JsonProperty("yellow_card")
    public void setYellowCard(ScoreStat yellowCard) {
        received.add("yellow_card");
        this.yellowCard = yellowCard;
    }

    public ScoreStat getRedCard() {
        return redCard;
    }

    @JsonProperty("red_card")
    public void setRedCard(ScoreStat redCard) {
        received.add("red_card");
        this.redCard = redCard;
    }

    public ScoreStat getDoubleFault() {
        return doubleFault;
    }

    @JsonProperty("double_fault")
    public void setDoubleFault(ScoreStat doubleFault) {
        this.doubleFault = doubleFault;
    }

    public ScoreStat getAces() {
        return aces;
    }

    /**
     * Neither setAces nor setDoubleFault records a key in received. The tennis branch of update
     * checks only that aces is non-null.
     */
    @JsonProperty("aces")
    public void setAces(ScoreStat aces) {
        this.aces = aces;
    }

    private void updateDoubleFault(ScoreStat dfStat) {
        if(doubleFault!= null){
            if (dfStat.getTeam1_value()!=-999) doubleFault.setTeam1_value(dfStat.getTeam1_value());
            if (dfStat.getTeam2_value()!=-999)doubleFault.setTeam2_value(dfStat.getTeam2_value());
        } else setDoubleFault(dfStat);
    }

    private void updateAces(ScoreStat aceStat) {
        if(aces!= null){
            if (aceStat.getTeam1_value()!=-999) aces.setTeam1_value(aceStat.getTeam1_value());
            if (aceStat.getTeam2_value()!=-999)aces.setTeam2_value(aceStat.getTeam2_value());
        } else setAces(aceStat);
    }
}
