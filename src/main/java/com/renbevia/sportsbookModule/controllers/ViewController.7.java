package com.renbevia.sportsbookModule.controllers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.AccountActivity;
import com.renbevia.sportsbookModule.activities.BetLimitsActivity;
import com.renbevia.sportsbookModule.activities.ChangePasswordActivity;
import com.renbevia.sportsbookModule.activities.CloseAccountActivity;
import com.renbevia.sportsbookModule.activities.DepositLimitsActivity;
import com.renbevia.sportsbookModule.activities.ForgetPasswordActivity;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.HistoryActivityTabs;
import com.renbevia.sportsbookModule.activities.LossLimitsActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.RegistrationActivity;
import com.renbevia.sportsbookModule.activities.RegistrationActivityCustom;
import com.renbevia.sportsbookModule.activities.SelfExclusionActivity;
import com.renbevia.sportsbookModule.activities.TimeOutActivity;
import com.renbevia.sportsbookModule.activities.WalletActivityTabs;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.activities.WithdrawFromBranchesActivity;
import com.renbevia.sportsbookModule.betSlip.BetSlipView;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.fragments.AccountDetailsFragment;
import com.renbevia.sportsbookModule.fragments.DepositFragment;
import com.renbevia.sportsbookModule.fragments.HistoryFragment;
import com.renbevia.sportsbookModule.fragments.TransferFragment;
import com.renbevia.sportsbookModule.fragments.WithdrawFragment;
import com.renbevia.sportsbookModule.fragments.asian_view.BaseAsianTypeListFragment;
import com.renbevia.sportsbookModule.fragments.type.CompetitionTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.QuickBetTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.RegionTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.SportsTypeFragment;
import com.renbevia.sportsbookModule.interfaces.OnOkClickListener;
import com.renbevia.sportsbookModule.navigationDrawer.NavigationDrawer;
import com.renbevia.sportsbookModule.utils.DialogUtils;

import java.lang.ref.WeakReference;

/**
 * this controller is used for open new views, hide views and manage UI views.
 */
public class ViewController {

    private WeakReference<NavigationDrawer> mainNavigationDrawer;

    private WeakReference<Activity> activity;

    private WeakReference<MainActivity> mainActivity;

    private WeakReference<GameActivity> gameActivity;

    private WeakReference<Activity> currentActivity;

    private WeakReference<AccountActivity> accountActivity;
    private WeakReference<RegistrationActivity> registrationActivity;
    private WeakReference<RegistrationActivityCustom> registrationActivityCustom;
    private WeakReference<ChangePasswordActivity> changePasswordActivity;
    private WeakReference<HistoryActivityTabs> historyTabsActivity;
    private WeakReference<WalletActivityTabs> walletActivityTabs;
    private WeakReference<ForgetPasswordActivity> forgetPasswordActivity;
    private WeakReference<WithdrawFromBranchesActivity> withdrawFromBranchesActivity;
    private WeakReference<DepositFragment> depositFragment;
    private WeakReference<HistoryFragment> historyFragment;
    private WeakReference<WithdrawFragment> withdrawFragment;
    private WeakReference<TransferFragment> transferFragment;
    private WeakReference<DepositLimitsActivity> depositLimitsActivity;
    private WeakReference<SelfExclusionActivity> selfExclusionActivity;
    private WeakReference<CloseAccountActivity> closeAccountActivity;
    private WeakReference<TimeOutActivity> timeOutActivity;
    private WeakReference<BetLimitsActivity> betLimitsActivity;
    private WeakReference<LossLimitsActivity> lossLimitsActivity;
    private BetSlipView betSlipView;

    private boolean isGameViewActive = false;

    private Bundle bundle = new Bundle();

    /**
     * Starts pointing at sportsTypeFragment so the first holdLastActiveView call has a list view
     * to unsubscribe from.
     */
    private WeakReference<Fragment> lastActiveView = new WeakReference<>(sportsTypeFragment);

