/*
 * Robolectric tests of the preferences screen reached two ways: from the account screen by user
 * demo, where saving asks for the password, and opened by itself after user consent signs in,
 * where every question must be answered. Each test clicks radio buttons and confirms. It then
 * reads the stored user back from the test server as JSON to see what was saved.
 */
package com.renbevia.sportsbookModule.preferences;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.fasterxml.jackson.databind.JsonNode;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.AccountActivity;
import com.renbevia.sportsbookModule.activities.ProfileTestBase;
import com.rey.material.widget.EditText;

import org.junit.Test;

/** D3 contact preferences (from the account screen) and GDPR consent (by itself after sign-in). */
public class PreferencesTest extends ProfileTestBase {

    @Test
    public void accountPreferencesNeedThePasswordAndAreStored() {
        AccountActivity account = openAccount(signIn("demo", "Demo1234"));
        tap(account, account.getString(R.string.personal_details_notifications));
        PreferencesActivity prefs = next(PreferencesActivity.class);
        // Demo starts with emails on and SMS off, and the remind-later button is hidden on this
        // path, unlike the consent path.
        assertTrue(((RadioButton) prefs.findViewById(R.id.emails_radio_button_yes)).isChecked());
        assertTrue(((RadioButton) prefs.findViewById(R.id.sms_radio_button_no)).isChecked());
        assertFalse(prefs.findViewById(R.id.b_remind_mr_later).isShown());

        prefs.findViewById(R.id.sms_radio_button_yes).performClick();
        prefs.findViewById(R.id.emails_radio_button_no).performClick();
        prefs.findViewById(R.id.b_confirm).performClick();
        // The first confirm only asks for the password; the SMS flag on the server is still false,
        // so nothing was saved yet.
        waitForDialog(prefs.getString(R.string.enter_your_password_personal_details_view));
        assertFalse(server.user("demo").path("subscribe_to_sms").asBoolean());

        ((EditText) prefs.findViewById(R.id.password_editText)).setText("Demo1234");
        // Confirming again with the password filled saves the choices, and the screen finishes
        // once that succeeds.
        prefs.findViewById(R.id.b_confirm).performClick();
        assertTrue(waitFor(prefs::isFinishing));
        JsonNode demo = server.user("demo");
        assertTrue(demo.path("subscribe_to_sms").asBoolean());
        assertFalse(demo.path("subscribe_to_email").asBoolean());
        // Internal messages were not touched here and stay true, so choices left alone are kept.
        assertTrue(demo.path("subscribe_to_internal_message").asBoolean());
    }

    @Test
    public void consentOpensAfterSignInUntilGiven() {
        signIn("consent", "Consent1234");
        PreferencesActivity prefs = next(PreferencesActivity.class);
        assertTrue(prefs.findViewById(R.id.b_remind_mr_later).isShown());
        // Confirming with no answers gives the preferences error dialog instead of saving.
        prefs.findViewById(R.id.b_confirm).performClick();
        waitForDialog(prefs.getString(R.string.preferences_error_messages));

        // All five questions are answered before the confirm can succeed.
        prefs.findViewById(R.id.messages_radio_button_yes).performClick();
        prefs.findViewById(R.id.emails_radio_button_yes).performClick();
        prefs.findViewById(R.id.sms_radio_button_no).performClick();
        prefs.findViewById(R.id.push_notifications_radio_button_yes).performClick();
        prefs.findViewById(R.id.calls_radio_button_no).performClick();
        prefs.findViewById(R.id.b_confirm).performClick();
        assertTrue(waitFor(prefs::isFinishing));
        JsonNode consent = server.user("consent");
        // is_gdpr_passed records that the consent was given.
        assertTrue(consent.path("is_gdpr_passed").asBoolean());
        assertTrue(consent.path("subscribe_to_email").asBoolean());
        assertTrue(consent.path("subscribe_to_push_notification").asBoolean());
        assertFalse(consent.path("subscribe_to_sms").asBoolean());
    }
}
