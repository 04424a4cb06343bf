/*
 * Jackson holder for the MinStakes array of a minimum-stake response, with each entry mapped to a
 * MinStake.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MinBetSkakes {

    @JsonProperty("MinStakes")
    private List<MinStake> mMinStakes;

    public List<MinStake> getMinStakes() {
        return mMinStakes;
    }

    public void setMinStakes(List<MinStake> mMinStakes) {
        this.mMinStakes = mMinStakes;
    }

}
