package com.renbevia.sportsbookModule.betSlip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.FavoritesActivity;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.BetItem;
import com.rey.material.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.Host;

/** F1 selections, F2 single, F3 multiple/system/chain, F4 odds changes, F5 Max, F7 free bet, F10 booking. */
public class BetSlipTest extends BetSlipScreens {

    @Test
    public void selectionsFromGameAndListFollowTheFeedAndAnEndedGameIsMarked() {
        MainActivity main = liveSoccer(enterAsGuest());
        tapRow(main, "Arsenal");
        GameActivity game = next(GameActivity.class);
        assertTrue(waitFor(() -> texts(game).contains("2.10")));
        // Arsenal's W1 price of 2.10 in the game view is the first selection, so the badge reads
        // 1.
        tapPrice(game, "2.10");
        assertEquals("1", badge(game));
        backTo(game, main);
        // Real Madrid's W1 from the live list is the second selection, so the badge reads 2.
        tapOdds(main, "Real Madrid", 1);
        assertEquals("2", badge(main));

        openSlip(main);
        // With two selections, the slip defaults to Multiple.
        assertTrue(slip(main).containsAll(Arrays.asList("Multiple", "Arsenal", "Chelsea", "Match Result", "W1", "2.10")));
        // the feed moves Arsenal's price: the row shows the old price struck through and asks to accept
        TextView oldPrice = slipRow(main, 0).findViewById(R.id.bet_slip_old_price);
        // The feed is ticked up to five times, waiting up to 2 s each, until the old-price field
        // fills; this bounds the wait for the price to move.
        for (int i = 0; i < 5 && oldPrice.getText().length() == 0; i++) {
            server.tick(60);
            Host.waitFor(() -> oldPrice.getText().length() > 0, 2000);
        }
        assertEquals("2.10", oldPrice.getText().toString());
        // The moved price changes the place action to accept-and-place.
        assertTrue(slip(main).contains(main.getString(R.string.accept_and_place)));

        // Removing Arsenal leaves Real Madrid as row 0, the row checked after the game ends.
        slipRow(main, 0).findViewById(R.id.bet_slip_remove_button).performClick();
        run(500);
        assertEquals("1", badge(main));
        assertFalse(slip(main).contains("Arsenal"));
        assertTrue(slip(main).contains("Real Madrid"));

        // Real Madrid - Sevilla ends: its selection is marked removed
        server.tick(30 * 60);
        assertTrue(waitFor(() -> slipRow(main, 0).findViewById(R.id.st_deleted_icon).isShown()
                && slip(main).contains(main.getString(R.string.bet_slip_error_msg))));
    }

    @Test
    public void favouriteGameAddsSelectionsUpToThePartnersMaximum() {
        // The partner limit of 2 selections makes the third tap below fail.
        server.setSite("partner.max_selections_in_multiple_bet", 2);
        MainActivity main = liveSoccer(enterAsGuest());
        swipeLeft(main, "Arsenal");
        // Menu item 0 of the swiped row is what puts Arsenal in the favourites opened next.
        tapMenu(main, "Arsenal", 0);
        main.findViewById(R.id.item_my_lists_sign_out).performClick();
        FavoritesActivity favourites = next(FavoritesActivity.class);
        assertTrue(waitFor(() -> texts(favourites).contains("Arsenal")));
        tapRow(favourites, "Arsenal");
        GameActivity game = next(GameActivity.class);
        // The wait is for 3.30, the last of the three prices tapped below.
        assertTrue(waitFor(() -> texts(game).contains("3.30")));
        tapPrice(game, "2.10");
        tapPrice(game, "3.40");
        assertEquals("2", badge(game));
        // The third selection is refused with a dialog, and the badge stays at 2.
        tapPrice(game, "3.30");
        assertEquals(Arrays.asList("A multiple bet can contain at most 2 selections", "OK"), shownDialog());
        assertEquals("2", badge(game));
    }

    @Test
    public void singleBetIsPlacedAndLowersTheBalance() throws Exception {
        MainActivity main = liveSoccer(signIn("demo", "Demo1234"));
        tapOdds(main, "Arsenal", 1);
        openSlip(main);
        View row = slipRow(main, 0);
        place(row.findViewById(R.id.place_single_button));
        // Placing with no stake is refused with a please-enter-stake dialog.
        assertEquals(Arrays.asList(main.getString(R.string.please_enter_stake_amount), "OK"), shownDialog());

        type(row.findViewById(R.id.stake_ed_text_single), "10");
        place(row.findViewById(R.id.place_single_button));
        assertEquals("Your bet of 10 USD has been placed", shownDialog().get(0));
        // 500 − 10 = 490.
        assertEquals(490.0, server.balance("demo"), 0.001);
        // Placing clears the slip, so the badge is hidden and empty.
        assertEquals("", badge(main));
        assertTrue(waitFor(() -> slip(main).containsAll(Arrays.asList("490 USD", main.getString(R.string.no_events_yet)))));
    }

