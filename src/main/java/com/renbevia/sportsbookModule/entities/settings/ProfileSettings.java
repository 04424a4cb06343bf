/*
 * Static helpers that write and read strings in the app's default SharedPreferences under fixed
 * key constants, printing each key to standard output.
 */
package com.renbevia.sportsbookModule.entities.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ProfileSettings {

    /**
     * Key names in the default preferences; a value saved under one is read back only with the
     * identical string.
     */
    public final static String PREFS_AUTH_TOKEN_KEY = "__AUTH_TOKEN__";
    public final static String PREFS_USER_ID_KEY = "__USER_ID__";
    public final static String PREFS_LOGIN_USERNAME_KEY = "__USERNAME__";
    public final static String PREFS_LOGIN_PASSWORD_KEY = "__PASSWORD__";
    public final static String PREFS_LOGIN_B_DATE_KEY = "__BIRTH_DATE__";
    public final static String PREFS_JWE_TOKEN_KEY = "__JWE_TOKEN__";

    public static void saveToPrefs(Context context, String key, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns only when the write has finished, unlike apply.
        editor.commit();
        System.out.println("ProfileSettings: save " + key);

    }

    public static String getFromPrefs(Context context, String key, String defaultString) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String value = defaultString;
        try {
            System.out.println("ProfileSettings: get " + key);
            // Returns defaultString when the key is missing; a stored non-string value makes
            // getString throw ClassCastException, which is caught so the default is returned
            // instead.
            return settings.getString(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}
