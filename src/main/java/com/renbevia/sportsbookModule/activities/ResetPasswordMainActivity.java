/*
 * Shows the entry screen for password recovery and offers two options: reset by SMS or reset by
 * email, each opening its own activity. onCreate builds the toolbar first and then binds the two
 * option rows. The app config read in initView can hide the email option so that only SMS remains.
 * Tapping the toolbar's navigation icon finishes this screen and returns to whatever launched it.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

public class ResetPasswordMainActivity extends AppCompatActivity {
    private RelativeLayout layoutResetEmail;
    private RelativeLayout layoutResetSms;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_main);
        initToolbar();
        initView();
    }


    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.reset_password_forgot_password_view));
        // The navigation manager always reports back state, so the icon acts as a back button
        // rather than a drawer toggle. Drawer sliding progress is never synced.
        ToolbarManager mToolbarManager = new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), toolbar, null) {
            @Override
            public void onNavigationClick() {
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
        // Back arrow points right for right-to-left languages
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        // UtilsDevice.setStatusBar returns the layout params that are applied back onto the same
        // toolbar.
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
    }

    private void initView() {

        layoutResetEmail = findViewById(R.id.lay_reset_email);
        layoutResetSms = findViewById(R.id.lay_reset_sms);

        // When the config allows reset only via SMS, the email row is set to GONE so it takes no
        // space. Its click listener is still attached below but cannot be tapped while the row is
        // gone.
        if (DataController.getInstance().getAppConfig().getMain().isResetPasswordOnlyViaSms()) {
            layoutResetEmail.setVisibility(View.GONE);
        }

        layoutResetSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option starts a new activity on top of this one without finishing it, so
                // pressing back in either flow returns here.
                Intent intent = new Intent(ResetPasswordMainActivity.this,ResetPasswordSmsActivity.class);
                startActivity(intent);
            }
        });
        layoutResetEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ResetPasswordMainActivity.this,ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });
    }
}
