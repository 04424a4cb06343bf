/*
 * Builds the global settings screen with four spinners for odds format, price-change handling,
 * time format and language, filled from string resources and from the type arrays held by
 * DataController. Odds, price and time-format picks only update the fragment's own pending
 * AppSettings. A language pick merges those pending values with the prematch screen's pending
 * values, saves them through SaveAppSettings, switches the locale and restarts from
 * WelcomeViewActivity. The format spinner is prepared by allowTimeFormatChange and saved values are
 * then restored by setSavedSettingsOptions, whose posted selections run after onCreateView has
 * attached the listeners. The language listener depends on SettingsPrematchFragment having registered itself
 * with ViewController first.
 */
package com.renbevia.sportsbookModule.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.betSlip.BetPriceType;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.MyApplication;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.FormatTypes;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.OddTypes;
import com.renbevia.sportsbookModule.entities.settings.AppSettings;
import com.renbevia.sportsbookModule.entities.settings.SaveAppSettings;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.widget.Spinner;

public class SettingsGlobalFragment2 extends Fragment {

    private DataController dataController = DataController.getInstance();
    /**
     * Short language codes from the app config; a spinner position indexes this array, so its
     * order must match the languageTypes labels shown in the language spinner.
     */
    private String[] localeArray;
    /**
     * These arrays are indexed by spinner position in the listeners, so each must be in the same
     * order as the string-array resource feeding the matching spinner.
     */
    private OddTypes[] oddTypes;
    private BetPriceType[] priceTypes;
    private FormatTypes[] formatTypes;
    private Spinner priceChangesSpinner;
    private Spinner oddsInSpinner;
    private Spinner formatTypeSpinner;
    /**
     * Positions of the odds and price entries last restored or picked.
     */
    private int oddsCheckedIndex = 0;
    private int priceCheckedIndex = 0;
    /**
     * Pending choices from this screen; it starts as a fresh AppSettings and is merged into
     * DataController.appSettings when a language is picked.
     */
    private AppSettings localSettings = new AppSettings();

    public static Fragment newInstance() {
        SettingsGlobalFragment2 fragment = new SettingsGlobalFragment2();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_global2, container, false);
        oddTypes = dataController.getOddTypes();
        priceTypes = dataController.getPriceTypes();
        formatTypes = dataController.getFormatTypes();
        String[] languageTypes = dataController.getLanguageTypes();
        Spinner leagueTypeSpinner;

        Resources resources = getActivity().getResources();
        // All five sources must be present; otherwise the else branch restarts from
        // WelcomeViewActivity instead of showing a partial screen.
        if(resources != null && languageTypes != null && formatTypes != null && priceTypes != null && oddTypes != null) {
            String[] oddsType = resources.getStringArray(R.array.odds_in_type_array);
            String[] priceChangeType = resources.getStringArray(R.array.bet_slip_price_change);
            localeArray = DataController.getInstance().getAppConfig().getMain().getAvailableLanguagesShortNameArray();
            formatTypeSpinner = rootView.findViewById(R.id.sett_format_spinner);
            leagueTypeSpinner = rootView.findViewById(R.id.sett_league_spinner);
            priceChangesSpinner = rootView.findViewById(R.id.price_changes_spinner);
            oddsInSpinner = rootView.findViewById(R.id.odds_in_spinner);


            // Every spinner shares the same item and drop-down row layouts; the format labels come
            // from resources, while the language labels come from DataController.
            ArrayAdapter<String> formatTypeSpinnerAdapter = new ArrayAdapter<String>(getContext(), R.layout.settings_spinner_custom_item, resources.getStringArray(R.array.format_type_spinner));
            ArrayAdapter<String> leagueTypeSpinneradapter = new ArrayAdapter<String>(getContext(), R.layout.settings_spinner_custom_item, languageTypes);
            ArrayAdapter<String> priceChangeSpinnerAdapter = new ArrayAdapter<String>(getContext(), R.layout.settings_spinner_custom_item, priceChangeType);
            ArrayAdapter<String> oddsInSpinnerAdapter = new ArrayAdapter<String>(getContext(), R.layout.settings_spinner_custom_item, oddsType);

            formatTypeSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
            leagueTypeSpinneradapter.setDropDownViewResource(R.layout.row_spn_dropdown);
            priceChangeSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
            oddsInSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);

            formatTypeSpinner.setAdapter(formatTypeSpinnerAdapter);
            leagueTypeSpinner.setAdapter(leagueTypeSpinneradapter);
            priceChangesSpinner.setAdapter(priceChangeSpinnerAdapter);
            oddsInSpinner.setAdapter(oddsInSpinnerAdapter);
            String currentLanguage = MyApplication.locale.getLanguage();

            // find the index of the current language among the available ones
            int i = 0;
            // The loop stops at the first code equal to the locale's language; for example, with
            // codes {en, ru, fr} and language ru, i ends at 1.
            while (i < localeArray.length && !localeArray[i].equals(currentLanguage))
                i++;
            if (i == localeArray.length) i = 0;

