/*
 * Shows cash-out options for one bet, picked by the item id in the launching Intent, in two tabs:
 * manual (position 0) and automatic (position 1). The bet is looked up again in DataController's
 * recent bet history on every refresh, so the amounts track the latest data rather than a
 * snapshot. The activity registers itself and its loader with ViewController, which then calls the
 * public update methods to push new amounts into whichever fragments are attached. Pausing the
 * screen requests fresh recent bets and bet history.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renbevia.loginregistration.entity.CurrencyObject;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.CashOutEnum;
import com.renbevia.sportsbookModule.fragments.AutoCashOut;
import com.renbevia.sportsbookModule.fragments.ManualCashOut;
import com.renbevia.sportsbookModule.thirdviews.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class CashOutActivity extends AppCompatActivity {

    /**
     * These hold the instances the pager adapter instantiates, restored ones included, so the update
     * methods can call them directly and use getActivity() to tell whether each one is attached yet.
     */
    private AutoCashOut autoCashOut;
    private ManualCashOut manualCashOut;

    private Bets currentBet;
    private DataController dataController;
    private String cashOutPossibleAmount;
    private String possibleWin;
    /**
     * minCashOut is always 0.1, and maxCashOut is the cash-out value minus the user's minimum
     * stake. Both are recomputed by calculateInfo.
     */
    private double minCashOut;
    private double maxCashOut;
    private boolean isAutoCashOutExist;

    private ViewController viewController;
    private CircularProgress loaderView;

    /**
     * Holds the delayed loader start, so stopLoad can cancel it before it runs.
     */
    private final Handler loaderHandler = new Handler();
    private View mGhostView;
    private String itemId;
    /**
     * Stays 1 when the profile has no currency object; otherwise it takes the currency's rounding.
     */
    private int numberOfDigits = 1;
    /**
     * Once set through isAfterFullCashOut, changeCashOutPossibleAmount stops refreshing the
     * fragments.
     */
    private boolean afterFullCashOut = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out);
        // The order matters: init needs currentBet from getExtras and loaderView from initLoader,
        // and stopLoad needs mGhostView from initGhostView.
        getExtras();
        initToolbar();
        initLoader();
        initGhostView();
        init();
        stopLoad();
    }

    /**
     * currentBet stays null if the id is not in the recent bet history; later code checks for that
     * null.
     */
    private void getExtras() {
        Intent intent = getIntent();
        itemId = intent.getStringExtra(CashOutEnum.CASH_OUT_ITEM_ID.toString());
        currentBet = getCurrentBet(itemId);
        if (currentBet != null) {
            cashOutPossibleAmount = currentBet.getCashOut();
        }
    }

    public String getBetId() {
        return itemId;
    }

    private void init() {
        dataController = DataController.getInstance();
        CurrencyObject currencyObject = DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyObject();
        if (currencyObject != null)
            numberOfDigits = currencyObject.getRounding();

        manualCashOut = new ManualCashOut();
        autoCashOut = new AutoCashOut();
        CustomViewPager viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);


        viewController = ViewController.getViewController();
        // ViewController keeps this loader and this activity, so network responses can reach the
        // update methods below.
        viewController.setCashOutLoaderView(loaderView);
        ViewController.getViewController().setCashOutActivity(this);

        // A non-zero auto cash-out amount means a rule already exists, so its details are
        // requested by bet id.
        if (currentBet != null && currentBet.getAutoCashOutAmount() != 0) {
            getAutoCashOut();
        }
    }

    private void initToolbar() {
        Toolbar mToolbar = findViewById(R.id.main_toolbar);
        mToolbar.setTitle(getString(R.string.cashout_title_text));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    private void initLoader() {
        loaderView = findViewById(R.id.loading_view);
        loaderView.setIsStarted(true);
        loaderView.end();
    }

    private void initGhostView() {
        mGhostView = findViewById(R.id.ghost_view);
        // setOnClickListener marks the view clickable even when the listener is null, so while it
        // is visible it absorbs touches meant for the views beneath it.
        mGhostView.setOnClickListener(null);
    }

    public void startLoad() {
        // The loader and blocking overlay appear only if stopLoad is not called within 500 ms, so
        // quick requests show no spinner.
        loaderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaderView.start();
                mGhostView.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    public void stopLoad() {
        // Removing every pending callback cancels a startLoad that has not fired yet. The ghost
        // view is hidden either way.
        loaderHandler.removeCallbacksAndMessages(null);
        if (loaderView.isStarted())
            loaderView.end();
        mGhostView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void changeCashOutPossibleAmount(boolean onlyAmount) {
        // Skipped after a full cash out. Otherwise both tabs refresh only when the bet still has a
        // non-blank cash-out value and the app config enables cash out.
        if (!afterFullCashOut) {
            currentBet = getCurrentBet(itemId);
            if (currentBet != null
                    && currentBet.getCashOut() != null
                    && !currentBet.getCashOut().trim().equals("")
                    && DataController.getInstance().getAppConfig().getMain().isShowCashout()) {
                // Fragments the pager has not attached yet have a null activity and are skipped.
                if (manualCashOut.getActivity() != null)
                    updateManualInfo();
                if (autoCashOut.getActivity() != null)
                    updateAutoInfo(onlyAmount);
            }
        }
    }

    public void updateAutoPartialCashOutSize(int configSize) {
        if (autoCashOut.getActivity() != null)
            autoCashOut.setPartialText(configSize);
    }

    public void updateAutoCashOutView(boolean onlyAmount) {
        autoCashOut.updateAutoViews(onlyAmount);
    }

    public void isAfterFullCashOut(boolean full) {
        afterFullCashOut = full;
    }

    public void updateManualInfo() {
        calculateInfo();
        manualCashOut.updateInfo(cashOutPossibleAmount, minCashOut, maxCashOut);
    }


    public void updateAutoInfo(boolean onlyAmount) {
        currentBet = getCurrentBet(itemId);
        // If the bet has left the history, the screen closes instead of showing stale values.
        if (currentBet == null) {
            finish();
            return;
        }
        calculateInfo();
        // The auto tab receives "" rather than null when the bet has no cash-out value.
        if (cashOutPossibleAmount == null)
            cashOutPossibleAmount = "";
        isAutoCashOutExist = currentBet.getAutoCashOutAmount() != 0;
        autoCashOut.updateInfo(onlyAmount, cashOutPossibleAmount, possibleWin, currentBet.getAutoCashOutAmount());
    }

    private void calculateInfo() {
        if (currentBet != null) {
            cashOutPossibleAmount = currentBet.getCashOut();
            possibleWin = currentBet.getPossibleWin();
            // Evaluates to 1 / 10^1 = 0.1.
            minCashOut = 1 / Math.pow(10, 1);
            maxCashOut = 0;
            // Example: cash-out "25.00" and minimum stake "1" give maxCashOut 24.0. A null, empty
            // or literal "null" value leaves it at 0.
            if (cashOutPossibleAmount != null && !cashOutPossibleAmount.equals("null") && !cashOutPossibleAmount.isEmpty())
                maxCashOut = Double.parseDouble(cashOutPossibleAmount) - Double.parseDouble(DataController.getInstance().getGetUserMinStakeCurrency());
        }
    }

    private void getAutoCashOut() {
        NetworkController.getNetworkController().getAutoCashOut(itemId);
    }

    public boolean isAutoCashOutExist() {
        return isAutoCashOutExist;
    }

    public void setAutoCashOutExist(boolean isAutoCashOutExist) {
        this.isAutoCashOutExist = isAutoCashOutExist;
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof ManualCashOut)
                manualCashOut = (ManualCashOut) item;
            else if (position == 1 && item instanceof AutoCashOut)
                autoCashOut = (AutoCashOut) item;
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // getCount is 2, so only positions 0 and 1 are ever requested; 0 maps to manual and 1
            // to auto.
            switch (position) {
                case 0:
                    return manualCashOut;

                case 1:
                    return autoCashOut;
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.cash_out_manual);
                case 1:
                    return getString(R.string.cash_out_auto);
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onPause() {
        // Requests both lists again, using the date and type filters stored in DataController,
        // every time the activity pauses.
        NetworkController.getNetworkController().getRecentBetsByFilter(dataController.getRecentBetHistoryDateS(), dataController.getRecentBetTypeString());
        NetworkController.getNetworkController().getBetHistory(dataController.getBetHistoryDateS(), dataController.getBetHistoryDoutcomeS(), dataController.getBetHistorypoolBetsString());
        super.onPause();
    }

    public int getNumberOfDigits() {
        return numberOfDigits;
    }

    /**
     * Linear scan by id that stops at the first match. It returns null when the history is null or
     * empty, or when no bet matches.
     */
    private Bets getCurrentBet(String id) {
        Bets currentBet = null;
        List<Bets> allBets = DataController.getInstance().getAppData().getRecentBetHistory();
        if (allBets != null && allBets.size() > 0) {
            for (Bets bet : allBets) {
                if (bet.getId().equals(id)) {
                    currentBet = bet;
                    break;
                }
            }
        }
        return currentBet;
    }

    public void updateCashoutAmount() {
        currentBet = getCurrentBet(itemId);
        if (currentBet != null)
            cashOutPossibleAmount = currentBet.getCashOut();

        // Callers may run off the main thread, so the fragment update is posted to the UI thread.
        // The amount itself is refreshed on the caller's thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateManualInfo();
            }
        });
    }
}
