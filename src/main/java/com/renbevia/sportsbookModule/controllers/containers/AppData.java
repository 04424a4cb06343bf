/*
 * Holds the sportsbook client's shared state: static flags for the current view and session, and
 * instance copies of server data such as the live sport tree, prematch regions, competitions and
 * games, the quick-bet and active game, Asian future sports, the bet slip, bet history, messages,
 * cash-out amounts and stream settings. Most setters store a tree and then sort it or build id
 * maps from it. The matching update methods merge incremental server updates by id through those
 * maps, so each setter must run before its update method. Bet slip changes are passed on to
 * BetSlipController. Cash-out and stream data arrive as JSON strings keyed by id.
 */
package com.renbevia.sportsbookModule.controllers.containers;

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.BetEvents;
import com.renbevia.sportsbookModule.entities.BetOutcome;
import com.renbevia.sportsbookModule.entities.BetSlipGame;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.entities.EventDetails;
import com.renbevia.sportsbookModule.entities.FreeBetItem;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.Market;
import com.renbevia.sportsbookModule.entities.MarketMarged;
import com.renbevia.sportsbookModule.entities.Sport;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.entities.StreamConfig;
import com.renbevia.sportsbookModule.entities.asian.AsianSelectedDays;
import com.renbevia.sportsbookModule.entities.bonuses.Bonuse;
import com.renbevia.sportsbookModule.entities.horses.Horse;
import com.renbevia.sportsbookModule.entities.horses.Race;
import com.renbevia.sportsbookModule.utils.networker.ResponseParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static fields are shared by every instance. Instance state is reached elsewhere through
 * DataController.getInstance().getAppData(), as margeHorseRace does.
 */
public class AppData {
    private static boolean isLive;
    private static String searchString;
    public static List<String> asianSelectedCompetitions = new ArrayList<>();
    public static List<AsianSelectedDays> selectedDateList = new ArrayList<>();
    private static String sessionId;
    public static boolean isKeyboardShown;
    public static boolean isFromSearch;
    private static boolean isToday;

    public static List<String> activeGameListId;
    public static List<String> activeRegionId;
    public static List<String> activeCompetitionId;
    /**
     * Rebuilt by createAsianCompetitionsIds in the same order as the sorted asianCompetitions
     * list.
     */
    private List<String> asianCompetitionIds;
    public static String activeGameId = "-1";
    public static String activeGameIdPrematch;
    public static String activeGameIdLive;
    /**
     * Keyed by region id and built from prematchRegions in setPrematchRegions.
     * updateRegionTypesList keeps it in step with prematchRegions.getRegion().
     */
    private HashMap<Integer, SportRegion> regionListMap;

    /**
     * Keyed by sport id and taken from sportList in setSportList. updateSportsTypesList adds and
     * removes entries here and in the sport list together.
     */
    private HashMap<String, SportsTypes> sportListMap;
    /**
     * Region map of prematchCompetition, built in setPrematchCompetition and used by
     * updateCompetitionList.
     */
    private HashMap<Integer, SportRegion> competitionRegionListMap;

    /**
     * Set to sportList's own sports list in updateSportsTypesList, so adding or removing through
     * this field changes sportList itself.
     */
    private List<SportsTypes> sportsTypesList;
    private List<Competition> betSlipCompetitionList;
    private List<SportRegion> betSlipRegionList;
    private List<SportsTypes> betSlipSportList;


    private List<Bets> recentBetHistory;
    private List<Bets> betHistory;

