/*
 * Shows the inbox messages held in the app data as a list, or a no-data label when there are none.
 * onCreateView binds the views, registers the fragment with the ViewController and calls initInfo,
 * which reads the messages and draws them when any exist. The list adapter is created once and
 * afterwards only given the new list, and the adapter is attached and refreshed on the UI thread.
 * changeState marks one message as checked and redraws the list.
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

import java.util.List;

/**
 * Class shows inbox messages
 */
public class InboxMessagesFragment extends Fragment {

    private ListView messagesListView;
    private MessagesListAdapter messagesListAdapter;
    private List<Message> inboxMessagesList;
    private DataController dataController = DataController.getInstance();
    private TextView noDataLayout;
    private ViewController vc;
    /**
     * Value written into a message's checked flag by changeState.
     */
    private String checked = "1";

    public static Fragment newInstance() {
        InboxMessagesFragment fragment = new InboxMessagesFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        noDataLayout = (TextView) view.findViewById(R.id.no_data);
        messagesListView = (ListView) view.findViewById(R.id.messages_list);
        // Inflated with a null parent, so the header and footer use default layout parameters.
        View footerView = inflater.inflate(R.layout.create_contest_footer_view, null, false);
        View headerView = inflater.inflate(R.layout.fragment_list_header_view, null, false);
        messagesListView.addFooterView(footerView);
        messagesListView.addHeaderView(headerView);

        vc = ViewController.getViewController();
        initInfo();
        ViewController.getViewController().setInboxMessagesFragment(this);
        return view;
    }

    public void initInfo() {
        inboxMessagesList = dataController.getAppData().getInboxMessages();

        // Null and empty lists both show the no-data label instead of drawing.
        if (inboxMessagesList != null && inboxMessagesList.size() > 0) {
            drawMessagesItemsList();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * draw messages list
     */
    private void drawMessagesItemsList() {
        // Returns early when the fragment is not attached, since the adapter needs the activity
        // and the UI-thread post goes through it.
        if (getActivity()==null){
            return;
        }

        if (messagesListAdapter == null) {
            messagesListAdapter = new MessagesListAdapter(inboxMessagesList, getActivity(), true);
        } else {
            messagesListAdapter.setMessagesList(inboxMessagesList);
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messagesListView.setAdapter(messagesListAdapter);
                messagesListAdapter.notifyDataSetChanged();
                noDataLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Marks the message at position with checked "1" unless it is an info message, then redraws;
     * position is used directly as an index into the list.
     */
    public void changeState(int position) {
        for (int i = 0; i < inboxMessagesList.size(); i++) {
            if (!inboxMessagesList.get(position).isInfo())
                inboxMessagesList.get(position).setChecked(checked);
        }
        drawMessagesItemsList();
    }

}
