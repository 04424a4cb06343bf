/*
 * Asks for a password and hands it back to the activity that started this one for a result. The
 * verify button puts the typed text into the result intent under "pass_extra" with RESULT_OK and
 * finishes. The toolbar arrow finishes without setting a result.
 */
package com.renbevia.sportsbookModule.twofactorauthenticator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

public class TwoFactorAuthenticatorPasswordActivity extends AppCompatActivity {
    private EditText txtPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_factor_authenticator_password);
        initToolbar();
        // The field is read only when the button is clicked, so an empty field returns an empty
        // string rather than null.
        txtPass = findViewById(R.id.txt_pass);
        findViewById(R.id.btn_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("pass_extra", txtPass.getText().toString());
                // The result must be set before finish so the caller receives it in its result
                // callback.
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        });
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
                // Closes without calling setResult, so the caller gets the default cancelled
                // result and no "pass_extra".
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
        // Same icon choice as the login screen: a right arrow only for LanguageTypes.FAS, a left
        // arrow otherwise.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
    }
}
