/*
 * Checks that a push message ends as one system notification whose tap opens the welcome screen,
 * both through FCM and through a broadcast handled by PushReceiver. The FCM test hands the
 * messaging service a token before signing in. It waits for sign-in to send that token to the
 * server under both user fields, and only then feeds in a message. The broadcast test sends its
 * intent with no sign-in at all. onlyNotification reads Robolectric's shadow notification manager
 * and fails unless exactly one notification was posted.
 */
package com.renbevia.sportsbookModule.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.push_me.PushReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** O3 push notifications: FCM token registration and message, Pushy broadcast. */
public class PushTest extends AppTestBase {

    @Override
    protected Map<String, Object> config() {
        Map<String, Object> config = new HashMap<>();
        config.put("main.haveFCMNotification", true);
        config.put("main.pushNotificationsEnabled", true);
        return config;
    }

    @Test
    public void fcmTokenIsRegisteredAndMessageShowsNotificationOpeningTheApp() {
        WelcomeViewActivity welcome = startWelcome();
        // setupService creates the service through its lifecycle, so its callbacks can be called
        // directly.
        MyFirebaseMessagingService fcm = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The token arrives before any user signs in; the checks below show it is still sent once
        // sign-in succeeds.
        fcm.onNewToken("fcm-device-1");

        // login is tapped twice: once before the fields are filled, and again after, to submit
        // them.
        welcome.findViewById(R.id.login).performClick();
        run(300);
        ((com.rey.material.widget.EditText) welcome.findViewById(R.id.login_user_name)).setText("demo");
        ((com.rey.material.widget.EditText) welcome.findViewById(R.id.login_user_password)).setText("Demo1234");
        welcome.findViewById(R.id.login).performClick();
        next(MainActivity.class);
        // Both _fcm_token and _device_token on the server user must end up holding the same token.
        assertTrue(waitFor(() -> "fcm-device-1".equals(server.user("demo").path("_fcm_token").asText())));
        assertTrue(waitFor(() -> "fcm-device-1".equals(server.user("demo").path("_device_token").asText())));

        // title and message travel as data fields and become the notification's title and text.
        fcm.onMessageReceived(new RemoteMessage.Builder("standin@fcm.googleapis.com")
                .addData("title", "Bet settled").addData("message", "Arsenal - Chelsea: your bet won").build());
        Notification shown = onlyNotification();
        assertEquals("Bet settled", shadowOf(shown).getContentTitle().toString());
        assertEquals("Arsenal - Chelsea: your bet won", shadowOf(shown).getContentText().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        // The notification opens the welcome screen, not the main one, even though the user is
        // signed in.
        assertEquals(WelcomeViewActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void pushyMessageWhileTheAppIsClosedShowsNotificationOpeningIt() {
        // The intent goes straight to PushReceiver by class, carrying the same title and message
        // extras as the FCM data.
        app.sendBroadcast(new Intent("pushy.me").setClass(app, PushReceiver.class)
                .putExtra("title", "Live now").putExtra("message", "Real Madrid - Sevilla has started"));
        run(300);
        Notification shown = onlyNotification();
        assertEquals("Live now", shadowOf(shown).getContentTitle().toString());
        assertEquals("Real Madrid - Sevilla has started", shadowOf(shown).getContentText().toString());
        // isActivityIntent confirms the PendingIntent starts an activity rather than a broadcast
        // or a service.
        assertTrue(shadowOf(shown.contentIntent).isActivityIntent());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(WelcomeViewActivity.class.getName(), open.getComponent().getClassName());
    }

    private Notification onlyNotification() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification must be posted, so a duplicate from the same message fails
        // here.
        assertEquals(1, all.size());
        return all.get(0);
    }
}
