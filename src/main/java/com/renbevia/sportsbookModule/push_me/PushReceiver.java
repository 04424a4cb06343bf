/*
 * Turns an incoming push broadcast into a system notification. It first reloads saved app settings
 * and applies the stored language to the context, then takes the title and message from the intent
 * extras, falling back to fixed defaults. The tap action depends on app state: if an activity is
 * tracked and the app is in the foreground, the notification reopens that activity's class;
 * otherwise it opens the welcome screen in a fresh task and sets flags that mark the UI for
 * rebuilding. Pushy applies the notification channel to the builder before the notification is
 * posted.
 */
package com.renbevia.sportsbookModule.push_me;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.settings.SaveAppSettings;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;

import java.lang.ref.WeakReference;

import me.pushy.sdk.Pushy;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reading settings first fills DataController.appSettings, which the next two lines
        // dereference to get the current language.
        SaveAppSettings.readAppSettingsInfo(context.getApplicationContext());
        LogUtils.i("MyApp", "Pushy data " + DataController.appSettings.getCurrentLanguageType().name());
        UtilsDevice.setLocale(context, LanguageTypes.getLocaleByLanguageType(DataController.appSettings.getCurrentLanguageType()));

        String notificationTitle = "MyApp";
        String notificationText = "Test notification";

        // Each extra replaces its default only when present, so an empty string still counts as
        // present and yields an empty title or text.
        if (intent.getStringExtra("title") != null) {
            notificationTitle = intent.getStringExtra("title");
        }

        if (intent.getStringExtra("message") != null) {
            notificationText = intent.getStringExtra("message");
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setLights(Color.RED, 1000, 1000)
                .setVibrate(new long[]{0, 400, 250, 400})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));


        // The controller may hold no reference, or the referenced activity may already have been
        // collected, and both cases fall through to the welcome-screen branch.
        WeakReference<Activity> mainActivityWeakRef = ViewController.getViewController().getCurrentActivity();
        Activity currentActivity = mainActivityWeakRef != null ? mainActivityWeakRef.get() : null;

        if (currentActivity != null && UtilsDevice.isAppInForeground(context.getApplicationContext())) {
            Intent notificationIntent = new Intent(context, currentActivity.getClass());
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
            builder.setContentIntent(pendingIntent);
        } else {
            Intent notificationIntent = new Intent(context, WelcomeViewActivity.class);
            // CLEAR_TASK together with NEW_TASK discards the existing task so the welcome screen
            // starts on an empty stack; the following calls mark it for update and recreation and
            // record that no main activity exists.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            WelcomeViewActivity.setIsNeedUpdate(true);
            WelcomeViewActivity.setsIsNeedRecreate(true);
            ViewController.getViewController().setMainActivityExist(false);
            // FLAG_UPDATE_CURRENT makes a pending intent that already exists for request code 0
            // take on this intent's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }

        Pushy.setNotificationChannel(builder, context);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 means each new push replaces the previously shown notification instead of
        // stacking next to it.
        notificationManager.notify(1, builder.build());
    }
}
