/*
 * Opens transaction history from the wallet and checks the ledger rows, the type filter, the
 * second pager tab and the calendar's refusal of a range longer than a month. Each step waits for
 * server data to show up in the screen's texts before asserting.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.thirdviews.CustomCalendar;
import com.rey.material.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** H10 transaction history, sport and casino. */
public class HistoryTest extends WalletScreens {

    @Test
    public void historyListsTheLedgerFiltersByTypeAndRefusesRangesOverAMonth() {
        HistoryActivityTabs history = open(openWallet(), R.id.w_a_history, HistoryActivityTabs.class);
        assertTrue(waitFor(() -> texts(history).contains("Transfer out")));
        List<String> t = texts(history);
        // The amount is read two texts after the "Withdrawal" label in the flattened text list, so
        // this offset depends on the order of the row's views.
        assertEquals("-40.0", t.get(t.indexOf("Withdrawal") + 2));

        Spinner types = history.findViewById(R.id.transactions_spinner);
        // Picking spinner position 4 must drop the "Transfer out" rows and keep "Withdrawal".
        types.performItemClick(null, 4, 4);
        assertTrue(waitFor(() -> !texts(history).contains("Transfer out")));
        assertTrue(texts(history).contains("Withdrawal"));

        ((ViewPager) history.findViewById(R.id.main_vp)).setCurrentItem(1);
        assertTrue(waitFor(() -> texts(history).contains("Transfer in")));

        history.findViewById(R.id.action_open_calendar_view).performClick();
        // Lets the calendar dialog fragment attach under the tag "dialog" before it is looked up.
        run(500);
        CustomCalendar calendar = (CustomCalendar) history.getSupportFragmentManager().findFragmentByTag("dialog");
        MaterialCalendarView widget = calendar.getView().findViewById(R.id.calendarView);
        Calendar from = Calendar.getInstance();
        from.add(Calendar.MONTH, -2);
        // Today is picked first and a date two months back second; the range they close spans more
        // than a month, so the calendar shows the max_day toast.
        calendar.onDateSelected(widget, CalendarDay.today(), true);
        calendar.onDateSelected(widget, CalendarDay.from(from), true);
        assertEquals(history.getString(R.string.max_day), ShadowToast.getTextOfLatestToast());
    }
}
