/*
 * Holds the app configuration as a tree of plain objects that Jackson fills. The root splits it
 * into sections: main switches, endpoints, update downloads, racing and image addresses, betting,
 * payment, deposit limits, sportsbook display and regulation. Each section is a static nested
 * class with private fields and only getters, and Jackson finds each property through its getter
 * and writes the private field behind it. A nested object, string or array without an initialiser
 * stays null when its key is absent, numbers stay 0 and flags false, while the few arrays given an
 * empty default read as empty. MainConfig also turns its language and currency arrays into
 * parallel name arrays for spinners, where one position means the same entry in both.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.net.URL;

/**
 * App configuration downloaded at start-up and read by Jackson. Every JSON key is the bean name of
 * its getter (isHaveUKGC reads "haveUKGC"); unknown keys are ignored and an absent key keeps the
 * field's default, so a missing flag reads as false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppConfig {
    /**
     * Each section is a separate JSON object under the key of its getter, such as "main",
     * "endPointConfig", "betting" or "payment". A section missing from the JSON leaves its field
     * null, so a call chain like getMain().getRegistrationConfig() needs both objects present.
     */
    private MainConfig main;
    private EndPointConfig endPointConfig;
    private AndroidUrls androidUrls;
    private HorseUrls horseUrls;
    private ImageUrls imageUrls;
    private BettingConfig betting;
    private PaymentConfig payment;
    private DepositLimitsConfig depositLimits;
    private SportsbookSettings sportsbookSettings;
    private RegulationConfig regulationConfig;

    public MainConfig getMain() {
        return main;
    }

    public EndPointConfig getEndPointConfig() {
        return endPointConfig;
    }

    public AndroidUrls getAndroidUrls() {
        return androidUrls;
    }

    public HorseUrls getHorseUrls() {
        return horseUrls;
    }

    public ImageUrls getImageUrls() {
        return imageUrls;
    }

    public BettingConfig getBetting() {
        return betting;
    }

    public PaymentConfig getPayment() {
        return payment;
    }

    public DepositLimitsConfig getDepositLimits() {
        return depositLimits;
    }

    public SportsbookSettings getSportsbookSettings() {
        return sportsbookSettings;
    }

    /**
     * Null when the root has no "regulationConfig" object; the drawer items themselves sit one
     * level down in its regulationInfoList.
     */
    public RegulationConfig getRegulationConfig() {
        return regulationConfig;
    }

    /**
     * Main switches, texts and URLs of the app.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MainConfig {
        /**
         * Currencies offered at registration, in spinner order: the full name is shown and the short
         * name is the currency sent to the server.
         */
        @JsonProperty("availableCurrencies")
        private AvailableCurrenciesConfig[] availableCurrencies = new AvailableCurrenciesConfig[0];

        // haveAppName() is not a bean getter, so the key is named here.
        @JsonProperty("haveAppName")
        private boolean haveAppName;
        /**
         * Plain string settings with no defaults, so each stays null when its key is absent.
         * Addresses and formats are kept exactly as given; nothing here parses or checks them
         * while reading, so a bad value only surfaces where a caller uses it.
         */
        private String agentAndAffiliateUrl;
        private String appType;
        private String cmsHost;
        private String dateFormat12Hour;
        private String dateFormat24Hour;
        private String forgotPasswordWebUrl;
        private String gamStopWebPageUrl;
        private String hostName;
        private String liveChatUrl;
        private String notificationSecureKey;
        private String notificationsBaseUrl;
        private String partnerSharedKey;
        private String pushMeNotificationsTopicName;
        private String referFriendWebPageUrl;
        private String registrationTimeFormat;
        private String siteName;
        private String source;
        private String timeFormat;
        private String versionCode;
        private String websiteVersionWebPageUrl;
        private String whatsAppChatBaseUrl;
        /**
         * Numeric settings; an absent key leaves 0, so getPinCharsCount, getSiteId, getProductType
         * and getMaxOddValue return 0 rather than failing when the config omits them.
         */
        private int siteId;
        private int productType;
        private int pinCharsCount;
        private float maxOddValue;
        /**
         * Defaults to an empty array so that the two language name helpers below return
         * zero-length arrays, instead of failing, when the key is absent.
         */
        private AvailableLanguagesConfig[] availableLanguages = new AvailableLanguagesConfig[0];
        /**
         * Unlike availableLanguages and availableCurrencies, these two arrays have no default, so
         * an absent key leaves them null and their getters return null.
         */
        private String[] availablePromoCategories;
        private String[] documentTypeArray;
        /**
         * Sub-sections of main, each a nested JSON object under its own key; each stays null when
         * its key is absent.
         */
        private DefaultOddsType defaultOddsType;
        private RegistrationConfig registrationConfig;
        private SelfExclusionConfig selfExclusionConfig;
        private FixedSelfExclusionConfig fixedSelfExclusionConfig;
        private UserTimeOutConfig userTimeOutConfig;
        /**
         * Feature flags; each is false unless the JSON sets it to true, so leaving a key out has
         * the same effect as sending false.
         */
        private boolean additionalCheckExist;
        private boolean allowTimeFormatChange;
        private boolean appsFlyerIntegrated;
        private boolean asianType;
        private boolean bonusesEnabled;
        private boolean changePasswordEnabled;
        /**
         * The JSON key is "conterOfferEnabled", spelled as the getter is; a key spelled any other
         * way is dropped as unknown and leaves this false.
         */
        private boolean conterOfferEnabled;
        private boolean defaultTimeFormat12;
        /**
         * This flag lives inside the main object under "depositLimits". The root-level
         * "depositLimits" key is a separate object read into DepositLimitsConfig, so the two share
         * a name but never collide.
         */
        private boolean depositLimits;
        private boolean enableAllCapsInput;
        private boolean enableLoginAfterReg;
        private boolean fullProfileNotEditable;
        private boolean hasBranchInformation;
        private boolean haveAboutUs;
        private boolean haveAccountVerificationInWithdraw;
        private boolean haveAccumulatorBonus;
        private boolean haveAgentAndAffiliate;
        private boolean haveBetLimits;
        private boolean haveBetStatus;
        private boolean haveBookingOption;
        private boolean haveCheckPasswordInSelfExclusion;
        private boolean haveCheckPasswordInTimeOut;
        private boolean haveCloseAccount;
        private boolean haveContactsUs;
        private boolean haveCopyrightAndCredit;
        private boolean haveDeposit;
        private boolean haveDepositStatus;
        private boolean haveDisablePersonalGenderField;
        private boolean haveEkengVerify;
        private boolean haveFCMNotification;
        private boolean haveFaq;
        private boolean haveFranceWL;
        private boolean haveGAMSTOP;
        private boolean haveGameLimits;
        private boolean haveGeneralPromotionTerms;
        private boolean haveLiveChat;
        private boolean haveLiveChatIntegration;
        private boolean haveLossLimits;
        private boolean haveMessages;
        private boolean haveOnlyEsports;
        private boolean haveOnlyInboxMessages;
        private boolean haveOpenLoginExpanded;
        private boolean haveOurApps;
        private boolean havePermanentSelfExclusion;
        private boolean havePinOption;
        private boolean havePreferences;
        private boolean havePrivacyPolicy;
        private boolean haveProfit;
        private boolean havePromotion;
        private boolean havePushMeNotifications;
        private boolean haveRealityCheck;
        private boolean haveReferFriendFunction;
        private boolean haveRegulationInfo;
        private boolean haveResetPasswordViaSms;
        private boolean haveResponsibleGaming;
        private boolean haveRules;
        private boolean haveSelfExclusion;
        private boolean haveSmsVerification;
        private boolean haveSportsBettingRules;
        private boolean haveSwift;
        private boolean haveTermsConditions;
        private boolean haveTimeOut;
        private boolean haveTwoFactorAuthentication;
        private boolean haveUKGC;
        private boolean haveVerifyAccount;
        private boolean haveWebViewForgotPassword;
        private boolean haveWebsiteVersion;
        private boolean haveWhatsAppChat;
        private boolean haveWithdraw;
        private boolean haveWithdrawFromBranches;
        private boolean haveWithdrawStatus;
        /**
         * Keys follow the getter names exactly as spelled, so "infoTextWthdrawFromBranches" and
         * "needToUnRegisterPushyMeNotifications" are what the JSON must use for these two flags.
         */
        private boolean infoTextWthdrawFromBranches;
        private boolean needProfileVerificationCheck;
        private boolean needToUnRegisterPushyMeNotifications;
        private boolean operatorIntegrationEnabled;
        private boolean pushNotificationsEnabled;
        private boolean quickBet;
        private boolean resetPasswordEnabled;
        private boolean resetPasswordOnlyViaSms;
        private boolean serverSpring;
        private boolean showCashout;
        private boolean showEachWay;
        private boolean showMax;
        private boolean signinWithBirthDate;
        private boolean sportTypeIconsColorModeEnabled;
        private boolean superBetEnabled;
        private boolean taxEnabled;
        private boolean transferEnabled;

        public String getAgentAndAffiliateUrl() {
            return agentAndAffiliateUrl;
        }

        public String getAppType() {
            return appType;
        }

        public String getCmsHost() {
            return cmsHost;
        }

        public String getDateFormat12Hour() {
            return dateFormat12Hour;
        }

        public String getDateFormat24Hour() {
            return dateFormat24Hour;
        }

        public String getForgotPasswordWebUrl() {
            return forgotPasswordWebUrl;
        }

        public String getGamStopWebPageUrl() {
            return gamStopWebPageUrl;
        }

        public String getHostName() {
            return hostName;
        }

        public String getLiveChatUrl() {
            return liveChatUrl;
        }

        public String getNotificationSecureKey() {
            return notificationSecureKey;
        }

        public String getNotificationsBaseUrl() {
            return notificationsBaseUrl;
        }

        public String getPartnerSharedKey() {
            return partnerSharedKey;
        }

        public String getPushMeNotificationsTopicName() {
            return pushMeNotificationsTopicName;
        }

        public String getReferFriendWebPageUrl() {
            return referFriendWebPageUrl;
        }

        public String getRegistrationTimeFormat() {
            return registrationTimeFormat;
        }

        public String getSiteName() {
            return siteName;
        }

        public String getSource() {
            return source;
        }

        public String getTimeFormat() {
            return timeFormat;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getWebsiteVersionWebPageUrl() {
            return websiteVersionWebPageUrl;
        }

        public String getWhatsAppChatBaseUrl() {
            return whatsAppChatBaseUrl;
        }

        public int getSiteId() {
            return siteId;
        }

        public int getProductType() {
            return productType;
        }

        public int getPinCharsCount() {
            return pinCharsCount;
        }

        public float getMaxOddValue() {
            return maxOddValue;
        }

        /**
         * Returns the held array itself, not a copy, so a caller that writes into it changes what
         * later calls and both language name helpers see.
         */
        public AvailableLanguagesConfig[] getAvailableLanguages() {
            return availableLanguages;
        }

        /**
         * May return null when the config had no such key, because the field has no default.
         */
        public String[] getAvailablePromoCategories() {
            return availablePromoCategories;
        }

        public String[] getDocumentTypeArray() {
            return documentTypeArray;
        }

        /**
         * Null when main has no defaultOddsType object; when the object is present but has no key,
         * its key reads 0.
         */
        public DefaultOddsType getDefaultOddsType() {
            return defaultOddsType;
        }

        /**
         * Null when main has no registrationConfig object, so registration code must check before
         * reading patterns or flags from it.
         */
        public RegistrationConfig getRegistrationConfig() {
            return registrationConfig;
        }

        public SelfExclusionConfig getSelfExclusionConfig() {
            return selfExclusionConfig;
        }

        public FixedSelfExclusionConfig getFixedSelfExclusionConfig() {
            return fixedSelfExclusionConfig;
        }

        public UserTimeOutConfig getUserTimeOutConfig() {
            return userTimeOutConfig;
        }

        public boolean isAdditionalCheckExist() {
            return additionalCheckExist;
        }

        public boolean isAllowTimeFormatChange() {
            return allowTimeFormatChange;
        }

        public boolean isAppsFlyerIntegrated() {
            return appsFlyerIntegrated;
        }

        public boolean isAsianType() {
            return asianType;
        }

        public boolean isBonusesEnabled() {
            return bonusesEnabled;
        }

        public boolean isChangePasswordEnabled() {
            return changePasswordEnabled;
        }

        public boolean isConterOfferEnabled() {
            return conterOfferEnabled;
        }

        public boolean isDefaultTimeFormat12() {
            return defaultTimeFormat12;
        }

        /**
         * Reads the main-level flag, not the root-level section returned by
         * AppConfig.getDepositLimits; the two come from different JSON objects.
         */
        public boolean isDepositLimits() {
            return depositLimits;
        }

        public boolean isEnableAllCapsInput() {
            return enableAllCapsInput;
        }

        public boolean isEnableLoginAfterReg() {
            return enableLoginAfterReg;
        }

        public boolean isFullProfileNotEditable() {
            return fullProfileNotEditable;
        }

        /**
         * The bean name of this getter is "hasBranchInformation", so that is the JSON key, the
         * same as the field name.
         */
        public boolean isHasBranchInformation() {
            return hasBranchInformation;
        }

        public boolean isHaveAboutUs() {
            return haveAboutUs;
        }

        public boolean isHaveAccountVerificationInWithdraw() {
            return haveAccountVerificationInWithdraw;
        }

        public boolean isHaveAccumulatorBonus() {
            return haveAccumulatorBonus;
        }

        public boolean isHaveAgentAndAffiliate() {
            return haveAgentAndAffiliate;
        }

        public boolean isHaveBetLimits() {
            return haveBetLimits;
        }

        public boolean isHaveBetStatus() {
            return haveBetStatus;
        }

        public boolean isHaveBookingOption() {
            return haveBookingOption;
        }

        public boolean isHaveCheckPasswordInSelfExclusion() {
            return haveCheckPasswordInSelfExclusion;
        }

        public boolean isHaveCheckPasswordInTimeOut() {
            return haveCheckPasswordInTimeOut;
        }

        public boolean isHaveCloseAccount() {
            return haveCloseAccount;
        }

        public boolean isHaveContactsUs() {
            return haveContactsUs;
        }

        public boolean isHaveCopyrightAndCredit() {
            return haveCopyrightAndCredit;
        }

        public boolean isHaveDeposit() {
            return haveDeposit;
        }

        public boolean isHaveDepositStatus() {
            return haveDepositStatus;
        }

        public boolean isHaveDisablePersonalGenderField() {
            return haveDisablePersonalGenderField;
        }

        public boolean isHaveEkengVerify() {
            return haveEkengVerify;
        }

        public boolean isHaveFCMNotification() {
            return haveFCMNotification;
        }

        public boolean isHaveFaq() {
            return haveFaq;
        }

        public boolean isHaveFranceWL() {
            return haveFranceWL;
        }

        public boolean isHaveGAMSTOP() {
            return haveGAMSTOP;
        }

        public boolean isHaveGameLimits() {
            return haveGameLimits;
        }

        public boolean isHaveGeneralPromotionTerms() {
            return haveGeneralPromotionTerms;
        }

        public boolean isHaveLiveChat() {
            return haveLiveChat;
        }

        public boolean isHaveLiveChatIntegration() {
            return haveLiveChatIntegration;
        }

        public boolean isHaveLossLimits() {
            return haveLossLimits;
        }

        public boolean isHaveMessages() {
            return haveMessages;
        }

        public boolean isHaveOnlyEsports() {
            return haveOnlyEsports;
        }

        public boolean isHaveOnlyInboxMessages() {
            return haveOnlyInboxMessages;
        }

        public boolean isHaveOpenLoginExpanded() {
            return haveOpenLoginExpanded;
        }

        public boolean isHaveOurApps() {
            return haveOurApps;
        }

        public boolean isHavePermanentSelfExclusion() {
            return havePermanentSelfExclusion;
        }

        public boolean isHavePinOption() {
            return havePinOption;
        }

        public boolean isHavePreferences() {
            return havePreferences;
        }

        public boolean isHavePrivacyPolicy() {
            return havePrivacyPolicy;
        }

        public boolean isHaveProfit() {
            return haveProfit;
        }

        public boolean isHavePromotion() {
            return havePromotion;
        }

        public boolean isHavePushMeNotifications() {
            return havePushMeNotifications;
        }

        public boolean isHaveRealityCheck() {
            return haveRealityCheck;
        }

        public boolean isHaveReferFriendFunction() {
            return haveReferFriendFunction;
        }

        public boolean isHaveRegulationInfo() {
            return haveRegulationInfo;
        }

        public boolean isHaveResetPasswordViaSms() {
            return haveResetPasswordViaSms;
        }

        public boolean isHaveResponsibleGaming() {
            return haveResponsibleGaming;
        }

        public boolean isHaveRules() {
            return haveRules;
        }

        public boolean isHaveSelfExclusion() {
            return haveSelfExclusion;
        }

        public boolean isHaveSmsVerification() {
            return haveSmsVerification;
        }

        public boolean isHaveSportsBettingRules() {
            return haveSportsBettingRules;
        }

        public boolean isHaveSwift() {
            return haveSwift;
        }

        public boolean isHaveTermsConditions() {
            return haveTermsConditions;
        }

        public boolean isHaveTimeOut() {
            return haveTimeOut;
        }

        public boolean isHaveTwoFactorAuthentication() {
            return haveTwoFactorAuthentication;
        }

        public boolean isHaveUKGC() {
            return haveUKGC;
        }

        public boolean isHaveVerifyAccount() {
            return haveVerifyAccount;
        }

        public boolean isHaveWebViewForgotPassword() {
            return haveWebViewForgotPassword;
        }

        public boolean isHaveWebsiteVersion() {
            return haveWebsiteVersion;
        }

        public boolean isHaveWhatsAppChat() {
            return haveWhatsAppChat;
        }

        public boolean isHaveWithdraw() {
            return haveWithdraw;
        }

        public boolean isHaveWithdrawFromBranches() {
            return haveWithdrawFromBranches;
        }

        public boolean isHaveWithdrawStatus() {
            return haveWithdrawStatus;
        }

        public boolean isInfoTextWthdrawFromBranches() {
            return infoTextWthdrawFromBranches;
        }

        public boolean isNeedProfileVerificationCheck() {
            return needProfileVerificationCheck;
        }

        public boolean isNeedToUnRegisterPushyMeNotifications() {
            return needToUnRegisterPushyMeNotifications;
        }

        public boolean isOperatorIntegrationEnabled() {
            return operatorIntegrationEnabled;
        }

        public boolean isPushNotificationsEnabled() {
            return pushNotificationsEnabled;
        }

        public boolean isQuickBet() {
            return quickBet;
        }

        public boolean isResetPasswordEnabled() {
            return resetPasswordEnabled;
        }

        public boolean isResetPasswordOnlyViaSms() {
            return resetPasswordOnlyViaSms;
        }

        public boolean isServerSpring() {
            return serverSpring;
        }

        public boolean isShowCashout() {
            return showCashout;
        }

        public boolean isShowEachWay() {
            return showEachWay;
        }

        public boolean isShowMax() {
            return showMax;
        }

        public boolean isSigninWithBirthDate() {
            return signinWithBirthDate;
        }

        public boolean isSportTypeIconsColorModeEnabled() {
            return sportTypeIconsColorModeEnabled;
        }

        public boolean isSuperBetEnabled() {
            return superBetEnabled;
        }

        public boolean isTaxEnabled() {
            return taxEnabled;
        }

        public boolean isTransferEnabled() {
            return transferEnabled;
        }

        public boolean haveAppName() {
            return haveAppName;
        }

        /**
         * Builds a new array of display names in the order of availableLanguages. With languages
         * [{en, English}, {fr, French}] it returns ["English", "French"] while the short-name
         * helper returns ["en", "fr"], so index 1 means French in both. A language whose fullName
         * key was absent gives a null entry.
         */
        public String[] getAvailableLanguagesFullNameArray() {
            // Sized from the source array, so an absent availableLanguages key, which leaves the
            // empty default, gives a zero-length result and the loop never runs.
            String[] names = new String[availableLanguages.length];
            for (int i = 0; i < availableLanguages.length; i++) {
                names[i] = availableLanguages[i].getFullName();
            }
            return names;
        }

        /**
         * Two-letter language codes in the same order as the full names.
         */
        public String[] getAvailableLanguagesShortNameArray() {
            // Runs the same loop over the same array as the full-name helper, which keeps the
            // indices of the two results aligned for a spinner position.
            String[] names = new String[availableLanguages.length];
            for (int i = 0; i < availableLanguages.length; i++) {
                names[i] = availableLanguages[i].getShortName();
            }
            return names;
        }

        /**
         * Builds a fresh array of full names, one per configured currency and in the same order,
         * so a spinner built from it lines up with getCurrencyName.
         */
        public String[] getAvailableCurrenciesString() {
            String[] names = new String[availableCurrencies.length];
            for (int i = 0; i < availableCurrencies.length; i++) {
                names[i] = availableCurrencies[i].getFullName();
            }
            return names;
        }

        /**
         * The currency name sent to the server for a spinner position of
         * getAvailableCurrenciesString.
         */
        public String getCurrencyName(int position) {
            // With currencies [{EUR, Euro}, {USD, US Dollar}], spinner position 1 shows "US
            // Dollar" and this returns "USD". The position must lie between 0 and the array length
            // minus one; outside that, and at every position when no currencies are configured,
            // the array access throws ArrayIndexOutOfBoundsException.
            return availableCurrencies[position].getShortName();
        }

        /**
         * A language offered in settings: its two-letter code and its display name.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class AvailableLanguagesConfig {
            /**
             * Both fields stay null when their keys are absent, and the helpers above copy those
             * nulls straight into their result arrays.
             */
            private String shortName;
            private String fullName;

            public String getShortName() {
                return shortName;
            }

            public String getFullName() {
                return fullName;
            }
        }

        /**
         * A currency offered at registration: its code and its display name.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class AvailableCurrenciesConfig {
            /**
             * shortName is what getCurrencyName returns for a position; fullName is what
             * getAvailableCurrenciesString shows at that same position.
             */
            private String shortName;
            private String fullName;

            public String getShortName() {
                return shortName;
            }

            public String getFullName() {
                return fullName;
            }
        }

        /**
         * Index of the default odds format in DataController's odd types.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class DefaultOddsType {
            /**
             * An absent key leaves 0, which picks the first entry of that list.
             */
            private int key;

            public int getKey() {
                return key;
            }
        }

        /**
         * Registration settings. An empty password pattern accepts any password; empty country lists
         * leave the full country list.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class RegistrationConfig {
            /**
             * Pattern, currency and address strings with no defaults, so each is null when absent
             * and a caller must check it before matching or loading.
             */
            private String defaultCurrency;
            private String docNumberPattern;
            private String docSeriesPattern;
            private String dynamicRegistrationPath;
            private String ibanPattern;
            private String issuedCodePattern;
            /**
             * The only string in this class with an initialiser, so getPasswordPattern returns an
             * empty string, never null, when the key is absent.
             */
            private String passwordPattern = "";
            private String phoneNumberPattern;
            private String registerWebUrl;
            /**
             * Left 0 when the key is absent, so an age check against it accepts any age of zero or
             * more.
             */
            private int minimumAllowedAge;
            /**
             * Empty defaults let callers loop over these without a null check when the keys are
             * absent; each expects a JSON array of plain strings.
             */
            private String[] availableCountryList = new String[0];
            private String[] restrictedCountryList = new String[0];
            /**
             * An array of objects, each with a "name" key, unlike restrictedCountryList, which
             * holds bare strings; both can be present at once, and each is read on its own.
             */
            private RestrictedCountries[] restrictedCountries = new RestrictedCountries[0];
            /**
             * Every flag here is false unless the JSON sets it, registrationEnabled included.
             */
            private boolean addressOptional;
            private boolean docNumberInputTypeNumber;
            private boolean dynamicRegistration;
            private boolean enableRegisterByPhoneNumber;
            private boolean enterAsGuestEnabled;
            private boolean haveAdditionalFields;
            private boolean haveGdpr;
            private boolean haveWebViewRegister;
            private boolean phoneNumberUsedAsUserName;
            private boolean promoCodeDisabled;
            private boolean registrationEnabled;
            private boolean requireDocNumber;
            private boolean requireMiddleName;

            public String getDefaultCurrency() {
                return defaultCurrency;
            }

            public String getDocNumberPattern() {
                return docNumberPattern;
            }

            public String getDocSeriesPattern() {
                return docSeriesPattern;
            }

            public String getDynamicRegistrationPath() {
                return dynamicRegistrationPath;
            }

            public String getIbanPattern() {
                return ibanPattern;
            }

            public String getIssuedCodePattern() {
                return issuedCodePattern;
            }

            public String getPasswordPattern() {
                return passwordPattern;
            }

            public String getPhoneNumberPattern() {
                return phoneNumberPattern;
            }

            public String getRegisterWebUrl() {
                return registerWebUrl;
            }

            public int getMinimumAllowedAge() {
                return minimumAllowedAge;
            }

            public String[] getAvailableCountryList() {
                return availableCountryList;
            }

            public String[] getRestrictedCountryList() {
                return restrictedCountryList;
            }

            public RestrictedCountries[] getRestrictedCountries() {
                return restrictedCountries;
            }

            public boolean isAddressOptional() {
                return addressOptional;
            }

            public boolean isDocNumberInputTypeNumber() {
                return docNumberInputTypeNumber;
            }

            public boolean isDynamicRegistration() {
                return dynamicRegistration;
            }

            public boolean isEnableRegisterByPhoneNumber() {
                return enableRegisterByPhoneNumber;
            }

            public boolean isEnterAsGuestEnabled() {
                return enterAsGuestEnabled;
            }

            public boolean isHaveAdditionalFields() {
                return haveAdditionalFields;
            }

            public boolean isHaveGdpr() {
                return haveGdpr;
            }

            public boolean isHaveWebViewRegister() {
                return haveWebViewRegister;
            }

            public boolean isPhoneNumberUsedAsUserName() {
                return phoneNumberUsedAsUserName;
            }

            public boolean isPromoCodeDisabled() {
                return promoCodeDisabled;
            }

            public boolean isRegistrationEnabled() {
                return registrationEnabled;
            }

            public boolean isRequireDocNumber() {
                return requireDocNumber;
            }

            public boolean isRequireMiddleName() {
                return requireMiddleName;
            }

            /**
             * A country code that may not register.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class RestrictedCountries {
                /**
                 * Null when the entry has no "name" key.
                 */
                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * Self-exclusion with a choice of periods; title and info are string-resource names and type
         * is sent as exc_type.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class SelfExclusionConfig {
            private String titleKey;
            private String textInfoKey;
            /**
             * Left 0 when the key is absent.
             */
            private int type;
            /**
             * A JSON array of option objects; with no default it stays null when absent, so
             * callers iterating it must check first.
             */
            private Options[] options;

            public String getTitleKey() {
                return titleKey;
            }

            public String getTextInfoKey() {
                return textInfoKey;
            }

            public int getType() {
                return type;
            }

            public Options[] getOptions() {
                return options;
            }
        }

        /**
         * Self-exclusion with one fixed period.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class FixedSelfExclusionConfig {
            private String titleKey;
            private String textInfoKey;
            private int type;
            /**
             * A single option object, not an array as in SelfExclusionConfig and
             * UserTimeOutConfig, so the JSON holds one object under "options" here.
             */
            private Options options;

            public String getTitleKey() {
                return titleKey;
            }

            public String getTextInfoKey() {
                return textInfoKey;
            }

            public int getType() {
                return type;
            }

            public Options getOptions() {
                return options;
            }
        }

        /**
         * Time-out periods; type is sent as exc_type.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class UserTimeOutConfig {
            private int type;
            /**
             * Null when absent, since there is no default array.
             */
            private Options[] options;

            public int getType() {
                return type;
            }

            public Options[] getOptions() {
                return options;
            }
        }
    }

    /**
     * One self-exclusion or time-out choice; nameKey is a string-resource name. A null limit sends
     * no period.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Options {
        /**
         * Null when the option has no "nameKey", as with every string in this class.
         */
        private String nameKey;
        /**
         * Left null when the option's JSON has no "limit" object, so callers test it before
         * reading type or period.
         */
        private Limit limit;

        public String getNameKey() {
            return nameKey;
        }

        public Limit getLimit() {
            return limit;
        }

        /**
         * The request key (type) and its length (period) sent for the chosen option.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Limit {
            /**
             * Null when the limit object has no "type" key.
             */
            private String type;
            /**
             * An absent period key leaves 0.
             */
            private int period;

            public String getType() {
                return type;
            }

            public int getPeriod() {
                return period;
            }
        }
    }

    /**
     * Websocket, operator and geo lookup addresses.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EndPointConfig {
        /**
         * The JSON key is "swarmWebsocketWrl", spelled as the getter is. All three addresses stay
         * null when absent.
         */
        private String swarmWebsocketWrl;
        private String integrationOperatorEndPointUrl;
        private String geoApiUrl;

        public String getSwarmWebsocketWrl() {
            return swarmWebsocketWrl;
        }

        public String getIntegrationOperatorEndPointUrl() {
            return integrationOperatorEndPointUrl;
        }

        public String getGeoApiUrl() {
            return geoApiUrl;
        }
    }

    /**
     * Update download locations and the package name of the app this one replaces.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AndroidUrls {
        /**
         * Each stays null when its key is absent; none has a default.
         */
        private String apkPathBaseUrl;
        private String filePathBaseUrl;
        private String oldPackageName;

        public String getApkPathBaseUrl() {
            return apkPathBaseUrl;
        }

        public String getFilePathBaseUrl() {
            return filePathBaseUrl;
        }

        public String getOldPackageName() {
            return oldPackageName;
        }
    }

    /**
     * Base address of the racing XML.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HorseUrls {
        /**
         * Null when the horseUrls object lacks this key.
         */
        private String horseXmlBaseUrl;

        public String getHorseXmlBaseUrl() {
            return horseXmlBaseUrl;
        }
    }

    /**
     * Base addresses of sport icons and region flags.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ImageUrls {
        /**
         * Both stay null when absent; no trailing separator is added or checked here, so the
         * config value is used as given.
         */
        private String sportsBaseUrl;
        private String regionFlagsBaseUrl;

        public String getSportsBaseUrl() {
            return sportsBaseUrl;
        }

        public String getRegionFlagsBaseUrl() {
            return regionFlagsBaseUrl;
        }
    }

    /**
     * Bet types the bet slip offers.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BettingConfig {
        /**
         * Each bet type is false unless the betting object sets it to true. A missing betting
         * object leaves AppConfig.getBetting() null, not an all-false instance.
         */
        private boolean singleBetExist;
        private boolean multibetExist;
        private boolean systemExist;
        private boolean chainBetExist;
        private boolean trixieBetExist;
        private boolean yankeeBetExist;
        private boolean permedYankeeExist;
        private boolean superYankeeExist;
        private boolean heinzBetExist;
        private boolean superHeinzBetExist;
        private boolean goliathBetExist;
        private boolean patentBetExist;
        private boolean permedPatentBetExist;
        private boolean lucky15BetExist;
        private boolean lucky31BetExist;
        private boolean lucky63BetExist;
        private boolean alphabetBetExist;

        public boolean isSingleBetExist() {
            return singleBetExist;
        }

        public boolean isMultibetExist() {
            return multibetExist;
        }

        public boolean isSystemExist() {
            return systemExist;
        }

        public boolean isChainBetExist() {
            return chainBetExist;
        }

        public boolean isTrixieBetExist() {
            return trixieBetExist;
        }

        public boolean isYankeeBetExist() {
            return yankeeBetExist;
        }

        public boolean isPermedYankeeExist() {
            return permedYankeeExist;
        }

        public boolean isSuperYankeeExist() {
            return superYankeeExist;
        }

        public boolean isHeinzBetExist() {
            return heinzBetExist;
        }

        public boolean isSuperHeinzBetExist() {
            return superHeinzBetExist;
        }

        public boolean isGoliathBetExist() {
            return goliathBetExist;
        }

        public boolean isPatentBetExist() {
            return patentBetExist;
        }

        public boolean isPermedPatentBetExist() {
            return permedPatentBetExist;
        }

        public boolean isLucky15BetExist() {
            return lucky15BetExist;
        }

        public boolean isLucky31BetExist() {
            return lucky31BetExist;
        }

        public boolean isLucky63BetExist() {
            return lucky63BetExist;
        }

        public boolean isAlphabetBetExist() {
            return alphabetBetExist;
        }
    }

    /**
     * Payment gateway address and wallet switches.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PaymentConfig {
        /**
         * The address stays null and the three wallet flags stay false when their keys are absent.
         */
        private String paymentSystemBaseUrl;
        private boolean haveCasino;
        private boolean haveBuddyToBuddy;
        private boolean haveBuddyToBuddyInPaymentMethodList;

        public String getPaymentSystemBaseUrl() {
            return paymentSystemBaseUrl;
        }

        public boolean isHaveCasino() {
            return haveCasino;
        }

        public boolean isHaveBuddyToBuddy() {
            return haveBuddyToBuddy;
        }

        public boolean isHaveBuddyToBuddyInPaymentMethodList() {
            return haveBuddyToBuddyInPaymentMethodList;
        }
    }

    /**
     * Deposit limit periods the limits screen shows.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DepositLimitsConfig {
        /**
         * Keys are "haveDayDepost", "haveWeekDepost" and "haveMonthDepost", spelled as the getters
         * are; any other spelling is ignored and leaves the flag false.
         */
        private boolean haveDayDepost;
        private boolean haveWeekDepost;
        private boolean haveMonthDepost;

        public boolean isHaveDayDepost() {
            return haveDayDepost;
        }

        public boolean isHaveWeekDepost() {
            return haveWeekDepost;
        }

        public boolean isHaveMonthDepost() {
            return haveMonthDepost;
        }
    }

    /**
     * Sportsbook display switches.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SportsbookSettings {
        /**
         * False when absent; a missing sportsbookSettings object leaves the whole section null
         * instead.
         */
        private boolean hideItfScore;

        public boolean isHideItfScore() {
            return hideItfScore;
        }
    }

    /**
     * Licence items shown in the navigation drawer.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RegulationConfig {
        /**
         * No default, so null when the regulationConfig object lacks the key; an empty JSON array
         * gives a zero-length array.
         */
        private RegulationInfo[] regulationInfoList;

        public RegulationInfo[] getRegulationInfoList() {
            return regulationInfoList;
        }

        /**
         * A drawer item: a linked licence image, or the copyright text.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class RegulationInfo {
            /**
             * Read from the constant name written in the JSON, such as "IMAGE_WITH_LINK"; null
             * when the key is absent.
             */
            private InfoType infoType;
            /**
             * Jackson builds the URL from the JSON string, so a value that is not a well-formed
             * URL fails the read instead of leaving this null.
             */
            private URL iconUrl;
            /**
             * Kept as a plain string, unlike iconUrl, so any text is accepted here when the config
             * is read.
             */
            private String url;

            public InfoType getInfoType() {
                return infoType;
            }

            public URL getIconUrl() {
                return iconUrl;
            }

            public String getUrl() {
                return url;
            }

            /**
             * Jackson matches these by constant name, so the JSON strings must be written exactly
             * as the constants are.
             */
            public enum InfoType {
                IMAGE_WITH_LINK, TEXT_INFO
            }
        }
    }
}
