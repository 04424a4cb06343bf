package com.renbevia.sportsbookModule.controllers;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.renbevia.sportsbookModule.activities.BetEventsActivity;
import com.renbevia.sportsbookModule.activities.BonusesActivityTabs;
import com.renbevia.sportsbookModule.activities.CashOutActivity;
import com.renbevia.sportsbookModule.activities.ChangePasswordActivity;
import com.renbevia.sportsbookModule.activities.DocumentVerificationActivity;
import com.renbevia.sportsbookModule.activities.FavoritesActivity;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.HistoryActivityTabs;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.MessagesActivityTabs;
import com.renbevia.sportsbookModule.activities.MyBetsActivityTabs;
import com.renbevia.sportsbookModule.activities.ProfitTabsActivity;
import com.renbevia.sportsbookModule.activities.RegistrationActivity;
import com.renbevia.sportsbookModule.activities.RegistrationActivityCustom;
import com.renbevia.sportsbookModule.activities.TimeOutActivity;
import com.renbevia.sportsbookModule.add_new_document.DocumentListActivity;
import com.renbevia.sportsbookModule.add_new_document.NewDocumentActivity;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.BetItem;
import com.renbevia.sportsbookModule.fragments.BetHistoryFragment;
import com.renbevia.sportsbookModule.fragments.CasinoHistoryFragment;
import com.renbevia.sportsbookModule.fragments.HistoryFragment;
import com.renbevia.sportsbookModule.fragments.ProfitCasinoFragment;
import com.renbevia.sportsbookModule.fragments.ProfitMainFragment;
import com.renbevia.sportsbookModule.fragments.asian_view.BaseAsianTypeListFragment;
import com.renbevia.sportsbookModule.fragments.type.CompetitionTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.QuickBetTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.RegionTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.SportsTypeFragment;
import com.renbevia.sportsbookModule.navigationDrawer.NavigationDrawer;
import com.renbevia.sportsbookModule.preferences.PreferencesActivity;
import com.renbevia.sportsbookModule.registrationNew.view.RegistrationDynamicActivity;

import java.lang.ref.WeakReference;

/**
 * Holds weak references to activities, fragments and loaders, and posts
 * UI updates and loader state changes to them.
 */
public class ViewController {
    private WeakReference<MainActivity> mainActivity;
    private WeakReference<NavigationDrawer> mainNavigationDrawer;
    private WeakReference<CircularProgress> depositStatusLoader;
    private WeakReference<CircularProgress> withdrawStatusLoader;
    private WeakReference<CircularProgress> historyLoader;
    private WeakReference<HistoryFragment> historyFragment;
    private WeakReference<HistoryActivityTabs> historyTabsActivity;
    private WeakReference<ProfitTabsActivity> profitTabsActivity;
    private WeakReference<FavoritesActivity> favoriteActivity;
    private WeakReference<GameActivity> gameActivity;
    private WeakReference<RegistrationActivity> registrationActivity;
    private WeakReference<RegistrationActivityCustom> registrationActivityCustom;
    private WeakReference<CashOutActivity> cashOutActivity;

    private WeakReference<RegistrationDynamicActivity> dynamicRegistrationActivity;
    private WeakReference<BetEventsActivity> betEventsActvity;

    private WeakReference<DocumentListActivity> documentListActivity;
    private WeakReference<CircularProgress> documentListLoaderView;

    private WeakReference<NewDocumentActivity> newDocumentActivity;
    private WeakReference<CircularProgress> newDocumentLoaderView;
    private WeakReference<CircularProgress> resetPasswordViaSmsLoader;

    private WeakReference<MessagesActivityTabs> messagesActivityTabs;
    private WeakReference<BonusesActivityTabs> bonusesActivityTabs;
    private WeakReference<TimeOutActivity> timeOutActivity;

    private WeakReference<MyBetsActivityTabs> myBetsActivityTabs;
    private WeakReference<CircularProgress> myBetsActivityTabsLoaderView;

    private WeakReference<CasinoHistoryFragment> casinoHistoryFragment;
    private WeakReference<CircularProgress> cashOutLoaderView;
    private WeakReference<CircularProgress> withdrawDepositLoader;

    private WeakReference<PreferencesActivity> preferencesActivity;
    private WeakReference<CircularProgress> messageActivityLoaderView;
    private WeakReference<CircularProgress> bonusesActivityLoaderView;
    private WeakReference<CircularProgress> timeOutActivityLoaderView;
    private WeakReference<ProfitMainFragment> profitMainFragment;
    private WeakReference<ProfitCasinoFragment> profitCasinoFragment;
    private WeakReference<DocumentVerificationActivity> documentVerificationActivity;

    private WeakReference<ChangePasswordActivity> changePasswordActivity;
    private WeakReference<Activity> activity;
    private WeakReference<Activity> currentActivity;


    /**
     * Starts pointing at sportsTypeFragment, so updateActiveViewCall has a default target before
     * any other view registers itself.
     */
    private WeakReference<Fragment> lastActiveView = new WeakReference<>(sportsTypeFragment);
    private boolean isGameViewActive = false;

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
     * Registering the loader also makes the messages screen the current activity, but only if that
     * screen was registered first. Call setMessagesActivityTabs before this setter.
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
     * Same ordering rule as for messages: register bonusesActivityTabs first, or currentActivity
     * is left unchanged.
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
     * Same ordering rule: register timeOutActivity first, or currentActivity is left unchanged.
     */
    public void setTimeOutActivityLoaderView(CircularProgress timeOutActivityLoaderView) {
        this.timeOutActivityLoaderView = new WeakReference<>(timeOutActivityLoaderView);
        if (isReferenceNotNull(timeOutActivity)) {
            currentActivity = new WeakReference<Activity>(timeOutActivity.get());
        }
    }


