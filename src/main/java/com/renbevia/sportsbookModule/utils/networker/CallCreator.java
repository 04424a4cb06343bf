/*
 * Builds the JSON request strings for sports data, bets, cash-out, limits, messages and account
 * actions by joining fixed templates with caller values and settings read from DataController,
 * AppData and BetSlipController. Every method only returns text; none of them sends anything. Many
 * account, login and limit calls are handed to LoginRegistrationCallCreater with a fixed rid. The
 * instance keeps some state. getPreMatchRegionsBySportId or getAsianCompetitionsFuture store a
 * sport id that the pre-match game calls read, and the login calls store credentials that the
 * update-login calls reuse, so those setters must run first. Caller values are joined in by plain
 * concatenation, except where they pass through LoginRegistrationCallCreater.findAndReplace, so id
 * arguments must already be valid JSON text.
 */
package com.renbevia.sportsbookModule.utils.networker;

import com.renbevia.loginregistration.LoginRegistrationCallCreater;
import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.loginregistration.utils.Utils;
import com.renbevia.sportsbookModule.activities.asian.AsianSelectDateActivity;
import com.renbevia.sportsbookModule.betSlip.BetType;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.BetBlank;
import com.renbevia.sportsbookModule.entities.BetEvents;
import com.renbevia.sportsbookModule.entities.BetItem;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.TimePeriodTypes;

import java.util.List;

/**
 * Helper class used to construct JSON calls.
 */
public class CallCreator {

    /**
     * Birth date stored by getLoginCallWidthBirthDate and getAutoLoginCallWithBDate and read by
     * getUpdateLoginCallWithBDate; it stays null until one of those two runs.
     */
    private String bDate;
    /**
     * Sport id shared between calls. getPreMatchRegionsBySportId (its first argument) and
     * getAsianCompetitionsFuture write it, and getPreMatchGamesOld, getAsianPreMatchGames and
     * getPreMatchGames read it because they take no sport argument. If neither writer has run,
     * concatenation writes the text null into the sport filter.
     */
    private String regionSportId;
    /**
     * userName and password hold the credentials from the last login call (getLoginCall,
     * getOPLoginCall, getLoginCallWidthBirthDate, getAutoLoginCall or getAutoLoginCallWithBDate),
     * so the update-login calls can rebuild a login without being passed them again.
     */
    private String userName;
    private String password;

    /**
     * Returns the JSON call with the live sport list
     *
     * @return The JSON call with live sport list
     */
    public String getLiveSports() {
        // With the esports-only flag set in the main app config, a sport type 0 filter is added
        // beside the game type 1 filter; otherwise game type 1 is the only restriction. Both
        // variants ask for the sport list with a game count and share rid 31.
        if (DataController.getInstance().getAppConfig().getMain().isHaveOnlyEsports()) {
            return "{\"command\":\"get\"," +
                    "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                    "\"what\":{\"sport\":[],\"game\":\"@count\"}," +
                    "\"where\":{\"game\":{\"type\":1},\"sport\":{\"type\":0}}},\"rid\":\"31\"}";
        } else {
            return "{\"command\":\"get\"," +
                    "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                    "\"what\":{\"sport\":[],\"game\":\"@count\"}," +
                    "\"where\":{\"game\":{\"type\":1}}},\"rid\":\"31\"}";
        }
    }

    /**
     * Builds the sport-list request with game counts (rid 32). Asian mode filters by the calendar
     * days chosen in AppData. Regular mode filters by the current TimePeriodTypes setting and by
     * the esports-only flag.
     */
    public String getPreMatchSports() {
        String gameFilterRule = "";
        // Turns each selected date into one start_ts range, from getStartOfDay to getEndOfDay of
        // its day index, followed by a comma. For example, indices 2 and 3 give
        // {start_ts:{@gte:S2,@lt:E2}},{start_ts:{@gte:S3,@lt:E3}} once the trim below has run.
        for (int i = 0; i < AppData.selectedDateList.size(); i++) {
            gameFilterRule = gameFilterRule +
                    "{\"start_ts\":{\"@gte\":" + DataController.getInstance().getStartOfDay(AppData.selectedDateList.get(i).getDayIndex()) +
                    ",\"@lt\":" + DataController.getInstance().getEndOfDay(AppData.selectedDateList.get(i).getDayIndex()) + "}},";
        }
        // Drops the trailing comma so the clauses form a valid @or array. With no selected dates
        // the rule stays empty, and the Asian branch uses that empty rule to pick a fallback.
        if (gameFilterRule.length() > 0)
            gameFilterRule = gameFilterRule.substring(0, gameFilterRule.length() - 1);
        // The Asian branch ignores both the time-period setting and the esports-only flag.
        if (AppData.isAsianType()) {
            // When AppData reports today, only the day index 0 range is used and the selected
            // dates are ignored, even if some exist.
            if (AppData.isToday()) {
                return "{\"command\":\"get\"," +
                        "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                        "\"what\":{\"sport\":[],\"game\":\"@count\"}," +
                        "\"where\":{\"game\":{\"@or\":[{\"start_ts\":{\"@gte\":" + DataController.getInstance().getStartOfDay(0) + ",\"@lt\":" + DataController.getInstance().getEndOfDay(0) + "}}]}}},\"rid\":\"32\"}";

            } else if (gameFilterRule.length() == 0) {
                // With no selected days, a -1 in AsianSelectDateActivity.dateChecker selects every
                // game of type 0 or 2 with no date range. Otherwise the range of day index 1 is
                // used alone.
                if (AsianSelectDateActivity.dateChecker.contains(-1)) {
                    return "{\"command\":\"get\"," +
                            "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                            "\"what\":{\"sport\":[],\"game\":\"@count\"}," +
                            "\"where\":{\"game\":{\"type\":{\"@in\":[0,2]}}}},\"rid\":\"32\"}";

                } else {

                    return "{\"command\":\"get\"," +
                            "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                            "\"what\":{\"sport\":[],\"game\":\"@count\"}," +
                            "\"where\":{\"game\":{\"@or\":[{\"start_ts\":{\"@gte\":" + DataController.getInstance().getStartOfDay(1) + ",\"@lt\":" + DataController.getInstance().getEndOfDay(1) + "}}]}}},\"rid\":\"32\"}";
                }
            } else
                return "{\"command\":\"get\"," +
                        "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                        "\"what\":{\"sport\":[],\"game\":\"@count\"}," +
                        "\"where\":{\"game\":{\"@or\":[" + gameFilterRule + "]}}},\"rid\":\"32\"}";
        } else {

            // In regular mode, ALL means no start-time limit, so only game types 0 and 2 are
            // filtered.
            if (DataController.appSettings.getCurrentTimePeriodTypes() == TimePeriodTypes.ALL) {
                // Without the esports-only flag no sport filter is added, so every sport is
                // counted.
                if (!DataController.getInstance().getAppConfig().getMain().isHaveOnlyEsports()) {
                    return "{\"command\":\"get\"," +
                            "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                            "\"what\":{\"sport\":[],\"game\":\"@count\"}," +
                            "\"where\":{\"game\":" +
                            "{\"type\":{\"@in\":[0,2]}}}},\"rid\":\"32\"}";
                } else {
                    // Esports-only adds the sport type 0 filter, the same restriction
                    // getLiveSports applies.
                    return "{\"command\":\"get\"," +
                            "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                            "\"what\":{\"sport\":[],\"game\":\"@count\"}," +
                            "\"where\":{\"game\":{\"type\":{\"@in\":[0,2]}},\"sport\":{\"type\":0}}},\"rid\":\"32\"}";
                }

            } else {
                // Any other period is sent as a start_ts range relative to @now, from 0 up to the
                // period's getValue(). The unit of that range is whatever the TimePeriodTypes
                // value holds.
                if (!DataController.getInstance().getAppConfig().getMain().isHaveOnlyEsports()) {
                    return "{\"command\":\"get\"," +
                            "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                            "\"what\":{\"sport\":[],\"game\":\"@count\"}," +
                            "\"where\":{\"game\":" +
                            "{\"type\":{\"@in\":[0,2]},\"start_ts\":{\"@now\":{\"@gte\":0,\"@lt\":" + DataController.appSettings.getCurrentTimePeriodTypes().getValue() + "}}}}},\"rid\":\"32\"}";
                } else {
                    // Same time range as the branch above, plus the sport type 0 filter for the
                    // esports-only configuration.
                    return "{\"command\":\"get\"," +
                            "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                            "\"what\":{\"sport\":[],\"game\":\"@count\"}," +
                            "\"where\":{\"sport\":{\"type\":0},\"game\":" +
                            "{\"type\":{\"@in\":[0,2]},\"start_ts\":{\"@now\":{\"@gte\":0,\"@lt\":" + DataController.appSettings.getCurrentTimePeriodTypes().getValue() + "}}}}},\"rid\":\"32\"}";
                }
            }
        }
    }

    /**
     * Builds the region-list request for one sport (rid 36) and stores the sport id in
     * regionSportId for the later game calls. Only the first vararg is used. Calling with no
     * arguments throws ArrayIndexOutOfBoundsException before anything is stored.
     */
    public String getPreMatchRegionsBySportId(String... sportId) {
        // The id is stored while the request is being built, so regionSportId changes even if the
        // caller never sends the returned string.
        regionSportId = sportId[0];
        // ALL filters by game type only; any other period adds the @now start_ts range, as in
        // getPreMatchSports.
        if (DataController.appSettings.getCurrentTimePeriodTypes() == TimePeriodTypes.ALL) {
            return "{\"command\":\"get\"," +
                    "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                    "\"what\":{\"region\":[],\"game\":\"@count\"}," +
                    "\"where\":{\"game\":" +
                    "{\"type\":{\"@in\":[0,2]}}," +
                    "\"sport\":{\"id\":{\"@in\":[" + sportId[0] + "]}}}}," +
                    "\"rid\":\"36\"}";
        } else {
            return "{\"command\":\"get\"," +
                    "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                    "\"what\":{\"region\":[],\"game\":\"@count\"}," +
                    "\"where\":{\"game\":{\"type\":{\"@in\":[0,2]}," +
                    "\"start_ts\":{\"@now\":{\"@gte\":0,\"@lt\":" + DataController.appSettings.getCurrentTimePeriodTypes().getValue() + "}}},\"sport\":{\"id\":{\"@in\":[" + sportId[0] + "]}}}},\"rid\":\"36\"}";
        }
    }

