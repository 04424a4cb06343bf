/*
 * Builds the prematch settings screen with a multi-selection switch and a time-period spinner.
 * Unlike the live screen, edits go into a fresh localSettings object rather than the shared
 * DataController.appSettings. The controls are restored from the shared settings. The fragment
 * then registers itself with ViewController, so SettingsGlobalFragment2 can read these pending
 * values when a language is picked and saved.
 */
package com.renbevia.sportsbookModule.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.TimePeriodTypes;
import com.renbevia.sportsbookModule.entities.settings.AppSettings;
import com.rey.material.widget.Spinner;

public class SettingsPrematchFragment extends Fragment {

    private DataController dataController = DataController.getInstance();
    private Resources resources = DataController.getResources();
    private TimePeriodTypes[] timePeriodTypes;
    private ArrayAdapter<String> timePeriodSpinnerAdapter;
    private Spinner timePeriodSpinner;
    /**
     * appSettings is the shared saved state, used only to restore the controls; localSettings
     * collects this screen's pending edits.
     */
    private AppSettings appSettings;
    private AppSettings localSettings;
    private SwitchCompat prematchMultiSwitch;
    private View shadowView;

    public static Fragment newInstance() {
        SettingsPrematchFragment fragment = new SettingsPrematchFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_prematch, container, false);
        shadowView = rootView.findViewById(R.id.shadow);
        // The shadow view is hidden only when the current language is FAS.
        shadowView.setVisibility(
                (DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS) ? View.GONE : View.VISIBLE);
        this.appSettings = DataController.appSettings;
        this.localSettings = new AppSettings();
        timePeriodTypes = dataController.getTimePeriodTypes();

        prematchMultiSwitch = (SwitchCompat) rootView.findViewById(R.id.prematch_multi_sel_switch);
        prematchMultiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                localSettings.setIsPrematchMultiSelection(isChecked);
            }
        });


        // Spinner positions index timePeriodTypes, so time_period_spinner and that array must list
        // their entries in the same order.
        timePeriodSpinnerAdapter = new ArrayAdapter<String>(container.getContext(), R.layout.settings_spinner_custom_item, resources.getStringArray(R.array.time_period_spinner));
        timePeriodSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        timePeriodSpinner = rootView.findViewById(R.id.time_period_spinner);

        timePeriodSpinner.setAdapter(timePeriodSpinnerAdapter);
        timePeriodSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                localSettings.setCurrentTimePeriodTypes(timePeriodTypes[position]);
            }
        });

        // Listeners are attached first, so any callback fired while restoring copies the saved
        // values into localSettings.
        setSavedSettingsOptions();
        // Registering makes this instance the one that SettingsGlobalFragment2's language listener
        // asks for the multi-selection flag and time period it saves.
        ViewController.getViewController().setSettingsPrematchFragment(this);
        return rootView;
    }

    private void setSavedSettingsOptions() {
        if(appSettings != null) {
            prematchMultiSwitch.setChecked(appSettings.isPrematchMultiSelection());

            // There is no break, so a duplicated time period resolves to its last position.
            for (int i = 0; i < dataController.getTimePeriodTypes().length; i++) {
                if (appSettings.getCurrentTimePeriodTypes().equals(dataController.getTimePeriodTypes()[i])) {
                    timePeriodSpinner.setSelection(i);
                }
            }
        }
    }

    /**
     * Returns the live pending object edited by the listeners, not a copy.
     */
    public AppSettings getLocalSettings() {
        return this.localSettings;
    }
}
