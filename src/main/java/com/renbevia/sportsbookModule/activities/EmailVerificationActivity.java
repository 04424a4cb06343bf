/*
 * Shows an information screen for email verification: the message text is formatted with the site
 * name from the app config, and a toolbar whose navigation button finishes the activity is set up.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

public class EmailVerificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtit_email_verification);

        TextView txtEmailVerifInfo = (TextView) findViewById(R.id.txt_email_verification_info);
        // The email_verification_info resource is a format pattern whose placeholder receives the
        // site name.
        String formatMessage = String.format(getResources().getString(R.string.email_verification_info),
                DataController.getInstance().getAppConfig().getMain().getSiteName());
        txtEmailVerifInfo.setText(formatMessage);

        initToolbar();
    }

    private void initToolbar() {
        Toolbar mainToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mainToolbar);
        getSupportActionBar().setTitle(getString(R.string.email_verification));
        ToolbarManager toolbarManager = new ToolbarManager(getDelegate(), mainToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);

        // The navigation manager reports a back state, so the navigation button closes this screen
        // instead of opening a drawer.
        toolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, this.getSupportFragmentManager(), mainToolbar, null) {
            public void onNavigationClick() {
                finish();
            }

            public boolean isBackState() {
                return true;
            }

            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }
        });
        // Uses a right-pointing arrow when the current language type is FAS and a left-pointing
        // arrow for every other language, then applies layout params returned by
        // UtilsDevice.setStatusBar.
        mainToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        mainToolbar.setLayoutParams(UtilsDevice.setStatusBar(mainToolbar, this));
    }
}
