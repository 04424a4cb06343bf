/*
 * Holds one shared bet slip for the whole app and keeps its selections, stakes and odds in step
 * with server updates and with the bet slip screen. Selections go into a list plus a map keyed by
 * bet id. The static multiple odds (a product) and chain odds (a sum) are updated as bets are
 * added or removed. A per-game grouping flags selections that cannot be combined. For system bets
 * the average odds are computed over every k-of-n combination of selections. Placing a bet builds
 * a BetBlank from the current state, sets a shared blocking flag and passes the blank to the
 * network controller; ViewController is told to redraw after most changes.
 */
package com.renbevia.sportsbookModule.controllers;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.betSlip.BetPriceType;
import com.renbevia.sportsbookModule.betSlip.BetSlipDataState;
import com.renbevia.sportsbookModule.betSlip.BetType;
import com.renbevia.sportsbookModule.entities.BetBlank;
import com.renbevia.sportsbookModule.entities.BetItem;
import com.renbevia.sportsbookModule.entities.BetItemSelectionIds;
import com.renbevia.sportsbookModule.entities.BetSlipGame;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.entities.EventDetails;
import com.renbevia.sportsbookModule.entities.FreeBetItem;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.Market;
import com.renbevia.sportsbookModule.entities.Selections;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.utils.UtilsDevice;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BetSlipController {
    private static BetSlipController betSlip;
    /**
     * Count of selections kept alongside betList; removals decrement it rather than recount, so it
     * must stay in step with every add and remove.
     */
    private int betListSize;
    /**
     * Stake sent for system bets: per-version stake times the number of versions, set by
     * setSystemStake and reset to zero by clearAll.
     */
    private BigDecimal totalStake;
    private float systemStake;
    /**
     * Average system odds from calculateSystem, capped at maxOddValue when read through
     * getSystemK.
     */
    private double systemPriceSum;

    private int systemCount;
    private int systemType;
    /**
     * Number of system versions, C(n, k), doubled when each-way is on; stays null until
     * calculateSystem runs with at least two bets.
     */
    private BigDecimal systemVersionCount;

    /**
     * Spinner labels such as "3/4(...)" built in recreateSystemSpinnerArray; systemPartArray holds
     * the matching k values at the same indexes.
     */
    private String[] spinnerArray;
    private String[] systemPartArray;
    private BetType betType;
    private BetPriceType priceType;
    private boolean needToBlockBetting;
    private boolean eachWay;
    private boolean isSuperBetEnabled;
    private boolean isNeedAccept;
    private boolean isSpExist;
    private boolean isEwExist;
    private boolean isFreeBetEnabled;
    private ArrayList<String> freeAmountValues;
    private ArrayList<String> freeBetsIdList;
    private List<FreeBetItem> freeBets;

    private List<BetItem> betList;
    private Map<String, BetItem> betsMap;
    /**
     * Selections grouped by game id, rebuilt in allBetsCalculation; updateBetSlip uses it to find
     * which selections a deleted or blocked game affects.
     */
    private ConcurrentHashMap<String, List<BetItem>> gameEventMap;
    /**
     * Per game id, the distinct express ids of that game's selections; a set smaller than the
     * game's list means two selections share an express id and are incompatible.
     */
    private ConcurrentHashMap<String, Set<String>> gameExpressMap;
    /**
     * Aggregate of the states of all selections, rebuilt from the items by reCreateState and added
     * to directly when items are marked.
     */
    private Set<BetSlipDataState> betStateSet;
    private String selectedFreeBetValue;
    private float maxOddValue;
    private boolean isSuperBetAllowed;
    private float preferOdd;
    private ViewController viewController;
    private NetworkController networkController;
    private String betSource;
    /**
     * Running product of all selection prices; it starts at 1 so the first multiplication gives
     * that price. It is static, so it is shared across the app.
     */
    public static float multibetK = 1;
    /**
     * Running sum of all selection prices, starting at 0; it is static like multibetK.
     */
    public static float chainK;
    /**
     * Type of the bet most recently sent, set just before each placement request.
     */
    public static BetType placedBetType;
    /**
     * Raised whenever a placement request is sent, and while it is set every placement path
     * refuses; this class never clears it.
     */
    public static boolean sIsBetBlocked = false;
    public static boolean acceptEnabledButton;
    private String singleWinStr;

    /**
     * These values go first into the BetBlank constructor to tell the request which kind of bet is
     * being placed.
     */
    private final int TYPE_SINGLE = 1;
    private final int TYPE_MULTIBET = 2;
    private final int TYPE_SYSTEM = 3;
    private final int TYPE_CHAIN = 4;
    /**
     * Bet id of the last single bet sent; deleteSingleEvent and the counter-offer helpers look the
     * bet up by it.
     */
    private String singleBetId;


    /**
     * Reads ViewController, NetworkController and DataController constants at construction, so
     * those must be ready before the first getBetSlip call.
     */
    private BetSlipController() {
        this.betListSize = 0;
        this.totalStake = new BigDecimal(0);
        this.systemStake = 0;
        this.systemPriceSum = 0;
        this.spinnerArray = new String[1];
        this.betType = BetType.SINGLE;
        this.priceType = BetPriceType.NONE;
        this.needToBlockBetting = false;
        this.eachWay = false;
        this.isNeedAccept = false;
        this.isFreeBetEnabled = false;
        this.freeAmountValues = new ArrayList<>();
        this.freeBetsIdList = new ArrayList<>();
        this.freeBets = new ArrayList<>();
        this.betList = new ArrayList<>();
        this.betsMap = new HashMap<>();
        this.gameEventMap = new ConcurrentHashMap<>();
        this.gameExpressMap = new ConcurrentHashMap<>();
        this.betStateSet = new HashSet<>();
        this.viewController = ViewController.getViewController();
        this.networkController = NetworkController.getNetworkController();
        this.betSource = DataController.getInstance().getSportsbookConstants().getBetSource();
        this.maxOddValue = DataController.getInstance().getNetworkConstants().getMaxOddValue();
    }

    /**
     * Lazily creates the single instance on first call; every later call returns the same object,
     * so all state here is app-wide.
     */
    public static BetSlipController getBetSlip() {
        if (betSlip == null) {
            betSlip = new BetSlipController();
        }
        return betSlip;
    }

    /**
     * Multiplies 1 through x in BigDecimal so large counts don't overflow, e.g. factorial(4) = 24;
     * for x of 0 or less the loop does not run and the result is 1.
     */
    public static BigDecimal factorial(int x) {
        BigDecimal fact = new BigDecimal("1");
        for (int i = 1; i <= x; i++) {
            fact = fact.multiply(BigDecimal.valueOf(i));
        }
        return fact;
    }

    public boolean isNeedToBlockBetting() {
        return needToBlockBetting;
    }

    public void setNeedToBlockBetting(boolean needToBlockBetting) {
        this.needToBlockBetting = needToBlockBetting;
    }

    public boolean isEachWay() {
        return eachWay;
    }

    public void setEachWay(boolean eachWay) {
        this.eachWay = eachWay;
    }

    public boolean isSuperBetEnabled() {
        return isSuperBetEnabled;
    }

    public void setSuperBetEnabled(boolean superBetEnabled) {
        isSuperBetEnabled = superBetEnabled;
    }

    public boolean isSuperBetAllowed() {
        return isSuperBetAllowed;
    }

    /**
     * Quick single bet straight from an event. Refused with a wait toast while a bet is in flight,
     * and routed to login when signed out. Otherwise it builds a BetItem with the given stake and
     * sends it without adding it to the slip.
     */
    public void placeQucikBet(Event re, float aStake) {
        if (sIsBetBlocked) {
            viewController.showToastPleaseWait();
        } else {
            if (DataController.getInstance().isSignIn()) {
                // The stake passes if it fits either the cash balance or the global bonus balance,
                // not necessarily both.
                if ((aStake <= DataController.getInstance().getProfileData().getUserProfileGlobal().getBalance())
                        || (aStake <= DataController.getInstance().getProfileData().getUserProfileGlobal().getGlobalBonusBalance())) {
                    Market me = re.getCurrentMarket();
                    Game ge = me.getCurrentGame();
                    Competition ce = ge.getCompetition();
                    SportRegion se = ce.getRegion();
                    BetItem bie = new BetItem(se, ce, ge, me, re.getName(), re.getPrice(), re.getEventPriceString(), "" + re.getId(), "" + re.getBase(), re.getEwAllowed());
                    bie.setSingleStake(aStake);
                    placeQuickBet(bie);
                } else {
                    ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.insufficient_balance));
                }
            } else {
                viewController.openLoginMessageForBet();

            }
        }
    }

    /**
     * Requests a booking id for the whole current selection list with the given type string and
     * system count.
     */
    public void getBetId(String betType, int systemCount) {
        networkController.getBetId(betList, betType, systemCount, betSource);
    }

    public void getBetSelectionIdsByBookingId(String bookingId) {
        networkController.getBetSelectionIdsByBookingId(bookingId);
    }

    public void addBetList(List<Event> listOfBets) {
        System.out.println("BetforeSet !!! " + listOfBets);
        for (Event re : listOfBets) {
            addBet(re);
        }
    }

    /**
     * Rebuilds a slip from a booking: the bet type is restored first, then every selection id is
     * fetched in one request. Null or empty ids are ignored.
     */
    public void getBookedBetItems(BetItemSelectionIds ids) {
        if (ids != null && ids.getSelections() != null && ids.getSelections().size() > 0) {
            // The booked bet type is 1-based while the bet types array is 0-based, so type 1 maps
            // to index 0, and the spinner gets the same index.
            BetType betType = DataController.getInstance().getBetTypesArray().get(ids.getBetType() - 1);
            viewController.updateBetTypeSpinner(ids.getBetType() - 1);
            setBetType(betType);
            String selectionIds = "";
            for (Selections selection : ids.getSelections()) {
                selectionIds += selection.getSelectionId() + ",";
            }
            // Drops the trailing comma, so ids 11 and 12 become "11,12".
            if (!selectionIds.equals("")) {
                selectionIds = selectionIds.substring(0, selectionIds.length() - 1);
            }

            networkController.getBetSlipAll(selectionIds);
        }
    }

    /**
     * Builds a BetItem from the event's market, game, competition and region chain and adds it to
     * the slip; each link in that chain must be set.
     */
    public void addBet(Event re) {
        System.out.println("BetforeSet !!!!!!! " + re);
        Market me = re.getCurrentMarket();
        Game ge = me.getCurrentGame();
        Competition ce = ge.getCompetition();
        SportRegion se = ce.getRegion();
        // Copies the sport alias onto the competition before the BetItem is built from it.
        ce.setSportsTypesAlias(se.getCurrentSport().getAlias());
        BetItem bie = new BetItem(se, ce, ge, me, re.getName(), re.getPrice(), re.getEventPriceString(), "" + re.getId(), "" + re.getBase(), re.getEwAllowed());
        addBet(bie);
    }

    /**
     * Sets the blocking flag and records the type and bet id before the request goes out, so later
     * placements are refused until the flag is cleared.
     */
    private void placeQuickBet(BetItem betItem) {
        sIsBetBlocked = true;
        BetBlank betBlank = new BetBlank(TYPE_SINGLE, betSource, betItem.getSingleStake(), getBetPriceType(), eachWay, BetSlipController.getBetSlip().getSingleBetString(betItem), "" + betItem.getBetId());
        placedBetType = BetType.SINGLE;
        singleBetId = betItem.getBetId();
        networkController.placeQuickBet(betBlank);

    }

    /**
     * Sends every selection in one request; the selection count goes in the slot that other
     * callers fill with a TYPE_ constant.
     */
    public void placeUkBet(float aStake, boolean aEachWay, int selectionCount) {
        BetBlank betBlank = new BetBlank(selectionCount, betSource, aStake, getBetPriceType(), aEachWay, BetSlipController.getBetSlip().getAllBetsString(), "");
        networkController.placeQuickUkBet(betBlank);
    }

    public void placeUkSingleBet(BetItem betItem, float aStake, boolean aEachWay) {
        BetBlank betBlank = new BetBlank(TYPE_SINGLE, betSource, aStake, getBetPriceType(), aEachWay, BetSlipController.getBetSlip().getSingleBetString(betItem), "");
        networkController.placeQuickUkBet(betBlank);
    }

    /**
     * Adds or updates a starting-price selection. A new item gets price -1 when SP is attempted,
     * or the event price otherwise. An existing item either gets the SP mark or a refreshed
     * current price.
     */
    public void addBetSp(Event re, boolean isSpIsAttempted) {
        BetItem betItem = betsMap.get(re.getId());
        if (betItem == null) {
            Market me = re.getCurrentMarket();
            Game ge = me.getCurrentGame();
            Competition ce = ge.getCompetition();
            SportRegion se = ce.getRegion();
            if (isSpIsAttempted) {
                BetItem bie = new BetItem(se, ce, ge, me, re.getName(), -1, re.getEventPriceString(), "" + re.getId(), true, "" + re.getBase());
                addBet(bie);
            } else {
                BetItem bie = new BetItem(se, ce, ge, me, re.getName(), re.getPrice(), re.getEventPriceString(), "" + re.getId(), false, "" + re.getBase());
                addBet(bie);
            }
        } else {
            if (isSpIsAttempted) {
                betItem.setSpPlaced(isSpIsAttempted);
            } else {
                betItem.setCurrentPrice(re.getPrice());
            }
        }
    }

    /**
     * Refuses a new selection once the partner's maximum is reached, where a maximum of 0 means no
     * limit; otherwise appends it and updates the counts and combined odds.
     */
    public void addBet(BetItem betItem) {
        if (DataController.getInstance().getPartnerConfig().getMaxSelectionsInMultipleBet() != 0 &&
                betList.size() >= DataController.getInstance().getPartnerConfig().getMaxSelectionsInMultipleBet()) {
            String message = String.format(DataController.getResources().getString(R.string.max_selections_in_multiple_bet), DataController.getInstance().getPartnerConfig().getMaxSelectionsInMultipleBet());
            viewController.showWarningDialog(message);
        } else {
            betList.add(betItem);
            betListSize = betList.size();
            // Keeps the running odds current without a full pass: adding prices 1.5 then 2.0 gives
            // multibetK 3.0 and chainK 3.5.
            multibetK *= betItem.getCurrentPrice();
            chainK += betItem.getCurrentPrice();
            betsMap.put(betItem.getBetId(), betItem);
            viewController.setBetSlipCount(betListSize);
            // The place button is shown on the first selection only for non-single types.
            if (betListSize == 1 && !betType.equals(BetType.SINGLE)) {
                viewController.showPlaceBetButton();
            }
        }
        // Runs whether or not the selection was accepted.
        viewController.showGetBetIdButton();
    }

    /**
     * Recomputes per-game compatibility from scratch, then the accept flags, then the system odds
     * and spinner when in system mode. Selections are visited in betsMap order.
     */
    public void allBetsCalculation() {
        // Both maps are cleared first; otherwise addBetCalculation would append each selection to
        // its game's list again.
        gameEventMap.clear();
        gameExpressMap.clear();
        for (Map.Entry<String, BetItem> entry : betsMap.entrySet()) {
            addBetCalculation(entry.getValue());
        }
        checkIsNeedAccept();
        if (betType.equals(BetType.SYSTEM)) {
            // The default system size is n-1 of n selections, e.g. 3 of 4.
            calculateSystem(getBetList().size() - 1);
            recreateSystemSpinnerArray();
        }
        viewController.changeTypeToMultiple();
        viewController.updateBetSlipEvents();
    }

    public void calculateSystemAndRecreateArray() {
        calculateSystem(getBetList().size() - 1);
        recreateSystemSpinnerArray();
    }

    /**
     * Files one selection under its game id and re-checks that game. The first selection of a game
     * is always compatible. With two selections sharing an express id the list has 2 and the set
     * 1, so both are marked incompatible.
     */
    private void addBetCalculation(BetItem betItem) {
        List<BetItem> events = gameEventMap.get(betItem.getGameId());
        Set<String> expressIdSet = gameExpressMap.get(betItem.getGameId());
        if (events == null) {
            ArrayList<BetItem> newListBetItems = new ArrayList<>();
            Set<String> newExpIdSet = new HashSet<>();
            newExpIdSet.add(betItem.getEexpressId());
            newListBetItems.add(betItem);
            gameEventMap.put(betItem.getGameId(), newListBetItems);
            gameExpressMap.put(betItem.getGameId(), newExpIdSet);
            betItem.setBetIncompatible(false);
        } else {
            events.add(betItem);
            expressIdSet.add(betItem.getEexpressId());
            // Sizes differ only when some express id repeats within the same game.
            if (expressIdSet.size() != events.size()) {
                betStateSet.add(BetSlipDataState.INCOMPATIBLE);
                setAllIncompatible(events, true);
            } else {
                setAllIncompatible(events, false);
            }
        }
    }

    public void updatebetSlipViews() {
        viewController.updateBetSlipAll();
    }

    /**
     * Builds one spinner entry per k from n-1 down to 2, so 4 selections give "3/4" with 4 options
     * and "2/4" with 6. With two selections or fewer the arrays keep their old contents.
     */
    private void recreateSystemSpinnerArray() {
        int betListSize = getBetList().size();
        if (betListSize > 2) {
            ArrayList<String> strings = new ArrayList<>();
            ArrayList<String> stringsIds = new ArrayList<>();
            // Descending order puts the default n-1 choice at index 0.
            for (int i = betListSize - 1; i >= 2; i--) {
                BigDecimal optCount = calculateVersionCount(i, betListSize);
                String str = i + "/" + betListSize + "(" + optCount + DataController.getResources().getString(R.string.opt) + " )";
                stringsIds.add(i + "");
                strings.add(str);
            }
            systemPartArray = stringsIds.toArray(new String[stringsIds.size()]);
            spinnerArray = strings.toArray(new String[strings.size()]);
            viewController.updateBetSlipSystemSpinner();
        }
    }

    /**
     * Binomial coefficient C(n, i) = n! / (i! (n-i)!), e.g. i 2 and n 4 give 24 / (2 x 2) = 6.
     */
    public BigDecimal calculateVersionCount(int i, int betListSize) {
        BigDecimal mul = factorial(i).multiply(factorial(betListSize - i));
        // The quotient is always a whole number, so the scale-0 rounding never changes it.
        BigDecimal optCount = factorial(betListSize).divide(mul, RoundingMode.HALF_DOWN);
        return optCount;
    }

    /**
     * Recomputes both running odds from the list, for use after prices change; a list with no bets
     * gives 1 and 0.
     */
    public void calculateMultiBetChainK() {
        multibetK = 1;
        chainK = 0;
        for (BetItem betItem : betList) {
            multibetK *= betItem.getCurrentPrice();
            chainK += betItem.getCurrentPrice();
        }
    }

    public void removeBet(String eventId) {
        removeBet(betsMap.get(eventId));
    }

    public void removeBet(Event re) {
        removeBet(betsMap.get(re.getId()));
    }

    public void removeBetSp(Event re, boolean isAttempted) {
        removeBetSp(betsMap.get(re.getId()), isAttempted);
    }

    public void removeBetSp(BetItem bie, boolean isAttempted) {
        removeBet(bie);
    }

    /**
     * Takes a selection off the slip, dividing its price back out of the running product and
     * subtracting it from the sum; unlike removeBetFromBetSlip it leaves the per-game maps and
     * states untouched.
     */
    public void removeBet(BetItem bie) {
        multibetK /= bie.getCurrentPrice();
        chainK -= bie.getCurrentPrice();
        betsMap.remove(bie.getBetId());
        betList.remove(bie);
        betListSize -= 1;
        viewController.setBetSlipCount(betListSize);
        if (betListSize == 0) {
            viewController.showCheckBetIdButton();
        }
        viewController.clearBetSlipItemViewStake();

    }

    /**
     * Full removal from the slip screen: it also clears the super bet flag when the slip empties,
     * then recomputes compatibility and the views through removeBetCalculation.
     */
    public void removeBetFromBetSlip(BetItem bie) {
        multibetK /= bie.getCurrentPrice();
        chainK -= bie.getCurrentPrice();
        betsMap.remove(bie.getBetId());
        betList.remove(bie);
        betListSize -= 1;
        if (betListSize == 0) {
            viewController.hidePlaceBetButton();
            viewController.showCheckBetIdButton();
            isSuperBetEnabled = false;
        }
        viewController.clearBetSlipItemViewStake();

        // Must run after the selection has left betList, because reCreateState and the system
        // recalculation read the list.
        removeBetCalculation(bie);

    }

    /**
     * Removes one selection from its game group and re-checks the rest of that group. It then
     * rebuilds the aggregate state and resubscribes if the slip is open, and refreshes the accept
     * flags, system odds and counts.
     */
    private void removeBetCalculation(BetItem betItem) {
        List<BetItem> events = gameEventMap.get(betItem.getGameId());
        Set<String> expressIdSet = gameExpressMap.get(betItem.getGameId());
        if (events != null) {
            // With one selection or fewer left, the game's entries are dropped outright.
            if (events.size() <= 1) {
                gameEventMap.remove(betItem.getGameId());
                gameExpressMap.remove(betItem.getGameId());
            } else {
                events.remove(betItem);
                // The express set is rebuilt from the remaining items, because a plain remove
                // could wrongly drop an id still used by another item of the same game.
                expressIdSet.clear();
                for (BetItem bie : events) {
                    expressIdSet.add(bie.getEexpressId());
                }
                if (events.size() != expressIdSet.size()) {
                    setAllIncompatible(events, true);
                } else {
                    setAllIncompatible(events, false);
                }
            }
        }
        // The aggregate state is rebuilt from scratch, so a removed selection's DELETED or
        // INCOMPATIBLE state does not linger.
        reCreateState();
        if (viewController.isBetSlipOpened()) {
            betSlipSubscribe();
        }
        checkIsNeedAccept();
        if (betType.equals(BetType.SYSTEM)) {
            calculateSystem(getBetList().size() - 1);
            recreateSystemSpinnerArray();
        }
        viewController.setBetSlipCount(betList.size());
        viewController.updatePossibleWin();
        viewController.changeTypeToSingle();
        viewController.updateBetSlipEvents();
    }

    /**
     * Assigns a fresh set instead of clearing, so a set obtained earlier from getBetStateSet keeps
     * its old contents.
     */
    private void reCreateState() {
        betStateSet = new HashSet<>();
        for (BetItem betItem : betList) {
            betStateSet.add(betItem.getBetSlipDataState());
            if (betItem.isBetIncompatible()) {
                betStateSet.add(BetSlipDataState.INCOMPATIBLE);
            }
        }
    }

    public boolean removeIfExist(int eventId) {
        BetItem tbe = betsMap.get(String.valueOf(eventId));
        if (tbe != null) {
            removeBet(tbe);
            return true;
        }
        return false;
    }

    /**
     * Subscribes to live updates for every selection and its game as comma-joined id lists. After
     * a language change it fetches the full slip once instead and clears the flag.
     */
    public void betSlipSubscribe() {
        String betIds = "";
        String gameIds = "";
        for (BetItem betItem : betList) {
            betIds += betItem.getBetId() + ",";
            gameIds += betItem.getGameId() + ",";
        }
        if (!betIds.equals("")) {
            betIds = betIds.substring(0, betIds.length() - 1);
            gameIds = gameIds.substring(0, gameIds.length() - 1);
        }
        if (DataController.getInstance().isLanguageChanged()) {
            networkController.getBetSlipAll(betIds);
            DataController.getInstance().setLanguageChanged(false);
        } else {
            networkController.subscribeBets(gameIds, betIds);
        }
    }

    /**
     * Asks for fresh data on every selection as one comma-joined id list; an empty slip sends an
     * empty string.
     */
    public void betSlipAllUpdate() {
        String betIds = "";
        for (BetItem betItem : betList) {
            betIds += betItem.getBetId() + ",";
            betItem.getRegion().getAlias();
        }
        if (!betIds.equals("")) {
            betIds = betIds.substring(0, betIds.length() - 1);
        }
        networkController.getBetSlipAll(betIds);
    }

    /**
     * Requests the maximum stake for the whole slip using the current type value, system count and
     * each-way flag.
     */
    public void getMaxBet() {
        String betIds = "";
        for (BetItem betItem : betList) {
            betIds += betItem.getBetId() + ",";
        }
        if (!betIds.equals("")) {
            betIds = betIds.substring(0, betIds.length() - 1);
        }
        // getMaxSingleBet below sends a single id with system count 0.
        networkController.getMaxBetValue(betIds, betType.getValue(), getSystemCount(), isEachWay());
    }

    public void getMaxSingleBet(BetItem betItem) {
        networkController.getMaxBetValue(betItem.getBetId(), betType.getValue(), 0, isEachWay());
    }

    /**
     * Applies the games held in the app data. Event prices are updated first, then whole games are
     * marked deleted or blocked, and each updated selection is redrawn. Finally the aggregate
     * state is rebuilt.
     */
    public void updateBetSlip() {
        for (BetSlipGame betSlipGame : DataController.getInstance().getAppData().getBetSlipList()) {
            List<Event> updEvents = betSlipGame.getEvent();
            if (updEvents != null) {
                updateEvents(updEvents);
            }
            if (betSlipGame.isDeleted()) {
                // Deletion is checked before blocking, so a game that is both ends up DELETED.
                markAsDeleted(betSlipGame.getId());
            } else if (betSlipGame.getIsBlocked() == 1) {
                markAsBlocked(betSlipGame.getId());
            }
            if (updEvents != null && updEvents.size() > 0) {
                for (Event e : updEvents) {
                    BetItem currentBet = betsMap.get(e.getId());
                    viewController.updateCurrentBet(currentBet);
                }
            }
        }
        // Rebuilt from the items, so the states set by the marking calls above are reflected here.
        reCreateState();
        viewController.updatePossibleWin();
    }

    /**
     * Recomputes three flags in one pass: any selection with an old price other than -1 needs
     * acceptance, and any SP or each-way selection sets its own flag.
     */
    public void checkIsNeedAccept() {
        isNeedAccept = false;
        isSpExist = false;
        isEwExist = false;
        for (BetItem betItem : betList) {
            if (betItem.getOldPrice() != -1) {
                isNeedAccept = true;
            }
            if (betItem.isSpPlaced()) {
                isSpExist = true;
            }
            if (betItem.isEwExist()) {
                isEwExist = true;
            }
        }
    }

    /**
     * Deleted events mark their selection DELETED, and the rest take the new price; events not on
     * the slip are skipped. In system mode the odds are then recomputed with the stored system
     * size.
     */
    private void updateEvents(List<Event> updEvents) {
        for (Event e : updEvents) {
            BetItem betItem = betsMap.get(e.getId());
            if (betItem != null) {
                if (e.isDeleted()) {
                    betItem.setBetSlipDataState(BetSlipDataState.DELETED);
                } else {
                    betItem.setUpdatedPrice(e.getPrice(), e.getEventPriceString());
                }
            }
        }
        if (betType.equals(BetType.SYSTEM)) {
            // Uses the stored systemCount, whereas allBetsCalculation resets to n-1.
            calculateSystem(systemCount);
        }
    }

    /**
     * Finds the selections through gameEventMap, so only games that allBetsCalculation has filed
     * are affected.
     */
    private void markAsBlocked(String blockedId) {
        List<BetItem> events = gameEventMap.get(blockedId);
        if (events != null) {
            for (BetItem betItem : events) {
                betItem.setBetSlipDataState(BetSlipDataState.BLOCKED);
                betStateSet.add(BetSlipDataState.BLOCKED);
            }
        }
    }

    private void markAsDeleted(String deletedId) {
        List<BetItem> events = gameEventMap.get(deletedId);
        if (events != null) {
            for (BetItem betItem : events) {
                betItem.setBetSlipDataState(BetSlipDataState.DELETED);
                betStateSet.add(BetSlipDataState.DELETED);
            }
        }
    }


    public boolean isBetExist(String eventId) {
        BetItem tbe = betsMap.get(eventId);
        return tbe != null;
    }

    /**
     * Returns -1 when absent, 1 when present without SP, 2 when SP is placed and the price is
     * above 1, and 0 when SP is placed at a price of 1 or less, such as the -1 given to SP items.
     */
    public int isBetExistSP(String eventId) {
        BetItem tbe = betsMap.get(eventId);
        return tbe == null ? -1 : tbe.isSpPlaced() ? tbe.getCurrentPrice() > 1 ? 2 : 0 : 1;
    }

    /**
     * Applies each selection's pending price, then rebuilds the error view.
     */
    public void acceptOddsChanges() {
        for (BetItem betItem : betList) {
            betItem.updateCurrentPrice();
        }
        viewController.getBetSlipView().initErrorView();
    }

    public void setAllIncompatible(List<BetItem> events, boolean value) {
        for (BetItem betItem : events) {
            betItem.setBetIncompatible(value);
        }
    }

    /**
     * Computes average system odds for k = systemCount. Each k-subset's product is rounded and
     * summed, and the sum is divided by C(n, k). For prices 2, 3 and 4 with k 2: (6 + 8 + 12) / 3
     * = 8.6666666666666. Nothing changes unless there are at least two selections and k < n.
     */
    public void calculateSystem(int systemCount) {
        int betListSize = betList.size();
        // Prices are copied in list order, so the combinations follow that order.
        if (betListSize >= 2 && systemCount < betListSize) {

            float[] prices = new float[betListSize];
            for (int l = 0; l < betListSize; l++) {
                prices[l] = betList.get(l).getCurrentPrice();
            }
            float multipliedGeneratedVariants = multiplyGeneratedCombinations(systemCount, prices);

            BigDecimal optionCount = calculateVersionCount(systemCount, betListSize);
            double systemPrice = Double.valueOf(multipliedGeneratedVariants);

            // An infinite sum is replaced by maxOddValue; otherwise the division keeps 13 decimals
            // and truncates.
            double systemPriceSum =
                    Double.isInfinite(systemPrice)
                            ? maxOddValue
                            : BigDecimal.valueOf(systemPrice).divide(new BigDecimal(optionCount.toString()), 13, RoundingMode.DOWN).doubleValue();
            // Each-way doubles the number of versions, e.g. 3 becomes 6, which setSystemStake then
            // multiplies by the stake.
            if (isEachWay()) {
                systemVersionCount = optionCount.multiply(BigDecimal.valueOf(2));
            } else {
                systemVersionCount = optionCount;
            }
            this.systemPriceSum = systemPriceSum;
        }
    }

    /**
     * Recursive include-or-skip walk that collects every combination of
     * currentRecursiveElement.length prices from positions posStart..posEnd. For [a, b, c] with
     * length 2 the order is [a, b], [a, c], [b, c]. A branch that runs out of positions before
     * filling the buffer adds nothing.
     */
    private void generationHelper(List<float[]> currentRecursiveElements, float[] currentRecursiveElement, int posStart, int posEnd, int currentIndex, float[] prices) {
        if (currentIndex == currentRecursiveElement.length) {
            // The buffer is shared by all branches, so a copy is stored; without it every entry
            // would end up holding the last combination.
            currentRecursiveElements.add(currentRecursiveElement.clone());
        } else if (posStart <= posEnd) {
            //Include the current element in the generation
            currentRecursiveElement[currentIndex] = prices[posStart];
            generationHelper(currentRecursiveElements, currentRecursiveElement, posStart + 1, posEnd, currentIndex + 1, prices);

            //Skip the current element
            generationHelper(currentRecursiveElements, currentRecursiveElement, posStart + 1, posEnd, currentIndex, prices);
        }

    }

    /**
     * A combination length larger than the array yields an empty list, and 0 yields one empty
     * combination.
     */
    private List<float[]> generateCombinations(int arrayLength, int combinationLength, float[] prices) {
        List<float[]> combinations = new ArrayList<>();
        float[] currentRecursiveElement = new float[combinationLength];
        generationHelper(combinations, currentRecursiveElement, 0, arrayLength - 1, 0, prices);
        return combinations;
    }

    /**
     * Sums the products of all combinations, each cut to the partner's decimal places. With 2
     * places the product 1.5 x 2.25 = 3.375 becomes 3.37 under DOWN or 3.38 under HALF_UP.
     */
    private float multiplyGeneratedCombinations(int combinationLength, float[] prices) {
        float systemK = 0;
        int digitAfterComma = DataController.getInstance().getPartnerConfig().getMultiplePriceDecimals();
        RoundingMode roundingMode;
        // Partner round method 0 truncates; any other value rounds half up.
        if (DataController.getInstance().getPartnerConfig().getPriceRoundMethod() == 0) {
            roundingMode = RoundingMode.DOWN;
        } else {
            roundingMode = RoundingMode.HALF_UP;
        }
        int arrayLength = betList.size();
        List<float[]> combinations = generateCombinations(arrayLength, combinationLength, prices);
        for (int i = 0; i < combinations.size(); i++) {
            float multipliedGeneratedVariants = 1;
            for (int j = 0; j < combinations.get(i).length; j++) {
                multipliedGeneratedVariants *= combinations.get(i)[j];
            }
            System.out.println("combinations are " + Arrays.toString(combinations.get(i)));
            System.out.println("multiplied value of generated combination is " + multipliedGeneratedVariants);

            // Rounds through BigDecimal first; the formatter below then drops trailing zeros, so
            // 3.40 prints as "3.4".
            float forFormat = BigDecimal.valueOf(multipliedGeneratedVariants).setScale(digitAfterComma, roundingMode).floatValue();
            StringBuilder forPattern = new StringBuilder("#.");
            for (int k = 0; k < digitAfterComma; k++) {
                forPattern.append("#");
            }
            // English symbols force '.' as the decimal separator whatever the device locale.
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
            DecimalFormat formatter = new DecimalFormat(forPattern.toString(), otherSymbols);
            formatter.setRoundingMode(roundingMode);
            float toSystemK = UtilsDevice.replaceSemicolonFloatValue(String.valueOf(formatter.format(forFormat)));

            System.out.println("multiplied value cut " + toSystemK);
            systemK += toSystemK;
            System.out.println("final value is  " + systemK);
            System.out.println();
            System.out.println("--------------------");
        }
        return systemK;
    }

    public BigDecimal getSystemVersionCount() {
        return systemVersionCount;
    }

    public String[] getSpinnerArray() {
        return spinnerArray;
    }

    public String[] getSystemPartArray() {
        return systemPartArray;
    }

    public void setTotalStake(float value) {
        this.totalStake = BigDecimal.valueOf(value);
    }

    public BigDecimal getSystemTotalStake() {
        return totalStake;
    }

    public float getSystemStake() {
        return systemStake;
    }

    /**
     * Stores the per-version stake and derives the total as versions x stake at 3 decimals, e.g. 6
     * x 2.5 = 15.000. Before calculateSystem has set systemVersionCount the multiply throws, and
     * the total falls back to 0.
     */
    public void setSystemStake(float systemStake) {
        try {
            this.systemStake = systemStake;
            BigDecimal systemStakeInFloat = BigDecimal.valueOf(systemStake);
            totalStake = systemVersionCount.multiply(systemStakeInFloat).setScale(3, RoundingMode.HALF_DOWN);
        } catch (Exception e) {
            this.totalStake = new BigDecimal(0);
        }
    }

    public BetItem getBetById(int betId) {
        return betsMap.get(String.valueOf(betId));
    }

    /**
     * Produces one selection object as text, e.g. {"event_id":55,"price":1.8}; the counter-offer
     * variant below puts the counter-offer stake in the price field.
     */
    public String getSingleBetString(BetItem betItem) {
        return "{\"event_id\":" + betItem.getBetId() + ",\"price\":" + betItem.getCurrentPrice() + "}";
    }

    public String getSingleBetForCounterOffer(BetItem betItem) {
        return "{\"event_id\":" + betItem.getBetId() + ",\"price\":" + betItem.getCounterOfferStake() + "}";
    }


    /**
     * Joins every selection's object with commas and cuts the final comma.
     */
    public String getAllBetsString() {
        String betsString = "";
        for (BetItem betItem : betList) {
            betsString += "{\"event_id\":" + betItem.getBetId() + ",\"price\":" + betItem.getCurrentPrice() + "},";
        }
        return betsString.substring(0, betsString.length() - 1);
    }

    /**
     * Builds the request for multi-selection bets with totalStake as the amount; placeAllBets
     * overwrites the amount for system bets.
     */
    public BetBlank getBlank(int numberOfSelections, String betSource, int priceType, boolean eachWay) {
        return new BetBlank(numberOfSelections, betSource, totalStake.floatValue(), priceType, eachWay, getAllBetsString(), "12");
    }

    /**
     * Empties the slip and resets the running odds, stakes and super bet flag, then clears the
     * app's bet slip list and redraws.
     */
    public void clearAll() {
        this.betList.clear();
        this.betsMap.clear();
        this.gameEventMap.clear();
        this.betStateSet.clear();
        this.betListSize = 0;
        multibetK = 1;
        chainK = 0;
        this.totalStake = new BigDecimal(0);
        this.systemStake = 0;
        this.isSuperBetEnabled = false;
        if (betList != null) {
            viewController.setBetSlipCount(betList.size());
        }
        DataController.getInstance().clearBetSlipList();
        updatebetSlipViews();
        viewController.showCheckBetIdButton();
    }

    public void updateAllEventOdds() {
        for (BetItem betItem : betList) {
            betItem.updateOdd();
        }

    }

    public Set<BetSlipDataState> getBetStateSet() {
        return betStateSet;
    }

    /**
     * Caps the product at maxOddValue and stores the capped value back into the shared field.
     */
    public float getMultibetK() {
        if (multibetK > maxOddValue) {
            multibetK = maxOddValue;
        }
        return multibetK;
    }

    public String getFormattedCoefficient(float coefficient) {
        return defineOddType(coefficient);
    }

    /**
     * Turns decimal odds into the text for the user's chosen odds format; an unmatched format
     * gives an empty string.
     */
    private String defineOddType(float coficient) {
        String aTempValue = "";
        switch (DataController.appSettings.getCurrentOddType()) {
            case DECIMAL:
                aTempValue = Event.getDecimal(UtilsDevice.balanceWithFormatInFloat(coficient, false));
                break;
            case FRACTIONAL:
                aTempValue = Event.getFactorialWithoutBackend(UtilsDevice.balanceWithFormatInFloat(coficient, false));
                break;
            case AMERICAN:
                aTempValue = Event.getAmerican(UtilsDevice.balanceWithFormatInFloat(coficient, false));
                break;
            case HONG_KONG:
                // Hong Kong is the only format formatted with true as the second argument.
                aTempValue = Event.getHongKong(UtilsDevice.balanceWithFormatInFloat(coficient, true));
                break;
            case MALAY:
                aTempValue = Event.getMalay(UtilsDevice.balanceWithFormatInFloat(coficient, false));
                break;
            case INDO:
                aTempValue = Event.getIndonesian(UtilsDevice.balanceWithFormatInFloat(coficient, false));
                break;
            default:
                break;
        }
        return aTempValue;
    }

    public float getChainK() {
        if (chainK > maxOddValue) {
            chainK = maxOddValue;
        }
        return chainK;
    }

    public double getSystemK() {
        if (systemPriceSum > maxOddValue) {
            systemPriceSum = maxOddValue;
        }
        return systemPriceSum;
    }

    public List<BetItem> getBetList() {
        return betList;
    }

    public void botViewForChain() {
        viewController.getBetSlipView().botViewForChain();
        viewController.getBetSlipView().setPossibleWinForChainBet();

    }

    public void botViewMultiple() {
        viewController.getBetSlipView().botViewForMultiple();
        viewController.getBetSlipView().setPossibleWinForMultiBet();
    }

    public void botViewForSystem() {
        viewController.getBetSlipView().botViewForSystem();
    }

    public void botViewForSingle() {
        viewController.getBetSlipView().botViewForSingle();
    }


    public BetType getBetType() {
        return betType;
    }

    /**
     * Stores the type and switches both bet slip panels. Only SYSTEM shows the system size
     * spinner, while the other types hide it. Free bets are refreshed afterwards if the user is
     * signed in and free bets are on.
     */
    public void setBetType(BetType type) {
        System.out.println("setBetType: " + type);
        switch (type) {
            case SINGLE:
                betType = BetType.SINGLE;
                setBetSlipTopViewDefault();
                updateBetSlipBottomView();
                botViewForSingle();
                break;
            case MULTIPLE:
                betType = BetType.MULTIPLE;
                setBetSlipTopViewDefault();
                updateBetSlipBottomView();
                botViewMultiple();
                break;
            case SYSTEM:
                betType = BetType.SYSTEM;
                updateBetSlipTopView();
                updateBetSlipBottomView();
                botViewForSystem();
                break;
            case CHAIN:
                betType = BetType.CHAIN;
                setBetSlipTopViewDefault();
                updateBetSlipBottomView();
                botViewForChain();
                break;
        }
        if (DataController.getInstance().isSignIn() && DataController.getInstance().isFreeBetEnabled()) {
            networkController.updateFreeBets();
        }
    }

    public void setSystemType(int type) {
        systemType = type;
    }

    public void onBetSlipOpen() {
        betSlipSubscribe();
        ViewController.getViewController().holdLastActiveView();
        allBetsCalculation();
    }

    public void onBetSlipClose() {
        DataController.getInstance().clearBetSlipList();
        ViewController.getViewController().updateActiveViewCall();
    }

    public void updateBetSlipBottomView() {
        viewController.getBetSlipView().notifyAdapter();
        viewController.getBetSlipView().initErrorView();
    }

    public void updateBetSlipTopView() {
        viewController.getBetSlipView().showHideSystemTypeSpinner();
    }

    public void setBetSlipTopViewDefault() {
        viewController.getBetSlipView().hideSystemTypeSpinner();
    }

    public void changePlaceBetButtonState(boolean isEnable) {
        if (viewController.getBetSlipView() != null) {
            viewController.getBetSlipView().changePlaceBetButtonState(isEnable);

        }
    }

    public void changeAcceptButtonState(boolean isEnable) {
        viewController.changeAcceptButtonState(isEnable);
    }

    /**
     * Nothing is sent while a bet is in flight or betting is blocked. MULTIPLE and CHAIN need at
     * least 2 bets and SYSTEM needs at least 3, matching the spinner. In SINGLE mode each bet with
     * a positive stake goes through placeSingleBet, which sets the flag itself and refuses while
     * it is set.
     */
    public void placeAllBets(boolean toPlaceFreeBet) {
        // Checked before the per-type switch, so no branch runs while the flag is up.
        if (sIsBetBlocked) {
            ViewController.getViewController().showToast(R.string.wait_text);
        } else {
            if (!needToBlockBetting) {
                switch (betType) {
                    case SINGLE:
                        for (BetItem betItem : getBetSlip().getBetList()) {
                            if (betItem.getSingleStake() > 0) {
                                placedBetType = BetType.SINGLE;
                                placeSingleBet(betItem);
                            }
                        }
                        break;
                    case MULTIPLE:
                        if (getBetSlip().getBetList().size() > 1) {
                            sIsBetBlocked = true;
                            placedBetType = BetType.MULTIPLE;

                            BetBlank betBlank = getBetSlip().getBlank(TYPE_MULTIBET, betSource, getBetPriceType(), eachWay);
                            if (!toPlaceFreeBet) {
                                networkController.placeBet(betBlank);
                            } else {
                                networkController.placeFreeBet(betBlank, getBonusIdByAmount());
                            }
                        }
                        break;
                    case SYSTEM:
                        if (getBetSlip().getBetList().size() > 2) {
                            sIsBetBlocked = true;
                            placedBetType = BetType.SYSTEM;

                            BetBlank betBlank = getBetSlip().getBlank(TYPE_SYSTEM, betSource, getBetPriceType(), eachWay);
                            // System bets replace the blank's amount with the system total, which
                            // is versions x per-version stake.
                            betBlank.setAmount(getBetSlip().getSystemTotalStake().floatValue());
                            networkController.placeBetSystem(betBlank, systemCount);
                        }
                        break;
                    case CHAIN:
                        if (getBetSlip().getBetList().size() > 1) {
                            sIsBetBlocked = true;
                            placedBetType = BetType.CHAIN;
                            BetBlank betBlank = getBetSlip().getBlank(TYPE_CHAIN, betSource, getBetPriceType(), eachWay);
                            networkController.placeBet(betBlank);
                        }
                        break;
                }

            }
        }
    }

    /**
     * Sends one selection. With counter offer on, the counter-offer stake goes in the price field
     * and the price type becomes 3. It records the bet id so the response handlers can find the
     * selection.
     */
    public void placeSingleBet(BetItem betItem) {
        if (sIsBetBlocked) {
            ViewController.getViewController().showToast(R.string.wait_text);
        } else {
            sIsBetBlocked = true;
            String singleBetString = !betItem.isCounterOfferEnable() ? BetSlipController.getBetSlip().getSingleBetString(betItem) :
                    BetSlipController.getBetSlip().getSingleBetForCounterOffer(betItem);

            BetBlank betBlank = new BetBlank(1, betSource, betItem.getSingleStake(), getBetPriceType(betItem), eachWay, singleBetString, "" + betItem.getBetId());
            placedBetType = BetType.SINGLE;
            singleBetId = betItem.getBetId();

            networkController.placeBet(betBlank);
        }
    }

    public void placeFreeSingleBet(BetItem betItem, String bonusId) {
        if (sIsBetBlocked) {
            ViewController.getViewController().showToast(R.string.wait_text);
        } else {
            sIsBetBlocked = true;
            BetBlank betBlank = new BetBlank(1, betSource, betItem.getSingleStake(), getBetPriceType(), eachWay, BetSlipController.getBetSlip().getSingleBetString(betItem), "" + betItem.getBetId());
            placedBetType = BetType.SINGLE;
            singleBetId = betItem.getBetId();

            networkController.placeFreeBet(betBlank, bonusId);
        }
    }

    /**
     * Maps to the code sent with a bet: -1 when super bet is on, 0, 1 or 2 for NONE, HIGHER_ODDS
     * or ANY_ODDS, and -99 for any other setting.
     */
    public int getBetPriceType() {
        if (isSuperBetEnabled()) {
            return -1;
        } else {
            switch (DataController.appSettings.getCurrentPriceType()) {
                case NONE:
                    return 0;
                case HIGHER_ODDS:
                    return 1;
                case ANY_ODDS:
                    return 2;
                default:
                    return -99;
            }
        }
    }

    /**
     * Same mapping, except a counter-offer selection gives 3; super bet is checked first and still
     * wins.
     */
    public int getBetPriceType(BetItem betItem) {
        if (isSuperBetEnabled()) {
            return -1;
        } else if (betItem.isCounterOfferEnable()){
            return 3;
        } else {
            switch (DataController.appSettings.getCurrentPriceType()) {
                case NONE:
                    return 0;
                case HIGHER_ODDS:
                    return 1;
                case ANY_ODDS:
                    return 2;
                default:
                    return -99;
            }
        }
    }

    public int getSystemCount() {
        return systemCount;
    }

    public void setSystemCount(int systemCount) {
        this.systemCount = systemCount;
    }

    /**
     * Applies per-selection results of a placement. A missing or "OK" status leaves the selection
     * alone. CHANGE_ODD takes the new price, EVENT_LOCKED blocks it, and any other status marks it
     * deleted. The slip is then redrawn.
     */
    public void updatePlacedBets(List<EventDetails> eventDetailsList) {
        if (eventDetailsList != null) {
            for (EventDetails eventDetails : eventDetailsList) {
                BetItem betItem = betsMap.get(eventDetails.getEventId());
                if (eventDetails.getStatus() != null && !eventDetails.getStatus().equals("OK")) {
                    switch (eventDetails.getStatus()) {
                        case "CHANGE_ODD":
                            betItem.setUpdatedPrice(eventDetails.getPrice(), eventDetails.getEventPriceString());
                            break;
                        case "EVENT_LOCKED":
                            betItem.setBetSlipDataState(BetSlipDataState.BLOCKED);
                            break;
                        default:
                            betItem.setBetSlipDataState(BetSlipDataState.DELETED);
                            break;
                    }
                }
            }
        }
        viewController.updateBetSlipAll();
    }

    public boolean isNeedAccept() {
        return isNeedAccept;
    }

    public void setIsNeedAccept(boolean isNeedAccept) {
        this.isNeedAccept = isNeedAccept;
    }

    public boolean isSpExist() {
        return isSpExist;
    }

    public boolean isEwExist() {
        return isEwExist;
    }


    /**
     * Removes the last single bet sent and clears the stored id.
     */
    public void deleteSingleEvent() {
        removeBet(singleBetId);
        singleBetId = "";
    }

    public void makeCounterOfferDisableForBet() {
        BetItem betItem = betsMap.get(singleBetId);
        betItem.setCounterOfferEnable(false);
    }

    public boolean isCounterOfferEnableForCurrentBet() {
        BetItem betItem = betsMap.get(singleBetId);
        return betItem.isCounterOfferEnable();
    }

    public String getSingleWinStr() {
        return singleWinStr;
    }

    public void setSingleWinStr(String singleWinStr) {
        this.singleWinStr = singleWinStr;
    }

    /**
     * Loads free bets from the app data; when there are any, it fills the amount list and the
     * bonus id list and enables free bets on every selection, otherwise it disables them.
     */
    public void margeFreeBets() {
        freeBets = DataController.getInstance().getAppData().getFreeEventsList();
        if (freeBets != null && freeBets.size() > 0) {
            setFreeBetValues(freeBets);
            setFreeBetBonusId(freeBets);
        } else {
            freeAmountValues.clear();
        }
        enableDisableFreeBet(freeBets != null && freeBets.size() > 0);
        viewController.updateForFreeBet();
    }

    private void enableDisableFreeBet(boolean toEnable) {
        isFreeBetEnabled = toEnable;
        for (BetItem betItem : betList) {
            betItem.setFreeBetEnabled(toEnable);
        }
    }

    /**
     * Sets the global free bet flag, but only the selection with the matching bet id gets the flag
     * and the offers.
     */
    private void enableDisableFreeBetForSingleEvent(String eventBetId, List<FreeBetItem> freeBetItems, boolean toEnable) {
        isFreeBetEnabled = toEnable;
        for (BetItem betItem : betList) {
            if (betItem.getBetId().equals(eventBetId)) {
                betItem.setFreeBetEnabled(toEnable);
                betItem.setFreeBetValues(freeBetItems);
            }
        }
    }

    public void setFreeBetValues(List<FreeBetItem> amounts) {
        freeAmountValues.clear();
        for (FreeBetItem itemAmount : amounts) {
            freeAmountValues.add(itemAmount.getAmount());
        }
    }

    public void setFreeBetValues(List<FreeBetItem> itemsAmounts, String eventBetId) {
        boolean toEnable = false;
        if (itemsAmounts != null && itemsAmounts.size() > 0) {
            toEnable = true;
            setFreeBetValues(itemsAmounts);
        } else {
            freeAmountValues.clear();
        }
        enableDisableFreeBetForSingleEvent(eventBetId, itemsAmounts, toEnable);
    }

    private void setFreeBetBonusId(List<FreeBetItem> freeBetIdsList) {
        for (FreeBetItem freeItem : freeBetIdsList) {
            freeBetsIdList.add(freeItem.getId());
        }
    }


    public ArrayList<String> getFreeAmountValues() {
        return freeAmountValues;
    }

    /**
     * Defaults to the first stored bonus id; the last free bet whose amount equals the selected
     * value overrides it.
     */
    public String getBonusIdByAmount() {
        String bonusId = freeBetsIdList.get(0);
        for (FreeBetItem item : freeBets) {
            if (item.getAmount().equals(getSelectedFreeBetValue())) {
                bonusId = item.getId();
            }
        }
        return bonusId;
    }

    /**
     * Puts the fetched maximum stake on the selection whose id matches the selected single bet.
     */
    public void updateBetListMaxValue() {
        String maxStake = DataController.getInstance().getAppData().getSingleBetMaxValue();
        String selectedSingleBetId = DataController.getInstance().getAppData().getSelectedSingleBetId();
        for (BetItem betItem : betList) {
            if (betItem.getBetId().equals(selectedSingleBetId)) {
                betItem.setMaxBetValue(maxStake);
            }
        }
    }

    public String getSelectedFreeBetValue() {
        return selectedFreeBetValue;
    }

    public void setSelectedFreeBetValue(String selectedFreeBetValue) {
        this.selectedFreeBetValue = selectedFreeBetValue;
    }

    /**
     * Super bet is allowed only when the partner enables it pre-match. If any selection is live,
     * the live setting also has to allow it. When the pre-match setting is off, the flag keeps its
     * previous value.
     */
    public void superBetActivation() {

        boolean isLive = false;
        for (int i = 0; i < betList.size(); i++) {
            isLive = betList.get(i).isLive();
            if (isLive) {
                break;
            }
        }

        // isLive is true when at least one selection is live, since the loop stops at the first
        // live one.
        if (DataController.getInstance().getPartnerConfig().getIsSuperbetOnPrematch()) {
            if (isLive) {
                isSuperBetAllowed = DataController.getInstance().getPartnerConfig().getIsSuperbetOnLive() ? true : false;
            } else {
                isSuperBetAllowed = true;
            }
        }
    }

    public float getPreferOdd() {
        return preferOdd;
    }

    public void setPreferOdd(float preferOdd) {
        this.preferOdd = preferOdd;
    }

}
