/*
 * Shows the user's recent bets for a date range and an optional bet type. The initial view
 * creation, a spinner selection and a confirmed calendar dialog all go through betHistoryCall into
 * initFilter. initFilter builds JSON-style filter fragments, saves them in DataController, starts
 * the tabs loader and asks NetworkController for results. initInfo later reads the results from
 * DataController's app data, redraws the list on the UI thread, and ends the loader once per
 * request, guarded by ViewController.isFirstHistoryCall. The fragment registers itself with
 * ViewController, and setContext must be called before initInfo or the cash-out refresh, because
 * both post work through that Activity.
 */
package com.renbevia.sportsbookModule.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.BetHistoryListAdapter;
import com.renbevia.sportsbookModule.betSlip.BetType;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.thirdviews.CustomCalendar;
import com.rey.material.widget.Spinner;

import java.util.Calendar;
import java.util.List;

public class RecentBetsFragment extends Fragment{

    /**
     * Singleton shared with the network layer; filters are saved into it and results are read back
     * from its app data.
     */
    private DataController dataController = DataController.getInstance();
    private List<Bets> recentBetsList;
    /**
     * The from and to fields stay null until the first history call, which fills them with a
     * default seven-day range. After that they only change when the calendar dialog is confirmed.
     */
    private Calendar from;
    private Calendar to;
    private ListView betsListView;
    private Spinner betTypeSpinner;
    /**
     * Set from outside through setContext rather than taken from getActivity, and used for every
     * runOnUiThread call except the one in clearList.
     */
    private Activity context;
    private TextView noDataLayout;
    private ViewController viewController;
    private View headerView;
    private String dateS;
    private String betTypeS;
    private View footerView;
    private BetHistoryListAdapter betHistoryListAdapter;

