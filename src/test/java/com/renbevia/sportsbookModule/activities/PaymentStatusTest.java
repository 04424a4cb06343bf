/*
 * Drives the wallet's payment-status screens against the test server. One test reads the
 * withdrawal list, where each row's status text follows its method name, then checks that the paid
 * row offers no cancel button and that cancelling the pending row marks it Cancelled. The other
 * makes a voucher deposit through the deposit tab and then finds it marked Paid in the deposit
 * statuses. Both tests start from openWallet and read screens through texts, taking the entry at a
 * label's index plus one as that label's value.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.ViewController;

import org.junit.Test;

import java.util.List;

/** H8 withdrawal statuses and cancelling a pending one, H9 deposit statuses. */
public class PaymentStatusTest extends WalletScreens {

    @Test
    public void pendingWithdrawalCanBeCancelledAndPaidOneCannot() {
        WithdrawStatusActivity status = open(openWallet(), R.id.w_a_withdraw_status, WithdrawStatusActivity.class);
        // Waits for both rows before reading indexes. If a label were missing, indexOf would give
        // -1 and get(-1 + 1) would quietly compare the first text instead.
        assertTrue(waitFor(() -> texts(status).contains("Bank transfer") && texts(status).contains("Card")));
        List<String> t = texts(status);
        assertEquals("New", t.get(t.indexOf("Bank transfer") + 1));
        assertEquals("Paid", t.get(t.indexOf("Card") + 1));
        RecyclerView list = status.findViewById(R.id.withdraw_status_list);
        // Child 1 is the Card row and child 0 the Bank transfer row, matching the order the texts
        // above were read in.
        View paid = list.getChildAt(1);
        // Tapping a row expands it; the cancel button is checked only after that tap.
        paid.findViewById(R.id.withdraw_status_item_click_view).performClick();
        assertFalse(shown(paid.findViewById(R.id.button_cancel)));

        View pending = list.getChildAt(0);
        pending.findViewById(R.id.withdraw_status_item_click_view).performClick();
        assertTrue(shown(pending.findViewById(R.id.button_cancel)));
        pending.findViewById(R.id.button_cancel).performClick();
        assertTrue(waitFor(() -> texts(status).contains("Cancelled")));
        // Balance is a double, so it is compared with a 0.001 tolerance.
        assertEquals(540, server.balance("demo"), 0.001);
    }

    @Test
    public void voucherDepositShowsAsPaidInTheDepositStatuses() {
        WalletActivity wallet = openWallet();
        DepositWithdrawActivityTabs tabs = open(wallet, R.id.w_a_deposit, DepositWithdrawActivityTabs.class);
        assertTrue(waitFor(() -> texts(tabs).contains("Voucher")));
        // The deposit form lives in a fragment inside the tabs, so its view is fetched from the
        // ViewController singleton rather than from the activity.
        View deposit = ViewController.getViewController().getDepositFragment().getView();
        ((ViewGroup) deposit.findViewById(R.id.payments_methods_items)).getChildAt(1).findViewById(R.id.item_cont).performClick();
        ((android.widget.EditText) deposit.findViewWithTag("voucher")).setText("12345678");
        ((android.widget.EditText) deposit.findViewWithTag("amount")).setText("50");
        deposit.findViewById(R.id.payment_submit_button).performClick();
        // Submitting first brings up a confirmation dialog; the deposit goes through only after
        // its agree button is tapped.
        assertTrue(waitFor(() -> shown(dialogView(R.id.btn_agree))));
        dialogView(R.id.btn_agree).performClick();
        assertTrue(waitFor(() -> dialogTexts().toString().contains("50.0 USD")));
        // 550 after a 50 voucher means the account starts this test at 500.
        assertEquals(550, server.balance("demo"), 0.001);
        // Finishing the tabs lets the deposit-status screen be opened from the same wallet.
        tabs.finish();

        DepositStatusActivity status = open(wallet, R.id.w_a_deposit_status, DepositStatusActivity.class);
        assertTrue(waitFor(() -> texts(status).contains("Voucher")));
        List<String> t = texts(status);
        assertEquals("Paid", t.get(t.indexOf("Voucher") + 1));
        assertTrue(t.contains("50"));
    }
}
