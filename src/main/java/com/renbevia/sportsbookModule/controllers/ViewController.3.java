package com.renbevia.sportsbookModule.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.BetStatusActivity;
import com.renbevia.sportsbookModule.activities.BonusesActivityTabs;
import com.renbevia.sportsbookModule.activities.DepositLimitsActivity;
import com.renbevia.sportsbookModule.activities.DocumentVerificationActivity;
import com.renbevia.sportsbookModule.activities.FaqAndRulesActivity;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.MessagesActivityTabs;
import com.renbevia.sportsbookModule.activities.NewMessagesActivity;
import com.renbevia.sportsbookModule.activities.PersonalDetailsTabs;
import com.renbevia.sportsbookModule.activities.SettingsActivityTabs;
import com.renbevia.sportsbookModule.activities.UploadNewDocumentActivity;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.add_new_document.DocumentListActivity;
import com.renbevia.sportsbookModule.add_new_document.NewDocumentActivity;
import com.renbevia.sportsbookModule.add_new_document.UserDocument;
import com.renbevia.sportsbookModule.betSlip.BetSlipSwipe;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.fragments.AccountDetailsFragment;
import com.renbevia.sportsbookModule.fragments.BetHistoryFragment;
import com.renbevia.sportsbookModule.fragments.InboxMessagesFragment;
import com.renbevia.sportsbookModule.fragments.PersonalFragment;
import com.renbevia.sportsbookModule.fragments.RecentBetsFragment;
import com.renbevia.sportsbookModule.fragments.SentMessagesFragment;
import com.renbevia.sportsbookModule.navigationDrawer.NavigationDrawer;
import com.renbevia.sportsbookModule.twofactorauthenticator.TwoFactorAuthenticatorActivity;
import com.renbevia.sportsbookModule.twofactorauthenticator.TwoFactorAuthenticatorCodeActivity;
import com.renbevia.sportsbookModule.twofactorauthenticator.TwoFactorAuthenticatorConfirmFromLoginActivity;
import com.renbevia.sportsbookModule.twofactorauthenticator.TwoFactorAuthenticatorLoginActivity;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Central holder of the screens that are currently alive, so controller and network code can push
 * updates to them without keeping them in memory. Every screen is held through a WeakReference, so
 * any getter below may return null once the screen has been collected.
 */
public class ViewController {

    /**
     * Shared instance field for the whole class.
     */
    private static ViewController controller;

    private WeakReference<Activity> activity;
    private BetSlipSwipe betSlipSwipe;
    private WeakReference<MainActivity> mainActivity;
    private WeakReference<GameActivity> gameActivity;
    private WeakReference<NavigationDrawer> mainNavigationDrawer;
    private WeakReference<RecentBetsFragment> recentBetsFragment;
    private WeakReference<WelcomeViewActivity> welcomeActivity;
    private WeakReference<BetHistoryFragment> allBetsFragment;
    private WeakReference<InboxMessagesFragment> inboxMessagesFragment;
    private WeakReference<SentMessagesFragment> sentMessageFragment;
    private WeakReference<NewMessagesActivity> newMessageActivity;
    private WeakReference<TwoFactorAuthenticatorActivity> twoFactorAuthenticatorActivityWeakReference;
    private WeakReference<TwoFactorAuthenticatorCodeActivity> twoFactorAuthenticatorCodeActivityWeakReference;
    private WeakReference<TwoFactorAuthenticatorConfirmFromLoginActivity> twoFactorAuthenticatorConfirmFromLoginActivityWeakReference;
    private WeakReference<TwoFactorAuthenticatorLoginActivity> twoFactorAuthenticatorLoginActivityWeakReference;
    /**
     * The most recently registered screen of the kinds whose setters overwrite this field.
     * Fragments and a few activities (recent bets, bet status, bet history, inbox, sent messages,
     * personal fragment) never update it.
     */
    private WeakReference<Activity> currentActivity;

