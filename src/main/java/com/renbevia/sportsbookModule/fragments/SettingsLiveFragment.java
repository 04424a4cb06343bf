/*
 * Builds the live settings screen, where two switches and a streaming spinner write straight into
 * DataController.appSettings because localAppSettings holds that same object rather than a copy.
 * setSavedSettingsOptions restores the controls from it after the listeners are attached.
 * onCreateView also fills the streaming spinner from resources and DataController's streaming
 * types. onQuickBetModeChange, from QuickBetModeInterface, updates the quick-bet label.
 */
package com.renbevia.sportsbookModule.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.StreamingTypes;
import com.renbevia.sportsbookModule.entities.settings.AppSettings;
import com.renbevia.sportsbookModule.interfaces.QuickBetModeInterface;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.Switch;

public class SettingsLiveFragment extends Fragment implements QuickBetModeInterface{
    private Resources resources;
    private DataController dataController = DataController.getInstance();
    private SettingsLiveFragment mThis;
    private Switch liveMultiSelSwitch;
    private Switch liveGroupRegionsSwitch;
    /**
     * This is the same reference as DataController.appSettings, so every change here lands in the
     * shared settings at once, with no separate save step in this class.
     */
    private AppSettings localAppSettings;
    private RelativeLayout quickBetView;
    private ArrayAdapter<String> streamingSpinnerAdapter;
    private StreamingTypes[] streamingTypes;
    private TextView quickCheckedTextView;
    private Spinner streamingSpinner;

    public static Fragment newInstance() {
        SettingsLiveFragment fragment = new SettingsLiveFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_live, container, false);
        mThis = this;
        resources = DataController.getResources();
        localAppSettings = DataController.appSettings;
        // Indexed by streaming spinner position, so it must be in the same order as the
        // streaming_type_spinner labels.
        streamingTypes = dataController.getStreamingTypes();

        quickBetView = (RelativeLayout) rootView.findViewById(R.id.live_quick_bet_layout);
        quickCheckedTextView = (TextView) rootView.findViewById(R.id.live_quick_bet_check);
        quickBetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        liveMultiSelSwitch = (Switch) rootView.findViewById(R.id.live_multi_sel_switch);
        liveMultiSelSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                localAppSettings.setIsLiveMultiSelection(checked);
            }
        });

        liveGroupRegionsSwitch = (Switch) rootView.findViewById(R.id.live_group_regions_switch);
        liveGroupRegionsSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                localAppSettings.setIsGroupByRegions(checked);
            }
        });

        streamingSpinnerAdapter = new ArrayAdapter<String>(container.getContext(), R.layout.settings_spinner_custom_item, getResources().getStringArray(R.array.streaming_type_spinner));

        streamingSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        streamingSpinner = rootView.findViewById(R.id.streaming_spinner);

        streamingSpinner.setAdapter(streamingSpinnerAdapter);
        streamingSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                localAppSettings.setCurrentStreamingTypes(streamingTypes[position]);
            }

        });

        // This runs after the listeners are attached, so any callback fired while restoring writes
        // the same saved values back into the shared settings.
        setSavedSettingsOptions();
        return rootView;
    }

    private void setSavedSettingsOptions() {

        // Restoring is skipped entirely when DataController.appSettings was null at view creation.
        if(localAppSettings != null) {
            liveMultiSelSwitch.setChecked(localAppSettings.isLiveMultiSelection());
            liveGroupRegionsSwitch.setChecked(localAppSettings.isGroupByRegions());

            // Without a break, the last matching position is the one kept.
            for (int i = 0; i < dataController.getStreamingTypes().length; i++) {
                if (localAppSettings.getCurrentStreamingTypes().equals(dataController.getStreamingTypes()[i])) {
                    streamingSpinner.setSelection(i);
                }
            }

            // The label shows the stake followed by the currency name only in quick-bet mode;
            // otherwise it keeps the layout's text.
            if (localAppSettings.isQuickBetMode()) {
                quickCheckedTextView.setText(localAppSettings.getStakeAmount() + " " + dataController.getCurrencyName());
            }
        }

    }

    @Override
    public void onQuickBetModeChange(boolean quickBetMode) {
        // Unlike the restore path, this shows the stake without the currency name, and the fixed
        // text Off when the mode is turned off.
        quickCheckedTextView.setText(quickBetMode ? DataController.appSettings.getStakeAmount() : "Off");
    }

}
