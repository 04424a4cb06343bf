/*
 * Stand-in for the swipe-menu expandable list's SwipeMenuExpandableListView (not served by Maven
 * Central): an ExpandableListView whose group and child rows open a menu when swiped left, built
 * on the swipe-menu list's rows and touch handling. setAdapter wraps a
 * BaseSwipeMenuExpandableListAdapter so that each row's content sits in a SwipeMenuLayout; a row
 * the adapter marks swipable gets its menu from the creator (createGroup or createChild) once the
 * adapter has produced its content. A tap on a menu cell calls the listener with the group and
 * child position (GROUP_CHILD_POSITION for a group row), the menu and the cell's index; the menu
 * then closes unless the listener returns true.
 */
package com.allen.expandablelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.baoyz.swipemenulistview.ContentViewWrapper;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.baoyz.swipemenulistview.SwipeMenuTouchHelper;

public class SwipeMenuExpandableListView extends ExpandableListView {

    public interface OnMenuItemClickListenerForExpandable {
        boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index);
    }

    /** The child position reported for the menu of a group row. */
    public static final int GROUP_CHILD_POSITION = -1991;

    private final SwipeMenuTouchHelper touchHelper = new SwipeMenuTouchHelper(this, new SwipeMenuTouchHelper.MenuItemClickHandler() {
        @Override
        public boolean onMenuItemClick(SwipeMenuLayout layout, int index) {
            return onMenuItemClickListener != null && onMenuItemClickListener.onMenuItemClick(
                    layout.getPosition(), layout.getChildPosition(), layout.getMenu(), index);
        }
    });
    private SwipeMenuExpandableCreator menuCreator;
    private OnMenuItemClickListenerForExpandable onMenuItemClickListener;

    public SwipeMenuExpandableListView(Context context) {
        super(context);
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter instanceof BaseSwipeMenuExpandableListAdapter
                ? new MenuAdapter((BaseSwipeMenuExpandableListAdapter) adapter) : adapter);
    }

    public void setMenuCreator(SwipeMenuExpandableCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListenerForExpandable onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /** True while a row's menu is shown, and from a touch that began while one was until the next. */
    public boolean isOpen() {
        return touchHelper.isOpen();
    }

    public void smoothCloseMenu() {
        touchHelper.smoothCloseMenu();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int result = touchHelper.onTouchEvent(ev);
        if (result == SwipeMenuTouchHelper.PASS) {
            return super.dispatchTouchEvent(ev);
        }
        if (result == SwipeMenuTouchHelper.START_SWIPE) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        return true;
    }

    /**
     * Puts a row's content in a swipe row: the recycled row when the adapter reused its content,
     * a new one otherwise; a swipable row without a menu gets one from the creator.
     */
    private View toRow(View convertView, ContentViewWrapper wrapper, int groupPosition, int childPosition,
                       boolean swipable) {
        SwipeMenuLayout row = (SwipeMenuLayout) convertView;
        if (row == null || !wrapper.reusable || wrapper.view != row.getReusableContentView()) {
            row = new SwipeMenuLayout(wrapper.view, touchHelper);
        }
        if (swipable && !row.hasMenu()) {
            SwipeMenu menu = new SwipeMenu();
            if (menuCreator != null) {
                if (childPosition == GROUP_CHILD_POSITION) {
                    menuCreator.createGroup(menu);
                } else {
                    menuCreator.createChild(menu);
                }
            }
            row.setMenu(menu);
        }
        row.bind(groupPosition, childPosition);
        row.setSwipeEnabled(swipable);
        return row;
    }

    private static View contentOf(View convertView) {
        return convertView instanceof SwipeMenuLayout ? ((SwipeMenuLayout) convertView).getReusableContentView() : null;
    }

    /**
     * The adapter the list really shows: the app's adapter with each row wrapped by toRow.
     */
    private class MenuAdapter extends BaseExpandableListAdapter {

        private final BaseSwipeMenuExpandableListAdapter adapter;

        MenuAdapter(BaseSwipeMenuExpandableListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View content = contentOf(convertView);
            ContentViewWrapper wrapper = adapter.getGroupViewAndReUsable(groupPosition, isExpanded, content, parent);
            return toRow(content == null ? null : convertView, wrapper, groupPosition, GROUP_CHILD_POSITION,
                    adapter.isGroupSwipable(groupPosition));
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            View content = contentOf(convertView);
            ContentViewWrapper wrapper = adapter.getChildViewAndReUsable(groupPosition, childPosition, isLastChild,
                    content, parent);
            return toRow(content == null ? null : convertView, wrapper, groupPosition, childPosition,
                    adapter.isChildSwipable(groupPosition, childPosition));
        }

        @Override
        public int getGroupTypeCount() {
            // Groups use at least one view type even when the adapter counts none, so that group
            // rows are never recycled as child rows.
            return Math.max(1, adapter.getGroupTypeCount());
        }

        @Override
        public int getGroupType(int groupPosition) {
            return adapter.getGroupType(groupPosition);
        }

        @Override
        public int getChildTypeCount() {
            return Math.max(1, adapter.getChildTypeCount());
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return adapter.getChildType(groupPosition, childPosition);
        }

        @Override
        public int getGroupCount() {
            return adapter.getGroupCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return adapter.getChildrenCount(groupPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return adapter.getGroup(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return adapter.getChild(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return adapter.getGroupId(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return adapter.getChildId(groupPosition, childPosition);
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return adapter.getCombinedGroupId(groupId);
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return adapter.getCombinedChildId(groupId, childId);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return adapter.isChildSelectable(groupPosition, childPosition);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            adapter.onGroupExpanded(groupPosition);
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            adapter.onGroupCollapsed(groupPosition);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
