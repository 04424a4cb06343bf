/*
 * Builds the global settings screen for odds format, bet-price-change handling, time format and
 * language, and collects the user's choices in a local AppSettings. onCreateView loads the option
 * lists from DataController and wires two spinners. It then calls setSavedSettingsOptions, which
 * finds the saved indices, before the two radio-list builders that read those indices. Odds, price
 * and format choices only change localSettings, which other code reads through getLocalSettings. A
 * language choice is written to DataController.appSettings and saved at once, and then the app
 * restarts from the welcome screen.
 */
package com.renbevia.sportsbookModule.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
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

public class SettingsGlobalFragment extends Fragment {

    private LinearLayout oddsIntTypeLayout;
    private LinearLayout pRadioLayout;
    private LinearLayout betPriceTypeLayout;
    private LinearLayout betslipSettLayout;
    private RadioGroup radioGroup;
    private RadioGroup pRadioGroup;
    private AppCompatRadioButton[] pRadioButtons;
    private LinearLayout radioLayout;
    private AppCompatRadioButton[] radioButtons;


    private Context context;
    private TextView[] oddsInTexts;
    private String[] oddsInTypeArray;
    private String[] betPriceTypeArray;
    /**
     * Index of the selected odds row; -1 means no row is selected yet and lets the config default
     * apply in initOddsInView.
     */
    private int oddsCheckedIndex = -1;
    /**
     * Index of the selected price-change row; it starts at 0, so the first row is checked when no
     * saved price type matches.
     */
    private int priceCheckedIndex = 0;
    private TextView[] priceTypeTexts;
    private LayoutInflater layoutInflater;
    private DataController dataController = DataController.getInstance();
    /**
     * Holds the choices made on this screen. Odds, price and format clicks write only here, not to
     * DataController.appSettings.
     */
    private AppSettings localSettings = new AppSettings();
    private String[] localeArray;
    private OddTypes[] oddTypes;
    private BetPriceType[] priceTypes;
    private FormatTypes[] formatTypes;
    private String[] languageTypes;
    private Spinner langTypeSpinner;
    private Spinner formatTypeSpinner;
    private ArrayAdapter<String> formatSpinnerAdapter;
    private ArrayAdapter<String> langSpinnerAdapter;

    private Resources resources;
    /**
     * textLight marks the selected row's label and textDark the unselected ones; the click
     * handlers switch between them.
     */
    private int textLight;
    private int textDark;

    private AppConfig.MainConfig mainConfig;

    public static Fragment newInstance(){
        return new SettingsGlobalFragment();
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings_global, container, false);
        context = getContext();
        oddTypes = dataController.getOddTypes();
        priceTypes = dataController.getPriceTypes();
        formatTypes = dataController.getFormatTypes();
        languageTypes = dataController.getLanguageTypes();
        resources = getActivity().getResources();
        mainConfig = DataController.getInstance().getAppConfig().getMain();
        // If any option list is null, the fragment relaunches the welcome screen and closes the
        // activity, returning no view, because every builder below indexes into these arrays.
        if (resources == null || languageTypes== null || formatTypes == null || priceTypes == null || oddTypes == null) {
            WelcomeViewActivity.startActivity(getActivity(), true);
            getActivity().finish();
            return null;
        }
        oddsInTypeArray = resources.getStringArray(R.array.odds_in_type_array);
        betPriceTypeArray = resources.getStringArray(R.array.bet_slip_price_change);

        oddsIntTypeLayout = (LinearLayout)root.findViewById(R.id.odds_in_layout);
        betslipSettLayout = (LinearLayout)root.findViewById(R.id.bet_slip_sett);
        betPriceTypeLayout = (LinearLayout)betslipSettLayout.findViewById(R.id.bet_price_layout);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        textLight = ContextCompat.getColor(context, R.color.text_light);
        textDark = ContextCompat.getColor(context, R.color.text_dark);
        localeArray = DataController.getInstance().getAppConfig().getMain().getAvailableLanguagesShortNameArray();


        formatTypeSpinner = root.findViewById(R.id.sett_format_spinner);
        langTypeSpinner = root.findViewById(R.id.sett_league_spinner);

        formatSpinnerAdapter = new ArrayAdapter<>(getContext(),
                R.layout.settings_spinner_custom_item, resources.getStringArray(R.array.format_type_spinner));
        langSpinnerAdapter = new ArrayAdapter<>(getContext(),
                R.layout.settings_spinner_custom_item, languageTypes);
        formatSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        langSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        formatTypeSpinner.setAdapter(formatSpinnerAdapter);
        langTypeSpinner.setAdapter(langSpinnerAdapter);

