package com.renbevia.sportsbookModule.controllers;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.settings.SaveAppSettings;
import com.renbevia.sportsbookModule.managers.EventTrackingManager;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.sjl.foreground.Foreground;

import java.util.Locale;

/**
 * Application class: starts foreground tracking and AppsFlyer, restores the saved settings and
 * sets the app locale from the saved language before any screen opens. Also holds the analytics
 * tracker.
 */
public class MyApplication extends Application {

    public static Locale locale;
    private static MyApplication instance;
    private static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Foreground.init(this);
        EventTrackingManager.getInstance().initAppsFlyerEventTracker(this);
        SaveAppSettings.readAppSettingsInfo(this);
        // A language never chosen (NON) gives English.
        UtilsDevice.setLocale(this, LanguageTypes.getLocaleByLanguageType(DataController.appSettings.getCurrentLanguageType()));
    }

    public static void setLocale(Locale newLocale) {
        locale = newLocale;
    }

    public static synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(instance).newTracker(instance.getString(R.string.ga_tracking_id));
        }
        return tracker;
    }
}
