/*
 * Lets the user submit an address-verification code. Tapping send with a non-empty code starts the
 * loader and passes the text to NetworkController.addressVerification; an empty field shows an
 * error through ViewController instead. The activity registers itself with ViewController, and
 * startLoad and stopLoad are public so that other code can drive the loader.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

public class AddressVerificationActivity extends AppCompatActivity {

    private CircularProgress loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_verification);
        // Must be set before the send button can be tapped, because startLoad and stopLoad
        // dereference it.
        loader = (CircularProgress) findViewById(R.id.loading_view);
        initToolbar();
        final EditText txtCodeVerification = (EditText) findViewById(R.id.txt_code_verification);

        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only zero-length input is rejected; a code made of spaces is sent as typed.
                if (!TextUtils.isEmpty(txtCodeVerification.getText())) {
                    startLoad();
                    NetworkController.getNetworkController().addressVerification(txtCodeVerification.getText().toString());
                } else {
                    ViewController.getViewController().showErrorMsg(getResources().getString(R.string.address_verification_failed_key));
                }
            }
        });
        // Registers this activity, and then its context, with the shared ViewController.
        ViewController.getViewController().setAddressVerificationActivity(this);
        ViewController.getViewController().setAddressVerificationActivity(this);
        ViewController.getViewController().setContext(this);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);


        getSupportActionBar().setTitle(getString(R.string.address_verification));


        // Back-only navigation with no drawer: the arrow finishes the activity and no drawer
        // progress is synced.
        new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out).
                setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), toolbar, null) {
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

        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
    }

    public void startLoad() {
        // Posting to the UI thread lets startLoad be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.start();
            }
        });
    }

    public void stopLoad() {
        // Runs on the caller's thread and ends the loader only if it has started, so calling it
        // twice or before startLoad does nothing.
        if (loader.isStarted()) {
            loader.end();
        }
    }
}
