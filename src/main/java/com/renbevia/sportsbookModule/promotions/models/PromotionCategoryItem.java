/*
 * Jackson-mapped reply for one promotion category, holding its status, the category itself, two
 * counts and its posts. Because unknown JSON keys are ignored, extra fields in the reply do not
 * make parsing fail.
 */
package com.renbevia.sportsbookModule.promotions.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PromotionCategoryItem {

    @JsonProperty("status")
    private String status;

    @JsonProperty("cat")
    private PromotionsModel category;

    /**
     * count_total is mapped to a String while count is mapped to an int, so the two counts arrive
     * in different types.
     */
    @JsonProperty("count_total")
    private String countTotal;

    @JsonProperty("count")
    private int count;

    /**
     * Stays null when the reply has no posts key; PromotionsMainFragment passes this list directly
     * to its adapter.
     */
    @JsonProperty("posts")
    private List<PromotionPost> promotionPost;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<PromotionPost> getPromotionPost() {
        return promotionPost;
    }

    public void setPromotionPost(List<PromotionPost> promotionPost) {
        this.promotionPost = promotionPost;
    }

    public PromotionsModel getCategory() {
        return category;
    }

    public void setCategory(PromotionsModel category) {
        this.category = category;
    }

    public String getCountTotal() {
        return countTotal;
    }

    public void setCountTotal(String countTotal) {
        this.countTotal = countTotal;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
