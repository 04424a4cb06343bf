/*
 * Presents the wallet menu: rows that each open a separate wallet screen, shown only when the app
 * config has a main section. onCreate checks DataController's AppConfig first and sends the user
 * to WelcomeViewActivity when it or its main config is missing. It does the same when the icon
 * container lacks the wallet icon. Otherwise it locks the drawer, sets up a toolbar whose button
 * closes the screen, draws the icons, binds one shared click listener to every label, registers
 * with ViewController and hides rows whose flags are off. Clicks route through openTabsView, which
 * maps the view id to the activity to start.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.SnackBar;

/**
 * Listens for toolbar group changes only to refresh the navigation button state.
 */
public class WalletActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    private ToolbarManager mToolbarManager;
    private SnackBar mSnackBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_main);

        AppConfig appConfig = DataController.getInstance().getAppConfig();
        AppConfig.MainConfig mainConf = null;
        // The wallet counts as enabled whenever both AppConfig and its MainConfig exist. The
        // individual feature flags are applied row by row further down.
        boolean isWalletEnabled = false;

        if (appConfig != null) {
            mainConf = appConfig.getMain();
            if (mainConf != null) {
                isWalletEnabled = true;
            }
        }

        // With no usable config, the activity hands off to WelcomeViewActivity with the true flag
        // and finishes itself.
        if (!isWalletEnabled) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
            return;
        }


        DrawerLayout dl_navigator = findViewById(R.id.main_dl);
        // The drawer stays locked closed, and the navigation manager below treats the toolbar
        // button as back rather than as a drawer toggle.
        dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.wallet_main_title));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));

        mSnackBar = findViewById(R.id.main_sn);

        RelativeLayout transferLayout = findViewById(R.id.info_transfer_row);
        RelativeLayout historyLayout = findViewById(R.id.history_row);
        RelativeLayout depositLayout = findViewById(R.id.deposit_row);
        RelativeLayout withdrawLayout = findViewById(R.id.withdraw_row);
        RelativeLayout withdrawStatus = findViewById(R.id.withdraw_status_row);
        RelativeLayout depositStatus = findViewById(R.id.deposit_status_row);
        RelativeLayout profitRow = findViewById(R.id.profit_row);
        RelativeLayout buddyRow = findViewById(R.id.buddy_row);

        mToolbarManager = new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        // isBackState always returns true and a navigation click finishes the activity. Drawer
        // slide progress is synced only while toolbar group 0 is current.
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), toolbar, dl_navigator) {
            @Override
            public boolean isBackState() {
                return true;
            }

            @Override
            public void onNavigationClick() {
                finish();
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return super.shouldSyncDrawerSlidingProgress() && mToolbarManager.getCurrentGroup() == 0;
            }
        });
                // Once registered, every toolbar group change reaches onToolbarGroupChanged, which
                // calls notifyNavigationStateChanged.
                mToolbarManager.registerOnToolbarGroupChangedListener(this);

        // FAS gets the right-pointing arrow; every other language type gets the left-pointing one.
        toolbar.setNavigationIcon((DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS) ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

        // One shared listener passes the clicked view's id to openTabsView, which picks the target
        // screen.
        View.OnClickListener mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTabsView(v.getId());
            }
        };

        // Only the wallet icon is null-checked. All other icons, click bindings and row visibility
        // are set up inside this branch, so without the wallet icon the screen hands off to the
        // welcome view instead.
        if (DataController.iconsConteyner != null && DataController.iconsConteyner.icon_iconset_wallet != null) {
            IconsUtils.setIcon((TextView) findViewById(R.id.wallet_icon), DataController.iconsConteyner.icon_iconset_wallet, IconsTypeEnum.icon_iconset_wallet);
            IconsUtils.setIcon((TextView) findViewById(R.id.history_icon), DataController.iconsConteyner.icon_iconset_history, IconsTypeEnum.icon_iconset_history);
            IconsUtils.setIcon((TextView) findViewById(R.id.deposit_icon), DataController.iconsConteyner.icon_iconset_deposit, IconsTypeEnum.icon_iconset_deposit);
            IconsUtils.setIcon((TextView) findViewById(R.id.withdraw_icon), DataController.iconsConteyner.icon_iconset_withdraw, IconsTypeEnum.icon_iconset_withdraw);

            TextView iconWithdrawStatus = findViewById(R.id.w_a_withdraw_status_icon);
            TextView iconDepositStatus = findViewById(R.id.w_a_deposit_status_icon);
            TextView iconProfitStatus = findViewById(R.id.profit_status_icon);
            TextView iconBuddyStatus = findViewById(R.id.buddy_status_icon);

            // The status rows reuse two icons: withdraw status and buddy show the withdraw icon,
            // while deposit status and profit show the deposit icon.
            IconsUtils.setIcon((TextView) iconWithdrawStatus, DataController.iconsConteyner.icon_iconset_withdraw, IconsTypeEnum.icon_iconset_withdraw);
            IconsUtils.setIcon((TextView) iconDepositStatus, DataController.iconsConteyner.icon_iconset_deposit, IconsTypeEnum.icon_iconset_deposit);
            IconsUtils.setIcon((TextView) iconProfitStatus, DataController.iconsConteyner.icon_iconset_deposit, IconsTypeEnum.icon_iconset_deposit);
            IconsUtils.setIcon((TextView) iconBuddyStatus, DataController.iconsConteyner.icon_iconset_withdraw, IconsTypeEnum.icon_iconset_withdraw);

            TextView wallet = findViewById(R.id.w_a_wallet);
            TextView history = findViewById(R.id.w_a_history);
            TextView deposit = findViewById(R.id.w_a_deposit);
            TextView withdraw = findViewById(R.id.w_a_withdraw);
            TextView withdrawStat = findViewById(R.id.w_a_withdraw_status);
            TextView depositStat = findViewById(R.id.w_a_deposit_status);
            TextView profitStatus = findViewById(R.id.profit_status);
            TextView buddyStatus = findViewById(R.id.buddy_status);


            wallet.setOnClickListener(mListener);
            history.setOnClickListener(mListener);
            deposit.setOnClickListener(mListener);
            withdraw.setOnClickListener(mListener);
            withdrawStat.setOnClickListener(mListener);
            depositStat.setOnClickListener(mListener);
            profitStatus.setOnClickListener(mListener);
            buddyStatus.setOnClickListener(mListener);

            // The activity registers with ViewController only after its icons and listeners are in
            // place.
            ViewController.getViewController().setWalletActivity(this);

            // Each row's visibility follows its own MainConfig flag, except the buddy row, which
            // reads the payment config's buddy-to-buddy flag. The history row has no flag and
            // stays as laid out.
            if(null!=mainConf){
                transferLayout.setVisibility(mainConf.isTransferEnabled() ? View.VISIBLE : View.GONE);
                depositLayout.setVisibility(mainConf.isHaveDeposit() ? View.VISIBLE : View.GONE);
                withdrawLayout.setVisibility(mainConf.isHaveWithdraw() ? View.VISIBLE : View.GONE);
                withdrawStatus.setVisibility(mainConf.isHaveWithdrawStatus() ? View.VISIBLE : View.GONE);
                depositStatus.setVisibility(mainConf.isHaveDepositStatus() ? View.VISIBLE : View.GONE);
                profitRow.setVisibility(mainConf.isHaveProfit() ? View.VISIBLE : View.GONE);
                buddyRow.setVisibility(appConfig.getPayment().isHaveBuddyToBuddy() ? View.VISIBLE : View.GONE);
            }
        } else {
            WelcomeViewActivity.startActivity(this, true);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ViewController's context is reset every time this activity resumes, because the other
        // activities here also set it when they start or resume.
        ViewController.getViewController().setContext(this);
    }

    /**
     * Maps a clicked label id to an activity intent. Deposit and withdraw share
     * DepositWithdrawActivityTabs and differ only in the viewId extra, which carries the clicked
     * id itself. For example, tapping w_a_withdraw starts DepositWithdrawActivityTabs with viewId
     * equal to R.id.w_a_withdraw. The fade transition is applied right after startActivity.
     */
    private void openTabsView(int v) {

        Intent intent = null;
        if (v == R.id.w_a_wallet) {
            intent = new Intent(WalletActivity.this, WalletActivityTabs.class);

        } else if (v == R.id.w_a_history) {
            intent = new Intent(WalletActivity.this, HistoryActivityTabs.class);

        } else if (v == R.id.w_a_deposit) {
            intent = new Intent(WalletActivity.this, DepositWithdrawActivityTabs.class);
            intent.putExtra("viewId", R.id.w_a_deposit);

        } else if (v == R.id.w_a_withdraw) {
            intent = new Intent(WalletActivity.this, DepositWithdrawActivityTabs.class);
            intent.putExtra("viewId", R.id.w_a_withdraw);


        } else if (v == R.id.w_a_withdraw_status) {
            intent = new Intent(WalletActivity.this, WithdrawStatusActivity.class);

        } else if (v == R.id.w_a_deposit_status) {
            intent = new Intent(WalletActivity.this, DepositStatusActivity.class);

        } else if (v == R.id.profit_status) {
            intent = new Intent(this, ProfitTabsActivity.class);
        } else if (v == R.id.buddy_status) {
            intent = new Intent(this, BuddyChooseUserActivity.class);
        }

        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_main through the toolbar manager and hides the search item.
        mToolbarManager.createMenu(R.menu.menu_main);
        menu.findItem(R.id.action_search).setVisible(false);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // onPrepareMenu runs first; search and tb_done_all are then hidden again, so every menu
        // refresh leaves them invisible.
        mToolbarManager.onPrepareMenu();
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.tb_done_all).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // tb_done_all returns the toolbar to group 0. Every item is reported as handled by
        // returning true, so super is never consulted.
        int id = item.getItemId();
        if (id == R.id.tb_done_all)
            mToolbarManager.setCurrentGroup(0);
        else if (id == R.id.action_search) ;
        return true;
    }


    @Override
    public void onToolbarGroupChanged(int oldGroupId, int newGroupId) {
        mToolbarManager.notifyNavigationStateChanged();
    }

}
