/*
 * Lists prematch competitions grouped by region in an animated expandable list, with a
 * multi-selection switch, a floating button that submits the selection and a clear-all button.
 * initInfo loads the regions from DataController, and drawCompetitionList hands them to
 * CompetitionTypeAdapter. drawCompetitionList then, on the UI thread, refreshes the list and
 * expands every group whose region id is not in the collapsed set. toggleListviewGroup keeps that
 * set in step with user taps. The adapter receives this fragment and calls back through
 * onShowEmptyView, and onResume reads the adapter's static checker and mode fields.
 */
package com.renbevia.sportsbookModule.fragments.type;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.types.CompetitionTypeAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.interfaces.IEmptyViewToggler;
import com.renbevia.sportsbookModule.utils.AnimatedExpandableListView;
import com.renbevia.sportsbookModule.utils.networker.Update;
import com.rey.material.widget.Button;
import com.rey.material.widget.FloatingActionButton;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CompetitionTypeFragment extends Fragment implements IEmptyViewToggler
{
    private CompetitionTypeAdapter mAdapter;
    private AnimatedExpandableListView mListView;
    private List<SportRegion> regionList;
    /**
     * Ids of regions whose groups should stay collapsed; every group not listed is expanded when
     * the list is drawn.
     */
    private HashSet<Integer> mCollapsedGroupIdSet;
    private FloatingActionButton mFloatingButton;
    private Button mClearAll;
    /**
     * Text colors for the clear-all button, resolved once in onCreate.
     */
    private int mColorDisabled;
    private int mColorEnabled;
    private View mHeaderView;
    private View mEmptyView;
    private SwitchCompat mMultiSelectionSwitch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is inflated with no parent in onViewCreated, so every new list gets its own
        // instance.
        // The collapsed-group set comes from DataController. It is shared, not copied, so collapse
        // state outlives this fragment.
        mCollapsedGroupIdSet = DataController.getInstance().getCompetitionCollapsedGroupsIdSet();
        mColorEnabled = ContextCompat.getColor(getContext(), android.R.color.white);
        mColorDisabled = ContextCompat.getColor(getContext(), R.color.disabledText);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.type_competition_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListView = (AnimatedExpandableListView) view.findViewById(R.id.lv_exp_animated);

        mEmptyView = view.findViewById(R.id.empty_view);
        TextView tv = (TextView) mEmptyView.findViewById(R.id.empty_view_tv);
        tv.setText(getActivity().getResources().getString(R.string.no_events));
        mEmptyView.setVisibility(View.GONE);

        mMultiSelectionSwitch = (SwitchCompat) view.findViewById(R.id.switch_multiselection);
        mFloatingButton = (FloatingActionButton) view.findViewById(R.id.floating_button_competition_layout);
        mFloatingButton.setLineMorphingState(1, true);

        mClearAll = (Button) view.findViewById(R.id.clear_all);
        mClearAll.setOnClickListener(mOnClickListener);

        // The listener is removed before setChecked so that restoring the saved state does not
        // reach the adapter or write the setting back.
        mMultiSelectionSwitch.setOnCheckedChangeListener(null);
        mMultiSelectionSwitch.setChecked(DataController.getInstance().isCompetitionMultiSelectable());
        mMultiSelectionSwitch.setOnCheckedChangeListener(mCheckedChangeListener);

        mFloatingButton.setOnClickListener(mOnClickListener);

        mAdapter = new CompetitionTypeAdapter(this);
        // Header and footer are added before setAdapter; the footer is passed as not selectable.
        mHeaderView = View.inflate(getContext(), R.layout.header_competitionslist, null);
        mListView.addHeaderView(mHeaderView);
        mListView.addFooterView(View.inflate(getContext(), R.layout.type_footer_view, null), null, false);

        mListView.setAdapter(mAdapter);
    }

    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mAdapter.setMultiSelectionMode(isChecked);
            DataController.appSettings.setIsPrematchMultiSelection(isChecked);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Clear-all is enabled only while the adapter's static checker holds at least one entry.
        updateClearAllButton(CompetitionTypeAdapter.mChildChecker.size() > 0);
        if (CompetitionTypeAdapter.mIsMultiSelectionModeOn) mFloatingButton.setAlpha(1f);
        // The set is fetched again on each resume; the switch below has its listener attached, so
        // a changed value also updates the adapter and the saved setting.
        mCollapsedGroupIdSet = DataController.getInstance().getCompetitionCollapsedGroupsIdSet();
        mMultiSelectionSwitch.setChecked(DataController.appSettings.isPrematchMultiSelection());
    }

    @Override
    public void onShowEmptyView(boolean needShow)
    {
        mEmptyView.setVisibility(needShow ? View.VISIBLE : View.GONE);
    }

    /**
     * With returnMode true, the regionList already held is redrawn without fetching. Otherwise a
     * fresh list is fetched, and the method stops early when no prematch competition exists.
     */
    public void initInfo(boolean returnMode)
    {
        if (!returnMode)
        {
            SportsTypes competition = DataController.getInstance().getAppData().getPrematchCompetition();
            if (competition == null) return;
            regionList = competition.getRegion();
        }
        if (regionList != null) drawCompetitionList(returnMode);
    }

    public void drawCompetitionList(final boolean returnMode) {
        // The adapter only receives a new list outside return mode.
        if (!returnMode && mAdapter != null) {
            mAdapter.setCompetitionsList(regionList);
        }

        if (getActivity() != null) {
            // runOnUiThread lets callers invoke this from any thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    // Expansion and the scroll to the top happen only for freshly loaded data, so
                    // return mode leaves them as they are.
                    if (!returnMode) {
                        expandAllWithoutAnimation(mCollapsedGroupIdSet);
                        mListView.smoothScrollToPosition(0);
                    }
                }
            });
        } else if (Update.PREMATCH_COMPETITION_LIST_SUID != null) {
            DataController.getInstance().clearCompetition();
        }
    }


    public void expandAllWithAnimation(Set ids) {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            SportRegion competition = mAdapter.getGroup(i);
            if (!ids.contains(competition.getId())) {
                mListView.expandGroupWithAnimation(i);
            }
        }
    }

    /**
     * Groups are counted from the adapter but looked up in regionList, so regionList needs at
     * least as many entries in the same order.
     */
    public void expandAllWithoutAnimation(Set ids) {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            SportRegion competition = regionList.get(i);
            if (!ids.contains(competition.getId())) {
               mListView.expandGroup(i);
            }
        }
    }

    public void animateFab(boolean needShow) {
      // Fading in starts at once, and fading out starts after a 150 ms delay.
      mFloatingButton.animate().alpha(needShow ? 1f : 0f).setStartDelay(needShow ? 0 : 150);
    }

    /**
     * Position indexes both the list group and regionList. Collapsing adds the region id to the
     * shared set and expanding removes it, so the next draw keeps the user's choice.
     */
    public void toggleListviewGroup(int position) {
        if (mListView.isGroupExpanded(position)) {
            mListView.collapseGroupWithAnimation(position);
            mCollapsedGroupIdSet.add(regionList.get(position).getId());
        } else {
            mListView.expandGroupWithAnimation(position);
            mCollapsedGroupIdSet.remove(regionList.get(position).getId());
        }
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.floating_button_competition_layout) {
                // The button fades out only when the adapter reports that a selection was made.
                if (mAdapter.selectFromCompetitionList())
                    mFloatingButton.setAlpha(0f);
            } else if (id == R.id.clear_all) {
                mAdapter.clearCheckboxSet();
                // After the checks are cleared, the button is disabled at once instead of waiting
                // for onResume.
                updateClearAllButton(false);
            }
        }
    };

    public void updateClearAllButton(boolean isEnabled) {
        mClearAll.setEnabled(isEnabled);
        mClearAll.setTextColor(isEnabled ? mColorEnabled : mColorDisabled);
    }

    public AnimatedExpandableListView getListView() {
        return mListView;
    }

    public void clearCheckedCompetitionList() {
        // Does nothing before onViewCreated has created the adapter.
        if (mAdapter != null) mAdapter.clearCheckedList();
    }

}
