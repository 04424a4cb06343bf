/*
 * Opens profit and loss from the wallet, checks the sports totals on the first pager page, then
 * moves to the casino page. With 0 deposited and 65 withdrawn, net deposit shows -65 (0 − 65).
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.renbevia.sportsbookModule.R;

import org.junit.Test;

import java.util.List;

/** H11 profit and loss. */
public class ProfitTest extends WalletScreens {

    @Test
    public void profitShowsTotalsAndRowsOfDepositsAndWithdrawals() {
        ProfitTabsActivity profit = open(openWallet(), R.id.profit_status, ProfitTabsActivity.class);
        // The Withdrawal row appears once the data has loaded, so indexes are read only after it
        // shows.
        assertTrue(waitFor(() -> texts(profit).contains("Withdrawal")));
        List<String> t = texts(profit);
        assertEquals("0", t.get(t.indexOf("Deposits") + 1));
        assertEquals("65", t.get(t.indexOf("Withdrawals") + 1));
        assertEquals("-65", t.get(t.indexOf("Net deposit") + 1));

        ((ViewPager) profit.findViewById(R.id.main_vp)).setCurrentItem(1);
        // Waits for the casino page's texts before reading its total bet.
        assertTrue(waitFor(() -> texts(profit).contains("Total win")));
        List<String> casino = texts(profit);
        assertEquals("0", casino.get(casino.indexOf("Total bet") + 1));
    }
}
