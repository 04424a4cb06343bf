/*
 * Lets the user view and edit daily, weekly and monthly loss limits and see how much of each
 * remains. onCreate checks the app config, sets up the toolbar (which also registers this activity
 * with ViewController), binds views and listeners, then asks NetworkController for the current
 * limits. initLossLimits fills the fields and records each filled value as that field's default;
 * the text watchers enable Save only while the edited field differs from its default. Save sends
 * all three fields through NetworkController, and updateLimits and successSetLossLimit are public
 * entry points for reporting the outcome and refetching.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.LossLimit;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.google.android.material.textfield.TextInputEditText;
import com.rey.material.app.ToolbarManager;

import java.util.Locale;

public class LossLimitsActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    private TextInputEditText dailyBet;
    private TextInputEditText weeklyBet;
    private TextInputEditText monthlyBet;

    private TextView remainingDailyBet;
    private TextView remainingWeeklyBet;
    private TextView remainingMonthlyBet;

    private Button saveBtn;

    private String dailyBetDefValue;
    private String weeklyBetDefValue;
    private String monthlyBetDefValue;
    private AppConfig appConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loss_limits);
        // Order matters: initListeners needs the views bound by initView, and both run before the
        // limits request so the fields exist when results are shown.
        initConfig();
        initToolBar();
        initView(this);
        initListeners();
        NetworkController.getNetworkController().getClientLossLimits();
    }

    /**
     * Posts all view updates to the UI thread, so it can be called from any thread; a null limit
     * leaves its field, default value and remaining text unchanged.
     */
    public void initLossLimits(final LossLimit lossLimit) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String remaining = getResources().getString(R.string.remaining);
                if (lossLimit.getDailyLoss() != null) {
                    // The limit is formatted with %d in the default locale, and the cursor is
                    // moved to the end so further typing appends.
                    dailyBet.setText(String.format(Locale.getDefault(), "%d", lossLimit.getDailyLoss()));
                    dailyBet.setSelection(dailyBet.length());
                    // The default is read back from the field after setText, so it matches exactly
                    // what the watcher will later compare against.
                    dailyBetDefValue = dailyBet.getText().toString();
                }
                if (lossLimit.getWeeklyLoss() != null) {
                    weeklyBet.setText(String.format(Locale.getDefault(),"%d", lossLimit.getWeeklyLoss()));
                    weeklyBet.setSelection(weeklyBet.length());
                    weeklyBetDefValue = weeklyBet.getText().toString();
                }
                if (lossLimit.getMonthlyLoss() != null) {
                    monthlyBet.setText(String.format(Locale.getDefault(),"%d", lossLimit.getMonthlyLoss()));
                    monthlyBet.setSelection(monthlyBet.length());
                    monthlyBetDefValue = monthlyBet.getText().toString();
                }
                if (lossLimit.getRemainingDailyLoss() != null){
                    // The remaining text is the localized "remaining" label, a colon and the
                    // value's toString, with no space between.
                    remainingDailyBet.setText(remaining +":"+ lossLimit.getRemainingDailyLoss().toString());
                }
                if (lossLimit.getRemainingWeeklyLoss() != null){
                    remainingWeeklyBet .setText(remaining +":"+ lossLimit.getRemainingWeeklyLoss().toString());
                }
                if (lossLimit.getRemainingMonthlyLoss() != null){
                    remainingMonthlyBet .setText(remaining +":"+ lossLimit.getRemainingMonthlyLoss().toString());
                }
                // setText fires the watcher before the default is updated, which enables Save. For
                // example, with no default yet and a daily limit of 100, the watcher compares
                // "100" with null and enables the button. The posted disable runs after this whole
                // runnable, so Save ends disabled once the loaded values are shown.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        saveBtn.setEnabled(false);
                    }
                });
            }
        });
    }

    private void initListeners() {

        dailyBet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher compares all three fields with their defaults, so Save stays
                // enabled while any field differs. With a daily default of "100", typing "1000"
                // enables Save, and deleting back to "100" disables it unless another field was
                // changed.
                saveBtn.setEnabled(hasChanges());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        weeklyBet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                saveBtn.setEnabled(hasChanges());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        monthlyBet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                saveBtn.setEnabled(hasChanges());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dailyBetValue = dailyBet.getText().toString();
                String weeklyBetValue = weeklyBet.getText().toString();
                String monthlyBetValue = monthlyBet.getText().toString();

                // An emptied field is sent as null rather than as an empty string; any other text
                // is passed on as typed, with no parsing here.
                dailyBetValue =  dailyBetValue.isEmpty() ? null : dailyBetValue;
                weeklyBetValue =  weeklyBetValue.isEmpty() ? null : weeklyBetValue;
                monthlyBetValue =  monthlyBetValue.isEmpty() ? null : monthlyBetValue;

                NetworkController.getNetworkController().
                        setLossLimits(dailyBetValue,weeklyBetValue,monthlyBetValue);
            }
        });
    }

    private boolean hasChanges() {
        return differsFromDefault(dailyBet, dailyBetDefValue)
                || differsFromDefault(weeklyBet, weeklyBetDefValue)
                || differsFromDefault(monthlyBet, monthlyBetDefValue);
    }

    private boolean differsFromDefault(TextInputEditText field, String defValue) {
        return !field.getText().toString().equals(defValue == null ? "" : defValue);
    }

    public void updateLimits(final boolean isSuccess){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only success gives visible feedback, a success dialog with the saved message; a
                // false result does nothing here.
                if (isSuccess){
                    String message = DataController.getResources().getString(R.string.limits_successfully_saved);
                    DialogUtils.showSuccessDialog(LossLimitsActivity.this,message,true);
                }
            }
        });
    }

    public void successSetLossLimit(){
        // Requests the limits again so the fields and remaining values can be refreshed with what
        // the server now holds.
        NetworkController.getNetworkController().getClientLossLimits();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Makes this activity the ViewController context whenever it comes to the foreground.
        ViewController.getViewController().setContext(this);
    }

    private void initView(LossLimitsActivity activity){
        dailyBet = activity.findViewById(R.id.et_daily);
        weeklyBet = activity.findViewById(R.id.et_weekly);
        monthlyBet = activity.findViewById(R.id.et_monthly);
        remainingDailyBet = activity.findViewById(R.id.tv_daily_remaining);
        remainingWeeklyBet = activity.findViewById(R.id.tv_weekly_remaining);
        remainingMonthlyBet = activity.findViewById(R.id.tv_monthly_remaining);
        saveBtn = activity.findViewById(R.id.save_button);
    }

    private void initConfig(){
        appConfig = DataController.getInstance().getAppConfig();
        boolean isFault = false;
        // A missing config or missing main section sends the user back to WelcomeViewActivity and
        // finishes this activity.
        if (appConfig == null || appConfig.getMain() == null){
            isFault = true;
        }

        if(isFault){
            WelcomeViewActivity.startActivity(LossLimitsActivity.this,true);
            finish();
        }
    }

    private void initToolBar(){
        Toolbar mToolBar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.loss_limits_account_view));
        }
        mToolBar.setLayoutParams(UtilsDevice.setStatusBar(mToolBar, this));
        DrawerLayout mNav = (DrawerLayout) findViewById(R.id.main_dl);
        // The drawer is locked closed, and the navigation button is always in back state and never
        // tracks drawer sliding, so it only finishes the activity.
        mNav.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ToolbarManager mToolbarManager = new ToolbarManager(getDelegate(), mToolBar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolBar, mNav) {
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
        mToolbarManager.registerOnToolbarGroupChangedListener(this);
        // The right-pointing arrow is used only for the FAS language type.
        mToolBar.setNavigationIcon(
                DataController.appSettings.getCurrentLanguageType() !=
                        LanguageTypes.FAS ?
                        R.drawable.ic_action_arrow_left
                        : R.drawable.ic_action_arrow_right);
        // Registers this activity with ViewController; because this runs inside initToolBar, it
        // happens before the limits request in onCreate.
        ViewController.getViewController().setLossLimitsActivity(LossLimitsActivity.this);
    }

    @Override
    public void onToolbarGroupChanged(int prevGroup, int currGroup) {

    }
}
