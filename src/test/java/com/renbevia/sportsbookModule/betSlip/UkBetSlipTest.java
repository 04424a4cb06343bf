/*
 * Checks that, with the UKGC setting on, two race selections give a slip with one row per bet
 * type. It also checks that an each-way double placed from its row reaches the server as one bet
 * of twice the stake. A runner is picked from each of two races found through search. Between
 * them, backTo returns to the main screen so that it pauses and resumes as after a real back
 * press. Then the double row is filled and placed.
 */
package com.renbevia.sportsbookModule.betSlip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.Host;

/** F6 UK bet types: with UKGC the slip has one row per bet type; each way doubles the stake on races. */
public class UkBetSlipTest extends BetSlipScreens {

    @Override
    protected Map<String, Object> config() {
        return Collections.singletonMap("main.haveUKGC", true);
    }

    @Test
    public void eachWayDoubleOnTwoRacesIsPlacedFromItsRow() throws Exception {
        MainActivity main = signIn("demo", "Demo1234");
        assertTrue(waitFor(() -> texts(main).contains("Counter-Strike")));
        GameActivity first = searchGame(main, "ascot", "Ascot 14:30");
        shows(first, "Silver Arrow");
        row(first, "Silver Arrow").findViewById(R.id.horse_odd).performClick();
        backTo(first, main);
        GameActivity second = searchGame(main, "ascot", "Ascot 15:05");
        shows(second, "Morning Dew");
        row(second, "Morning Dew").findViewById(R.id.horse_odd).performClick();
        run(300);
        // The slip badge counts both selections, so both races made it into the slip.
        assertEquals("2", badge(second));

        openSlip(second);
        openSlipBottom(second);
        ViewGroup rows = second.findViewById(R.id.multiple_bets_lay);
        // Two selections give exactly two rows, the singles row and one double row.
        assertEquals(2, rows.getChildCount());
        List<String> singles = Host.texts(rows.getChildAt(0));
        List<String> doubles = Host.texts(rows.getChildAt(1));
        System.out.println("UK rows " + singles + " " + doubles);
        // The singles row shows 2x for two single bets; the double row shows 1x for one double and
        // its combined odds of 10.5.
        assertTrue(singles.toString(), singles.containsAll(Arrays.asList(second.getString(R.string.single_key), "2x")));
        assertTrue(doubles.toString(), doubles.containsAll(Arrays.asList(second.getString(R.string.double_key), "1x", "10.5")));

        View doubleRow = rows.getChildAt(1);
        type(doubleRow.findViewById(R.id.txt_stake), "5");
        // Ticking each way on a stake of 5 makes the server record type 2 with ew 1 and amount 10,
        // and the balance drops 500 - 10 = 490.
        doubleRow.findViewById(R.id.ew_checkbox).performClick();
        second.findViewById(R.id.place_bet_button).performClick();
        assertTrue(waitFor(() -> server.bets("demo").size() == 1));
        ObjectNode bet = server.bets("demo").get(0);
        assertEquals(2, bet.get("type").asInt());
        assertEquals(1, bet.get("ew").asInt());
        assertEquals(10.0, bet.get("amount").asDouble(), 0.001);
        assertEquals(490.0, server.balance("demo"), 0.001);
        // The slip's balance text follows the server's new balance once it refreshes.
        assertTrue(waitFor(() -> slip(second).contains("490 USD")));
    }
}
