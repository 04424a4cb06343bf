package com.renbevia.sportsbookModule.controllers;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.AccountActivity;
import com.renbevia.sportsbookModule.activities.AddressVerificationActivity;
import com.renbevia.sportsbookModule.activities.BetEventsActivity;
import com.renbevia.sportsbookModule.activities.BetLimitsActivity;
import com.renbevia.sportsbookModule.activities.BetStatusActivity;
import com.renbevia.sportsbookModule.activities.BonusesActivityTabs;
import com.renbevia.sportsbookModule.activities.BuddyChooseUserActivity;
import com.renbevia.sportsbookModule.activities.BuddyTransferActivity;
import com.renbevia.sportsbookModule.activities.CashOutActivity;
import com.renbevia.sportsbookModule.activities.ChangePasswordActivity;
import com.renbevia.sportsbookModule.activities.CloseAccountActivity;
import com.renbevia.sportsbookModule.activities.CmsItemDetailsActivity;
import com.renbevia.sportsbookModule.activities.DepositLimitsActivity;
import com.renbevia.sportsbookModule.activities.DepositStatusActivity;
import com.renbevia.sportsbookModule.activities.DepositWithdrawActivityTabs;
import com.renbevia.sportsbookModule.activities.DocumentVerificationActivity;
import com.renbevia.sportsbookModule.activities.FaqAndRulesActivity;
import com.renbevia.sportsbookModule.activities.FavoritesActivity;
import com.renbevia.sportsbookModule.activities.ForgetPasswordActivity;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.GameLimitsActivity;
import com.renbevia.sportsbookModule.activities.HistoryActivityTabs;
import com.renbevia.sportsbookModule.activities.LossLimitsActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.MessagesActivityTabs;
import com.renbevia.sportsbookModule.activities.MyBetsActivityTabs;
import com.renbevia.sportsbookModule.activities.MyListsActivityTab;
import com.renbevia.sportsbookModule.activities.NewMessagesActivity;
import com.renbevia.sportsbookModule.activities.PersonalDetailsTabs;
import com.renbevia.sportsbookModule.activities.ProfitTabsActivity;
import com.renbevia.sportsbookModule.activities.ReadMessageActivity;
import com.renbevia.sportsbookModule.activities.RegistrationActivity;
import com.renbevia.sportsbookModule.activities.RegistrationActivityCustom;
import com.renbevia.sportsbookModule.activities.ResetPasswordSmsActivity;
import com.renbevia.sportsbookModule.activities.SelfExclusionActivity;
import com.renbevia.sportsbookModule.activities.SettingsActivityTabs;
import com.renbevia.sportsbookModule.activities.ShowBonusActivity;
import com.renbevia.sportsbookModule.activities.TimeOutActivity;
import com.renbevia.sportsbookModule.activities.UploadNewDocumentActivity;
import com.renbevia.sportsbookModule.activities.VideoStreamFullscreenActivity;
import com.renbevia.sportsbookModule.activities.WalletActivity;
import com.renbevia.sportsbookModule.activities.WalletActivityTabs;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.activities.WithdrawFromBranchesActivity;
import com.renbevia.sportsbookModule.activities.WithdrawStatusActivity;
import com.renbevia.sportsbookModule.activities.webview.RealityCheckActivity;
import com.renbevia.sportsbookModule.add_new_document.DocumentListActivity;
import com.renbevia.sportsbookModule.add_new_document.NewDocumentActivity;
import com.renbevia.sportsbookModule.betSlip.BetSlipSwipe;
import com.renbevia.sportsbookModule.betSlip.BetSlipView;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.fragments.AccountDetailsFragment;
import com.renbevia.sportsbookModule.fragments.BetHistoryFragment;
import com.renbevia.sportsbookModule.fragments.CasinoHistoryFragment;
import com.renbevia.sportsbookModule.fragments.DepositFragment;
import com.renbevia.sportsbookModule.fragments.FavoritesFragment;
import com.renbevia.sportsbookModule.fragments.HistoryFragment;
import com.renbevia.sportsbookModule.fragments.InboxMessagesFragment;
import com.renbevia.sportsbookModule.fragments.InfoFragment;
import com.renbevia.sportsbookModule.fragments.ListsFragment;
import com.renbevia.sportsbookModule.fragments.PersonalFragment;
import com.renbevia.sportsbookModule.fragments.ProfitCasinoFragment;
import com.renbevia.sportsbookModule.fragments.ProfitMainFragment;
import com.renbevia.sportsbookModule.fragments.RecentBetsFragment;
import com.renbevia.sportsbookModule.fragments.SentMessagesFragment;
import com.renbevia.sportsbookModule.fragments.SettingsGlobalFragment;
import com.renbevia.sportsbookModule.fragments.SettingsGlobalFragment2;
import com.renbevia.sportsbookModule.fragments.SettingsPrematchFragment;
import com.renbevia.sportsbookModule.fragments.TransferFragment;
import com.renbevia.sportsbookModule.fragments.WithdrawFragment;
import com.renbevia.sportsbookModule.fragments.asian_view.BaseAsianTypeListFragment;
import com.renbevia.sportsbookModule.fragments.asian_view.GameAsianTypeFragment;
import com.renbevia.sportsbookModule.fragments.bonuses.AvailableBonusesFragment;
import com.renbevia.sportsbookModule.fragments.bonuses.BonusesDetailsFragment;
import com.renbevia.sportsbookModule.fragments.bonuses.UsedBonusesFragment;
import com.renbevia.sportsbookModule.fragments.type.CompetitionTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.GameDefaultTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.GameHorseRaceTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.GameListTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.QuickBetTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.RegionTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.SportsTypeFragment;
import com.renbevia.sportsbookModule.navigationDrawer.NavigationDrawer;
import com.renbevia.sportsbookModule.preferences.PreferencesActivity;
import com.renbevia.sportsbookModule.registrationNew.view.RegistrationDynamicActivity;
import com.renbevia.sportsbookModule.thirdviews.BetSlipItemView;
import com.renbevia.sportsbookModule.twofactorauthenticator.TwoFactorAuthenticatorActivity;
import com.renbevia.sportsbookModule.twofactorauthenticator.TwoFactorAuthenticatorCodeActivity;
import com.renbevia.sportsbookModule.twofactorauthenticator.TwoFactorAuthenticatorConfirmFromLoginActivity;
import com.renbevia.sportsbookModule.twofactorauthenticator.TwoFactorAuthenticatorLoginActivity;
import com.renbevia.sportsbookModule.utils.DialogUtils;

