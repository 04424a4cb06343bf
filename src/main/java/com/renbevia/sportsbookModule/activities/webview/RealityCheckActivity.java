/*
 * Lets the user pick a reality-check interval from a spinner and then applies it. The spinner
 * labels come from a string-array resource, and getTimAndAddList converts each label to seconds in
 * periodsList, in the same order as the spinner positions. A selected position therefore maps
 * straight to a period. On start the spinner is preselected from the active time stored in the
 * profile. On confirm, setPeriod writes the new period to the profile, cancels any running
 * countdown, restarts RealityCheckService and sends the limit to the server.
 */
package com.renbevia.sportsbookModule.activities.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.services.RealityCheckService;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class RealityCheckActivity extends AppCompatActivity {
    /**
     * Seconds for each spinner entry, at the same index as that entry in spinnerData; the no-limit
     * entry holds 0.
     */
    private final ArrayList<Integer> periodsList = new ArrayList<>();
    private Spinner periodSpinner;
    private ArrayAdapter<String> spinnerData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reality_check_activity);
        spinnerData = new ArrayAdapter<>(this, R.layout.row_spn, this.getResources().getStringArray(R.array.reality_check_period));
        periodSpinner = (Spinner) findViewById(R.id.reality_check_spinner);
        Button rcConfirmBtn = (Button) findViewById(R.id.confirm_btn);
        initToolbar();
        // Must run before the stored period is looked up, because setSelection finds the spinner
        // position by searching periodsList for the profile's seconds value.
        getTimAndAddList();
        periodSpinner.setSelection(periodsList.indexOf(DataController.getInstance().getProfileData().getUserProfileGlobal().getActiveTimeInCasino()));
        initExclusionSpinnerByConfig();
        // Registers this instance with ViewController so other parts of the app can reach the open
        // activity.
        ViewController.getViewController().setRealityCheckActivity(this);
        rcConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPeriod();
            }
        });
    }

    private void setPeriod() {
        // The position-to-seconds lookup works only because periodsList and the adapter were both
        // built from the same array in the same order.
        int period = periodsList.get(periodSpinner.getSelectedItemPosition());
        DataController.getInstance().getProfileData().getUserProfileGlobal().setActiveTimeInCasino(period);
        // Any countdown already running is cancelled and removed from DataController before the
        // service is restarted with the new period.
        if (DataController.getInstance().getCountDownTimerRealityCheck() != null) {
            DataController.getInstance().getCountDownTimerRealityCheck().cancel();
            DataController.getInstance().setCountDownTimerRealityCheck(null);
        }
        // Stopping and then starting the service destroys the running instance and creates a new
        // one, so it begins again from the newly saved period.
        stopService(new Intent(this, RealityCheckService.class));
        startService(new Intent(this, RealityCheckService.class));
        // The chosen period in seconds is also reported to the server, for example 1800 for a
        // thirty-minute choice.
        NetworkController.getNetworkController().setRealityCheckLimits(period);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setTitle(getString(R.string.reality_check_account_view));
        setSupportActionBar(toolbar);
        ToolbarManager toolbarManager = new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        toolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), toolbar, null) {
            @Override
            public void onNavigationClick() {
                finish();
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }

            @Override
            public boolean isBackState() {
                return true;
            }
        });
        // The FAS language type gets the right-pointing back arrow and every other language the
        // left-pointing one.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
    }

    private void initExclusionSpinnerByConfig() {
        spinnerData.setDropDownViewResource(R.layout.row_spn_dropdown);
        periodSpinner.setAdapter(spinnerData);
    }

    /**
     * Every label must have at least two space-separated words, a whole number first and a unit
     * second. The second word is read before the no-limit check, so the no-limit label needs two
     * words as well. A label equal to the no-limit string gives 0. A unit equal to the minutes
     * string gives minutes times 60, for example 15 gives 900. Any other unit is taken as hours,
     * for example 2 gives 7200. A first word that is not a number throws from parseInt unless the
     * label is the no-limit one.
     */
    public void getTimAndAddList() {
        for (int i = 0; i < spinnerData.getCount(); i++) {
            String[] dateAndTime = spinnerData.getItem(i).split(" ");
            String time;
            int period;
            time = dateAndTime[1];
            if (spinnerData.getItem(i).equals(getString(R.string.no_limit_fore_reality_check))) {
                period = 0;
            } else {
                if (time.equals(getString(R.string.mins_fore_reality_check))) {
                    period = (int) TimeUnit.MINUTES.toSeconds(Integer.parseInt(dateAndTime[0]));
                } else {
                    period = (int) TimeUnit.HOURS.toSeconds(Integer.parseInt(dateAndTime[0]));
                }
            }

            periodsList.add(period);
        }
    }

}
