/*
 * Defines integer request identifiers as public static final constants, with no methods or
 * instance state. Each name maps to one value, and no two constants here share a value. The values
 * mostly run in ascending order of declaration. They fall into a block from 1 to 29 and a block
 * from 31 upward, with GAME_CALLS_START_INDEX at 30 between them. PARSE_ERORR is the only negative
 * value.
 */
package com.renbevia.sportsbookModule.utils.networker;

/**
 * Every member is a compile-time int constant, so Java inlines these values into any class that
 * reads them; after changing a number, recompile every class that uses it, not just this one.
 */
public class RIdValues {

    /**
     * The first block runs from 1 to 29 with one gap: nothing is numbered 18. When adding a
     * constant, check the whole class for a clash, because the compiler does not reject two
     * constants with the same value.
     */
    public static final int USER_LOGIN_RID = 1;
    public static final int REGISTRATION_RID = 2;
    public static final int USER_PROFILE_RID = 3;
    public static final int USER_PROFILE_SETTINGS_RID = 4;
    public static final int UPDATE_PROFILE_RID = 5;
    // Change Password
    public static final int CHANGE_PASSWORD_RID = 6;
    public static final int RESET_PASSWORD_RID = 7;
    public static final int USER_BALANCE_RID = 8;
    public static final int TRANSACTION_HISTORY_RID = 9;
    /**
     * REQUEST_SESSION_RID is 10, and REQUEST_SESSION_RECCONECT_RID further down is 28, so they are
     * separate identifiers.
     */
    public static final int REQUEST_SESSION_RID = 10;
    public static final int CASINO_TRANSACTIONS_HISTORY_RID = 11;
    public static final int BALANCE_TRANSFER_RID = 12;
    public static final int USER_LOGOUT = 13;
    public static final int USER_AUTO_LOGIN_RID = 14;
    public static final int USER_CASINO_DATA_RID = 15;
    public static final int USER_BALANCE_MAIN_RID = 16;
    public static final int USER_BALANCE_POKER_RID = 17;
    /**
     * The numbering jumps from 17 to 19 here, which leaves 18 as the only unused value below 30.
     */
    public static final int DEPOSIT_LIMITS_RID = 19;
    public static final int UPDATE_DEPOSIT_LIMITS_RID = 20;
    public static final int SELF_EXCLUSION_RID = 21;
    public static final int INBOX_MESSAGES = 22;
    public static final int SENT_MESSAGES = 23;
    public static final int READ_USER_MESSAGE = 24;
    public static final int NEW_MESSAGE = 25;
    public static final int VERIFY_USER_BY_PHONE_RID = 26;
    public static final int GET_USER_PHONE_VERIFICATION_CODE_RID = 27;
    public static final int REQUEST_SESSION_RECCONECT_RID = 28;
    /**
     * 29 is the highest value in the first block, one below GAME_CALLS_START_INDEX.
     */
    public static final int USER_UPDATE_LOGIN_RID = 29;

    /**
     * 30 is not shared by any other constant. Everything above this line is below 30, and
     * everything below it, except PARSE_ERORR, is above 30, so a test such as value >
     * GAME_CALLS_START_INDEX separates the two blocks exactly.
     */
    public static final int GAME_CALLS_START_INDEX = 30;

