/*
 * Runs the registration flows from the welcome screen and the drawer, with config choosing app
 * settings by test method name. The form tests fill fields with set and move through pages with
 * their next buttons. Input errors must show in a dialog. A success dialog, one email in the
 * server's outbox and a stored user record prove an account was made. After the success dialog's
 * button, the flow returns to the welcome screen or, with login after registration on, goes to the
 * main screen and deposit. The website variant checks that a web view loads the register page.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.webview.ActivityWebView;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

/** B1 classic form, B2 form with additional fields, B4 registration on the website. */
public class RegistrationTest extends AppTestBase {
    /**
     * Gives config the running test's method name.
     */
    @Rule
    public TestName name = new TestName();

    @Override
    protected Map<String, Object> config() {
        // Settings are matched by exact method name, so a renamed test falls to the default and
        // runs with no extra settings.
        switch (name.getMethodName()) {
            case "classicFormFromDrawerSignsInAndOpensDeposit":
                return Collections.singletonMap("main.enableLoginAfterReg", true);
            case "extendedFormRegisters":
                return Collections.singletonMap("main.registrationConfig.haveAdditionalFields", true);
            case "mchezaSiteRegistersThePhoneNumberAsTheLogin":
                return Collections.singletonMap("main.siteId", 682);
            case "websiteRegistrationOpensInWebView":
                return Collections.singletonMap("main.registrationConfig.haveWebViewRegister", true);
            default:
                return Collections.emptyMap();
        }
    }

    @Test
    public void classicFormRegistersAndNewUserSignsIn() {
        WelcomeViewActivity welcome = startWelcome();
        welcome.findViewById(R.id.b_register).performClick();
        RegistrationActivity reg = next(RegistrationActivity.class);
        // "anna berg" contains a space and must be refused as a user name.
        fillClassicFirstPage(reg, "anna berg");
        assertTrue(dialogTexts().toString(), dialogTexts().contains(reg.getString(R.string.msg_invalid_user_name)));
        // Dismissing the error dialog keeps it from being taken for the dialog the next steps wait
        // for.
        ShadowDialog.getLatestDialog().dismiss();

        fillClassicFirstPage(reg, "annaberg");
        submitClassicRest(reg);
        // The success dialog's OK leads back to the welcome screen, and the registration screen
        // finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        WelcomeViewActivity login = next(WelcomeViewActivity.class);
        assertTrue(reg.isFinishing());
        // Waits for the login button before signing in as the new user.
        assertTrue(waitFor(() -> login.findViewById(R.id.login).isShown()));
        signInOn(login, "annaberg", "Anna12345");
        next(MainActivity.class);
        // The profile loads after the main screen opens, so the username is read only once it is
        // set.
        assertTrue(waitFor(() -> DataController.getInstance().getProfileData().getUserProfileGlobal() != null));
        assertEquals("annaberg", DataController.getInstance().getProfileData().getUserProfileGlobal().getUsername());
    }

    @Test
    public void classicFormFromDrawerSignsInAndOpensDeposit() {
        MainActivity main = enterAsGuest();
        // Registration opened from the drawer's register text while browsing as a guest.
        main.findViewById(R.id.reg_text).performClick();
        RegistrationActivity reg = next(RegistrationActivity.class);
        fillClassicFirstPage(reg, "annaberg");
        submitClassicRest(reg);
        // OK opens the welcome screen and signs in with the token from the reply; the main screen follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        next(MainActivity.class);
        // With login after registration on, the deposit tabs open on their own after the main
        // screen.
        next(DepositWithdrawActivityTabs.class);
        assertEquals("annaberg", DataController.getInstance().getProfileData().getUserProfileGlobal().getUsername());
    }

    @Test
    public void extendedFormRegisters() {
        WelcomeViewActivity welcome = startWelcome();
        welcome.findViewById(R.id.b_register).performClick();
        // With additional fields on, the register button opens the custom form instead of the
        // classic one.
        RegistrationActivityCustom reg = next(RegistrationActivityCustom.class);
        set(reg, R.id.reg_edit_first_name, "Carl");
        set(reg, R.id.reg_edit_last_name, "Dahl");
        set(reg, R.id.reg_edit_birth_date, "1985-02-03");
        set(reg, R.id.reg_edit_user_name, "carldahl");
        set(reg, R.id.reg_edit_email, "carl@example.com");
        set(reg, R.id.reg_edit_conf_email, "carl@example.org");
        set(reg, R.id.reg_edit_password, "Carl12345");
        set(reg, R.id.reg_edit_conf_password, "Carl12345");
        // The confirmation email ends in .org and the email in .com, so this step must show the
        // mismatch message.
        reg.findViewById(R.id.reg_btn_next).performClick();
        run(300);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(reg.getString(R.string.msg_email_not_match)));
        ShadowDialog.getLatestDialog().dismiss();