    private WeakReference<MessagesActivityTabs> messagesActivityTabs;
    private WeakReference<BonusesActivityTabs> bonusesActivityTabs;
    private WeakReference<DepositLimitsActivity> depositLimitsActivity;
    private WeakReference<DocumentVerificationActivity> documentVerificationActivity;
    private WeakReference<UploadNewDocumentActivity> uploadNewDocumentActivity;
    private WeakReference<NewDocumentActivity> newDocumentActivity;
    private WeakReference<DocumentListActivity> documentListActivity;
    private WeakReference<PersonalDetailsTabs> personalDetailsTabs;

    private WeakReference<SettingsActivityTabs> settingsActivity;

    public void setDepositLimitsActivity(DepositLimitsActivity depositLimitsActivity) {
        this.depositLimitsActivity = new WeakReference<>(depositLimitsActivity);
        // Each activity setter also replaces currentActivity, so the last activity to register
        // wins. Dialog-driven logout uses currentActivity, so registration order decides which
        // screen hosts that UI work.
        currentActivity = new WeakReference<Activity>(this.depositLimitsActivity.get());
    }

    public void setMessagesActivityTabs(MessagesActivityTabs messagesActivityTabs) {
        this.messagesActivityTabs = new WeakReference<MessagesActivityTabs>(messagesActivityTabs);
        currentActivity = new WeakReference<Activity>(this.messagesActivityTabs.get());
    }

    public void setBonusesActivityTabs(BonusesActivityTabs bonusesActivityTabs) {
        this.bonusesActivityTabs = new WeakReference<BonusesActivityTabs>(bonusesActivityTabs);
        currentActivity = new WeakReference<Activity>(this.bonusesActivityTabs.get());
    }

    public PersonalDetailsTabs getPersonalDetailsActivity() {
        return isReferenceNotNull(personalDetailsTabs) ? personalDetailsTabs.get() : null;
    }

    public void setPersonalDetailsActivity(PersonalDetailsTabs personalDetailsActivity) {
        this.personalDetailsTabs = new WeakReference<PersonalDetailsTabs>(personalDetailsActivity);
        currentActivity = new WeakReference<Activity>(this.personalDetailsTabs.get());
    }

    public DocumentListActivity getDocumentListActivity() {
        return isReferenceNotNull(documentListActivity) ? documentListActivity.get() : null;
    }

    public void setDocumentListActivity(DocumentListActivity documentListActivity) {
        this.documentListActivity = new WeakReference<DocumentListActivity>(documentListActivity);
        currentActivity = new WeakReference<Activity>(this.documentListActivity.get());
    }

    public DocumentVerificationActivity getDocumentVerificationActivity() {
        return isReferenceNotNull(documentVerificationActivity) ? documentVerificationActivity.get() : null;
    }

    public void setDocumentVerificationActivity(DocumentVerificationActivity documentVerificationActivity) {
        this.documentVerificationActivity = new WeakReference<DocumentVerificationActivity>(documentVerificationActivity);
        currentActivity = new WeakReference<Activity>(this.documentVerificationActivity.get());
    }

    public void setUploadNewDocumentActivity(UploadNewDocumentActivity uploadNewDocumentActivity) {
        this.uploadNewDocumentActivity = new WeakReference<UploadNewDocumentActivity>(uploadNewDocumentActivity);
        currentActivity = new WeakReference<Activity>(this.uploadNewDocumentActivity.get());
    }

    public NewDocumentActivity getNewDocumentActivity() {
        return isReferenceNotNull(newDocumentActivity) ? newDocumentActivity.get() : null;
    }

    public void setNewDocumentActivity(NewDocumentActivity newDocumentActivity) {
        this.newDocumentActivity = new WeakReference<NewDocumentActivity>(newDocumentActivity);
        currentActivity = new WeakReference<Activity>(this.newDocumentActivity.get());
    }

    private WeakReference<FaqAndRulesActivity> FAQActivity;

    public void setFAQActivity(FaqAndRulesActivity faqActivity) {
        this.FAQActivity = new WeakReference<FaqAndRulesActivity>(faqActivity);
        currentActivity = new WeakReference<Activity>(this.FAQActivity.get());
    }

