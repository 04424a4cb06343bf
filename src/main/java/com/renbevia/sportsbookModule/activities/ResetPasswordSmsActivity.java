/*
 * Collects a phone number and asks the network layer to send a password reset by SMS, showing a
 * progress loader while the request runs. The click handler checks that the field is not empty and
 * that a connection is available before it starts the loader and fires the request. An empty field
 * shows a warning dialog instead. In onResume the activity, its context and its loader are handed
 * to the shared ViewController. The public showSuccessDialog and stopLoad are the hooks that end
 * the flow, and nothing in this class calls showSuccessDialog itself.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.ToolbarManager;

public class ResetPasswordSmsActivity extends AppCompatActivity {
    private EditText txtPhoneNumber;
    private Button btnReset;
    private CircularProgress loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_sms);
        initToolbar();
        initView();
    }


    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.forgot_password_title));
        ToolbarManager mToolbarManager = new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        // Same back-style navigation as the reset chooser: tapping the icon finishes this activity
        // instead of opening a drawer.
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
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
    }

    private void initView() {
        txtPhoneNumber = findViewById(R.id.txt_phone_number);
        loader = findViewById(R.id.loading_view);
        btnReset = findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so a value made only of spaces passes. The raw text
                // is passed unchanged to resetUserPasswordViaSms.
                if (!TextUtils.isEmpty(txtPhoneNumber.getText().toString())) {
                    // When isConnected returns false nothing starts, so the loader is never left
                    // spinning without a request behind it.
                    if (NetworkController.isConnected(true, ResetPasswordSmsActivity.this)) {
                        // The loader starts before the request is sent. The stopLoad call inside
                        // showSuccessDialog is what ends it.
                        startLoad();
                        NetworkController.getNetworkController().resetUserPasswordViaSms(txtPhoneNumber.getText().toString());
                    }
                } else {
                    DialogUtils.showWarningDialog(getSupportFragmentManager(), getResources().getString(R.string.reset_msg_check_all_fields), false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens in onResume rather than onCreate, so the ViewController points at
        // this instance again every time it returns to the foreground after another screen has set
        // its own context.
        ViewController.getViewController().setResetPasswordViaSms(this);
        ViewController.getViewController().setContext(this);
        ViewController.getViewController().setResetPasswordViaSmsLoader(loader);
    }

    public void showSuccessDialog() {
        stopLoad();
        // The dialog content is built in onBuild: success_popup is inflated at full width and
        // wrap-content height, and its message text is set.
        final DialogFragment fragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected Dialog onBuild(Context context, int style) {
                Dialog dialog = super.onBuild(context, style);
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(R.layout.success_popup);
                TextView message = dialog.findViewById(R.id.info_msg);
                message.setText(ResetPasswordSmsActivity.this.getResources().getString(R.string.reset_password_forgot_password_view));
                TextView btn = dialog.findViewById(R.id.dialog_btn);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed first, then back is pressed, which finishes this
                        // activity and returns to the screen that opened it.
                        dialog.dismiss();
                        ResetPasswordSmsActivity.this.onBackPressed();
                    }
                });
                return dialog;
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            // commitAllowingStateLoss lets the dialog be added even after the activity's state has
            // been saved, where a plain commit would throw IllegalStateException. The trade-off is
            // that the dialog is not restored if the state is later recreated.
            fm.beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void startLoad() {
        // runOnUiThread posts the start to the main thread, so startLoad can be called from any
        // thread. When already on the main thread it runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.start();
            }
        });
    }

    public void stopLoad() {
        // The isStarted check makes calling stopLoad with no load running do nothing, for example
        // when showSuccessDialog is reached twice.
        if (loader.isStarted()) {
            loader.end();
        }
    }
}