    private Sport sportList;
    private Sport prematchGameList;
    private SportsTypes prematchRegions;
    private SportsTypes prematchCompetition;
    private List<SportRegion> prematchRegionsForEvents;
    private Sport asianFutureSports;
    private List<Competition> asianCompetitions;
    private Sport searchAll;
    private List<BetEvents> currentBetEvents;
    private List<BetSlipGame> betSlipList;
    /**
     * Bet slip games keyed by game id. setBetSlipList rebuilds it, and updateBetSlipGames looks
     * games up in it.
     */
    private HashMap<String, BetSlipGame> betSlipListMap;
    private List<Message> inboxMessages;
    private List<Message> sentMessages;
    private List<Bets> allBetsList;
    private String currentRaceId;
    private Race horseRace;
    private List<EventDetails> placeBetResponse;
    private String singleBetMaxValue;
    private String selectedSingleBetId;
    private List<FreeBetItem> freeEventsList;
    private List<Bonuse> bonusesListHK;
    private String availableVideoProviders;
    /**
     * Keyed by game id. Each value is the first object of the JSON array received for that id.
     */
    private HashMap<String, JSONObject> streamConfigMap;
    public static final int TYPE_PREMATCH_ID = 0;
    public static final int TYPE_LIVE_ID = 1;
    /**
     * Starts as -1, which matches neither TYPE_PREMATCH_ID nor TYPE_LIVE_ID, so isLive() returns
     * false until a type is chosen.
     */
    public static int activeType = -1;
    public static String activeSportIdLive = "-1";
    public static String activeSportNameLive = "";
    public static String activeSportIdPrematch = "-1";
    public static String activeSportNamePrematch= "";
    /**
     * Being a set, an id added twice is kept only once. resetOpenedMarketList empties it.
     */
    public static Set<String> openedMarketIdsList = new HashSet<>();

    public AppData() {
    }

    /*get/set Asian future sport*/
    public Sport getAsianFutureSports() {
        return asianFutureSports;
    }

    public static void resetOpenedMarketList() {
        openedMarketIdsList.clear();
    }
    /**
     * Read by setQuickBetGame to decide whether competitions are moved up before the games are.
     */
    private static boolean isAsianType;

    public static boolean isAsianType() {
        return isAsianType;
    }

    public static void setAsianType(boolean asianType) {
        AppData.isAsianType = asianType;
    }

    /**
     * Only the first sport is sorted and mapped. Competitions are built before their ids because
     * createAsianCompetitionsIds reads the list that createAsianCompetitions fills. getSports()
     * must be non-null.
     */
    public void setAsianSports(Sport asianFutureSports) {
        this.asianFutureSports = asianFutureSports;
        if (asianFutureSports.getSports().size() > 0) {
            asianFutureSports.getSports().get(0).sortAll();
            asianFutureSports.getSports().get(0).initAllMaps();
        }
        createAsianCompetitions();
        createAsianCompetitionsIds();
    }

    /**
     * Reuses the existing list object, so any holder of it sees the refill. Each competition gets
     * a back-reference to the region it came from. If there are no sports, the list is left empty.
     */
    private void createAsianCompetitions() {
        if (asianCompetitions == null) {
            asianCompetitions = new ArrayList<>();
        } else {
            asianCompetitions.clear();
        }
        if (asianFutureSports.getSports().size() > 0) {
            List<SportRegion> regionList = asianFutureSports.getSports().get(0).getRegion();
            for (int i = 0; i < regionList.size(); i++) {
                asianCompetitions.addAll(regionList.get(i).getCompetition());
                for (int j = 0; j < regionList.get(i).getCompetition().size(); j++) {
                    regionList.get(i).getCompetition().get(j).setRegion(regionList.get(i));
                }
            }
            // sort competitions by name, ignoring case
            Collections.sort(asianCompetitions, new Comparator<Competition>() {
                @Override
                public int compare(Competition first, Competition second) {
                    return first.getName().compareToIgnoreCase(second.getName());
                }
            });
        }
    }

    public void setAsianCompetitions(List<Competition> asianCompetitions) {
        this.asianCompetitions = asianCompetitions;
    }

    /**
     * Clears and refills the id list in place rather than replacing it. With no sports the list
     * stays empty.
     */
    private void createAsianCompetitionsIds() {
        if (asianCompetitionIds == null) {
            asianCompetitionIds = new ArrayList<>();
        } else {
            asianCompetitionIds.clear();
        }

        // getAsianCompetitionsList returns asianCompetitions, so ids follow its sorted order. This
        // is why it must run after createAsianCompetitions.
        List<Competition> competitionList = getAsianCompetitionsList();
        if (asianFutureSports.getSports().size() > 0) {
            for (int i = 0; i < competitionList.size(); i++) {
                asianCompetitionIds.add(competitionList.get(i).getId());
            }
        }
    }


