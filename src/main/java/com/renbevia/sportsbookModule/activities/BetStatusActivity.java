/*
 * Looks up the status of a bet by ticket number. onGetStatusClick, which has the View-argument
 * signature used by layout onClick attributes, disables the button, sends the ticket number with
 * the mHash value through NetworkController, and shows a progress overlay. When the result is
 * ready, updateBetStatusView reads it from DataController, hides the progress, re-enables the
 * button after 300 ms, and shows a status dialog. The activity registers itself with
 * ViewController in onCreate so that the update can reach it.
 */
package com.renbevia.sportsbookModule.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.BetStatus;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.RegistrationUtils;

public class BetStatusActivity extends AppCompatActivity {

    private EditText betStatusEt;
    private LinearLayout progressBarLayout;
    private Button betStatusBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_status);
        initToolbar();
        progressBarLayout = findViewById(R.id.progress_bar_layout);
        betStatusEt = findViewById(R.id.get_status_et);
        betStatusBtn = findViewById(R.id.bet_status_btn);
        ViewController.getViewController().setBetStatusActivity(this);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        // The cast requires the toolbar's parent in activity_bet_status to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();

        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            // Below API 19 the toolbar's margins are set to zero.
            layoutParams.setMargins(0, 0, 0, 0);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor exists only from API 21, hence the version check.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }
        toolbar.setLayoutParams(layoutParams);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.bet_status));
        }
    }

    public void onGetStatusClick(View view) {
        // The button is disabled first so one click sends at most one request. On a sent request
        // it stays disabled until updateBetStatusView runs.
        betStatusBtn.setEnabled(false);
        String betNumber = betStatusEt.getText().toString().trim();
        // The input is trimmed first, so "   " counts as empty and shows the warning instead of
        // sending a request.
        if (!betNumber.isEmpty()) {
            String mHash = RegistrationUtils.getMhashValue(BetStatusActivity.this);
            getBetStatus(mHash, betNumber);
            betStatusEt.setText("");
            progressBarLayout.setVisibility(View.VISIBLE);
            hideKeyboard(this);
        } else {
            // With empty input, the button comes back after 300 ms while the warning dialog is
            // shown.
            betStatusBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    betStatusBtn.setEnabled(true);
                }
            }, 300);
            DialogUtils.showWarningDialog(this.getSupportFragmentManager(), getString(R.string.bet_status_dialog_empty_ticket_number));
        }

    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView == null) {
            // A new View stands in when nothing has focus, so getWindowToken is never called on
            // null.
            currentFocusedView = new View(activity);
        }
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    currentFocusedView.getWindowToken(), 0);
        }
    }

    public void getBetStatus(String mHash, String ticketNumber) {
        NetworkController.getNetworkController().getTicketBetStatusData(mHash, ticketNumber);
    }


    /**
     * The progress overlay is hidden through runOnUiThread and the button is re-enabled through
     * postDelayed, so both view changes reach the UI thread whichever thread calls this method.
     */
    public void updateBetStatusView() {
        BetStatus betStatus = DataController.getInstance().getBetStatus();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarLayout.setVisibility(View.GONE);
            }
        });
        betStatusBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                betStatusBtn.setEnabled(true);
            }
        }, 300);

        // A missing status or missing details opens the dialog with two nulls instead of a stake
        // and a state name.
        if (betStatus == null || betStatus.getDetails() == null) {
            System.out.println("Data_ totalAccepted or false Ticket Number");
            DialogUtils.showBetStatusDialog(getSupportFragmentManager(), null, null);
        } else {
            System.out.println("Data_ total" + betStatus.getDetails().getStateName());
            // The cast requires getResultText to return a String.
            String stake = (String) betStatus.getResultText();
            String stateName = betStatus.getDetails().getStateName();
            DialogUtils.showBetStatusDialog(getSupportFragmentManager(), stake, stateName);
        }

    }

}
