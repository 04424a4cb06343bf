/*
 * Builds the account screen, which shows the user's name, id, balances and unread message count
 * and opens one screen for each account, limits and help item. onCreate first checks that the app
 * config and its main section exist, and sends the user back to the welcome screen if either is
 * missing. It then sets up the toolbar, binds the views, wires the click listeners, hides rows the
 * main config turns off, and fills in the profile. Once all views are bound, it registers itself
 * with the shared ViewController. onResume refreshes the unread badge and rebuilds the navigation
 * drawer each time the screen comes back.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.webview.RealityCheckActivity;
import com.renbevia.sportsbookModule.add_new_document.DocumentListActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.ViewUpdater;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.CmsItemTypes;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.preferences.PreferencesActivity;
import com.renbevia.sportsbookModule.twofactorauthenticator.TwoFactorAuthenticatorActivity;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.Button;

public class AccountActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener, ViewUpdater {

    public static final String TAG = AppCompatActivity.class.getSimpleName();

    /**
     * Shared controller, fetched once in onCreate and used for the drawer, logout and unread
     * counts; it is only set after the config check passes.
     */
    private ViewController viewController;

    /**
     * Profile last read from DataController by setAccountData; the UI Runnable reads this field
     * when it runs, not when it is posted.
     */
    private UserProfileGlobal userProfile;
    /**
     * Set to this activity in onCreate before initToolbar and intAccountData, because both pass it
     * on for status bar sizing, colours and intents.
     */
    private Context context;

    private TextView userName;
    private TextView userId;
    private TextView userBalance;
    private TextView currency;
    private TextView unreadMsgCount;
    private TextView changePasswordTitle;

    /**
     * Containers for the help and other section; intAccountData hides each one whose matching main
     * config flag is off.
     */
    private LinearLayout helpMainLayout;
    private RelativeLayout helpLayoutSportsBettingRules;
    private RelativeLayout helpLayoutPrivacyPolicy;
    private RelativeLayout helpLayoutAboutUs;
    private RelativeLayout helpLayoutContactUs;
    private RelativeLayout helpLayoutFaq;
    private RelativeLayout helpLayoutCredits;
    private RelativeLayout helpLayoutRules;
    private RelativeLayout helpLayoutTermsAndConditions;
    private RelativeLayout helpLayoutResponsibleGaming;
    private RelativeLayout helpLayoutGeneralPromotionTerms;
    private LinearLayout helpAndOtherTextViewLayout;

    /**
     * Row containers for account features, each hidden by its own main config flag in
     * intAccountData.
     */
    private RelativeLayout messagesMainLayout;
    private RelativeLayout bonuseseMainLayout;
    private RelativeLayout timeOutMainLayout;
    private RelativeLayout selfExclMainLayout;
    private RelativeLayout realityCheckLayout;
    private RelativeLayout permanentSelfExclusionLayout;
    private RelativeLayout gamStopMainLayout;
    private RelativeLayout verifyAccountMainLayout;

    private RelativeLayout frTypeVerifyAccount;
    private RelativeLayout depositLimitsMainLayout;
    private RelativeLayout gameLimitsMainLayout;
    private RelativeLayout betLimitsMainLayout;
    private RelativeLayout lossLimitsMainLayout;
    private RelativeLayout twoFactorMainLayout;
    private RelativeLayout closeAccountMainLayout;

    private TextView userBonusBalance;
    private TextView bonusCurrency;
    private TextView bonusValue;

    /**
     * Main section of the app config, non-null after onCreate passes its check; it decides which
     * rows are shown and how the bonus and password rows behave.
     */
    private AppConfig.MainConfig mainConfig;
    /**
     * True when the config or its main section is missing, meaning this screen has already handed
     * off to the welcome screen and finished.
     */
    private boolean goToWelcomeActivity;
    private Button logoutBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_activity);

        // A missing AppConfig or a missing main section both set the redirect flag, so the rest of
        // onCreate can rely on mainConfig being non-null.
        AppConfig appConfig = DataController.getInstance().getAppConfig();
        goToWelcomeActivity = false;
        if (appConfig != null) {
            this.mainConfig = appConfig.getMain();
            if (this.mainConfig == null) {
                goToWelcomeActivity = true;
            }
        } else {
            goToWelcomeActivity = true;
        }

        // if null, we'll need to go back to welcome screen
        if (goToWelcomeActivity) {
            // The early return stops the setup below from running on a finishing activity, since
            // that setup reads mainConfig and the controller.
            WelcomeViewActivity.startActivity(this, true);
            finish();
            return;
        }

        viewController = ViewController.getViewController();
        context = this;

        // Order matters: intAccountData binds the TextViews and reads mainConfig, and
        // setAccountData writes into those bound views, so binding must come first.
        initToolbar();
        intAccountData();
        setAccountData();
        // Asks DataController to load the profile over the network; the values shown right now
        // come from whatever profile is already cached.
        DataController.getInstance().getUserProfileFromNetworkController();
        logoutBtn = (Button) findViewById(R.id.logout_btn);
        // Logout finishes this screen first, then disables the logout buttons through the
        // controller so they can't be tapped again during logout, then starts the logout view.
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                viewController.enableLogoutButtons(false);
                ViewController.getViewController().logoutView();
            }
        });
        // Registered last, after every view field is bound, so any call the controller makes back
        // into this activity finds the views ready.
        viewController.setAccountActivity(this);
    }

    /**
     * Toggles the logout button; it needs onCreate to have bound logoutBtn first, and is public so
     * code holding this activity can call it.
     */
    public void enableLogoutBtn(boolean isEnable) {
        logoutBtn.setEnabled(isEnable);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden whenever the screen comes back, since this screen has no
        // text input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Points the shared controller back at this activity on every resume, because other
        // screens may have set their own context while they were in front.
        viewController.setContext(this);
        // The count is read again here because messages may have been read or received while
        // another screen was open.
        setUnreadMsgCount(ViewController.getViewController().getUnreadMsgCount());
        // The drawer is rebuilt on each resume so its contents match the current controller state.
        initDrawer();
    }

    /**
     * Installs the toolbar as the action bar with the account title and a back-style navigation
     * button that closes this screen.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.main_toolbar);

        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setTitle(getString(R.string.acc_menu_title));

        ToolbarManager tManager = new ToolbarManager(this.getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        // isBackState returning true makes the navigation button behave as back rather than
        // opening a drawer, and onNavigationClick simply finishes the activity.
        tManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, this.getSupportFragmentManager(), toolbar, null) {
            @Override
            public boolean isBackState() {
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }

            @Override
            public void onNavigationClick() {
                finish();
            }

        });
        tManager.registerOnToolbarGroupChangedListener(this);

        // LanguageTypes.FAS gets the right-pointing arrow and every other language gets the left
        // one, so the back arrow follows the reading direction.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

        // Adjusts the toolbar's layout params for the status bar, using the context field set
        // earlier in onCreate.
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar,context));
    }

    /**
     * ViewUpdater callbacks that this screen leaves empty: toasts, actions, errors and update
     * notifications have no effect here.
     */
    @Override
    public void showToast(final String text) {

    }

    @Override
    public void performAction(int action, final String id) {

    }

    @Override
    public void showError(final String errorMessage) {

    }

    @Override
    public void notifyViewUpdate(boolean isHaveMessages) {

    }


    /**
     * Reads the cached global profile and, if there is one, posts the text updates to the UI
     * thread, so it can be called from a background thread; a null profile leaves the views
     * untouched.
     */
    public void setAccountData() {
        userProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        if (userProfile != null) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    userId.setText(String.format(getString(R.string.user_id), userProfile.getUniqueId()));
                    // The main balance is shown with String.valueOf and no formatting, while the
                    // bonus balance below goes through UtilsDevice.balanceWithFormat.
                    userBalance.setText(String.valueOf(userProfile.getBalance()));
                    // Bonus balance and bonus currency are only filled when bonuses are enabled,
                    // which matches intAccountData hiding the bonuses row otherwise.
                    if (mainConfig.isBonusesEnabled()) {
                        userBonusBalance.setText(String.valueOf(UtilsDevice.balanceWithFormat(userProfile.getGlobalBonusBalance())));
                        bonusCurrency.setText(String.valueOf(userProfile.getCurrencyName()));
                    }
                    // Null currency or username keeps the text already in the view instead of
                    // writing "null".
                    if (userProfile.getCurrencyName() != null) {
                        currency.setText(userProfile.getCurrencyName());
                    }
                    if (userProfile.getUsername() != null) {
                        userName.setText(userProfile.getUsername());
                    }
                }
            });
        }
    }

    /**
     * Creates one delegate lazily and returns the same instance on every later call, so the
     * ToolbarManager built in initToolbar and the activity share it.
     */
    @Override
    public AppCompatDelegate getDelegate() {
        if (mDelegate == null) {
            mDelegate = AppCompatDelegate.create(this, null);
        }
        return mDelegate;
    }

    /**
     * No initializer, so its only value is the one getDelegate assigns on first use.
     */
    private AppCompatDelegate mDelegate;

    @Override
    public void onToolbarGroupChanged(final int previousGroupId, final int currentGroupId) {
    }

    /**
     * Hands this screen's drawer to the shared controller, then asks it to refresh the drawer view
     * and fill its data, in that order.
     */
    private void initDrawer() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_account);
        viewController.setMainNavigationDrawer(drawerLayout, this);
        viewController.updateNavigationDrawerView();
        viewController.setNavigationDrawerData();
    }


    /**
     * Binds the views, attaches a listener to each menu row, and hides sections according to the
     * main config; onCreate calls it after context and mainConfig are set.
     */
    private void intAccountData() {
        TextView balanceIcon = (TextView) findViewById(R.id.balance_icon);
        TextView bonusBalanceIcon = (TextView) findViewById(R.id.bonus_balance_icon);

        // Icon setup is wrapped so that a failure to load an icon is only logged, and the colour
        // and view binding below still run.
        try {
            IconsUtils.setIcon(balanceIcon, DataController.iconsConteyner.icon_iconset_cash, IconsTypeEnum.icon_iconset_cash);
            IconsUtils.setIcon(bonusBalanceIcon, DataController.iconsConteyner.icon_bonus, IconsTypeEnum.icon_bonus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        balanceIcon.setTextColor(ContextCompat.getColor(context, R.color.gold));
        bonusBalanceIcon.setTextColor(ContextCompat.getColor(context, R.color.gold));
        userName = (TextView) findViewById(R.id.user_name);
        userId = (TextView) findViewById(R.id.user_id);
        userBalance = (TextView) findViewById(R.id.balance);
        userBonusBalance = (TextView) findViewById(R.id.bonus_balance);

        LinearLayout walletAccountItem = (LinearLayout) findViewById(R.id.wallet_account_item);
        com.rey.material.widget.TextView changePassword = (com.rey.material.widget.TextView) findViewById(R.id.account_item_change_password);
        com.rey.material.widget.TextView timeOut = (com.rey.material.widget.TextView) findViewById(R.id.account_item_time_out);
        com.rey.material.widget.TextView selfExclusion = (com.rey.material.widget.TextView) findViewById(R.id.account_item_self_exclusion);
        com.rey.material.widget.TextView realityCheck = (com.rey.material.widget.TextView) findViewById(R.id.account_item_reality_check);
        com.rey.material.widget.TextView permanentSelfExclusion = (com.rey.material.widget.TextView) findViewById(R.id.account_item_permanent_self_exclusion);
        com.rey.material.widget.TextView gamstop = (com.rey.material.widget.TextView) findViewById(R.id.account_item_gamstop);
        com.rey.material.widget.TextView messages = (com.rey.material.widget.TextView) findViewById(R.id.account_item_messages);
        com.rey.material.widget.TextView personalDetails = (com.rey.material.widget.TextView) findViewById(R.id.account_item_personal_details);
        com.rey.material.widget.TextView manageNotifications = (com.rey.material.widget.TextView) findViewById(R.id.account_item_manage_notifications);
        com.rey.material.widget.TextView verifyAccount = (com.rey.material.widget.TextView) findViewById(R.id.account_item_verify_account);
        com.rey.material.widget.TextView depositLimits = (com.rey.material.widget.TextView) findViewById(R.id.account_item_deposit_limits);
        com.rey.material.widget.TextView faq = (com.rey.material.widget.TextView) findViewById(R.id.account_item_faq);
        com.rey.material.widget.TextView copyrightCredist = (com.rey.material.widget.TextView) findViewById(R.id.account_item_copyright_credits);
        com.rey.material.widget.TextView termsConditions = (com.rey.material.widget.TextView) findViewById(R.id.account_item_terms_conditions);
        com.rey.material.widget.TextView privacyPolicy = (com.rey.material.widget.TextView) findViewById(R.id.account_item_privacy_policy);
        com.rey.material.widget.TextView resGaming = (com.rey.material.widget.TextView) findViewById(R.id.account_item_res_gaming);
        com.rey.material.widget.TextView bonuses = (com.rey.material.widget.TextView) findViewById(R.id.account_item_bonuses);
        com.rey.material.widget.TextView rules = (com.rey.material.widget.TextView) findViewById(R.id.account_item_rules);
        com.rey.material.widget.TextView gameLimits = (com.rey.material.widget.TextView) findViewById(R.id.account_item_game_limits);
        com.rey.material.widget.TextView betLimits = (com.rey.material.widget.TextView) findViewById(R.id.account_item_bet_limits);
        com.rey.material.widget.TextView lossLimits = (com.rey.material.widget.TextView) findViewById(R.id.account_item_loss_limits);
        com.rey.material.widget.TextView sportsBettingRules = (com.rey.material.widget.TextView) findViewById(R.id.account_item_sports_betting_rules);
        com.rey.material.widget.TextView privacyPolicyHelp = (com.rey.material.widget.TextView) findViewById(R.id.account_item_privacy_policy);
        com.rey.material.widget.TextView aboutUs = (com.rey.material.widget.TextView) findViewById(R.id.account_item_about_us);
        com.rey.material.widget.TextView contactUs = (com.rey.material.widget.TextView) findViewById(R.id.account_item_contact_us);
        com.rey.material.widget.TextView twoFactorAuthentication = (com.rey.material.widget.TextView) findViewById(R.id.two_factor_authentication);
        com.rey.material.widget.TextView closeAccount = (com.rey.material.widget.TextView) findViewById(R.id.account_item_close_account);
        com.rey.material.widget.TextView generalPromotionTerms = (com.rey.material.widget.TextView) findViewById(R.id.account_item_general_promotion);

        currency = (TextView) findViewById(R.id.user_currency);
        bonusCurrency = (TextView) findViewById(R.id.user_bonus_currency);

        unreadMsgCount = (TextView) findViewById(R.id.unread_ms_count);
        // Called only after unreadMsgCount is bound, because setUnreadMsgCount reads and changes
        // that view.
        setUnreadMsgCount(ViewController.getViewController().getUnreadMsgCount());

        // Most rows share OnMenuItemClickCheckedListener, which opens the given activity and adds
        // extras based on the clicked view's id.
        walletAccountItem.setOnClickListener(new OnMenuItemClickCheckedListener(WalletActivity.class));
        changePassword.setOnClickListener(new OnMenuItemClickCheckedListener(ChangePasswordActivity.class));
        timeOut.setOnClickListener(new OnMenuItemClickCheckedListener(TimeOutActivity.class));
        selfExclusion.setOnClickListener(new OnMenuItemClickCheckedListener(SelfExclusionActivity.class));
        realityCheck.setOnClickListener(new OnMenuItemClickCheckedListener(RealityCheckActivity.class));
        // Permanent self-exclusion opens the same activity as normal self-exclusion; the listener
        // tells them apart with the isFixedSelfExclusion extra.
        permanentSelfExclusion.setOnClickListener(new OnMenuItemClickCheckedListener(SelfExclusionActivity.class));
        gamstop.setOnClickListener(new OnMenuItemClickCheckedListener(GamStopActivity.class));
        messages.setOnClickListener(new OnMenuItemClickCheckedListener(MessagesActivityTabs.class));
        personalDetails.setOnClickListener(new OnMenuItemClickCheckedListener(PersonalDetailsTabs.class));
        // With isHaveFranceWL the verify row opens DocumentVerificationActivity through a plain
        // listener with no extras; otherwise it opens DocumentListActivity.
        if (mainConfig.isHaveFranceWL()) {
            verifyAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AccountActivity.this, DocumentVerificationActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            verifyAccount.setOnClickListener(new OnMenuItemClickCheckedListener(DocumentListActivity.class));
        }
        manageNotifications.setOnClickListener(new OnMenuItemClickCheckedListener(PreferencesActivity.class));

        depositLimits.setOnClickListener(new OnMenuItemClickCheckedListener(DepositLimitsActivity.class));

        // With isHaveUKGC the FAQ row opens UKFaqActivity, otherwise FaqAndRulesActivity; both get
        // the FAQ extras, because the listener matches on view id, not target class.
        if (mainConfig.isHaveUKGC()) {
            faq.setOnClickListener(new OnMenuItemClickCheckedListener(UKFaqActivity.class));
        } else {
            faq.setOnClickListener(new OnMenuItemClickCheckedListener(FaqAndRulesActivity.class));
        }
        copyrightCredist.setOnClickListener(new OnMenuItemClickCheckedListener(FaqAndRulesActivity.class));
        termsConditions.setOnClickListener(new OnMenuItemClickCheckedListener(TermsAndConditionsActivity.class));
        resGaming.setOnClickListener(new OnMenuItemClickCheckedListener(ResponsibleGamblingsActivity.class));
        bonuses.setOnClickListener(new OnMenuItemClickCheckedListener(BonusesActivityTabs.class));
        rules.setOnClickListener(new OnMenuItemClickCheckedListener(FaqAndRulesActivity.class));
        privacyPolicy.setOnClickListener(new OnMenuItemClickCheckedListener(PrivacyPolicyActivity.class));
        gameLimits.setOnClickListener(new OnMenuItemClickCheckedListener(GameLimitsActivity.class));
        betLimits.setOnClickListener(new OnMenuItemClickCheckedListener(BetLimitsActivity.class));
        lossLimits.setOnClickListener(new OnMenuItemClickCheckedListener(LossLimitsActivity.class));
        sportsBettingRules.setOnClickListener(new OnMenuItemClickCheckedListener(SportsBettingRulesActivity.class));
        aboutUs.setOnClickListener(new OnMenuItemClickCheckedListener(AboutUsActivity.class));
        contactUs.setOnClickListener(new OnMenuItemClickCheckedListener(ContactUsActivity.class));
        privacyPolicyHelp.setOnClickListener(new OnMenuItemClickCheckedListener(PrivacyPolicyActivity.class));
        closeAccount.setOnClickListener(new OnMenuItemClickCheckedListener(CloseAccountActivity.class));
        twoFactorAuthentication.setOnClickListener(new OnMenuItemClickCheckedListener(TwoFactorAuthenticatorActivity.class));
        generalPromotionTerms.setOnClickListener(new OnMenuItemClickCheckedListener(GeneralPromotionTermsActivity.class));

        helpMainLayout = (LinearLayout) findViewById(R.id.help_and_other_layout);
        helpLayoutSportsBettingRules = (RelativeLayout) findViewById(R.id.sports_betting_rules_rel_layout);
        helpLayoutPrivacyPolicy = (RelativeLayout) findViewById(R.id.privacy_policy_rel_layout);
        helpLayoutAboutUs = (RelativeLayout) findViewById(R.id.about_us_rel_layout);
        helpLayoutContactUs = (RelativeLayout) findViewById(R.id.contact_us_rel_layout);
        helpLayoutFaq = (RelativeLayout) findViewById(R.id.faq_rel_layout);
        helpLayoutCredits = (RelativeLayout) findViewById(R.id.credit_rel_layout);
        helpLayoutRules = (RelativeLayout) findViewById(R.id.rules_rel_layout);
        helpLayoutTermsAndConditions = (RelativeLayout) findViewById(R.id.terms_rel_layout);
        helpLayoutResponsibleGaming = (RelativeLayout) findViewById(R.id.res_gaming_rel_layout);
        helpLayoutGeneralPromotionTerms = (RelativeLayout) findViewById(R.id.general_promotion_terms_layout);

        messagesMainLayout = (RelativeLayout) findViewById(R.id.account_messages_main_layout);
        bonuseseMainLayout = (RelativeLayout) findViewById(R.id.account_bonuses_main_layout);
        timeOutMainLayout = (RelativeLayout) findViewById(R.id.account_time_out_main_layout);
        selfExclMainLayout = (RelativeLayout) findViewById(R.id.account_self_excl_main_layout);
        realityCheckLayout = (RelativeLayout) findViewById(R.id.reality_check_layout);
        permanentSelfExclusionLayout = (RelativeLayout) findViewById(R.id.account_permanent_self_excl_main_layout);
        gamStopMainLayout = findViewById(R.id.account_gamstop_main_layout);
        twoFactorMainLayout = (RelativeLayout) findViewById(R.id.two_factor_authentication_layout);
        closeAccountMainLayout = (RelativeLayout) findViewById(R.id.account_close_account_main_layout);

        depositLimitsMainLayout = (RelativeLayout) findViewById(R.id.account_deposit_limits_main_layout);
        verifyAccountMainLayout = (RelativeLayout) findViewById(R.id.account_verify_main_layout);
        frTypeVerifyAccount = (RelativeLayout) findViewById(R.id.account_verify_main_layout_new);
        gameLimitsMainLayout = (RelativeLayout) findViewById(R.id.game_limits_layout);
        betLimitsMainLayout = (RelativeLayout) findViewById(R.id.bet_limits_layout);
        lossLimitsMainLayout = (RelativeLayout) findViewById(R.id.loss_limits_layout);

        changePasswordTitle = (TextView) findViewById(R.id.text1iew);

        if (this.mainConfig != null) {
            // The help section is shown when any one of six flags is set, and the items inside it
            // are then hidden one by one. If none of the six is set, the whole section is gone
            // even when sports betting rules, privacy policy, about us or contact us are enabled.
            if (this.mainConfig.isHaveFaq() || this.mainConfig.isHaveCopyrightAndCredit() || this.mainConfig.isHaveTermsConditions() || this.mainConfig.isHaveRules() || this.mainConfig.isHaveResponsibleGaming() || this.mainConfig.isHaveGeneralPromotionTerms()) {
                helpMainLayout.setVisibility(View.VISIBLE);

                if (!this.mainConfig.isHaveRules()) {
                    helpLayoutRules.setVisibility(View.GONE);
                }

                if (!this.mainConfig.isHaveFaq()) {
                    helpLayoutFaq.setVisibility(View.GONE);
                }

                if (!this.mainConfig.isHaveTermsConditions()) {
                    helpLayoutTermsAndConditions.setVisibility(View.GONE);
                }

                if (!this.mainConfig.isHaveCopyrightAndCredit()) {
                    helpLayoutCredits.setVisibility(View.GONE);
                }

                if (!this.mainConfig.isHaveResponsibleGaming()) {
                    helpLayoutResponsibleGaming.setVisibility(View.GONE);
                }

                if (!this.mainConfig.isHaveSportsBettingRules()) {
                    helpLayoutSportsBettingRules.setVisibility(View.GONE);
                }

                if (!this.mainConfig.isHavePrivacyPolicy()) {
                    helpLayoutPrivacyPolicy.setVisibility(View.GONE);
                }

                if (!this.mainConfig.isHaveAboutUs()) {
                    helpLayoutAboutUs.setVisibility(View.GONE);
                }

                if (!this.mainConfig.isHaveContactsUs()) {
                    helpLayoutContactUs.setVisibility(View.GONE);
                }

                if (!this.mainConfig.isHaveGeneralPromotionTerms()) {
                    helpLayoutGeneralPromotionTerms.setVisibility(View.GONE);
                }
            } else {
                helpMainLayout.setVisibility(View.GONE);
            }

            // Rows here are only ever set to GONE, so an enabled feature relies on the layout's
            // default visibility being visible.
            if (!this.mainConfig.isBonusesEnabled()) {
                bonuseseMainLayout.setVisibility(View.GONE);
            }

            if (!this.mainConfig.isHaveMessages()) {
                messagesMainLayout.setVisibility(View.GONE);
            }

            if (!this.mainConfig.isHaveTimeOut()) {
                timeOutMainLayout.setVisibility(View.GONE);
            }

            if (!this.mainConfig.isHaveSelfExclusion()) {
                selfExclMainLayout.setVisibility(View.GONE);
            }

            if (!this.mainConfig.isHaveRealityCheck()) {
                realityCheckLayout.setVisibility(View.GONE);
            }

            if (!this.mainConfig.isHavePermanentSelfExclusion()) {
                permanentSelfExclusionLayout.setVisibility(View.GONE);
            }

            if (!this.mainConfig.isHaveGAMSTOP()) {
                gamStopMainLayout.setVisibility(View.GONE);
            }

            if (!this.mainConfig.isHaveGameLimits()) {
                gameLimitsMainLayout.setVisibility(View.GONE);
            }

            if (!this.mainConfig.isHaveBetLimits()) {
                betLimitsMainLayout.setVisibility(View.GONE);
            }

            if (!this.mainConfig.isHaveLossLimits()) {
                lossLimitsMainLayout.setVisibility(View.GONE);
            }

            if (!this.mainConfig.isDepositLimits()) {
                depositLimitsMainLayout.setVisibility(View.GONE);
            }

            // Change password and preferences rows are looked up here by id rather than kept as
            // fields, since they are only hidden.
            if (!this.mainConfig.isChangePasswordEnabled()) {
                findViewById(R.id.change_password_layout).setVisibility(View.GONE);
            }

            if (!this.mainConfig.isHavePreferences()) {
                findViewById(R.id.preferences_layout).setVisibility(View.GONE);
            }

            if (!this.mainConfig.isHaveTwoFactorAuthentication()) {
                twoFactorMainLayout.setVisibility(View.GONE);
            }

            if (!this.mainConfig.isHaveCloseAccount()) {
                closeAccountMainLayout.setVisibility(View.GONE);
            }

            // Verify account is the one row whose visibility is set in both directions, so it is
            // shown even if the layout hides it by default.
            if (this.mainConfig.isHaveVerifyAccount()) {
                verifyAccountMainLayout.setVisibility(View.VISIBLE);
            } else {
                verifyAccountMainLayout.setVisibility(View.GONE);
            }

            String changePasswordTextViewText;
            // With the PIN option the same row is titled as a PIN change, otherwise as a password
            // change; only the text changes, and the target activity stays the same.
            if (this.mainConfig.isHavePinOption()) {
                changePasswordTextViewText = getResources().getString(R.string.change_pin);
            } else {
                changePasswordTextViewText = getResources().getString(R.string.change_password_account_view);
            }

            changePasswordTitle.setText(changePasswordTextViewText);
        } else {
            goToWelcomeActivity = true;

            WelcomeViewActivity.startActivity(this, true);
            finish();
        }
    }

    /**
     * Updates the unread badge. For example, count 0 while visible hides it and leaves the old
     * text; count 3 while invisible sets "3" and shows it; any other case only sets the text, so a
     * badge already invisible with count 0 gets "0" but stays hidden.
     */
    public void setUnreadMsgCount(int count) {
        String countString = count + "";
        // Hiding uses INVISIBLE rather than GONE, which keeps the badge's space in the layout and
        // lets the next check show it again.
        if (count == 0 && unreadMsgCount.getVisibility() == View.VISIBLE) {
            unreadMsgCount.setVisibility(View.INVISIBLE);
        } else if (count != 0 && unreadMsgCount.getVisibility() == View.INVISIBLE) {
            unreadMsgCount.setText(countString);
            unreadMsgCount.setVisibility(View.VISIBLE);
        } else {
            unreadMsgCount.setText(countString);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return null;
    }

    /**
     * Click listener that opens a fixed activity class using the shared context; the extras depend
     * on which view was clicked, so one class can serve several rows.
     */
    private class OnMenuItemClickCheckedListener implements View.OnClickListener {
        /**
         * Raw Class of the activity to open, fixed per listener when the row is wired in
         * intAccountData.
         */
        private final Class activityClass;

        public OnMenuItemClickCheckedListener(Class activityClass) {
            this.activityClass = activityClass;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, activityClass);
            if (v.getId() == R.id.account_item_faq) {
                intent.putExtra("ITEM_TYPE", CmsItemTypes.FAQ);
                intent.putExtra("IS_FIRST_TIME", true);
                intent.putExtra("ITEM_TITLE", getResources().getString(R.string.faq_account_view));
            } else if (v.getId() == R.id.account_item_rules) {
                intent.putExtra("ITEM_TYPE", CmsItemTypes.RULES);
                intent.putExtra("IS_FIRST_TIME", true);
                intent.putExtra("ITEM_TITLE", getResources().getString(R.string.rules_account_view));
            } else if (v.getId() == R.id.account_item_copyright_credits) {
                intent.putExtra("ITEM_TYPE", CmsItemTypes.COPYRIGHT);
                intent.putExtra("IS_FIRST_TIME", true);
                intent.putExtra("ITEM_TITLE", getResources().getString(R.string.copyright_and_legal_account_view));
            } else if (v.getId() == R.id.account_item_manage_notifications) {
                intent.putExtra(PreferencesActivity.EXTRA_PREFERENCES, true);
            } else if (v.getId() == R.id.account_item_permanent_self_exclusion) {
                intent.putExtra("isFixedSelfExclusion", true);
            }
            // Started through the stored context, which is this activity, so the new screen opens
            // on top of the account screen.
            context.startActivity(intent);
        }
    }
}
