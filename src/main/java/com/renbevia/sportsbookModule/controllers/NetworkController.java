/*
 * Callers take the single instance, call initNetworkController once with a context, and from then
 * on each request method builds a JSON string with CallCreator and pushes it through sendData to
 * the shared SocketHandler. Replies never return to the calling method; they arrive later at the
 * one DataReceiver field, which starts a session on the connected event and passes everything else
 * to SocketResponseHandler. Several subscribe methods keep their last arguments in fields so their
 * no-argument overloads can send the same request again. The unsubscribe methods read and clear
 * subscription ids kept as static fields of Update. Payment verification, push-token registration
 * and the racing card skip the socket and use MainConnectionHandler HTTP, Retrofit and OkHttp,
 * answering through ViewController dialogs or the log.
 */
package com.renbevia.sportsbookModule.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.loginregistration.utils.Utils;
import com.renbevia.networker.MainConnectionHandler;
import com.renbevia.networker.entity.HttpObject;
import com.renbevia.networker.utils.ConnectionChecker;
import com.renbevia.networker.utils.ConnectionType;
import com.renbevia.networker.utils.http.RequestMethods;
import com.renbevia.networker.utils.interfaces.DataReceiver;
import com.renbevia.networker.utils.socket.SocketHandler;
import com.renbevia.networker.validators.ResponseCodeValidator;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.betSlip.BetType;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.BetBlank;
import com.renbevia.sportsbookModule.entities.BetItem;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.renbevia.sportsbookModule.entities.horses.Race;
import com.renbevia.sportsbookModule.interfaces.INotificationGetter;
import com.renbevia.sportsbookModule.interfaces.NetworkControllerInterface;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.renbevia.sportsbookModule.utils.RegistrationUtils;
import com.renbevia.sportsbookModule.utils.networker.CallCreator;
import com.renbevia.sportsbookModule.utils.networker.SocketResponseHandler;
import com.renbevia.sportsbookModule.utils.networker.Update;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Process-wide singleton that sends every sportsbook and account request over the websocket,
 * building each with CallCreator, and hands the replies to SocketResponseHandler. Each new socket
 * starts a session: request id 10 the first time, 28 on every reconnect. A few calls go over HTTP.
 */
public class NetworkController implements NetworkControllerInterface {

    /**
     * Log tag used by sendToken and getHorseRaceData.
     */
    private static final String TAG = "NetworkController";
    /**
     * Call id given to the payment verification HttpObject; the receiver made for that request
     * ignores callId in both of its callbacks.
     */
    private static final int PAYMENT_VERIFICATION_CALL_ID = 0;

    /**
     * Created on the first getNetworkController call and kept in this static field from then on.
     */
    private static NetworkController networkController;
    /**
     * True once a socket has opened; connection errors and disconnectToSocket clear it.
     */
    public static boolean isConnected = false;

    /**
     * One CallCreator builds the JSON of every socket request; it is made with the controller and
     * never replaced.
     */
    private final CallCreator callCreator = new CallCreator();
    /**
     * Bound to the main looper; openSocket posts the socket opening here when it is called from
     * another thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by initNetworkController and null until then, which reconnectToSocket checks; also used
     * for the ANDROID_ID lookup, the reCAPTCHA hash and the payment HTTP call.
     */
    private Context context;
    /**
     * Read from DataController in initNetworkController; supplies the socket host, session values,
     * notification URL, secure key, app type and racing card base URL.
     */
    private NetworkConstants networkConstants;
    /**
     * Made anew on each initNetworkController call; gets every socket message except the connected
     * event, and every socket error.
     */
    private SocketResponseHandler socketResponseHandler;
    /**
     * Set to false right after the first session request and never set back, so it spans the
     * controller's lifetime rather than one login.
     */
    private boolean isFirstSession = true;
    // Last values sent, re-used by the no-argument overloads that re-subscribe the visible view
    private String activeGameId;
    /**
     * Sport of the last pre-match regions or competitions request; the no-argument overloads of
     * both send it again.
     */
    private String sportIdPrematch;
    /**
     * Sport of the last live quick bet list request, sent again by getLiveQuickBetList().
     */
    private String sportIdLive;
    /**
     * Region ids of the last competitions request; the caller's list is kept by reference, so
     * later changes to it show up in a resend.
     */
    private List<String> regionsListPrematch;
    /**
     * Competitions of the last getPreMatchGames(List) call; getPreMatchGames(boolean) falls back
     * to them when no Asian selection applies.
     */
    private List<String> competitionIdPrematch;
    /**
     * Null until getVideoUrl(String, int) runs; getVideoUrl() checks it and then sends nothing.
     */
    private String videoId;
    /**
     * Zero until getVideoUrl(String, int) sets it; read only together with videoId.
     */
    private int providerId;

