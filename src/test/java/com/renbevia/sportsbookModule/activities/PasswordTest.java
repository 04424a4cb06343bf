/*
 * Covers the three forgot-password flows and changing the password while signed in. config() picks
 * a flag by test-name prefix. haveResetPasswordViaSms makes "Forgot password" open a chooser with
 * an SMS option, haveWebViewForgotPassword makes it open a web page, and with neither it opens the
 * e-mail form. The server's outbox keeps what was mailed or texted, newPassword takes the new
 * password from that, and passwordIs confirms what the server stored.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.webview.ActivityWebView;
import com.renbevia.sportsbookModule.controllers.DataController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** C1 reset by e-mail, C2 by SMS, C3 on the website, C4 change the password. */
public class PasswordTest extends AppTestBase {
    @Rule
    public TestName name = new TestName();

    @Override
    protected Map<String, Object> config() {
        // Only resetBySmsTextsANewPassword and resetOnTheWebsiteOpensTheConfiguredPage match these
        // prefixes; the other tests run with no flag.
        if (name.getMethodName().startsWith("resetBySms")) return Collections.singletonMap("main.haveResetPasswordViaSms", true);
        if (name.getMethodName().startsWith("resetOnTheWebsite")) return Collections.singletonMap("main.haveWebViewForgotPassword", true);
        return Collections.emptyMap();
    }

    /** "Forgot password" on the welcome screen's login panel. */
    private WelcomeViewActivity forgotPassword() {
        WelcomeViewActivity welcome = startWelcome();
        welcome.findViewById(R.id.login).performClick();
        // The login panel has to open and lay out before its forgot-password button can be
        // clicked.
        run(300);
        welcome.findViewById(R.id.b_forgot_password).performClick();
        return welcome;
    }

    /**
     * Takes the text after the last space of the newest message; a message ending "is Qx81" gives
     * "Qx81", one without a space is returned whole, and an empty outbox throws
     * IndexOutOfBoundsException.
     */
    private static String newPassword(List<String> mail) {
        String last = mail.get(mail.size() - 1);
        return last.substring(last.lastIndexOf(' ') + 1);
    }

    @Test
    public void resetByEmailMailsANewPassword() {
        forgotPassword();
        ForgetPasswordActivity reset = next(ForgetPasswordActivity.class);
        com.rey.material.widget.EditText email = reset.findViewById(R.id.reset_user_email);
        // An address with no domain suffix is refused with the invalid-email dialog before any
        // request is made.
        email.setText("demo@example");
        reset.findViewById(R.id.reset_btn_reset).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains(reset.getString(R.string.msg_invalid_email_forgot_password_view))));

        email.setText("demo@example.com");
        reset.findViewById(R.id.reset_btn_reset).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains(reset.getString(R.string.reset_msg_complete))));
        List<String> mail = server.outbox("demo@example.com");
        // Exactly one mail may go out, and the word it ends with must now be demo's password.
        assertEquals(1, mail.size());
        assertTrue(server.passwordIs("demo", newPassword(mail)));
    }

    @Test
    public void resetBySmsTextsANewPassword() {
        forgotPassword();
        ResetPasswordMainActivity chooser = next(ResetPasswordMainActivity.class);
        chooser.findViewById(R.id.lay_reset_sms).performClick();
        ResetPasswordSmsActivity reset = next(ResetPasswordSmsActivity.class);
        // Pressing reset with an empty phone number brings up check_all_fields.
        reset.findViewById(R.id.btn_reset).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains(reset.getString(R.string.reset_msg_check_all_fields))));

        ((TextView) reset.findViewById(R.id.txt_phone_number)).setText("447700900001");
        reset.findViewById(R.id.btn_reset).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains(reset.getString(R.string.reset_password_forgot_password_view))));
        // One SMS goes to the typed number, and its last word becomes demo's password.
        List<String> sms = server.outbox("447700900001");
        assertEquals(1, sms.size());
        assertTrue(server.passwordIs("demo", newPassword(sms)));
    }

    @Test
    public void resetOnTheWebsiteOpensTheConfiguredPage() {
        forgotPassword();
        ActivityWebView web = next(ActivityWebView.class);
        WebView page = web.findViewById(R.id.page_web_view);
        // The web screen must load the server's forgot-password page and take its title from the
        // forgot-password string.
        assertEquals(server.url("pages/forgot-password"), shadowOf(page).getLastLoadedUrl());
        assertEquals(web.getString(R.string.forgot_password_forgot_password_view), web.getSupportActionBar().getTitle());
    }

    @Test
    public void changePasswordStoresTheNewOne() {
        WelcomeViewActivity welcome = startWelcome();
        SignInTest.typeLogin(welcome, "demo", "Demo1234");
        MainActivity main = next(MainActivity.class);
        // Waits for the profile to load, so that Account opens with a signed-in user.
        assertTrue(waitFor(() -> DataController.getInstance().getProfileData().getUserProfileGlobal() != null));
        main.findViewById(R.id.item_account).performClick();
        AccountActivity account = next(AccountActivity.class);
        account.findViewById(R.id.account_item_change_password).performClick();
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        ((com.rey.material.widget.EditText) change.findViewById(R.id.current_password)).setText("Demo1234");
        ((com.rey.material.widget.EditText) change.findViewById(R.id.new_password)).setText("Better5678");
        ((com.rey.material.widget.EditText) change.findViewById(R.id.repeated_new_password)).setText("Better5679");
        change.findViewById(R.id.change_password_button).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains(change.getString(R.string.msg_change_password_not_match))));
        assertTrue(server.passwordIs("demo", "Demo1234"));

        ((com.rey.material.widget.EditText) change.findViewById(R.id.repeated_new_password)).setText("Better5678");
        change.findViewById(R.id.change_password_button).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains(change.getString(R.string.msg_success_change_password_view))));
        assertTrue(server.passwordIs("demo", "Better5678"));
        // After the change the old password must no longer match on the server.
        assertFalse(server.passwordIs("demo", "Demo1234"));
    }
}
