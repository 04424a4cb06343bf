/*
 * Hosts the profit history screens in a swipeable pager: a main-wallet tab and, when the app
 * configuration reports a casino, a casino tab. onCreate continues only if the icon container
 * holds a date icon; otherwise it opens the welcome screen and finishes. The toolbar calendar icon
 * opens a date-range dialog seeded from the current tab's fragment. On Done it writes the range
 * back and asks that fragment to reload while the shared history loader runs. Per-tab clickable
 * flags, set from outside through the setters, decide whether the calendar may open, and the
 * activity registers itself and its loader with the ViewController singleton.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.fragments.ProfitCasinoFragment;
import com.renbevia.sportsbookModule.fragments.ProfitMainFragment;
import com.renbevia.sportsbookModule.thirdviews.CustomCalendar;
import com.renbevia.sportsbookModule.thirdviews.CustomViewPager;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.google.android.material.tabs.TabLayout;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.SnackBar;

import java.util.Calendar;

public class ProfitTabsActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    private TabLayout tpi;
    private CustomViewPager vp;
    private PagerAdapter mPagerAdapter;
    private ToolbarManager mToolbarManager;
    private Toolbar mToolbar;
    private TextView calendarIcon;
    private DrawerLayout dl_navigator;

    /**
     * Range last read from a fragment. It is kept between calendar openings, so if no casino
     * fragment is available on tab 1, the previous range seeds the dialog.
     */
    private Calendar from;
    private Calendar to;

    private SnackBar mSnackBar;
    private CircularProgress historyActivityLoader;
    private AppConfig config;
    /**
     * Both flags start true; on a given tab the calendar icon responds only while that tab's flag
     * is true.
     */
    private boolean transactionHistoryClickable = true;
    private boolean casinoHistoryClickable = true;
    /**
     * Static and overwritten by every onCreate, so getManager returns the fragment manager of the
     * most recently created instance.
     */
    private static FragmentManager manager;
    public ViewController viewController;

    public static FragmentManager getManager() {
        return manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_tabs);
        manager = getSupportFragmentManager();

        dl_navigator = (DrawerLayout) findViewById(R.id.main_dl);
        // The drawer is locked closed; the navigation button finishes the activity instead of
        // opening it.
        dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);

        config = DataController.getInstance().getAppConfig();

        viewController = ViewController.getViewController();

        historyActivityLoader = (CircularProgress) findViewById(R.id.loading_view);

        calendarIcon = (TextView) mToolbar.findViewById(R.id.action_open_calendar_view);
        calendarIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Position 0 is always the main tab and position 1 the casino tab, matching the
                // adapter's tab order.
                if((vp.getCurrentItem() == 0 && transactionHistoryClickable)
                        || (vp.getCurrentItem() == 1 && casinoHistoryClickable)) {
                    openCalendarView();
                }
            }
        });
        // The whole screen setup depends on the date icon being available; without it the else
        // branch sends the user to the welcome screen and closes this activity.
        if (DataController.iconsConteyner != null &&
                DataController.iconsConteyner.icon_iconset_date != null) {

            IconsUtils.setIcon(calendarIcon, DataController.iconsConteyner.icon_iconset_date,
                    IconsTypeEnum.icon_iconset_date);
            // Registered so that openCalendarView can later restart the same loader through
            // getHistoryLoader.
            viewController.setHistoryLoader(historyActivityLoader);
            historyActivityLoader.start();
            mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));
            getSupportActionBar().setTitle(getResources().getString(R.string.profit));

            vp = (CustomViewPager) findViewById(R.id.main_vp);
            tpi = (TabLayout) findViewById(R.id.main_tpi);
            mSnackBar = (SnackBar) findViewById(R.id.main_sn);
            mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
            // In any toolbar group other than the main group, the navigation button counts as
            // back, and drawer slide progress is synced only in the main group.
            // onCreateOptionsMenu switches to the contextual group, so the button shows as back
            // and a click finishes the activity.
            mToolbarManager.setNavigationManager(
                    new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, dl_navigator) {
                        @Override
                        public void onNavigationClick() {
                            ProfitTabsActivity.this.finish();
                        }

                        @Override
                        public boolean isBackState() {
                            return super.isBackState() || mToolbarManager.getCurrentGroup() != R.id.tb_group_main;
                        }

                        @Override
                        protected boolean shouldSyncDrawerSlidingProgress() {
                            return super.shouldSyncDrawerSlidingProgress() && mToolbarManager.getCurrentGroup() == R.id.tb_group_main;
                        }
                    });
            mToolbarManager.registerOnToolbarGroupChangedListener(this);

            // The right arrow is used when the current language is FAS and the left arrow for
            // every other language.
            mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ?
                    R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

            // Without a casino, the tab strip is hidden and the pager holds only MAIN, which also
            // tells ProfitMainFragment that no tab layout is shown. With a casino, both tabs
            // appear in the order MAIN, CASINO.
            if (config != null) {
                if (!config.getPayment().isHaveCasino()) {
                    tpi.setVisibility(View.GONE);
                    mPagerAdapter = new PagerAdapter(this, new Tab[]{Tab.MAIN});
                } else {
                    tpi.setVisibility(View.VISIBLE);
                    mPagerAdapter = new PagerAdapter(this, new Tab[]{Tab.MAIN, Tab.CASINO});
                }
            }

            vp.setAdapter(mPagerAdapter);
            tpi.setupWithViewPager(vp);
            ViewController.getViewController().setProfitTabsActivity(this);
            vp.setCurrentItem(0);
        } else {
            WelcomeViewActivity.startActivity(this, true);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }

    @Override
    protected void onDestroy() {
        if (manager == getSupportFragmentManager()) {
            manager = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        mToolbarManager.createMenu(R.menu.menu_main);
        // Switching to the contextual group makes isBackState return true, which turns the
        // navigation icon into a back control.
        mToolbarManager.setCurrentGroup(R.id.tb_group_contextual);
        return true;

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mToolbarManager.onPrepareMenu();
        // The search and done-all items of menu_main are hidden every time the menu is prepared.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.tb_done_all).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Called by the toolbar manager after a group switch, so the navigation button re-reads
     * isBackState.
     */
    @Override
    public void onToolbarGroupChanged(int oldGroup, int newGroup) {
        mToolbarManager.notifyNavigationStateChanged();
    }

    public boolean isCasinoHistoryClickable() {
        return casinoHistoryClickable;
    }

    public void setCasinoHistoryClickable(boolean casinoHistoryClickable) {
        this.casinoHistoryClickable = casinoHistoryClickable;
    }

    public boolean isTransactionHistoryClickable() {
        return transactionHistoryClickable;
    }

    public void setTransactionHistoryClickable(boolean transactionHistoryClickable) {
        this.transactionHistoryClickable = transactionHistoryClickable;
    }

    @Override
    public void onBackPressed() {
        // Back moves the pager one tab to the left, e.g. from casino (1) to main (0). Only on the
        // first tab does it close the activity, with a fade.
        int tmp = vp.getCurrentItem();
        if (tmp == 0) {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            vp.setCurrentItem(--tmp);
        }
    }

    public SnackBar getSnackBar() {
        return mSnackBar;
    }

    /**
     * Each tab carries the string resource of its title, resolved against a context when needed so
     * the current locale applies.
     */
    public enum Tab {
        MAIN(R.string.main_wallet_history_view),
        CASINO(R.string.casino_wallet_history_view);
        private final int resId;

        Tab(int stringResId) {
            resId = stringResId;
        }

        public String getString(Context context) {
            return context.getString(resId);
        }
    }

    /**
     * Fragments are created lazily per position and cached in mFragments, so getItem returns the
     * same instance when FragmentStatePagerAdapter asks again. The page count equals the number of
     * tabs passed in.
     */
    private static class PagerAdapter extends FragmentStatePagerAdapter {

        Context context;
        Tab[] mTabs;
        Fragment[] mFragments;
        private boolean isTabLayoutVisible;

        public PagerAdapter(AppCompatActivity context, Tab[] tabs) {
            super(context.getSupportFragmentManager());

            this.context = context;
            mTabs = tabs;

            mFragments = new Fragment[tabs.length];

            // More than one tab means the TabLayout is shown; ProfitMainFragment receives this
            // flag when it is created.
            isTabLayoutVisible = tabs.length > 1;
        }

        @Override
        public Fragment getItem(int position) {

            if (mFragments[position] == null) {
                switch (mTabs[position]) {
                    case MAIN:
                        mFragments[position] = ProfitMainFragment.newInstance(isTabLayoutVisible);
                        break;
                    case CASINO:
                        mFragments[position] = ProfitCasinoFragment.newInstance();
                        break;
                }
            }

            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are the tab strings upper-cased using the default locale.
            return mTabs[position].getString(context).toUpperCase();
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }


    }


    /**
     * Reads the date range from the visible tab's fragment, shows a CustomCalendar dialog with it,
     * and on Done stores the chosen range in that fragment and triggers its profit request. The
     * casino fragment is looked up only when the configuration has a casino, so without one
     * nothing is written back on tab 1.
     */
    private void openCalendarView() {
        final ProfitMainFragment profitMainFragment = (ProfitMainFragment) viewController.getProfitMainFragment().get();
        final ProfitCasinoFragment profitCasinoFragment = config != null && config.getPayment().isHaveCasino()
                ? (ProfitCasinoFragment) viewController.getProfitCasinoFragment().get() : null;

        int currentTab = vp.getCurrentItem();

        switch (currentTab) {
            case 0:
                from = profitMainFragment.getFrom();
                to = profitMainFragment.getTo();
                break;

            case 1:
                if (profitCasinoFragment != null) {
                    from = profitCasinoFragment.getFrom();
                    to = profitCasinoFragment.getTo();
                }
                break;
        }

        final CustomCalendar calendar = new CustomCalendar(from, to);
        // The tab is captured when the dialog opens, so swiping while the dialog is shown does not
        // change which fragment receives the range.
        final int finalCurrentTab = currentTab;
        calendar.setDoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (finalCurrentTab == 0) {
                    profitMainFragment.setFrom(calendar.getFrom());
                    profitMainFragment.setTo(calendar.getTo());

                    // The shared loader is started before the request, so it is visible while the
                    // reload runs.
                    viewController.getHistoryLoader().start();
                    ((ProfitMainFragment) viewController.getProfitMainFragment().get()).profitCall();
                } else if (profitCasinoFragment != null) {
                    profitCasinoFragment.setFrom(calendar.getFrom());
                    profitCasinoFragment.setTo(calendar.getTo());

                    viewController.getHistoryLoader().start();
                    ((ProfitCasinoFragment) viewController.getProfitCasinoFragment().get()).casinoProfitCall();
                }

                // Dismissed in both branches, after the range has been applied.
                calendar.dismiss();
            }
        });
        calendar.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.dismiss();
            }
        });
        calendar.show(getSupportFragmentManager(), "dialog");
    }

}
