/*
 * Base adapter whose getView unwraps the view from a subclass-built ContentViewWrapper, and whose
 * change notification can go through a linked SwipeMenuAdapter.
 */
package com.baoyz.swipemenulistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseSwipeListAdapter extends BaseAdapter {

    private static final String TAG = "BaseSwipeAdapter";

    /**
     * Assigned from outside; while null, every notification falls back to this adapter's own
     * notifyDataSetChanged.
     */
    public SwipeMenuAdapter wrapperAdapter;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViewAndReusable(position, convertView, parent).view;
    }

    public abstract ContentViewWrapper getViewAndReusable(int position, View convertView, ViewGroup parent);

    public void notifyDataSetChanged(boolean isRemoveListener) {
        // The wrapper is used only when the flag is true and a wrapper is set.
        if (isRemoveListener && wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged(isRemoveListener);
        } else {
            notifyDataSetChanged();
        }
    }
}
