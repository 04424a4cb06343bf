/*
 * Represents one selection in the bet slip and keeps its price in step with live updates.
 * setUpdatedPrice swaps the old price for the new one inside the shared static
 * BetSlipController.multibetK product and chainK sum. It then uses the user's BetPriceType setting
 * to decide whether the change is accepted at once or held as pending, with oldPrice and
 * oldBetPriceString kept for display. updateOdd reformats both price strings for the current odds
 * format, and setSingleStake derives the possible win from price and stake. The free-bet setters
 * keep a list of offered amounts that getBonusIdByAmount maps back to a bonus id.
 */
package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.betSlip.BetPriceType;
import com.renbevia.sportsbookModule.betSlip.BetSlipDataState;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.utils.UtilsDevice;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class BetItem {
    private BetSlipDataState betSlipDataState = BetSlipDataState.ACTIVE;


    private String betId;
    private String gameId;
    private String expressId;
    private String bases;
    private boolean isLive;
    private boolean ewExist = false;

    private boolean freeBetEnabled = false;
    private boolean isFreeBetChecked = false;
    private List<FreeBetItem> freeBetValues;
    private int selectedFreeBet;
    /**
     * Amount strings mirrored from freeBetValues in the same order, rebuilt on each
     * setFreeBetValues call.
     */
    private List<String> freeAmountValues = new ArrayList<>();
    private Game currentGame;
    private SportRegion currentRegion;
    private Competition currentCompetiotion;
    private String marketName;
    private String pick;
    /**
     * -1 is the sentinel for no pending price change; any other value is the price shown before a
     * change the user has not yet accepted.
     */
    private float oldPrice = -1;
    private float currentPrice;
    private String oldBetPriceString;
    private String currentBetPriceString;
    private boolean isSelectedForSystem = true;
    private float singleStake;
    private String singleWinStr;
    private BigDecimal singleWin;
    private boolean betIncompatible = false;
    private boolean spPlaced = false;

    private String selectedFreeBetValue;
    private String maxBetValue = "";
    /**
     * setSingleStake uses this in place of currentPrice while isCounterOfferEnable is true.
     */
    private float counterOfferStake;
    private boolean isCounterOfferEnable;

    /**
     * Copies the game id, live flag and express id at construction, so later changes on the Game
     * or Market are not reflected here; the ewExist argument alone decides ewExist.
     */
    public BetItem(SportRegion currentRegion, Competition currentCompetiotion, Game currentGame, Market market, String pick, float currentPrice, String currentBetPriceString, String betId, String bases, boolean ewExist) {
        this.currentGame = currentGame;
        this.currentRegion = currentRegion;
        this.currentCompetiotion = currentCompetiotion;
        marketName = market.getName();
        this.pick = pick;
        this.currentPrice = currentPrice;
        this.betId = betId;
        gameId = currentGame.getId();
        setCurrentBetPriceString(currentBetPriceString);
        expressId = market.getExpressId();
        this.bases = bases;
        isLive = currentGame.isLive();
        if(ewExist){
            this.ewExist = true;
        }
    }

    /**
     * Same setup as the other constructor, except that ewExist comes from the market, where any
     * each-way place other than -1 enables it, and spPlaced is stored rather than left false.
     */
    public BetItem(SportRegion currentRegion, Competition currentCompetiotion, Game currentGame, Market market, String pick, float currentPrice, String currentBetPriceString, String betId, boolean spPlaced, String bases) {
        this.currentGame = currentGame;
        this.currentRegion = currentRegion;
        this.currentCompetiotion = currentCompetiotion;
        marketName = market.getName();
        this.pick = pick;
        this.currentPrice = currentPrice;
        this.betId = betId;
        gameId = currentGame.getId();
        setCurrentBetPriceString(currentBetPriceString);
        expressId = market.getExpressId();
        this.spPlaced = spPlaced;
        this.bases = bases;
        isLive = currentGame.isLive();
        if(market.getEwPlace()!=-1){
            this.ewExist = true;
        }
    }


    /**
     * currentPrice must be non-zero because it is divided out of multibetK. For example, with
     * multibetK 6.0 (2.0 × 3.0) and this item moving from 2.0 to 2.5, multibetK becomes 6.0 / 2.0
     * × 2.5 = 7.5 and chainK rises by 0.5.
     */
    public void setUpdatedPrice(float correctPrice, String betPriceString) {
        BetPriceType t = DataController.appSettings.getCurrentPriceType();
        BetSlipController.multibetK = BetSlipController.multibetK / currentPrice;
        BetSlipController.chainK = BetSlipController.chainK - currentPrice;

        BetSlipController.multibetK = BetSlipController.multibetK * correctPrice;
        BetSlipController.chainK = BetSlipController.chainK + correctPrice;

        // A change is already pending here. An update back to the pending old price (2.0 → 2.5 →
        // 2.0) cancels it and disables the accept button; otherwise the price-type setting decides
        // whether it stays pending.
        if (oldPrice != -1) {
            if (oldPrice == correctPrice) {
                BetSlipController.acceptEnabledButton = false;
                oldPrice = -1;
            } else {
                // NONE keeps the original oldPrice pending and only moves the current price and
                // string.
                if (t == BetPriceType.NONE) {
                    currentPrice = correctPrice;
                    setCurrentBetPriceString(betPriceString);
                    return;
                } else if (t == BetPriceType.ANY_ODDS) {
                    BetSlipController.acceptEnabledButton = false;
                    oldPrice = -1;
                } else {
                    // With HIGHER_ODDS only a rise above the old price clears the pending state;
                    // anything lower leaves oldPrice waiting for acceptance.
                    if (t == BetPriceType.HIGHER_ODDS && oldPrice < correctPrice) {
                        BetSlipController.acceptEnabledButton = false;
                        oldPrice = -1;
                    }
                }
            }
            currentPrice = correctPrice;
            setCurrentBetPriceString(betPriceString);

        } else if (correctPrice != currentPrice) {
            if (t == BetPriceType.NONE) {
                setOldBetPriceString(currentBetPriceString);
                oldPrice = currentPrice;
            } else if (t == BetPriceType.ANY_ODDS) {
                oldPrice = -1;
                BetSlipController.acceptEnabledButton = false;
            } else if (t == BetPriceType.HIGHER_ODDS && currentPrice > correctPrice) {
                setOldBetPriceString(currentBetPriceString);
                oldPrice = currentPrice;
            }
            // The current price is replaced whatever the setting decided about the pending state.
            currentPrice = correctPrice;
            setCurrentBetPriceString(betPriceString);
        }


    }

    public String getSingleWinStr() {
        return singleWinStr;
    }


    /**
     * Clears only the pending marker; oldBetPriceString keeps its last text.
     */
    public void updateCurrentPrice() {
        oldPrice = -1;
    }

    /**
     * Both strings are rebuilt from the float prices through Event's formatter for the selected
     * odds type. The old string is rebuilt even when oldPrice holds the -1 sentinel, and any odds
     * type not listed leaves both strings unchanged.
     */
    public void updateOdd() {

        switch (DataController.appSettings.getCurrentOddType()) {
            case AMERICAN:
                setOldBetPriceString(Event.getAmerican(oldPrice));
                setCurrentBetPriceString(Event.getAmerican(currentPrice));
                break;
            case DECIMAL:
                setOldBetPriceString(Event.getDecimal(oldPrice));
                setCurrentBetPriceString(Event.getDecimal(currentPrice));
                break;
            case FRACTIONAL:
                setOldBetPriceString(Event.getFactorial(oldPrice));
                setCurrentBetPriceString(Event.getFactorial(currentPrice));
                break;
            case HONG_KONG:
                setOldBetPriceString(Event.getHongKong(oldPrice));
                setCurrentBetPriceString(Event.getHongKong(currentPrice));
                break;
            case INDO:
                setOldBetPriceString(Event.getIndonesian(oldPrice));
                setCurrentBetPriceString(Event.getIndonesian(currentPrice));
                break;
            case MALAY:
                setOldBetPriceString(Event.getMalay(oldPrice));
                setCurrentBetPriceString(Event.getMalay(currentPrice));

                break;

        }


    }

    /**
     * Lists every field declared in BetItem, private ones included, as name:value pairs through
     * reflection. Inherited fields are not part of getDeclaredFields, and a field that cannot be
     * read is skipped after its stack trace is printed.
     */
    @Override
    public String toString() {
        String str = "";
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field f : fields) {
            f.setAccessible(true);
            String nm = f.getName();
            try {
                Object obj = f.get(this);
                str += " " + nm + ":" + ((obj != null) ? obj.toString() : "null");
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        return str;
    }

    public String getCurrentBetPriceString() {
        return currentBetPriceString;
    }

    public void setCurrentBetPriceString(String currentBetPriceString) {
        this.currentBetPriceString = currentBetPriceString;
    }

    public String getOldBetPriceString() {
        return oldBetPriceString;
    }

    public void setOldBetPriceString(String oldBetPriceString) {
        this.oldBetPriceString = oldBetPriceString;
    }

    public BetSlipDataState getBetSlipDataState() {
        return betSlipDataState;
    }

    public void setBetSlipDataState(BetSlipDataState betSlipDataState) {
        this.betSlipDataState = betSlipDataState;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getPick() {
        return pick;
    }

    public float getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(float currentPrice) {
        this.currentPrice = currentPrice;
    }

    public float getOldPrice() {
        return oldPrice;
    }

    public boolean isSelectedForSystem() {
        return isSelectedForSystem;
    }

    public float getSingleStake() {
        return singleStake;
    }

    /**
     * Computes singleWin as price times stake. The price is counterOfferStake when the counter
     * offer is enabled, else currentPrice; it is reduced by 1 when a free bet is checked, then
     * rounded to two places HALF_UP. new BigDecimal(float) keeps the float's binary value (2.35f
     * is 2.3499999046...), so the rounding restores 2.35. With stake 10 the win is 23.50, or 13.50
     * with a free bet; the stake itself is not rounded.
     */
    public void setSingleStake(float singleStake) {
        this.singleStake = singleStake;

        BigDecimal bgCurPrice;
        if(isCounterOfferEnable){
            bgCurPrice = new BigDecimal(counterOfferStake);
        } else {
            bgCurPrice = new BigDecimal(currentPrice);
        }


        if (isFreeBetChecked) {
            bgCurPrice = bgCurPrice.subtract(BigDecimal.valueOf(1));
        }
        BigDecimal price = bgCurPrice.setScale(2, RoundingMode.HALF_UP);
        BigDecimal selectedStake = new BigDecimal(singleStake);
        System.out.println(":price: " + price + "  stake: " + selectedStake + "  total : " + price.multiply(selectedStake));

        // singleWin and singleWinStr are refreshed only here, so after a price change they keep
        // the value from the last stake set.
        singleWin = price.multiply(selectedStake);
        singleWinStr = UtilsDevice.balanceWithFormat(singleWin);
    }

    public String getEexpressId() {
        return expressId;
    }

    public BigDecimal getSingleWin() {
        return singleWin;
    }

    public String getBetId() {
        return betId;
    }

    public String getGameId() {
        return gameId;
    }

    public boolean isBetIncompatible() {
        return betIncompatible;
    }

    public void setBetIncompatible(boolean betIncompatible) {
        this.betIncompatible = betIncompatible;
    }

    public String getTeam1Name() {
        return currentGame.getTeam1Name();
    }

    public String getTeam2Name() {
        return currentGame.getTeam2Name();
    }

    public Game getCurrentGame() {
        return currentGame;
    }

    public SportRegion getRegion() {
        return currentRegion;
    }

    public Competition getCompetition() {
        return currentCompetiotion;
    }

    public boolean isSpPlaced() {
        return spPlaced;
    }

    public void setSpPlaced(boolean spPlaced) {
        this.spPlaced = spPlaced;
    }

    public boolean isEwExist() {
        return ewExist;
    }

    public String getSportAlias() {
        return getCompetition().getSportsTypesAlias();
    }

    public String getBases() {
        return bases;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isFreeBetEnabled() {
        return freeBetEnabled;
    }

    public void setFreeBetEnabled(boolean freeBetEnabled) {
        this.freeBetEnabled = freeBetEnabled;
    }

    public boolean isFreeBetChecked() {
        return isFreeBetChecked;
    }

    public void setIsFreeBetChecked(boolean freeBetChecked) {
        isFreeBetChecked = freeBetChecked;
    }

    public int getSelectedFreeBet() {
        return selectedFreeBet;
    }

    public void setSelectedFreeBet(int selectedFreeBet) {
        this.selectedFreeBet = selectedFreeBet;
    }

    /**
     * Replaces the free-bet list and rebuilds freeAmountValues from each item's amount, keeping
     * list order and duplicates.
     */
    public void setFreeBetValues(List<FreeBetItem> freeBetAmountValues){
        this.freeBetValues = freeBetAmountValues;
        freeAmountValues.clear();
        for (FreeBetItem item : freeBetAmountValues) {
            freeAmountValues.add(item.getAmount());
        }
    }

    public List<String> getFreeAmountValues() {
        return freeAmountValues;
    }

    /**
     * Starts from the first free bet's id, then takes the id of the last item whose amount equals
     * selectedFreeBetValue, so duplicate amounts resolve to the later entry. freeBetValues must be
     * set and non-empty, since index 0 is read first.
     */
    public String getBonusIdByAmount() {
        String id = freeBetValues.get(0).getId();
        for (FreeBetItem item : freeBetValues) {
            if (item.getAmount().equals(getSelectedFreeBetValue())) {
                id = item.getId();
            }
        }
        return id;
    }

    public String getSelectedFreeBetValue() {
        return selectedFreeBetValue;
    }

    public void setSelectedFreeBetValue(String freeBetAmountValue) {
        selectedFreeBetValue = freeBetAmountValue;
    }

    public String getMaxBetValue() {
        return maxBetValue;
    }

    public void setMaxBetValue(String maxBetValue) {
        this.maxBetValue = maxBetValue;
    }

    public float getCounterOfferStake() {
        return counterOfferStake;
    }

    public void setCounterOfferStake(float counterOfferStake) {
        this.counterOfferStake = counterOfferStake;
    }

    public boolean isCounterOfferEnable() {
        return isCounterOfferEnable;
    }

    public void setCounterOfferEnable(boolean counterOfferEnable) {
        isCounterOfferEnable = counterOfferEnable;
    }
}
