/*
 * Shows the settings screen as one or two swipeable tabs and writes the edited values back to the
 * shared app settings when the save button is pressed. onCreate sets up the toolbar and picks the
 * tab set: only the global tab when AppData.isAsianType() is true, or global plus prematch
 * otherwise. It then wires the save button. The save handler pulls each tab's local AppSettings
 * through ViewController, merges them into DataController.appSettings, persists them, refreshes
 * bet slip odds and closes the screen. The activity registers itself with ViewController on create
 * and becomes its context on resume.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.FormatTypes;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.settings.AppSettings;
import com.renbevia.sportsbookModule.entities.settings.SaveAppSettings;
import com.renbevia.sportsbookModule.fragments.SettingsGlobalFragment;
import com.renbevia.sportsbookModule.fragments.SettingsPrematchFragment;
import com.renbevia.sportsbookModule.thirdviews.CustomViewPager;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.google.android.material.tabs.TabLayout;

public class SettingsActivityTabs extends AppCompatActivity {

    /**
     * Uses a plain explicit intent with no extras; onCreate reads nothing from the intent.
     */
    public static void startActivity(Context context)
    {
        Intent intent = new Intent(context, SettingsActivityTabs.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_tabs);
        com.renbevia.sportsbookModule.utils.LogUtils.i("HK_LOG SettingsActivityTabs ", "onCreate");
        Resources resources = getResources();


        Toolbar mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle(resources.getString(R.string.settings_account_view));
        }

        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));

        CustomViewPager vpPager = (CustomViewPager) findViewById(R.id.main_vp);
        // There are at most two pages, so a limit of 3 keeps every tab's fragment alive. Edits on
        // the tab that is not shown therefore survive until the save handler reads them.
        vpPager.setOffscreenPageLimit(3);

        TabLayout mTpiTabLayout = (TabLayout)findViewById(R.id.main_tpi);


        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        // The back arrow points right when the current language type is FAS and left for every
        // other language.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ?
                R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

        if (AppData.isAsianType())
        {
            vpPager.setAdapter(new PagerAdapter(this, Tab.GLOBAL));
        } else
        {
            vpPager.setAdapter(new PagerAdapter(this, Tab.GLOBAL, Tab.PREMATCH));
        }

        // Tab titles come from the adapter's getPageTitle, so the adapter must be set before this
        // call.
        mTpiTabLayout.setupWithViewPager(vpPager);

        com.rey.material.widget.FloatingActionButton saveSettingsButton = (com.rey.material.widget.FloatingActionButton) findViewById(R.id.save_settings_button);
        // Morphs the button's line icon to state 1, with animation.
        saveSettingsButton.setLineMorphingState(1, true);

        saveSettingsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Reads the edited copies held by the fragments that ViewController returns.
                // Multi-selection and time period come from the prematch one, or stay as they are
                // when no prematch tab is shown; price, odd, format and language come from the global one.
                prematchSettings = AppData.isAsianType() ? DataController.appSettings
                        : ViewController.getViewController().getSettingsPrematchFragment().getLocalSettings();
                liveSettings = ViewController.getViewController().getSettingsGlobalFragment().getLocalSettings();

                // The format type is set on its own first and then passed again to setSavedInfo,
                // so both paths get the same value.
                FormatTypes formatType = liveSettings.getCurrentFormatType();
                DataController.appSettings.setCurrentFormatType(formatType);
                DataController.appSettings.setSavedInfo(liveSettings.getCurrentPriceType(), liveSettings.getCurrentOddType(),
                        formatType, liveSettings.getCurrentLanguageType(), prematchSettings.isPrematchMultiSelection(),
                        prematchSettings.getCurrentTimePeriodTypes());
                // Persists only after the in-memory update, so the stored copy matches it. The bet
                // slip odds are then recomputed under the new settings before the screen closes.
                SaveAppSettings.saveAppSettingsInfo(DataController.appSettings, getApplicationContext());
                BetSlipController.getBetSlip().updateAllEventOdds();

                finish();
            }
        });

        ViewController.getViewController().setSettingsActivity(this);
        vpPager.setCurrentItem(0);
    }

    /**
     * Assigned only in the save handler; they hold the fragments' copies, except that
     * prematchSettings is the shared DataController.appSettings when no prematch tab is shown.
     */
    private AppSettings liveSettings;
    private AppSettings prematchSettings;

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Must run right after super, which finishes the activity, so that the fade replaces the
        // default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Each tab carries the string resource used as its page title.
     */
    public enum Tab {
        GLOBAL(R.string.global_settings_view),
        PREMATCH(R.string.prematch_settings_view);

        private final int resId;

        private Tab(int resId) {
            this.resId = resId;
        }

        public String getString(Resources resources) {
            return resources.getString(this.resId);
        }
    }

    /**
     * Builds fragments lazily per position and caches them in mFragments, so repeated getItem
     * calls return the same instance. The page count equals the number of tabs passed to the
     * constructor.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        Context context;
        Tab[] mTabs;
        Fragment[] mFragments;

        public PagerAdapter(AppCompatActivity context, Tab... tabs) {
            super(context.getSupportFragmentManager());
            this.context = context;
            mTabs = tabs;
            mFragments = new Fragment[tabs.length];
        }

        @Override
        public Fragment getItem(int position) {
            // The switch covers both Tab values, and a slot that has been filled once is never
            // replaced.
            if (mFragments[position] == null) {
                switch (mTabs[position]) {
                    case GLOBAL:
                        mFragments[position] = SettingsGlobalFragment.newInstance();
                        break;
                    case PREMATCH:
                        mFragments[position] = SettingsPrematchFragment.newInstance();
                        break;
                }
            }

            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // Titles are upper-cased with the device default locale, so the GLOBAL tab shows its
            // string resource in capitals.
            return mTabs[position].getString(context.getResources()).toUpperCase();
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }

}
