package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to a match-score request; details stays empty when the reply has none.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventMatchScore {

    @JsonProperty("details")
    private List<Detail> details = new ArrayList<>();

    public List<Detail> getDetails() {
        return details;
    }
}
