package com.renbevia.sportsbookModule.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.AccountVerificationActivity;
import com.renbevia.sportsbookModule.activities.AddressVerificationActivity;
import com.renbevia.sportsbookModule.activities.BuddyChooseUserActivity;
import com.renbevia.sportsbookModule.activities.BuddyTransferActivity;
import com.renbevia.sportsbookModule.activities.CmsItemDetailsActivity;
import com.renbevia.sportsbookModule.activities.CupisActivity;
import com.renbevia.sportsbookModule.activities.DepositStatusActivity;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.RegistrationActivity;
import com.renbevia.sportsbookModule.activities.RegistrationActivityCustom;
import com.renbevia.sportsbookModule.activities.ShowBonusActivity;
import com.renbevia.sportsbookModule.activities.SkypeActivity;
import com.renbevia.sportsbookModule.activities.TermsAndConditionsActivity;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.activities.WithdrawFromBranchesActivity;
import com.renbevia.sportsbookModule.activities.WithdrawStatusActivity;
import com.renbevia.sportsbookModule.betSlip.BetSlipView;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.bonuses.Bonuse;
import com.renbevia.sportsbookModule.fragments.RecentBetsFragment;
import com.renbevia.sportsbookModule.fragments.SettingsGlobalFragment;
import com.renbevia.sportsbookModule.fragments.SettingsGlobalFragment2;
import com.renbevia.sportsbookModule.fragments.SettingsPrematchFragment;
import com.renbevia.sportsbookModule.interfaces.OnOkClickListener;
import com.renbevia.sportsbookModule.interfaces.QuickBetModeInterface;
import com.renbevia.sportsbookModule.preferences.PreferencesActivity;
import com.renbevia.sportsbookModule.registrationNew.view.RegistrationDynamicActivity;
import com.renbevia.sportsbookModule.thirdviews.BetSlipItemView;
import com.renbevia.sportsbookModule.utils.DialogUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Shows screen updates and dialogs on the UI thread, opens activities,
 * and keeps references to the active screens.
 */
public class ViewController {

    private static ViewController controller;
    private TextView currencyTextView;
    private BetSlipView betSlipView;
    private SwitchCompat modeSwitch;
    private boolean isGameViewActive = false;
    private BetSlipItemView currentBetSlipItemView;
    private WeakReference<RecentBetsFragment> recentBetsFragment;
    private WeakReference<WelcomeViewActivity> welcomeActivity;
    private WeakReference<AddressVerificationActivity> addressVerificationActivity;
    private CmsItemDetailsActivity cmsItemDetailsActivity;
    private WeakReference<PreferencesActivity> preferencesActivity;

    private WeakReference<RegistrationActivityCustom> registrationActivityCustom;
    private WeakReference<Activity> currentActivity;
    private WeakReference<MainActivity> mainActivity;
    private WeakReference<WithdrawFromBranchesActivity> withdrawFromBranchesActivity;
    private WeakReference<WithdrawStatusActivity> withdrawStatusActivity;
    private WeakReference<DepositStatusActivity> depositStatusActivity;
    private WeakReference<Activity> activity;
    private SettingsPrematchFragment settingsPrematchFragment;
    private SettingsGlobalFragment settingsGlobalFramgent;
    private SettingsGlobalFragment2 settingsGlobalFramgent2;
    private WeakReference<BuddyChooseUserActivity> buddyChooseUserActivity;
    private WeakReference<BuddyTransferActivity> buddyTransferActivity;
    private ShowBonusActivity showBonusActivity;
    private WeakReference<GameActivity> gameActivity;

