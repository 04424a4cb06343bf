/*
 * Sends the account requests of an operator integration by two routes. Most methods build a JSON
 * body with CallCreator, usually from the stored password hash and the app config's partner shared
 * key. They POST that body with a fresh AsyncHttpClient to endpointUrl and hand a JSON reply to
 * HttpResponseHandler.parseOnMessage, tagged with a fixed request id that is the only thing
 * telling the replies apart. Login and registration also route failures to parseOnError under the
 * same id. The remaining methods give a CallCreator payload to NetworkController.sendData instead.
 * The instance is a lazily created singleton, and initNetworkController must run before any POST,
 * because it supplies the Context, the response handler and the endpoint URL.
 */
package com.renbevia.sportsbookModule.controllers.containers;

import android.content.Context;
import android.content.res.Resources;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.networker.validators.ResponseCodeValidator;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.renbevia.sportsbookModule.interfaces.NetworkControllerInterface;
import com.renbevia.sportsbookModule.utils.networker.CallCreator;
import com.renbevia.sportsbookModule.utils.networker.HttpResponseHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * One shared instance, created on the first call to getNetworkController; the private constructor
 * keeps other classes from making their own.
 */
public class IntegrationNetworkController implements NetworkControllerInterface {
    private static IntegrationNetworkController integrationNetworkController;
    private NetworkController networkController;
    /**
     * Held weakly so the singleton does not keep the first Context from being collected; every
     * POST passes context.get() to the client as the request's Context.
     */
    private WeakReference<Context> context;
    private Resources resources;
    /**
     * Receives the parsed reply of each POST together with its request id; it is created in
     * initNetworkController, so it stays null until that call.
     */
    private HttpResponseHandler httpResponseHandler;
    public static boolean isConnected = false;
    private String activeGameId;
    private String providerId;
    private String videoId;
    private String sportIdPrematch;
    private String sportIdLive;
    private List<String> regionsListPrematch;
    private List<String> competitionIdPrematch;
    private CallCreator callCreator;
    /**
     * The one URL that every POST in this class targets; it is read once from NetworkConstants in
     * initNetworkController, not per request.
     */
    private String endpointUrl;
    private NetworkConstants networkConstants;
    private DataController dataController;

    /**
     * Reads the NetworkController and DataController singletons and the network constants once, at
     * construction; initNetworkController later takes the endpoint from these constants, so
     * DataController must hold them before this instance is first requested.
     */
    private IntegrationNetworkController() {
        networkController = NetworkController.getNetworkController();
        callCreator = new CallCreator();
        networkConstants = DataController.getInstance().getNetworkConstants();
        dataController = DataController.getInstance();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static IntegrationNetworkController getNetworkController() {
        if (integrationNetworkController == null) {
            integrationNetworkController = new IntegrationNetworkController();
        }
        return integrationNetworkController;
    }

    public void initNetworkController(Context context) {
        // Runs only once: after the first call the stored Context is non-null, so a later call
        // with another Context changes nothing, and the resources, handler and endpoint stay those
        // of the first.
        if (this.context != null) return;
        this.context = new WeakReference<>(context);
        resources = context.getResources();
        httpResponseHandler = new HttpResponseHandler(context);
        // Until this line has run, endpointUrl, httpResponseHandler and context are all unset, so
        // none of the POST methods below can work before initNetworkController.
        endpointUrl = networkConstants.getIntegrationOperatorEndPointUrl();

    }

    public void updateLenguagePack(Context context) {
        // Only calls ResponseCodeValidator.getInstance with the given Context and keeps nothing
        // that it returns; any effect lies inside that call.
        ResponseCodeValidator.getInstance(context);
    }

    /*--Networker-interface----------------------------------------------------*/

    @Override
    public void login(String username, String password) {
        // Delegates to operatorLogin with 79 as the request id, so both the reply and any failure
        // reach the handler under 79.
        operatorLogin(username, password,79);
    }

    @Override
    public void updateLoginCall() {
        // Goes through NetworkController.sendData rather than HTTP, and the only value given to
        // CallCreator is the partner shared key, with no password hash.
        networkController.sendData(callCreator.getOPUpdateLoginCall(DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()));
    }


    /**
     * rId tags the reply, so parseOnMessage can tell which request it answers. Failures are
     * passed to parseOnError under the same rId.
     */
    public void operatorLogin(String username, String password,int rId) {
        // If StringEntity cannot encode the payload, the exception is only printed and entity
        // keeps its null value.
        StringEntity entity = null;
        try {
            entity = new StringEntity(callCreator.getOPLoginCall(username,password, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A new client is made for each call, with the library's fix for missing responses turned
        // off and the standard ports 80 and 443 for http and https.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // The post is asynchronous: operatorLogin returns before any callback runs, and the result
        // arrives later through one of the three overrides below.
        client.post(context.get(), endpointUrl, entity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        httpResponseHandler.parseOnMessage(response,rId);
                    }

                    // Called when the failure body is not a JSON object, for example plain text;
                    // that raw text is what parseOnError receives.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        httpResponseHandler.parseOnError(responseString,rId);
                    }

                    // Called when the failure body parses as a JSON object, and with a null object
                    // when there is no body at all, so the null check passes null to parseOnError
                    // instead of calling toString on null.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        httpResponseHandler.parseOnError(errorResponse == null ? null : errorResponse.toString(),rId);
                    }
                });
    }

