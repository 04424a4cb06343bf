/*
 * Runs one payment-service call off the main thread and hands the answer to an
 * IPaymentSystemHandler. A constructor stores the request parameters. Calling execute, optionally
 * with an ActionType, makes doInBackground build a PaymentEntity for that action, sign it with an
 * MD5 hash, and POST it as JSON over HTTPS. The response text, or the exception text on failure,
 * reaches onPostExecute, which parses it with JsonParserPayment and calls the delegate method that
 * matches the response status and action. Static helpers build form-encoded page data and look up
 * the device's IP address.
 */
package com.renbevia.payment.utils;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.renbevia.payment.IPaymentSystemHandler;
import com.renbevia.payment.entities.ActionType;
import com.renbevia.payment.entities.DepositFields;
import com.renbevia.payment.entities.PaymentEntity;
import com.renbevia.payment.entities.PaymentResponse;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Map;


import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Sends payment requests to the payment service in the background and passes the parsed result to the delegate.
 */
public class PaymentGateway extends AsyncTask<ActionType, Void, String> {

    /**
     * Receives exactly one callback per run, from onPostExecute: drawPaymentMethods,
     * drawPaymentMethodFields, paymentFinish or paymentError.
     */
    private IPaymentSystemHandler delegate;
    private int uniqueId, siteId;
    private String currency;
    private String returnUrl, paymentType, passwordHash, userId;
    /**
     * Both timeouts are in milliseconds, so reads wait up to 10 s and connecting waits up to 15 s.
     */
    final int READ_TIMEOUT = 10000;
    final int CONNECT_TIMEOUT = 15000;
    final String REQUEST_METHOD = "POST";

    /**
     * Set only by the first constructor; a value passed to execute replaces it in doInBackground,
     * and onPostExecute reads it again to pick the parser method.
     */
    private ActionType actionType;
    private String lang;
    private int paymentMethod;
    /**
     * Form field values sent as-is in the formDate part of the JSON body for both field-submission
     * actions.
     */
    Map<String, String> formDate;
    private JsonParserPayment parser;

    public final static String PAYMENT_STATUS_CANCELLED = "cancelled";
    public final static String PAYMENT_STATUS_FAIL = "fail";
    public final static String PAYMENT_STATUS_OK = "ok";
    /**
     * Every constructor overwrites this with its url argument, so the initial value only exists
     * until construction ends.
     */
    private String URL_VALUE = "https://payments.example/Bets/PaymentsCallback/PaymentGetway/PayResult.php";
    private String userCountry;

    private boolean isOpIntegration;

    /**
     * Joined into the hash input but never set on the PaymentEntity itself, so it is not sent as a
     * separate field.
     */
    private String sharedKey = "";

    /**
     * @param url           request url.
     * @param delegate      delegate.
     * @param uniqueId      unique id.
     * @param siteId        site id.
     * @param currency      currency.
     * @param userCountry   user country.
     * @param paymentType   payment type
     * @param actionType    action type.
     * @param lang          language
     * @param context       context.
     * @param isOpIntegration true if have op integration
     * @param key           shared key
     */
    public PaymentGateway(String url,
                          IPaymentSystemHandler delegate, int uniqueId, int siteId, String
                                  currency, String userCountry, String paymentType, ActionType actionType,
                          String lang, Context context, boolean isOpIntegration, String key) {

        this.delegate = delegate;
        this.uniqueId = uniqueId;
        this.siteId = siteId;
        // Null becomes empty so the hash string and JSON carry an empty currency rather than the
        // text "null".
        this.currency = currency == null ? "" : currency;
        this.paymentType = paymentType;
        this.actionType = actionType;
        this.lang = lang;
        this.userCountry = userCountry;
        URL_VALUE = url;
        // A new parser per task; it needs the Context passed in and is used only in onPostExecute.
        parser = new JsonParserPayment(context);
        this.isOpIntegration = isOpIntegration;
        sharedKey = key;
    }