    public void openSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingsActivityTabs.class);
        context.startActivity(intent);
    }

    public void openBetStatusActivity(Context context) {
        Intent intent = new Intent(context, BetStatusActivity.class);
        context.startActivity(intent);
    }

    public SlidingUpPanelLayout.PanelState getBetSlipSwipeState() {
        if (betSlipSwipe != null) {
            return betSlipSwipe.getBetSlipSwipeState();
        }
        return null;
    }

    public void setBetSlipSwipeState(SlidingUpPanelLayout.PanelState state) {
        betSlipSwipe.setBetSlipSwipeState(state);
    }

    public SettingsActivityTabs getSettingsActivity() {
        return isReferenceNotNull(settingsActivity) ? settingsActivity.get() : null;
    }

    public void setSettingsActivity(SettingsActivityTabs settingsActivity) {
        this.settingsActivity = new WeakReference<SettingsActivityTabs>(settingsActivity);
        currentActivity = new WeakReference<Activity>(this.settingsActivity.get());
    }

    public void setSelectedCurrentMenuItem(int sportId) {
        if (isReferenceNotNull(mainNavigationDrawer)) {
            mainNavigationDrawer.get().setSelectedCurrentMenuItem(sportId);
        }
    }

    /**
     * The local sign-out steps are posted to the UI thread. The server logout call below runs on
     * the calling thread and is not waited on, so it can start before the local state is cleared.
     */
    public void logoutView() {
        // If no activity is registered, local logout is skipped entirely, but the server call
        // below still runs.
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (betSlipSwipe != null) {
                        betSlipSwipe.setLogoutView();
                    }
                    DataController.getInstance().logout();
                    setNavigationDrawerSignoutView();
                }
            });
        }

        // Only one logout request is sent. The integration flag takes precedence over the FCM
        // flag. When FCM is on, the stored FCM token and JWE token are sent so the device token is
        // unregistered together with the session.
        if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
            IntegrationNetworkController.getNetworkController().getUserLogoutCall();
        } else {
            if (DataController.getInstance().getAppConfig().getMain().isHaveFCMNotification()) {
                NetworkController.getNetworkController().userLogoutWithUnregisterFcmToken(DataController.getInstance().getTokenFCM(), DataController.getInstance().getJweToken());
            } else {
                NetworkController.getNetworkController().getUserLogoutCall();
            }
        }
    }

    /**
     * Logout path used from the session-duration dialog. Unlike logoutView, both the local reset
     * and the server call are skipped when no current activity is registered.
     */
    public void logoutViewInSessionDurationDialog() {
        if (isReferenceNotNull(currentActivity)) {
            currentActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (betSlipSwipe != null) {
                        betSlipSwipe.setLogoutView();
                    }
                    DataController.getInstance().logout();
                    setNavigationDrawerSignoutView();
                }
            });
            // This call is made from the calling thread right after posting the UI work, so it
            // does not wait for the local logout to finish.
            NetworkController.getNetworkController().getUserLogoutInSessionDurationDialog();
        }
    }

    public void closeMainDrawer() {
        getMainNavigationDrawer().closeDrawer();
    }

    /**
     * Welcome Screen
     */

    public void setUserNamePasswordEmpty() {
        if (isReferenceNotNull(welcomeActivity)) {
            welcomeActivity.get().setUserNamePasswordEmpty();
        }
    }

    public void animationEndWelcomeActivity() {
        if (isReferenceNotNull(welcomeActivity)) {
            welcomeActivity.get().animationEnd();
        }
    }

    public void openBirthDateSelectionView() {
        if (isReferenceNotNull(welcomeActivity)) {
            welcomeActivity.get().openBirthDateSelectionView();
        }
    }

    /**
     * Runs the screen refresh on the welcome activity's UI thread, so callers may invoke this from
     * a background thread.
     */
    public void notifyViewUpdate() {
        if (isReferenceNotNull(welcomeActivity)) {
            welcomeActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The weak reference is read again when the runnable executes, not when it is
                    // posted.
                    welcomeActivity.get().notifyViewUpdate();
                }
            });
        }
    }

    /**
     * The drawer check happens inside the runnable, so a drawer registered or collected between
     * posting and running is seen correctly.
     */
    public void setNavigationDrawerData() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isReferenceNotNull(mainNavigationDrawer)) {
                        mainNavigationDrawer.get().setNavigationHeaderData();
                    }
                }
            });

        }
    }

    /**
     * Both the bet slip and a host activity must exist. Otherwise the balance update is dropped
     * rather than queued.
     */
    public void setBetSlipSwipeBalance() {
        if (betSlipSwipe != null && isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    betSlipSwipe.setBetSlipBalanceAndCurrency();
                }
            });
        }
    }

    /**
     * betCount is final so the posted runnable can capture it. The same count is pushed to the
     * drawer, the swipe panel and the bet slip view, and each target is checked separately.
     */
    public void setBetSlipCount(final int betCount) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isReferenceNotNull(mainNavigationDrawer)) {
                        mainNavigationDrawer.get().setBetSlipCount(betCount);
                    }
                    if (betSlipSwipe != null) {
                        betSlipSwipe.setBetSlipCount(betCount);
                    }
                    if (getBetSlipView() != null) {
                        getBetSlipView().setBetsCount(betCount);
                    }
                }
            });
        }
    }

    public void setSentMessageFragment(SentMessagesFragment sentMessageFragment) {
        this.sentMessageFragment = new WeakReference<>(sentMessageFragment);
    }

    private WeakReference<PersonalFragment> personalFragment;

    public void setPersonalFragment(PersonalFragment personalFragment) {
        this.personalFragment = new WeakReference<>(personalFragment);
    }

    public InboxMessagesFragment getInboxMessagesFragment() {
        return isReferenceNotNull(inboxMessagesFragment) ? inboxMessagesFragment.get() : null;
    }

    public void setInboxMessagesFragment(InboxMessagesFragment inboxMessagesFragment) {
        this.inboxMessagesFragment = new WeakReference<>(inboxMessagesFragment);
    }

    /**
     * The message list is stored in app data before the fragment is told to refresh, because
     * initInfo is expected to read from that stored list. The data is kept even when no inbox
     * fragment is alive.
     */
    public void initUserInboxMessages(List<Message> messages) {
        DataController.getInstance().getAppData().setInboxMessages(messages);
        if (isReferenceNotNull(inboxMessagesFragment)) {
            inboxMessagesFragment.get().initInfo();
        }
    }

    public void iniUserSentMessages(List<Message> messages) {
        DataController.getInstance().getAppData().setSentMessages(messages);
        if (isReferenceNotNull(sentMessageFragment)) {
            sentMessageFragment.get().initInfo();
        }
    }

    /**
     * Both lists are set to null, not emptied, so readers must handle a null list.
     */
    public void clearUserMessages() {
        DataController.getInstance().getAppData().setSentMessages(null);
        DataController.getInstance().getAppData().setInboxMessages(null);
    }

    /**
     * Order: the success dialog is shown first, then the compose screen is cleared, then the sent
     * list is fetched again so the new message shows up after the server replies.
     */
    public void messageSendSuccess() {
        showNewMessageSuccessDialog();
        clearOldDataFromView();
        NetworkController.getNetworkController().getSentMessages();
    }

    private void clearOldDataFromView() {
        if (isReferenceNotNull(newMessageActivity)) {
            newMessageActivity.get().clearOldDataFromView();
        }
    }

    /**
     * The dialog is shown on the compose activity's UI thread, using that activity's fragment
     * manager.
     */
    private void showNewMessageSuccessDialog() {
        if (isReferenceNotNull(newMessageActivity)) {
            newMessageActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showSuccessDialog(newMessageActivity.get().getSupportFragmentManager(),
                            DataController.getResources().getString(R.string.message_sent_success), true);
                }
            });
        }
    }

    public void setNewMessageActivity(NewMessagesActivity newMessagesActivity) {
        this.newMessageActivity = new WeakReference<>(newMessagesActivity);
        currentActivity = new WeakReference<Activity>(this.newMessageActivity.get());

    }

    private WeakReference<AccountDetailsFragment> accountDetailsFragment;

    /**
     * Response types 3, 4 and 5 are the only ones that refresh the profile and account views. Any
     * other type leaves the screens unchanged.
     */
    public void setAccountDetailsData(int responseType) {
        if (isReferenceNotNull(personalDetailsTabs) && isReferenceNotNull(personalFragment)) {
            if (responseType == 3 ||
                    responseType == 4 ||
                    responseType == 5) {
                activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        personalFragment.get().setProfileInfo();
                        accountDetailsFragment.get().setData();
                    }
                });
            }
        }
    }

    /**
     * Asks the deposit limits screen to run its action 19. The meaning of this number is defined
     * by DepositLimitsActivity.
     */
    public void setDepositLimits() {
        if (isReferenceNotNull(depositLimitsActivity)) {
            depositLimitsActivity.get().performAction(19);
        }
    }

    public void updateDepositLimits(String text) {
        if (isReferenceNotNull(depositLimitsActivity)) {
            depositLimitsActivity.get().showToast(text);
        }
    }

    /**
     * Bet slip updates are skipped entirely while the keyboard is shown, so an open input field is
     * not redrawn under the user. The game activity is used first, and the main activity is used
     * only when no game activity is alive.
     */
    public void updateBetSlipEvents() {
        if (!AppData.isKeyboardShown) {
            if (isReferenceNotNull(gameActivity) && getBetSlipView() != null) {
                gameActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is refreshed before the error view, so errors reflect the
                        // updated bets.
                        getBetSlipSwipe().updateBetList();
                        getBetSlipView().initErrorView();
                    }
                });
            } else if (isReferenceNotNull(mainActivity) && getBetSlipView() != null) {
                mainActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getBetSlipSwipe().updateBetList();
                        getBetSlipView().initErrorView();
                    }
                });
            }
        }
    }

    /**
     * Same routing as updateBetSlipEvents, but only the bet list is refreshed; the error view is
     * left as it is.
     */
    public void updateBetSlip() {
        if (!AppData.isKeyboardShown) {
            if (isReferenceNotNull(gameActivity) && getBetSlipView() != null) {
                gameActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getBetSlipSwipe().updateBetList();
                    }
                });
            } else if (isReferenceNotNull(mainActivity) && getBetSlipView() != null) {
                mainActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getBetSlipSwipe().updateBetList();
                    }
                });
            }
        }
    }

    public void setRecentBetsFragment(RecentBetsFragment recentBetsFragment) {
        this.recentBetsFragment = new WeakReference<>(recentBetsFragment);
    }

    public void setBetStatusActivity(BetStatusActivity betStatusActivity) {
        this.betStatusActivity = new WeakReference<>(betStatusActivity);
    }

    private WeakReference<BetStatusActivity> betStatusActivity;

    public void setTwoFactorAuthenticatorActivity(TwoFactorAuthenticatorActivity activity) {
        this.twoFactorAuthenticatorActivityWeakReference = new WeakReference<>(activity);
        currentActivity = new WeakReference<Activity>(this.twoFactorAuthenticatorActivityWeakReference.get());
    }

    public void setTwoFactorAuthenticatorLoginActivity(TwoFactorAuthenticatorLoginActivity activity) {
        this.twoFactorAuthenticatorLoginActivityWeakReference = new WeakReference<>(activity);
        currentActivity = new WeakReference<Activity>(this.twoFactorAuthenticatorLoginActivityWeakReference.get());
    }

    /**
     * Result of the two-factor login step. It is delivered only while that activity is still alive
     * and not finishing. Otherwise the result is dropped.
     */
    public void updateTwoFactorLogin(boolean isSuccess) {
        if (twoFactorAuthenticatorLoginActivityWeakReference != null
                && twoFactorAuthenticatorLoginActivityWeakReference.get() != null
                && !twoFactorAuthenticatorLoginActivityWeakReference.get().isFinishing()) {
            twoFactorAuthenticatorLoginActivityWeakReference.get().handleResult(isSuccess);
        }
    }

    public void setTwoFactorAuthenticatorCodeActivity(TwoFactorAuthenticatorCodeActivity activity) {
        this.twoFactorAuthenticatorCodeActivityWeakReference = new WeakReference<>(activity);
        currentActivity = new WeakReference<Activity>(this.twoFactorAuthenticatorCodeActivityWeakReference.get());
    }

    public void setTwoFactorAuthenticatorConfirmFromLoginActivityWeakReference(TwoFactorAuthenticatorConfirmFromLoginActivity activity) {
        this.twoFactorAuthenticatorConfirmFromLoginActivityWeakReference = new WeakReference<>(activity);
        currentActivity = new WeakReference<Activity>(this.twoFactorAuthenticatorConfirmFromLoginActivityWeakReference.get());
    }

    /**
     * The code-entry screen takes priority. The confirm-from-login screen gets the result only
     * when the code-entry screen is gone or finishing, so at most one screen receives it.
     */
    public void updateTwoFactorActivation(boolean isActivated) {
        if (twoFactorAuthenticatorCodeActivityWeakReference != null
                && twoFactorAuthenticatorCodeActivityWeakReference.get() != null
                && !twoFactorAuthenticatorCodeActivityWeakReference.get().isFinishing()) {
            twoFactorAuthenticatorCodeActivityWeakReference.get().updateActivation(isActivated);
        } else if (twoFactorAuthenticatorConfirmFromLoginActivityWeakReference != null
                && twoFactorAuthenticatorConfirmFromLoginActivityWeakReference.get() != null
                && !twoFactorAuthenticatorConfirmFromLoginActivityWeakReference.get().isFinishing()) {
            twoFactorAuthenticatorConfirmFromLoginActivityWeakReference.get().updateActivation(isActivated);
        }
    }

    /**
     * isEnable chooses between the enable and disable callbacks. The secret key is passed only on
     * the enable path and is ignored when disabling.
     */
    public void updateTwoFactorAuthenticatorActivity(boolean isEnable, String secretKey, boolean isSuccess) {
        if (isEnable) {
            if (twoFactorAuthenticatorActivityWeakReference != null && twoFactorAuthenticatorActivityWeakReference.get() != null && !twoFactorAuthenticatorActivityWeakReference.get().isFinishing()) {
                twoFactorAuthenticatorActivityWeakReference.get().updateAuthenticatorEnableData(secretKey, isSuccess);
            }
        } else {
            if (twoFactorAuthenticatorActivityWeakReference != null && twoFactorAuthenticatorActivityWeakReference.get() != null && !twoFactorAuthenticatorActivityWeakReference.get().isFinishing()) {
                twoFactorAuthenticatorActivityWeakReference.get().updateAuthenticatorDisableData(isSuccess);
            }
        }
    }

    /**
     * Returns the reference itself rather than the fragment, so callers must check both the
     * reference and get() for null.
     */
    public WeakReference<BetHistoryFragment> getAllBetsFragment() {
        return this.allBetsFragment;
    }

    public void setAllBetsFragment(BetHistoryFragment allBetsFragment) {
        this.allBetsFragment = new WeakReference<>(allBetsFragment);
    }

    /**
     * documentList is final so the posted runnable can use it.
     */
    public void updateDocumentList(final List<UserDocument> documentList) {
        if (isReferenceNotNull(documentListActivity)) {
            documentListActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable because the activity may be collected
                    // between posting and running.
                    if (documentListActivity != null && documentListActivity.get() != null) {
                        documentListActivity.get().updateDocumentList(documentList);
                    }
                }
            });
        }

    }
}