    @Test
    public void multipleNeedsTwoSelectionsThenChainAndSystemBetsArePlaced() throws Exception {
        MainActivity main = liveSoccer(signIn("demo", "Demo1234"));
        tapOdds(main, "Arsenal", 1);
        openSlip(main);
        openSlipBottom(main);
        Spinner type = main.findViewById(R.id.bet_slip_type_spinner);
        // Index 1 is a type that needs more than one event, and only one is selected.
        type.setSelection(1);
        place(main.findViewById(R.id.place_bet_button));
        assertEquals(main.getString(R.string.more_event_for_place_bet), shownDialog().get(0));

        tapOdds(main, "Real Madrid", 1);
        type.setSelection(3);
        type(main.findViewById(R.id.unit_stake_ed_text), "5");
        place(main.findViewById(R.id.place_bet_button));
        assertEquals("Your bet of 5 USD has been placed", shownDialog().get(0));

        // Arsenal and Real Madrid are tapped again so that, with Boston Celtics, the slip holds
        // the three selections the 2/3 system needs.
        tapOdds(main, "Arsenal", 1);
        tapOdds(main, "Real Madrid", 1);
        closeSlip(main);
        // Closing the slip and pressing Back returns to the sports list to reach Basketball.
        main.onBackPressed();
        assertTrue(waitFor(() -> texts(main).contains("Basketball")));
        row(main, "Basketball").findViewById(R.id.ripple_tv).performClick();
        assertTrue(waitFor(() -> texts(main).contains("Boston Celtics")));
        tapOdds(main, "Boston Celtics", 1);
        // Index 2 is the system: 2 of 3 makes 3 combinations, so a unit stake of 2 gives the 6 USD
        // total in the dialog.
        type.setSelection(2);
        run(300);
        assertTrue(slip(main).toString(), slip(main).contains("2/3(3 opt. )"));
        main.findViewById(R.id.unit_stake_ed_text).requestFocus(); // the unit field leads the system total
        type(main.findViewById(R.id.unit_stake_ed_text), "2");
        place(main.findViewById(R.id.place_bet_button));
        assertEquals("Your bet of 6 USD has been placed", shownDialog().get(0));

        List<ObjectNode> bets = server.bets("demo");
        assertEquals(Arrays.asList(4, 3), Arrays.asList(bets.get(0).get("type").asInt(), bets.get(1).get("type").asInt()));
        assertEquals(2, bets.get(1).get("system_min_count").asInt());
        // 500 − 5 − 6 = 489.
        assertEquals(489.0, server.balance("demo"), 0.001);
    }

    @Test
    public void oddsChangeOnAnOpenSlipMustBeAcceptedBeforeTheMultipleIsPlaced() throws Exception {
        MainActivity main = liveSoccer(signIn("demo", "Demo1234"));
        tapOdds(main, "Arsenal", 1);
        tapOdds(main, "Real Madrid", 1);
        openSlip(main);
        openSlipBottom(main);
        assertEquals("Multiple", ((TextView) ((Spinner) main.findViewById(R.id.bet_slip_type_spinner)).getSelectedView()).getText().toString());
        type(main.findViewById(R.id.unit_stake_ed_text), "10");
        TextView placeButton = main.findViewById(R.id.place_bet_button);
        // The feed is ticked until the button reads accept-and-place, up to five times at 2 s
        // each.
        for (int i = 0; i < 5 && !placeButton.getText().toString().equals(main.getString(R.string.accept_and_place)); i++) {
            server.tick(60);
            Host.waitFor(() -> placeButton.getText().toString().equals(main.getString(R.string.accept_and_place)), 2000);
        }
        assertEquals(main.getString(R.string.accept_and_place), placeButton.getText().toString());
        // Nothing is charged while acceptance is pending.
        assertEquals(500.0, server.balance("demo"), 0.001);

        place(placeButton);
        assertEquals("Your bet of 10 USD has been placed", shownDialog().get(0));
        ObjectNode bet = server.bets("demo").get(0);
        // Type 2 is the multiple.
        assertEquals(2, bet.get("type").asInt());
        double k = bet.get("events").get(0).get("coefficient").asDouble() * bet.get("events").get(1).get("coefficient").asDouble();
        // The product of the stored coefficients differs from 2.1 × 1.25, the prices at tap time,
        // so the bet went in at the moved prices.
        assertTrue(bet.toString(), Math.abs(k - 2.1 * 1.25) > 0.001);
        assertEquals(490.0, server.balance("demo"), 0.001);
    }