    public String getPreMatchCompetition(String sportId, List<String> regionIdList) {
        String regions = "";
        // Joins region ids with commas, then trims the last one: ["1","4"] gives 1,4, and an empty
        // list gives an empty @in array.
        for (String regionId : regionIdList) {
            regions = regions + regionId + ",";
        }
        if (regions.length() > 0)
            regions = regions.substring(0, regions.length() - 1);
        // Time-period handling matches getPreMatchRegionsBySportId.
        if (DataController.appSettings.getCurrentTimePeriodTypes() == TimePeriodTypes.ALL) {
            return "{\"command\":\"get\"," +
                    "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                    "\"what\":{\"region\":[],\"competition\":[], \"game\":[\"id\",\"is_itf\"]}," +
                    "\"where\":{\"game\":" +
                    "{\"type\":{\"@in\":[0,2]}}," +
                    "\"sport\":{\"id\":" + sportId + "}," +
                    "\"region\":{\"id\":{\"@in\":[" + regions + "]}}}}," +
                    "\"rid\":\"38\"}";
        } else {
            return "{\"command\":\"get\"," +
                    "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                    "\"what\":{\"region\":[],\"competition\":[], \"game\":[\"id\",\"is_itf\"]}," +
                    "\"where\":{\"game\":{\"type\":" +
                    "{\"@in\":[0,2]},\"start_ts\":{\"@now\":{\"@gte\":0,\"@lt\":" + DataController.appSettings.getCurrentTimePeriodTypes().getValue() + "}}}," +
                    "\"sport\":{\"id\":" + sportId + "},\"region\":{\"id\":{\"@in\":[" + regions + "]}}}},\"rid\":\"38\"}";
        }

    }

    public String getPreMatchQuickBetGames(List<String> competitions) {

        String games = "";
        for (String competitionId : competitions) {
            games = games + competitionId + ",";
        }
        // The trailing comma is trimmed inline inside the template; an empty list still yields an
        // empty @in array.
        return "{\"command\":\"get\"," +
                "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                "\"what\":{\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"is_itf\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\"]],\"region\":[],\"sport\":[],\"competition\":[]," +
                "\"event\":[\"id\",\"price\",\"type\",\"name\",\"order\"]," +
                "\"market\":[\"type\",\"express_id\",\"name\"]},\"where\":" +
                "{\"market\":{\"type\":{\"@in\":[\"P1XP2\",\"P1P2\"]}},\"game\":{\"id\":{\"@in\":[" + (games.length() > 0 ? games.substring(0, games.length() - 1) : games) + "]},\"type\":{\"@in\":[0,2]} }}}," +
                "\"rid\":\"40\"}";
    }


    /**
     * Builds a game-list request filtered by the given competition ids and by the sport stored in
     * regionSportId (rid 49). It asks for no market or event data and uses the same rid as
     * getPreMatchGames.
     */
    public String getPreMatchGamesOld(List<String> competitions) {
        String games = "";
        for (String competitionId : competitions) {
            games = games + competitionId + ",";
        }
        if (games.length() > 0)
            games = games.substring(0, games.length() - 1);

        // The two branches differ only in the start_ts @now range added for timed periods.
        if (DataController.appSettings.getCurrentTimePeriodTypes() == TimePeriodTypes.ALL) {
            return "{\"command\":\"get\"," +
                    "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                    "\"what\":{\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"type_1\",\"events_count\",\"extra\",\"is_blocked\",\"is_itf\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\"]],\"region\":[],\"sport\":[],\"competition\":[]}," +
                    "\"where\":{\"competition\":{\"id\":{\"@in\":[" + games + "]}},\"sport\":{\"id\":{\"@in\":[" + regionSportId + "]}},\"game\":{\"type\":{\"@in\":[0,2]}}}}," +
                    "\"rid\":\"49\"}";
        } else {
            return "{\"command\":\"get\"," +
                    "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                    "\"what\":{\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"type_1\",\"events_count\",\"extra\",\"is_blocked\",\"is_itf\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\"]],\"region\":[],\"sport\":[],\"competition\":[]}," +
                    "\"where\":{\"competition\":{\"id\":{\"@in\":[" + games + "]}},\"sport\":{\"id\":{\"@in\":[" + regionSportId + "]}},\"game\":{\"type\":{\"@in\":[0,2]},\"start_ts\":{\"@now\":{\"@gte\":0,\"@lt\":" + DataController.appSettings.getCurrentTimePeriodTypes().getValue() + "}}}}}," +
                    "\"rid\":\"49\"}";
        }
    }

    /**
     * Builds the Asian-mode game request with markets and events (rid 144). The market filter
     * keeps every WINNER market but only main_order 1 for HANDICAP and TOTALS. Competitions come
     * from the argument and the sport from regionSportId. The date choice follows the Asian branch
     * of getPreMatchSports: today first, then the -1 marker, then day index 1, then the selected
     * dates.
     */
    public String getAsianPreMatchGames(List<String> competitions) {
        String games = "";
        for (String competitionId : competitions) {
            games = games + competitionId + ",";
        }
        if (games.length() > 0)
            games = games.substring(0, games.length() - 1);

        // Same per-day start_ts clause list as in getPreMatchSports, rebuilt here from
        // AppData.selectedDateList.
        String gameFilterRule = "";
        for (int i = 0; i < AppData.selectedDateList.size(); i++) {
            gameFilterRule = gameFilterRule +
                    "{\"start_ts\":{\"@gte\":" + DataController.getInstance().getStartOfDay(AppData.selectedDateList.get(i).getDayIndex()) +
                    ",\"@lt\":" + DataController.getInstance().getEndOfDay(AppData.selectedDateList.get(i).getDayIndex()) + "}},";
        }
        if (gameFilterRule.length() > 0)
            gameFilterRule = gameFilterRule.substring(0, gameFilterRule.length() - 1);

        // Today takes priority over any selected dates and limits games to the day index 0 range.
        if (AppData.isToday()) {
            return "{" +
                    "\"command\":\"get\"," +
                    "\"params\":{" +
                    "\"source\":\"betting\"," +
                    "\"what\":{" +
                    "\"sport\":[\"id\",\"name\",\"alias\"]," +
                    "\"competition\":[\"name\",\"order\",\"id\"]," +
                    "\"region\":[\"name\",\"alias\",\"id\"]," +
                    "\"game\":[\"id\",\"team1_name\",\"team2_name\",\"team1_reg_name\",\"team2_reg_name\",\"info\",\"start_ts\",\"type\",\"text_info\",\"events_count\",\"is_blocked\",\"markets_count\",\"stats\",\"strong_team\",\"is_neutral_venue\",\"is_stat_available\",\"tv_type\",\"video_id\",\"video_id2\",\"video_id3\",\"video_provider\",\"is_itf\"]," +
                    "\"market\":[\"base\",\"id\",\"name\",\"order\",\"sequence\",\"show_type\",\"display_key\",\"display_sub_key\",\"market_type\",\"home_score\",\"away_score\",\"main_order\"]," +
                    "\"event\":[\"name\",\"id\",\"base\",\"type\",\"type_1\",\"price\",\"show_type\",\"home_value\",\"away_value\"]" +
                    "}," +
                    "\"where\":{" +
                    "\"market\":{\"@or\":[" +
                    "{\"display_key\":\"WINNER\"}," +
                    "{\"display_key\":\"HANDICAP\",\"main_order\":{\"@in\":[1]}}," +
                    "{\"display_key\":\"TOTALS\",\"main_order\":{\"@in\":[1]}}" +
                    "]}," +
                    "\"game\":{\"@or\":[{\"start_ts\":{\"@gte\":" + DataController.getInstance().getStartOfDay(0) + ",\"@lt\":" + DataController.getInstance().getEndOfDay(0) + "}}]}," +
                    "\"competition\":{\"id\":{\"@in\":[" + games + "]}}," +
                    "\"sport\":{\"id\":" + regionSportId + "}" +
                    "}," +
                    "\"subscribe\":true}," +
                    "\"rid\":\"144\"}";

        } else if (gameFilterRule.length() == 0) {
            // With no selected dates and the -1 marker present, games of type 0 or 2 are included
            // at any start time.
            if (AsianSelectDateActivity.dateChecker.contains(-1)) {
                return "{" +
                        "\"command\":\"get\"," +
                        "\"params\":{" +
                        "\"source\":\"betting\"," +
                        "\"what\":{" +
                        "\"sport\":[\"id\",\"name\",\"alias\"]," +
                        "\"competition\":[\"name\",\"order\",\"id\"]," +
                        "\"region\":[\"name\",\"alias\",\"id\"]," +
                        "\"game\":[\"id\",\"team1_name\",\"team2_name\",\"team1_reg_name\",\"team2_reg_name\",\"info\",\"start_ts\",\"type\",\"text_info\",\"events_count\",\"is_blocked\",\"markets_count\",\"stats\",\"strong_team\",\"is_neutral_venue\",\"is_stat_available\",\"tv_type\",\"video_id\",\"video_id2\",\"video_id3\",\"video_provider\",\"is_itf\"]," +
                        "\"market\":[\"base\",\"id\",\"name\",\"order\",\"sequence\",\"show_type\",\"display_key\",\"display_sub_key\",\"market_type\",\"home_score\",\"away_score\",\"main_order\"]," +
                        "\"event\":[\"name\",\"id\",\"base\",\"type\",\"type_1\",\"price\",\"show_type\",\"home_value\",\"away_value\"]" +
                        "}," +
                        "\"where\":{" +
                        "\"market\":{\"@or\":[{\"display_key\":\"WINNER\"},{\"display_key\":\"HANDICAP\",\"main_order\":{\"@in\":[1]}},{\"display_key\":\"TOTALS\",\"main_order\":{\"@in\":[1]}}]}," +
                        "\"game\":{\"type\":{\"@in\":[0,2]}}," +
                        "\"competition\":{\"id\":{\"@in\":[" + games + "]}}," +
                        "\"sport\":{\"id\":" + regionSportId + "}" +
                        "}," +
                        "\"subscribe\":true}," +
                        "\"rid\":\"144\"}";
            } else {
                // With no selected dates and no marker, the request falls back to the day index 1
                // range.
                return "{" +
                        "\"command\":\"get\"," +
                        "\"params\":{" +
                        "\"source\":\"betting\"," +
                        "\"what\":{" +
                        "\"sport\":[\"id\",\"name\",\"alias\"]," +
                        "\"competition\":[\"name\",\"order\",\"id\"]," +
                        "\"region\":[\"name\",\"alias\",\"id\"]," +
                        "\"game\":[\"id\",\"team1_name\",\"team2_name\",\"team1_reg_name\",\"team2_reg_name\",\"info\",\"start_ts\",\"type\",\"text_info\",\"events_count\",\"is_blocked\",\"markets_count\",\"stats\",\"strong_team\",\"is_neutral_venue\",\"is_stat_available\",\"tv_type\",\"video_id\",\"video_id2\",\"video_id3\",\"video_provider\",\"is_itf\"]," +
                        "\"market\":[\"base\",\"id\",\"name\",\"order\",\"sequence\",\"show_type\",\"display_key\",\"display_sub_key\",\"market_type\",\"home_score\",\"away_score\",\"main_order\"]," +
                        "\"event\":[\"name\",\"id\",\"base\",\"type\",\"type_1\",\"price\",\"show_type\",\"home_value\",\"away_value\"]" +
                        "}," +
                        "\"where\":{" +
                        "\"market\":{\"@or\":[" +
                        "{\"display_key\":\"WINNER\"}," +
                        "{\"display_key\":\"HANDICAP\",\"main_order\":{\"@in\":[1]}}," +
                        "{\"display_key\":\"TOTALS\",\"main_order\":{\"@in\":[1]}}" +
                        "]}," +
                        "\"game\":{\"@or\":[{\"start_ts\":{\"@gte\":" + DataController.getInstance().getStartOfDay(1) + ",\"@lt\":" + DataController.getInstance().getEndOfDay(1) + "}}]}," +
                        "\"competition\":{\"id\":{\"@in\":[" + games + "]}}," +
                        "\"sport\":{\"id\":" + regionSportId + "}" +
                        "}," +
                        "\"subscribe\":true}," +
                        "\"rid\":\"144\"}";
            }
        } else
            return "{" +
                    "\"command\":\"get\"," +
                    "\"params\":{" +
                    "\"source\":\"betting\"," +
                    "\"what\":{" +
                    "\"sport\":[\"id\",\"name\",\"alias\"]," +
                    "\"competition\":[\"name\",\"order\",\"id\"]," +
                    "\"region\":[\"name\",\"alias\",\"id\"]," +
                    "\"game\":[\"id\",\"team1_name\",\"team2_name\",\"team1_reg_name\",\"team2_reg_name\",\"info\",\"start_ts\",\"type\",\"text_info\",\"events_count\",\"is_blocked\",\"markets_count\",\"stats\",\"strong_team\",\"is_neutral_venue\",\"is_stat_available\",\"tv_type\",\"video_id\",\"video_id2\",\"video_id3\",\"video_provider\",\"is_itf\"]," +
                    "\"market\":[\"base\",\"id\",\"name\",\"order\",\"sequence\",\"show_type\",\"display_key\",\"display_sub_key\",\"market_type\",\"home_score\",\"away_score\",\"main_order\"]," +
                    "\"event\":[\"name\",\"id\",\"base\",\"type\",\"type_1\",\"price\",\"show_type\",\"home_value\",\"away_value\"]" +
                    "}," +
                    "\"where\":{" +
                    "\"market\":{\"@or\":[" +
                    "{\"display_key\":\"WINNER\"}," +
                    "{\"display_key\":\"HANDICAP\",\"main_order\":{\"@in\":[1]}}," +
                    "{\"display_key\":\"TOTALS\",\"main_order\":{\"@in\":[1]}}" +
                    "]}," +
                    "\"game\":{\"@or\":[" + gameFilterRule + "]}," +
                    "\"competition\":{\"id\":{\"@in\":[" + games + "]}}," +
                    "\"sport\":{\"id\":" + regionSportId + "}" +
                    "}," +
                    "\"subscribe\":true}," +
                    "\"rid\":\"144\"}";
    }