    public List<String> getAsianCompetitionIds() {
        return asianCompetitionIds;
    }

    public void setAsianCompetitionIds(List<String> asianCompetitionIds) {
        this.asianCompetitionIds = asianCompetitionIds;
    }


    public List<Competition> getAsianCompetitionsList() {
        return asianCompetitions;
    }

    /**
     * Reads the first sport directly. An empty sports list throws IndexOutOfBoundsException.
     */
    public List<SportRegion> getAsianRegionList() {
        return asianFutureSports.getSports().get(0).getRegion();
    }

    public static void setSearchString(String searchString) {
        AppData.searchString = searchString;
    }

    public static String getSearchString() {
        return searchString;
    }

    /**
     * Checks whether the active type is live.
     * @return true if {@link #activeType} is {@link #TYPE_LIVE_ID}.
     * */
    public static boolean isLive() {
        return (activeType == TYPE_LIVE_ID);
    }

    public static boolean isToday() {
        return isToday;
    }

    public static void setIsToday(boolean isToday) {
        AppData.isToday = isToday;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        AppData.sessionId = sessionId;
    }

    /**
     * Maps the app's current language to the code sent with searches. HEB yields "iw" while the
     * rest give three-letter codes. Any language type not listed falls through to "eng".
     */
    public static String getSearchLanguage() {
        String lang;
        switch (DataController.appSettings.getCurrentLanguageType()) {
            case RUS:
                lang = "rus";
                break;
            case ARM:
                lang = "arm";
                break;
            case TUR:
                lang = "tur";
                break;
            case GRE:
                lang = "gre";
                break;
            case POR:
                lang = "por";
                break;
            case ESP:
                lang = "spa";
                break;
            case GER:
                lang = "ger";
                break;
            case SLK:
                lang = "slk";
                break;
            case FAS:
                lang = "fas";
                break;
            case ITA:
                lang = "ita";
                break;
            case HEB:
                lang = "iw";
                break;
            case KOR:
                lang = "kor";
                break;
            case UKR:
                lang = "ukr";
                break;
            case GEO:
                lang = "geo";
                break;
            case FRA:
                lang = "fra";
                break;
            case CZE:
                lang = "cze";
                break;
            case POL:
                lang = "pol";
                break;
            default:
                lang = "eng";
                break;
        }
        return lang;
    }

    /**
     * Picks the Spring or Basalt lookup according to the server kind set in the app config.
     */
    public static SportType getSportTypeById(String id) {

        return DataController.getInstance().appConfig.getMain().isServerSpring()
                ? SportType.getTypeSpring(id) : SportType.getTypeBasalt(id);
    }

    /**
     * Scales by 10^places, rounds half up with Math.round, then scales back. For example,
     * round(1.2367, 2) computes 123.67, which becomes 124 and then 1.24. A negative places value
     * throws before any math is done.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Flattens the events of every bet slip game into one new list and skips games whose event
     * list is null. An empty input gives an empty list.
     */
    public static List<Event> getEvents(List<BetSlipGame> betSlipList) {
        List<Event> eventList = new ArrayList<>();
        for (BetSlipGame betSlipGame : betSlipList) {
            if (betSlipGame.getEvent() != null) {
                eventList.addAll(betSlipGame.getEvent());
            }
        }
        return eventList;
    }

    /**
     * Replaces the search tree, then reorders it through moveUpAllGamesForSearch.
     */
    public void setGamesSearch(Sport searchAll) {
        this.searchAll = searchAll;
        searchAll.moveUpAllGamesForSearch();
    }

    /**
     * Appends to the existing search tree rather than replacing it, so setGamesSearch must have
     * set searchAll first. The whole combined tree is then reordered again.
     */
    public void setCompetitionSearch(Sport searchAll) {
        getAllSearch().addSports(searchAll);
        this.searchAll.moveUpAllGamesForSearch();
    }