    /**
     * manage web socket client unsubscription depending on
     * UI view status - is it game page or list page.
     */
    public void holdLastActiveView() {
        // While a game page is open only the active-game subscription is dropped; list-page
        // subscriptions are left alone.
        if (isGameViewActive) {
            NetworkController.getNetworkController().unsubscribeActiveGame();
        } else {
            // A cleared or unset reference means nothing is unsubscribed; the checks below run in
            // order, so a fragment matching several types takes only the first branch.
            if (isReferenceNotNull(lastActiveView)) {
                if (lastActiveView.get() instanceof SportsTypeFragment) {
                    NetworkController.getNetworkController().unsubscribeSports();
                } else if (lastActiveView.get() instanceof RegionTypeFragment) {
                    NetworkController.getNetworkController().unsubscribeRegions();
                } else if (lastActiveView.get() instanceof CompetitionTypeFragment) {
                    NetworkController.getNetworkController().unsubscribeCompetition();
                } else if (lastActiveView.get() instanceof BaseAsianTypeListFragment) {
                    // The Asian list serves both modes, so the live flag picks which game
                    // subscription to drop: live uses the quick-bet one, otherwise pre-match.
                    if (AppData.isLive()) {
                        NetworkController.getNetworkController().unsubscribeQuickBetGames();
                    } else {
                        NetworkController.getNetworkController().unsubscribePreMatchGames();
                    }
                } else if ((lastActiveView.get() instanceof QuickBetTypeFragment)) {
                    NetworkController.getNetworkController().unsubscribeQuickBetGames();
                } else if (lastActiveView instanceof ViewUpdater) {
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
        // Balance changes go only to the main activity; if none is held, the selection is dropped.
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
        // Returns null when the fragment was never set or has already been collected.
        return isReferenceNotNull(depositFragment) ? depositFragment.get() : null;
    }

    /**
     * sets deposit fragment as an instance of DepositFragment passed as a param.
     *
     * @param depositFragment - instance of DepositFragment.
     */
    public void setDepositFragment(DepositFragment depositFragment) {
        // Held weakly so the controller does not keep the fragment alive after its screen closes.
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
        if (isReferenceNotNull(activity)) {
            // Dialogs are posted to the UI thread because these methods may be called from network
            // callbacks. The activity reference is read again inside the runnable, so it may be
            // cleared by then.
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showErrorDialog((FragmentActivity) activity.get(), errorMsg, true, new OnOkClickListener() {
                        @Override
                        public void onOK() {
                            // Closing the error dialog also stops the game view loader, so a
                            // failed request does not leave the loader spinning.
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
        // The warning is skipped while the activity is finishing, so no dialog is shown on a
        // screen that is going away.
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
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Collapses the slip first and then resets its button state; betSlipView is a
                    // strong field and is used without a null check.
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
        // The extra flag tells the welcome view to open with its login bar expanded. This bundle
        // is local and separate from the field named bundle.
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

    public void showUnknownException() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike the other toasts, this text comes from DataController resources, and
                    // checkClicking runs after the toast is shown.
                    DialogUtils.showToast(activity.get(),
                            DataController.getResources().getString(R.string.unknown_exception));
                    checkClicking();
                }
            });
        }

    }

    /**
     * Chooses the drawer layout from the current sign-in state, so it can be called after both
     * login and logout.
     */
    public void updateNavigationDrawerView() {
        if (DataController.getInstance().isSignIn()) {
            setNavigationDrawerSigningView();
        } else {
            setNavigationDrawerSignoutView();
        }
    }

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

    public void setNavigationDrawerSigningView() {
        // The main activity's UI thread is preferred; the game activity is used only when no main
        // activity is held. The drawer is checked again inside the runnable because the weak
        // reference can be cleared before it runs.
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
     * Registration has two screen variants, and whichever ones are still held are both enabled.
     * Unlike most methods here, this one does not switch threads, so the caller must already be on
     * the UI thread.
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

    public void enableTransactionHistoryCaller(boolean enable) {
        // Both the history tabs activity and the history fragment must be held; if either is gone,
        // neither is enabled.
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
        // The wallet tabs activity must still be held even though only the transfer fragment is
        // touched.
        if (isReferenceNotNull(walletActivityTabs) && isReferenceNotNull(transferFragment)) {
            transferFragment.get().enableTransferButton(enable);
        }
    }

    /**
     * Logout can be triggered from the account screen and from the drawer, so both are updated.
     */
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

    /**
     * The self-exclusion, close-account and timeout helpers are private and reached only through
     * enableButtons, so they already run on the UI thread.
     */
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
        // Nothing is re-enabled when no activity is held, since the switch runs only on that
        // activity's UI thread.
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each case maps a request id to the controls that were disabled while that
                    // request was pending; ids with no case are ignored. Adding a new request type
                    // needs both its own case and an entry in the -1 branch.
                    switch (rid) {
                        case 7:
                            enableResetPasswordButton(true);
                            break;
                        // Ids 2 and 62 share the registration button, and ids 6 and 133 share the
                        // change-password button.
                        case 2:
                        case 62:
                            enableRegistrationButton(true);
                            break;
                        case 6:
                        case 133:
                            enableChangePasswordButton(true);
                            break;
                        case 5:
                            // Saving on the account details screen is gated by a static flag
                            // rather than a button, so it is set directly here.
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
                        // The -1 branch re-enables every control listed above, for use when the
                        // pending request cannot be matched to one id.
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
        // The bet slip is checked before posting, but getBetSlipView is called again inside the
        // runnable.
        if (isReferenceNotNull(activity) && getBetSlipView() != null) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getBetSlipView().updatePossibleWin();
                }
            });
        }
    }

}
