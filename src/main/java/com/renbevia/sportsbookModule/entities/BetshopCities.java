/*
 * Wraps the city list read from JSON in a header item and a footer item so that both sit around
 * the real cities.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BetshopCities {

    private List<BetshopCity> cities = new ArrayList<>();

    private String headerText = "";

    public List<BetshopCity> getCities() {
        return cities;
    }

    @JsonProperty("cities")
    public void setCities(List<BetshopCity> cities) {
        this.cities = cities;
        // Changes the list just assigned: three cities become five items, with the header at index
        // 0 and the footer last. The list must accept add, and setting the same list again adds
        // another pair.
        init();
    }

    private void init() {
        BetshopCity headerCities = new BetshopCity(true, false);
        cities.add(0, headerCities);
        BetshopCity footerCities = new BetshopCity(false, true);
        cities.add(cities.size(), footerCities);
    }

    public String getHeaderText() {
        return headerText;
    }

}
