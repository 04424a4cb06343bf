package com.renbevia.loginregistration.utils;

import android.util.Log;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.History;
import com.renbevia.loginregistration.entity.Message;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserCasinoBalance;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom Json Parser for converting Json to object
 */
public class LoginRegJsonParser {

    private static LoginRegJsonParser jsonParser;

    private static final Logger logger = Logger.getLogger(LoginRegJsonParser.class.getName());
    private static ObjectMapper objectMapper = new ObjectMapper();


    private LoginRegJsonParser() {
    }

    /**
     * Singleton method for creation object
     *
     * @return LoginRegJsonParser instance
     */
    public static LoginRegJsonParser getJsonParser() {
        if (jsonParser == null) {
            jsonParser = new LoginRegJsonParser();
        }
        return jsonParser;
    }

    /**
     * Converts Json to a list of RegistrationUserProfile
     *
     * @param responseBody response Body
     * @return List of RegistrationUserProfile objects
     * @throws IOException Convert Exception
     */
    public List<RegistrationUserProfile> convertUserProfile(String responseBody) throws IOException {
        JsonNode root = objectMapper.readTree(responseBody);
        // A missing "data" or "profile" key makes get return null and the next call throw
        // NullPointerException.
        JsonNode users = root.get("data").get("profile");

        return objectMapper.readValue(users.toString(), new TypeReference<List<RegistrationUserProfile>>() {
        });
    }

    /**
     * Returns null when parsing fails; the error is only printed.
     */
    public RegistrationUserProfile convertSettingsProfile(String responseBody) {
        RegistrationUserProfile userProfile = null;
        try {
            userProfile = objectMapper.readValue(responseBody, RegistrationUserProfile.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return userProfile;
    }

    /**
     * Converts Json to UserCasinoBalance class
     *
     * @param responseBody response Body
     * @return UserCasinoBalance object
     * @throws IOException Convert Exception
     */
    public UserCasinoBalance convertUserBalance(String responseBody) throws IOException {
        Log.e("Barev", responseBody);
        JSONObject json = null;
        try {
            json = new JSONObject(responseBody);
            // Reads the profile entry under "profile", whatever its id.
            JSONObject profile = json.getJSONObject("data")
                    .getJSONObject("profile");
            Iterator<String> ids = profile.keys();
            if (!ids.hasNext()) {
                throw new JSONException("No profile entry");
            }
            json = profile.getJSONObject(ids.next());
        } catch (JSONException e) {
            e.printStackTrace();
            // A response without the expected structure is reported as IOException.
            throw new IOException(e);
        }

        return objectMapper.readValue(json.toString(), UserCasinoBalance.class);
    }

    /**
     * Converts Json to History Array (List)
     *
     * @param sampleData response Body
     * @return List of History objects
     * @throws IOException Convert Exception
     */
    public List<History> convertTransactionHistory(String sampleData) throws IOException {
        JsonNode root = objectMapper.readTree(sampleData);
        // A missing "history" key leads to NullPointerException, not null.
        JsonNode historyArray = root.get("history");

        return objectMapper.readValue(historyArray.toString(), new TypeReference<List<History>>() {
        });
    }

    /**
     * Converts Json to DepositLimits class
     *
     * @param sampleData response Body
     * @return DepositLimits object
     * @throws IOException Convert Exception
     */
    public DepositLimits convertDepositLimits(String sampleData) throws IOException {
        return objectMapper.readValue(sampleData, DepositLimits.class);
    }

    /**
     * Converts Json to List of Message class
     *
     * @param sampleData response Body
     * @return List of Messages object
     * @throws IOException Convert Exception
     */
    public List<Message> convertMessages(String sampleData) throws IOException {
        JsonNode root = objectMapper.readTree(sampleData);
        JsonNode messageArray = root.get("messages");
        // Unlike the other converters, a missing "messages" array returns null.
        if (messageArray != null) {
            return objectMapper.readValue(messageArray.toString(), new TypeReference<List<Message>>() {
            });
        } else {
            return null;
        }
    }

    /**
     * Convert Json to UserProfileGlobal class
     *
     * @param str response Body
     * @return ArrayList of UserProfileGlobal object
     */
    public ArrayList<UserProfileGlobal> parseUserProfile(String str) {
        JsonNode root;
        ArrayList<UserProfileGlobal> userProfiles = null;

        try {
            root = objectMapper.readTree(str);
            JsonNode users = root.get("data").get("profile");
            // The cast relies on Jackson using ArrayList for List targets; any failure is caught
            // and null is returned.
            userProfiles = (ArrayList<UserProfileGlobal>) objectMapper.readValue(users.toString(),
                    new TypeReference<List<UserProfileGlobal>>() {
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return userProfiles;
    }
}
