/*
 * Acts as a process-wide hub between network and data callbacks and the Android screens,
 * fragments, loaders and bet slip that must react to them. One lazily created instance keeps
 * mostly weak references to registered activities and fragments; screens are registered through
 * setters, and most of those setters also move currentActivity to the new screen. Callback methods
 * look the target up with isReferenceNotNull and usually post the work with runOnUiThread, so a
 * screen that is gone is skipped rather than touched. Sportsbook navigation is tracked through
 * lastActiveView and two saved live and prematch views, which drive back handling, refresh
 * requests and socket unsubscription.
 */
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
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import com.renbevia.loginregistration.entity.Message;
import com.renbevia.loginregistration.entity.SuperBet;
import com.renbevia.sportsbookModule.activities.AccountVerificationActivity;
import com.renbevia.sportsbookModule.activities.CupisActivity;
import com.renbevia.sportsbookModule.activities.SkypeActivity;
import com.renbevia.sportsbookModule.activities.TermsAndConditionsActivity;
import com.renbevia.sportsbookModule.add_new_document.OnDocumentUploadListener;
import com.renbevia.sportsbookModule.add_new_document.UserDocument;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.controllers.containers.SportType;
import com.renbevia.sportsbookModule.entities.BetEvents;
import com.renbevia.sportsbookModule.entities.BetItem;
import com.renbevia.sportsbookModule.entities.BetItemSelectionIds;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.CMSItem;
import com.renbevia.sportsbookModule.entities.CashOutEnum;
import com.renbevia.sportsbookModule.entities.ClientWithdrawLimit;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.bonuses.Bonuse;
import com.renbevia.sportsbookModule.entities.document.DocumetDto;
import com.renbevia.sportsbookModule.interfaces.CMSModelResponseListener;
import com.renbevia.sportsbookModule.interfaces.OnOkClickListener;
import com.renbevia.sportsbookModule.interfaces.QuickBetModeInterface;
import com.renbevia.sportsbookModule.interfaces.TermsAndConditionDialogListener;
import com.renbevia.sportsbookModule.managers.EventTrackingManager;
import com.renbevia.sportsbookModule.request.CMSModelRequest;
import com.renbevia.sportsbookModule.utils.BetSlipIncludedActivities;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import java.util.List;

/**
 * Has only a private constructor, so getViewController is the way in. Because the one instance
 * lives as long as the process, every field outlives the screens it points at, which is why most
 * screen fields are WeakReferences and are read only after isReferenceNotNull.
 */
public class ViewController {

    /**
     * Holds the same text that setFragmentGame passes as the tag when it adds a fragment, so a
     * lookup by this constant finds that fragment.
     */
    public static final String TAG_FRAGMENT_GAME = "game_fragment";

    /**
     * These public static flags belong to the class rather than to the singleton instance, so they
     * keep their values for the whole process and any code can read or change them directly.
     */
    public static boolean loginFromSetting = false;
    public static boolean isFirstTimeLogin = true;
    public static boolean isCashOutFromDetails = false;
    public static boolean isBetSlipOpen = false;
    public static boolean isFirstHistoryCall = false;
    /**
     * Singleton slot; stays null until the first getViewController call creates the instance.
     */
    private static ViewController controller;
    /**
     * Unread message count; setUnreadMsgCount replaces it and decrementMsgCount lowers it by one,
     * never below zero.
     */
    private int messageCounter;
    /**
     * Weak so a finished tabs screen can be collected; getMyBetsActivityTabs returns null once it
     * is gone, and the loader and list updates skip it then.
     */
    private WeakReference<MyBetsActivityTabs> myBetsActivityTabs;

    //--------------------Screens and loaders--------------------//
    private WeakReference<FaqAndRulesActivity> FAQActivity;
    /**
     * Each WeakReference below is filled by its matching setter and read after an
     * isReferenceNotNull check; once the screen or fragment is collected, get returns null and the
     * related callback does nothing instead of reaching a dead view.
     */
    private WeakReference<AccountActivity> accountActivity;
    private WeakReference<AccountDetailsFragment> accountDetailsFragment;
    /**
     * Points at the game fragment created last by setFragmentActiveGame or
     * getFragmentActiveGameNewInstance; updateActiveGameView sends refreshes through it, and the
     * reference is weak, so the fragment must be kept alive elsewhere.
     */
    private WeakReference<ViewUpdater> activeGameFragmentInterface;
    private WeakReference<AddressVerificationActivity> addressVerificationActivity;
    /**
     * Held as a plain reference rather than a WeakReference, like registrationLoader,
     * cmsItemDetailsActivity, the settings fragments, showBonusActivity, modeSwitch and the bet
     * slip views, so these stay reachable through the singleton until a setter replaces them.
     */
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
    /**
     * The quick-bet switch last passed to checkQuickBetMode; getModeSwitch returns it, and it is
     * null before that method first runs.
     */
    private SwitchCompat modeSwitch;
    private WeakReference<CircularProgress> myBetsActivityTabsLoaderView;
    private WeakReference<MyListsActivityTab> myListsActivityTab;
    private WeakReference<NewDocumentActivity> newDocumentActivity;
    private WeakReference<CircularProgress> newDocumentLoaderView;
    private WeakReference<NewMessagesActivity> newMessageActivity;
    /**
     * Cache of the last payment code dialog: the three-argument paymentShowCodeDialog writes all
     * three, paymentShowPaymentVerificationDialog rewrites only paymentData, and the no-argument
     * overload reads them to show the dialog again. They are package-private.
     */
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
     * Set from the CMS page version in requestCmsVersion; the agree callback of the terms dialog
     * sends this stored value, so it reflects the latest response rather than the profile's
     * accepted version.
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
     * Creates the instance on the first call and returns that same object on every later call.
     * Creating it also runs the field initializers, so the sports, region, competition, game list
     * and quick-bet fragments are built at that moment, before any screen registers.
     */
    public static ViewController getViewController() {
        if (controller == null)
            controller = new ViewController();
        return controller;
    }

    /**
     * Private so that getViewController is the only way to obtain an instance, keeping one shared
     * set of references.
     */
    private ViewController() {}
    //--------------------BetSlip--------------------//
    private BetSlipSwipe betSlipSwipe;
    /**
     * The two per-host panels are created at most once each by setBetSlipView with a panel root;
     * betSlipSwipe then points at whichever host called last, and all bet slip panel methods use
     * that field.
     */
    private BetSlipSwipe betSlipSwipeMainActivity;
    private BetSlipSwipe betSlipSwipeGameActivity;
    /**
     * Bet slip content view, set through setBetSlipView(BetSlipView). Several bet slip methods
     * call it inside runOnUiThread without checking it, so it must be set before those run.
     */
    private BetSlipView betSlipView;

    //--------------------BetSlip--------------------//
    public void setAsianGameListTypeFragment(){
        // Replaces the shared game list fragment with an Asian-layout one; later navigation,
        // refresh, context and favorite calls reach the new instance, while any saved view
        // reference still points at the old fragment.
        gameListTypeFragment = null;
        gameListTypeFragment = new GameAsianTypeFragment();
    }
    /**
     * Same replacement for the quick-bet list; quick-bet navigation, refresh, clicking and
     * favorite updates go to the new instance from here on.
     */
    public void setAsianQuickBetListFragment(){
      quickBetTypeFragment = null;
      quickBetTypeFragment  = new GameAsianTypeFragment();
    }
    /**
     * Stored strongly; setQuickBetCurrencyText writes into this view and does nothing while it is
     * unset.
     */
    public void setCurrencyTextView(TextView textView) {
        currencyTextView = textView;
    }

