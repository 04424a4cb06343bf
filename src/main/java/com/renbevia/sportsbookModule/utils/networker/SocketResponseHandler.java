/*
 * Parses each text frame from the server socket as JSON and routes it by its integer "code" and
 * "rid" fields. Every frame first re-enables the buttons and clears the loaders tied to its rid,
 * and allows sign-in again. A nonzero code looks up error text through the ResponseCodeValidator,
 * may show it, a warning dialog, a reconnect or a logout, and then stops. A zero code checks the
 * "data" payload for an error, then hands the payload to Update when rid is 0, to
 * MessageReceiver.onReceive when rid is below 30, and to onReceiveSportsbookResponse otherwise.
 * parseOnError reacts to socket failures, but only while the app is in the foreground.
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

import org.json.JSONException;
import org.json.JSONObject;

public class SocketResponseHandler {

    /*****************************************************************************************************************
     * Handling of all responses received from server.
     *****************************************************************************************************************/

    private ResponseCodeValidator validator;
    /**
     * Both are shared singletons fetched once, when the handler is created, and reused for every
     * frame.
     */
    private Update updater = Update.getUpdateParser();
    private MessageReceiver messageReceiver = MessageReceiver.getInstance();

    public SocketResponseHandler(Context context) {
        validator = ResponseCodeValidator.getInstance(context);
    }

    public void parseOnMessage(String message) {
        try {
            JSONObject response = new JSONObject(message);

            // A missing field gives -1, so a frame with no "code" takes the error path below,
            // because -1 is not 0.
            int code = response.optInt("code", -1);
            int rid = response.optInt("rid", -1);
            // The same rid as text, "-999" when absent; it is passed on only with sportsbook
            // responses.
            String rid2 = response.optString("rid","-999");
            LogUtils.v("SocketResponseHandler", "response = " + message);

            // This runs before any error check, so the controls for a request are released whether
            // it succeeded or failed.
            ViewController.getViewController().enableButtons(rid);
            ViewController.getViewController().disableLoaders(rid);
            WelcomeViewActivity.sCanSignIn = true;

            String errorMsg = null;
            if (code != 0) {
                errorMsg = validator.getSwarmCodeinfo(String.valueOf(code));
                ViewController.getViewController().stopLoaderGameView();
                // When the validator has no text for the code, the frame is dropped with no
                // message and no logout.
                if (errorMsg == null) {
                    return;
                }
                // Errors on rid 47 or 67 show nothing, reconnect nothing and log nothing out.
                if(rid !=47 && rid != 67) {
                    // Codes 5, 6, 7 and 12 skip the generic message: 5 reconnects, 12 picks a
                    // dialog below, and 6 and 7 show nothing.
                    if (code != 5 && code != 6 && code != 12 && code != 7) {
                        ViewController.getViewController().showErrorMsg(errorMsg);
                    }
                    if(code == 5){
                        NetworkController.getNetworkController().reconnectToSocket();
                    }else if (code == 12) {
                        // Warning dialogs chosen by the status inside data
                        String data = response.optString("data", "null");
                        if (isJSONValid(data)) {
                            String det = new JSONObject(data).optString("status", null);
                            // A status that is missing or empty shows no dialog at all.
                            if (det != null && !det.isEmpty()) {

                                // The site test comes first, so on other sites "2413" falls
                                // through to the email-activation text.
                                if (det.equals("2413") && DataController.getInstance().getAppConfig().getMain().getSiteId() == 325) {
                                    // Site 325 needs mobile number verification
                                    ViewController.getViewController().showVerificationDialog();
                                } else if (det.equals("1023") || det.equals("2413")) {
                                    String description = DataController.getResources().getString(R.string.activate_profile_from_email_code_description);
                                    ViewController.getViewController().showWarningDialog(description);
                                } else if (det.equals("2550")) {
                                    // Each getJSONObject throws if its level is missing; the catch
                                    // below then drops the whole frame.
                                    String timeToWait = response
                                            .getJSONObject("data")
                                            .getJSONObject("details")
                                            .getJSONObject("ErrorData")
                                            .optString("TimeToWait", null);
                                    String description = DataController.getResources().getString(R.string.login_freezed_warning_dialog) + " " + timeToWait + " " + DataController.getResources().getString(R.string.minute_reality_check_warning_dialog);
                                    ViewController.getViewController().showWarningDialog(description);
                                } else {
                                    ViewController.getViewController().showWarningDialog(errorMsg);
                                }
                            }
                        }else{
                            ViewController.getViewController().showWarningDialog(errorMsg);
                        }
                        WelcomeViewActivity.sCanSignIn = true;
                    }
                    // Even after a dialog or a reconnect, rid 14, 81 and 1 still reset the login
                    // state; rid 1 also runs checkClicking.
                    if (rid == 14||rid==81) {
                        DataController.getInstance().initLogOutFirstTime();
                    } else if (rid == 1) {
                        DataController.getInstance().initLogOutFirstTime();
                        ViewController.getViewController().checkClicking();
                    }
                }
                return;
            }

            String data = response.optString("data", "null");
            // For these rids the payload is not checked, so errorMsg stays null and only the
            // routing below runs.
            if (rid != 47 && rid!=76 && rid != 77) {
                if (JSONUtils.isJSONObjectValid(data)) {
                    errorMsg = validator.validateBasaltResponseCode(data);
                }

            }
            // A payload error does not stop routing. For example, rid 57 with an error clears the
            // bet block, shows the message, and is still passed to onReceiveSportsbookResponse
            // because 57 is at least 30.
            if (errorMsg != null && rid != 24 && rid != 96) {
                if (rid == 7) {
                    errorMsg = DataController.getResources().getString(R.string.invalid_email_address);
                } else if (rid == 57) {
                    BetSlipController.sIsBetBlocked = false;
                } else if(rid==103){
                    errorMsg=DataController.getResources().getString(R.string.upload_image_error);
                }else if((111 == rid||112== rid || 110==rid) && errorMsg.equals("ClientLimitChangePeriod")){
                    errorMsg = DataController.getResources().getString(R.string.set_bet_limits_error);
                }
                ViewController.getViewController().showErrorMsg(errorMsg);
                ViewController.getViewController().stopLoaderGameView();
            }
            // Example: rid 12 goes to onReceive, while rid 30 and above go to the sportsbook
            // handler along with rid2.
            if (rid == 0) {
                updater.parseData(data);

            } else if (rid<30) {
                messageReceiver.onReceive(data, rid);

            }else{
                messageReceiver.onReceiveSportsbookResponse(data,rid,rid2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            ViewController.getViewController().showErrorMsg("OutOfMemoryError!!!!");
        }
    }

    public boolean isJSONValid(String test) {
        return JSONUtils.isJSONValid(test);
    }

    /**
     * The meaning of each "what" value comes from the caller; in the background, every error is
     * ignored.
     */
    public void parseOnError(String error, int what) {

        if (!(Foreground.get().isForeground())) {
            return;
        }

        switch (what) {
            case 2:
                NetworkController.isConnected = false;
                if (Foreground.get().isForeground()) {
                    NetworkController.getNetworkController().reconnectToSocket();
                }
                break;
            case 1:
                NetworkController.isConnected = false;
                // Connection state is cleared in every case, but the toast appears only when the
                // error text names UnknownHostException.
                if (error != null && error.contains("java.net.UnknownHostException")) {
                    ViewController.getViewController().showUnknownHostToast();
                }
                break;
            case 0:
                NetworkController.getNetworkController().reconnectToSocket();
                break;

            case 4:
                ViewController.getViewController().showUnknownException();
                break;
            // Any other "what" value is ignored.
            default:
        }
    }

}
