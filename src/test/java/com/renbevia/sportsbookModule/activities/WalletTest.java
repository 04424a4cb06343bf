/*
 * Reaches the wallet tabs through the WalletScreens path: sign in as demo, tap Wallet in the
 * drawer, then the wallet row. The first test reads each balance as the text that follows its
 * label: main 500, casino 50, total 550 in USD. The second test moves to the transfer page. It
 * tries 0.5, which is refused with the minimum-amount dialog and leaves the main balance at 500.
 * It then sends 20, which the server records as 480 main and 70 casino, and the info page shows
 * both after the test returns to it.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.renbevia.sportsbookModule.R;
import com.rey.material.widget.EditText;

import org.junit.Test;

import java.util.List;

/** H1 wallet balances, H2 transfer between the sport and casino wallets. */
public class WalletTest extends WalletScreens {

    @Test
    public void infoShowsMainCasinoAndTotalBalances() {
        WalletActivityTabs tabs = open(openWallet(), R.id.w_a_wallet, WalletActivityTabs.class);
        // The total, 500 + 50 = 550, is awaited because it shows only once both balances have
        // loaded.
        assertTrue(waitFor(() -> texts(tabs).contains("550")));
        List<String> t = texts(tabs);
        assertEquals("500", t.get(t.indexOf("Main") + 1));
        assertEquals("50", t.get(t.indexOf("Casino") + 1));
        assertEquals("550", t.get(t.indexOf("Total") + 1));
        // The currency is the second text after "Total".
        assertEquals("USD", t.get(t.indexOf("Total") + 2));
    }

    @Test
    public void transferMovesMoneyToTheCasinoWalletButNotUnderOne() {
        WalletActivityTabs tabs = open(openWallet(), R.id.w_a_wallet, WalletActivityTabs.class);
        ((ViewPager) tabs.findViewById(R.id.main_vp)).setCurrentItem(1);
        // run(300) lets the transfer page lay out before its amount field is used.
        run(300);
        EditText amount = tabs.findViewById(R.id.transfer_amount);
        amount.setText("0.5");
        tabs.findViewById(R.id.transfer_button).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains(tabs.getString(R.string.amount_min_value))));
        // 0.5 is under the minimum of one, so nothing moves and the server's main balance stays
        // 500.
        assertEquals(500, server.balance("demo"), 0.001);

        amount.setText("20");
        tabs.findViewById(R.id.transfer_button).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains(tabs.getString(R.string.msg_transfer_completed_wallet_child_view))));
        // 500 − 20 = 480 in the main wallet, and 50 + 20 = 70 in the casino wallet.
        assertEquals(480, server.balance("demo"), 0.001);
        assertEquals(70, server.user("demo").get("casino_balance").asDouble(), 0.001);
        ((ViewPager) tabs.findViewById(R.id.main_vp)).setCurrentItem(0);
        // Returning to page 0 must show the new balances, not the ones first drawn.
        assertTrue(waitFor(() -> texts(tabs).contains("480") && texts(tabs).contains("70")));
    }
}
