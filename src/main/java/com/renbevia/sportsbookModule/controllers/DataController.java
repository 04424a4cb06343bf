/*
 * Keeps the sportsbook module's shared session, settings and cache state in one instance that is
 * created when the class loads and reached through getInstance. Login data (saved credentials,
 * auth token, user id, JWE token) goes through ProfileSettings preference keys using the activity
 * that ViewController reports as current; initAutoLoginCall reads those keys back and chooses
 * between operator login, token restore or the birth-date screen. Favorite game ids sit in a list
 * that is mirrored to the "favoriteGames" preferences file. initDataController must run before any
 * favorite or network-backed call, and appConfig must be set before initSettingsTypes, the login
 * calls or the password checks. Each clear* method pairs a NetworkController unsubscribe with
 * clearing the matching AppData cache.
 */
package com.renbevia.sportsbookModule.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.History;
import com.renbevia.loginregistration.entity.Partner;
import com.renbevia.loginregistration.entity.SuperBet;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.loginregistration.validator.FormValidator;
import com.renbevia.payment.entities.PaymentMethod;
import com.renbevia.payment.utils.JsonParserPayment;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.activities.services.CountDownTimerPausable;
import com.renbevia.sportsbookModule.add_new_document.UserDocument;
import com.renbevia.sportsbookModule.betSlip.BetPriceType;
import com.renbevia.sportsbookModule.betSlip.BetType;
import com.renbevia.sportsbookModule.contries.CountryManager;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.IconsContainer;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.controllers.containers.ProfileData;
import com.renbevia.sportsbookModule.entities.AccumulatorBonus;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.BetOddsType;
import com.renbevia.sportsbookModule.entities.BetOutcome;
import com.renbevia.sportsbookModule.entities.BetStatus;
import com.renbevia.sportsbookModule.entities.BetTotals;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.BetshopCities;
import com.renbevia.sportsbookModule.entities.BuddyUser;
import com.renbevia.sportsbookModule.entities.CasinoProfitItem;
import com.renbevia.sportsbookModule.entities.CountryDetails;
import com.renbevia.sportsbookModule.entities.DepositStatusData;
import com.renbevia.sportsbookModule.entities.FormatTypes;
import com.renbevia.sportsbookModule.entities.FractionalOddItem;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.OddTypes;
import com.renbevia.sportsbookModule.entities.PageChildren;
import com.renbevia.sportsbookModule.entities.ProfitItem;
import com.renbevia.sportsbookModule.entities.Sport;
import com.renbevia.sportsbookModule.entities.StreamingTypes;
import com.renbevia.sportsbookModule.entities.TimePeriodTypes;
import com.renbevia.sportsbookModule.entities.WithdrawStatusData;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.renbevia.sportsbookModule.entities.constants.SportsbookConstants;
import com.renbevia.sportsbookModule.entities.settings.AppSettings;
import com.renbevia.sportsbookModule.entities.settings.NotificationSettings;
import com.renbevia.sportsbookModule.entities.settings.ProfileSettings;
import com.renbevia.sportsbookModule.entities.settings.SharedPrefsUtils;
import com.renbevia.sportsbookModule.interfaces.IVideoStream;
import com.renbevia.sportsbookModule.managers.EventTrackingManager;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.fasterxml.jackson.databind.JsonNode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The constructor is private, but setDataController can swap the shared instance, so getInstance
 * returns whichever object was stored last.
 */
public class DataController {

    /**
     * Built eagerly when the class loads, so the constructor's writes to the static
     * profileSettings, appSettings and usersListMap happen at that moment.
     */
    private static DataController dataController = new DataController();
    /**
     * Static and set only through setResources; setBetTypeHistoryStringValues reads it, so it must
     * be set before setBetTypesArray runs with more than one bet type.
     */
    private static Resources resources;
    private ArrayList<Game> favoriteGamesList;
    private ArrayList<BetType> betTypesArray;
    private String currencyName;

    /**
     * Both constants objects stay null until initDataController builds them from the context's
     * resources.
     */
    private SportsbookConstants sportsbookConstants;
    private NetworkConstants networkConstants;
    /**
     * These option arrays stay null until initSettingsTypes fills them, and their getters return
     * whatever is there at the time of the call.
     */
    private OddTypes[] oddTypes;
    private BetPriceType[] priceTypes;
    private FormatTypes[] formatTypes;
    private String[] languageTypes;
    /**
     * Both label arrays are rebuilt together by setBetTypesArray and are null before its first
     * call.
     */
    private String[] betTypeValues;
    private String[] betTypeHistoryValues;
    private StreamingTypes[] streamingTypes;
    private TimePeriodTypes[] timePeriodTypes;
    private boolean rememberMe;
    /**
     * Static, yet replaced every time the private constructor runs.
     */
    public static ProfileSettings profileSettings;
    /**
     * A weak reference to the activity, refreshed from ViewController by several login methods.
     * updateLoginCall, getDeviceToken, addBuddyObjectToMethodList and the operator branch of
     * initAutoLoginCall call get() on it directly, so one of the refreshing methods must have run
     * while that activity was alive.
     */
    private WeakReference<Activity> context;
    private boolean isSignIn = false;
    private NetworkController networkController;
    private IntegrationNetworkController integrationNetworkController;
    private List<Bets> betsList;
    private String canceledWithdrawId;

    /**
     * Taken from prefs in initDataController; saveFavoriteGAmesId writes through it, so favorite
     * changes made before initialization have no editor to use.
     */
    private SharedPreferences.Editor editor;

    private Sport favoriteGames;
    /**
     * Ids of favorite games in memory. addFavoriteGameId keeps it free of duplicates, but it is
     * stored as a string set, so its order is not kept across restarts.
     */
    private List<String> favoriteGamesId;
    private Game currentGame;
    private AppData appData;
    private ProfileData profileData;
    /**
     * The selection sets and group maps are handed out live by their getters and are changed by
     * callers; inside this class only clearSelectedRegions empties one of them.
     */
    private HashSet<String> selectedRegionSet;
    private HashSet<String> selectedCompetitionSet;
    private HashMap<Integer, Integer> selectedGroupCompetitionSet;

    private HashSet<String> selectedGameListSet;
    private HashMap<Integer, Integer> selectedGroupGameListSet;

    private boolean isRegionMultiSelectable;
    private boolean isCompetitionMultiSelectable;
    private boolean isGameListMultiSelectable;
    private HashMap<String, Game> favoriteGamesMap;
    private List<History> historyList;
    private List<History> casinoHistoryList;
    /**
     * In-memory copy of the auth hash; setPassworHash also writes it to preferences under
     * "__AUTH_TOKEN__".
     */
    private String passworHash;
    private String userID;
    private String cBetAmount;
    private String cBetCoefficient;
    private String cBetPossibleWin;
    private BetOutcome cBetOutcome;

