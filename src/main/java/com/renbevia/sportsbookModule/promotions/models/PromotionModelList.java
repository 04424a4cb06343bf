/*
 * Maps the CMS categories reply to a status text and a list of categories, with unknown keys
 * skipped. Callers compare the status with "ok" and may replace the list afterwards.
 */
package com.renbevia.sportsbookModule.promotions.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * CMS reply listing the promotion categories; status is "ok" on success.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PromotionModelList {

    @JsonProperty("status")
    private String status;

    /**
     * Stays null when the reply has no categories key, so readers must check for null before
     * iterating.
     */
    @JsonProperty("categories")
    private List<PromotionsModel> promotionsModelList;

    public String getStatus() {
        return status;
    }

    public List<PromotionsModel> getPromotionsModelList() {
        return promotionsModelList;
    }

    public void setPromotionsModelList(List<PromotionsModel> promotionsModelList) {
        this.promotionsModelList = promotionsModelList;
    }
}