import java.lang.ref.WeakReference;

/**
 * Central static registry of screens, loaders and list fragments. Activities and most fragments
 * are held through weak references so the controller does not keep them alive. The list fragments,
 * a few settings screens and some loaders are held strongly and live as long as the controller.
 */
public class ViewController {

    public static final String TAG_FRAGMENT_GAME = "game_fragment";

    /**
     * These flags are process-wide and shared by every caller. They are not tied to any single
     * screen's lifecycle.
     */
    public static boolean loginFromSetting = false;
    public static boolean isFirstTimeLogin = true;
    public static boolean isCashOutFromDetails = false;
    public static boolean isBetSlipOpen = false;
    public static boolean isFirstHistoryCall = false;
    /**
     * Holds the singleton instance. Instances can only come from getViewController because the
     * constructor is private.
     */
    private static ViewController controller;
    private int messageCounter;
    private WeakReference<MyBetsActivityTabs> myBetsActivityTabs;

    //--------------------Screens and loaders--------------------//
    private WeakReference<FaqAndRulesActivity> FAQActivity;
    private WeakReference<AccountActivity> accountActivity;
    private WeakReference<AccountDetailsFragment> accountDetailsFragment;
    /**
     * Target of updateActiveGameView. Only the ViewUpdater callback is needed, not a concrete
     * fragment type.
     */
    private WeakReference<ViewUpdater> activeGameFragmentInterface;
    private WeakReference<AddressVerificationActivity> addressVerificationActivity;
    private CircularProgress addressVerificationLoader;
    private WeakReference<BetHistoryFragment> allBetsFragment;
    private WeakReference<AvailableBonusesFragment> availableBonusesFragment;
    private WeakReference<BetEventsActivity> betEventsActvity;
    private WeakReference<BetLimitsActivity> betLimitsActivity;
    private WeakReference<BetStatusActivity> betStatusActivity;
    private WeakReference<CircularProgress> bonusesActivityLoaderView;
    private WeakReference<BonusesActivityTabs> bonusesActivityTabs;
    private WeakReference<BonusesDetailsFragment> bonusesDetailsFragment;
    private WeakReference<BuddyChooseUserActivity> buddyChooseUserActivity;
    private WeakReference<BuddyTransferActivity> buddyTransferActivity;
    private WeakReference<CashOutActivity> cashOutActivity;
    private WeakReference<CircularProgress> cashOutLoaderView;
    private WeakReference<CasinoHistoryFragment> casinoHistoryFragment;
    private WeakReference<ChangePasswordActivity> changePasswordActivity;
    private WeakReference<CloseAccountActivity> closeAccountActivity;
    private CmsItemDetailsActivity cmsItemDetailsActivity;
    private WeakReference<RegistrationActivity> contestsActivity;
    private WeakReference<DepositFragment> depositFragment;
    private WeakReference<DepositLimitsActivity> depositLimitsActivity;
    private WeakReference<DepositStatusActivity> depositStatusActivity;
    private WeakReference<CircularProgress> depositStatusLoader;
    private WeakReference<DepositWithdrawActivityTabs> depositWithdrawActivityTabs;
    private WeakReference<DocumentListActivity> documentListActivity;
    private WeakReference<CircularProgress> documentListLoaderView;
    private WeakReference<DocumentVerificationActivity> documentVerificationActivity;
    private WeakReference<FavoritesActivity> favoriteActivity;
    private WeakReference<FavoritesFragment> favoritesFragment;
    private WeakReference<ForgetPasswordActivity> forgetPasswordActivity;
    private WeakReference<GameLimitsActivity> gameLimitsActivity;
    private WeakReference<HistoryFragment> historyFragment;
    private WeakReference<CircularProgress> historyLoader;
    private WeakReference<HistoryActivityTabs> historyTabsActivity;
    private WeakReference<InboxMessagesFragment> inboxMessagesFragment;
    private WeakReference<InfoFragment> infoFragment;
    private WeakReference<ListsFragment> listsFragment;
    private WeakReference<LossLimitsActivity> lossLimitsActivity;
    private WeakReference<MainActivity> mainActivity;
    private WeakReference<CircularProgress> messageActivityLoaderView;
    private WeakReference<MessagesActivityTabs> messagesActivityTabs;
    private SwitchCompat modeSwitch;
    private WeakReference<CircularProgress> myBetsActivityTabsLoaderView;
    private WeakReference<MyListsActivityTab> myListsActivityTab;
    private WeakReference<NewDocumentActivity> newDocumentActivity;
    private WeakReference<CircularProgress> newDocumentLoaderView;
    private WeakReference<NewMessagesActivity> newMessageActivity;
    String paymentCachedUrl;
    String paymentData;
    String paymentSystemId;
    private WeakReference<PersonalDetailsTabs> personalDetailsTabs;
    private WeakReference<PersonalFragment> personalFragment;
    private WeakReference<PreferencesActivity> preferencesActivity;
    private WeakReference<ProfitCasinoFragment> profitCasinoFragment;
    private WeakReference<ProfitMainFragment> profitMainFragment;
    private WeakReference<ProfitTabsActivity> profitTabsActivity;
    private WeakReference<ReadMessageActivity> readMessageActivity;
    private WeakReference<RealityCheckActivity> realityCheckActivity;
    private WeakReference<RecentBetsFragment> recentBetsFragment;
    private WeakReference<ResetPasswordSmsActivity> resetPasswordViaSms;
    private WeakReference<CircularProgress> resetPasswordViaSmsLoader;
    private WeakReference<SelfExclusionActivity> selfExclusionActivity;
    private WeakReference<SentMessagesFragment> sentMessageFragment;
    private WeakReference<SettingsActivityTabs> settingsActivity;
    private SettingsGlobalFragment settingsGlobalFramgent;
    private SettingsGlobalFragment2 settingsGlobalFramgent2;
    private SettingsPrematchFragment settingsPrematchFragment;
    private ShowBonusActivity showBonusActivity;
    /**
     * Public and mutable, with no range check here. It defaults to 0 until it is assigned.
     */
    public float termsAndConditionVersion;
    private WeakReference<TimeOutActivity> timeOutActivity;
    private WeakReference<CircularProgress> timeOutActivityLoaderView;
    private WeakReference<TransferFragment> transferFragment;
    private WeakReference<TwoFactorAuthenticatorActivity> twoFactorAuthenticatorActivityWeakReference;
    private WeakReference<TwoFactorAuthenticatorCodeActivity> twoFactorAuthenticatorCodeActivityWeakReference;
    private WeakReference<TwoFactorAuthenticatorConfirmFromLoginActivity> twoFactorAuthenticatorConfirmFromLoginActivityWeakReference;
    private WeakReference<TwoFactorAuthenticatorLoginActivity> twoFactorAuthenticatorLoginActivityWeakReference;
    private WeakReference<UploadNewDocumentActivity> uploadNewDocumentActivity;
    private WeakReference<UsedBonusesFragment> usedBonusesFragment;
    private WeakReference<WalletActivity> walletActivity;
    private WeakReference<CircularProgress> walletActivityLoaderView;
    private WeakReference<WalletActivityTabs> walletActivityTabs;
    private WeakReference<CircularProgress> withdrawDepositLoader;
    private WeakReference<WithdrawFragment> withdrawFragment;
    private WeakReference<WithdrawFromBranchesActivity> withdrawFromBranchesActivity;
    private WeakReference<WithdrawStatusActivity> withdrawStatusActivity;
    private WeakReference<CircularProgress> withdrawStatusLoader;