    /**
     * These three are filled from preferences by getUserNameAndPassword; updateLoginCall and the
     * operator login read the name and password from here.
     */
    private String loggedInUserName;
    private String loggedInUserPassword;
    private String loggedInUserBdate;
    private String anonId;
    private String notificationMsg;
    public static IconsContainer iconsConteyner;
    private String regUserName;
    private String betHistoryDateS;
    private String betHistoryDoutcomeS;
    private String betHistorypoolBetsString;
    private String recentBetHistoryDateS;
    private String recentBetTypeString;
    private List<PageChildren> FAQList;
    private List<PageChildren> FAQChildOfChildList;
    private List<PageChildren> rulesList;
    private List<PageChildren> rulseChildList;
    private List<PageChildren> copyrightList;
    private List<PageChildren> copyrightChildList;
    private List<PageChildren> helpList;
    private List<PageChildren> helpChildList;
    /**
     * The collapsed-group sets are created in the constructor and never reassigned, so references
     * returned by their getters stay valid for the life of this instance.
     */
    private HashSet<Integer> betListCollapsedGroupsIdSet;
    private HashSet<Integer> competitionCollapsedGroupsIdSet;
    private HashSet<String> gamelistCollapsedGroupsIdSet;
    /**
     * Read from Build.VERSION.SDK_INT once in the constructor.
     */
    private int currentApiVersion;
    //for quickBet
    public static boolean isQuickBetChecked;
    public static String quickBetStakeAmount = "0.0";
    public static String quickBetCurrency;
    private SharedPreferences prefs;
    /**
     * Taken from Sport.getAllGamesCount in setFavoriteGamesCount, not from the size of
     * favoriteGamesId, so the two can differ.
     */
    private int favoriteGamesCount;
    private String currentSportTypeAlias;
    private String currentRegionTypeAlias;

    private String deviceToken;
    private Partner partnerConfig;
    private CountryDetails countryDetails;
    public static AppSettings appSettings;
    private String defaultCurrencyName;
    private boolean isLanguageChanged;

    private String tokenFCM;

    /**
     * A JSON array whose first element holds "min_bet_stakes" keyed by currency name;
     * getGetUserMinStakeCurrency walks that path.
     */
    private JsonNode getUserMinStakeCurrency;
    private boolean isModeCheckedOnGlobal;
    public static int betBetSlipCount;

    private boolean isFirstDeposit;
    private WithdrawStatusData withdrawStatus;
    private DepositStatusData depositStatus;
    private BetshopCities betshop;
    private String cupisRedirectUrl;
    /**
     * Has a fixed starting value and no setter, so getCupisInfoUrl always returns it.
     */
    private String cupisInfoUrl = "http://bookmaker.example/#/popup/?u=&action=content&page=tsupis&pageIndex=2";
    private UserProfileGlobal cupisProfileData;

    /**
     * A raw HashMap, so neither key nor value types are checked when it is set or read.
     */
    private HashMap transTypeMap;
    private boolean isNeedOpenDepositPage;
    private DepositLimits depositLimits;
    public static boolean loginForPlaceBet = false;
    public static boolean betFromGameHorseRace;
    public static BetOddsType betOddsTypes = BetOddsType.MATCH_RESULT_DEFAULT;
    private List<ProfitItem> profitItems;
    private List<CasinoProfitItem> casinoProfitItems;
    private BetStatus betStatus;
    private BetTotals betTotals;
    private List<BuddyUser> buddyUserList;
    /**
     * Starts as an empty string rather than null, so getCashOutAmountSize never returns null
     * unless a caller sets null.
     */
    private String cashOutAmountSize = "";
    /**
     * Starts as an empty list; setSuperBetsList replaces the list object, not its contents.
     */
    private ArrayList<SuperBet> superBetsList = new ArrayList<>();
    private CountryManager countryManager;
    private List<AccumulatorBonus> accumulatorBonusList;
    private CountDownTimerPausable countDownTimerSessionDuration;
    private CountDownTimerPausable countDownTimerRealityCheck;
    private List<FractionalOddItem> fractionalOddItems;

    // DOCUMENT VERIFICATION
    private List<UserDocument> userDocumentsList;


    private static String BDATE;
    /**
     * Static, but the constructor replaces it with a new empty map.
     */
    public static Map<String, String> usersListMap;


    public AppConfig appConfig;

    public UserProfileGlobal getCupisProfileData() {
        return cupisProfileData;
    }

    public String getCupisRedirectUrl() {
        return cupisRedirectUrl;
    }

    public String getCupisInfoUrl() {
        return cupisInfoUrl;
    }

    public String getPassworHash() {
        return passworHash;
    }

    /**
     * Writes to preferences before updating the field, using the current activity from
     * ViewController, which therefore must be non-null. initAutoLoginCall reads this key back and
     * initLogOutFirstTime blanks it.
     */
    public void setPassworHash(String passworHash) {
        ProfileSettings.saveToPrefs(ViewController.getViewController().getCurrentActivity().get(), "__AUTH_TOKEN__", passworHash);
        this.passworHash = passworHash;
    }


    /**
     * A null or empty token is ignored, so the token stored earlier stays in place.
     */
    public void setJweToken(String jweToken) {
        if (!TextUtils.isEmpty(jweToken)) {
            ProfileSettings.saveToPrefs(ViewController.getViewController().getCurrentActivity().get(), "__JWE_TOKEN__", jweToken);
        }
    }

    /**
     * Returns "" when nothing is stored; initAutoLoginCall treats an empty value as no saved
     * session.
     */
    public String getJweToken() {
        return ProfileSettings.getFromPrefs(ViewController.getViewController().getCurrentActivity().get(), "__JWE_TOKEN__", "");
    }

    public String getUserID() {
        return userID;
    }

    /**
     * Stored under "__USER_ID__", which initAutoLoginCall needs to be non-empty before it tries to
     * restore a login.
     */
    public void setUserID(String userID) {
        ProfileSettings.saveToPrefs(ViewController.getViewController().getCurrentActivity().get(), "__USER_ID__", userID);
        this.userID = userID;
    }

    /**
     * Moves the current local time by the given number of days, sets it to midnight and returns
     * epoch seconds as a string. With days = 0 this is today's midnight; with -7 it is midnight
     * seven days ago. Dividing by 1000 drops the milliseconds, which are zero here anyway.
     */
    public String getStartOfDay(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return String.valueOf(calendar.getTimeInMillis() / 1000);
    }


    /**
     * Same day shift as getStartOfDay but set to 23:59:59.999; the division by 1000 drops the
     * .999, so the result ends on second 59. getStartOfDay(-1) and getEndOfDay(-1) cover all of
     * yesterday, 86399 seconds apart on a day without a clock change.
     */
    public String getEndOfDay(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return String.valueOf(calendar.getTimeInMillis() / 1000);
    }

    /**
     * The withdraw and deposit getters and setters each print the value to standard output before
     * returning or storing it.
     */
    public WithdrawStatusData getWithdrawStatus() {
        System.out.println("withdrawStatus_get: " + withdrawStatus);
        return withdrawStatus;
    }

    public void setWithdrawStatus(WithdrawStatusData withdrawStatus) {
        System.out.println("withdrawStatus_set: " + withdrawStatus);
        this.withdrawStatus = withdrawStatus;
    }

    public DepositStatusData getDepositStatus() {
        System.out.println("depositStatus_get: " + depositStatus);
        return depositStatus;
    }

    public void setDepositStatus(DepositStatusData depositStatus) {
        System.out.println("depositStatus_set: " + depositStatus);

        this.depositStatus = depositStatus;
    }