    @Test
    public void withHigherOddsOnlyAPriceAboveTheOldOneEndsTheWaitForAcceptance() {
        tapOdds(liveSoccer(enterAsGuest()), "Arsenal", 1);
        // HIGHER_ODDS waits for acceptance when prices drop.
        DataController.appSettings.setCurrentPriceType(BetPriceType.HIGHER_ODDS);
        BetItem item = BetSlipController.getBetSlip().getBetList().get(0);
        float price = item.getCurrentPrice();
        // Two drops keep the original price as the old price, so the wait goes on.
        item.setUpdatedPrice(price - 0.5f, "");
        item.setUpdatedPrice(price - 0.2f, "");
        assertEquals(price, item.getOldPrice(), 0.001);
        // A price above the old one clears the old price to −1, which ends the wait.
        item.setUpdatedPrice(price + 0.2f, "");
        assertEquals(-1, item.getOldPrice(), 0);
    }

    @Test
    public void maxFillsTheStakeWithTheStandInsMaximum() {
        server.setSite("max_bet", 120);
        MainActivity main = liveSoccer(signIn("demo", "Demo1234"));
        tapOdds(main, "Arsenal", 1);
        openSlip(main);
        View row = slipRow(main, 0);
        row.findViewById(R.id.max_stake_button).performClick();
        assertTrue(waitFor(() -> "120".equals(fieldText(row.findViewById(R.id.stake_ed_text_single)))));
        // 252 is the possible win: 120 × 2.10.
        assertTrue(slip(main).toString(), slip(main).contains("252"));
    }

    @Test
    public void freeBetGrantedByTheStandInShowsItsAmount() throws Exception {
        MainActivity main = liveSoccer(signIn("demo", "Demo1234"));
        tapOdds(main, "Arsenal", 1);
        openSlip(main);
        View row = slipRow(main, 0);
        // A stake of 600 exceeds the 500 balance, so the first place is refused.
        type(row.findViewById(R.id.stake_ed_text_single), "600");
        place(row.findViewById(R.id.place_single_button));
        assertEquals(main.getString(R.string.insufficient_balance), shownDialog().get(0));

        assertTrue(waitFor(() -> row.findViewById(R.id.free_bet_check).isShown()));
        row.findViewById(R.id.free_bet_check).performClick();
        place(row.findViewById(R.id.place_single_button));
        assertEquals("Your bet of 5 USD has been placed", shownDialog().get(0));
        // The 5 USD free bet leaves the balance at 500 and uses up the only free bet.
        assertEquals(500.0, server.balance("demo"), 0.001);
        assertEquals(0, server.user("demo").path("_free_bets").size());
    }

    @Test
    public void bookedMultipleIsLoadedBackByItsCode() {
        MainActivity main = liveSoccer(enterAsGuest());
        tapOdds(main, "Arsenal", 1);
        tapOdds(main, "Real Madrid", 1);
        openSlip(main);
        openSlipBottom(main);
        main.findViewById(R.id.get_bet_id).performClick();
        List<String> booked = shownDialog();
        // The booking dialog's first text is "Booking ID: " followed by digits, and those digits
        // are kept as the code.
        assertTrue(booked.toString(), booked.get(0).matches("Booking ID: \\d+"));
        String code = booked.get(0).substring("Booking ID: ".length());

        main.findViewById(R.id.clear_all_bet).performClick();
        run(300);
        assertEquals("", badge(main));
        // Once the slip is cleared, the same button turns into load-bet.
        assertEquals(main.getString(R.string.load_bet), ((TextView) main.findViewById(R.id.get_bet_id)).getText().toString());
        main.findViewById(R.id.get_bet_id).performClick();
        // Loading with an empty code field only shows a toast.
        assertEquals("Please place booking bet id", ShadowToast.getTextOfLatestToast());

        type(main.findViewById(R.id.et_check_bet_id), code);
        main.findViewById(R.id.get_bet_id).performClick();
        // Loading the code brings back both selections, so the badge reads 2 and the slip is a
        // Multiple again.
        assertTrue(waitFor(() -> "2".equals(badge(main))));
        assertTrue(waitFor(() -> slip(main).containsAll(Arrays.asList("Multiple", "Arsenal", "2.10"))));
    }
}