    /**
     * Builds the regular pre-match game request with sport, region, competition, market and event
     * fields (rid 49). Markets are limited to the single type held by DataController.betOddsTypes,
     * competitions come from the argument, and the sport comes from regionSportId.
     */
    public String getPreMatchGames(List<String> competitions) {
        // Read once per call, so a change to betOddsTypes shows only in the next request built.
        String betOdd = DataController.betOddsTypes.getValue();
        String games = "";
        for (String competitionId : competitions) {
            games = games + competitionId + ",";
        }
        if (games.length() > 0)
            games = games.substring(0, games.length() - 1);

        // ALL matches the sport with a plain id value. The timed branch wraps regionSportId in an
        // @in list and adds the @now start_ts range.
        if (DataController.appSettings.getCurrentTimePeriodTypes() == TimePeriodTypes.ALL) {
            return "{\"command\":\"get\"," +
                    "\"params\":{" +
                    "\"source\":\"betting\"," +
                    "\"what\":{" +
                    "\"sport\":[\"id\",\"name\",\"alias\"]," +
                    "\"competition\":[\"name\",\"order\",\"id\"]," +
                    "\"region\":[\"name\",\"alias\",\"id\"]," +
                    "\"game\":[\"id\",\"team1_name\",\"team2_name\",\"team1_reg_name\",\"team2_reg_name\",\"info\",\"start_ts\",\"type\",\"type_1\",\"text_info\",\"events_count\",\"is_blocked\",\"markets_count\",\"stats\",\"strong_team\",\"is_neutral_venue\",\"is_stat_available\",\"tv_type\",\"video_id\",\"video_id2\",\"video_id3\",\"video_provider\",\"is_itf\"]," +
                    "\"market\":[\"base\",\"id\",\"name\",\"order\",\"sequence\",\"show_type\",\"display_key\",\"display_sub_key\",\"market_type\",\"home_score\",\"away_score\",\"main_order\"]," +
                    "\"event\":[\"name\",\"id\",\"base\",\"type\",\"type_1\",\"price\",\"show_type\",\"home_value\",\"away_value\"]" +
                    "}," +
                    "\"where\":{" +
                    "\"market\":{\"@or\":[{\"type\":\"" + betOdd + "\"}]}," +
                    "\"game\":{\"type\":{\"@in\":[0,2]}}," +
                    "\"competition\":{\"id\":{\"@in\":[" + games + "]}}," +
                    "\"sport\":{\"id\":" + regionSportId + "}" +
                    "}," +
                    "\"subscribe\":true" +
                    "}," +
                    "\"rid\":\"49\"}";
        } else {
            return "{\"command\":\"get\"," +
                    "\"params\":{" +
                    "\"source\":\"betting\"," +
                    "\"what\":{" +
                    "\"sport\":[\"id\",\"name\",\"alias\"]," +
                    "\"competition\":[\"name\",\"order\",\"id\"]," +
                    "\"region\":[\"name\",\"alias\",\"id\"]," +
                    "\"game\":[\"id\",\"team1_name\",\"team2_name\",\"team1_reg_name\",\"team2_reg_name\",\"info\",\"start_ts\",\"type\",\"type_1\",\"text_info\",\"events_count\",\"is_blocked\",\"markets_count\",\"stats\",\"strong_team\",\"is_neutral_venue\",\"is_stat_available\",\"tv_type\",\"video_id\",\"video_id2\",\"video_id3\",\"video_provider\",\"is_itf\"]," +
                    "\"market\":[\"base\",\"id\",\"name\",\"order\",\"sequence\",\"show_type\",\"display_key\",\"display_sub_key\",\"market_type\",\"home_score\",\"away_score\",\"main_order\"]," +
                    "\"event\":[\"name\",\"id\",\"base\",\"type\",\"type_1\",\"price\",\"show_type\",\"home_value\",\"away_value\"]" +
                    "}," +
                    "\"where\":{\"competition\":{\"id\":{\"@in\":[" + games + "]}}," +
                    "\"sport\":{\"id\":{\"@in\":[" + regionSportId + "]}}," +
                    "\"market\":{\"@or\":[{\"type\":\"" + betOdd + "\"}]}," +
                    "\"game\":{\"type\":{\"@in\":[0,2]},\"start_ts\":{\"@now\":{\"@gte\":0,\"@lt\":" + DataController.appSettings.getCurrentTimePeriodTypes().getValue() + "}}}}}," +
                    "\"rid\":\"49\"}";
        }
    }

    /**
     * Builds the live quick-bet list for one sport (rid 44). It keeps game type 1 only, WINNER
     * markets and the main_order 1 HANDICAP and TOTALS markets, and adds live fields such as
     * current_game_state and current_leg.
     */
    public String getLiveQuickBetList(String sportId) {
        return "{\"command\":\"get\"," +
                "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                "\"what\":{\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"is_itf\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\",\"is_feed_available\",\"current_game_state\",\"current_leg\"]],\"region\":[],\"sport\":[],\"competition\":[]," +
                "\"event\":[\"base\",\"id\",\"price\",\"type\",\"type_1\",\"name\",\"home_value\",\"away_value\",\"order\"]," +
                "\"market\":[\"base\",\"type\",\"express_id\",\"display_key\",\"display_sub_key\",\"name\"]}," +
                "\"where\":" +
                "{\"market\":{\"@or\":[" +
                "{\"display_key\":\"WINNER\"}," +
                "{\"display_key\":\"HANDICAP\",\"main_order\":{\"@in\":[1]}}," +
                "{\"display_key\":\"TOTALS\",\"main_order\":{\"@in\":[1]}}]}," +
                "\"sport\":{\"id\":" + sportId + "}," +
                "\"game\":{\"type\":1}}},\"rid\":\"44\"}";
    }

    /**
     * Builds the full game request filtered by game id, sport alias and region alias. It asks for
     * every field of game, event, market, sport, region and competition, with subscribe on.
     */
    public String getActiveGame(String gameId, String sportAlias, String regionAlias) {
        // Writes a command to standard output before returning. The printed text filters by game
        // id only, so it is not the same as the request returned.
        System.out.println("CMD: {\"command\":\"get\"," +
                "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                "\"what\":{\"game\":[],\"event\":[],\"market\":[],\"sport\":[],\"region\":[],\"competition\":[]}," +
                "\"where\":{\"game\":{\"id\":" + gameId + ",}}},\"rid\":\"42 \"}");

        return "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                "\"what\":{\"game\":[],\"event\":[],\"market\":[],\"sport\":[],\"region\":[],\"competition\":[]}," +
                "\"where\":{\"game\":{\"id\":" + gameId + "},\"sport\":{\"alias\":\"" + sportAlias + "\"},\"region\":{\"alias\":\"" + regionAlias + "\"}}}" +
                ",\"rid\":\"42 \"}";
    }

    public String getFavoriteGames(String[] gameId) {
        String games = "";
        for (String game : gameId)
            games = games + game + ",";
        return "{\"command\":\"get\"," +
                "\"params\":{\"subscribe\":true,\"source\":\"betting\"," +
                "\"what\":{\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"is_itf\",\"game_number\",\"info\",\"markets_count\",\"is_feed_available\"]],\"region\":[],\"sport\":[],\"competition\":[]}," +
                "\"where\":{\"game\":{\"id\":{\"@in\":[" + (games.length() > 0 ? games.substring(0, games.length() - 1) : games) + "]}}}}," +
                "\"rid\":\"55\"}";
    }


    /**
     * Like getFavoriteGames but takes a List, has no subscribe flag, leaves is_itf out of the game
     * fields and uses rid 58.
     */
    public String getFavoriteGamesCount(List<String> gameId) {
        String games = "";
        for (String game : gameId)
            games = games + game + ",";
        return "{" +
                "\"command\":\"get\"," +
                "\"params\":" +
                "{" +
                "\"source\":\"betting\"," +
                "\"what\":{\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\",\"is_feed_available\"]],\"region\":[],\"sport\":[],\"competition\":[]}," +
                "\"where\":" +
                "{\"game\":{\"id\":{\"@in\":[" + (games.length() > 0 ? games.substring(0, games.length() - 1) : games) + "]}}}" +
                "}," +
                "\"rid\":\"58\"}";
    }


    //Super bet
    public String getBetHistoryForSuperBet(int betId, float amount) {
        // Asks for unsettled bets (outcome 0) with the given bet_id. The rid depends on the
        // amount: exactly 0 gives 97, and any other value, including a tiny fraction, gives 101.
        return "{\"command\":\"bet_history\"," +
                "\"params\":" +
                "{\"where\":{\"bet_id\":" + betId + ",\"outcome\":0}}," +
                "\"rid\":\"" + (amount == 0 ? "97" : "101") + "\"" +
                "}";
    }