    // Stops the loader of the screen that issued the request with the given id.
    public void disableLoaders(final int rid) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (rid) {
                        // Id -1 is not tied to one screen, so it ends the history, wallet and
                        // registration loaders together.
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
                                // The cast assumes the getter's reference holds a
                                // RegistrationActivity; get() is not checked for null here, so a
                                // collected screen throws inside the posted runnable.
                                RegistrationActivity registrationActivity = (RegistrationActivity) getRegistrationActivity().get();
                                registrationActivity.stopLoad();
                            }
                            break;
                        case 6:
                            if (getChangePasswordActivity() != null) {
                                getChangePasswordActivity().stopLoad();
                            }
                            break;
                        // Ids 9 and 11 share the history loader; 22 and 23 below share the message
                        // loader.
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
                                // Only the reference is checked, not its target; if the activity
                                // was collected, get() returns null and stopLoad() throws.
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
                            // This screen is skipped while finishing, so its loader is not touched
                            // during teardown.
                            if (isReferenceNotNull(preferencesActivity) && preferencesActivity.get() != null &&
                                    !preferencesActivity.get().isFinishing()) {
                                // This posts a second time, onto the preferences screen's own
                                // thread, so disableLoader() runs one message later than the other
                                // cases.
                                preferencesActivity.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // get() is read again when the inner runnable runs, so the
                                        // screen can be gone by then even though it was checked
                                        // above.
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
                            // Both the reference and its target are checked, so a collected screen
                            // is skipped quietly.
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
     * Hides the keyboard only while AppData.isKeyboardShown is set. toggleSoftInput flips the
     * keyboard state, so a flag that no longer matches the screen would open the keyboard instead
     * of closing it.
     */
    public void closeKeyboard() {
        Context context;
        if (AppData.isKeyboardShown && isReferenceNotNull(currentActivity)) {
            context = currentActivity.get();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            // The flag is cleared here so a second call does not toggle the keyboard back on.
            AppData.isKeyboardShown = false;
        }
    }





    /**
     * Runs when the quick bet switch changes. Turning it on needs a signed-in user and an empty
     * bet slip; otherwise an error or sign-in dialog is shown and the switch is turned back off.
     */
    public void checkQuickBetMode(FragmentManager fragmentManager, final QuickBetModeInterface qbmi, Context context, SwitchCompat modeSwitch, boolean isChecked, TextView quickBetCurrencyTextView) {

        // The flag is written first and is cleared again only on the signed-out branch; on the
        // non-empty slip branch it stays true while the switch goes back off.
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
                        // The stake dialog opens only when the currency text is exactly "0.0"; any
                        // other text, such as "0" or "0.00", does not open it.
                        if (quickBetCurrencyTextView.getText().toString().equals("0.0")) {
                            DialogUtils.showQuickBetDialog(context, qbmi);
                        }
                    } else {
                        DialogUtils.showErrorDialogForQuickBet(fragmentManager, res.getString(R.string.quick_bet_err_msg), true, qbmi);
                        // The listener is removed before unchecking so that setChecked(false) does
                        // not fire the listener and re-enter this method. It is not put back here.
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

    public void openWarningDialogMoreEvents() {
        // Picks the fragment manager of the game screen while it is active, or of the main screen
        // otherwise; if the matching screen is gone, no warning is shown.
        if (isGameViewActive && isReferenceNotNull(gameActivity)) {
            DialogUtils.showWarningDialog(gameActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.more_event_for_place_bet), false);
        } else if (!isGameViewActive && isReferenceNotNull(mainActivity)) {
            DialogUtils.showWarningDialog(mainActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.more_event_for_place_bet), false);
        }
    }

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

    public void startTermsAndConditionsActivity() {
        // activity is not checked here; a null reference or a collected screen throws.
        Intent intent = new Intent(activity.get(), TermsAndConditionsActivity.class);
        activity.get().startActivity(intent);
    }

    
    public WeakReference<WithdrawFromBranchesActivity> getWithdrawFromBranchesActivity() {
        return withdrawFromBranchesActivity;
    }

    public void setWithdrawFromBranchesActivity(WithdrawFromBranchesActivity withdrawFromBranchesActivity) {
        this.withdrawFromBranchesActivity = new WeakReference<>(withdrawFromBranchesActivity);
        // Each screen setter also makes that screen the current activity, which closeKeyboard()
        // uses.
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
        // This sets currentActivity from the argument directly, not from the stored reference; the
        // result is the same activity.
        currentActivity = new WeakReference<Activity>(buddyTransferActivity);
    }

