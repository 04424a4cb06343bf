/*
 * Loads and shows the wallet's transaction history for a date window and an optional transaction
 * type picked in a spinner. On view creation it stores a type-code-to-label map in the
 * DataController, picks the spinner's type codes by server flavour, registers itself with the
 * ViewController and requests the first page. Each request is built from the cached from/to window
 * plus the current type filter and is sent through one of two network controllers. drawHistoryList
 * later reads the list back from the DataController and fills the ListView, and drawHistoryList
 * and showError both stop the history loader.
 */
package com.renbevia.sportsbookModule.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renbevia.loginregistration.entity.History;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.HistoryListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.rey.material.widget.Spinner;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/*
Shows the transaction history in the wallet
 */
public class HistoryFragment extends Fragment {
    /**
     * Static, so it is shared by every instance of this fragment, and each onCreateView overwrites
     * it.
     */
    private static ListView historyListView;
    private List<History> historyList;
    private static HistoryListAdapter historyListAdapter;
    private Spinner transactionsSpinner;
    private ViewController vc;
    /**
     * Type codes sent to the server, parallel to spinnerData: the spinner position i selects
     * transactionIndex[i].
     */
    private static String[] transactionIndex;
    private Context context;
    private Resources resource;
    /**
     * JSON fragment appended to the date part of the request; empty means no type filter.
     */
    private String type = "";
    private TextView noHistoryData;
    /**
     * Request window; once both are set they are reused for every call until replaced via the
     * setters.
     */
    private Calendar to, from;
    private String[] spinnerData;

    public HistoryFragment() {
    }

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        historyListView = (ListView) view.findViewById(R.id.history_listView);
        context = getActivity();
        resource = context.getResources();
        vc = ViewController.getViewController();
        // Must run after resource is assigned above, because initTransactionTypeMap reads labels
        // from it.
        DataController.getInstance().setTransTypeMap(initTransactionTypeMap());

        // Both flavours share the same spinner labels; only the type codes behind each position
        // differ.
        if (DataController.getInstance().getAppConfig().getMain().isServerSpring()) {
            transactionIndex = context.getResources().getStringArray(R.array.history_transactions_menu_index_spring);
            spinnerData = context.getResources().getStringArray(R.array.history_transactions_menu);
        } else {
            transactionIndex = context.getResources().getStringArray(R.array.history_transactions_menu_index_basalt);
            spinnerData = context.getResources().getStringArray(R.array.history_transactions_menu);
        }

        View view1 = inflater.inflate(R.layout.history_listview_header, historyListView, false);
        // Passing false makes the header and footer rows unselectable.
        historyListView.addHeaderView(view1, null, false);

        View view2 = inflater.inflate(R.layout.list_footer_view, historyListView, false);
        historyListView.addFooterView(view2, null, false);

        transactionsSpinner = (Spinner) view.findViewById(R.id.transactions_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.row_spn, spinnerData);
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        transactionsSpinner.setAdapter(adapter);

        transactionsSpinner.setOnItemClickListener(new Spinner.OnItemClickListener() {
            @Override
            public boolean onItemClick(Spinner spinner, View view, int i, long l) {
                transactionsSpinner.setSelection(i);
                type = "";
                // Position 0 sends no type filter; any other position i adds for example ,"type":X
                // with X = transactionIndex[i].
                if (i != 0) {
                    type = ",\"type\":" + transactionIndex[i];
                }
                // Starts the loader and asks the view controller to disable the history caller
                // before the new request goes out.
                vc.getHistoryLoader().start();
                vc.enableTransactionHistoryCaller(false);
                historyCall();
                return false;
            }
        });

        noHistoryData = (TextView) view.findViewById(R.id.no_data);

