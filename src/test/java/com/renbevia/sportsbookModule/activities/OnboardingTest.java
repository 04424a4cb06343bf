/*
 * With main.additionalCheckExist on for every test, signs in as accounts that have a pending
 * onboarding step and drives each step's screen. The identification screen opens the server's page
 * in a browser intent, and a second sign-in then gets through. The video call screen needs a login
 * and a date and then posts a message. The age dialog leads to a screen showing stored identity
 * data, and accepting it clears the step on the server. Every sign-in goes through
 * RegistrationTest.signInOn on the same welcome screen.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** B6: the onboarding steps the profile asks for after sign-in (4 identification, 5 video call, 20 age check). */
public class OnboardingTest extends AppTestBase {

    @Override
    protected Map<String, Object> config() {
        return Collections.singletonMap("main.additionalCheckExist", true);
    }

    @Test
    public void identificationStepOpensServiceThenLetsIn() throws Exception {
        WelcomeViewActivity welcome = startWelcome();
        RegistrationTest.signInOn(welcome, "cupis", "Cupis1234");
        CupisActivity cupis = next(CupisActivity.class);
        cupis.findViewById(R.id.cupis_go_to_page_button).performClick();
        // The button must start an ACTION_VIEW intent for the server's identify page and finish
        // its own screen.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.url("pages/identify?user=1061"), browser.getDataString());
        assertTrue(cupis.isFinishing());
        // Reads the whole page from the test server, as a browser would, before signing in again
        // with the same credentials, which then reach MainActivity.
        try (InputStream page = new URL(browser.getDataString()).openStream()) {
            while (page.read() >= 0) { }
        }

        RegistrationTest.signInOn(welcome, "cupis", "Cupis1234");
        next(MainActivity.class);
        assertTrue(waitFor(() -> DataController.getInstance().isSignIn()));
    }

    @Test
    public void videoCallStepSendsLoginAndDate() {
        WelcomeViewActivity welcome = startWelcome();
        RegistrationTest.signInOn(welcome, "video", "Video1234");
        SkypeActivity skype = next(SkypeActivity.class);
        // A login without a date is refused with fill_all_fields; the dialog is dismissed before
        // the date is filled in.
        RegistrationTest.set(skype, R.id.skype_login_ed_text, "olga.smirnova");
        skype.findViewById(R.id.accept_skype_info).performClick();
        run(300);
        assertTrue(dialogTexts().contains(skype.getString(R.string.fill_all_fields)));
        ShadowDialog.getLatestDialog().dismiss();

        RegistrationTest.set(skype, R.id.skype_call_date, "2027-01-15");
        skype.findViewById(R.id.accept_skype_info).performClick();
        // With both fields set, accepting finishes the screen at once and MainActivity follows;
        // the server then holds a message whose subject carries the typed login.
        assertTrue(skype.isFinishing());
        next(MainActivity.class);
        assertTrue(waitFor(() -> !server.messages("video").isEmpty()));
        assertEquals("Verification via Skype(olga.smirnova)", server.messages("video").get(0).get("subject").asText());
    }

    @Test
    public void ageStepShowsIdentityDataAndAcceptLetsIn() {
        WelcomeViewActivity welcome = startWelcome();
        RegistrationTest.signInOn(welcome, "age", "Age12345");
        String over18 = welcome.getString(R.string.over_18);
        // Sign-in first shows the over_18 dialog; its button opens the verification screen.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains(over18)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        AccountVerificationActivity verification = next(AccountVerificationActivity.class);
        List<String> texts = texts(verification);
        // Each value must appear as a whole text on the verification screen, not as part of a
        // longer one.
        for (String shown : new String[]{"Orlov", "Pavel", "4012", "654321", "Nevsky Prospekt", "28", "5", "780-012"}) {
            assertTrue(texts.toString(), texts.contains(shown));
        }
        verification.findViewById(R.id.accept_account_info).performClick();
        next(MainActivity.class);
        // Accepting removes active_step from the server's user record.
        assertFalse(server.user("age").has("active_step"));
    }
}
