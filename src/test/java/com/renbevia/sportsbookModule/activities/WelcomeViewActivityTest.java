package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.MyApplication;
import com.renbevia.sportsbookModule.controllers.NetworkController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import standin.StandInServer;

/** A1 start, A3 language, A4 guest. */
public class WelcomeViewActivityTest extends AppTestBase {

    @Test
    public void startLoadsConfigFindsCountryAndOpensSession() {
        WelcomeViewActivity welcome = startWelcome();
        // Matching the websocket address from the served config shows the config download was
        // parsed into DataController.
        assertEquals("ws://localhost:18080/ws", DataController.getInstance().getAppConfig().getEndPointConfig().getSwarmWebsocketWrl());
        assertEquals("GB", DataController.getInstance().getCountryDetails().getCountryCode());
        assertTrue(NetworkController.isConnected);
        // Exactly one session was opened, counted by the languages the server saw.
        assertEquals(1, server.sessionLanguages().size());
        List<String> texts = texts(welcome);
        // The text list is passed as the failure message, so a failing run shows what was on
        // screen.
        assertTrue(texts.toString(), texts.contains(welcome.getString(R.string.enter_as_guest)));
        assertTrue(welcome.findViewById(R.id.b_register).isShown());
        assertTrue(welcome.findViewById(R.id.login).isShown());
    }

    @Test
    public void startWithoutServerOffersRetry() throws Exception {
        // Stopping the server before the activity is built makes the first config download fail.
        server.stop();
        // The activity is built directly, not with startWelcome, because this screen is expected
        // to stop at the error dialog.
        WelcomeViewActivity welcome = Robolectric.buildActivity(WelcomeViewActivity.class).setup().get();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestDialog() != null));
        assertTrue(dialogTexts().contains(welcome.getString(R.string.msg_download_fail)));
        assertTrue(welcome.findViewById(R.id.load_content).getVisibility() == View.VISIBLE);

        // The fresh server is stored in the shared field so that the retry and the later server
        // checks reach a running server.
        server = new StandInServer().start();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The loading view going away is the sign that the retried download finished.
        assertTrue(waitFor(() -> welcome.findViewById(R.id.load_content).getVisibility() != View.VISIBLE));
        assertTrue(welcome.findViewById(R.id.b_enter_as_guest).isShown());
    }

    @Test
    public void configErrorStatusOffersRetry() throws Exception {
        int port = server.port();
        server.stop();
        MockWebServer failing = new MockWebServer();
        failing.enqueue(new MockResponse().setResponseCode(500));
        failing.start(port);
        WelcomeViewActivity welcome = Robolectric.buildActivity(WelcomeViewActivity.class).setup().get();
        boolean offered = waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        failing.shutdown();
        assertTrue(offered);
        assertTrue(dialogTexts().contains(welcome.getString(R.string.msg_download_fail)));

        server = new StandInServer().start();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> welcome.findViewById(R.id.b_enter_as_guest).isShown()));
    }

    @Test
    public void changingLanguageRestartsWelcomeInThatLanguage() {
        WelcomeViewActivity welcome = startWelcome();
        welcome.findViewById(R.id.change_language_setting_tv).performClick();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestDialog() != null));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // List item 1 is the language that the checks below expect to be "ru".
        shadowOf(list).performItemClick(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The confirmed choice starts a new welcome activity, which next returns.
        WelcomeViewActivity restarted = next(WelcomeViewActivity.class);
        assertEquals("ru", MyApplication.locale.getLanguage());
        // The session is expected to carry the three-letter code "rus", while the locale holds the
        // two-letter "ru".
        assertTrue(waitFor(() -> server.sessionLanguages().contains("rus")));
        assertTrue(waitFor(() -> restarted.findViewById(R.id.b_enter_as_guest).isShown()));
        // This is a literal Russian string, not a getString call, so it checks that the restarted
        // screen renders in the new locale.
        assertTrue(texts(restarted).contains("Войти как гость"));
    }

    @Test
    public void guestSeesLiveSportsWithGameCounts() {
        MainActivity main = enterAsGuest();
        // Counter-Strike showing is the sign that the live sports list has loaded.
        assertTrue(waitFor(() -> texts(main).contains("Counter-Strike")));
        List<String> texts = texts(main);
        // Each sport's game count is the text right after its name in the flattened list; "Soccer"
        // followed by "2" means two live games.
        assertEquals("2", texts.get(texts.indexOf("Soccer") + 1));
        assertEquals("1", texts.get(texts.indexOf("Tennis") + 1));
        assertFalse(texts.contains("Ice Hockey"));
        // A guest gets the signed-out background and not the signed-in one.
        assertTrue(main.findViewById(R.id.signout_background).getVisibility() == View.VISIBLE);
        assertTrue(main.findViewById(R.id.signin_background).getVisibility() != View.VISIBLE);
    }
}
