package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One option of a select field: the title is shown, the key is sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Opts {

    @JsonProperty("key")
    String key;
    @JsonProperty("title")
    String title;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