    /**
     * @param url           request url.
     * @param delegate      delegate.
     * @param uniqueId      unique id.
     * @param siteId        site id.
     * @param currency      currency.
     * @param formDate      form data.
     * @param lang          language
     * @param paymentMethod payment method.
     * @param returnUrl     returnUrl
     * @param paymentType payment type
     * @param passwordHash  passwordHash
     * @param context       context.
     * @param isOpIntegration  true if have op integration
     * @param key           shared key
     */
    public PaymentGateway(String url,
                          IPaymentSystemHandler delegate, int uniqueId, int siteId, String currency,
                          Map<String, String> formDate, String lang, int paymentMethod, String returnUrl, String paymentType, String passwordHash, Context context, boolean isOpIntegration, String key) {
        this.delegate = delegate;
        this.uniqueId = uniqueId;
        this.siteId = siteId;
        this.currency = currency == null ? "" : currency;
        this.formDate = formDate;
        this.lang = lang;
        this.paymentMethod = paymentMethod;
        this.returnUrl = returnUrl;
        this.paymentType = paymentType;
        this.passwordHash = passwordHash;
        URL_VALUE = url;
        parser = new JsonParserPayment(context);
        this.isOpIntegration = isOpIntegration;
        sharedKey = key;
    }

    /**
     * Same as the previous constructor, plus a userId that both field-submission actions send;
     * waysId is stored as the payment method.
     */
    public PaymentGateway(String url, IPaymentSystemHandler delegate, int uniqueId, int siteId,
                          String currency, Map<String
            , String> formData, String lang, int waysId, String returnUrl,
                          String paymentType, String passwordHash, String userId, Context context, boolean
                                  isOpIntegration, String key) {
        System.out.println("userId: " + userId);

        this.delegate = delegate;
        this.uniqueId = uniqueId;
        this.siteId = siteId;
        this.currency = currency != null ? currency : "";
        this.formDate = formData;
        this.lang = lang;
        this.paymentMethod = waysId;
        this.returnUrl = returnUrl;
        this.paymentType = paymentType;
        this.passwordHash = passwordHash;
        this.userId = userId;
        URL_VALUE = url;
        parser = new JsonParserPayment(context);
        this.isOpIntegration = isOpIntegration;
        sharedKey = key;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }

