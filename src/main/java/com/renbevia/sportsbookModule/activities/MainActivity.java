/*
 * Runs the main sportsbook screen. It sets up a toolbar with a time-period spinner and a favorite
 * toggle, a search overlay, the sports type fragment, a navigation drawer, a sliding bet slip
 * panel and a delayed loading indicator. Most work goes to shared singleton controllers, and the
 * activity registers itself with ViewController so they can call back into its public methods such
 * as startLoad, stopLoad, updateSearch, expandGroups and onToolbarChange. onCreate must run
 * initToolbar before changeSpinner, because mSpinner is created there, and initSearchView before
 * any search callback touches the search views. If static icon data is absent or setup throws, it
 * restarts from the welcome screen and kills its own process.
 */
package com.renbevia.sportsbookModule.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.SearchAdapter;
import com.renbevia.sportsbookModule.adapters.ToolbarSpinnerAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.entities.TimePeriodTypes;
import com.renbevia.sportsbookModule.fragments.type.SportsTypeFragment;
import com.renbevia.sportsbookModule.utils.BetSlipIncludedActivities;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private ExpandableListView mSearchExpLV;
    private View mSearchLayout;
    private View mSearchQueryLessThanNeededView;
    private View mEmptySearchView;
    private View mGhostView;
    private CircularProgress loader;
    /**
     * Created on the thread that builds the activity, so the delayed loader runnable runs there,
     * and stopLoad cancels it through this same handler.
     */
    private final Handler loaderHandler = new Handler();
    private DataController dataController;
    private NetworkController networkController;
    private ViewController viewController;
    /**
     * Shared empty list given to the search adapter to clear results when the query is shorter
     * than three characters; nothing here adds to it.
     */
    private static final List<SportsTypes> EMPTY_LIST = new ArrayList<>();
    private SportsbookController mSportbookController;
    private SearchAdapter mSearchAdapter;
    private DrawerLayout mDrawerLayout;
    private Toolbar mToolbar;
    /**
     * Positions are 0, 1 and 2. The selection listener treats position 2 as the today period and
     * any other position as all periods.
     */
    public Spinner mSpinner;
    /**
     * Stays null until onCreateOptionsMenu runs. onStart and onStop check for null, but
     * onToolbarChange does not, so it must not be called before the menu exists.
     */
    public MenuItem mSearchItem;
    private TextView menuFavoriteItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // icons are missing when the process was recreated; start again from the welcome screen
        if (DataController.iconsConteyner == null) {
            exeptionBackToWelcomView();
        } else {
            try {
                setContentView(R.layout.activity_main);
                dataController = DataController.getInstance();
                networkController = NetworkController.getNetworkController();
                viewController = ViewController.getViewController();
                viewController.setMainActivity(this);
                mSportbookController = SportsbookController.getInstance();
                initToolbar();
                initSearchView();
                initFragmentView();
                // Selects position 1, which the listener maps to TimePeriodTypes.ALL and passes to
                // setSportType as 1 once it fires.
                changeSpinner(1);
                networkController.getFavoritGamesCount();
                NetworkController.getNetworkController().getPartnerStreamConfig();
                initKeyboardListener();
                initGhostView();
                // onResume calls initBetslipView again, so on first launch the bet slip is set up
                // twice.
                initBetslipView();
                if (dataController.isNeedOpenDepositPage()) {
                    viewController.goToDepositActivity();
                }
            } catch (Exception e) {
                e.printStackTrace();
                exeptionBackToWelcomView();
            }
        }
    }

    /**
     * Starts the welcome screen and finishes this activity, then kills the current process, which
     * drops all static controller state held in memory.
     */
    private void exeptionBackToWelcomView() {
        WelcomeViewActivity.startActivity(this, true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity comes back to the foreground, so the controller context, the
        // drawer data, the favorites count and the bet slip balance and count are rebuilt from
        // current controller state.
        ViewController.getViewController().setMainActivityExist(true);
        viewController.setContext(this);
        viewController.setIsGameViewActive(false);
        viewController.updateActiveViewCall();
        initDrawer();
        initBetslipView();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Collapsing the search action view fires the collapse listener, which fades the search
        // overlay out.
        if (mSearchItem != null) {
            MenuItemCompat.collapseActionView(mSearchItem);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Shows the search item again in case onToolbarChange(true) hid it while a game was shown.
        if (mSearchItem != null && !mSearchItem.isVisible()) {
            mSearchItem.setVisible(true);
        }
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // setStatusBar returns layout params that are applied to the toolbar; the same step is
        // repeated after the drawer lookup further down.
        ViewGroup.LayoutParams params = UtilsDevice.setStatusBar(mToolbar, this);
        mToolbar.setLayoutParams(params);
        setSupportActionBar(mToolbar);
        ActionBar bar = getSupportActionBar();

        if (bar != null) {
            bar.setHomeAsUpIndicator(R.drawable.ic_action_menu);
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO
                    | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP);
            View spinnerHolderView = View.inflate(this, R.layout.spinner_actionbar, null);
            mSpinner = (Spinner) spinnerHolderView.findViewById(R.id.toolbar_spinner);
            mSpinner.setAdapter(new ToolbarSpinnerAdapter(this));
            mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                    if (position == 2) {
                        AppData.setIsToday(true);
                        (DataController.appSettings).setCurrentTimePeriodTypes(TimePeriodTypes.TODAY);// set Current Time Period today
                    } else {
                        AppData.setIsToday(false);
                        (DataController.appSettings).setCurrentTimePeriodTypes(TimePeriodTypes.ALL);// set Current Time Period All
                    }
                    SportsTypeFragment sportTypeFragment = ViewController.getViewController().getSportTypeFragment();
                    // The fragment is only updated while it is attached to an activity, because
                    // the listener can fire before or after that.
                    if (sportTypeFragment.getActivity() != null) {
                        sportTypeFragment.isSpinnerNeededToShow(position == 0);
                    }
                    SportsbookController.getInstance().setSportType(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            bar.setCustomView(spinnerHolderView);//set spinner_actionbar.xml to ActionBar

            // The custom view's height is forced to MATCH_PARENT so the spinner fills the
            // toolbar's height.
            View parent = (View) bar.getCustomView();
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            parent.setLayoutParams(layoutParams);
        }
        menuFavoriteItem = (TextView) mToolbar.findViewById(R.id.favorite_font);
        FrameLayout favoriteLayout = (FrameLayout) mToolbar.findViewById(R.id.favorite_font_cont);
        IconsUtils.setIcon(menuFavoriteItem, DataController.iconsConteyner.icon_iconset_feature, IconsTypeEnum.icon_iconset_feature);
        // Toggles the current game's favorite state. holo_white_light means not a favorite and
        // list_item_cold_text_color means a favorite, the same mapping menuFavoriteItemColor uses.
        // getCurrentGame must be non-null when this is clicked.
        favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentGameId = DataController.getInstance().getCurrentGame().getId();
                if (dataController.isFavorite(currentGameId)) {
                    menuFavoriteItem.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.holo_white_light));
                    DataController.getInstance().removeFavoriteGameId(currentGameId);
                } else {
                    menuFavoriteItem.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.list_item_cold_text_color));
                    DataController.getInstance().addFavoriteGameId(currentGameId);
                }
            }
        });

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        params = UtilsDevice.setStatusBar(mToolbar, this);
        mToolbar.setLayoutParams(params);
        loader = (CircularProgress) findViewById(R.id.loading_view);
        // Marking the loader as started makes the first stopLoad call end() even if startLoad
        // never ran.
        loader.setIsStarted(true);
    }

    private void initSearchView() {
        mSearchLayout = findViewById(R.id.search_view_layout);
        mSearchExpLV = (ExpandableListView) mSearchLayout.findViewById(R.id.search_view_exp_lv);
        mSearchAdapter = new SearchAdapter(this);
        mSearchQueryLessThanNeededView = mSearchLayout.findViewById(R.id.search_view_less_than_tv);
        mEmptySearchView = mSearchLayout.findViewById(R.id.empty_view);
        ((TextView) mEmptySearchView.findViewById(R.id.empty_view_tv)).setText(getResources().getString(R.string.no_search_results));
        mSearchExpLV.setAdapter(mSearchAdapter);
        mEmptySearchView.setVisibility(View.GONE);
    }

    private void initFragmentView() {
        viewController.setFragmentContent(getSupportFragmentManager(), R.id.main_activity_content_frame, ViewController.getViewController().getSportTypeFragment());
        networkController.getPreMatchSports();
    }

    /**
     * Detects the soft keyboard by comparing the root view's height with the visible window frame
     * on every global layout.
     */
    private void initKeyboardListener() {
        final View mainView = findViewById(R.id.drawer_layout);
        try {
            mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                private final int DefaultKeyboardDP = 100;
                // On Lollipop and later an extra 56dp is added to the threshold
                private final int EstimatedKeyboardDP = DefaultKeyboardDP + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 56 : 0);
                private final Rect visibleFrame = new Rect();

                @Override
                public void onGlobalLayout() {
                    final int estimatedKeyboardHeight = (int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, mainView.getResources()
                                    .getDisplayMetrics());
                    // Rect will be populated with the coordinates of your view that area still visible.
                    mainView.getWindowVisibleDisplayFrame(visibleFrame);
                    // Example: a root height of 1920 and a visible frame of 1000 give a difference
                    // of 920, which is at least 468, so the keyboard counts as shown.
                    final int heightDiff = mainView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top);
                    boolean isKeyboardShown = heightDiff >= estimatedKeyboardHeight;
                    // Only changes of state are acted on. wasOpened starts false, so a first
                    // layout with the keyboard hidden does nothing.
                    if (isKeyboardShown == wasOpened)
                        return;
                    wasOpened = isKeyboardShown;
                    // Publishes the state in a global flag and lets the bet slip react to the
                    // keyboard opening or closing.
                    AppData.isKeyboardShown = isKeyboardShown;
                    ViewController.getViewController().updateBetSlipEvents();

                }

                private boolean wasOpened;
            });
        } catch (Throwable e) {
            e.printStackTrace(); // could not registered listener
        }
    }

    private void initGhostView() {
        mGhostView = findViewById(R.id.ghost_view);
        // On Android, setting a click listener, even a null one, makes the view clickable, so the
        // ghost view swallows touches to the content under it while it is visible.
        mGhostView.setOnClickListener(null);
    }

    /**
     * The loader and ghost view only appear after 500 ms. A load that calls stopLoad sooner
     * removes the pending runnable, so nothing is shown.
     */
    public void startLoad() {
        loaderHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                loader.start();
                mGhostView.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    public void stopLoad() {
        loaderHandler.removeCallbacksAndMessages(null); // end the loop of handlers
        // end() is only called on a running loader; the ghost view is hidden either way.
        if (loader.isStarted()) {
            loader.end();
        }
        mGhostView.setVisibility(View.GONE);
    }

    /**
     * Called from onResume, so a new toggle is built on each resume; setDrawerListener replaces
     * the previous one instead of adding to it.
     */
    private void initDrawer() {

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {

            }

            public void onDrawerClosed(View view) {

            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState matches the toolbar indicator to the drawer's current open or closed state.
        mDrawerToggle.syncState();
        viewController.setMainNavigationDrawer(mDrawerLayout, this);
        viewController.updateNavigationDrawerView();
        viewController.setNavigationDrawerData();
        viewController.setFavoriteCountInNavbar();
    }

    public void changeSpinner(int position) {
        mSpinner.setSelection(position);
    }

    public void toggleEmptySearchView(boolean isShown) {
        mEmptySearchView.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }


    /**
     * A null sports list is replaced with an empty one so the adapter always gets a list.
     * getAllSearch itself must not return null.
     */
    public void updateSearch() {
        List<SportsTypes> searchList = dataController.getAppData().getAllSearch().getSports();

        if (searchList == null) {
            searchList = new ArrayList<>();
        }

        mSearchAdapter.setCustomSportsTypesList(searchList);

    }

    /**
     * Expands every group the adapter holds at the time of the call, so it should run after
     * updateSearch has set the new list.
     */
    public void expandGroups() {
        for (int i = 0; i < mSearchAdapter.getGroupCount(); i++) {
            mSearchExpLV.expandGroup(i);
        }
    }

    private void initBetslipView() {
        SlidingUpPanelLayout slideUppPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        viewController.setBetSlipView(slideUppPanelLayout, BetSlipIncludedActivities.MAIN_ACTIVITY);
        viewController.setBetSlipSwipeBalance();
        viewController.setBetSlipCount(DataController.betBetSlipCount);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the configuration change on to the bet slip panel, which is managed by
        // ViewController.
        viewController.betSlipOnConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        mSearchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) mSearchItem.getActionView();
        searchView.setQueryHint(DataController.getResources().getString(R.string.toolbar_title_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit action to SearchView's default handling;
                // searching happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Example: "ab" clears any shown results, shows the minimum-length hint and hides
                // the empty view; "abc" calls makeSearch("abc") and hides the hint. Results arrive
                // later through updateSearch.
                if (newText.length() >= 3) {
                    mSportbookController.makeSearch(newText);
                    mSearchQueryLessThanNeededView.setVisibility(View.GONE);
                } else {
                    // The adapter is only reset when it holds groups, so repeated short queries do
                    // not rebuild an empty list.
                    if (mSearchAdapter.getGroupCount() != 0) {
                        mSearchAdapter.setCustomSportsTypesList(EMPTY_LIST);
                    }
                    mSearchQueryLessThanNeededView.setVisibility(View.VISIBLE);
                    mEmptySearchView.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // Expanding or collapsing the search action fades the overlay in or out. Returning true
        // lets the action view actually expand or collapse.
        MenuItemCompat.setOnActionExpandListener(mSearchItem, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                animateSearchView(true);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                animateSearchView(false);
                return true;
            }
        });
        return true;
    }

    /**
     * On a game screen, colors the favorite icon for the current game and hides search; on any
     * other screen, shows search again.
     */
    public void onToolbarChange(boolean isGame) {
        if (isGame) {
            Game mCurrentGame = dataController.getCurrentGame();
            menuFavoriteItemColor(dataController.isFavorite(mCurrentGame.getId()));
        }
        mSearchItem.setVisible(!isGame);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.action_search) {
            animateSearchView(true);
            return true;
        }
        if (id == R.id.action_settings) {
            viewController.openSettingActivity(this);
            return true;
        }
        // The home item is consumed with no action here, so it never reaches the superclass.
        if (id == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The overlay is made visible before fading in so the fade can be seen. On fade-out it is set
     * to GONE only when the animation ends, so it stops taking touches. Each call replaces the
     * animator's listener.
     */
    public void animateSearchView(final boolean isChecked) {
        if (isChecked) {
            mSearchLayout.setVisibility(View.VISIBLE);
        }
        mSearchLayout.animate().alpha(isChecked ? 1 : 0).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isChecked) {
                    mSearchLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the fade pair for the transition that happens when this activity is paused.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);  // fade_in:new activity; fade_out:old activity
    }


    @Override
    public void onBackPressed() {
        // Back first closes the open drawer, then an open bet slip. Only when performBack returns
        // true does it leave: signed-out users go to login, and signed-in users send the task to
        // the background instead of finishing.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else if (!viewController.betSlipIsClosed()) {
            viewController.closeBetSlip();
        } else if (viewController.performBack()) {
            if (!dataController.isSignIn()) {
                viewController.goToLogin();
            } else {
                moveTaskToBack(true);
            }
        }
    }

    /**
     * Uses list_item_cold_text_color for a favorite and holo_white_light otherwise, matching the
     * toolbar click handler.
     */
    public void menuFavoriteItemColor(boolean isFavorite) {
        if (isFavorite) {
            menuFavoriteItem.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.list_item_cold_text_color));
        } else {
            menuFavoriteItem.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.holo_white_light));
        }
    }
}