    /**
     * The same receiver goes to every socket that openSocket opens, so each reconnect passes
     * through the same session logic below.
     */
    private final DataReceiver receiver = new DataReceiver() {
        @Override
        public void onMessage(String data, int callId) {
            // 200 is the socket's "connected" event; every other message is a server reply
            if (callId == 200) {
                // Set before the session request goes out, so isConnected checks pass as soon as
                // the socket opens, before any session reply arrives.
                isConnected = true;
                // Besides language, site id, product type and the request id, the session request
                // carries the device's ANDROID_ID read through the stored context.
                sendData(callCreator.getRequestSession(networkConstants.getLanguage(), networkConstants.getSiteId(),
                        networkConstants.getProductType(), isFirstSession ? 10 : 28,
                        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
                isFirstSession = false;
            } else {
                // Every other message, whatever its callId, reaches the response handler as raw
                // text; callId is not passed on here.
                socketResponseHandler.parseOnMessage(data);
            }
        }

        @Override
        public void onError(String data, int callId) {
            // Unlike messages, errors go on with their callId as well as the data.
            socketResponseHandler.parseOnError(data, callId);
        }
    };

    /**
     * Private, so the instance comes only from getNetworkController.
     */
    private NetworkController() {
    }

    public static NetworkController getNetworkController() {
        // No locking surrounds this check; the instance is created on the first call and returned
        // unchanged afterwards.
        if (networkController == null) {
            networkController = new NetworkController();
        }
        return networkController;
    }

    /**
     * DataController must be initialised first: the socket URL and session values come from its
     * network constants. Calling it again keeps the open socket.
     */
    public void initNetworkController(Context appContext) {
        // Each call replaces the stored context, so the latest one is used by the ANDROID_ID
        // lookup, the reCAPTCHA hash, payment requests and openSocket.
        context = appContext;
        networkConstants = DataController.getInstance().getNetworkConstants();
        // The receiver reads this field on every message, so from here on all replies and errors
        // go to the new handler instead of any earlier one.
        socketResponseHandler = new SocketResponseHandler(appContext);
        openSocket();
    }

    /**
     * The socket handler needs a looper thread, so the socket is always opened on the main thread.
     * An open socket is kept; a closed one is opened again and starts a new session.
     */
    private void openSocket() {
        Runnable open = new Runnable() {
            @Override
            public void run() {
                // The same receiver field is passed on every open, so callId 200 from any reopened
                // socket triggers a session request.
                new MainConnectionHandler().initSocketController(context, networkConstants.getSocketHost(), receiver);
            }
        };
        // On the main thread the open runs before openSocket returns; from another thread it only
        // runs later, after the caller has moved on.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            open.run();
        } else {
            mainHandler.post(open);
        }
    }

    /**
     * Does nothing before initNetworkController.
     */
    public void reconnectToSocket() {
        // A null context means initNetworkController never ran, so networkConstants is null too
        // and no socket host is known.
        if (context != null) {
            openSocket();
        }
    }

    public void disconnectToSocket() {
        // Cleared first, so isConnected(...) reports false at once even when no client exists.
        isConnected = false;
        // A null client means no socket was opened, and then only the flag changes.
        if (SocketHandler.getSocketHandler().getClient() != null) {
            SocketHandler.getSocketHandler().getClient().disconnect();
        }
    }

    public void sendData(String json) {
        // Every socket request passes through here without an isConnected check; callers that need
        // one call isConnected(...) first.
        SocketHandler.getSocketHandler().send(json);
    }

    public SocketResponseHandler getSocketResponseHandler() {
        return socketResponseHandler;
    }

    public void updateLenguagePack(Context context) {
        // Only obtains the ResponseCodeValidator instance with the context passed in; that
        // parameter shadows the context field.
        ResponseCodeValidator.getInstance(context);
    }

    /**
     * True when the socket is up and the device has a network; otherwise false, with a toast when
     * showToast is set.
     */
    public static boolean isConnected(boolean showToast, Context context) {
        // Both must hold: the flag set on callId 200 and a network reported by ConnectionChecker,
        // since the flag alone can lag behind the device's network state.
        boolean connected = isConnected && new ConnectionChecker().isConnectionExist(context);
        if (!connected && showToast) {
            DialogUtils.showToast(context, context.getString(R.string.no_connection));
        }
        return connected;
    }

    public static boolean isConnected(Context context) {
        // The same check without a toast.
        return isConnected(false, context);
    }

    /*--Session-and-login-----------------------------------------------------*/

    public void getValidateRecapcha() {
        // The hash comes from RegistrationUtils.getMhashValue with the stored context, so
        // initNetworkController must have run first.
        sendData(callCreator.validateRecaptcha(RegistrationUtils.getMhashValue(context)));
    }

    @Override
    public void login(String username, String password) {
        // Credentials go to CallCreator unchanged; the login reply arrives later through
        // SocketResponseHandler, not as a return value.
        sendData(callCreator.getLoginCall(username, password));
    }

    public void loginWithDate(String username, String password, String birthDate) {
        // Same as login but also sends the birth date as given; no format check happens here.
        sendData(callCreator.getLoginCallWidthBirthDate(username, password, birthDate));
    }

    public void autoLoginWithDate(String jweToken, String birthDate) {
        // Signs in with a stored JWE token instead of a user name and password, plus the birth
        // date.
        sendData(callCreator.getAutoLoginCallWidthBirthDate(jweToken, birthDate));
    }

    public void restoreLogin(String authToken, String userId, int rid) {
        // The auth token, user id and rid argument are handed to CallCreator unchanged.
        sendData(callCreator.getRestoreLoginCall(authToken, userId, rid));
    }

    @Override
    public void updateLoginCall() {
        sendData(callCreator.getUpdateLoginCall());
    }

    public void updateLoginCallWithBDate() {
        sendData(callCreator.getUpdateLoginCallWithBDate());
    }

    public void loginTwoFactorAuthenticationCode(String code, boolean trustedDevice, String deviceFingerprint, int trustPeriod) {
        // The fingerprint and trust period are sent even when trustedDevice is false.
        sendData(callCreator.loginTwoFactorAuthenticationCall(code, trustedDevice, deviceFingerprint, trustPeriod));
    }

    public void getActiveStep() {
        sendData(callCreator.getUserActiveStep());
    }

    public void getUserState() {
        sendData(callCreator.getUserStatus());
    }

    public void over18() {
        sendData(callCreator.getUserOver18());
    }

    @Override
    public void getUserLogoutCall() {
        sendData(callCreator.userLogout());
    }

    public void userLogoutWithUnregisterFcmToken(String fcmToken, String jweToken) {
        // Logout and FCM token removal go in a single request together with the JWE token.
        sendData(callCreator.userLogoutWithUnregisterFcmToken(fcmToken, jweToken));
    }

    public void getUserLogoutInSessionDurationDialog() {
        sendData(callCreator.userLogoutInSessionDurationDialog());
    }

    public void registerFcmToken(String token) {
        // Registers the FCM token over the socket, unlike sendToken, which registers a device
        // token over HTTP.
        sendData(callCreator.registerFcmToken(token));
    }

    /**
     * Registers the push token with the notifications host (HTTP GET). The token parameter is the
     * md5 of device token, user id and the notification secure key.
     */
    public void sendToken(String deviceToken) {
        // Read at call time; before login a null id becomes the text "null" in both the query and
        // the md5 input, through string concatenation.
        String userId = DataController.getInstance().getUserID();
        // A new Retrofit instance is built on every call; the scalars converter returns the reply
        // body as a plain String.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(networkConstants.getNotificationsBaseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        // Arguments in order: site id, config source as text, device token, user id, md5 signature
        // and app type; e.g. token "abc" and user "42" hash the text "abc42" followed by the
        // secure key.
        retrofit.create(INotificationGetter.class).getNotificationJson(networkConstants.getSiteId(),
                String.valueOf(DataController.getInstance().getAppConfig().getMain().getSource()), deviceToken, userId,
                Utils.getMd5(deviceToken + userId + networkConstants.getNotificationSecureKey()), networkConstants.getAppType())
                .enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                        // Any HTTP status counts as delivered; only the code is logged and nothing
                        // is retried.
                        LogUtils.i(TAG, "notification token sent: " + response.code());
                    }

                    @Override
                    public void onFailure(retrofit2.Call<String> call, Throwable t) {
                        // A transport failure is only logged; the caller is not told and no retry
                        // follows.
                        LogUtils.e(TAG, "notification token not sent: " + t);
                    }
                });
    }

    /*--Profile-and-account---------------------------------------------------*/

    @Override
    public void getUserProfile() {
        sendData(callCreator.getUserProfileCall());
    }

    @Override
    public void getUserProfileSettings() {
        sendData(callCreator.getUserProfileSettingsCall());
    }

    @Override
    public void getUserCurrency(String currencyName) {
        sendData(callCreator.getUserCurrencyData(currencyName));
    }

    @Override
    public void updateProfile(UserProfileGlobal userProfile, String password) {
        // The profile object and password go to CallCreator together in one request.
        sendData(callCreator.updateProfileCall(userProfile, password));
    }

    @Override
    public void updateProfileSubscribtion(String password, boolean internalMessage, boolean notification, boolean call, boolean email, boolean sms) {
        sendData(callCreator.updateProfileSubscribtionCall(password, internalMessage, notification, call, email, sms));
    }

    @Override
    public void updateClientGdprTerms(boolean opt1, boolean opt2, boolean opt3, boolean opt4, boolean opt5) {
        sendData(callCreator.updateClientGdprTerms(opt1, opt2, opt3, opt4, opt5));
    }

    /**
     * With SMS verification the code goes along as confirmation_code (request 133), otherwise 6.
     */
    @Override
    public void changePassword(String oldPassword, String newPassword, boolean isSMSVerification, String code) {
        if (isSMSVerification) {
            sendData(callCreator.changePasswordAfterSmsConfirmation(oldPassword, newPassword, code));
        } else {
            // On this path the code argument is not sent.
            sendData(callCreator.changePasswordCall(oldPassword, newPassword));
        }
    }

    @Override
    public void sendSmsForChangingPassword(String userName) {
        sendData(callCreator.sendSmsForChangingPasswordCall(userName));
    }

    @Override
    public void sendSmsForPhoneNumberVerification(String phone) {
        sendData(callCreator.sendSmsForPhoneNumberVerificationCall(phone));
    }

    public void resetUserPassword(String userName, String email) {
        // Reset by user name and email; resetUserPasswordViaSms below takes only a phone number.
        sendData(callCreator.resetUserPasswordCall(userName, email));
    }

    public void resetUserPasswordViaSms(String phone) {
        sendData(callCreator.resetUserPasswordViaSms(phone));
    }

    @Override
    public void registration(RegistrationUserProfile userProfile, String siteId, String language, String languageCode, String registrationKey, boolean withSubscriptions) {
        // withSubscriptions is passed through to CallCreator as given.
        sendData(callCreator.getRegistrationCall(userProfile, siteId, language, languageCode, registrationKey, withSubscriptions));
    }

    @Override
    public void registrationCustom(RegistrationUserProfile userProfile, String siteId, String language, String languageCode, String registrationKey) {
        sendData(callCreator.getRegistrationCustomCall(userProfile, siteId, language, languageCode, registrationKey));
    }

    /**
     * isFromShort marks the sites that sign in by phone or user name: their user name goes along.
     * The others register by email and names with ignore_username.
     */
    @Override
    public void shortRegistration(RegistrationUserProfile userProfile, String siteId, String language, String languageCode, String registrationKey, boolean isFromShort) {
        if (isFromShort) {
            sendData(callCreator.getRegistrationCallByPhoneOrEmail(userProfile, siteId, language, languageCode, registrationKey));
        } else {
            sendData(callCreator.getShortRegistrationCall(userProfile, siteId, language, languageCode, registrationKey));
        }
    }

    @Override
    public void registrationNew(String userJson) {
        // Takes the user as a ready JSON string, unlike the registration overloads that take a
        // profile object.
        sendData(callCreator.getRegistrationCall(userJson));
    }

    @Override
    public void verifyRegisteredUser(String code) {
        sendData(callCreator.getVerifyUserCall(code));
    }

    public void addressVerification(String code) {
        sendData(callCreator.addressVerification(code));
    }

    public void sendSkypeInfo(String logins, String date) {
        sendData(callCreator.sendSkypeInfo(logins, date));
    }

    public void getDocumentList() {
        sendData(callCreator.documentList());
    }

    public void addNewPhoto(String base64Image, String name, int type) {
        // The image travels as base64 text inside the socket message, so a large image makes a
        // large message.
        sendData(callCreator.addNewPhoto(base64Image, name, type));
    }

    public void getUserDocuments() {
        sendData(callCreator.getUserDocument());
    }

    public void uploadNewDocument(String params) {
        // params is a prebuilt string sent through unchanged.
        sendData(callCreator.uploadNewDocument(params));
    }

    public void termsAndConditionAcceptance(float version) {
        // This overload sends a terms version number; the one below leaves the content to
        // CallCreator.
        sendData(callCreator.termsAndConditionAcceptance(version));
    }

    public void termsAndConditionAcceptance() {
        sendData(callCreator.termsAndConditionAcceptance());
    }

    public void isFirstDeposit() {
        sendData(callCreator.isFirstDeposit());
    }

    /*--Messages--------------------------------------------------------------*/

    @Override
    public void getInboxMessages() {
        sendData(callCreator.getInboxMessages());
    }

    @Override
    public void getSentMessages() {
        sendData(callCreator.getSentMessages());
    }

    @Override
    public void readUserMessage(String messageId) {
        // Marks one message as read by its id.
        sendData(callCreator.readNewMessage(messageId));
    }

    @Override
    public void sendNewMessage(String subject, String body) {
        sendData(callCreator.sendNewMessage(subject, body));
    }

    /*--Responsible-gaming-and-limits-----------------------------------------*/

    @Override
    public void getDepositLimits() {
        sendData(callCreator.getDepositLimitsCall());
    }

    @Override
    public void setDepositLimits(DepositLimits depositLimits) {
        // The limits object is handed to CallCreator whole.
        sendData(callCreator.setClientDepositLimits(depositLimits));
    }

    @Override
    public void setSelfExclusion(String period) {
        sendData(callCreator.setSelfExclusion(period));
    }

    @Override
    public void setClientSelfExclusion(String params) {
        sendData(callCreator.setClientSelfExclusion(params));
    }

    @Override
    public void setClientTimeOut(String params) {
        sendData(callCreator.setClientTimeOut(params));
    }

    @Override
    public void setCloseAccount(String params) {
        sendData(callCreator.setCloseAccount(params));
    }

    @Override
    public void setRealityCheckLimits(int minutes) {
        sendData(callCreator.setRealityCheckLimits(minutes));
    }

    public void getClientBetLimits() {
        sendData(callCreator.getClientBetLimits());
    }

    public void setBetLimits(String single, String daily, String weekly, String monthly) {
        // The four amounts are strings forwarded as typed; no parsing or range check happens here.
        sendData(callCreator.setBetLimits(single, daily, weekly, monthly));
    }

    public void setClientBetLimits(String weekly) {
        sendData(callCreator.setClientBetLimits(weekly));
    }

    public void getUserLimits() {
        sendData(callCreator.getUserLimits());
    }

    public void setUserLimits(String limit) {
        // The limit is a single string forwarded unchanged, as with setBalanceLimits below.
        sendData(callCreator.setUserLimits(limit));
    }

    public void getBalanceLimits() {
        sendData(callCreator.getBalanceLimits());
    }

    public void setBalanceLimits(String limit) {
        sendData(callCreator.setBalanceLimits(limit));
    }

    public void getClientLossLimits() {
        sendData(callCreator.getClientLossLimits());
    }

    public void setLossLimits(String daily, String weekly, String monthly) {
        // Daily, weekly and monthly loss limits go as strings, with no check here.
        sendData(callCreator.setLossLimits(daily, weekly, monthly));
    }

    /*--Wallet----------------------------------------------------------------*/

    @Override
    public void getTransactionHistoryCall(String where) {
        // where is a filter string passed through unchanged, the same for the casino history
        // below.
        sendData(callCreator.getTransactionHistoryCall(where));
    }

    @Override
    public void getCasinoTransactionHistoryCall(String where) {
        sendData(callCreator.getCasinoTransactionHistoryCall(where));
    }

    @Override
    public void initBalanceTransfer(float amount, String from, String to) {
        // amount is a float, so decimal values such as 0.1 are not exact in binary; from and to
        // name the two balances.
        sendData(callCreator.getBalanceTransferCall(amount, from, to));
    }

    public void getProfitMainCall(String where, String authToken, String sharedKey) {
        // Unlike the history calls, these also send an auth token and shared key with the filter.
        sendData(callCreator.getProfitMainCallOP(where, authToken, sharedKey));
    }

    public void getProfitCasinoCall(String where, String authToken, String sharedKey) {
        sendData(callCreator.getProfitCasinoCallOP(where, authToken, sharedKey));
    }

    public void getBetShops() {
        sendData(callCreator.getBetShops());
    }

    public void withdrawToBranch(String betShopId, String amount) {
        // The branch id and amount go as strings, as typed.
        sendData(callCreator.withdrawToBranch(betShopId, amount));
    }

    public void withdrawStatus() {
        sendData(callCreator.getWithdrawStatus());
    }

    public void withdrawCancel(String id) {
        // id names the withdrawal request to cancel.
        sendData(callCreator.getWithdrawCancel(id));
    }

    public void depositStatus() {
        sendData(callCreator.getDepositStatus());
    }

    public void getClientBankInfo() {
        sendData(callCreator.getClientBankInfo());
    }

    public void getClientWithdrawBalance() {
        sendData(callCreator.clientWithdrawableBalance());
    }

    public void getBuddyToBuddyUsers() {
        sendData(callCreator.getBuddyToBuddyUsers());
    }

    public void buddyToBuddyTransfer(String userName, String amount) {
        // Sends the buddy's user name and the amount, both as strings.
        sendData(callCreator.getBuddyToBuddyTransfer(userName, amount));
    }

    /**
     * Posts the typed code to the payment method's verify URL as JSON. A reply with status "ok" or
     * "finish_status" shows its message as success, any other as an error; a failed request shows
     * the code dialog again.
     */
    public void sendPaymentVerificationCode(String url, String code, String paymentSystemId) {
        // The body has three keys: the typed code, the payment system id and the current user id.
        JSONObject body = new JSONObject();
        try {
            body.put("code", code);
            body.put("paymentMethod", paymentSystemId);
            body.put("userId", DataController.getInstance().getUserID());
        } catch (JSONException e) {
            // If a put fails the body is still sent, holding only the keys put so far.
            e.printStackTrace();
        }
        // Headers ask for a JSON reply and declare the body as JSON.
        Map<String, String> properties = new HashMap<>();
        properties.put("Accept", "application/json");
        properties.put("Content-Type", "application/json");
        ConnectionType type = url.startsWith("https") ? ConnectionType.HTTPS : ConnectionType.HTTP;
        new MainConnectionHandler().initHttpConnection(type, context, url, new DataReceiver() {
            @Override
            public void onMessage(String data, int callId) {
                try {
                    JSONObject reply = new JSONObject(data);
                    // optString gives no match for a missing status, so a reply without one shows
                    // the error dialog.
                    String status = reply.optString("status");
                    // e.g. status "ok" or "finish_status" shows the success dialog; "pending" or
                    // any other value shows the error dialog, both with the reply's message.
                    if (status.equals("ok") || status.equals("finish_status")) {
                        ViewController.getViewController().paymentSuccessDialog(reply.optString("message"));
                    } else {
                        ViewController.getViewController().paymentErrorDialog(reply.optString("message"));
                    }
                } catch (JSONException e) {
                    // no reply body: the failure was already reported through onError
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String data, int callId) {
                // Any transport error reopens the code dialog so the code can be typed again; the
                // error data is not shown.
                ViewController.getViewController().paymentShowCodeDialog();
            }
        }, RequestMethods.POST).sendData(new HttpObject(url, "", RequestMethods.POST, properties, body.toString(),
                PAYMENT_VERIFICATION_CALL_ID));
    }

    /*--Sportsbook-data-------------------------------------------------------*/

    public void getLiveSports() {
        sendData(callCreator.getLiveSports());
    }

    public void getPreMatchSports() {
        sendData(callCreator.getPreMatchSports());
    }

    public void getPreMatchRegions(String sportId) {
        sportIdPrematch = sportId;
        sendData(callCreator.getPreMatchRegionsBySportId(sportId));
    }

    public void getPreMatchRegions() {
        // Before any call with arguments this sends a null sport id to CallCreator.
        getPreMatchRegions(sportIdPrematch);
    }

    public void getPreMatchCompetitions(String sportId, List<String> regionIds) {
        sportIdPrematch = sportId;
        regionsListPrematch = regionIds;
        // Both values are stored before sending, so a later getPreMatchCompetitions() repeats this
        // exact request.
        sendData(callCreator.getPreMatchCompetition(sportId, regionIds));
    }

    public void getPreMatchCompetitions() {
        // Both values may still be null if no competitions request has been made yet.
        getPreMatchCompetitions(sportIdPrematch, regionsListPrematch);
    }

    /**
     * The Asian layout asks for its own game list (request 144), the others for request 49.
     */
    public void getPreMatchGames(List<String> competitionIds) {
        // Stored before the branch, so the resend fallback updates in both layouts.
        competitionIdPrematch = competitionIds;
        if (DataController.getInstance().getAppConfig().getMain().isAsianType()) {
            sendData(callCreator.getAsianPreMatchGames(competitionIds));
        } else {
            sendData(callCreator.getPreMatchGames(competitionIds));
        }
    }

    /**
     * Asks again for the last competitions (in the Asian layout, the ones chosen in
     * SelectCompetitionActivity); showLoader starts the game view loader, which the reply stops.
     */
    public void getPreMatchGames(boolean showLoader) {
        if (showLoader) {
            ViewController.getViewController().startLoaderGameView();
        }
        // Outside the Asian layout chosen stays null; inside it a null selection also falls back
        // to the last list.
        List<String> chosen = DataController.getInstance().getAppConfig().getMain().isAsianType()
                ? DataController.getInstance().getAppData().getAsianCompetitionIds() : null;
        // e.g. Asian layout with chosen ids [a, b] sends those; otherwise the last list goes,
        // which is null before any getPreMatchGames(List) call.
        getPreMatchGames(chosen != null ? chosen : competitionIdPrematch);
    }

    public void getAsianFutureCompetitions(String sportId) {
        sendData(callCreator.getAsianCompetitionsFuture(sportId));
    }

    public void getPreMatchQuickBetGames(List<String> gameIds) {
        // Quick bet games by id; nothing is remembered for a resend.
        sendData(callCreator.getPreMatchQuickBetGames(gameIds));
    }

    public void getLiveQuickBetList(String sportId) {
        sportIdLive = sportId;
        // Remembered before sending so getLiveQuickBetList() can repeat it.
        sendData(callCreator.getLiveQuickBetList(sportId));
    }

    public void getLiveQuickBetList() {
        getLiveQuickBetList(sportIdLive);
    }

    /**
     * The request also names the current game's sport and region aliases.
     */
    public void getActiveGame(String gameId) {
        activeGameId = gameId;
        // The sport and region aliases are read at send time, so getActiveGame() resends with the
        // current aliases rather than the first request's.
        sendData(callCreator.getActiveGame(gameId, DataController.getInstance().getCurrentSportTypeAlias(),
                DataController.getInstance().getCurrentRegionTypeAlias()));
    }

    public void getActiveGame() {
        getActiveGame(activeGameId);
    }

    public void getFavoritGames(String[] gameIds) {
        // Takes ids as an array; the count call below reads the favourite ids from DataController
        // instead.
        sendData(callCreator.getFavoriteGames(gameIds));
    }

    public void getFavoritGamesCount() {
        sendData(callCreator.getFavoriteGamesCount(DataController.getInstance().getFavoriteGamesId()));
    }

    public void searchCall() {
        // Search text and language are read from AppData statics at send time, so they must be set
        // there before this call, and before the competitions search below.
        sendData(callCreator.searchGameCall(AppData.getSearchString(), AppData.getSearchLanguage()));
    }

    public void searchCallCompetitions() {
        sendData(callCreator.searchCompetitionsCall(AppData.getSearchString(), AppData.getSearchLanguage()));
    }

    public void getVideoUrl(String videoId, int providerId) {
        this.videoId = videoId;
        this.providerId = providerId;
        sendData(callCreator.getVideoUrl(videoId, providerId));
    }

    /**
     * Asks again for the last video stream, e.g. after sign-in; nothing when none was asked yet.
     */
    public void getVideoUrl() {
        if (videoId != null) {
            getVideoUrl(videoId, providerId);
        }
    }

    /**
     * Downloads the racing card (horseXmlBaseUrl + fileName) and passes the race whose id is the
     * current race id to AppData, then refreshes the horse race view.
     */
    public void getHorseRaceData(String fileName) {
        // The base URL and fileName are joined with no separator, so fileName must bring any slash
        // the path needs.
        Request request = new Request.Builder().url(networkConstants.getHorseDataUrl() + fileName).build();
        // A new OkHttpClient per call; OkHttp runs these callbacks on its own worker thread, not
        // the main thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged; the horse race view is not updated.
                LogUtils.e(TAG, "horse race data: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole XML into memory; the HTTP status is not checked, so any reply
                // body reaches the parser.
                String xml = response.body().string();
                try {
                    // Collects every Race element at any depth of the document.
                    NodeList races = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new InputSource(new StringReader(xml))).getElementsByTagName("Race");
                    for (int i = 0; i < races.getLength(); i++) {
                        Element raceElement = (Element) races.item(i);
                        // The current race id is read on each pass of the loop; only the first
                        // Race with a matching id is used, as break ends the search.
                        if (raceElement.getAttribute("id").equals(DataController.getInstance().getAppData().getCurrentRaceId())) {
                            Race race = new Race();
                            race.init(raceElement);
                            DataController.getInstance().getAppData().setHorseRace(race);
                            ViewController.getViewController().updateActiveGameHorseView(false);
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only printed; when parsing fails before a match, the horse
                    // race in AppData stays as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getPartnerConfig() {
        // Partner configuration comes back over the socket like the other sportsbook data calls
        // below.
        sendData(callCreator.getPartnerConfig());
    }

    public void getFractionalOdds() {
        sendData(callCreator.getFractionalOdds());
    }

    public void getSportBonusRules() {
        sendData(callCreator.getSportBonusRules());
    }

    public void getPartnerStreamConfig() {
        sendData(callCreator.getPartnerStreamConfig());
    }

    public void getCashoutInfo() {
        sendData(callCreator.getCashoutInfo());
    }

    public void getEventsMatchScores(List<String> gameIds) {
        // Scores for a list of game ids; nothing is remembered for a resend.
        sendData(callCreator.getEventsMatchScores(gameIds));
    }

    /*--Bet-slip-and-bets-----------------------------------------------------*/

    public void subscribeBets(String gameIds, String eventIds) {
        // Game and event ids go as prebuilt strings.
        sendData(callCreator.getBetSlip(gameIds, eventIds));
    }

    public void getBetSlipAll(String eventIds) {
        sendData(callCreator.getBetSlipAll(eventIds));
    }

    public void getMaxBetValue(String events, int betType, int minSystemCount, boolean eachWay) {
        // events, bet type code, minimum system count and the each-way flag are forwarded
        // unchanged.
        sendData(callCreator.getMaxBet(events, betType, minSystemCount, eachWay));
    }

    /**
     * Singles ask per event (request id "<eventId>67", so each answer lands on its own event);
     * other bet types ask once for the whole slip (request 67).
     */
    public void getFreeBets(List<BetItem> betList, BetType betType) {
        // e.g. three singles send three requests; an empty list sends nothing, as the loop does
        // not run.
        if (betType == BetType.SINGLE) {
            for (BetItem betItem : betList) {
                sendData(callCreator.getFreeBetsForBetslip(betItem));
            }
        } else if (!betList.isEmpty()) {
            sendData(callCreator.getFreeBetsForBetslip(betList));
        }
    }

    public void updateFreeBets() {
        // Reads the current slip list and bet type from BetSlipController on every call.
        getFreeBets(BetSlipController.getBetSlip().getBetList(), BetSlipController.getBetSlip().getBetType());
    }

    public void placeBet(BetBlank betBlank) {
        sendData(callCreator.placeBet(betBlank));
    }

    public void placeBetSystem(BetBlank betBlank, int systemCount) {
        // systemCount goes along with the blank for a system bet.
        sendData(callCreator.placeBetSystem(betBlank, systemCount));
    }

    public void placeFreeBet(BetBlank betBlank, String freeBetId) {
        // freeBetId names the free bet the stake comes from.
        sendData(callCreator.placeFreeBet(betBlank, freeBetId));
    }

    public void placeQuickBet(BetBlank betBlank) {
        sendData(callCreator.placeQuickBet(betBlank));
    }

    public void placeQuickUkBet(BetBlank betBlank) {
        // Same as placeQuickBet but built by CallCreator's UK quick bet call.
        sendData(callCreator.placeQuickUKBet(betBlank));
    }

    public void getBetId(List<BetItem> betItems, String amount, int betType, String source) {
        // The amount goes as a string and the bet type as an int code, with the source as given.
        sendData(callCreator.getBetId(betItems, amount, betType, source));
    }

    public void getBetSelectionIdsByBookingId(String bookingId) {
        // Asks for the selection ids stored under a booking id.
        sendData(callCreator.getBetSelectionIdsByBookingId(bookingId));
    }

    public void getRecentBetsByFilter(String dateFilter, String typeFilter) {
        // Both filters are strings passed through unchanged, like the history filters below.
        sendData(callCreator.getRecentBetsByFilter(dateFilter, typeFilter));
    }

    public void getBetHistory(String dateFilter, String outcomeFilter, String poolFilter) {
        sendData(callCreator.getBetHistory(dateFilter, outcomeFilter, poolFilter));
    }

    public void getBetHistoryTotalsData(String filter) {
        sendData(callCreator.getBetHistoryTotalsData(filter));
    }

    public void getTicketBetStatusData(String mHash, String ticketNumber) {
        // Looks up a ticket by number, sent together with the given hash.
        sendData(callCreator.getTicketBetStatusData(mHash, ticketNumber));
    }

    public void getSuperBetHistory(int betId, float amount) {
        // amount is a float here, unlike the string amounts of most other calls.
        sendData(callCreator.getBetHistoryForSuperBet(betId, amount));
    }

    public void acceptOrdeclineCounterOffer(String betId, boolean accepted) {
        // accepted true accepts the counter offer and false declines it.
        sendData(callCreator.accessOrDeclineCounterOffer(betId, accepted));
    }

    public void getBetCashout(String betId, Double price) {
        // price is a boxed Double and is forwarded as it is, null included.
        sendData(callCreator.betCashout(betId, price));
    }

    public void getPartialCashOut(String betId, String price, Double partialPrice) {
        // The full price goes as a string and the partial amount as a Double.
        sendData(callCreator.betPartishalCashout(betId, price, partialPrice));
    }

    public void getBetAutoCashOut(String betId, double minAmount) {
        sendData(callCreator.betAutoCashOut(betId, minAmount));
    }

    public void getBetAutoPartialCashOut(String betId, double minAmount, double partialAmount) {
        // The partial variant sends both the minimum and the partial amount.
        sendData(callCreator.betPartialAutoCashOut(betId, minAmount, partialAmount));
    }

    public void cancelAutoCashOut(String betId) {
        // Drops the auto cash-out set for this bet; getAutoCashOut below asks for it instead.
        sendData(callCreator.cancelCashOut(betId));
    }

    public void getAutoCashOut(String betId) {
        sendData(callCreator.getBetcashOut(betId));
    }

    public void getAvailableBonuses() {
        sendData(callCreator.availableBonusesCall());
    }

    public void claimBonus(int bonusId) {
        // bonusId is an int here, for claiming and for cancelling below.
        sendData(callCreator.claimBonus(bonusId));
    }

    public void cancelBonus(int bonusId) {
        sendData(callCreator.cancelBonus(bonusId));
    }

    public void getPromoCodeApplyedBonuses(String promoCode) {
        // The promo code is sent as typed.
        sendData(callCreator.promoCodeBonusCall(promoCode));
    }

    /*--Unsubscribe-----------------------------------------------------------*/
    // Each drops the subscription kept in Update and clears its id, so later updates under that id
    // are ignored; nothing is sent when there is no subscription.

    private String unsubscribe(String subId, int rid) {
        // A null id means there is no subscription, so nothing goes out.
        if (subId != null) {
            sendData(callCreator.unsubscribe(subId, rid));
        }
        // Always null, so each caller assigns the result back and clears its Update id in the same
        // statement.
        return null;
    }

    public void unsubscribeSports() {
        // e.g. with SPORT_LIST_SUID set, an unsubscribe goes out with 33 and the field becomes
        // null; a second call then sends nothing.
        Update.SPORT_LIST_SUID = unsubscribe(Update.SPORT_LIST_SUID, 33);
    }

    public void unsubscribeRegions() {
        Update.REGION_LIST_SUID = unsubscribe(Update.REGION_LIST_SUID, 37);
    }

    public void unsubscribeCompetition() {
        Update.PREMATCH_COMPETITION_LIST_SUID = unsubscribe(Update.PREMATCH_COMPETITION_LIST_SUID, 39);
    }

    public void unsubscribeQuickBetGames() {
        // The value is picked at call time: 45 while AppData.isLive() is true, otherwise 41.
        Update.QUICKBET_GAME_LIST_SUID = unsubscribe(Update.QUICKBET_GAME_LIST_SUID, AppData.isLive() ? 45 : 41);
    }

    public void unsubscribeActiveGame() {
        Update.ACTIVE_GAME_SUID = unsubscribe(Update.ACTIVE_GAME_SUID, 43);
    }

    public void unsubscribePreMatchGames() {
        Update.PREMATCH_GAME_LIST_SUID = unsubscribe(Update.PREMATCH_GAME_LIST_SUID, 48);
    }

    public void unsubscribeBets() {
        Update.BET_SLIP_SUID = unsubscribe(Update.BET_SLIP_SUID, 51);
    }

    public void unsubscribeFavoritGames() {
        Update.FAVORIT_GAMES_SUID = unsubscribe(Update.FAVORIT_GAMES_SUID, 56);
    }

    public void unsubscribeCashoutInfo() {
        Update.CHASHOUT_INFO_SUID = unsubscribe(Update.CHASHOUT_INFO_SUID, 135);
    }

    public void unsubscribeProfile() {
        // The profile unsubscribe clears BALANCE_SUID and sends 190.
        Update.BALANCE_SUID = unsubscribe(Update.BALANCE_SUID, 190);
    }
}