            // The selection is made before the listener is attached, so this initial selection
            // never reaches the save-and-restart logic below.
            leagueTypeSpinner.setSelection(i);
            // Seeds the pending language directly, because no listener ran for the initial
            // selection.
            localSettings.setCurrentLanguageType(LanguageTypes.getLanguageTypeByLocale(localeArray[i]));
            leagueTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(Spinner parent, View view, int position, long id) {
                    // save the chosen language with the other settings and restart from the welcome screen
                    DataController.appSettings.setCurrentLanguageType(LanguageTypes.getLanguageTypeByLocale(localeArray[position]));
                    localSettings.setCurrentLanguageType(LanguageTypes.getLanguageTypeByLocale(localeArray[position]));
                    // Reads the prematch screen's pending settings through ViewController, which
                    // SettingsPrematchFragment.onCreateView sets; their multi-selection and time
                    // period are saved alongside this screen's price, odds, format and language.
                    AppSettings appSett = ViewController.getViewController().getSettingsPrematchFragment().getLocalSettings();
                    DataController.appSettings.setSavedInfo(localSettings.getCurrentPriceType(), localSettings.getCurrentOddType(),
                            localSettings.getCurrentFormatType(), localSettings.getCurrentLanguageType(),
                            appSett.isPrematchMultiSelection(), appSett.getCurrentTimePeriodTypes());
                    // Persists the merged settings before the locale changes and the activity
                    // restarts.
                    SaveAppSettings.saveAppSettingsInfo(DataController.appSettings, getActivity().getApplicationContext());
                    UtilsDevice.setLocale(getActivity(),localeArray[position]);
                    // Both ViewController flags are set before the delayed restart below runs.
                    ViewController.loginFromSetting = true;
                    ViewController.getViewController().setMainActivityExist(false);
                    // The 100 ms delay lets this selection callback return before
                    // WelcomeViewActivity starts, the socket is dropped and reopened, and
                    // DataController is marked as language-changed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WelcomeViewActivity.startActivity(getActivity(), true);
                            NetworkController.getNetworkController().disconnectToSocket();
                            NetworkController.getNetworkController().reconnectToSocket();
                            DataController.getInstance().setLanguageChanged(true);
                        }
                    },100);
                }
            });

            // Restoring runs before the odds, price and format listeners are attached, so its
            // immediate selections do not pass through them; the format selections are posted and
            // run later.
            allowTimeFormatChange();
            setSavedSettingsOptions();
            priceChangesSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(Spinner parent, View view, int position, long id) {
                    priceCheckedIndex = position;
                    // The position maps straight into priceTypes; for example, picking the third
                    // entry stores priceTypes[2].
                    localSettings.setCurrentPriceType(priceTypes[priceCheckedIndex]);
                }
            });

            oddsInSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(Spinner parent, View view, int position, long id) {
                    oddsCheckedIndex = position;
                    localSettings.setCurrentOddType(oddTypes[oddsCheckedIndex]);
                }
            });

            formatTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(Spinner parent, View view, int position, long id) {
                    // The format position indexes formatTypes directly.
                    localSettings.setCurrentFormatType(formatTypes[position]);
                }
            });

            return rootView;
        }else{
            // Falls back to the welcome screen and closes this activity; returning null leaves the
            // fragment without a view.
            WelcomeViewActivity.startActivity(getActivity(), true);
            getActivity().finish();
            return null;
        }
    }

    /**
     * Moves the spinners to the values stored in DataController.appSettings, and does nothing when
     * those settings are null.
     */
    public void setSavedSettingsOptions() {

        if(DataController.appSettings != null) {
            // There is no break, so if a type appears twice, the last matching position wins; the
            // price loop below behaves the same way.
            for (int i = 0; i < dataController.getOddTypes().length; i++) {
                if (DataController.appSettings.getCurrentOddType().equals(dataController.getOddTypes()[i])) {
                    oddsCheckedIndex = i;
                    oddsInSpinner.setSelection(i);
                    localSettings.setCurrentOddType(dataController.getOddTypes()[i]);
                }
            }

            for (int i = 0; i < dataController.getPriceTypes().length; i++) {
                if (DataController.appSettings.getCurrentPriceType().equals(dataController.getPriceTypes()[i])) {
                    priceCheckedIndex = i;
                    priceChangesSpinner.setSelection(i);
                    localSettings.setCurrentPriceType(dataController.getPriceTypes()[i]);
                }
            }

            AppConfig appConfig = DataController.getInstance().getAppConfig();
            if (appConfig != null) {
                // The saved format's enum ordinal is used as the position, which assumes
                // the enum order matches the spinner labels.
                if(appConfig.getMain().isDefaultTimeFormat12()){
                    //0 - 12
                    final int savedPosition = DataController.appSettings.getCurrentFormatType().ordinal();
                    formatTypeSpinner.post(new Runnable() {
                        @Override
                        public void run() {
                            formatTypeSpinner.setSelection(savedPosition);
                        }
                    });
                }else{
                    //1 - 24
                    final int spinnerPosition = DataController.appSettings.getCurrentFormatType().ordinal();

                    formatTypeSpinner.post(new Runnable() {
                        @Override
                        public void run() {
                            formatTypeSpinner.setSelection(spinnerPosition);
                        }
                    });
                }
            }

        }
    }

    /**
     * Enables or disables the format spinner from the config's allow flag. When the default is not
     * 12-hour, it also posts selection 1; because this is posted before the one from
     * setSavedSettingsOptions, a saved format still takes precedence.
     */
    private void allowTimeFormatChange() {
        AppConfig appConfig = dataController.getAppConfig();
        if (appConfig != null) {
            AppConfig.MainConfig main = appConfig.getMain();
            if (main != null) {
                formatTypeSpinner.setEnabled(main.isAllowTimeFormatChange());
                if (!main.isDefaultTimeFormat12()) {
                    formatTypeSpinner.post(new Runnable() {
                        @Override
                        public void run() {
                            formatTypeSpinner.setSelection(1);
                        }
                    });
                }
            }
        }
    }


    /**
     * Returns the live pending-settings object that the listeners keep editing, not a snapshot.
     */
    public AppSettings getLocalSettings() {
        return this.localSettings;
    }
}