    public BetshopCities getBetshop() {
        return betshop;
    }

    /**
     * Allocates every collection used by the getters, so those never return null, and sets up
     * profile, app and status holders. Preferences, constants and network controllers are not
     * touched here; initDataController does that later. currencyName starts as null and is worked
     * out in getCurrencyName.
     */
    private DataController() {

        profileSettings = new ProfileSettings();
        appData = new AppData();
        profileData = new ProfileData();
        // Takes the shared AppSettings instance rather than creating a new one, so the quick-bet
        // settings saved here go into that shared object.
        appSettings = AppSettings.getInstance();
        this.currencyName = null;
        favoriteGamesList = new ArrayList<>();
        betTypesArray = new ArrayList<>();
        betshop = new BetshopCities();
        withdrawStatus = new WithdrawStatusData();
        depositStatus = new DepositStatusData();
        selectedRegionSet = new HashSet<>();
        selectedCompetitionSet = new HashSet<>();
        selectedGroupCompetitionSet = new HashMap<>();

        selectedGameListSet = new HashSet<>();
        selectedGroupGameListSet = new HashMap<>();

        favoriteGamesMap = new HashMap<>();

        favoriteGamesId = new ArrayList<>();
        usersListMap = new HashMap<>();

        betListCollapsedGroupsIdSet = new HashSet<>();
        competitionCollapsedGroupsIdSet = new HashSet<>();
        gamelistCollapsedGroupsIdSet = new HashSet<>();

        currentApiVersion = Build.VERSION.SDK_INT;

    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * Reads the saved id set; if nothing was ever saved the call gets null and the current list is
     * left as it is, otherwise the list's contents are replaced. prefs must already be open, so
     * this is called from initDataController.
     */
    public void intFavoriteGamesIdList()
    {
        Set<String> favoriteIdSet = prefs.getStringSet("favoriteGamesId",null);
        if(favoriteIdSet!=null)
        {
            // Copying from a set gives no fixed order, so ids may come back in a different order
            // than they were added.
            List<String> idsList = new ArrayList<>(favoriteIdSet);
            favoriteGamesId.clear();
            for(String id : idsList)
            {
                favoriteGamesId.add(id);
            }
        }
    }
    /**
     * Skips the add when the id is already listed, but still saves the ids and asks
     * NetworkController to refresh the favorite count either way.
     */
    public void addFavoriteGameId(String gameId)
    {
        if(favoriteGamesId.indexOf(gameId)==-1)
        {
            favoriteGamesId.add(gameId);
        }
        saveFavoriteGAmesId();
        NetworkController.getNetworkController().getFavoritGamesCount();
    }

    /**
     * Removes only the first matching id; a missing id changes nothing, but the list is still
     * saved and the count refreshed.
     */
    public void removeFavoriteGameId(String gameId)
    {
        int index = favoriteGamesId.indexOf(gameId);
        if(index!=-1)
        {
            favoriteGamesId.remove(index);
        }
        saveFavoriteGAmesId();
        NetworkController.getNetworkController().getFavoritGamesCount();
    }

    /**
     * Fills the fixed option arrays in a set order, which is the order their getters return. Only
     * the language list depends on config: it takes the full name of each available language from
     * appConfig, so appConfig must be set first.
     */
    public void initSettingsTypes() {
        oddTypes = new OddTypes[]{OddTypes.DECIMAL, OddTypes.FRACTIONAL, OddTypes.AMERICAN, OddTypes.HONG_KONG, OddTypes.MALAY, OddTypes.INDO};
        priceTypes = new BetPriceType[]{BetPriceType.NONE, BetPriceType.HIGHER_ODDS, BetPriceType.ANY_ODDS};
        formatTypes = new FormatTypes[]{FormatTypes.HOURS12, FormatTypes.HOURS24};
        AppConfig.MainConfig.AvailableLanguagesConfig[] tmpLanguages = appConfig.getMain().getAvailableLanguages();
        languageTypes = new String[tmpLanguages.length];
        for(int i=0;i<tmpLanguages.length;i++)
        {
            languageTypes[i] = tmpLanguages[i].getFullName();
        }
        streamingTypes = new StreamingTypes[]{StreamingTypes.VIDEO, StreamingTypes.ANIMATION, StreamingTypes.OFF};
        timePeriodTypes = new TimePeriodTypes[]{TimePeriodTypes.ALL, TimePeriodTypes.HOUR1, TimePeriodTypes.HOUR2, TimePeriodTypes.HOUR3, TimePeriodTypes.HOUR6, TimePeriodTypes.HOUR12, TimePeriodTypes.HOUR24, TimePeriodTypes.HOUR48, TimePeriodTypes.HOUR72, TimePeriodTypes.TODAY};
    }

    public HashMap getTransTypeMap() {
        return transTypeMap;
    }

    public void setTransTypeMap(HashMap transTypeMap) {
        this.transTypeMap = transTypeMap;
    }

    public DepositLimits getDepositLimits() {
        return depositLimits;
    }

    public void setDepositLimits(DepositLimits depositLimits) {
        this.depositLimits = depositLimits;
    }


    public HashMap<String, Game> getFavoriteGamesMap() {
        return favoriteGamesMap;
    }

    /**
     * Returns the instance created at class load, or the one given to setDataController.
     */
    public static DataController getInstance() {
        return dataController;
    }

    public static void setDataController(DataController dataController1) {
        dataController = dataController1;
    }

    public static Resources getResources() {
        return resources;
    }

    public static void setResources(Resources resources1) {
        resources = resources1;
    }

    public AppData getAppData() {
        return appData;
    }

    public ProfileData getProfileData() {
        return profileData;
    }

    /**
     * Must run once before favorite, clear or login calls. It builds the constants and the icon
     * container from the context's resources, grabs both network controllers, opens the private
     * "favoriteGames" preferences file with its editor, and then loads the saved favorite ids.
     */
    public void initDataController(Context context) {
        networkConstants = new NetworkConstants(context.getResources());
        sportsbookConstants = new SportsbookConstants(context.getResources());
        iconsConteyner = new IconsContainer(context.getResources(), context);
        networkController = NetworkController.getNetworkController();
        integrationNetworkController = IntegrationNetworkController.getNetworkController();
        prefs = context.getSharedPreferences("favoriteGames", Context.MODE_PRIVATE);
        editor = prefs.edit();
        intFavoriteGamesIdList();
    }

    /**
     * An empty configured pattern accepts any password; otherwise FormValidator checks the data
     * against the pattern.
     */
    public boolean isValidPassword(String data) {
        if (appConfig.getMain().getRegistrationConfig().getPasswordPattern().isEmpty()) {
            return true;
        }

        return FormValidator.isValidPassword(data, appConfig.getMain().getRegistrationConfig().getPasswordPattern());
    }

    /**
     * Also skipped when the pattern is empty; otherwise only FormValidator's length rule is
     * checked, and the pattern is not passed in.
     */
    public boolean isValidPasswordLength(String data) {
        if (appConfig.getMain().getRegistrationConfig().getPasswordPattern().isEmpty()) {
            return true;
        }
        return FormValidator.isValidPasswordLength(data);
    }

    public String getLoggedInUserPassword() {
        return loggedInUserPassword;
    }

    public void setLoggedInUserPassword(String loggedInUserPassword) {
        this.loggedInUserPassword = loggedInUserPassword;
    }

    public String getLoggedInUserName() {
        return loggedInUserName;
    }

    public SportsbookConstants getSportsbookConstants() {
        return sportsbookConstants;
    }

    public NetworkConstants getNetworkConstants() {
        return networkConstants;
    }

    public void setNetworkConstants(NetworkConstants constants) {
        this.networkConstants = constants;
    }

    /**
     * The clear methods need networkController from initDataController; each one unsubscribes the
     * feed and then empties the matching AppData cache.
     */
    public void clearRegions() {
        networkController.unsubscribeRegions();
        getAppData().clearRegions();
    }

    public void clearQuickBet() {
        networkController.unsubscribeQuickBetGames();
        getAppData().clearQuickGames();
    }

    public void clearActiveGame() {
        networkController.unsubscribeActiveGame();
        getAppData().clearActiveGame();
    }

    public void clearSports() {
        networkController.unsubscribeSports();
        getAppData().clearSports();
    }

    public void clearGameList() {
        networkController.unsubscribePreMatchGames();
        getAppData().clearGameList();
    }

    public void clearCompetition() {
        networkController.unsubscribeCompetition();
        getAppData().clearCompetition();
    }

    public void clearBetSlipList() {
        networkController.unsubscribeBets();
        getAppData().clearBetSlipList();
    }


    public boolean isValidEmail(String target) {
        return FormValidator.isValidEmail(target);
    }

    /**
     * Saves into appSettings, which is separate from the static quickBetStakeAmount that
     * saveQuickBetStakeInfo changes.
     */
    public void saveSettingsQuickBetInfo(String stakeAmount, boolean isChecked) {
        appSettings.setStakeAmount(stakeAmount);
        appSettings.setQuickBetMode(isChecked);
    }

    public String getStakeAmount() {
        return appSettings.getStakeAmount();
    }

    public boolean isSettingsQuickBetChecked() {
        return appSettings.isQuickBetMode();
    }

    public TimePeriodTypes[] getTimePeriodTypes() {
        return timePeriodTypes;
    }

    public StreamingTypes[] getStreamingTypes() {
        return streamingTypes;
    }

    public String[] getLanguageTypes() {
        return languageTypes;
    }

    public OddTypes[] getOddTypes() {
        return oddTypes;
    }

    public FormatTypes[] getFormatTypes() {
        return formatTypes;
    }


    public boolean isRememberMe() {
        return rememberMe;
    }

    public void setRememberMe(boolean rememberMe) {
        this.rememberMe = rememberMe;
    }

    public boolean isSignIn() {
        return isSignIn;
    }

    /**
     * Signing in clears guest mode and sets the anon id to ""; signing out sets guest mode but
     * leaves the anon id unchanged.
     */
    public void setSignIn(boolean isSignIn) {
        this.isSignIn = isSignIn;
        if (isSignIn) {
            setIsGuest(false);
            setAnonId("");
        } else {
            setIsGuest(true);
        }
    }


    public void setTokenFCM(String tokenFCM) {
        this.tokenFCM = tokenFCM;
    }

    private boolean isGuest;

    public boolean isGuest() {
        return isGuest;
    }

    public void setIsGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

    public void setAnonId(String anonId) {
        this.anonId = anonId;
    }

    /**
     * Only saves when remember-me is on and the current activity is still alive; in that case it
     * sets isSignIn directly, bypassing setSignIn, so isGuest and anonId are not changed. With
     * remember-me off nothing is stored or changed except the context field.
     */
    public void initUserLogInFunctions(String loginName, String loginPassword, String birthDate) {
        context = ViewController.getViewController().getCurrentActivity();
        if (isRememberMe() && isReferenceNotNull(context)) {
            isSignIn = true;
            ProfileSettings.saveToPrefs(context.get(), "__USERNAME__", loginName);
            ProfileSettings.saveToPrefs(context.get(), "__PASSWORD__", loginPassword);
            ProfileSettings.saveToPrefs(context.get(), "__BIRTH_DATE__", birthDate);
        }
    }

    /**
     * Wraps the given activity in a new weak reference, replacing whatever context the field held.
     */
    public void setContext(WelcomeViewActivity context) {
        this.context = new WeakReference<Activity>(context);
    }

    /**
     * True only when both the reference object and the object it points to are present.
     */
    private <T> boolean isReferenceNotNull(WeakReference<T> reference) {
        return reference != null && reference.get() != null;
    }


    /**
     * Attempts an automatic login only when the JWE token, auth hash and user id are all stored
     * and non-empty; otherwise it just ends the welcome animation. The chosen route depends on the
     * operator-integration and birth-date config flags, and on whether the user is already signed
     * in.
     */
    public void initAutoLoginCall() {
        String token = getJweToken();
        String passworHash = ProfileSettings.getFromPrefs(ViewController.getViewController().getCurrentActivity().get(), "__AUTH_TOKEN__", "");
        String userId = ProfileSettings.getFromPrefs(ViewController.getViewController().getCurrentActivity().get(), "__USER_ID__", "");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(passworHash) && !TextUtils.isEmpty(userId)) {
            if (appConfig.getMain().isOperatorIntegrationEnabled()) {
                // Loads the saved name and password into fields; if the activity is gone they keep
                // their old values, and the operator login below sends those.
                getUserNameAndPassword();
                // Relies on context, which getUserNameAndPassword has just refreshed from
                // ViewController.
                context.get().runOnUiThread(new Runnable() {
                    public void run() {
                        integrationNetworkController.operatorLogin(loggedInUserName, loggedInUserPassword, 80);
                    }
                });
            } else {
                // Goes through the static shared instance rather than this; both are the same
                // object unless setDataController swapped it. The values written back are the ones
                // just read from preferences.
                dataController.setPassworHash(passworHash);
                dataController.setUserID(userId);
                if (!appConfig.getMain().isSigninWithBirthDate()) {
                    // Without birth-date sign-in, the restore goes through the integration
                    // controller and includes the JWE token; the birth-date branch below passes
                    // only the hash and user id.
                    IntegrationNetworkController.getNetworkController().restoreLogin(token, passworHash, userId, 81);
                } else {
                    if (getInstance().isSignIn()) {
                        NetworkController.getNetworkController().restoreLogin(passworHash, userId, 81);
                    } else {
                        // A birth-date login with no active sign-in cannot restore silently, so
                        // the birth-date screen is opened.
                        ViewController.getViewController().openBirthDateSelectionView();
                    }
                }
            }
        } else {
            ViewController.getViewController().animationEndWelcomeActivity();
        }
    }

