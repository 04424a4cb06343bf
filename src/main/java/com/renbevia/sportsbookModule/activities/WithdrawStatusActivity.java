/*
 * Shows the user's withdrawal requests and lets pending or new ones be cancelled. onCreate checks
 * the app config, sets up the toolbar, registers this activity and its loader with ViewController,
 * requests the statuses through NetworkController and starts the loader. initInfo then fills the
 * list from DataController and stops the loader. Tapping a row toggles a cancel panel; the panel's
 * button sends a cancel request and records the id. updateCanceledWithdrawView later marks that
 * entry as CANCELLED.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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
import com.renbevia.sportsbookModule.entities.WithdrawStatusTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

import java.util.List;

public class WithdrawStatusActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener, WithdrawDepositStatusListAdapter.OnWithdrawStatusAdapterClickListener {

    public ViewController viewController;
    private ToolbarManager mToolbarManager;
    private RecyclerView recyclerView;
    private WithdrawDepositStatusListAdapter mAdapter;
    /**
     * Shared list that backs the adapter; initInfo fills it and updateCanceledWithdrawView edits
     * it in place.
     */
    private List<WithdrawDepositStatusRequest> withdrawDepositStatusesRequest;
    /**
     * Holds the views of the row tapped last; onButtonCancel looks up its row by position and
     * sets these to that row's views.
     */
    private RelativeLayout withdrawStatusCancelLayout;
    private RelativeLayout withdrawStatusItemlLayout;
    private CircularProgress withdrawStatusActivityLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_status);

        AppConfig appConfig = DataController.getInstance().getAppConfig();
        AppConfig.MainConfig mMainConfig = null;

        boolean isAppConfigNull = appConfig == null;
        boolean isConfigMainNull;

        if (appConfig != null) {
            mMainConfig = appConfig.getMain();
        }

        isConfigMainNull = mMainConfig == null;

        if (isAppConfigNull || isConfigMainNull) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
            return;
        }

        viewController = ViewController.getViewController();

        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.withdraw_status_wallet_view));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));

        mToolbarManager = new ToolbarManager(getDelegate(), toolbar,
                0,
                R.style.ToolbarRippleStyle,
                R.anim.abc_fade_in,
                R.anim.abc_fade_out);
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), toolbar, null) {
            @Override
            public void onNavigationClick() {
                WithdrawStatusActivity.this.finish();
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return super.shouldSyncDrawerSlidingProgress()
                        && (WithdrawStatusActivity.this.mToolbarManager.getCurrentGroup() == 0);
            }

            @Override
            public boolean isBackState() {
                return true;
            }
        });

        mToolbarManager.registerOnToolbarGroupChangedListener(this);

        // The right-pointing arrow is used for LanguageTypes.FAS and the left-pointing one
        // otherwise.
        int drawableResource = DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS
                ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right;
        toolbar.setNavigationIcon(drawableResource);
        viewController.setWithdrawStatusActivity(this);
        // The status request is sent before the list is bound; the results are read from
        // DataController in initInfo.
        NetworkController.getNetworkController().withdrawStatus();
        recyclerView = findViewById(R.id.withdraw_status_list);
        withdrawStatusActivityLoader = findViewById(R.id.loading_view);
        // The loader is stored in ViewController, so initInfo can reach it there and stop it.
        viewController.setWithdrawStatusLoader(withdrawStatusActivityLoader);
        withdrawStatusActivityLoader.start();
    }

    public void initInfo() {
        withdrawDepositStatusesRequest = DataController.getInstance().getWithdrawStatus().getWithdrawalRequests().getWithdrawDepositStatusRequest();
        // When the request list is null or empty, nothing is bound and only the loader is stopped.
        if (withdrawDepositStatusesRequest != null && withdrawDepositStatusesRequest.size() > 0) {

            // Keeps one adapter across repeated calls and only swaps its list.
            if (mAdapter == null) {
                mAdapter = new WithdrawDepositStatusListAdapter(this, withdrawDepositStatusesRequest);
            } else {
                mAdapter.setWithdrawDepositStatusRequestList(withdrawDepositStatusesRequest);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(mAdapter);

            //set click listeners:
            mAdapter.setOnWithdrawStatusAdapterClickListener(this);

            notifyWithdrawStatusList();
            // The loader is stopped after a non-empty list is bound.
            viewController.getWithdrawStatusLoader().end();
        } else {
            viewController.getWithdrawStatusLoader().end();
        }
    }

    @Override
    public void onToolbarGroupChanged(int oldGroup, int newGroup) {
        mToolbarManager.notifyNavigationStateChanged();
    }

    @Override
    public void onItemClick(View v, int position) {
        // The cancel panel is found under the tapped view's grandparent, and the row background
        // under its parent. This ties the code to the row layout's nesting.
        withdrawStatusCancelLayout = ((RelativeLayout)((RelativeLayout) v.getParent().getParent()).findViewById(R.id.withdraw_status_cancel));
        withdrawStatusItemlLayout = ((RelativeLayout) ((RelativeLayout) v.getParent()).findViewById(R.id.relativeLayout4));

        //Checking if the status of item is PENDING or NEW
        if ((withdrawDepositStatusesRequest.get(position).getStatus() == WithdrawStatusTypes.PENDING.getValue())
                || (withdrawDepositStatusesRequest.get(position).getStatus() == WithdrawStatusTypes.NEW.getValue())) {
            // Each tap flips the panel. Shown, it gets the itemBackground colour; hidden, it gets
            // childItem.
            if (withdrawStatusCancelLayout.getVisibility()== View.GONE){
                withdrawStatusCancelLayout.setVisibility(View.VISIBLE);
                withdrawStatusItemlLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.itemBackground));
            }
            else{
                withdrawStatusCancelLayout.setVisibility(View.GONE);
                withdrawStatusItemlLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.childItem));
            }
            }
    }

    @Override
    public void onButtonCancel(View v, int position) {
        // The id is sent as a string and stored the same way, so updateCanceledWithdrawView can
        // match it later. The panel fields are set from the row at the given position.
        NetworkController.getNetworkController().withdrawCancel(String.valueOf(withdrawDepositStatusesRequest.get(position).getId()));
        DataController.getInstance().setCanceledWithdrawId(String.valueOf(withdrawDepositStatusesRequest.get(position).getId()));
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            withdrawStatusCancelLayout = (RelativeLayout) holder.itemView.findViewById(R.id.withdraw_status_cancel);
            withdrawStatusItemlLayout = (RelativeLayout) holder.itemView.findViewById(R.id.relativeLayout4);
            withdrawStatusCancelLayout.setVisibility(View.GONE);
            withdrawStatusItemlLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.childItem));
        }

    }

    public void notifyWithdrawStatusList() {
        // Runs on the UI thread, because it can be called from outside the main thread; it needs
        // an adapter that initInfo has built.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Every entry whose id equals the stored cancelled id gets the CANCELLED status value and
     * name. The edited list is then handed back to the adapter and the list is redrawn.
     */
    public void updateCanceledWithdrawView() {
        for (int i = 0; i < withdrawDepositStatusesRequest.size(); i++) {
            if (withdrawDepositStatusesRequest.get(i).getId().equals(DataController.getInstance().getCanceledWithdrawId())) {
                withdrawDepositStatusesRequest.get(i).setStatus(WithdrawStatusTypes.CANCELLED.getValue());
                withdrawDepositStatusesRequest.get(i).setName(WithdrawStatusTypes.CANCELLED.toString());
            }

        }
        mAdapter.setWithdrawDepositStatusRequestList(withdrawDepositStatusesRequest);
        notifyWithdrawStatusList();
        }
}
