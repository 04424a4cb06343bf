/*
 * Exercises the bonuses screen against the test server, checking both what the list shows and what
 * the server stores under the user's "_bonuses" and "_offered_bonuses" entries. openBonuses signs
 * in, opens the screen and waits until the list is loaded. row looks up a bonus's row by its
 * title, and confirm checks a confirmation dialog's message and accepts it. The tests cover
 * claiming and cancelling from the details view, claiming with an unverified profile, and entering
 * a promo code.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.add_new_document.DocumentListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** L1 bonuses (list, details, claim, cancel; unverified profile), L2 promo code. */
public class BonusesTest extends AppTestBase {

    @Test
    public void claimFromDetailsThenCancel() {
        BonusesActivityTabs bonuses = openBonuses("demo", "Demo1234");
        assertTrue(texts(bonuses).contains("First deposit bonus"));
        // This bonus appears only after its promo code is applied, as promoCodeAddsItsBonus shows.
        assertFalse(texts(bonuses).contains("Spring promo"));

        row(bonuses, "Free bet 10").findViewById(R.id.img_info).performClick();
        // Gives the details view time to appear before its texts are read.
        run(300);
        assertTrue(texts(bonuses).containsAll(java.util.Arrays.asList("Bonus details", "Free bet 10", "Available", "10 USD")));
        bonuses.findViewById(R.id.bonus_details_claim).performClick();
        confirm(bonuses.getString(R.string.are_you_sure_claim_bonus_msg));
        // The test takes key "302" under the user's "_bonuses" as this bonus; after the claim its
        // value must become 2.
        assertTrue(waitFor(() -> server.user("demo").path("_bonuses").path("302").asInt() == 2));
        // Once claimed, the row swaps its claim button for a cancel button, and the claim button
        // must no longer be shown.
        assertTrue(waitFor(() -> row(bonuses, "Free bet 10").findViewById(R.id.tv_bonus_cancel).isShown()));
        assertFalse(row(bonuses, "Free bet 10").findViewById(R.id.tv_bonus_claim).isShown());

        row(bonuses, "Free bet 10").findViewById(R.id.tv_bonus_cancel).performClick();
        confirm(bonuses.getString(R.string.are_you_sure_cancel_bonus_msg));
        // Cancelling removes the key entirely rather than changing its value.
        assertTrue(waitFor(() -> !server.user("demo").path("_bonuses").has("302")));
        assertTrue(waitFor(() -> row(bonuses, "Free bet 10").findViewById(R.id.tv_bonus_claim).isShown()));
    }

    @Test
    public void claimWithUnverifiedProfileOpensDocuments() {
        BonusesActivityTabs bonuses = openBonuses("reality", "Reality1234");
        row(bonuses, "First deposit bonus").findViewById(R.id.tv_bonus_claim).performClick();
        // next asserts that the documents screen opened instead. An empty "_bonuses" shows that no
        // claim reached the server.
        next(DocumentListActivity.class);
        assertEquals(0, server.user("reality").path("_bonuses").size());
    }

    @Test
    public void promoCodeAddsItsBonus() {
        BonusesActivityTabs bonuses = openBonuses("demo", "Demo1234");
        View apply = bonuses.findViewById(R.id.btn_apply);
        // With the code field empty, the click must produce the promo error dialog and leave the
        // user without any "_offered_bonuses" entry.
        apply.performClick();
        confirm(bonuses.getString(R.string.promo_code_error_message));
        assertFalse(server.user("demo").has("_offered_bonuses"));

        ((EditText) bonuses.findViewById(R.id.txt_code)).setText("spring");
        apply.performClick();
        assertTrue(waitFor(() -> texts(bonuses).contains("Spring promo")));
        // The code adds bonus "303" to the user's offered bonuses, and its row is expected to be
        // claimable at once.
        assertTrue(server.user("demo").path("_offered_bonuses").has("303"));
        assertTrue(row(bonuses, "Spring promo").findViewById(R.id.tv_bonus_claim).isShown());
    }

    /** Signs in on the welcome screen and opens Bonuses from the drawer's account sub-menu. */
    private BonusesActivityTabs openBonuses(String user, String password) {
        MainActivity main = signIn(user, password);
        main.findViewById(R.id.sub_item_account_bonus).performClick();
        BonusesActivityTabs bonuses = next(BonusesActivityTabs.class);
        // Waiting for a known bonus title makes sure the list has loaded before any test looks up
        // a row.
        assertTrue(waitFor(() -> texts(bonuses).contains("Free bet 10")));
        return bonuses;
    }

    /**
     * Scans only the children the RecyclerView has currently laid out, so a row scrolled off
     * screen is not found and ends in an AssertionError. contentEquals compares the title text
     * whatever CharSequence type the view holds.
     */
    private static View row(BonusesActivityTabs bonuses, String name) {
        RecyclerView list = bonuses.findViewById(R.id.recycler_view_bonuses);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_bonus_vegering_name);
            if (title != null && name.contentEquals(title.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no bonus row " + name);
    }

    /** Checks the confirmation dialog's message and presses its positive button. */
    private static void confirm(String message) {
        // Waits until a dialog exists and is showing, not merely created.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(dialogTexts().contains(message));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_positive).performClick();
        // Gives the app time to handle the button before the caller checks the server.
        run(300);
    }
}
