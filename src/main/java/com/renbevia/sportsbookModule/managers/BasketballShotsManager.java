/*
 * Shows shooting stats for a basketball shots match. It shows a points count taken from the first
 * score, an additional-info line, a hit percentage and a list of live events ordered by time.
 * setMatchMainInfo fills all of these and creates the list adapter once, and setMatchScore later
 * refreshes the same views and hands the adapter a newly sorted list. Events are stored through
 * the base class but nothing is animated, so isCurrentAnimationNull is always true.
 */
package com.renbevia.sportsbookModule.managers;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.BasketballShotsPointAdapter;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LastEvent;
import com.renbevia.sportsbookModule.entities.LiveEvent;
import com.renbevia.sportsbookModule.interfaces.ManagerInterface;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BasketballShotsManager extends SportTypeManager implements ManagerInterface {
    private TextView pointsCount;
    private RecyclerView basketballShotsPointsRv;
    private BasketballShotsPointAdapter adapter;
    private TextView hitStatsPercent;

    public BasketballShotsManager(boolean showAnimations) {
        super(R.layout.type_game_basketball_shots, showAnimations, true);
        managerInterface = this;
        basketballShotsPointsRv = headerView.findViewById(R.id.points_recycler);
        pointsCount = headerView.findViewById(R.id.points_count);
        hitStatsPercent = headerView.findViewById(R.id.hit_stats_percent);
    }

    @Override
    public void onLastEvent(LastEvent lastEvent, boolean isForce) {
        // Events are only stored; there is no court to animate.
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
    public void setMatchMainInfo(Game match, String team1Url, String team2Url, String header) {
        super.setMatchMainInfo(match, team1Url, team2Url, header);

        // The count shows the first score only.
        pointsCount.setText(match.getInfo().getScore1());

        if (txtAdditionalInfo != null) {
            // Joins the text info and the add-info name, drops every asterisk, then removes runs
            // of three spaces, e.g. "A   B" becomes "AB".
            String addInfoTextString = match.getTextInfo() + " " + match.getAddInfoName().replace("*", "");
            txtAdditionalInfo.setText(addInfoTextString.replace("   ", ""));
        }
        calculateShotsPercent(match);

        // The adapter is built on the first call only; later data reaches it through
        // setMatchScore.
        if (adapter == null) {
            adapter = new BasketballShotsPointAdapter(sortedPoints(match), context, match);
            basketballShotsPointsRv.setAdapter(adapter);
        }
    }



    private List<LiveEvent> sortedPoints(Game game) {
        // Sorts the returned list in place by ascending time; Collections.sort is stable, so
        // events with equal times keep their order.
        List<LiveEvent> pointsTypes = game.getLiveEvents();
        Collections.sort(pointsTypes, new Comparator<LiveEvent>() {
            @Override
            public int compare(LiveEvent o1, LiveEvent o2) {
                if (o1.getTime() < o2.getTime()) {
                    return -1;
                } else if (o1.getTime() == o2.getTime()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        return pointsTypes;
    }

    private void calculateShotsPercent(Game game) {
        double missed = game.getInfo().getMissedAttempts();
        double shot = game.getInfo().getShotAttempts();
        double toatal = shot + missed;
        // Hit share is shots / (shots + misses) * 100, or 0 when both are zero, e.g. 2 shots and 1
        // miss give 66.67, which rounds to 67.
        double countPercent = toatal == 0.0 ? 0.0 : (shot / (toatal) * 100);
        long percent = Math.round(countPercent);
        // The rounded value fills the basketball_shot_hits format string, and a "%" sign is
        // appended after it.
        String formattedPercent = String.format((context.getResources().getString(R.string.basketball_shot_hits)), percent) + "%";
        hitStatsPercent.setText(formattedPercent);

    }


    @Override
    public void setMatchScore(Game game) {
        String team1Score = game.getInfo().getScore1();
        pointsCount.setText(team1Score);
        if (txtAdditionalInfo != null) {
            String addInfoTextString = game.getTextInfo() + " " + game.getAddInfoName().replace("*", "");
            txtAdditionalInfo.setText(addInfoTextString.replace("   ", ""));
        }
        calculateShotsPercent(game);
        // Before setMatchMainInfo has created the adapter, a score update refreshes the texts but
        // not the list.
        if (adapter != null) {
            adapter.setPointsModel(sortedPoints(game));
        }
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