    /**
     * Recent unsettled bets, with pool bets excluded (rid 46). betIdNew and betId are
     * where-fragments built by the caller; they are joined and lose one trailing comma, so a
     * fragment such as "bet_id":5, becomes "bet_id":5 between the surrounding fields.
     */
    public String getRecentBetsByFilter(String betIdNew, String betId) {
        return "{\"command\":\"bet_history\"," +
                "\"params\":" +
                "{\"where\":{\"with_pool_bets\":false," + removeLastChar(betIdNew + betId) + ",\"outcome\":0,\"is_date_ts\": 1}}," +
                "\"rid\":\"46\"}";
    }

    /**
     * Bet history with optional filters (rid 50). The three fragments are concatenated, one
     * trailing comma is removed, and the result is placed inside where before is_date_ts.
     */
    public String getBetHistory(String betTypeFilter, String timeFilter, String timeONId) {
        String fullDate = removeLastChar(betTypeFilter + timeFilter + timeONId);
        // When all three fragments are empty, the plain request with only is_date_ts is returned,
        // so where never starts with a comma.
        if (!fullDate.equals(""))
            return "{\"command\":\"bet_history\"," +
                    "\"params\":" +
                    "{\"where\":{" + fullDate + ",\"is_date_ts\": 1}}," +
                    "\"rid\":\"50\"" +
                    "}";
        return "{\"command\":\"bet_history\",\"params\":{\"where\":{\"is_date_ts\": 1}},\"rid\":\"50\"}";
    }

    /**
     * Profit and loss totals (rid 105). The fragment, after losing its trailing comma, becomes the
     * whole params object, so an empty filter sends empty params.
     */
    public String getBetHistoryTotalsData(String betTypeFilter) {
        return "{\"command\":\"get_bet_pl_history\"," +
                "\"params\":" +
                "{" + removeLastChar(betTypeFilter) + "}," +
                "\"rid\":\"105\"}";
    }

    /**
     * Ticket status check (rid 106). mHash is passed through Utils.getMd5 before it is sent, while
     * the ticket number is quoted as given.
     */
    public String getTicketBetStatusData(String mHash, String ticketNumber) {
        return "{\"command\":\"check_bet_status\"," +
                "\"params\":" +
                "{" +
                "\"m_hash\":\"" + Utils.getMd5(mHash) + "\"," +
                "\"ticket_number\":\"" + ticketNumber + "\"" +
                "}," +
                "\"rid\":\"106\"}";
    }

    /**
     * Removes exactly one comma from the end: "a,b," gives "a,b" and "a,," gives "a,". An empty
     * string, or one without a final comma, comes back unchanged.
     */
    private String removeLastChar(String s) {
        return (s.length() > 0 && s.charAt(s.length() - 1) == ',') ? s.substring(0, s.length() - 1) : s;
    }

    /**
     * Video URL request (rid 47) with use_hls set to true. The same text is printed to standard
     * output and then returned.
     */
    public String getVideoUrl(String videoId, int provider) {
        System.out.println("VideoURL: {\"command\":\"video_url\"," +
                "\"params\":{\"video_id\":\"" + videoId + "\",\"provider\":" + provider + ",\"use_hls\":true},\"rid\":\"47\"}");
        return "{\"command\":\"video_url\"," +
                "\"params\":{\"video_id\":\"" + videoId + "\",\"provider\":" + provider + ",\"use_hls\":true},\"rid\":\"47\"}";
    }

    public String searchCompetitionsCall(String text, String match) {
        return "{" +
                "\"command\":\"get\"," +
                "\"params\":" +
                "{" +
                "\"source\":\"betting\"," +
                "\"what\":{\"competition\":[],\"region\":[],\"game\":[\"type\",\"start_ts\",\"team1_name\",\"team2_name\",\"id\",\"markets_count\", \"info\", \"is_feed_available\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"is_itf\"],\"sport\":[]}," +
                "\"where\":" +
                "{\"competition\":{\"name\":{\"@like\":{\"" + match + "\":\"" + LoginRegistrationCallCreater.findAndReplace(text) + "\"}}}," +
                "\"game\":{\"@limit\":15}" +
                "}" +
                "}," +
                "\"rid\":\"34\"}";
    }

    public String searchGameCall(String text, String match) {
        return "{" +
                "\"command\":\"get\"," +
                "\"params\":" +
                "{" +
                "\"source\":\"betting\"," +
                "\"what\":{\"competition\":[],\"region\":[],\"game\":[\"type\",\"start_ts\",\"team1_name\",\"team2_name\",\"id\",\"markets_count\",\"info\",\"is_feed_available\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"is_itf\"],\"sport\":[]}," +
                "\"where\":" +
                "{\"game\":{\"@limit\":10," +
                "\"@or\":[{\"team1_name\":" +
                "{\"@like\":{\"" + match + "\":\"" + LoginRegistrationCallCreater.findAndReplace(text) + "\"}}},{\"team2_name\":{\"@like\""
                + ":{\"" + match + "\":\"" + LoginRegistrationCallCreater.findAndReplace(text) + "\"}}}]" +
                "}" +
                "}" +
                "}," +
                "\"rid\":\"35\"}";
    }

    public String getBetSlip(String gameId, String eventId) {
        // Prints a marker line to standard output on each call.
        System.out.println("getBetSlip call");
        return "{\"command\":\"get\"," +
                "\"params\":{\"source\":\"betting\",\"what\":" +
                "{\"game\":[\"is_blocked\"],\"event\":[\"id\",\"price\",\"type\",\"name\",\"base\",\"base1\",\"base2\"]},\"where\":" +
                "{\"game\":{\"id\":{\"@in\":[" + gameId + "]}}," +
                "\"event\":{\"id\":{\"@in\":[" + eventId + "]}}}," +
                "\"subscribe\":true},\"rid\":\"52\"}";
    }


    public String getBetSlipAll(String eventId) {
        return "{" +
                "\"command\":\"get\"," +
                "\"params\":" +
                "{\"source\":\"betting\"," +
                "\"what\":{\"game\":[\"team1_name\",\"team2_name\",\"is_blocked\"]," +
                "\"market\":[\"name\"]," +
                "\"competition\":[\"name\"]," +
                "\"region\":[\"alias\"]," +
                "\"sport\":[\"alias\"]," +
                "\"event\":[\"id\",\"price\",\"type\",\"name\",\"base\",\"base1\",\"base2\"]}," +
                "\"where\":" +
                "{" +
                "\"event\":{\"id\":{\"@in\":[" + eventId + "]}}" +
                "}," +
                "\"subscribe\":false" +
                "}," +
                "\"rid\":\"90\"}";
    }

    /**
     * Builds a price subscription for every event of the given bets. The isServerSpring flag in
     * the main config decides which id is used: getSelectionID when the flag is set, getId
     * otherwise.
     */
    public String getCashout(List<Bets> bets, boolean isLive) {
        boolean isServerSpring = DataController.getInstance().getAppConfig().getMain().isServerSpring();
        String gameIds = "";
        for (Bets bet : bets) {
            for (BetEvents betEvent : bet.getEvents()) {
                // Collects ids across all bets in order, and keeps an id twice when two bets share
                // the same event.
                gameIds = gameIds + (isServerSpring ? betEvent.getSelectionID() : betEvent.getId()) + ",";
            }
        }
        // Trims the last comma only when something was added, so an empty bet list yields an empty
        // @in array.
        if (!gameIds.equals(""))
            gameIds = gameIds.substring(0, gameIds.length() - 1);

        // The two requests are identical except for the rid: 70 when live, 73 otherwise.
        return isLive ?
                "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{\"event\":[\"id\",\"price\"]},\"where\":{\"event\":{\"id\":{\"@in\":[" + gameIds + "]}}},\"subscribe\":true},\"rid\":\"70\"}" :
                "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{\"event\":[\"id\",\"price\"]},\"where\":{\"event\":{\"id\":{\"@in\":[" + gameIds + "]}}},\"subscribe\":true},\"rid\":\"73\"}";
    }

    /**
     * System bet placement (rid 54). The BetBlank getters are written in order, with getSource
     * quoted and getBetsString placed inside the bets array, and sys_bet is set to systemCount.
     */
    public String placeBetSystem(BetBlank betBlank, int systemCount) {
        return "{" +
                "\"command\":\"do_bet\"," +
                "\"params\":" +
                "{" +
                "\"type\":" + betBlank.getType() + "," +
                "\"source\":\"" + betBlank.getSource() + "\"," +
                "\"amount\":" + betBlank.getAmount() + "," +
                "\"mode\":" + betBlank.getMode() + "," +
                "\"each_way\":" + betBlank.isEachWay() + "," +
                "\"bets\":[" + betBlank.getBetsString() + "]," +
                "\"sys_bet\": " + (systemCount) +
                "}," +
                "\"rid\":\"54\"" +
                "}";
    }

    /**
     * Same do_bet body as placeBetSystem without sys_bet. placeBet, placeBetSystem and
     * placeFreeBet all use rid 54.
     */
    public String placeBet(BetBlank betBlank) {
        return "{" +
                "\"command\":\"do_bet\"," +
                "\"params\":" +
                "{" +
                "\"type\":" + betBlank.getType() + "," +
                "\"source\":\"" + betBlank.getSource() + "\"," +
                "\"amount\":" + betBlank.getAmount() + "," +
                "\"mode\":" + betBlank.getMode() + "," +
                "\"each_way\":" + betBlank.isEachWay() + "," +
                "\"bets\":[" + betBlank.getBetsString() + "]}," +
                "\"rid\":\"54\"" +
                "}";
    }

    /**
     * Adds bonus_id without quotes, so selectedFreeBetId must be numeric text for the result to be
     * valid JSON.
     */
    public String placeFreeBet(BetBlank betBlank, String selectedFreeBetId) {
        return "{" +
                "\"command\":\"do_bet\"," +
                "\"params\":" +
                "{" +
                "\"type\":" + betBlank.getType() + "," +
                "\"source\":\"" + betBlank.getSource() + "\"," +
                "\"amount\":" + betBlank.getAmount() + "," +
                "\"mode\":" + betBlank.getMode() + "," +
                "\"each_way\":" + betBlank.isEachWay() + "," +
                "\"bonus_id\":" + selectedFreeBetId + "," +
                "\"bets\":[" + betBlank.getBetsString() + "]}," +
                "\"rid\":\"54\"" +
                "}";
    }

    /**
     * Claiming and cancelling a bonus differ only in command name and rid (91 versus 92); bonusId
     * is written as an integer.
     */
    public String claimBonus(int bonusId) {
        return "{\"command\":\"claim_bonus\",\"params\":{\"bonus_id\":" + bonusId + "},\"rid\":\"91\"}";
    }

    public String cancelBonus(int bonusId) {
        return "{\"command\":\"cancel_bonus\",\"params\":{\"bonus_id\":" + bonusId + "},\"rid\":\"92\"}";
    }

    /**
     * Promo code request (rid 136); the code is placed inside quotes exactly as given.
     */
    public String promoCodeBonusCall(String promoCode) {
        return "{" +
                "\"command\":\"apply_promo_codes\"," +
                "\"params\":" +
                "{" +
                "\"code\":\"" + promoCode + "\"}," +
                "\"rid\":\"136\"}";
    }

    /**
     * Full cash-out (rid 72). price is written with Java's double formatting, so 12.5 stays 12.5
     * and 3 becomes 3.0.
     */
    public String betCashout(String betId, double price) {
        return "{\"command\":\"cashout\",\"params\":{\"bet_id\":" + betId + ",\"price\":" + price + "},\"rid\":\"72\"}";
    }

