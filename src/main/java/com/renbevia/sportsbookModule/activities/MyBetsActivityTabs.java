/*
 * Shows the user's bets in two pager tabs, open bets and bet history, with a toolbar calendar
 * button that opens ViewController's calendar for the selected tab. onCreate requests cashout info
 * and then builds the whole screen only if a date icon is present in DataController's icon
 * container; otherwise it opens WelcomeViewActivity and finishes. The activity registers itself
 * and its loader with ViewController, which can then call startLoad and stopLoad to show a delayed
 * spinner and a ghost view. onBackPressed ends the cashout-info subscription started in onCreate.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.fragments.BetHistoryFragment;
import com.renbevia.sportsbookModule.fragments.RecentBetsFragment;
import com.renbevia.sportsbookModule.thirdviews.CustomViewPager;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.google.android.material.tabs.TabLayout;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.SnackBar;

public class MyBetsActivityTabs extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    private ViewController viewController;
    private Toolbar mToolbar;
    private TextView calendarTextView;
    private Tab[] mItems;
    private PagerAdapter mPagerAdapter;
    private CustomViewPager viewPager;
    private TabLayout tabLayout;
    private SnackBar mSnackBar;
    private AppCompatDelegate mDelegate;
    private ToolbarManager mToolbarManager;
    private DrawerLayout dl_navigator;
    private View mGhostView;
    private Context context;
    private CircularProgress loaderView;

    /**
     * Posts the delayed loader runnable; stopLoad clears everything queued on it.
     */
    private final Handler loaderHandler = new Handler();

    /**
     * Guards OnMenuItemClickCheckedListener against launching twice; enableMenuClicking resets it.
     */
    private boolean clicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_betlip);

        context = this;
        viewController = ViewController.getViewController();
        mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        loaderView = (CircularProgress) findViewById(R.id.loading_view);

        viewController.setMyBetsActivityTabsLoaderView(loaderView);

        // Sent before the icon check, so it goes out even when the screen then redirects to the
        // welcome screen.
        NetworkController.getNetworkController().getCashoutInfo();

        calendarTextView = (TextView) findViewById(R.id.toolbar_action);
        calendarTextView.setVisibility(View.VISIBLE);

        // Everything that sets up the screen sits inside this branch. Without the date icon, none
        // of tabLayout, viewPager or mGhostView is set, so startLoad and stopLoad would find those
        // fields null.
        if(DataController.iconsConteyner != null && DataController.iconsConteyner.icon_iconset_date != null) {
            IconsUtils.setIcon(calendarTextView, DataController.iconsConteyner.icon_iconset_date, IconsTypeEnum.icon_iconset_date);


            calendarTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tabLayout is read when the button is clicked; it is set further down in this
                    // branch, before any click can arrive.
                    ViewController.getViewController().openCalendarView(tabLayout.getSelectedTabPosition());
                }
            });

            viewPager = (CustomViewPager) findViewById(R.id.main_vp);
            tabLayout = (TabLayout) findViewById(R.id.main_tpi);
            dl_navigator = (DrawerLayout) findViewById(R.id.main_dl);
            mSnackBar = (SnackBar) findViewById(R.id.main_sn);
            mItems = new Tab[]{Tab.RECENTBETS, Tab.BETHISTODY};
            mPagerAdapter = new PagerAdapter(this, mItems);
            mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));
            setSupportActionBar(mToolbar);

            // getSupportActionBar is used without a null check because setSupportActionBar has
            // just installed mToolbar.
            getSupportActionBar().setTitle(getString(R.string.my_bets_menu));

            dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
            // Unlike the messages screen, the navigation icon is always in its back state and
            // never follows the locked drawer; tapping it finishes the activity.
            mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, dl_navigator) {
                @Override
                public void onNavigationClick() {
                    MyBetsActivityTabs.this.finish();
                    NetworkController.getNetworkController().unsubscribeCashoutInfo();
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

            mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ?
                    R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

            viewPager.setAdapter(mPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);

            // Selecting tab 1 shows page 1 and any other tab shows page 0. The snackbar is
            // dismissed either way, so a message from one page does not linger over the other.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getPosition() == 1 && calendarTextView != null) {
                        viewPager.setCurrentItem(1);
                    } else if(tab.getPosition() != 1){
                        viewPager.setCurrentItem(0);
                    }
                    mSnackBar.dismiss();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            viewPager.setCurrentItem(0);
            ViewController.getViewController().setMyBetsActivityTabs(this);

            initGhostView();
        } else {
            // Passes true to WelcomeViewActivity and finishes, so this screen is not left on the
            // back stack.
            WelcomeViewActivity.startActivity(this, true);
            NetworkController.getNetworkController().unsubscribeCashoutInfo();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(MyBetsActivityTabs.this);
    }

    @Override
    protected void onDestroy() {
        loaderHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything gives the toolbar no menu items.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    @Override
    public void onToolbarGroupChanged(int newGroupId, int oldGroupId) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has started finishing the activity. Leaving through the
        // toolbar arrow ends the subscription in onNavigationClick instead.
        NetworkController.getNetworkController().unsubscribeCashoutInfo();
    }

    /**
     * Creates one delegate on first use and returns it on every later call, including
     * AppCompatActivity's own calls, so the toolbar manager and the activity share it.
     */
    @Override
    public AppCompatDelegate getDelegate() {
        if (mDelegate == null)
            mDelegate = AppCompatDelegate.create(this, null);
        return mDelegate;
    }

    public void enableMenuClicking() {
        clicked = false;
    }

    private void initGhostView() {
        mGhostView = findViewById(R.id.ghost_view);
        // View.setOnClickListener makes the view clickable even when the listener is null, so
        // while visible the ghost view consumes taps that reach it.
        mGhostView.setOnClickListener(null);
    }

    public void startLoad() {
        // The spinner appears only if stopLoad is not called within 500 ms, so short loads never
        // flash it.
        loaderHandler.postDelayed(runnable, 500L);
    }

    public void stopLoad() {
        // Removes the pending runnable. If the runnable has already run, the started loader is
        // ended and the ghost view hidden, so calling stopLoad twice has no further effect.
        loaderHandler.removeCallbacksAndMessages(null);

        if (loaderView.isStarted())
            loaderView.end();

        mGhostView.setVisibility(View.GONE);
    }

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loaderView.start();
            mGhostView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Opens the given activity class once. Further taps are ignored until enableMenuClicking
     * clears the shared clicked flag.
     */
    private class OnMenuItemClickCheckedListener implements View.OnClickListener {

        private Class activityClass;

        public OnMenuItemClickCheckedListener(Class clazz) {
            this.activityClass = clazz;
        }

        @Override
        public void onClick(View view) {
            if (!clicked) {
                clicked = true;
                Intent intent = new Intent(context, activityClass);
                context.startActivity(intent);
            }
        }
    }

    public enum Tab {
        RECENTBETS(R.string.open_bets_my_bets_view),
        BETHISTODY(R.string.bet_history_my_bets_view);
        private final int resId;

        Tab(int resId) {
            this.resId = resId;
        }


        public String getString(Resources resources) {
            return resources.getString(resId);
        }
    }

    /**
     * Static, unlike the messages adapter; it keeps its own context and always holds one slot for
     * each tab.
     */
    private static class PagerAdapter extends FragmentStatePagerAdapter {

        Fragment[] mFragments;

        Context context;
        Tab[] mTabs;

        public PagerAdapter(AppCompatActivity activity, Tab[] mTabs) {
            super(activity.getSupportFragmentManager());
            this.context = activity;
            this.mTabs = mTabs;
            mFragments = new Fragment[mTabs.length];
        }

        @Override
        public Fragment getItem(int index) {
            // Makes RecentBetsFragment or BetHistoryFragment on the first request for that
            // position and returns the cached instance after that.
            if (mFragments[index] == null) {
                switch (mTabs[index]) {
                    case RECENTBETS: {
                        mFragments[index] = RecentBetsFragment.newInstance();
                        break;
                    }
                    case BETHISTODY: {
                        mFragments[index] = BetHistoryFragment.newInstance();
                        break;
                    }
                }
            }
            return mFragments[index];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs[position].getString(context.getResources()).toUpperCase();
        }

        @Override
        public int getCount() {
            // The count is always mTabs.length, which is two for the tab array built in onCreate.
            return mFragments.length;
        }
    }
}