        ViewController.getViewController().setHistoryFragment(this);
        historyCall();
        return view;
    }

    public void enableHistoryCaller(boolean isEnable) {
        transactionsSpinner.setEnabled(isEnable);
    }

    /**
     * Builds the date part of the request body, filling in a default window only when either bound
     * is missing.
     */
    private String getHistoryCallString() {
        if (from == null || to == null) {
            from = Calendar.getInstance();
            // 90 day is default period for history details for UKGC clients
            from.add(Calendar.DAY_OF_MONTH, DataController.getInstance().getAppConfig().getMain().isHaveUKGC() ? -90 : -(7 - 1));
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);

            // Get current date
            to = Calendar.getInstance();
        }

        // Keeps the first ten digits of the epoch milliseconds, which for a 13-digit value drops
        // the last three and gives epoch seconds.
        String toDate = Long.toString(to.getTimeInMillis()).substring(0, 10);
        String fromDate = Long.toString(from.getTimeInMillis()).substring(0, 10);
        return "\"from_date\":" + fromDate + ",\"to_date\":" + toDate;
    }

    public void historyCall() {
        // Body is "from_date":F,"to_date":T followed by the type fragment when a type is chosen.
        String crc = getHistoryCallString() + type;
        if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
            IntegrationNetworkController.getNetworkController().getTransactionHistoryCall(crc);
        } else {
            NetworkController.getNetworkController().getTransactionHistoryCall(crc);
        }
    }

    /**
     * Maps server transaction type codes to display labels; which codes are present depends on the
     * server flavour.
     */
    public HashMap initTransactionTypeMap() {
        HashMap map = new HashMap();
        if (DataController.getInstance().appConfig.getMain().isServerSpring()) {
            map.put(0, resource.getString(R.string.trans_type_0));
            map.put(1, resource.getString(R.string.trans_type_1));
            map.put(3, resource.getString(R.string.trans_type_3));
            map.put(9, resource.getString(R.string.trans_type_9));
            map.put(10, resource.getString(R.string.trans_type_10));
            map.put(12, resource.getString(R.string.trans_type_12));
            map.put(14, resource.getString(R.string.trans_type_14));
            map.put(15, resource.getString(R.string.trans_type_15));
        } else {
            map.put(0, resource.getString(R.string.trans_type_0));
            map.put(1, resource.getString(R.string.trans_type_1));
            map.put(2, resource.getString(R.string.trans_type_2));
            map.put(3, resource.getString(R.string.trans_type_3));
            map.put(5, resource.getString(R.string.trans_type_5));
            map.put(6, resource.getString(R.string.trans_type_6));
            map.put(7, resource.getString(R.string.trans_type_7));
            map.put(8, resource.getString(R.string.trans_type_8));
            map.put(9, resource.getString(R.string.trans_type_9));
            map.put(10, resource.getString(R.string.trans_type_10));
            // Code 13 is only mapped for the non-spring server.
            map.put(13, resource.getString(R.string.trans_type_13));// hidden for spring
            map.put(12, resource.getString(R.string.trans_type_13));
            map.put(14, resource.getString(R.string.trans_type_14));
            map.put(15, resource.getString(R.string.trans_type_15));
            map.put(16, resource.getString(R.string.trans_type_16));
            map.put(17, resource.getString(R.string.trans_type_17));
            map.put(31, resource.getString(R.string.trans_type_31));
            map.put(32, resource.getString(R.string.trans_type_32));
            map.put(37, resource.getString(R.string.trans_type_37));
            map.put(40, resource.getString(R.string.trans_type_40));
        }

        return map;
    }

    public void drawHistoryList() {
        this.historyList = DataController.getInstance().getHistoryList();
        // A null list leaves the screen and the loader unchanged; only a non-null list stops the
        // loader.
        if (this.historyList != null) {
            this.historyListAdapter = new HistoryListAdapter(historyList, context);
            this.historyListView.setAdapter(this.historyListAdapter);
            this.historyListAdapter.notifyDataSetChanged();

            // An empty list shows the no-data label, a non-empty one hides it.
            if (this.historyList.size() == 0) {
                noHistoryData.setVisibility(View.VISIBLE);
            } else {
                noHistoryData.setVisibility(View.GONE);
            }

            ViewController.getViewController().getHistoryLoader().end();
        }
    }

    public Calendar getTo() {
        return to;
    }

    public void setTo(Calendar to) {
        this.to = to;
    }

    public Calendar getFrom() {
        return from;
    }

    public void setFrom(Calendar from) {
        this.from = from;
    }

    public void setHistoryList(List<History> historyList) {
        this.historyList = historyList;
    }

    /**
     * Error path for a failed request: stops the loader so it does not keep spinning, then shows a
     * failure dialog.
     */
    public void showError()
    {
        ViewController.getViewController().getHistoryLoader().end();
        DialogUtils.showErrorDialog(getActivity(), context.getString(R.string.fail),false);
    }
}
