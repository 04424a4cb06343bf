/*
 * Opens a race found by search as a guest and checks that its card lists each runner with form,
 * the two names and prices, and that tapping a runner's price puts it in the bet slip.
 */
package com.renbevia.sportsbookModule.fragments.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.controllers.DataController;

import org.junit.Test;

/** E8: a horse-race card from the racing XML the stand-in serves; a runner's price goes to the slip. */
public class GameHorseRaceTypeFragmentTest extends SportsbookScreens {

    @Test
    public void raceCardShowsRunnersWithJockeyTrainerFormAndPrices() {
        MainActivity main = enterAsGuest();
        assertTrue(waitFor(() -> texts(main).contains("Counter-Strike")));
        search(main, "ascot");
        assertTrue(waitFor(() -> texts(main).contains("Ascot 14:30")));
        // A search result is opened through its search_item_ripple_tv, which starts GameActivity
        // for the race.
        row(main, "Ascot 14:30").findViewById(R.id.search_item_ripple_tv).performClick();
        GameActivity race = next(GameActivity.class);
        // The toolbar shows only the course name, while the race time shows on the card itself.
        assertEquals("Ascot", text(race, R.id.toolbar_title));
        shows(race, "Ascot 14:30", "1/4  1, 2, 3", "Silver Arrow", "1-1-2", "A. Balding / J. Doyle", "SP", "3.50",
                "Quiet Harbour", "3-4-1", "C. Appleby / W. Buick", "6.00");

        // a runner's price goes to the slip
        row(race, "Silver Arrow").findViewById(R.id.horse_odd).performClick();
        // DataController.betBetSlipCount is read directly as a static count, so the wait does not
        // depend on the badge being redrawn.
        assertTrue(waitFor(() -> DataController.betBetSlipCount == 1));
    }
}
