/*
 * Shows the wallet summary: main, casino and total balances with their points and currency.
 * onCreateView ends the wallet loader, binds the views in initInfo, fills them in drawInfoView,
 * registers the fragment with the ViewController and asks the DataController to fetch the profile
 * from the network. initInfo must run before drawInfoView because it assigns the TextViews that
 * drawInfoView writes to. The casino and total rows are hidden when the payment config has no
 * casino.
 */
package com.renbevia.sportsbookModule.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renbevia.loginregistration.entity.UserCasinoBalance;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.utils.UtilsDevice;

import java.math.BigDecimal;

/**
 * Class draw wallet fragment information list( main, casino and total balances and points)
 */
public class InfoFragment extends Fragment
{
    private View view;
    /**
     * Cached total of main plus casino balance, set on the first draw that has casino data and
     * reused on later draws.
     */
    private BigDecimal totalBalance;
    private TextView totalBalanceTextView, casinoBalanceTextView, mainBalanceTextView;
    private TextView totalPointsTextView, casinoPointsTextView, mainPointsTextView;
    private TextView pokerCurrency, totalCurrency, casinoCurrency, mainCurrency;
    private RelativeLayout infoCasinoItem, infoTotalItem;
    /**
     * Activity returned by getContext; it stays null until setContext is called.
     */
    private MainActivity context;

    public InfoFragment() {
    }

    public static InfoFragment newInstance()
    {
        return new InfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_info, container, false);
        // Marks the wallet loader as started so that the end call right after can close it.
        ViewController.getViewController().getWalletActivityLoaderView().setIsStarted(true);
        ViewController.getViewController().getWalletActivityLoaderView().end();
        initInfo();
        drawInfoView();
        ViewController.getViewController().setInfoFragment(this);
        DataController.getInstance().getUserProfileFromNetworkController();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initInfo() {
        mainBalanceTextView = (TextView) view.findViewById(R.id.info_main_value);
        mainCurrency = (TextView) view.findViewById(R.id.main_currency);
        mainPointsTextView = (TextView) view.findViewById(R.id.info_main_points_value);
        casinoBalanceTextView = (TextView) view.findViewById(R.id.info_casino_value);
        casinoCurrency = (TextView) view.findViewById(R.id.info_casino_currency);
        casinoPointsTextView = (TextView) view.findViewById(R.id.info_casino_points_value);
        pokerCurrency = (TextView) view.findViewById(R.id.info_poker_currency);

        totalBalanceTextView = (TextView) view.findViewById(R.id.info_total_value);
        totalCurrency = (TextView) view.findViewById(R.id.info_total_currency);
        totalPointsTextView = (TextView) view.findViewById(R.id.info_total_points_value);

        infoCasinoItem = (RelativeLayout) view.findViewById(R.id.info_casino_item);
        infoTotalItem = (RelativeLayout) view.findViewById(R.id.info_total_item);
        AppConfig appConfig = DataController.getInstance().getAppConfig();
        // With no app config the two rows keep the visibility set in the layout.
        if (appConfig != null)
        {
            if (!appConfig.getPayment().isHaveCasino()) {
                infoCasinoItem.setVisibility(View.GONE);
                infoTotalItem.setVisibility(View.GONE);
            } else {
                infoCasinoItem.setVisibility(View.VISIBLE);
                infoTotalItem.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    public void drawInfoView()
    {
        UserProfileGlobal profileData = DataController.getInstance().getProfileData().getUserProfileGlobal();
        if (profileData != null)
        {
            UserCasinoBalance vw = profileData.getCasinoBalance();
            String currencySign = profileData.getCurrencyName();
            // Going through Float.toString keeps the decimal form shown for the float, for example
            // 10.1f becomes 10.1 rather than its longer binary expansion.
            BigDecimal iv_val = new BigDecimal(Float.toString(profileData.getBalance()));
            BigDecimal iv_pts = new BigDecimal(Float.toString(profileData.getPointsBalance()));
            BigDecimal vw_val = new BigDecimal("0");
            BigDecimal vw_pts = new BigDecimal("0");

            // Without casino data the casino values stay 0, and the total shows "0" unless a total
            // was cached earlier.
            if (vw != null)
            {
                // get user total balance, substract main balance to get casino balance
                BigDecimal iv_tb = this.totalBalance;
                // Later draws derive casino from the cached total and write it back into the
                // casino balance; for example a cached total of 70 with a main balance of 30 gives
                // casino 40.
                if (iv_tb != null)
                {
                    vw_val = iv_tb.subtract(iv_val);
                    vw.setBalance(vw_val.floatValue());
                } else
                {
                    // First draw: takes the casino balance as given and caches the total, for
                    // example main 50 and casino 20 cache a total of 70.
                    vw_val = new BigDecimal(vw.getBalance());
                    this.totalBalance = iv_val.add(vw_val);
                }
                vw_pts = new BigDecimal(Float.toString(vw.getPointsBalance()));
            }

            // Total points are main points plus casino points, or just main points when there is
            // no casino data.
            BigDecimal total_points = iv_pts.add(vw_pts);
            mainBalanceTextView.setText(UtilsDevice.balanceWithFormat(profileData.getBalance()));
            mainPointsTextView.setText(String.valueOf(profileData.getPointsBalance()));
            casinoBalanceTextView.setText(UtilsDevice.balanceWithFormat(vw_val.floatValue()));
            casinoPointsTextView.setText(String.valueOf(vw_pts));
            totalBalanceTextView.setText(this.totalBalance != null ?
                    UtilsDevice.balanceWithFormat(this.totalBalance.floatValue()) : "0");
            totalPointsTextView.setText(String.valueOf(total_points.floatValue()));

            // A null or empty currency name leaves the currency labels as they are in the layout.
            if (currencySign != null && !currencySign.equals(""))
            {
                mainCurrency.setText(currencySign);
                casinoCurrency.setText(currencySign);
                pokerCurrency.setText(currencySign);
                totalCurrency.setText(currencySign);
            }
        }
    }

    @Override
    public MainActivity getContext() {
        return context;
    }

    public void setContext(MainActivity context) {
        this.context = context;
    }
}