    public Sport getSportList() {
        return sportList;
    }

    /**
     * Sorts the new live tree before taking its id map, so sportListMap always refers to this
     * tree's objects.
     */
    public void setSportList(Sport liveSport) {
        System.out.println("liveSport: " + liveSport);
        this.sportList = liveSport;
        sportList.sortAll();
        sportListMap = sportList.getSportsListMap();
    }

    public SportsTypes getPrematchRegions() {
        return prematchRegions;
    }

    /**
     * After sorting, the id map is rebuilt from the new regions, ready for updateRegionTypesList.
     */
    public void setPrematchRegions(SportsTypes prematchRegions) {
        this.prematchRegions = prematchRegions;
        prematchRegions.sortAll();
        regionListMap = prematchRegions.getRegionListMap();
    }

    public SportsTypes getPrematchCompetition() {
        return prematchCompetition;
    }

    /**
     * Sorts, initialises the inner maps, then keeps the region map used by updateCompetitionList.
     */
    public void setPrematchCompetition(SportsTypes prematchCompetition) {
        this.prematchCompetition = prematchCompetition;
        prematchCompetition.sortAll();
        prematchCompetition.initAllMaps();
        competitionRegionListMap = prematchCompetition.getRegionListMap();
    }

    /**
     * Empties the region list in place, so objects holding that list see it empty. Safe to call
     * before any regions are set.
     */
    public void clearRegions() {
        if (prematchRegions != null && prematchRegions.getRegion() != null) {
            this.prematchRegions.getRegion().clear();
        }

    }

    private Sport quickBetGames;

