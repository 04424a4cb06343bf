/*
 * Applies subscription update payloads to the shared app and profile data, and refreshes the
 * affected views. parseData reads the payload with Jackson and compares each top-level key to the
 * ids held in the public static fields. A matching entry's value is converted by ResponseParser,
 * stored in AppData or DataController, and followed by ViewController refresh calls. Keys that
 * match no field are skipped.
 */
package com.renbevia.sportsbookModule.utils.networker;

import android.util.Log;

import com.renbevia.loginregistration.entity.SuperBet;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.BetSlipGame;
import com.renbevia.sportsbookModule.entities.Sport;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Update message parser
public class Update {
    /**
     * These hold the keys that parseData matches; a field left null never matches, because
     * key.equals(null) is false.
     */
    public static String BET_SLIP_SUID;
    public static String SPORT_LIST_SUID;
    public static String REGION_LIST_SUID;
    public static String PREMATCH_COMPETITION_LIST_SUID;
    public static String PREMATCH_GAME_LIST_SUID;

    public static String ACTIVE_GAME_SUID;
    public static String QUICKBET_GAME_LIST_SUID;
    public static String BALANCE_SUID;
    public static String FAVORIT_GAMES_SUID;
    public static String BONUSE_BALANCE_SUID;
    public static String CHASHOUT_INFO_SUID;
    public static String PARTNER_STREAM_CONFIG_SUID;

    private static final String TAG = "Update";

    /**
     * Created on the first getUpdateParser call and shared after that.
     */
    private static Update update;

    private ObjectMapper mapper;
    private ResponseParser jsonParser;
    private AppData appData;
    private ViewController viewController;

    /**
     * References are captured once here, so every later update goes to these same AppData and
     * ViewController objects.
     */
    private Update() {
        mapper = new ObjectMapper();
        jsonParser = ResponseParser.getInstance();
        appData = DataController.getInstance().getAppData();
        viewController = ViewController.getViewController();
    }

    public static Update getUpdateParser() {
        if (update == null) {
            update = new Update();
        }
        return update;
    }

