/*
 * Contract for a manager that takes the match score from a Game, receives last events, toggles
 * animations, reports the current last event and starts or stops streaming.
 */
package com.renbevia.sportsbookModule.interfaces;

import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LastEvent;

public interface ManagerInterface {

    void clearAnimSets();

    void setMatchScore(Game game);

    void onLastEvent(LastEvent lastEvent, boolean singleEvent);

    void setShowAnimations(boolean showAnimation);

    int getCurrentLastEventSide();

    int getCurrentLastEventTypeId();

    LastEvent getLastEvent();

    boolean isCurrentAnimationNull();

    void onStartStreaming();

    void onStopStreaming();
}
