package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Video stream of one game: the provider's stream id and the provider number.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StreamConfig {

    @JsonProperty("video_id")
    private String videoId;
    @JsonProperty("provider_id")
    private int providerId;

    public String getVideoId() {
        return videoId;
    }

    public int getProviderId() {
        return providerId;
    }
}
