/*
 * Turns JSON response strings into entity objects, lists and raw JSON fragments for the sportsbook
 * module. Most methods parse the text with one shared Jackson ObjectMapper and often move to a
 * named child such as "details", "data" or "event". They then write that node back out as text and
 * map it to the target type; convertDocument and convertBetInfo use org.json plus Gson instead.
 * Failures are caught, their stack trace printed, and a fallback returned: null, an empty list, a
 * freshly built entity, an empty string or -1, depending on the method, so each caller must know
 * which fallback its method uses. Two methods also change other state: updateUserProfileGlobal
 * changes a caller's profile in place, and convertPartnerConfig hands the partner node to
 * DataController.
 */
package com.renbevia.sportsbookModule.utils.networker;

import android.util.Log;

import com.renbevia.loginregistration.entity.CurrencyObject;
import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.History;
import com.renbevia.loginregistration.entity.Message;
import com.renbevia.loginregistration.entity.Partner;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserCasinoBalance;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.loginregistration.utils.LoginRegJsonParser;
import com.renbevia.sportsbookModule.add_new_document.UserDocument;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.AccumulatorBonus;
import com.renbevia.sportsbookModule.entities.AutoBetInfo;
import com.renbevia.sportsbookModule.entities.BetItemSelectionIds;
import com.renbevia.sportsbookModule.entities.BetLimit;
import com.renbevia.sportsbookModule.entities.BetSlipGame;
import com.renbevia.sportsbookModule.entities.BetStatus;
import com.renbevia.sportsbookModule.entities.BetStatusDetails;
import com.renbevia.sportsbookModule.entities.BetTotals;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.BetshopCities;
import com.renbevia.sportsbookModule.entities.BuddyUser;
import com.renbevia.sportsbookModule.entities.CashoutDetails;
import com.renbevia.sportsbookModule.entities.CasinoProfitItem;
import com.renbevia.sportsbookModule.entities.ClientBankInfo;
import com.renbevia.sportsbookModule.entities.ClientWithdrawLimit;
import com.renbevia.sportsbookModule.entities.CountryDetails;
import com.renbevia.sportsbookModule.entities.DepositStatusData;
import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.entities.EventDetails;
import com.renbevia.sportsbookModule.entities.EventMatchScore;
import com.renbevia.sportsbookModule.entities.FractionalOddItem;
import com.renbevia.sportsbookModule.entities.FreeBetItem;
import com.renbevia.sportsbookModule.entities.LossLimit;
import com.renbevia.sportsbookModule.entities.ProfitItem;
import com.renbevia.sportsbookModule.entities.Sport;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.entities.StreamConfig;
import com.renbevia.sportsbookModule.entities.WithdrawStatusData;
import com.renbevia.sportsbookModule.entities.bonuses.Bonuse;
import com.renbevia.sportsbookModule.entities.document.DocumetDto;
import com.renbevia.sportsbookModule.entities.document.UserDocumentItem;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same instance and mapper.
     */
    private static final ResponseParser responseParser = new ResponseParser();
    /**
     * Reused by every Jackson-based method below; none of them changes its configuration, so
     * mapping behaves the same on every call.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    public static ResponseParser getInstance() {
        return responseParser;
    }

    private ResponseParser() {
    }

    /**
     * Expects the profile array under data.profile, e.g. {"data":{"profile":[...]}}; that subtree
     * is turned back into text and mapped as a list. The cast to ArrayList holds because Jackson
     * builds an ArrayList for a List target by default. Any failure, including a missing "data" or
     * "profile" key, is caught by the broad Exception handler and yields null.
     */
    public ArrayList<UserProfileGlobal> convertUserProfileGlobal(String response) {
        try {
            JsonNode jsonNode = mapper.readTree(response);
            JsonNode profileNode = jsonNode.get("data").get("profile");
            return (ArrayList<UserProfileGlobal>) mapper.readValue(profileNode.toString(), new TypeReference<List<UserProfileGlobal>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Same mapping as convertUserProfileGlobal, but the profile array sits at the top level under
     * "profile" instead of inside "data"; returns null on any failure.
     */
    public ArrayList<UserProfileGlobal> convertUserProfileGlobalFromProfile(String response) {
        try {
            JsonNode jsonNode = mapper.readTree(response);
            JsonNode profileNode = jsonNode.get("profile");
            return (ArrayList<UserProfileGlobal>) mapper.readValue(profileNode.toString(), new TypeReference<List<UserProfileGlobal>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads profile.super_bet as an Integer, which the int return type unboxes. Returns -1
     * whenever anything throws, for example when "profile" or "super_bet" is absent or super_bet
     * is JSON null.
     */
    public int convertSuperBet(String response) {
        try {
            JsonNode jsonNode = mapper.readTree(response).get("profile").get("super_bet");
            return mapper.readValue(jsonNode.toString(), Integer.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Maps the whole response to one profile and returns null on failure, unlike the many methods
     * below that return an empty object.
     */
    public UserProfileGlobal convertUserProfile(String response) {
        try {
            return mapper.readValue(response, UserProfileGlobal.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Merges the fields present in response into the first profile of the list; fields absent from
     * the JSON keep their current values. The element is modified in place and nothing is
     * returned. The list needs at least one element: an empty list throws from get(0), the
     * catch-all handler absorbs it, and no update happens.
     */
    public void updateUserProfileGlobal(String response, ArrayList<UserProfileGlobal> userProfileGlobals) {
        try {
            mapper.readerForUpdating(userProfileGlobals.get(0)).readValue(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks under the node keyed by Update.BALANCE_SUID, then its "profile" child. When profile is
     * an array, returns true as soon as any element has jsonKey. Otherwise, or when no element
     * matches, it falls through to has on the profile node itself, which for an array looks for a
     * field name and so gives false. Example: profile [{"balance":1},{}] with key "balance"
     * returns true at the first element.
     */
    public boolean hasJsonFiled(String response, String jsonKey) {
        try {
            JsonNode parent = mapper.readTree(response).get(Update.BALANCE_SUID).get("profile");
            if (parent.getNodeType() == JsonNodeType.ARRAY) {
                for (int i = 0; i < parent.size(); i++) {
                    if (parent.get(i).has(jsonKey)) {
                        return true;
                    }
                }
            }
            return parent.has(jsonKey);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns an empty RegistrationUserProfile, not null, when Jackson cannot read the text.
     */
    public RegistrationUserProfile convertSettingsProfile(String response) {
        try {
            return mapper.readValue(response, RegistrationUserProfile.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new RegistrationUserProfile();
    }

    /**
     * Delegates to LoginRegJsonParser, which declares IOException; that failure becomes an empty
     * list.
     */
    public List<History> convertTransactionHistory(String response) {
        try {
            return LoginRegJsonParser.getJsonParser().convertTransactionHistory(response);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * The response itself must be a JSON array whose elements map to ProfitItem; an empty list is
     * returned when parsing fails.
     */
    public List<ProfitItem> convertProfitItemResponse(String response) {
        try {
            return mapper.readValue(response, new TypeReference<List<ProfitItem>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Same top-level array contract as convertProfitItemResponse, mapped to CasinoProfitItem.
     */
    public List<CasinoProfitItem> convertCasinoProfitItemResponse(String response) {
        try {
            return mapper.readValue(response, new TypeReference<List<CasinoProfitItem>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Top-level array of accumulator bonus rules; an empty list on failure.
     */
    public List<AccumulatorBonus> convertAccumulatorBonusRulesResponse(String response) {
        try {
            return mapper.readValue(response, new TypeReference<List<AccumulatorBonus>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Falls back to a new UserCasinoBalance, so callers get an instance rather than null when
     * reading fails.
     */
    public UserCasinoBalance convertUserBalance(String response) {
        try {
            return mapper.readValue(response, UserCasinoBalance.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new UserCasinoBalance();
    }

    /**
     * Only the "details" subtree is mapped; a default DepositLimits is the read-failure fallback.
     */
    public DepositLimits convertDepositLimits(String response) {
        try {
            JsonNode detailsNode = mapper.readTree(response).get("details");
            return mapper.readValue(detailsNode.toString(), DepositLimits.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DepositLimits();
    }

    /**
     * Maps the whole response to Sport. convertQucikBetGame, convertActiveGame, convertGameSearch,
     * convertCompetitionSearch, convertAsianSports and convertAsianFutureSports do the identical
     * mapping, and each returns a new Sport when reading fails.
     */
    public Sport convertSportsTypes(String response) {
        try {
            return mapper.readValue(response, Sport.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new Sport();
    }

    public Sport convertQucikBetGame(String response) {
        try {
            return mapper.readValue(response, Sport.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new Sport();
    }

    public Sport convertActiveGame(String response) {
        try {
            return mapper.readValue(response, Sport.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new Sport();
    }

    public Sport convertGameSearch(String response) {
        try {
            return mapper.readValue(response, Sport.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new Sport();
    }

    public Sport convertCompetitionSearch(String response) {
        try {
            return mapper.readValue(response, Sport.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new Sport();
    }

    /**
     * Maps the whole response to SportsTypes, as convertCompetition does; an empty SportsTypes is
     * returned when reading fails.
     */
    public SportsTypes convertRegions(String response) {
        try {
            return mapper.readValue(response, SportsTypes.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new SportsTypes();
    }

    /**
     * Maps the array under "region" into SportRegion items; an empty list when parsing fails.
     */
    public List<SportRegion> convertRegionsList(String response) {
        try {
            JsonNode regionNode = mapper.readTree(response).get("region");
            return mapper.readValue(regionNode.toString(), new TypeReference<List<SportRegion>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Expects "details" to hold an array of free bets, e.g. {"details":[{...}]}; an empty list on
     * a read failure.
     */
    public List<FreeBetItem> convertFreeBets(String response) {
        try {
            JsonNode detailsNode = mapper.readTree(response).get("details");
            return mapper.readValue(detailsNode.toString(), new TypeReference<List<FreeBetItem>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Same "details" array contract, mapped to FractionalOddItem.
     */
    public List<FractionalOddItem> convertFractionalOdds(String response) {
        try {
            JsonNode detailsNode = mapper.readTree(response).get("details");
            return mapper.readValue(detailsNode.toString(), new TypeReference<List<FractionalOddItem>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * The null check covers a response with no "bonuses" key: get returns null, mapping is
     * skipped, and the method falls through to an empty list.
     */
    public List<Bonuse> convertAvailableBonuses(String response) {
        try {
            JsonNode bonusesNode = mapper.readTree(response).get("bonuses");
            if (bonusesNode != null)
                return mapper.readValue(bonusesNode.toString(), new TypeReference<List<Bonuse>>() {
                });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public SportsTypes convertCompetition(String response) {
        try {
            return mapper.readValue(response, SportsTypes.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new SportsTypes();
    }

    /**
     * Handles a missing key the same way as convertAvailableBonuses, reading the "bets" array.
     */
    public List<Bets> convertBetHistory(String response) {
        try {
            JsonNode betsNode = mapper.readTree(response).get("bets");
            if (betsNode != null)
                return mapper.readValue(betsNode.toString(), new TypeReference<List<Bets>>() {
                });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    /**
     * Reads the "data" array into UserDocument items; a missing "data" key gives an empty list.
     */
    public List<UserDocument> convertDocumentList(String response) {
        try {
            JsonNode betsNode = mapper.readTree(response).get("data");
            if (betsNode != null)
                return mapper.readValue(betsNode.toString(), new TypeReference<List<UserDocument>>() {
                });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Uses org.json and Gson rather than the shared mapper. The details object must contain IdDoc,
     * AddressDoc and BankDoc. If any lookup throws JSONException, none of the three is set and an
     * empty DocumetDto is returned. Each value is fetched as a string, and Gson parses that text
     * into a UserDocumentItem.
     */
    public DocumetDto convertDocument(String response) {
        try {
            JSONObject josnObject = new JSONObject(response);
            Gson gson = new Gson();
            JSONObject detailsObject = josnObject.getJSONObject("details");
            UserDocumentItem idDoc = gson.fromJson(detailsObject.getString("IdDoc"), UserDocumentItem.class);
            UserDocumentItem AddressDoc = gson.fromJson(detailsObject.getString("AddressDoc"), UserDocumentItem.class);
            UserDocumentItem BankDoc = gson.fromJson(detailsObject.getString("BankDoc"), UserDocumentItem.class);

            DocumetDto documentDto = new DocumetDto();
            documentDto.setBankDoc(BankDoc);
            documentDto.setIdDoc(idDoc);
            documentDto.setAddressDoc(AddressDoc);

            // Debug log of the three parsed documents under the user_upload_file tag; it does not
            // affect the result.
            Log.d("user_upload_file", documentDto.getBankDoc() + " " + documentDto.getIdDoc() + "  " + documentDto.getAddressDoc());
            return documentDto;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new DocumetDto();

    }


    /**
     * The "details" value is fetched as a string and handed to Gson. A missing key or an
     * unreadable response raises JSONException, which yields a new AutoBetInfo.
     */
    public AutoBetInfo convertBetInfo(String response) {
        try {
            JSONObject josnObject = new JSONObject(response);
            Gson gson = new Gson();
            return gson.fromJson(josnObject.getString("details"), AutoBetInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new AutoBetInfo();
    }


    /**
     * Delegates to LoginRegJsonParser; its IOException yields an empty list.
     */
    public List<Message> convertMessages(String response) {
        try {
            return LoginRegJsonParser.getJsonParser().convertMessages(response);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Maps the array under "game" into BetSlipGame items; an empty list on a read failure.
     */
    public List<BetSlipGame> convertBetSlipList(String response) {
        try {
            JsonNode gameNode = mapper.readTree(response).get("game");
            return mapper.readValue(gameNode.toString(), new TypeReference<List<BetSlipGame>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Maps the array under "sport" into SportsTypes items, one per sport entry.
     */
    public List<SportsTypes> convertBetSlipEventsList(String response) {
        try {
            JsonNode sportNode = mapper.readTree(response).get("sport");
            return mapper.readValue(sportNode.toString(), new TypeReference<List<SportsTypes>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * The response itself is the EventDetails array; no child key is looked up first.
     */
    public List<EventDetails> convertBetSlipResponse(String response) {
        try {
            return mapper.readValue(response, new TypeReference<List<EventDetails>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Unlike the Sport mappers, returns null when reading fails, so callers must check for null.
     */
    public BetshopCities convertBetshops(String response) {
        try {
            return mapper.readValue(response, BetshopCities.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * As with convertBetshops, a read failure yields null.
     */
    public WithdrawStatusData convertWithdrawStatus(String response) {
        try {
            return mapper.readValue(response, WithdrawStatusData.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A read failure yields null here too.
     */
    public DepositStatusData convertDepositStatus(String response) {
        try {
            return mapper.readValue(response, DepositStatusData.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the array under "event" into Event items; an empty list on a read failure.
     */
    public List<Event> convertEventList(String response) {
        try {
            JsonNode eventNode = mapper.readTree(response).get("event");
            return mapper.readValue(eventNode.toString(), new TypeReference<List<Event>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * The response must be a top-level array of buddy users.
     */
    public List<BuddyUser> convertBuddyUser(String response) {
        try {
            return mapper.readValue(response, new TypeReference<List<BuddyUser>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Reads the array under "currency" and keeps only its first element. An empty array returns
     * null, as does a read failure. Example: {"currency":[{A},{B}]} yields the object built from
     * A.
     */
    public CurrencyObject convertCurrencyObject(String response) {
        try {
            JsonNode currencyNode = mapper.readTree(response).get("currency");
            List<CurrencyObject> currencyObjectList = mapper.readValue(currencyNode.toString(), new TypeReference<List<CurrencyObject>>() {
            });
            if (currencyObjectList  != null && currencyObjectList.size()>0)
                return currencyObjectList.get(0);
            else
                return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lacks the convert prefix but follows the same pattern, falling back to a new CountryDetails.
     */
    public CountryDetails countryDetails(String response) {
        try {
            return mapper.readValue(response, CountryDetails.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new CountryDetails();
    }

    /**
     * Top-level array of cashout results; an empty list on a read failure.
     */
    public List<CashoutDetails> convertCashoutCalculatedData(String response) {
        try {
            return mapper.readValue(response, new TypeReference<List<CashoutDetails>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Moves to data.partner and passes that raw node to DataController.setGetUserMinStakeCurrency
     * before mapping. The controller therefore receives the node even if the list mapping that
     * follows fails. The broad Exception handler returns null on any failure, and the ArrayList
     * cast relies on Jackson's default List type.
     */
    public ArrayList<Partner> convertPartnerConfig(String response) {
        try {
            JsonNode jsonNode = mapper.readTree(response);
            JsonNode partnerNode = jsonNode.get("data").get("partner");
            DataController.getInstance().setGetUserMinStakeCurrency(partnerNode);
            return (ArrayList<Partner>) mapper.readValue(partnerNode.toString(), new TypeReference<List<Partner>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Two levels deep: details.bet_pl_totals is mapped, e.g. {"details":{"bet_pl_totals":{...}}};
     * a new BetTotals on a read failure.
     */
    public BetTotals convertBetTotal(String response) {
        try {
            JsonNode betTotalsNode = mapper.readTree(response).get("details").get("bet_pl_totals");
            return mapper.readValue(betTotalsNode.toString(), BetTotals.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BetTotals();
    }

    /**
     * The tree is parsed and then written back to text before mapping, so the whole response maps
     * to BetStatus just as a direct readValue would.
     */
    public BetStatus convertBetStatus(String response) {
        try {
            JsonNode betTotalsNode = mapper.readTree(response);
            return mapper.readValue(betTotalsNode.toString(), BetStatus.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BetStatus();
    }

    /**
     * Maps only the "details" object, falling back to a new BetStatusDetails.
     */
    public BetStatusDetails convertBetStatusDetails(String response) {
        try {
            JsonNode betTotalsNode = mapper.readTree(response).get("details");
            return mapper.readValue(betTotalsNode.toString(), BetStatusDetails.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BetStatusDetails();
    }


    /**
     * Maps "details" to ClientWithdrawLimit, falling back to a new instance.
     */
    public ClientWithdrawLimit convertClientWithdrawLimit(String response) {
        try {
            JsonNode details = mapper.readTree(response).get("details");
            return mapper.readValue(details.toString(), ClientWithdrawLimit.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ClientWithdrawLimit();
    }

    /**
     * Maps the whole response to ClientBankInfo and returns null on a read failure, as
     * convertBetLimitDetails and convertLossLimitDetails also do.
     */
    public ClientBankInfo convertClientBankInfoDetails(String response) {
        try {
            JsonNode betTotalsNode = mapper.readTree(response);
            return mapper.readValue(betTotalsNode.toString(), ClientBankInfo.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public BetLimit convertBetLimitDetails(String response) {
        try {
            JsonNode betTotalsNode = mapper.readTree(response);
            return mapper.readValue(betTotalsNode.toString(), BetLimit.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public LossLimit convertLossLimitDetails(String response) {
        try {
            JsonNode betTotalsNode = mapper.readTree(response);
            return mapper.readValue(betTotalsNode.toString(), LossLimit.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Sport convertAsianSports(String response) {
        try {
            return mapper.readValue(response, Sport.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new Sport();
    }

    public Sport convertAsianFutureSports(String response) {
        try {
            return mapper.readValue(response, Sport.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new Sport();
    }

    /**
     * Returns null when the stream configuration cannot be read.
     */
    public StreamConfig convertStreamConfig(String response) {
        try {
            return mapper.readValue(response, StreamConfig.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the raw JSON text of the "cashout" node under the key in Update.CHASHOUT_INFO_SUID,
     * not a mapped object, so the caller does the interpreting. An empty string signals a read
     * failure.
     */
    public String cashOutInfoParsing(String response) {
        try {
            JsonNode cashOutInfoNode = mapper.readTree(response).get(Update.CHASHOUT_INFO_SUID);
            JsonNode betTotalsNode = cashOutInfoNode.get("cashout");
            return betTotalsNode.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses the response twice, first to test whether data has stream_configs and then to fetch
     * it. Returns that node's JSON text, or an empty string when the key is absent or the text
     * cannot be read. Example: {"data":{"stream_configs":[1]}} gives "[1]".
     */
    public String partnerStreamConfigParsing(String response) {
        try {
            if (mapper.readTree(response).get("data").has("stream_configs")) {
                JsonNode cashOutInfoNode = mapper.readTree(response).get("data").get("stream_configs");
                if (cashOutInfoNode != null)
                    return cashOutInfoNode.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Counterpart for update messages: stream_configs sits under the key in
     * Update.PARTNER_STREAM_CONFIG_SUID instead of "data". The node is printed to standard output
     * before its JSON text is returned.
     */
    public String partnerStreamConfigParsingUpdate(String response) {
        try {
            JsonNode cashOutInfoNode = mapper.readTree(response).get(Update.PARTNER_STREAM_CONFIG_SUID);
            JsonNode betTotalsNode = cashOutInfoNode.get("stream_configs");
            System.out.println("partnerStreamConfigParsingUpdate = "+betTotalsNode);
            return betTotalsNode.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Goes through the tree and back to text, as convertBetStatus does; a new EventMatchScore is
     * the fallback.
     */
    public EventMatchScore convertEventMatchScore(String response) {
        try {
            JsonNode eventNode = mapper.readTree(response);
            return mapper.readValue(eventNode.toString(), EventMatchScore.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new EventMatchScore();
    }

    /**
     * Maps the whole response to BetItemSelectionIds; an empty instance is returned on a read
     * failure.
     */
    public BetItemSelectionIds convertBetItemSelectionIds(String response) {
        try {
            JsonNode subscriptionNode = mapper.readTree(response);
            return mapper.readValue(subscriptionNode.toString(), BetItemSelectionIds.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BetItemSelectionIds();
    }


}
