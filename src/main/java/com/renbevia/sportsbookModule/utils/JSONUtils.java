package com.renbevia.sportsbookModule.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON validity checks shared by the socket and HTTP response handlers.
 */
public class JSONUtils {

    /**
     * True when the text is a JSON object or a JSON array.
     */
    public static boolean isJSONValid(String test) {
        if (isJSONObjectValid(test)) {
            return true;
        }
        try {
            new JSONArray(test);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean isJSONObjectValid(String test) {
        try {
            new JSONObject(test);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
