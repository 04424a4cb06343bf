/*
 * Turns server responses and numeric codes into readable messages, using string arrays loaded from
 * Android resources into static fields. A shared instance comes from getInstance, which reloads
 * those arrays on every call, so a Context must be passed before any lookup runs. Code lookups
 * find a code's position in one list and read the message at the same position in a parallel
 * array. The validate methods pull a message out of response JSON, and the Basalt one also stores
 * the error code for later reading through getErrorCode.
 */
package com.renbevia.networker.validators;

import android.content.Context;

import com.renbevia.networker.R;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCodeValidator {
    /**
     * One instance is shared by every caller of getInstance and is created on the first call.
     */
    private static ResponseCodeValidator validator;
    /**
     * The lists serve indexOf searches, and the arrays below hold the messages at matching
     * positions. Each pair must have the same order and length, or a lookup returns the wrong
     * message or fails on a too-short array.
     */
    private static List<String> swarmCodes;
    private static List<String> swarmExceptionIndexes;
    private static List<String> basaltExceptionIndexes;
    private static String[] swarmCodeInfo;
    private static String[] swarmExceptions;
    private static String[] basaltExceptions;
    /**
     * Holds the first entry of the basalt exceptions array. It is the prefix of every fallback
     * message.
     */
    private static String serviceUnreachable;
    /**
     * Holds the sign-stripped result of the last Basalt error. A successful response leaves the
     * value from an earlier call in place.
     */
    private String errorCode = "";

    private ResponseCodeValidator() {
    }

    /**
     * Runs on every getInstance call, so resource arrays are reread each time and stay current if
     * the resources change.
     */
    private void init(Context ctx) {
        swarmCodes = Arrays.asList(ctx.getResources().getStringArray(R.array.swarm_codes));
        swarmExceptionIndexes = Arrays.asList(ctx.getResources().getStringArray(R.array.swarm_exception_indexes));
        basaltExceptionIndexes = Arrays.asList(ctx.getResources().getStringArray(R.array.basalt_exception_indexes));

        swarmCodeInfo = ctx.getResources().getStringArray(R.array.swarm_code_info);
        swarmExceptions = ctx.getResources().getStringArray(R.array.swarm_exceptions);
        basaltExceptions = ctx.getResources().getStringArray(R.array.basalt_exceptions);

        serviceUnreachable = ctx.getResources().getStringArray(R.array.basalt_exceptions)[0];
    }

    public static ResponseCodeValidator getInstance(Context ctx) {
        if (validator == null) {
            validator = new ResponseCodeValidator();
        }
        validator.init(ctx);
        return validator;
    }


    /**
     * For example, when the code is the third entry of swarmCodes, the third entry of
     * swarmCodeInfo is returned. An unknown code gives the generic prefix plus ": code " and the
     * code.
     */
    public String getSwarmCodeinfo(String code) {
        String info;
        int index = swarmCodes.indexOf(code);
        System.out.println(":index: " + index);
        if (index >= 0) {
            info = swarmCodeInfo[index];
            System.out.println(":index_value: " + info);
            // placeholder entries fall back to the generic message
            if (info.equals(" ") || info.equals("-"))
                return serviceUnreachable + ": code " + code;
            return info;
        }
        return serviceUnreachable + ": code " + code;

    }

    /**
     * Works like getSwarmCodeinfo, but searches the exception index list and reads from the swarm
     * exceptions array.
     */
    public String getExceptionInfo(String ec) {
        String info;
        int index = swarmExceptionIndexes.indexOf(ec);
        System.out.println(":index: " + index);
        if (index >= 0) {
            info = swarmExceptions[index];
            System.out.println(":index_value: " + info);
            // placeholder entries fall back to the generic message
            if (info.equals(" ") || info.equals("-"))
                return serviceUnreachable + ": code " + ec;
            return info;
        }
        return serviceUnreachable + ": code " + ec;
    }

    /**
     * Returns the text "null" when the key is absent, and throws when the response is not a JSON
     * object.
     */
    public String validateGameResponseCode(String response) throws JSONException {
        JSONObject obj = new JSONObject(response);
        String message = obj.optString("message", "null");
        return message;
    }

    /**
     * The data field is read as text and parsed again, so it must hold a JSON object with a
     * details object inside.
     */
    public String validateSwarmResponseCode(JSONObject obj) throws JSONException {
        String message;

        String dataString = obj.optString("data", "null");
        JSONObject object = new JSONObject(dataString);
        object = object.getJSONObject("details");

        message = object.optString("Message", null);
        if (message != null && !message.isEmpty()) {
        }

        return message;
    }

    public String validateBasaltResponseCode(String response) {
        String message = null;
        try {
            // A null, empty or "null" response skips parsing and returns null.
            if (response != null && !response.isEmpty() && !response.equalsIgnoreCase("null")) {

                JSONObject obj = new JSONObject(response);
                Object objResult = obj.opt("result");

                // Only a nonzero value that parses as an int counts as an error. For example,
                // "-2005" passes, while "0", "12.5" or a value too large for an int yields null.
                if (objResult != null && !objResult.toString().isEmpty()
                        && isValidInteger(objResult.toString())
                        && !objResult.toString().equals("0") &&
                        !objResult.toString().equals("-0")
                        ) {

                    String result = objResult.toString();

                    // The sign is dropped, so a result of "-2005" is stored as "2005".
                    if (result.startsWith("-")) {
                        result = result.substring(1);
                    }

                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("details") && jsonObject.get("details") != null) {
                        jsonObject = new JSONObject(response);
                        JSONObject detailsJsonObject = jsonObject.optJSONObject("details");
                        // A details object that has Message wins. Otherwise result_text is used,
                        // and its absence gives the text "null".
                        if (detailsJsonObject != null && detailsJsonObject.has("Message")) {
                            message = detailsJsonObject.optString("Message", null);
                        } else {
                            message = obj.optString("result_text", "null");
                        }
                    } else {
                        message = obj.optString("result_text", "null");
                    }

                    errorCode = result;

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
        }

        return message;
    }

    private boolean isValidInteger(String objString) {
        boolean isValidInteger = false;
        try {
            Integer.parseInt(objString);
            isValidInteger = true;
        } catch (Exception e) {
            isValidInteger = false;
        }
        return isValidInteger;
    }

    public String validateSwarmResponseForResetPassCode(JSONObject obj) throws JSONException {
        // The data text is returned whenever it is non-empty, including the "null" default.
        // Message, or msg when Message is null or missing, is used only for an empty data string.
        String dataObject = obj.optString("data", "null");
        if (dataObject != null && !dataObject.isEmpty())
            return dataObject;
        if (obj.isNull("Message"))
            return obj.optString("msg", null);
        else
            return obj.optString("Message", null);
    }

    public String getErrorCode() {
        return errorCode;
    }
}
