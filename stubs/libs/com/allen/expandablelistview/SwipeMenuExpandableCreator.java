/*
 * Stand-in for the swipe-menu expandable list's SwipeMenuExpandableCreator (not served by Maven
 * Central): fills the menu of each new group row or child row of a SwipeMenuExpandableListView.
 */
package com.allen.expandablelistview;

import com.baoyz.swipemenulistview.SwipeMenu;

public interface SwipeMenuExpandableCreator {
    void createGroup(SwipeMenu menu);

    void createChild(SwipeMenu menu);
}
