package com.renbevia.sportsbookModule;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.rey.material.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.Host;
import standin.StandInServer;

/**
 * Starts the stand-in servers and the app the way a user does: the launcher activity with the real
 * Application class, against the servers on this machine. Each test is a new process of the app.
 */
@RunWith(FreshAppRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;
    protected Application app;

    /** Config keys the test changes, by dotted path (e.g. "main.haveRealityCheck"). */
    protected Map<String, Object> config() {
        return Collections.emptyMap();
    }

    @Before
    public void startServers() throws Exception {
        server = new StandInServer().start(config());
        server.trustForHttpsUrlConnection();
        app = RuntimeEnvironment.getApplication();
        Host.prepare(app);
    }

    @After
    public void stopServers() {
        server.stop();
    }

    protected static boolean waitFor(Callable<Boolean> condition) {
        return Host.waitFor(condition, 20000);
    }

    protected static void run(long millis) {
        Host.run(millis);
    }

    /** The launcher activity, after it has loaded the config and opened the session. */
    protected WelcomeViewActivity startWelcome() {
        WelcomeViewActivity welcome = Robolectric.buildActivity(WelcomeViewActivity.class).setup().get();
        assertTrue("welcome screen ready", waitFor(() -> welcome.findViewById(R.id.b_enter_as_guest).isShown()
                && welcome.findViewById(R.id.load_content).getVisibility() != View.VISIBLE));
        return welcome;
    }

    /** The activity the app started last, created and resumed as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> type) {
        Intent[] intent = new Intent[1];
        assertTrue("started " + type.getSimpleName(), waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            while (i != null && !type.getName().equals(i.getComponent().getClassName())) i = shadowOf(app).getNextStartedActivity();
            intent[0] = i;
            return i != null;
        }));
        T activity = Robolectric.buildActivity(type, intent[0]).setup().get();
        run(300);
        return activity;
    }

    /** Guest entry: welcome screen, then "Enter as guest", then the main screen. */
    protected MainActivity enterAsGuest() {
        WelcomeViewActivity welcome = startWelcome();
        welcome.findViewById(R.id.b_enter_as_guest).performClick();
        return next(MainActivity.class);
    }

    /** Signs in on the welcome screen with a user of the stand-in's data and opens the main screen. */
    protected MainActivity signIn(String user, String password) {
        WelcomeViewActivity welcome = startWelcome();
        welcome.findViewById(R.id.login).performClick();
        run(300);
        ((EditText) welcome.findViewById(R.id.login_user_name)).setText(user);
        ((EditText) welcome.findViewById(R.id.login_user_password)).setText(password);
        welcome.findViewById(R.id.login).performClick();
        MainActivity main = next(MainActivity.class);
        assertTrue("signed in", waitFor(() -> DataController.getInstance().getProfileData().getUserProfileGlobal() != null));
        return main;
    }

    /** The first shown TextView below v whose text is text, or null. */
    protected static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the dialog shown last. */
    protected static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        return Host.texts(dialog.getWindow().getDecorView());
    }

    protected static List<String> texts(Activity activity) {
        return Host.texts(activity);
    }
}
