/*
 * Builds the JSON request strings for login, registration, profile and password changes, balances,
 * limits, self-exclusion and user messages by plain string concatenation, without a JSON library.
 * Each static method returns one complete object with a command name and a params object, and most
 * also carry the caller's rid. Free-text values pass through findAndReplace before they are placed
 * inside quotes. Numbers, booleans, codes and caller-built fragments go in unchanged. The OP
 * variants and userLogoutByToken add a hash from Utils.getMd5, usually over the command name
 * followed by a domain name, and most of them also carry an auth_token.
 */
package com.renbevia.loginregistration;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.loginregistration.utils.Utils;

/**
 * Has no fields, and every method is static, so each result depends only on the arguments and on
 * what Utils.getMd5 returns.
 */
public class LoginRegistrationCallCreater {

    /**
     * Username and password are escaped, while product and game_id go in as bare JSON numbers. For
     * example, username a"b, password p, rid 7, game_id 12 and product 1 give
     * {"command":"login","params":{"username":"a\"b","password":"p","product":1,"game_id":12},"rid":7}.
     */
    public static String getLoginCall(String username, String password, int rid, int game_id, int product) {
        return "{\"command\":\"login\"," +
                "\"params\":{\"username\":\"" + findAndReplace(username) + "\",\"password\":\"" + findAndReplace(password) + "\",\"product\":" + product + ",\"game_id\":" + game_id + "}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * Same shape as the game_id overload with that member left out, so params ends after product.
     */
    public static String getLoginCall(String username, String password, int rid, int product) {
        return "{\"command\":\"login\"," +
                "\"params\":{\"username\":\"" + findAndReplace(username) + "\",\"password\":\"" + findAndReplace(password) + "\",\"product\":" + product + "}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * The hash sits at top level beside params and depends only on the domain, never on the
     * credentials. For domainName abc, Utils.getMd5 receives loginabc. No product is written.
     */
    public static String getOPLoginCall(String username, String password, int rid, String domainName) {
        String hashSource = "login" + domainName;
        return "{\"command\":\"login\"," +
                "\"hash\":\"" + Utils.getMd5(hashSource) + "\"," +
                "\"params\":{\"username\":\"" + findAndReplace(username) + "\",\"password\":\"" + findAndReplace(password) + "\"}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * Adds birth_date as an escaped string next to the credentials. A null birthDate becomes an
     * empty string rather than the text null.
     */
    public static String getLoginCallWithDate(String username, String password, String birthDate, int rid) {

        return "{\"command\":\"login\"," +
                "\"params\":{\"username\":\"" + findAndReplace(username) + "\",\"password\":\"" + findAndReplace(password) + "\",\"birth_date\":\"" + findAndReplace(birthDate) + "\"}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * Both the user id and the token are escaped and quoted, so even a numeric id travels as a
     * JSON string.
     */
    public static String getRestoreLoginCall(String authToken, String userID, int rid) {
        return "{\"command\":\"restore_login\"," +
                "\"params\":{\"user_id\":\"" + findAndReplace(userID) + "\",\"auth_token\":\"" + findAndReplace(authToken) + "\"}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * Only free-text fields go through findAndReplace. Gender, birth date, country code, currency,
     * phoneCode (written as site_id) and both language values are placed raw between quotes, so
     * they must not contain quotes or backslashes. A null among those raw values would appear as
     * "null" inside the quotes, whereas an escaped null becomes "". The string is left open after
     * doc_number's trailing comma for the branch below to finish.
     */
    public static String getRegistrationCall(RegistrationUserProfile pUserProfile, int rid, String phoneCode, String langaugeName, String languageCode, String hashSource, boolean isSubscriptionValues) {
        String query = "{\"command\":\"register_user\"," +
                "\"params\":{\"user_info\":{\"username\":\"" + findAndReplace(pUserProfile.getUserName()) + "\"," +
                "\"password\":\"" + findAndReplace(pUserProfile.getPassword()) + "\"," +
                "\"first_name\":\"" + findAndReplace(pUserProfile.getFirstName()) + "\"," +
                "\"last_name\":\"" + findAndReplace(pUserProfile.getLastName()) + "\"," +
                "\"middle_name\":\"" + findAndReplace(pUserProfile.getMiddleName()) + "\"," +
                "\"gender\":\"" + pUserProfile.getGender() + "\"," +
                "\"city\":\"" + findAndReplace(pUserProfile.getCity()) + "\"," +
                "\"birth_date\":\"" + pUserProfile.getBirthDate() + "\"," +
                "\"address\":\"" + findAndReplace(pUserProfile.getAddress()) + "\"," +
                "\"country_code\":\"" + pUserProfile.getCountryCode() + "\"," +
                "\"email\":\"" + findAndReplace(pUserProfile.getEmail()) + "\"," +
                "\"phone\":\"" + findAndReplace(pUserProfile.getContactNumber()) + "\"," +
                "\"currency_name\":\"" + pUserProfile.getCurrencyName() + "\"," +
                "\"site_id\":\"" + phoneCode + "\"," +
                "\"promo_code\":\"" + findAndReplace(pUserProfile.getPromoCode()) + "\"," +
                "\"language\":\"" + langaugeName + "\"," +
                "\"lang_code\":\"" + languageCode + "\"," +
                "\"doc_number\":\"" + findAndReplace(pUserProfile.getDocNumber()) + "\",";
        // Both branches write m_hash next and then close user_info, params and the outer object
        // themselves. With flags on, m_hash precedes the five subscription booleans, which are
        // written unquoted as true or false.
        if (isSubscriptionValues) {
            query += "\"m_hash\":\"" + Utils.getMd5(hashSource) + "\"," +
                    "\"subscribe_to_internal_message\":" + pUserProfile.isSubscribeInternalMessage() + "," +
                    "\"subscribe_to_push_notification\":" + pUserProfile.isSubscribeNotification() + "," +
                    "\"subscribe_to_phone_call\":" + pUserProfile.isSubscribeCall() + "," +
                    "\"subscribe_to_email\":" + pUserProfile.isSubscribeEmail() + "," +
                    "\"subscribe_to_sms\":" + pUserProfile.isSubscribeSms() + "}},\"rid\": " + rid + "}";
        } else {
            // Without subscription values, m_hash is the last member of user_info.
            query += "\"m_hash\":\"" + Utils.getMd5(hashSource) + "\"}},\"rid\": " + rid + "}";
        }
        return query;
    }

    /**
     * Writes the same base fields as getRegistrationCall, always including m_hash, and then a
     * fixed set of extra escaped fields, with no subscription flags. Keys such as
     * aditional_address and birth_region, which is filled from getBirthCountry, are emitted
     * exactly as spelled here, so renaming either changes what the server receives.
     */
    public static String getRegistrationCustomCall(RegistrationUserProfile pUserProfile, int rid, String phoneCode, String langaugeName, String languageCode, String hashSource) {
        String query = "{\"command\":\"register_user\"," +
                "\"params\":{\"user_info\":{\"username\":\"" + findAndReplace(pUserProfile.getUserName()) + "\"," +
                "\"password\":\"" + findAndReplace(pUserProfile.getPassword()) + "\"," +
                "\"first_name\":\"" + findAndReplace(pUserProfile.getFirstName()) + "\"," +
                "\"last_name\":\"" + findAndReplace(pUserProfile.getLastName()) + "\"," +
                "\"middle_name\":\"" + findAndReplace(pUserProfile.getMiddleName()) + "\"," +
                "\"gender\":\"" + pUserProfile.getGender() + "\"," +
                "\"city\":\"" + findAndReplace(pUserProfile.getCity()) + "\"," +
                "\"birth_date\":\"" + pUserProfile.getBirthDate() + "\"," +
                "\"address\":\"" + findAndReplace(pUserProfile.getAddress()) + "\"," +
                "\"country_code\":\"" + pUserProfile.getCountryCode() + "\"," +
                "\"email\":\"" + findAndReplace(pUserProfile.getEmail()) + "\"," +
                "\"phone\":\"" + findAndReplace(pUserProfile.getContactNumber()) + "\"," +
                "\"currency_name\":\"" + pUserProfile.getCurrencyName() + "\"," +
                "\"site_id\":\"" + phoneCode + "\"," +
                "\"promo_code\":\"" + findAndReplace(pUserProfile.getPromoCode()) + "\"," +
                "\"language\":\"" + langaugeName + "\"," +
                "\"lang_code\":\"" + languageCode + "\"," +
                "\"doc_number\":\"" + findAndReplace(pUserProfile.getDocNumber()) + "\"," +
                "\"m_hash\":\"" + Utils.getMd5(hashSource) + "\"," +
                "\"birth_region\":\"" + findAndReplace(pUserProfile.getBirthCountry()) + "\"," +
                "\"birth_city\":\"" + findAndReplace(pUserProfile.getBirthCity()) + "\"," +
                "\"aditional_address\":\"" + findAndReplace(pUserProfile.getAdditionalAddress()) + "\"," +
                "\"zip_code\":\"" + findAndReplace(pUserProfile.getZipCode()) + "\"," +
                "\"security_question\":\"" + findAndReplace(pUserProfile.getSecurityQuestion()) + "\"," +
                "\"security_answer\":\"" + findAndReplace(pUserProfile.getSecurityAnswer()) + "\"," +
                "\"iban\":\"" + findAndReplace(pUserProfile.getIban()) + "\"," +
                "\"swift_code\":\"" + findAndReplace(pUserProfile.getSwiftCode()) + "\"}},\"rid\": " + rid + "}";
        return query;
    }

    /**
     * Unlike getRegistrationCall, this writes the security question and answer inside user_info
     * and puts the digest under a top-level hash instead of m_hash. That digest comes from the
     * caller's hashSource rather than from a command name plus domain.
     */
    public static String getRegistrationCallOP(RegistrationUserProfile pUserProfile, int rid, String phoneCode, String langaugeName, String languageCode, Boolean isShort, String hashSource, boolean isSubscriptionValues) {
        String query = "{\"command\":\"register_user\"," +
                "\"params\":{\"user_info\":{\"username\":\"" + findAndReplace(pUserProfile.getUserName()) + "\"," +
                "\"password\":\"" + findAndReplace(pUserProfile.getPassword()) + "\"," +
                "\"first_name\":\"" + findAndReplace(pUserProfile.getFirstName()) + "\"," +
                "\"last_name\":\"" + findAndReplace(pUserProfile.getLastName()) + "\"," +
                "\"middle_name\":\"" + findAndReplace(pUserProfile.getMiddleName()) + "\"," +
                "\"gender\":\"" + pUserProfile.getGender() + "\"," +
                "\"city\":\"" + findAndReplace(pUserProfile.getCity()) + "\"," +
                "\"birth_date\":\"" + pUserProfile.getBirthDate() + "\"," +
                "\"address\":\"" + findAndReplace(pUserProfile.getAddress()) + "\"," +
                "\"country_code\":\"" + pUserProfile.getCountryCode() + "\"," +
                "\"email\":\"" + findAndReplace(pUserProfile.getEmail()) + "\"," +
                "\"phone\":\"" + findAndReplace(pUserProfile.getContactNumber()) + "\"," +
                "\"currency_name\":\"" + pUserProfile.getCurrencyName() + "\"," +
                "\"site_id\":\"" + phoneCode + "\"," +
                "\"promo_code\":\"" + findAndReplace(pUserProfile.getPromoCode()) + "\"," +
                "\"security_question\":\"" + findAndReplace(pUserProfile.getSecurityQuestion()) + "\"," +
                "\"security_answer\":\"" + findAndReplace(pUserProfile.getSecurityAnswer()) + "\"," +
                "\"language\":\"" + langaugeName + "\"," +
                "\"lang_code\":\"" + languageCode + "\"," +
                "\"doc_number\":\"" + findAndReplace(pUserProfile.getDocNumber()) + "\"";
        // doc_number was written without a trailing comma, so the comma is added only here. When
        // the flags are off, no dangling comma is left before the closing braces.
        if (isSubscriptionValues) {
            query += "," +
                    "\"subscribe_to_internal_message\":" + pUserProfile.isSubscribeInternalMessage() + "," +
                    "\"subscribe_to_push_notification\":" + pUserProfile.isSubscribeNotification() + "," +
                    "\"subscribe_to_phone_call\":" + pUserProfile.isSubscribeCall() + "," +
                    "\"subscribe_to_email\":" + pUserProfile.isSubscribeEmail() + "," +
                    "\"subscribe_to_sms\":" + pUserProfile.isSubscribeSms();
        }
        // Closes user_info and params before hash, which places hash at top level between params
        // and rid.
        query += "}},\"hash\":\"" + Utils.getMd5(hashSource) + "\",\"rid\": " + rid + "}";
        return query;

    }

    /**
     * Sends no username at all and instead sets ignore_username to the quoted string "1". The
     * phoneCode argument fills site_id, while phone_code comes raw from the profile's
     * getPhoneCode. Escaping applies only to names, email, phone and password.
     */
    public static String getRegistrationShortCall(RegistrationUserProfile pUserProfile, int rid, String phoneCode, String langaugeName, String languageCode, String hashSource) {
        String query = "{\"command\":\"register_user\"," +
                "\"params\":{\"user_info\":{" +
                "\"site_id\":\"" + phoneCode + "\"," +
                "\"language\":\"" + langaugeName + "\"," +
                "\"lang_code\":\"" + languageCode + "\"," +
                "\"ignore_username\":\"1\"," +
                "\"first_name\":\"" + findAndReplace(pUserProfile.getFirstName()) + "\"," +
                "\"last_name\":\"" + findAndReplace(pUserProfile.getLastName()) + "\"," +
                "\"email\":\"" + findAndReplace(pUserProfile.getEmail()) + "\"," +
                "\"phone_code\":\"" + pUserProfile.getPhoneCode() + "\"," +
                "\"phone\":\"" + findAndReplace(pUserProfile.getContactNumber()) + "\"," +
                "\"password\":\"" + findAndReplace(pUserProfile.getPassword()) + "\"," +
                "\"currency_name\":\"" + pUserProfile.getCurrencyName() + "\"," +
                "\"country_code\":\"" + pUserProfile.getCountryCode() + "\"," +
                "\"m_hash\":\"" + Utils.getMd5(hashSource) + "\"}},\"rid\": " + rid + "}";
        return query;

    }

    /**
     * Same layout as getRegistrationShortCall, but it includes an escaped username and leaves out
     * first_name, last_name and ignore_username.
     */
    public static String getRegistrationCallByPhoneOrEmail(RegistrationUserProfile pUserProfile, int rid, String phoneCode, String langaugeName, String languageCode, String hashSource) {
        String query = "{\"command\":\"register_user\"," +
                "\"params\":{\"user_info\":{" +
                "\"site_id\":\"" + phoneCode + "\"," +
                "\"language\":\"" + langaugeName + "\"," +
                "\"lang_code\":\"" + languageCode + "\"," +
                "\"email\":\"" + findAndReplace(pUserProfile.getEmail()) + "\"," +
                "\"phone_code\":\"" + pUserProfile.getPhoneCode() + "\"," +
                "\"phone\":\"" + findAndReplace(pUserProfile.getContactNumber()) + "\"," +
                "\"password\":\"" + findAndReplace(pUserProfile.getPassword()) + "\"," +
                "\"username\":\"" + findAndReplace(pUserProfile.getUserName()) + "\"," +
                "\"currency_name\":\"" + pUserProfile.getCurrencyName() + "\"," +
                "\"country_code\":\"" + pUserProfile.getCountryCode() + "\"," +
                "\"m_hash\":\"" + Utils.getMd5(hashSource) + "\"}},\"rid\": " + rid + "}";
        return query;

    }

    /**
     * The verification code is the only parameter and is escaped.
     */
    public static String getVerifyUserCall(String verificationCode, int rid) {
        return "{\"command\": \"verify_user\"," +
                "\"params\":{\"verification_code\":\"" + findAndReplace(verificationCode) + "\"}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * subscribe is written as a bare boolean. The request asks for the user source with an empty
     * profile list under what, and a space precedes the following comma, which JSON allows.
     */
    public static String getUserProfileCall(boolean subscribe, int rid) {
        return "{\"command\":\"get\"," +
                "\"params\":{\"subscribe\":" + subscribe + " ,\"source\":\"user\",\"what\":{\"profile\":[]}}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * The hash comes from get_user followed by domainName. authToken is written as given, so it
     * must already be JSON-safe. params is an empty object.
     */
    public static String getUserProfileCallOP(String authToken, int rid, String domainName) {
        String hashSource = "get_user" + domainName;
        return "{\"command\":\"get_user\"," +
                "\"hash\":\"" + Utils.getMd5(hashSource) + "\", " +
                "\"auth_token\":\"" + authToken + "\"," +
                " \"params\":{}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * Same command as getUserProfileCallOP, but without auth_token or hash.
     */
    public static String getUserProfileSettingsCall(int rid) {
        return "{\"command\":\"get_user\"," +
                "\"params\":{}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * Country code is escaped here, unlike in the registration builders. The password comes from
     * the separate argument, not from the profile object. A null field becomes an empty string, so
     * that field is sent as "".
     */
    public static String updateProfileCall(UserProfileGlobal pUserProfile, String password, int rid) {
        return "{\"command\":\"update_user\"," +
                "\"params\":{\"user_info\":{\"country_code\":\"" + findAndReplace(pUserProfile.getCountryCode()) + "\"," +
                "\"address\":\"" + findAndReplace(pUserProfile.getAddress()) + "\"," +
                "\"city\":\"" + findAndReplace(pUserProfile.getCity()) + "\"," +
                "\"phone\":\"" + findAndReplace(pUserProfile.getPhone()) + "\"," +
                "\"password\":\"" + findAndReplace(password) + "\"}},\"rid\":" + rid + "}";
    }

    /**
     * Sends the five flags as unquoted booleans together with the escaped password inside
     * user_info. The password sits between the email and sms flags, which does not matter because
     * JSON members are unordered.
     */
    public static String updateProfileSubscribtionCall(String password, boolean subscribeInternalMessage, boolean subscribeNotification, boolean subscribeCall, boolean subscribeEmail, boolean subscribeSms, int rid) {
        return "{\"command\":\"update_user\"," +
                "\"params\":{\"user_info\":{" +
                "\"subscribe_to_internal_message\":" + subscribeInternalMessage + "," +
                "\"subscribe_to_push_notification\":" + subscribeNotification + "," +
                "\"subscribe_to_phone_call\":" + subscribeCall + "," +
                "\"subscribe_to_email\":" + subscribeEmail + "," +
                "\"password\":\"" + findAndReplace(password) + "\"," +
                "\"subscribe_to_sms\":" + subscribeSms + "" +
                "}},\"rid\":" + rid + "}";
    }

    /**
     * The flags go directly into params, with no user_info wrapper and no password, unlike
     * updateProfileSubscribtionCall.
     */
    public static String updateClientGdprTerms(boolean subscribeInternalMessage, boolean subscribeNotification, boolean subscribeCall, boolean subscribeEmail, boolean subscribeSms, int rid) {
        return "{\"command\": \"update_client_gdpr_terms\", \"params\": {" +
                "\"subscribe_to_internal_message\":" + subscribeInternalMessage + "," +
                "\"subscribe_to_push_notification\":" + subscribeNotification + "," +
                "\"subscribe_to_phone_call\":" + subscribeCall + "," +
                "\"subscribe_to_email\":" + subscribeEmail + "," +
                "\"subscribe_to_sms\":" + subscribeSms + "" +
                "},\"rid\":" + rid + "}";
    }

    /**
     * The hash source update_user plus domainName is the same one used by updateProfileCallOP, so
     * both produce the same hash for a given domain. auth_token and hash come before params and
     * are written unescaped.
     */
    public static String updateProfileSubscribtionCallOP(String authToken, String domainName, String password, boolean subscribeInternalMessage, boolean subscribeNotification, boolean subscribeCall, boolean subscribeEmail, boolean subscribeSms, int rid) {
        String hashSource = "update_user" + domainName;
        return "{\"command\":\"update_user\"," +
                "\"auth_token\":\"" + authToken + "\"," +
                "\"hash\":\"" + Utils.getMd5(hashSource) + "\"," +
                "\"params\":{\"user_info\":{" +
                "\"subscribe_to_internal_message\":" + subscribeInternalMessage + "," +
                "\"subscribe_to_push_notification\":" + subscribeNotification + "," +
                "\"subscribe_to_phone_call\":" + subscribeCall + "," +
                "\"subscribe_to_email\":" + subscribeEmail + "," +
                "\"password\":\"" + findAndReplace(password) + "\"," +
                "\"subscribe_to_sms\":" + subscribeSms + "" +
                "}}" +
                "}";
    }

    /**
     * The hash comes from update_client_gdpr_terms followed by domainName. The flag layout matches
     * updateClientGdprTerms.
     */
    public static String updateClientGdprTermsOP(String authToken, String domainName, boolean subscribeInternalMessage, boolean subscribeNotification, boolean subscribeCall, boolean subscribeEmail, boolean subscribeSms, int rid) {
        String hashSource = "update_client_gdpr_terms" + domainName;
        return "{\"command\": \"update_client_gdpr_terms\"," +
                "\"auth_token\":\"" + authToken + "\"," +
                "\"hash\":\"" + Utils.getMd5(hashSource) + "\"," +
                "\"params\": {" +
                "\"subscribe_to_internal_message\":" + subscribeInternalMessage + "," +
                "\"subscribe_to_push_notification\":" + subscribeNotification + "," +
                "\"subscribe_to_phone_call\":" + subscribeCall + "," +
                "\"subscribe_to_email\":" + subscribeEmail + "," +
                "\"subscribe_to_sms\":" + subscribeSms + "" +
                "}" +
                "}";
    }

    /**
     * Carries the same user_info as updateProfileCall, preceded by a raw auth_token and a hash
     * built from update_user plus domainName.
     */
    public static String updateProfileCallOP(UserProfileGlobal pUserProfile, String password, String authToken, int rid, String domainName) {
        String hashSource = "update_user" + domainName;
        return "{\"command\":\"update_user\"," +
                "\"auth_token\":\"" + authToken + "\"," +
                "\"hash\":\"" + Utils.getMd5(hashSource) + "\"," +
                "\"params\":{\"user_info\":{\"country_code\":\"" + findAndReplace(pUserProfile.getCountryCode()) + "\"," +
                "\"address\":\"" + findAndReplace(pUserProfile.getAddress()) + "\"," +
                "\"city\":\"" + findAndReplace(pUserProfile.getCity()) + "\"," +
                "\"phone\":\"" + findAndReplace(pUserProfile.getPhone()) + "\"," +
                "\"password\":\"" + findAndReplace(password) + "\"" +
                "}" +
                "}" +
                "}";
    }

    /**
     * Both passwords are escaped and sent as password and new_password.
     */
    public static String changePasswordCall(String currentPassword, String newPassword, int rid) {
        return "{\"command\":\"update_user_password\"," +
                "\"params\":{\"password\":\"" + findAndReplace(currentPassword) + "\",\"new_password\":\"" + findAndReplace(newPassword) + "\"}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * Differs from sendSmsForPhoneNumberVerificationCall only in the literal action_type, which is
     * 3 here and 1 there. The phone number is escaped.
     */
    public static String sendSmsForChangingPasswordCall(String phone, int rid) {
        return "{\"command\":\"send_sms_to_phone_number\"," +
                "\"params\":{\"action_type\":3,\"phone_number\":\"" + findAndReplace(phone) + "\"}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * Extends the changePasswordCall layout with an escaped confirmation_code.
     */
    public static String changePasswordAfterSmsConfirmationCall(String currentPassword, String newPassword, String confirmationCode, int rid) {
        return "{\"command\":\"update_user_password\"," +
                "\"params\":{\"password\":\"" + findAndReplace(currentPassword) + "\",\"new_password\":\"" + findAndReplace(newPassword) + "\",\"confirmation_code\":\"" + findAndReplace(confirmationCode) + "\"}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * Same request as sendSmsForChangingPasswordCall, but with action_type 1.
     */
    public static String sendSmsForPhoneNumberVerificationCall(String phone, int rid) {
        return "{\"command\":\"send_sms_to_phone_number\"," +
                "\"params\":{\"action_type\":1,\"phone_number\":\"" + findAndReplace(phone) + "\"}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * Writes both username and email. A null for either becomes an empty string, not the text
     * null.
     */
    public static String resetUserPasswordCall(String username, String email, int rid, int flag) {
        return "{\"command\":\"forgot_password\"," +
                "\"params\":{\"username\":\"" + findAndReplace(username) + "\",\"email\":\"" + findAndReplace(email) + "\"}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * Email-only overload, so params holds a single escaped email.
     */
    public static String resetUserPasswordCall(String email, int rid) {
        return "{\"command\":\"forgot_password\"," +
                "\"params\":{\"email\":\"" + findAndReplace(email) + "\"}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * The key is escaped and is the only parameter.
     */
    public static String resetUserPasswordViaSms(String key, int rid) {
        return "{\"command\":\"reset_password_via_sms\"," +
                "\"params\":{\"key\":\"" + findAndReplace(key) + "\"}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * Here the product is a quoted name, Casino, whereas the login builders send product as a
     * number.
     */
    public static String getUserBalanceCall(int rid) {
        return "{\"command\":\"get_balance\"," +
                "\"params\":{\"product\":\"Casino\"}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * Same as getUserBalanceCall, with the product name Sport.
     */
    public static String getUserBalanceCallMain(int rid) {
        return "{\"command\":\"get_balance\"," +
                "\"params\":{\"product\":\"Sport\"}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * Logout with empty params, relying on no token or hash.
     */
    public static String userLogout(int rid) {
        return "{\"command\":\"logout\",\"params\":{}," + "\"rid\":" + rid + "}";
    }

    /**
     * Writes the raw auth_token, empty params and finally a hash over logout followed by
     * domainName.
     */
    public static String userLogoutByToken(String userAuthToken, String domainName) {
        String hashSource = "logout" + domainName;
        return "{\"command\":\"logout\",\"auth_token\":\"" + userAuthToken + "\",\"params\":{}," + "\"hash\":\"" + Utils.getMd5(hashSource) + "\"}";
    }

    /**
     * Where is a raw member list placed inside the where braces without escaping, so the caller
     * supplies valid JSON members without the outer braces. For example, "type":1 gives
     * {"where":{"type":1}}, and an empty string gives an empty where object.
     */
    public static String getTransactionsHistory(String Where, int rid) {
        return "{\"command\":\"balance_history\"," +
                "\"params\":{\"where\":{" + Where + "}}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * Same where rules as getTransactionsHistory, with product Casino added after where inside
     * params.
     */
    public static String getCasinoTransactionsHistory(String where, int rid) {
        return "{\"command\":\"balance_history\"," +
                "\"params\":{\"where\":{" + where + "},\"product\":\"Casino\"}," +
                "\"rid\":" + rid + "}";
    }


    /**
     * Applies the same raw where rules, adds a hash over balance_history plus domainName, and
     * places the auth_token unescaped before params.
     */
    public static String getTransactionsHistoryOP(String Where, String authToken, String domainName) {
        String hashSource = "balance_history" + domainName;
        return "{\"command\":\"balance_history\"," +
                "\"hash\":\"" + Utils.getMd5(hashSource) + "\", " +
                "\"auth_token\":\"" + authToken + "\"," +
                "\"params\":{\"where\":{" + Where + "}}" +
                "}";
    }

    /**
     * The float amount is converted by Java's float-to-string rules. For example, 10.5f gives
     * 10.5, 10f gives 10.0, and 1.0E7f gives 1.0E7, all of which JSON accepts as numbers. The
     * product names are written raw between quotes.
     */
    public static String initBalanceTransfer(float amount, String fromProduct, String toProduct, int rid) {
        return "{\"command\":\"transfer\"," +
                "\"params\":{\"from_product\":\"" + fromProduct + "\",\"to_product\":\"" + toProduct + "\",\"amount\":" + amount + "}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * Removes at most one trailing comma. For example, "a":1, becomes "a":1, while x,, only
     * becomes x,. An empty string is returned unchanged, and a null argument throws
     * NullPointerException from the length call.
     */
    public static String removeLastChar(String jsonline) {
        if (jsonline.length() > 0 && jsonline.charAt(jsonline.length() - 1) == ',') {
            jsonline = jsonline.substring(0, jsonline.length() - 1);
        }
        return jsonline;
    }

    /**
     * Same as the other balance builders, with the product name Poker.
     */
    public static String getUserBalancePokerCall(int rid) {
        return "{\"command\":\"get_balance\"," +
                "\"params\":{\"product\":\"Poker\"},"
                + "\"rid\":" + rid + "}";
    }

    /**
     * Places rid before params. The type deposit selects which limits are requested.
     */
    public static String getDepositLimiitsCall(int rid) {
        return "{\"command\" : \"user_limits\",\"rid\":" + rid + ",\"params\":{\"type\" : \"deposit\"}}";
    }

    /**
     * Puts the raw auth_token before params and ends with a hash over user_limits plus domainName.
     */
    public static String getDepositLimiitsCallOP(String authToken, String domainName) {
        String hashSource = "user_limits" + domainName;
        return "{\"command\" : \"user_limits\"," +
                "\"auth_token\":\"" + authToken + "\"," +
                "\"params\":{\"type\" : \"deposit\"}," +
                "\"hash\":\"" + Utils.getMd5(hashSource) + "\"" +
                "}";
    }

    /**
     * Writes the four getter results unquoted into a limits object keyed single, daily, weekly and
     * monthly, so each must render as a JSON number.
     */
    public static String setDepositLimitsCall(DepositLimits pDepositLimits, int rid) {
        return "{\"command\": \"set_user_limits\"," +
                "\"rid\":" + rid + "," +
                "\"params\": {\"type\": \"deposit\", " +
                "\"limits\": {\"single\": " + pDepositLimits.getMaxSingleDeposit() + "," +
                "\"daily\":" + pDepositLimits.getMaxDayDeposit() + " , " +
                "\"weekly\":" + pDepositLimits.getMaxWeekDeposit() + "," +
                "\"monthly\":" + pDepositLimits.getMaxMonthDeposit() + "}}}";
    }

    /**
     * Builds a three-element limits array for the day, week and month getters, paired with the
     * period_type strings "2", "3" and "4" and period "1" each time. If the getters return 100,
     * 500 and 1000, the first element is {"period":"1","deposit_limit":100,"period_type":"2"}. The
     * single-deposit limit is not sent.
     */
    public static String setUserLimitsCall(DepositLimits pDepositLimits, int rid) {
        String params = "{\"period\":\"1\",\"deposit_limit\":" + pDepositLimits.getMaxDayDeposit() + ",\"period_type\":\"2\"}," +
                "{\"period\":\"1\",\"deposit_limit\":" + pDepositLimits.getMaxWeekDeposit() + ",\"period_type\":\"3\"}," +
                "{\"period\":\"1\",\"deposit_limit\":" + pDepositLimits.getMaxMonthDeposit() + ",\"period_type\":\"4\"}";
        return "{\"command\":\"set_user_limits\"," +
                "\"rid\":" + rid + "," +
                "\"params\": {" +
                "\"type\": \"deposit\", " +
                "\"limits\":[" + params + "]" +
                "}" +
                "}";
    }

    /**
     * Builds the same three-element array as setUserLimitsCall, with a hash over set_user_limits
     * plus domainName and a raw auth_token.
     */
    public static String setUserLimitsCallOP(DepositLimits pDepositLimits, String domainName, String authToken) {
        String hashSource = "set_user_limits" + domainName;
        String params = "{\"period\":\"1\",\"deposit_limit\":" + pDepositLimits.getMaxDayDeposit() + ",\"period_type\":\"2\"}," +
                "{\"period\":\"1\",\"deposit_limit\":" + pDepositLimits.getMaxWeekDeposit() + ",\"period_type\":\"3\"}," +
                "{\"period\":\"1\",\"deposit_limit\":" + pDepositLimits.getMaxMonthDeposit() + ",\"period_type\":\"4\"}";
        return "{\"command\":\"set_user_limits\"," +
                "\"hash\":\"" + Utils.getMd5(hashSource) + "\"," +
                "\"auth_token\":\"" + authToken + "\"," +
                "\"params\": {" +
                "\"type\": \"deposit\", " +
                "\"limits\":[" + params + "]" +
                "}" +
                "}";
    }


    /**
     * params is a raw member list placed inside braces, with the same precondition as the where
     * fragment of getTransactionsHistory.
     */
    public static String setClientSelfExclusion(int rid, String params) {
        return "{\"command\":\"set_client_self_exclusion\"," +
                "\"params\": {" + params + "},"
                + "\"rid\":" + rid + "}";
    }

    /**
     * Wraps params the same way as setClientSelfExclusion and follows it with a hash over
     * set_client_self_exclusion plus domainName and the raw auth_token.
     */
    public static String setClientSelfExclusionOP(String params, String authToken, String domainName) {
        String hashSource = "set_client_self_exclusion" + domainName;
        return "{\"command\":\"set_client_self_exclusion\"," +
                "\"params\": {" + params + "},"
                + "\"hash\":\"" + Utils.getMd5(hashSource) + "\"," +
                "\"auth_token\":\"" + authToken + "\"" +
                "}";
    }

    /**
     * Produces exactly the same string as setClientSelfExclusion for the same arguments.
     */
    public static String setClientTimeOut(int rid, String params) {
        return "{\"command\":\"set_client_self_exclusion\"," +
                "\"params\": {" + params + "},"
                + "\"rid\":" + rid + "}";
    }

    /**
     * Uses the set_user_limits command with type self-exclusion and places the raw params members
     * inside the limits object.
     */
    public static String setSelfExclusion(String params, int rid) {

        String data =
                "{\"command\":\"set_user_limits\",\"params\":" +
                        "{\"type\":\"self-exclusion\",\"limits\":{" +
                        params +
                        "}}," +
                        "\"rid\":" + rid + "}";
        return data;
    }

    /**
     * game_id is written as a bare number.
     */
    public static String getUserCasinoData(int game_id, int rid) {
        return "{\"command\": \"casino_auth\"," +
                " \"params\": {\"game_id\": " + game_id + "}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * Differs from getSentMessages only in the where.type value, which is 0 here and 1 there.
     */
    public static String getInboxMessages(int rid) {
        return "{\"command\":\"user_messages\",\"params\":{\"where\":{\"type\":0}},\"rid\":" + rid + "}";
    }

    public static String getSentMessages(int rid) {
        return "{\"command\":\"user_messages\",\"params\":{\"where\":{\"type\":1}},\"rid\":" + rid + "}";
    }

    /**
     * message_id is a String but is inserted unquoted, so it must hold a JSON number literal. For
     * example, "42" gives "message_id":42.
     */
    public static String readNewMessage(String message_id, int rid) {
        return "{\"command\":\"read_user_message\"," +
                "\"params\":{\"message_id\":" + message_id + "},"
                + "\"rid\":" + rid + "}";
    }

    /**
     * Subject and body are both escaped, so quotes and line breaks in user text stay inside their
     * strings.
     */
    public static String sendNewMessage(String subject, String body, int rid) {
        return "{\"command\":\"add_user_message\"," +
                "\"params\":{\"subject\":\"" + findAndReplace(subject) + "\",\"body\":\"" + findAndReplace(body) + "\"},"
                + "\"rid\":" + rid + "}";
    }

    /**
     * Username and code are escaped and sent as strings.
     */
    public static String verifyUserByPhone(String user_name, String code, int rid) {
        return "{\"command\":\"verify_user_phone\",\"params\":" +
                "{\"username\":\"" + findAndReplace(user_name) + "\",\"code\":\"" + findAndReplace(code) +
                "\"},\"rid\":" + rid + "}";
    }

    /**
     * Sends only the escaped username, under the command reverify_user_phone.
     */
    public static String getUserPhoneVerificationCode(String user_name, int rid) {
        return "{\"command\":\"reverify_user_phone\",\"params\":{\"username\":" +
                "\"" + findAndReplace(user_name) + "\"},\"rid\":" + rid + "}";
    }


    /**
     * Every builder routes its free-text arguments through this method. Characters outside the
     * seven it handles, including non-ASCII letters, are left as they are, which JSON strings
     * allow.
     */
    public static String findAndReplace(String content) {
        // Backslashes must be doubled before quotes are escaped; reversing the order would double
        // the backslash added for each quote. For example, a"b\ becomes a\"b\\. Line breaks, tabs,
        // backspaces and form feeds become their JSON escapes. A null input gives
        // an empty string, so every escaped field is written as "" rather than the text null.
        return content != null ? content.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t")
                .replace("\b", "\\b").replace("\f", "\\f") : "";
    }

    /**
     * The message is embedded in the full subject and body texts before escaping, so a quote
     * inside it is escaped once along with the surrounding text. The body contains a literal <br>
     * between its two parts.
     */
    public static String sendSkypeInfo(String message, String currentDate, int rid) {
        return "{\"command\":\"add_user_message\"," +
                "\"params\":{\"subject\":\"" + findAndReplace("Verification via Skype(" + message + ")") + "\"," +
                "\"body\":\"" + findAndReplace(" Skype Login: " + message + "<br> Call Date: " + currentDate) + "\"}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * time goes in as a bare number under active_time.
     */
    public static String updateUserActiveTime(int time, int rid) {
        return "{\"command\":\"update_user_active_time\",\"params\":{\"active_time\":" + time + "},\"rid\":\"" + rid + "\"}";
    }

    /**
     * Same as the product overload of getLoginCall, with a literal encrypted_token true added
     * inside params.
     */
    public static String getLoginJWECall(String username, String password, int rid, int product) {
        return "{\"command\":\"login\"," +
                "\"params\":{\"username\":\"" + findAndReplace(username) + "\",\"password\":\"" + findAndReplace(password) + "\",\"encrypted_token\":true, \"product\":" + product + "}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * Both tokens are escaped and sent under login_encrypted as jwe_token and auth_token.
     */
    public static String getRestoreLoginJWECall(String jweToken, String auth_token, int rid) {
        return "{\"command\": \"login_encrypted\", " +
                "\"params\":{\"jwe_token\":\"" + findAndReplace(jweToken) + "\", \"auth_token\":\"" + findAndReplace(auth_token) + "\"},\"rid\":" + rid + "}";
    }


}
