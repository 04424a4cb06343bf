/*
 * Stand-in for the swipe-menu list's SwipeMenuAdapter (not served by Maven Central): the adapter
 * SwipeMenuListView really shows. It wraps the app's adapter and puts each row's content view in a
 * SwipeMenuLayout with a menu from the list's creator. A recycled row keeps its menu while the
 * adapter reuses its content view (for a BaseSwipeListAdapter, as its ContentViewWrapper says);
 * otherwise a new row and menu are built. Data observers are those of the wrapped adapter.
 */
package com.baoyz.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

public class SwipeMenuAdapter implements WrapperListAdapter {

    private final SwipeMenuListView list;
    private final ListAdapter adapter;

    public SwipeMenuAdapter(SwipeMenuListView list, ListAdapter adapter) {
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout row = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
        View oldContent = row != null ? row.getReusableContentView() : null;
        View content;
        boolean reusable;
        if (adapter instanceof BaseSwipeListAdapter) {
            ContentViewWrapper wrapper = ((BaseSwipeListAdapter) adapter).getViewAndReusable(position, oldContent, parent);
            content = wrapper.view;
            reusable = wrapper.reusable;
        } else {
            content = adapter.getView(position, oldContent, parent);
            reusable = true;
        }
        if (oldContent == null || !reusable || content != oldContent) {
            row = new SwipeMenuLayout(content, list.getTouchHelper());
            SwipeMenu menu = new SwipeMenu();
            if (list.getMenuCreator() != null) {
                list.getMenuCreator().create(menu);
            }
            row.setMenu(menu);
        }
        row.bind(position, -1);
        return row;
    }

    /**
     * Refreshes the list; with rowsRemoved the open menu is shut at once first, as its row may
     * now show another item.
     */
    public void notifyDataSetChanged(boolean rowsRemoved) {
        if (rowsRemoved) {
            list.getTouchHelper().closeNow();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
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
