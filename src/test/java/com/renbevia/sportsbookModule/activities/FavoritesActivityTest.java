/*
 * Marks games as favourites as a guest and follows the drawer's favourites count. The first test
 * toggles a game three times through its swipe menu, then twice through the star on the game
 * screen, checking the star's colour and DataController's state. The second marks two games, opens
 * the favourites screen, removes one by swiping, and checks what is left. badge reads the count
 * and returns null while it is hidden; star and color compare the star's text colour with colour
 * resources.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.fragments.type.SportsbookScreens;

import org.junit.Test;

import java.util.Arrays;

/** E9 mark and unmark a favourite (swipe menu, star), E10 the favourites screen. */
public class FavoritesActivityTest extends SportsbookScreens {

    @Test
    public void favouriteBySwipeMenuAndByStarFollowsTheDrawerCount() {
        MainActivity main = enterAsGuest();
        assertTrue(waitFor(() -> texts(main).contains("Soccer")));
        // Opens the soccer list, whose game rows are used below.
        row(main, "Soccer").findViewById(R.id.ripple_tv).performClick();
        assertTrue(waitFor(() -> texts(main).contains("Arsenal")));
        swipeLeft(main, "Arsenal");
        // Menu item 0 of the swiped row toggles the favourite, so three rounds take the count from
        // 1 to hidden and back to 1.
        tapMenu(main, "Arsenal", 0);
        assertTrue(waitFor(() -> "1".equals(badge(main))));
        swipeLeft(main, "Arsenal");
        tapMenu(main, "Arsenal", 0);
        assertTrue(waitFor(() -> badge(main) == null));
        swipeLeft(main, "Arsenal");
        tapMenu(main, "Arsenal", 0);
        assertTrue(waitFor(() -> "1".equals(badge(main))));

        tapRow(main, "Arsenal");
        GameActivity game = next(GameActivity.class);
        // The already marked game shows its star in list_item_cold_text_color. Tapping it turns
        // the star to favorite_uncheked and removes game "10001"; a second tap turns it yellow.
        assertEquals(color(game, R.color.list_item_cold_text_color), star(game));
        game.findViewById(R.id.favorite_font_cont).performClick();
        assertEquals(color(game, R.color.favorite_uncheked), star(game));
        assertFalse(DataController.getInstance().isFavorite("10001"));
        // The badge is read from the game screen's own drawer and follows each tap.
        assertTrue(waitFor(() -> badge(game) == null));
        game.findViewById(R.id.favorite_font_cont).performClick();
        assertEquals(color(game, R.color.yellow), star(game));
        assertTrue(waitFor(() -> "1".equals(badge(game))));
    }

    @Test
    public void favouritesScreenListsTheGamesAndASwipeRemovesOne() {
        MainActivity main = enterAsGuest();
        assertTrue(waitFor(() -> texts(main).contains("Soccer")));
        row(main, "Soccer").findViewById(R.id.ripple_tv).performClick();
        assertTrue(waitFor(() -> texts(main).contains("Real Madrid")));
        swipeLeft(main, "Arsenal");
        tapMenu(main, "Arsenal", 0);
        swipeLeft(main, "Real Madrid");
        tapMenu(main, "Real Madrid", 0);
        assertTrue(waitFor(() -> "2".equals(badge(main))));

        main.findViewById(R.id.item_my_lists_sign_out).performClick();
        FavoritesActivity favourites = next(FavoritesActivity.class);
        // The favourites screen lists both games with their teams and leagues.
        assertTrue(waitFor(() -> texts(favourites).containsAll(Arrays.asList("Arsenal", "Chelsea", "Premier League", "Real Madrid", "Sevilla", "La Liga"))));

        swipeLeft(favourites, "Arsenal");
        tapMenu(favourites, "Arsenal", 0);
        assertTrue(waitFor(() -> !texts(favourites).contains("Arsenal")));
        assertTrue(texts(favourites).contains("Real Madrid"));
        // After the swipe removes one game, only id "10005" is left among the stored favourites.
        assertEquals(Arrays.asList("10005"), DataController.getInstance().getFavoriteGamesId());
    }

    /** The favourites count in the drawer of the signed-out user, null while hidden. */
    private static String badge(Activity activity) {
        TextView badge = activity.findViewById(R.id.badge_favorite_count_sign_out);
        // Returns null for any visibility other than VISIBLE, so an invisible and a gone badge
        // both read as hidden.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    private static int star(GameActivity game) {
        // The star's state is read from its current text colour.
        return ((TextView) game.findViewById(R.id.favorite_font)).getCurrentTextColor();
    }

    private static int color(Activity activity, int id) {
        return ContextCompat.getColor(activity, id);
    }
}
