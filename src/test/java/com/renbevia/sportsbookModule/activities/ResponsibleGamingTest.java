/*
 * Exercises the responsible-gaming screens reached from the account screen: deposit, game, bet and
 * loss limits, self-exclusion, time-out, reality check, closing the account and GAMSTOP. config
 * turns features on by test-name prefix. account signs in, keeps the main screen in main and opens
 * the account screen. Each test enters values, waits for the result dialog with assertDialog and
 * checks the user record on the server. Exclusion tests measure the stored period in days from the
 * last sign-in, then prove that signing in again is refused.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.services.RealityCheckService;
import com.renbevia.sportsbookModule.activities.webview.RealityCheckActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.Host;

/** I1–I9: deposit, game, bet and loss limits, self-exclusion, time-out, reality check, closing the account, GAMSTOP. */
public class ResponsibleGamingTest extends AppTestBase {
    /**
     * Requires at least one letter, at least one digit and 8 or more characters: "Demo1234"
     * passes, while "short" fails for lacking a digit and being 5 long.
     */
    private static final String PASSWORD_PATTERN = "^(?=.*[A-Za-z])(?=.*[0-9]).{8,}$";

    @Rule
    public TestName test = new TestName();

    /**
     * Set by account and used later by signInIsRefused and betLimits; it stays null in a test that
     * never calls account.
     */
    private MainActivity main;

    @Override
    protected Map<String, Object> config() {
        Map<String, Object> c = new HashMap<>();
        String name = test.getMethodName();
        // The pattern goes only to tests whose names start with these prefixes;
        // permanentSelfExclusion runs without it.
        if (name.startsWith("selfExclusionForAPeriod") || name.startsWith("timeOut")) {
            c.put("main.registrationConfig.passwordPattern", PASSWORD_PATTERN);
        }
        if (name.startsWith("timeOut")) c.put("main.haveCheckPasswordInTimeOut", true);
        if (name.startsWith("realityCheck")) c.put("main.haveRealityCheck", true);
        if (name.startsWith("gameLimits")) c.put("main.haveFranceWL", true);
        if (name.startsWith("gamStop")) c.put("main.haveGAMSTOP", true);
        // Exact match, so this test gets both the GAMSTOP flag from its prefix and an empty page
        // URL.
        if (name.equals("gamStopWithoutUrlHasNoLink")) c.put("main.gamStopWebPageUrl", "");
        return c;
    }

    /** Signs in on the welcome screen and opens the account screen from the drawer. */
    private AccountActivity account(String user, String password) {
        // Keeps the main screen so later steps can go back to its drawer.
        main = signIn(user, password);
        main.findViewById(R.id.item_account).performClick();
        return next(AccountActivity.class);
    }

    /**
     * Clicks login twice without checking: first to open the panel, then to submit. This expects
     * the panel to start collapsed.
     */
    private static void login(WelcomeViewActivity welcome, String user, String password) {
        welcome.findViewById(R.id.login).performClick();
        run(300);
        ((EditText) welcome.findViewById(R.id.login_user_name)).setText(user);
        ((EditText) welcome.findViewById(R.id.login_user_password)).setText(password);
        welcome.findViewById(R.id.login).performClick();
    }

    private <T extends Activity> T open(AccountActivity account, int row, Class<T> type) {
        account.findViewById(row).performClick();
        return next(type);
    }