        set(reg, R.id.reg_edit_conf_email, "carl@example.com");
        // With the emails matching, the first page passes and the second page's fields are filled.
        reg.findViewById(R.id.reg_btn_next).performClick();
        set(reg, R.id.reg_edit_country_of_birth, "Sweden");
        set(reg, R.id.reg_edit_city, "Buenos Aires");
        set(reg, R.id.reg_edit_city_of_birth, "Lund");
        set(reg, R.id.reg_edit_contact_number, "1145678901");
        set(reg, R.id.reg_edit_address, "Calle 1");
        set(reg, R.id.reg_edit_additional_address, "Piso 2");
        set(reg, R.id.reg_edit_zip_code, "C1000");
        reg.findViewById(R.id.reg_btn_next_second).performClick();
        set(reg, R.id.reg_edit_security_answer, "Rex");
        set(reg, R.id.reg_edit_iban, "SE4550000000058398257466");
        set(reg, R.id.reg_edit_swift_code, "ESSESESS");
        ((CheckBox) reg.findViewById(R.id.reg_edit_check_terms)).setChecked(true);
        // Terms must be checked before registering from the third page.
        reg.findViewById(R.id.reg_btn_register).performClick();
        String success = reg.getString(R.string.registration_success);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains(success)));
        // Exactly one email goes to the new address, and the IBAN from the last page is stored on
        // the user.
        assertEquals(1, server.outbox("carl@example.com").size());
        assertEquals("SE4550000000058398257466", server.user("carldahl").path("iban").asText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        next(WelcomeViewActivity.class);
        assertTrue(reg.isFinishing());
    }

    @Test
    public void mchezaSiteRegistersThePhoneNumberAsTheLogin() {
        WelcomeViewActivity welcome = startWelcome();
        welcome.findViewById(R.id.b_register).performClick();
        RegistrationActivity reg = next(RegistrationActivity.class);
        // The first page is reused; here the second page's register button finishes without a
        // third page.
        fillClassicFirstPage(reg, "annaberg");
        set(reg, R.id.reg_edit_contact_number, "7700900123");
        ((CheckBox) reg.findViewById(R.id.reg_edit_check_terms)).setChecked(true);
        reg.findViewById(R.id.second_page_reg_btn_register).performClick();
        String success = reg.getString(R.string.registration_success);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains(success)));
        // The user record is looked up by the phone number, and its username equals that number.
        assertEquals("7700900123", server.user("7700900123").path("username").asText());
    }

    @Test
    public void websiteRegistrationOpensInWebView() {
        WelcomeViewActivity welcome = startWelcome();
        welcome.findViewById(R.id.b_register).performClick();
        ActivityWebView web = next(ActivityWebView.class);
        WebView view = web.findViewById(R.id.page_web_view);
        // The web view must load the server's register page, with the screen titled as the welcome
        // screen's register button.
        assertEquals(server.url("pages/register"), shadowOf(view).getLastLoadedUrl());
        assertEquals(web.getString(R.string.register_welcome_view), web.getSupportActionBar().getTitle().toString());
    }

    /**
     * Fills and submits the classic first page; run(300) lets any validation dialog appear before
     * the caller checks for it.
     */
    private void fillClassicFirstPage(RegistrationActivity reg, String userName) {
        set(reg, R.id.reg_edit_first_name, "Anna");
        set(reg, R.id.reg_edit_last_name, "Berg");
        set(reg, R.id.reg_edit_birth_date, "1990-04-12");
        set(reg, R.id.reg_edit_user_name, userName);
        set(reg, R.id.reg_edit_email, "anna@example.com");
        set(reg, R.id.reg_edit_password, "Anna12345");
        set(reg, R.id.reg_edit_conf_password, "Anna12345");
        reg.findViewById(R.id.reg_btn_next).performClick();
        run(300);
    }

    /** Second page (address and phone), third page (contact preferences), then waits for the success dialog. */
    private void submitClassicRest(RegistrationActivity reg) {
        set(reg, R.id.reg_edit_city, "London");
        set(reg, R.id.reg_edit_address, "1 High Street");
        set(reg, R.id.reg_edit_contact_number, "7700900123");
        ((CheckBox) reg.findViewById(R.id.reg_edit_check_terms)).setChecked(true);
        reg.findViewById(R.id.second_page_reg_btn_register).performClick();
        // Sets all five contact preferences to yes before the third page's register button.
        for (int id : new int[]{R.id.messages_radio_button_yes, R.id.emails_radio_button_yes, R.id.sms_radio_button_yes,
                R.id.push_notifications_radio_button_yes, R.id.calls_radio_button_yes}) {
            ((RadioButton) reg.findViewById(id)).setChecked(true);
        }
        reg.findViewById(R.id.third_page_reg_btn_register).performClick();
        String success = reg.getString(R.string.registration_success);
        // Waits for the success dialog, then expects exactly one email to the registered address.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains(success)));
        assertEquals(1, server.outbox("anna@example.com").size());
    }

    /** Signs in on the welcome screen's login panel. */
    public static void signInOn(WelcomeViewActivity welcome, String user, String password) {
        // If the login panel is collapsed, the first click on login only opens it. With the panel
        // already open, the single click below submits.
        if (!welcome.findViewById(R.id.login_user_name).isShown()) {
            welcome.findViewById(R.id.login).performClick();
            run(300);
        }
        set(welcome, R.id.login_user_name, user);
        set(welcome, R.id.login_user_password, password);
        welcome.findViewById(R.id.login).performClick();
    }

    /**
     * Branches on the view's type because the material EditText gets its own cast. An id not found
     * gives null, which falls to the TextView branch and throws NullPointerException.
     */
    public static void set(Activity a, int id, String text) {
        View v = a.findViewById(id);
        if (v instanceof EditText) {
            ((EditText) v).setText(text);
        } else {
            ((TextView) v).setText(text);
        }
    }
}
