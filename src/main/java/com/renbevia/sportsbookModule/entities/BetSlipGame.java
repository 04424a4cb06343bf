package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A game of the bet slip subscription with the slip's events in it. Updates carry only what
 * changed: an is_blocked of -1 means the update did not send it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BetSlipGame {

    @JsonProperty("id")
    private String id;
    @JsonProperty("is_blocked")
    private int isBlocked = -1;
    @JsonProperty("deleted")
    private boolean deleted = false;
    @JsonProperty("event")
    private List<Event> event;
    private HashMap<String, Event> eventMap;

    public String getId() {
        return id;
    }

    public int getIsBlocked() {
        return isBlocked;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public List<Event> getEvent() {
        return event;
    }

    /**
     * Builds the id lookup that update uses; runs once the game is stored.
     */
    public void initEventMap() {
        eventMap = new HashMap<>();
        if (event != null) {
            for (Event e : event) {
                eventMap.put(e.getId(), e);
            }
        }
    }

    /**
     * Merges an update: known events take the new price or are marked deleted (they stay in the
     * list so the bet slip can mark them), unknown events are added.
     */
    public void update(BetSlipGame other) {
        if (other.isDeleted()) {
            deleted = true;
        }
        if (other.getIsBlocked() != -1) {
            isBlocked = other.getIsBlocked();
        }
        if (other.getEvent() != null) {
            for (Event e : other.getEvent()) {
                Event own = eventMap.get(e.getId());
                if (own == null) {
                    eventMap.put(e.getId(), e);
                    if (event == null) {
                        event = new ArrayList<>();
                    }
                    event.add(e);
                } else if (e.isDeleted()) {
                    own.setDeleted(true);
                } else {
                    own.update(e);
                }
            }
        }
    }
}
