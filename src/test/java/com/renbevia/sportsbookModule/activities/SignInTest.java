/*
 * Covers sign-in, session restore on return, logout from two places, and the timed reality check,
 * against a test server whose signedInUsers lists the users holding a session. typeLogin,
 * drawerHeader and started are public and static so other tests can reuse them. started is used
 * instead of next when a test needs the ActivityController to drive pause, stop, restart and
 * resume itself. config reads the running test's name through the TestName rule and turns the
 * reality check on only for tests whose names begin with realityCheck.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.services.RealityCheckService;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.rey.material.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.Host;

/** A5 sign-in, A6 session restore, A9 logout, A10 reality check. */
public class SignInTest extends AppTestBase {
    /**
     * Gives config() the name of the running test method, which is how one class sets up a
     * different app for one test.
     */
    @Rule
    public TestName name = new TestName();

    /** Opens the login panel (its first tap) and signs in with the name and password typed. */
    public static void typeLogin(WelcomeViewActivity welcome, String user, String password) {
        // The first tap on login only reveals the fields, so it is made only while they are
        // hidden, and a second call types straight away.
        if (!welcome.findViewById(R.id.login_user_name).isShown()) {
            welcome.findViewById(R.id.login).performClick();
            run(300);
        }
        ((EditText) welcome.findViewById(R.id.login_user_name)).setText(user);
        ((EditText) welcome.findViewById(R.id.login_user_password)).setText(password);
        // With the fields shown, this tap submits.
        welcome.findViewById(R.id.login).performClick();
    }

