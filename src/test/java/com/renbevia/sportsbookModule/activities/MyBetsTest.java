/*
 * Tests My Bets for demo: open bets with cash-out and the calendar's month limit, the history
 * tab's outcome and type filters with its totals panel, and the events screen of a settled bet.
 * Bets are placed on the test server before sign-in. server.tick moves game time on so that games
 * end and bets settle. openMyBets goes through the drawer, and calendar opens the selected tab's
 * date dialog. config() sets main.haveUKGC by test name through the TestName rule.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.thirdviews.CustomCalendar;
import com.rey.material.widget.Spinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.Host;

/** G1 open bets, G2 bet history, G3 a bet's events. */
public class MyBetsTest extends AppTestBase {
    @Rule
    public final TestName test = new TestName();

    /** The totals panel of the history is a UKGC feature. */
    @Override
    protected Map<String, Object> config() {
        // Of the tests here only historyFiltersByOutcomeAndTypeWithTotals starts with "history",
        // so the totals panel is switched on only for that test.
        return test.getMethodName().startsWith("history") ? Collections.<String, Object>singletonMap("main.haveUKGC", true)
                : Collections.<String, Object>emptyMap();
    }

    /** Signs in as demo and taps "My bets" in the drawer. */
    private MyBetsActivityTabs openMyBets() {
        signIn("demo", "Demo1234").findViewById(R.id.item_my_bets).performClick();
        return next(MyBetsActivityTabs.class);
    }

