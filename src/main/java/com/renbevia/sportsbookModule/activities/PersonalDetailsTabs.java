/*
 * Shows the personal details screen as two swipeable pages, personal data and account details,
 * under a tab strip with a close-only toolbar. onCreate wires up the toolbar manager and the pager
 * adapter, registers the activity with the ViewController singleton, and only then asks
 * DataController to fetch the user profile. The pages and the registration are therefore in place
 * before that request starts. Tab titles are string resource ids resolved on demand. The adapter
 * creates each page fragment the first time the pager asks for it.
 */
package com.renbevia.sportsbookModule.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.fragments.AccountDetailsFragment;
import com.renbevia.sportsbookModule.fragments.PersonalFragment;
import com.renbevia.sportsbookModule.thirdviews.CustomViewPager;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.google.android.material.tabs.TabLayout;
import com.rey.material.app.Dialog;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.Switch;

public class PersonalDetailsTabs extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    private Toolbar mToolbar;
    private Tab[] mItems;
    private PagerAdapter mPagerAdapter;
    private CustomViewPager vp;
    private ToolbarManager mToolbarManager;
    private DrawerLayout dl_navigator;
    private Resources resources;
    private Switch modeSwitch;
    private TabLayout tpi;
    private DataController dataController = DataController.getInstance();
    private EditText stakeAmountEdText;
    private Editable stakeAmount;
    private TextView saveButton;
    private TextView cancelButton;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details_tabs);

        resources = getResources();
        mItems = new Tab[]{Tab.PERSONAL, Tab.ADDITIONAL};
        dl_navigator = findViewById(R.id.main_dl);
        dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mToolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(resources.getString(R.string.personal_details_account_view));
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));
        vp = findViewById(R.id.main_vp);
        tpi = findViewById(R.id.main_tpi);
        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, dl_navigator) {
            @Override
            public void onNavigationClick() {
                // Hides the soft keyboard for whichever view holds focus before finishing, so it
                // does not stay open after the screen closes; with no focused view there is
                // nothing to hide.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
            }

            @Override
            public boolean isBackState() {
                // Always in back state, with no drawer syncing, so the navigation icon works only
                // as a close button.
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }
        });
        mToolbarManager.registerOnToolbarGroupChangedListener(this);

        // FAS gets the right-pointing arrow; every other language gets the left-pointing one.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

        // The adapter takes the activity so it can use its fragment manager now and its resources
        // later for page titles.
        mPagerAdapter = new PagerAdapter(this, mItems);
        vp.setAdapter(mPagerAdapter);
        tpi.setupWithViewPager(vp);

        ViewController.getViewController().setPersonalDetailsActivity(this);
        vp.setCurrentItem(0);

        // The profile request starts only after the pager and the ViewController registration are
        // set up.
        DataController.getInstance().getUserProfileFromNetworkController();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbarManager.createMenu(R.menu.menu_main);
        // Switches to the contextual group as soon as the menu is created.
        mToolbarManager.setCurrentGroup(R.id.tb_group_contextual);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Lets the toolbar manager adjust the menu first, then hides the search and done items on
        // every preparation.
        mToolbarManager.onPrepareMenu();

        MenuItem serachItem = menu.findItem(R.id.action_search);
        serachItem.setVisible(false);

        MenuItem doneItem = menu.findItem(R.id.tb_done_all);
        doneItem.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.tb_done_all) {
            // Done moves the toolbar manager to group 0.
            mToolbarManager.setCurrentGroup(0);
        } else if (item.getItemId() == R.id.action_search) {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = null;
            if (item != null) {
                searchView = (SearchView) item.getActionView();
            }
            if (searchView != null) {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            }
        }
        return true;
    }

    @Override
    public void onToolbarGroupChanged(int oldGroupId, int newGroupId) {
        mToolbarManager.notifyNavigationStateChanged();
    }

    @Override
    public void onBackPressed() {
        // Back always leaves the screen with a fade, whichever page is showing.
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public enum Tab {
        /**
         * Stores resource ids, not text, so each title is resolved against the Resources passed to
         * getString at the moment of the call.
         */
        PERSONAL(R.string.personal_personal_details_view), ADDITIONAL(R.string.additional_personal_details_view);

        private final int resId;

        Tab(int resId) {
            this.resId = resId;
        }

        public String getString(Resources r) {
            return r.getString(resId);
        }
    }

    /**
     * A non-static inner class, so it keeps a reference to the enclosing activity; context is used
     * only to resolve page titles.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {

        Context context;
        Tab[] mTabs;
        Fragment[] mFragments;

        public PagerAdapter(AppCompatActivity a, Tab[] items) {
            super(a.getSupportFragmentManager());

            this.context = a;
            mTabs = items;
            // Every new adapter starts with empty slots, and each fragment is made on its first
            // getItem call for that position.
            mFragments = new Fragment[items.length];
        }

        @Override
        public Fragment getItem(int position) {
            // create
            if (mFragments[position] == null) {
                // Each slot is filled once, and later calls for the same position return that same
                // instance.
                switch (mTabs[position]) {

                    case PERSONAL:
                        mFragments[position] = PersonalFragment.newInstance();
                        break;
                    case ADDITIONAL:
                        mFragments[position] = AccountDetailsFragment.newInstance();
                        break;
                }
            }
            // return
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Resolves the title through the activity's resources on every call and upper-cases it
            // with the default locale.
            return mTabs[position].getString(context.getResources()).toUpperCase();
        }

        @Override
        public int getCount() {
            // Two pages, one per tab.
            return mFragments.length;
        }
    }
}