    /**
     * Repeats the login with the credentials already held in memory, so they must have been loaded
     * or set earlier; the operator branch also needs context to be set.
     */
    public void updateLoginCall() {
        if (appConfig.getMain().isOperatorIntegrationEnabled()) {
            context.get().runOnUiThread(new Runnable() {
                public void run() {
                    integrationNetworkController.operatorLogin(loggedInUserName, loggedInUserPassword, 82);
                }
            });
        } else {
            if (appConfig.getMain().isSigninWithBirthDate()) {
                NetworkController.getNetworkController().updateLoginCallWithBDate();
            } else {
                NetworkController.getNetworkController().updateLoginCall();
            }
        }
    }

    /**
     * Refreshes context first; when the activity is no longer alive all three fields keep their
     * previous values.
     */
    private void getUserNameAndPassword() {
        context = ViewController.getViewController().getCurrentActivity();
        if (isReferenceNotNull(context)) {
            loggedInUserName = ProfileSettings.getFromPrefs(context.get(), "__USERNAME__", "");
            loggedInUserPassword = ProfileSettings.getFromPrefs(context.get(), "__PASSWORD__", "");
            loggedInUserBdate = ProfileSettings.getFromPrefs(context.get(), "__BIRTH_DATE__", "");
        }
    }

    /**
     * Switches to guest mode, turns off remember-me, resets the two ViewController login flags,
     * blanks the saved credentials, auth token and user id, ends the welcome animation and drops
     * the cached profile list.
     */
    public void initLogOutFirstTime() {
        setSignIn(false);
        setRememberMe(false);
        ViewController.loginFromSetting = false;
        ViewController.isFirstTimeLogin = false;
        context = ViewController.getViewController().getCurrentActivity();
        if (isReferenceNotNull(context)) {
            ProfileSettings.saveToPrefs(context.get(), "__USERNAME__", "");
            ProfileSettings.saveToPrefs(context.get(), "__PASSWORD__", "");
            ProfileSettings.saveToPrefs(context.get(), "__BIRTH_DATE__", "");
        }


        // These writes use the current activity directly rather than the checked context, so they
        // need a live activity.
        ProfileSettings.saveToPrefs(ViewController.getViewController().getCurrentActivity().get(), "__AUTH_TOKEN__", "");
        ProfileSettings.saveToPrefs(ViewController.getViewController().getCurrentActivity().get(), "__USER_ID__", "");
        ProfileSettings.saveToPrefs(context.get(), "__BIRTH_DATE__", "");

        ViewController.getViewController().animationEndWelcomeActivity();
        getProfileData().setUserProfileGlobalList(null);
    }