    /**
     * The count is read on the calling thread and captured as final. The drawer then shows that
     * snapshot, even if the count changes before the UI thread runs.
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

    /**
     * Registering any of these tab or favorites screens also makes it currentActivity, which
     * updateActiveCashoutCall relies on.
     */
    public void setFavoriteActivity(FavoritesActivity favoriteActivity) {
        this.favoriteActivity = new WeakReference<FavoritesActivity>(favoriteActivity);
        currentActivity = new WeakReference<Activity>(this.favoriteActivity.get());
    }

    // region BetSlip
    public void updateBetSlipAll() {
        // The full list refresh is skipped while the keyboard is shown, so typing into the slip is
        // not interrupted. A single-bet update below ignores that flag.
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

    /**
     * Unlike the other getters, these two return the raw reference, so callers must null-check
     * get() themselves.
     */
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
     * The shared historyLoader starts before the request, and only when both the loader and the
     * fragment are still alive. errorHistory is the failure path and shows the error on the
     * fragment.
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
     * Uses the same historyLoader as bet history, so only one history screen can show progress at
     * a time.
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
     * Starts loading on the game, main and dynamic registration screens, each one posted to its
     * own UI thread when still referenced.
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
     * Ends loading on every registered screen that is still referenced, not only the current one.
     * Each block posts to its own activity's UI thread, so calls from background threads are
     * allowed.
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

        // The main activity is skipped while finishing, so stopLoad is not posted to a screen that
        // is closing.
        if (isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
            mainActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainActivity.get().stopLoad();
                }
            });
        }

        // The referent is read again inside the runnable because it may be collected between
        // posting and running. In that case the generic activity handles back navigation instead.
        if (isReferenceNotNull(gameActivity)) {
            gameActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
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
                    // A NullPointerException from endAnimation is caught and only printed, so a
                    // half-destroyed password screen does not crash the UI thread.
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

        // The spinners on the all-bets fragment are re-enabled only when the my-bets loader is
        // still present. getAllBetsFragment() is dereferenced without a check at that point.
        if (isReferenceNotNull(myBetsActivityTabs)) {
            myBetsActivityTabs.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getMyBetsActivityTabsLoaderView() != null) {
                        getMyBetsActivityTabsLoaderView().end();
                        getAllBetsFragment().get().enableOrDisableSpinners(true);
                    }
                }
            });
        }

        // Bet events are skipped while finishing, the same rule as for the main activity above.
        if (isReferenceNotNull(betEventsActvity) && !betEventsActvity.get().isFinishing()) {
            betEventsActvity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        betEventsActvity.get().stopLoad();
                }
            });
        }

        // For the cash-out and document screens, the activity's stopLoad runs only when its loader
        // view is still referenced. A collected loader leaves the activity's own loading state
        // untouched.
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

        // These two screens re-check their referent inside the runnable, because it may have been
        // collected after the post.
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

    /**
     * Skipped while the favorites screen is finishing. The update is posted through the generic
     * activity, not through the favorites activity itself.
     */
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

    /**
     * Opens the tabbed my-bets screen from the generic activity. Nothing happens if that activity
     * has been collected.
     */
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
     * Re-requests data for whatever screen is showing. An active game view takes priority and
     * returns early, so the bet slip subscription check below is skipped in that case.
     */
    public void updateActiveViewCall() {
        if (isGameViewActive) {
            NetworkController.getNetworkController().getActiveGame();
            return;
        }
        // Dispatch is by the runtime type of the last active fragment. The order of the instanceof
        // checks matters only if one type extends another: the first match wins.
        if (isReferenceNotNull(lastActiveView)) {
            // Sports and Asian list views pick a live or pre-match request from AppData.isLive(),
            // so both must be re-run when that flag flips.
            if (lastActiveView.get() instanceof SportsTypeFragment) {
                if (AppData.isLive()) {
                    NetworkController.getNetworkController().getLiveSports();
                } else {
                    NetworkController.getNetworkController().getPreMatchSports();
                }
            } else if (lastActiveView.get() instanceof RegionTypeFragment) {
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
        // Runs whenever no game view is active, even if lastActiveView has been cleared. The bet
        // subscription follows the slip's open state: subscribe while open, unsubscribe otherwise.
        if (getViewController().isBetSlipOpened()) {
            BetSlipController.getBetSlip().betSlipSubscribe();
        } else {
            NetworkController.getNetworkController().unsubscribeBets();
        }
    }

    public void updateActiveCashoutCall() {
        // Only the my-bets and cash-out screens trigger a cash-out refresh. currentActivity is
        // dereferenced without a check, so it must have been set before this is called.
        if (currentActivity.get() instanceof MyBetsActivityTabs || currentActivity.get() instanceof CashOutActivity) {
            NetworkController.getNetworkController().getCashoutInfo();
        }
    }
}
