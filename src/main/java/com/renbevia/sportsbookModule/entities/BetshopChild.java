package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One betshop (branch) of a city in the withdraw-from-branches list. The selection flag is local
 * to the list and never comes from the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BetshopChild {

    private String id;
    private String address;
    private boolean isSelected = false;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