    /**
     * From here the values climb by one per line, without gaps, up to TIME_OUT_RID at 87.
     */
    public static final int LIVE_SPORT_LIST = 31;
    public static final int PREMATCH_SPORT_LIST = 32;
    public static final int SPORT_LIST_UNSUBSCRIBE = 33;
    public static final int SEARCH_COMPETITIONS = 34;
    public static final int SEARCH_GAMES = 35;
    public static final int PREMATCH_REGION_LIST = 36;
    public static final int REGION_LIST_UNSUBSCRIBE = 37;
    public static final int PREMATCH_COMPETITION_LIST = 38;
    public static final int COMPETITION_LIST_UNSUBSCRIBE = 39;
    public static final int PREMATCH_QUICKBET_GAME_LIST = 40;
    public static final int QUICKBET_LIST_UNSUBSCRIBE = 41;
    public static final int ACTIVE_GAME = 42;
    public static final int ACTIVE_GAME_UNSUBSCRIBE = 43;
    public static final int LIVE_QUICKBET_LIST = 44;
    public static final int LIVE_QUICKBET_LIST_UNSUBSCRIBE = 45;
    public static final int RECENT_BETS = 46;
    public static final int VIDEO_URL = 47;
    /**
     * A constant named with UNSUBSCRIBE is not always its list partner plus one.
     * PREMATCH_GAME_LIST_UNSUBSCRIBE is 48 and PREMATCH_GAME_LIST is 49, while LIVE_QUICKBET_LIST
     * is 44 and LIVE_QUICKBET_LIST_UNSUBSCRIBE is 45. Read each value rather than deriving it.
     */
    public static final int PREMATCH_GAME_LIST_UNSUBSCRIBE = 48;
    public static final int PREMATCH_GAME_LIST = 49;
    public static final int ALL_BETS = 50;
    public static final int BET_SLIP_UNSUBSCRIBE = 51;
    public static final int BET_SLIP = 52;
    public static final int PREMATCH_REGION_LIST_FOR_EVENTS = 53;
    public static final int PLACE_BET_RID = 54;
    public static final int FAVORITE_GAMES = 55;
    /**
     * FAVORIT_GAMES_UNSUBSCRIBE is referenced by this exact spelling, so renaming it changes every
     * caller's source.
     */
    public static final int FAVORIT_GAMES_UNSUBSCRIBE = 56;
    public static final int PLACE_QUICK_BET_RID = 57;
    public static final int FAVORITE_GAMES_COUNT = 58;
    public static final int BET_SHOPS_LIST_RID = 59;
    public static final int WITHDRAW_TO_BETSHOP = 60;
    public static final int USER_STATUS = 61;
    public static final int REGISTRATION_SHORT_RID = 62;
    public static final int USER_VERIFY_RID = 63;
    public static final int USER_ACTIVE_STEP = 64;
    public static final int USER_OVER_18 = 65;
    public static final int SEND_SKYPE_INFO = 66;
    public static final int GET_FREE_BETS = 67;
    public static final int AVAILABLE_BONUSES = 68;
    public static final int REGISTRATION_CUSTOM_RID = 69;
    public static final int BETS_CHASHOUT_RECENT = 70;
    public static final int BETS_CHASHOUT_RECENT_UNSUBSCRIBE = 71;
    public static final int BET_CASHOUT = 72;
    public static final int BETS_CHASHOUT_ALL_BETS = 73;
    public static final int BETS_CHASHOUT_ALL_BETS_UNSUBSCRIBE = 74;
    public static final int USER_CURRENCY_DATA = 75;
    public static final int GET_MAX_BET = 76;
    public static final int GET_MAX_SINGLE_BET = 77;
    public static final int ENABLED_VIDEO_PROVIDERS = 78;
    /**
     * 79 lies above GAME_CALLS_START_INDEX, so a test against that index puts this login constant
     * in the upper block with the game-list values.
     */
    public static final int USER_LOGIN_OP_RID = 79;
    public static final int USER_AUTO_LOGIN_OP_RID = 80;
    public static final int RESTOR_AUTO_LOGIN_RID = 81;
    public static final int USER_UPDATE_OP_LOGIN_RID = 82;
    public static final int VIVARO_REGISTRATION_RID = 83;
    public static final int BUDDY_TO_BUDDY_TRANSFER_RID = 84;
    public static final int WITHDRAW_STATUS_RID = 85;
    public static final int WITHDRAW_CANCEL_RID = 86;
    public static final int TIME_OUT_RID = 87;
    /**
     * 88 and 89 are skipped, so the next contiguous run starts at 90 and continues one per line up
     * to 150.
     */
    public static final int BET_SLIP_CHANGE_LANGUGE = 90;
    public static final int CLAIM_BONUS_RID = 91;
    public static final int CANCEL_BONUS_RID = 92;
    public static final int PARTNER_CONFIG_RID = 93;
    public static final int AUTO_CASH_OUT = 94;
    public static final int GET_CASH_OUT = 95;
    public static final int CANCEL_CASH_OUT = 96;
    public static final int SUPER_BET_HISTORY = 97;
    public static final int UPDATE_CLIENT_GDPR_TERMS_RID = 98;
    public static final int UPDATE_PROFILE_SUBSCRIBTION_RID = 99;
    public static final int DOCUMENT_LIST = 100;
    public static final int COUNTER_OFFER_BET_HISTORY = 101;
    public static final int NEW_OFFER_ANSWER = 102;
    public static final int ADD_NEW_IMAGE = 103;
    public static final int DEPOSIT_STATUS_RID = 104;
    public static final int BET_HISTORY_TOTALS_RID = 105;
    public static final int BET_STATUS_RID = 106;
    public static final int GET_CLIENT_BET_LIMITS_RID = 107;
    public static final int GET_USER_LIMITS_RID = 108;
    public static final int GET_BALANCE_LIMITS_RID = 109;
    public static final int SET_USER_LIMITS_RID = 110;
    public static final int SET_CLIENT_BET_LIMITS_RID = 111;
    public static final int SET_BALANCE_LIMITS_RID = 112;
    public static final int FIRST_DEPOSIT_RID = 113;
    public static final int FIRST_DEPOSIT_ACCEPTANCE = 114;
    public static final int PROFIT_MAIN_RID = 115;
    public static final int PROFIT_CASINO_RID = 116;
    public static final int DYNAMIC_REGISTRATION_RID = 117;
    public static final int ADDRESS_VERIFICATION = 118;
    public static final int USER_DOCUMENTS = 119;
    public static final int UPLOAD_DOCUMETS = 120;
    public static final int BUDDY_TO_BUDDY_LIST_RID = 121;
    public static final int CLOSE_ACCOUNT_RID = 122;
    public static final int ENABLE_TWO_FACTOR_AUTHENTICATION = 123;
    public static final int DISABLE_TWO_FACTOR_AUTHENTICATION = 124;
    public static final int APPLY_TWO_FACTOR_AUTHENTICATION_CODE = 125;
    public static final int LOGIN_TWO_FACTOR_AUTHENTICATION_CODE = 126;
    public static final int VALIDATE_RECAPTCHA_RID = 127;
    /**
     * 128 continues the run with no gap; PLACE_QUICK_BET_RID at 57 is a different value.
     */
    public static final int PLACE_QUICK_UK_BET_RID = 128;
    public static final int GET_FRACTIONAL_ODDS_RID = 129;
    public static final int RESET_PASSWORD_VIA_SMS_RID = 130;
    public static final int GET_SPORT_BONUS_RULES_RID = 131;
    public static final int SEND_SMS_CHANGE_PASSWORD_RID = 132;
    public static final int CHANGE_PASSWORD_SMS_CONFIRMATION_RID = 133;
    public static final int CASHOUT_INFO = 134;
    public static final int CASHOUT_INFO_UNSUBSCRIBE = 135;
    public static final int PROMO_CODE_BONUS_RID = 136;
    public static final int GET_CLIENT_BANK_INFO = 137;
    public static final int SEND_SMS_PHONE_NUMBER_VERIFICATION_RID = 138;
    public static final int CLIENT_WITDRAWABLE_BALANCE = 139;
    public static final int GET_MATCH_SCORE = 140;
    public static final int GET_BET_BOOKING_ID = 141;
    public static final int GET_BET_SELECTION_IDS_BY_BOOKING_ID = 142;
    public static final int PARTNER_STREAM_CONFIG = 143;
    public static final int ASIAN_GAME_LIST = 144;
    public static final int ASIAN_ALL_PREMATCH_SPORTS = 145;
    public static final int SET_BET_LIMITS_RID = 146;
    public static final int GET_CLIENT_LOSS_LIMITS_RID = 147;
    public static final int SET_LOSS_LIMITS_RID = 148;
    public static final int REALITY_CHECK_RID = 149;
    /**
     * 150 ends the contiguous run that started at 90; no constant uses a value from 151 to 189.
     */
    public static final int USER_LOGOUT_WITH_UNREGISTER_FCM_TOKEN = 150;
    /**
     * 190 is the largest value in the class and stands apart from the sequence above it.
     */
    public static final int BALANCE_SUID_UNSUBSCRIBE = 190;
    /**
     * -1 lies below every other constant, which are all at least 1, so it can never equal a
     * regular identifier declared here.
     */
    public static final int PARSE_ERORR = -1;

}
