/*
 * Drives the main toolbar search as a guest. A two-letter query only brings up the too-short
 * notice, while longer queries list matching games under their sport and competition labels.
 * Tapping a result row opens that game's screen. The base class supplies the screen helpers used
 * here: enterAsGuest, search, texts, row, next and waitFor.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.fragments.type.SportsbookScreens;

import org.junit.Test;

import java.util.Arrays;

/** E4: search games and competitions from the main toolbar; a result opens the game. */
public class SearchTest extends SportsbookScreens {

    @Test
    public void searchFindsGamesAndOpensOne() {
        MainActivity main = enterAsGuest();
        assertTrue(waitFor(() -> texts(main).contains("Counter-Strike")));

        // "re" has two letters, which the app rejects as too short, so the notice view shows and
        // no result is awaited.
        search(main, "re");
        run(500);
        assertTrue(main.findViewById(R.id.search_view_less_than_tv).isShown());
        assertTrue(texts(main).contains(main.getString(R.string.search_query_too_short)));

        // "real" matches games in two sports, so Soccer and Basketball headers and the La Liga and
        // EuroLeague names both appear.
        search(main, "real");
        assertTrue(waitFor(() -> texts(main).contains("Olympiacos")));
        assertFalse(main.findViewById(R.id.search_view_less_than_tv).isShown());
        assertTrue(texts(main).containsAll(Arrays.asList("Soccer", "Basketball", "Sevilla", "La Liga", "EuroLeague")));

        // "liga" matches a competition name rather than a team, so every La Liga game listed by
        // the server shows.
        search(main, "liga");
        assertTrue(waitFor(() -> texts(main).contains("Barcelona")));
        assertTrue(texts(main).containsAll(Arrays.asList("Real Madrid", "Sevilla", "Valencia")));

        // The click goes to the row's ripple text view, which carries the handler, not to the row
        // itself.
        row(main, "Barcelona").findViewById(R.id.search_item_ripple_tv).performClick();
        GameActivity game = next(GameActivity.class);
        assertTrue(waitFor(() -> texts(game).contains("Valencia")));
        // The game screen's title is the competition of the tapped game, not the team name.
        assertEquals("La Liga", text(game, R.id.toolbar_title));
    }
}
