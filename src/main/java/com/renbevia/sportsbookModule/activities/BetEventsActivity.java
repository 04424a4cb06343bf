/*
 * Shows the bets from DataController's shared list as a full-screen pager. It opens at the index
 * passed in the launching intent, and the toolbar title changes to each page's bet type as the
 * user swipes. onCreate sets up the layout, the toolbar and back navigation, then initInfo builds
 * the adapter, and finally the activity registers itself with ViewController so outside code can
 * drive startLoad, stopLoad and updateViews. startLoad shows the loader and the click-swallowing
 * ghost overlay only after a 500 ms delay, and stopLoad cancels that pending post, so a load that
 * finishes quickly never shows the spinner.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.FullScreenEventsAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

import java.util.List;

public class BetEventsActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {
    private CircularProgress loaderView;
    private View mGhostView;
    private Toolbar mToolbar;
    private ToolbarManager mToolbarManager;
    private DrawerLayout dl_navigator;
    private ViewPager pager;
    private List<Bets> betsList;
    /**
     * Pager index read from the extras; it stays 0 when the activity is started without extras.
     */
    private int position;
    private String title;
    private LayoutInflater inflater;
    private FullScreenEventsAdapter fullScreenBetsAdapter;

    /**
     * Created while the activity is constructed on the main thread, so it posts to the UI queue;
     * startLoad and stopLoad share it so stopLoad can cancel a show that has not run yet.
     */
    private final Handler loaderHandler = new Handler();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.fragment_bet_events);

        loaderView = findViewById(R.id.loading_view);
        // Leaves the loader in its ended state before any load; startLoad later calls start(), and
        // stopLoad calls end() only when isStarted() is true.
        loaderView.setIsStarted(true);
        loaderView.end();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The keys are resource strings and must match those used by the sender; a missing key
            // gives 0 for getInt and null for getString.
            position = extras.getInt(getResources().getString(R.string.bet_item_position_str));
            title = extras.getString(getResources().getString(R.string.title));
        }

        dl_navigator = findViewById(R.id.main_dl);
        // The drawer is kept closed because the navigation manager below needs the DrawerLayout
        // but this screen has no menu.
        dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mToolbar = findViewById(R.id.main_toolbar);

        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(title);

        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        // isBackState always returns true, so the navigation icon acts as back and finishes the
        // activity instead of opening the drawer.
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, dl_navigator) {

            @Override
            public void onNavigationClick() {
                BetEventsActivity.this.finish();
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

        // LanguageTypes.FAS gets the right-pointing arrow, and every other language gets the
        // left-pointing one.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS
                ? R.drawable.ic_action_arrow_right
                : R.drawable.ic_action_arrow_left);

        pager = findViewById(R.id.pager);

        initInfo();
        initGhostView();

        // Registering this instance lets ViewController call startLoad, stopLoad, updateViews and
        // getFullScreenBetsAdapter on it.
        ViewController.getViewController().setBetEventsActvity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }

    public void initInfo() {
        // Holds the same list reference as DataController. If the list is null or empty, no
        // adapter is set, fullScreenBetsAdapter stays null, and updateViews does nothing.
        betsList = DataController.getInstance().getBetsList();
        if (betsList != null && betsList.size() > 0) {
            drawBetsItemsList();
        }
    }

    private void initGhostView() {
        mGhostView = findViewById(R.id.ghost_view);
        mGhostView.setOnClickListener(null);
    }

    private void drawBetsItemsList() {
        fullScreenBetsAdapter = new FullScreenEventsAdapter(this, betsList);
        pager.setAdapter(fullScreenBetsAdapter);
        // ViewPager clamps an out-of-range index, so position 7 with 5 bets shows item 4.
        pager.setCurrentItem(Integer.valueOf(position));
        // The listener is attached after setCurrentItem, so the first page keeps the title from
        // the extras until the user swipes.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                changeTitle(index);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void changeTitle(int index) {
        getSupportActionBar().setTitle(betsList.get(index).getBetTypes().toString());
    }

    public FullScreenEventsAdapter getFullScreenBetsAdapter() {
        return fullScreenBetsAdapter;
    }

    public void startLoad() {

        loaderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaderView.start();
                mGhostView.setVisibility(View.VISIBLE);
            }
        }, 500L);

    }

    public void stopLoad() {
        // Passing null removes every pending runnable on loaderHandler, so a startLoad still
        // inside its 500 ms window never shows the loader.
        loaderHandler.removeCallbacksAndMessages(null);
        if (loaderView.isStarted()) {
            loaderView.end();
        }
        mGhostView.setVisibility(View.GONE);
    }

    public void updateViews() {
        // Skips the refresh while the activity is finishing or before an adapter exists;
        // runOnUiThread lets callers on other threads trigger it.
        if (!isFinishing() && fullScreenBetsAdapter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fullScreenBetsAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onToolbarGroupChanged(final int oldGroup, final int newGroup) {
        // Not implemented here
    }
}
