package com.renbevia.sportsbookModule.controllers;

import android.app.Activity;
import android.widget.Toast;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.AccountActivity;
import com.renbevia.sportsbookModule.activities.BetEventsActivity;
import com.renbevia.sportsbookModule.activities.BetLimitsActivity;
import com.renbevia.sportsbookModule.activities.ChangePasswordActivity;
import com.renbevia.sportsbookModule.activities.CloseAccountActivity;
import com.renbevia.sportsbookModule.activities.DepositLimitsActivity;
import com.renbevia.sportsbookModule.activities.DepositWithdrawActivityTabs;
import com.renbevia.sportsbookModule.activities.DocumentVerificationActivity;
import com.renbevia.sportsbookModule.activities.ForgetPasswordActivity;
import com.renbevia.sportsbookModule.activities.HistoryActivityTabs;
import com.renbevia.sportsbookModule.activities.LossLimitsActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.MyBetsActivityTabs;
import com.renbevia.sportsbookModule.activities.NewMessagesActivity;
import com.renbevia.sportsbookModule.activities.ProfitTabsActivity;
import com.renbevia.sportsbookModule.activities.ReadMessageActivity;
import com.renbevia.sportsbookModule.activities.RegistrationActivity;
import com.renbevia.sportsbookModule.activities.RegistrationActivityCustom;
import com.renbevia.sportsbookModule.activities.ResetPasswordSmsActivity;
import com.renbevia.sportsbookModule.activities.SelfExclusionActivity;
import com.renbevia.sportsbookModule.activities.TimeOutActivity;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.activities.WithdrawFromBranchesActivity;
import com.renbevia.sportsbookModule.activities.webview.RealityCheckActivity;
import com.renbevia.sportsbookModule.betSlip.BetSlipView;
import com.renbevia.sportsbookModule.entities.document.DocumetDto;
import com.renbevia.sportsbookModule.fragments.AccountDetailsFragment;
import com.renbevia.sportsbookModule.fragments.BetHistoryFragment;
import com.renbevia.sportsbookModule.fragments.CasinoHistoryFragment;
import com.renbevia.sportsbookModule.fragments.FavoritesFragment;
import com.renbevia.sportsbookModule.fragments.HistoryFragment;
import com.renbevia.sportsbookModule.fragments.ListsFragment;
import com.renbevia.sportsbookModule.fragments.ProfitCasinoFragment;
import com.renbevia.sportsbookModule.fragments.ProfitMainFragment;
import com.renbevia.sportsbookModule.fragments.RecentBetsFragment;
import com.renbevia.sportsbookModule.fragments.WithdrawFragment;
import com.renbevia.sportsbookModule.fragments.asian_view.BaseAsianTypeListFragment;
import com.renbevia.sportsbookModule.fragments.type.QuickBetTypeFragment;
import com.renbevia.sportsbookModule.interfaces.OnOkClickListener;
import com.renbevia.sportsbookModule.managers.EventTrackingManager;
import com.renbevia.sportsbookModule.registrationNew.view.RegistrationDynamicActivity;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.lang.ref.WeakReference;

/**
 * Forwards UI updates and dialog/result messages to the currently registered
 * activities and fragments, held through weak references.
 */
