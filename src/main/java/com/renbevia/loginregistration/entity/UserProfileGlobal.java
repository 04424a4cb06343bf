/*
 * Holds one user's account profile as read from JSON, mapping snake_case keys onto fields mostly
 * through annotated setters, and skipping any key it has no mapping for. Some setters do more than
 * store a value: user_id also fills id, sex also fills gender, and casino_balance updates or
 * creates a nested UserCasinoBalance. Two pairs of keys feed one field each (last_name and
 * sur_name, phone and mobile_phone), so whichever is applied last and not skipped wins. A few
 * string setters ignore null, and the phone setters also ignore empty text, so those fields keep
 * their earlier value. Getters return stored values, plus one sum of the three bonus balances.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

/**
 * With ignoreUnknown set, JSON keys that match no setter or annotated field are dropped instead of
 * making the whole read fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfileGlobal {
    /**
     * Starts as null and is filled either by setCasinoBalance(UserCasinoBalance) or by the numeric
     * "casino_balance" key, which reuses this instance when it already exists.
     */
    private UserCasinoBalance casinoBalance;
    /**
     * Written by setId and also by setUserId, so it equals userId unless an "id" value is applied
     * after "user_id".
     */
    private String id;
    private String activeStep;
    private String userId;
    /**
     * The two-argument constructor copies userId here. The no-argument path leaves it null until
     * "unique_id" arrives.
     */
    private String uniqueId;
    private String username;
    /**
     * The empty default stays only until a setter runs: setFirstName and setLastName store null as
     * given, unlike setEmail and setDocNumber.
     */
    private String firstName = "";
    private String name;
    private String lastName = "";
    /**
     * Fed by two keys. "gender" only overwrites with a non-null value, while "sex" overwrites with
     * whatever it gets, including null.
     */
    private String gender;
    private String authToken;
    private String sex;
    /**
     * The empty default survives a JSON null because setEmail skips null.
     */
    private String email = "";
    private boolean isRegInfoIncomplete;
    private String excludeDate;
    private String bonusId;
    private String address;
    private String regDate;
    private String birthDate;
    /**
     * The empty default survives a JSON null because setDocNumber skips null.
     */
    private String docNumber = "";
    private String casinoPromo;
    /**
     * Defaults to empty text, but setCurrencyName stores null as given.
     */
    private String currencyName = "";
    /**
     * A primitive float, so a missing "balance" key leaves 0.0, and amounts carry float precision.
     */
    private float balance;
    private String initialBalance;
    private String games;
    private UserGameProfile userGameProfile;
    private String countryCode;
    /**
     * Shared by the "phone" and "mobile_phone" keys. Both skip null and empty text, so it stays
     * null until one of them carries a non-empty value.
     */
    private String phone;
    private String city;
    private String currencyId;
    private String currencyRate;
    private String lastReadMessage;
    private int unreadCount;
    private String creditRenewTime;
    private float pointsBalance;
    private String casinoId;
    private String province;
    private String docIssueCode;
    private String docIssueDate;
    private String docIssuedBy;
    private boolean isVerified;
    private String personalId;
    private String iban;
    private String swift;
    private String maximalDailyBet;
    private int birthDepartment;
    /**
     * Filled from the "birth_region" key through setBirthCountry and read back by getBirthCountry.
     */
    private String birtCountry;
    private String birthCity;
    private String additionalAddress;
    private String zipCode;
    private String lastLoginDate;
    private String termsAndConditionsAcceptanceDate;
    /**
     * Bound to the JSON key "status", not "account_status".
     */
    private int accountStatus;
    private String maximalSingleBet;
    private String countryId;
    private String secondName;
    /**
     * This and the next two floats are added together by getGlobalBonusBalance.
     */
    private float bonusBalance;
    private float frozenBonusBalance;
    private float winBonusBalance;
    private String countryName;
    private String casinoToken;
    private String nickname;
    private boolean playerIsLocked;
    private int activeTimeInCasino;
    private boolean hasFreeBets;
    /**
     * Null until "super_bet" is set. The setter stores the map reference it receives.
     */
    private HashMap<String, SuperBet> superBet;
    /**
     * The annotation sits on the private field, binding the JSON key to it directly. The field's
     * own accessors use the shorter names isSuperBetAvailable and setSuperBetAvailable.
     */
    @JsonProperty("is_super_bet_available")
    private boolean isSuperBetAvailable;
    private CurrencyObject currencyObject;
    @JsonProperty("is_tax_applicable")
    private boolean isTaxApplicable;
    @JsonProperty("is_gdpr_passed")
    private boolean isGdprPassed;
    /**
     * Boxed Float, so when the key is absent it stays null rather than 0.
     */
    @JsonProperty("terms_and_conditions_version")
    private Float termsAndConditionVersion;

    @JsonProperty("is_ekeng_verified")
    private boolean isEkengVerified;

    @JsonProperty("subscribe_to_internal_message")
    private boolean subscribeInternalMessage;

    @JsonProperty("subscribe_to_email")
    private boolean subscribeEmail;

    @JsonProperty("subscribe_to_sms")
    private boolean subscribeSms;

    @JsonProperty("subscribe_to_push_notification")
    private boolean subscribeNotification;

    @JsonProperty("subscribe_to_phone_call")
    private boolean subscribeCall;

    /**
     * Bound to "session_duration" on the field. Its getter and setter below are the plain
     * accessors.
     */
    @JsonProperty("session_duration")
    private int sessionDuration;

    @JsonProperty("is_two_factor_authentication_enabled")
    private boolean isTwoFactorAuthenticationEnabled;

    /**
     * This boolean getter uses the get prefix, pairing with setIsTwoFactorAuthenticationEnabled
     * rather than an is-style name.
     */
    public boolean getIsTwoFactorAuthenticationEnabled() {
        return isTwoFactorAuthenticationEnabled;
    }

    @JsonIgnoreProperties("session_duration")
    public int getSessionDuration() {
        return sessionDuration;
    }

    public void setSessionDuration(int sessionDuration) {
        this.sessionDuration = sessionDuration;
    }

    public void setIsTwoFactorAuthenticationEnabled(boolean isTwoFactorAuthenticationEnabled) {
        this.isTwoFactorAuthenticationEnabled = isTwoFactorAuthenticationEnabled;
    }
    public boolean isSubscribeInternalMessage() {
        return subscribeInternalMessage;
    }

    public void setSubscribeInternalMessage(boolean subscribeInternalMessage) {
        this.subscribeInternalMessage = subscribeInternalMessage;
    }

    public boolean isSubscribeEmail() {
        return subscribeEmail;
    }

    public void setSubscribeEmail(boolean subscribeEmail) {
        this.subscribeEmail = subscribeEmail;
    }

    public boolean isSubscribeSms() {
        return subscribeSms;
    }

    public void setSubscribeSms(boolean subscribeSms) {
        this.subscribeSms = subscribeSms;
    }

    public boolean isSubscribeNotification() {
        return subscribeNotification;
    }

    public void setSubscribeNotification(boolean subscribeNotification) {
        this.subscribeNotification = subscribeNotification;
    }

    public boolean isSubscribeCall() {
        return subscribeCall;
    }

    public void setSubscribeCall(boolean subscribeCall) {
        this.subscribeCall = subscribeCall;
    }

    /**
     * Builds a profile in code from an id and a token. The order matters: setUserId fills userId
     * and id first, then uniqueId is copied from it.
     */
    public UserProfileGlobal(String userId, String authToken) {
        super();
        setUserId(userId);
        // In a freshly built object nothing has set uniqueId yet, so this check always passes here
        // and uniqueId becomes userId.
        if (uniqueId == null)
            setUniqueId(userId);
        setAuthToken(authToken);
    }

    /**
     * A no-argument constructor lets Jackson create an instance before applying the JSON values
     * through setters.
     */
    public UserProfileGlobal() {
        super();
    }

    public void setCasinoBalance(UserCasinoBalance casinoBalance) {
        this.casinoBalance = casinoBalance;
    }

    public UserGameProfile getUserGameProfile() {
        return userGameProfile;
    }

    public void setUserGameProfile(UserGameProfile userGameProfile) {
        this.userGameProfile = userGameProfile;
    }

    @JsonProperty("has_free_bets")
    public void setHasFreeBets(boolean hasFreeBets) {
        this.hasFreeBets = hasFreeBets;
    }

    /**
     * Overload for the numeric "casino_balance" key. It is distinct from the object setter above,
     * which replaces the nested balance wholesale.
     */
    @JsonProperty("casino_balance")
    public void setCasinoBalance(float balance) {
        // Updating in place keeps any other state an existing UserCasinoBalance holds. With no
        // instance yet, a new one is built from the number alone.
        if (casinoBalance != null) {
            casinoBalance.setBalance(balance);
        } else {
            casinoBalance = new UserCasinoBalance(balance);
        }
    }

    public String getCasinoId() {
        return casinoId;
    }

    public void setCasinoId(String casinoId) {
        this.casinoId = casinoId;
    }

    @JsonProperty("active_step")
    public void setActiveStep(String activeStep) {
        this.activeStep = activeStep;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Also writes id. If the JSON holds both "id" and "user_id", the one applied later decides id.
     */
    @JsonProperty("user_id")
    public void setUserId(String userId) {
        this.userId = userId;
        setId(userId);
    }

    public String getUserId() {
        return userId;
    }

    @JsonProperty("unique_id")
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @JsonProperty("username")
    public void setUsername(String username) {
        this.username = username;
    }

    @JsonProperty("first_name")
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("last_name")
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Alias for last_name. Both write lastName, so with both keys present the later one wins. For
     * example, last_name "A" then sur_name "B" leaves "B".
     */
    @JsonProperty("sur_name")
    public void setSurName(String lastName) {
        this.lastName = lastName;
    }

    @JsonProperty("gender")
    public void setGender(String gender) {
        // A null gender is ignored, so a value already set, by "sex" for instance, is kept.
        if (gender != null) {
            this.gender = gender;
        }
    }

    @JsonProperty("sex")
    public void setSex(String sex) {
        this.sex = sex;
        this.gender = sex;
    }

    public String getSex() {
        return sex;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        // Skipping null keeps the empty default or an earlier address.
        if (email != null) {
            this.email = email;
        }
    }

    @JsonProperty("reg_info_incomplete")
    public void setRegInfoIncomplete(boolean regInfoIncomplete) {
        isRegInfoIncomplete = regInfoIncomplete;
    }

    @JsonProperty("exclude_date")
    public void setExcludeDate(String excludeDate) {
        this.excludeDate = excludeDate;
    }

    @JsonProperty("bonus_id")
    public void setBonusId(String bonusId) {
        this.bonusId = bonusId;
    }

    @JsonProperty("address")
    public void setAddress(String address) {
        this.address = address;
    }

    @JsonProperty("reg_date")
    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    @JsonProperty("birth_date")
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    @JsonProperty("doc_number")
    public void setDocNumber(String docNumber) {
        // Skipping null keeps the empty default or an earlier value.
        if (docNumber != null) {
            this.docNumber = docNumber;
        }
    }

    @JsonProperty("casino_promo")
    public void setCasinoPromo(String casinoPromo) {
        this.casinoPromo = casinoPromo;
    }

    @JsonProperty("currency_name")
    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    @JsonProperty("balance")
    public void setBalance(float balance) {
        this.balance = balance;
    }

    @JsonProperty("initial_balance")
    public void setInitialBalance(String initialBalance) {
        this.initialBalance = initialBalance;
    }

    @JsonProperty("games")
    public void setGames(String games) {
        this.games = games;
    }

    @JsonProperty("country_code")
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @JsonProperty("phone")
    public void setPhone(String phone) {
        // Null and empty text are both skipped. For example, phone "555" followed by mobile_phone
        // "" leaves "555", while phone "" followed by mobile_phone "123" gives "123".
        if (phone != null && !phone.equals(""))
            this.phone = phone;
    }

    /**
     * Second key for the same phone field, with the same skip rule as setPhone.
     */
    @JsonProperty("mobile_phone")
    public void setMobilePhone(String phone) {
        if (phone != null && !phone.equals(""))
            this.phone = phone;
    }

    @JsonProperty("city")
    public void setCity(String city) {
        this.city = city;
    }

    @JsonProperty("currency_id")
    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    @JsonProperty("currency_rate")
    public void setCurrencyRate(String currencyRate) {
        this.currencyRate = currencyRate;
    }

    @JsonProperty("last_read_message")
    public void setLastReadMessage(String lastReadMessage) {
        this.lastReadMessage = lastReadMessage;
    }

    @JsonProperty("unread_count")
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @JsonProperty("credit_renew_time")
    public void setCreditRenewTime(String creditRenewTime) {
        this.creditRenewTime = creditRenewTime;
    }

    @JsonProperty("points_balance")
    public void setPointsBalance(float pointsBalance) {
        this.pointsBalance = pointsBalance;
    }

    @JsonProperty("province")
    public void setProvince(String province) {
        this.province = province;
    }

    @JsonProperty("doc_issue_code")
    public void setDocIssueCode(String docIssueCode) {
        this.docIssueCode = docIssueCode;
    }

    @JsonProperty("doc_issue_date")
    public void setDocIssueDate(String docIssueDate) {
        this.docIssueDate = docIssueDate;
    }

    @JsonProperty("doc_issued_by")
    public void setDocIssuedBy(String docIssuedBy) {
        this.docIssuedBy = docIssuedBy;
    }

    @JsonProperty("is_verified")
    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    @JsonProperty("personal_id")
    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    @JsonProperty("maximal_daily_bet")
    public void setMaximalDailyBet(String maximalDailyBet) {
        this.maximalDailyBet = maximalDailyBet;
    }

    @JsonProperty("iban")
    public void setIban(String iban) {
        this.iban = iban;
    }

    /**
     * Bound to "swift_code", not "swift".
     */
    @JsonProperty("swift_code")
    public void setSwift(String swift) {
        this.swift = swift;
    }

    @JsonProperty("birth_department")
    public void setBirthDepartment(int birthDepartment) {
        this.birthDepartment = birthDepartment;
    }

    @JsonProperty("birth_city")
    public void setBirthCity(String birthCity) {
        this.birthCity = birthCity;
    }

    /**
     * Bound to "birth_region" and stored in birtCountry.
     */
    @JsonProperty("birth_region")
    public void setBirthCountry(String birthCountry) {
        this.birtCountry = birthCountry;
    }

    @JsonProperty("additional_address")
    public void setAdditionalAddress(String additionalAddress) {
        this.additionalAddress = additionalAddress;
    }

    @JsonProperty("zip_code")
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @JsonProperty("last_login_date")
    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    @JsonProperty("terms_and_conditions_acceptance_date")
    public void setTermsAndConditionsAcceptanceDate(String termsAndConditionsAcceptanceDate) {
        this.termsAndConditionsAcceptanceDate = termsAndConditionsAcceptanceDate;
    }

    /**
     * Maps the JSON key "status" onto accountStatus.
     */
    @JsonProperty("status")
    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    @JsonProperty("maximal_single_bet")
    public void setMaximalSingleBet(String maximalSingleBet) {
        this.maximalSingleBet = maximalSingleBet;
    }

    @JsonProperty("country_id")
    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    @JsonProperty("second_name")
    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    @JsonProperty("bonus_balance")
    public void setBonusBalance(float bonusBalance) {
        this.bonusBalance = bonusBalance;
    }

    /**
     * Bound to "frozen_balance", the second part of the global bonus sum.
     */
    @JsonProperty("frozen_balance")
    public void setFrozenBonusBalance(float frozenBonusBalance) {
        this.frozenBonusBalance = frozenBonusBalance;
    }

    /**
     * Bound to "bonus_win_balance", the third part of the global bonus sum.
     */
    @JsonProperty("bonus_win_balance")
    public void setWinBonusBalance(float winBonusBalance) {
        this.winBonusBalance = winBonusBalance;
    }

    @JsonProperty("country_name")
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Bound to the short key "c_auth".
     */
    @JsonProperty("c_auth")
    public void setCasinoToken(String casinoToken) {
        // Prints a fixed marker to standard output on every call, not the token value.
        System.out.println("set_casino_tocken");
        this.casinoToken = casinoToken;
    }

    @JsonProperty("auth_token")
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    @JsonProperty("nickname")
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @JsonProperty("player_is_locked")
    public void setPlayerIsLocked(boolean playerIsLocked) {
        this.playerIsLocked = playerIsLocked;
    }

    public void setCurrencyObject(CurrencyObject currencyObject) {
        this.currencyObject = currencyObject;
    }

    public boolean isSuperBetAvailable() {
        return isSuperBetAvailable;
    }

    public void setSuperBetAvailable(boolean superBetAvailable) {
        isSuperBetAvailable = superBetAvailable;
    }

    /**
     * The getter carries the same key as the setter, so the map is read and written under
     * "super_bet".
     */
    @JsonProperty("super_bet")
    public HashMap<String, SuperBet> getSuperBet() {
        return superBet;
    }

    @JsonProperty("super_bet")
    public void setSuperBet(HashMap<String, SuperBet> superBet) {
        this.superBet = superBet;
    }

    @JsonProperty("active_time_in_casino")
    public void setActiveTimeInCasino(int activeTimeInCasino) {
        this.activeTimeInCasino = activeTimeInCasino;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * The getter name drops "Is", so the property name it implies differs from the setter's
     * annotated key.
     */
    public boolean isPlayerLocked() {
        return playerIsLocked;
    }

    public String getDocIssuedBy() {
        return docIssuedBy;
    }

    public String getId() {
        return id;
    }

    public String getUniqueId() {
        // Prints the id to standard output on every call. toString reads the field directly and
        // does not trigger this print.
        System.out.println("Uniq__get_ID: " + uniqueId);
        return uniqueId;
    }

    public boolean isTaxApplicable() {
        return isTaxApplicable;
    }

    public void setTaxApplicable(boolean taxApplicable) {
        isTaxApplicable = taxApplicable;
    }

    public boolean isGdprPassed() {
        return isGdprPassed;
    }

    public void setGdprPassed(boolean gdprPassed) {
        isGdprPassed = gdprPassed;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getEmail() {
        return email;
    }

    public boolean isRegInfoIncomplete() {
        return isRegInfoIncomplete;
    }

    public String getExcludeDate() {
        return excludeDate;
    }

    public String getBonusId() {
        return bonusId;
    }

    public String getAddress() {
        return address;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public String getCasinoPromo() {
        return casinoPromo;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public float getBalance() {
        return balance;
    }

    public String getInitialBalance() {
        return initialBalance;
    }

    public String getGames() {
        return games;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getCurrencyRate() {
        return currencyRate;
    }

    public String getLastReadMessage() {
        return lastReadMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getCreditRenewTime() {
        return creditRenewTime;
    }


    public String getProvince() {
        return province;
    }

    public String getDocIssueCode() {
        return docIssueCode;
    }

    public String getDocIssueDate() {
        return docIssueDate;
    }


    public boolean isVerified() {
        return isVerified;
    }

    public String getPersonalId() {
        return personalId;
    }

    public String getMaximalDailyBet() {
        return maximalDailyBet;
    }

    public String getIban() {
        return iban;
    }

    public String getSwift() {
        return swift;
    }

    public String getAdditionalAddress() {
        return additionalAddress;
    }

    public String getZipCode() {
        return zipCode;
    }

    public int getBirthDepartment() {
        return birthDepartment;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public String getTermsAndConditionsAcceptanceDate() {
        return termsAndConditionsAcceptanceDate;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public String getMaximalSingleBet() {
        return maximalSingleBet;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getSecondName() {
        return secondName;
    }

    public float getBonusBalance() {
        return bonusBalance;
    }

    public float getFrozenBonusBalance() {
        return frozenBonusBalance;
    }

    public float getWinBonusBalance() {
        return winBonusBalance;
    }

    /**
     * Adds the three float parts. For example, 10.5 + 2.0 + 0.25 gives 12.75. With no bonus keys
     * set, each part is 0 and the sum is 0.
     */
    public float getGlobalBonusBalance() {
        return bonusBalance + frozenBonusBalance + winBonusBalance;
    }

    public String getCountryName() {
        return countryName;
    }

    public UserCasinoBalance getCasinoBalance() {
        return casinoBalance;
    }

    public float getPointsBalance() {
        return pointsBalance;
    }

    public String getCasinoToken() {
        return casinoToken;
    }

    public String getActiveStep() {
        return activeStep;
    }

    public boolean isHasFreeBets() {
        return hasFreeBets;
    }

    public CurrencyObject getCurrencyObject() {
        return currencyObject;
    }

    public int getActiveTimeInCasino() {
        return activeTimeInCasino;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so null fields print as "null", and casinoBalance and
        // superBet use their own toString. It leaves out userId, authToken, sex, the subscription
        // flags, currencyObject, userGameProfile and several other fields.
        return "UserProfileGlobal{" + "userCasinoBalnace=" + casinoBalance + ", id='" + id + '\'' + ", activeStep='" + activeStep + '\'' + ", uniqueId='" + uniqueId + '\'' + ", username='" + username + '\'' + ", firstName='" + firstName + '\'' + ", name='" + name + '\'' + ", lastName='" + lastName + '\'' + ", gender='" + gender + '\'' + ", email='" + email + '\'' + ", regInfoIncomplete=" + isRegInfoIncomplete + ", excludeDate='" + excludeDate + '\'' + ", bonusId='" + bonusId + '\'' + ", address='" + address + '\'' + ", regDate='" + regDate + '\'' + ", birthDate='" + birthDate + '\'' + ", docNumber='" + docNumber + '\'' + ", casinoPromo='" + casinoPromo + '\'' + ", currencyName='" + currencyName + '\'' + ", balance=" + balance + ", initialBalance='" + initialBalance + '\'' + ", games='" + games + '\'' + ", superBet='" + superBet + '\'' + ", countryCode='" + countryCode + '\'' + ", phone='" + phone + '\'' + ", city='" + city + '\'' + ", currencyId='" + currencyId + '\'' + ", currencyRate='" + currencyRate + '\'' + ", lastReadMessage='" + lastReadMessage + '\'' + ", unreadCount=" + unreadCount + ", creditRenewTime='" + creditRenewTime + '\'' + ", pointsBalance=" + pointsBalance + ", province='" + province + '\'' + ", docIssueCode='" + docIssueCode + '\'' + ", docIssueDate='" + docIssueDate + '\'' + ", docIssuedBy='" + docIssuedBy + '\'' + ", isVerified=" + isVerified + ", personalId='" + personalId + '\'' + ", maximalDailyBet='" + maximalDailyBet + '\'' + ", iban='" + iban + '\'' + ", swift='" + swift + '\'' + ", accountStatus='" + accountStatus + '\'' + ", additionalAddress='" + additionalAddress + '\'' + ", zipCode='" + zipCode + '\'' + ", birthDepartment='" + birthDepartment + '\'' + ", lastLoginDate='" + lastLoginDate + '\'' + ", termsAndConditionsAcceptanceDate='" + termsAndConditionsAcceptanceDate + '\'' + ", maximalSingleBet='" + maximalSingleBet + '\'' + ", countryId='" + countryId + '\'' + ", secondName='" + secondName + '\'' + ", bonusBalance=" + bonusBalance + "', frozenBonusBalance=" + frozenBonusBalance + "', winBonusBalance=" + winBonusBalance + "', countryName='" + countryName + '\'' + ", casinoToken='" + casinoToken + '\'' + ", nickname='" + nickname + '\'' + ", activeTimeInCasino='" + activeTimeInCasino + '\'' + ", playerIsLocked=" + playerIsLocked + '}';
    }

    /**
     * Returns null when the terms version was never set, so callers must not unbox it blindly.
     */
    public Float getTermsAndConditionVersion() {
        return termsAndConditionVersion;
    }

    public void setTermsAndConditionVersion(Float termsAndConditionVersion) {
        this.termsAndConditionVersion = termsAndConditionVersion;
    }

    public String getBirthCity() {
        return birthCity;
    }

    /**
     * Reads the birtCountry field, which setBirthCountry fills from "birth_region".
     */
    public String getBirthCountry() {
        return birtCountry;
    }

    /**
     * Plain accessors. The JSON key "is_ekeng_verified" is bound through the annotation on the
     * field itself.
     */
    public boolean isEkengVerified() {
        return isEkengVerified;
    }

    public void setEkengVerified(boolean ekengVerified) {
        isEkengVerified = ekengVerified;
    }
}