    public void clearQuickGames() {
        // Both null checks run first; the catch handles a null raised inside the clear itself.
        try {
            if (quickBetGames != null && quickBetGames.getSports() != null) {
                quickBetGames.getSports().clear();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private Sport activeGame;

    /**
     * Clears the sports in place while keeping the activeGame object, so later updateActiveGame
     * calls still have a target.
     */
    public void clearActiveGame() {
        if (activeGame != null && activeGame.getSports() != null) {
            activeGame.getSports().clear();
        }
    }
    public void clearSports() {
        if (sportList != null && sportList.getSports() != null)
            sportList.getSports().clear();
    }

    public void clearCompetition() {
        if (prematchCompetition != null && prematchCompetition.getRegion() != null) {
            this.prematchCompetition.getRegion().clear();
        }
    }

    /**
     * Checks only prematchGameList for null, not its sports list.
     */
    public void clearGameList() {
        if (prematchGameList != null)
            prematchGameList.getSports().clear();
    }

    public Sport getQuickBetGame() {
        return quickBetGames;
    }

    /**
     * The map call's result is discarded. In Asian mode, competitions are moved up before games.
     * The first sport's regions are then sorted by SportRegion's natural ordering.
     */
    public void setQuickBetGame(Sport quickBetGame) {
        quickBetGames = quickBetGame;
        quickBetGame.getSportsListMap();
        if (isAsianType()) {
            quickBetGame.moveUpAllCompetitions();
        }
        quickBetGames.moveUpAllGames();
        if (quickBetGames != null && quickBetGames.getSports().size() != 0) {
            Collections.sort(quickBetGames.getSports().get(0).getRegion());
        }
    }

    public Sport getActiveGame() {
        return activeGame;
    }

    /**
     * Only the first sport gets its maps initialised and its events merged.
     */
    public void setActiveGame(Sport activeGame) {
        this.activeGame = activeGame;
        activeGame.getSportsListMap();
        if (activeGame.getSports().size() > 0) {
            activeGame.getSports().get(0).initAllMaps();
            activeGame.getSports().get(0).margeAllEvents();
        }
    }

    /**
     * setActiveGame must have run first, since the update goes into the stored tree.
     */
    public void updateActiveGame(Sport sports) {
        activeGame.update(sports.getSports());
    }

    /**
     * Merges by id into sportList. For example, with updates A (known), B (new) and C (known,
     * deleted), A is updated in place, B is appended to both list and map, and C is removed from
     * both and still has update called on it. If sportList has no sports list, nothing changes.
     */
    public void updateSportsTypesList(List<SportsTypes> types) {
        if (sportList.getSports() != null) {
            sportsTypesList = sportList.getSports();
        } else {
            return;
        }
        for (SportsTypes typeBef : types) {
            SportsTypes upd = sportListMap.get(typeBef.getId());
            if (upd != null) {
                if (typeBef.isDeleted()) {
                    sportListMap.remove(upd.getId());
                    sportsTypesList.remove(upd);
                }
                upd.update(typeBef);
            } else {
                sportListMap.put(typeBef.getId(), typeBef);
                sportsTypesList.add(typeBef);
            }
        }
    }

    /**
     * Same merge as updateRegionTypesList, except a deleted region is only removed and not
     * updated.
     */
    public void updateCompetitionList(List<SportRegion> regionsFir) {

        List<SportRegion> regions = prematchCompetition.getRegion();
        for (SportRegion regionBef : regionsFir) {
            SportRegion upd = competitionRegionListMap.get(regionBef.getId());
            if (upd != null) {
                if (regionBef.isDeleted()) {
                    competitionRegionListMap.remove(upd.getId());
                    regions.remove(upd);
                } else upd.update(regionBef);
            } else {
                competitionRegionListMap.put(regionBef.getId(), regionBef);
                regions.add(regionBef);
            }
        }

    }

    /**
     * Merges region updates by id into prematchRegions. A known deleted region is removed from map
     * and list and still updated; an unknown region is appended. Requires setPrematchRegions
     * first.
     */
    public void updateRegionTypesList(List<SportRegion> regionsFir) {
        List<SportRegion> regions = prematchRegions.getRegion();
        for (SportRegion regionBef : regionsFir) {
            SportRegion upd = regionListMap.get(regionBef.getId());
            if (upd != null) {
                if (regionBef.isDeleted()) {
                    regionListMap.remove(upd.getId());
                    regions.remove(upd);
                }
                upd.update(regionBef);
            } else {
                regionListMap.put(regionBef.getId(), regionBef);
                regions.add(regionBef);
            }
        }
    }

    /**
     * Only the first sport type of the update is read. Its deleted flag clears the whole game
     * list; otherwise competitions are merged by id. Removal here depends on the deleted flag of
     * the incoming competition.
     */
    public void updateGameList(List<SportsTypes> sportsTypes) {
        if (sportsTypes.size() == 0) return;

        SportsTypes sportsTypesNew = sportsTypes.get(0);
        // Assumes prematchGameList already holds at least one sport; otherwise get(0) throws.
        SportsTypes sportsTypesOld = prematchGameList.getSports().get(0);

        if (sportsTypesNew.isDeleted()) {
            clearGameList();
        } else {
            List<Competition> competitionsOld = sportsTypesOld.getCompetitionListCustom();
            HashMap<String, Competition> competitionsMapOld = sportsTypesOld.getCompetitionListCustomMap();

            // For each incoming competition, a known id is updated, and also removed from map and
            // list when flagged deleted. An unknown id is appended to both.
            for (Competition competitionsNew : sportsTypesNew.getCompetitionListCustom()) {
                Competition upd = competitionsMapOld.get(competitionsNew.getId());
                if (upd != null) {
                    if (competitionsNew.isDeleted()) {
                        competitionsMapOld.remove(upd.getId());
                        competitionsOld.remove(upd);
                    }
                    upd.update(competitionsNew);
                } else {
                    competitionsMapOld.put(competitionsNew.getId(), competitionsNew);
                    competitionsOld.add(competitionsNew);
                }

            }
        }
    }

    /**
     * Requires setQuickBetGame first; the update merges into the stored tree.
     */
    public void updateQuickBetList(Sport gamesUpd) {
        quickBetGames.update(gamesUpd.getSports());
    }


    public List<Bets> getRecentBetHistory() {
        return recentBetHistory;
    }

    public void setRecentBetHistory(List<Bets> betHistory) {
        this.recentBetHistory = betHistory;
    }

    /**
     * Returns a new list of bets whose outcome is UNSETTLED. A null allBetsList is caught and
     * gives an empty list. A null element stops the scan and returns the bets found before it.
     */
    public List<Bets> getAllUnsettledBetsList() {
        List<Bets> betsList = new ArrayList<>();
        try {
            for (Bets bets : allBetsList) {
                if (bets.getBetOutcome() == BetOutcome.UNSETTLED)
                    betsList.add(bets);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return betsList;
    }

    public List<Bets> getAllBetsList() {
        return allBetsList;
    }

    public void setAllBetsList(List<Bets> allBetsList) {
        this.allBetsList = allBetsList;
    }

    public Sport getPrematchGameList() {
        return prematchGameList;
    }

    /**
     * Competitions are moved up before the id map is taken and the first sport's custom games are
     * sorted.
     */
    public void setPrematchGameList(Sport prematchGameList) {
        this.prematchGameList = prematchGameList;
        prematchGameList.moveUpAllCompetitions();
        prematchGameList.getSportsListMap();
        if (this.prematchGameList.getSports() != null && this.prematchGameList.getSports().size() > 0) {
            this.prematchGameList.getSports().get(0).sortCustomGames();
        }
    }


    public List<Message> getInboxMessages() {
        return inboxMessages;
    }

    public void setInboxMessages(List<Message> inboxMessages) {
        this.inboxMessages = inboxMessages;
    }

    public List<Message> getSentMessages() {
        return sentMessages;
    }

    public void setSentMessages(List<Message> sentMessages) {
        this.sentMessages = sentMessages;
    }

    public Sport getAllSearch() {
        return searchAll;
    }

    public List<BetEvents> getCurrentBetEvents() {
        return currentBetEvents;
    }

    public void setCurrentBetEvents(List<BetEvents> currentBetEvents) {
        this.currentBetEvents = currentBetEvents;
    }

    public List<BetSlipGame> getBetSlipList() {
        return betSlipList;
    }

    /**
     * Rebuilds the id map from scratch. For duplicate ids the later game wins. Each game builds
     * its own event map before the bet slip controller is told to refresh. The list must be
     * non-null.
     */
    public void setBetSlipList(List<BetSlipGame> betSlipList) {
        this.betSlipList = betSlipList;
        betSlipListMap = new HashMap<>();
        for (BetSlipGame bet : betSlipList) {
            betSlipListMap.put(bet.getId(), bet);
            bet.initEventMap();
        }
        BetSlipController.getBetSlip().updateBetSlip();
    }

    public List<SportRegion> getBetSlipRegionList() {
        return betSlipRegionList;
    }

    public List<SportsTypes> getBetSlipSportList() {
        return betSlipSportList;
    }

    public void setBetSlipSportList(List<SportsTypes> betSlipSportList) {

        this.betSlipSportList = betSlipSportList;
    }


    public List<Competition> getBetSlipCompetitionList() {
        return betSlipCompetitionList;
    }

    public void setBetSlipCompetitionList(List<Competition> betSlipCompetitionList) {
        this.betSlipCompetitionList = betSlipCompetitionList;
    }

    /**
     * Walks sport, region, competition, game and market, collecting every event. It then replaces
     * the bet slip's bets and sets the badge count. For example, two markets with 3 and 2 events
     * give a count of 5.
     */
    public void initEventListFromCompetition() {
        List<Event> eventList = new ArrayList<>();
        for (int j = 0; j < getBetSlipSportList().size(); j++) {
            List<SportRegion> sportRegionList = getBetSlipSportList().get(j).getRegion();
            for (int i = 0; i < sportRegionList.size(); i++) {
                List<Competition> competitionList = sportRegionList.get(i).getCompetition();
                for (int k = 0; k < competitionList.size(); k++) {
                    List<Game> gameList = competitionList.get(k).getGame();
                    for (int l = 0; l < gameList.size(); l++) {
                        List<Market> marketList = gameList.get(l).getMarket();
                        for (int n = 0; n < marketList.size(); n++) {
                            eventList.addAll(marketList.get(n).getEvent());
                        }

                    }
                }
            }
        }
        System.out.println("BetforeSet: " + eventList);
        BetSlipController.getBetSlip().getBetList().clear();
        BetSlipController.getBetSlip().addBetList(eventList);
        ViewController.getViewController().setBetSlipCount(eventList.size());

    }

    /**
     * Only the list is emptied; betSlipListMap is not touched.
     */
    public void clearBetSlipList() {
        if (betSlipList != null) {
            this.betSlipList.clear();
        }
    }

    /**
     * Known games are updated in place. Each unknown game id triggers one betSlipSubscribe call.
     * The slip is refreshed once after the loop.
     */
    public void updateBetSlipGames(List<BetSlipGame> games) {
        for (BetSlipGame bet : games) {
            BetSlipGame newBet = betSlipListMap.get(bet.getId());
            if (newBet != null) {
                newBet.update(bet);
            } else {
                BetSlipController.getBetSlip().betSlipSubscribe();
            }
        }
        BetSlipController.getBetSlip().updateBetSlip();
    }

    public String getCurrentRaceId() {
        return currentRaceId;
    }

    public void setCurrentRaceId(String currentRaceId) {
        this.currentRaceId = currentRaceId;
    }

    /**
     * Reads the first game of the first competition, region and sport of the active game, so the
     * race game must already be active. Events matching a horse with getNonrunner() == -1 take its
     * cloth number as order. Other matched events get 200, 201 and so on in list order.
     * "Favourite" gets 100 and "2nd Favourite" 101, and any other event keeps its order. For
     * example, cloths 1 and 3, one other horse and both favourites sort as 1, 3, 100, 101, 200.
     */
    private void margeHorseRace() {

        Game game = DataController.getInstance().getAppData().getActiveGame().getSports().get(0)
                .getRegion().get(0)
                .getCompetition().get(0).getGame().get(0);
        if (game.getMarket().size() > 0) {
            List<Event> eventList = game.getMarket().get(0).getEvent();
            Map<String, Horse> horseMap = horseRace.getHorseMap();
            int orderCount = 200;
            for (Event events : eventList) {
                Horse horse = horseMap.get(events.getType());
                if (horse != null) {
                    if (events.getNonrunner() == -1) {
                        events.setOrder(Integer.parseInt(horse.getCloth().get_number()));
                    } else {
                        events.setOrder(orderCount);
                        orderCount++;
                    }
                } else if (events.getType().equals("Favourite")) {
                    events.setOrder(100);
                } else if (events.getType().equals("2nd Favourite")) {
                    events.setOrder(101);
                }
            }
            Collections.sort(eventList);
        } else {
            // With no markets, the game shows a single merged market built from the race's empty
            // market.
            ArrayList<MarketMarged> marketMarged = new ArrayList<>();
            marketMarged.add(new MarketMarged(horseRace.getEmptyMarket()));
            game.setMarketMarged(marketMarged);
        }
    }

    public Race getHorseRace() {
        return horseRace;
    }

    /**
     * The race is stored first because margeHorseRace reads horseRace.
     */
    public void setHorseRace(Race horseRace) {
        this.horseRace = horseRace;
        margeHorseRace();
    }


    /**
     * Stores the response, then hands it to the bet slip so placed bets are marked there.
     */
    public void setPlaceBetResponse(List<EventDetails> placeBetResponse) {
        this.placeBetResponse = placeBetResponse;
        BetSlipController.getBetSlip().updatePlacedBets(placeBetResponse);
    }


    public List<FreeBetItem> getFreeEventsList() {
        return freeEventsList;
    }

    public void setFreeEventsList(List<FreeBetItem> freeEventsList) {
        this.freeEventsList = freeEventsList;
    }

    public List<Bonuse> getBonusesList() {
        return bonusesListHK;
    }

    public void setBonusesList(List<Bonuse> bonusesList) {
        this.bonusesListHK = bonusesList;
    }

    public String getSingleBetMaxValue() {
        return singleBetMaxValue;
    }

    public void setSingleBetMaxValue(String singleBetMaxValue) {
        this.singleBetMaxValue = singleBetMaxValue;
    }

    public String getSelectedSingleBetId() {
        return selectedSingleBetId;
    }

    public void setSelectedSingleBetId(String selectedSingleBetId) {
        this.selectedSingleBetId = selectedSingleBetId;
    }


/* ---------------------CASH_OUT---------------------*/

    private HashMap<String, String> cashOutsMap;

    /**
     * Expects a JSON object mapping bet id to an object with a string "amount", for example
     * {"7":{"amount":"4.50"}}, which stores "7" as "4.50". Entries merge into the existing map,
     * and a repeated id overwrites its old amount. A malformed value throws JSONException, which
     * is caught; entries stored before it remain.
     */
    public void parseObjectByKey(String object) {
        try {
            JSONObject obj = new JSONObject(object);
            Iterator<String> keysItr = obj.keys();
            if (cashOutsMap == null) {
                cashOutsMap = new HashMap<>();
            }
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                JSONObject value = obj.getJSONObject(key);
                cashOutsMap.put(key, value.getString("amount"));
            }
            System.out.println("Cashout Set Map" + cashOutsMap.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an id with no amount. parseObjectByKey must have created the map first, or
     * the lookup throws NullPointerException.
     */
    private String getCashOutAmountByBetId(String betId) {
        System.out.println("Cashout Set Map " + cashOutsMap.get(betId) + " " + betId);
        return cashOutsMap.get(betId);
    }


    /*------------------STREAM CONFIG------------------------------------------------------------*/

    public void parseStreamConfigObjectByKey(String object) {
        // Merges per-game stream settings into the map. A value that prints as "null" removes that
        // game's entry. Any other value must be a JSON array, and its first object is stored. An
        // empty array or non-array throws JSONException, which is caught; keys handled before it
        // keep their changes.
        try {
            JSONObject obj = new JSONObject(object);
            Iterator<String> keysItr = obj.keys();
            if (streamConfigMap == null) {
                streamConfigMap = new HashMap<>();
            }
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                System.out.println("obj.get(key) " + obj.get(key));
                System.out.println("obj.get(key) is null " + obj.get(key).toString().equals("null"));
                if (obj.get(key).toString().equals("null")) streamConfigMap.remove(key);
                else streamConfigMap.put(key, obj.getJSONArray(key).getJSONObject(0));
            }
            System.out.println("streamConfigMap" + streamConfigMap.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * False before any stream config has been parsed.
     */
    public boolean haveStream(String gameId) {
        return streamConfigMap != null && streamConfigMap.containsKey(gameId);
    }

    /**
     * Converts the stored JSON back to a string for ResponseParser. An id with no entry throws
     * NullPointerException, so check haveStream first.
     */
    public StreamConfig streamConfig(String eventId) {
        return ResponseParser.getInstance().convertStreamConfig(streamConfigMap.get(eventId).toString());
    }


    /**
     * Overwrites each bet's cash-out value with the map lookup, so bets without an entry get null.
     * If either list is non-empty, parseObjectByKey must have run first. Each bet is looked up
     * twice, once for the log line.
     */
    public void updateCashoutAmount() {
        if (recentBetHistory != null) {
            for (int i = 0; i < recentBetHistory.size(); i++) {
                System.out.println("Cashout Set recentBetHistory " + getCashOutAmountByBetId(recentBetHistory.get(i).getId()));
                recentBetHistory.get(i).setCashOutValue(getCashOutAmountByBetId(recentBetHistory.get(i).getId()));
            }
        }
        if (allBetsList != null) {
            for (int i = 0; i < allBetsList.size(); i++) {
                System.out.println("Cashout Set allBetsList " + getCashOutAmountByBetId(allBetsList.get(i).getId()));
                allBetsList.get(i).setCashOutValue(getCashOutAmountByBetId(allBetsList.get(i).getId()));
            }
        }
    }


}
