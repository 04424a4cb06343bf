/*
 * With main.haveUKGC set, the user "terms" holds terms version 0.9, so after sign-in the app shows
 * the terms dialog. Agreeing stores version 1.0 on the server and keeps the session. Cancelling
 * shows a toast, ends the session and leaves the stored version at 0.9.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** D4: with UKGC, a user who accepted older terms is asked again after sign-in. */
public class TermsAndConditionsTest extends ProfileTestBase {

    @Override
    protected Map<String, Object> config() {
        return Collections.singletonMap("main.haveUKGC", true);
    }

    private MainActivity signInAndSeeTerms() {
        MainActivity main = signIn("terms", "Terms1234");
        waitForDialog(main.getString(R.string.agree_terms_and_conditions));
        return main;
    }

    @Test
    public void agreeingStoresTheNewVersion() {
        MainActivity main = signInAndSeeTerms();
        tapInDialog(main.getString(R.string.agree_terms_and_conditions));
        // The server's record is read, so this waits until the app has sent the accepted version.
        assertTrue(waitFor(() -> server.user("terms").path("terms_and_conditions_version").asDouble() == 1.0));
        assertTrue(DataController.getInstance().isSignIn());
        assertTrue(server.signedInUsers().contains("terms"));
    }

    @Test
    public void disagreeingSignsOut() {
        MainActivity main = signInAndSeeTerms();
        tapInDialog(main.getString(R.string.cancel));
        assertEquals(main.getString(R.string.t_and_c_disagree_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> !server.signedInUsers().contains("terms")));
        assertFalse(DataController.getInstance().isSignIn());
        // A delta of 1e-6 compares the stored double, which must still be the older 0.9.
        assertEquals(0.9, server.user("terms").path("terms_and_conditions_version").asDouble(), 1e-6);
    }
}