    public void parseData(String data) {
        try {



            JsonNode jsonObject = null;
            // If readTree fails, the stack trace is printed and no entry is applied. A payload
            // that is valid JSON but not an object yields no fields, so nothing changes.
            jsonObject = mapper.readTree(data);
            Iterator<Map.Entry<String, JsonNode>> fields = jsonObject.fields();
            // One payload can carry several ids, and each entry is applied on its own, in payload
            // order.
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> entry = fields.next();
                String key = entry.getKey();
                // Only the first matching branch runs, so if two fields held the same id, the
                // later branch would never fire.
                if (key.equals(ACTIVE_GAME_SUID)) {
                    Sport selectedSportInfo = jsonParser.convertActiveGame(entry.getValue().toString());
                    appData.updateActiveGame(selectedSportInfo);
                    viewController.updateActiveGameView(true);
                } else if (key.equals(QUICKBET_GAME_LIST_SUID)) {
                    Sport quickBetSportsInfo = jsonParser.convertQucikBetGame(entry.getValue().toString());
                    // Competitions are moved up for the quick-bet list only in Asian mode, while
                    // the prematch list below always moves them.
                    if (AppData.isAsianType()) {
                        quickBetSportsInfo.moveUpAllCompetitions();
                    }
                    appData.updateQuickBetList(quickBetSportsInfo);
                    viewController.updateQuickBetView(true);

                } else if (key.equals(BET_SLIP_SUID)) {
                    // Bet-slip updates are stored without any view refresh.
                    List<BetSlipGame> betSlipList = jsonParser.convertBetSlipList(entry.getValue().toString());
                    appData.updateBetSlipGames(betSlipList);

                } else if (key.equals(SPORT_LIST_SUID)) {
                    Sport sportListInfo = jsonParser.convertSportsTypes(entry.getValue().toString());
                    appData.updateSportsTypesList(sportListInfo.getSports());
                    viewController.updateSportListView(true);
                } else if (key.equals(REGION_LIST_SUID)) {
                    SportsTypes regionListInfo = jsonParser.convertRegions(entry.getValue().toString());
                    appData.updateRegionTypesList(regionListInfo.getRegion());
                    viewController.updateRegionListView(true);

                } else if (key.equals(PREMATCH_COMPETITION_LIST_SUID)) {
                    SportsTypes competitionListInfo = jsonParser.convertCompetition(entry.getValue().toString());
                    appData.updateCompetitionList(competitionListInfo.getRegion());
                    viewController.updateCompetitionListView(true);

                } else if (key.equals(PREMATCH_GAME_LIST_SUID)) {
                    Sport prematchGameListInfo = jsonParser.convertQucikBetGame(entry.getValue().toString());
                    prematchGameListInfo.moveUpAllCompetitions();
                    appData.updateGameList(prematchGameListInfo.getSports());
                    viewController.updateGameListView(true);
                } else if (key.equals(BALANCE_SUID)) {
                    // The presence checks run on the full data text. The entry value is converted
                    // only when at least one balance field is found.
                    if(jsonParser.hasJsonFiled(data,"balance") || jsonParser.hasJsonFiled(data,"bonus_balance")
                            ||jsonParser.hasJsonFiled(data,"frozen_balance")
                            ||jsonParser.hasJsonFiled(data,"bonus_win_balance")){
                        List<UserProfileGlobal> userProfileGlobals = jsonParser.
                                convertUserProfileGlobalFromProfile(entry.getValue().toString());
                        // Only the first profile in the converted list is used.
                        UserProfileGlobal updatedData = userProfileGlobals.get(0);

                        // Every balance kind present in the update is copied, in this order.
                        if(jsonParser.hasJsonFiled(data,"balance")){
                            float balance = updatedData.getBalance();
                            DataController.getInstance().getProfileData().getUserProfileGlobal().setBalance(balance);
                            viewController.updateWithdrwableBalance();
                        }if(jsonParser.hasJsonFiled(data,"bonus_balance")){
                            float bonusBalance = updatedData.getBonusBalance();
                            DataController.getInstance().getProfileData().getUserProfileGlobal().setBonusBalance(bonusBalance);
                        }if(jsonParser.hasJsonFiled(data,"frozen_balance")){
                            float frozen_balance = updatedData.getFrozenBonusBalance();
                            DataController.getInstance().getProfileData().getUserProfileGlobal().setFrozenBonusBalance(frozen_balance);
                        }if(jsonParser.hasJsonFiled(data,"bonus_win_balance")){
                            float bonus_win_balance = updatedData.getWinBonusBalance();
                            DataController.getInstance().getProfileData().getUserProfileGlobal().setWinBonusBalance(bonus_win_balance);
                        }

                        // The two-factor flag is copied whenever any balance field is present,
                        // even if only one balance kind changed.
                        boolean isTwoFactorEnabled = updatedData.getIsTwoFactorAuthenticationEnabled();
                        DataController.getInstance().getProfileData().getUserProfileGlobal().setIsTwoFactorAuthenticationEnabled(isTwoFactorEnabled);

                        // After the copy, four screens are refreshed from the updated global
                        // profile.
                        ViewController.getViewController().setAccountActivityData();
                        ViewController.getViewController().setNavigationDrawerData();
                        ViewController.getViewController().setBetSlipSwipeBalance();
                        ViewController.getViewController().setInWalletActivity();
                    }if(jsonParser.hasJsonFiled(data,"super_bet")){
                        List<UserProfileGlobal> userProfileGlobals = jsonParser.
                                convertUserProfileGlobalFromProfile(entry.getValue().toString());
                        UserProfileGlobal updatedData = userProfileGlobals.get(0);

                        Log.d("zaebbb", data + "    "+updatedData.getSuperBet()+"  ");
                        if (updatedData.getSuperBet() != null) {
                            // Each non-null super bet requests its history by id and price, and is
                            // then appended to the shared list.
                            for (Map.Entry<String, SuperBet> entry1 : updatedData.getSuperBet().entrySet()) {
                                if (entry1.getValue() != null) {
                                    NetworkController.getNetworkController().
                                            getSuperBetHistory(entry1.getValue().getSuperBetId(),
                                                    entry1.getValue().getSuperBetPrice());
                                    DataController.getInstance().getSuperBetsList().add(entry1.getValue());
                                }

                            }
                        }
                    }
                } else if (key.equals(CHASHOUT_INFO_SUID)) {
                    System.out.println("CHASHOUT_INFO update " + data);
                    // Cash-out info is parsed from the full data text, not the entry. Amounts are
                    // recomputed before the four cash-out views refresh.
                    appData.parseObjectByKey(jsonParser.cashOutInfoParsing(data));
                    appData.updateCashoutAmount();
                    viewController.updateCashOutPriceRecentBetsFragment();
                    viewController.updateCashOutBetHistoryFragment();
                    viewController.updateCashoutPriceInCashoutActivity();
                    viewController.updateCashOut(true);
                } else if (key.equals(PARTNER_STREAM_CONFIG_SUID)) {
                    System.out.println("VIDEO_URL update " + data);
                    // Stream config is also parsed from the full data text, then the quick-bet
                    // view is refreshed to pick it up.
                    appData.parseStreamConfigObjectByKey(jsonParser.partnerStreamConfigParsingUpdate(data));
                    viewController.updateQuickBetView(true);
                }
            }
        } catch (IOException e) {
            // A read failure ends parsing of this payload.
            e.printStackTrace();
        }
    }
}
