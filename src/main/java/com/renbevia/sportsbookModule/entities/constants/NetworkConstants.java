package com.renbevia.sportsbookModule.entities.constants;

import android.content.res.Resources;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;

public class NetworkConstants {

    private final String socketHost;
    private final String siteId;
    private final int productType;
    private final String returnUrl;
    private final String languageEng;
    private final String languageRus;
    private final String languageArm;
    private final String languageTur;
    private final String noConnectionMsg;
    private final String horseDataUrl;
    private final String imageFolderPath;
    private final String imageFlagsFolderPath;
    private final String goalName;
    private final String yellowCard;
    private final String redCard;
    private final String corner;
    private final String cmsHost;
    private final String CMS_BASE_HOST;
    private final String CMS_SSL;
    private final String CMS_JSON;
    private final String CMS_SLUG_RULES;
    private final String CMS_SLUG_COPYRIGHT;
    private final String CMS_SLUG_FAQ;
    private final String CMS_SLUG_TERMS_AND_CONDITIONS;
    private final String CMS_SLUG_FAQ_UK;
    private final String CMS_SLUG_TIME_OUT;
    private final String CMS_SLUG_SELF_EXCLUSION;
    private final String CMS_SLUG_PRIVACY_POLICY;
    private final String CMS_SLUG_SPORTS_BETTING_RULES;
    private final String CMS_SLUG_ABOUT_US;
    private final String CMS_SLUG_CONTACT_US;
    private final String CMS_SLUG_HELP_ROOT;
    private final String CMS_CHILDREN;
    private final String CMS_EXCLUDE_RULES;
    private final String CMS_SKIP_PARENT;
    private final String CMS_SLUG_GENERAL_PROMOTION_TERMS;
    private final String NOTIFICATIONS_BASE_URL;
    private final String APP_TYPE;
    private final String NOTIFICATION_SECURE_KEY;
    private String integrationOperatorEndPointUrl;
    private float maxOddValue;

    /**
     * Performs every lookup once. The calls to getEndPointConfig, getMain, getHorseUrls and
     * getImageUrls are dereferenced without checks, so DataController must already hold a loaded
     * AppConfig with all of these sections, or construction fails with a NullPointerException.
     */
    public NetworkConstants(Resources res) {
        AppConfig appConfig = DataController.getInstance().getAppConfig();
        AppConfig.EndPointConfig endPointConfig = DataController.getInstance().getAppConfig().getEndPointConfig();

        socketHost = endPointConfig.getSwarmWebsocketWrl();
        integrationOperatorEndPointUrl = endPointConfig.getIntegrationOperatorEndPointUrl();
        cmsHost = appConfig.getMain().getCmsHost();
        // Site id and several other values come from compiled string resources, not from the
        // runtime config. Changing them means changing resources, not the downloaded config.
        siteId = res.getString(R.string.site_id);
        productType = appConfig.getMain().getProductType();
        languageEng = res.getString(R.string.site_language_eng);
        languageRus = res.getString(R.string.site_language_rus);
        languageArm = res.getString(R.string.site_language_arm);
        languageTur = res.getString(R.string.site_language_tur);
        noConnectionMsg = res.getString(R.string.no_connection);
        returnUrl = res.getString(R.string.return_url);
        horseDataUrl = appConfig.getHorseUrls().getHorseXmlBaseUrl();
        imageFolderPath = appConfig.getImageUrls().getSportsBaseUrl();
        imageFlagsFolderPath = appConfig.getImageUrls().getRegionFlagsBaseUrl();
        goalName = res.getString(R.string.goal);
        yellowCard = res.getString(R.string.yellow_card);
        redCard = res.getString(R.string.red_card);
        corner = res.getString(R.string.corner_kick);
        CMS_BASE_HOST = appConfig.getMain().getHostName();
        CMS_SSL = res.getString(R.string.cms_ssl_string);
        CMS_JSON = res.getString(R.string.cms_json_get_page);
        // The current language code is appended here and then frozen. For example, slug resource S
        // and language code L give the stored value SL, even if getLanguage returns a different
        // code later.
        CMS_SLUG_RULES = res.getString(R.string.cms_slug_rules).concat(getLanguage());
        CMS_SLUG_COPYRIGHT = res.getString(R.string.cms_slug_copyright).concat(getLanguage());
        CMS_SLUG_FAQ = res.getString(R.string.cms_slug_faq).concat(getLanguage());
        // This slug and the ones below have no language suffix, so they stay the same whatever
        // language is current.
        CMS_SLUG_TERMS_AND_CONDITIONS = res.getString(R.string.cms_slug_terms_and_conditions);
        CMS_SLUG_FAQ_UK = res.getString(R.string.cms_slug_faq_uk);
        CMS_SLUG_TIME_OUT = res.getString(R.string.cms_slug_time_out);
        CMS_SLUG_SELF_EXCLUSION = res.getString(R.string.cms_slug_self_exclusion);
        CMS_SLUG_PRIVACY_POLICY = res.getString(R.string.cms_slug_privacy_policy);
        CMS_SLUG_SPORTS_BETTING_RULES = res.getString(R.string.cms_slug_sports_betting_rules);
        CMS_SLUG_ABOUT_US = res.getString(R.string.cms_slug_about_us);
        CMS_SLUG_CONTACT_US = res.getString(R.string.cms_slug_contact_us);
        // Loaded from the cms_responsible_gaming resource and exposed through
        // getCmsSlugResponsibleGaming, not through a getter with the field's name.
        CMS_SLUG_HELP_ROOT = res.getString(R.string.cms_responsible_gaming);
        CMS_CHILDREN = res.getString(R.string.cms_children);
        CMS_EXCLUDE_RULES = res.getString(R.string.cms_exclude_rules);
        CMS_SKIP_PARENT = res.getString(R.string.cms_skip_parent);
        CMS_SLUG_GENERAL_PROMOTION_TERMS = res.getString(R.string.cms_slug_general_promotion_terms);
        NOTIFICATIONS_BASE_URL = appConfig.getMain().getNotificationsBaseUrl();
        APP_TYPE = appConfig.getMain().getAppType();
        NOTIFICATION_SECURE_KEY = appConfig.getMain().getNotificationSecureKey();
        // Copied once from the main config section as a float, so any later change to the config
        // is not seen by this instance.
        maxOddValue = appConfig.getMain().getMaxOddValue();

    }

