/*
 * Opens the wallet, picks the user "buddy" in the recipient list and continues to the transfer
 * screen, which must arrive with the recipient filled in. A transfer of 0 must leave both balances
 * as they were, while 25 moves money from "demo" to "buddy", shows a success dialog and resets the
 * amount field.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.renbevia.sportsbookModule.R;

import org.junit.Test;

/** H7 sending money to another player. */
public class BuddyTransferTest extends WalletScreens {

    @Test
    public void sendsMoneyToABuddyButNothingForZero() {
        BuddyChooseUserActivity choose = open(openWallet(), R.id.buddy_status, BuddyChooseUserActivity.class);
        assertTrue(waitFor(() -> texts(choose).contains("buddy")));
        ((View) textView(choose.findViewById(R.id.users_recycler_view), "buddy").getParent()).performClick();
        choose.findViewById(R.id.btn_continue).performClick();
        BuddyTransferActivity transfer = next(BuddyTransferActivity.class);
        assertEquals("buddy", ((EditText) transfer.findViewById(R.id.txt_transfer_to)).getText().toString());

        EditText amount = transfer.findViewById(R.id.txt_amount);
        amount.setText("0");
        transfer.findViewById(R.id.btn_transfer).performClick();
        // After the zero-amount click, the sender's balance must still be 500 and the ghost view
        // must stay hidden.
        run(1000);
        assertEquals(500, server.balance("demo"), 0.001);
        assertEquals(View.GONE, transfer.findViewById(R.id.ghost_view).getVisibility());

        amount.setText("25");
        // Typing the amount is expected to update a "25 USD" text before anything is sent.
        assertTrue(texts(transfer).contains("25 USD"));
        transfer.findViewById(R.id.btn_transfer).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains(transfer.getString(R.string.transfer_success))));
        // 500 - 25 = 475 for the sender. The recipient's 45 means "buddy" held 20 before the 25
        // arrived.
        assertEquals(475, server.balance("demo"), 0.001);
        assertEquals(45, server.balance("buddy"), 0.001);
        // After a successful transfer the amount field returns to "0".
        assertTrue(waitFor(() -> "0".equals(amount.getText().toString())));
    }
}