    /** Opens the main drawer and gives what its signed-in header shows. */
    public static List<String> drawerHeader(MainActivity main) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // run(300) lets the drawer finish opening before its header is read.
        run(300);
        // Header texts come in view order: the name first, then the ID line, then the balance
        // among the rest.
        return Host.texts(main.findViewById(R.id.signin_background));
    }

    private MainActivity signIn(WelcomeViewActivity welcome, String user, String password) {
        typeLogin(welcome, user, password);
        MainActivity main = next(MainActivity.class);
        // Success means the profile has loaded after MainActivity starts, not merely that the
        // screen opened.
        assertTrue("signed in", waitFor(() -> DataController.getInstance().getProfileData().getUserProfileGlobal() != null));
        return main;
    }

    private static boolean signedOut(MainActivity main) {
        // All three must hold: the signed-out logout entry shows, the signed-in header is not
        // visible, and the right-side panel is gone.
        return main.findViewById(R.id.navigation_drawer_logout).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.signin_background).getVisibility() != View.VISIBLE
                && main.findViewById(R.id.swipe_right_side).getVisibility() == View.GONE;
    }

    @Test
    public void signInShowsNameIdBalanceAndUnreadInTheDrawer() {
        WelcomeViewActivity welcome = startWelcome();
        // An empty name is refused with a dialog, and the wrong password is refused by the server,
        // and after both no user holds a session.
        typeLogin(welcome, "", "Demo1234");
        assertTrue(waitFor(() -> dialogTexts().contains(welcome.getString(R.string.msg_username_empty_login_view))));
        typeLogin(welcome, "demo", "Wrong999");
        assertTrue(waitFor(() -> dialogTexts().contains("Invalid credentials")));
        assertTrue(server.signedInUsers().isEmpty());

        MainActivity main = signIn(welcome, "demo", "Demo1234");
        List<String> header = drawerHeader(main);
        assertEquals("demo", header.get(0));
        assertEquals("ID: 1001", header.get(1));
        assertTrue(header.toString(), header.contains("500"));
        // The message badge shows the demo user's two unread messages.
        assertEquals("2", ((android.widget.TextView) main.findViewById(R.id.badge_message)).getText().toString());
        assertEquals(Collections.singletonList("demo"), server.signedInUsers());
    }

    /**
     * Leaving the app (home) closes its connection and so its session; coming back opens a new session,
     * which the app signs in by the saved token, no password typed.
     */
    @Test
    public void comingBackToTheAppRestoresTheSession() {
        WelcomeViewActivity welcome = startWelcome();
        typeLogin(welcome, "demo", "Demo1234");
        // started is used here because the test drives the lifecycle through the controller.
        ActivityController<MainActivity> main = started(MainActivity.class);
        assertTrue(waitFor(() -> server.signedInUsers().equals(Collections.singletonList("demo"))));

        // Pause then stop is what going home does, and the server sees the session end.
        main.pause().stop();
        assertTrue(waitFor(() -> server.signedInUsers().isEmpty()));
        // No login is typed between stop and restart, so the new session is signed in by the saved
        // token alone.
        main.restart().resume();
        assertTrue(waitFor(() -> server.signedInUsers().equals(Collections.singletonList("demo"))));
        assertTrue(DataController.getInstance().isSignIn());
        assertEquals("demo", drawerHeader(main.get()).get(0));
    }

    /** The activity the app started last, as an ActivityController created and resumed as the system would. */
    public static <T extends Activity> ActivityController<T> started(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda hand the found intent out, since a lambda cannot
        // assign a local.
        Intent[] intent = new Intent[1];
        assertTrue("started " + type.getSimpleName(), waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            while (i != null && !type.getName().equals(i.getComponent().getClassName())) i = shadowOf(app).getNextStartedActivity();
            intent[0] = i;
            return i != null;
        }));
        // setup drives the activity through create, start and resume and makes it visible, as the
        // system would.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent[0]).setup();
        run(300);
        return controller;
    }

    @Test
    public void logoutFromTheDrawerAndFromTheAccountScreen() {
        WelcomeViewActivity welcome = startWelcome();
        MainActivity main = signIn(welcome, "demo", "Demo1234");
        main.findViewById(R.id.signin_background).performClick();
        // run(500) lets the screen the header tap opens settle before the logout item is tapped.
        run(500);
        main.findViewById(R.id.item_logout).performClick();
        assertTrue(waitFor(() -> signedOut(main)));
        assertTrue(waitFor(() -> server.signedInUsers().isEmpty()));

        main.findViewById(R.id.item_sign_in).performClick();
        WelcomeViewActivity again = next(WelcomeViewActivity.class);
        typeLogin(again, "demo", "Demo1234");
        ActivityController<MainActivity> main2 = started(MainActivity.class);
        assertTrue(waitFor(() -> server.signedInUsers().equals(Collections.singletonList("demo"))));
        main2.get().findViewById(R.id.item_account).performClick();
        // Main is paused because the account screen opens over it, and it is resumed after that
        // screen finishes.
        main2.pause();
        AccountActivity account = next(AccountActivity.class);
        account.findViewById(R.id.logout_btn).performClick();
        assertTrue(account.isFinishing());
        main2.resume();
        assertTrue(waitFor(() -> server.signedInUsers().isEmpty()));
        assertTrue(waitFor(() -> signedOut(main2.get())));
    }

    @Override
    protected Map<String, Object> config() {
        // Every other test gets the empty config, so the reality check stays off for them.
        return name.getMethodName().startsWith("realityCheck") ? Collections.singletonMap("main.haveRealityCheck", true)
                : Collections.emptyMap();
    }

    /** The reality user's check comes every 60 s; the config turns the check on. */
    @Test
    public void realityCheckComesAfterItsPeriodAndItsLogoutSignsOut() {
        WelcomeViewActivity welcome = startWelcome();
        MainActivity main = signIn(welcome, "reality", "Reality1234");
        // Signing in as the reality user starts RealityCheckService. Robolectric only records the
        // start, so the test builds and creates the service itself.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RealityCheckService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(RealityCheckService.class, service).create();

        // At 59 s the 60 s period has not passed and no dialog shows. Two more seconds, 61 s in
        // all, pass it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(dialogTexts().contains(main.getString(R.string.reality_check_title_dialog)));

        // The dialog's logout button ends the session on the server, just as the drawer's does.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout).performClick();
        assertTrue(waitFor(() -> signedOut(main)));
        assertTrue(waitFor(() -> server.signedInUsers().isEmpty()));
    }
}
