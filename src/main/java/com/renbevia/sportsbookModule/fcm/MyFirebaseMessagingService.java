/*
 * Handles two Firebase callbacks. A new token is stored twice in DataController. An incoming
 * message is turned into a system notification on the app's default channel. The notification's
 * title and text are taken from the data payload first, then overridden by the notification
 * payload where it has values. Tapping the notification opens the welcome screen.
 */
package com.renbevia.sportsbookModule.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.controllers.DataController;

/**
 * Receives FCM messages and shows each as a notification that opens the app; keeps the current
 * FCM token in DataController (and, as the device token, in the settings, since FCM hands a token
 * over only once) so it can be registered after sign-in.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // The same token goes into both stores, so either one holds the latest value after a
        // refresh.
        DataController.getInstance().setTokenFCM(token);
        DataController.getInstance().setDeviceToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The title falls back in steps. It starts as the app name, then the data "title" replaces
        // it, then a notification title replaces that. A message that has only data {title:"A"}
        // plus a notification titled "B" shows "B".
        String title = getString(R.string.app_name);
        // The text can stay null when the data has no "message" and there is no notification body.
        String text = remoteMessage.getData().get("message");
        if (remoteMessage.getData().get("title") != null) {
            title = remoteMessage.getData().get("title");
        }
        if (remoteMessage.getNotification() != null) {
            if (remoteMessage.getNotification().getTitle() != null) {
                title = remoteMessage.getNotification().getTitle();
            }
            if (remoteMessage.getNotification().getBody() != null) {
                text = remoteMessage.getNotification().getBody();
            }
        }

        Intent intent = new Intent(this, WelcomeViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions. Request code 0
        // means every notification shares and updates one PendingIntent, which is harmless because
        // this intent carries no extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setAutoCancel(true)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(text)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the current time, cut to an int, as the id so that a new message does not replace
        // an earlier notification. Two messages in the same millisecond would share an id, and the
        // second would replace the first.
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
