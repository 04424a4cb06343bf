/*
 * Puts a price on the slip, then changes the odds format, the price-change rule, the time format,
 * prematch multi-selection and the time period, and saves. It checks that the main list and the
 * slip redraw in the new format. It then clears the in-memory settings and reruns the
 * application's onCreate, so every value asserted must have come from storage, and reopens the
 * screen to see each choice still selected. A second test picks the second language, which
 * restarts the app on the welcome screen and tells the server. openSettings pauses the main screen
 * and the first test resumes it by hand, giving the lifecycle a device would run.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.betSlip.BetPriceType;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.MyApplication;
import com.renbevia.sportsbookModule.entities.FormatTypes;
import com.renbevia.sportsbookModule.entities.OddTypes;
import com.renbevia.sportsbookModule.entities.TimePeriodTypes;
import com.renbevia.sportsbookModule.entities.settings.AppSettings;
import com.rey.material.widget.Spinner;

import org.junit.Test;

import java.util.List;

import standin.Host;

/** N1 settings: odds format, price changes, time format, prematch options, language. */
public class SettingsTest extends ProfileTestBase {

    /** The menu's Settings; the main screen pauses under it as on a device. */
    private SettingsActivityTabs openSettings(MainActivity main) {
        // Robolectric's clickMenuItem only runs the menu handler and leaves the current activity
        // resumed, hence the explicit pause on the next line.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        return next(SettingsActivityTabs.class);
    }

    /** The label of the row whose radio button is checked. */
    private static String checkedRow(View group) {
        // Each child of the group is cast to ViewGroup, so a group holding a bare view throws
        // ClassCastException. The result is null when no button is checked.
        for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++) {
            ViewGroup row = (ViewGroup) ((ViewGroup) group).getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                // The label is the first text Host.texts finds in the row holding the checked
                // button.
                if (row.getChildAt(j) instanceof RadioButton && ((RadioButton) row.getChildAt(j)).isChecked()) return Host.texts(row).get(0);
            }
        }
        return null;
    }

    @Test
    public void savedSettingsChangeTheOddsAndOutliveARestart() {
        MainActivity main = enterAsGuest();
        assertTrue(waitFor(() -> texts(main).contains("Soccer")));
        tap(main, "Soccer");
        assertTrue(waitFor(() -> texts(main).contains("2.10")));
        // Tapping the 2.10 price adds that selection to the bet slip, so the slip has a price to
        // redraw.
        tap(main, "2.10");

        SettingsActivityTabs settings = openSettings(main);
        tap(settings, "Fractional");
        tap(settings, "Accept any odds change");
        ((Spinner) settings.findViewById(R.id.sett_format_spinner)).setSelection(0);
        ((ViewPager) settings.findViewById(R.id.main_vp)).setCurrentItem(1);
        // Page 1 of the pager holds the prematch switch and the time period spinner, and run(300)
        // lets that page lay out before its views are used.
        run(300);
        settings.findViewById(R.id.prematch_multi_sel_switch).performClick();
        ((Spinner) settings.findViewById(R.id.time_period_spinner)).setSelection(2);
        settings.findViewById(R.id.save_settings_button).performClick();
        // Saving finishes the settings screen.
        assertTrue(settings.isFinishing());
        // Main was paused by openSettings, so it is resumed by hand, and that resume is where the
        // new odds format shows.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);

        // the list and the slip (Arsenal to win at 2.10) show fractional odds
        boolean fractional = waitFor(() -> texts(main).contains("11/10") && texts(main).contains("9/4"));
        // 2.10 decimal is 1.10 profit per unit, which is 11/10, and 9/4 is the fractional form of
        // 3.25.
        List<String> texts = texts(main);
        // The screen texts are the failure message, so a miss shows what was drawn.
        assertTrue(texts.toString(), fractional);
        assertFalse(texts.contains("2.10"));
        // The slip's texts are the tail after "Clear all", so the price after "Premier League"
        // here is the slip's, not the list's.
        List<String> slip = texts.subList(texts.indexOf("Clear all"), texts.size());
        assertEquals("11/10", slip.get(slip.indexOf("Premier League") + 1));

        // a second start of the app reads the settings it saved
        DataController.appSettings = new AppSettings();
        ((MyApplication) app).onCreate();
        // appSettings was replaced with defaults just before onCreate, so each value below was
        // read back from storage.
        AppSettings saved = DataController.appSettings;
        assertEquals(OddTypes.FRACTIONAL, saved.getCurrentOddType());
        assertEquals(BetPriceType.ANY_ODDS, saved.getCurrentPriceType());
        // Spinner position 0 was saved as HOURS12, and time-period position 2 as HOUR2, shown as
        // "2 hours".
        assertEquals(FormatTypes.HOURS12, saved.getCurrentFormatType());
        assertTrue(saved.isPrematchMultiSelection());
        assertEquals(TimePeriodTypes.HOUR2, saved.getCurrentTimePeriodTypes());
        // openSettings pauses main again, as in the first opening.
        SettingsActivityTabs again = openSettings(main);
        assertEquals("Fractional", checkedRow(again.findViewById(R.id.odds_is_radio_group)));
        assertEquals("Accept any odds change", checkedRow(again.findViewById(R.id.price_radio_group)));
        ((ViewPager) again.findViewById(R.id.main_vp)).setCurrentItem(1);
        run(300);
        assertTrue(((SwitchCompat) again.findViewById(R.id.prematch_multi_sel_switch)).isChecked());
        assertTrue(texts(again).contains("2 hours"));
    }

    @Test
    public void languageChangeRestartsOnWelcome() {
        MainActivity main = enterAsGuest();
        SettingsActivityTabs settings = openSettings(main);
        ((Spinner) settings.findViewById(R.id.sett_league_spinner)).setSelection(1);
        // Choosing position 1 of the language spinner closes the flow and starts the welcome
        // screen.
        WelcomeViewActivity welcome = next(WelcomeViewActivity.class);
        assertEquals("ru", MyApplication.locale.getLanguage());
        // The app's locale is the two-letter "ru", while the server's session records the
        // three-letter "rus".
        assertTrue(waitFor(() -> server.sessionLanguages().contains("rus")));
        assertTrue(waitFor(() -> welcome.findViewById(R.id.b_enter_as_guest).isShown()));
    }
}
