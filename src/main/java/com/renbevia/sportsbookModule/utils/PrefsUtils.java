package com.renbevia.sportsbookModule.utils;

import android.content.Context;

/**
 * Reads and saves single string values in the app's shared preferences.
 */
public class PrefsUtils {

    private static final String PREFS_NAME = "app_prefs";

    /**
     * Returns "" when nothing is stored under the key.
     */
    public static String read(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void save(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
