/*
 * Shows the screen for the current game. It hosts a game fragment, and its toolbar carries the
 * competition name and a favourite star. A navigation drawer and a sliding bet-slip panel are
 * driven through ViewController. onCreate registers the activity with ViewController and builds
 * the toolbar first, because that step may send the user to the welcome screen and finish. Only
 * when it has not done so are the fragment, keyboard listener and touch-blocking ghost view set
 * up. Each onResume sets the locale and requests the active game from NetworkController, then
 * rebuilds the drawer, star and bet slip. onStop marks the view inactive and unsubscribes. Callers
 * use startLoad and stopLoad to show and hide a delayed loader.
 */
package com.renbevia.sportsbookModule.activities;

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
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.BetSlipIncludedActivities;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class GameActivity extends AppCompatActivity {

    public static final String TAG = "GameActivity";

    private DrawerLayout mDrawerLayout;
    private Toolbar mToolbar;

    private TextView menuFavoriteItem;
    private ViewController viewController;
    private DataController dataController;
    private NetworkController networkController;

    /**
     * Captured once in initToolbar; all favourite reads and toggles use this id.
     */
    private String currentGameId;

    private CircularProgress loader;
    private View mGhostView;
    /**
     * Created with the activity on the main thread, so the delayed loader runnable runs on the UI
     * thread.
     */
    private final Handler loaderHandler = new Handler();
    private boolean exceptionThrown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_game);

        viewController = ViewController.getViewController();
        dataController = DataController.getInstance();
        networkController = NetworkController.getNetworkController();

        // Registered before initToolbar, so ViewController holds this activity even when setup
        // ends early.
        viewController.setGameActivity(this);
        viewController.setIsGameViewActive(true);

        initToolbar();

        // initToolbar sets exceptionThrown when icons are missing and the activity is already
        // finishing; the remaining setup is skipped then. A null current game also finishes the
        // activity and sets the flag.
        if (!exceptionThrown) {
            initFragmentView(savedInstanceState);
            initKeyboardListener();
            initGhostView();
        }
    }

    private void initKeyboardListener() {
        final View mainView = this.findViewById(R.id.drawer_layout);

        try {
            mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                // 100 dp is the base threshold for treating a drop in visible height as the
                // keyboard; it becomes 156 dp on Lollipop and later.
                private final int DefaultKeyboardDP = 100;
                // On Lollipop and above add 56dp to the threshold
                private final int EstimatedKeyboardDP = DefaultKeyboardDP + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 56 : 0);
                private final Rect r = new Rect();
                private boolean wasOpened;

                @Override
                public void onGlobalLayout() {
                    // Convert the dp to pixels.
                    int estimatedKeyboardHeight = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            EstimatedKeyboardDP,
                            mainView.getResources().getDisplayMetrics()
                    );

                    // Conclude whether the keyboard is shown or not.
                    mainView.getWindowVisibleDisplayFrame(r);

                    // Example: at density 2.0 the 156 dp threshold is 312 px. A 1920 px root with
                    // a visible frame of 1200 px gives a difference of 720, so the keyboard counts
                    // as shown.
                    int heightDiff = mainView.getRootView().getHeight() - (r.bottom - r.top);
                    boolean isShown = heightDiff >= estimatedKeyboardHeight;

                    // Layout passes are frequent, so the shared flag and the bet slip are updated
                    // only when the shown state flips.
                    if (isShown == wasOpened) {
                        return;
                    }

                    wasOpened = isShown;
                    AppData.isKeyboardShown = isShown;
                    ViewController.getViewController().updateBetSlipEvents();
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    private void initFragmentView(Bundle savedInstanceState) {
        // After a recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            viewController.setFragmentGame(getSupportFragmentManager(), R.id.main_activity_content_frame,
                    ViewController.getViewController().getFragmentActiveGameNewInstance());
        }
        // Requests the game for AppData.activeGameId. onResume also calls the overload with no
        // argument, so a fresh start makes both requests.
        networkController.getActiveGame(AppData.activeGameId);
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));
        setSupportActionBar(mToolbar);

        RelativeLayout toolbarContainer = (RelativeLayout) mToolbar.findViewById(R.id.toolbar_cont);
        FrameLayout favoriteFrameLayout = (FrameLayout) mToolbar.findViewById(R.id.favorite_font_cont);

        menuFavoriteItem = (TextView) mToolbar.findViewById(R.id.favorite_font);
        // The favourite icon must be loaded. Without it the screen goes back to the welcome
        // activity and sets exceptionThrown, so onCreate skips the rest of setup.
        if (DataController.iconsConteyner != null && DataController.iconsConteyner.icon_iconset_feature != null) {
            IconsUtils.setIcon(menuFavoriteItem, DataController.iconsConteyner.icon_iconset_feature, IconsTypeEnum.icon_iconset_feature);
            menuFavoriteItem.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.favorite_uncheked));
        } else {
            WelcomeViewActivity.startActivity(this, true);
            finish();
            exceptionThrown = true;
            return;
        }
        toolbarContainer.setVisibility(View.VISIBLE);

        Game currentGame = dataController.getCurrentGame();

        if (currentGame == null) {
            LogUtils.e(TAG, "DataController.getCurrentGame() is null. Moved to welcomeActivity");
            WelcomeViewActivity.startActivity(this, true);
            finish();
            exceptionThrown = true;
            return;
        }

        currentGameId = currentGame.getId();

        favoriteFrameLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setFavoriteColor(currentGameId);
            }
        });

        TextView title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        title.setText(currentGame.getCompetition().getName());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(View.inflate(getApplicationContext(), R.layout.spinner_actionbar, null));
            View view = actionBar.getCustomView();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Stretches the inflated action bar view to the full toolbar height.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(layoutParams);
        }

        loader = (CircularProgress) findViewById(R.id.loading_view);
        // The loader is marked as started from the outset; stopLoad ends it only while isStarted()
        // reports true.
        loader.setIsStarted(true);
    }

    private void initGhostView() {
        mGhostView = findViewById(R.id.ghost_view);
        // touch is disabled
        mGhostView.setOnClickListener(null);
    }

    /**
     * Runs on every onResume. It builds a new toggle and hands the drawer to ViewController again,
     * which then fills its contents and the favourites count.
     */
    private void initDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerClosed(View view) {
            }

            public void onDrawerOpened(View drawerView) {
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        mDrawerToggle.syncState();

        viewController.setMainNavigationDrawer(mDrawerLayout, this);
        viewController.updateNavigationDrawerView();
        viewController.setNavigationDrawerData();
        viewController.setFavoriteCountInNavbar();

    }

    /**
     * Binds the sliding panel to ViewController tagged as the game screen, then refreshes its
     * balance and its count from DataController.betBetSlipCount.
     */
    private void initBetslipView() {
        SlidingUpPanelLayout slidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        viewController.setBetSlipView(slidingUpPanelLayout, BetSlipIncludedActivities.GAME_ACTIVITY);
        viewController.setBetSlipSwipeBalance();
        viewController.setBetSlipCount(DataController.betBetSlipCount);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The locale is applied before the drawer and bet slip are rebuilt below, so their texts
        // use the current language.
        UtilsDevice.setLocale(this, LanguageTypes.getLocaleByLanguageType(DataController.appSettings.getCurrentLanguageType()));

        viewController.setIsGameViewActive(true);
        viewController.setContext(this);
        networkController.getActiveGame();
        // mDrawerLayout is first assigned here, so onBackPressed relies on the activity having
        // been resumed.
        initDrawer();
        setFavouriteStarColor();
        initBetslipView();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onResume, which marks the view active and requests the game again.
        ViewController.getViewController().setIsGameViewActive(false);
        networkController.unsubscribeActiveGame();
    }

    @Override
    protected void onDestroy() {
        ViewController.getViewController().setIsGameViewActive(false);
        super.onDestroy();
    }

    /**
     * Resets the star to the unchecked colour only when the game is no longer a favourite; if it
     * still is, the colour is left alone.
     */
    public void removeFavoriteColor() {
        if (!dataController.isFavorite(currentGameId)) {
            menuFavoriteItem.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.favorite_uncheked));
        }
    }

    /**
     * Reads the state before toggling it. A favourite turns unchecked and is removed; any other
     * game turns yellow and is added.
     */
    public void setFavoriteColor(String currentGameId) {
        boolean isFavorite = dataController.isFavorite(currentGameId);
        menuFavoriteItem.setTextColor(ContextCompat.getColor(getApplicationContext(),
                isFavorite ? R.color.favorite_uncheked : R.color.yellow));
        if (isFavorite) {
            dataController.removeFavoriteGameId(currentGameId);
        } else {
            dataController.addFavoriteGameId(currentGameId);
        }
    }

    /**
     * The 500 ms delay means a load that stops sooner never shows the spinner or the overlay. For
     * example, stopLoad at 300 ms removes the pending runnable.
     */
    public void startLoad() {

        loaderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loader != null && mGhostView != null) {
                    loader.start();
                    mGhostView.setVisibility(View.VISIBLE);
                }
            }
        }, 500);
    }

    public void stopLoad() {
        // A null token removes every pending callback on this handler, including a queued
        // startLoad.
        loaderHandler.removeCallbacksAndMessages(null);
        if (loader != null && loader.isStarted()) {
            loader.end();
        }
        if (mGhostView != null)
            mGhostView.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        viewController.betSlipOnConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        // The search action in the shared options menu is hidden on this screen.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            viewController.openSettingActivity(this);
            return true;
        }
        if (id == android.R.id.home) {
            // Goes to the parent activity declared for this one, rather than simply finishing.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setFavouriteStarColor() {
        boolean isFavorite = dataController.isFavorite(currentGameId);
        // On open this shows favourites in list_item_cold_text_color, while a toggle to favourite
        // in setFavoriteColor shows yellow.
        int colorId = isFavorite ? R.color.list_item_cold_text_color : R.color.favorite_uncheked;
        menuFavoriteItem.setTextColor(ContextCompat.getColor(this, colorId));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then an open bet slip, and only then finishes the
        // activity.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else if (!viewController.betSlipIsClosed()) {
            viewController.closeBetSlip();
        } else {
            finish();
        }
    }
}
