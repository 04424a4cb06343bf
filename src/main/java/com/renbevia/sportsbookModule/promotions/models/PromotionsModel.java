package com.renbevia.sportsbookModule.promotions.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A promotion category. Its name is the CMS slug: it is the tab title and selects the category's
 * posts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PromotionsModel {

    @JsonProperty("slug")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
