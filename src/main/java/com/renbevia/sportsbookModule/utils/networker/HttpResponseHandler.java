/*
 * Turns each network reply into UI updates and data callbacks. parseOnMessage first resets button,
 * loader and sign-in state for the request id, then branches on the reply's code. A non-zero code
 * looks up an error text and may show it, reconnect or log out. Code 0 checks the data for an
 * embedded error, then hands it to Update for request id 0, to MessageReceiver.onReceive for ids
 * below 30, or to its sportsbook handler. parseOnError reacts to transport failures only while the
 * app is in the foreground.
 */
package com.renbevia.sportsbookModule.utils.networker;

import android.content.Context;

import com.renbevia.networker.validators.ResponseCodeValidator;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.utils.JSONUtils;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.sjl.foreground.Foreground;

import org.json.JSONObject;

public class HttpResponseHandler {
    private Update updater;
    private MessageReceiver receiver;
    private ResponseCodeValidator validator;

    public HttpResponseHandler(Context context) {
        this.receiver = MessageReceiver.getInstance();
        this.updater = Update.getUpdateParser();
        this.validator = ResponseCodeValidator.getInstance(context);
    }

    public void parseOnMessage(JSONObject response, int rid) {
        try {
            // A reply with no code gets -1 and takes the error branch. The reply's own rid string
            // is separate from the rid argument and goes only to the sportsbook handler.
            int resultCode = response.optInt("code", -1);
            String requestId = response.optString("rid", "-999");
            LogUtils.v("HttpResponseHandler", "response = " + response + " rid: " + rid);
            // Runs for every reply, so buttons and loaders tied to this request are released
            // before any early return.
            ViewController.getViewController().enableButtons(rid);
            ViewController.getViewController().disableLoaders(rid);
            WelcomeViewActivity.sCanSignIn = true;
            String message = null;
            if (resultCode != 0) {
                int paramInt;
                JSONObject jsonData = response.optJSONObject("data");
                // The error text is looked up by the data object's status, or by 0 when there is
                // no data object.
                paramInt = jsonData != null ? jsonData.optInt("status") : 0;
                message = validator.getExceptionInfo(String.valueOf(paramInt));

                ViewController.getViewController().stopLoaderGameView();
                // With no known message the reply is dropped, so the reconnect and logout steps
                // below do not run.
                if (message == null)
                    return;

                // errors of these request ids are not shown
                if (rid != 47 && rid != 67) {
                    // Codes 5, 6, 7, 1002 and 1008 show no error toast. Code 5 reconnects. Codes
                    // 1002 and 1008 show a dialog whose text is looked up by the result code
                    // rather than the status. Codes 6 and 7 stay silent.
                    if (resultCode == 5 || resultCode == 6
                            || resultCode == 7
                            || resultCode == 1002 || resultCode == 1008) {
                    } else {
                        System.out.println("CODE is : " + resultCode);
                        ViewController.getViewController().showErrorMsg(message);
                    }

                    if (resultCode == 5) {
                        NetworkController.getNetworkController().reconnectToSocket();
                    } else if (resultCode == 1002 || resultCode == 1008) {
                        String msg = validator.getExceptionInfo(String.valueOf(resultCode));
                        ViewController.getViewController().showWarningDialog(msg);

                        WelcomeViewActivity.sCanSignIn = true;
                    }

                    // Failures of request ids 14 and 79 reset logout state; 79 also runs
                    // checkClicking.
                    if (rid == 14) {
                        DataController.getInstance().initLogOutFirstTime();
                    } else if (rid == 79) {
                        DataController.getInstance().initLogOutFirstTime();
                        ViewController.getViewController().checkClicking();
                    }
                }

            } else {

                // Missing data becomes the string "null", which fails the JSON-object check and
                // skips validation.
                String data = response.optString("data", "null");

                if (rid != 47
                        && rid != 76
                        && rid != 77
                        && JSONUtils.isJSONObjectValid(data)) {

                    // Code 0 can still carry an error inside data; the validator returns its text,
                    // or null if there is none.
                    message = validator.validateBasaltResponseCode(data);

                    // The error code is read only after validation has run on this data; 1118 on
                    // request 62 is shown as a duplicate-email message.
                    if (rid == 62 && validator.getErrorCode().equals("1118")) {
                        message = DataController.getResources().getString(R.string.duplicate_email_address);
                    }
                }
                // Request 24 never shows this error. Showing an error does not stop the routing
                // below, so the data is still delivered.
                if (message != null && rid != 24) {

                    if (rid == 7) {
                        message = DataController.getResources().getString(R.string.invalid_email_address);
                    }

                    if (rid == 57) {
                        BetSlipController.sIsBetBlocked = false;
                    }

                    ViewController.getViewController().showErrorMsg(message);
                    ViewController.getViewController().stopLoaderGameView();

                }

                // Request id 0 goes only to the updater and skips both receiver paths.
                if (rid == 0) {
                    updater.parseData(data);
                    return;
                }
                // Other ids below 30 go to onReceive; ids of 30 and above go to the sportsbook
                // handler together with the reply's own rid.
                if (rid < 30) {
                    receiver.onReceive(data, rid);
                } else {
                    receiver.onReceiveSportsbookResponse(data, rid, requestId);
                }
            }
        } catch (OutOfMemoryError e) {
            // Only OutOfMemoryError is caught; any other exception reaches the caller.
            ViewController.getViewController().showErrorMsg("OutOfMemoryError!!!!");
        }
    }

    public boolean isJSONValid(String jsonInString) {
        return JSONUtils.isJSONValid(jsonInString);
    }

    public void parseOnError(String errorMessage, int errorCode) {
        // Errors that arrive while the app is in the background are ignored, so no reconnect is
        // tried then.
        if (Foreground.get().isForeground()) {
            // Code 0 reconnects. Codes 1 and 2 mark the connection lost. Code 1 shows an
            // unknown-host toast only when the message names UnknownHostException. Code 2 shows a
            // no-internet toast and reconnects. Code 4 shows a generic error, and other codes do
            // nothing.
            switch (errorCode) {
                case 0:
                    NetworkController.getNetworkController().reconnectToSocket();
                    break;
                case 1:
                    NetworkController.isConnected = false;
                    if (errorMessage != null)
                        if (errorMessage.contains("java.net.UnknownHostException")) {
                            ViewController.getViewController().showUnknownHostToast();
                        }
                    break;
                case 2:
                    NetworkController.isConnected = false;
                    if (Foreground.get().isForeground()) {
                        ViewController.getViewController().showNoInternetToast();
                        NetworkController.getNetworkController().reconnectToSocket();
                    }
                    break;
                case 4:
                    ViewController.getViewController().showUnknownException();
                    break;
            }
        }
    }
}