    /** Waits for a dialog showing the text. */
    private static void assertDialog(String text) {
        // Passes only when the latest dialog is still showing and holds the text; a dialog already
        // dismissed does not count.
        assertTrue("dialog \"" + text + "\"", waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && Host.texts(d.getWindow().getDecorView()).contains(text);
        }));
    }

    private static void type(Activity a, int field, String text) {
        ((TextView) a.findViewById(field)).setText(text);
    }

    /**
     * Reads the field through whichever of the two widget types it is, so callers can compare with
     * "" for an empty field.
     */
    private static String field(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof EditText ? ((EditText) v).getText().toString()
                : ((TextView) v).getText().toString();
    }

    /** Days from the sign-in to the end of the user's exclusion at the stand-in. */
    private long excludedDays(String user) {
        ObjectNode u = server.user(user);
        // Both times are in seconds, and integer division by 86400 (seconds per day) drops any
        // part-day. For example, 31,536,000 seconds gives 365.
        return (u.path("_excluded_until").asLong() - u.path("last_login_date").asLong()) / 86400;
    }

    /** Taps the text as a user would: the nearest view up from it with a click listener, or a row's view with that id. */
    private static void clickUp(Activity a, String text, int rowView) {
        // Walks up from the found text to the nearest view with a click listener. With a nonzero
        // rowView, a row view under any visited level is clicked instead.
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            View inRow = rowView == 0 ? null : v.findViewById(rowView);
            if (inRow != null) {
                v = inRow;
                break;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Signed out: "Sign in" from the drawer again with the same password is refused by the stand-in. */
    private void signInIsRefused(String user, String password) {
        // Sign-out finishes asynchronously, so this waits for the profile to clear before using
        // the drawer.
        assertTrue("signed out", waitFor(() -> DataController.getInstance().getProfileData().getUserProfileGlobal() == null));
        main.findViewById(R.id.item_sign_in).performClick();
        WelcomeViewActivity welcome = next(WelcomeViewActivity.class);
        assertTrue(waitFor(() -> welcome.findViewById(R.id.login).isShown()));
        login(welcome, user, password);
        assertDialog("Invalid credentials"); // the app's text for a refused sign-in (code 12)
        // Gives a late sign-in time to land, so the null check below is not made too early.
        run(500);
        assertNull(DataController.getInstance().getProfileData().getUserProfileGlobal());
    }

    @Test
    public void depositLimitsAreSavedAndReadBack() {
        AccountActivity account = account("reality", "Reality1234");
        // Without the GAMSTOP flag, the account screen has no GAMSTOP row.
        assertFalse("GAMSTOP row off by default", texts(account).contains(account.getString(R.string.gamstop_account_view)));
        DepositLimitsActivity limits = open(account, R.id.account_item_deposit_limits, DepositLimitsActivity.class);
        // Waits for the loaded daily limit of 500; the weekly field starts empty.
        assertTrue(waitFor(() -> field(limits, R.id.max_day).equals("500")));
        assertEquals("", field(limits, R.id.max_week));

        // Saving with empty fields must be refused with the fill-all-fields message.
        limits.findViewById(R.id.dep_limit_update_save).performClick();
        assertDialog(limits.getString(R.string.fill_all_fields));

        ((EditText) limits.findViewById(R.id.max_day)).setText("400");
        ((EditText) limits.findViewById(R.id.max_week)).setText("1000");
        ((EditText) limits.findViewById(R.id.max_month)).setText("3000");
        limits.findViewById(R.id.dep_limit_update_save).performClick();
        assertDialog(limits.getString(R.string.msg_success_deposit_limits_view));
        // The three limits are stored under daily, weekly and monthly in the user's _limits
        // object.
        ObjectNode stored = (ObjectNode) server.user("reality").get("_limits");
        assertEquals(400, stored.get("daily").asInt());
        assertEquals(1000, stored.get("weekly").asInt());
        assertEquals(3000, stored.get("monthly").asInt());

        limits.finish();
        // A fresh screen must read the saved values back from the server.
        DepositLimitsActivity again = open(account, R.id.account_item_deposit_limits, DepositLimitsActivity.class);
        assertTrue(waitFor(() -> field(again, R.id.max_week).equals("1000")));
        assertEquals("400", field(again, R.id.max_day));
        assertEquals("3000", field(again, R.id.max_month));
    }

    @Test
    public void selfExclusionForAPeriod() {
        AccountActivity account = account("demo", "Demo1234");
        SelfExclusionActivity exclusion = open(account, R.id.account_item_self_exclusion, SelfExclusionActivity.class);
        assertTrue(texts(exclusion).contains("6 months"));

        // Saving without a password brings up the password prompt and stores no exclusion.
        exclusion.findViewById(R.id.self_exclusion_btn).performClick();
        assertDialog(exclusion.getString(R.string.enter_your_password_personal_details_view));
        assertFalse(server.user("demo").has("_excluded_until"));

        ((Spinner) exclusion.findViewById(R.id.exclusion_spinner)).setSelection(1);
        type(exclusion, R.id.password_check, "Demo1234");
        exclusion.findViewById(R.id.self_exclusion_btn).performClick();
        assertDialog(exclusion.getString(R.string.self_exclusion_period_set));
        // A successful exclusion closes both the exclusion screen and the account screen.
        assertTrue(exclusion.isFinishing());
        assertTrue(account.isFinishing());
        // Spinner item 1 gives a 365-day exclusion from the sign-in time.
        assertEquals(365, excludedDays("demo"));
        signInIsRefused("demo", "Demo1234");
    }

    @Test
    public void permanentSelfExclusion() {
        AccountActivity account = account("demo", "Demo1234");
        SelfExclusionActivity exclusion = open(account, R.id.account_item_permanent_self_exclusion, SelfExclusionActivity.class);
        assertTrue(texts(exclusion).contains("5 years"));
        ((CheckBox) exclusion.findViewById(R.id.duration_check_box)).setChecked(true);

        // A wrong password is refused with no exclusion stored.
        type(exclusion, R.id.password_check, "Wrong\"1234");
        exclusion.findViewById(R.id.self_exclusion_btn).performClick();
        assertDialog("Wrong password");
        assertFalse(server.user("demo").has("_excluded_until"));

        type(exclusion, R.id.password_check, "Demo1234");
        exclusion.findViewById(R.id.self_exclusion_btn).performClick();
        assertDialog(exclusion.getString(R.string.self_exclusion_period_set));
        // The permanent option stores 5 × 365 = 1825 days.
        assertEquals(5 * 365, excludedDays("demo"));
        assertTrue(waitFor(() -> DataController.getInstance().getProfileData().getUserProfileGlobal() == null));
    }

    @Test
    public void timeOut() {
        AccountActivity account = account("demo", "Demo1234");
        TimeOutActivity timeOut = open(account, R.id.account_item_time_out, TimeOutActivity.class);
        assertTrue(texts(timeOut).contains("24 hours"));

        // "short" does not match the password pattern, so the incorrect-password dialog shows.
        type(timeOut, R.id.password_check_to, "short");
        timeOut.findViewById(R.id.time_out_btn).performClick();
        assertDialog(timeOut.getString(R.string.incorrect_password));

        ((Spinner) timeOut.findViewById(R.id.time_out_spinner)).setSelection(1);
        type(timeOut, R.id.password_check_to, "Demo1234");
        timeOut.findViewById(R.id.time_out_btn).performClick();
        assertDialog(timeOut.getString(R.string.timeout_period_set));
        // Spinner item 1 gives 7 days.
        assertEquals(7, excludedDays("demo"));
        assertEquals(2, server.user("demo").get("_exclusion_type").asInt());

        timeOut.finish();
        // Logs out from the account screen before checking that signing in again is refused.
        account.findViewById(R.id.logout_btn).performClick();
        signInIsRefused("demo", "Demo1234");
    }

    @Test
    public void realityCheckIntervalRestartsTheReminder() {
        AccountActivity account = account("reality", "Reality1234");
        RealityCheckActivity reality = open(account, R.id.account_item_reality_check, RealityCheckActivity.class);
        // Clearing the list makes the next started service below the restart caused by the new
        // interval.
        shadowOf(app).clearStartedServices(); // the reminder started at sign-in
        ((Spinner) reality.findViewById(R.id.reality_check_spinner)).setSelection(1); // 15 mins
        reality.findViewById(R.id.confirm_btn).performClick();
        assertDialog(reality.getString(R.string.reality_check_period_set));
        // The 15-minute choice is stored as 900 seconds.
        assertEquals(900, server.user("reality").get("active_time_in_casino").asInt());

        // Changing the interval stops the reminder service and starts it again; both intents name
        // RealityCheckService.
        Intent stopped = shadowOf(app).getNextStoppedService();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RealityCheckService.class.getName(), stopped.getComponent().getClassName());
        assertEquals(RealityCheckService.class.getName(), started.getComponent().getClassName());
        // The test environment does not run started services by itself, so the service is built
        // and created from the started intent.
        Robolectric.buildService(RealityCheckService.class, started).create();
        String title = reality.getString(R.string.reality_check_title_dialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120)); // past the old 60 s interval
        // The latest dialog must not be the reminder yet.
        assertFalse(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(title));
        // 120 + 800 = 920 seconds, which is past the new 900-second interval, so the reminder must
        // now appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(800));
        assertDialog(title);
    }

    @Test
    public void closeAccount() {
        AccountActivity account = account("demo", "Demo1234");
        CloseAccountActivity close = open(account, R.id.account_item_close_account, CloseAccountActivity.class);
        String question = close.getString(R.string.close_account_dialog_message);

        close.findViewById(R.id.close_account_btn).performClick();
        assertDialog(question);
        // Declining stores no exclusion; run(1000) gives any request time to arrive before the
        // check.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        run(1000);
        assertFalse(server.user("demo").has("_excluded_until"));

        close.findViewById(R.id.close_account_btn).performClick();
        assertDialog(question);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        assertDialog(close.getString(R.string.self_exclusion_period_set));
        // Agreeing stores exclusion type 5 and closes the account screen.
        assertEquals(5, server.user("demo").get("_exclusion_type").asInt());
        assertTrue(account.isFinishing());
        signInIsRefused("demo", "Demo1234");
    }

    @Test
    public void gameLimits() {
        AccountActivity account = account("reality", "Reality1234");
        GameLimitsActivity limits = open(account, R.id.account_item_game_limits, GameLimitsActivity.class);
        // Lets the limits load before the first save.
        run(1000);
        String saved = limits.getString(R.string.limits_successfully_saved);

        // An empty save must show the fill-empty-fields message.
        limits.findViewById(R.id.btn_save_bets).performClick();
        assertDialog(limits.getString(R.string.wallet_fill_empty_fields));

        // Each dialog is dismissed before the next save, so assertDialog matches the new success
        // dialog and not one still showing.
        ShadowDialog.getLatestDialog().dismiss();
        type(limits, R.id.txt_max_daily_bet, "150");
        limits.findViewById(R.id.btn_save_bets).performClick();
        assertDialog(saved);
        ShadowDialog.getLatestDialog().dismiss();
        type(limits, R.id.txt_max_week_deposit, "1000");
        limits.findViewById(R.id.btn_save_deposit).performClick();
        assertDialog(saved);
        ShadowDialog.getLatestDialog().dismiss();
        type(limits, R.id.txt_withdrawal_threshold_spinner, "80");
        limits.findViewById(R.id.btn_save_withdrawal_threshold).performClick();
        assertDialog(saved);
        // The three saves land in separate keys of _limits: bet_weekly, weekly and balance.
        ObjectNode stored = (ObjectNode) server.user("reality").get("_limits");
        assertEquals(150, stored.get("bet_weekly").asInt());
        assertEquals(1000, stored.get("weekly").asInt());
        assertEquals(80, stored.get("balance").asInt());
    }

    @Test
    public void betLimits() {
        AccountActivity account = account("reality", "Reality1234");
        BetLimitsActivity limits = open(account, R.id.account_item_bet_limits, BetLimitsActivity.class);
        // Waits for the loaded daily limit of 200; the single limit starts empty.
        assertTrue(waitFor(() -> field(limits, R.id.et_daily).equals("200")));
        assertEquals("", field(limits, R.id.et_single));
        run(300);
        // Save stays disabled until a value differs from the loaded one: retyping 200 keeps it
        // off, while 50 turns it on.
        assertFalse(limits.findViewById(R.id.save_button).isEnabled());

        type(limits, R.id.et_daily, "200");
        assertFalse(limits.findViewById(R.id.save_button).isEnabled());
        type(limits, R.id.et_daily, "50");
        assertTrue(limits.findViewById(R.id.save_button).isEnabled());
        limits.findViewById(R.id.save_button).performClick();
        assertDialog(limits.getString(R.string.limits_successfully_saved));
        assertEquals(50, server.user("reality").get("_limits").get("bet_daily").asInt());
        // The existing comment's reload shows the remaining amount as "50.0" after the remaining
        // label.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick(); // OK reloads the limits
        assertTrue(waitFor(() -> texts(limits).contains(limits.getString(R.string.remaining) + ":50.0")));

        // a single of 60 on Arsenal - Chelsea from the live list is over the new daily limit
        limits.finish();
        account.finish();
        // Resumes main by hand before tapping through its sports list.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main); // back on the main screen
        // The Soccer text sits inside a row, so the row's ripple view is clicked.
        clickUp(main, "Soccer", R.id.ripple_tv);
        assertTrue(waitFor(() -> texts(main).contains("2.10")));
        // rowView 0 clicks the nearest view up from the 2.10 odds that has a listener, which adds
        // the selection to the betslip.
        clickUp(main, "2.10", 0);
        assertTrue(waitFor(() -> main.findViewById(R.id.place_single_button) != null));
        ((EditText) main.findViewById(R.id.stake_ed_text_single)).setText("60");
        main.findViewById(R.id.place_single_button).performClick();
        // 60 is over the new 50 limit, so the bet is refused with the maximum stake message.
        assertDialog("The maximum stake is 50.0");
        // No stake was taken, so the balance must still be 100.
        assertEquals(100, server.balance("reality"), 0.001);
    }

    @Test
    public void lossLimits() {
        AccountActivity account = account("reality", "Reality1234");
        LossLimitsActivity limits = open(account, R.id.account_item_loss_limits, LossLimitsActivity.class);
        // Waits for the loaded weekly loss limit of 300, and save starts disabled.
        assertTrue(waitFor(() -> field(limits, R.id.et_weekly).equals("300")));
        run(300);
        assertFalse(limits.findViewById(R.id.save_button).isEnabled());

        // Only the daily value changes, so the weekly limit is stored again at 300.
        type(limits, R.id.et_daily, "100");
        assertTrue(limits.findViewById(R.id.save_button).isEnabled());
        limits.findViewById(R.id.save_button).performClick();
        assertDialog(limits.getString(R.string.limits_successfully_saved));
        ObjectNode stored = (ObjectNode) server.user("reality").get("_limits");
        assertEquals(100, stored.get("loss_daily").asInt());
        assertEquals(300, stored.get("loss_weekly").asInt());
    }

    @Test
    public void gamStopNoticeLinksToTheConfiguredSite() {
        AccountActivity account = account("demo", "Demo1234");
        GamStopActivity gamStop = open(account, R.id.account_item_gamstop, GamStopActivity.class);
        // The notice ends with the configured page shown without its scheme.
        assertTrue(texts(gamStop).contains(gamStop.getString(R.string.gamstop_text_part2) + " localhost:18443/pages/gamstop"));
        gamStop.findViewById(R.id.activity_gamstop_content_iv).performClick();
        // Tapping the notice opens a browser view intent whose URL keeps the https scheme.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://localhost:18443/pages/gamstop", browser.getDataString());
    }

    @Test
    public void gamStopWithoutUrlHasNoLink() {
        AccountActivity account = account("demo", "Demo1234");
        GamStopActivity gamStop = open(account, R.id.account_item_gamstop, GamStopActivity.class);
        gamStop.findViewById(R.id.activity_gamstop_content_iv).performClick();
        // With an empty page URL, tapping the notice starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
