/*
 * Holds user preferences (odds type, format, language, streaming, time period, bet price type,
 * stake amount and several flags) in one process-wide instance that getInstance creates on first
 * use. The class is Serializable so SaveAppSettings can write it to app storage; reading it back
 * assigns DataController.appSettings, not this class's own instance. getCurrentOddType chooses its
 * default lazily from the app configuration, and setSavedInfo restores a group of fields in one
 * call.
 */
package com.renbevia.sportsbookModule.entities.settings;

import com.renbevia.sportsbookModule.betSlip.BetPriceType;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.FormatTypes;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.OddTypes;
import com.renbevia.sportsbookModule.entities.StreamingTypes;
import com.renbevia.sportsbookModule.entities.TimePeriodTypes;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class AppSettings implements Serializable {

    /**
     * Fixed serial version so stored files keep deserializing while the fields stay compatible;
     * changing it makes earlier saved settings unreadable.
     */
    static final long serialVersionUID = 1998816957628852480L;

    /**
     * Static, so Java serialization neither writes nor restores it.
     */
    private static AppSettings instance;
    /**
     * Null until set, or until getCurrentOddType picks a default.
     */
    private OddTypes currentOddType;
    private FormatTypes currentFormatType = null;
    private boolean isLiveMultiSelection;
    private boolean isPrematchMultiSelection;

    private String stakeAmount;

    private boolean quickBetMode;

    private boolean isGroupByRegions;
    private LanguageTypes currentLanguageType = LanguageTypes.NON;
    private StreamingTypes currentStreamingTypes = StreamingTypes.OFF;
    private TimePeriodTypes currentTimePeriodTypes = TimePeriodTypes.ALL;
    private BetPriceType currentPriceType = BetPriceType.NONE;


    public static AppSettings getInstance() {
        if(instance == null) instance = new AppSettings();
        return instance;
    }

    public OddTypes getCurrentOddType() {
        // Runs only while the field is null. The configured default is used only if it exists and
        // the UKGC flag is set; otherwise DECIMAL. The default's key indexes DataController's odd
        // types array, so key 2 selects the third entry.
        if (currentOddType == null) {
            if (DataController.getInstance().getAppConfig().getMain().getDefaultOddsType() != null && DataController.getInstance().getAppConfig().getMain().isHaveUKGC())
                currentOddType = DataController.getInstance().getOddTypes()[DataController.getInstance().getAppConfig().getMain().getDefaultOddsType().getKey()];
            else
                currentOddType = OddTypes.DECIMAL;
        }
        return currentOddType;
    }

    public void setCurrentOddType(OddTypes currentOddType) {
        this.currentOddType = currentOddType;
    }

    public FormatTypes getCurrentFormatType() {
        return currentFormatType;
    }

    public void setCurrentFormatType(FormatTypes currentFormatType) {
        this.currentFormatType = currentFormatType;
    }

    public String getStakeAmount() {
        // Null and empty are treated alike, so callers always get a non-null string.
        return stakeAmount != null && stakeAmount.length() != 0 ? stakeAmount : "";
    }

    public void setStakeAmount(String stakeAmount) {
        this.stakeAmount = stakeAmount;
    }

    public boolean isQuickBetMode() {
        return quickBetMode;
    }

    public void setQuickBetMode(boolean quickBetMode) {
        this.quickBetMode = quickBetMode;
    }

    public LanguageTypes getCurrentLanguageType() {
        return currentLanguageType;
    }

    public void setCurrentLanguageType(LanguageTypes currentLanguageType) {
        this.currentLanguageType = currentLanguageType;
    }

    public boolean isLiveMultiSelection() {
        return isLiveMultiSelection;
    }


    public boolean isPrematchMultiSelection() {
        return isPrematchMultiSelection;
    }


    public boolean isGroupByRegions() {
        return isGroupByRegions;
    }

    public StreamingTypes getCurrentStreamingTypes() {
        return currentStreamingTypes;
    }


    public void setCurrentStreamingTypes(StreamingTypes currentStreamingTypes) {
        this.currentStreamingTypes = currentStreamingTypes;
    }

    public TimePeriodTypes getCurrentTimePeriodTypes() {
        return currentTimePeriodTypes;
    }

    public void setCurrentTimePeriodTypes(TimePeriodTypes currentTimePeriodTypes) {
        this.currentTimePeriodTypes = currentTimePeriodTypes;
    }

    public void setIsLiveMultiSelection(boolean liveMultiSelection) {
        isLiveMultiSelection = liveMultiSelection;
    }

    public void setIsPrematchMultiSelection(boolean prematchMultiSelection) {
        isPrematchMultiSelection = prematchMultiSelection;
    }

    public void setIsGroupByRegions(boolean groupByRegions) {
        isGroupByRegions = groupByRegions;
    }

    /**
     * Lists every declared non-static field by reflection as " name:value" pairs.
     */
    @Override
    public String toString() {
        // getDeclaredFields covers only fields declared in this class; the static serial version
        // and singleton are skipped below.
        Field[] fields = this.getClass().getDeclaredFields();
        String str = "";

        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            // Needed because every instance field is private.
            field.setAccessible(true);
            String name = field.getName();
            Object value;
            try {
                value = field.get(this);
                String _t = name + ":" + ((value != null) ? value.toString() : "null");
                // Each pair is prefixed with a space, as in " quickBetMode:false", so a non-empty
                // result starts with a space.
                str += " " + _t;
            } catch (IllegalArgumentException e) {
                // A field that fails to read is skipped and the rest still print.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    public BetPriceType getCurrentPriceType() {
        return currentPriceType;
    }

    public void setCurrentPriceType(BetPriceType currentPriceType) {
        this.currentPriceType = currentPriceType;
    }


    /**
     * Sets six fields; stake amount, quick bet mode, live multi selection, region grouping and
     * streaming keep their current values.
     */
    public void setSavedInfo(BetPriceType betPriceType,
                             OddTypes oddTypes,
                             FormatTypes formatTypes,
                             LanguageTypes languageTypes,
                             boolean isPrematchMultiSelection1,
                             TimePeriodTypes timePeriodTypes) {
        // Passing null here makes the next getCurrentOddType call choose its default again.
        this.currentOddType = oddTypes;
        this.currentFormatType = formatTypes;
        this.currentLanguageType = languageTypes;
        this.isPrematchMultiSelection = isPrematchMultiSelection1;
        this.currentTimePeriodTypes = timePeriodTypes;
        setCurrentPriceType(betPriceType);
    }
}