public class ViewController {
    private WeakReference<AccountActivity> accountActivity;
    private WeakReference<AccountDetailsFragment> accountDetailsFragment;
    private WeakReference<Activity> activity;
    private WeakReference<BetHistoryFragment> allBetsFragment;
    private WeakReference<BetEventsActivity> betEventsActvity;
    private WeakReference<BetLimitsActivity> betLimitsActivity;
    private BetSlipView betSlipView;
    private WeakReference<CasinoHistoryFragment> casinoHistoryFragment;
    private WeakReference<ChangePasswordActivity> changePasswordActivity;
    private WeakReference<CloseAccountActivity> closeAccountActivity;
    private WeakReference<Activity> currentActivity;
    private WeakReference<DepositLimitsActivity> depositLimitsActivity;
    private WeakReference<DepositWithdrawActivityTabs> depositWithdrawActivityTabs;
    private WeakReference<DocumentVerificationActivity> documentVerificationActivity;
    private WeakReference<RegistrationDynamicActivity> dynamicRegistrationActivity;
    private WeakReference<FavoritesFragment> favoritesFragment;
    private WeakReference<ForgetPasswordActivity> forgetPasswordActivity;
    private WeakReference<HistoryFragment> historyFragment;
    private WeakReference<HistoryActivityTabs> historyTabsActivity;
    private WeakReference<ListsFragment> listsFragment;
    private WeakReference<LossLimitsActivity> lossLimitsActivity;
    private WeakReference<MainActivity> mainActivity;
    private WeakReference<MyBetsActivityTabs> myBetsActivityTabs;
    private WeakReference<NewMessagesActivity> newMessageActivity;
    /**
     * Cached inputs from the last payment dialog call. The no-argument paymentShowCodeDialog
     * reuses them.
     */
    String paymentCachedUrl;
    String paymentData;
    String paymentSystemId;
    private WeakReference<ProfitCasinoFragment> profitCasinoFragment;
    private WeakReference<ProfitMainFragment> profitMainFragment;
    private WeakReference<ProfitTabsActivity> profitTabsActivity;
    private WeakReference<ReadMessageActivity> readMessageActivity;
    private WeakReference<RealityCheckActivity> realityCheckActivity;
    private WeakReference<RecentBetsFragment> recentBetsFragment;
    private WeakReference<RegistrationActivity> registrationActivity;
    private WeakReference<RegistrationActivityCustom> registrationActivityCustom;
    private boolean registrationSuccess;
    private WeakReference<ResetPasswordSmsActivity> resetPasswordViaSms;
    private WeakReference<SelfExclusionActivity> selfExclusionActivity;
    private WeakReference<TimeOutActivity> timeOutActivity;
    private WeakReference<WelcomeViewActivity> welcomeActivity;
    private WeakReference<WithdrawFragment> withdrawFragment;
    private WeakReference<WithdrawFromBranchesActivity> withdrawFromBranchesActivity;
    private BaseAsianTypeListFragment quickBetTypeFragment = new QuickBetTypeFragment();