    /**
     * Sets an auto cash-out rule (rid 94), sending price as min_amount.
     */
    public String betAutoCashOut(String betId, double price) {
        return "{\"command\":\"set_bet_auto_cashout\",\"params\":{\"bet_id\":" + betId + ",\"min_amount\":" + price + "},\"rid\":\"94\"}";
    }

    /**
     * s is inserted as the whole params value, so it must already be a JSON object.
     */
    public String uploadNewDocument(String s) {
        return "{\"command\":\"add_or_upload_legigame_client_docs\",\"params\":" + s + ",\"rid\":\"120\"}";
    }

    /**
     * Image upload (rid 103). base64Image and name are quoted as given, and type is written as an
     * integer.
     */
    public String addNewPhoto(String base64Image, String name, int type) {
        return "{" +
                "\"command\":\"upload_image\"," +
                "\"params\":" +
                "{" +
                "\"image_data\":\"" + base64Image + "\"," +
                "\"name\":\"" + name + "\"," +
                "\"image_type\":" + type + "}," +
                "\"rid\":\"103\"}";
    }

    /**
     * Partial auto cash-out. It uses the same command and rid 94 as betAutoCashOut and adds
     * partial_amount.
     */
    public String betPartialAutoCashOut(String betId, double price, double partialPrice) {
        return "{\"command\":\"set_bet_auto_cashout\",\"params\":{\"bet_id\":" + betId + ",\"min_amount\":" + price + ",\"partial_amount\":" + partialPrice + "},\"rid\":\"94\"}";
    }

    /**
     * Partial cash-out on the cashout command, sharing rid 72 with betCashout. Here price is text
     * inserted without quotes, and partial_price is a double.
     */
    public String betPartishalCashout(String betId, String price, double partialPrice) {
        return "{\"command\":\"cashout\",\"params\":{\"bet_id\":" + betId + ",\"price\":" + price + ",\"partial_price\":" + partialPrice + "},\"rid\":\"72\"}";
    }

    /**
     * Cancelling (rid 96) and reading (rid 95) an auto cash-out rule are both keyed by bet id
     * alone.
     */
    public String cancelCashOut(String betId) {
        return "{\"command\":\"cancel_bet_auto_cashout\",\"params\":{\"bet_id\":" + betId + "},\"rid\":\"96\"}";
    }

    public String getBetcashOut(String betId) {
        return "{\"command\":\"get_bet_auto_cashout\",\"params\":{\"bet_id\":" + betId + "},\"rid\":\"95\"}";
    }

    /**
     * Answer to a super-bet counter-offer (rid 102); accepted is written as true or false.
     */
    public String accessOrDeclineCounterOffer(String betId, boolean accepted) {
        return "{\"command\":\"super_bet_answer\",\"params\":{\"bet_id\":" + betId + ",\"accept\":" + accepted + "},\"rid\":\"102\"}";
    }

    /**
     * Free-bet lookup for a bet slip (rid 67). type is 2 for more than one item and 1 otherwise.
     * is_live is true only when every item is live, and an empty list leaves it true.
     */
    public String getFreeBetsForBetslip(List<BetItem> events) {
        int type = events.size() > 1 ? 2 : 1;

        // Starts with a space so the substring below always has a character to remove. One item
        // gives " {...}", and an empty list gives an empty bets array.
        String betString = " ";
        boolean isLive = true;

        for (BetItem betItem : events) {
            betString = betString + "{\"event_id\":" + betItem.getBetId() + ",\"price\":" + betItem.getCurrentPrice() + "},";
            if (!betItem.isLive()) {
                isLive = false;
            }
        }
        betString = betString.substring(0, betString.length() - 1);

        return "{\"command\":\"get_freebets_for_betslip\",\"params\":{\"type\": " + type + ",\"source\":\"" + DataController.getInstance().getAppConfig().getMain().getSource() + "\",\"is_offer\":0,\"mode\":0,\"each_way\":false,\"bets\":[" + betString + "],\"is_live\":" + isLive + "},\"rid\":\"67\"}";
    }

    /**
     * Single-item variant. type is always 1, and the rid is the bet id followed by 67, so bet id
     * 123 gives rid 12367.
     */
    public String getFreeBetsForBetslip(BetItem betItem) {
        boolean isLive = betItem.isLive();
        String betString = "{\"event_id\":" + betItem.getBetId() + ",\"price\":" + betItem.getCurrentPrice() + "}";

        return "{\"command\":\"get_freebets_for_betslip\",\"params\":{\"type\": " + 1 + ",\"source\":\"" + DataController.getInstance().getAppConfig().getMain().getSource() + "\",\"is_offer\":0,\"mode\":0,\"each_way\":false,\"bets\":[" + betString + "],\"is_live\":" + isLive + "},\"rid\":\"" +betItem.getBetId() +"67\"}";
    }


    /**
     * Stores the credentials for getUpdateLoginCall, then delegates with rid 1 and the product
     * type from the network constants.
     */
    public String getLoginCall(String userName, String password) {
        this.userName = userName;
        this.password = password;
        return LoginRegistrationCallCreater.getLoginJWECall(userName, password, 1, DataController.getInstance().getNetworkConstants().getProductType());
    }

    /**
     * Stores the credentials for getOPUpdateLoginCall; aleniaID is passed through unchanged, with
     * rid 1.
     */
    public String getOPLoginCall(String userName, String password, String aleniaID) {
        this.userName = userName;
        this.password = password;

        return LoginRegistrationCallCreater.getOPLoginCall(userName, password, 1, aleniaID);
    }


    /**
     * Builds the login directly (numeric rid 1). Username and password pass through
     * findAndReplace, the birth date is quoted as given, and encrypted_token is true. All three
     * values are kept for getUpdateLoginCallWithBDate.
     */
    public String getLoginCallWidthBirthDate(String userName, String password, String bDate) {
        this.userName = userName;
        this.password = password;
        this.bDate = bDate;
        return "{" +
                "\"command\":\"login\"," +
                "\"params\":" +
                "{" +
                "\"username\":\"" + LoginRegistrationCallCreater.findAndReplace(userName) + "\"," +
                "\"password\":\"" + LoginRegistrationCallCreater.findAndReplace(password) + "\"," +
                "\"birth_date\":\"" + bDate + "\"," +
                "\"encrypted_token\":true, \"product\":" + DataController.getInstance().getNetworkConstants().getProductType() + "}," +
                "\"rid\":1}";
    }

    /**
     * Token login with a birth date (rid 1). Nothing is stored on the instance, so a later
     * update-login call still uses earlier credentials.
     */
    public String getAutoLoginCallWidthBirthDate(String jweToken, String bDate) {
        return "{" +
                "\"command\":\"login_encrypted\"," +
                "\"params\":" +
                "{" +
                "\"jwe_token\":\"" + LoginRegistrationCallCreater.findAndReplace(jweToken) + "\"," +
                "\"birth_date\":\"" + bDate + "\"},\"rid\":1}";
    }

    /**
     * Delegates with the caller's rid; unlike the login methods, it stores nothing.
     */
    public String getRestoreCall(String email, String password, int rid) {
        return LoginRegistrationCallCreater.getRestoreLoginJWECall(email, password, rid);
    }

    /**
     * Token-only restore: sends login_encrypted with the token passed through findAndReplace and
     * the caller's rid.
     */
    public String getRestoreCallWithoutToken(String token, int rid) {
        return "{\"command\": \"login_encrypted\", \"params\":{\"jwe_token\":\"" + LoginRegistrationCallCreater.findAndReplace(token) + "\"},\"rid\":" + rid + "}";
    }

    /**
     * Same as getRestoreCall but through the non-JWE restore builder; nothing is stored.
     */
    public String getRestoreLoginCall(String email, String password, int rid) {
        return LoginRegistrationCallCreater.getRestoreLoginCall(email, password, rid);
    }

    /**
     * Stores the credentials like getLoginCall, but delegates to the shared getLoginCall with rid
     * 14 instead of the JWE builder.
     */
    public String getAutoLoginCall(String userName, String password) {
        this.userName = userName;
        this.password = password;
        return LoginRegistrationCallCreater.getLoginCall(userName, password, 14, DataController.getInstance().getNetworkConstants().getProductType());
    }

    /**
     * Rebuilds a login from the stored userName and password with rid 29. One of the login methods
     * must have run first, or both values are null.
     */
    public String getUpdateLoginCall() {
        return LoginRegistrationCallCreater.getLoginCall(userName, password, 29, DataController.getInstance().getNetworkConstants().getProductType());
    }

    /**
     * Rebuilds the OP login from the same stored credentials, also with rid 29.
     */
    public String getOPUpdateLoginCall(String aleniaId) {
        return LoginRegistrationCallCreater.getOPLoginCall(userName, password, 29, aleniaId);
    }

    /**
     * Uses the stored userName, password and bDate with rid 29. bDate is set only by
     * getLoginCallWidthBirthDate and getAutoLoginCallWithBDate.
     */
    public String getUpdateLoginCallWithBDate() {
        return LoginRegistrationCallCreater.getLoginCallWithDate(userName, password, bDate, 29);
    }

    /**
     * Full registration with rid 2.
     */
    public String getRegistrationCall(RegistrationUserProfile user, String alias, String affilateCode, String partnerClickId, String countryCode, boolean isFastReg) {
        return LoginRegistrationCallCreater.getRegistrationCall(user, 2, alias, affilateCode, partnerClickId, countryCode, isFastReg);
    }

    /**
     * Same rid 2 as getRegistrationCall, passing false for the extra flag that the OP builder
     * takes.
     */
    public String getRegistrationCallOP(RegistrationUserProfile user, String alias, String affilateCode, String partnerClickId, String countryCode, boolean isFastReg) {
        return LoginRegistrationCallCreater.getRegistrationCallOP(user, 2, alias, affilateCode, partnerClickId, false, countryCode, isFastReg);
    }

    /**
     * Raw JSON registration: registrationCall wraps the given text with rid 117.
     */
    public String getRegistrationCall(String userJson) {
        return registrationCall(userJson);
    }

    /**
     * Custom registration with rid 69.
     */
    public String getRegistrationCustomCall(RegistrationUserProfile user, String alias, String affilateCode, String partnerClickId, String countryCode) {
        return LoginRegistrationCallCreater.getRegistrationCustomCall(user, 69, alias, affilateCode, partnerClickId, countryCode);
    }

    /**
     * getShortRegistrationCall and getRegistrationCallByPhoneOrEmail both use rid 62 but call
     * different builders.
     */
    public String getShortRegistrationCall(RegistrationUserProfile user, String alias, String affilateCode, String partnerClickId, String countryCode) {
        return LoginRegistrationCallCreater.getRegistrationShortCall(user, 62, alias, affilateCode, partnerClickId, countryCode);
    }

    public String getRegistrationCallByPhoneOrEmail(RegistrationUserProfile user, String alias, String affilateCode, String partnerClickId, String countryCode) {
        return LoginRegistrationCallCreater.getRegistrationCallByPhoneOrEmail(user, 62, alias, affilateCode, partnerClickId, countryCode);
    }

