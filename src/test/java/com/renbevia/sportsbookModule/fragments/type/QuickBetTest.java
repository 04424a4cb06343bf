/*
 * Signs in, opens live soccer and switches quick bet on, which asks for a stake in a dialog. A
 * stake under the 1 USD minimum is refused in place, and a stake of 3 is saved and shown in the
 * list. One tap on a price then places a 3 USD bet at once, without the slip.
 */
package com.renbevia.sportsbookModule.fragments.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.betSlip.BetSlipScreens;
import com.rey.material.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** F8 quick bet: the switch in the live list, the stake dialog, then one tap on odds places the bet. */
public class QuickBetTest extends BetSlipScreens {

    @Test
    public void oneTapOnOddsPlacesTheStakeSetInTheDialog() throws Exception {
        MainActivity main = liveSoccer(signIn("demo", "Demo1234"));
        main.findViewById(R.id.quickbet_switch).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog stake = ShadowDialog.getLatestDialog();
        TextView minimum = stake.findViewById(R.id.tv_dialog_min_quickbet);
        assertEquals("The minimum stake is 1 USD", minimum.getText().toString());

        // below the minimum the field shakes, the minimum turns red and the dialog stays
        type(stake.findViewById(R.id.dialog_quickbet_stack_amount), "0.5");
        stake.findViewById(R.id.dialog_quickbet_save).performClick();
        // The red minimum text is the visible sign that the 0.5 stake was refused.
        assertEquals(Color.RED, minimum.getCurrentTextColor());
        assertTrue(stake.isShowing());

        type(stake.findViewById(R.id.dialog_quickbet_stack_amount), "3");
        stake.findViewById(R.id.dialog_quickbet_save).performClick();
        run(300);
        // The saved stake of 3 appears among the main screen's texts.
        assertTrue(texts(main).contains("3"));

        place(row(main, "Arsenal").findViewById(R.id.qb_marketbar_1));
        assertEquals("Your bet of 3 USD has been placed", shownDialog().get(0));
        // The one-tap bet takes 500 - 3 = 497 on the server.
        assertEquals(497.0, server.balance("demo"), 0.001);
        // The stored bet carries the tapped game as the first entry of its events array, checked
        // by id.
        assertEquals(1000100, server.bets("demo").get(0).get("events").get(0).get("id").asInt());
        // An empty badge shows that the quick bet did not add anything to the slip.
        assertEquals("", badge(main));
    }
}
