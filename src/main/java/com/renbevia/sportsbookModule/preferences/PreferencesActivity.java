/*
 * Lets the user choose yes or no for five contact channels (internal messages, emails, SMS, push
 * notifications, calls) and sends the choices to the server. The extra named by EXTRA_PREFERENCES
 * sets the mode for the whole screen. When it is true, the screen is opened from profile settings:
 * the current subscriptions are pre-selected, a back arrow is shown, and confirming needs a PIN or
 * password. When it is false, a "remind me later" button is offered, and confirming sends the
 * choices as GDPR terms with no credential. onClick shows a progress bar on submit, and only the
 * public disableLoader hides it again.
 */
package com.renbevia.sportsbookModule.preferences;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.PrivacyPolicyActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.views.PinEntryEditText;
import com.rey.material.widget.EditText;

public class PreferencesActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra key for a boolean; true opens the screen in profile-settings mode and false in
     * consent mode.
     */
    public static String EXTRA_PREFERENCES = "isFromProfileSetting";

    private RadioGroup rgInternalMessages;
    private RadioGroup rgEmails;
    private RadioGroup rgSms;
    private RadioGroup rgPushNotifications;
    private RadioGroup rgCalls;

    private RadioButton rbInternalMessagesYes;
    private RadioButton rbInternalMessagesNo;
    private RadioButton rbEmailsYes;
    private RadioButton rbEmailsNo;
    private RadioButton rbSmsYes;
    private RadioButton rbSmsNo;
    private RadioButton rbPushNotificationsYes;
    private RadioButton rbPushNotificationsNo;
    private RadioButton rbCallsYes;
    private RadioButton rbCallsNo;

    private Button bConfirm;
    private Button bRemindMeLater;
    private LinearLayout llPrivacyPolicy;
    private Context context;
    private EditText passwordEditText;
    private ProgressBar mProgressBar;
    /**
     * Read once in onCreate before initToolbar, which depends on it; stays false when the intent
     * carries no extras.
     */
    private boolean isFromProfileSetting;
    private LinearLayout pinLayout;
    private PinEntryEditText pinEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFromProfileSetting = (boolean) bundle.get(EXTRA_PREFERENCES);
        }
        initToolbar();

        context = this;
        // Registers this instance with ViewController, so code holding that reference can call
        // public methods such as disableLoader.
        ViewController.getViewController().setPreferencesActivity(this);
        mProgressBar = findViewById(R.id.preferences_progressbar);
        rgInternalMessages = (RadioGroup) findViewById(R.id.messages_radio_group);
        rgEmails = (RadioGroup) findViewById(R.id.emails_radio_group);
        rgSms = (RadioGroup) findViewById(R.id.sms_radio_group);
        rgPushNotifications = (RadioGroup) findViewById(R.id.push_notifications_radio_group);
        rgCalls = (RadioGroup) findViewById(R.id.calls_radio_group);
        rbInternalMessagesYes = (RadioButton) findViewById(R.id.messages_radio_button_yes);
        rbInternalMessagesNo = (RadioButton) findViewById(R.id.messages_radio_button_no);
        rbEmailsYes = (RadioButton) findViewById(R.id.emails_radio_button_yes);
        rbEmailsNo = (RadioButton) findViewById(R.id.emails_radio_button_no);
        rbSmsYes = (RadioButton) findViewById(R.id.sms_radio_button_yes);
        rbSmsNo = (RadioButton) findViewById(R.id.sms_radio_button_no);
        rbPushNotificationsYes = (RadioButton) findViewById(R.id.push_notifications_radio_button_yes);
        rbPushNotificationsNo = (RadioButton) findViewById(R.id.push_notifications_radio_button_no);
        rbCallsYes = (RadioButton) findViewById(R.id.calls_radio_button_yes);
        rbCallsNo = (RadioButton) findViewById(R.id.calls_radio_button_no);
        bConfirm = (Button) findViewById(R.id.b_confirm);
        bRemindMeLater = (Button) findViewById(R.id.b_remind_mr_later);
        llPrivacyPolicy = (LinearLayout) findViewById(R.id.ll_privacy_policy);
        passwordEditText = (EditText) findViewById(R.id.password_editText);
        pinEditText = (PinEntryEditText) findViewById(R.id.preferences_pin);
        pinLayout = (LinearLayout) findViewById(R.id.pin_layout);
        bConfirm.setOnClickListener(this);
        bRemindMeLater.setOnClickListener(this);
        llPrivacyPolicy.setOnClickListener(this);
        passwordEditText.setVisibility(isFromProfileSetting ? View.VISIBLE : View.GONE);
        // In profile mode this app-config check decides the final choice of credential field,
        // replacing the visibility set just above: with the PIN option, only the PIN entry is shown,
        // sized to the configured number of characters; otherwise only the password field is shown.
        // In consent mode neither field is shown.
        if (isFromProfileSetting && DataController.getInstance().getAppConfig().getMain().isHavePinOption()) {
            passwordEditText.setVisibility(View.GONE);
            pinEditText.setmNumChars(DataController.getInstance().getAppConfig().getMain().getPinCharsCount());
            pinLayout.setVisibility(View.VISIBLE);
        } else {
            passwordEditText.setVisibility(isFromProfileSetting ? View.VISIBLE : View.GONE);
            pinLayout.setVisibility(View.GONE);
        }

        // In profile mode, leaving is done through the toolbar back arrow, so the remind-later
        // button is hidden.
        bRemindMeLater.setVisibility(isFromProfileSetting ? View.GONE : View.VISIBLE);

        if (isFromProfileSetting)
            initProfileInfo();
    }

    /**
     * Copies the stored subscription flags from the cached profile into the five groups, so the
     * user starts from their current settings; this is called only in profile mode.
     */
    private void initProfileInfo() {
        UserProfileGlobal userProfileGlobal = DataController.getInstance().getProfileData().getUserProfileGlobal();
        setRadioGroupCheck(userProfileGlobal.isSubscribeInternalMessage(), rgInternalMessages);
        setRadioGroupCheck(userProfileGlobal.isSubscribeEmail(), rgEmails);
        setRadioGroupCheck(userProfileGlobal.isSubscribeSms(), rgSms);
        setRadioGroupCheck(userProfileGlobal.isSubscribeNotification(), rgPushNotifications);
        setRadioGroupCheck(userProfileGlobal.isSubscribeCall(), rgCalls);
    }

    /**
     * Checks the group's first child for true and its second child for false; both children must
     * be RadioButtons or the cast fails, and checking one clears the other within the group.
     */
    public void setRadioGroupCheck(boolean check, RadioGroup rg) {
        if (check)
            ((RadioButton) rg.getChildAt(0)).setChecked(true);
        else
            ((RadioButton) rg.getChildAt(1)).setChecked(true);

    }

    /**
     * Sets up the toolbar as the action bar; it must run after setContentView so that main_toolbar
     * can be found.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        LinearLayout.LayoutParams toolbarParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        // On API 19 and above the window flags are changed for the status bar; on older versions,
        // the toolbar's margins are cleared instead.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            toolbarParams.setMargins(0, 0, 0, 0);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }

        // Under the FAS language the arrow points right instead of left, so the back icon follows
        // the reading direction.
        if (isFromProfileSetting)
            toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ?
                    R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

        toolbar.setLayoutParams(toolbarParams);
        // Any navigation tap closes the screen; the icon and the home-as-up display are set only
        // in profile mode.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isFromProfileSetting) {
                actionBar.setDisplayHomeAsUpEnabled(isFromProfileSetting);
                actionBar.setDefaultDisplayHomeAsUpEnabled(isFromProfileSetting);
            }
            actionBar.setTitle(getResources().getString(R.string.personal_details_notifications));
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm validates the input and submits it; remind-later closes the screen without
        // sending anything; the privacy row opens the policy screen on top of this one.
        int id = v.getId();
        if (id == R.id.b_confirm) {
            // A RadioGroup reports -1 when none of its buttons is checked, so every channel must
            // have an answer before anything is sent. In consent mode all five groups start empty,
            // so the user must pick each one.
            if (rgInternalMessages.getCheckedRadioButtonId() == -1
                    || rgEmails.getCheckedRadioButtonId() == -1
                    || rgSms.getCheckedRadioButtonId() == -1
                    || rgPushNotifications.getCheckedRadioButtonId() == -1
                    || rgCalls.getCheckedRadioButtonId() == -1) {
                DialogUtils.showWarningDialog(getSupportFragmentManager(), context.getString(R.string.preferences_error_messages), false);
                return;
            }
            if (isFromProfileSetting) {
                // Takes the text of whichever field the PIN option made visible, so the credential
                // always comes from the field the user could see.
                String pinOrPassword = (DataController.getInstance().getAppConfig().getMain().isHavePinOption() ? pinEditText.getText() : passwordEditText.getText()).toString();
                if (!pinOrPassword.isEmpty()) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
                        // The operator-integration flag chooses between two controllers that take
                        // the same arguments. Only the Yes buttons are read, and the order is
                        // internal messages, push, calls, emails, SMS, which differs from the
                        // order of the fields. Any change must keep both calls in step.
                        IntegrationNetworkController.getNetworkController().updateProfileSubscribtion(pinOrPassword,
                                rbInternalMessagesYes.isChecked(),
                                rbPushNotificationsYes.isChecked(),
                                rbCallsYes.isChecked(),
                                rbEmailsYes.isChecked(),
                                rbSmsYes.isChecked());
                    } else {
                        NetworkController.getNetworkController().updateProfileSubscribtion(pinOrPassword,
                                rbInternalMessagesYes.isChecked(),
                                rbPushNotificationsYes.isChecked(),
                                rbCallsYes.isChecked(),
                                rbEmailsYes.isChecked(),
                                rbSmsYes.isChecked());
                    }
                } else {
                    // An empty credential sends nothing; the warning names a PIN or a password to
                    // match the field shown.
                    String dialogMessage = DataController.getInstance().getAppConfig().getMain().isHavePinOption() ?
                            context.getString(R.string.enter_your_pin_personal_details_view) : context.getString(R.string.enter_your_password_personal_details_view);
                    DialogUtils.showWarningDialog(getSupportFragmentManager(), dialogMessage, false);
                }
            } else {
                // In consent mode no credential is collected; the same five flags, in the same
                // order, go to updateClientGdprTerms.
                mProgressBar.setVisibility(View.VISIBLE);
                if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
                    IntegrationNetworkController.getNetworkController().updateClientGdprTerms(
                            rbInternalMessagesYes.isChecked(),
                            rbPushNotificationsYes.isChecked(),
                            rbCallsYes.isChecked(),
                            rbEmailsYes.isChecked(),
                            rbSmsYes.isChecked());
                } else {
                    NetworkController.getNetworkController().updateClientGdprTerms(
                            rbInternalMessagesYes.isChecked(),
                            rbPushNotificationsYes.isChecked(),
                            rbCallsYes.isChecked(),
                            rbEmailsYes.isChecked(),
                            rbSmsYes.isChecked());
                }

            }
        } else if (id == R.id.b_remind_mr_later) {
            finish();
        } else if (id == R.id.ll_privacy_policy) {
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
        }

    }

    /**
     * Hides the progress bar that onClick shows; nothing in this class calls it, so a submit
     * leaves the loader visible until another holder of this activity does.
     */
    public void disableLoader() {
        mProgressBar.setVisibility(View.GONE);
    }
}