    /**
     * Verification code request with rid 63.
     */
    public String getVerifyUserCall(String code) {
        return LoginRegistrationCallCreater.getVerifyUserCall(code, 63);
    }

    /**
     * Profile request that passes true and rid 3 to the shared builder.
     */
    public String getUserProfileCall() {
        return LoginRegistrationCallCreater.getUserProfileCall(true, 3);
    }

    /**
     * user is inserted as the params value, so it must be a JSON object; the rid is written as the
     * number 117.
     */
    public String registrationCall(String user) {
        return "{\"command\": \"register_user\", \"params\":" + user + ",\"rid\":" + 117 + "}";
    }

    /**
     * Profile settings with rid 4; the OP variant below uses the same rid.
     */
    public String getUserProfileSettingsCall() {
        return LoginRegistrationCallCreater.getUserProfileSettingsCall(4);
    }

    public String getUserProfileSettingsCallOP(String token, String aleniaId) {
        return LoginRegistrationCallCreater.getUserProfileCallOP(token, 4, aleniaId);
    }

    /**
     * Static, so it can be built without an instance. Every user field and the password pass
     * through findAndReplace before being quoted, and the caller picks the rid; the instance
     * overload passes 5.
     */
    public static String updateProfileCall(UserProfileGlobal newUser, String password, int rid) {
        return "{\"command\":\"update_user\",\"params\":" +
                "{" +
                "\"user_info\":" +
                "{" +
                "\"country_code\":\"" + LoginRegistrationCallCreater.findAndReplace(newUser.getCountryCode()) + "\"," +
                "\"address\":\"" + LoginRegistrationCallCreater.findAndReplace(newUser.getAddress()) + "\"," +
                "\"city\":\"" + LoginRegistrationCallCreater.findAndReplace(newUser.getCity()) + "\"," +
                "\"phone\":\"" + LoginRegistrationCallCreater.findAndReplace(newUser.getPhone()) + "\"," +
                "\"iban\":\"" + LoginRegistrationCallCreater.findAndReplace(newUser.getIban()) + "\"," +
                "\"email\":\"" + LoginRegistrationCallCreater.findAndReplace(newUser.getEmail()) + "\"," +
                "\"password\":\"" + LoginRegistrationCallCreater.findAndReplace(password) + "\"}}," +
                "\"rid\":" + rid + "}";
    }

    /**
     * OP profile update with rid 5, matching the instance updateProfileCall.
     */
    public String updateProfileCallOP(UserProfileGlobal newUser, String password, String token, String aleniaId) {
        return LoginRegistrationCallCreater.updateProfileCallOP(newUser, password, token, 5, aleniaId);
    }

    /**
     * Password change with rid 6.
     */
    public String changePasswordCall(String oldPassword, String newPassword) {
        return LoginRegistrationCallCreater.changePasswordCall(oldPassword, newPassword, 6);
    }

    /**
     * SMS requests use their own rids: 132 for the password-change SMS, 133 to confirm it, and 138
     * for phone verification.
     */
    public String sendSmsForChangingPasswordCall(String phoneNumber) {
        return LoginRegistrationCallCreater.sendSmsForChangingPasswordCall(phoneNumber, 132);
    }

    public String changePasswordAfterSmsConfirmation(String phoneNumber, String smsCode, String newPassword) {
        return LoginRegistrationCallCreater.changePasswordAfterSmsConfirmationCall(phoneNumber, smsCode, newPassword, 133);
    }

    public String sendSmsForPhoneNumberVerificationCall(String phoneNumber) {
        return LoginRegistrationCallCreater.sendSmsForPhoneNumberVerificationCall(phoneNumber, 138);
    }

    public String resetUserPasswordCall(String basicEmail, String s) {
        return LoginRegistrationCallCreater.resetUserPasswordCall(s, 7);
    }

    /**
     * Password reset by SMS with rid 130.
     */
    public String resetUserPasswordViaSms(String countryPhoneCode) {
        return LoginRegistrationCallCreater.resetUserPasswordViaSms(countryPhoneCode, 130);
    }

    /**
     * Balance request with rid 8. getUserBalanceCallMain builds the same call with rid 16, and the
     * poker variant uses rid 17.
     */
    public String getUserBalanceCall() {
        return LoginRegistrationCallCreater.getUserBalanceCall(8);
    }

    public String getUserBalancePokerCall() {
        return LoginRegistrationCallCreater.getUserBalancePokerCall(17);
    }

    public String getUserBalanceCallMain() {
        return LoginRegistrationCallCreater.getUserBalanceCall(16);
    }

    /**
     * Logout with rid 13, the same rid userLogoutInSessionDurationDialog uses.
     */
    public String userLogout() {
        return LoginRegistrationCallCreater.userLogout(13);
    }

    public String userLogoutByTocken(String token, String username) {
        return LoginRegistrationCallCreater.userLogoutByToken(token, username);
    }

    /**
     * Transaction history from startDate with rid 9; the casino history below uses rid 11.
     */
    public String getTransactionHistoryCall(String startDate) {
        return LoginRegistrationCallCreater.getTransactionsHistory(startDate, 9);
    }

    public String getCasinoTransactionHistoryCall(String historyForm) {
        return LoginRegistrationCallCreater.getCasinoTransactionsHistory(historyForm, 11);
    }

    public String getTransactionHistoryCallOP(String historyForm, String token, String aleniaId) {
        return LoginRegistrationCallCreater.getTransactionsHistoryOP(historyForm, token, aleniaId);
    }

    /**
     * Balance transfer with rid 12; the float amount is handed to the builder unchanged.
     */
    public String getBalanceTransferCall(float amount, String partnerId, String productKey) {
        return LoginRegistrationCallCreater.initBalanceTransfer(amount, partnerId, productKey, 12);
    }

    /**
     * Deposit limit read with rid 19; the OP variant passes token and id only.
     */
    public String getDepositLimitsCall() {
        return LoginRegistrationCallCreater.getDepositLimiitsCall(19);
    }

    public String getDepositLimitsCallOP(String token, String aleniaId) {
        return LoginRegistrationCallCreater.getDepositLimiitsCallOP(token, aleniaId);
    }

    /**
     * FCM token registration tagged with source android and app_type sportsbook; the token is
     * quoted as given.
     */
    public String registerFcmToken(String token) {
        return "{\"command\":\"store_fcm_token\"," +
                "\"params\": {\"fcm_token\":\"" + token + "\",\"source\":\"android\",\"app_type\":\"sportsbook\"}}";
    }

    /**
     * Logout (rid 150) that also carries the FCM token and the JWE token, the JWE token passing
     * through findAndReplace.
     */
    public String userLogoutWithUnregisterFcmToken(String fcmToken, String jweToken) {
        return "{\"command\":\"logout\"," +
                "\"params\": " +
                "{" +
                "\"fcm_token\":\"" + fcmToken + "\"," +
                "\"jwe_token\":\"" + LoginRegistrationCallCreater.findAndReplace(jweToken) + "\"}," +
                "\"rid\":150" +
                "}";
    }

    /**
     * Deposit limits with rid 20. setClientDepositLimits also uses rid 20 but calls
     * setUserLimitsCall.
     */
    public String setDepositLimitsCall(DepositLimits limit) {
        return LoginRegistrationCallCreater.setDepositLimitsCall(limit, 20);
    }

    /**
     * setSelfExclusion and setClientSelfExclusion both use rid 21 but call different builders,
     * with the rid and value in opposite argument order.
     */
    public String setSelfExclusion(String selfExclusionTime) {
        return LoginRegistrationCallCreater.setSelfExclusion(selfExclusionTime, 21);
    }

    public String setClientSelfExclusion(String selfExclusionTime) {
        return LoginRegistrationCallCreater.setClientSelfExclusion(21, selfExclusionTime);
    }

    /**
     * realityCheck is written as the integer active_time (rid 149).
     */
    public String setRealityCheckLimits(int realityCheck) {
        return "{\"command\":\"update_user_active_time\",\"params\": {\"active_time\":" + realityCheck + "},\"rid\":149}";
    }

    /**
     * Reuses setClientSelfExclusion with rid 122, so it differs from a self-exclusion request only
     * in rid and value.
     */
    public String setCloseAccount(String closeAccount) {
        return LoginRegistrationCallCreater.setClientSelfExclusion(122, closeAccount);
    }

    public String setClientSelfExclusionOP(String selfExclusionTime, String token, String aleniaId) {
        return LoginRegistrationCallCreater.setClientSelfExclusionOP(selfExclusionTime, token, aleniaId);
    }

    /**
     * Time-out request with rid 87.
     */
    public String setClientTimeOut(String selfExclusionTime) {
        return LoginRegistrationCallCreater.setClientTimeOut(87, selfExclusionTime);
    }

    public String setClientDepositLimits(DepositLimits user) {
        return LoginRegistrationCallCreater.setUserLimitsCall(user, 20);
    }

    /**
     * Message calls use their own rids: inbox 22, sent 23, read 24, send 25.
     */
    public String getInboxMessages() {
        return LoginRegistrationCallCreater.getInboxMessages(22);
    }

    public String getSentMessages() {
        return LoginRegistrationCallCreater.getSentMessages(23);
    }

    public String readNewMessage(String messageId) {
        return LoginRegistrationCallCreater.readNewMessage(messageId, 24);
    }

    public String sendNewMessage(String subject, String message) {
        return LoginRegistrationCallCreater.sendNewMessage(subject, message, 25);
    }

    /**
     * Phone verification with rid 26.
     */
    public String verifyUserByPhone(String contryPhoneCod, String code) {
        return LoginRegistrationCallCreater.verifyUserByPhone(contryPhoneCod, code, 26);
    }

    /**
     * Reuses the password-change SMS builder with rid 27 to request a verification code.
     */
    public String getUserPhoneVerificationCode(String contryPhoneCod) {
        return LoginRegistrationCallCreater.sendSmsForChangingPasswordCall(contryPhoneCod, 27);
    }

    /**
     * Quick bet placement with the same body as placeBet and rid 57; placeQuickUKBet below uses
     * rid 128.
     */
    public String placeQuickBet(BetBlank betBlank) {
        return "{" +
                "\"command\":\"do_bet\"," +
                "\"params\":" +
                "{\"type\":" + betBlank.getType() + "," +
                "\"source\":\"" + betBlank.getSource() + "\"," +
                "\"amount\":" + betBlank.getAmount() + "," +
                "\"mode\":" + betBlank.getMode() + "," +
                "\"each_way\":" + betBlank.isEachWay() + "," +
                "\"bets\":[" + betBlank.getBetsString() + "]}," +
                "\"rid\":\"57\"" +
                "}";
    }

    public String placeQuickUKBet(BetBlank betBlank) {
        return "{" +
                "\"command\":\"do_bet\"," +
                "\"params\":" +
                "{\"type\":" + betBlank.getType() + "," +
                "\"source\":\"" + betBlank.getSource() + "\"," +
                "\"amount\":" + betBlank.getAmount() + "," +
                "\"mode\":" + betBlank.getMode() + "," +
                "\"each_way\":" + betBlank.isEachWay() + "," +
                "\"bets\":[" + betBlank.getBetsString() + "]}," +
                "\"rid\":\"128\"" +
                "}";
    }

