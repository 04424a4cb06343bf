/*
 * Places a bet for the demo user on the test server, moves the server clock on so the bet has an
 * outcome, then opens the ticket status screen from the guest drawer. It presses the status button
 * twice: with the field empty it expects a warning dialog, and with the ticket number it expects a
 * won or lost dialog. Each new dialog is found by comparing the latest dialog with the one
 * captured before the click.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** G6 a ticket's status by its number. */
public class BetStatusTest extends AppTestBase {

    @Test
    public void guestChecksATicketAndIsAskedForANumberFirst() {
        String ticket = server.placeBet("demo", 1, 20, 1000500);
        // Advances the server clock by 21 * 60 = 1260 ticks so the bet placed above has an outcome
        // before the app asks for it.
        server.tick(21 * 60);
        // Only outcome 3 counts as won here; any other value makes the test expect the lost text.
        boolean won = server.bet(ticket).get("outcome").asInt() == 3;
        enterAsGuest().findViewById(R.id.item_bet_status_logout).performClick();
        BetStatusActivity screen = next(BetStatusActivity.class);

        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.bet_status_btn).performClick();
        // Comparing with the dialog taken before the click makes the assertion wait for a new
        // dialog, not accept one left over from an earlier step.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before));
        assertTrue(dialogTexts().contains(screen.getString(R.string.bet_status_dialog_empty_ticket_number)));

        Dialog warning = ShadowDialog.getLatestDialog();
        ((EditText) screen.findViewById(R.id.get_status_et)).setText(" " + ticket + " ");
        // The number is typed with spaces around it, so the expected result also shows the screen
        // finds a padded ticket. The test waits for the button to be enabled again before
        // clicking.
        assertTrue(waitFor(() -> screen.findViewById(R.id.bet_status_btn).isEnabled()));
        screen.findViewById(R.id.bet_status_btn).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != warning));
        System.out.println("STATUS " + dialogTexts() + " " + won);
        // The dialog texts come in order: result string, stake line (20.0, the stake placed
        // above), then the button label.
        assertEquals("[" + screen.getString(won ? R.string.bet_status_dialog_won : R.string.bet_status_dialog_lost) + ", Stake: 20.0 USD, OK]",
                dialogTexts().toString());
    }
}