    public HashSet<String> getSelectedRegionSet() {
        return selectedRegionSet;
    }

    public HashSet<String> getSelectedCompetitionSet() {
        return selectedCompetitionSet;
    }

    public HashMap<Integer, Integer> getSelectedGroupCompetitionSet() {
        return selectedGroupCompetitionSet;
    }

    public HashSet<String> getSelectedGameListSet() {
        return selectedGameListSet;
    }

    public HashMap<Integer, Integer> getSelectedGroupGameListSet() {
        return selectedGroupGameListSet;
    }


    public boolean isRegionMultiSelectable() {
        return isRegionMultiSelectable;
    }

    public void setRegionMultiSelectable(boolean regionMultiSelectable) {
        isRegionMultiSelectable = regionMultiSelectable;
    }

    public boolean isCompetitionMultiSelectable() {
        return isCompetitionMultiSelectable;
    }

    public void setCompetitionMultiSelectable(boolean competitionMultiSelectable) {
        isCompetitionMultiSelectable = competitionMultiSelectable;
    }

    public boolean isGameListMultiSelectable() {
        return isGameListMultiSelectable;
    }

    public void setGameListMultiSelectable(boolean gameListMultiSelectable) {
        isGameListMultiSelectable = gameListMultiSelectable;
    }


    /**
     * Clears only the region selection; the competition and game-list selections and group maps
     * are left as they are.
     */
    public void clearSelectedRegions() {
        selectedRegionSet.clear();
    }

    /**
     * Runs the base logout, then resets quick bet both in the static flag and on the switch when
     * one exists, and restores the default currency. setCurrencyName also sets quickBetCurrency,
     * so the text pushed to ViewController is the default currency.
     */
    public void logout() {
        initLogOutFirstTime();
        DataController.isQuickBetChecked = false;
        if (ViewController.getViewController().getModeSwitch() != null)
            ViewController.getViewController().getModeSwitch().setChecked(DataController.isQuickBetChecked);
        setCurrencyName(defaultCurrencyName);
        ViewController.getViewController().setQuickBetCurrencyText(quickBetCurrency);
    }