    /**
     * Cash withdrawal to a shop (rid 60). amount and office id are inserted without quotes, so
     * both must be numeric text.
     */
    public String withdrawToBranch(String selectedBetShopId, String amount) {
        return "{\"command\":\"withdraw\"," +
                "\"params\":" +
                "{" +
                "\"amount\":" + amount + "," +
                "\"service\":\"cash\"," +
                "\"payee\":" +
                "{\"forProduct\":\"sport\",\"office_id\":" + selectedBetShopId + "}" +
                "},\"rid\":\"60\"" +
                "}";
    }

    /**
     * Prints the request to standard output and returns the same profile request (source user, rid
     * 64).
     */
    public String getUserActiveStep() {
        System.out.println("Get step: {\"command\":\"get\",\"params\":{\"source\":\"user\",\"what\":{\"profile\":[]}},\"rid\":64}");
        return "{\"command\":\"get\",\"params\":{\"source\":\"user\",\"what\":{\"profile\":[]}},\"rid\":64}";
    }

    /**
     * Sends the user and contact ids with rid 66.
     */
    public String sendSkypeInfo(String userId, String skypeId) {
        return LoginRegistrationCallCreater.sendSkypeInfo(userId, skypeId, 66);
    }

    /**
     * Currency config lookup by name (rid 75); s is quoted as given.
     */
    public String getUserCurrencyData(String s) {
        return "{\"command\":\"get\"," +
                "\"params\":{\"source\":\"config.currency\"," +
                "\"what\":{\"currency\":[]}," +
                "\"where\":{\"currency\":{\"name\":\"" + s + "\"}}}," +
                "\"rid\":\"75\"}";
    }

    /**
     * Max-bet request whose rid and extra fields depend on the bet type. Singles carry only events
     * and each_way. System bets add type and sys_min_count, and every other type adds type only;
     * both of those use rid 76.
     */
    public String getMaxBet(String events, int betType, int minSystemCount, boolean eachWay) {
        if (betType == BetType.SINGLE.getValue()) {
            if (DataController.getInstance().getAppConfig().getMain().isHaveUKGC()) {
                // With the isHaveUKGC flag, a bet slip of three items gives rid 76 and a single
                // item gives 77. Without the flag a single always gets 77.
                if (BetSlipController.getBetSlip().getBetList().size() > 1)
                    return "{\"command\":\"get_max_bet\"," +
                            "\"params\":" +
                            "{\"events\":[" + events + "],\"each_way\":" + eachWay + "}," +
                            "\"rid\":\"76\"}";
                else
                    return "{\"command\":\"get_max_bet\"," +
                            "\"params\":" +
                            "{\"events\":[" + events + "],\"each_way\":" + eachWay + "}" +
                            ",\"rid\":\"77\"}";
            } else
                return "{\"command\":\"get_max_bet\",\"params\":{\"events\":[" + events + "],\"each_way\":" + eachWay + "},\"rid\":\"77\"}";
        } else if (betType == BetType.SYSTEM.getValue()) {
            // minSystemCount is used only in this branch.
            return "{\"command\":\"get_max_bet\",\"params\":{\"events\":[" + events + "],\"each_way\":" + eachWay + ",\"type\":" + betType + ",\"sys_min_count\":" + minSystemCount + "},\"rid\":\"76\"}";
        } else
            return "{\"command\":\"get_max_bet\",\"params\":{\"events\":[" + events + "],\"each_way\":" + eachWay + ",\"type\":" + betType + "},\"rid\":\"76\"}";
    }

    /**
     * Session request. language, site id and afec are quoted, product and rid are numeric,
     * tree_mode is list, and source is read from the main app config.
     */
    public String getRequestSession(String language, String siteId, int product, int rid, String afecId) {
        return "{\"command\":\"request_session\"," +
                "\"params\":{\"language\":\"" + language + "\",\"site_id\":\"" + siteId + "\",\"afec\":\"" + afecId + "\",\"product\":" + product + ",\"tree_mode\":\"list\", \"source\":\"" + DataController.getInstance().getAppConfig().getMain().getSource() + "\"}," +
                " \"rid\": " + rid + "}";
    }

    /**
     * The hash field is Utils.getMd5 of the command name followed by s1, auth_token is
     * client_guid_cache, and s is placed inside params (rid 115).
     */
    public String getProfitMainCallOP(String s, String client_guid_cache, String s1) {
        return "{\"command\":\"get_client_net_deposit_withdraw_history\"," +
                "\"hash\":\"" + Utils.getMd5("get_client_net_deposit_withdraw_history" + s1) + "\", \"auth_token\":\"" + client_guid_cache + "\"," +
                "\"params\":" +
                "{" + s + "}," +
                "\"rid\":\"115\"}";
    }

    /**
     * Same layout as getProfitMainCallOP for the casino profit command (rid 116); the hashed text
     * starts with this command's name.
     */
    public String getProfitCasinoCallOP(String s, String client_guid_cache, String s1) {
        return "{\"command\":\"get_casino_pl_history\"," +
                "\"hash\":\"" + Utils.getMd5("get_casino_pl_history" + s1) + "\", \"auth_token\":\"" + client_guid_cache + "\"," +
                "\"params\":" +
                "{" + s + "}," +
                "\"rid\":\"116\"}";
    }

    /**
     * Stores email as userName, together with password and birthDate, then delegates with rid 14.
     * A later getUpdateLoginCallWithBDate reuses all three.
     */
    public String getAutoLoginCallWithBDate(String email, String password, String birthDate) {
        this.userName = email;
        this.password = password;
        bDate = birthDate;
        return LoginRegistrationCallCreater.getLoginCallWithDate(email, password, birthDate, 14);
    }

    /**
     * Transfer to another user (rid 84); both recipient and amount are sent as quoted strings.
     */
    public String getBuddyToBuddyTransfer(String userName, String amount) {
        return "{\"command\":\"buddy_to_buddy_transfer\",\"params\":{\"to_user\":\"" + userName + "\",\"amount\":\"" + amount + "\"},\"rid\":84}";
    }

    /**
     * Withdrawal cancel (rid 86) with the id quoted.
     */
    public String getWithdrawCancel(String id) {
        return "{\"command\":\"withdraw_cancel\",\"params\":{\"id\":\"" + id + "\"},\"rid\":86}";
    }

    /**
     * GDPR terms use rid 98 and subscriptions use rid 99; the OP variants below keep the same
     * rids.
     */
    public String updateClientGdprTerms(boolean opt1, boolean opt2, boolean opt3, boolean opt4, boolean opt5) {
        return LoginRegistrationCallCreater.updateClientGdprTerms(opt1, opt2, opt3, opt4, opt5, 98);
    }

    public String updateProfileSubscribtionCall(String email, boolean letter, boolean phone, boolean sms, boolean push, boolean mail) {
        return LoginRegistrationCallCreater.updateProfileSubscribtionCall(email, letter, phone, sms, push, mail, 99);
    }

    public String updateClientGdprTermsOP(String s1, String client_guid_cache, boolean opt1, boolean opt2, boolean opt3, boolean opt4, boolean opt5) {
        return LoginRegistrationCallCreater.updateClientGdprTermsOP(s1, client_guid_cache, opt1, opt2, opt3, opt4, opt5, 98);
    }

    public String updateProfileSubscribtionCallOP(String s1, String client_guid_cache, String email, boolean letter, boolean phone, boolean sms, boolean push, boolean mail) {
        return LoginRegistrationCallCreater.updateProfileSubscribtionCallOP(s1, client_guid_cache, email, letter, phone, sms, push, mail, 99);
    }

    /**
     * Passes aleniaId before token to the shared builder.
     */
    public String setClientDepositLimitsOP(DepositLimits depositLimit, String token, String aleniaId) {
        return LoginRegistrationCallCreater.setUserLimitsCallOP(depositLimit, aleniaId, token);
    }

    /**
     * Sets only the weekly bet limit (rid 111); s is inserted without quotes.
     */
    public String setClientBetLimits(String s) {
        return "{\"command\":\"set_client_sport_bet_limit\",\"params\":{\"sport_max_weekly_bet\":" + s + "},\"rid\":\"111\"}";
    }

    /**
     * Sets single, daily, weekly and monthly bet limits at once (rid 146). Each value is inserted
     * without quotes, so each must be numeric text.
     */
    public String setBetLimits(String singleBet, String dayly, String weekly, String monthly) {
        return "{\"command\":\"set_client_sport_bet_limit\",\"params\":{" +
                "\"sport_max_single_bet\":" + singleBet +
                ",\"sport_max_daily_bet\":" + dayly +
                ",\"sport_max_weekly_bet\":" + weekly +
                ",\"sport_max_monthly_bet\":" + monthly + "},\"rid\":\"146\"}";
    }

    /**
     * Loss limits (rid 148), each value inserted without quotes.
     */
    public String setLossLimits(String dailyMax, String weeklyMax, String monthlyMax) {
        return "{\"command\":\"set_sport_loss_limit\"," +
                "\"params\":{\"daily_loss\":" + dailyMax + ",\"weekly_loss\":" + weeklyMax + ",\"monthly_loss\":" + monthlyMax + "}" +
                ",\"rid\":\"148\"}";
    }

    /**
     * Deposit limit with period_type 3 and period 1 fixed (rid 110).
     */
    public String setUserLimits(String s) {
        return "{\"command\":\"set_user_limits\",\"params\":{\"type\":\"deposit\",\"limits\":[{\"deposit_limit\":" + s + ",\"period_type\":3,\"period\":1}]},\"rid\":\"110\"}";
    }

    /**
     * Balance limit (rid 112), inserted without quotes.
     */
    public String setBalanceLimits(String s) {
        return "{\"command\":\"set_balance_limit\",\"params\":{\"limit\":" + s + "},\"rid\":\"112\"}";
    }

    /**
     * The version is written with Java's float formatting, so 2 becomes 2.0.
     */
    public String termsAndConditionAcceptance(float termsAndConditionsVersion) {
        return "{\"command\":\"terms_and_conditions_version_acceptance\",\"params\":{\"version\":" + termsAndConditionsVersion + "}}";
    }

    /**
     * Turns off two-factor authentication by updating the user (rid 124), with the password passed
     * through findAndReplace.
     */
    public String disableTwoFactorAuthenticationCall(String password) {
        return "{\"command\": \"update_user\", \"params\": {\"user_info\": {\"password\": \"" + LoginRegistrationCallCreater.findAndReplace(password) + "\", \"is_two_factor_authentication_enabled\": false}},\"rid\":\"124\"}";
    }

    /**
     * trust_period is sent only when trustedDevice is true; otherwise tilPreference is left out
     * (rid 125).
     */
    public String applyTwoFactorAuthenticationCall(String code, boolean trustedDevice, String parsedSessionID, int tilPreference) {
        return trustedDevice ?
                "{\"command\": \"apply_two_factor_authentication_code\", \"params\":{\"code\": \"" + code + "\",\"is_device_trusted\":" + trustedDevice + ", \"device_fingerprint\":\"" + parsedSessionID + "\",\"trust_period\":" + tilPreference + "},\"rid\":\"125\"}" :
                "{\"command\": \"apply_two_factor_authentication_code\", \"params\":{\"code\": \"" + code + "\",\"is_device_trusted\":" + trustedDevice + ", \"device_fingerprint\":\"" + parsedSessionID + "\"},\"rid\":\"125\"}";

    }