    public static Fragment newInstance() {
        RecentBetsFragment fragment = new RecentBetsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_bets_history, container, false);
        try {
            // Any NullPointerException during setup skips the remaining steps, including the first
            // request and registration with ViewController, but the inflated view is still
            // returned.
            noDataLayout = (TextView) view.findViewById(R.id.no_data);
            betsListView = (ListView) view.findViewById(R.id.bets_list_view);
            footerView = inflater.inflate(R.layout.bet_list_footer_view, null, false);
            headerView = inflater.inflate(R.layout.bet_history_list_header_view, null, false);
            // The header layout is shared with the full bet history screen, so the status filter
            // and divider are hidden here and only the bet type spinner stays.
            headerView.findViewById(R.id.bet_status_layout).setVisibility(View.GONE);
            headerView.findViewById(R.id.divider_view).setVisibility(View.GONE);
            betsListView.addFooterView(footerView);
            betsListView.addHeaderView(headerView);
            viewController = ViewController.getViewController();
            betTypeSpinner = (Spinner) headerView.findViewById(R.id.bet_type_spinner);
            // The spinner items come from getBetTypeHistoryValues, while initFilter maps the
            // selected position into getBetTypesArray. The two lists must line up as initFilter
            // expects.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(container.getContext(), R.layout.types_spinner_custom_item, dataController.getBetTypeHistoryValues());
            adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
            betTypeSpinner.setAdapter(adapter);
            betTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(Spinner spinner, View view, int position, long id) {
                    betHistoryCall();
                }
            });
            // When the app config's isHaveUKGC flag is set, the bet type filter is hidden. The
            // spinner keeps its default position, so requests normally carry no bet_type fragment.
            if (DataController.getInstance().getAppConfig().getMain().isHaveUKGC()) {
                headerView.findViewById(R.id.bet_type_layout).setVisibility(View.GONE);
            }
            // Loads the default date range as soon as the view exists.
            betHistoryCall();
            viewController.setRecentBetsFragment(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Must run after a request has filled the recent bet history. A null list leaves the list view
     * untouched. An empty list draws an empty adapter and shows the no-data label.
     */
    public void initInfo() {
        recentBetsList = dataController.getAppData().getRecentBetHistory();
        if (recentBetsList != null && recentBetsList.size() > 0) {
            drawBetsListItems();
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    noDataLayout.setVisibility(View.INVISIBLE);
                }
            });
        } else if (recentBetsList != null) {
            drawBetsListItems();
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        // The loader is ended and the spinners here and on the all-bets fragment are re-enabled
        // only once per request, because initFilter sets the flag true and this block clears it.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ViewController.isFirstHistoryCall){
                    viewController.getMyBetsActivityTabsLoaderView().end();
                    ((BetHistoryFragment)viewController.getAllBetsFragment().get())
                            .enableOrDisableSpinners(true);
                    enableOrDisableSpinners(true);
                    ViewController.isFirstHistoryCall = false;
                }
            }
        });
    }

    /**
     * Reuses one adapter across requests and only swaps its list, so repeated filters do not
     * create new adapters.
     */
    private void drawBetsListItems(){
        if (betHistoryListAdapter == null) {
            betHistoryListAdapter = new BetHistoryListAdapter(recentBetsList, context);
        }else{
            betHistoryListAdapter.setBetHistoryList(recentBetsList);
        }
        // The adapter is attached again each time because betHistoryCall detaches it before every
        // request.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                betsListView.setAdapter(betHistoryListAdapter);
                betHistoryListAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * Empties the current list object in place and redraws. It does nothing when no list has been
     * loaded, and the redraw is skipped if the fragment is detached or no adapter exists yet.
     */
    public void clearList() {
        if (recentBetsList != null) {
            recentBetsList.clear();
            if (getActivity() != null) {
                if (betHistoryListAdapter != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            betHistoryListAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }
        }
    }

    /**
     * The dialog opens on the current range, which may still be null before the first request.
     * Only Done stores the picked dates and re-runs the query; Cancel keeps the old range.
     */
    public void openCalendarView() {
        final CustomCalendar calendar = new CustomCalendar(from, to);
        calendar.setDoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                from = calendar.getFrom();
                to = calendar.getTo();
                betHistoryCall();
                calendar.dismiss();
            }
        });
        calendar.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.dismiss();
            }
        });
        calendar.show(getFragmentManager(), "dialog");
    }

    private void betHistoryCall(){
        // Detaches the adapter so stale rows disappear while the new request is pending.
        betsListView.setAdapter(null);
        initFilter();
    }

    public void initFilter() {
        dateS = "";
        betTypeS = "";
        dateS = getHistoryCallString();
        int selectedBetTypeValue = 0;
        // With several bet types, position 0 means no filter and position p maps to array index
        // p-1. For example, with 3 types and position 2, index 1 is used. With exactly one type,
        // the position is used directly.
        if (dataController.getBetTypesArray().size() > 1 && betTypeSpinner.getSelectedItemPosition() != 0) {
            selectedBetTypeValue = ((BetType) DataController.getInstance().getBetTypesArray().get(betTypeSpinner.getSelectedItemPosition() - 1)).getValue();
        } else if (dataController.getBetTypesArray().size() == 1) {
            selectedBetTypeValue = ((BetType) DataController.getInstance().getBetTypesArray().get(betTypeSpinner.getSelectedItemPosition())).getValue();
        }
        // A value of 0, whether unselected or an actual value of 0, leaves betTypeS empty, so no
        // bet_type key is sent.
        if (selectedBetTypeValue != 0){
            betTypeS = "\"bet_type\":" + selectedBetTypeValue + ",";
        }
        // Spinners stay disabled until initInfo handles the response, which stops a second filter
        // change while one request is in flight.
        enableOrDisableSpinners(false);
        dataController.saveRecentBetHistoryFilter(dateS, betTypeS);
        ViewController.isFirstHistoryCall = true;
        NetworkController.getNetworkController().getRecentBetsByFilter(dateS, betTypeS);
        viewController.getMyBetsActivityTabsLoaderView().start();
    }

    private void enableOrDisableSpinners(boolean enable) {
        betTypeSpinner.setEnabled(enable);
    }

    public String getHistoryCallString(){
        // Default range: midnight six days ago through 23:59:59 today, so seven calendar days
        // including today. Milliseconds are not reset, but the next step drops them.
        if (from == null || to == null) {
            from =  Calendar.getInstance();
            from.add(Calendar.DAY_OF_MONTH, -6);
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);
            to =  Calendar.getInstance();
            to.set(Calendar.HOUR_OF_DAY, 23);
            to.set(Calendar.MINUTE, 59);
            to.set(Calendar.SECOND, 59);
        }
        // The first 10 digits of the millisecond value are taken as epoch seconds. For example,
        // 1700000000123 becomes 1700000000. This only holds while the millisecond value has 13
        // digits.
        String toDate = Long.toString(to.getTimeInMillis()).substring(0, 10);
        String fromDate = Long.toString(from.getTimeInMillis()).substring(0, 10);
        // Each fragment ends with a comma so it can be joined with betTypeS and other keys into
        // one JSON body.
        return "\"from_date\":" + fromDate + ",\"to_date\":" + toDate + ",";
    }

    /**
     * Hands the same list back to the adapter and redraws it, so updated cash-out values appear
     * without a new request. It does nothing before the first draw.
     */
    public void updateCashOutPriceRecentBetsFragmentValue() {
        if (betHistoryListAdapter != null) {
            betHistoryListAdapter.setBetHistoryList(recentBetsList);
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    betHistoryListAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