    public List<History> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<History> list) {
        historyList = list;
    }

    public List<History> getCasinoHistoryList() {
        return casinoHistoryList;
    }

    public void setCasinoHistoryList(List<History> list) {
        casinoHistoryList = list;
    }

    /**
     * Keeps the four values of the current bet together; only the amount has a getter here.
     */
    public void saveCurrentBetInfo(String cBetAmount, String cBetCoefficient, String cBetPossibleWin, BetOutcome cBetOutcome) {
        this.cBetAmount = cBetAmount;
        this.cBetCoefficient = cBetCoefficient;
        this.cBetPossibleWin = cBetPossibleWin;
        this.cBetOutcome = cBetOutcome;
    }

    public String getcBetAmount() {
        return cBetAmount;
    }


    public IconsContainer getIconsConteyner() {
        return iconsConteyner;
    }

    public List<Bets> getBetsList() {
        return betsList;
    }

    public void setBetsList(List<Bets> betsList) {
        this.betsList = betsList;
    }

    public HashSet<Integer> getBetListCollapsedGroupsIdSet() {
        return betListCollapsedGroupsIdSet;
    }

    public HashSet<Integer> getCompetitionCollapsedGroupsIdSet() {
        return competitionCollapsedGroupsIdSet;
    }

    public HashSet<String> getGamelistCollapsedGroupsIdSet() {
        return gamelistCollapsedGroupsIdSet;
    }

    public int getCurrentApiVersion() {
        return currentApiVersion;
    }


    public Game getCurrentGame() {
        return currentGame;
    }

    public void setCurrentGame(Game currentGame) {
        this.currentGame = currentGame;
    }

    /**
     * A linear search of favoriteGamesId; true when the id appears anywhere in it.
     */
    public boolean isFavorite(String idga) {


        int index = favoriteGamesId.indexOf(idga);


        return index == -1 ? false : true;
    }


    public Sport getFavoriteGames() {
        return favoriteGames;
    }

    /**
     * Replaces the map and list with new objects filled by Sport.setAllGames, rebuilds the id list
     * from that list and saves it. Callers holding the old map or list keep the old contents, and
     * a null sport throws.
     */
    public void setFavoriteGames(Sport favoriteSport) {
        favoriteGames = favoriteSport;
        favoriteGamesMap = new HashMap<>();
        favoriteGamesList = new ArrayList<>();
        favoriteGamesId.clear();
        favoriteSport.setAllGames(favoriteGamesMap, favoriteGamesList);
        for (int i = 0; i < favoriteGamesList.size(); i++) {
            favoriteGamesId.add(favoriteGamesList.get(i).getId());
        }
        saveFavoriteGAmesId();
    }

    /**
     * Copies the ids into a new HashSet, so duplicates collapse and order is lost; String.valueOf
     * on a null id stores the text "null". commit writes synchronously and needs the editor from
     * initDataController.
     */
    public void saveFavoriteGAmesId()
    {
        List<String> tmpList = new ArrayList<>();
        for(String id : favoriteGamesId)
        {
            tmpList.add(String.valueOf(id));
        }
        Set<String> set = new HashSet<>();
        set.addAll(tmpList);

        // A new set is passed on every save, so the set handed to SharedPreferences is never
        // changed afterwards.
        editor.putStringSet("favoriteGamesId",set);
        editor.commit();
    }




    public List<Game> getFavoriteGamesList() {
        return favoriteGamesList;
    }

    /**
     * Removes only the first game with a matching id from favoriteGamesList; favoriteGamesId,
     * favoriteGamesMap and the saved ids are left unchanged.
     */
    public void removeFavoriteGameById(String id) {
        for (int i = 0; i < favoriteGamesList.size(); i++) {
            if (TextUtils.equals(favoriteGamesList.get(i).getId(), id)) {
                favoriteGamesList.remove(i);
                break;
            }
        }
    }

    public List<String> getFavoriteGamesId() {
        return favoriteGamesId;
    }
    public void setFavoriteGamesId(List<String> list) {
        favoriteGamesId = list;
    }

    /**
     * Copies into a new array, so changes to the array do not reach favoriteGamesId.
     */
    public String[] getFavoritesGameIdArray() {
        String[] result = new String[favoriteGamesId.size()];
        for (int i = 0; i < favoriteGamesId.size(); i++) {
            result[i] = favoriteGamesId.get(i);
        }
        return result;
    }


    public BetPriceType[] getPriceTypes() {
        return priceTypes;
    }

    /**
     * Changes only the static stake used by quick bet, not the value saved in appSettings.
     */
    public void saveQuickBetStakeInfo(String stakeAmount) {
        DataController.quickBetStakeAmount = stakeAmount;
    }

    public int getFavoriteGamesCount() {
        return favoriteGamesCount;

    }

    /**
     * Takes the count from the sport and then asks ViewController to redraw the navbar badge.
     */
    public void setFavoriteGamesCount(Sport sport) {
        this.favoriteGamesCount = sport.getAllGamesCount();
        ViewController.getViewController().setFavoriteCountInNavbar();
    }



    /**
     * Held weakly; getSportsManager calls get() on it, so it throws before setSportsManager is
     * called and returns null once the object has been collected.
     */
    private WeakReference<IVideoStream> sportsManager;

    public IVideoStream getSportsManager() {
        return sportsManager.get();
    }

    public void setSportsManager(IVideoStream sportsManager) {
        this.sportsManager = new WeakReference<>(sportsManager);
    }

    /**
     * The video and provider accessors go straight to currentGame, so setCurrentGame must have
     * been given a game first.
     */
    public void setVideoUrl(String url) {
        currentGame.setVideoUrl(url);
    }

    public int getCurrentGameProviderId() {
        return currentGame.getProviderId();
    }

    public String getVideoUrl() {
        return currentGame.getVideoUrl();
    }


    /**
     * Recomputed on every call: the signed-in profile's currency wins, and without a profile the
     * default is used. This also overwrites the field, so a value from setCurrencyName lasts only
     * until the next call here.
     */
    public String getCurrencyName() {
        UserProfileGlobal profile = getProfileData().getUserProfileGlobal();
        if (profile != null) {
            currencyName = profile.getCurrencyName();
        } else {
            currencyName = defaultCurrencyName;
        }
        return currencyName;
    }

    /**
     * Also copies the name into the static quickBetCurrency and pushes it to the bet slip, so all
     * three stay in step.
     */
    public void setCurrencyName(String currencyName) {

        this.currencyName = currencyName;
        DataController.quickBetCurrency = currencyName;
        ViewController.getViewController().updateCurrencyInBetSlip(currencyName);
    }

    /**
     * Needs a signed-in user, a loaded profile and a balance above zero; a balance of exactly 0
     * returns false.
     */
    public boolean isVideoEnabled() {
        return isSignIn() && getProfileData().getUserProfileGlobal() != null
                && getProfileData().getUserProfileGlobal().getBalance() > 0;
    }


    public String getDefaultCurrencyName() {
        return defaultCurrencyName;
    }

    public void setDefaultCurrencyName(String defaultCurrencyName) {
        this.defaultCurrencyName = defaultCurrencyName;
    }

    /**
     * Clears the list and adds each enabled bet type in a fixed order, then rebuilds both label
     * arrays. With only single and multiple bets enabled the list is [SINGLE, MULTIPLE],
     * betTypeValues has two entries and the history array has three, starting with the "all"
     * label.
     */
    public void setBetTypesArray(AppConfig.BettingConfig bettingConfig) {
        betTypesArray.clear();
        if (bettingConfig.isSingleBetExist()) {
            betTypesArray.add(BetType.SINGLE);
        }
        if (bettingConfig.isMultibetExist()) {
            betTypesArray.add(BetType.MULTIPLE);
        }
        if (bettingConfig.isSystemExist()) {
            betTypesArray.add(BetType.SYSTEM);
        }

        if (bettingConfig.isChainBetExist()) {
            betTypesArray.add(BetType.CHAIN);
        }
        if (bettingConfig.isTrixieBetExist()) {
            betTypesArray.add(BetType.TRIXIE);
        }
        if (bettingConfig.isYankeeBetExist()) {
            betTypesArray.add(BetType.YANKEE);
        }

        if (bettingConfig.isPermedYankeeExist()) {
            betTypesArray.add(BetType.PERMEDYANKEE);
        }
        if (bettingConfig.isSuperYankeeExist()) {
            betTypesArray.add(BetType.SUPERYANKEE);
        }
        if (bettingConfig.isHeinzBetExist()) {
            betTypesArray.add(BetType.HEINZ);
        }
        if (bettingConfig.isSuperHeinzBetExist()) {
            betTypesArray.add(BetType.SUPERHEINZ);
        }
        if (bettingConfig.isGoliathBetExist()) {
            betTypesArray.add(BetType.GOLIATH);
        }
        if (bettingConfig.isPatentBetExist()) {
            betTypesArray.add(BetType.PATENT);
        }
        if (bettingConfig.isPermedPatentBetExist()) {
            betTypesArray.add(BetType.PERMEDPATENT);
        }
        if (bettingConfig.isLucky15BetExist()) {
            betTypesArray.add(BetType.LUCKY15);
        }
        if (bettingConfig.isLucky31BetExist()) {
            betTypesArray.add(BetType.LUCKY31);
        }
        if (bettingConfig.isLucky63BetExist()) {
            betTypesArray.add(BetType.LUCKY63);
        }
        if (bettingConfig.isAlphabetBetExist()) {
            betTypesArray.add(BetType.ALPHABET);
        }
        // The two label arrays are derived from betTypesArray and must be rebuilt after every
        // change to it, which is why both run last.
        setBetTypeStringValues(betTypesArray);
        setBetTypeHistoryStringValues(betTypesArray);
    }

    /**
     * One label per bet type, each from the enum's toString, kept in the list's order.
     */
    private void setBetTypeStringValues(ArrayList<BetType> betTypeArray) {
        int betTypeArraySize = betTypeArray.size();
        betTypeValues = new String[betTypeArraySize];
        for (int i = 0; i < betTypeArraySize; i++) {
            betTypeValues[i] = betTypeArray.get(i).toString();
        }
    }


    // With more than one bet type, the history filter starts with an "all" entry.
    private void setBetTypeHistoryStringValues(ArrayList<BetType> betTypeArray) {
        // With one type the array holds only that label; with none it is empty. The "all" entry
        // needs the static resources to be set.
        int betTypeArraySize = betTypeArray.size();
        if (betTypeArraySize > 1) {
            betTypeHistoryValues = new String[betTypeArraySize + 1];
            betTypeHistoryValues[0] = DataController.resources.getString(R.string.all);
            for (int i = 0; i < betTypeArraySize; i++) {
                betTypeHistoryValues[i + 1] = betTypeArray.get(i).toString();
            }
        } else {
            betTypeHistoryValues = new String[betTypeArraySize];
            for (int i = 0; i < betTypeArraySize; i++) {
                betTypeHistoryValues[i] = betTypeArray.get(i).toString();
            }
        }
    }

    public String[] getBetTypeValues() {
        return betTypeValues;
    }

    public String[] getBetTypeHistoryValues() {
        return betTypeHistoryValues;
    }

    public ArrayList<BetType> getBetTypesArray() {
        return betTypesArray;
    }

    /**
     * Returns "" when no config has been set yet.
     */
    public String getSiteName() {
        return getAppConfig() != null ? getAppConfig().getMain().getSiteName() : "";
    }

    public void setBetshop(BetshopCities betshop) {
        this.betshop = betshop;
    }

    public void setCupisRedirectUrl(String cupisRedirectUrl) {
        this.cupisRedirectUrl = cupisRedirectUrl;
    }

    public void setCupisProfileData(UserProfileGlobal cupisProfileData) {
        this.cupisProfileData = cupisProfileData;
    }

    /**
     * False when no profile is loaded, without reading the free-bet flag.
     */
    public boolean isFreeBetEnabled() {
        return getProfileData().getUserProfileGlobal() != null && getProfileData().getUserProfileGlobal().isHasFreeBets();
    }

    public void setRegUserName(String name) {
        this.regUserName = name;

    }

    public String getRegUserName() {
        return this.regUserName;
    }

    /**
     * Only stores the three filter strings; the getters below return them unchanged.
     */
    public void saveBetHistoryFilter(String dateType, String outcomeType, String poolbetType) {
        this.betHistoryDateS = dateType;
        this.betHistoryDoutcomeS = outcomeType;
        this.betHistorypoolBetsString = poolbetType;
    }

    public void saveRecentBetHistoryFilter(String dateType, String betType) {
        this.recentBetHistoryDateS = dateType;
        this.recentBetTypeString = betType;
    }

    public String getBetHistoryDateS() {
        return betHistoryDateS;
    }

    public String getBetHistoryDoutcomeS() {
        return betHistoryDoutcomeS;
    }

    public String getBetHistorypoolBetsString() {
        return betHistorypoolBetsString;
    }

    public void setRulesList(List<PageChildren> rulesList) {
        this.rulesList = rulesList;
    }

    public List<PageChildren> getRulesList() {
        return rulesList;
    }


    public List<PageChildren> getFAQList() {
        return FAQList;
    }

    public void setFAQList(List<PageChildren> FAQList) {
        this.FAQList = FAQList;
    }


    public List<PageChildren> getFAQChildOfChildList() {
        return FAQChildOfChildList;
    }

    public void setFAQChildOfChildList(List<PageChildren> FAQChildOfChildList) {
        this.FAQChildOfChildList = FAQChildOfChildList;
    }

    public void setRulseChildList(List<PageChildren> rulseChildList) {
        this.rulseChildList = rulseChildList;
    }

    public List<PageChildren> getRulseChildList() {
        return rulseChildList;
    }

    public List<PageChildren> getCopyrightChildList() {
        return copyrightChildList;
    }

    public void setCopyrightList(List<PageChildren> copyrightList) {
        this.copyrightList = copyrightList;
    }


    public void setHelpList(List<PageChildren> helpList) {
        this.helpList = helpList;
    }

    public List<PageChildren> getHelpList() {
        return helpList;
    }

    public void setCopyrightChildList(List<PageChildren> copyrightChildList) {
        this.copyrightChildList = copyrightChildList;
    }

    public List<PageChildren> getCopyrightList() {
        return copyrightList;
    }

    public List<PageChildren> getHelpChildList() {
        return helpChildList;
    }

    public String getRecentBetHistoryDateS() {
        return recentBetHistoryDateS;
    }

    public String getRecentBetTypeString() {
        return recentBetTypeString;
    }

    /**
     * Stores the token in the field and in notification preferences. The check is only on the
     * reference object, so the activity it points to must still be alive for the save.
     */
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        if (ViewController.getViewController().getCurrentActivity() != null) {
            NotificationSettings.saveToPrefs(ViewController.getViewController().getCurrentActivity().get(), "__TOKEN__", deviceToken);
        }
    }

    /**
     * Reads from preferences through context rather than returning the deviceToken field, so it
     * needs context to point to a live activity.
     */
    public String getDeviceToken() {
        return NotificationSettings.getFromPrefs(context.get(), "__TOKEN__", "");
    }

    /**
     * Sends the token read from preferences, not the in-memory field.
     */
    public void sendCallForNotification() {
        NetworkController.getNetworkController().sendToken(getDeviceToken());
    }

    /**
     * Refreshes context and, while the activity is alive, makes the profile requests on its UI
     * thread. With operator integration only the profile settings are fetched; otherwise both the
     * profile and its settings are.
     */
    public void getUserProfileFromNetworkController() {
        context = ViewController.getViewController().getCurrentActivity();
        if (context != null && context.get() != null) {
            context.get().runOnUiThread(new Runnable() {
                public void run() {
                    if (appConfig != null && appConfig.getMain().isOperatorIntegrationEnabled()) {
                        IntegrationNetworkController.getNetworkController().getUserProfileSettings();
                    } else {
                        NetworkController.getNetworkController().getUserProfile();
                        NetworkController.getNetworkController().getUserProfileSettings();
                    }
                }
            });
        }
    }

    /**
     * Returns nothing despite its name. When config is set and its tracking flag is on, the first
     * call stores a true flag under a key taken from a string resource and sends a "first bet"
     * event; later calls find the flag and do nothing.
     */
    public void isFirstBet() {
        if (appConfig != null) {
            if (appConfig.getMain().isAppsFlyerIntegrated()) {
                Context context = ViewController.getViewController().getCurrentActivity().get();
                final String KEY = context.getString(R.string.first_bet);
                boolean isFirstBet = SharedPrefsUtils.getFromPrefs(context, KEY);

                if (!isFirstBet) {
                    LogUtils.i("HK_LOG_ADJUST", "isFirstBet");
                    SharedPrefsUtils.saveToPrefs(context, KEY, true);
                    EventTrackingManager.getInstance().trackAppsFlyerEvent(context, "first bet");
                }
            }
        }
    }

    /**
     * Follows the same one-time pattern as isFirstBet with its own key and a "first deposit"
     * event. It is separate from the isFirstDeposit field used by setFirstDeposit and
     * getIsFirstDeposit.
     */
    public void isFirstDeposit() {
        if (appConfig != null) {
            if (appConfig.getMain().isAppsFlyerIntegrated()) {
                Context context = ViewController.getViewController().getCurrentActivity().get();
                final String KEY = context.getString(R.string.first_deposit);
                boolean isFirstDeposit = SharedPrefsUtils.getFromPrefs(context, KEY);

                if (!isFirstDeposit) {
                    LogUtils.i("HK_LOG_ADJUST", "isFirstDeposit");
                    SharedPrefsUtils.saveToPrefs(context, KEY, true);
                    EventTrackingManager.getInstance().trackAppsFlyerEvent(context, "first deposit");
                }
            }
        }
    }

    /**
     * Changes the given list in place and returns the same list, adding one buddy-to-buddy entry
     * at the end when the payment config enables it. Calling it twice adds the entry twice. It
     * needs context for the parser.
     */
    public List<PaymentMethod> addBuddyObjectToMethodList(List<PaymentMethod> methoList) {
        JsonParserPayment jpp = new JsonParserPayment(context.get());
        if (appConfig.getPayment().isHaveBuddyToBuddyInPaymentMethodList()) {
            methoList.add(jpp.getBuddyToBuddyData());
        }
        return methoList;
    }


    public void setCanceledWithdrawId(String canceledWithdrawId) {
        this.canceledWithdrawId = canceledWithdrawId;
    }

    public String getCanceledWithdrawId() {
        return canceledWithdrawId;
    }

    public void setCountryDetails(CountryDetails countryDetails) {
        this.countryDetails = countryDetails;
    }

    public CountryDetails getCountryDetails() {
        return countryDetails;
    }

    public boolean isLanguageChanged() {
        return isLanguageChanged;
    }

    public void setLanguageChanged(boolean languageChanged) {
        isLanguageChanged = languageChanged;
    }


    public void setHelpChildList(List<PageChildren> helpChildList) {
        this.helpChildList = helpChildList;
    }

    public void setPartnerConfig(Partner partnerConfig) {
        this.partnerConfig = partnerConfig;
    }

    public Partner getPartnerConfig() {
        return partnerConfig;
    }

    /**
     * Walks element 0, then "min_bet_stakes", then the current currency name from getCurrencyName.
     * For [{"min_bet_stakes":{"USD":1}}] with currency USD it returns "1"; a text value comes back
     * with its JSON quotes. If any step is missing, the chained get returns null and the call
     * throws.
     */
    public String getGetUserMinStakeCurrency() {
        return getUserMinStakeCurrency.get(0).get("min_bet_stakes").get(getInstance().getCurrencyName()).toString();
    }

    public void setGetUserMinStakeCurrency(JsonNode getUserMinStakeCurrency) {
        this.getUserMinStakeCurrency = getUserMinStakeCurrency;
    }



    public String getCashOutAmountSize() {
        return cashOutAmountSize;
    }

    public void setCashOutAmountSize(String cashOutAmountSize) {
        this.cashOutAmountSize = cashOutAmountSize;
    }

    public ArrayList<SuperBet> getSuperBetsList() {
        return superBetsList;
    }

    public void setSuperBetsList(ArrayList<SuperBet> superBetsList) {
        this.superBetsList = superBetsList;
    }

    // DOCUMENT VERIFICATION
    public List<UserDocument> getUserDocumentsList() {
        return userDocumentsList;
    }

    // DOCUMENT VERIFICATION
    public void setUserDocumentsList(List<UserDocument> userDocumentsList) {
        this.userDocumentsList = userDocumentsList;
    }

    public void setBetTotals(BetTotals betTotals) {
        this.betTotals = betTotals;
    }

    public BetTotals getBetTotals() {
        return betTotals;
    }

    public void setBetStatus(BetStatus betStatus) {
        this.betStatus = betStatus;
    }

    public BetStatus getBetStatus() {
        return betStatus;
    }

    /**
     * Stored in the countryManager field and returned by getCountryManager.
     */
    public void setCountyManager(CountryManager countyManager) {
        this.countryManager = countyManager;
    }

    public CountryManager getCountryManager() {
        return countryManager;
    }

    /**
     * An in-memory flag only; the preferences-backed first-deposit tracking is handled by
     * isFirstDeposit().
     */
    public void setFirstDeposit(boolean firstDeposit) {
        isFirstDeposit = firstDeposit;
    }

    public boolean getIsFirstDeposit() {
        return isFirstDeposit;
    }

    public List<ProfitItem> getProfitItems() {
        return profitItems;
    }

    public void setProfitItems(List<ProfitItem> profitItems) {
        this.profitItems = profitItems;
    }

    public List<CasinoProfitItem> getCasinoProfitItems() {
        return casinoProfitItems;
    }

    public void setCasinoProfitItems(List<CasinoProfitItem> casinoProfitItems) {
        this.casinoProfitItems = casinoProfitItems;
    }

    public List<BuddyUser> getBuddyUserList() {
        return buddyUserList;
    }

    public void setBuddyUserList(List<BuddyUser> buddyUserList) {
        this.buddyUserList = buddyUserList;
    }

    public List<FractionalOddItem> getFractionalOddItems() {
        return fractionalOddItems;
    }

    public void setFractionalOddItems(List<FractionalOddItem> fractionalOdds) {
        this.fractionalOddItems = fractionalOdds;
    }

    public List<AccumulatorBonus> getAccumulatorBonusList() {
        return accumulatorBonusList;
    }

    public void setAccumulatorBonusList(List<AccumulatorBonus> accumulatorBonusList) {
        this.accumulatorBonusList = accumulatorBonusList;
    }

    public void setIsNeedOpenDepositPage(boolean isNeedOpenDepositPage) {
        this.isNeedOpenDepositPage = isNeedOpenDepositPage;
    }

    public boolean isNeedOpenDepositPage() {
        return isNeedOpenDepositPage;
    }

    /**
     * Both timers are only held here; the code that creates, starts or pauses them is elsewhere.
     */
    public CountDownTimerPausable getCountDownTimerSessionDuration() {
        return countDownTimerSessionDuration;
    }

    public void setCountDownTimerSessionDuration(CountDownTimerPausable countDownTimerSessionDuration) {
        this.countDownTimerSessionDuration = countDownTimerSessionDuration;
    }

    public CountDownTimerPausable getCountDownTimerRealityCheck() {
        return countDownTimerRealityCheck;
    }

    public void setCountDownTimerRealityCheck(CountDownTimerPausable countDownTimerRealityCheck) {
        this.countDownTimerRealityCheck = countDownTimerRealityCheck;
    }

    public String getTokenFCM() {
        return tokenFCM;
    }

    /**
     * Recomputed from currentGame on every call, so the field only caches the last result; it
     * needs a current game with a competition.
     */
    public String getCurrentSportTypeAlias() {
        currentSportTypeAlias = currentGame.getCompetition().getSportsTypesAlias();
        return currentSportTypeAlias;
    }

    /**
     * Reads through the competition's region, so currentGame, its competition and its region must
     * all be present.
     */
    public String getCurrentRegionTypeAlias() {
        currentRegionTypeAlias = currentGame.getCompetition().getRegion().getAlias();
        return currentRegionTypeAlias;
    }

}
