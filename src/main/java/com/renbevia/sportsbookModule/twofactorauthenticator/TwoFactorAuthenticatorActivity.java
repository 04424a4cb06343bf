/*
 * Turns two-factor authentication on or off for the signed-in user. The screen shows the current
 * state from the profile and one button. Turning it on asks the server for a new authenticator
 * key (rid 123); updateAuthenticatorEnableData receives it and opens
 * TwoFactorAuthenticatorCodeActivity, where the setup is confirmed with a code. Turning it off
 * first asks for the password in TwoFactorAuthenticatorPasswordActivity and then sends it
 * (rid 124); updateAuthenticatorDisableData shows the result.
 */
package com.renbevia.sportsbookModule.twofactorauthenticator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.renbevia.sportsbookModule.utils.networker.CallCreator;
import com.rey.material.app.ToolbarManager;

public class TwoFactorAuthenticatorActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult uses to recognize the password screen's result.
     */
    private static final int PASSWORD_REQUEST = 1;
    private CircularProgress loader;
    private TextView txtStatus;
    private TextView btnToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_factor_authenticator);
        loader = findViewById(R.id.loading_view);
        initToolbar();
        txtStatus = findViewById(R.id.txt_two_factor_status);
        btnToggle = findViewById(R.id.btn_two_factor_toggle);
        btnToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the profile state at tap time. When enabled, the password screen comes
                // first; when disabled, the enable request is sent at once.
                if (isEnabled()) {
                    startActivityForResult(new Intent(TwoFactorAuthenticatorActivity.this,
                            TwoFactorAuthenticatorPasswordActivity.class), PASSWORD_REQUEST);
                } else {
                    // The loader keeps running until updateAuthenticatorEnableData ends it.
                    loader.start();
                    NetworkController.getNetworkController().sendData(new CallCreator().enableTwoFactorAuthenticationCall());
                }
            }
        });
    }

    /**
     * Registers again on every return, since the code and password screens take over the
     * controller's current activity, and shows the state the profile now has.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registers this instance as the current context and two-factor screen, so server
        // responses reach it.
        ViewController.getViewController().setContext(this);
        ViewController.getViewController().setTwoFactorAuthenticatorActivity(this);
        // Re-reads the profile, so any change made while another screen was in front shows up
        // here.
        showState();
    }

    /**
     * The password screen returns the typed password, possibly empty; a cancelled screen sends
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data sends the request; the password is read under "pass_extra".
        if (requestCode == PASSWORD_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            loader.start();
            NetworkController.getNetworkController().sendData(new CallCreator()
                    .disableTwoFactorAuthenticationCall(data.getStringExtra("pass_extra")));
        }
    }

    /**
     * secretKey is the otpauth link of the new key; without one the request failed.
     */
    public void updateAuthenticatorEnableData(final String secretKey, final boolean isSuccess) {
        // View work is posted with runOnUiThread, so this method can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.end();
                if (isSuccess) {
                    Intent intent = new Intent(TwoFactorAuthenticatorActivity.this, TwoFactorAuthenticatorCodeActivity.class);
                    // The code screen receives the key under "qr_code_extra".
                    intent.putExtra("qr_code_extra", secretKey);
                    startActivity(intent);
                } else {
                    DialogUtils.showErrorDialog(TwoFactorAuthenticatorActivity.this, getString(R.string.fail), false);
                }
            }
        });
    }

    public void updateAuthenticatorDisableData(final boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.end();
                if (isSuccess) {
                    // The local profile is updated before showState, so the status and button
                    // labels flip without reloading the profile.
                    DataController.getInstance().getProfileData().getUserProfileGlobal().setIsTwoFactorAuthenticationEnabled(false);
                    showState();
                    DialogUtils.showSuccessDialog(getSupportFragmentManager(), getString(R.string.two_factor_disabled), false);
                } else {
                    DialogUtils.showErrorDialog(TwoFactorAuthenticatorActivity.this, getString(R.string.fail), false);
                }
            }
        });
    }

    private boolean isEnabled() {
        // Reads the shared profile on each call, so both the button action and the labels follow
        // its current value.
        return DataController.getInstance().getProfileData().getUserProfileGlobal().getIsTwoFactorAuthenticationEnabled();
    }

    private void showState() {
        boolean enabled = isEnabled();
        txtStatus.setText(enabled ? R.string.two_factor_status_on : R.string.two_factor_status_off);
        btnToggle.setText(enabled ? R.string.two_factor_turn_off : R.string.two_factor_turn_on);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.two_factor_authenticator));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        ToolbarManager toolbarManager = new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        toolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, this.getSupportFragmentManager(), toolbar, null) {
            @Override
            public void onNavigationClick() {
                // The back arrow closes this screen.
                finish();
            }

            @Override
            public boolean isBackState() {
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }
        });
        // The arrow direction follows the language: FAS gets a right-pointing arrow, every other
        // language a left-pointing one.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
    }
}
