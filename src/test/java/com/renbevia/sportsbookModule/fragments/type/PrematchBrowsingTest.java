/*
 * Walks the prematch tree as a guest, from sport to regions to competitions to games, reading the
 * screen's texts at each level. It then goes back up with back presses, one level per press. The
 * second test narrows the sports by time period and by the Today spinner item. The Today count
 * comes from the minutes left until 23:59 compared with the soccer games' fixed start offsets, so
 * the test holds at any time of day.
 */
package com.renbevia.sportsbookModule.fragments.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.rey.material.widget.Spinner;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** E1: prematch sports → regions → competitions → games, multi-select, time window and "Today". */
public class PrematchBrowsingTest extends SportsbookScreens {

    @Test
    public void browseDownToGamesWithOddsAndBackUp() {
        MainActivity main = enterAsGuest();
        main.changeSpinner(0);
        shows(main, "Prematch", "Soccer", "Ice Hockey");
        // after reads the text next to a name, here the game count beside the sport.
        assertEquals("4", after(main, "Soccer"));

        row(main, "Soccer").findViewById(R.id.ripple_tv).performClick();
        assertTrue(waitFor(() -> texts(main).contains("England")));
        assertEquals("3", after(main, "England"));

        // multi-select on, "go" with nothing ticked: nothing is asked for, the regions stay
        ((CompoundButton) main.findViewById(R.id.switch_multiselection)).setChecked(true);
        main.findViewById(R.id.floating_button_region_layout).performClick();
        // A fixed wait instead of waitFor, because the check is that nothing changes.
        run(1000);
        assertTrue(texts(main).contains("Spain"));
        assertFalse(texts(main).contains("Premier League"));

        row(main, "England").findViewById(R.id.region_checkbox).performClick();
        row(main, "Spain").findViewById(R.id.region_checkbox).performClick();
        // With two regions ticked, the competitions of both load at once.
        main.findViewById(R.id.floating_button_region_layout).performClick();
        assertTrue(waitFor(() -> texts(main).contains("La Liga")));
        assertTrue(texts(main).containsAll(Arrays.asList("Premier League", "Championship")));

        ((CompoundButton) main.findViewById(R.id.switch_multiselection)).setChecked(false);
        row(main, "Premier League").findViewById(R.id.ripple_tv_competition_list_item).performClick();
        assertTrue(waitFor(() -> texts(main).contains("Manchester City")));
        List<String> games = texts(main);
        // The game shows its two team names next to each other in this order.
        assertEquals(Arrays.asList("Liverpool", "Everton"), games.subList(games.indexOf("Liverpool"), games.indexOf("Liverpool") + 2));
        assertTrue(games.containsAll(Arrays.asList("1.50", "4.20", "6.00")));

        // Each back press goes up one level: games, then competitions, then regions; each wait
        // checks both that the new level shows and that the old one is gone.
        main.onBackPressed();
        assertTrue(waitFor(() -> texts(main).contains("Championship") && !texts(main).contains("Liverpool")));
        main.onBackPressed();
        assertTrue(waitFor(() -> texts(main).contains("England") && !texts(main).contains("Championship")));
        main.onBackPressed();
        assertTrue(waitFor(() -> texts(main).contains("Ice Hockey") && !texts(main).contains("England")));
    }

    @Test
    public void timeWindowAndTodayNarrowTheSports() {
        MainActivity main = enterAsGuest();
        main.changeSpinner(0);
        assertTrue(waitFor(() -> texts(main).contains("Ice Hockey")));

        ((Spinner) main.findViewById(R.id.sportslist_time_period)).setSelection(1);
        assertTrue(waitFor(() -> !texts(main).contains("Soccer")));
        assertTrue(texts(main).contains("1 hour"));
        assertEquals("1", after(main, "Horse Racing"));

        // Spinner index 2 brings up the Today list checked below.
        main.changeSpinner(2);
        // soccer prematch games start 120, 200, 300 and 1500 minutes after the stand-in started
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        // Seconds are left as they are, so this counts whole minutes to 23:59; e.g. at 20:00 it is
        // 239, so the games at 120 and 200 count and Soccer should show 2.
        long minutesLeft = (end.getTimeInMillis() - System.currentTimeMillis()) / 60000;
        int soccerToday = 0;
        // start < minutesLeft keeps only games that start before the end of today.
        for (int start : new int[]{120, 200, 300, 1500}) if (start < minutesLeft) soccerToday++;
        assertTrue(waitFor(() -> texts(main).contains("Today")));
        if (soccerToday > 0) {
            // The count is copied into an effectively final local so that the lambda can read it.
            int expected = soccerToday;
            assertTrue(waitFor(() -> texts(main).contains("Soccer") && after(main, "Soccer").equals(String.valueOf(expected))));
        } else {
            // With no soccer today, the absence is checked again after 1500 ms, so a late load
            // cannot pass the test by chance.
            assertTrue(waitFor(() -> !texts(main).contains("Soccer")));
            run(1500);
            assertFalse(texts(main).contains("Soccer"));
        }
    }
}
