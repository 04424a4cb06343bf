/*
 * Hosts the bonuses screen: a tabbed pager of bonus lists, plus a details fragment that is stacked
 * on top when a bonus is opened. init wires the toolbar, the pager and the loader, and registers
 * the activity and loader with the shared ViewController so other code can reach them. Opening a
 * bonus pushes a fragment onto the back stack and switches the title. The toolbar's back arrow
 * pops that stack first and only finishes the activity once the stack is empty.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.fragments.bonuses.AvailableBonusesFragment;
import com.renbevia.sportsbookModule.fragments.bonuses.BonusesDetailsFragment;
import com.renbevia.sportsbookModule.fragments.bonuses.UsedBonusesFragment;
import com.renbevia.sportsbookModule.thirdviews.CustomViewPager;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.google.android.material.tabs.TabLayout;
import com.rey.material.app.ToolbarManager;

public class BonusesActivityTabs extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    /**
     * Tabs the pager can show, each carrying the string resource used as its page title.
     */
    public enum Tab {
        AVAILABLE(R.string.available),
        USED(R.string.used);

        private final int resId;

        Tab(int resId) {
            this.resId = resId;
        }

        public String getString(Resources resources) {
            return resources.getString(resId);
        }
    }

    private Resources resources;
    private CircularProgress loaderView;
    private ToolbarManager mToolbarManager;

    private ViewController viewController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonuses);
        viewController = ViewController.getViewController();
        init();
    }

    private void init() {
        resources = getResources();
        initLoader();
        // Only this array decides which tabs appear, so the pager currently builds a single
        // AVAILABLE page.
        Tab[] bktTabs = {Tab.AVAILABLE};
        DrawerLayout drawer = findViewById(R.id.main_dl);
        // Locking the drawer closed keeps the shared layout's drawer from being swiped open on
        // this screen.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));

        viewController = ViewController.getViewController();
        viewController.setBonusesActivityLoaderView(loaderView);
        setSupportActionBar(toolbar);
        // Sets the list title now; it is replaced with the details title in
        // goToBonusesDetailsFragment.
        changeToolbarName(false);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                changeToolbarName(getSupportFragmentManager().getBackStackEntryCount() > 0);
            }
        });
        CustomViewPager viewPager = findViewById(R.id.main_vp);
        TabLayout tabLayout = findViewById(R.id.main_tpi);
        mToolbarManager = new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);


        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), toolbar, null) {
            @Override
            public void onNavigationClick() {
                // With no details fragment on the back stack the arrow leaves the screen;
                // otherwise it pops one entry and returns to the list.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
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
        // For LanguageTypes.FAS the back arrow points right; for every other language it points
        // left.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ?
                R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

        viewPager.setAdapter(new PagerAdapter(this, bktTabs));
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);
        // Registers this activity with the shared ViewController so outside code can call
        // goToBonusesDetailsFragment or showToast on it.
        ViewController.getViewController().setBonusesActivityTabs(this);
    }

    private void initLoader() {
        loaderView = findViewById(R.id.loading_view);
        // The loader is marked started and then ended before init hands it to ViewController.
        loaderView.setIsStarted(true);
        loaderView.end();
    }

    /**
     * The bonus id travels in the fragment arguments under the key held in
     * R.string.bonus_details_id, so the details fragment must read it with the same key.
     */
    public void goToBonusesDetailsFragment(int id) {
        final FragmentManager manager = getSupportFragmentManager();
        final FragmentTransaction trans = manager.beginTransaction();
        BonusesDetailsFragment bonusesDetailsFragment = new BonusesDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(getString(R.string.bonus_details_id), id);
        bonusesDetailsFragment.setArguments(bundle);
        // add rather than replace keeps the pager underneath, and the back-stack entry is what
        // makes the toolbar arrow and back button pop this fragment.
        trans.add(R.id.bonuses_container, bonusesDetailsFragment, null)
                .addToBackStack(null)
                .commit();
        changeToolbarName(true);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    private void changeToolbarName(boolean isBonusesDetails) {
        if (getSupportActionBar() != null) {
            String title = isBonusesDetails ? this.resources.getString(R.string.bonuses_details) :
                    this.resources.getString(R.string.bonuses_account_view);
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared ViewController's context becomes whichever registered activity resumed most
        // recently.
        ViewController.getViewController().setContext(this);
    }

    /**
     * Fragments are created lazily per position and cached in mFragments, so later getItem calls
     * at a position return the same instance.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {

        Context context;
        Fragment[] mFragments;
        Tab[] mTabs;

        public PagerAdapter(final AppCompatActivity activity, final Tab[] tabs) {
            super(activity.getSupportFragmentManager());
            context = activity;
            mTabs = tabs;
            mFragments = new Fragment[mTabs.length];
        }

        @Override
        public Fragment getItem(int i) {
            if (mFragments[i] == null) {
                switch (mTabs[i]) {
                    case AVAILABLE:
                        mFragments[i] = AvailableBonusesFragment.newInstance();
                        break;
                    case USED:
                        mFragments[i] = UsedBonusesFragment.newInstance();
                        break;
                }

            }
            return mFragments[i];
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Titles are upper-cased, so "available" shows as "AVAILABLE".
            return mTabs[position].getString(context.getResources()).toUpperCase();
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }

    @Override
    public void onToolbarGroupChanged(int newGroupId, int toolbarStyleResId) {

    }

    /**
     * Posts through runOnUiThread so callers on any thread can raise a toast, and uses the
     * application context.
     */
    public void showToast(final String message) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

}
