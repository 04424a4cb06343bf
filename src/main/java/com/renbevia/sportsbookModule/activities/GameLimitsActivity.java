/*
 * Shows three editable gambling limits (weekly deposit, daily bet and an auto-withdrawal
 * threshold), loads their current values on start and submits edited values. onCreate sends the
 * user to the welcome screen when the app config is missing. Otherwise it wires currency input
 * filters, save buttons, info dialogs and a back-only toolbar, registers this instance with
 * ViewController and fires the fetch requests. The public init* methods take raw JSON strings,
 * switch to the UI thread and fill the matching field. updateLimits re-enables every save button
 * after a save reply. The threshold row and its fetch exist only when the config's isHaveFranceWL
 * flag is set.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GameLimitsActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {


    private EditText txtMaxWeekDeposit;
    private EditText txtDailyBet;
    private EditText txtAutoWithdrawalThreshold;
    private AppConfig appConfig;
    /**
     * Row holding the threshold field; it is visible only when isHaveFranceWL is true.
     */
    private LinearLayout autoWithdrawalLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_limits);

        appConfig = DataController.getInstance().getAppConfig();
        // Later code reads appConfig.getMain() to decide whether the threshold row is shown, so
        // the method returns here before any view wiring rather than carrying a null config
        // forward.
        if (appConfig == null || appConfig.getMain() == null) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
            return;
        }


        Toolbar mainToolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(mainToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.game_limits_account_view));
        }

        mainToolbar.setLayoutParams(UtilsDevice.setStatusBar(mainToolbar, this));

        //-----navigation drawer-----
        DrawerLayout mainDl = findViewById(R.id.main_dl);
        // The drawer is locked closed, so the toolbar's navigation icon only acts as a back
        // button.
        mainDl.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


        txtMaxWeekDeposit = (EditText) findViewById(R.id.txt_max_week_deposit);
        txtDailyBet = (EditText) findViewById(R.id.txt_max_daily_bet);
        txtAutoWithdrawalThreshold = (EditText) findViewById(R.id.txt_withdrawal_threshold_spinner);
        autoWithdrawalLayout = (LinearLayout) findViewById(R.id.withdraw_limit_layout);

        // setFilters replaces any filters declared in the layout, so the currency filter is the
        // only one on each field.
        txtMaxWeekDeposit.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
        txtDailyBet.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
        txtAutoWithdrawalThreshold.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});


        findViewById(R.id.btn_save_withdrawal_threshold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled first to block repeated taps while a request is pending.
                // It is re-enabled here on empty input or a literal "0", and otherwise only when
                // updateLimits runs.
                findViewById(R.id.btn_save_withdrawal_threshold).setEnabled(false);
                String limit = txtAutoWithdrawalThreshold.getText().toString();
                if (TextUtils.isEmpty(limit)) {
                    ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.wallet_fill_empty_fields));
                    findViewById(R.id.btn_save_withdrawal_threshold).setEnabled(true);
                    return;
                }

                // Only the exact text "0" is skipped without a request or a message. Values such
                // as "00" or "0.0" differ from "0" and are still sent.
                if(!"0".equals(limit)) {
                    NetworkController.getNetworkController().setBalanceLimits(limit);
                }
                else{
                    findViewById(R.id.btn_save_withdrawal_threshold).setEnabled(true);
                }
            }
        });

        // Same disable, validate and send pattern as above, using the daily bet field and
        // setClientBetLimits.
        findViewById(R.id.btn_save_bets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.btn_save_bets).setEnabled(false);
                String bet = txtDailyBet.getText().toString();
                if (TextUtils.isEmpty(bet)) {
                    ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.wallet_fill_empty_fields));
                    findViewById(R.id.btn_save_bets).setEnabled(true);
                    return;
                }
                if(!"0".equals(bet)) {
                    NetworkController.getNetworkController().setClientBetLimits(bet);
                }
                else{
                    findViewById(R.id.btn_save_bets).setEnabled(true);
                }
            }
        });

        // Same pattern for the weekly deposit field, sent through setUserLimits.
        findViewById(R.id.btn_save_deposit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.btn_save_deposit).setEnabled(false);
                String limit = txtMaxWeekDeposit.getText().toString();
                if (TextUtils.isEmpty(limit)) {
                    ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.wallet_fill_empty_fields));
                    findViewById(R.id.btn_save_deposit).setEnabled(true);
                    return;
                }
                if(!"0".equals(limit)) {
                    NetworkController.getNetworkController().setUserLimits(limit);
                }else{
                    findViewById(R.id.btn_save_deposit).setEnabled(true);
                }
            }
        });

        ToolbarManager mToolbarManager = new ToolbarManager(getDelegate(), mainToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);

        mToolbarManager.setNavigationManager(
                new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mainToolbar, mainDl) {
                    // Tapping navigation closes the screen. isBackState returning true keeps the
                    // icon in its back-arrow state, and drawer sliding progress is not synced
                    // because the drawer is locked.
                    public void onNavigationClick() {
                        GameLimitsActivity.this.finish();
                    }

                    public boolean isBackState() {
                        return true;
                    }

                    protected boolean shouldSyncDrawerSlidingProgress() {
                        return false;
                    }
                }
        );


        mToolbarManager.registerOnToolbarGroupChangedListener(this);
        // When the current language is LanguageTypes.FAS, the arrow points right; for every other
        // language it points left.
        int nav = DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right;
        mainToolbar.setNavigationIcon(nav);


        // This instance is registered with ViewController before the fetch requests below are
        // fired.
        ViewController.getViewController().setGameLimitsActivity(this);

        final TextView infoText1 = (TextView) findViewById(R.id.txt_info_1);
        final TextView infoText2 = (TextView) findViewById(R.id.txt_info_2);
        final TextView infoText3 = (TextView) findViewById(R.id.txt_info_3);

        IconsUtils.setIcon(infoText1, DataController.iconsConteyner.icon_iconset_info_bg, IconsTypeEnum.icon_iconset_info_bg);
        IconsUtils.setIcon(infoText2, DataController.iconsConteyner.icon_iconset_info_bg, IconsTypeEnum.icon_iconset_info_bg);
        IconsUtils.setIcon(infoText3, DataController.iconsConteyner.icon_iconset_info_bg, IconsTypeEnum.icon_iconset_info_bg);

        // Each info icon opens a non-cancelable-flagged warning dialog explaining its field:
        // deposit, bet and threshold in that order.
        infoText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showWarningDialog(
                        getSupportFragmentManager(), DataController.getResources().getString(R.string.max_weekly_deposit_amount), false);
            }
        });
        infoText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showWarningDialog(
                        getSupportFragmentManager(), DataController.getResources().getString(R.string.max_daily_bet_amount), false);
            }
        });
        infoText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showWarningDialog(
                        getSupportFragmentManager(), DataController.getResources().getString(R.string.auto_withdrawal_threshold), false);
            }
        });


        // Bet and deposit limits are always requested; the balance limit is requested only when
        // the threshold row is shown.
        NetworkController.getNetworkController().getClientBetLimits();
        NetworkController.getNetworkController().getUserLimits();

        if(appConfig.getMain().isHaveFranceWL()){
            autoWithdrawalLayout.setVisibility(View.VISIBLE);
            NetworkController.getNetworkController().getBalanceLimits();
        }else{
            autoWithdrawalLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ViewController context is set again on every resume, so it points back at this
        // screen after the user returns from another activity.
        ViewController.getViewController().setContext(this);
    }

    @Override
    public void onToolbarGroupChanged(int i, int i1) {

    }

    /**
     * Any save reply re-enables all three buttons, not only the one that was pressed. The success
     * dialog appears only when isSuccess is true; a false result shows nothing here.
     */
    public void updateLimits(final boolean isSuccess) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    DialogUtils.showSuccessDialog(GameLimitsActivity.this, DataController.getResources().getString(R.string.limits_successfully_saved), false);
                }

                findViewById(R.id.btn_save_withdrawal_threshold).setEnabled(true);
                findViewById(R.id.btn_save_bets).setEnabled(true);
                findViewById(R.id.btn_save_deposit).setEnabled(true);
            }
        });
    }

    /**
     * Views must be touched on the main thread, so parsing and setText are posted there. The same
     * holds for the two methods below.
     */
    public void initClientBetLimits(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initClientBetLimitsData(data);
            }
        });
    }

    public void initUserLimits(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initUserLimitsData(data);
            }
        });
    }

    public void initBalanceLimits(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initBalanceLimitsData(data);
            }
        });
    }

    /**
     * If the JSON is malformed, receivedData stays null and the method returns. A missing
     * "details" object also returns. In both cases the field keeps its current text. optString
     * yields "" for an absent key and the text "null" for a JSON null. For example,
     * {"details":{"SportMaxWeeklyBet":null}} gives "null", which is turned into "" so the field is
     * cleared, while a number 50 becomes "50".
     */
    private void initClientBetLimitsData(String data) {
        JSONObject receivedData = null;
        try {
            receivedData = new JSONObject(data);
        } catch (JSONException e) {
            e.getMessage();
        }

        if (receivedData == null)
            return;

        JSONObject details = receivedData.optJSONObject("details");
        if (details == null)
            return;

        String maxDailybetLimit = details.optString("SportMaxWeeklyBet", "");
        if ("null".equalsIgnoreCase(maxDailybetLimit)) {
            maxDailybetLimit = "";
        }

        txtDailyBet.setText(maxDailybetLimit);
    }


    /**
     * Same parsing rules as initClientBetLimitsData, reading max_week_deposit into the weekly
     * deposit field.
     */
    private void initUserLimitsData(String data) {
        JSONObject receivedData = null;
        try {
            receivedData = new JSONObject(data);
        } catch (JSONException e) {
            e.getMessage();
        }

        if (receivedData == null)
            return;

        JSONObject details = receivedData.optJSONObject("details");
        if (details == null)
            return;
        String maxWeekDepositLimit = details.optString("max_week_deposit", "");
        if ("null".equalsIgnoreCase(maxWeekDepositLimit)) {
            maxWeekDepositLimit = "";
        }

        txtMaxWeekDeposit.setText(maxWeekDepositLimit);
    }


    /**
     * Same parsing rules, reading Limit into the threshold field. It is only reached after the
     * threshold fetch, which runs when the row is visible.
     */
    private void initBalanceLimitsData(String data) {
        JSONObject receivedData = null;
        try {
            receivedData = new JSONObject(data);
        } catch (JSONException e) {
            e.getMessage();
        }

        if (receivedData == null)
            return;

        JSONObject details = receivedData.optJSONObject("details");
        if (details == null)
            return;
        String limitThreshold = details.optString("Limit", "");
        if ("null".equalsIgnoreCase(limitThreshold)) {
            limitThreshold = "";
        }

        txtAutoWithdrawalThreshold.setText(limitThreshold);
    }
}
