/*
 * Shows the user's sent messages, taken from DataController's app data, in a list with an added
 * header and footer. onCreateView builds the view, fills it once through initInfo, then registers
 * the fragment with ViewController so initInfo can be called again to refresh it. When the list
 * has items, drawMessagesItemsList reuses one adapter and updates the list view and no-data label
 * on the UI thread.
 */
package com.renbevia.sportsbookModule.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.MessagesListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;

import java.util.List;

public class SentMessagesFragment extends Fragment {

    private List<Message> sentMessagesList;
    private ListView messagesListView;
    private DataController dataController = DataController.getInstance();
    private TextView noDataLayout;
    private View shadowView;
    private MessagesListAdapter messagesListAdapter;
    private ViewController viewController;

    public static Fragment newInstance() {
        SentMessagesFragment fragment = new SentMessagesFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sent_messages, container, false);
        shadowView = view.findViewById(R.id.shadow);
        // The shadow view is hidden when the current language type is FAS and shown for every
        // other language.
        if (DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS) {
            shadowView.setVisibility(View.GONE);
        } else {
            shadowView.setVisibility(View.VISIBLE);
        }
        noDataLayout = (TextView) view.findViewById(R.id.no_data);
        messagesListView = (ListView) view.findViewById(R.id.messages_list);
        View footerView = inflater.inflate(R.layout.create_contest_footer_view, null, false);
        View header = inflater.inflate(R.layout.fragment_list_header_view, null, false);
        messagesListView.addHeaderView(header);
        messagesListView.addFooterView(footerView);
        viewController = ViewController.getViewController();
        // The first fill happens before registration, so it always runs against the views inflated
        // just above.
        initInfo();
        viewController.setSentMessageFragment(this);
        return view;
    }

    /**
     * When the list has items, drawing needs an attached activity, so a detached fragment skips
     * the update. A null or empty list removes any existing adapter and shows the no-data label.
     */
    public void initInfo() {
        sentMessagesList = dataController.getAppData().getSentMessages();
        if (sentMessagesList != null && sentMessagesList.size() > 0) {
            if (getActivity() != null) {
                drawMessagesItemsList();
            }
        } else {
            if (messagesListAdapter != null) {
                messagesListView.setAdapter(null);
            }
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter is created once with the first non-empty list; later calls only swap in the new
     * list.
     */
    private void drawMessagesItemsList() {
        if (messagesListAdapter == null) {
            messagesListAdapter = new MessagesListAdapter(sentMessagesList, getActivity(), false);
        } else {
            messagesListAdapter.setMessagesList(sentMessagesList);
        }

        // The adapter swap, the redraw and hiding the no-data label are posted to the activity's
        // UI thread, so they run there whichever thread calls initInfo.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messagesListView.setAdapter(messagesListAdapter);
                messagesListAdapter.notifyDataSetChanged();
                noDataLayout.setVisibility(View.GONE);
            }
        });
    }
}