    /**
     * Empty body: calling it sends no request and produces no callback.
     */
    public void AutoLogin(String username, String password) {

    }


    @Override
    public void getUserLogoutCall() {
        // The hash is read when logout starts, so the request carries whatever hash DataController
        // holds at that moment.
        String passworHash = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        try {
            // The log line names the call only; the payload is built once, for the entity.
            System.out.println("entity: getUserLogoutCall");
            entity = new StringEntity(callCreator.userLogoutByTocken(passworHash,DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        httpResponseHandler.parseOnMessage(response,13);
                    }

                    // Only the plain-text failure is overridden, and it just calls super; a failed
                    // logout, JSON or not, never reaches parseOnError, while a success is parsed
                    // under id 13.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }
                });
    }

    /**
     * Registration passes its failure text to parseOnError, under the same id 2 as a success.
     */
    @Override
    public void registration(RegistrationUserProfile userProfile, String code, String language, String currencyName, String alias, boolean isFromRegFragm) {
        StringEntity entity = null;
        try {
            entity = new StringEntity(callCreator.getRegistrationCallOP(userProfile, code, language, currencyName, alias,isFromRegFragm));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        httpResponseHandler.parseOnMessage(response,2);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        httpResponseHandler.parseOnError(responseString,2);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        httpResponseHandler.parseOnError(errorResponse == null ? null : errorResponse.toString(),2);
                    }
                });
    }

    /**
     * This method and the next two registration variants have empty bodies, so calling them sends
     * nothing and no reply id is ever produced.
     */
    @Override
    public void shortRegistration(RegistrationUserProfile userProfile, String code, String language, String currencyName, String alias, boolean isFromRegFragm) {

    }

    @Override
    public void registrationCustom(RegistrationUserProfile userProfile, String code, String language, String currencyName, String alias) {

    }

    @Override
    public void registrationNew(String code) {

    }

    @Override
    public void getUserProfileSettings() {
        // The body carries only the stored hash and the partner shared key; the reply is printed
        // in full and then parsed under id 4.
        String passworHash = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        try {
            entity = new StringEntity(callCreator.getUserProfileSettingsCallOP(passworHash,dataController.getAppConfig().getMain().getPartnerSharedKey()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("entity: success: " + response);
                        httpResponseHandler.parseOnMessage(response,4);
                    }

                    // Only the plain-text failure is overridden, and it only prints, so no failure
                    // of this call reaches parseOnError.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        System.out.println("fail: " + throwable);
                    }
                });
    }


    /**
     * Empty body, like getUserProfile below; neither of them sends a request.
     */
    @Override
    public void getUserCurrency(String language) {

    }

    @Override
    public void getUserProfile() {


    }

    @Override
    public void updateProfile(UserProfileGlobal userProfile, String currency) {
        String passworHash = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        try {
            entity = new StringEntity(callCreator.updateProfileCallOP(userProfile,currency,passworHash,DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()));
            // The marker is printed only after the entity was built, so it is skipped when
            // encoding throws.
            System.out.println("entity: updateProfile");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // Id 5 tags the reply to a profile update; the profile and currency go
                        // into the body ahead of the hash and key.
                        httpResponseHandler.parseOnMessage(response,5);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Logs the status, body and cause before delegating to super; failures of
                        // this call are not passed to httpResponseHandler.
                        System.out.println("onFailure: " + statusCode + "  " + responseString + "   " + throwable);
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }
                });
    }

    @Override
    public void changePassword(String oldPass, String newPass, boolean isSendOtehr, String userId) {
        // Routed through NetworkController.sendData, not HTTP, and the payload is built from the
        // old and new passwords; no request id from this class is attached.
        networkController.sendData(callCreator.changePasswordCall(oldPass, newPass));
    }

    @Override
    public void getTransactionHistoryCall(String currencyName) {
        String passworHash = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        System.out.println("entity: BAlance");
        try {
            // The currency name goes into the body together with the hash and key; the reply is
            // printed in full and then parsed under id 9.
            entity = new StringEntity(callCreator.getTransactionHistoryCallOP(currencyName,passworHash,dataController.getAppConfig().getMain().getPartnerSharedKey()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("onResponse:::: " + response );
                        httpResponseHandler.parseOnMessage(response, 9);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        System.out.println("onFailure: " + statusCode + "  " + responseString + "   " + throwable);
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }
                });
    }


    /**
     * The main and casino profit calls differ only in their CallCreator method and their reply
     * ids, 115 here and 116 below, and those ids are how parseOnMessage keeps the two results
     * apart.
     */
    public void getProfitMainCall(String currencyName) {
        String passworHash = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        System.out.println("entity: getProfitMainCall");
        try {
            entity = new StringEntity(callCreator.getProfitMainCallOP(currencyName,passworHash,dataController.getAppConfig().getMain().getPartnerSharedKey()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("onResponse:::: " + response );
                        httpResponseHandler.parseOnMessage(response,115);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        System.out.println("onFailure: " + statusCode + "  " + responseString + "   " + throwable);
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }
                });
    }

    public void getProfitCasinoCall(String currencyName) {
        String passworHash = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        // This log line names the main profit call, but the entity below is built from the
        // casino payload.
        System.out.println("entity: getProfitMainCall");
        try {
            entity = new StringEntity(callCreator.getProfitCasinoCallOP(currencyName,passworHash,dataController.getAppConfig().getMain().getPartnerSharedKey()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("onResponse:::: " + response );
                        httpResponseHandler.parseOnMessage(response,116);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        System.out.println("onFailure: " + statusCode + "  " + responseString + "   " + throwable);
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }
                });
    }

    /**
     * Empty body; in this class, getProfitCasinoCall is the only casino request that actually
     * posts anything.
     */
    @Override
    public void getCasinoTransactionHistoryCall(String currencyName) {

    }

    @Override
    public void initBalanceTransfer(float amount, String currencyName, String target) {
        // The amount, currency and target go to NetworkController.sendData; unlike the POST calls,
        // no password hash or partner key is added here.
        networkController.sendData(callCreator.getBalanceTransferCall(amount, currencyName, target));
    }

    @Override
    public void setClientSelfExclusion(String selectedItem) {
        String passworHash = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        try {
            // selectedItem goes into the body as given, together with the hash and key; a
            // successful reply is parsed under id 21.
            entity = new StringEntity(callCreator.setClientSelfExclusionOP(selectedItem,passworHash,dataController.getAppConfig().getMain().getPartnerSharedKey()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("onResponse:::: " + response );
                        httpResponseHandler.parseOnMessage(response,21);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        System.out.println("onFailure: " + statusCode + "  " + responseString + "   " + throwable);
                        super.onFailure(statusCode, headers, responseString, throwable);
                                // Unlike the other POST calls, a plain-text failure is also fed to
                                // the socket response handler's parseOnMessage, so the error text
                                // takes the same parsing path as socket replies; a JSON error body
                                // does not reach this overload.
                                networkController.getSocketResponseHandler().parseOnMessage(responseString);
                    }
                });
    }

    @Override
    public void setClientTimeOut(String code) {
        // Sent over NetworkController.sendData, with only the given code in the payload.
        networkController.sendData(callCreator.setClientTimeOut(code));
    }

    @Override
    public void getDepositLimits() {
        String passworHash = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        try {
            // Needs only the hash and partner key; the reply is parsed under id 19, while the
            // matching setter below uses 20.
            entity = new StringEntity(callCreator.getDepositLimitsCallOP(passworHash,dataController.getAppConfig().getMain().getPartnerSharedKey()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("onResponse:::: " + response );
                        httpResponseHandler.parseOnMessage(response,19);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        System.out.println("onFailure: " + statusCode + "  " + responseString + "   " + throwable);
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }
                });
    }

    @Override
    public void setDepositLimits(DepositLimits depositLimits) {
        String passworHash = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        try {
            // The whole DepositLimits object is handed to CallCreator, which builds the body from
            // it; a successful reply is parsed under id 20.
            entity = new StringEntity(callCreator.setClientDepositLimitsOP(depositLimits, passworHash,dataController.getAppConfig().getMain().getPartnerSharedKey()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("onResponse:::: " + response );
                        httpResponseHandler.parseOnMessage(response,20);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        System.out.println("onFailure: " + statusCode + "  " + responseString + "   " + throwable);
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }
                });
    }

    /**
     * Empty body, as is setRealityCheckLimits below, so this class never sends the day or interval
     * values.
     */
    @Override
    public void setCloseAccount(String day) {

    }

    @Override
    public void setRealityCheckLimits(int interval) {

    }

    @Override
    public void verifyRegisteredUser(String code) {
        // This call and the message and partner config calls below all pass a CallCreator payload
        // to NetworkController.sendData, so no request id or callback from this class is attached
        // to their replies.
        networkController.sendData(callCreator.getVerifyUserCall(code));
    }

    @Override
    public void getInboxMessages() {
        networkController.sendData(callCreator.getInboxMessages());
    }

    @Override
    public void getSentMessages() {
        networkController.sendData(callCreator.getSentMessages());
    }

    @Override
    public void readUserMessage(String msgId) {
        networkController.sendData(callCreator.readNewMessage(msgId));
    }

    @Override
    public void sendNewMessage(String messageTitle, String messageBody) {
        networkController.sendData(callCreator.sendNewMessage(messageTitle, messageBody));
    }

    @Override
    public void getPartnerConfig() {
        networkController.sendData(callCreator.getPartnerConfig());
    }

    /**
     * This method and the two SMS methods below have empty bodies; setClientSelfExclusion is the
     * method in this class that actually sends a self-exclusion request.
     */
    @Override
    public void setSelfExclusion(String period) {
    }

    @Override
    public void sendSmsForChangingPassword(String phone) {
    }

    @Override
    public void sendSmsForPhoneNumberVerification(String phone) {
    }

    public void restoreLogin(String UserName,String passwordHash, String sessionId, int rId) {
       // Here rId goes into the payload that CallCreator builds, not into a response handler as in
       // the HTTP calls.
       networkController.sendData(callCreator.getRestoreCall(UserName,passwordHash, rId));
    }

    public void restoreLoginWithotAuthToken(String UserName, int rId) {
        // Same as restoreLogin, but the payload is built from the user name and rId only, with no
        // password hash.
        networkController.sendData(callCreator.getRestoreCallWithoutToken(UserName, rId));
    }

    @Override
    public void updateClientGdprTerms(boolean termsandconditions, boolean privacypolicystatus, boolean ismarketingstatus, boolean isactivtiystatus, boolean iscookiesstatus) {
        String passworHash = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        try {
            // Here the hash and key come first, ahead of the request data, unlike the earlier
            // calls that put the data first; a successful reply is parsed under id 98.
            entity = new StringEntity(callCreator.updateClientGdprTermsOP(passworHash, dataController.getAppConfig().getMain().getPartnerSharedKey(),
                    termsandconditions, privacypolicystatus, ismarketingstatus, isactivtiystatus, iscookiesstatus));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("onResponse:::: " + response );
                        httpResponseHandler.parseOnMessage(response,98);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        System.out.println("onFailure: " + statusCode + "  " + responseString + "   " + throwable);
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }
                });


    }

    @Override
    public void updateProfileSubscribtion(String mobileNumber, boolean caneditsubscribemail, boolean ismailingstatus, boolean issmsstatus, boolean iscallstatus,boolean ispushnotifstatus) {
        String passworHash = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        try {
            // Same argument layout as the GDPR call: the hash and key first, then the mobile
            // number and five flags; a successful reply is parsed under id 99.
            entity = new StringEntity(callCreator.updateProfileSubscribtionCallOP(passworHash, dataController.getAppConfig().getMain().getPartnerSharedKey(),
                   mobileNumber, caneditsubscribemail, ismailingstatus, issmsstatus, iscallstatus, ispushnotifstatus));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("onResponse:::: " + response );
                        httpResponseHandler.parseOnMessage(response,99);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        System.out.println("onFailure: " + statusCode + "  " + responseString + "   " + throwable);
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }
                });
    }

}
