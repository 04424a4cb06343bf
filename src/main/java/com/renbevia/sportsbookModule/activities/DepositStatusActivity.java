/*
 * Lists the player's deposit requests and their status. onCreate sets up the toolbar, registers
 * this activity and its loading spinner with ViewController, sends the deposit-status request and
 * starts the spinner. Once the data is cached in DataController, initInfo builds or refreshes the
 * list adapter and stops the spinner. notifyDepositStatusList then redraws the list on the UI
 * thread.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.WithdrawDepositStatusListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.WithdrawDepositStatusRequest;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

import java.util.List;

public class DepositStatusActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    public ViewController viewController;
    private ToolbarManager mToolbarManager;
    private WithdrawDepositStatusListAdapter mAdapter;
    /**
     * The most recent list read from DataController in initInfo.
     */
    private List<WithdrawDepositStatusRequest> withdrawDepositStatusesRequest;

    private RecyclerView recyclerView;

    private CircularProgress depositStatusActivityLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_status);

        boolean restartApp = false;

        AppConfig appConfig = DataController.getInstance().getAppConfig();
        // A missing app config or main section sends the user back to WelcomeViewActivity.
        // onCreate returns right after finish(), so the rest of it does not run in that case.
        restartApp = (appConfig == null || appConfig.getMain() == null) ? true : false;

        if(restartApp){
            WelcomeViewActivity.startActivity(this, true);
            finish();
            return;
        }

        viewController = ViewController.getViewController();
        Toolbar mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.deposit_status_wallet_view));

        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar,this));

        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0,
                R.style.ToolbarRippleStyle, R.anim.abc_fade_in,
                R.anim.abc_fade_out);

        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(
                R.style.NavigationDrawerDrawable, getSupportFragmentManager(),
                mToolbar, null) {

            @Override
            public void onNavigationClick() {

                DepositStatusActivity.this.finish();

            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                // Syncs the drawer sliding progress only when the base class allows it and toolbar
                // group 0 is active.
                return super.shouldSyncDrawerSlidingProgress()
                        && mToolbarManager.getCurrentGroup() == 0;
            }

            @Override
            public boolean isBackState() {
                return true;
            }
        });

        mToolbarManager.registerOnToolbarGroupChangedListener(this);

        // LanguageTypes.FAS gets the right-pointing arrow, and every other language gets the
        // left-pointing one.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        viewController.setDepositStatusActivity(this);

        // The request is sent before the list and loader views are looked up; the list is filled
        // only when initInfo is called.
        NetworkController.getNetworkController().depositStatus();

        recyclerView = (RecyclerView) findViewById(R.id.deposit_status_list);

        depositStatusActivityLoader = (CircularProgress) findViewById(R.id.loading_view);
        // The loader is registered with ViewController so initInfo can stop it through
        // ViewController.
        viewController.setDepositStatusLoader(depositStatusActivityLoader);
        depositStatusActivityLoader.start();
    }

    @Override
    public void onToolbarGroupChanged(int oldGroup, int newGroup) {
        // Refreshes the navigation state on every group change, because
        // shouldSyncDrawerSlidingProgress depends on the current group.
        mToolbarManager.notifyNavigationStateChanged();
    }

    public void initInfo() {
        withdrawDepositStatusesRequest = DataController.getInstance().getDepositStatus().getDepositRequests().getWithdrawDepositStatusRequest();

        // With a null or empty list nothing is bound, and the loader keeps running.
        if (withdrawDepositStatusesRequest !=null && withdrawDepositStatusesRequest.size() > 0) {

            // The adapter is created once and reused; later calls only hand it the new list.
            if (mAdapter == null) {
                mAdapter = new WithdrawDepositStatusListAdapter(this, withdrawDepositStatusesRequest);
            } else {
                mAdapter.setWithdrawDepositStatusRequestList(withdrawDepositStatusesRequest);
            }

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(mAdapter);

            // notifyDepositStatusList dereferences mAdapter, which is guaranteed to be set just
            // above.
            notifyDepositStatusList();

            viewController.getDepositStatusLoader().end();
        }
    }

    public void notifyDepositStatusList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
