/*
 * Shows a two-page swipeable screen, a lists page and a favorites page, under a tab strip, with a
 * toolbar whose navigation button closes the activity. onCreate stores the resources in a static
 * field, builds the Tab array, wires up the toolbar manager and the pager adapter, and registers
 * the activity with the ViewController singleton. The Tab enum reads its titles from that static
 * field, so the field must be set before Tab is first touched. The adapter creates each page
 * fragment lazily. When it can reach the fragment manager's active list through reflection, it
 * reuses fragments that already exist.
 */
package com.renbevia.sportsbookModule.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.atermenji.android.iconicdroid.IconicFontDrawable;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.fragments.FavoritesFragment;
import com.renbevia.sportsbookModule.fragments.ListsFragment;
import com.renbevia.sportsbookModule.thirdviews.CustomViewPager;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.google.android.material.tabs.TabLayout;
import com.rey.material.app.ToolbarManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MyListsActivityTab extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    private Toolbar mToolbar;
    private IconicFontDrawable iconFont;
    private Tab[] mItems;
    private PagerAdapter mPagerAdapter;
    private CustomViewPager vp;
    private ToolbarManager mToolbarManager;
    private DrawerLayout dl_navigator;
    /**
     * Static so the enum constants can read their titles during class initialization; it holds
     * whatever Resources the latest onCreate stored.
     */
    private static Resources resources;
    private TabLayout tpi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lists_tabs);
        // Must run before any tab title is read: Tab.toString calls resources.getString and would
        // throw NullPointerException while this field is null.
        resources = getResources();
        mItems = new Tab[]{Tab.LISTS, Tab.FAVORITES};
        dl_navigator = findViewById(R.id.main_dl);
        dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mToolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(resources.getString(R.string.my_lists));
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar,this));
        vp = findViewById(R.id.main_vp);
        tpi = findViewById(R.id.main_tpi);
        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, dl_navigator) {
            @Override
            public void onNavigationClick() {
                finish();
            }

            @Override
            public boolean isBackState() {
                // Reports back state when the base manager does, or whenever a group other than
                // the main one is current. Because onCreateOptionsMenu switches to the contextual
                // group, this stays true once the menu is built.
                return super.isBackState() || MyListsActivityTab.this.mToolbarManager.getCurrentGroup() != R.id.tb_group_main;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                // Drawer sliding progress is mirrored on the navigation icon only while the main
                // group is current; the drawer itself is locked closed.
                return super.shouldSyncDrawerSlidingProgress() && MyListsActivityTab.this.mToolbarManager.getCurrentGroup() == R.id.tb_group_main;
            }
        });
        mToolbarManager.registerOnToolbarGroupChangedListener(this);

        // FAS gets the right-pointing arrow; every other language gets the left-pointing one.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

        mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), mItems);
        vp.setAdapter(mPagerAdapter);
        tpi.setupWithViewPager(vp);

        // Hands this activity to the ViewController singleton; onResume separately makes it that
        // controller's context each time the screen returns to the front.
        ViewController.getViewController().setMyListsActivityTab(this);
        vp.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbarManager.createMenu(R.menu.menu_main);
        // Starting in the contextual group makes isBackState true and turns off drawer-progress
        // syncing.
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
            // Done moves the toolbar manager to group 0, which differs from tb_group_main, so
            // isBackState still reports true afterwards.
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
        // Refreshes the navigation icon on every group change, since both isBackState and the sync
        // rule depend on the current group.
        mToolbarManager.notifyNavigationStateChanged();
    }

    @Override
    public void onBackPressed() {
        // On the first page, back leaves the activity with a fade. On any later page it steps one
        // page left, so from FAVORITES (index 1) back shows LISTS (index 0) and a second press
        // exits.
        switch (vp.getCurrentItem()) {
            case 0:
                super.onBackPressed();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            default:
                vp.setCurrentItem(vp.getCurrentItem() - 1);
                break;
        }
    }

    public enum Tab {
        /**
         * Titles are looked up from the most recently stored resources each time they are read,
         * so they follow the current language.
         */
        LISTS(R.string.lists), FAVORITES(R.string.favorites_menu);

        private final int titleId;

        Tab(int titleId) {
            this.titleId = titleId;
        }

        /**
         * Compares against the resolved display title, not the constant name; it is true only for
         * a non-null string equal to that title.
         */
        public boolean equalsName(String otherName) {
            return otherName != null && toString().equals(otherName);
        }

        public String toString() {
            return resources.getString(titleId);
        }
    }

    private static class PagerAdapter extends FragmentStatePagerAdapter {
        Tab[] mTabs;
        Fragment[] mFragments;

        public PagerAdapter(FragmentManager fm, Tab[] items) {
            super(fm);

            mTabs = items;
            // One slot per tab, in the same order as mTabs; a null slot means that page's fragment
            // has not been created or recovered yet.
            mFragments = new Fragment[items.length];

            // if the Activity is restarted, Fragments may already exist
            try {
                // If the reflective lookup failed, sActiveField is null and this call throws. The
                // catch absorbs that, and any cast failure too, leaving every slot null so getItem
                // creates fresh fragments.
                ArrayList<Fragment> activeFragments = (ArrayList<Fragment>) sActiveField.get(fm);
                if (activeFragments != null) {
                    for (Fragment f : activeFragments) {
                        // Recovered fragments are matched by class, so each one lands in the slot
                        // of the tab that shows it.
                        if (f instanceof ListsFragment) {
                            setFragment(Tab.LISTS, f);
                        } else if (f instanceof FavoritesFragment) {
                            setFragment(Tab.FAVORITES, f);
                        }
                    }
                }
            } catch (Exception e) {
                // NoSuchFieldException | IllegalAccessException | ClassCastException
                // ignore
            }
        }

        private void setFragment(Tab tab, Fragment fragment) {
            // Finds the tab's index with a linear scan and stops at the first match; a tab absent
            // from mTabs leaves the array unchanged.
            for (int i = 0; i < mTabs.length; i++) {
                if (mTabs[i] == tab) {
                    mFragments[i] = fragment;
                    break;
                }
            }
        }

        /**
         * Reflective handle to the fragment manager's active-fragment field, resolved once for all
         * adapters; null when the class or field cannot be found.
         */
        private static final Field sActiveField;

        static {
            Field f = null;
            try {
                Class<?> c = Class.forName("android.support.v4.app.FragmentManagerImpl");
                f = c.getDeclaredField("mActive");
                f.setAccessible(true);
            } catch (Exception e) {
                // ClassNotFoundException | NoSuchFieldException
            }
            sActiveField = f;
        }

        @Override
        public Fragment getItem(int position) {
            // create
            if (mFragments[position] == null) {
                // Each slot is filled once, and later calls for the same position return that same
                // instance.
                switch (mTabs[position]) {
                    case LISTS:
                        mFragments[position] = ListsFragment.newInstance();
                        break;
                    case FAVORITES:
                        mFragments[position] = FavoritesFragment.newInstance();
                        break;
                }
            }
            // return
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is the tab's resolved name, upper-cased with the default locale.
            return mTabs[position].toString().toUpperCase();
        }

        @Override
        public int getCount() {
            // Page count equals the tab array length, two here.
            return mFragments.length;
        }
    }
}