    public void updateUserDocument(final DocumetDto documetDto) {
        if (isReferenceNotNull(documentVerificationActivity)) {
            documentVerificationActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The reference is checked again inside the Runnable because the activity can
                    // be collected or cleared between posting and running on the UI thread; then
                    // the update is dropped.
                    if (documentVerificationActivity != null && documentVerificationActivity.get() != null) {
                        documentVerificationActivity.get().updateDocumentList(documetDto);
                    }
                }
            });
        }
    }

    public void notifyChangePassword(String successMessage) {
        if (isReferenceNotNull(changePasswordActivity)) {
            changePasswordActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changePasswordActivity.get().endAnimation();
                    final String message;
                    // The text depends on the app config: it reports a PIN change when the PIN
                    // option is on, and a password change otherwise.
                    if (DataController.getInstance().getAppConfig().getMain().isHavePinOption()) {
                        message = DataController.getResources().getString(R.string.msg_success_change_pin_view);
                    } else {
                        message = DataController.getResources().getString(R.string.msg_success_change_password_view);
                    }
                    // The change password screen closes only after the user confirms the success
                    // dialog.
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
     * Enables clicking again on the screens that match the sign-in state: message and password
     * screens when signed in, the welcome screen when signed out, and only if it is not finishing.
     * The game list fragments and the limit screens are updated whatever the state.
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
        // quickBetTypeFragment is created when this controller is built and is held strongly, so
        // it is never null here unless it is reassigned elsewhere.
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
     * The fragment is given the My Bets tabs activity as its context before it reloads its data.
     */
    public void updateAllBetsList() {
        if (isReferenceNotNull(allBetsFragment)) {
            allBetsFragment.get().setContext(myBetsActivityTabs.get());
            allBetsFragment.get().initInfo();
        }
    }

    /**
     * The recent bets list reloads only when both the fragment and its host tabs activity are
     * registered. The cash-out update runs in every case, with the same flag.
     */
    public void updateRecentBetsList(boolean z) {
        if (isReferenceNotNull(recentBetsFragment) && isReferenceNotNull(myBetsActivityTabs)) {
            recentBetsFragment.get().setContext(myBetsActivityTabs.get());
            recentBetsFragment.get().initInfo();
        }
        updateCashOut(z);
    }

    /**
     * Marks the main activity as gone before the welcome screen starts, so the flag is already
     * false when that screen is created. Nothing happens if no current activity is registered.
     */
    public void goToLogin() {
        if (isReferenceNotNull(currentActivity)) {
            setMainActivityExist(false);
            WelcomeViewActivity.startActivity(currentActivity.get(), true);
        }
    }

    /**
     * The reference is set to null after finish() so later calls such as updateSearchView skip the
     * finishing activity.
     */
    public void killActualActivities() {
        if (isReferenceNotNull(mainActivity)) {
            mainActivity.get().finish();
            mainActivity = null;
        }
    }

    /**
     * Each registration variant is finished only if it is still alive and not already finishing,
     * and its reference is then cleared. Calling this twice is harmless.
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
     * The success flag is set even when no registration screen is registered, so
     * isRegistrationSuccess can report the result after that screen is gone. Action code 2 is
     * passed to performAction; shortRegistrationSuccess passes 3 on the same screen.
     */
    public void registrationSuccess() {
        setRegistrationSuccess(true);
        if (isReferenceNotNull(registrationActivity)) {
            registrationActivity.get().performAction(2, DataController.getResources().getString(R.string.registration_success));
            EventTrackingManager.getInstance().trackAppsFlyerEvent(registrationActivity.get(), "registration");
        }
    }

    public void registrationCustomSuccess() {
        setRegistrationSuccess(true);
        if (isReferenceNotNull(registrationActivityCustom)) {
            registrationActivityCustom.get().performAction(2, DataController.getResources().getString(R.string.registration_success));
            EventTrackingManager.getInstance().trackAppsFlyerEvent(registrationActivityCustom.get(), "registration");
        }
    }

    public void registrationDynamicSuccess() {
        setRegistrationSuccess(true);
        if (isReferenceNotNull(dynamicRegistrationActivity)) {
            dynamicRegistrationActivity.get().performAction(2, DataController.getResources().getString(R.string.registration_success));
            EventTrackingManager.getInstance().trackAppsFlyerEvent(dynamicRegistrationActivity.get(), "registration");
        }
    }

    /**
     * Same as registrationSuccess, but passes action code 3 to the registration activity instead
     * of 2.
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
        // currentActivity follows the screen registered most recently through these setters.
        // goToLogin starts the welcome screen from it, so each setter that changes it must run
        // when its screen becomes active.
        this.currentActivity = new WeakReference<>(this.forgetPasswordActivity.get());
    }

    public void setResetPasswordViaSms(ResetPasswordSmsActivity activity) {
        this.resetPasswordViaSms = new WeakReference<>(activity);
        this.currentActivity = new WeakReference<>(this.resetPasswordViaSms.get());
    }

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

    public void accountDetailsFragmentShowMessage(int stringId) {
        String message = DataController.getResources().getString(stringId);
        if (isReferenceNotNull(accountDetailsFragment)) {
            accountDetailsFragment.get().showToast(message);
        }
    }

    /**
     * Drawing needs three live references: the UI activity used to post to the main thread, the
     * history tabs host, and the fragment. If any one is missing, the redraw is skipped.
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
     * The totals are passed as ready-made strings to the profit fragment. This runs only while the
     * generic activity, the profit tabs host and the main profit fragment are all registered.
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

    /**
     * Same rules as drawProfitMainList, but for the casino profit tab.
     */
    public void drawProfitCasinoList(final String totalWin, final String totalBet) {
        if (isReferenceNotNull(activity) && isReferenceNotNull(profitTabsActivity) && isReferenceNotNull(profitCasinoFragment)) {
            activity.get().runOnUiThread(new Runnable() {
                public void run() {
                    profitCasinoFragment.get().drawProfitList(totalWin, totalBet);
                }
            });
        }
    }

    public void drawCasinoHistoryList() {
        if (isReferenceNotNull(activity) && isReferenceNotNull(historyTabsActivity) && isReferenceNotNull(casinoHistoryFragment)) {
            activity.get().runOnUiThread(new Runnable() {
                public void run() {
                    casinoHistoryFragment.get().drawCasinoHistoryList();
                }
            });
        }
    }

    public void updateSearchView() {
        if (isReferenceNotNull(mainActivity)) {
            mainActivity.get().updateSearch();
        }
    }

    public void updateBetEventActivity() {
        if (this.betEventsActvity != null && this.betEventsActvity.get() != null) {
            this.betEventsActvity.get().updateViews();
        }
    }

    public WeakReference<BetEventsActivity> getBetEventsActvity() {
        return this.betEventsActvity;
    }

    /**
     * Registering the bet events screen also makes it the current activity.
     */
    public void setBetEventsActvity(BetEventsActivity activity) {
        this.betEventsActvity = new WeakReference<>(activity);
        this.currentActivity = new WeakReference<>(this.betEventsActvity.get());
    }

    public WeakReference<DepositWithdrawActivityTabs> getDepositWithdrawActivityTabs() {
        return this.depositWithdrawActivityTabs;
    }

    /**
     * Registering the deposit/withdraw tabs also makes them the current activity. The payment
     * dialogs are shown on this screen.
     */
    public void setDepositWithdrawActivityTabs(DepositWithdrawActivityTabs tabs) {
        this.depositWithdrawActivityTabs = new WeakReference<>(tabs);
        this.currentActivity = new WeakReference<>(this.depositWithdrawActivityTabs.get());
    }

    /**
     * The toast is posted through runOnUiThread on the registered activity, so callers on any
     * thread can use it. The activity is read again inside the Runnable.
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
     * Posted to the UI thread of the registered activity because the bet slip view is a widget.
     * betSlipView is held strongly, not through a weak reference.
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
     * Checks for null before comparing, so a missing panel state counts as closed.
     */
    public boolean isBetSlipOpened() {
        return getBetSlipSwipeState() != null && getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.EXPANDED;
    }

    public void setReadMessageActivity(ReadMessageActivity activity) {
        this.readMessageActivity = new WeakReference<>(activity);
        this.currentActivity = new WeakReference<>(this.readMessageActivity.get());
    }

    /**
     * Shows the success dialog, then finishes both the self-exclusion screen and the account
     * screen, so the user leaves the account section.
     */
    public void setSelfExclusionSuccess() {
        if (isReferenceNotNull(selfExclusionActivity)) {
            DialogUtils.showSuccessDialog(selfExclusionActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.self_exclusion_period_set), false);
            selfExclusionActivity.get().finish();
            accountActivity.get().finish();
        }
    }

    /**
     * Only the reality check period gets a success dialog here; the screen stays open.
     */
    public void setRealityCheckSuccess() {
        if (isReferenceNotNull(realityCheckActivity)) {
            DialogUtils.showSuccessDialog(realityCheckActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.reality_check_period_set), false);
        }
    }

    /**
     * Uses the same flow and message as self-exclusion: it finishes the close account screen and
     * the account screen.
     */
    public void setCloseAccountSuccess() {
        if (isReferenceNotNull(closeAccountActivity)) {
            DialogUtils.showSuccessDialog(closeAccountActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.self_exclusion_period_set), false);
            closeAccountActivity.get().finish();
            accountActivity.get().finish();
        }
    }

    /**
     * The time-out screen stays open after its success dialog.
     */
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

    /**
     * The fragment is held through a weak reference only and does not change currentActivity.
     */
    public void setFavoritesFragment(FavoritesFragment fragment) {
        this.favoritesFragment = new WeakReference<>(fragment);
    }

    public void setListsFragment(ListsFragment fragment) {
        this.listsFragment = new WeakReference<>(fragment);
    }

    /**
     * Reading a message lowers the unread message count by one.
     */
    public void messageReadSuccess() {
        decrementMsgCount();
    }

    /**
     * The error text is shown on the UI thread of the deposit/withdraw screen. If that screen is
     * not registered, nothing is shown.
     */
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
     * Stores the payment data, URL and system id before showing the dialog, so the no-argument
     * paymentShowCodeDialog can show the same dialog again later. The fields are stored even when
     * no deposit/withdraw screen is registered, so the values wait for a later call.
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
     * Only paymentData is replaced here. The cached URL and payment system id keep the values from
     * the last code dialog, so a later no-argument paymentShowCodeDialog mixes this data with
     * those older values.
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
     * Shows the payment code dialog again from the values cached by the last three-argument call.
     * If that call never happened, the dialog gets null values.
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
}
