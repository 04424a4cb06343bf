/*
 * Robolectric tests that open the main screen as a guest, click navigation drawer items and check
 * what each one starts: the regulator footer's text and logo link, the in-app chat or its URL, the
 * outside links and the apps list. config() turns the drawer features on for every test, and
 * single tests add more server config before enterAsGuest. Each link is checked by assertBrowser,
 * which takes the next intent the application started. Each click must therefore be checked before
 * the next one.
 */
package com.renbevia.sportsbookModule.navigationDrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.LiveChatActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.ourApps.activities.OurAppsActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** M3 regulator footer, O1 live chat, O2 outside links: the drawer's items and the intents they raise. */
public class DrawerLinksTest extends AppTestBase {

    /**
     * Config entries every test in this class starts with; single tests add their own through
     * server.setConfig before calling enterAsGuest.
     */
    @Override
    protected Map<String, Object> config() {
        Map<String, Object> config = new HashMap<>();
        config.put("main.haveRegulationInfo", true);
        config.put("main.haveLiveChat", true);
        config.put("main.haveWhatsAppChat", true);
        config.put("main.haveOurApps", true);
        return config;
    }

    @Test
    public void regulatorFooterShowsLicenceTextAndLogoLink() {
        MainActivity main = enterAsGuest();
        LinearLayout footer = main.findViewById(R.id.license_info_view);
        // The footer holds exactly two views, the licence text and the regulator logo looked up
        // below.
        assertEquals(2, footer.getChildCount());
        TextView licence = footer.findViewById(R.id.licence_info_text_view);
        // The licence text can fill in after the main screen is shown, so the check polls with
        // waitFor rather than reading once.
        assertTrue(waitFor(() -> licence.getText().toString().contains("licensed by the stand-in regulator under test licence 0000")));
        footer.findViewById(R.id.regulation_image_view).performClick();
        assertBrowser(server.url("pages/licence"));
    }

    @Test
    public void liveChatOpensTheInAppChat() {
        // Set before enterAsGuest so the main screen starts with the integration on; the next test
        // covers the same click without it, where only the URL opens.
        server.setConfig("main.haveLiveChatIntegration", true);
        MainActivity main = enterAsGuest();
        main.findViewById(R.id.item_live_chat_sign_out).performClick();
        LiveChatActivity chat = next(LiveChatActivity.class);
        assertTrue(texts(chat).contains("Chat (group 6) - Guest"));
        EditText input = editText(chat.findViewById(R.id.chat_view));
        input.setText("Hello");
        // The send control has no id used here, so it is taken by position as the last child of
        // the row holding the input.
        ViewGroup row = (ViewGroup) input.getParent();
        row.getChildAt(row.getChildCount() - 1).performClick();
        // The echoed line names the guest as sender and ends in a newline.
        assertTrue(texts(chat).contains("Guest: Hello\n"));
    }

    @Test
    public void liveChatWithoutIntegrationOpensItsUrl() {
        MainActivity main = enterAsGuest();
        main.findViewById(R.id.item_live_chat_sign_out).performClick();
        assertBrowser(server.url("pages/live-chat"));
    }

    @Test
    public void outsideLinksOpenWhenConfigured() {
        // With no website-version URL the item starts nothing, which the assertNull below checks.
        server.setConfig("main.websiteVersionWebPageUrl", null);
        MainActivity main = enterAsGuest();
        main.findViewById(R.id.item_whats_app__sign_out).performClick();
        assertBrowser(server.url("pages/whatsapp"));
        main.findViewById(R.id.item_agent_and_affiliate).performClick();
        assertBrowser(server.url("pages/agents"));
        main.findViewById(R.id.item_refer_friend_logout).performClick();
        // Unlike the other links built with server.url, the refer-a-friend address is expected on
        // the server's TLS port.
        assertBrowser("https://localhost:" + server.tlsPort() + "/pages/refer-friend");
        main.findViewById(R.id.item_website_version_logout).performClick();
        // Passes only if every earlier click's intent was taken by assertBrowser, since
        // getNextStartedActivity reads them in order.
        assertNull(shadowOf(app).getNextStartedActivity());

        main.findViewById(R.id.item_our_apps_sign_out).performClick();
        OurAppsActivity ourApps = next(OurAppsActivity.class);
        assertTrue(texts(ourApps).contains("Sportsbook"));
        ListView apps = ourApps.findViewById(R.id.our_apps_list);
        // Clicking the first app row opens its store page, addressed by the package name.
        shadowOf(apps).performItemClick(0);
        assertBrowser("https://play.google.com/store/apps/details?id=com.renbevia.sportsbookModule");
    }

    /**
     * Depth-first search that returns the first EditText under view, or null when the subtree
     * holds none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The app asked the system to view this address (the browser or store is the host's part). */
    private void assertBrowser(String url) {
        // getNextStartedActivity removes the intent it returns, so successive calls check
        // successive clicks; if nothing was started, intent is null and the next line throws a
        // NullPointerException instead of an assertion message.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
