/*
 * Routes server responses to the app's data holders and screens. Each response arrives as raw JSON
 * text with a numeric request id, and one of two entry points, onReceiveSportsbookResponse or
 * onReceive, switches on that id. The chosen branch parses the text with ResponseParser, stores
 * the result in DataController, AppData or the static subscription-id fields of Update, and then
 * asks ViewController to redraw or show a dialog. Many branches also send follow-up requests
 * through NetworkController, so one response can start the next step of a flow such as sign-in,
 * cash-out or search. State shared between calls sits in the singleton's temporary token fields
 * and in static flags on activities and BetSlipController that gate buttons and betting until a
 * response arrives. Most parse failures are printed and swallowed, so a branch usually still
 * refreshes its view with the data that was stored before.
 */
package com.renbevia.sportsbookModule.utils.networker;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.loginregistration.entity.Partner;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.BetEventsActivity;
import com.renbevia.sportsbookModule.activities.ChangePasswordActivity;
import com.renbevia.sportsbookModule.activities.NewMessagesActivity;
import com.renbevia.sportsbookModule.activities.RegistrationActivity;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.activities.services.CountDownTimerPausable;
import com.renbevia.sportsbookModule.activities.services.RealityCheckService;
import com.renbevia.sportsbookModule.add_new_document.UserDocument;
import com.renbevia.sportsbookModule.betSlip.BetType;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.MyApplication;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.controllers.containers.ProfileData;
import com.renbevia.sportsbookModule.entities.AutoBetInfo;
import com.renbevia.sportsbookModule.entities.BetItemSelectionIds;
import com.renbevia.sportsbookModule.entities.BetStatus;
import com.renbevia.sportsbookModule.entities.BetTotals;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.Detail;
import com.renbevia.sportsbookModule.entities.EventDetails;
import com.renbevia.sportsbookModule.entities.EventMatchScore;
import com.renbevia.sportsbookModule.entities.Sport;
import com.renbevia.sportsbookModule.entities.bonuses.Bonuse;
import com.renbevia.sportsbookModule.entities.document.DocumetDto;
import com.renbevia.sportsbookModule.fragments.AccountDetailsFragment;
import com.renbevia.sportsbookModule.interfaces.IVideoStream;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.google.android.gms.analytics.HitBuilders;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single dispatcher for both groups of responses. The only instance state it carries from one
 * response to the next is the pending two-factor token triple; everything else it writes goes into
 * the shared controllers.
 */
public class MessageReceiver {

    /**
     * Log tag used by the profile, balance and message-read logging below.
     */
    public static final String TAG = "MessageReceiver";

    /**
     * Created eagerly when the class loads, so the constructor's calls to the other controllers'
     * getters run at that moment and must succeed then.
     */
    private static MessageReceiver messageReceiver = new MessageReceiver();
    /**
     * References captured once in the constructor. Handlers use these fields in some places and
     * call the static getters directly in others, so both paths must lead to the same controllers
     * for stored data to be seen consistently.
     */
    private ViewController viewController;
    private ResponseParser responseParser;
    private DataController dataController;
    private ProfileData profileData;
    private AppData appData;
    private boolean afterFulLCashOut = true;
    private NetworkController networkController;
    /**
     * Tokens from a sign-in response held back while a two-factor step is pending. onReceive case
     * 1 fills them; cases 125 and 126 copy them into DataController and reset them to "". They
     * start as null, and TextUtils.isEmpty treats null and "" alike.
     */
    private String authTokenTemp;
    private String userIdTemp;
    private String jweTokenTemp;

    /**
     * dataController must be assigned before appData and profileData, because both are read from
     * it.
     */
    private MessageReceiver() {
        responseParser = ResponseParser.getInstance();
        viewController = ViewController.getViewController();
        dataController = DataController.getInstance();
        appData = dataController.getAppData();
        profileData = dataController.getProfileData();
        networkController = NetworkController.getNetworkController();
    }

    /**
     * Returns the instance built at class load; no lazy creation or locking is involved.
     */
    public static MessageReceiver getInstance() {
        return messageReceiver;
    }

