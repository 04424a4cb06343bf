/*
 * Hosts the wallet's Info and Transfer pages in a view pager with a tab strip, under a toolbar
 * whose button closes the activity. onCreate registers the activity and its loading view with the
 * shared ViewController, builds the pager from the fixed Tab array and links the tab strip to it.
 * The strip is hidden when the payment config reports no casino, but the pager still holds both
 * pages. The inner adapter creates fragments lazily and keeps them in an array indexed like the
 * tabs.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.fragments.InfoFragment;
import com.renbevia.sportsbookModule.fragments.TransferFragment;
import com.renbevia.sportsbookModule.thirdviews.CustomViewPager;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.google.android.material.tabs.TabLayout;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.SnackBar;

public class WalletActivityTabs extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {


    private Toolbar mToolbar;
    private ToolbarManager mToolbarManager;
    private PagerAdapter mPagerAdapter;
    private CustomViewPager vp;
    private TabLayout tpi;
    private SnackBar mSnackBar;
    private DrawerLayout dl_navigator;
    private CircularProgress walletActivityTabsLoader;
    private ViewController viewController;
    /**
     * The order of this array fixes the page order: index 0 is INFO and index 1 is TRANSFER.
     */
    private Tab[] mItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_tabs);

        viewController= ViewController.getViewController();
        mItems = new Tab[]{Tab.INFO, Tab.TRANSFER};
        walletActivityTabsLoader = findViewById(R.id.loading_view);
        dl_navigator = findViewById(R.id.main_dl);
        dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mToolbar = findViewById(R.id.main_toolbar);
        // The loading view is handed to ViewController right after lookup, before the toolbar and
        // pager are built.
        viewController.setWalletActivityLoaderView(walletActivityTabsLoader);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.wallet_main_title));
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, WalletActivityTabs.this));
        vp = findViewById(R.id.main_vp);
        tpi = findViewById(R.id.main_tpi);
        mSnackBar = findViewById(R.id.main_sn);

        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, dl_navigator) {
            @Override
            public void onNavigationClick() {
                finish();
            }

            @Override
            public boolean isBackState() {
                return true;
            }

            // Unlike WalletActivity, which syncs drawer progress for toolbar group 0, this screen
            // never syncs it.
            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }
        });
        mToolbarManager.registerOnToolbarGroupChangedListener(this);
        mToolbar.setNavigationIcon((DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS) ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        mPagerAdapter = new PagerAdapter(WalletActivityTabs.this, mItems);
        vp.setAdapter(mPagerAdapter);
        // The tab strip takes its labels from the adapter's getPageTitle.
        tpi.setupWithViewPager(vp);

        ViewController.getViewController().setWalletActivityTabs(this);
        // The screen opens on the INFO page.
        vp.setCurrentItem(0);

        AppConfig appConfig=DataController.getInstance().getAppConfig();
        if(null != appConfig){
            // getPayment is used without a null check, so the payment config must exist whenever
            // AppConfig does. With no AppConfig at all, the tab strip keeps its layout visibility.
            if(!appConfig.getPayment().isHaveCasino()){
                tpi.setVisibility(View.GONE);
            }
            else{
                tpi.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }

    @Override
    public void onToolbarGroupChanged(int prevGroupIndex, int currentGroupIndex) {
        mToolbarManager.notifyNavigationStateChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The same fade animation that WalletActivity uses when opening screens is applied after
        // the back action.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Returns the snackbar looked up in onCreate; it is null before onCreate runs.
     */
    public SnackBar getSnackBar() {
        return mSnackBar;
    }


    /**
     * Caches each fragment in mFragments, so getItem returns the same instance for a position for
     * as long as this adapter lives. An empty slot is filled on first request.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        Fragment[] mFragments;
        Tab[] mTabs;
        Context context;

        public PagerAdapter(AppCompatActivity context, Tab[] mTabs) {
            super(context.getSupportFragmentManager());

            this.context = context;
            this.mTabs = mTabs;
            // The array length equals the tab count, so getCount reports 2 for INFO and TRANSFER.
            mFragments = new Fragment[mTabs.length];
        }

        @Override
        public Fragment getItem(int position) {
            if (mFragments[position] == null)
                switch (mTabs[position]) {
                    case INFO: {
                        mFragments[position] = InfoFragment.newInstance();
                        break;
                    }
                    case TRANSFER: {
                        mFragments[position] = TransferFragment.newInstance();
                        break;
                    }
                }

            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The title comes from the tab's string resource, upper-cased. For example, position 1
            // gives the transfer_wallet_child_view string in capitals.
            return mTabs[position].getString(context.getResources()).toUpperCase();
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }

    /**
     * Each tab holds the string resource id of its title. The id is resolved against the given
     * Resources at call time, so the text follows the resources' current language.
     */
    public enum Tab {

        INFO(R.string.info_wallet_child_view),
        TRANSFER(R.string.transfer_wallet_child_view);


        private final int resId;

        Tab(int id) {
            resId = id;
        }

        public String getString(Resources res) {
            return res.getString(resId);
        }
    }
}