    public WeakReference<DepositStatusActivity> getDepositStatusActivity() {
        return depositStatusActivity;
    }

    public void setDepositStatusActivity(DepositStatusActivity depositStatusActivity) {
        this.depositStatusActivity = new WeakReference<>(depositStatusActivity);
        currentActivity = new WeakReference<Activity>(this.depositStatusActivity.get());
    }


    public void changeTypeToSingle() {
        // The bet slip view is checked on the calling thread, but the getter is called again
        // inside the runnable, so it can be null by then.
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
        // Unlike changeTypeToSingle(), this runs on the calling thread with no null check, so it
        // must be called on the UI thread with a bet slip view set.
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


    public void updateCurrencyInBetSlip(final String currencyName) {
        if (betSlipView != null) {
            // Only the bet slip view is checked; activity is used without a check, so a null or
            // collected screen throws.
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    betSlipView.updateCurrencyName(currencyName);
                }
            });
        }
    }

    public void drawBranchesList() {
        if (isReferenceNotNull(withdrawFromBranchesActivity)) {
            // The presence of the branches screen is checked, but the work is posted through
            // activity, which is not checked.
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // get() is called again when the runnable runs, so the screen can be collected
                    // between the check and these calls.
                    withdrawFromBranchesActivity.get().initInfo();
                    withdrawFromBranchesActivity.get().notifyBranchesList();
                }
            });
        }
    }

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


    public void showVerificationDialog() {
        final Resources res = DataController.getResources();
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The cast assumes the registered activity is a FragmentActivity, so the
                    // dialog can use its support fragment manager; any other activity throws
                    // ClassCastException.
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


    public void finishRegistrationGoToWelcome() {
        // Runs at most once per success: the flag is cleared after navigation, so a second call
        // does nothing until the flag is set again.
        if (isRegistrationSuccess()) {
            // Goes to login before finishing the registration screen, so something is already
            // being opened when that screen closes.
            goToLogin();
            finishRegistrationActivity();
            setRegistrationSuccess(false);
        }
    }


    public void setShowBonusActivity(ShowBonusActivity bonusActivity) {
        this.showBonusActivity = bonusActivity;
    }

    public void updateUserBonusesRecyclerView(final List<Bonuse> bonusesList) {
        // The list is stored before the UI check, so AppData holds it even when no screen is there
        // to redraw.
        DataController.getInstance().getAppData().setBonusesList(bonusesList);
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The available bonuses fragment is not null-checked, while the used bonuses
                    // fragment is.
                    getAvailableBonusesFragment().initInfo();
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

        // This screen becomes both activity and currentActivity, so later dialogs and loader calls
        // post through it.
        this.activity = new WeakReference<Activity>(registrationActivityCustom);
        this.currentActivity = new WeakReference<Activity>(this.registrationActivityCustom.get());
    }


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

    public void clearRecentBetsList() {
        // Neither the reference nor its target is checked, and this runs on the calling thread.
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

    public void initEventsViewUpdate(final String price) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The events screen is read and dereferenced without a null check.
                    getBetEventsActvity().get().getFullScreenBetsAdapter().makeItemCashouted(price);
                }
            });
        }
    }

    public void setCmsItemDetailsActivity(CmsItemDetailsActivity cmsItemDetailsActivity) {
        this.cmsItemDetailsActivity = cmsItemDetailsActivity;
    }

    public void updateMaxBetValue(final String result) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The item view is optional, but betSlipView is used without a check, so a max
                    // bet update with no bet slip view throws.
                    if (currentBetSlipItemView != null) {
                        currentBetSlipItemView.updateMaxBet(result);
                    }
                    betSlipView.updateMaxBetValue(result);
                }
            });
        }
    }

    public void updateForFreeBet() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sets the free bet values before the title view is shown.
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

    public void addressVerificationSuccess() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Pressing OK closes the address verification screen if it is still there; the
                    // dialog itself is shown on activity, which can be another screen.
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
}
