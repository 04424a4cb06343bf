package com.renbevia.sportsbookModule.fragments.type;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;

import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Paths the sports-browsing and game-view tests share: rows of the lists, swipe menus, search, a live game.
 * The screen is a tall one, so that whole lists are on it without scrolling.
 */
@Config(qualifiers = "h2000dp")
public abstract class SportsbookScreens extends AppTestBase {

    /** The list row (direct child of a list) that shows text. */
    protected static View row(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        while (v != null && !(v.getParent() instanceof AdapterView) && !(v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("row " + text, v);
        return v;
    }

    /** Waits until the screen shows every one of the texts. */
    protected static void shows(Activity activity, String... wanted) {
        boolean shown = waitFor(() -> texts(activity).containsAll(Arrays.asList(wanted)));
        assertTrue(texts(activity) + " shows " + Arrays.toString(wanted), shown);
    }

    /** Taps a row as the list's item (the way an expandable list reports a child tap). */
    protected static void tapRow(Activity activity, String text) {
        View r = row(activity, text);
        AdapterView<?> list = (AdapterView<?>) r.getParent();
        list.performItemClick(r, list.getPositionForView(r), list.getItemIdAtPosition(list.getPositionForView(r)));
    }

    /** The text shown right after text (e.g. the game count after a sport's name). */
    protected static String after(Activity activity, String text) {
        List<String> texts = texts(activity);
        assertTrue(texts + " holds " + text, texts.contains(text));
        return texts.get(texts.indexOf(text) + 1);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Swipes the row that shows text to the left, so that its menu opens. */
    protected static void swipeLeft(Activity activity, String text) {
        View r = row(activity, text);
        View list = (View) r.getParent();
        int[] rowAt = new int[2];
        int[] listAt = new int[2];
        r.getLocationInWindow(rowAt);
        list.getLocationInWindow(listAt);
        float y = rowAt[1] - listAt[1] + r.getHeight() / 2f;
        float from = list.getWidth() - 20;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, from - (from - 20) * i / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 20, y, 0));
        run(600);
        assertTrue("menu open", ((SwipeMenuLayout) r).isOpen());
    }

    /** Taps a cell of the open swipe menu of the row that shows text. */
    protected static void tapMenu(Activity activity, String text, int index) {
        ViewGroup menu = (ViewGroup) ((ViewGroup) row(activity, text)).getChildAt(1);
        menu.getChildAt(index).performClick();
        run(500);
    }

    /** Leaves a screen with back and returns to the one under it, as the system does (pause, then resume). */
    protected static void backTo(Activity top, Activity under) {
        top.onBackPressed();
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(under);
        host.callActivityOnResume(under);
    }

    /** Types a query into the search field of the main toolbar. */
    protected static void search(MainActivity main, String query) {
        if (!main.mSearchItem.isActionViewExpanded()) main.mSearchItem.expandActionView();
        ((SearchView) main.mSearchItem.getActionView()).setQuery(query, false);
    }


    /** Live list (the main screen's first list) → a sport → the live game of team. */
    protected GameActivity openLiveGame(MainActivity main, String sport, String team) {
        assertTrue(waitFor(() -> texts(main).contains(sport)));
        row(main, sport).findViewById(R.id.ripple_tv).performClick();
        assertTrue(waitFor(() -> texts(main).contains(team)));
        tapRow(main, team);
        GameActivity game = next(GameActivity.class);
        assertTrue(waitFor(() -> texts(game).contains(team)));
        return game;
    }
}
