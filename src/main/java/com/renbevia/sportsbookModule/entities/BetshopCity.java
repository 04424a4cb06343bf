/*
 * A city entry for an expandable list, with the city name as the parent row and its betshops as
 * the child rows. The two-flag constructor makes the header and footer placeholders, which carry
 * no name or betshops.
 */
package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.thirdviews.Model.ParentListItem;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BetshopCity implements ParentListItem {

    private String name;

    private List<BetshopChild> betshops;

    private boolean isHeader = false;
    private boolean isFooter = false;


    /**
     * Used by Jackson to build cities from JSON, with both flags false.
     */
    public BetshopCity() {}

    public BetshopCity(boolean isHeader, boolean isFooter) {
        this.isHeader = isHeader;
        this.isFooter = isFooter;
    }

    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    public List<BetshopChild> getBetshops() {
        return betshops;
    }

    @JsonProperty("betshops")
    public void setBetshops(List<BetshopChild> betshops) {
        this.betshops = betshops;
    }

    /**
     * Returns the betshops list itself, so it is null for the header and footer placeholders.
     */
    @Override
    public List<?> getChildItemList() {
        return betshops;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    @Override
    public boolean isFooter() {
        return isFooter;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

}
