/*
 * Cash-out screens for an open bet, driven against the test server. openBets waits until the "My
 * bets" list shows the bet, cashOut opens the cash-out screen from the first open bet, and page
 * finds the view of one tab. okToMyBets closes a success dialog, which leads back to "My bets".
 * One test cashes out part of a bet and then the rest, checking the balance each time. The other
 * sets an auto cash-out rule after a rejected amount and then cancels it.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.fragments.AutoCashOut;
import com.renbevia.sportsbookModule.fragments.ManualCashOut;
import com.rey.material.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.Host;

/** G4 cash out fully and partly, G5 auto cash-out. */
public class CashOutTest extends AppTestBase {

    /** The open bets tab once it lists the bet. */
    private ListView openBets(MyBetsActivityTabs bets, String betId) {
        ListView list = bets.findViewById(R.id.bets_list_view);
        // Waits for the bet id to appear anywhere in the list's texts before rows are touched.
        assertTrue(waitFor(() -> Host.texts(list).contains(betId)));
        return list;
    }

    /** Taps the cash-out button of the first open bet. */
    private CashOutActivity cashOut(ListView openBets) {
        // The row at child index 1, not 0, is taken as the first open bet.
        openBets.getChildAt(1).findViewById(R.id.cashout_view).performClick();
        return next(CashOutActivity.class);
    }

    /** The view of one tab of the cash-out screen. */
    private static View page(CashOutActivity screen, Class<? extends Fragment> tab) {
        // Returns the view of the first attached fragment of that class, or null when there is
        // none.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (tab.isInstance(f)) return f.getView();
        return null;
    }

    /** Taps OK on the success dialog, which opens "My bets". */
    private MyBetsActivityTabs okToMyBets() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        return next(MyBetsActivityTabs.class);
    }

    @Test
    public void cashOutPartlyThenFully() {
        // The stake is 10, which sets the 9.00 value and the amount checks below.
        String bet = server.placeBet("demo", 1, 10, 1000100);
        double balance = server.balance("demo");
        signIn("demo", "Demo1234").findViewById(R.id.item_my_bets).performClick();
        CashOutActivity screen = cashOut(openBets(next(MyBetsActivityTabs.class), bet));
        View manual = page(screen, ManualCashOut.class);
        assertTrue(texts(screen).contains("Possible cash-out: 9.00 USD"));
        // Tries up to five times: each round advances the server clock 60 ticks and lets the app
        // run, stopping as soon as the shown value is no longer 9.00.
        for (int i = 0; i < 5 && texts(screen).contains("Possible cash-out: 9.00 USD"); i++) {
            server.tick(60); // prices move and the stand-in pushes the new cash-out value
            run(1000);
        }
        assertFalse(texts(screen).contains("Possible cash-out: 9.00 USD"));

        ((Spinner) manual.findViewById(R.id.transactions_spinner)).performItemClick(null, 1, 1);
        assertTrue(Host.texts(manual).toString(), Host.texts(manual).get(1).startsWith("Partial cash-out range (0.10 - "));
        EditText amount = manual.findViewById(R.id.cash_out_text);
        amount.setText("50");
        // 50 is above the 10 stake, so the field shows an error and the balance must stay
        // unchanged.
        manual.findViewById(R.id.cash_out_button).performClick();
        assertTrue(((TextInputLayout) manual.findViewById(R.id.cash_out_layout)).getError().toString().startsWith("The amount must not exceed "));
        assertEquals(balance, server.balance("demo"), 0.001);

        amount.setText("4");
        // Gives the app time to process the new amount before the button is pressed.
        run(1000);
        Dialog before = ShadowDialog.getLatestDialog();
        manual.findViewById(R.id.cash_out_button).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before));
        assertEquals("[Cashed out, 4 USD, OK]", dialogTexts().toString());
        // The balance grows by exactly the 4 cashed out, and the bet's stored stake drops below
        // the original 10.
        assertEquals(balance + 4, server.balance("demo"), 0.001);
        String stake = server.bet(bet).get("amount").asText();
        assertTrue(Double.parseDouble(stake) < 10);

        ListView again = openBets(okToMyBets(), bet);
        // Waits for the row to show the reduced stake before opening the cash-out screen again.
        assertTrue(waitFor(() -> Host.texts(again.getChildAt(1)).contains(stake)));
        screen = cashOut(again);
        Dialog shown = ShadowDialog.getLatestDialog();
        // On the new screen the spinner is at its starting item, so pressing the button without an
        // amount is expected to cash out the rest of the bet.
        page(screen, ManualCashOut.class).findViewById(R.id.cash_out_button).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != shown));
        List<String> dialog = dialogTexts();
        assertEquals("Cashed out", dialog.get(0));
        // The paid sum is read from the dialog's second line, e.g. "5.5 USD" becomes 5.5, and must
        // match the balance change.
        double paid = Double.parseDouble(dialog.get(1).replace(" USD", ""));
        assertEquals(balance + 4 + paid, server.balance("demo"), 0.001);
        // After the full cash-out the server stores outcome 5 for the bet.
        assertEquals(5, server.bet(bet).get("outcome").asInt());
        ListView refreshed = okToMyBets().findViewById(R.id.bets_list_view);
        // Waits for the refreshed list to hold two items, none of which is the cashed-out bet.
        assertTrue(waitFor(() -> refreshed.getAdapter() != null && refreshed.getAdapter().getCount() == 2));
        assertFalse(Host.texts(refreshed).contains(bet));
    }

    @Test
    public void autoCashOutIsSetAndCancelled() {
        String bet = server.placeBet("demo", 1, 10, 1000100);
        signIn("demo", "Demo1234").findViewById(R.id.item_my_bets).performClick();
        CashOutActivity screen = cashOut(openBets(next(MyBetsActivityTabs.class), bet));
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        run(300);
        View auto = page(screen, AutoCashOut.class);
        assertTrue(Host.texts(auto).contains("Cash out when the value reaches (9.00 - 21.00 USD) "));
        EditText amount = auto.findViewById(R.id.auto_cash_out_text);
        Button button = auto.findViewById(R.id.cash_out_button);
        // 21 is the top of the shown range (9.00 - 21.00) yet is still rejected, and the server
        // amount stays 0.
        amount.setText("21");
        button.performClick();
        assertEquals(screen.getString(R.string.auto_cash_out_amount_error),
                ((TextInputLayout) auto.findViewById(R.id.auto_cash_out_layout)).getError().toString());
        assertEquals(0, server.bet(bet).get("auto_cash_out_amount").asDouble(), 0.001);

        amount.setText("15");
        // Gives the app time to process the new amount before the click.
        run(1000);
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before));
        assertTrue(dialogTexts().contains(screen.getString(R.string.auto_cash_out_success)));
        // The accepted 15 is stored as the bet's auto cash-out amount, and the button label
        // switches to cancelling the rule.
        assertEquals(15, server.bet(bet).get("auto_cash_out_amount").asDouble(), 0.001);
        assertTrue(waitFor(() -> button.getText().toString().equals(screen.getString(R.string.cancel_rule))));

        // The success dialog is closed first so the next click reaches the button and not the
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        run(1000);
        Dialog set = ShadowDialog.getLatestDialog();
        button.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != set));
        assertTrue(dialogTexts().contains(screen.getString(R.string.cancel_cash_out_success)));
        // Cancelling sets the stored amount back to 0 and the label back to creating a rule.
        assertEquals(0, server.bet(bet).get("auto_cash_out_amount").asDouble(), 0.001);
        assertTrue(waitFor(() -> button.getText().toString().equals(screen.getString(R.string.create_rule))));
    }
}