    /** Opens the calendar of the selected tab. */
    private CustomCalendar calendar(MyBetsActivityTabs bets) {
        bets.findViewById(R.id.toolbar_action).performClick();
        // Lets the dialog fragment attach under the tag "dialog"; if it has not, the cast yields
        // null and the caller fails on getView().
        run(500);
        return (CustomCalendar) bets.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void openBetsShowWithCashOutAndARangeOverAMonthIsRefused() {
        // Places a bet over two events and then a single, so the list should hold two bets.
        server.placeBet("demo", 2, 5, 1000102, 1000200);
        String single = server.placeBet("demo", 1, 10, 1000100);
        MyBetsActivityTabs bets = openMyBets();
        ListView list = bets.findViewById(R.id.bets_list_view);
        assertTrue(waitFor(() -> Host.texts(list).contains(single)));
        // Each bet list's adapter holds two items besides the bets, hence 2 + 2 here and 4 + 2 and
        // 1 + 2 below.
        assertEquals(2 + 2, list.getAdapter().getCount());
        List<String> row = Host.texts(list.getChildAt(1));
        assertEquals("[Single, Unsettled]", row.subList(0, 2).toString());
        // The potential win is the stake times the odds: 10 × 2.10 = 21.0.
        assertEquals("[10, USD, USD, 21.0, Potential win, Cash out, 2.10]", row.subList(4, 11).toString());
        assertTrue(list.getChildAt(1).findViewById(R.id.cashout_view).isShown());

        CustomCalendar calendar = calendar(bets);
        MaterialCalendarView widget = calendar.getView().findViewById(R.id.calendarView);
        Calendar from = Calendar.getInstance();
        // From 40 days back to today spans more than a month, so the second pick brings the
        // max_day toast.
        from.add(Calendar.DAY_OF_MONTH, -40);
        calendar.onDateSelected(widget, CalendarDay.from(from), true);
        calendar.onDateSelected(widget, CalendarDay.today(), true);
        assertEquals(bets.getString(R.string.max_day), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyFiltersByOutcomeAndTypeWithTotals() {
        String[] results = {server.placeBet("demo", 1, 20, 1000500), server.placeBet("demo", 1, 20, 1000501),
                server.placeBet("demo", 1, 20, 1000502)};
        String multiple = server.placeBet("demo", 2, 5, 1000102, 1000200);
        server.tick(21 * 60); // Real Madrid - Sevilla ends: one of the three wins
        String won = null;
        int wins = 0;
        // The bet whose outcome is 3 is kept as the expected winner, and the payouts of all three
        // are summed into wins for the totals check.
        for (String id : results) {
            JsonNode bet = server.bet(id);
            if (bet.get("outcome").asInt() == 3) won = id;
            wins += bet.get("payout").asInt();
        }
        // Copied into an effectively final variable so that the lambda below can use it.
        String winner = won;
        MyBetsActivityTabs bets = openMyBets();
        ((ViewPager) bets.findViewById(R.id.main_vp)).setCurrentItem(1);
        ListView list = bets.findViewById(R.id.all_bets_list_view);
        assertTrue(waitFor(() -> Host.texts(list).contains(multiple)));
        assertEquals(4 + 2, list.getAdapter().getCount());

        Spinner outcome = list.findViewById(R.id.bet_outcome_spinner);
        // Outcome position 4 must leave only the winning bet, whose row shows "Won".
        outcome.performItemClick(null, 4, 4);
        assertTrue(waitFor(() -> Host.texts(list).contains(winner)));
        assertEquals(1 + 2, list.getAdapter().getCount());
        assertEquals("Won", Host.texts(list.getChildAt(1)).get(1));

        // The outcome filter goes back to position 0 first, so type position 2 alone leaves only
        // the multiple.
        outcome.performItemClick(null, 0, 0);
        Spinner types = list.findViewById(R.id.bet_type_spinner);
        types.performItemClick(null, 2, 2);
        assertTrue(waitFor(() -> Host.texts(list).contains(multiple) && list.getAdapter().getCount() == 1 + 2));
        assertEquals("Multiple", Host.texts(list.getChildAt(1)).get(0));

        // Scrolling to the last item lays out the totals panel. 65 is the staked sum 20 + 20 + 20
        // + 5, and the first figure is wins minus it; with payouts of 42 the line reads "-23 USD,
        // 65 USD, 42 USD".
        list.setSelection(list.getCount() - 1);
        run(500);
        List<String> texts = Host.texts(list);
        assertEquals((wins - 65) + " USD, 65 USD, " + wins + " USD", String.join(", ", texts.subList(texts.size() - 3, texts.size())));

        MaterialCalendarView widget = calendar(bets).getView().findViewById(R.id.calendarView);
        // The history calendar may not go past today.
        assertEquals(CalendarDay.today(), widget.getMaximumDate());
    }

    @Test
    public void betEventsShowFinalScores() {
        String bet = server.placeBet("demo", 2, 10, 1000500, 2000100);
        server.tick(30 * 60); // both games end
        JsonNode events = server.bet(bet).get("events");
        MyBetsActivityTabs bets = openMyBets();
        ((ViewPager) bets.findViewById(R.id.main_vp)).setCurrentItem(1);
        ListView list = bets.findViewById(R.id.all_bets_list_view);
        assertTrue(waitFor(() -> Host.texts(list).contains(bet)));
        // Child 1 is the first bet row after the list's leading item, and tapping it opens that
        // bet's events.
        list.getChildAt(1).findViewById(R.id.bet_item_layout).performClick();

        BetEventsActivity screen = next(BetEventsActivity.class);
        assertTrue(waitFor(() -> texts(screen).contains(screen.getString(R.string.game_finished))));
        RecyclerView rows = screen.findViewById(R.id.events_list_view);
        // The first event's status layout is tapped before reading; after that the score from the
        // server's match_info must appear twice, then "Finished", right after the odds text 1.25.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.game_finish_status_layout).performClick();
        List<String> texts = texts(screen);
        // The second text on the screen is the bet id, and a settled bet shows no potential win
        // label.
        assertEquals(bet, texts.get(1));
        assertFalse(texts.contains(screen.getString(R.string.potential_win_my_bets_view)));
        assertEquals("[Real Madrid, Sevilla]", texts.subList(texts.indexOf("Real Madrid"), texts.indexOf("Real Madrid") + 2).toString());
        String score = events.get(0).get("match_info").asText();
        assertEquals("[" + score + ", " + score + ", Finished]", texts.subList(texts.indexOf("1.25") + 1, texts.indexOf("1.25") + 4).toString());

        // Scrolling first creates the ViewHolder for position 2; until it is laid out,
        // findViewHolderForAdapterPosition returns null.
        rows.scrollToPosition(2);
        assertTrue(waitFor(() -> texts(screen).contains("Boston Celtics")));
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.game_finish_status_layout).performClick();
        String basket = events.get(1).get("match_info").asText();
        assertTrue(texts(screen).toString(), texts(screen).contains(basket));
    }
}
