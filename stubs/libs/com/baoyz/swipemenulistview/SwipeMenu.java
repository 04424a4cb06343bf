/*
 * Stand-in for the swipe-menu list's SwipeMenu (not served by Maven Central): the items of one
 * row's menu, in the order they are shown from left to right.
 */
package com.baoyz.swipemenulistview;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public SwipeMenuItem getMenuItem(int index) {
        return items.get(index);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    /**
     * The text view showing the title of the item at index, or null when that item has no title.
     * It exists once the row holding this menu has been built.
     */
    public TextView getTitleTextView(int index) {
        return items.get(index).getTitleView();
    }
}