    @Override
    protected String doInBackground(ActionType... params) {
        // Stays empty if the request fails, but the catch returns the exception text instead, so
        // onPostExecute always receives some string.
        StringBuffer response = new StringBuffer();

        if (params.length > 0) {
            // A value given to execute takes priority; without one the value from the constructor
            // is used, and if that is null too the switch below throws and the catch returns the
            // exception text.
            actionType = params[0];
        }

        HttpsURLConnection connection = null;
        try {
            URL url = new URL(URL_VALUE);
            connection = (HttpsURLConnection) url.openConnection();
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setRequestMethod(REQUEST_METHOD);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Opening the output stream starts the connection, so every request property must be
            // set before this line.
            OutputStream os = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            String query = "";
            PaymentEntity paymentEntity = new PaymentEntity();
            // In each branch the random code is set before the hash because the hash input reads
            // it back with getRcode.
            switch (actionType) {
                case GET_PAYMENT_LIST:
                    paymentEntity.setCommand("get_payment_list");
                    paymentEntity.setHostType("android");
                    paymentEntity.setUniqueID(uniqueId);
                    paymentEntity.setSiteID(siteId);
                    paymentEntity.setCurrency(currency);
                    paymentEntity.setUserCountry(userCountry);
                    paymentEntity.setLang(lang);
                    paymentEntity.setPaymentType(paymentType);
                    // getRandomNumber(99999, 1) yields 1 to 99998.
                    paymentEntity.setRcode(getRandomNumber(99999, 1));
                    // Example input: rcode 42, uniqueId 7, key KEY, site 3 and currency EUR give
                    // "42|7|KEY|get_payment_list|3|EUR".
                    paymentEntity.setHashCode(getMd5(Integer.toString(paymentEntity.getRcode())
                            + "|" + Integer.toString(paymentEntity.getUniqueID()) + "|"
                            + sharedKey + "|" + paymentEntity.getCommand()
                            + "|" + Integer.toString(paymentEntity.getSiteID()) + "|" + paymentEntity.getCurrency()));
                    query = getQuery(paymentEntity);
                    break;
                case SEND_PAYMENT_FIELDS:
                    paymentEntity.setCommand("send_payment_fields");
                    paymentEntity.setUniqueID(uniqueId);
                    paymentEntity.setSiteID(siteId);
                    paymentEntity.setFormDate(formDate);
                    paymentEntity.setCurrency(currency);
                    paymentEntity.setLang(lang);
                    paymentEntity.setRcode(getRandomNumber(99999, 1));
                    paymentEntity.setPaymentType(paymentType);
                    paymentEntity.setPaymentMethod(paymentMethod);
                    // Field submissions append "|" plus the payment method, e.g.
                    // "42|7|KEY|send_payment_fields|3|EUR|5"; hostType, IP, return URL, user id
                    // and password hash are set after this and are not covered by the hash.
                    paymentEntity.setHashCode(getMd5(Integer.toString(paymentEntity.getRcode())
                            + "|" + Integer.toString(paymentEntity.getUniqueID()) + "|"
                            + sharedKey + "|" + paymentEntity.getCommand()
                            + "|" + Integer.toString(paymentEntity.getSiteID()) + "|" + paymentEntity.getCurrency() +
                            "|" + paymentEntity.getPaymentMethod()));
                    paymentEntity.setHostType("android");
                    paymentEntity.setUserIp(getIPAddress(true));
                    paymentEntity.setReturnUrl(returnUrl);
                    paymentEntity.setUserId(userId);
                    paymentEntity.setPasswordHash(passwordHash);

                    query = getQuery(paymentEntity);

                    break;
                // Sends the same command and the same hash layout as SEND_PAYMENT_FIELDS; the two
                // actions differ only in how onPostExecute parses the response.
                case SEND_PAYMENT_FIELDS_WITHDRAW:

                    paymentEntity.setCommand("send_payment_fields");
                    paymentEntity.setUniqueID(uniqueId);
                    paymentEntity.setUserId(userId);
                    paymentEntity.setSiteID(siteId);
                    paymentEntity.setFormDate(formDate);
                    paymentEntity.setCurrency(currency);
                    paymentEntity.setLang(lang);
                    paymentEntity.setUserIp(getIPAddress(true));
                    paymentEntity.setRcode(getRandomNumber(99999, 1));
                    paymentEntity.setPaymentType(paymentType);
                    paymentEntity.setPaymentMethod(paymentMethod);
                    paymentEntity.setHashCode(getMd5(Integer.toString(paymentEntity.getRcode())
                            + "|" + Integer.toString(paymentEntity.getUniqueID()) + "|"
                            + sharedKey + "|" + paymentEntity.getCommand()
                            + "|" + Integer.toString(paymentEntity.getSiteID()) + "|" + paymentEntity.getCurrency() +
                            "|" + paymentEntity.getPaymentMethod()));
                    paymentEntity.setHostType("android");
                    paymentEntity.setReturnUrl(returnUrl);
                    paymentEntity.setPasswordHash(passwordHash);

                    query = getQuery(paymentEntity);
                    break;
            }

            // The body must be fully written and the stream closed before the input stream is
            // requested, since reading the response is what completes the request.
            writer.write(query);
            writer.flush();
            writer.close();
            os.close();

            // For an error HTTP status, getInputStream throws an IOException, which sends the flow
            // into the catch.
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line = "";
            // readLine strips line breaks, so multi-line responses are joined without separators;
            // JSON parsing is not affected.
            while ((line = in.readLine()) != null) {
                response.append(line);
            }
            in.close();

            connection.connect();
        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        } finally {
            // The finally runs on both the success and the exception paths, releasing the
            // connection either way.
            if (connection != null) {
                connection.disconnect();
            }
        }
        System.out.println("Response String: " + response.toString());
        return response.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            PaymentResponse paymentResponse = null;
            paymentResponse = parser.getPaymentData(result);
            System.out.println("result!!!!: " + paymentResponse.getResponseStatus());
            // OK dispatches on the action, FINISH passes the data string to paymentFinish, and any
            // other status goes to paymentError.
            switch (paymentResponse.getResponseStatus()) {
                case OK:
                    switch (actionType) {
                        case GET_PAYMENT_LIST:
                            // For the list action, only the data portion of the response is parsed
                            // into methods.
                            delegate.drawPaymentMethods(parser.getPaymentMethodList(paymentResponse.getDataString()));
                            break;
                        case SEND_PAYMENT_FIELDS:
                            // fails into the catch below if the result is not valid JSON
                            new JSONObject(result);
                            // Unlike the list case, the field parsers receive the full raw result
                            // rather than the data string.
                            delegate.drawPaymentMethodFields(parser.getDepositPaymentFieldsDep(result));
                            break;
                        case SEND_PAYMENT_FIELDS_WITHDRAW:
                            delegate.drawPaymentMethodFields(parser.getWithdrawPaymentFields(result));
                            break;
                    }
                    break;
                case FINISH:
                    delegate.paymentFinish(paymentResponse.getDataString());
                    break;
                default:
                    delegate.paymentError(paymentResponse.getDataString());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in parsing or dispatch reports the raw result, which after a network
            // failure is the exception text from doInBackground.
            delegate.paymentError(result);
        }
    }


