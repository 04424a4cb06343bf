/*
 * Drives a counter-offer single and a super-bet single through the bet slip against the test
 * server, with both features on in config. Each test signs in and uses liverpoolToWinInTheSlip to
 * put the 1.50 prematch price in the slip. It then switches the feature on in the slip row and
 * places a stake that the server holds for review. A server.tick makes the trader answer, newOffer
 * waits for that dialog, and the test taps Accept or Decline, then checks the stored bet and the
 * balance the server keeps.
 */
package com.renbevia.sportsbookModule.betSlip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.rey.material.widget.Switch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Host;

/** F9 counter offer and super bet: under review, the stand-in's trader makes a new offer, Accept or Decline answers it. */
public class CounterOfferTest extends BetSlipScreens {

    @Override
    protected Map<String, Object> config() {
        // Both features are switched on together, so the two tests share one configuration.
        Map<String, Object> config = new HashMap<>();
        config.put("main.conterOfferEnabled", true);
        config.put("main.superBetEnabled", true);
        return config;
    }

    /** Signed in, the prematch game Liverpool - Everton, its "Liverpool to win" (1.50) in the slip. */
    private GameActivity liverpoolToWinInTheSlip() {
        MainActivity main = signIn("demo", "Demo1234");
        // Waiting for a known sport name in the main list makes sure the home data has loaded
        // before the search starts.
        assertTrue(waitFor(() -> texts(main).contains("Counter-Strike")));
        GameActivity game = searchGame(main, "liverpool", "Liverpool");
        // shows waits for the price, so the tap below finds a drawn row.
        shows(game, "1.50");
        tapPrice(game, "1.50");
        openSlip(game);
        return game;
    }

    /** Waits for the new-offer dialog and gives it. */
    private static Dialog newOffer() {
        // Requiring accept_btn tells the offer dialog apart from a dialog without it, such as the
        // under-review notice that may still be the latest one reported.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.accept_btn) != null));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void counterOfferIsReviewedAndTheNewOfferAccepted() throws Exception {
        // The site allows counter offers with a minimum stake of 5, so the first stake of 2 is
        // refused, and the later balance of 490 shows it took nothing.
        server.setSite("partner.is_counter_offer_available", 1);
        server.setSite("partner.minimum_offer_amount", 5);
        GameActivity game = liverpoolToWinInTheSlip();
        View row = slipRow(game, 0);
        ((Switch) row.findViewById(R.id.counter_offer_switch)).setChecked(true);
        // A preferred price of 2.00 is asked for against the listed 1.50.
        type(row.findViewById(R.id.prefer_odd_edit_text), "2.00");
        type(row.findViewById(R.id.stake_ed_text_single), "2");
        place(row.findViewById(R.id.place_single_button));
        assertEquals(game.getString(R.string.low_stake_for_counter_offer), shownDialog().get(0));

        // The same row is reused: 10 meets the minimum of 5, so the bet is held for review and its
        // stake leaves the balance at once, 500 - 10 = 490.
        type(row.findViewById(R.id.stake_ed_text_single), "10");
        place(row.findViewById(R.id.place_single_button));
        assertEquals(game.getString(R.string.counter_offer_under_review), shownDialog().get(0));
        assertEquals(490.0, server.balance("demo"), 0.001);

        // the trader answers on the next step of the clock: 10% above the price
        server.tick(60);
        Dialog offer = newOffer();
        List<String> texts = Host.texts(offer.getWindow().getDecorView());
        // The offer keeps the stake of 10 and quotes 1.50 × 1.10 = 1.65.
        assertEquals("New offer for Liverpool - Everton (): odds 1.65, stake 10", texts.get(0));
        offer.findViewById(R.id.accept_btn).performClick();
        // The _review marker leaves the stored bet only once the accept reaches the server;
        // reading the bet earlier could still show the old price.
        assertTrue(waitFor(() -> !server.bets("demo").get(0).has("_review")));
        ObjectNode bet = server.bets("demo").get(0);
        assertEquals(1.65, bet.get("k").asDouble(), 0.001);
        assertEquals(0, bet.get("outcome").asInt());
        // The stake was already taken at review time, so accepting at the same stake leaves the
        // balance at 490.
        assertEquals(490.0, server.balance("demo"), 0.001);
    }

    @Test
    public void superBetOverTheMaximumGetsASmallerOfferThatIsDeclined() throws Exception {
        // Super bets are allowed on prematch and the maximum bet is 20, so the stake of 50 below
        // goes over it and is held for review.
        server.setSite("partner.is_superbet_on_prematch", true);
        server.setSite("max_bet", 20);
        GameActivity game = liverpoolToWinInTheSlip();
        View row = slipRow(game, 0);
        ((Switch) row.findViewById(R.id.super_bet_switch)).setChecked(true);
        type(row.findViewById(R.id.stake_ed_text_single), "50");
        place(row.findViewById(R.id.place_single_button));
        assertEquals(game.getString(R.string.super_bet_under_review), shownDialog().get(0));
        // The whole stake is held during review: 500 - 50 = 450.
        assertEquals(450.0, server.balance("demo"), 0.001);

        server.tick(60);
        Dialog offer = newOffer();
        // The offer keeps the price at 1.50 and lowers the stake to 40.
        assertEquals("New offer for Liverpool - Everton (): odds 1.50, stake 40", Host.texts(offer.getWindow().getDecorView()).get(0));
        // cancel_btn is the Decline answer.
        offer.findViewById(R.id.cancel_btn).performClick();
        // Declining gives back the full held stake, 450 + 50 = 500; waitFor covers the round trip
        // to the server.
        assertTrue(waitFor(() -> server.balance("demo") == 500.0));
        // The declined bet stays in the list with outcome -4, and its review marker is gone.
        assertEquals(-4, server.bets("demo").get(0).get("outcome").asInt());
        assertFalse(server.bets("demo").get(0).has("_review"));
    }
}
