package com.renbevia.sportsbookModule.fragments.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import standin.Host;

/** E2: live sports → live games with scores and odds; a price move from the feed shows in the list. */
public class LiveBrowsingTest extends SportsbookScreens {

    @Test
    public void liveGamesShowScoresAndFollowOddsUpdates() {
        MainActivity main = enterAsGuest();
        assertTrue(waitFor(() -> texts(main).contains("Counter-Strike")));
        row(main, "Soccer").findViewById(R.id.ripple_tv).performClick();
        assertTrue(waitFor(() -> texts(main).contains("Real Madrid")));
        List<String> texts = texts(main);
        assertEquals("Chelsea", after(main, "Arsenal"));
        assertTrue(texts.containsAll(Arrays.asList("Premier League", "La Liga", "1 - 0", "2 - 1", "W1", "2.10", "3.40", "3.30")));

        // the feed moves prices on each step; the list shows the new price of Arsenal to win
        for (int i = 0; i < 5 && arsenalWins(main).equals("2.10"); i++) {
            server.tick(60);
            Host.waitFor(() -> !arsenalWins(main).equals("2.10"), 3000);
        }
        assertTrue(arsenalWins(main).matches("\\d+\\.\\d\\d"));
        assertNotEquals("2.10", arsenalWins(main));
    }

    private static String arsenalWins(MainActivity main) {
        return ((TextView) row(main, "Arsenal").findViewById(R.id.qb_marketbar_1_event_odd)).getText().toString();
    }
}