    /**
     * Serialises the entity with Jackson, pretty-printed; if serialisation throws, it returns an
     * empty string and an empty body is posted.
     */
    private String getQuery(PaymentEntity paymentEntity) {
        String result = "";
        try {
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            result = ow.writeValueAsString(paymentEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Example byte 0xA3: the high nibble (0xA3 & 0xf0) >> 4 = 10 gives 'a' and the low nibble 3
     * gives '3', so "a3". Masking before shifting drops the sign bits a negative byte gets when
     * widened to int. The 16 digest bytes become 32 lowercase hex characters, matching the len <<
     * 1 capacity. The input is encoded with the platform default charset, and null is returned if
     * hashing throws.
     */
    public String getMd5(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(in.getBytes());
            byte[] hash = digest.digest();
            int len = hash.length;
            StringBuilder sb = new StringBuilder(len << 1);
            for (byte b : hash) {
                sb.append(Character.forDigit((b & 0xf0) >> 4, 16));
                sb.append(Character.forDigit(b & 0x0f, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * nextInt(max - min) + min gives a value from min up to max - 1; nextInt throws
     * IllegalArgumentException if max is not greater than min.
     */
    public int getRandomNumber(int max, int min) {
        SecureRandom r = new SecureRandom();
        return r.nextInt(max - min) + min;
    }


    /**
     * For type "post", each field becomes an encoded key=value pair joined by "&". For example,
     * keys a and b with values 1 and "x y" give "a=1&b=x%20y". An empty list gives an empty
     * string. A null type throws NullPointerException.
     */
    public static String getPaymentPageData(List<DepositFields> depositFields, String type) {
        String query = "";
        String resultQuery = "";
        // Create URL
        if (type.equals("post")) {
            for (int i = 0; i < depositFields.size(); i++) {
                query += Uri.encode(depositFields.get(i).getKey()) + "=" + Uri.encode(depositFields.get(i).getValue()) + "&";
            }

            // Removes the "&" left after the last pair; every pair ends in "=&", so any non-empty
            // query is at least two characters long.
            if (!query.equals("") && query.length() > 1) {
                resultQuery = query.substring(0, query.length() - 1);
            } else {
                resultQuery = query;
            }
        } else {
            Uri builtUri = Uri.parse("http://..." + "")
                    .buildUpon()
                    .appendQueryParameter("key", "val")
                    .build();

            resultQuery = builtUri.toString();
        }
        return resultQuery;
    }

    /**
     * Walks the interfaces in enumeration order and returns the first non-loopback address of the
     * requested family. An address is treated as IPv6 when its text contains ':'. IPv6 results are
     * upper-cased with any zone suffix after '%' removed, for example "fe80::1%wlan0" becomes
     * "FE80::1". If nothing matches, or the lookup throws, the result is an empty string.
     */
    public static String getIPAddress(boolean typeIPv4) {
        try {
            // getNetworkInterfaces can return null when there are no interfaces; Collections.list
            // would then throw, and the catch turns that into an empty result.
            List<NetworkInterface> network = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : network) {
                List<InetAddress> internetAddresss = Collections.list(intf.getInetAddresses());
                for (InetAddress inetAddress : internetAddresss) {
                    if (!inetAddress.isLoopbackAddress()) {
                        String sAddr = inetAddress.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (typeIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
