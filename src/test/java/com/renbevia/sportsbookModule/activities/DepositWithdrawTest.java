/*
 * Runs the wallet's deposit and withdraw tabs against the test server. Each helper reads the
 * current form view of the deposit or withdraw fragment from the view controller, and field finds
 * an input by its tag. The card deposit is rejected above the method's limit, then goes through a
 * payment page reached over HTTPS by payOnPage and request. Card scanning is simulated by
 * returning a scan result. The withdraw tests pick a payment method by its position in the method
 * list, check field validation, and expect the balance to fall by the amount.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.ViewController;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

/** H3 deposit, H4 card scan, H5 withdraw, H6 withdraw at a betting shop. */
public class DepositWithdrawTest extends WalletScreens {

    private static View deposit() {
        // Looked up on each call, so callers always get the fragment's current view.
        return ViewController.getViewController().getDepositFragment().getView();
    }

    private static View withdraw() {
        return ViewController.getViewController().getWithdrawFragment().getView();
    }

    private static EditText field(View form, String key) {
        // Form inputs carry tags equal to their field keys, so the key must match the tag exactly.
        return (EditText) form.findViewWithTag(key);
    }

    @Test
    public void depositByCardGoesThroughThePaymentPageWithinTheMethodLimits() throws Exception {
        DepositWithdrawActivityTabs tabs = open(openWallet(), R.id.w_a_deposit, DepositWithdrawActivityTabs.class);
        // Waits for a known method name as sign that the payment methods have loaded.
        assertTrue(waitFor(() -> texts(tabs).contains("Voucher")));
        field(deposit(), "card_number").setText("4111 1111 1111 1111");
        field(deposit(), "expirity_month").setText("12");
        field(deposit(), "expirity_year").setText("2030");
        field(deposit(), "cvc").setText("123");
        field(deposit(), "cardholder").setText("Dana Demo");
        // 3000 is above the method's 2000 maximum, so after the terms this submit must fail.
        field(deposit(), "amount").setText("3000");
        deposit().findViewById(R.id.payment_submit_button).performClick();
        // first deposit: the terms come first
        assertTrue(waitFor(() -> shown(dialogView(R.id.btn_agree))));
        dialogView(R.id.btn_agree).performClick();
        // The expected text is the resource message followed by " 2000 USD".
        assertTrue(waitFor(() -> dialogTexts().contains(tabs.getString(R.string.deposit_amount_max_value_message) + " 2000 USD")));

        // 150 is within the limit, so this time a confirm button appears instead of an error.
        field(deposit(), "amount").setText("150");
        deposit().findViewById(R.id.payment_submit_button).performClick();
        assertTrue(waitFor(() -> shown(deposit().findViewById(R.id.payment_confirm_button))));
        deposit().findViewById(R.id.payment_confirm_button).performClick();
        SendToPaymentPage page = next(SendToPaymentPage.class);
        payOnPage(page);
        ShadowActivity p = shadowOf(page);
        // Robolectric does not deliver activity results by itself, so the finished page's result
        // is handed to the tabs screen by hand.
        assertTrue(page.isFinishing());
        shadowOf(tabs).receiveResult(page.getIntent(), p.getResultCode(), p.getResultIntent());
        assertTrue(waitFor(() -> dialogTexts().contains(tabs.getString(R.string.transaction_success))));
        // 500 + 150 = 650.
        assertEquals(650, server.balance("demo"), 0.001);
    }

    /**
     * The browser's part: loads the page the web view was asked to post to, presses Pay on it and
     * hands the redirect to the web view's client, as a browser would.
     */
    private static void payOnPage(SendToPaymentPage page) throws Exception {
        Intent in = page.getIntent();
        // The first POST sends the page's "data" extra to its "action" URL and returns the HTML of
        // the payment form.
        String html = request(in.getStringExtra("action"), in.getStringExtra("data"), null);
        // Takes the first action attribute in the page; if there is none, the assertion fails and
        // shows the HTML.
        Matcher m = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        assertTrue(html, m.find());
        // Resolving against the first URL lets the form's action be relative.
        URL action = new URL(new URL(in.getStringExtra("action")), m.group(1));
        // One-element array used as an out parameter for the redirect target.
        String[] location = new String[1];
        request(action.toString(), "card_number=4111111111111111&decision=pay", location);
        // The web view is taken as the first child of the activity's content view.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Passing the redirect to the client's shouldOverrideUrlLoading lets the app react to the
        // result URL as if a browser had loaded it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location[0]);
    }

