/*
 * Checks that, with the e-ID check on and the server user not verified, sign-in stops at a
 * blocking dialog on the welcome screen. Tapping the dialog's button signs the user out, and the
 * welcome screen stays open with login shown and no activity started.
 */
package com.renbevia.sportsbookModule.fragments.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.RegistrationTest;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.controllers.DataController;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

/** B7: a user the national e-ID service has not verified is held on the welcome screen. */
public class EkengDialogFragmentTest extends AppTestBase {

    @Override
    protected Map<String, Object> config() {
        return Collections.singletonMap("main.haveEkengVerify", true);
    }

    @Test
    public void unverifiedUserIsHeldAndSignedOut() {
        WelcomeViewActivity welcome = startWelcome();
        RegistrationTest.signInOn(welcome, "demo", "Demo1234");
        String blocked = welcome.getString(R.string.ekeng_verification_required);
        // The wait is on the required-verification text, so only that dialog ends it.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains(blocked)));
        assertFalse(server.user("demo").path("is_ekeng_verified").asBoolean());

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        assertTrue(waitFor(() -> !DataController.getInstance().isSignIn()));
        // The extra 500 ms gives any delayed navigation time to start before the checks that none
        // did.
        run(500);
        assertFalse(welcome.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(welcome.findViewById(R.id.login).isShown());
        // The loading view must not be left visible after sign-out.
        assertTrue(welcome.findViewById(R.id.load_content).getVisibility() != View.VISIBLE);
    }
}
