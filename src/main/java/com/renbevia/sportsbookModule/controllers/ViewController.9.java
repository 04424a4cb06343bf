package com.renbevia.sportsbookModule.controllers;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.BetLimitsActivity;
import com.renbevia.sportsbookModule.activities.BetStatusActivity;
import com.renbevia.sportsbookModule.activities.BonusesActivityTabs;
import com.renbevia.sportsbookModule.activities.BuddyChooseUserActivity;
import com.renbevia.sportsbookModule.activities.BuddyTransferActivity;
import com.renbevia.sportsbookModule.activities.CashOutActivity;
import com.renbevia.sportsbookModule.activities.DepositWithdrawActivityTabs;
import com.renbevia.sportsbookModule.activities.DocumentVerificationActivity;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.GameLimitsActivity;
import com.renbevia.sportsbookModule.activities.LossLimitsActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.UploadNewDocumentActivity;
import com.renbevia.sportsbookModule.activities.WithdrawStatusActivity;
import com.renbevia.sportsbookModule.add_new_document.NewDocumentActivity;
import com.renbevia.sportsbookModule.add_new_document.OnDocumentUploadListener;
import com.renbevia.sportsbookModule.betSlip.BetSlipView;
import com.renbevia.sportsbookModule.entities.BetItemSelectionIds;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.CMSItem;
import com.renbevia.sportsbookModule.entities.CashOutEnum;
import com.renbevia.sportsbookModule.entities.ClientWithdrawLimit;
import com.renbevia.sportsbookModule.fragments.BetHistoryFragment;
import com.renbevia.sportsbookModule.fragments.DepositFragment;
import com.renbevia.sportsbookModule.fragments.RecentBetsFragment;
import com.renbevia.sportsbookModule.interfaces.CMSModelResponseListener;
import com.renbevia.sportsbookModule.interfaces.TermsAndConditionDialogListener;
import com.renbevia.sportsbookModule.preferences.PreferencesActivity;
import com.renbevia.sportsbookModule.request.CMSModelRequest;
import com.renbevia.sportsbookModule.thirdviews.BetSlipItemView;
import com.renbevia.sportsbookModule.twofactorauthenticator.TwoFactorAuthenticatorConfirmFromLoginActivity;
import com.renbevia.sportsbookModule.twofactorauthenticator.TwoFactorAuthenticatorLoginActivity;
import com.renbevia.sportsbookModule.utils.DialogUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Single shared controller, kept in the static controller field, that routes updates from data and
 * network code to whichever screens are registered. Screens are held through weak references so
 * this controller does not keep finished activities or fragments alive. Each update checks its
 * reference and usually posts to the UI thread.
 */
public class ViewController {

    private static ViewController controller;
    private WeakReference<MainActivity> mainActivity;
    private WeakReference<Activity> activity;
    private WeakReference<BetHistoryFragment> allBetsFragment;
    private WeakReference<BetLimitsActivity> betLimitsActivity;
    private WeakReference<GameLimitsActivity> gameLimitsActivity;
    private WeakReference<LossLimitsActivity> lossLimitsActivity;
    private WeakReference<GameActivity> gameActivity;
    private WeakReference<BetStatusActivity> betStatusActivity;
    private WeakReference<DepositFragment> depositFragment;
    private WeakReference<BonusesActivityTabs> bonusesActivityTabs;
    private WeakReference<UploadNewDocumentActivity> uploadNewDocumentActivity;
    private WeakReference<WithdrawStatusActivity> withdrawStatusActivity;
    private WeakReference<BuddyChooseUserActivity> buddyChooseUserActivity;
    private WeakReference<BuddyTransferActivity> buddyTransferActivity;
    private WeakReference<DocumentVerificationActivity> documentVerificationActivity;
    private WeakReference<NewDocumentActivity> newDocumentActivity;
    private WeakReference<CashOutActivity> cashOutActivity;
    private WeakReference<RecentBetsFragment> recentBetsFragment;
    private WeakReference<Activity> currentActivity;
    private WeakReference<PreferencesActivity> preferencesActivity;



    /**
     * Last terms version received from the CMS; read when the user accepts the terms.
     */
    public float termsAndConditionVersion;
    private BetSlipItemView currentBetSlipItemView;
    private BetSlipView betSlipView;
    /**
     * Selects which screen must be alive before a super bet answer dialog is shown.
     */
    private boolean isGameViewActive = false;

