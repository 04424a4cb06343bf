/*
 * Shows a list of sports from the shared app data under a header holding a time-period spinner.
 * The header and spinner are built in onCreate, the list and empty view in onViewCreated, and
 * onResume restores the spinner's selection and visibility. Choosing a period writes it to the app
 * settings and, outside live mode, asks the network controller for pre-match sports. initInfo
 * reloads the sport list, drops entries matching HORSE_RACING_ID, hands the list to the adapter
 * and redraws on the UI thread.
 */
package com.renbevia.sportsbookModule.fragments.type;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.adapters.types.SportsTypeAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.Sport;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.interfaces.IEmptyViewToggler;
import com.renbevia.sportsbookModule.utils.networker.Update;
import com.rey.material.widget.Spinner;

import java.util.List;

public class SportsTypeFragment extends Fragment implements IEmptyViewToggler {
    private DataController mDataController = DataController.getInstance();
    private SportsTypeAdapter mAdapter;
    private View mHeaderView;
    /**
     * Last list loaded by initInfo; it is reused unchanged when initInfo is called with
     * isSuspended true.
     */
    private List<SportsTypes> sportsList;
    private View mEmptyView;

    private Spinner mTimePeriodSpinner;

    /**
     * Spinner positions map by index onto getTimePeriodTypes(), so picking position 2 stores
     * getTimePeriodTypes()[2] as the current period.
     */
    private final Spinner.OnItemSelectedListener mOnItemSelectedListener = new Spinner.OnItemSelectedListener() {
        @Override
        public void onItemSelected(Spinner spinner, View view, int position, long id) {
            DataController.appSettings.setCurrentTimePeriodTypes(mDataController.getTimePeriodTypes()[position]);
            if (!AppData.isLive()) {
                NetworkController.getNetworkController().getPreMatchSports();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.settings_spinner_custom_item, getResources().getStringArray(R.array.time_period_spinner));
        arrayAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);

        // Built here, before the fragment's view exists, so that onViewCreated can add it as the
        // list header.
        mHeaderView = View.inflate(getContext(), R.layout.header_sportslist, (ViewGroup) getView());

        mTimePeriodSpinner = mHeaderView.findViewById(R.id.sportslist_time_period);
        mTimePeriodSpinner.setAdapter(arrayAdapter);
        mTimePeriodSpinner.setOnItemSelectedListener(mOnItemSelectedListener);


        if (DataController.appSettings != null) {
            // Without period types the stored setting cannot be matched, so the welcome screen is
            // started and this activity is finished.
            if (mDataController.getTimePeriodTypes() == null) {
                WelcomeViewActivity.startActivity(getActivity(), true);
                getActivity().finish();
            } else {
                for (int i = 0; i < mDataController.getTimePeriodTypes().length; i++) {
                    if (DataController.appSettings.getCurrentTimePeriodTypes().equals(mDataController.getTimePeriodTypes()[i])) {
                        if (mTimePeriodSpinner.getAdapter().getCount() >= i)
                            mTimePeriodSpinner.setSelection(i);
                    }
                }
            }
        }
    }

    /**
     * Sports with this id are removed before the list reaches the adapter.
     */
    private String HORSE_RACING_ID = "181";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.type_layout, container, false);
    }

    @Override
    public void onShowEmptyView(boolean show) {
        // mEmptyView is only assigned in onViewCreated, so this must not be called before the view
        // exists.
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView listView = view.findViewById(R.id.listview);
        mEmptyView = view.findViewById(R.id.empty_view);
        TextView mEmptyTextView = mEmptyView.findViewById(R.id.empty_view_tv);
        mEmptyTextView.setText(getActivity().getResources().getString(R.string.no_events));
        mEmptyView.setVisibility(View.GONE);
        mAdapter = new SportsTypeAdapter(this);

        // The sport list or its sports may still be null before data arrives, and the adapter then
        // gets no list here.
        if (mDataController.getAppData().getSportList() != null && mDataController.getAppData().getSportList().getSports() != null) {
            deleteSportById(mDataController.getAppData().getSportList().getSports(), HORSE_RACING_ID);
            mAdapter.setSportsList(mDataController.getAppData().getSportList().getSports());
        }

        // Header and footer are added before setAdapter, which older Android ListView versions
        // require; the footer passes false so it cannot be selected.
        listView.addHeaderView(mHeaderView);
        listView.addFooterView(View.inflate(getContext(), R.layout.type_footer_view, null), null, false);
        listView.setAdapter(mAdapter);
        initInfo(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The time-period spinner is shown only while the main activity's spinner is at position
        // 0.
        isSpinnerNeededToShow(ViewController.getViewController().getMainActivity().mSpinner.getSelectedItemPosition() == 0);

        // Restores the selection from the stored period's own position; appSettings is read here
        // without a null check, so it must be set by now.
        if (mTimePeriodSpinner.getAdapter().getCount() >= DataController.appSettings.getCurrentTimePeriodTypes().getPosition())
            mTimePeriodSpinner.setSelection(DataController.appSettings.getCurrentTimePeriodTypes().getPosition());
    }

    /**
     * With isSuspended false the list is fetched anew, filtered and set on the adapter; with true
     * only the previously loaded list is redrawn.
     */
    public void initInfo(boolean isSuspended) {
        if (!isSuspended) {
            final Sport sport = mDataController.getAppData().getSportList();
            // No sport list yet: nothing changes and no redraw is posted.
            if (sport == null)
                return;
            sportsList = sport.getSports();
        }

        if (sportsList != null && mAdapter != null) {
            if (!isSuspended) {
                deleteSportById(sportsList, HORSE_RACING_ID);
                mAdapter.setSportsList(sportsList);
            }
            // Without an activity there is nothing to post to, so the cached sports are cleared
            // instead whenever Update.SPORT_LIST_SUID is set.
            if (getActivity() != null)
                getActivity().runOnUiThread(mRunnable);
            else if (Update.SPORT_LIST_SUID != null)
                mDataController.clearSports();
        }
    }

    /**
     * notifyDataSetChanged must run on the UI thread, which is why initInfo posts this through
     * runOnUiThread.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Removes matches from the list passed in, in place, so the caller's own list changes.
     */
    private void deleteSportById(List<SportsTypes> sportsTypesList, String id) {
        for (int i = 0; i < sportsTypesList.size(); i++) {
            if (sportsTypesList.get(i).getId().equals(id))
                sportsTypesList.remove(sportsTypesList.get(i));
        }
    }

    public void isSpinnerNeededToShow(boolean isNeeded) {
        // Asian-type mode hides the spinner whatever isNeeded says.
        if (AppData.isAsianType()){
            mTimePeriodSpinner.setVisibility(View.GONE);
        } else {
            mTimePeriodSpinner.setVisibility(isNeeded ? View.VISIBLE : View.GONE);
        }
    }
}