    /**
     * Posts the toast to the UI thread of activity, the screen set by setContext or by the
     * registration and preferences setters; when that screen is gone nothing is shown.
     */
    public void showUnknownHostToast() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showToast(activity.get(), activity.get().getString(R.string.unknown_host));
                }
            });
        }
    }

    /**
     * True only when the reference exists and its referent has not been collected. A setter that
     * never ran leaves the field null, and a collected screen makes get return null; both count as
     * absent. Callers call get again afterwards, and posted runnables read the field later, when
     * it may have changed.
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
    /**
     * Saved by setFragmentContent together with viewId; the animated fragment setters reuse both,
     * so setFragmentContent must run first or they pass a null manager and container id 0.
     */
    private FragmentManager fragmentManager;
    /**
     * One Bundle shared by every backFragmentCompetitions call; a flag put into it stays there for
     * every later competitions fragment that receives it as arguments.
     */
    private Bundle bundle = new Bundle();
    private int viewId;
    /**
     * Plain flag set by callers through setMainActivityExist and cleared by goToLogin before the
     * welcome screen starts.
     */
    private boolean mainActivityExist = false;
    private TextView currencyTextView;

    //--------------------ViewCntroller Globals--------------------//
    public void setWelcomeActivity(WelcomeViewActivity welcomeActivity) {
        // Like most screen setters this also makes the screen currentActivity, which goToLogin,
        // goToDepositActivity and similar launchers start from; it leaves activity, the target for
        // toasts and dialogs, unchanged.
        this.welcomeActivity = new WeakReference<>(welcomeActivity);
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
        // Returns null when the drawer was never set or has been collected; closeMainDrawer calls
        // through the result without a check.
        return isReferenceNotNull(mainNavigationDrawer) ? mainNavigationDrawer.get() : null;
    }

    //--------------------Registration Page--------------------//
    private WeakReference<RegistrationActivity> registrationActivity;
    private WeakReference<RegistrationDynamicActivity> dynamicRegistrationActivity;
    private CircularProgress registrationLoader;
    /**
     * Set by every registration success callback and read by finishRegistrationGoToWelcome, which
     * resets it after acting so the redirect happens once per success.
     */
    private boolean registrationSuccess;
    private WeakReference<RegistrationActivityCustom> registrationActivityCustom;

    /**
     * Sets activity, the target for most toasts, dialogs and UI-thread posts, and currentActivity,
     * then hands the activity to the current game list fragment. That fragment is created at field
     * initialization and only ever replaced, so it is present here.
     */
    public void setContext(Activity activity) {
        this.activity = new WeakReference<>(activity);
        this.currentActivity = new WeakReference<>(this.activity.get());
        gameListTypeFragment.setContext(activity);
    }

    //--------------------Registration Page--------------------//
    public VideoStreamFullscreenActivity getVideoStreamFullscreenActivity() {
        // Returns null when the fullscreen video screen was never registered or has been
        // collected.
        return isReferenceNotNull(videoStreamFullscreenActivity) ? videoStreamFullscreenActivity.get() : null;
    }

    public void setVideoStreamFullscreenActivity(VideoStreamFullscreenActivity videoStreamFullscreenActivity) {
        // Also makes the fullscreen video screen currentActivity, so launchers that start from
        // currentActivity use it while it is shown.
        this.videoStreamFullscreenActivity = new WeakReference<>(videoStreamFullscreenActivity);
        currentActivity = new WeakReference<>(this.videoStreamFullscreenActivity.get());
    }

    private WeakReference<VideoStreamFullscreenActivity> videoStreamFullscreenActivity;

    /**
     * Returns the panel last bound by setBetSlipView with a root; null before that has run.
     */
    public BetSlipSwipe getBetSlipSwipe() {
        return betSlipSwipe;
    }

    /**
     * Created once with the singleton and never replaced; the three saved view references below
     * start out pointing at it.
     */
    private SportsTypeFragment sportsTypeFragment = new SportsTypeFragment();

    public SportsTypeFragment getSportTypeFragment() {
        return sportsTypeFragment;
    }

    /**
     * Posts the refresh to activity's UI thread because callers may be on another thread; isUpdate
     * is passed through unchanged to the fragment's initInfo.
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

    /**
     * Reads the game list fragment inside the runnable, when it runs rather than when it is
     * posted, so a swap by setAsianGameListTypeFragment in between is picked up.
     */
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
     * Returns the raw WeakReference, which is null until setRegistrationActivity runs and is set
     * to null again by finishRegistrationActivity.
     */
    public WeakReference<RegistrationActivity> getRegistrationActivity() {
        return registrationActivity;
    }

    /**
     * Unlike most screen setters this also replaces activity, so toasts and dialogs routed through
     * this controller appear on the registration screen until another setter moves activity.
     */
    public void setRegistrationActivity(RegistrationActivity registration) {
        this.registrationActivity = new WeakReference<>(registration);
        this.activity = new WeakReference<>(registration);
        currentActivity = new WeakReference<>(this.registrationActivity.get());
    }

    public WeakReference<RegistrationDynamicActivity> getDynamicRegistrationActivity() {
        return dynamicRegistrationActivity;
    }

    /**
     * Same as setRegistrationActivity for the dynamic registration screen: it becomes both
     * activity and currentActivity.
     */
    public void setDynamicRegistrationActivity(RegistrationDynamicActivity registration) {
        this.dynamicRegistrationActivity = new WeakReference<>(registration);
        this.activity = new WeakReference<>(registration);
        currentActivity = new WeakReference<>(this.dynamicRegistrationActivity.get());
    }

    public WeakReference<WelcomeViewActivity> getWelcomeActivity() {
        return welcomeActivity;
    }

    /**
     * The bet slip row last set through setCurrentBetSlipItemView; updateMaxBetValue updates it
     * when one is set.
     */
    private BetSlipItemView currentBetSlipItemView;

    //--------------------Game List View--------------------//

    private RegionTypeFragment regionTypeFragment = new RegionTypeFragment();

    /**
     * Posts to activity's UI thread; getRegionFragment always returns the one region fragment
     * created with the singleton.
     */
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

    /**
     * Unlike the sports and region fragments, this one is replaced by backFragmentCompetitions
     * with a fresh instance carrying arguments, and every getter and setter below then uses the
     * new instance.
     */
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
     * Typed as BaseAsianTypeListFragment so the Asian-layout replacement fits. Since
     * quickBetTypeFragment is a BaseAsianTypeListFragment too, instanceof checks of lastActiveView
     * against that type match both lists.
     */
    private BaseAsianTypeListFragment gameListTypeFragment = new GameListTypeFragment();

    private BaseAsianTypeListFragment quickBetTypeFragment = new QuickBetTypeFragment();

    /**
     * These initializers must stay below the declaration of sportsTypeFragment: Java runs field
     * initializers in source order, and placed above it they would wrap null. lastActiveView
     * tracks the fragment most recently shown; the other two are snapshots taken when switching
     * between live and prematch.
     */
    private WeakReference<Fragment> lastActiveView = new WeakReference<>(sportsTypeFragment);
    private WeakReference<Fragment> lastPrematchView = new WeakReference<>(sportsTypeFragment);
    private WeakReference<Fragment> lastLiveView = new WeakReference<>(sportsTypeFragment);

    /**
     * Posts to activity's UI thread and refreshes whichever quick-bet fragment is current when the
     * runnable runs.
     */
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

    /**
     * Weak references to the last created game detail fragments; each new game screen replaces
     * them, and checkClicking and the getters reach them only while something else keeps the
     * fragment alive.
     */
    private WeakReference<GameDefaultTypeFragment> gameDefaultTypeFragment;
    private WeakReference<GameHorseRaceTypeFragment> gameHorseRaceTypeFragment;
    //--------------------Game View--------------------//

    private boolean isGameViewActive = false;
    /**
     * isGameViewActive, declared just above, decides whether dialogs go to this game screen or to
     * mainActivity; the choice follows that flag, not which activity happens to be alive.
     */
    private WeakReference<GameActivity> gameActivity;

    /**
     * Refreshes the current game fragment on activity's UI thread when both exist. Then, even
     * without any registered screen, it subscribes the bet slip to updates when its panel is
     * expanded, or cancels the bet subscription otherwise; that step runs on the calling thread.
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
        if (getViewController().isBetSlipOpened()) {
            BetSlipController.getBetSlip().betSlipSubscribe();
        }else {
            NetworkController.getNetworkController().unsubscribeBets();
        }
    }

    /**
     * Posts to the game screen's UI thread rather than activity's, and ignores isUpdate. The horse
     * fragment is read inside the runnable, so it must still be set and alive when the post runs.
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
     * Forwards configuration changes, such as a rotation, to the active bet slip panel; ignored
     * before a panel exists.
     */
    public void betSlipOnConfigurationChanged(Configuration newConfig) {
        if (betSlipSwipe != null) {
            betSlipSwipe.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Returns false when no panel exists, so a missing panel counts as not closed.
     */
    public boolean betSlipIsClosed() {
        return betSlipSwipe != null && betSlipSwipe.isClosed();
    }

    /********************************************************************************************************************
     * \[ METHODS ]\
     ********************************************************************************************************************/

    public void closeBetSlip() {
        // Collapses rather than hides the panel; does nothing without a panel.
        if (betSlipSwipe != null) {
            betSlipSwipe.setPanelStateCollapsed();
        }
    }

    /**
     * After this, isBetSlipOpened returns true, which makes updateActiveGameView and
     * updateActiveViewCall subscribe the bet slip instead of dropping bet updates.
     */
    public void openBetSlip(){
        if (betSlipSwipe != null) {
            betSlipSwipe.setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    /**
     * Builds a new drawer wrapper on every call and keeps it only weakly; menu selection, badge
     * counts, sign-in state and fragment swaps all go through it and are skipped when it is gone.
     */
    public void setMainNavigationDrawer(DrawerLayout drawerLayout, Activity activity) {
        this.mainNavigationDrawer = new WeakReference<>(new NavigationDrawer(drawerLayout, activity));
    }

    /**
     * Records the manager and container id for the animated setters, marks the fragment as the
     * active view, then lets the drawer perform the swap. lastActiveView changes even when no
     * drawer exists, so back, refresh and unsubscribe logic follow the new fragment regardless.
     */
    public void setFragmentContent(FragmentManager fragmentManager, int viewId, Fragment fragment) {
        this.fragmentManager = fragmentManager;
        this.viewId = viewId;
        lastActiveView = new WeakReference<>(fragment);
        if (isReferenceNotNull(mainNavigationDrawer)) {
            mainNavigationDrawer.get().setFragmentContent(fragmentManager, viewId, fragment);
        }
    }

    /**
     * Adds rather than replaces, so each call puts one more fragment into the container; the tag
     * is the same text as TAG_FRAGMENT_GAME. Unlike the other fragment setters it leaves
     * lastActiveView and the drawer alone.
     */
    public void setFragmentGame(FragmentManager fragmentManager, int viewId, Fragment fragment){
        fragmentManager.beginTransaction()
                .add(viewId, fragment, "game_fragment")
                .commit();

    }

    /**
     * Returns null when the account details fragment was never set or has been collected.
     */
    public AccountDetailsFragment getAccountDetailsFragment(){
        return isReferenceNotNull(accountDetailsFragment) ? accountDetailsFragment.get() : null;
    }

    public void setAccountDetailsFragment(AccountDetailsFragment fragment){
        accountDetailsFragment = new WeakReference<>(fragment);
    }

    /**
     * Forward navigation: updates lastActiveView and asks the drawer to swap with the forward
     * animation, using the manager and id saved by setFragmentContent.
     */
    public void setFragmentContentAnimationToRight(Fragment fragment) {
        lastActiveView = new WeakReference<>(fragment);
        if (isReferenceNotNull(mainNavigationDrawer)) {
            mainNavigationDrawer.get().setFragmentContentAnimation(fragmentManager, viewId, fragment);
        }
    }

    /**
     * Backward counterpart of setFragmentContentAnimationToRight; same bookkeeping, reverse
     * animation.
     */
    public void setFragmentContentAnimationToLeft(Fragment fragment) {
        lastActiveView = new WeakReference<>(fragment);
        if (isReferenceNotNull(mainNavigationDrawer)) {
            mainNavigationDrawer.get().setFragmentContentAnimationBack(fragmentManager, viewId, fragment);
        }
    }

    public MainActivity getMainActivity() {
        return isReferenceNotNull(mainActivity) ? mainActivity.get() : null;
    }

    /**
     * Also makes the main screen currentActivity; activity is not changed here.
     */
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = new WeakReference<>(mainActivity);
        this.currentActivity = new WeakReference<>(this.mainActivity.get());
    }

    public GameActivity getGameActivity() {
        return isReferenceNotNull(gameActivity) ? gameActivity.get() : null;
    }

    /**
     * Also makes the game screen currentActivity; the dialog helpers still need
     * setIsGameViewActive to route to it.
     */
    public void setGameActivity(GameActivity gameActivity) {
        this.gameActivity = new WeakReference<>(gameActivity);
        this.currentActivity = new WeakReference<>(this.gameActivity.get());
    }

    /**
     * The back... methods differ from the matching set... methods only in animation direction;
     * both make the given fragment the active view.
     */
    public void backFragmentGameList() {
        setFragmentContentAnimationToLeft(gameListTypeFragment);
    }

    public void backFragmentSportList() {
        setFragmentContentAnimationToLeft(sportsTypeFragment);
    }

    public void backToFragment(Fragment fragment) {
        setFragmentContentAnimationToLeft(fragment);
    }

    public void backFragmentRegionList() {
        setFragmentContentAnimationToLeft(regionTypeFragment);
    }

    /**
     * Builds a new competitions fragment on each call because arguments are attached here, and
     * sets comingBackToCompetitionsFragment in the shared bundle. The new instance also becomes
     * the one returned by getCompetitionListFragment and shown by setFragmentCompetitionList.
     */
    public void backFragmentCompetitions() {
        bundle.putBoolean("comingBackToCompetitionsFragment", true);
        competitionTypeFragment = new CompetitionTypeFragment();
        competitionTypeFragment.setArguments(bundle);
        setFragmentContentAnimationToLeft(competitionTypeFragment);
    }

    public void backFragmentQuickBet() {
        setFragmentContentAnimationToLeft(quickBetTypeFragment);
    }

    /**
     * Always the single region fragment created with the singleton.
     */
    public RegionTypeFragment getRegionFragment() {
        return regionTypeFragment;
    }

    public BaseAsianTypeListFragment getGameListTypeFragment() {
        return gameListTypeFragment;
    }

    /**
     * Forward navigation to whichever game list fragment is current, default or Asian.
     */
    public void setFragmentGameList() {
        setFragmentContentAnimationToRight(gameListTypeFragment);
    }

    public void setFragmentRegionList() {
        setFragmentContentAnimationToRight(regionTypeFragment);
    }

    public void setFragmentCompetitionList() {
        setFragmentContentAnimationToRight(competitionTypeFragment);
    }

    public void setFragmentQuickBetList() {
        setFragmentContentAnimationToRight(quickBetTypeFragment);
    }

    public CircularProgress getRegistrationLoader() {
        return registrationLoader;
    }

    public void setRegistrationLoader(CircularProgress registrationLoader) {
        this.registrationLoader = registrationLoader;
    }

    /**
     * Runs on the game screen's UI thread and does nothing without one. The current game's isLive
     * decides which stored sport id is checked, AppData.activeSportIdLive or
     * activeSportIdPrematch; horse racing gets the horse fragment, every other sport the default
     * one. The chosen fragment becomes activeGameFragmentInterface and is shown with the forward
     * animation.
     */
    public void setFragmentActiveGame() {
        if(isReferenceNotNull(gameActivity)){
            gameActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // DataController must have a current game here; getCurrentGame is dereferenced
                    // without a check.
                    if (DataController.getInstance().getCurrentGame().isLive()) {
                        if (AppData.getSportTypeById(AppData.activeSportIdLive) == SportType.HORSE_RACING) {
                            gameHorseRaceTypeFragment = new WeakReference<>(new GameHorseRaceTypeFragment());
                            activeGameFragmentInterface = new WeakReference<>(gameHorseRaceTypeFragment.get());
                            setFragmentContentAnimationToRight(gameHorseRaceTypeFragment.get());
                        } else {
                            gameDefaultTypeFragment = new WeakReference<>(new GameDefaultTypeFragment());
                            activeGameFragmentInterface = new WeakReference<>(gameDefaultTypeFragment.get());
                            setFragmentContentAnimationToRight(gameDefaultTypeFragment.get());
                        }
                    } else {
                        if (AppData.getSportTypeById(AppData.activeSportIdPrematch) == SportType.HORSE_RACING) {
                            gameHorseRaceTypeFragment = new WeakReference<>(new GameHorseRaceTypeFragment());
                            activeGameFragmentInterface = new WeakReference<>(gameHorseRaceTypeFragment.get());
                            setFragmentContentAnimationToRight(gameHorseRaceTypeFragment.get());
                        } else {
                            gameDefaultTypeFragment = new WeakReference<>(new GameDefaultTypeFragment());
                            activeGameFragmentInterface = new WeakReference<>(gameDefaultTypeFragment.get());
                            setFragmentContentAnimationToRight(gameDefaultTypeFragment.get());
                        }
                    }
                }
            });
        }

    }

    /**
     * Same choice as setFragmentActiveGame, but the sport id comes from the game itself: the
     * region's sport id for a live game, the region's current sport id for a prematch one. The new
     * fragment is returned for the caller to attach and is also recorded as
     * activeGameFragmentInterface so updateActiveGameView reaches it.
     */
    public Fragment getFragmentActiveGameNewInstance() {

        // Assumes a current game with a competition and region; none of them is checked for null.
        Game game = DataController.getInstance().getCurrentGame();
        if (game.isLive()) {
            if( AppData.getSportTypeById(game.getCompetition().getRegion().getSportId()) == SportType.HORSE_RACING ){
                gameHorseRaceTypeFragment = new WeakReference<>(new GameHorseRaceTypeFragment());
                activeGameFragmentInterface = new WeakReference<>(gameHorseRaceTypeFragment.get());
                return gameHorseRaceTypeFragment.get();
            }else{
                gameDefaultTypeFragment = new WeakReference<>(new GameDefaultTypeFragment());
                activeGameFragmentInterface = new WeakReference<>(gameDefaultTypeFragment.get());
                return gameDefaultTypeFragment.get();
            }
        }else{
            if(AppData.getSportTypeById(game.getCompetition().getRegion().getCurrentSport().getId()) == SportType.HORSE_RACING){
                gameHorseRaceTypeFragment = new WeakReference<>(new GameHorseRaceTypeFragment());
                activeGameFragmentInterface = new WeakReference<>(gameHorseRaceTypeFragment.get());
                return gameHorseRaceTypeFragment.get();
            }else{
                gameDefaultTypeFragment = new WeakReference<>(new GameDefaultTypeFragment());
                activeGameFragmentInterface = new WeakReference<>(gameDefaultTypeFragment.get());
                return gameDefaultTypeFragment.get();
            }
        }

    }

    /**
     * Stores the id in AppData before starting GameActivity, so the id is set even when there is
     * no activity to start from. The id travels only through AppData.activeGameId; the intent
     * carries no extras.
     */
    public void startActiveGameActivity(String id) {
        AppData.activeGameId = id;
        if(isReferenceNotNull(activity)){
            Intent intent = new Intent(activity.get(), GameActivity.class);
            activity.get().startActivity(intent);
        }
    }

    /**
     * Returns the current competitions fragment, which backFragmentCompetitions may have replaced.
     */
    public CompetitionTypeFragment getCompetitionListFragment() {
        return competitionTypeFragment;
    }

    public GameDefaultTypeFragment getGameDefaultTypeFragment() {
        return isReferenceNotNull(gameDefaultTypeFragment) ? gameDefaultTypeFragment.get() : null;
    }

    public GameHorseRaceTypeFragment getGameHorseRaceTypeFragment() {
        return isReferenceNotNull(gameHorseRaceTypeFragment) ? gameHorseRaceTypeFragment.get() : null;
    }

    /**
     * Replaces only the horse fragment reference; activeGameFragmentInterface keeps pointing at
     * whichever fragment it held before.
     */
    public void setGameHorseRaceTypeFragment(GameHorseRaceTypeFragment fragment){
        gameHorseRaceTypeFragment = new WeakReference<>(fragment);
    }

    public BaseAsianTypeListFragment getQuickBetTypeFragment() {
        return quickBetTypeFragment;
    }

    // 1 switches to live: the prematch view is saved and the last live view restored
    public void changeSportType(int sportType) {
        // Any value other than 1 takes the prematch path. In both paths the save step runs first
        // because it copies lastActiveView before the restore call runs.
        if (sportType == 1) {
            saveLastPrematchView();
            getLastLiveViewCall();
        } else {
            saveLastLiveView();
            getLastPrematchViewCall();
        }
    }

    /**
     * Stores lastActiveView as the live or prematch snapshot, picked by AppData.isLive at the time
     * of the call.
     */
    public void saveSportType() {
        if (AppData.isLive()) {
            saveLastLiveView();
        } else {
            saveLastPrematchView();
        }
    }

    /**
     * Restoring counterpart of saveSportType, using the same AppData.isLive choice.
     */
    public void getLastSportTypeView() {
        if (AppData.isLive()) {
            getLastLiveViewCall();
        } else {
            getLastPrematchViewCall();
        }
    }

    /**
     * Restores the prematch screen by calling the SportsbookController step tied to the saved
     * fragment's type; for example a saved RegionTypeFragment leads to backFromCompetition. Tests
     * run in order, so a fragment matching an earlier type never reaches a later branch, and a
     * collected snapshot does nothing.
     */
    public void getLastPrematchViewCall() {
        if (isReferenceNotNull(lastPrematchView)) {
            if (lastPrematchView.get() instanceof SportsTypeFragment) {
                SportsbookController.getInstance().backFromRegion();
            } else if (lastPrematchView.get() instanceof RegionTypeFragment) {
                SportsbookController.getInstance().backFromCompetition();
            } else if (lastPrematchView.get() instanceof CompetitionTypeFragment) {
                SportsbookController.getInstance().backFromGameListView();
            } else if (lastPrematchView.get() instanceof BaseAsianTypeListFragment) {
                if (AppData.isLive()) {
                    SportsbookController.getInstance().backFromGameView();
                } else {
                    SportsbookController.getInstance().backFromQuickBet();
                }
            } else if (lastPrematchView.get() instanceof QuickBetTypeFragment) {
                SportsbookController.getInstance().backFromGameView();
            }else if (lastPrematchView.get() instanceof GameDefaultTypeFragment) {
                // Reopens the prematch game by AppData.activeGameIdPrematch.
                SportsbookController.getInstance().selectFromQuickBetView(AppData.activeGameIdPrematch);
            }
        }
    }

    /**
     * Live counterpart: a saved sports fragment, or a list fragment while AppData.isLive is true,
     * calls backFromQuickBet; a list fragment otherwise calls backFromGameView; a saved default
     * game fragment reopens AppData.activeGameIdLive. Other types are ignored.
     */
    public void getLastLiveViewCall() {
        if (isReferenceNotNull(lastLiveView)) {
            if (lastLiveView.get() instanceof SportsTypeFragment) {
                SportsbookController.getInstance().backFromQuickBet();
            } else if (lastLiveView.get() instanceof BaseAsianTypeListFragment) {
                if (AppData.isLive()) {
                    SportsbookController.getInstance().backFromQuickBet();
                } else {
                    SportsbookController.getInstance().backFromGameView();
                }
            } else if (lastLiveView.get() instanceof GameDefaultTypeFragment) {
                SportsbookController.getInstance().selectFromQuickBetView(AppData.activeGameIdLive);
            }
        }
    }

    /**
     * Shares the WeakReference object rather than copying it; later assignments to lastActiveView
     * create new references, so the snapshot keeps pointing at the old fragment.
     */
    private void saveLastPrematchView() {
        lastPrematchView = lastActiveView;
    }

    private void saveLastLiveView() {
        lastLiveView = lastActiveView;
    }

    /**
     * Clears the state of the active level and calls the matching backFrom... step. Only the top
     * sports level returns true; every other case, including a missing view, returns false, and
     * the caller decides what false means.
     */
    public boolean performBack() {
        if (isReferenceNotNull(lastActiveView)) {
            if (lastActiveView.get() instanceof SportsTypeFragment) {
                SportsbookController.getInstance().clearSports();
                return true;
            } else if (lastActiveView.get() instanceof RegionTypeFragment) {
                SportsbookController.getInstance().clearRegion(true);
                SportsbookController.getInstance().backFromRegion();
            } else if (lastActiveView.get() instanceof CompetitionTypeFragment) {
                SportsbookController.getInstance().clearCompetition();
                SportsbookController.getInstance().backFromCompetition();
            } else if (lastActiveView.get() instanceof BaseAsianTypeListFragment) {

                // Both list fragments land here; AppData.isLive decides whether the quick-bet or
                // the game list state is cleared and which back step runs.
                if (AppData.isLive()) {
                    SportsbookController.getInstance().clearQuickBet();
                    SportsbookController.getInstance().backFromQuickBet();
                } else {
                    SportsbookController.getInstance().clearGameList();
                    SportsbookController.getInstance().backFromGameListView();
                }
            } else if (lastActiveView.get() instanceof QuickBetTypeFragment) {
                SportsbookController.getInstance().clearQuickBet();
                SportsbookController.getInstance().backFromQuickBet();
            } else if (lastActiveView.get() instanceof ViewUpdater) {
                mainActivity.get().onToolbarChange(false);
                SportsbookController.getInstance().clearActiveGame();
                SportsbookController.getInstance().backFromGameView();
            }
        }
        return false;
    }

    /**
     * Returns null when the account screen was never registered or has been collected.
     */
    public AccountActivity getAccountActivity() {
        return isReferenceNotNull(accountActivity) ? accountActivity.get() : null;
    }

    public void setAccountActivity(AccountActivity accountActivity) {
        this.accountActivity = new WeakReference<>(accountActivity);
        this.currentActivity = new WeakReference<>(this.accountActivity.get());
    }

    public void setAddressVerificationActivity(AddressVerificationActivity addressVerificationActivity) {
        this.addressVerificationActivity = new WeakReference<>(addressVerificationActivity);
        this.currentActivity = new WeakReference<>(this.addressVerificationActivity.get());
    }

    public MyListsActivityTab getMyListsActivityTab() {
        return isReferenceNotNull(myListsActivityTab) ? myListsActivityTab.get() : null;
    }

    public void setMyListsActivityTab(MyListsActivityTab myListsActivityTab) {
        this.myListsActivityTab = new WeakReference<>(myListsActivityTab);
        this.currentActivity = new WeakReference<>(this.myListsActivityTab.get());
    }

    public RegistrationActivity getContestsActivity() {
        return isReferenceNotNull(contestsActivity) ? contestsActivity.get() : null;
    }

    public void setContestsActivity(RegistrationActivity contestsActivity) {
        this.contestsActivity = new WeakReference<>(contestsActivity);
        this.currentActivity = new WeakReference<>(this.contestsActivity.get());
    }

    public WeakReference<Activity> getCurrentActivity() {
        return currentActivity;
    }

    public MyBetsActivityTabs getMyBetsActivityTabs() {
        return isReferenceNotNull(myBetsActivityTabs) ? myBetsActivityTabs.get() : null;
    }

    public void setMyBetsActivityTabs(MyBetsActivityTabs myBetsActivityTabs) {
        this.myBetsActivityTabs = new WeakReference<>(myBetsActivityTabs);
        this.currentActivity = new WeakReference<>(this.myBetsActivityTabs.get());
    }

    public CashOutActivity getCashOutActivity() {
        return isReferenceNotNull(cashOutActivity) ? cashOutActivity.get() : null;
    }

    public void setCashOutActivity(CashOutActivity cashOutActivity) {
        this.cashOutActivity = new WeakReference<>(cashOutActivity);
        this.currentActivity = new WeakReference<>(this.cashOutActivity.get());
    }

    public WalletActivity getWalletActivity() {
        return isReferenceNotNull(walletActivity) ? walletActivity.get() : null;
    }

    public void setWalletActivity(WalletActivity walletActivity) {
        this.walletActivity = new WeakReference<>(walletActivity);
        this.currentActivity = new WeakReference<>(this.walletActivity.get());
    }

    /**
     * Passes 8 and an empty string to the account screen's performAction; does nothing when that
     * screen is gone.
     */
    public void setBonusAccountView() {
        if(isReferenceNotNull(accountActivity)) {
            accountActivity.get().performAction(8, "");
        }
    }

    /**
     * Asks the account screen to reload its data, on the caller's thread.
     */
    public void setAccountActivityData(){
        if(isReferenceNotNull(accountActivity)){
            accountActivity.get().setAccountData();
        }
    }

    public ChangePasswordActivity getChangePasswordActivity(){
        return isReferenceNotNull(changePasswordActivity) ? changePasswordActivity.get() : null;
    }

    public void setChangePasswordActivity(ChangePasswordActivity changePasswordActivity){
        this.changePasswordActivity = new WeakReference<>(changePasswordActivity);
        this.currentActivity = new WeakReference<>(this.changePasswordActivity.get());
    }

    public void setSelfExclusionActivity(SelfExclusionActivity selfExclusionActivity){
        this.selfExclusionActivity = new WeakReference<>(selfExclusionActivity);
        this.currentActivity = new WeakReference<>(this.selfExclusionActivity.get());
    }

    public void setRealityCheckActivity(RealityCheckActivity realityCheckActivity){
        this.realityCheckActivity = new WeakReference<>(realityCheckActivity);
        this.currentActivity = new WeakReference<>(this.realityCheckActivity.get());
    }

    public void setCloseAccountActivity(CloseAccountActivity closeAccountActivity){
        this.closeAccountActivity = new WeakReference<>(closeAccountActivity);
        this.currentActivity = new WeakReference<>(this.closeAccountActivity.get());
    }

    public void setGameLimitsActivity(GameLimitsActivity gameLimitsActivity){
        this.gameLimitsActivity = new WeakReference<>(gameLimitsActivity);
        this.currentActivity = new WeakReference<>(this.gameLimitsActivity.get());
    }

    public void setBetLimitsActivity(BetLimitsActivity betLimitsActivity){

        this.betLimitsActivity = new WeakReference<>(betLimitsActivity);
        this.currentActivity = new WeakReference<>(this.betLimitsActivity.get());
    }

    public void setLossLimitsActivity(LossLimitsActivity lossLimitsActivity){
        this.lossLimitsActivity = new WeakReference<>(lossLimitsActivity);
        this.currentActivity = new WeakReference<>(this.lossLimitsActivity.get());
    }

    public void setTimeOutActivity(TimeOutActivity timeOutActivity){
        this.timeOutActivity = new WeakReference<>(timeOutActivity);
        this.currentActivity = new WeakReference<>(this.timeOutActivity.get());
    }

    public void setDepositLimitsActivity(DepositLimitsActivity depositLimitsActivity) {
        this.depositLimitsActivity = new WeakReference<>(depositLimitsActivity);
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

    public void setFAQActivity(FaqAndRulesActivity faqActivity) {
        this.FAQActivity = new WeakReference<FaqAndRulesActivity>(faqActivity);
        currentActivity = new WeakReference<Activity>(this.FAQActivity.get());
    }

    /**
     * Starts from the context passed in rather than a stored screen, so it works before any screen
     * has registered.
     */
    public void openSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingsActivityTabs.class);
        context.startActivity(intent);
    }

    /**
     * Same pattern as openSettingActivity, for the bet status screen.
     */
    public void openBetStatusActivity(Context context) {
        Intent intent = new Intent(context, BetStatusActivity.class);
        context.startActivity(intent);
    }

    /**
     * Null when no panel exists; isBetSlipOpened treats null as not opened.
     */
    public SlidingUpPanelLayout.PanelState getBetSlipSwipeState() {
        if (betSlipSwipe != null) {
            return betSlipSwipe.getBetSlipSwipeState();
        }
        return null;
    }

    /**
     * Unlike openBetSlip and closeBetSlip, this assumes a panel exists.
     */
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

    /**
     * Forwards the sport id to the drawer so its menu marks that sport; skipped without a drawer.
     */
    public void setSelectedCurrentMenuItem(int sportId) {
        if (isReferenceNotNull(mainNavigationDrawer)) {
            mainNavigationDrawer.get().setSelectedCurrentMenuItem(sportId);
        }
    }

    /**
     * UI teardown is posted to activity's thread, while the server logout is sent right away on
     * the calling thread, whether or not a screen exists. The app config chooses the call:
     * operator integration uses the integration controller; otherwise FCM-enabled configs log out
     * while unregistering the stored FCM token with the JWE token, and the rest use the plain
     * logout call.
     */
    public void logoutView() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Order inside the runnable: reset the bet slip panel, clear the session in
                    // DataController, then switch the drawer to its signed-out view.
                    if (betSlipSwipe != null) {
                        betSlipSwipe.setLogoutView();
                    }
                    DataController.getInstance().logout();
                    setNavigationDrawerSignoutView();
                }
            });
        }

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
     * Variant for the session duration dialog: posts to currentActivity instead of activity, and
     * sends its own logout request only when currentActivity is alive, with no config-based choice
     * of call.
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
            NetworkController.getNetworkController().getUserLogoutInSessionDurationDialog();
        }
    }

    /**
     * Needs a live drawer; getMainNavigationDrawer returns null otherwise.
     */
    public void closeMainDrawer() {
        getMainNavigationDrawer().closeDrawer();
    }

    /**
     * Welcome Screen
     */

    public void setUserNamePasswordEmpty() {
        // These welcome-screen calls run on the caller's thread and do nothing when the welcome
        // screen is gone; only notifyViewUpdate posts to the UI thread.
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
     * Reads welcomeActivity again inside the runnable, so the screen must still exist when the
     * post runs.
     */
    public void notifyViewUpdate() {
        if (isReferenceNotNull(welcomeActivity)) {
            welcomeActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    welcomeActivity.get().notifyViewUpdate();
                }
            });
        }
    }

    /**
     * The drawer is checked inside the runnable, at the moment the header is filled, not when the
     * post is made.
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
     * Needs both a panel and activity; the balance and currency are set on the UI thread.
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
     * Pushes one count to every place that shows it: the drawer badge, the sliding panel and the
     * bet slip view, each skipped on its own when absent. For example setBetSlipCount(3) with no
     * drawer still updates the panel and the view.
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
     * Stores the list in AppData first, so the fragment's initInfo reads the new messages; the
     * data is kept even when the fragment is gone. Runs on the caller's thread.
     */
    public void initUserInboxMessages(List<Message> messages) {
        DataController.getInstance().getAppData().setInboxMessages(messages);
        if (isReferenceNotNull(inboxMessagesFragment)) {
            inboxMessagesFragment.get().initInfo();
        }
    }

    /**
     * Sent-message counterpart of initUserInboxMessages, with the same store-then-refresh order.
     */
    public void iniUserSentMessages(List<Message> messages) {
        DataController.getInstance().getAppData().setSentMessages(messages);
        if (isReferenceNotNull(sentMessageFragment)) {
            sentMessageFragment.get().initInfo();
        }
    }

    /**
     * Sets both lists to null rather than empty and refreshes no fragment.
     */
    public void clearUserMessages() {
        DataController.getInstance().getAppData().setSentMessages(null);
        DataController.getInstance().getAppData().setInboxMessages(null);
    }

    /**
     * Order: success dialog, then clear the compose form, then request the sent list again from
     * the server.
     */
    public void messageSendSuccess() {
        showNewMessageSuccessDialog();
        clearOldDataFromView();
        NetworkController.getNetworkController().getSentMessages();
    }

    /**
     * Runs on the caller's thread, unlike showNewMessageSuccessDialog, which posts.
     */
    private void clearOldDataFromView() {
        if (isReferenceNotNull(newMessageActivity)) {
            newMessageActivity.get().clearOldDataFromView();
        }
    }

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

    /**
     * Also makes the new message screen currentActivity.
     */
    public void setNewMessageActivity(NewMessagesActivity newMessagesActivity) {
        this.newMessageActivity = new WeakReference<>(newMessagesActivity);
        currentActivity = new WeakReference<Activity>(this.newMessageActivity.get());

    }

    /**
     * Only response types 3, 4 and 5 refresh, and only while both the personal details screen and
     * its personal fragment exist; other types are ignored. The post goes through activity, which
     * must be alive here.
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
                        if (getAccountDetailsFragment() != null) {
                            getAccountDetailsFragment().setData();
                        }
                    }
                });
            }
        }
    }

    /**
     * Passes 19 to the deposit limits screen's performAction; nothing happens when that screen is
     * gone.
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
     * Skipped entirely while AppData.isKeyboardShown is set; nothing is queued for later. The game
     * screen's UI thread is preferred when it exists, else mainActivity's; either way the list is
     * rebuilt and the error view refreshed. A bet slip view must exist, and so must the panel,
     * which getBetSlipSwipe returns unchecked.
     */
    public void updateBetSlipEvents() {
        if (!AppData.isKeyboardShown) {
            if (isReferenceNotNull(gameActivity) && getBetSlipView() != null) {
                gameActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
     * Same routing and keyboard rule as updateBetSlipEvents, but only the list is rebuilt, not the
     * error view.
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

    /**
     * Unlike most screen setters, this does not move currentActivity.
     */
    public void setBetStatusActivity(BetStatusActivity betStatusActivity) {
        this.betStatusActivity = new WeakReference<>(betStatusActivity);
    }

    public void setTwoFactorAuthenticatorActivity(TwoFactorAuthenticatorActivity activity) {
        this.twoFactorAuthenticatorActivityWeakReference = new WeakReference<>(activity);
        currentActivity = new WeakReference<Activity>(this.twoFactorAuthenticatorActivityWeakReference.get());
    }

    public void setTwoFactorAuthenticatorLoginActivity(TwoFactorAuthenticatorLoginActivity activity) {
        this.twoFactorAuthenticatorLoginActivityWeakReference = new WeakReference<>(activity);
        currentActivity = new WeakReference<Activity>(this.twoFactorAuthenticatorLoginActivityWeakReference.get());
    }

    /**
     * Delivered only to a login screen that is alive and not finishing; runs on the caller's
     * thread.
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
     * The code screen receives the result when it is alive and not finishing; only otherwise does
     * the confirm-from-login screen get it, so at most one screen is updated.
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
     * isEnable picks the method: enabling passes the secret key and the result, disabling passes
     * only the result. Both need the setup screen alive and not finishing.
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

    public WeakReference<BetHistoryFragment> getAllBetsFragment() {
        return this.allBetsFragment;
    }

    public void setAllBetsFragment(BetHistoryFragment allBetsFragment) {
        this.allBetsFragment = new WeakReference<>(allBetsFragment);
    }

    /**
     * Checks the screen again inside the runnable because its weak reference may clear between the
     * post and the run.
     */
    public void updateDocumentList(final List<UserDocument> documentList) {
        if (isReferenceNotNull(documentListActivity)) {
            documentListActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (documentListActivity != null && documentListActivity.get() != null) {
                        documentListActivity.get().updateDocumentList(documentList);
                    }
                }
            });
        }

    }

    /**
     * Same pattern as updateDocumentList, for the verification screen and a single document.
     */
    public void updateUserDocument(final DocumetDto documetDto) {
        if (isReferenceNotNull(documentVerificationActivity)) {
            documentVerificationActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (documentVerificationActivity != null && documentVerificationActivity.get() != null) {
                        documentVerificationActivity.get().updateDocumentList(documetDto);
                    }
                }
            });
        }
    }

    /**
     * On the password screen's UI thread: ends its animation, picks the PIN or password success
     * text from the app config's PIN option, and shows a dialog whose OK finishes that screen.
     * successMessage is not used; the text comes from resources.
     */
    public void notifyChangePassword(String successMessage) {
        if (isReferenceNotNull(changePasswordActivity)) {
            changePasswordActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changePasswordActivity.get().endAnimation();
                    final String message;
                    if (DataController.getInstance().getAppConfig().getMain().isHavePinOption()) {
                        message = DataController.getResources().getString(R.string.msg_success_change_pin_view);
                    } else {
                        message = DataController.getResources().getString(R.string.msg_success_change_password_view);
                    }
                    DialogUtils.showSuccessDialogWithListener(changePasswordActivity.get().getSupportFragmentManager(), message, true, new OnOkClickListener() {
                        @Override
                        public void onOK() {
                            changePasswordActivity.get().finish();
                        }
                    });
                }
            });
        }
    }

    /**
     * Re-enables input. Signed-in users get the message and password screens unlocked; otherwise
     * the welcome screen, if alive and not finishing. The quick-bet list and the game fragments
     * are then unlocked in every case, and the bet and loss limit screens get their success
     * handlers whenever they exist. Runs on the caller's thread.
     */
    public void checkClicking() {
        if (DataController.getInstance().isSignIn()) {
            if (isReferenceNotNull(newMessageActivity)) {
                newMessageActivity.get().enableClicking();
            }
            if (isReferenceNotNull(changePasswordActivity)) {
                changePasswordActivity.get().enableClicking();
            }
        } else if (isReferenceNotNull(welcomeActivity) && !welcomeActivity.get().isFinishing()) {
            welcomeActivity.get().enableClicking();
        }
        if (quickBetTypeFragment != null) {
            quickBetTypeFragment.enableClicking();
        }
        if (getGameDefaultTypeFragment() != null) {
            getGameDefaultTypeFragment().getManager().enableClicking();
        }
        if (getGameHorseRaceTypeFragment() != null) {
            getGameHorseRaceTypeFragment().getHorseManager().enableClicking();
        }
        if (isReferenceNotNull(betLimitsActivity)) {
            betLimitsActivity.get().successSetBetLimit();
        }
        if (isReferenceNotNull(lossLimitsActivity)) {
            lossLimitsActivity.get().successSetLossLimit();
        }
    }

    /**
     * Gives the fragment the my-bets screen as context before reloading; only the fragment is
     * checked, so that screen must be alive too.
     */
    public void updateAllBetsList() {
        if (isReferenceNotNull(allBetsFragment)) {
            allBetsFragment.get().setContext(myBetsActivityTabs.get());
            allBetsFragment.get().initInfo();
        }
    }

    /**
     * Reloads only when both the fragment and the my-bets screen exist, then passes z to
     * updateCashOut in every case.
     */
    public void updateRecentBetsList(boolean z) {
        if (isReferenceNotNull(recentBetsFragment) && isReferenceNotNull(myBetsActivityTabs)) {
            recentBetsFragment.get().setContext(myBetsActivityTabs.get());
            recentBetsFragment.get().initInfo();
        }
        updateCashOut(z);
    }

    /**
     * Clears mainActivityExist before starting the welcome screen from currentActivity; true is
     * passed to WelcomeViewActivity.startActivity as given.
     */
    public void goToLogin() {
        if (isReferenceNotNull(currentActivity)) {
            setMainActivityExist(false);
            WelcomeViewActivity.startActivity(currentActivity.get(), true);
        }
    }

    /**
     * Drops the reference after finishing, so later calls and every mainActivity check treat the
     * main screen as absent.
     */
    public void killActualActivities() {
        if (isReferenceNotNull(mainActivity)) {
            mainActivity.get().finish();
            mainActivity = null;
        }
    }

    /**
     * Finishes each of the three registration screens that is alive and not already finishing, and
     * nulls that reference; a screen that is already finishing keeps its reference.
     */
    public void finishRegistrationActivity() {
        if (isReferenceNotNull(registrationActivity) && !registrationActivity.get().isFinishing()) {
            registrationActivity.get().finish();
            registrationActivity = null;
        }
        if (isReferenceNotNull(registrationActivityCustom) && !registrationActivityCustom.get().isFinishing()) {
            registrationActivityCustom.get().finish();
            registrationActivityCustom = null;
        }
        if (isReferenceNotNull(dynamicRegistrationActivity) && !dynamicRegistrationActivity.get().isFinishing()) {
            dynamicRegistrationActivity.get().finish();
            dynamicRegistrationActivity = null;
        }
    }

    /**
     * Sets the success flag before touching the screen, so finishRegistrationGoToWelcome acts even
     * when the screen is gone. With a screen, it passes 2 and the success text to performAction,
     * then records a registration tracking event for that screen.
     */
    public void registrationSuccess() {
        setRegistrationSuccess(true);
        if (isReferenceNotNull(registrationActivity)) {
            registrationActivity.get().performAction(2, DataController.getResources().getString(R.string.registration_success));
            EventTrackingManager.getInstance().trackAppsFlyerEvent(registrationActivity.get(), "registration");
        }
    }

    /**
     * Same steps as registrationSuccess, applied to the custom registration screen.
     */
    public void registrationCustomSuccess() {
        setRegistrationSuccess(true);
        if (isReferenceNotNull(registrationActivityCustom)) {
            registrationActivityCustom.get().performAction(2, DataController.getResources().getString(R.string.registration_success));
            EventTrackingManager.getInstance().trackAppsFlyerEvent(registrationActivityCustom.get(), "registration");
        }
    }

    /**
     * Same steps as registrationSuccess, applied to the dynamic registration screen.
     */
    public void registrationDynamicSuccess() {
        setRegistrationSuccess(true);
        if (isReferenceNotNull(dynamicRegistrationActivity)) {
            dynamicRegistrationActivity.get().performAction(2, DataController.getResources().getString(R.string.registration_success));
            EventTrackingManager.getInstance().trackAppsFlyerEvent(dynamicRegistrationActivity.get(), "registration");
        }
    }

    /**
     * Same as registrationSuccess except the screen receives 3 instead of 2.
     */
    public void shortRegistrationSuccess() {
        setRegistrationSuccess(true);
        if (isReferenceNotNull(registrationActivity)) {
            registrationActivity.get().performAction(3, DataController.getResources().getString(R.string.registration_success));
            EventTrackingManager.getInstance().trackAppsFlyerEvent(registrationActivity.get(), "registration");
        }
    }

    public boolean isRegistrationSuccess() {
        return this.registrationSuccess;
    }

    public void setRegistrationSuccess(boolean registrationSuccess) {
        this.registrationSuccess = registrationSuccess;
    }

    public void setForgetPasswordActivity(ForgetPasswordActivity activity) {
        this.forgetPasswordActivity = new WeakReference<>(activity);
        this.currentActivity = new WeakReference<>(this.forgetPasswordActivity.get());
    }

    public void setResetPasswordViaSms(ResetPasswordSmsActivity activity) {
        this.resetPasswordViaSms = new WeakReference<>(activity);
        this.currentActivity = new WeakReference<>(this.resetPasswordViaSms.get());
    }

    /**
     * Resolves the string id first, so an id missing from resources throws even when no screen
     * exists; finish and the text go to the screen's performAction.
     */
    public void forgetPasswordActivityShowMessage(int stringId, boolean finish) {
        String message = DataController.getResources().getString(stringId);
        if (isReferenceNotNull(forgetPasswordActivity)) {
            forgetPasswordActivity.get().performAction(finish, message);
        }
    }

    public void resetPasswordViaSmsSuccessMessage() {
        if (isReferenceNotNull(resetPasswordViaSms)) {
            resetPasswordViaSms.get().showSuccessDialog();
        }
    }

    /**
     * Same lookup order as forgetPasswordActivityShowMessage; the text is shown as a toast by the
     * account details fragment.
     */
    public void accountDetailsFragmentShowMessage(int stringId) {
        String message = DataController.getResources().getString(stringId);
        if (isReferenceNotNull(accountDetailsFragment)) {
            accountDetailsFragment.get().showToast(message);
        }
    }

    /**
     * Needs activity, the history tabs screen and its history fragment all alive; the draw is
     * posted to activity's UI thread.
     */
    public void drawHistoryList() {
        if (isReferenceNotNull(activity) && isReferenceNotNull(historyTabsActivity) && isReferenceNotNull(historyFragment)) {
            activity.get().runOnUiThread(new Runnable() {
                public void run() {
                    historyFragment.get().drawHistoryList();
                }
            });
        }
    }

    /**
     * The three totals are passed through as strings, unchanged, on activity's UI thread.
     */
    public void drawProfitMainList(final String totalDeposit, final String totalWithdrawals, final String finalBalance) {
        if (isReferenceNotNull(activity) && isReferenceNotNull(profitTabsActivity) && isReferenceNotNull(profitMainFragment)) {
            activity.get().runOnUiThread(new Runnable() {
                public void run() {
                    profitMainFragment.get().drawProfitList(totalDeposit, totalWithdrawals, finalBalance);
                }
            });
        }
    }

    public void drawProfitCasinoList(final String totalWin, final String totalBet) {
        if (isReferenceNotNull(activity) && isReferenceNotNull(profitTabsActivity) && isReferenceNotNull(profitCasinoFragment)) {
            activity.get().runOnUiThread(new Runnable() {
                public void run() {
                    profitCasinoFragment.get().drawProfitList(totalWin, totalBet);
                }
            });
        }
    }

    /**
     * Casino counterpart of drawHistoryList, with the same three conditions.
     */
    public void drawCasinoHistoryList() {
        if (isReferenceNotNull(activity) && isReferenceNotNull(historyTabsActivity) && isReferenceNotNull(casinoHistoryFragment)) {
            activity.get().runOnUiThread(new Runnable() {
                public void run() {
                    casinoHistoryFragment.get().drawCasinoHistoryList();
                }
            });
        }
    }

    /**
     * Runs on the caller's thread; nothing happens without the main screen.
     */
    public void updateSearchView() {
        if (isReferenceNotNull(mainActivity)) {
            mainActivity.get().updateSearch();
        }
    }

    /**
     * Checks the weak reference inline, the same test isReferenceNotNull makes; runs on the
     * caller's thread.
     */
    public void updateBetEventActivity() {
        if (this.betEventsActvity != null && this.betEventsActvity.get() != null) {
            this.betEventsActvity.get().updateViews();
        }
    }

    public WeakReference<BetEventsActivity> getBetEventsActvity() {
        return this.betEventsActvity;
    }

    public void setBetEventsActvity(BetEventsActivity activity) {
        this.betEventsActvity = new WeakReference<>(activity);
        this.currentActivity = new WeakReference<>(this.betEventsActvity.get());
    }

    public WeakReference<DepositWithdrawActivityTabs> getDepositWithdrawActivityTabs() {
        return this.depositWithdrawActivityTabs;
    }

    public void setDepositWithdrawActivityTabs(DepositWithdrawActivityTabs tabs) {
        this.depositWithdrawActivityTabs = new WeakReference<>(tabs);
        this.currentActivity = new WeakReference<>(this.depositWithdrawActivityTabs.get());
    }

    /**
     * Shows on activity, whichever screen that is, as a long Android toast posted to its UI
     * thread.
     */
    public void mainActivityShowToast(final String text) {
        if (isReferenceNotNull(this.activity)) {
            this.activity.get().runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(ViewController.this.activity.get(), text, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Uses betSlipView directly inside the runnable, so it must be set before this runs.
     */
    public void updateBetSlipSystemSpinner() {
        if (isReferenceNotNull(this.activity)) {
            this.activity.get().runOnUiThread(new Runnable() {
                public void run() {
                    betSlipView.updateBetSlipSystemSpinner();
                }
            });
        }
    }

    /**
     * True only when a panel exists and its state is EXPANDED; any other state, or no panel, gives
     * false.
     */
    public boolean isBetSlipOpened() {
        return getBetSlipSwipeState() != null && getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.EXPANDED;
    }

    public void setReadMessageActivity(ReadMessageActivity activity) {
        this.readMessageActivity = new WeakReference<>(activity);
        this.currentActivity = new WeakReference<>(this.readMessageActivity.get());
    }

    /**
     * Shows the dialog on the self-exclusion screen and then finishes that screen and the account
     * screen in the same call; the account screen must be alive as well.
     */
    public void setSelfExclusionSuccess() {
        if (isReferenceNotNull(selfExclusionActivity)) {
            DialogUtils.showSuccessDialog(selfExclusionActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.self_exclusion_period_set), false);
            selfExclusionActivity.get().finish();
            accountActivity.get().finish();
        }
    }

    /**
     * Shows only the dialog and keeps the reality check screen open, unlike the self-exclusion and
     * close-account cases.
     */
    public void setRealityCheckSuccess() {
        if (isReferenceNotNull(realityCheckActivity)) {
            DialogUtils.showSuccessDialog(realityCheckActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.reality_check_period_set), false);
        }
    }

    /**
     * Shows the dialog on the close-account screen, then finishes it and the account screen, which
     * must be alive too.
     */
    public void setCloseAccountSuccess() {
        if (isReferenceNotNull(closeAccountActivity)) {
            DialogUtils.showSuccessDialog(closeAccountActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.self_exclusion_period_set), false);
            closeAccountActivity.get().finish();
            accountActivity.get().finish();
        }
    }

    public void setTimeOutSuccess() {
        if (isReferenceNotNull(timeOutActivity)) {
            DialogUtils.showSuccessDialog(timeOutActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.timeout_period_set), false);
        }
    }

    public void setSelfExclusionUnSuccess() {
        if (isReferenceNotNull(selfExclusionActivity)) {
            DialogUtils.showErrorDialog(selfExclusionActivity.get(), DataController.getResources().getString(R.string.fail), false);
        }
    }

    public void showEmptyAmountDialog() {
        if (isReferenceNotNull(withdrawFromBranchesActivity)) {
            DialogUtils.showErrorDialog(withdrawFromBranchesActivity.get(), DataController.getResources().getString(R.string.please_enter_stake_amount), false);
        }
    }

    /**
     * Uses the fragment's getFragmentManager rather than an activity's support manager.
     */
    public void showTransfereToBranchSuccess() {
        if (isReferenceNotNull(withdrawFragment)) {
            DialogUtils.showSuccessDialog(withdrawFragment.get().getFragmentManager(), DataController.getResources().getString(R.string.msg_transfer_completed_wallet_child_view), false);
        }
    }

    public void setDepositLimitSuccess() {
        if (isReferenceNotNull(depositLimitsActivity)) {
            DialogUtils.showSuccessDialog(depositLimitsActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.msg_success_deposit_limits_view), false);
        }
    }

    public void setDepsostLimitsFail() {
        if (isReferenceNotNull(depositLimitsActivity)) {
            DialogUtils.showErrorDialog(depositLimitsActivity.get(), DataController.getResources().getString(R.string.fail), false);
        }
    }

    public void setFavoritesFragment(FavoritesFragment fragment) {
        this.favoritesFragment = new WeakReference<>(fragment);
    }

    public void setListsFragment(ListsFragment fragment) {
        this.listsFragment = new WeakReference<>(fragment);
    }

    /**
     * A read message lowers the unread count through decrementMsgCount.
     */
    public void messageReadSuccess() {
        decrementMsgCount();
    }

    public void paymentErrorDialog(final String data) {
        if (isReferenceNotNull(depositWithdrawActivityTabs)) {
            depositWithdrawActivityTabs.get().runOnUiThread(new Runnable() {
                public void run() {
                    DialogUtils.showErrorDialog(depositWithdrawActivityTabs.get(), data, false);
                }
            });
        }
    }

    /**
     * Caches data, url and id before showing, even when the deposit screen is gone, so the
     * no-argument overload can show the same dialog later.
     */
    public void paymentShowCodeDialog(final String data, final String url, final String paymentSystemID) {
        this.paymentData = data;
        this.paymentSystemId = paymentSystemID;
        this.paymentCachedUrl = url;
        if (isReferenceNotNull(depositWithdrawActivityTabs)) {
            depositWithdrawActivityTabs.get().runOnUiThread(new Runnable() {
                public void run() {
                    DialogUtils.showPaymentCodeDialog(depositWithdrawActivityTabs.get(), data, url, paymentSystemID, false);
                }
            });
        }
    }

    /**
     * Replaces only the cached data; the cached URL and payment system id stay as they were from
     * the last code dialog.
     */
    public void paymentShowPaymentVerificationDialog(final String data) {
        this.paymentData = data;
        if (isReferenceNotNull(depositWithdrawActivityTabs)) {
            depositWithdrawActivityTabs.get().runOnUiThread(new Runnable() {
                public void run() {
                    DialogUtils.showPaymentVerificationDialog(depositWithdrawActivityTabs.get(), data);
                }
            });
        }
    }

    /**
     * Shows the dialog again from the cache; until the three-argument overload has run, the cached
     * values are null.
     */
    public void paymentShowCodeDialog() {
        if (isReferenceNotNull(depositWithdrawActivityTabs)) {
            depositWithdrawActivityTabs.get().runOnUiThread(new Runnable() {
                public void run() {
                    DialogUtils.showPaymentCodeDialog(depositWithdrawActivityTabs.get(), paymentData, paymentCachedUrl, paymentSystemId, false);
                }
            });
        }
    }

    public void paymentSuccessDialog(final String data) {
        if(isReferenceNotNull(depositWithdrawActivityTabs)) {
            depositWithdrawActivityTabs.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showSuccessDialog(depositWithdrawActivityTabs.get().getSupportFragmentManager(), data, false);
                }
            });
        }
    }

    /**
     * Draws the info view on the wallet tabs screen's UI thread when the info fragment exists and
     * that screen is not finishing; the wallet tabs screen must be registered.
     */
    public void setInWalletActivity() {
        if(isReferenceNotNull(infoFragment)) {
            if(!walletActivityTabs.get().isFinishing()) {
                walletActivityTabs.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        infoFragment.get().drawInfoView();
                    }
                });
            }
        }
    }

    public void setWalletActivityTabs(WalletActivityTabs walletActivityTabs) {
        this.walletActivityTabs = new WeakReference<>(walletActivityTabs);
        currentActivity = new WeakReference<>((Activity)this.walletActivityTabs.get());
    }

    public void setInfoFragment(InfoFragment infoFragment) {
        this.infoFragment = new WeakReference<>(infoFragment);
    }

    public int getUnreadMsgCount() {
        return messageCounter;
    }

    public void setUnreadMsgCount(int messageCounter) {
        this.messageCounter = messageCounter;
    }

    /**
     * Lowers the count by one but never below zero: 2 becomes 1, 0 stays 0. The result is then
     * copied into the global user profile when one is loaded.
     */
    public void decrementMsgCount() {
        if(messageCounter > 0) {
            --messageCounter;
        }
        if(DataController.getInstance().getProfileData().getUserProfileGlobal() != null) {
            DataController.getInstance().getProfileData().getUserProfileGlobal().setUnreadCount(messageCounter);
        }
    }

    /**
     * Tab 0 goes to the recent bets fragment and tab 1 to the all bets fragment; any other
     * position does nothing.
     */
    public void openCalendarView(int tabPosition) {
        switch (tabPosition) {
            case 0:
                if (isReferenceNotNull(recentBetsFragment)) {
                    recentBetsFragment.get().openCalendarView();
                }
                break;
            case 1:
                if (isReferenceNotNull(allBetsFragment)) {
                    allBetsFragment.get().openCalendarView();
                }
                break;
        }
    }

    public BetSlipView getBetSlipView() {
        return betSlipView;
    }

    public void setBetSlipView(BetSlipView betSlipView) {
        this.betSlipView = betSlipView;
    }

    // Keeps one swipe helper per host activity and reuses it on later calls.
    public void setBetSlipView(SlidingUpPanelLayout betSlipRoot, BetSlipIncludedActivities whereIncluded) {
        // The first main-host call creates the panel and remembers it; later main-host calls reuse
        // it and rebind it to the new root with initAll. Every value other than MAIN_ACTIVITY ends
        // in the game-host branches, and only GAME_ACTIVITY can create the game-host panel.
        if(whereIncluded == BetSlipIncludedActivities.MAIN_ACTIVITY && betSlipSwipeMainActivity == null) {
            this.betSlipSwipe = betSlipSwipeMainActivity = new BetSlipSwipe(betSlipRoot);
        } else if(whereIncluded == BetSlipIncludedActivities.MAIN_ACTIVITY) {
            this.betSlipSwipe = betSlipSwipeMainActivity;
            this.betSlipSwipe.initAll(betSlipRoot);
        } else if(whereIncluded == BetSlipIncludedActivities.GAME_ACTIVITY && betSlipSwipeGameActivity == null) {
            this.betSlipSwipe = betSlipSwipeGameActivity = new BetSlipSwipe(betSlipRoot);
        } else {
            this.betSlipSwipe = betSlipSwipeGameActivity;
            this.betSlipSwipe.initAll(betSlipRoot);
        }
    }

    /**
     * Re-enables the transfer button on activity's UI thread; the success dialog is shown from the
     * calling thread when the wallet tabs screen is alive and not finishing.
     */
    public void transferSuccess() {
        if(isReferenceNotNull(activity) && isReferenceNotNull(transferFragment)) {
            activity.get().runOnUiThread(new Runnable() {
                public void run() {
                    transferFragment.get().enableTransferButton();
                }
            });
            if(isReferenceNotNull(walletActivityTabs)) {
                if(!walletActivityTabs.get().isFinishing()) {
                    DialogUtils.showSuccessDialog(walletActivityTabs.get().getSupportFragmentManager(),
                            DataController.getResources().getString(R.string.msg_transfer_completed_wallet_child_view), false);
                }
            }
        }
    }

    public void setTransferFragment(TransferFragment transferFragment) {
        this.transferFragment = new WeakReference<>(transferFragment);
    }

    public AvailableBonusesFragment getAvailableBonusesFragment() {
        return isReferenceNotNull(availableBonusesFragment) ? availableBonusesFragment.get() : null;
    }

    public void setAvailableBonusesFragment(AvailableBonusesFragment availableBonusesFragment) {
        this.availableBonusesFragment = new WeakReference<>(availableBonusesFragment);
    }

    public BonusesDetailsFragment getBonusesDetailsFragment() {
        return isReferenceNotNull(bonusesDetailsFragment) ? bonusesDetailsFragment.get() : null;
    }

    public void setBonusesDetailsFragment(BonusesDetailsFragment bonusesDetailsFragment) {
        this.bonusesDetailsFragment = new WeakReference<>(bonusesDetailsFragment);
    }

    public UsedBonusesFragment getUsedBonusesFragment() {
        return isReferenceNotNull(usedBonusesFragment) ? usedBonusesFragment.get() : null;
    }

    public void setUsedBonusesFragment(UsedBonusesFragment usedBonusesFragment) {
        this.usedBonusesFragment = new WeakReference<>(usedBonusesFragment);
    }

    /**
     * Needs activity, the transfer fragment and the wallet tabs screen; the button is re-enabled
     * on the UI thread and the error dialog is shown from the calling thread.
     */
    public void transferUnSuccess(final String error) {
        if(isReferenceNotNull(activity) && isReferenceNotNull(transferFragment)) {
            if(isReferenceNotNull(walletActivityTabs)) {
                activity.get().runOnUiThread(new Runnable() {
                    public void run() {
                        transferFragment.get().enableTransferButton();
                    }
                });

                DialogUtils.showErrorDialog(walletActivityTabs.get(), error, false);
            }
        }
    }

    /**
     * The main screen's favorite menu item is highlighted only when the current game has id gameID
     * and that id is in the favorite id list; otherwise it is cleared. For example, gameID
     * matching a current game that is not a favorite gives false. The game list and quick-bet
     * fragments are updated for gameID in every case.
     */
    public void updateFavoritesLists(final String gameID) {
        Game game = DataController.getInstance().getCurrentGame();

        if(isReferenceNotNull(mainActivity)) {
            if(game != null && gameListTypeFragment != null &&
                    game.getId().equals(gameID) &&
                    DataController.getInstance().getFavoriteGamesId().indexOf(game.getId()) != -1) {
                mainActivity.get().menuFavoriteItemColor(true);
            } else {
                mainActivity.get().menuFavoriteItemColor(false);
            }
        }

        if(gameListTypeFragment != null) {
            gameListTypeFragment.setFavoriteColor(gameID);
        }
        if(quickBetTypeFragment != null) {
            quickBetTypeFragment.updateList(gameID);
        }
    }

    /**
     * isGameViewActive picks the host, the game screen when true and the main screen when false;
     * if that host is gone nothing is shown, with no fallback to the other.
     */
    public void openLoginMessageForBet() {
        if (isGameViewActive && isReferenceNotNull(gameActivity)) {
            DialogUtils.showSignInDialog(gameActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.login_register_for_place_bet), false);
        } else if (!isGameViewActive && isReferenceNotNull(mainActivity)) {
            DialogUtils.showSignInDialog(mainActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.login_register_for_place_bet), false);
        }
    }

    /**
     * Same host choice as openLoginMessageForBet, showing the enter-stake error.
     */
    public void openMessageForStakeValue() {
        if(isGameViewActive && isReferenceNotNull(gameActivity)) {
            DialogUtils.showErrorDialog(gameActivity.get(), DataController.getResources().getString(R.string.please_enter_stake_amount), false);
        } else if(!isGameViewActive && isReferenceNotNull(mainActivity)) {
            DialogUtils.showErrorDialog(mainActivity.get(), DataController.getResources().getString(R.string.please_enter_stake_amount), false);
        }
    }

    /**
     * The dialog host follows isGameViewActive and must not be finishing; the bet slip is cleared
     * afterwards whether or not a dialog was shown.
     */
    public void showBetSuccessDialog() {
        if(isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                public void run() {
                    if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                        DialogUtils.showBetSuccessDialog(gameActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.msg_bet_placed_betslip_view), false);
                    } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                        DialogUtils.showBetSuccessDialog(mainActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.msg_bet_placed_betslip_view), false);
                    }
                    if (getBetSlipView() != null) {
                        getBetSlipView().clearBetSlip();
                    }
                }
            });
        }
    }

    /**
     * Fills the format string with amount, then currency, before showing it like the no-argument
     * version, including clearing the slip.
     */
    public void showBetSuccessDialog(final String amount, final String currency) {
        if(isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                public void run() {
                    String msg = DataController.getResources().getString(R.string.msg_bet_placed_with_amount_betslip_view);
                    msg = String.format(msg, amount, currency);

                    if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                        DialogUtils.showBetSuccessDialog(gameActivity.get().getSupportFragmentManager(), msg, false);
                    } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                        DialogUtils.showBetSuccessDialog(mainActivity.get().getSupportFragmentManager(), msg, false);
                    }

                    if(getBetSlipView() != null) {
                        getBetSlipView().clearBetSlip();
                    }
                }
            });
        }
    }

    /**
     * Same host rule and slip clearing as showBetSuccessDialog, with the under-review dialog.
     */
    public void showSuperBetUnderReviewDialog() {
        if(isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                        DialogUtils.showSuperBetUnderReviewDialog(gameActivity.get().getSupportFragmentManager());
                    } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                        DialogUtils.showSuperBetUnderReviewDialog(mainActivity.get().getSupportFragmentManager());
                    }

                    if (getBetSlipView() != null) {
                        getBetSlipView().clearBetSlip();
                    }
                }
            });
        }
    }

    /**
     * Same host rule and slip clearing as showBetSuccessDialog, with the counter-offer review
     * dialog.
     */
    public void showCounterOfferUnderReviewDialog() {
        if(isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                        DialogUtils.showCounterOfferIsUnderReviewDialog(gameActivity.get().getSupportFragmentManager());
                    } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                        DialogUtils.showCounterOfferIsUnderReviewDialog(mainActivity.get().getSupportFragmentManager());
                    }

                    if (getBetSlipView() != null) {
                        getBetSlipView().clearBetSlip();
                    }
                }
            });
        }
    }

    /**
     * Same host rule and slip clearing as showBetSuccessDialog, with the low-stake counter-offer
     * dialog.
     */
    public void showLowStakeForCounterOfferDialog() {
        if(isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                        DialogUtils.showLowStakeForCounterOfferDialog(gameActivity.get().getSupportFragmentManager());
                    } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                        DialogUtils.showLowStakeForCounterOfferDialog(mainActivity.get().getSupportFragmentManager());
                    }

                    if (getBetSlipView() != null) {
                        getBetSlipView().clearBetSlip();
                    }
                }
            });
        }
    }

    /**
     * Looks for the stored super bet whose id and amount, both turned into strings, equal those of
     * the first offer; only newOffers.get(0) is used, and it needs at least one event. On a match
     * the message is built, the entry removed from DataController's list and the dialog shown;
     * with no match nothing happens.
     */
    public void showNewOfferDialog(final List<Bets> newOffers) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<SuperBet> superBetList = DataController.getInstance().getSuperBetsList();
                    for (int i = 0; i < superBetList.size(); i++) {
                        SuperBet superBet = superBetList.get(i);
                        if (String.valueOf(superBet.getSuperBetId()).equals(newOffers.get(0).getId()) &&
                                String.valueOf(superBet.getSuperBetAmount()).equals(newOffers.get(0).getAmount())) {
                            String message;
                            if (superBet.getSuperBetStatus() == -1) {
                                message = String.format(DataController.getResources().getString(R.string.new_offer),
                                        newOffers.get(0).getEvents().get(0).getGameName(),
                                        newOffers.get(0).getEvents().get(0).getGameInfo(),
                                        newOffers.get(0).getCoefficient(),
                                        newOffers.get(0).getAmount());
                            } else {
                                message = String.format(DataController.getResources().getString(R.string.new_offer),
                                        newOffers.get(0).getEvents().get(0).getGameName(),
                                        newOffers.get(0).getEvents().get(0).getGameInfo(),
                                        newOffers.get(0).getCoefficient(),
                                        newOffers.get(0).getAmount());
                            }

                            // Removing by index while looping is harmless here because the loop
                            // breaks right after the removal.
                            superBetList.remove(i);

                            // The dialog is hosted on activity, cast to FragmentActivity;
                            // isGameViewActive only decides which of the game or main screens must
                            // be alive and not finishing first.
                            if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                                DialogUtils.showNewOfferDialog((FragmentActivity) activity.get(), message, newOffers.get(0).getId());
                            } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                                DialogUtils.showNewOfferDialog((FragmentActivity) activity.get(), message, newOffers.get(0).getId());
                            }

                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Same host rule and slip clearing as showBetSuccessDialog, with the bet-status-unknown text.
     */
    public void showBetStatusUnkonwnDialog() {
        if(isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                public void run() {
                    if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                        DialogUtils.showBetStatusUnknownDialog(gameActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.msg_bet_status_unknown_betslip_view), false);
                    } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                        DialogUtils.showBetStatusUnknownDialog(mainActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.msg_bet_status_unknown_betslip_view), false);
                    }
                    if (getBetSlipView() != null) {
                        getBetSlipView().clearBetSlip();
                    }
                }
            });
        }
    }

    /**
     * Always uses the main screen, ignoring isGameViewActive, and runs on the caller's thread.
     */
    public void showBetNoAmountDialog() {
        if (isReferenceNotNull(mainActivity)) {
            DialogUtils.showErrorDialog(mainActivity.get(), DataController.getResources().getString(R.string.message_invalid_amount), false);
        }
    }

    /**
     * Like showBetNoAmountDialog: main screen only, caller's thread.
     */
    public void showEventChangeDialog() {
        if (isReferenceNotNull(mainActivity)) {
            DialogUtils.showErrorDialog(mainActivity.get(), DataController.getResources().getString(R.string.message_event_change), false);
        }
    }

    /**
     * Host chosen by isGameViewActive like openLoginMessageForBet; runs on the caller's thread.
     */
    public void showEventBlockedDialog() {
        if (isGameViewActive && isReferenceNotNull(gameActivity)) {
            DialogUtils.showErrorDialog(gameActivity.get(), DataController.getResources().getString(R.string.event_blocked), false);
        } else if(!isGameViewActive && isReferenceNotNull(mainActivity)) {
            DialogUtils.showErrorDialog(mainActivity.get(), DataController.getResources().getString(R.string.event_blocked), false);
        }
    }

    /**
     * Same host rule as showEventBlockedDialog, with the event-deleted text.
     */
    public void showEventDeletedDialog() {
        if (isGameViewActive && isReferenceNotNull(gameActivity)) {
            DialogUtils.showErrorDialog(gameActivity.get(), DataController.getResources().getString(R.string.event_deleted), false);
        } else if(!isGameViewActive && isReferenceNotNull(mainActivity)) {
            DialogUtils.showErrorDialog(mainActivity.get(), DataController.getResources().getString(R.string.event_deleted), false);
        }
    }

    /**
     * Needs activity and a bet slip view; show is passed through on the UI thread.
     */
    public void changeAcceptButtonState(final boolean show) {
        if(isReferenceNotNull(activity) && getBetSlipView() != null) {
            activity.get().runOnUiThread(new Runnable() {
                public void run() {
                    getBetSlipView().changeAcceptButtonState(show);
                }
            });
        }
    }

    public CircularProgress getWalletActivityLoaderView() {
        return isReferenceNotNull(walletActivityLoaderView) ? walletActivityLoaderView.get() : null;
    }

    public void setWalletActivityLoaderView(CircularProgress walletActivityLoaderView) {
        this.walletActivityLoaderView = new WeakReference<>(walletActivityLoaderView);
    }

    public CircularProgress getWithdrawDepositLoader() {
        return isReferenceNotNull(withdrawDepositLoader) ? withdrawDepositLoader.get() : null;
    }

    public void setWithdrawDepositLoader(CircularProgress loader) {
        withdrawDepositLoader = new WeakReference<CircularProgress>(loader);
    }

    public CircularProgress getMessageActivityLoaderView() {
        return isReferenceNotNull(messageActivityLoaderView) ? messageActivityLoaderView.get() : null;
    }

    /**
     * Also makes the messages tabs screen currentActivity when it is alive, so registering the
     * loader doubles as marking that screen current.
     */
    public void setMessageActivityLoaderView(CircularProgress messageActivityLoaderView) {
        this.messageActivityLoaderView = new WeakReference<>(messageActivityLoaderView);
        if (isReferenceNotNull(messagesActivityTabs)) {
            currentActivity = new WeakReference<Activity>(messagesActivityTabs.get());
        }
    }

    public CircularProgress getBonusesActivityLoaderView() {
        return isReferenceNotNull(bonusesActivityLoaderView) ? bonusesActivityLoaderView.get() : null;
    }

    /**
     * Same as setMessageActivityLoaderView for the bonuses tabs screen.
     */
    public void setBonusesActivityLoaderView(CircularProgress bonusesActivityLoaderView) {
        this.bonusesActivityLoaderView = new WeakReference<>(bonusesActivityLoaderView);
        if (isReferenceNotNull(bonusesActivityTabs)) {
            currentActivity = new WeakReference<Activity>(bonusesActivityTabs.get());
        }
    }

    public CircularProgress getTimeOutActivityLoaderView() {
        return isReferenceNotNull(timeOutActivityLoaderView) ? timeOutActivityLoaderView.get() : null;
    }

    /**
     * Same as setMessageActivityLoaderView for the timeout screen.
     */
    public void setTimeOutActivityLoaderView(CircularProgress timeOutActivityLoaderView) {
        this.timeOutActivityLoaderView = new WeakReference<>(timeOutActivityLoaderView);
        if (isReferenceNotNull(timeOutActivity)) {
            currentActivity = new WeakReference<Activity>(timeOutActivity.get());
        }
    }

    /**
     * Reads the count on the calling thread before posting, so the drawer shows the count as it
     * was at call time.
     */
    public void setFavoriteCountInNavbar() {
        final int count = DataController.getInstance().getFavoriteGamesCount();
        if (isReferenceNotNull(activity) && isReferenceNotNull(mainNavigationDrawer)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainNavigationDrawer.get().setFavoritesCount(count);
                }
            });
        }
    }

    public void setFavoriteActivity(FavoritesActivity favoriteActivity) {
        this.favoriteActivity = new WeakReference<FavoritesActivity>(favoriteActivity);
        currentActivity = new WeakReference<Activity>(this.favoriteActivity.get());
    }

    // region BetSlip
    public void updateBetSlipAll() {
        // Same keyboard rule as updateBetSlip, but posts through activity and refreshes the bet
        // slip view's list and error view.
        if (isReferenceNotNull(activity) && getBetSlipView() != null && !AppData.isKeyboardShown) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getBetSlipView().updateList();
                    getBetSlipView().initErrorView();
                }
            });
        }
    }

    /**
     * Not blocked by the keyboard flag, unlike the list refreshes; updates one bet and the error
     * view.
     */
    public void updateCurrentBet(final BetItem betItem) {
        if (isReferenceNotNull(activity) && getBetSlipView() != null) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getBetSlipView().updateCurrentBet(betItem);
                    getBetSlipView().initErrorView();
                }
            });
        }
    }

    public void setHistoryTabsActivity(HistoryActivityTabs historyTabsActivity) {
        this.historyTabsActivity = new WeakReference<HistoryActivityTabs>(historyTabsActivity);
        currentActivity = new WeakReference<Activity>(this.historyTabsActivity.get());
    }

    public void setProfitTabsActivity(ProfitTabsActivity profitTabsActivity) {
        this.profitTabsActivity = new WeakReference<ProfitTabsActivity>(profitTabsActivity);
        currentActivity = new WeakReference<Activity>(this.profitTabsActivity.get());
    }

    public CircularProgress getHistoryLoader() {
        return isReferenceNotNull(historyLoader) ? historyLoader.get() : null;
    }

    public void setHistoryLoader(CircularProgress loader) {
        historyLoader = new WeakReference<CircularProgress>(loader);
    }

    public CircularProgress getWithdrawStatusLoader() {
        return isReferenceNotNull(withdrawStatusLoader) ? withdrawStatusLoader.get() : null;
    }

    public void setWithdrawStatusLoader(CircularProgress loader) {
        withdrawStatusLoader = new WeakReference<CircularProgress>(loader);
    }

    public CircularProgress getDepositStatusLoader() {
        return isReferenceNotNull(depositStatusLoader) ? depositStatusLoader.get() : null;
    }

    public void setDepositStatusLoader(CircularProgress loader) {
        depositStatusLoader = new WeakReference<CircularProgress>(loader);
    }

    public HistoryFragment getHistoryFragment() {
        return isReferenceNotNull(historyFragment) ? historyFragment.get() : null;
    }

    public void setHistoryFragment(HistoryFragment historyFragment) {
        this.historyFragment = new WeakReference<HistoryFragment>(historyFragment);
    }

    public WeakReference<ProfitMainFragment> getProfitMainFragment() {
        return profitMainFragment;
    }

    public void setProfitMainFragment(ProfitMainFragment profitMainFragment) {
        this.profitMainFragment = new WeakReference<ProfitMainFragment>(profitMainFragment);
    }

    public WeakReference<ProfitCasinoFragment> getProfitCasinoFragment() {
        return profitCasinoFragment;
    }

    public void setProfitCasinoFragment(ProfitCasinoFragment profitCasinoFragment) {
        this.profitCasinoFragment = new WeakReference<ProfitCasinoFragment>(profitCasinoFragment);
    }

    /**
     * Starts the shared history loader and then triggers the request through the transaction
     * history fragment; both must exist or nothing starts. disableLoaders ends this loader for
     * request ids 9 and 11.
     */
    public void historyCall() {
        if (isReferenceNotNull(historyLoader) && isReferenceNotNull(historyFragment)) {
            historyLoader.get().start();
            historyFragment.get().historyCall();
        }
    }

    public CasinoHistoryFragment getCasinoHistoryFragment() {
        return isReferenceNotNull(casinoHistoryFragment) ? casinoHistoryFragment.get() : null;
    }

    public void setCasinoHistoryFragment(CasinoHistoryFragment casinoHistoryFragment) {
        this.casinoHistoryFragment = new WeakReference<CasinoHistoryFragment>(casinoHistoryFragment);
    }

    /**
     * Shares historyLoader with historyCall, so either history request shows the same spinner.
     */
    public void casinoHistoryCall() {
        if (isReferenceNotNull(historyLoader) && isReferenceNotNull(casinoHistoryFragment)) {
            historyLoader.get().start();
            casinoHistoryFragment.get().historyCall();
        }
    }

    public CircularProgress getMyBetsActivityTabsLoaderView() {
        return isReferenceNotNull(myBetsActivityTabsLoaderView) ? myBetsActivityTabsLoaderView.get() : null;
    }

    public void setMyBetsActivityTabsLoaderView(CircularProgress myBetsActivityTabsLoaderView) {
        this.myBetsActivityTabsLoaderView = new WeakReference<CircularProgress>(myBetsActivityTabsLoaderView);
    }

    public CircularProgress getDocumentListLoaderView() {
        return isReferenceNotNull(documentListLoaderView) ? documentListLoaderView.get() : null;
    }

    public void setDocumentListLoaderView(CircularProgress progress) {
        this.documentListLoaderView = new WeakReference<CircularProgress>(progress);
    }

    public CircularProgress getNewDocumentLoaderView() {
        return isReferenceNotNull(newDocumentLoaderView) ? newDocumentLoaderView.get() : null;
    }

    public void setNewDocumentLoaderView(CircularProgress progress) {
        this.newDocumentLoaderView = new WeakReference<CircularProgress>(progress);
    }

    public CircularProgress getResetPasswordViaSmsLoader() {
        return isReferenceNotNull(resetPasswordViaSmsLoader) ? resetPasswordViaSmsLoader.get() : null;
    }

    public void setResetPasswordViaSmsLoader(CircularProgress progress) {
        this.resetPasswordViaSmsLoader = new WeakReference<CircularProgress>(progress);
    }

    public CircularProgress getCashOutLoaderView() {
        return isReferenceNotNull(cashOutLoaderView) ? cashOutLoaderView.get() : null;

    }

    public void setCashOutLoaderView(CircularProgress loader) {
        this.cashOutLoaderView = new WeakReference<CircularProgress>(loader);
    }

    /**
     * Starts the loading state on each of the game, main and dynamic registration screens that
     * still exists, each on its own UI thread; it is not limited to the visible screen.
     */
    public void startLoaderGameView() {
        if (isReferenceNotNull(gameActivity)) {
            gameActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gameActivity.get().startLoad();
                }
            });
        }
        if (isReferenceNotNull(mainActivity)) {
            mainActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainActivity.get().startLoad();
                }
            });
        }
        if (isReferenceNotNull(dynamicRegistrationActivity)) {
            dynamicRegistrationActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dynamicRegistrationActivity.get().startLoad();
                }
            });
        }
    }

    /**
     * Ends loading on every screen still referenced, posting each stop to that screen's own UI
     * thread, so one call clears whichever loader a finished request left running. showErrorMsg
     * calls it when its dialog is confirmed.
     */
    public void stopLoaderGameView() {
        if (isReferenceNotNull(registrationActivity)) {
            registrationActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    registrationActivity.get().stopLoad();
                }
            });
        }

        if (isReferenceNotNull(registrationActivityCustom)) {
            registrationActivityCustom.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    registrationActivityCustom.get().stopLoad();
                }
            });
        }

        if (isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
            mainActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainActivity.get().stopLoad();
                }
            });
        }

        if (isReferenceNotNull(gameActivity)) {
            gameActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The reference can clear between posting and running; in that case the back
                    // press goes to activity instead.
                    if (gameActivity.get() == null) {
                        activity.get().onBackPressed();
                    } else {
                        gameActivity.get().stopLoad();
                    }
                }
            });
        }

        if (isReferenceNotNull(changePasswordActivity)) {
            changePasswordActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A NullPointerException from ending the animation is caught and printed so it
                    // does not escape the posted runnable.
                    try {
                        changePasswordActivity.get().endAnimation();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        if (isReferenceNotNull(timeOutActivity)) {
            timeOutActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CircularProgress circularProgress = getTimeOutActivityLoaderView();
                    if (circularProgress != null) {
                        circularProgress.end();
                    }
                }
            });
        }

        if (isReferenceNotNull(messagesActivityTabs)) {
            messagesActivityTabs.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CircularProgress circularProgress = getMessageActivityLoaderView();
                    if (circularProgress != null) {
                        circularProgress.end();
                    }
                }
            });
        }

        if (isReferenceNotNull(bonusesActivityTabs)) {
            bonusesActivityTabs.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CircularProgress circularProgress = getBonusesActivityLoaderView();
                    if (circularProgress != null) {
                        circularProgress.end();
                    }
                }
            });
        }

        if (isReferenceNotNull(myBetsActivityTabs)) {
            myBetsActivityTabs.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The all bets fragment's spinners are re-enabled only when the loader exists,
                    // and that fragment must be registered then.
                    if (getMyBetsActivityTabsLoaderView() != null) {
                        getMyBetsActivityTabsLoaderView().end();
                        getAllBetsFragment().get().enableOrDisableSpinners(true);
                    }
                }
            });
        }

        // Skips a finishing bet events screen, unlike most of the stops above.
        if (isReferenceNotNull(betEventsActvity) && !betEventsActvity.get().isFinishing()) {
            betEventsActvity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        betEventsActvity.get().stopLoad();
                }
            });
        }

        if (isReferenceNotNull(cashOutActivity)) {
            cashOutActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getCashOutLoaderView() != null) {
                        getCashOutLoaderView().end();
                        getCashOutActivity().stopLoad();
                    }
                }
            });
        }

        if (isReferenceNotNull(documentListActivity)) {
            documentListActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getDocumentListLoaderView() != null) {
                        getDocumentListLoaderView().end();
                        getDocumentListActivity().stopLoad();
                    }
                }
            });
        }

        if (isReferenceNotNull(newDocumentActivity)) {
            newDocumentActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getNewDocumentLoaderView() != null) {
                        getNewDocumentLoaderView().end();
                        getNewDocumentActivity().stopLoad();
                    }
                }
            });
        }

        if (isReferenceNotNull(preferencesActivity)) {
            preferencesActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (preferencesActivity.get() != null) {
                        preferencesActivity.get().disableLoader();
                    }
                }
            });
        }

        if (isReferenceNotNull(documentVerificationActivity)) {
            documentVerificationActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (documentVerificationActivity.get() != null) {
                        documentVerificationActivity.get().stopLoad();
                    }
                }
            });
        }

        if (isReferenceNotNull(dynamicRegistrationActivity)) {
            dynamicRegistrationActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dynamicRegistrationActivity.get().stopLoad();
                }
            });
        }
    }

    public void updateFavoritesView() {
        if (isReferenceNotNull(activity) && isReferenceNotNull(favoriteActivity)) {
            if (!favoriteActivity.get().isFinishing()) {
                activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        favoriteActivity.get().updateView();
                    }
                });
            }
        }
    }

    public void openBetHistoryActivity() {
        if (isReferenceNotNull(activity)) {
            Intent intent = new Intent(activity.get(), MyBetsActivityTabs.class);
            activity.get().startActivity(intent);
        }
    }

    public void errorHistory() {
        if (isReferenceNotNull(historyTabsActivity) && isReferenceNotNull(historyFragment)) {
            historyTabsActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    historyFragment.get().showError();
                }
            });
        }
    }

    /**
     * Requests fresh data for what the user is looking at: the active game when the game view is
     * active, which returns before the bet slip step; otherwise the list matching lastActiveView,
     * with live or prematch chosen by AppData.isLive where both exist. Then, as in
     * updateActiveGameView, the bet slip is subscribed when its panel is expanded and bet updates
     * are dropped otherwise.
     */
    public void updateActiveViewCall() {
        if (isGameViewActive) {
            NetworkController.getNetworkController().getActiveGame();
            return;
        }
        if (isReferenceNotNull(lastActiveView)) {
            if (lastActiveView.get() instanceof SportsTypeFragment) {
                if (AppData.isLive()) {
                    NetworkController.getNetworkController().getLiveSports();
                } else {
                    NetworkController.getNetworkController().getPreMatchSports();
                }
            } else if (lastActiveView.get() instanceof RegionTypeFragment) {
                // Regions and competitions are always requested as prematch data.
                NetworkController.getNetworkController().getPreMatchRegions();
            } else if (lastActiveView.get() instanceof CompetitionTypeFragment) {
                NetworkController.getNetworkController().getPreMatchCompetitions();
            } else if (lastActiveView.get() instanceof BaseAsianTypeListFragment) {
                if (AppData.isLive()) {
                    NetworkController.getNetworkController().getLiveQuickBetList();
                } else {
                    NetworkController.getNetworkController().getPreMatchGames(false);
                }
            } else if (lastActiveView.get() instanceof QuickBetTypeFragment) {
                NetworkController.getNetworkController().getLiveQuickBetList();
            } else if (lastActiveView instanceof ViewUpdater) {
            }
        }
        if (getViewController().isBetSlipOpened()) {
            BetSlipController.getBetSlip().betSlipSubscribe();
        } else {
            NetworkController.getNetworkController().unsubscribeBets();
        }
    }

    public void updateActiveCashoutCall() {
        // Requests cash-out info only while the current screen is the my bets tabs or the cash-out
        // screen; currentActivity must have been set by then.
        if (currentActivity.get() instanceof MyBetsActivityTabs || currentActivity.get() instanceof CashOutActivity) {
            NetworkController.getNetworkController().getCashoutInfo();
        }
    }

    /**
     * manage web socket client unsubscription depending on
     * UI view status - is it game page or list page.
     */
    public void holdLastActiveView() {
        // Mirrors updateActiveViewCall: each level that method refreshes is unsubscribed here,
        // with the same AppData.isLive choice for list fragments, and a game view drops only the
        // active game.
        if (isGameViewActive) {
            NetworkController.getNetworkController().unsubscribeActiveGame();
        } else {
            if (isReferenceNotNull(lastActiveView)) {
                if (lastActiveView.get() instanceof SportsTypeFragment) {
                    NetworkController.getNetworkController().unsubscribeSports();
                } else if (lastActiveView.get() instanceof RegionTypeFragment) {
                    NetworkController.getNetworkController().unsubscribeRegions();
                } else if (lastActiveView.get() instanceof CompetitionTypeFragment) {
                    NetworkController.getNetworkController().unsubscribeCompetition();
                } else if (lastActiveView.get() instanceof BaseAsianTypeListFragment) {
                    if (AppData.isLive()) {
                        NetworkController.getNetworkController().unsubscribeQuickBetGames();
                    } else {
                        NetworkController.getNetworkController().unsubscribePreMatchGames();
                    }
                } else if ((lastActiveView.get() instanceof QuickBetTypeFragment)) {
                    NetworkController.getNetworkController().unsubscribeQuickBetGames();
                } else if (lastActiveView.get() instanceof ViewUpdater) {
                    NetworkController.getNetworkController().unsubscribeActiveGame();
                }
            }
        }
    }

    /**
     * changes balance currency according to user changing.
     *
     * @param sportsBalanceId - user selected balance index from balance list
     */
    public void changeSpinner(int sportsBalanceId) {
        if (isReferenceNotNull(mainActivity)) {
            mainActivity.get().changeSpinner(sportsBalanceId);
        }
    }

    /**
     * retrieves deposit fragment.
     *
     * @return DepositFragment instance stored inside DepositFragment weak reference.
     */
    public DepositFragment getDepositFragment() {
        return isReferenceNotNull(depositFragment) ? depositFragment.get() : null;
    }

    /**
     * sets deposit fragment as an instance of DepositFragment passed as a param.
     *
     * @param depositFragment - instance of DepositFragment.
     */
    public void setDepositFragment(DepositFragment depositFragment) {
        this.depositFragment = new WeakReference<>(depositFragment);
    }

    /**
     * retrieves withdraw fragment.
     *
     * @return WithdrawFragment instance stored inside WithdrawFragment weak reference.
     */
    public WithdrawFragment getWithdrawFragment() {
        return isReferenceNotNull(withdrawFragment) ? withdrawFragment.get() : null;
    }

    /**
     * retrieves bet limits activity.
     *
     * @return BetLimitsActivity instance stored inside BetLimitsActivity weak reference.
     */
    public BetLimitsActivity getBetLimitsActivity() {
        return isReferenceNotNull(betLimitsActivity) ? betLimitsActivity.get() : null;
    }

    /**
     * retrieves loss limits activity.
     *
     * @return LossLimitsActivity instance stored inside LossLimitsActivity weak reference.
     */
    public LossLimitsActivity getLossLimitsActivity() {
        return isReferenceNotNull(lossLimitsActivity) ? lossLimitsActivity.get() : null;
    }

    /**
     * sets withdraw fragment as an instance of WithdrawFragment passed as a param.
     *
     * @param withdrawFragment - instance of WithdrawFragment.
     */
    public void setWithdrawFragment(WithdrawFragment withdrawFragment) {
        this.withdrawFragment = new WeakReference<>(withdrawFragment);
    }

    /**
     * shows logic errors on custom error dialog in package.
     *
     * @param errorMsg - String errorMessage.
     */
    public void showErrorMsg(final String errorMsg) {
        // Confirming the dialog runs stopLoaderGameView, which ends loaders on every registered
        // screen.
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showErrorDialog((FragmentActivity) activity.get(), errorMsg, true, new OnOkClickListener() {
                        @Override
                        public void onOK() {
                            stopLoaderGameView();
                        }
                    });
                }
            });
        }
    }

    /**
     * shows warnings on custom warning dialog in package.
     *
     * @param warningMsg - String warning message passed from server or app.
     */
    public void showWarningDialog(final String warningMsg) {
        // Unlike the other dialog helpers, this skips an activity that is finishing.
        if (isReferenceNotNull(activity) && !activity.get().isFinishing()) {

            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showWarningDialog(((FragmentActivity) activity.get()).getSupportFragmentManager(), warningMsg, true);
                }
            });

        }
    }

    /**
     * shows success messages on custom dialog in package.
     *
     * @param successMsg - String success message.
     */
    public void showSuccessDialog(final String successMsg) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showSuccessDialog(((FragmentActivity) activity.get()).getSupportFragmentManager(), successMsg, true);
                }
            });

        }
    }

    /**
     * shows error messages on custom toast in package.
     *
     * @param errorMsg - String error message.
     */
    public void showToast(final String errorMsg) {
        // Posts through activity; nothing shows when it is gone.
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showToast(activity.get(), errorMsg);
                }
            });
        }
    }

    /**
     * shows error messages on custom toast in package.
     *
     * @param errorMsg - Integer error resource id.
     */
    public void showToast(final int errorMsg) {
        // errorMsg is a string resource id, resolved against activity inside the runnable.
        if (isReferenceNotNull(activity)) {

            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showToast(activity.get(),
                            activity.get().getString(errorMsg));
                }
            });
        }
    }

    /**
     * collapses bet slip view and changes its button state after a bet.
     *
     * @param openStateView - LinearLayout instance.
     */
    public void collapse(final LinearLayout openStateView) {
        // Collapses first, then updates the button state; needs betSlipView set.
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    betSlipView.collapse(openStateView);
                    betSlipView.changeButtonStateAfterBet();
                }
            });
        }
    }

    /**
     * removes favorite color from game view when user unsets game from favorites.
     */
    public void unSetCurrentGameFavorite() {
        if (isReferenceNotNull(gameActivity)) {
            gameActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gameActivity.get().removeFavoriteColor();
                }
            });
        }
    }

    /**
     * switches user to welcome view with the login bar expanded.
     */
    public void goToLoginForBet() {
        // Builds a fresh Bundle rather than using the shared field, so flags set by
        // backFragmentCompetitions never reach this intent.
        if (isReferenceNotNull(currentActivity)) {
            Intent intent = new Intent(currentActivity.get(), WelcomeViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("tag_show_login_bar_expanded", true);
            intent.putExtras(bundle);
            currentActivity.get().startActivity(intent);
        }
    }

    /**
     * switches user to welcome view.
     */
    public void goToWelcomeActivity() {
        if (isReferenceNotNull(currentActivity)) {
            Intent intent = new Intent(currentActivity.get(), WelcomeViewActivity.class);
            currentActivity.get().startActivity(intent);
        }

    }

    /**
     * sets game view status - is active - isGameViewActive = true
     * or game view status is not active - isGameViewActive = false;
     *
     * @param isGameViewActive - boolean true if user is in game view at the moment.
     */
    public void setIsGameViewActive(boolean isGameViewActive) {
        // Every dialog helper that picks between the game and main screens reads this flag.
        this.isGameViewActive = isGameViewActive;
    }

    /**
     * retrieves value of game view status.
     *
     * @return isGameViewActive - boolean true if user is in game view at the moment.
     */
    public boolean isGameViewActive() {
        return isGameViewActive;
    }

    /**
     * Same pattern as showUnknownHostToast with the connection text.
     */
    public void showNoInternetToast() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showToast(activity.get(),
                            activity.get().getString(R.string.check_internet_connection));
                }
            });
        }
    }

    public void showUnableHostToast() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showToast(activity.get(),
                            activity.get().getString(R.string.unable_to_resolve_host));
                }
            });
        }
    }

    public void showWrongUrlToast() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showToast(activity.get(),
                            activity.get().getString(R.string.wrong_url));
                }
            });
        }
    }

    /**
     * After the toast, checkClicking re-enables the controls it covers.
     */
    public void showUnknownException() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showToast(activity.get(),
                            DataController.getResources().getString(R.string.unknown_exception));
                    checkClicking();
                }
            });
        }

    }

    /**
     * Picks the drawer view from DataController's sign-in state at call time.
     */
    public void updateNavigationDrawerView() {
        if (DataController.getInstance().isSignIn()) {
            setNavigationDrawerSigningView();
        } else {
            setNavigationDrawerSignoutView();
        }
    }

    /**
     * Needs activity and the drawer; the sign-out view is applied on the UI thread.
     */
    public void setNavigationDrawerSignoutView() {
        if (isReferenceNotNull(activity) && isReferenceNotNull(mainNavigationDrawer)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainNavigationDrawer.get().setSignOutView();
                }
            });
        }
    }

    /**
     * Prefers the main screen's UI thread and falls back to the game screen's; the drawer is
     * checked again inside the runnable since its weak reference may clear before it runs.
     */
    public void setNavigationDrawerSigningView() {
        if (isReferenceNotNull(mainActivity) && isReferenceNotNull(mainNavigationDrawer)) {
            mainActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mainNavigationDrawer != null && mainNavigationDrawer.get() != null) {
                        mainNavigationDrawer.get().setSignInView();
                    }

                }
            });
        } else if (isReferenceNotNull(gameActivity) && isReferenceNotNull(mainNavigationDrawer)) {
            gameActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mainNavigationDrawer != null && mainNavigationDrawer.get() != null) {
                        mainNavigationDrawer.get().setSignInView();
                    }
                }
            });
        }
    }

    /**
     * Posts to the forgot password screen's own UI thread; enable is passed through.
     */
    public void enableResetPasswordButton(final boolean enable) {
        if (isReferenceNotNull(forgetPasswordActivity)) {
            forgetPasswordActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    forgetPasswordActivity.get().enableResetPasswordBtn(enable);
                }
            });
        }

    }

    public void enableWithdrawButton(final boolean enable) {
        if (isReferenceNotNull(withdrawFromBranchesActivity)) {
            withdrawFromBranchesActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    withdrawFromBranchesActivity.get().enableWithdrawBtn(enable);
                }
            });
        }

    }

    /**
     * Applies to both the standard and custom registration screens; runs on the caller's thread,
     * and enableButtons calls it from inside its UI-thread runnable.
     */
    public void enableRegistrationButton(boolean enable) {
        if (isReferenceNotNull(registrationActivity)) {
            registrationActivity.get().enableRegistrationButton(enable);
        }

        if (isReferenceNotNull(registrationActivityCustom)) {
            registrationActivityCustom.get().enableRegistrationButton(enable);
        }
    }

    public void enableChangePasswordButton(boolean enable) {
        if (isReferenceNotNull(changePasswordActivity)) {
            changePasswordActivity.get().enableChangePassword(enable);
        }

    }

    /**
     * Needs both the history fragment and its tabs screen; the tab's clickability and the
     * fragment's caller are set together.
     */
    public void enableTransactionHistoryCaller(boolean enable) {
        if (isReferenceNotNull(historyFragment) && isReferenceNotNull(historyTabsActivity)) {
            historyTabsActivity.get().setTransactionHistoryClickable(enable);
            historyFragment.get().enableHistoryCaller(enable);
        }
    }

    public void enableCasinoHistoryCaller(boolean enable) {
        if (isReferenceNotNull(historyTabsActivity)) {
            historyTabsActivity.get().setCasinoHistoryClickable(enable);
        }

    }

    public void enableTransferButton(boolean enable) {
        if (isReferenceNotNull(walletActivityTabs) && isReferenceNotNull(transferFragment)) {
            transferFragment.get().enableTransferButton(enable);
        }
    }

    public void enableLogoutButtons(boolean enable) {
        if (isReferenceNotNull(accountActivity)) {
            accountActivity.get().enableLogoutBtn(enable);
        }

        if (isReferenceNotNull(mainNavigationDrawer)) {
            mainNavigationDrawer.get().enableLogoutBtn(enable);
        }

    }

    public void enableDepositLimitsButtons(boolean enable) {
        if (isReferenceNotNull(depositLimitsActivity)) {
            depositLimitsActivity.get().enableDepositLimitsSaveButton(enable);
        }
    }

    private void enableSelfExclusionButtons(boolean enable) {
        if (isReferenceNotNull(selfExclusionActivity)) {
            selfExclusionActivity.get().enableSelfExclusionButton(enable);
        }
    }

    private void enableCloseAccountButtons(boolean enable) {
        if (isReferenceNotNull(closeAccountActivity)) {
            closeAccountActivity.get().enableCloseAccountButton(enable);
        }
    }

    private void enableTimeoutButtons(boolean enable) {
        if (isReferenceNotNull(timeOutActivity)) {
            timeOutActivity.get().enableTimeOutButton(enable);
        }
    }

    /**
     * enables the buttons that belong to the given server request id;
     * -1 enables all of them.
     *
     * @param rid - request id.
     */
    public void enableButtons(final int rid) {
        // Each case number is a request id; ids that share a control, such as 2 and 62 for
        // registration or 6 and 133 for the password change, fall through to one call, and ids not
        // listed do nothing.
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (rid) {
                        case 7:
                            enableResetPasswordButton(true);
                            break;
                        case 2:
                        case 62:
                            enableRegistrationButton(true);
                            break;
                        case 6:
                        case 133:
                            enableChangePasswordButton(true);
                            break;
                        case 5:
                            // Sets a static flag on AccountDetailsFragment instead of calling a
                            // screen, so it takes effect whether or not that fragment exists.
                            AccountDetailsFragment.sCanSave = true;
                            break;
                        case 13:
                            enableLogoutButtons(true);
                            break;
                        case 9:
                            enableTransactionHistoryCaller(true);
                            break;
                        case 11:
                            enableCasinoHistoryCaller(true);
                            break;
                        case 60:
                            enableWithdrawButton(true);
                            break;
                        case 12:
                            enableTransferButton(true);
                            break;
                        case 20:
                            enableDepositLimitsButtons(true);
                            break;
                        case 21:
                            enableSelfExclusionButtons(true);
                            break;
                        case 122:
                            enableCloseAccountButtons(true);
                            break;
                        case 87:
                            enableTimeoutButtons(true);
                            break;
                        case 24:
                            enableReadUserMessage(true);
                            break;
                        case 25:
                            enableNewMessage(true);
                            break;
                        case -1:
                            enableResetPasswordButton(true);
                            enableRegistrationButton(true);
                            enableChangePasswordButton(true);
                            enableTransactionHistoryCaller(true);
                            enableCasinoHistoryCaller(true);
                            enableTransferButton(true);
                            enableLogoutButtons(true);
                            enableDepositLimitsButtons(true);
                            enableSelfExclusionButtons(true);
                            enableCloseAccountButtons(true);
                            enableTimeoutButtons(true);
                            enableReadUserMessage(true);
                            enableNewMessage(true);
                            enableWithdrawButton(true);
                            AccountDetailsFragment.sCanSave = true;
                            break;
                    }
                }
            });

        }

    }

    /**
     * updates possible win on bet slip view.
     */
    public void updatePossibleWin() {
        // Needs activity and a bet slip view; recalculation happens on the UI thread.
        if (isReferenceNotNull(activity) && getBetSlipView() != null) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getBetSlipView().updatePossibleWin();
                }
            });
        }
    }

    // Stops the loader of the screen that issued the request with the given id.
    public void disableLoaders(final int rid) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // -1 ends only the history, wallet and registration loaders; other ids end one
                    // screen's loader. Ids 9 and 11 share the history loader, and 22 and 23 share
                    // the messages loader.
                    switch (rid) {
                        case -1:
                            if (getHistoryLoader() != null)
                                getHistoryLoader().end();
                            if (getWalletActivityLoaderView() != null)
                                getWalletActivityLoaderView().end();
                            if (getRegistrationLoader() != null)
                                getRegistrationLoader().end();
                            break;
                        case 2:
                            if (getRegistrationActivity() != null) {
                                RegistrationActivity registrationActivity = (RegistrationActivity) getRegistrationActivity().get();
                                registrationActivity.stopLoad();
                            }
                            break;
                        case 6:
                            if (getChangePasswordActivity() != null) {
                                getChangePasswordActivity().stopLoad();
                            }
                            break;
                        case 9:
                        case 11:
                            if (getHistoryLoader() != null)
                                getHistoryLoader().end();
                            break;
                        case 12:
                            if (getWalletActivityLoaderView() != null)
                                getWalletActivityLoaderView().end();
                            break;
                        case 22:
                        case 23:
                            if (getMessageActivityLoaderView() != null)
                                getMessageActivityLoaderView().end();
                            break;
                        case 69:
                            if (getRegistrationActivityCustom() != null) {
                                RegistrationActivityCustom registrationActivityCustom = getRegistrationActivityCustom().get();
                                registrationActivityCustom.stopLoad();
                            }
                            break;
                        case 72:
                            if (getCashOutLoaderView() != null)
                                getCashOutLoaderView().end();
                            break;
                        case 85:
                            if (getWithdrawStatusLoader() != null) {
                                getWithdrawStatusLoader().end();
                            }
                            break;
                        case 87:
                            if (getTimeOutActivityLoaderView() != null) {
                                getTimeOutActivityLoaderView().end();
                            }
                            break;
                        case 98:
                            // Posts again to the preferences screen's own UI thread and skips that
                            // screen while it is finishing.
                            if (isReferenceNotNull(preferencesActivity) && preferencesActivity.get() != null &&
                                    !preferencesActivity.get().isFinishing()) {
                                preferencesActivity.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        preferencesActivity.get().disableLoader();
                                    }
                                });
                            }
                            break;
                        case 100:
                            if (getDocumentListLoaderView() != null) {
                                getDocumentListLoaderView().end();
                            }
                            break;
                        case 104:
                            if (getDepositStatusLoader() != null) {
                                getDepositStatusLoader().end();
                            }
                            break;
                        case 117:
                            if (getDynamicRegistrationActivity() != null) {
                                RegistrationDynamicActivity registrationDynamicActivity = getDynamicRegistrationActivity().get();
                                registrationDynamicActivity.stopLoad();
                            }
                            break;
                        case 118:
                            if (addressVerificationActivity != null && addressVerificationActivity.get() != null) {
                                addressVerificationActivity.get().stopLoad();
                            }
                            break;
                        case 130:
                            if (getResetPasswordViaSmsLoader() != null) {
                                getResetPasswordViaSmsLoader().end();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * toggleSoftInput flips the keyboard's visibility, so it is only called while AppData says the
     * keyboard is shown; the flag is then cleared so a second call does nothing.
     */
    public void closeKeyboard() {
        Context context;
        if (AppData.isKeyboardShown && isReferenceNotNull(currentActivity)) {
            context = currentActivity.get();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            AppData.isKeyboardShown = false;
        }
    }

    /**
     * Records isChecked in DataController.isQuickBetChecked first, then validates. Turning it on
     * while signed in with an empty slip colours the currency text and, when that text reads 0.0,
     * opens the quick-bet dialog; with bets in the slip it shows an error and unchecks the switch.
     * Turning it on while signed out shows sign-in, resets the flag and unchecks. Turning it off
     * restores the normal colour; exceptions are printed and ignored.
     */
    public void checkQuickBetMode(FragmentManager fragmentManager, final QuickBetModeInterface qbmi, Context context, SwitchCompat modeSwitch, boolean isChecked, TextView quickBetCurrencyTextView) {

        DataController.isQuickBetChecked = isChecked;
        this.modeSwitch = modeSwitch;
        try {
            Resources res = DataController.getResources();
            int normalColor = ContextCompat.getColor(context, R.color.holo_white_light);
            int activeColor = ContextCompat.getColor(context, R.color.accent2);
            if (isChecked) {
                if (DataController.getInstance().isSignIn()) {
                    if (BetSlipController.getBetSlip().getBetList().isEmpty()) {
                        quickBetCurrencyTextView.setTextColor(activeColor);
                        // The test compares displayed text, so "0.00" does not equal "0.0" and
                        // opens no dialog.
                        if (quickBetCurrencyTextView.getText().toString().equals("0.0")) {
                            DialogUtils.showQuickBetDialog(context, qbmi);
                        }
                    } else {
                        DialogUtils.showErrorDialogForQuickBet(fragmentManager, res.getString(R.string.quick_bet_err_msg), true, qbmi);
                        // The listener is removed before unchecking so setChecked(false) does not
                        // call back into this check; it is not attached again here.
                        modeSwitch.setOnCheckedChangeListener(null);
                        modeSwitch.setChecked(false);
                    }
                } else {
                    DialogUtils.showSignInDialog(fragmentManager, res.getString(R.string.login_register_for_place_bet), true);
                    DataController.isQuickBetChecked = false;
                    modeSwitch.setOnCheckedChangeListener(null);
                    modeSwitch.setChecked(false);
                }

            } else {
                quickBetCurrencyTextView.setTextColor(normalColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SwitchCompat getModeSwitch() {
        return modeSwitch;
    }

    public void showToastPleaseWait() {
        showToast(DataController.getResources().getString(R.string.please_wait));
    }

    /**
     * Host chosen by isGameViewActive like the other bet dialogs; runs on the caller's thread.
     */
    public void openWarningDialogMoreEvents() {
        if (isGameViewActive && isReferenceNotNull(gameActivity)) {
            DialogUtils.showWarningDialog(gameActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.more_event_for_place_bet), false);
        } else if (!isGameViewActive && isReferenceNotNull(mainActivity)) {
            DialogUtils.showWarningDialog(mainActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.more_event_for_place_bet), false);
        }
    }

    /**
     * Does nothing until setCurrencyTextView has supplied a view.
     */
    public void setQuickBetCurrencyText(String currency) {
        if (currencyTextView != null) {
            currencyTextView.setText(currency);
        }
    }

    public void startLoadingWelcomeActivity() {
        if (isReferenceNotNull(welcomeActivity)) {
            welcomeActivity.get().animationStart();
        }
    }

    /**
     * Assumes activity is set and alive; the intent is built from it without a check.
     */
    public void startTermsAndConditionsActivity() {
        Intent intent = new Intent(activity.get(), TermsAndConditionsActivity.class);
        activity.get().startActivity(intent);
    }

    public WeakReference<WithdrawFromBranchesActivity> getWithdrawFromBranchesActivity() {
        return withdrawFromBranchesActivity;
    }

    public void setWithdrawFromBranchesActivity(WithdrawFromBranchesActivity withdrawFromBranchesActivity) {
        this.withdrawFromBranchesActivity = new WeakReference<>(withdrawFromBranchesActivity);
        currentActivity = new WeakReference<Activity>(this.withdrawFromBranchesActivity.get());
    }

    public WeakReference<WithdrawStatusActivity> getWithdrawStatusActivity() {
        return withdrawStatusActivity;
    }

    public void setWithdrawStatusActivity(WithdrawStatusActivity withdrawStatusActivity) {
        this.withdrawStatusActivity = new WeakReference<>(withdrawStatusActivity);
        currentActivity = new WeakReference<Activity>(this.withdrawStatusActivity.get());
    }

    public WeakReference<BuddyChooseUserActivity> getBuddyChooseUserActivity() {
        return buddyChooseUserActivity;
    }

    public void setBuddyChooseUserActivity(BuddyChooseUserActivity buddyChooseUserActivity) {
        this.buddyChooseUserActivity = new WeakReference<>(buddyChooseUserActivity);
        currentActivity = new WeakReference<Activity>(this.buddyChooseUserActivity.get());
    }

    public WeakReference<BuddyTransferActivity> getBuddyTransferActivity() {
        return buddyTransferActivity;
    }

    public void setBuddyTransferActivity(BuddyTransferActivity buddyTransferActivity) {
        this.buddyTransferActivity = new WeakReference<>(buddyTransferActivity);
        currentActivity = new WeakReference<Activity>(buddyTransferActivity);
    }

    public WeakReference<DepositStatusActivity> getDepositStatusActivity() {
        return depositStatusActivity;
    }

    public void setDepositStatusActivity(DepositStatusActivity depositStatusActivity) {
        this.depositStatusActivity = new WeakReference<>(depositStatusActivity);
        currentActivity = new WeakReference<Activity>(this.depositStatusActivity.get());
    }

    /**
     * Posts to activity's UI thread; changeTypeToMultiple below runs on the caller's thread and
     * needs a bet slip view.
     */
    public void changeTypeToSingle() {
        if (isReferenceNotNull(activity) && getBetSlipView() != null) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getBetSlipView().changeTypeToSingle();
                }
            });
        }
    }

    public void changeTypeToMultiple() {
        getBetSlipView().changeTypeToMultiple();
    }

    public SettingsPrematchFragment getSettingsPrematchFragment () {
        return settingsPrematchFragment;
    }

    public void setSettingsPrematchFragment (SettingsPrematchFragment settingsPrematchFragment){
        this.settingsPrematchFragment = settingsPrematchFragment;
    }

    public SettingsGlobalFragment getSettingsGlobalFragment () {
        return settingsGlobalFramgent;
    }

    public void setSettingsGlobalFramgent (SettingsGlobalFragment settingsGlobalFramgent){
        this.settingsGlobalFramgent = settingsGlobalFramgent;
    }

    public SettingsGlobalFragment2 getSettingsGlobalFramgent2 () {
        return settingsGlobalFramgent2;
    }

    public void setSettingsGlobalFramgent2 (SettingsGlobalFragment2 settingsGlobalFramgent2){
        this.settingsGlobalFramgent2 = settingsGlobalFramgent2;
    }

    /**
     * Checks betSlipView but posts through activity, which must be alive.
     */
    public void updateCurrencyInBetSlip(final String currencyName) {
        if (betSlipView != null) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    betSlipView.updateCurrencyName(currencyName);
                }
            });
        }
    }

    /**
     * Fills the screen's data and then notifies its list, in that order, on activity's UI thread.
     */
    public void drawBranchesList() {
        if (isReferenceNotNull(withdrawFromBranchesActivity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    withdrawFromBranchesActivity.get().initInfo();
                    withdrawFromBranchesActivity.get().notifyBranchesList();
                }
            });
        }
    }

    /**
     * Checks the withdraw status screen but posts through activity, which must be alive.
     */
    public void drawWithdrowStatusList() {
        if (isReferenceNotNull(withdrawStatusActivity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    withdrawStatusActivity.get().initInfo();
                }
            });
        }
    }

    public void drawDepositStatusList() {
        if (isReferenceNotNull(depositStatusActivity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    depositStatusActivity.get().initInfo();
                }
            });
        }
    }

    public void goToCupisActivity() {
        if (isReferenceNotNull(activity)) {
            Intent intent = new Intent(activity.get(), CupisActivity.class);
            activity.get().startActivity(intent);
        }
    }

    /**
     * The resources are fetched before posting; the dialog is hosted on activity cast to
     * FragmentActivity.
     */
    public void showVerificationDialog() {
        final Resources res = DataController.getResources();
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showVerifyMessage(((FragmentActivity)activity.get()).getSupportFragmentManager(), res.getString(R.string.activate_profile_from_email_code_description), true, res.getString(R.string.activate_profile_from_email_code_view_title));
                }
            });
        }
    }

    public void accountActivationSuccess() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showSuccessDialog(((FragmentActivity)activity.get()).getSupportFragmentManager(), DataController.getResources().getString(R.string.activation_success), true);
                }
            });
        }
    }

    /**
     * Hosted on the welcome screen, posted to its own UI thread.
     */
    public void showOver18Dialog() {
        if (isReferenceNotNull(welcomeActivity)) {
            welcomeActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showOver18Dialog(((WelcomeViewActivity)welcomeActivity.get()).getSupportFragmentManager(), DataController.getResources().getString(R.string.over_18), true);
                }
            });
        }
    }

    public void startSkypeActivity() {
        Intent intent = new Intent(activity.get(), SkypeActivity.class);
        activity.get().startActivity(intent);
    }

    public void startAccountVerificationActivity() {
        Intent intent = new Intent(activity.get(), AccountVerificationActivity.class);
        activity.get().startActivity(intent);
    }

    /**
     * Acts only after a registration success. It starts the welcome screen from currentActivity
     * before finishing the registration screens, so there is still a live screen to launch from,
     * then clears the flag so a repeated call does nothing.
     */
    public void finishRegistrationGoToWelcome() {
        if (isRegistrationSuccess()) {
            goToLogin();
            finishRegistrationActivity();
            setRegistrationSuccess(false);
        }
    }

    public void setShowBonusActivity(ShowBonusActivity bonusActivity) {
        this.showBonusActivity = bonusActivity;
    }

    /**
     * Stores the list in AppData on the caller's thread before posting, so both bonus fragments
     * read the new list when they redraw.
     */
    public void updateUserBonusesRecyclerView(final List<Bonuse> bonusesList) {
        DataController.getInstance().getAppData().setBonusesList(bonusesList);
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both bonuses fragments are null-checked, since either may be gone.
                    if (getAvailableBonusesFragment() != null) {
                        getAvailableBonusesFragment().initInfo();
                    }
                    if (getUsedBonusesFragment() != null) {
                        getUsedBonusesFragment().initInfo();
                    }
                }
            });
        }
    }

    public WeakReference<RegistrationActivityCustom> getRegistrationActivityCustom() {
        return registrationActivityCustom;
    }

    public void setRegistrationActivityCustom(RegistrationActivityCustom registrationActivityCustom) {
        this.registrationActivityCustom = new WeakReference<>(registrationActivityCustom);

        // Like the other registration setters, this also moves activity to the custom registration
        // screen.
        this.activity = new WeakReference<Activity>(registrationActivityCustom);
        this.currentActivity = new WeakReference<Activity>(this.registrationActivityCustom.get());
    }

    /**
     * The isCashOutFromDetails parameter hides the static field of the same name; the dialog
     * receives the parameter and the static flag is left unchanged.
     */
    public void showCashoutDialog(final String betID, final String betTime, final String amountValue, final boolean isCashOutFromDetails) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showCashoutDialog((FragmentActivity) activity.get(), betID, betTime, amountValue, isCashOutFromDetails);
                }
            });
        }
    }

    /**
     * Assumes the recent bets fragment is registered and alive; runs on the caller's thread.
     */
    public void clearRecentBetsList() {
        recentBetsFragment.get().clearList();
    }

    public void showCashoutSuccessDialog(final String price) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showCashoutSuccessDialog((FragmentActivity) activity.get() , price);
                }
            });
        }
    }

    public void showAutoCashoutSuccessDialog() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showAutoCashOutSuccess((FragmentActivity) activity.get());
                }
            });
        }
    }

    public void showCancelCashOutSuccessDialog() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.cashOutCancelSuccessDialog((FragmentActivity) activity.get());
                }
            });
        }
    }

    /**
     * Marks the bet as cashed out in the full-screen adapter of the bet events screen, which must
     * be registered and alive when the runnable runs.
     */
    public void initEventsViewUpdate(final String price) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getBetEventsActvity().get().getFullScreenBetsAdapter().makeItemCashouted(price);
                }
            });
        }
    }

    public void setCmsItemDetailsActivity(CmsItemDetailsActivity cmsItemDetailsActivity) {
        this.cmsItemDetailsActivity = cmsItemDetailsActivity;
    }

    /**
     * Updates the current slip row when one is set, and always the bet slip view, which must be
     * set.
     */
    public void updateMaxBetValue(final String result) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (currentBetSlipItemView != null) {
                        currentBetSlipItemView.updateMaxBet(result);
                    }
                    betSlipView.updateMaxBetValue(result);
                }
            });
        }
    }

    /**
     * Sets the free bet values before showing the free bet title; needs betSlipView.
     */
    public void updateForFreeBet() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    betSlipView.setFreeBetValues();
                    betSlipView.showFreeBetTitleView();
                }
            });
        }
    }

    public void buddyToBuddyTransferSuccess() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showSuccessDialog(((FragmentActivity)activity.get()).getSupportFragmentManager(), DataController.getResources().getString(R.string.transfer_success), true);
                }
            });
        }

    }

    /**
     * Confirming the dialog finishes the address verification screen if it still exists; the
     * dialog itself is hosted on activity.
     */
    public void addressVerificationSuccess() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showSuccessDialogWithListener(((FragmentActivity) activity.get()).getSupportFragmentManager(), DataController.getResources().getString(R.string.address_verification_succeeded), true, new OnOkClickListener() {
                        @Override
                        public void onOK() {
                            if (addressVerificationActivity != null && addressVerificationActivity.get() != null) {
                                addressVerificationActivity.get().finish();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Delivered only to a buddy selection screen that is alive and not finishing.
     */
    public void updateBuddyToBuddyUsersPage() {
        if (buddyChooseUserActivity != null && buddyChooseUserActivity.get() != null && !buddyChooseUserActivity.get().isFinishing()) {
            buddyChooseUserActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    buddyChooseUserActivity.get().updateBuddyUsers();
                }
            });
        }
    }

    /**
     * A success dialog is posted only when success is true; the result update is posted in both
     * cases, provided the screen is alive and not finishing. When both are posted they share one
     * queue, dialog first.
     */
    public void updateBuddyResult(boolean success) {
        if (success) {
            if (isReferenceNotNull(buddyTransferActivity)) {
                buddyTransferActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showSuccessDialog(buddyTransferActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.transfer_success), true);
                    }
                });
            }
        }
        if (buddyTransferActivity != null && buddyTransferActivity.get() != null && !buddyTransferActivity.get().isFinishing()) {
            buddyTransferActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    buddyTransferActivity.get().updateResult();
                }
            });
        }
    }

    public void updateCanceledWithdrawView() {
        if (isReferenceNotNull(withdrawStatusActivity)) {
            withdrawStatusActivity.get().updateCanceledWithdrawView();
        }
    }

    /**
     * Checks activity but calls the bonuses tabs screen, which must be alive.
     */
    public void goToBonusesDetailsFragment(final int id) {
        if (isReferenceNotNull(activity)) {
            bonusesActivityTabs.get().goToBonusesDetailsFragment(id);
        }
    }

    public void goToDepositActivity() {
        if (isReferenceNotNull(currentActivity)) {
            currentActivity.get().startActivity(new Intent(currentActivity.get(), DepositWithdrawActivityTabs.class));
        }
    }

    /**
     * The bet id travels as an extra keyed by the string form of CashOutEnum.CASH_OUT_ITEM_ID;
     * currentActivity must be alive.
     */
    public void startCashOutActivity(String betId) {
        Intent intent = new Intent(currentActivity.get(), CashOutActivity.class);
        intent.putExtra(CashOutEnum.CASH_OUT_ITEM_ID.toString(), betId);
        currentActivity.get().startActivity(intent);
    }

    /**
     * Checks the screen again inside the runnable because it may be collected between the post and
     * the run.
     */
    public void updateCashOut(final boolean listUpdate) {
        if (isReferenceNotNull(cashOutActivity)) {
            cashOutActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isReferenceNotNull(cashOutActivity)) {
                        cashOutActivity.get().changeCashOutPossibleAmount(listUpdate);
                    }
                }
            });
        }
    }

    /**
     * Same recheck pattern as updateCashOut, passing the partial cash-out value through.
     */
    public void setAutoPartialCashOut(final int autoPartialCashOutVal) {
        if (isReferenceNotNull(cashOutActivity)) {
            cashOutActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isReferenceNotNull(cashOutActivity)) {
                        cashOutActivity.get().updateAutoPartialCashOutSize(autoPartialCashOutVal);
                    }
                }
            });
        }
    }

    /**
     * Same recheck pattern; hidePartial goes to the auto cash-out view.
     */
    public void updateAutoCashOut(final boolean hidePartial) {
        if (isReferenceNotNull(cashOutActivity)) {
            cashOutActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (cashOutActivity.get() != null) {
                        cashOutActivity.get().updateAutoCashOutView(hidePartial);
                    }
                }
            });
        }
    }

    /**
     * Same recheck pattern; the full cash-out flag is passed through.
     */
    public void isAfterFullCashOut(final boolean isAfterFullCashOut) {
        if (isReferenceNotNull(cashOutActivity)) {
            cashOutActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (cashOutActivity.get() != null) {
                        cashOutActivity.get().isAfterFullCashOut(isAfterFullCashOut);
                    }
                }
            });
        }
    }

    /**
     * Matches a stored super bet by id and amount, as strings, against the first bet, like
     * showNewOfferDialog. A stored status of -1 picks the declined text, anything else the
     * accepted text; both take game name, game info and bet id. The entry is removed and the loop
     * stops at once.
     */
    public void showSuperBetAnswerDialog(final List<Bets> bets) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String message;
                    for (int i = 0; i < DataController.getInstance().getSuperBetsList().size(); i++) {
                        if (String.valueOf(DataController.getInstance().getSuperBetsList().get(i).getSuperBetId()).equals(bets.get(0).getId())
                                && String.valueOf(DataController.getInstance().getSuperBetsList().get(i).getSuperBetAmount()).equals(bets.get(0).getAmount())) {
                            if (DataController.getInstance().getSuperBetsList().get(i).getSuperBetStatus() == -1) {
                                message = String.format(DataController.getResources().getString(R.string.super_bet_declined), bets.get(0).getEvents().get(0).getGameName(), bets.get(0).getEvents().get(0).getGameInfo(), bets.get(0).getId());
                            } else {
                                message = String.format(DataController.getResources().getString(R.string.super_bet_accept), bets.get(0).getEvents().get(0).getGameName(), bets.get(0).getEvents().get(0).getGameInfo(), bets.get(0).getId());
                            }
                            DataController.getInstance().getSuperBetsList().remove(i);
                            if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                                DialogUtils.showSuperBetMessageDialog((FragmentActivity) activity.get(), message);
                            } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                                DialogUtils.showSuperBetMessageDialog((FragmentActivity) activity.get(), message);
                            }
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * The dialog's callback asks the network layer for the document list again when the dialog
     * calls back.
     */
    public void showNewDocumentSuccessfullyUploadDialog() {
        if (isReferenceNotNull(newDocumentActivity)) {
            newDocumentActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (newDocumentActivity != null) {
                        DialogUtils.showNewImageSuccessfulUploadDialogWithCallBack(newDocumentActivity.get().getSupportFragmentManager(), newDocumentActivity.get(), new OnDocumentUploadListener() {
                            @Override
                            public void onDocumentUploadCallBack() {
                                NetworkController.getNetworkController().getDocumentList();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The screen that stops loading and hosts the dialog depends on currentActivity's type when
     * the runnable runs: an upload screen or a document verification screen; any other type gets
     * nothing. The dialog uses that screen's own typed reference, which must also be set.
     */
    public void showDocumentSuccessfullyUploadDialog() {
        if (isReferenceNotNull(currentActivity)) {
            currentActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (currentActivity != null) {
                        if (currentActivity.get() instanceof UploadNewDocumentActivity) {
                            ((UploadNewDocumentActivity)currentActivity.get()).stopLoad();
                            DialogUtils.showNewImageSuccessfulUploadDialog(uploadNewDocumentActivity.get().getSupportFragmentManager(), uploadNewDocumentActivity.get());
                        } else if (currentActivity.get() instanceof DocumentVerificationActivity) {
                            ((DocumentVerificationActivity)currentActivity.get()).stopLoad();
                            DialogUtils.showNewImageSuccessfulUploadDialog(documentVerificationActivity.get().getSupportFragmentManager(), documentVerificationActivity.get());
                        }
                    }
                }
            });
        }
    }

    private void backFromSearch() {
    }

    private void enableNewMessage(boolean enable) {
    }

    private void enableReadUserMessage(boolean enable) {
    }

    public void startLoading() {
    }

    public void stopLoading() {
    }

    public PreferencesActivity getPreferencesActivity() {
        return isReferenceNotNull(preferencesActivity) ? preferencesActivity.get() : null;
    }

    /**
     * Also moves activity to the preferences screen, so later toasts and dialogs appear there.
     */
    public void setPreferencesActivity(PreferencesActivity preferencesActivity) {
        this.preferencesActivity = new WeakReference<>(preferencesActivity);
        this.activity = new WeakReference<>(preferencesActivity);
        currentActivity = new WeakReference<Activity>(this.preferencesActivity.get());
    }

    /**
     * Starts the preferences screen only when the global profile's GDPR flag is not passed;
     * isfromProfile travels as the EXTRA_PREFERENCES extra. Needs a loaded profile and a live
     * activity.
     */
    public void startPreferencesActivity(boolean isfromProfile) {
        if (!DataController.getInstance().getProfileData().getUserProfileGlobal().isGdprPassed()) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity.get(), PreferencesActivity.class);
                    intent.putExtra(PreferencesActivity.EXTRA_PREFERENCES, isfromProfile);
                    activity.get().startActivity(intent);
                }
            });
        }
    }

    /**
     * Reads the screen through the getter again inside the runnable, at the time it finishes.
     */
    public void finishPreferencesActivity() {
        if (getPreferencesActivity() != null && !getPreferencesActivity().isFinishing()) {
            getPreferencesActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getPreferencesActivity().finish();
                }
            });

        }
    }

    /**
     * Rechecks the screen inside the runnable before showing the new image.
     */
    public void updateNewDocumentView() {
        if (isReferenceNotNull(newDocumentActivity)) {
            newDocumentActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (newDocumentActivity != null && newDocumentActivity.get() != null) {
                        newDocumentActivity.get().updatePageWithNewUploadedImage();
                    }
                }
            });
        }
    }

    /**
     * Runs on the caller's thread.
     */
    public void updateBetTotalsView() {
        if (isReferenceNotNull(allBetsFragment)) {
            allBetsFragment.get().updateBetTotalsView();
        }
    }

    /**
     * These limit calls forward the sub limit id to the game limits screen on the caller's thread
     * and do nothing when it is gone.
     */
    public void setClientBetLimits(String subBetLimitID) {
        if (isReferenceNotNull(gameLimitsActivity)) {
            gameLimitsActivity.get().initClientBetLimits(subBetLimitID);
        }
    }

    public void setUserLimits(String subBetLimitID) {
        if (isReferenceNotNull(gameLimitsActivity)) {
            gameLimitsActivity.get().initUserLimits(subBetLimitID);
        }
    }

    public void setBalanceLimits(String subBetLimitID) {
        if (isReferenceNotNull(gameLimitsActivity)) {
            gameLimitsActivity.get().initBalanceLimits(subBetLimitID);
        }
    }

    /**
     * listUpdate is passed through to the game limits screen; the bet and loss versions below do
     * the same for their screens.
     */
    public void updateLimits(final boolean listUpdate) {
        if (isReferenceNotNull(gameLimitsActivity)) {
            gameLimitsActivity.get().updateLimits(listUpdate);
        }
    }

    public void updateBetLimits(final boolean listUpdate) {
        if (isReferenceNotNull(betLimitsActivity)) {
            betLimitsActivity.get().updateLimits(listUpdate);
        }
    }

    public void updateLossLimits(final boolean listUpdate) {
        if (isReferenceNotNull(lossLimitsActivity)) {
            lossLimitsActivity.get().updateLimits(listUpdate);
        }
    }

    public void updateBetStatusView() {
        if (isReferenceNotNull(betStatusActivity)) {
            betStatusActivity.get().updateBetStatusView();
        }
    }

    /**
     * Fetches the CMS item and stores its page version in termsAndConditionVersion. When the
     * profile has no accepted version or a different one, a terms dialog is shown on activity:
     * agreeing sends acceptance of the stored version, disagreeing logs out through logoutView.
     * Needs a loaded profile and a live activity when the response arrives.
     */
    public void requestCmsVersion() {
        new CMSModelRequest(new CMSModelResponseListener() {
            @Override
            public void onResponse(CMSItem cmsItem) {
                termsAndConditionVersion = cmsItem.getPage().getVersion();
                // The null test runs first, so the version comparison only happens when a value is
                // present.
                if (DataController.getInstance().getProfileData().getUserProfileGlobal().getTermsAndConditionVersion() == null ||
                        DataController.getInstance().getProfileData().getUserProfileGlobal().getTermsAndConditionVersion() != termsAndConditionVersion) {
                    DialogUtils.showTermsAndConditionDialog(activity.get(), activity.get().getResources().getString(R.string.terms_and_conditions_account_view),
                            new TermsAndConditionDialogListener() {
                                @Override
                                public void agree() {
                                    NetworkController.getNetworkController().termsAndConditionAcceptance(termsAndConditionVersion);
                                }

                                @Override
                                public void disAgree() {
                                    getViewController().logoutView();
                                }
                            });
                }
            }
        }).getCMSModel();
    }

    /**
     * Needs the deposit fragment registered and alive.
     */
    public void termsAndConditionAgreement() {
        depositFragment.get().agreementResponse();
    }

    /**
     * The QR code goes in the qr_code_extra extra. The intent is built from activity before the
     * check, so activity must already be set.
     */
    public void startTwoFactorAuthenticatorSetupView(String qrCode) {
        Intent intent = new Intent(activity.get(), TwoFactorAuthenticatorConfirmFromLoginActivity.class);
        intent.putExtra("qr_code_extra", qrCode);
        if (isReferenceNotNull(activity)) {
            activity.get().startActivity(intent);
        }
    }

    /**
     * Same order as the setup view: the intent is built from activity before the check.
     */
    public void startTwoFactorAuthenticatorLogin() {
        Intent intent = new Intent(activity.get(), TwoFactorAuthenticatorLoginActivity.class);
        if (isReferenceNotNull(activity)) {
            activity.get().startActivity(intent);
        }
    }

    public BetSlipItemView getCurrentBetSlipItemView() {
        return currentBetSlipItemView;
    }

    public void setCurrentBetSlipItemView(BetSlipItemView currentBetSlipItemView) {
        this.currentBetSlipItemView = currentBetSlipItemView;
    }

    public void updateCashOutPriceRecentBetsFragment() {
        if (recentBetsFragment != null && recentBetsFragment.get() != null) {
            recentBetsFragment.get().updateCashOutPriceRecentBetsFragmentValue();
        }
    }

    public void updateCashOutBetHistoryFragment() {
        if (allBetsFragment != null && allBetsFragment.get() != null) {
            allBetsFragment.get().updateCashOutPriceBetHistoryFragmentValue();
        }
    }

    /**
     * Prints the cash-out screen to standard output, then updates its amount when it exists.
     */
    public void updateCashoutPriceInCashoutActivity() {
        System.out.println("Cashout : " + getCashOutActivity());
        if (getCashOutActivity() != null) {
            getCashOutActivity().updateCashoutAmount();
        }
    }

    /**
     * Shows the booking id appended to the booking_id text; a null id shows nothing.
     */
    public void updateBetBookingId(final String bookingId) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bookingId != null) {
                        String message = activity.get().getResources().getString(R.string.booking_id) + bookingId;
                        DialogUtils.showSuccessDialog((FragmentActivity) activity.get(), message, false);
                    }
                }
            });
        }
    }

    /**
     * Passes the selection ids to the bet slip controller on activity's UI thread.
     */
    public void updateBookedEventSelectionIds(BetItemSelectionIds betItemSelectionIds) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BetSlipController.getBetSlip().getBookedBetItems(betItemSelectionIds);
                }
            });
        }
    }

    /**
     * These bet slip button toggles post to activity's UI thread and use betSlipView directly, so
     * it must be set.
     */
    public void showPlaceBetButton() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    betSlipView.showPlaceBetButton();
                }
            });
        }
    }

    public void hidePlaceBetButton() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    betSlipView.hidePlaceBetButton();
                }
            });
        }
    }

    public void showGetBetIdButton() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    betSlipView.showGetBetIdButton();
                }
            });
        }
    }

    public void showCheckBetIdButton() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    betSlipView.showCheckBetIdButton();
                }
            });
        }
    }

    /**
     * itemCount is passed through to the bet slip view unchanged.
     */
    public void updateBetTypeSpinner(int itemCount) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    betSlipView.updateBetTypeSpinner(itemCount);
                }
            });
        }
    }

    /**
     * Updates the withdraw fragment's balance when it exists, on activity's UI thread.
     */
    public void updateWithdrwableBalance() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getWithdrawFragment() != null) {
                        getWithdrawFragment().updateWithdrawBalance();
                    }
                }
            });
        }
    }

    /**
     * Uses betSlipView directly, so it must be set.
     */
    public void clearBetSlipItemViewStake() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    betSlipView.clearBetSlipItemViewStake();
                }
            });
        }
    }

    /**
     * Runs on the caller's thread; the activity check only gates the call, and nothing is posted.
     */
    public void setWithdrawLimit(ClientWithdrawLimit limit) {
        if (isReferenceNotNull(activity)) {
            if (getWithdrawFragment() != null) {
                getWithdrawFragment().setWithdrawLimit(limit);
            }
        }
    }
}
