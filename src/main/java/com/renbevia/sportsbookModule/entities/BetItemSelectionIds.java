/*
 * Receives one bet from JSON through Jackson, with snake_case keys such as bet_type,
 * system_min_count and input_method mapped onto the setters and unknown keys ignored. It carries
 * the stake, the bet type and the ids of the chosen selections and matches, alongside full
 * Selections objects.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BetItemSelectionIds {
    private String id;
    /**
     * Primitive numeric fields fall back to 0 when their key is absent, while the lists stay null.
     */
    private float amount;
    private int betType;
    /**
     * Read from system_min_count and kept as a String, so no numeric parsing happens on read.
     */
    private String systemInCount;
    private int inputMetod;
    /**
     * Integer lists read from selection_ids and match_ids; nothing here ties their sizes or order
     * to each other or to selections.
     */
    private List<Integer> selectionIds;
    private List<Integer> matchIds;
    private List<Selections> selections;


    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    public float getAmount() {
        return amount;
    }

    @JsonProperty("amount")
    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getBetType() {
        return betType;
    }

    @JsonProperty("bet_type")
    public void setBetType(int betType) {
        this.betType = betType;
    }

    public String getSystemInCount() {
        return systemInCount;
    }

    @JsonProperty("system_min_count")
    public void setSystemInCount(String systemInCount) {
        this.systemInCount = systemInCount;
    }

    public int getInputMetod() {
        return inputMetod;
    }

    @JsonProperty("input_method")
    public void setInputMetod(int inputMetod) {
        this.inputMetod = inputMetod;
    }

    public List<Integer> getSelectionIds() {
        return selectionIds;
    }

    @JsonProperty("selection_ids")
    public void setSelectionIds(List<Integer> selectionIds) {
        this.selectionIds = selectionIds;
    }

    public List<Integer> getMatchIds() {
        return matchIds;
    }

    @JsonProperty("match_ids")
    public void setMatchIds(List<Integer> matchIds) {
        this.matchIds = matchIds;
    }

    public List<Selections> getSelections() {
        return selections;
    }

    @JsonProperty("selections")
    public void setSelections(List<Selections> selections) {
        this.selections = selections;
    }
}
