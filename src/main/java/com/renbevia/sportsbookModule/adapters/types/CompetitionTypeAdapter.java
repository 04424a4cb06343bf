/*
 * Drives an expandable list in which each group is a sport region and each child is one of that
 * region's competitions, with an optional multi-selection mode shown as round checkboxes.
 * Selection lives in two static collections loaded from DataController in the constructor: a set
 * of checked competition ids and a map from region id to how many of its competitions are checked.
 * Group and child checkbox clicks update both, then call notifyDataSetChanged so every visible row
 * redraws its icon from that state. Data arrives through setCompetitionsList, and
 * selectFromCompetitionList passes the checked ids to SportsbookController.
 */
package com.renbevia.sportsbookModule.adapters.types;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.fragments.type.CompetitionTypeFragment;
import com.renbevia.sportsbookModule.utils.AnimatedExpandableListView;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.ImageCacher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CompetitionTypeAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Static and reassigned by every constructor call, so all instances read whichever
     * selected-competition set the latest constructor loaded; entries are competition id strings.
     */
    public static HashSet<String> mChildChecker;
    public static boolean mIsMultiSelectionModeOn;
    private final Object mLock = new Object();
    private final int GREEN_COLOR_ID;
    private final int WHITE_COLOR_ID;
    private WeakReference<Context> mContext;
    private CompetitionTypeFragment mHostFragment;
    private LayoutInflater inflater;
    private SportsbookController sportsbookController;
    private DataController mDataController;
    private List<SportRegion> mRegionList;
    /**
     * Maps a region id to its number of checked competitions; a group shows the ticked icon only
     * when this count equals the region's competition count.
     */
    private static HashMap<Integer, Integer> mGroupChecker;

    public CompetitionTypeAdapter(Fragment fragment) {
        mContext = new WeakReference<>(fragment.getContext());
        inflater = LayoutInflater.from(mContext.get());
        // The host comes from ViewController, not from the fragment passed in, which only supplies
        // the context.
        mHostFragment = ViewController.getViewController().getCompetitionListFragment();
        sportsbookController = SportsbookController.getInstance();
        mDataController = DataController.getInstance();
        mChildChecker = mDataController.getSelectedCompetitionSet();
        mGroupChecker = mDataController.getSelectedGroupCompetitionSet();
        mIsMultiSelectionModeOn = mDataController.isCompetitionMultiSelectable();
        mRegionList = new ArrayList<>();
        // Both colours are resolved once here, so the context must still be alive while the
        // constructor runs.
        GREEN_COLOR_ID = ContextCompat.getColor(mContext.get(), R.color.greenCheckedBox);
        WHITE_COLOR_ID = ContextCompat.getColor(mContext.get(), R.color.greyCheckedBox);
    }

    public void setCompetitionsList(List<SportRegion> list) {
        // The copy keeps later changes to the caller's list from shifting positions; nothing is
        // redrawn here, so the caller must trigger a refresh.
        mRegionList = new ArrayList<>(list);
    }

    /**
     * Returns false and sends nothing when no competition is checked; otherwise the set is copied
     * into a list for the controller.
     */
    public boolean selectFromCompetitionList() {
        if (!mChildChecker.isEmpty()) {
            sportsbookController.selectFromCompetitionList(new ArrayList<>(mChildChecker));
            return true;
        }
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.type_competition_group_item, parent, false);
            convertView.setTag(new GroupViewHolder(convertView));
        }
        final GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        final SportRegion currentRegion = mRegionList.get(groupPosition);
        final int currentRegionId = currentRegion.getId();
        holder.title.setText(currentRegion.getName());
        // The listener is set again on every bind because recycled views must capture this bind's
        // region and group position.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A group click selects the whole region if it has no map entry, and otherwise
                // clears it. For example, a region of 3 competitions with 1 checked has an entry,
                // so the click removes the entry and all 3 ids.
                boolean shouldSelect = !mGroupChecker.containsKey(currentRegionId);
                if (shouldSelect) {
                    // The count is set straight to the full size so the group at once matches the
                    // ticked-icon test below.
                    mGroupChecker.put(currentRegionId, currentRegion.getCompetition().size());
                } else {
                    mGroupChecker.remove(currentRegionId);
                }

                for (int i = 0; i < getChildrenCount(groupPosition); i++) {
                    String childId = getChild(groupPosition, i).getId();
                    if (!shouldSelect) {
                        mChildChecker.remove(childId);
                    } else {
                        mChildChecker.add(childId);
                    }
                }
                // The clear-all button is driven by the group map here but by the child set in the
                // child listener.
                mHostFragment.updateClearAllButton(mGroupChecker.size() > 0);
                notifyDataSetChanged();
            }
        });
        if (mIsMultiSelectionModeOn) {
            // The stored Integer is compared by equals with the boxed size. A region with 3
            // competitions and a count of 2 shows the empty circle.
            if (mGroupChecker.containsKey(currentRegionId) && mGroupChecker.get(currentRegionId).equals(currentRegion.getCompetition().size())) {
                IconsUtils.setIcon(holder.checkBox, DataController.iconsConteyner.icon_iconset_ok_round, IconsTypeEnum.icon_iconset_ok_round);
            } else {
                IconsUtils.setIcon(holder.checkBox, DataController.iconsConteyner.icon_iconset_circle, IconsTypeEnum.icon_iconset_circle);
            }
            holder.checkBox.setTextColor(WHITE_COLOR_ID);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // The arrow icon follows the host list view's expanded state rather than the isExpanded
        // argument.
        if (mHostFragment.getListView().isGroupExpanded(groupPosition)) {
            IconsUtils.setIcon(holder.indicator, DataController.iconsConteyner.icon_iconset_opened_page, IconsTypeEnum.icon_iconset_opened_page);
        } else {
            IconsUtils.setIcon(holder.indicator, DataController.iconsConteyner.icon_iconset_open_page, IconsTypeEnum.icon_iconset_open_page);
        }
        // The flag image is looked up by region alias, with empty_flag used as both placeholder
        // and fallback.
        ImageCacher.loadFlagImage(mContext.get(), currentRegion.getAlias(), R.drawable.empty_flag, R.drawable.empty_flag, holder.flag, DataController.getInstance().getNetworkConstants());
        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.type_competition_child_item, parent, false);
            convertView.setTag(new ChildViewHolder(convertView));
        }
        final ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
        final SportRegion region = mRegionList.get(groupPosition);
        Competition competition = region.getCompetition().get(childPosition);
        final int currentRegionId = region.getId();
        final String currentCompetitionId = competition.getId();
        holder.competitionName.setText(competition.getName());
        // The counter shows the number of games in the competition.
        holder.marketCounter.setText(String.format("%d", competition.getGame().size()));
        holder.rippleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In multi-selection mode a tap on the row acts as a checkbox click; otherwise it
                // selects this single competition straight away.
                if (mIsMultiSelectionModeOn) {
                    holder.checkBox.performClick();
                } else if (!mIsMultiSelectionModeOn) {
                    sportsbookController.selectFromCompetitionList(currentCompetitionId);
                }
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking adds the id and raises the region count, so an absent entry becomes 1
                // and a count of 2 becomes 3.
                if (!mChildChecker.contains("" + currentCompetitionId)) {
                    mChildChecker.add("" + currentCompetitionId);
                    mGroupChecker.put(currentRegionId, (mGroupChecker.containsKey(currentRegionId) ? mGroupChecker.get(currentRegionId) + 1 : 1));
                } else {
                    mChildChecker.remove("" + currentCompetitionId);
                    // Unchecking expects the region to have an entry. A count of 1 removes the
                    // entry so the group falls back to the circle icon, and a count of 3 drops to
                    // 2.
                    Integer groupItemCount = mGroupChecker.get(currentRegionId);
                    if (groupItemCount.equals(1)) {
                        mGroupChecker.remove(currentRegionId);
                    } else {
                        mGroupChecker.put(currentRegionId, --groupItemCount);
                    }
                }
                mHostFragment.updateClearAllButton(mChildChecker.size() > 0);
                notifyDataSetChanged();
            }
        });
        // Ticked children use the green text colour, while unticked children and group checkboxes
        // use the grey one.
        if (mIsMultiSelectionModeOn) {
            if (mChildChecker.contains("" + currentCompetitionId)) {
                IconsUtils.setIcon(holder.checkBox, DataController.iconsConteyner.icon_iconset_ok_round, IconsTypeEnum.icon_iconset_ok_round);
                holder.checkBox.setTextColor(GREEN_COLOR_ID);
            } else {
                IconsUtils.setIcon(holder.checkBox, DataController.iconsConteyner.icon_iconset_circle, IconsTypeEnum.icon_iconset_circle);
                holder.checkBox.setTextColor(WHITE_COLOR_ID);
            }
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself selectable, so the list view will deliver clicks for it.
        return true;
    }

    /**
     * Does nothing when the mode is unchanged. Otherwise it stores the mode in DataController,
     * redraws rows so checkboxes appear or hide, and animates the host's floating button.
     */
    public void setMultiSelectionMode(boolean multiSelect) {
        if (mIsMultiSelectionModeOn != multiSelect) {
            mIsMultiSelectionModeOn = multiSelect;
            mDataController.setCompetitionMultiSelectable(multiSelect);
            notifyDataSetChanged();
            mHostFragment.animateFab(multiSelect);
        }
    }

    /**
     * Clears both the ids and the region counts and redraws, so group and child icons stay
     * consistent.
     */
    public void clearCheckboxSet() {
        mChildChecker.clear();
        mGroupChecker.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears only the competition ids. Region counts are kept and no redraw happens, so group
     * icons can still show the old state.
     */
    public void clearCheckedList() {
        if (mChildChecker != null) {
            mChildChecker.clear();
        }
    }

    @Override
    public SportRegion getGroup(int groupPosition) {
        return mRegionList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Each call also tells the host whether to show its empty view, so the empty state follows
        // whenever the list view asks for the count.
        mHostFragment.onShowEmptyView(mRegionList.size() == 0);
        return mRegionList.size();
    }

    @Override
    public Competition getChild(int groupPosition, int childPosition) {
        return mRegionList.get(groupPosition).getCompetition().get(childPosition);
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return mRegionList.get(groupPosition).getCompetition().size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions, and hasStableIds returns false, so ids are not relied on
        // across data changes.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the region ids.
        return mRegionList.get(groupPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public class ChildViewHolder {

        TextView competitionName;
        TextView marketCounter;
        TextView rippleTextView;
        TextView checkBox;

        public ChildViewHolder(View view) {
            checkBox = (TextView) view.findViewById(R.id.competition_child_checkbox);
            competitionName = (TextView) view.findViewById(R.id.competition_child_title);
            marketCounter = (TextView) view.findViewById(R.id.competition_child_market_counter);
            rippleTextView = (TextView) view.findViewById(R.id.ripple_tv_competition_list_item);
        }
    }

    private class GroupViewHolder {

        TextView checkBox;
        ImageView flag;
        TextView title;
        TextView indicator;
        RelativeLayout container;

        public GroupViewHolder(View view) {
            checkBox = (TextView) view.findViewById(R.id.competition_group_checkbox);
            flag = (ImageView) view.findViewById(R.id.icon_lv_group_item);
            title = (TextView) view.findViewById(R.id.title_lv_group_item);
            container = (RelativeLayout) view.findViewById(R.id.container);
            indicator = (TextView) view.findViewById(R.id.competition_arrow_up_or_down);

            // Widens the checkbox's tap area within its parent so small taps on the group row
            // still hit it.
            delegateOnTouchCheckBox(this.checkBox);
        }

        private void delegateOnTouchCheckBox(final View view) {
            // The parent is read at construction time, so the checkbox must already be attached to
            // its layout.
            final View parent = (View) view.getParent();
            parent.post(new Runnable() {
                @Override
                public void run() {
                    // Post in the parent's message queue to make sure the parent lays out its children before we call getHitRect()
                    final Rect rect = new Rect();
                    view.getHitRect(rect);
                  /*
                  The bounds for a TouchDelegate are in the parent's coordinate system.
                  The touch area of the checkbox is enlarged beyond its own bounds to make it easier to hit.
                  */
                    rect.top -= Math.max(0, 25);
                    // Math.max(0, 25) is just 25 raw pixels, not scaled for density. For example,
                    // a hit rectangle from x 100 to 140 becomes 50 to 190.
                    rect.bottom += Math.max(0, 25);
                    rect.left -= Math.max(0, 50);
                    rect.right += Math.max(0, 50);
                    TouchDelegate touchDelegate = new TouchDelegate(rect, view);
                    // A parent holds a single touch delegate, so this replaces any delegate set on
                    // it before.
                    parent.setTouchDelegate(touchDelegate);
                }
            });
        }
    }
}