    private static String request(String url, String body, String[] location) throws Exception {
        // The cast means only HTTPS URLs work; a plain HTTP URL would throw ClassCastException.
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the Location header of the reply stays readable.
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The Location header is stored only when the caller passes an array for it.
        if (location != null) location[0] = c.getHeaderField("Location");
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream i = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // Copies the body in 4096-byte chunks until read returns no more bytes.
            for (int n; (n = i.read(buf)) > 0; ) b.write(buf, 0, n);
        }
        return b.toString("UTF-8");
    }

    @Test
    public void scanningACardFillsTheCardFields() {
        DepositWithdrawActivityTabs tabs = open(openWallet(), R.id.w_a_deposit, DepositWithdrawActivityTabs.class);
        assertTrue(waitFor(() -> shown(deposit().findViewById(R.id.scan_card_button))));
        deposit().findViewById(R.id.scan_card_button).performClick();
        // The scan button must start the card scanner for a result, asking for the expiry and the
        // cardholder name.
        ShadowActivity.IntentForResult scan = shadowOf(tabs).getNextStartedActivityForResult();
        assertEquals(CardIOActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertTrue(scan.intent.getBooleanExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false));
        assertTrue(scan.intent.getBooleanExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, false));

        // the card scanner's part (a camera): it recognises a card and returns it
        Intent card = new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4111111111111111", 12, 2030, "123", null, "DANA DEMO"));
        // Returns the scan result as the scanner would, then checks each form field.
        shadowOf(tabs).receiveResult(scan.intent, CardIOActivity.RESULT_CARD_INFO, card);
        // The digits are expected back in groups of four.
        assertEquals("4111 1111 1111 1111", field(deposit(), "card_number").getText().toString());
        assertEquals("12", field(deposit(), "expirity_month").getText().toString());
        assertEquals("2030", field(deposit(), "expirity_year").getText().toString());
        assertEquals("123", field(deposit(), "cvc").getText().toString());
        assertEquals("DANA DEMO", field(deposit(), "cardholder").getText().toString());
    }

    @Test
    public void withdrawToTheBankShowsBankInfoAndChecksTheFields() {
        DepositWithdrawActivityTabs tabs = open(openWallet(), R.id.w_a_withdraw, DepositWithdrawActivityTabs.class);
        // Waits for both the bank method and the 500.0 USD balance before the form is used.
        assertTrue(waitFor(() -> texts(tabs).contains("Bank transfer") && texts(tabs).contains("500.0 USD")));
        // Child 1 of the methods list is taken as the bank transfer method.
        View bank = ((ViewGroup) withdraw().findViewById(R.id.payments_methods_items)).getChildAt(1);
        bank.findViewById(R.id.item_cont).performClick();
        // Selecting the bank method fills the bank name, IBAN and SWIFT fields from the user's
        // data.
        assertEquals("Stand-in Bank", field(withdraw(), "bank_name").getText().toString());
        assertEquals("GB82WEST12345698765432", field(withdraw(), "iban").getText().toString());
        assertEquals("WESTGB22", field(withdraw(), "swift").getText().toString());
        assertTrue(texts(tabs).contains("20 USD"));

        // A malformed IBAN makes the submit show the invalid-field message, and the balance must
        // stay 500.
        field(withdraw(), "iban").setText("GBXX12345698765432");
        field(withdraw(), "amount").setText("60");
        withdraw().findViewById(R.id.payment_submit_button).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains(tabs.getString(R.string.invalid_field))));
        assertEquals(500, server.balance("demo"), 0.001);

        field(withdraw(), "iban").setText("GB82WEST12345698765432");
        withdraw().findViewById(R.id.payment_submit_button).performClick();
        assertTrue(waitFor(() -> dialogTexts().toString().contains("60.0 USD")));
        // 500 - 60 = 440.
        assertEquals(440, server.balance("demo"), 0.001);
    }

    @Test
    public void withdrawAtABettingShopNeedsAnAmount() {
        DepositWithdrawActivityTabs tabs = open(openWallet(), R.id.w_a_withdraw, DepositWithdrawActivityTabs.class);
        String branches = tabs.getString(R.string.withdraw_from_branches_wallet_view);
        assertTrue(waitFor(() -> texts(tabs).contains(branches)));
        // Child 2 of the methods list is taken as the betting-shop method.
        View shop = ((ViewGroup) withdraw().findViewById(R.id.payments_methods_items)).getChildAt(2);
        shop.findViewById(R.id.item_cont).performClick();
        assertTrue(shown(withdraw().findViewById(R.id.withdraw_from_branches_layout)));
        // Submitting with no amount must show the amount_null message.
        withdraw().findViewById(R.id.payment_submit_button).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains(tabs.getString(R.string.amount_null))));

        withdraw().findViewById(R.id.select_brunch).performClick();
        WithdrawFromBranchesActivity picker = next(WithdrawFromBranchesActivity.class);
        // Robolectric does not give the window focus by itself, so the test calls the focus
        // callback directly and then waits before reading the list.
        picker.onWindowFocusChanged(true);
        run(500);
        androidx.recyclerview.widget.RecyclerView shops = picker.findViewById(R.id.bet_shops_list);
        ((View) textView(shops, "London").getParent()).performClick();
        // Clicking the city row opens its group, so the shop row can be found after this wait.
        run(500);
        ((View) textView(shops, "10 Strand, London").getParent()).findViewById(R.id.selection_text_view).performClick();
        run(300);
        ShadowActivity p = shadowOf(picker);
        // As with the payment page, the picker's result is handed back to the tabs screen by hand,
        // and the chosen address must appear in the form.
        assertTrue(picker.isFinishing());
        shadowOf(tabs).receiveResult(picker.getIntent(), p.getResultCode(), p.getResultIntent());
        assertEquals("10 Strand, London", ((TextView) withdraw().findViewById(R.id.brunch_tv)).getText().toString());
        ((EditText) withdraw().findViewById(R.id.et_amount)).setText("30");
        withdraw().findViewById(R.id.payment_submit_button).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains(tabs.getString(R.string.msg_transfer_completed_wallet_child_view))));
        // 500 - 30 = 470.
        assertEquals(470, server.balance("demo"), 0.001);
    }
}