    /**
     * Skipped while the buddy user list screen is finishing, so no update reaches a closing
     * activity.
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
        // Runs whether or not success is true. On success the success dialog is posted first, then
        // the result update.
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
     * The guard checks activity, but bonusesActivityTabs is what is used, so that reference must
     * also be set and alive.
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
     * currentActivity must be set and alive, because unlike goToDepositActivity there is no null
     * check here.
     */
    public void startCashOutActivity(String betId) {
        Intent intent = new Intent(currentActivity.get(), CashOutActivity.class);
        // The bet id is passed under the CASH_OUT_ITEM_ID name, so the cash-out screen must read
        // it with that same key.
        intent.putExtra(CashOutEnum.CASH_OUT_ITEM_ID.toString(), betId);
        currentActivity.get().startActivity(intent);
    }


    public void updateCashOut(final boolean listUpdate) {
        if (isReferenceNotNull(cashOutActivity)) {
            cashOutActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Re-checked inside the runnable because the activity may be collected or
                    // finished before the UI thread runs this.
                    if (isReferenceNotNull(cashOutActivity)) {
                        cashOutActivity.get().changeCashOutPossibleAmount(listUpdate);
                    }
                }
            });
        }
    }

    public void setAutoPartialCashOut(final int autoPartialCashOutVal) {
        if (isReferenceNotNull(cashOutActivity)) {
            cashOutActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same re-check as in updateCashOut: the outer check only holds at the moment
                    // of posting.
                    if (isReferenceNotNull(cashOutActivity)) {
                        cashOutActivity.get().updateAutoPartialCashOutSize(autoPartialCashOutVal);
                    }
                }
            });
        }
    }

    public void updateAutoCashOut(final boolean hidePartial) {
        if (isReferenceNotNull(cashOutActivity)) {
            cashOutActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the referent is re-checked here; the outer isReferenceNotNull already
                    // ensured the field itself was set when the runnable was posted.
                    if (cashOutActivity.get() != null) {
                        cashOutActivity.get().updateAutoCashOutView(hidePartial);
                    }
                }
            });
        }
    }

    public void isAfterFullCashOut(final boolean isAfterFullCashOut) {
        if (isReferenceNotNull(cashOutActivity)) {
            cashOutActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Re-checks cashOutActivity on the UI thread because the weak reference can be
                    // cleared between posting this runnable and running it.
                    if (cashOutActivity.get() != null) {
                        cashOutActivity.get().isAfterFullCashOut(isAfterFullCashOut);
                    }
                }
            });
        }
    }

    /**
     * Runs on the UI thread of the last registered activity, which must be a FragmentActivity for
     * the casts below.
     */
    public void showSuperBetAnswerDialog(final List<Bets> bets) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String message;
                    // Matches the first bet against pending super bets by id and amount, compared
                    // as strings. Only the first match is handled; it is removed from the list and
                    // the loop breaks, so a repeated answer for the same bet finds nothing and
                    // shows no dialog.
                    for (int i = 0; i < DataController.getInstance().getSuperBetsList().size(); i++) {
                        // Only bets.get(0) and its first event are read, so bets must be non-empty
                        // and its first bet must carry at least one event.
                        if (String.valueOf(DataController.getInstance().getSuperBetsList().get(i).getSuperBetId()).equals(bets.get(0).getId())
                                && String.valueOf(DataController.getInstance().getSuperBetsList().get(i).getSuperBetAmount()).equals(bets.get(0).getAmount())) {
                            // A super bet status of -1 selects the declined message; any other
                            // status selects the accepted message.
                            if (DataController.getInstance().getSuperBetsList().get(i).getSuperBetStatus() == -1) {
                                message = String.format(DataController.getResources().getString(R.string.super_bet_declined), bets.get(0).getEvents().get(0).getGameName(), bets.get(0).getEvents().get(0).getGameInfo(), bets.get(0).getId());
                            } else {
                                message = String.format(DataController.getResources().getString(R.string.super_bet_accept), bets.get(0).getEvents().get(0).getGameName(), bets.get(0).getEvents().get(0).getGameInfo(), bets.get(0).getId());
                            }
                            // Removing by index and then breaking right away keeps the loop index
                            // valid; continuing after remove(i) would skip the next element.
                            DataController.getInstance().getSuperBetsList().remove(i);
                            // The dialog is always shown on the activity reference. The game view
                            // flag only decides which screen must still be alive and not finishing
                            // for the dialog to be shown at all.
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

    public void showNewDocumentSuccessfullyUploadDialog() {
        if (isReferenceNotNull(newDocumentActivity)) {
            newDocumentActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listener reloads the document list from the network once the user
                    // dismisses the success dialog.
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

    public void showDocumentSuccessfullyUploadDialog() {
        if (isReferenceNotNull(currentActivity)) {
            currentActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the field is tested here, not its referent; an instanceof check on a
                    // cleared reference is false, so nothing runs in that case.
                    if (currentActivity != null) {
                        // The dialog is shown through the dedicated upload or verification
                        // reference, not through currentActivity. Those references must point at
                        // the same live screen that currentActivity holds.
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
     * Registering the preferences screen also makes it the general and the current activity, so
     * later dialogs and navigation target it until another screen registers.
     */
    public void setPreferencesActivity(PreferencesActivity preferencesActivity) {
        this.preferencesActivity = new WeakReference<>(preferencesActivity);
        this.activity = new WeakReference<>(preferencesActivity);
        currentActivity = new WeakReference<Activity>(this.preferencesActivity.get());
    }

    public void startPreferencesActivity(boolean isfromProfile) {
        // The preferences screen opens only while the user profile has not passed GDPR; otherwise
        // this call does nothing. It needs activity to be set and alive, because there is no
        // reference check.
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
     * getPreferencesActivity returns null when the reference is unset or cleared, so the outer
     * test covers both cases.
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

    public void updateBetTotalsView() {
        if (isReferenceNotNull(allBetsFragment)) {
            allBetsFragment.get().updateBetTotalsView();
        }
    }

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

    public void requestCmsVersion() {
        new CMSModelRequest(new CMSModelResponseListener() {
            @Override
            public void onResponse(CMSItem cmsItem) {
                // Stores the latest terms version from the CMS so agree() can send that same value
                // back.
                termsAndConditionVersion = cmsItem.getPage().getVersion();
                // The dialog appears when the profile has no accepted version or a different one.
                // The != compares a boxed value against a float, so it is unboxed; the null test
                // must come first to avoid a NullPointerException on unboxing.
                if (DataController.getInstance().getProfileData().getUserProfileGlobal().getTermsAndConditionVersion() == null ||
                        DataController.getInstance().getProfileData().getUserProfileGlobal().getTermsAndConditionVersion() != termsAndConditionVersion) {
                    // Uses activity without a reference check; a cleared reference at response
                    // time would throw.
                    DialogUtils.showTermsAndConditionDialog(activity.get(), activity.get().getResources().getString(R.string.terms_and_conditions_account_view),
                            new TermsAndConditionDialogListener() {
                                @Override
                                public void agree() {
                                    NetworkController.getNetworkController().termsAndConditionAcceptance(termsAndConditionVersion);
                                }

                                @Override
                                public void disAgree() {
                                    // Declining the terms logs the user out through the shared
                                    // controller.
                                    getViewController().logoutView();
                                }
                            });
                }
            }
        }).getCMSModel();
    }

    /**
     * depositFragment must be registered before the terms agreement response arrives; there is no
     * reference check.
     */
    public void termsAndConditionAgreement() {
        depositFragment.get().agreementResponse();
    }

    public void startTwoFactorAuthenticatorSetupView(String qrCode) {
        // The Intent is built from activity.get() before the reference check, so a null activity
        // reference fails here, not in the guard below.
        Intent intent = new Intent(activity.get(), TwoFactorAuthenticatorConfirmFromLoginActivity.class);
        // Extra key for the QR code; the receiving screen must read the same literal key.
        intent.putExtra("qr_code_extra", qrCode);
        if (isReferenceNotNull(activity)) {
            activity.get().startActivity(intent);
        }
    }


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

    public void updateCashoutPriceInCashoutActivity() {
        System.out.println("Cashout : " + getCashOutActivity());
        if (getCashOutActivity() != null) {
            getCashOutActivity().updateCashoutAmount();
        }
    }

    public void updateBetBookingId(final String bookingId) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null booking id shows nothing. Otherwise the message is the booking id
                    // label followed directly by the id.
                    if (bookingId != null) {
                        String message = activity.get().getResources().getString(R.string.booking_id) + bookingId;
                        DialogUtils.showSuccessDialog((FragmentActivity) activity.get(), message, false);
                    }
                }
            });
        }
    }

    public void updateBookedEventSelectionIds(BetItemSelectionIds betItemSelectionIds) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Passes the booked selection ids to the bet slip on the UI thread, because
                    // the bet slip rebuilds views.
                    BetSlipController.getBetSlip().getBookedBetItems(betItemSelectionIds);
                }
            });
        }
    }

    public void showPlaceBetButton() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // betSlipView is held strongly, not through a weak reference, and is not
                    // null-checked. It must be assigned before any of these bet slip button
                    // updates are called.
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
     * Unlike the other withdraw update, this runs on the caller's thread, so it must be called on
     * the UI thread.
     */
    public void setWithdrawLimit(ClientWithdrawLimit limit) {
        if (isReferenceNotNull(activity)) {
            if (getWithdrawFragment() != null) {
                getWithdrawFragment().setWithdrawLimit(limit);
            }
        }
    }

}