    /**
     * Creates the single instance on first call and returns it on every later call. There is no
     * locking, so the instance is only guaranteed to be single when every caller is on one thread.
     */
    public static ViewController getViewController() {
        if (controller == null)
            controller = new ViewController();
        return controller;
    }

    /**
     * The constructor is private so that getViewController is the only way to create an instance.
     */
    private ViewController() {}
    //--------------------BetSlip--------------------//
    private BetSlipSwipe betSlipSwipe;
    private BetSlipSwipe betSlipSwipeMainActivity;
    private BetSlipSwipe betSlipSwipeGameActivity;
    private BetSlipView betSlipView;

    //--------------------BetSlip--------------------//
    public void setAsianGameListTypeFragment(){
        // Replaces the default GameListTypeFragment with a GameAsianTypeFragment. Anything still
        // holding the old instance keeps it, and only later lookups through this controller see
        // the new one.
        gameListTypeFragment = null;
        gameListTypeFragment = new GameAsianTypeFragment();
    }
    public void setAsianQuickBetListFragment(){
      // Same swap for the quick-bet list. It leaves lastActiveView, lastPrematchView and
      // lastLiveView untouched.
      quickBetTypeFragment = null;
      quickBetTypeFragment  = new GameAsianTypeFragment();
    }
    public void setCurrencyTextView(TextView textView) {
        currencyTextView = textView;
    }

