/*
 * Shows and edits four sport bet limits: single, daily, weekly and monthly. onCreate checks the
 * app config, sets up the toolbar, binds the views and attaches the listeners, then asks
 * NetworkController for the current limits. The reply arrives through initBetLimits, which fills
 * each field and remembers its text as that field's default. A text watcher enables the save
 * button when the field just edited differs from its default, and a click sends all four fields,
 * with empty ones sent as null. The outcome comes back through updateLimits, which shows a success
 * dialog, and successSetBetLimit, which fetches the limits again so the screen shows the stored
 * values.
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
import com.renbevia.sportsbookModule.entities.BetLimit;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.google.android.material.textfield.TextInputEditText;
import com.rey.material.app.ToolbarManager;

import java.util.Locale;

public class BetLimitsActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    private AppConfig appConfig;
    private TextInputEditText dailyBet;
    private TextInputEditText weeklyBet;
    private TextInputEditText monthlyBet;
    private TextInputEditText singleBet;
    private Button saveBtn;
    /**
     * Each default is the text last loaded from the server for its field. It stays null until
     * initBetLimits sees a non-null value for that limit.
     */
    private String dailyBetDefValue;
    private String weeklyBetDefValue;
    private String monthlyBetDefValue;
    private String singleBetDefValue;
    private TextView remainingDailyBet;
    private TextView remainingWeeklyBet;
    private TextView remainingMonthlyBet;
    private TextView remainingSingleBet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_limits);
        initConfig();
        initToolBar();
        initView(this);
        initListeners();
        // The request goes out after the listeners are attached, so filling the fields later fires
        // the watchers; initBetLimits undoes their effect on the save button.
        NetworkController.getNetworkController().getClientBetLimits();
    }


    /**
     * Any thread may call this; all view work runs inside runOnUiThread. A null limit leaves its
     * field and its default unchanged.
     */
    public void initBetLimits(final BetLimit betLimit) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                String remainingText = getResources().getString(R.string.remaining);

                if (betLimit.getSportMaxDailyBet() != null) {
                    // "%d" formats with the default locale, and the default is read back from the
                    // field, so the watchers always compare against the exact text shown.
                    dailyBet.setText(String.format(Locale.getDefault(), "%d", betLimit.getSportMaxDailyBet()));
                    dailyBet.setSelection(dailyBet.length());
                    dailyBetDefValue = dailyBet.getText().toString();
                }

                if (betLimit.getSportMaxWeeklyBet() != null) {
                    weeklyBet.setText(String.format(Locale.getDefault(), "%d", betLimit.getSportMaxWeeklyBet()));
                    weeklyBet.setSelection(weeklyBet.length());
                    weeklyBetDefValue = weeklyBet.getText().toString();
                }

                if (betLimit.getSportMaxMonthlyBet() != null) {
                    monthlyBet.setText(String.format(Locale.getDefault(), "%d", betLimit.getSportMaxMonthlyBet()));
                    monthlyBet.setSelection(monthlyBet.length());
                    monthlyBetDefValue = monthlyBet.getText().toString();
                }

                if (betLimit.getSportMaxSingleBet() != null) {
                    singleBet.setText(String.format(Locale.getDefault(), "%d", betLimit.getSportMaxSingleBet()));
                    singleBet.setSelection(singleBet.length());
                    singleBetDefValue = singleBet.getText().toString();
                }


                // The label joins the resource text and the value with a colon and no space:
                // "Remaining" and 250 become "Remaining:250".
                if (betLimit.getSportMaxRemainingDailyBet() != null) {
                    remainingDailyBet.setText(remainingText + ":" + betLimit.getSportMaxRemainingDailyBet().toString());
                }
                if (betLimit.getSportMaxRemainingWeeklyBet() != null) {
                    remainingWeeklyBet.setText(remainingText + ":" + betLimit.getSportMaxRemainingWeeklyBet().toString());
                }
                if (betLimit.getSportMaxRemainingMonthlyBet() != null) {
                    remainingMonthlyBet.setText(remainingText + ":" + betLimit.getSportMaxRemainingMonthlyBet().toString());
                }
                if (betLimit.getSportMaxRemainingSingleBet() != null) {
                    remainingSingleBet.setText(remainingText + ":" + betLimit.getSportMaxRemainingSingleBet().toString());
                }

                // The setText calls above fired the watchers while the old defaults were still
                // set, which enabled the button. Posting the disable to the end of the main queue
                // makes it run after them, so the button ends up disabled after a load.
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
        // The four watchers share one button, and the enabled state follows all four fields: it
        // stays enabled while any field differs from its default.
        singleBet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // NOP
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A null default counts as empty text, since that field was never filled.
                saveBtn.setEnabled(hasUnsavedChanges());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // NOP
            }
        });
        dailyBet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // NOP
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                saveBtn.setEnabled(hasUnsavedChanges());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // NOP
            }
        });
        weeklyBet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // NOP
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                saveBtn.setEnabled(hasUnsavedChanges());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // NOP
            }
        });
        monthlyBet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // NOP
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                saveBtn.setEnabled(hasUnsavedChanges());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // NOP
            }
        });
        // All four fields are sent together, not just the changed one; an empty field becomes null
        // rather than an empty string.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String singleBetText = singleBet.getText().toString();
                String dailyBetText = dailyBet.getText().toString();
                String weeklyBetText = weeklyBet.getText().toString();
                String monthlyBetText = monthlyBet.getText().toString();

                String singleBetTxt = singleBetText.isEmpty() ? null : singleBetText;
                String dailyBetTxt = dailyBetText.isEmpty() ? null : dailyBetText;
                String weeklyBetTxt = weeklyBetText.isEmpty() ? null : weeklyBetText;
                String monthlyBetTxt = monthlyBetText.isEmpty() ? null : monthlyBetText;

                NetworkController.getNetworkController().setBetLimits(
                        singleBetTxt, dailyBetTxt, weeklyBetTxt, monthlyBetTxt);
            }
        });
    }


    private boolean hasUnsavedChanges() {
        return differsFromDefault(singleBet, singleBetDefValue)
                || differsFromDefault(dailyBet, dailyBetDefValue)
                || differsFromDefault(weeklyBet, weeklyBetDefValue)
                || differsFromDefault(monthlyBet, monthlyBetDefValue);
    }

    private boolean differsFromDefault(TextInputEditText field, String defValue) {
        return !field.getText().toString().equals(defValue == null ? "" : defValue);
    }

    /**
     * Only a successful save shows a dialog; when isSuccess is false this method shows nothing.
     */
    public void updateLimits(final boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isSuccess) {
                    String savedText = DataController.getResources().getString(R.string.limits_successfully_saved);
                    DialogUtils.showSuccessDialog(BetLimitsActivity.this, savedText, true);
                }

            }
        });


    }


    /**
     * Fetching again routes the stored values back through initBetLimits, which resets the
     * defaults, refreshes the remaining labels and disables save.
     */
    public void successSetBetLimit() {
        NetworkController.getNetworkController().getClientBetLimits();

    }

    private void initView(BetLimitsActivity limitsActivity) {

        dailyBet = (TextInputEditText) limitsActivity.findViewById(R.id.et_daily);
        weeklyBet = (TextInputEditText) limitsActivity.findViewById(R.id.et_weekly);
        monthlyBet = (TextInputEditText) limitsActivity.findViewById(R.id.et_monthly);
        singleBet = (TextInputEditText) limitsActivity.findViewById(R.id.et_single);
        remainingDailyBet = (TextView) limitsActivity.findViewById(R.id.tv_daily_remaining);
        remainingWeeklyBet = (TextView) limitsActivity.findViewById(R.id.tv_weekly_remaining);
        remainingMonthlyBet = (TextView) limitsActivity.findViewById(R.id.tv_monthly_remaining);
        remainingSingleBet = (TextView) limitsActivity.findViewById(R.id.tv_single_remaining);
        saveBtn = (Button) limitsActivity.findViewById(R.id.save_button);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }

    /**
     * A missing config or main section sends the user to WelcomeViewActivity. finish() only
     * schedules the close, so the rest of onCreate still runs.
     */
    private void initConfig() {
        appConfig = DataController.getInstance().getAppConfig();
        if (appConfig == null || appConfig.getMain() == null) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
        }
    }


    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(getString(R.string.bet_limits_account_view));
        }
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        DrawerLayout drawerLayout = findViewById(R.id.main_dl);
        // Locked closed because the drawer is used only to build the navigation manager below.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ToolbarManager mToolbarManager = new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);

        // Back state is always reported, so the navigation icon finishes the activity.
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable,
                getSupportFragmentManager(), toolbar, drawerLayout) {

            @Override
            public void onNavigationClick() {
                BetLimitsActivity.this.finish();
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

        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS
                ? R.drawable.ic_action_arrow_right
                : R.drawable.ic_action_arrow_left);

        // Registers this instance with ViewController so initBetLimits, updateLimits and
        // successSetBetLimit can be reached from outside.
        ViewController.getViewController().setBetLimitsActivity(this);
    }

    @Override
    public void onToolbarGroupChanged(final int oldGroup, final int newGroup) {
        // Not implemented here
    }

}
