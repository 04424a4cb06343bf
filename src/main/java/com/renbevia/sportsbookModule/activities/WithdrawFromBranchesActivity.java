/*
 * Shows the bet-shop branches from DataController in a list and lets the user pick one, returning
 * that branch's id and address to the calling activity as its result. onCreate first checks that
 * the app config and its main section exist, and otherwise sends the user to WelcomeViewActivity.
 * It then sets up the toolbar, registers this activity with ViewController and fills the list
 * through initInfo. The withdraw panel slides out of view on the first window focus. Only after
 * that does a call to makeSelection finish the activity with RESULT_OK.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.BetShopListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.BetshopChild;
import com.renbevia.sportsbookModule.entities.BetshopCity;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;

import java.util.List;

public class WithdrawFromBranchesActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    private ToolbarManager mToolbarManager;
    private SnackBar mSnackBar;
    private RecyclerView recyclerView;
    private BetShopListAdapter mAdapter;
    private List<BetshopCity> betshopCities;
    private TextView noBranchesTextView;
    private EditText amountText;
    private BetshopChild selectedBetshopChild;
    /**
     * Only ever written, by enableWithdrawBtn; nothing in this activity reads it back.
     */
    private boolean isEnableWithdrawButton = true;
    /**
     * Starts true and is cleared once by closeWithdrawButton; openWithdrawButton returns a result
     * only while it is false.
     */
    private boolean isOpenWithdrow = true;
    /**
     * Makes the panel close only on the first gain of window focus, not on each later one.
     */
    private boolean firstTime = true;
    private LinearLayout showHideWithdrawLayout;
    /**
     * Holds the height last recorded by a layout listener that getViewHeight registers.
     */
    private float viewHeight;
    /**
     * Distance in pixels that the withdraw panel slides down, derived from 130dp in onCreate.
     */
    private float pxWithdrawHeight;
    private TextView txtInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_from_branches);

        AppConfig appConfig = DataController.getInstance().getAppConfig();
        AppConfig.MainConfig mMainConfig = null;

        boolean isAppConfigNull = appConfig == null;
        boolean isConfigMainNull;

        if (appConfig != null) {
            mMainConfig = appConfig.getMain();
        }

        isConfigMainNull = mMainConfig == null;

        // Both config checks must pass, because later code such as setBranchesInformation reads
        // getMain() again without a null check.
        if (isAppConfigNull || isConfigMainNull) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
            // Returning stops setup, so no views are bound when the config is missing.
            return;
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.withdraw_from_branches_wallet_view));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));

        mSnackBar = (SnackBar) findViewById(R.id.main_sn);

        mToolbarManager = new ToolbarManager(getDelegate(), toolbar,
                0,
                R.style.ToolbarRippleStyle,
                R.anim.abc_fade_in,
                R.anim.abc_fade_out);
        // The back arrow always finishes the activity, since isBackState is always true.
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), toolbar, null) {
            @Override
            public void onNavigationClick() {
                WithdrawFromBranchesActivity.this.finish();
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                // Drawer sliding progress is synced only while toolbar group 0 is current.
                return super.shouldSyncDrawerSlidingProgress()
                        && (WithdrawFromBranchesActivity.this.mToolbarManager.getCurrentGroup() == 0);
            }

            @Override
            public boolean isBackState() {
                return true;
            }
        });

        mToolbarManager.registerOnToolbarGroupChangedListener(this);

        // For LanguageTypes.FAS the right-pointing arrow is used; every other language gets the
        // left-pointing one.
        int drawableResource = DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS
                ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right;
        toolbar.setNavigationIcon(drawableResource);
        ViewController.getViewController().setWithdrawFromBranchesActivity(this);
        noBranchesTextView = (TextView) findViewById(R.id.no_branches_text_view);
        recyclerView = (RecyclerView) findViewById(R.id.bet_shops_list);
        // initInfo must run before setBranchesInformation, because it creates the adapter that the
        // later call checks for.
        initInfo();

        showHideWithdrawLayout = (LinearLayout) findViewById(R.id.withdraw_show_hide_layout);
        amountText = (EditText) findViewById(R.id.withdraw_amount_edit_text);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts 130dp to pixels for the current density; for example, a density of 2.0 gives
        // 260px.
        pxWithdrawHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, metrics);
        txtInfo = (TextView) findViewById(R.id.info_withdrow_from_branches);

        if (mMainConfig.isInfoTextWthdrawFromBranches()) {

            txtInfo.setVisibility(View.VISIBLE);
        } else txtInfo.setVisibility(View.GONE);
        setBranchesInformation();
    }

    /**
     * Does nothing when initInfo found no cities, because no adapter was created in that case.
     */
    private void setBranchesInformation() {
        if (mAdapter != null && DataController.getInstance().getAppConfig().getMain().isHasBranchInformation()) {
            mAdapter.setBranchInformation(getResources().getString(R.string.withdraw_from_branches_info));
        }
    }

    /**
     * With no cities, or a null list, no adapter is set and the "no branches" text is shown
     * instead.
     */
    public void initInfo() {
        betshopCities = DataController.getInstance().getBetshop().getCities();

        if (betshopCities != null && betshopCities.size() > 0) {

            mAdapter = new BetShopListAdapter(this, betshopCities, DataController.getInstance().getBetshop());
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(mAdapter);

            noBranchesTextView.setVisibility(View.GONE);
        } else {
            noBranchesTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The layout has been measured by the time the window first gains focus, so the slide-out
        // animation starts from the real position.
        if (hasFocus && firstTime) {
            closeWithdrawButton();
            firstTime = false;
        }
    }

    /**
     * On API 16 and later the panel slides down by pxWithdrawHeight and turns invisible when the
     * animation ends. Older versions hide it at once. The flag is cleared right away in both
     * cases, not when the animation ends.
     */
    private void closeWithdrawButton() {

        if (isOpenWithdrow) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                showHideWithdrawLayout.animate().translationY(pxWithdrawHeight).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        showHideWithdrawLayout.setVisibility(View.INVISIBLE);
                    }
                });
            } else {
                showHideWithdrawLayout.setVisibility(View.INVISIBLE);
            }
            isOpenWithdrow = false;

        }

    }

    /**
     * Needs selectedBetshopChild to be set. It puts the branch id under "id_result" and its
     * address under "address_result", then finishes the activity.
     */
    private void openWithdrawButton() {
        if (!isOpenWithdrow) {
            Intent in = new Intent();
            in.putExtra("id_result", selectedBetshopChild.getId());
            in.putExtra("address_result", selectedBetshopChild.getAddress());
            setResult(RESULT_OK, in);
            finish();
        }

    }

    /**
     * Stores the chosen branch, then tries to return it. A call made before the first window focus
     * does nothing, because isOpenWithdrow is still true.
     */
    public void makeSelection(BetshopChild child) {
        selectedBetshopChild = child;
        openWithdrawButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points ViewController's context back at this activity every time it comes to the
        // foreground.
        ViewController.getViewController().setContext(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbarManager.createMenu(R.menu.menu_main);
        // The shared main menu is inflated through the ToolbarManager, and the search item is
        // hidden.
        menu.findItem(R.id.action_search).setVisible(false);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mToolbarManager.onPrepareMenu();
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.tb_done_all).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The done-all item switches the toolbar back to group 0. Every item is reported as
        // handled.
        if (id == R.id.tb_done_all) {

            mToolbarManager.setCurrentGroup(0);

        } else if (id == R.id.action_search) {
            return true;
        }

        return true;
    }

    @Override
    public void onToolbarGroupChanged(int oldGroup, int newGroup) {
        // Lets the navigation icon redraw its state after a switch between toolbar groups.
        mToolbarManager.notifyNavigationStateChanged();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adapter state is saved or restored only when a list was built.
        if (mAdapter != null) {
            mAdapter.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mAdapter != null) {
            mAdapter.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void enableWithdrawBtn(boolean enable) {
        this.isEnableWithdrawButton = enable;
    }

    /**
     * Registers a new listener on every call and returns the value held in viewHeight at that
     * moment. The height measured by this call's listener only appears on a later call.
     */
    public float getViewHeight(final View view) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    viewHeight = view.getHeight();
                }
            });
        }
        return viewHeight;
    }

    public void notifyBranchesList() {
        // Posts the refresh to the UI thread, so it can be called from other threads. It needs the
        // adapter that initInfo created.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
