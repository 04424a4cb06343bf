/*
 * Stand-in for Google Analytics' Tracker (the served play-services-analytics does not work beside
 * this app's firebase-messaging): records each hit it is given, tagged with its tracking id, and
 * sends nothing.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private Map<String, String> lastHit;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> recorded = new HashMap<>(hit);
        recorded.put("tid", trackingId);
        lastHit = recorded;
    }

    /**
     * The last hit passed to send, or null when none was sent.
     */
    public Map<String, String> getLastHit() {
        return lastHit;
    }
}