        String langCode = MyApplication.locale != null ? MyApplication.locale.getLanguage() : null;
        int lacaleIndex = 0;
        // Linear search for the current locale's language code. If no entry matches, or
        // MyApplication.locale is null, the first available language is used.
        while (lacaleIndex < localeArray.length && !localeArray[lacaleIndex].equals(langCode)){
            lacaleIndex++;
        }
        if (lacaleIndex == localeArray.length) {
            lacaleIndex = 0;
        }
        langTypeSpinner.setSelection(lacaleIndex);
        // This reads the spinner's position before the posted setSelection calls run, so it may be
        // replaced later by the format listener when the saved or default format is applied.
        localSettings.setCurrentFormatType(FormatTypes.getFormatType(formatTypeSpinner.getSelectedItemPosition()));
        localSettings.setCurrentLanguageType(LanguageTypes.getLanguageTypeByLocale(localeArray[lacaleIndex]));
        // The listener is attached after setSelection on the line above, so that initial selection
        // cannot reach this handler and trigger a restart.
        langTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, final int position, long id) {


                // The language is written both to the global settings and to localSettings, so the
                // saved record and this screen agree.
                DataController.appSettings.setCurrentLanguageType(LanguageTypes.getLanguageTypeByLocale(localeArray[position]));
                localSettings.setCurrentLanguageType(LanguageTypes.getLanguageTypeByLocale(localeArray[position]));
                // Pre-match options come from the pre-match settings fragment's local settings, so
                // saving here persists that screen's pending multi-selection and time-period
                // choices together with this screen's values.
                AppSettings appSettings = ViewController.getViewController().getSettingsPrematchFragment().getLocalSettings();

                DataController.appSettings.setSavedInfo(localSettings.getCurrentPriceType(),
                        localSettings.getCurrentOddType(), localSettings.getCurrentFormatType(), localSettings.getCurrentLanguageType(), appSettings.isPrematchMultiSelection(), appSettings.getCurrentTimePeriodTypes());
                SaveAppSettings.saveAppSettingsInfo(DataController.appSettings, getActivity().getApplicationContext());
                UtilsDevice.setLocale(getActivity(), localeArray[position]);
                // These flags tell ViewController that the coming login starts from settings and
                // that the main activity must be created again.
                ViewController.loginFromSetting = true;
                ViewController.getViewController().setMainActivityExist(false);
                // Restart from the welcome screen and reconnect so the new language is applied
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WelcomeViewActivity.startActivity(getActivity(), true);
                        NetworkController.getNetworkController().disconnectToSocket();
                        NetworkController.getNetworkController().reconnectToSocket();
                        DataController.getInstance().setLanguageChanged(true);

                    }
                }, 100);

            }
        });
        formatTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                // The spinner position indexes formatTypes directly, so the order of
                // format_type_spinner must match the order of that array.
                localSettings.setCurrentFormatType(formatTypes[position]);
            }
        });
        // This must run before the two builders below, because they read oddsCheckedIndex and
        // priceCheckedIndex.
        setSavedSettingsOptions();
        initPriceChangesView();
        initOddsInView();
        // This runs after setSavedSettingsOptions, so when the format cannot be changed or no
        // settings are saved, its posted selection of position 1 executes later and applies the
        // config's default when it is not 12-hour.
        allowTimeFormatChange();
        // Registering the fragment lets other screens reach this instance, and through it, its
        // localSettings.
        ViewController.getViewController().setSettingsGlobalFramgent(this);
        return root;
    }



    /**
     * Rebuilds the odds rows from odds_in_type_array, one inflated row per entry, and maps row i
     * to oddTypes[i].
     */
    public void initOddsInView(){
        radioGroup = (RadioGroup) oddsIntTypeLayout.findViewById(R.id.odds_is_radio_group);
        radioButtons = new AppCompatRadioButton[oddsInTypeArray.length];
        oddsInTexts = new TextView[oddsInTypeArray.length];
        // Clearing the group first keeps a repeated call from adding a second set of rows.
        radioGroup.removeAllViews();
        for (int i = 0; i < oddsInTypeArray.length; i++) {
            radioLayout = (LinearLayout) layoutInflater.inflate(R.layout.odds_in_radio_button, null);
            radioButtons[i] = (AppCompatRadioButton) radioLayout.findViewById(R.id.odds_type_radio);
            // The button itself ignores taps, so the whole row's click listener is the only way
            // the selection changes.
            radioButtons[i].setClickable(false);
            oddsInTexts[i] = (TextView) radioLayout.findViewById(R.id.type_name_text);
            radioButtons[i].setId(i);
            oddsInTexts[i].setText(oddsInTypeArray[i]);
            final int finalI = i;
            radioLayout.
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setAllChildUnchecked();
                            radioButtons[finalI].setChecked(true);
                            oddsInTexts[finalI].setTextColor(textLight);
                            localSettings.setCurrentOddType(oddTypes[finalI]);

                        }
                    });
            // This matches by identity and keeps the last match, overwriting any index found
            // earlier by setSavedSettingsOptions.
            if (DataController.appSettings.getCurrentOddType() == oddTypes[i]){
                oddsCheckedIndex = i;
            }

            radioGroup.addView(radioLayout);
        }
        // If no saved type matched and the config has UKGC on, the default odds type's key is used
        // as a row index. For example, a default with key 2 checks the third row.
        if (oddsCheckedIndex < 0 && mainConfig.isHaveUKGC() && mainConfig.getDefaultOddsType() != null){
            oddsCheckedIndex = mainConfig.getDefaultOddsType().getKey();
        }
        // If the index is still -1, no row is checked and localSettings keeps whatever odd type it
        // already had.
        if (oddsCheckedIndex >= 0){
            radioButtons[oddsCheckedIndex].setChecked(true);
            oddsInTexts[oddsCheckedIndex].setTextColor(textLight);
            localSettings.setCurrentOddType(oddTypes[oddsCheckedIndex]);
        }
    }

    /**
     * Builds the price-change rows the same way as the odds rows, mapping row j to priceTypes[j].
     */
    public void initPriceChangesView() {
        pRadioGroup = (RadioGroup) betPriceTypeLayout.findViewById(R.id.price_radio_group);
        pRadioButtons = new AppCompatRadioButton[betPriceTypeArray.length];
        priceTypeTexts = new TextView[betPriceTypeArray.length];
        pRadioGroup.removeAllViews();
        for (int j = 0; j < betPriceTypeArray.length; j++) {
            pRadioLayout = (LinearLayout) layoutInflater.inflate(R.layout.price_changes_radio_button, null);
            pRadioButtons[j] = (AppCompatRadioButton) pRadioLayout.findViewById(R.id.price_type_radio);
            pRadioButtons[j].setClickable(false);
            priceTypeTexts[j] = (TextView) pRadioLayout.findViewById(R.id.price_name_text);
            pRadioButtons[j].setId(j);
            priceTypeTexts[j].setText(betPriceTypeArray[j]);
            final int finalJ = j;
            pRadioLayout.
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setAllChildUncheckedPrice();
                            pRadioButtons[finalJ].setChecked(true);
                            priceTypeTexts[finalJ].setTextColor(textLight);
                            localSettings.setCurrentPriceType(priceTypes[finalJ]);

                        }
                    });
            pRadioGroup.addView(pRadioLayout);

        }

        // Unlike the odds list, a row is always checked here, using the index from
        // setSavedSettingsOptions or the default 0.
        pRadioButtons[priceCheckedIndex].setChecked(true);
        priceTypeTexts[priceCheckedIndex].setTextColor(textLight);
        localSettings.setCurrentPriceType(priceTypes[priceCheckedIndex]);

    }


    /**
     * Turns the saved settings into list indices and a spinner position; if nothing is saved, the
     * indices keep their defaults of -1 and 0.
     */
    public void setSavedSettingsOptions() {
        if (DataController.appSettings != null) {
            // Each loop keeps the last index whose entry equals the saved value.
            for (int i = 0; i < dataController.getOddTypes().length; i++) {
                if (DataController.appSettings.getCurrentOddType().equals(dataController.getOddTypes()[i])){
                    oddsCheckedIndex = i;
                }
            }
            for (int i = 0; i < dataController.getPriceTypes().length; i++) {
                if (DataController.appSettings.getCurrentPriceType().equals(dataController.getPriceTypes()[i])){
                    priceCheckedIndex = i;
                }
            }
            final FormatTypes currentFormatType = DataController.appSettings.getCurrentFormatType();
            // HOURS12 maps to spinner position 0; any other format uses its ordinal as the
            // position. Both selections are posted so they run on the spinner's message queue
            // after the current setup finishes.
            if (currentFormatType == FormatTypes.HOURS12) {
                formatTypeSpinner.post(new Runnable() {
                    @Override
                    public void run() {
                        formatTypeSpinner.setSelection(0);
                    }
                });
            }else {
                final int spinnerPosition = currentFormatType.ordinal();
                formatTypeSpinner.post(new Runnable() {
                    @Override
                    public void run() {
                        formatTypeSpinner.setSelection(spinnerPosition);
                    }
                });
            }
        }
    }

    /**
     * Enables the format spinner only when the config allows changes, and forces position 1 when
     * the default is not 12-hour and either nothing is saved or changes are not allowed.
     */
    private void allowTimeFormatChange() {
        AppConfig appConfig = dataController.getAppConfig();
        if (appConfig != null) {
            AppConfig.MainConfig mainConfig = appConfig.getMain();
            if (mainConfig != null) {
                formatTypeSpinner.setEnabled(mainConfig.isAllowTimeFormatChange());
                if (!mainConfig.isDefaultTimeFormat12() && (DataController.appSettings == null || !mainConfig.isAllowTimeFormatChange())) {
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
     * Clears every odds row before a click checks one, which makes the rows act as a single-choice
     * group; the group's child count equals the array length after initOddsInView.
     */
    public void setAllChildUnchecked(){
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioButtons[i].setChecked(false);
            oddsInTexts[i].setTextColor(textDark);
        }
    }

    /**
     * Does the same for the price-change rows, so only the clicked row stays checked and light.
     */
    public void setAllChildUncheckedPrice(){
        for (int i = 0; i < pRadioGroup.getChildCount(); i++) {
            pRadioButtons[i].setChecked(false);
            priceTypeTexts[i].setTextColor(textDark);
        }
    }

    /**
     * Returns the live object that the listeners change, so a caller sees the latest choices
     * without copying.
     */
    public AppSettings getLocalSettings() {
        return localSettings;
    }
}
