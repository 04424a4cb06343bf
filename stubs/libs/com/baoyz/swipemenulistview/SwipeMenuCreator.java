/*
 * Stand-in for the swipe-menu list's SwipeMenuCreator (not served by Maven Central): fills the
 * menu of each new row of a SwipeMenuListView with its items.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
