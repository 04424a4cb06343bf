/*
 * Exercises the Asian-style prematch list as a guest: it goes from the sports list into soccer,
 * then uses three helper screens for dates, sort order and competitions. Each helper screen is
 * opened from the main screen and left with backTo, so the main screen resumes and the list
 * reloads. list reads every competition by scrolling the RecyclerView position by position,
 * because only bound rows have views. inOrder then compares positions of names in that flat text
 * list, and checked reads a date row's checkbox.
 */
package com.renbevia.sportsbookModule.fragments.asian_view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.asian.AsianSelectDateActivity;
import com.renbevia.sportsbookModule.activities.asian.AsianSortCompetitionActivity;
import com.renbevia.sportsbookModule.activities.asian.SelectCompetitionActivity;
import com.renbevia.sportsbookModule.fragments.type.SportsbookScreens;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.Host;

/** E3: the Asian-style view (config asianType): by date, chosen competitions and sort order. */
public class GameAsianTypeFragmentTest extends SportsbookScreens {

    @Override
    protected Map<String, Object> config() {
        return Collections.singletonMap("main.asianType", true);
    }

    @Test
    public void asianViewByDateCompetitionsAndSortOrder() {
        MainActivity main = enterAsGuest();
        // Spinner index 0 switches the main list to prematch.
        main.changeSpinner(0);
        assertTrue(waitFor(() -> texts(main).contains("Soccer")));
        row(main, "Soccer").findViewById(R.id.ripple_tv).performClick();
        // The Asian view shows its list in asian_prematch_rv, which must exist and be shown before
        // its filters are used.
        assertTrue(waitFor(() -> main.findViewById(R.id.asian_prematch_rv) != null && main.findViewById(R.id.asian_prematch_rv).isShown()));

        // every future date: all prematch soccer, competitions by name, with their match odds
        main.findViewById(R.id.competition_date).performClick();
        AsianSelectDateActivity dates = next(AsianSelectDateActivity.class);
        // Future dates widens the list to every upcoming soccer game, so competitions from three
        // leagues appear.
        row(dates, dates.getString(R.string.future_dates)).performClick();
        backTo(dates, main);
        assertTrue(waitFor(() -> list(main).containsAll(Arrays.asList("Leeds United", "Barcelona", "Liverpool"))));
        // Before any sort is chosen, competitions come in name order: Championship, La Liga,
        // Premier League.
        inOrder(list(main), "Championship", "La Liga", "Premier League");
        assertTrue(list(main).containsAll(Arrays.asList("Liverpool", "1.50", "4.20", "6.00")));

        main.findViewById(R.id.sort_competition).performClick();
        AsianSortCompetitionActivity sort = next(AsianSortCompetitionActivity.class);
        // Sorting by date orders this data as Premier League, La Liga, Championship; the wait
        // watches the first and last names swap.
        sort.findViewById(R.id.sort_by_date).performClick();
        backTo(sort, main);
        assertTrue(waitFor(() -> list(main).indexOf("Premier League") < list(main).indexOf("Championship")));
        inOrder(list(main), "Premier League", "La Liga", "Championship");

        main.findViewById(R.id.select_competition).performClick();
        SelectCompetitionActivity competitions = next(SelectCompetitionActivity.class);
        // Choosing only La Liga narrows the list: the Premier League game drops out while La
        // Liga's games remain.
        row(competitions, "La Liga").performClick();
        backTo(competitions, main);
        assertTrue(waitFor(() -> !list(main).contains("Liverpool")));
        assertTrue(list(main).containsAll(Arrays.asList("La Liga", "Barcelona", "Valencia")));

        // picking a concrete day clears "future dates"
        main.findViewById(R.id.competition_date).performClick();
        AsianSelectDateActivity again = next(AsianSelectDateActivity.class);
        // The date screen reopens with future dates still ticked from the earlier choice.
        assertTrue(checked(again, again.getString(R.string.future_dates)));
        // Day rows are labelled with the short weekday and the day of the month in the default
        // locale, e.g. "Mon 05", so today's row is found by that text.
        String today = new SimpleDateFormat("EEE dd").format(new Date());
        row(again, today).performClick();
        run(300);
        assertTrue(checked(again, today));
        assertFalse(checked(again, again.getString(R.string.future_dates)));
    }

    /** The texts of every competition in the list, scrolled through from the top. */
    private static List<String> list(MainActivity main) {
        RecyclerView competitions = main.findViewById(R.id.asian_prematch_rv);
        List<String> out = new ArrayList<>();
        // The count comes from the adapter, not the child views, because a RecyclerView holds
        // views only for rows it has bound; each position is scrolled to and given 50 ms to bind.
        for (int i = 0; i < competitions.getAdapter().getItemCount(); i++) {
            competitions.scrollToPosition(i);
            run(50);
            View item = competitions.getLayoutManager().findViewByPosition(i);
            // A position that still has no view after the scroll is skipped rather than failing
            // the read.
            if (item != null) out.addAll(Host.texts(item));
        }
        return out;
    }

    private static boolean checked(Activity dates, String day) {
        // The row is found by its day text, then its select_date_chb box is read.
        return ((CheckBox) row(dates, day).findViewById(R.id.select_date_chb)).isChecked();
    }

    private static void inOrder(List<String> texts, String... names) {
        for (int i = 1; i < names.length; i++) {
            // Adjacent pairs are compared, so three names give two checks; a missing name gives
            // index -1, which fails either side of the comparison.
            assertTrue(texts + ": " + names[i - 1] + " before " + names[i],
                    texts.indexOf(names[i - 1]) >= 0 && texts.indexOf(names[i - 1]) < texts.indexOf(names[i]));
        }
    }
}
