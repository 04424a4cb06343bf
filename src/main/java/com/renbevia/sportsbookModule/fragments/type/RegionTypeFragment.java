/*
 * Lists the prematch regions of the active sport under a header with a select-all control, along
 * with a multi-selection switch, a clear-all button and a floating button that acts on the
 * selection. Selection state sits in static fields of RegionTypeAdapter, so onResume reads it back
 * even though each view creation builds a new adapter. The switch position is saved in
 * DataController.appSettings. The header is built once in onCreate and reattached to each new
 * list. The adapter receives this fragment as its IEmptyViewToggler, whose onShowEmptyView shows
 * or hides the empty view.
 */
package com.renbevia.sportsbookModule.fragments.type;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.types.RegionTypeAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.interfaces.IEmptyViewToggler;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.networker.Update;
import com.rey.material.widget.Button;
import com.rey.material.widget.FloatingActionButton;

import java.util.List;

public class RegionTypeFragment extends Fragment implements IEmptyViewToggler {
    private SwitchCompat mMultiSelectionSwitch;
    private RegionTypeAdapter mAdapter;
    private TextView mSelectAll;
    private Button mClearAll;
    private FloatingActionButton mFloatingButton;
    /**
     * Set only on a full load. Updates only notify the adapter, which keeps the list it was given.
     */
    private List<SportRegion> regionList;
    private View mEmptyView;
    private View mHeaderView;
    /**
     * Text colors for the clear-all button: white when enabled, the disabled color otherwise.
     */
    private int mColorDisabled;
    private int mColorEnabled;
    /**
     * Both hold resolved color values from ContextCompat.getColor. They tint the select-all text
     * green when all regions are selected, and greyCheckedBox otherwise.
     */
    private int GREEN_COLOR_ID;
    private int WHITE_COLOR_ID;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent in onCreate, so a single header instance outlives every view
        // this fragment creates.
        mHeaderView = View.inflate(getContext(), R.layout.header_regionslist, null);

        TextView headerTitleTv = (TextView)mHeaderView.findViewById(R.id.title_tv);
        // The title is read once here, so later changes to AppData.activeSportNamePrematch do not
        // reach the header.
        headerTitleTv.setText(AppData.activeSportNamePrematch);
        mColorEnabled = ContextCompat.getColor(getContext(), android.R.color.white);
        mColorDisabled = ContextCompat.getColor(getContext(), R.color.disabledText);
        GREEN_COLOR_ID = ContextCompat.getColor(getContext(), R.color.greenCheckedBox);
        WHITE_COLOR_ID = ContextCompat.getColor(getContext(), R.color.greyCheckedBox);

