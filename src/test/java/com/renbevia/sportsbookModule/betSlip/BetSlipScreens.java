package com.renbevia.sportsbookModule.betSlip;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.fragments.type.SportsbookScreens;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.Host;

/** Paths the betting tests share: odds in the live list and the game view, the slip panel, its rows and dialogs. */
public abstract class BetSlipScreens extends SportsbookScreens {

    /** Main screen → live Soccer list (its games with their "Match Result" odds). */
    protected static MainActivity liveSoccer(MainActivity main) {
        assertTrue(waitFor(() -> texts(main).contains("Soccer")));
        row(main, "Soccer").findViewById(R.id.ripple_tv).performClick();
        assertTrue(waitFor(() -> texts(main).contains("Real Madrid")));
        return main;
    }

    /** Taps odds n (1 W1, 2 X, 3 W2) in the live-list row of a team. */
    protected static void tapOdds(Activity activity, String team, int n) {
        int[] ids = {R.id.qb_marketbar_1, R.id.qb_marketbar_2, R.id.qb_marketbar_3};
        row(activity, team).findViewById(ids[n - 1]).performClick();
        run(300);
    }

    /** Taps the price shown as text in the game view's markets. */
    protected static void tapPrice(GameActivity game, String price) {
        View v = find(game.getWindow().getDecorView(), price);
        assertNotNull("price " + price, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        run(300);
    }

    /** Searches from the main toolbar and opens the game that the result row shows. */
    protected GameActivity searchGame(MainActivity main, String query, String game) {
        search(main, query);
        assertTrue(waitFor(() -> texts(main).contains(game)));
        row(main, game).findViewById(R.id.search_item_ripple_tv).performClick();
        return next(GameActivity.class);
    }

    /**
     * Opens the slip with the icon on its bar. The panel slides on frames (computeScroll), which a
     * device draws and the host does not, so the frames are stepped here.
     */
    protected static void openSlip(Activity activity) {
        activity.findViewById(R.id.settings_betslip_icon).performClick();
        slide(activity, SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /** Closes the slip with Back, stepping its frames as openSlip does. */
    protected static void closeSlip(Activity activity) {
        activity.onBackPressed();
        slide(activity, SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    private static void slide(Activity activity, SlidingUpPanelLayout.PanelState state) {
        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        for (int i = 0; i < 200 && panel.getPanelState() != state; i++) {
            panel.computeScroll();
            run(16);
        }
        assertTrue("slip " + state, panel.getPanelState() == state);
        run(500);
    }

    /** Opens the slip's bottom part (bet type, stake, Max, Place, booking) unless it is open. */
    protected static void openSlipBottom(Activity activity) {
        if (!activity.findViewById(R.id.open_state_view).isShown()) {
            activity.findViewById(R.id.open_swapper_btn).performClick();
            run(300);
        }
    }

    /** The text of a field (the app's own or a rey material one). */
    protected static String fieldText(View field) {
        return field instanceof com.rey.material.widget.EditText ? ((com.rey.material.widget.EditText) field).getText().toString()
                : ((TextView) field).getText().toString();
    }

    /** Types text into a field (the app's own or a rey material one). */
    protected static void type(View field, String text) {
        if (field instanceof com.rey.material.widget.EditText) {
            ((com.rey.material.widget.EditText) field).setText(text);
        } else {
            ((TextView) field).setText(text);
        }
        run(100);
    }

    /** The slip's texts (rows, type, stakes, buttons). */
    protected static List<String> slip(Activity activity) {
        return Host.texts(activity.findViewById(R.id.dragView));
    }

    /** Row i of the slip (the rows laid out on the screen). */
    protected static View slipRow(Activity activity, int i) {
        RecyclerView list = activity.findViewById(R.id.bet_slip_list);
        View row = list.getChildAt(i);
        assertNotNull("slip row " + i, row);
        return row;
    }

    /** The count on the slip's bar; empty while hidden. */
    protected static String badge(Activity activity) {
        View badge = activity.findViewById(R.id.badge_contests);
        return badge.isShown() ? ((TextView) badge).getText().toString() : "";
    }

    /**
     * Taps a place button and waits until the bet's reply has been handled. The reply is handled
     * on the socket thread, which changes the slip's list; the main looper (whose layout reads that
     * list) runs again once the reply is through, as it does on a device between two frames.
     */
    protected static void place(View button) throws InterruptedException {
        button.performClick();
        long end = System.currentTimeMillis() + 10000;
        while (BetSlipController.sIsBetBlocked && System.currentTimeMillis() < end) Thread.sleep(20);
        run(500);
    }

    /** Waits for a dialog, gives its texts and closes it. */
    protected static List<String> shownDialog() {
        assertTrue("a dialog", waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        List<String> texts = dialogTexts();
        ShadowDialog.getLatestDialog().dismiss();
        run(200);
        return texts;
    }
}
