/*
 * Static helpers over the default SharedPreferences for boolean and string values, with fixed
 * fallbacks on reads: false for booleans and "N/A" for strings. Saves commit synchronously and
 * print the saved value to standard output.
 */
package com.renbevia.sportsbookModule.entities.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefsUtils {

    public static void saveToPrefs(Context context, String key, boolean value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
        System.out.println("SharedPrefsUtils: save " + value);

    }

    /**
     * Writes to the same default preferences as ProfileSettings.saveToPrefs, so either class sees
     * keys the other wrote.
     */
    public static void saveToPrefs(Context context, String key, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
        System.out.println("SharedPrefsUtils: save " + value);
    }

    /**
     * Returns false for a missing key, and also when the key holds a non-boolean, since the
     * ClassCastException from getBoolean is caught.
     */
    public static boolean getFromPrefs(Context context, String key) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        boolean defaultBoolean = false;
        try {
            return settings.getBoolean(key, defaultBoolean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultBoolean;
    }

    /**
     * Same rule with "N/A" as the fallback, so callers cannot tell a missing key from a stored
     * "N/A".
     */
    public static String getStringFromPrefs(Context context, String key) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String value = "N/A";
        try {
            return settings.getString(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}
