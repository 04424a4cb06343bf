/*
 * Lists a sport's regions with flag, name and game count, and lets the user open one region or, in
 * multi-selection mode, tick several and open them together. Ticks are kept as region id strings
 * in a set taken from DataController in the constructor. The set and the mode flag are static, so
 * every instance sees the same values and each new adapter reloads them. Row taps either open a
 * region through SportsbookController or toggle its tick, and the host RegionTypeFragment is told
 * about the select-all state, the clear-all button, animateFab and the empty view.
 */
package com.renbevia.sportsbookModule.adapters.types;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.fragments.type.RegionTypeFragment;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.ImageCacher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class RegionTypeAdapter extends ArrayAdapter<SportRegion> {

    /**
     * Static fields, shared by all instances and overwritten from DataController by each
     * constructor call.
     */
    public static boolean mIsMultiSelectionModeOn;
    public static HashSet<String> mCheckBoxStateChecker;


    /**
     * Assigned here and again in the constructor from ViewController; it can be null, which
     * setRegionList checks.
     */
    private RegionTypeFragment mHostFragment = ViewController.getViewController().getRegionFragment();
    private List<SportRegion> regionsList;
    private SportRegion mCurrentRegion;
    /**
     * Resolved once in the constructor; GREEN_COLOR_ID colours a ticked box and WHITE_COLOR_ID
     * holds the greyCheckedBox colour for an unticked one.
     */
    private final int GREEN_COLOR_ID;
    private final int WHITE_COLOR_ID;
    private SportsbookController sportsbookController = SportsbookController.getInstance();
    private DataController mDataController = DataController.getInstance();

    private LayoutInflater sInflater;

    public RegionTypeAdapter(Fragment fragment) {
        // The base ArrayAdapter gets no list. Count, item and view all read regionsList through
        // the overrides below, so items added to the base adapter are never shown.
        super(fragment.getContext(), R.layout.type_layout);
        this.sInflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCheckBoxStateChecker = mDataController.getSelectedRegionSet();
        mIsMultiSelectionModeOn = mDataController.isRegionMultiSelectable();
        regionsList = new ArrayList<>();
        mHostFragment = ViewController.getViewController().getRegionFragment();
        GREEN_COLOR_ID = ContextCompat.getColor(getContext(), R.color.greenCheckedBox);
        WHITE_COLOR_ID = ContextCompat.getColor(getContext(), R.color.greyCheckedBox);
    }

    @Override
    public int getCount() {
        return regionsList.size();
    }

    @Override
    public SportRegion getItem(int i) {
        return regionsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are positions, so they change whenever the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses its holder, which may still carry another position, so every text,
        // listener and icon below is set again on each bind.
        if (view == null) {
            view = sInflater.inflate(R.layout.types_region_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        mCurrentRegion = regionsList.get(position);
        holder.title.setText(mCurrentRegion.getName());
        holder.counter.setText(mCurrentRegion.getGame());

        // In multi-selection mode a row tap goes through the checkbox's own click path, so ticking
        // logic lives in one place.
        holder.rippleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsMultiSelectionModeOn) {
                    holder.checkBox.performClick();
                } else {
                    String idString = Integer.toString(getItem(position).getId());
                    sportsbookController.selectFromRegionList(idString);
                }

            }
        });

        // idString is fixed at bind time for the tick test while clickedId is read at tap time;
        // both come from the same position.
        final String idString = Integer.toString(mCurrentRegion.getId());

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String clickedId = Integer.toString(regionsList.get(position).getId());
                mCurrentRegion = regionsList.get(position);
                // On unticking, select-all is cleared only if the set was complete before this
                // removal, e.g. three of three ticked and one removed. On ticking, select-all is
                // set once this addition makes every listed region ticked.
                if (mCheckBoxStateChecker.contains(idString)) {
                    if ((isAllSelected()) && (mIsMultiSelectionModeOn)) {
                        mHostFragment.setResourceSelectAllCheckbox(false);
                    }
                    mCheckBoxStateChecker.remove(clickedId);
                    IconsUtils.setIcon(holder.checkBox, DataController.iconsConteyner.sp_icons_circle_line, IconsTypeEnum.icon_sp_icons_new_circle_line);
                    holder.checkBox.setTextColor(WHITE_COLOR_ID);
                } else {
                    mCheckBoxStateChecker.add(clickedId);
                    IconsUtils.setIcon(holder.checkBox, DataController.iconsConteyner.sp_icons_ok, IconsTypeEnum.icon_sp_icons_new_ok);
                    holder.checkBox.setTextColor(GREEN_COLOR_ID);
                    if ((isAllSelected()) && (mIsMultiSelectionModeOn)) {
                        mHostFragment.setResourceSelectAllCheckbox(true);
                    }
                }
                // The clear-all button is enabled while any id remains, including ids of regions
                // not in the current list.
                mHostFragment.updateClearAllButton(mCheckBoxStateChecker.size() > 0);
            }
        });

        // Tick icons are redrawn from the set on every bind because the row may have shown another
        // region.
        if (mIsMultiSelectionModeOn) {
            if (mCheckBoxStateChecker.contains(idString)) {
                IconsUtils.setIcon(holder.checkBox, DataController.iconsConteyner.sp_icons_ok, IconsTypeEnum.icon_sp_icons_new_ok);
                holder.checkBox.setTextColor(GREEN_COLOR_ID);
            } else {
                IconsUtils.setIcon(holder.checkBox, DataController.iconsConteyner.sp_icons_circle_line, IconsTypeEnum.icon_sp_icons_new_circle_line);
                holder.checkBox.setTextColor(WHITE_COLOR_ID);
            }
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }


        // INVISIBLE rather than GONE keeps the arrow's space in the row.
        holder.arrow.setVisibility(mIsMultiSelectionModeOn ? View.INVISIBLE : View.VISIBLE);

        // Flags are looked up by region alias, with empty_flag used both while loading and on
        // failure.
        ImageCacher.loadFlagImage(getContext(),
                mCurrentRegion.getAlias(),
                R.drawable.empty_flag,
                R.drawable.empty_flag, holder.icon,
                DataController.getInstance().getNetworkConstants(),
                "PICASSO_REGION");
        return view;
    }

    /**
     * Does nothing if the mode is unchanged. Otherwise it stores the mode in DataController and
     * rebinds all rows so checkboxes appear or hide, then animates the host.
     */
    public void setMultiSelectionMode(boolean isEnable) {
        if (mIsMultiSelectionModeOn != isEnable) {
            mIsMultiSelectionModeOn = isEnable;
            mDataController.setRegionMultiSelectable(isEnable);
            notifyDataSetChanged();
            mHostFragment.animateFab(mIsMultiSelectionModeOn);
        }
    }


    /**
     * The set is copied to a list whose order follows HashSet iteration and is not defined.
     * Returns false and calls nothing when no region is ticked.
     */
    public boolean selectFromRegionList() {
        if (!mCheckBoxStateChecker.isEmpty()) {
            List<String> stringList = new ArrayList<>(mCheckBoxStateChecker);
            sportsbookController.selectFromRegionList(stringList);
            return true;
        }
        return false;
    }

    /**
     * Rebinding after clearing redraws every row's tick as unchecked.
     */
    public void clearCheckboxSet() {
        mCheckBoxStateChecker.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the given regions into the adapter's own list, so later changes to the argument's
     * structure do not reach it; the host is told to show its empty view when the list is empty.
     */
    public void setRegionList(List<SportRegion> allSportsRegionList) {
        regionsList.clear();
        regionsList.addAll(allSportsRegionList);
        if (mHostFragment != null) {
            mHostFragment.onShowEmptyView(regionsList.size() == 0);
        }

    }

    public void selectAll() {
        // The check looks for every listed region id, so ids kept from regions no longer in the
        // list do not count toward a full selection.
        if (!isAllSelected()) {
            for (int i = 0; i < regionsList.size(); i++) {
                // The HashSet ignores ids already present, so ticked ids are not added twice.
                mCheckBoxStateChecker.add(Integer.toString(regionsList.get(i).getId()));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * An empty list returns true, so selectAll then does nothing.
     */
    public boolean isAllSelected() {
        for (SportRegion region : regionsList) {
            if (!mCheckBoxStateChecker.contains(Integer.toString(region.getId()))) {
                return false;
            }
        }
        return true;
    }


    private class ViewHolder {
        private ImageView icon;
        private TextView rippleTextView;
        private TextView title;
        private TextView counter;
        private TextView arrow;
        private TextView checkBox;


        public ViewHolder(View view) {
            this.checkBox = view.findViewById(R.id.region_checkbox);
            this.icon = view.findViewById(R.id.icon);
            this.title = view.findViewById(R.id.title);
            this.counter = view.findViewById(R.id.counter);
            this.arrow = view.findViewById(R.id.arrow_right);
            this.rippleTextView = view.findViewById(R.id.ripple_tv);
            // For LanguageTypes.FAS the arrow uses the previous-page icon; for every other
            // language it uses the next-page icon.
            if (DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS) {
                IconsUtils.setIcon(arrow, DataController.iconsConteyner.icon_iconset_next_page, IconsTypeEnum.icon_iconset_next_page);
            } else {
                IconsUtils.setIcon(arrow, DataController.iconsConteyner.icon_iconset_prev_page, IconsTypeEnum.icon_iconset_prev_page);
            }
        }
    }
}