    public void showUnknownHostToast() {
        // When no activity is reachable, the toast is dropped and nothing else is reported.
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // activity.get() is read again when the runnable runs, not when it is posted.
                    DialogUtils.showToast(activity.get(), activity.get().getString(R.string.unknown_host));
                }
            });
        }
    }

    /**
     * A WeakReference can be cleared by the collector at any time. A check that passes here does
     * not stop get() returning null later, including inside a runnable that runs afterwards.
     */
    private <T> boolean isReferenceNotNull(WeakReference<T> reference) {
        return reference != null && reference.get() != null;
    }

    //--------------------WelcomeActivity--------------------//
    private WeakReference<WelcomeViewActivity> welcomeActivity;
    //current screen
    private WeakReference<Activity> currentActivity;
    //--------------------ViewCntroller Globals--------------------//
    private WeakReference<Activity> activity;
    private FragmentManager fragmentManager;
    /**
     * Created once with the controller and reused, so any values put in it persist between uses.
     */
    private Bundle bundle = new Bundle();
    private int viewId;
    /**
     * This flag is only stored and returned here. Callers are responsible for keeping it in step
     * with the main screen's lifecycle.
     */
    private boolean mainActivityExist = false;
    private TextView currencyTextView;

    //--------------------ViewCntroller Globals--------------------//
    public void setWelcomeActivity(WelcomeViewActivity welcomeActivity) {
        this.welcomeActivity = new WeakReference<>(welcomeActivity);
        // Records the welcome screen as the current screen without changing the activity used for
        // UI posts.
        currentActivity = new WeakReference<>(this.welcomeActivity.get());
    }
    //--------------------Main Page--------------------//

    public boolean isMainActivityExist() {
        return mainActivityExist;
    }

    public void setMainActivityExist(boolean mainActivityExist) {
        this.mainActivityExist = mainActivityExist;
    }

    private WeakReference<NavigationDrawer> mainNavigationDrawer;

    public NavigationDrawer getMainNavigationDrawer() {
        // Returns null both when no drawer was ever set and when the drawer has been collected.
        return isReferenceNotNull(mainNavigationDrawer) ? mainNavigationDrawer.get() : null;
    }

    //--------------------Registration Page--------------------//
    private WeakReference<RegistrationActivity> registrationActivity;
    private WeakReference<RegistrationDynamicActivity> dynamicRegistrationActivity;
    private CircularProgress registrationLoader;
    private boolean registrationSuccess;
    private WeakReference<RegistrationActivityCustom> registrationActivityCustom;

    public void setContext(Activity activity) {
        // Both the general activity and currentActivity point at the same object here. Later
        // UI-thread posts, such as the list updates and the toast, go through this activity
        // reference.
        this.activity = new WeakReference<>(activity);
        this.currentActivity = new WeakReference<>(this.activity.get());
        // This step relies on gameListTypeFragment being non-null. The field initializer creates
        // it before the private constructor body runs, and setAsianGameListTypeFragment only swaps
        // it for another instance. So the call reaches whichever list fragment is installed at the
        // time setContext runs.
        gameListTypeFragment.setContext(activity);
    }

    //--------------------Registration Page--------------------//
    public VideoStreamFullscreenActivity getVideoStreamFullscreenActivity() {
        // Returns null both when this screen was never set and when it has been collected.
        return isReferenceNotNull(videoStreamFullscreenActivity) ? videoStreamFullscreenActivity.get() : null;
    }

    public void setVideoStreamFullscreenActivity(VideoStreamFullscreenActivity videoStreamFullscreenActivity) {
        this.videoStreamFullscreenActivity = new WeakReference<>(videoStreamFullscreenActivity);
        // Marks the fullscreen video screen as current. The activity used for posting is left as
        // it was.
        currentActivity = new WeakReference<>(this.videoStreamFullscreenActivity.get());
    }

    private WeakReference<VideoStreamFullscreenActivity> videoStreamFullscreenActivity;

    public BetSlipSwipe getBetSlipSwipe() {
        return betSlipSwipe;
    }

    /**
     * Created eagerly so getSportTypeFragment never returns null. The three last-view references
     * also depend on this being set before they initialize, which field declaration order
     * guarantees.
     */
    private SportsTypeFragment sportsTypeFragment = new SportsTypeFragment();

    public SportsTypeFragment getSportTypeFragment() {
        return sportsTypeFragment;
    }

    /**
     * The same pattern applies to all four list updaters. Each posts initInfo(isUpdate) to the
     * stored activity's UI thread, and does nothing when that activity is gone. The fragment is
     * looked up through its getter when the runnable runs, so a swap in between is picked up.
     */
    public void updateSportListView(final boolean isUpdate) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getSportTypeFragment().initInfo(isUpdate);
                }
            });
        }
    }

    public void updateGameListView(final boolean isUpdate) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getGameListTypeFragment().initInfo(isUpdate);
                }
            });
        }
    }

    /**
     * Returns the reference itself, not the activity, so callers must check both the reference and
     * get() for null.
     */
    public WeakReference<RegistrationActivity> getRegistrationActivity() {
        return registrationActivity;
    }

    public void setRegistrationActivity(RegistrationActivity registration) {
        this.registrationActivity = new WeakReference<>(registration);
        // Registration screens also become the general activity. Later UI posts therefore run on
        // the registration screen while it is alive.
        this.activity = new WeakReference<>(registration);
        currentActivity = new WeakReference<>(this.registrationActivity.get());
    }

    public WeakReference<RegistrationDynamicActivity> getDynamicRegistrationActivity() {
        return dynamicRegistrationActivity;
    }

    public void setDynamicRegistrationActivity(RegistrationDynamicActivity registration) {
        this.dynamicRegistrationActivity = new WeakReference<>(registration);
        // Same as setRegistrationActivity, but for the dynamic registration screen. Whichever
        // setter ran last decides the target of UI posts.
        this.activity = new WeakReference<>(registration);
        currentActivity = new WeakReference<>(this.dynamicRegistrationActivity.get());
    }

    /**
     * Like getRegistrationActivity, this may return null, or a reference whose target has already
     * been collected.
     */
    public WeakReference<WelcomeViewActivity> getWelcomeActivity() {
        return welcomeActivity;
    }

    private BetSlipItemView currentBetSlipItemView;

    //--------------------Game List View--------------------//

    private RegionTypeFragment regionTypeFragment = new RegionTypeFragment();

    public void updateRegionListView(final boolean isUpdate) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getRegionFragment().initInfo(isUpdate);
                }
            });
        }
    }

    private CompetitionTypeFragment competitionTypeFragment = new CompetitionTypeFragment();

    public void updateCompetitionListView(final boolean isUpdate) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getCompetitionListFragment().initInfo(isUpdate);
                }
            });
        }
    }

    /**
     * Declared as the base Asian list type so setAsianGameListTypeFragment can put a
     * GameAsianTypeFragment here in place of the default GameListTypeFragment.
     */
    private BaseAsianTypeListFragment gameListTypeFragment = new GameListTypeFragment();

    private BaseAsianTypeListFragment quickBetTypeFragment = new QuickBetTypeFragment();

    /**
     * All three start out pointing at the eagerly created sportsTypeFragment. That fragment is
     * also held strongly by its own field, so these weak references stay resolvable while this
     * controller lives.
     */
    private WeakReference<Fragment> lastActiveView = new WeakReference<>(sportsTypeFragment);
    private WeakReference<Fragment> lastPrematchView = new WeakReference<>(sportsTypeFragment);
    private WeakReference<Fragment> lastLiveView = new WeakReference<>(sportsTypeFragment);

    public void updateQuickBetView(final boolean isUpdate) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getQuickBetTypeFragment().initInfo(isUpdate);
                }
            });
        }
    }

    private WeakReference<GameDefaultTypeFragment> gameDefaultTypeFragment;
    private WeakReference<GameHorseRaceTypeFragment> gameHorseRaceTypeFragment;
    //--------------------Game View--------------------//

    private boolean isGameViewActive = false;
    private WeakReference<GameActivity> gameActivity;

    /**
     * Posts the refresh to the UI thread of the stored activity, but only when both that activity
     * and the active game view are still reachable. If either has been collected, the view refresh
     * is skipped silently.
     */
    public void updateActiveGameView(final boolean isUpdate) {
        if (isReferenceNotNull(activity)) {
            if (isReferenceNotNull(activeGameFragmentInterface)) {
                activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activeGameFragmentInterface.get().notifyViewUpdate(isUpdate);
                    }
                });
            }
        }
        // This runs whether or not a game view was notified above. Every call therefore either
        // resubscribes the bet slip or unsubscribes bets, depending on whether the slip is open.
        if (getViewController().isBetSlipOpened()) {
            BetSlipController.getBetSlip().betSlipSubscribe();
        }else {
            NetworkController.getNetworkController().unsubscribeBets();
        }
    }

    /**
     * The posting activity here is gameActivity rather than the general activity reference. The
     * runnable dereferences gameHorseRaceTypeFragment when it runs, not when it is posted.
     */
    public void updateActiveGameHorseView(final boolean isUpdate) {
        if (isReferenceNotNull(gameActivity)) {
                gameActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gameHorseRaceTypeFragment.get().updateHorseView();
                    }
                });
            }
        }

    /**
     * Forwards configuration changes only when a swipe container exists. Otherwise the change is
     * ignored.
     */
    public void betSlipOnConfigurationChanged(Configuration newConfig) {
        if (betSlipSwipe != null) {
            betSlipSwipe.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Returns false when there is no swipe container, so a missing bet slip is not reported as
     * closed.
     */
    public boolean betSlipIsClosed() {
        return betSlipSwipe != null && betSlipSwipe.isClosed();
    }

}
