/*
 * Shows a soccer match's live events five at a time in a list, with left and right arrows to page
 * through them. On each resume, pullNewStats copies the events of the first sport's active game
 * into mGlobalData and resets iterator. setAdapter(true) then shows the first page. Arrow clicks
 * call setAdapter with a direction. trimData asks checkArrayAvailability for a step size, moves
 * iterator, slices mGlobalData, and enables or disables the arrows. SoccerEventsAdapter renders
 * each page, reading mCurrentGame for team names.
 */
package com.renbevia.sportsbookModule.fragments.stats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.LiveEvent;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.utils.IconsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SoccerSecondaryStatsFragment extends Fragment
{
    /**
     * Page size; a list of at most this many events is shown whole and both arrows stay disabled.
     */
    private final int ITEMS_PER_LIST = 5;
    private TextView mArrowToLeft;
    private TextView mArrowToRight;
    private ListView mListView;
    private Game mCurrentGame;
    private SoccerEventsAdapter mAdapter;

    /**
     * Exclusive end index in mGlobalData of the page on screen; 0 right after a pull, before the
     * first page is cut.
     */
    private int iterator;
    private List<LiveEvent> mGlobalData = new ArrayList<>();
    /**
     * The page most recently returned by trimData; it is returned again unchanged when
     * checkArrayAvailability yields -1.
     */
    private List<LiveEvent> temp = new ArrayList<>();

    /**
     * Recomputed by every trimData call and applied directly to the arrows' enabled state.
     */
    boolean isPreviousAvailable;
    boolean isNextAvailable;


    public SoccerSecondaryStatsFragment()
    {
        //required empty constructor
    }

    public static Fragment newInstance() {
        SoccerSecondaryStatsFragment fragment = new SoccerSecondaryStatsFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.stats_soccer_secondary, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

            try
            {
                mArrowToLeft = (TextView) view.findViewById(R.id.stats_soccer_arrow_to_left);
                mArrowToRight = (TextView) view.findViewById(R.id.stats_soccer_arrow_to_right);

                // For LanguageTypes.FAS the two icons are swapped. Clicks are still routed by view
                // id, so the left view always pages back and the right view always pages forward.
                if(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS)
                {
                    IconsUtils.setIcon(mArrowToLeft, DataController.iconsConteyner.icon_iconset_prev_page, IconsTypeEnum.icon_iconset_prev_page);
                    IconsUtils.setIcon(mArrowToRight, DataController.iconsConteyner.icon_iconset_next_page, IconsTypeEnum.icon_iconset_next_page);

                }else {
                    IconsUtils.setIcon(mArrowToLeft, DataController.iconsConteyner.icon_iconset_next_page, IconsTypeEnum.icon_iconset_next_page);
                    IconsUtils.setIcon(mArrowToRight, DataController.iconsConteyner.icon_iconset_prev_page, IconsTypeEnum.icon_iconset_prev_page);
                }

                mArrowToLeft.setOnClickListener(mOnClickListener);
                mArrowToRight.setOnClickListener(mOnClickListener);

                View emptyView = view.findViewById(R.id.empty_view);
                TextView emptyTextView = (TextView) emptyView.findViewById(R.id.empty_view_tv);
                emptyTextView.setText(getActivity().getResources().getString(R.string.no_events_yet));

                mListView = (ListView) view.findViewById(R.id.stats_soccer_secondary_lv);
                // The list shows emptyView while its adapter has no rows, including before any
                // adapter is set.
                mListView.setEmptyView(emptyView);
            }catch (NullPointerException ex)
            {
                ex.printStackTrace();
            }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the events and goes back to the first page.
        onUpdate();

    }

    /**
     * Refreshes the data and then shows the first page; pullNewStats must run first so that
     * iterator is already 0 when setAdapter(true) slices from it.
     */
    public void onUpdate()
    {
        pullNewStats();
        setAdapter(true);
    }

    private void pullNewStats()
    {
        if(DataController.getInstance().getAppData().getActiveGame().getSports() != null &&
                DataController.getInstance().getAppData().getActiveGame().getSports().size() > 0)
        {
            // Only the first entry of the active game's sports list is read, cast to SportsTypes.
            mCurrentGame = ((SportsTypes) DataController.getInstance().getAppData().getActiveGame().getSports().get(0)).getActiveGame();
            if(mCurrentGame != null && mCurrentGame.getLiveEvents() != null)
            {
                // The events are copied so that reversing them below leaves the game's own list
                // untouched.
                mGlobalData = new ArrayList<>(mCurrentGame.getLiveEvents());

                if(!mGlobalData.isEmpty())
                {
                    // When the first event has time 0, the list is reversed so that this event
                    // ends up last.
                    if(mGlobalData.get(0).getTime() == 0)
                        Collections.reverse(mGlobalData);
                }

                // Reset only when the game has events; otherwise mGlobalData and iterator keep
                // their previous values.
                iterator = 0;
            }

        }
    }

    public SoccerEventsAdapter getAdapter() {
        return mAdapter;
    }


    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.stats_soccer_arrow_to_left)
                setAdapter(false);
            else if (id == R.id.stats_soccer_arrow_to_right)
                setAdapter(true);
        }
    };

    /**
     * A new adapter is built for every page instead of updating the existing one.
     */
    private void setAdapter(boolean isClickRightButton) {

        List<LiveEvent> data = trimData(isClickRightButton);

        mAdapter = new SoccerEventsAdapter(data);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Worked example for 12 events starting from iterator 0. Right gives step 5: rows 0 to 5,
     * iterator 5. Right again: rows 5 to 10, iterator 10. Right again: step 2, rows 10 to 12,
     * iterator 12, next disabled. Going left from iterator 10 instead: step 5, iterator 5, rows 0
     * to 5, previous disabled.
     */
    private List<LiveEvent> trimData(boolean isClickRightButton) {
        int step = checkArrayAvailability(isClickRightButton);

        if(step == 0)
        {
            temp = mGlobalData;
        }else if(step != -1)
        {
            if(isClickRightButton)
                temp = mGlobalData.subList(iterator, iterator += step);
            else
            {
                iterator -= step;

                // Keeps iterator at ITEMS_PER_LIST or more, so the backward slice never starts
                // below index 0.
                if(iterator < ITEMS_PER_LIST)
                    iterator = ITEMS_PER_LIST;

                temp = mGlobalData.subList(iterator - ITEMS_PER_LIST, iterator);
            }
        }

        // Step 0 means everything fits on one page, so next stays off even though iterator is 0.
        isNextAvailable = (step != 0) && (mGlobalData.size() > iterator);
        isPreviousAvailable = ITEMS_PER_LIST < iterator;

        mArrowToLeft.setEnabled(isPreviousAvailable);
        mArrowToRight.setEnabled(isNextAvailable);

        return temp;
    }

    /**
     * Returns -1 when mGlobalData is null and 0 when it fits on one page. Otherwise it returns how
     * many rows to move, capped by the rows left in that direction. Example: 12 events, iterator
     * 10, forward gives 15 > 12, so the step is 12 - 10 = 2.
     */
    private int checkArrayAvailability(boolean isNext) {

        if (mGlobalData != null)
        {
            int globalDataSize = mGlobalData.size();

            if(globalDataSize > ITEMS_PER_LIST)
            {
                if (isNext)
                    return (ITEMS_PER_LIST + iterator) > mGlobalData.size()
                            ? mGlobalData.size() - iterator
                            : ITEMS_PER_LIST;
                else
                    return (iterator - ITEMS_PER_LIST) < 0
                            ? iterator
                            : ITEMS_PER_LIST;
            }
            return 0;

        } else
            return -1;
    }

    /**
     * Renders one page of events; it is an inner class because it reads the fragment's activity,
     * context and mCurrentGame.
     */
    public class SoccerEventsAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;
        public List<LiveEvent> data = new ArrayList<>();
        private boolean isSpring;
        public SoccerEventsAdapter(List<LiveEvent> data) {
            // The page is a subList view backed by mGlobalData, so it is copied into the adapter's
            // own list.
            this.data.addAll(data);
            this.mInflater = LayoutInflater.from(getActivity());

            try
            {
                // Falls back to true when reading the config throws.
                isSpring = DataController.getInstance().appConfig.getMain().isServerSpring();
            }catch (Exception ex) {
                ex.printStackTrace();
                isSpring = true;
            }
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public LiveEvent getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows cannot be clicked or selected.
            return false;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
            // when a row is first inflated.
            if(view == null)
            {
                view = mInflater.inflate(R.layout.stats_soccer_secondary_row, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }

            LiveEvent event = getItem(position);

            holder.timeInfo.setText(event.getAddInfo());
            IconsUtils.setIcon(holder.eventIcon, event.getIconName(), event.getIconEnumValue());
            // getIconColor is resolved as a color resource id.
            holder.eventIcon.setTextColor(ContextCompat.getColor(getContext(), event.getIconColor()));
            holder.eventName.setText(event.getEventName());

            if(mCurrentGame != null)
                holder.teamName.setText(event.getTeam() == 1 ? mCurrentGame.getTeam1Name() : mCurrentGame.getTeam2Name());

            // The last row of the page hides its divider.
            holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

            return view;
        }

        private class ViewHolder
        {
            TextView timeInfo;
            TextView eventIcon;
            TextView eventName;
            TextView teamName;
            View divider;

            public ViewHolder(View view)
            {
                timeInfo = (TextView) view.findViewById(R.id.stat_soccer_row_time_info);
                eventIcon = (TextView) view.findViewById(R.id.stat_soccer_row_icon);
                eventName = (TextView) view.findViewById(R.id.stat_soccer_row_event_name);
                teamName = (TextView) view.findViewById(R.id.stat_soccer_row_team_name);
                divider = view.findViewById(R.id.stat_soccer_row_divider);
            }
        }
    }
}