    /**
     * Makes the same choice as applyTwoFactorAuthenticationCall, but with rid 126.
     */
    public String loginTwoFactorAuthenticationCall(String code, boolean trustedDevice, String deviceFingerprint, int tilPreference) {
        return trustedDevice ?
                "{\"command\": \"apply_two_factor_authentication_code\", \"params\":{" +
                        "\"code\": \"" + code + "\"," +
                        " \"is_device_trusted\":" + trustedDevice + "," +
                        " \"device_fingerprint\":\"" + deviceFingerprint + "\"," +
                        "\"trust_period\":" + tilPreference + "},\"rid\":\"126\"}" :
                "{\"command\": \"apply_two_factor_authentication_code\", \"params\":{\"code\": \"" + code + "\", \"is_device_trusted\":" + trustedDevice + ",\"device_fingerprint\":\"" + deviceFingerprint + "\"},\"rid\":\"126\"}";
    }

    /**
     * Address verification (rid 118) with the code quoted as given.
     */
    public String addressVerification(String text) {
        return "{\"command\":\"verify_client_address\",\"params\":{\"secret_code\":\"" + text + "\"},\"rid\":\"118\"}";
    }

    /**
     * Recaptcha validation (rid 127). The user name is sent only as the Utils.getMd5 output in
     * m_hash.
     */
    public String validateRecaptcha(String userName) {
        return "{\"command\": \"validate_recaptcha\", \"params\":{\"m_hash\": \"" + Utils.getMd5(userName) + "\"},\"rid\":\"127\"}";
    }

    /**
     * Match score request (rid 140). Ids are joined with commas and trimmed inline, so an empty
     * list gives an empty match_id_list.
     */
    public String getEventsMatchScores(List<String> games) {
        String gameIds = "";
        for (String game : games) {
            gameIds = gameIds + game + ",";
        }
        return "{\"command\":\"get_match_scores\",\"params\":{\"match_id_list\":[" + (gameIds.length() > 0 ? gameIds.substring(0, gameIds.length() - 1) : gameIds) + "]}," +
                "\"rid\":\"140\"}";
    }

    /**
     * Booking request (rid 141). Each item's bet id is quoted as a string event_id, while amount
     * is inserted without quotes; ids 11 and 12 give [{"event_id":"11"},{"event_id":"12"}].
     */
    public String getBetId(List<BetItem> betItems, String amount, int betType, String source) {
        String eventsId = "";
        for (BetItem betItem : betItems) {
            eventsId = eventsId + "{\"event_id\":\"" + betItem.getBetId() + "\"},";
        }
        return "{\"command\":\"book_bet\",\"params\":" +
                "{" +
                "\"type\":" + betType + "," +
                "\"source\":\"" + source + "\"," +
                "\"amount\":" + amount + "," +
                "\"bets\":" +
                "[" + (eventsId.length() > 0 ? eventsId.substring(0, eventsId.length() - 1) : eventsId) + "]" +
                "},\"rid\":\"141\"}";
    }

    /**
     * Booking id inserted without quotes (rid 142).
     */
    public String getBetSelectionIdsByBookingId(String bookingId) {
        return "{\"command\":\"get_events_by_booking_id\",\"params\":{\"booking_id\":" + bookingId + "},\"rid\":\"142\"}";
    }

    /**
     * Stores sportId in regionSportId, so the next getAsianPreMatchGames uses this sport. It then
     * asks for regions and competitions whose games are of type 0 or 2 and have WINNER, HANDICAP
     * or TOTALS markets (rid 145).
     */
    public String getAsianCompetitionsFuture(String sportId) {
        regionSportId = sportId;
        return "{" +
                "\"command\":\"get\"," +
                "\"params\":" +
                "{" +
                "\"subscribe\":true,\"source\":\"betting\"," +
                "\"what\":{" +
                "\"region\":[\"name\", \"alias\"]," +
                "\"sport\":[]," +
                "\"competition\":[]" +
                "}," +
                "\"where\":" +
                "{" +
                "\"sport\":{\"id\":" + sportId + "},\"game\":{\"@or\":[{\"type\":{\"@in\":[0,2]}}]},\"market\":" +
                "{\"display_key\":{\"@in\":[\"WINNER\",\"HANDICAP\",\"TOTALS\"]}}" +
                "}" +
                "}," +
                "\"rid\":\"145\"}";
    }

    /**
     * Instance overload that fixes the rid to 5, the same rid updateProfileCallOP uses.
     */
    public String updateProfileCall(UserProfileGlobal newUser, String password) {
        return updateProfileCall(newUser, password, 5);
    }

    /**
     * Free bonus details (rid 68).
     */
    public String availableBonusesCall() {
        return "{\"command\":\"get_bonus_details\",\"params\":{\"free_bonuses\":true},\"rid\":\"68\"}";
    }

    /**
     * Contains only command and the numeric rid 78, with no params object.
     */
    public String availableVideoProviders() {
        return "{" +
                "\"command\":\"get_enabled_video_providers\"," +
                "\"rid\":78" +
                "}";
    }

    /**
     * Fixed request with empty params (rid 139). Most of the parameterless getters below follow
     * the same pattern, each with its own rid.
     */
    public String clientWithdrawableBalance() {
        return "{" +
                "\"command\":\"get_client_withdrawable_balance\"," +
                "\"params\":" +
                "{" +
                "}," +
                "\"rid\":\"139\"}";
    }

    public String documentList() {
        return "{" +
                "\"command\":\"get_images\"," +
                "\"params\":" +
                "{" +
                "}," +
                "\"rid\":\"100\"}";
    }

    public String enableTwoFactorAuthenticationCall() {
        return "{" +
                "\"command\":\"enable_two_factor_authentication\"," +
                "\"params\":" +
                "{" +
                "}," +
                "\"rid\":\"123\"}";
    }

    public String getBalanceLimits() {
        return "{" +
                "\"command\":\"get_client_balance_limit\"," +
                "\"params\":" +
                "{" +
                "}," +
                "\"rid\":\"109\"" +
                "}";
    }

    public String getBetShops() {
        return "{" +
                "\"command\":\"get_bet_shops\"," +
                "\"params\":" +
                "{" +
                "}," +
                "\"rid\":\"59\"" +
                "}";
    }

    public String getBuddyToBuddyUsers() {
        return "{" +
                "\"command\":\"get_buddy_list\"," +
                "\"params\":" +
                "{" +
                "}," +
                "\"rid\":121" +
                "}";
    }

    /**
     * Subscribed read of user data from the notifications source (rid 134); getPartnerStreamConfig
     * reads the same source for partner_streams with rid 143.
     */
    public String getCashoutInfo() {
        return "{" +
                "\"command\":\"get\"," +
                "\"params\":" +
                "{" +
                "\"source\":\"notifications\"," +
                "\"what\":{" +
                "\"user\":[]" +
                "}," +
                "\"subscribe\":true" +
                "},\"rid\":\"134\"}";
    }

    public String getClientBankInfo() {
        return "{" +
                "\"command\":\"get_client_bank_info\"," +
                "\"params\":" +
                "{" +
                "}," +
                "\"rid\":\"137\"}";
    }

    public String getClientBetLimits() {
        return "{" +
                "\"command\":\"get_client_sport_bet_limit\"," +
                "\"params\":" +
                "{}," +
                "\"rid\":\"107\"}";
    }

    public String getClientLossLimits() {
        return "{" +
                "\"command\":\"get_sport_loss_limit\"," +
                "\"params\":" +
                "{" +
                "}," +
                "\"rid\":\"147\"}";
    }

    public String getDepositStatus() {
        return "{" +
                "\"command\":\"get_deposits\"," +
                "\"params\":" +
                "{" +
                "}," +
                "\"rid\":104" +
                "}";
    }

    public String getFractionalOdds() {
        return "{" +
                "\"command\":\"get_permissible_odds\"," +
                "\"params\":{}," +
                "\"rid\":\"129\"}";
    }

    /**
     * Subscribed partner config from the partner.config source (rid 93).
     */
    public String getPartnerConfig() {
        return "{" +
                "\"command\":\"get\"," +
                "\"params\":" +
                "{" +
                "\"source\":\"partner.config\"," +
                "\"what\":{" +
                "\"partner\":[]" +
                "}," +
                "\"subscribe\":true" +
                "},\"rid\":\"93\"}";
    }

    public String getPartnerStreamConfig() {
        return "{" +
                "\"command\":\"get\"," +
                "\"params\":" +
                "{" +
                "\"source\":\"notifications\"," +
                "\"what\":{" +
                "\"partner_streams\":[]" +
                "}," +
                "\"subscribe\":true" +
                "},\"rid\":\"143\"}";
    }

    /**
     * Same request as getRecentBetsByFilter without an id fragment.
     */
    public String getRecentBets() {
        return "{\"command\":\"bet_history\",\"params\":{\"where\":{\"with_pool_bets\":false,\"outcome\":0, \"is_date_ts\": 1}},\"rid\":\"46\"}";
    }

    public String getSportBonusRules() {
        return "{" +
                "\"command\":\"get_sport_bonus_rules\"," +
                "\"params\":{}," +
                "\"rid\":\"131\"" +
                "}";
    }

    /**
     * Casino auth with game_id fixed at 116 (rid 15).
     */
    public String getUserCasinoData() {
        return "{\"command\": \"casino_auth\", \"params\": {\"game_id\": 116},\"rid\":15}";
    }

    public String getUserDocument() {
        return "{" +
                "\"command\":\"get_client_legigame_uploaded_images\"," +
                "\"params\":" +
                "{" +
                "}," +
                "\"rid\":\"119\"}";
    }

    public String getUserLimits() {
        return "{\"command\":\"user_limits\",\"params\":{\"type\":\"deposit\"},\"rid\":\"108\"}";
    }

    public String getUserOver18() {
        return "{\"command\":\"verify_user_age\",\"params\":{},\"rid\":65}";
    }

    public String getUserStatus() {
        return "{\"command\":\"payment_services\",\"params\":{},\"rid\":\"61\"}";
    }

    public String getWithdrawStatus() {
        return "{\"command\":\"get_withdrawals\",\"params\":{},\"rid\":85}";
    }

    public String isFirstDeposit() {
        return "{\"command\":\"check_client_for_deposit\",\"params\":{},\"rid\":\"113\"}";
    }

    /**
     * Sends no params, unlike the float overload, which sends a version.
     */
    public String termsAndConditionAcceptance() {
        return "{\"command\":\"accept_terms_conditions\",\"rid\":\"114\"}";
    }

    /**
     * Logout with params source 4, sharing rid 13 with userLogout.
     */
    public String userLogoutInSessionDurationDialog() {
        return "{\"command\":\"logout\",\"params\":{\"source\":4},\"rid\":13}";
    }

    /**
     * Ends a subscription by its quoted id; the caller's rid is written as a quoted string.
     */
    public String unsubscribe(String subId, int rid) {
        return "{\"command\":\"unsubscribe\",\"params\":{\"subid\":\"" + subId + "\"},\"rid\":\"" + rid + "\"}";
    }
}
