/*
 * Lists casino transactions for a date range. onCreateView picks a transaction index array by
 * server type, adds a header and a footer, and registers with ViewController. When the payment
 * config has casino on, it also starts historyCall, which builds the date string, disables the
 * history caller through ViewController and asks NetworkController for the data.
 * drawCasinoHistoryList reads the result from DataController, binds a fresh adapter, toggles the
 * empty label and ends the loader.
 */
package com.renbevia.sportsbookModule.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renbevia.loginregistration.entity.History;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.CasinoHistoryListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;

import java.util.Calendar;
import java.util.List;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.renbevia.sportsbookModule.controllers.DataController.appSettings;
import static java.util.Calendar.DATE;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.SECOND;

/**
 * Casino transaction history for a date range. The transaction index array is static, so it is
 * shared by all instances.
 */
public class CasinoHistoryFragment extends Fragment {

    private CasinoHistoryListAdapter historyListAdapter;
    private ListView historyListView;
    /**
     * Overwritten on every onCreateView by whichever array matches the server type.
     */
    private static String[] transactionIndex;
    private Calendar from;
    private Calendar to;
    private List<History> historyList;
    private ViewController viewController;
    private Context context;
    private Resources resource;
    private TextView noData;
    private View shadowView;

    public static CasinoHistoryFragment newInstance() {
        return new CasinoHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_casino_history, container, false);
        shadowView = layout.findViewById(R.id.shadow);
        shadowView.setVisibility(appSettings.getCurrentLanguageType() == LanguageTypes.FAS ? GONE : VISIBLE);
        historyListView = (ListView) layout.findViewById(R.id.casino_history_listView);
        context = getActivity();
        viewController = ViewController.getViewController();
        resource = context.getResources();
        noData = layout.findViewById(R.id.no_data);
        // Spring servers use a different transaction index array from basalt servers.
        if (DataController.getInstance().appConfig.getMain().isServerSpring()) {
            transactionIndex = context.getResources().getStringArray(R.array.history_transactions_menu_index_spring);
        } else {
            transactionIndex = context.getResources().getStringArray(R.array.history_transactions_menu_index_basalt);
        }

        LayoutInflater inflaters = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflaters.inflate(R.layout.list_footer_view, historyListView, false);
        // The header and footer are not selectable and are added before any adapter is set.
        historyListView.addFooterView(view, null, false);
        view = inflaters.inflate(R.layout.header, historyListView, false);
        historyListView.addHeaderView(view, null, false);
        viewController.setCasinoHistoryFragment(this);
        // Without casino, no request is sent and the list keeps no adapter.
        if (DataController.getInstance().getAppConfig().getPayment().isHaveCasino()) {
            historyCall();
        }
        return layout;
    }

    public void historyCall() {
        String history = getHistoryCallString();
        viewController.enableCasinoHistoryCaller(false);

        NetworkController.getNetworkController().getCasinoTransactionHistoryCall(history);
    }

    /**
     * The default start is 00:00:00 either 90 days back (UKGC) or 6 days back. The end is rounded
     * up to the next midnight, so the non-UKGC default covers seven full days. Unlike the
     * bet-history string, this one has no trailing comma.
     */
    private String getHistoryCallString() {
        if (from == null || to == null) {
            from = Calendar.getInstance();
            from.add(DATE, DataController.getInstance().getAppConfig().getMain().isHaveUKGC() ? -90 : -6);
            from.set(HOUR_OF_DAY, 0);
            from.set(MINUTE, 0);
            from.set(SECOND, 0);
            to = Calendar.getInstance();
        }
        // Hour 24 rolls over to midnight at the start of the next day
        Calendar c = Calendar.getInstance();
        // Works on a copy, so the stored to value keeps its time of day.
        c.setTime(to.getTime());
        c.set(HOUR_OF_DAY, 24);
        c.set(MINUTE, 0);
        c.set(SECOND, 0);
        return "\"from_date\":" + Long.toString(from.getTimeInMillis()).substring(0, 10) + "," + "\"to_date\":" + Long.toString(c.getTimeInMillis()).substring(0, 10);
    }

    /**
     * A null list leaves the view and the loader as they are; an empty one shows the no-data
     * label.
     */
    public void drawCasinoHistoryList() {
        historyList = DataController.getInstance().getCasinoHistoryList();
        if (historyList != null) {
            historyListAdapter = new CasinoHistoryListAdapter(historyList, context);
            historyListView.setAdapter(historyListAdapter);
            historyListAdapter.notifyDataSetChanged();
            if (historyList.size() == 0) {
                noData.setVisibility(View.VISIBLE);
            } else {
                noData.setVisibility(View.GONE);
            }
            // The loader is ended only when a list was present.
            ViewController.getViewController().getHistoryLoader().end();
        }
    }

    public Calendar getFrom() {
        return from;
    }

    /**
     * historyCall keeps these bounds only while both are non-null; if either is null, both are
     * reset to the defaults.
     */
    public void setFrom(Calendar from) {
        this.from = from;
    }

    public Calendar getTo() {
        return to;
    }

    public void setTo(Calendar to) {
        this.to = to;
    }
}