    /**
     * Handles the sportsbook group of responses. Most branches store the parsed data and redraw a
     * view. After the switch, every branch that ends with break reaches the game-spinner check at
     * the bottom. A branch that returns early skips that check: request 150, cases 115 and 116
     * without details, and case 131 without rules.
     */
    public void onReceiveSportsbookResponse(String message, int requestId, String subId) {

        // Request 150 is handled before the switch and returns at once, so it never reaches the
        // trailing game-spinner check.
        if (requestId == 150) {
            NetworkController.getNetworkController().unsubscribeProfile();
            return;
        }

        switch (requestId) {

            case 31:
            case 32:
                try {
                    // The list and its subscription id come from the same JSON text, which is
                    // parsed once for "subid" and again for "data". A missing key yields the
                    // literal text "null".
                    System.out.println("LIVE_SPORT_LIST" + message);
                    Update.SPORT_LIST_SUID = new JSONObject(message).optString("subid", "null");
                    // Cases 31 and 32 share this handling, so both write the same
                    // Update.SPORT_LIST_SUID and replace the same sport list.
                    appData.setSportList(responseParser.convertSportsTypes(new JSONObject(message).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a JSONException, so the view redraws from the sport list stored
                // before and the loader still stops.
                viewController.updateSportListView(false);
                viewController.stopLoaderGameView();
                break;
            case 34:
                try {
                    // Competition search results carry no subscription id; only the data array is
                    // kept.
                    appData.setCompetitionSearch(responseParser.convertCompetitionSearch(new JSONObject(message).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The search view redraws only in this branch; the game-search branch below stores
                // its results without redrawing.
                viewController.updateSearchView();
                break;
            case 35:
                try {
                    // Game search results are stored without a view refresh.
                    appData.setGamesSearch(responseParser.convertGameSearch(new JSONObject(message).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The competition search is requested right after the games are stored. The search
                // view is refreshed in the competition-search branch above.
                NetworkController.getNetworkController().searchCallCompetitions();
                break;
            case 36:
                try {
                    // The region subscription id is replaced on each region response, even when
                    // the data part later fails to parse.
                    Update.REGION_LIST_SUID = new JSONObject(message).optString("subid", "null");
                    appData.setPrematchRegions(responseParser.convertRegions(new JSONObject(message).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateRegionListView(false);
                viewController.stopLoaderGameView();
                break;
            case 38:
                try {
                    Update.PREMATCH_COMPETITION_LIST_SUID = new JSONObject(message).optString("subid", "null");
                    appData.setPrematchCompetition(responseParser.convertCompetition(new JSONObject(message).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateCompetitionListView(false);
                viewController.stopLoaderGameView();
                break;
            case 40:
            case 44:
                try {
                    // Cases 40 and 44 share one subscription id field and one quick-bet game
                    // holder, so the later response overwrites the earlier one.
                    Update.QUICKBET_GAME_LIST_SUID = new JSONObject(message).optString("subid", "null");
                    appData.setQuickBetGame(responseParser.convertQucikBetGame(new JSONObject(message).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateQuickBetView(false);
                viewController.stopLoaderGameView();
                break;
            case 42:
                try {
                    System.out.println("ACTIVE_GAME" + " " + message);
                    // The active game's subscription id is kept in Update so that later updates
                    // for it can be matched.
                    Update.ACTIVE_GAME_SUID = new JSONObject(message).optString("subid", "null");
                    appData.setActiveGame(responseParser.convertActiveGame(new JSONObject(message).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateActiveGameView(false);
                viewController.stopLoaderGameView();
                break;
            case 46: {
                // Bet history converters receive the whole message, not its "data" field. The
                // result replaces the recent-bets list.
                List<Bets> recentbets = responseParser.convertBetHistory(message);
                appData.setRecentBetHistory(recentbets);
                viewController.updateRecentBetsList(true);
                break;
            }
            case 47: {
                System.out.println("VIDEO_URL" + " " + "data:" + " " + message);
                // The raw message is stored as the video URL without any JSON parsing.
                DataController.getInstance().setVideoUrl(message);
                IVideoStream manager = DataController.getInstance().getSportsManager();
                // Without a registered sports manager the URL is only stored; the stream refreshes
                // later through whatever reads the stored value.
                if (manager != null)
                    manager.updateVideoStream();
                break;
            }
            case 49:
                try {
                    Update.PREMATCH_GAME_LIST_SUID = new JSONObject(message).optString("subid", "null");
                    // Prematch games use the same converter as quick-bet games and favourites;
                    // each result goes to a different holder.
                    Sport preGames = responseParser.convertQucikBetGame(new JSONObject(message).optString("data", "null"));
                    appData.setPrematchGameList(preGames);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateGameListView(false);
                viewController.stopLoaderGameView();
                break;
            case 50: {
                // Full bet history replaces the all-bets list; the recent-bets list is not
                // touched.
                List<Bets> history = responseParser.convertBetHistory(message);
                appData.setAllBetsList(history);
                viewController.updateAllBetsList();
                break;
            }
            case 52:
                try {
                    Update.BET_SLIP_SUID = new JSONObject(message).optString("subid", "null");
                    // The new bet slip list is stored before free bets are requested, so the
                    // free-bet request sees the current slip.
                    appData.setBetSlipList(responseParser.convertBetSlipList(new JSONObject(message).optString("data", "null")));
                    // Free bets are fetched only for a signed-in user when free bets are enabled.
                    // The request uses the bet slip's own bet list and bet type, not the parsed
                    // response.
                    if (DataController.getInstance().isSignIn() && DataController.getInstance().isFreeBetEnabled()) {
                        NetworkController.getNetworkController().getFreeBets(BetSlipController.getBetSlip().getBetList(),
                                BetSlipController.getBetSlip().getBetType());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateBetSlipEvents();
                break;
            case 54:
                try {
                    // Bet placement result. Anything other than the exact text "OK" counts as a
                    // failure, and the error details are parsed into the place-bet response so the
                    // slip can show them.
                    JSONObject jsonObject1 = new JSONObject(message);
                    String betPlaceResult = jsonObject1.optString("result", "null");
                    if (!betPlaceResult.equals("OK")) {
                        // optInt reads the same "result" key as a number. A numeric code such as
                        // "2033" gives 2033, while non-numeric text gives 0. For the four listed
                        // codes the details are not parsed and the previous place-bet response
                        // stays in AppData.
                        int betPlaceErr = new JSONObject(message).optInt("result");
                        if (betPlaceErr != 2033 && betPlaceErr != 2200 && betPlaceErr != 2077 && betPlaceErr != 1800) {
                            String betSlipResponse = new JSONObject(message).optString("details", "null");
                            List<EventDetails> eventDetailses = responseParser.convertBetSlipResponse(betSlipResponse);
                            appData.setPlaceBetResponse(eventDetailses);
                        }
                    } else {
                        // A super bet or a counter offer goes to review instead of showing a success
                        // dialog. The flag is cleared so the next placement is treated as a normal bet.
                        if (BetSlipController.getBetSlip().isSuperBetEnabled()) {
                            viewController.showSuperBetUnderReviewDialog();
                            BetSlipController.getBetSlip().setSuperBetEnabled(false);
                        } else if (BetSlipController.placedBetType == BetType.SINGLE && BetSlipController.getBetSlip().isCounterOfferEnableForCurrentBet()) {
                            viewController.showCounterOfferUnderReviewDialog();
                            BetSlipController.getBetSlip().makeCounterOfferDisableForBet();
                        } else {
                            // Reading "details" with getJSONObject throws when it is missing. The
                            // success dialog and the slip clearing are then skipped, but the
                            // refresh, unblock and loader stop below still run.
                            String freeBet = new JSONObject(message).getJSONObject("details").optString("FreeBetAmount", "0");
                            String amount = new JSONObject(message).getJSONObject("details").getString("amount");
                            // Both "0" and "0.0" mean no free bet. For example, FreeBetAmount "5"
                            // with amount "10" shows 5, while "0.0" with "10" shows 10.
                            if (!freeBet.equalsIgnoreCase("0") && !freeBet.equalsIgnoreCase("0.0"))
                                viewController.showBetSuccessDialog(freeBet, DataController.getInstance().getCurrencyName());
                            else
                                viewController.showBetSuccessDialog(amount, DataController.getInstance().getCurrencyName());
                        }

                        DataController.getInstance().isFirstBet();

                        // A single bet removes only the placed event; any other placed type
                        // empties the whole slip.
                        if (BetSlipController.placedBetType == BetType.SINGLE) {
                            BetSlipController.getBetSlip().deleteSingleEvent();
                        } else {
                            BetSlipController.getBetSlip().clearAll();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These three steps run for every outcome, including parse failures. Clearing
                // sIsBetBlocked here releases the block that enableBetting and enableAllButtons
                // otherwise deal with.
                viewController.updateBetSlipEvents();

                BetSlipController.sIsBetBlocked = false;
                viewController.stopLoaderGameView();
                break;
            case 55:
                try {
                    // Favourite games are stored on DataController rather than on AppData, unlike
                    // the other game lists in this method.
                    Update.FAVORIT_GAMES_SUID = new JSONObject(message).optString("subid", "null");
                    Sport favotrites = responseParser.convertQucikBetGame(new JSONObject(message).optString("data", "null"));
                    dataController.setFavoriteGames(favotrites);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateFavoritesView();
                break;
            case 57:
                try {
                    // Same success test as the placement above, but here the parsed error details
                    // are discarded and the slip is neither cleared nor refreshed.
                    JSONObject jsonObject1 = new JSONObject(message);
                    String betPlaceResult = jsonObject1.optString("result", "null");
                    if (!betPlaceResult.equals("OK")) {
                        String betSlipResponse = new JSONObject(message).optString("details", "null");
                        responseParser.convertBetSlipResponse(betSlipResponse);
                    } else {
                        String amount = new JSONObject(message).getJSONObject("details").getString("amount");
                        viewController.showBetSuccessDialog(amount, DataController.getInstance().getCurrencyName());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The bet block is released whatever the result, so the user can try again.
                BetSlipController.sIsBetBlocked = false;
                viewController.stopLoaderGameView();
                break;
            case 58:
                try {
                    // Only the parsed Sport is handed over; the favourites count is derived from
                    // it inside DataController.
                    dataController.setFavoriteGamesCount(responseParser.convertQucikBetGame(new JSONObject(message).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.setFavoriteCountInNavbar();
                break;
            case 59:
                System.out.println("BET_SHOPS_LIST" + message);
                try {
                    // Bet shops come from the "result" field rather than from "data". The list is
                    // drawn only when the JSON parses.
                    String result = new JSONObject(message).optString("result", "null");
                    dataController.setBetshop(responseParser.convertBetshops(result));
                    viewController.drawBranchesList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 60:
                try {
                    // The transfer counts as successful for either "OK" or "0"; any other result
                    // shows nothing.
                    if (new JSONObject(message).optString("result", "null").equals("OK") || new JSONObject(message).optString("result", "null").equals("0")) {
                        ViewController.getViewController().showTransfereToBranchSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 61:
                try {
                    // The status chooses the next step. "UnknownCustomer" stores the redirect URL
                    // and opens the redirect screen. The two listed error statuses show a message
                    // and end the welcome animation. Any other status, including a missing one
                    // ("null"), requests the active step.
                    String status = new JSONObject(message).optString("status", "null");
                    if (status.equals("UnknownCustomer")) {
                        dataController.setCupisRedirectUrl(new JSONObject(message).optString("redirect", "null"));
                        openCupisActivity();
                    } else if (status.equals("UnidentifiedCustomer")) {
                        ViewController.getViewController().showErrorMsg(DataController.getResources().getString(R.string.cupis_registration_incomplete));
                        viewController.animationEndWelcomeActivity();
                    } else if (status.equals("GeneralError")) {
                        ViewController.getViewController().showErrorMsg(DataController.getResources().getString(R.string.service_fault));
                        viewController.animationEndWelcomeActivity();
                    } else {
                        NetworkController.getNetworkController().getActiveStep();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 62: {
                // A null default makes a missing result give null. "OK".equals(null) is false, so
                // no success view is shown.
                String shortRegistrationMsg = null;
                try {
                    shortRegistrationMsg = new JSONObject(message).optString("result", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("OK".equals(shortRegistrationMsg)) {
                    viewController.shortRegistrationSuccess();
                }
                break;
            }
            case 63: {
                // The empty catch keeps "" on a parse failure, so only a result of exactly "0"
                // activates the account.
                String response = "";
                try {
                    response = new JSONObject(message).optString("result");
                } catch (JSONException e) {
                }
                if (response.equals("0")) {
                    viewController.accountActivationSuccess();
                }
                break;
            }
            case 64: {
                // Only the first parsed profile is used. Its active step decides the next action
                // in userActiveStateParse.
                UserProfileGlobal profileGlobal = (UserProfileGlobal) responseParser.convertUserProfileGlobal(message).get(0);
                DataController.getInstance().setCupisProfileData(profileGlobal);
                userActiveStateParse(profileGlobal.getActiveStep());
                break;
            }
            case 65:
                // The response body is ignored; the active step is requested again.
                NetworkController.getNetworkController().getActiveStep();
                break;
            case 67:
                // Free bets are stored first, then merged into the slip's events, then the slip is
                // redrawn. The merge needs the new list, so the order matters.
                appData.setFreeEventsList(responseParser.convertFreeBets(message));
                BetSlipController.getBetSlip().margeFreeBets();
                ViewController.getViewController().updateBetSlipEvents();
                break;
            case 68: {
                LogUtils.i("Art_Log", "Message receiver available bonuses RID");
                List<Bonuse> bonuses = responseParser.convertAvailableBonuses(message);
                // Bonuses are passed straight to the view and are not stored.
                viewController.updateUserBonusesRecyclerView(bonuses);
                break;
            }
            case 69: {
                String customRegistrationMsg = null;
                try {
                    customRegistrationMsg = new JSONObject(message).optString("result", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("OK".equals(customRegistrationMsg)) {
                    viewController.registrationCustomSuccess();
                }
                break;
            }
            case 72: {
                // Cash-out result. Spring servers report the price under "price" and fall back to
                // "new_price" when that is blank or "0". Other servers use "cash_out_price". For
                // example, price "0" with new_price "12.5" gives 12.5.
                String cashoutResult = null;
                String cashoutPrice = "";
                try {
                    cashoutResult = new JSONObject(message).optString("result", null);
                    if (DataController.getInstance().getAppConfig().getMain().isServerSpring()) {
                        cashoutPrice = new JSONObject(message).getJSONObject("details").optString("price");
                        if (cashoutPrice.trim().length() == 0 || cashoutPrice.equals("0")) {
                            cashoutPrice = new JSONObject(message).getJSONObject("details").optString("new_price");
                        }
                    } else {
                        cashoutPrice = new JSONObject(message).getJSONObject("details").optString("cash_out_price");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Success needs the exact text "Ok"; a null result reads as "null" and counts as
                // failure. A blank price falls back to the cash-out amount stored in
                // DataController.
                if (String.valueOf(cashoutResult).equals("Ok")) {
                    String amount = cashoutPrice.trim().length() == 0 ? DataController.getInstance().getCashOutAmountSize() : cashoutPrice;
                    viewController.isAfterFullCashOut(true);
                    viewController.showCashoutSuccessDialog(amount);
                } else {
                    viewController.showErrorMsg(DataController.getResources().getString(R.string.cashed_failed));
                }
                // The recent list is cleared unless the cash-out started from the details screen.
                // Both histories are then requested again with the stored filters, whatever the
                // outcome.
                if (!ViewController.isCashOutFromDetails) {
                    viewController.clearRecentBetsList();
                }
                NetworkController.getNetworkController().getRecentBetsByFilter(dataController.getRecentBetHistoryDateS(),
                        dataController.getRecentBetTypeString());
                NetworkController.getNetworkController().getBetHistory(dataController.getBetHistoryDateS(),
                        dataController.getBetHistoryDoutcomeS(), dataController.getBetHistorypoolBetsString());
                break;
            }
            case 75:
                try {
                    // The currency is attached only once a profile exists. The broad catch also
                    // covers errors raised inside the conversion.
                    if (DataController.getInstance().getProfileData().getUserProfileGlobal() != null) {
                        DataController.getInstance().getProfileData().getUserProfileGlobal()
                                .setCurrencyObject(responseParser.convertCurrencyObject(new JSONObject(message).optString("data", "null")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 76:
                try {
                    // A missing "amount" passes null to the view; a missing "details" leaves the
                    // max bet value unchanged.
                    JSONObject maxBetDetails = new JSONObject(message).optJSONObject("details");
                    if (maxBetDetails != null) {
                        viewController.updateMaxBetValue(maxBetDetails.optString("amount", null));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.stopLoaderGameView();
                break;
            case 77:
                try {
                    JSONObject maxBetDetails = new JSONObject(message).optJSONObject("details");
                    if (maxBetDetails != null) {
                        // The single-bet maximum is stored before the slip's per-bet maxima are
                        // recomputed from it and the slip is redrawn.
                        appData.setSingleBetMaxValue(maxBetDetails.optString("amount", null));
                    }
                    BetSlipController.getBetSlip().updateBetListMaxValue();
                    ViewController.getViewController().updateBetSlip();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.stopLoaderGameView();
                break;
            case 79:
            case 80: {
                // Cases 79 and 80 read the same three tokens. The only difference is the last
                // argument given to restoreLogin: 1 for 79 and 81 for 80.
                String jweToken = "";
                String authToken = "";
                String userId = "";
                try {
                    jweToken = new JSONObject(message).optString("jwe_token", null);
                    authToken = new JSONObject(message).optString("auth_token", null);
                    userId = new JSONObject(message).optString("user_id", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (requestId == 79) {
                    IntegrationNetworkController.getNetworkController().restoreLogin(jweToken, authToken, userId, 1);
                } else {
                    IntegrationNetworkController.getNetworkController().restoreLogin(jweToken, authToken, userId, 81);
                }
                break;
            }
            case 81: {
                // Login response. A non-empty QR code origin starts authenticator setup. In
                // org.json, a JSON null reads as the text "null", which is treated like an empty
                // code.
                String qrCodeOrigin = null;
                try {
                    qrCodeOrigin = new JSONObject(message).optString("qr_code_origin");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(qrCodeOrigin) && !"null".equalsIgnoreCase(qrCodeOrigin)) {
                    //TwoFactorAuth - Setup
                    String jweToken = "";
                    String authToken = "";
                    String userId = "";

                    try {
                        jweToken = new JSONObject(message).optString("jwe_token", null);
                        authToken = new JSONObject(message).optString("auth_token", null);
                        userId = new JSONObject(message).optString("user_id", null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Unlike onReceive case 1, these tokens are written straight to
                    // DataController, and only when the auth token is present.
                    if (!TextUtils.isEmpty(authToken)) {
                        DataController.getInstance().setPassworHash(authToken);
                        DataController.getInstance().setUserID(userId);
                        DataController.getInstance().setJweToken(jweToken);
                    }

                    viewController.startTwoFactorAuthenticatorSetupView(qrCodeOrigin);
                    break;
                }

                // Without a QR code, authentication status 4 stores only the auth token and opens
                // the authenticator login. A missing status reads as -1.
                int authenticationStatus = -1;
                try {
                    authenticationStatus = new JSONObject(message).optInt("authentication_status", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (authenticationStatus == 4) {
                    //TwoFactorAuth - Login
                    String authToken = "";
                    try {
                        authToken = new JSONObject(message).optString("auth_token", null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DataController.getInstance().setPassworHash(authToken);

                    viewController.startTwoFactorAuthenticatorLogin();
                    break;
                }

                // In every other case the user is signed in only if a password hash is already
                // stored. Betting is then re-enabled and the welcome animation ends whether or not
                // sign-in happened.
                if (!TextUtils.isEmpty(DataController.getInstance().getPassworHash())) {
                    loginSuccess();
                    viewController.updateActiveCashoutCall();
                }

                enableBetting();
                viewController.animationEndWelcomeActivity();
                break;
            }
            case 82:
                // Signs in without checking the stored credentials, then releases any bet block.
                loginSuccess();
                enableBetting();
                break;
            case 84: {
                System.out.println("BUDDY_TO_BUDDY_TRANSFER_RID" + message);
                // Only a result of "0" reports success. A parse failure keeps "" and reports
                // failure.
                String response = "";
                try {
                    response = new JSONObject(message).optString("result");
                } catch (JSONException e) {
                }
                if (response.equals("0")) {
                    viewController.updateBuddyResult(true);
                } else {
                    viewController.updateBuddyResult(false);
                }
                break;
            }
            case 85:
                System.out.println("WITHDRAW_STATUS_RID" + message);
                // The whole message is converted into the withdraw status list before the list is
                // drawn.
                dataController.setWithdrawStatus(responseParser.convertWithdrawStatus(message));
                viewController.drawWithdrowStatusList();
                break;
            case 86: {
                String response = "";
                try {
                    response = new JSONObject(message).optString("result");
                } catch (JSONException e) {
                }
                // Only "0" refreshes the cancelled-withdraw view; failures show nothing.
                if (response.equals("0")) {
                    viewController.updateCanceledWithdrawView();
                }
                break;
            }
            case 87: {
                String response = "";
                try {
                    response = new JSONObject(message).optString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The time-out is confirmed for "0" or "OK"; any other result is ignored.
                if (response.equals("0") || response.equals("OK")) {
                    ViewController.getViewController().setTimeOutSuccess();
                }
                break;
            }
            case 90:
                try {
                    System.out.println("BET_SLIP_CHANGE_LANGUGE" + message);
                    // The slip's sport list is rebuilt in a fixed order: it is stored, the event
                    // list is rebuilt from its competitions, the slip is redrawn and then
                    // subscribed again. A parse failure stops the chain before any of these steps.
                    appData.setBetSlipSportList(responseParser.convertBetSlipEventsList(new JSONObject(message).optString("data", "null")));
                    appData.initEventListFromCompetition();
                    ViewController.getViewController().updateBetSlip();
                    BetSlipController.getBetSlip().betSlipSubscribe();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 91:
                LogUtils.i("Art_Log", "Message receiver claim bonus RID");
                // The response body is not read; the available bonuses are requested again. The
                // same happens for cases 92 and 136.
                networkController.getAvailableBonuses();
                break;
            case 92:
                LogUtils.i("Art_Log", "Message receiver cancel bonus RID");
                networkController.getAvailableBonuses();
                break;
            case 93:
                System.out.println("PARTNER_CONFIG_RID" + message);
                // Only the first parsed partner config is kept. Fractional odds are requested
                // right after, so they load once the config is set.
                DataController.getInstance().setPartnerConfig((Partner) responseParser.convertPartnerConfig(message).get(0));
                NetworkController.getNetworkController().getFractionalOdds();
                break;
            case 94: {
                // Auto cash-out. A null result or any value other than "0" or "OK" shows the
                // failure message. Success marks the state as not after a full cash-out and turns
                // auto cash-out on in the view.
                String cashoutStatus = null;
                try {
                    cashoutStatus = new JSONObject(message).optString("result", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (cashoutStatus != null && (cashoutStatus.equals("0") || cashoutStatus.equals("OK"))) {
                    viewController.showAutoCashoutSuccessDialog();
                    viewController.isAfterFullCashOut(false);
                    viewController.updateAutoCashOut(true);

                } else {
                    viewController.showErrorMsg(DataController.getResources().getString(R.string.cashed_failed));
                    viewController.stopLoaderGameView();
                }

                viewController.stopLoaderGameView();
                break;
            }
            case 95: {
                String betInfoStatus = null;
                try {
                    betInfoStatus = new JSONObject(message).optString("result", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (betInfoStatus != null && (betInfoStatus.equals("0") || betInfoStatus.equals("OK"))) {
                    // The partial amount is pushed to the view only when the result succeeds and
                    // the bet info parses to a non-null object.
                    AutoBetInfo betInfo = responseParser.convertBetInfo(message);
                    if (betInfo != null) {
                        viewController.setAutoPartialCashOut(betInfo.getPartialAmount());
                    }
                }
                break;
            }
            case 96: {
                String cashoutStatus = null;
                try {
                    cashoutStatus = new JSONObject(message).optString("result", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Cancel auto cash-out. The view's auto cash-out state is switched off whether or
                // not the server confirmed it.
                if (cashoutStatus != null && (cashoutStatus.equals("0") || cashoutStatus.equals("OK"))) {
                    viewController.showCancelCashOutSuccessDialog();
                } else {
                    viewController.showErrorMsg(DataController.getResources().getString(R.string.cashed_failed));
                    viewController.stopLoaderGameView();
                }
                viewController.updateAutoCashOut(false);
                viewController.stopLoaderGameView();
                break;
            }
            case 97: {
                // The super bet answer is parsed with the bet history converter and shown in a
                // dialog without being stored.
                List<Bets> superBetAnswer = responseParser.convertBetHistory(message);
                viewController.showSuperBetAnswerDialog(superBetAnswer);
                break;
            }
            case 98:
            case 99: {
                // optInt without a default gives 0 when "result" is missing, which finishes the
                // preferences screen. Only a parse failure, set to -1, or a non-zero code leaves
                // it open.
                int preferencesResult;
                try {
                    preferencesResult = new JSONObject(message).optInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                    preferencesResult = -1;
                }
                if (preferencesResult == 0) {
                    viewController.finishPreferencesActivity();
                }
                break;
            }
            case 100: {
                // The parsed document list goes straight to the view and is not stored.
                List<UserDocument> documents = responseParser.convertDocumentList(message);
                viewController.updateDocumentList(documents);
                break;
            }
            case 101: {
                // A stopped offer is parsed as bet history and shown as a new-offer dialog.
                List<Bets> stopedOffer = responseParser.convertBetHistory(message);
                viewController.showNewOfferDialog(stopedOffer);
                break;
            }
            case 102:
                // Nothing is done with this response, but it still reaches the trailing
                // game-spinner check.
                break;
            case 103:
                // The loader stops before the document view refreshes and the upload dialog opens.
                viewController.stopLoaderGameView();
                viewController.updateNewDocumentView();
                viewController.showNewDocumentSuccessfullyUploadDialog();
                break;
            case 104:
                System.out.println("DEPOSIT_STATUS_RID" + message);
                // The deposit status list is replaced from the whole message and then drawn.
                dataController.setDepositStatus(responseParser.convertDepositStatus(message));
                viewController.drawDepositStatusList();
                break;
            case 105: {
                System.out.println("Data_ total" + message);
                // Totals and status (next case) each replace the single object held by
                // DataController before their views redraw.
                BetTotals betTotals = responseParser.convertBetTotal(message);
                DataController.getInstance().setBetTotals(betTotals);
                viewController.updateBetTotalsView();
                break;
            }
            case 106: {
                System.out.println("Data_ total" + message);
                BetStatus betStatus = responseParser.convertBetStatus(message);
                DataController.getInstance().setBetStatus(betStatus);
                viewController.updateBetStatusView();
                break;
            }
            case 107: {
                // Bet limits go to the limits screen only while that screen exists. The raw
                // message is always handed to setClientBetLimits as well.
                String betLimit = null;
                try {
                    betLimit = new JSONObject(message).optString("details", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (ViewController.getViewController().getBetLimitsActivity() != null) {
                    ViewController.getViewController().getBetLimitsActivity().initBetLimits(responseParser.convertBetLimitDetails(betLimit));
                }
                System.out.println("LIMITS: Bet: " + message);
                viewController.setClientBetLimits(message);
                break;
            }
            case 108:
                // Cases 108 and 109 pass the raw JSON text to the view without parsing it here.
                viewController.setUserLimits(message);
                System.out.println("LIMITS: User: " + message);
                break;
            case 109:
                viewController.setBalanceLimits(message);
                System.out.println("LIMITS: Balance: " + message);
                break;
            case 110: {
                // The view gets true only for a result of "0". A parse failure keeps "" and
                // reports false. Cases 111 and 112 behave the same.
                String response = "";
                try {
                    response = new JSONObject(message).optString("result");
                } catch (JSONException e) {
                }
                viewController.updateLimits(response.equals("0"));
                System.out.println("LIMITS: User: " + message);
                break;
            }
            case 130:
                // The reset button is re-enabled before parsing, so a malformed response cannot
                // leave it disabled. The success message needs a result of exactly 0, and a
                // missing result reads as -1.
                viewController.enableResetPasswordButton(true);
                try {
                    if (new JSONObject(message).optInt("result", -1) == 0) {
                        viewController.resetPasswordViaSmsSuccessMessage();
                    }
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // a parse error also ends this case
                break;
            case 111: {
                String response = "";
                try {
                    response = new JSONObject(message).optString("result");
                } catch (JSONException e) {
                }
                viewController.updateLimits(response.equals("0"));
                System.out.println("LIMITS: Client: " + message);
                break;
            }
            case 112: {
                String response = "";
                try {
                    response = new JSONObject(message).optString("result");
                } catch (JSONException e) {
                }
                viewController.updateLimits(response.equals("0"));
                System.out.println("LIMITS: Balance: " + message);
                break;
            }
            case 113:
                try {
                    // The first-deposit flag is true only when details holds StepId 21 and State
                    // 5; any other shape sets it false. getInt throws on non-numeric values, which
                    // leaves the flag unchanged.
                    JSONObject obj = new JSONObject(message);
                    if (obj.has("details")) {
                        JSONObject detailsObject = obj.getJSONObject("details");
                        if (detailsObject.has("StepId") && detailsObject.has("State")) {
                            if (detailsObject.getInt("StepId") == 21 && detailsObject.getInt("State") == 5) {
                                DataController.getInstance().setFirstDeposit(true);
                            } else {
                                DataController.getInstance().setFirstDeposit(false);
                            }
                        } else {
                            DataController.getInstance().setFirstDeposit(false);
                        }
                    } else {
                        DataController.getInstance().setFirstDeposit(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 114:
                // After the terms agreement is handled, the first-deposit flag is cleared.
                ViewController.getViewController().termsAndConditionAgreement();
                DataController.getInstance().setFirstDeposit(false);
                break;
            case 115: {
                System.out.println("Profit_Data: " + message);
                // Profit report. With no details object the method returns, which also skips the
                // trailing spinner check. A missing Totals block leaves the three totals as "".
                String totalInAmount = "";
                String totalOutAmount = "";
                String totalNetDeposit = "";
                String rowsJsonString = null;
                try {
                    JSONObject detailsObject = new JSONObject(message).optJSONObject("details");
                    if (detailsObject == null) return;

                    JSONObject totalsObject = detailsObject.optJSONObject("Totals");

                    if (totalsObject != null) {
                        totalInAmount = totalsObject.optString("InAmount");
                        totalOutAmount = totalsObject.optString("OutAmount");
                        totalNetDeposit = totalsObject.optString("NetDeposit");
                    }

                    rowsJsonString = detailsObject.optString("Objects", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A JSON null under "Objects" reads as "null" and shows the history error. A
                // missing key leaves null, which passes this check and goes to the converter.
                if (rowsJsonString != null && rowsJsonString.equals("null")) {
                    viewController.errorHistory();
                    break;
                }

                dataController.setProfitItems(responseParser.convertProfitItemResponse(rowsJsonString));
                ViewController.getViewController().drawProfitMainList(totalInAmount, totalOutAmount, totalNetDeposit);
                break;
            }
            case 116: {
                System.out.println("Profit_Data_CASINO: " + message);
                // Casino profit works like the report above, with flat TotalWin and TotalBet
                // fields and rows under "Rows".
                String totalWin = "";
                String totalBet = "";
                String rowsJsonString = null;
                try {
                    JSONObject detailsObject = new JSONObject(message).optJSONObject("details");
                    if (detailsObject == null) return;

                    totalWin = detailsObject.optString("TotalWin");
                    totalBet = detailsObject.optString("TotalBet");
                    rowsJsonString = detailsObject.optString("Rows", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (rowsJsonString != null && rowsJsonString.equals("null")) {
                    viewController.errorHistory();
                    break;
                }

                dataController.setCasinoProfitItems(responseParser.convertCasinoProfitItemResponse(rowsJsonString));
                ViewController.getViewController().drawProfitCasinoList(totalWin, totalBet);
                break;
            }
            case 117: {
                // Dynamic registration. A parse failure ends the case with no view change. A
                // result of "OK" shows success.
                JSONObject regResultObject = null;
                try {
                    regResultObject = new JSONObject(message);
                } catch (JSONException e) {

                }
                if (regResultObject == null) {
                    break;
                }
                if ("OK".equals(regResultObject.optString("result", null))) {
                    viewController.registrationDynamicSuccess();
                }
                // The uid and jwe token are stored whenever details exists, even if the result was
                // not "OK".
                regResultObject = regResultObject.optJSONObject("details");
                if (regResultObject == null) {
                    break;
                }
                String uid = regResultObject.optString("uid");
                String jwe_token = regResultObject.optString("jwe_token");
                dataController.setUserID(uid);
                dataController.setJweToken(jwe_token);
                break;
            }
            case 118: {
                // Only "0" reports the address verification as successful; the result is not
                // otherwise shown.
                System.out.println("BUDDY_TO_BUDDY_TRANSFER_RID" + message);
                String response = "";
                try {
                    response = new JSONObject(message).optString("result");
                } catch (JSONException e) {
                }
                if (response.equals("0")) {
                    viewController.addressVerificationSuccess();
                }
                break;
            }
            case 119: {
                Log.d("user_upload_file", "" + message);
                // The uploaded document is parsed from the whole message and given to the view.
                DocumetDto document = responseParser.convertDocument(message);
                viewController.updateUserDocument(document);
                break;
            }
            case 120:
                viewController.showDocumentSuccessfullyUploadDialog();
                break;
            case 121: {
                System.out.println("BUDDY_TO_BUDDY_LIST_RID" + message);
                // A parse failure leaves an empty array and a result of "", so the buddy list is
                // only replaced when the result is "0".
                JSONArray userToUser;
                String result = "";
                try {
                    result = new JSONObject(message).optString("result");
                    userToUser = new JSONObject(message).optJSONArray("details");
                } catch (JSONException e) {
                    userToUser = new JSONArray();
                }
                if (result.equals("0")) {
                    dataController.setBuddyUserList(responseParser.convertBuddyUser(userToUser.toString()));
                    viewController.updateBuddyToBuddyUsersPage();
                }
                break;
            }
            case 122: {
                // The close-account success is shown first, then the logout view runs.
                String response = null;
                try {
                    response = new JSONObject(message).optString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (response.equals("0") || response.equals("OK")) {
                    ViewController.getViewController().setCloseAccountSuccess();
                    ViewController.getViewController().logoutView();
                }
                break;
            }
            case 123:
                try {
                    // The QR code comes from details.QRCodeOrigin. codeInfoReceived is true only
                    // for a non-empty code. The first argument, true, marks this as the setup
                    // update; case 124 passes false.
                    JSONObject details = new JSONObject(message).optJSONObject("details");
                    boolean codeInfoReceived;
                    String qrCode = "";
                    if (details != null) {
                        qrCode = details.optString("QRCodeOrigin", "");
                        codeInfoReceived = !TextUtils.isEmpty(qrCode);
                    } else {
                        codeInfoReceived = false;
                    }
                    viewController.updateTwoFactorAuthenticatorActivity(true, qrCode, codeInfoReceived);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 124: {
                // The parse failure is swallowed and the code stays -1, so only an explicit result
                // of 0 counts as success.
                int result_code = -1;
                try {
                    result_code = new JSONObject(message).optInt("result", -1);
                } catch (Exception e) {

                }

                boolean success = result_code == 0;

                viewController.updateTwoFactorAuthenticatorActivity(false, null, success);
                break;
            }
            case 125: {
                // The status comes from details.AuthenticationStatus. A missing details object
                // throws inside the try, and the broad catch leaves -1.
                int authenticationStatus = -1;
                try {
                    authenticationStatus = new JSONObject(message).optJSONObject("details").optInt("AuthenticationStatus", -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (authenticationStatus == 0) {
                    // Held tokens are promoted only when all three are present. They are then
                    // reset to "", so a repeated response cannot apply them twice.
                    if (!TextUtils.isEmpty(jweTokenTemp) && !TextUtils.isEmpty(authTokenTemp) && !TextUtils.isEmpty(userIdTemp)) {
                        DataController.getInstance().setPassworHash(authTokenTemp);
                        DataController.getInstance().setUserID(userIdTemp);
                        DataController.getInstance().setJweToken(jweTokenTemp);

                        authTokenTemp = "";
                        userIdTemp = "";
                        jweTokenTemp = "";
                    }
                    // Sign-in depends on the stored password hash, so a confirmation without held
                    // tokens still signs in a user whose hash was already saved.
                    if (!TextUtils.isEmpty(DataController.getInstance().getPassworHash())) {
                        loginSuccess();
                    }
                    enableBetting();
                }

                //show dialog for authenticator setup done or for cancellation of setup
                viewController.updateTwoFactorActivation(authenticationStatus == 0);
                break;
            }
            case 126: {
                // Two-factor login check. Unlike case 125, each held token is promoted on its own
                // when non-empty, and all three are reset afterwards.
                String response = null;
                try {
                    response = new JSONObject(message).optString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (response.equals("0") || response.equals("OK")) {
                    int authenticationStatus = -1;
                    try {
                        authenticationStatus = new JSONObject(message).optJSONObject("details").optInt("AuthenticationStatus", -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Status 0 promotes the tokens, signs in if a hash exists and reports success.
                    // Any other status, or a result other than "0" or "OK", reports failure and
                    // leaves the held tokens in place.
                    if (authenticationStatus == 0) {
                        //Login successful, save info
                        if (!TextUtils.isEmpty(authTokenTemp))
                            dataController.setPassworHash(authTokenTemp);

                        if (!TextUtils.isEmpty(userIdTemp))
                            dataController.setUserID(userIdTemp);

                        if (!TextUtils.isEmpty(jweTokenTemp))
                            dataController.setJweToken(jweTokenTemp);

                        authTokenTemp = "";
                        userIdTemp = "";
                        jweTokenTemp = "";
                        if (!TextUtils.isEmpty(DataController.getInstance().getPassworHash())) {
                            loginSuccess();
                        }

                        enableBetting();

                        viewController.updateTwoFactorLogin(true);

                    } else {
                        viewController.updateTwoFactorLogin(false);
                        break;
                    }
                } else {
                    viewController.updateTwoFactorLogin(false);
                }
                break;
            }
            case 127:
                // The auto-login call starts, every gated button is unlocked, and the partner
                // config is requested.
                dataController.initAutoLoginCall();
                enableAllButtons();
                NetworkController.getNetworkController().getPartnerConfig();
                break;
            case 128:
                // Cases 128, 132 and 138 only stop the loader; their bodies are not read.
                viewController.stopLoaderGameView();
                break;
            case 129:
                // Fractional odds replace the stored items without a view refresh.
                dataController.setFractionalOddItems(responseParser.convertFractionalOdds(message));
                break;
            case 131: {
                System.out.println("GET_SPORT_BONUS_RULES_RID:  " + message);
                // A missing "details" reads as "" and returns early, skipping the trailing spinner
                // check. The catch only reads the message, so a parse failure leaves null and also
                // returns.
                String bonusRules = null;
                try {
                    bonusRules = new JSONObject(message).optString("details");
                } catch (JSONException e) {
                    e.getMessage();
                }
                if (TextUtils.isEmpty(bonusRules)) {
                    return;
                }
                dataController.setAccumulatorBonusList(responseParser.convertAccumulatorBonusRulesResponse(bonusRules));
                break;
            }
            case 132:
                ViewController.getViewController().stopLoaderGameView();
                break;
            case 133: {
                String authToken = null;
                try {
                    authToken = new JSONObject(message).optString("auth_token", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The confirm button is unlocked whether or not a token came back. A token means
                // the password change went through, so remember-me is switched on.
                ChangePasswordActivity.sCanConfirm = true;
                if (authToken != null) {
                    ViewController.getViewController().notifyChangePassword(message);
                    DataController.getInstance().setRememberMe(true);
                }
                break;
            }
            case 134:
                try {
                    // Only the cash-out info subscription id is kept; the rest of the message is
                    // not read.
                    Update.CHASHOUT_INFO_SUID = new JSONObject(message).optString("subid", "null");
                    System.out.println("CHASHOUT_INFO_SUID " + Update.CHASHOUT_INFO_SUID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 136:
                LogUtils.i("Art_Log", "Message receiver promo code bonus RID");
                networkController.getAvailableBonuses();
                break;
            case 137: {
                String bankInfo = null;
                try {
                    bankInfo = new JSONObject(message).optString("details", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The bank info is handed directly to the withdraw screen held by ViewController.
                // A parse failure passes null to the converter.
                ViewController.getViewController().getWithdrawFragment().withdrawClientBankInfoSuccess(responseParser.convertClientBankInfoDetails(bankInfo));
                System.out.println("bank_info:  " + message);
                break;
            }
            case 138:
                ViewController.getViewController().stopLoaderGameView();
                break;
            case 139:
                // The withdraw limit is parsed from the whole message and set on the view.
                ViewController.getViewController().setWithdrawLimit(responseParser.convertClientWithdrawLimit(message));
                break;
            case 140: {
                // Final scores are keyed by match id; a repeated id keeps the last score. The map
                // is given to the list adapter of the bet-events screen, reached through its held
                // reference.
                EventMatchScore matchScore = responseParser.convertEventMatchScore(message);
                if (!matchScore.getDetails().isEmpty()) {
                    Map<Integer, String> scoreMap = new HashMap<>();
                    for (int index = 0; index < matchScore.getDetails().size(); index++) {
                        Detail detail = (Detail) matchScore.getDetails().get(index);
                        scoreMap.put(detail.getMatchId(), detail.getScore());
                    }
                    ((BetEventsActivity) viewController.getBetEventsActvity().get()).getFullScreenBetsAdapter()
                            .getBetEventsListAdapterNew().setFinishedGameMatchScoreMap(scoreMap);
                }
                break;
            }
            case 141:
                try {
                    // "details" is itself parsed as JSON. When it is missing, "" fails to parse,
                    // the exception is caught and the booking id stays unchanged.
                    String details = new JSONObject(message).optString("details", "");
                    String bookingNumber = new JSONObject(details).optString("number", null);
                    viewController.updateBetBookingId(bookingNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 142:
                try {
                    // Booked selection ids are parsed from "details". A missing key passes null to
                    // the converter.
                    BetItemSelectionIds selectionIds = responseParser.convertBetItemSelectionIds(new JSONObject(message).optString("details", null));
                    viewController.updateBookedEventSelectionIds(selectionIds);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 143:
                try {
                    // The stream config subscription id is stored first. Only a non-empty parsed
                    // config is split by key into AppData.
                    Update.PARTNER_STREAM_CONFIG_SUID = new JSONObject(message).optString("subid", "null");
                    System.out.println("PARTNER_STREAM_CONFIG_SUID " + Update.PARTNER_STREAM_CONFIG_SUID);
                    System.out.println("PARTNER_STREAM_CONFIG data: " + message);
                    String streamConfig = responseParser.partnerStreamConfigParsing(message);
                    if (!streamConfig.isEmpty()) {
                        appData.parseStreamConfigObjectByKey(streamConfig);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 144:
                try {
                    // The prematch subscription id is replaced only when AppData reports today.
                    // For other days, the id from the earlier prematch response stays while the
                    // game list is replaced.
                    if (AppData.isToday()) {
                        Update.PREMATCH_GAME_LIST_SUID = new JSONObject(message).optString("subid", "null");
                    }
                    appData.setPrematchGameList(responseParser.convertAsianSports(new JSONObject(message).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateGameListView(false);
                viewController.stopLoaderGameView();
                break;
            case 145:
                try {
                    // Stored Asian sports provide the competition ids. These become the active
                    // competition and are used right away to request prematch games.
                    appData.setAsianSports(responseParser.convertAsianFutureSports(new JSONObject(message).optString("data", "null")));
                    AppData.activeCompetitionId = dataController.getAppData().getAsianCompetitionIds();
                    NetworkController.getNetworkController().getPreMatchGames(dataController.getAppData().getAsianCompetitionIds());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 146: {
                // Bet limits succeed only on "0". A parse failure keeps "" and reports false; case
                // 148 does the same for loss limits.
                String response = "";
                try {
                    response = new JSONObject(message).optString("result");
                } catch (JSONException e) {
                }
                viewController.updateBetLimits(response.equals("0"));
                System.out.println("Bet Limits" + message);
                break;
            }
            case 147: {
                // Loss limits are parsed from "details" and handed to the loss-limits screen held
                // by ViewController.
                String lossLimit = null;
                try {
                    lossLimit = new JSONObject(message).optString("details", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ViewController.getViewController().getLossLimitsActivity().initLossLimits(responseParser.convertLossLimitDetails(lossLimit));
                System.out.println("LIMITS: Loss: " + message);
                break;
            }
            case 148: {
                String response = "";
                try {
                    response = new JSONObject(message).optString("result");
                } catch (JSONException e) {
                }
                viewController.updateLossLimits(response.equals("0"));
                System.out.println("Loss Limits" + message);
                break;
            }
            case 149: {
                // The reality-check setting is confirmed only for "0" or "OK".
                String response = null;
                try {
                    response = new JSONObject(message).optString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (response.equals("0") || response.equals("OK")) {
                    ViewController.getViewController().setRealityCheckSuccess();
                }
                break;
            }
            default:
                // free bets requested per event carry the free bet request id as the sub id suffix
                try {
                    // The last two characters of the sub id are compared with "67", and the rest
                    // is the key for the free bets. For sub id "98167", "67" matches and the free
                    // bets go to "981". A null or one-character sub id throws and is caught.
                    if (subId.substring(subId.length() - 2).equals("67")) {
                        BetSlipController.getBetSlip().setFreeBetValues(responseParser.convertFreeBets(message),
                                subId.substring(0, subId.length() - 2));
                        ViewController.getViewController().updateBetSlipEvents();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // Runs after every branch that breaks. When the spinner-change flag is set, the controller
        // moves on to the selected game.
        if (SportsbookController.changeSpinnerForGame) {
            SportsbookController.getInstance().goToGame();
        }
    }

    /**
     * Asks the server for the user's state; the reply is handled elsewhere.
     */
    private void getUserState() {
        networkController.getUserState();
    }

    /**
     * Maps the active step to the next sign-in action. Only a null step and unlisted steps sign in
     * directly. "4" asks for the user state, "5" opens a separate activity and "20" shows the age
     * dialog.
     */
    private void userActiveStateParse(String step) {
        if (step == null) {
            loginSuccess();
            return;
        }
        switch (step) {
            case "4":
                getUserState();
                break;
            case "5":
                ViewController.getViewController().startSkypeActivity();
                break;
            case "20":
                //under 18
                ViewController.getViewController().showOver18Dialog();
                break;
            default:
                loginSuccess();
                break;
        }
    }

    /**
     * Hands the opening of the redirect screen to ViewController; the URL was stored just before.
     */
    private void openCupisActivity() {
        ViewController.getViewController().goToCupisActivity();
    }

    /**
     * The send flag is unlocked before parsing, so a malformed reply still lets the user send
     * again. A parse failure is thrown to the caller, case 25, which catches it.
     */
    private void messageSendSuccess(String message) throws JSONException {
        NewMessagesActivity.sCanSendMessage = true;
        if (new JSONObject(message).optInt("result", -1) == 0) {
            viewController.messageSendSuccess();
        }
    }

    /**
     * Only a result of 0 confirms the read. A missing result reads as -1, is logged and changes
     * nothing.
     */
    private void messageReadSuccess(String message) throws JSONException {
        int result = new JSONObject(message).optInt("result", -1);
        LogUtils.i(TAG, "result: " + result);
        if (result == 0) {
            viewController.messageReadSuccess();
        }
    }

    /**
     * Resets every static gate that blocks a button while a request is in flight. While signed in,
     * the bet block is left for enableBetting, which warns the user first.
     */
    private void enableAllButtons() {
        RegistrationActivity.sCanRegister = true;
        NewMessagesActivity.sCanSendMessage = true;
        WelcomeViewActivity.sCanSignIn = true;
        AccountDetailsFragment.sCanSave = true;
        ChangePasswordActivity.sCanConfirm = true;
        viewController.enableResetPasswordButton(true);

        // Unblock betting when signed out
        if (!DataController.getInstance().isSignIn()) {
            BetSlipController.sIsBetBlocked = false;
        }
    }

    /**
     * The check runs before the flag is cleared, so a signed-in user whose bet was still in flight
     * sees the unknown-status dialog. The block is then released in every case.
     */
    private void enableBetting() {
        if (BetSlipController.sIsBetBlocked && DataController.getInstance().isSignIn()) {
            ViewController.getViewController().showBetStatusUnkonwnDialog();
        }
        BetSlipController.sIsBetBlocked = false;
    }

    /**
     * Stores the sign-in tokens when an auth token is present and otherwise starts the first-time
     * logout path. A parse failure leaves "" and also takes the logout path.
     */
    private void initAutoLogin(String message) {
        String authToken = "";
        String userId = "";
        String jwe_token = "";
        try {
            jwe_token = new JSONObject(message).optString("jwe_token", null);
            authToken = new JSONObject(message).optString("auth_token", null);
            userId = new JSONObject(message).optString("user_id", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(authToken)) {
            DataController.getInstance().setPassworHash(authToken);
            DataController.getInstance().setUserID(userId);
            DataController.getInstance().setJweToken(jwe_token);
        } else {
            DataController.getInstance().initLogOutFirstTime();
        }
    }

    /**
     * Shared sign-in completion. It marks the user signed in, clears the typed credentials,
     * switches the drawer to the signed-in view, optionally loads bet shops, notifications and the
     * FCM token, and ends by requesting the profile. The FCM token is registered only when it is
     * non-null.
     */
    public void loginSuccess() {
        dataController.setSignIn(true);

        viewController.setUserNamePasswordEmpty();
        viewController.animationEndWelcomeActivity();
        viewController.setNavigationDrawerSigningView();

        if (DataController.getInstance().getAppConfig().getMain().isHaveWithdrawFromBranches())
            networkController.getBetShops();

        if (DataController.getInstance().getAppConfig().getMain().isPushNotificationsEnabled())
            DataController.getInstance().sendCallForNotification();

        if (DataController.getInstance().getAppConfig().getMain().isHaveFCMNotification()) {
            String regId = dataController.getTokenFCM();
            if (regId != null) networkController.registerFcmToken(regId);
        }

        getUserProfile();
    }

    /**
     * Requests the profile through DataController; its reply is handled in onReceive case 3 or 4.
     */
    public void getUserProfile() {
        DataController.getInstance().getUserProfileFromNetworkController();
    }

    /**
     * Handles the account and login group of responses. Unlike the sportsbook method, it has no
     * trailing spinner check. Request 13 is handled before the switch: it stops the reality-check
     * timers and service when that feature is enabled, then drops the profile subscription.
     */
    public void onReceive(String message, int requestId) {
        if (requestId == 13) {
            if (DataController.getInstance().getAppConfig().getMain().isHaveRealityCheck()) {
                CountDownTimerPausable realityCheckTimer = DataController.getInstance().getCountDownTimerRealityCheck();
                CountDownTimerPausable sessionDurationTimer = DataController.getInstance().getCountDownTimerSessionDuration();

                // Each timer is cancelled and then cleared in DataController, so it no longer runs
                // and the getters return null afterwards.
                if (realityCheckTimer != null) {
                    DataController.getInstance().getCountDownTimerRealityCheck().cancel();
                    DataController.getInstance().setCountDownTimerRealityCheck(null);
                }
                if (sessionDurationTimer != null) {
                    DataController.getInstance().getCountDownTimerSessionDuration().cancel();
                    DataController.getInstance().setCountDownTimerSessionDuration(null);
                }
                // The current activity is the Context used both to build the service Intent and to
                // stop the service.
                Activity activity = (Activity) ViewController.getViewController().getCurrentActivity().get();
                Intent intent = new Intent(activity, RealityCheckService.class);
                activity.stopService(intent);
            }

            NetworkController.getNetworkController().unsubscribeProfile();
            return;
        }

        switch (requestId) {

            case 1:
                try {
                    // The sign-in button is unlocked at once. A response without an auth token
                    // only ends the welcome animation.
                    WelcomeViewActivity.sCanSignIn = true;
                    String jweToken = new JSONObject(message).optString("jwe_token", null);
                    String authToken = new JSONObject(message).optString("auth_token", null);
                    String userId = new JSONObject(message).optString("user_id", null);
                    if (TextUtils.isEmpty(authToken)) {
                        viewController.animationEndWelcomeActivity();
                        break;
                    }

                    // Without the additional check, the two-factor branches below run. With it,
                    // the tokens are stored directly and the active step is requested.
                    if (!dataController.getAppConfig().getMain().isAdditionalCheckExist()) {
                        String qrCodeOrigin = null;
                        try {
                            qrCodeOrigin = new JSONObject(message).optString("qr_code_origin");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // For authenticator setup or login, the tokens go only to the temporary
                        // fields, not to DataController. The user is not signed in until case 125
                        // or 126 confirms.
                        if (!TextUtils.isEmpty(qrCodeOrigin) && !"null".equalsIgnoreCase(qrCodeOrigin)) {
                            //TwoFactorAuth - Setup
                            authTokenTemp = authToken;
                            userIdTemp = userId;
                            jweTokenTemp = jweToken;

                            viewController.startTwoFactorAuthenticatorSetupView(qrCodeOrigin);
                            break;
                        }

                        int authenticationStatus;
                        try {
                            authenticationStatus = new JSONObject(message).optInt("authentication_status", -1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            authenticationStatus = -1;
                        }
                        if (authenticationStatus == 4) {
                            //TwoFactorAuth - Login
                            authTokenTemp = authToken;
                            userIdTemp = userId;
                            jweTokenTemp = jweToken;

                            viewController.startTwoFactorAuthenticatorLogin();
                            break;
                        }

                        // With no two-factor step, the tokens are stored through initAutoLogin.
                        // The user is then signed in if a hash is now present, and betting is
                        // re-enabled.
                        initAutoLogin(message);

                        if (!TextUtils.isEmpty(DataController.getInstance().getPassworHash())) {
                            loginSuccess();
                        }

                        enableBetting();
                        break;
                    }

                    // With the additional check enabled, the tokens are saved at once and sign-in
                    // continues from the active step reply.
                    dataController.setPassworHash(authToken);
                    dataController.setUserID(userId);
                    dataController.setJweToken(jweToken);

                    NetworkController.getNetworkController().getActiveStep();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    // Registration counts only on "OK" with a details object. The uid and jwe
                    // token are stored before the success view so that later screens can read
                    // them.
                    if ("OK".equals(new JSONObject(message).optString("result", null))) {
                        JSONObject details = new JSONObject(message).optJSONObject("details");
                        if (details == null) {
                            break;
                        }
                        String uid = details.optString("uid");
                        String jwe_token = details.optString("jwe_token");

                        dataController.setUserID(uid);
                        dataController.setJweToken(jwe_token);

                        viewController.registrationSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    LogUtils.i(TAG, "PROFILE: " + message);
                    // Profile response. The balance subscription id is saved first. The first
                    // profile fills the list and starts the reality-check service when enabled;
                    // later profiles update the existing list in place.
                    Update.BALANCE_SUID = new JSONObject(message).optString("subid", "null");
                    if (DataController.getInstance().getProfileData().getUserProfileGlobal() == null) {
                        DataController.getInstance().getProfileData().setUserProfileGlobalList(responseParser.convertUserProfileGlobal(message));
                        if (DataController.getInstance().getAppConfig().getMain().isHaveRealityCheck()) {
                            Activity activity = (Activity) viewController.getCurrentActivity().get();
                            Intent intent = new Intent(activity, RealityCheckService.class);
                            activity.startService(intent);
                        }
                    } else {
                        responseParser.updateUserProfileGlobal(message, DataController.getInstance().getProfileData().getUserProfileGlobalList());
                    }
                    // These refreshes, the video URL request and the analytics "Sign In" event run
                    // for every profile response, including later updates.
                    ViewController.getViewController().setAccountActivityData();
                    ViewController.getViewController().setNavigationDrawerData();
                    ViewController.getViewController().setBetSlipSwipeBalance();
                    ViewController.getViewController().setAccountDetailsData(requestId);
                    ViewController.getViewController().setInWalletActivity();
                    ViewController.getViewController().startPreferencesActivity(false);
                    NetworkController.getNetworkController().getVideoUrl();

                    // The CMS version is requested only when signed in, no dialog is open and the
                    // UKGC setting is on.
                    if (DataController.getInstance().isSignIn() && !DialogUtils.isDialogOpen && DataController.getInstance().getAppConfig().getMain().isHaveUKGC())
                        ViewController.getViewController().requestCmsVersion();

                    MyApplication.getDefaultTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("Profile")
                            .setAction("Sign In")
                            .setValue(1)
                            .build());

                    viewController.notifyViewUpdate();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    LogUtils.i(TAG, "PROFILE SETTINGS: " + message);

                    // The first profile settings response chooses a converter: the global-profile
                    // list normally, or a single profile when operator integration is enabled.
                    if (DataController.getInstance().getProfileData().getUserProfileGlobal() == null) {
                        if (!DataController.getInstance().appConfig.getMain().isOperatorIntegrationEnabled())
                            DataController.getInstance().getProfileData().setUserProfileGlobalList(responseParser.convertUserProfileGlobal(message));
                        else
                            DataController.getInstance().getProfileData().setUserProfileGlobal(responseParser.convertUserProfile(message));
                    } else {
                        responseParser.updateUserProfileGlobal(message, DataController.getInstance().getProfileData().getUserProfileGlobalList());
                    }
                    viewController.setAccountDetailsData(requestId);
                    viewController.setNavigationDrawerData();

                    // The currency is requested by the profile's currency name. The broad catch
                    // also covers a profile that is still null.
                    networkController.getUserCurrency(DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    // The save button is unlocked first. Result "0" shows the edit-success message
                    // and refreshes the details. Result "-2553" clears the profile's IBAN. Other
                    // results show nothing.
                    AccountDetailsFragment.sCanSave = true;
                    String result = new JSONObject(message).optString("result", null);
                    if (result != null && !result.isEmpty() && result.equals("0")) {
                        viewController.accountDetailsFragmentShowMessage(R.string.acc_success_msg_edit_profile);
                        viewController.setAccountDetailsData(requestId);
                    } else if (result != null && !result.isEmpty() && result.equals("-2553")) {
                        DataController.getInstance().getProfileData().getUserProfileGlobal().setIban(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                try {
                    // The reset button is re-enabled before parsing. The completion message shows
                    // only for a result of 0, and a missing result reads as -1.
                    viewController.enableResetPasswordButton(true);
                    int msg = new JSONObject(message).optInt("result", -1);
                    if (msg == 0) {
                        viewController.forgetPasswordActivityShowMessage(R.string.reset_msg_complete, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                try {
                    LogUtils.i(TAG, "USER BALANCE RID: " + message);
                    // The parsed balance is stored as the casino balance and the profile views
                    // refresh. The broad catch covers a profile that is still null.
                    DataController.getInstance().getProfileData().getUserProfileGlobal().setCasinoBalance(responseParser.convertUserBalance(message));
                    DataController.getInstance().getProfileData().updateProfileViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9:
                try {
                    // A JSON null under "details" reads as "null", shows the history error and
                    // returns. The converter is otherwise given the whole message.
                    String response = new JSONObject(message).optString("details", null);
                    if (response != null && response.equals("null")) {
                        viewController.errorHistory();
                        return;
                    }

                    dataController.setHistoryList(responseParser.convertTransactionHistory(message));
                    viewController.drawHistoryList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 10:
                try {
                    // The session id comes from "sid", then reCAPTCHA validation is requested.
                    // Sport bonus rules are requested only when the accumulator bonus is enabled.
                    AppData.setSessionId(new JSONObject(message).optString("sid", null));
                    networkController.getValidateRecapcha();
                    if (dataController.getAppConfig().getMain().isHaveAccumulatorBonus())
                        networkController.getSportBonusRules();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                try {
                    // Casino history uses the same transaction converter as the sports history in
                    // case 9, without the null-details check.
                    dataController.setCasinoHistoryList(responseParser.convertTransactionHistory(message));
                    viewController.drawCasinoHistoryList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 12:
                try {
                    // The transfer succeeds only on "0"; a missing result reads as "-1".
                    if (new JSONObject(message).optString("result", "-1").equals("0")) {
                        viewController.transferSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 14: {
                // Auto-login reply. With no QR code, status 4 opens the authenticator login and
                // then stores the tokens. Other statuses store the tokens, sign in if a hash
                // exists and release the bet block. A parse failure ends the case.
                String qrCodeOrigin;
                try {
                    qrCodeOrigin = new JSONObject(message).optString("qr_code_origin");
                    if (TextUtils.isEmpty(qrCodeOrigin) || "null".equalsIgnoreCase(qrCodeOrigin)) {
                        int authenticationStatus1 = new JSONObject(message).optInt("authentication_status", -1);
                        if (authenticationStatus1 == 4) {
                            viewController.startTwoFactorAuthenticatorLogin();
                            initAutoLogin(message);
                            break;
                        }

                        initAutoLogin(message);

                        if (!TextUtils.isEmpty(DataController.getInstance().getPassworHash())) {
                            loginSuccess();
                        }

                        enableBetting();
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }

                String jweToken = "";
                String authToken = "";
                String userId = "";

                try {
                    jweToken = new JSONObject(message).optString("jwe_token", null);
                    authToken = new JSONObject(message).optString("auth_token", null);
                    userId = new JSONObject(message).optString("user_id", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With a QR code present, the tokens are stored directly when the auth token is
                // non-empty, unlike case 1, which holds them back. The setup screen then opens.
                if (!TextUtils.isEmpty(authToken)) {
                    DataController.getInstance().setPassworHash(authToken);
                    DataController.getInstance().setUserID(userId);
                    DataController.getInstance().setJweToken(jweToken);
                }

                viewController.startTwoFactorAuthenticatorSetupView(qrCodeOrigin);
                break;
            }
            case 19:
                try {
                    System.out.println("DEPOSIT_LIMITS_RID=" + message);
                    // Deposit limits are parsed from the whole message and stored before the view
                    // reads them.
                    DataController.getInstance().setDepositLimits(responseParser.convertDepositLimits(message));
                    ViewController.getViewController().setDepositLimits();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 20:
                try {
                    // The deposit limit counts as set only for "0" or "OK".
                    String response = new JSONObject(message).optString("result");
                    if (response.equals("0") || response.equals("OK")) {
                        ViewController.getViewController().setDepositLimitSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 21:
                try {
                    // Success shows the self-exclusion result and logs out. A parse failure
                    // returns at once and so skips the password-token check below.
                    String response = new JSONObject(message).optString("result");
                    if (response.equals("0") || response.equals("OK")) {
                        ViewController.getViewController().setSelfExclusionSuccess();
                        ViewController.getViewController().logoutView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // falls through to the change password handling
            case 6:
                try {
                    // The confirm button is unlocked whatever the result. A returned auth token
                    // means the password changed, so the view is notified and remember-me is
                    // switched on.
                    String authToken = new JSONObject(message).optString("auth_token", null);
                    ChangePasswordActivity.sCanConfirm = true;
                    if (authToken != null) {
                        ViewController.getViewController().notifyChangePassword(message);
                        DataController.getInstance().setRememberMe(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 22:
                try {
                    // Inbox messages (here) and sent messages (next case) are converted and handed
                    // to their views; any failure is printed and ignored.
                    List<Message> messageList = responseParser.convertMessages(message);
                    viewController.initUserInboxMessages(messageList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 23:
                try {
                    List<Message> messageList = responseParser.convertMessages(message);
                    viewController.iniUserSentMessages(messageList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 24:
                try {
                    // Cases 24 and 25 pass the raw message to the read and send helpers above.
                    messageReadSuccess(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 25:
                try {
                    messageSendSuccess(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 28:
                try {
                    AppData.setSessionId(new JSONObject(message).optString("sid", null));
                    networkController.getValidateRecapcha();
                    // The session is re-established like case 10, and the gated buttons are
                    // unlocked before the active view is told to refresh.
                    enableAllButtons();
                    viewController.updateActiveViewCall();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 29:
                // Completes sign-in without checking the stored credentials, then releases any bet
                // block.
                loginSuccess();
                enableBetting();
                break;
            default:
                break;
        }
    }
}