        mSelectAll = (TextView) mHeaderView.findViewById(R.id.region_select_all_checkbox);
        // Select-all shares mOnClickListener with the other buttons, which tells them apart by
        // view id.
        mSelectAll.setOnClickListener(mOnClickListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.type_region_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyView = view.findViewById(R.id.empty_view);
        TextView emptyViewTv = (TextView) mEmptyView.findViewById(R.id.empty_view_tv);
        emptyViewTv.setText(getActivity().getResources().getString(R.string.no_events));
        mEmptyView.setVisibility(View.GONE);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        mMultiSelectionSwitch = (SwitchCompat) view.findViewById(R.id.switch_multiselection);
        mFloatingButton = (FloatingActionButton) view.findViewById(R.id.floating_button_region_layout);
        mFloatingButton.setLineMorphingState(1, true);

        mClearAll = (Button) view.findViewById(R.id.clear_all);
        mClearAll.setOnClickListener(mOnClickListener);
        mMultiSelectionSwitch.setOnCheckedChangeListener(mCheckedChangeListener);
        mFloatingButton.setOnClickListener(mOnClickListener);

        // A new adapter is made for each view. Its selection state lives in statics, so it carries
        // over.
        mAdapter = new RegionTypeAdapter(this);

        if (mHeaderView.getParent() instanceof ViewGroup) {
            // The header outlives the view, so it is detached from the previous list first.
            ((ViewGroup) mHeaderView.getParent()).removeViewInLayout(mHeaderView);
        }
        listView.addHeaderView(mHeaderView);
        // false marks the footer as not selectable.
        listView.addFooterView(View.inflate(getContext(), R.layout.type_footer_view, null), null, false);
        listView.setAdapter(mAdapter);
        // Each new view triggers a full load of the prematch regions.
        initInfo(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restores the buttons from the adapter's static state: clear-all is enabled when any
        // checkbox is stored, and select-all shows in multi-selection mode.
        updateClearAllButton(RegionTypeAdapter.mCheckBoxStateChecker.size() > 0);
        toggleSelectAllButton(RegionTypeAdapter.mIsMultiSelectionModeOn);
        if (RegionTypeAdapter.mIsMultiSelectionModeOn) {
            mFloatingButton.setAlpha(1f);
        }
        // setChecked calls mCheckedChangeListener only when the state actually changes. The
        // listener then sets the adapter's mode and saves the setting again.
        mMultiSelectionSwitch.setChecked(DataController.appSettings.isPrematchMultiSelection());
    }

    @Override
    public void onShowEmptyView(boolean isSearchVisible) {
        mEmptyView.setVisibility(isSearchVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * A full load returns early when DataController has no prematch regions. When the fragment is
     * attached, the adapter is notified on the UI thread. When detached, cached regions are
     * cleared if Update.REGION_LIST_SUID is set.
     */
    public void initInfo(boolean isUpdate) {
        if (!isUpdate) {
            SportsTypes sportsTypes = DataController.getInstance().getAppData().getPrematchRegions();
            if (sportsTypes == null) return;
            regionList = sportsTypes.getRegion();
        }

        if (regionList != null) {
            if (!isUpdate) {
                mAdapter.setRegionList(regionList);
            }

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                });

            } else {
                if (Update.REGION_LIST_SUID != null) {
                    DataController.getInstance().clearRegions();
                }
            }


        }

    }


    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
            // The mode reaches the adapter, the select-all control and the saved settings, in that
            // order.
            mAdapter.setMultiSelectionMode(status);
            toggleSelectAllButton(status);
            DataController.appSettings.setIsPrematchMultiSelection(status);
        }
    };


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.floating_button_region_layout) {
                // The floating button is hidden at once when selectFromRegionList returns true.
                // Otherwise it stays visible.
                if (mAdapter.selectFromRegionList()) {
                    mFloatingButton.setAlpha(0);
                }

            } else if (id == R.id.clear_all) {
                mAdapter.clearCheckboxSet();
                // Clearing disables clear-all and turns the select-all icon back to the empty
                // circle.
                updateClearAllButton(false);
                setResourceSelectAllCheckbox(false);

            } else if (id == R.id.region_select_all_checkbox) {
                // Select-all acts as a toggle. If every region is already selected it clears them
                // all, otherwise it selects all and enables clear-all.
                if (mAdapter.isAllSelected()) {
                    mAdapter.clearCheckboxSet();
                    setResourceSelectAllCheckbox(false);
                } else {
                    mAdapter.selectAll();
                    updateClearAllButton(true);
                    setResourceSelectAllCheckbox(true);
                }

            }

        }
    };


    /**
     * Showing starts at once. Hiding waits 150 ms before fading to transparent.
     */
    public void animateFab(boolean isShown) {
        if (isShown) {
            mFloatingButton.animate().alpha(1).setStartDelay(0);
        } else {
            mFloatingButton.animate().alpha(0).setStartDelay(150);
        }
    }

    public void updateClearAllButton(boolean state) {
        mClearAll.setEnabled(state);
        mClearAll.setTextColor(state ? mColorEnabled : mColorDisabled);
    }

    public void toggleSelectAllButton(boolean status) {
        mSelectAll.setVisibility(status ? View.VISIBLE : View.GONE);
        // The icon is refreshed from the adapter whenever the control's visibility changes.
        setResourceSelectAllCheckbox(mAdapter.isAllSelected());
    }

    /**
     * true sets the ok icon with green text, and false sets the circle-line icon with grey text.
     */
    public void setResourceSelectAllCheckbox(boolean status) {
        if (status) {
            IconsUtils.setIcon(mSelectAll, DataController.iconsConteyner.sp_icons_ok, IconsTypeEnum.icon_sp_icons_new_ok);
            mSelectAll.setTextColor(GREEN_COLOR_ID);
        } else {
            IconsUtils.setIcon(mSelectAll, DataController.iconsConteyner.sp_icons_circle_line, IconsTypeEnum.icon_sp_icons_new_circle_line);
            mSelectAll.setTextColor(WHITE_COLOR_ID);
        }

    }

}
