/*
 * Shows the signed-in user's messages as swipeable tabs, with an inbox page and, unless the app
 * config limits it to the inbox, a sent page and a button that opens NewMessagesActivity. onCreate
 * builds the toolbar, drawer and pager, registers the activity and its loader view with the shared
 * ViewController, asks NetworkController for the message lists and starts the loader. The inner
 * PagerAdapter reads the activity's config and tabLayout fields, so both must be set before it is
 * built. ToolbarManager switches to its contextual group once the menu is created, and the
 * navigation manager then shows a back state that closes the screen.
 */
package com.renbevia.sportsbookModule.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.fragments.InboxMessagesFragment;
import com.renbevia.sportsbookModule.fragments.SentMessagesFragment;
import com.renbevia.sportsbookModule.thirdviews.CustomViewPager;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.google.android.material.tabs.TabLayout;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.FloatingActionButton;
import com.rey.material.widget.SnackBar;

/**
 * Implements the group-change listener so the navigation icon is redrawn whenever ToolbarManager
 * changes toolbar group.
 */
public class MessagesActivityTabs extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    private FloatingActionButton newMessageButton;
    private ViewController viewController;
    private Resources resources;
    private SnackBar mSnackBar;
    private TabLayout tabLayout;
    private AppConfig.MainConfig config;
    private ToolbarManager mToolbarManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages_tabs);
        resources = getResources();
        config = DataController.getInstance().getAppConfig().getMain();

        // The loader is handed to ViewController below and started at the end of onCreate, after
        // both message requests have been sent.
        final CircularProgress loaderView = (CircularProgress) findViewById(R.id.loading_view);
        Tab[] mItems = new Tab[]{Tab.INBOX, Tab.SENT};
        DrawerLayout dl_navigator = (DrawerLayout) findViewById(R.id.main_dl);

        // The drawer stays locked closed, so the drawer layout only serves as the anchor that
        // ToolbarManager's navigation manager needs.
        dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        final Toolbar mToolbar = (Toolbar) findViewById(R.id.main_toolbar);

        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));

        viewController = ViewController.getViewController();
        viewController.setMessageActivityLoaderView(loaderView);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(resources.getString(R.string.message_main_title));
        }
        CustomViewPager viewPager = (CustomViewPager) findViewById(R.id.main_vp);
        tabLayout = (TabLayout) findViewById(R.id.main_tpi);
        mSnackBar = (SnackBar) findViewById(R.id.main_sn);

        // Built with this activity's AppCompat delegate so ToolbarManager can inflate and swap
        // menu groups in this toolbar.
        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, dl_navigator) {
            @Override
            public void onNavigationClick() {
                MessagesActivityTabs.this.finish();
            }

            // While any group other than tb_group_main is current, the navigation icon stays in
            // its back state; onCreateOptionsMenu switches to the contextual group, so this
            // normally holds.
            @Override
            public boolean isBackState() {
                return super.isBackState() || mToolbarManager.getCurrentGroup() != R.id.tb_group_main;
            }

            // The icon follows the drawer's slide only in the main group, and the drawer here is
            // locked.
            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return super.shouldSyncDrawerSlidingProgress() && mToolbarManager.getCurrentGroup() == R.id.tb_group_main;
            }
        });

        mToolbarManager.registerOnToolbarGroupChangedListener(this);

        // The right-pointing arrow is used only for LanguageTypes.FAS; every other language gets
        // the left arrow.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ?
                R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

        viewPager.setAdapter(new PagerAdapter(this, mItems));
        tabLayout.setupWithViewPager(viewPager);

        newMessageButton = (FloatingActionButton) findViewById(R.id.new_message_button);
        // When only inbox messages are allowed, the compose button is hidden, matching the
        // single-page adapter and the skipped sent-messages request below.
        newMessageButton.setVisibility(config.isHaveOnlyInboxMessages() ? View.GONE : View.VISIBLE);
        newMessageButton.setIcon(resources.getDrawable(R.drawable.ic_border_color_white_18dp), false);
        newMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNewMessageFragment();
            }
        });

        // Registering the activity lets ViewController reach it once the network replies arrive;
        // onDestroy clears the user messages it holds.
        ViewController.getViewController().setMessagesActivityTabs(this);

        viewPager.setCurrentItem(0);
        // The inbox is always fetched, while the sent list is fetched only when a sent page exists
        // to show it.
        NetworkController.getNetworkController().getInboxMessages();
        if (!config.isHaveOnlyInboxMessages()) {
            NetworkController.getNetworkController().getSentMessages();
        }
        loaderView.start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns to the foreground, ViewController's context is pointed back
        // at this activity, because another screen may have replaced it.
        ViewController.getViewController().setContext(MessagesActivityTabs.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewController.clearUserMessages();
    }

    private void openNewMessageFragment() {
        Intent intent = new Intent(MessagesActivityTabs.this, NewMessagesActivity.class);
        startActivity(intent);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbarManager.createMenu(R.menu.menu_main);
        // Switching to the contextual group calls onToolbarGroupChanged, which refreshes the
        // navigation icon into its back state.
        mToolbarManager.setCurrentGroup(R.id.tb_group_contextual);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mToolbarManager.onPrepareMenu();
        // Both items come from the shared menu_main resource and are hidden here, so the handlers
        // in onOptionsItemSelected are only reached if something makes them visible again.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.tb_done_all).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.tb_done_all) {
            mToolbarManager.setCurrentGroup(0);
        } else if (i == R.id.action_search) {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = (SearchView) item.getActionView();
            if (searchView != null) {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            }
        }
        return true;
    }

    @Override
    public void onToolbarGroupChanged(int newGroupId, int oldGroupId) {
        // Asks the navigation manager to check isBackState again for the new group.
        mToolbarManager.notifyNavigationStateChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public enum Tab {

        INBOX(R.string.inbox),
        SENT(R.string.sent);

        private final int resId;

        Tab(int resId) {
            this.resId = resId;
        }

        public String getString(Resources resources) {
            return resources.getString(resId);
        }
    }

    /**
     * Non-static so it can read the activity's config and tabLayout; a null config is treated like
     * the two-page case.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {

        Fragment[] mFragments;

        Context context;
        Tab[] mTabs;

        public PagerAdapter(AppCompatActivity activity, Tab[] mTabs) {
            super(activity.getSupportFragmentManager());
            this.context = activity;
            this.mTabs = mTabs;
            // With an inbox-only config the array holds one ready-made inbox fragment, so getCount
            // returns 1 and the tab strip is hidden; otherwise the array has one empty slot for
            // each tab and fragments are made on demand.
            if (config != null && config.isHaveOnlyInboxMessages()) {
                mFragments = new Fragment[]{InboxMessagesFragment.newInstance()};
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
                mFragments = new Fragment[mTabs.length];
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
        }

        @Override
        public Fragment getItem(int index) {
            // Creates each page's fragment on the first request and returns the cached instance
            // after that.
            if (mFragments[index] == null) {
                switch (mTabs[index]) {
                    case INBOX:
                        mFragments[index] = InboxMessagesFragment.newInstance();
                        break;
                    case SENT:
                        mFragments[index] = SentMessagesFragment.newInstance();
                        break;
                }
            }
            return mFragments[index];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the Tab enum at the same position and are upper-cased, for example
            // the inbox string for position 0.
            return mTabs[position].getString(context.getResources()).toUpperCase();
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }
}
