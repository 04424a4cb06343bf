/*
 * Network operations for login, profile, registration, deposit limits, messages, transaction
 * history, balance transfer, account closure, self-exclusion, time-outs and consent settings.
 * Every method returns void, so none hands a result straight back to its caller.
 */
package com.renbevia.sportsbookModule.interfaces;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;

public interface NetworkControllerInterface {

    /**
     * The final parameters only stop reassignment inside an implementation; callers see no
     * difference.
     */
    void login(final String username, final String password);

    void getUserProfileSettings();

    void updateProfile(UserProfileGlobal userProfileSettings, String subscribedTo);

    void setDepositLimits(DepositLimits depositLimits);

    void getDepositLimits();

    void readUserMessage(String mid);

    void getUserProfile();

    void updateLoginCall();

    void getUserLogoutCall();

    void registrationNew(String platform);

    /**
     * registration and shortRegistration take identical parameters including an isWeb flag, while
     * registrationCustom takes the same profile and credentials without it.
     */
    void registration(RegistrationUserProfile registrationUserProfile, String userName, String password, String repeatPassword, String simpleId, boolean isWeb);

    void registrationCustom(RegistrationUserProfile registrationUserProfile, String userName, String password, String repeatPassword, String simpleId);

    void shortRegistration(RegistrationUserProfile registrationUserProfile, String userName, String password, String repeatPassword, String simpleId, boolean isWeb);

    void verifyRegisteredUser(String registrationCode);

    void getTransactionHistoryCall(String dateRangeMode);

    void getCasinoTransactionHistoryCall(String dateRangeMode);

    void getPartnerConfig();

    void changePassword(String oldPassword, String newPassword, boolean isSMSVerification, String code);

    /**
     * amount is a float, so fractional amounts travel as binary floating-point values, not exact
     * decimals.
     */
    void initBalanceTransfer(float amount, String type, String from);

    void getUserCurrency(String id);

    void sendSmsForChangingPassword(String phoneNumber);

    void sendNewMessage(String subject, String text);

    void setCloseAccount(String password);

    void setRealityCheckLimits(int minutes);

    void setSelfExclusion(String date);

    void setClientSelfExclusion(String date);

    void setClientTimeOut(String date);

    void sendSmsForPhoneNumberVerification(String receiver);

    void getInboxMessages();

    void getSentMessages();

    /**
     * Five consent flags share the boolean type and are passed by position, so callers must keep
     * their order exactly.
     */
    void updateClientGdprTerms(boolean clientGdprTermsMarket, boolean clientGdprTermsProfiling, boolean clientGdprTermsSMS, boolean clientGdprTermsEmail, boolean clientGdprTermsPhone);

    /**
     * A mode string followed by five boolean channel flags whose fixed order callers must keep.
     */
    void updateProfileSubscribtion(String mode, boolean checkSms, boolean checkEmail, boolean checkPush, boolean checkPhone, boolean checkPost);
}
