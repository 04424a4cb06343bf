/*
 * Keeps two lists: the caller's parent list, which this adapter only reads, and mItemList, the
 * flat list of rows the RecyclerView sees. getItemViewType classifies a row from its object, and
 * creation and binding dispatch to the subclass by that type. A tap on a parent holder calls
 * onParentListItemExpanded or onParentListItemCollapsed, which splice the children into or out of
 * mItemList and notify exactly that range. The parent list is read only by buildItemList, so later
 * changes to it appear only after a restore rebuilds the rows.
 */
package com.renbevia.sportsbookModule.thirdviews.Adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.thirdviews.Model.ParentListItem;
import com.renbevia.sportsbookModule.thirdviews.ViewHolder.ChildViewHolder;
import com.renbevia.sportsbookModule.thirdviews.ViewHolder.FooterViewHolderParent;
import com.renbevia.sportsbookModule.thirdviews.ViewHolder.HeaderViewHolderParent;
import com.renbevia.sportsbookModule.thirdviews.ViewHolder.ParentViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter over a list of parent items whose children are shown right below them
 * while they are expanded. A parent marked as header or footer gets the header or footer row
 * instead. Subclasses create and bind the four kinds of rows; which parents are expanded can be
 * kept across a save and restore of the instance state.
 */
public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder,
        HVH extends HeaderViewHolderParent, FVH extends FooterViewHolderParent>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ParentViewHolder.ParentListItemExpandCollapseListener {

    /**
     * Bundle key under which onSaveInstanceState writes, and onRestoreInstanceState reads, the
     * expanded parent indexes.
     */
    private static final String EXPANDED_PARENTS_KEY = "ExpandableRecyclerAdapter.ExpandedParents";
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_FOOTER = 3;

    private final List<? extends ParentListItem> mParentItemList;
    /**
     * The rows on screen in order: each parent (wrapped with its expanded state) followed, while
     * expanded, by its children.
     */
    private final List<Object> mItemList = new ArrayList<>();

    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        mParentItemList = parentItemList;
        // The initial rows follow each parent's isInitiallyExpanded.
        buildItemList(null);
    }

    protected abstract RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent);

    protected abstract RecyclerView.ViewHolder onCreateFooterView(ViewGroup parent);

    public abstract PVH onCreateParentViewHolder(ViewGroup parent);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    public abstract void onBindHeaderViewHolder(HVH headerViewHolder, int position);

    public abstract void onBindFooterViewHolder(FVH footerViewHolder, int position);

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mItemList.get(position);
        // Rows that are not wrappers are the raw child objects taken from getChildItemList.
        if (!(item instanceof ParentWrapper)) {
            return TYPE_CHILD;
        }
        ParentListItem parent = ((ParentWrapper) item).parent;
        // Header is checked before footer, so an item marked as both becomes the header row.
        return parent.isHeader() ? TYPE_HEADER : parent.isFooter() ? TYPE_FOOTER : TYPE_PARENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderView(viewGroup);
            case TYPE_FOOTER:
                return onCreateFooterView(viewGroup);
            case TYPE_CHILD:
                return onCreateChildViewHolder(viewGroup);
            default:
                // Only parent holders get this adapter as their listener, so only parent rows
                // expand or collapse on a tap.
                PVH parentViewHolder = onCreateParentViewHolder(viewGroup);
                parentViewHolder.setParentListItemExpandCollapseListener(this);
                return parentViewHolder;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = mItemList.get(position);
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((HVH) holder, position);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((FVH) holder, position);
                break;
            case TYPE_CHILD:
                onBindChildViewHolder((CVH) holder, position, item);
                break;
            default:
                // The holder's expanded flag is synced from the wrapper on each bind, since a
                // recycled holder still carries the state of the row it showed before.
                ParentWrapper wrapper = (ParentWrapper) item;
                ((PVH) holder).setExpanded(wrapper.expanded);
                onBindParentViewHolder((PVH) holder, position, wrapper.parent);
                break;
        }
    }

    @Override
    public void onParentListItemExpanded(int position) {
        ParentWrapper wrapper = (ParentWrapper) mItemList.get(position);
        // The guard keeps children from being inserted twice if the holder's state and the
        // wrapper's state disagree.
        if (!wrapper.expanded) {
            wrapper.expanded = true;
            List<?> children = wrapper.children();
            // Children go right after their parent, and the notified count must equal the inserted
            // count to keep RecyclerView consistent.
            mItemList.addAll(position + 1, children);
            notifyItemRangeInserted(position + 1, children.size());
        }
    }

    @Override
    public void onParentListItemCollapsed(int position) {
        ParentWrapper wrapper = (ParentWrapper) mItemList.get(position);
        if (wrapper.expanded) {
            wrapper.expanded = false;
            // Removes as many rows as getChildItemList returns now; a parent at row 3 with 2
            // children removes rows 4 and 5. The child list must keep its size while the parent is
            // expanded.
            int count = wrapper.children().size();
            mItemList.subList(position + 1, position + 1 + count).clear();
            notifyItemRangeRemoved(position + 1, count);
        }
    }

    /**
     * Stores the indexes, in the parent list, of the expanded parents.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        ArrayList<Integer> expandedParents = new ArrayList<>();
        int parentIndex = 0;
        // Counting only wrappers, in row order, makes parentIndex equal the index in
        // mParentItemList even with child rows in between. With rows P0, c, c, P1 and P0 expanded,
        // the stored list is [0].
        for (Object item : mItemList) {
            if (item instanceof ParentWrapper) {
                if (((ParentWrapper) item).expanded) {
                    expandedParents.add(parentIndex);
                }
                parentIndex++;
            }
        }
        savedInstanceState.putIntegerArrayList(EXPANDED_PARENTS_KEY, expandedParents);
    }

    /**
     * Expands exactly the parents stored by onSaveInstanceState; without stored state nothing
     * changes.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        ArrayList<Integer> expandedParents = savedInstanceState == null ? null
                : savedInstanceState.getIntegerArrayList(EXPANDED_PARENTS_KEY);
        if (expandedParents != null) {
            // Indexes beyond the current parent list match nothing and are ignored.
            buildItemList(expandedParents);
            notifyDataSetChanged();
        }
    }

    /**
     * With no stored state each parent starts as its isInitiallyExpanded says.
     */
    private void buildItemList(List<Integer> expandedParents) {
        mItemList.clear();
        for (int i = 0; i < mParentItemList.size(); i++) {
            ParentListItem parent = mParentItemList.get(i);
            // With stored state, isInitiallyExpanded is ignored, and a parent missing from the
            // list starts collapsed.
            ParentWrapper wrapper = new ParentWrapper(parent,
                    expandedParents != null ? expandedParents.contains(i) : parent.isInitiallyExpanded());
            mItemList.add(wrapper);
            if (wrapper.expanded) {
                mItemList.addAll(wrapper.children());
            }
        }
    }

    private static class ParentWrapper {
        private final ParentListItem parent;
        private boolean expanded;

        ParentWrapper(ParentListItem parent, boolean expanded) {
            this.parent = parent;
            this.expanded = expanded;
        }

        /**
         * A null child list counts as no children, so expanding such a parent inserts no rows.
         */
        List<?> children() {
            List<?> children = parent.getChildItemList();
            return children != null ? children : Collections.emptyList();
        }
    }
}
