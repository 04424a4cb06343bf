/*
 * Fallback manager for sports without a dedicated court view. It uses the default layout, stores
 * incoming events without animating them and reports that no animation is running. Live score
 * updates fill the stats list, the scoreboard and the possession markers.
 */
package com.renbevia.sportsbookModule.managers;

import android.view.View;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LastEvent;
import com.renbevia.sportsbookModule.interfaces.ManagerInterface;

public class DefaultManager extends SportTypeManager implements ManagerInterface {

    public DefaultManager(boolean showAnimations) {
        super(R.layout.type_game_default, showAnimations, true);
        managerInterface = this;
    }

    @Override
    public void onLastEvent(LastEvent lastEvent, boolean isForce) {
        super.setLastEvent(lastEvent);
    }

    @Override
    public void clearAnimSets() {

    }

    @Override
    public boolean isCurrentAnimationNull() {
        return true;
    }

    @Override
    public void onStartStreaming() {
        super.onStartStreaming();
    }

    @Override
    public void onStopStreaming() {
        super.onStopStreaming();
    }

    @Override
    public LastEvent getLastEvent() {
        return super.getLastEvent();
    }

    @Override
    public void setMatchScore(Game game) {
        // Scores of games that are not live are ignored.
        if (!game.isLive()) return;
        recyclerAdapter.setData(game.getScore().getScoreStatList());
        // Any exception from the scoreboard views or the game info is printed and skipped, so the
        // list below is still redrawn.
        try {
            mScoreBoard2Team1.setText(game.getInfo().getScore1());
            mScoreBoard2Team2.setText(game.getInfo().getScore2());

            if ((mScoreBoardTeam1Pass != null) && (mScoreBoardTeam2Pass != null)) {
                // Team 1's marker shows when isPassInTeam1 is true, otherwise team 2's, so only
                // one is visible.
                if (game.getInfo().isPassInTeam1()) {
                    mScoreBoardTeam1Pass.setVisibility(View.VISIBLE);
                    mScoreBoardTeam2Pass.setVisibility(View.INVISIBLE);
                } else {
                    mScoreBoardTeam1Pass.setVisibility(View.INVISIBLE);
                    mScoreBoardTeam2Pass.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the scoreboard update failed, after setData has replaced the rows.
        recyclerAdapter.notifyDataSetChanged();


    }

    @Override
    public int getCurrentLastEventTypeId() {
        return this.lastEventTypeId;
    }

    @Override
    public int getCurrentLastEventSide() {
        return this.lastEventSide;
    }

    @Override
    public void setShowAnimations(boolean showAnimations) {
        setShowAnimation(showAnimations);
    }

}