    public String getImageFlagsFolderPath() {
        return imageFlagsFolderPath;
    }

    public String getSocketHost() {
        return socketHost;
    }

    public String getIntegrationOperatorEndPointUrl() {
        return integrationOperatorEndPointUrl;
    }

    public String getSiteId() {
        return siteId;
    }

    public int getProductType() {
        return productType;
    }

    /**
     * Not cached: it resolves DataController.appSettings' current language type through
     * LanguageTypes on each call. The constructor also calls it to build the three
     * language-specific slugs, so appSettings must be available at construction time as well.
     */
    public String getLanguage() {
        return LanguageTypes.getSwarmByLanguageType(DataController.appSettings.getCurrentLanguageType());
    }

    /**
     * Returns the same field as getNoConnectionMsg, so either accessor can be used.
     */
    public String noConnectionMsg() {
        return noConnectionMsg;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getNoConnectionMsg() {
        return noConnectionMsg;
    }

    public String getImageFolderPath() {
        return imageFolderPath;
    }

    public String getHorseDataUrl() {
        return horseDataUrl;
    }

    public String getGoalName() {
        return goalName;
    }

    public String getYellowCard() {
        return yellowCard;
    }

    public String getRedCard() {
        return redCard;
    }

    public String getCorner() {
        return corner;
    }

    public String getCmsHost() {
        return cmsHost;
    }

    public String getCmsBaseHost() {
        return CMS_BASE_HOST;
    }

    public String getCmsSsl() {
        return CMS_SSL;
    }

    public String getCmsJson() {
        return CMS_JSON;
    }

    public String getCmsSlugRules() {
        return CMS_SLUG_RULES;
    }

    public String getCmsSlugCopyright() {
        return CMS_SLUG_COPYRIGHT;
    }

    public String getCmsChildren() {
        return CMS_CHILDREN;
    }

    public String getCmsExcludeRules() {
        return CMS_EXCLUDE_RULES;
    }

    public String getCmsSlugFaq() {
        return CMS_SLUG_FAQ;
    }

    public String getCMS_SLUG_FAQ_UK() {
        return CMS_SLUG_FAQ_UK;
    }

    public String getCmsSlugTermsAndConditions() {
        return CMS_SLUG_TERMS_AND_CONDITIONS;
    }

    public String getCMS_SLUG_TIME_OUT() {
        return CMS_SLUG_TIME_OUT;
    }

    public String getCMS_SLUG_SELF_EXCLUSION() {
        return CMS_SLUG_SELF_EXCLUSION;
    }

    public String getCmsSlugPrivacyPolicy() {
        return CMS_SLUG_PRIVACY_POLICY;
    }

    public String getCmsSlugSportsBettingRules() {
        return CMS_SLUG_SPORTS_BETTING_RULES;
    }

    /**
     * Returns CMS_SLUG_HELP_ROOT, which holds the cms_responsible_gaming resource value.
     */
    public String getCmsSlugResponsibleGaming() {
        return CMS_SLUG_HELP_ROOT;
    }

    public String getCmsSlugAboutUs() {
        return CMS_SLUG_ABOUT_US;
    }

    public String getCmsSlugContactUs() {
        return CMS_SLUG_CONTACT_US;
    }

    /**
     * Passed through unchanged from the main config section, so callers receive whatever the
     * loaded AppConfig supplied.
     */
    public String getNotificationSecureKey() {
        return NOTIFICATION_SECURE_KEY;
    }

    public String getAppType() {
        return APP_TYPE;
    }

    public String getNotificationsBaseUrl() {
        return NOTIFICATIONS_BASE_URL;
    }

    public float getMaxOddValue() {
        return maxOddValue;
    }

    public String getCMS_SKIP_PARENT() {
        return CMS_SKIP_PARENT;
    }

    public String getCMS_SLUG_GENERAL_PROMOTION_TERMS() {
        return CMS_SLUG_GENERAL_PROMOTION_TERMS;
    }
}
