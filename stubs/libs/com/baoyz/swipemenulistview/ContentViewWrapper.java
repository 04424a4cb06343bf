/*
 * Stand-in for the swipe-menu list's ContentViewWrapper (not served by Maven Central): a row's
 * content view as an adapter returns it, and whether it is the recycled view it was given (then
 * the row keeps its swipe menu) or a new one (then the list builds a new row and menu around it).
 */
package com.baoyz.swipemenulistview;

import android.view.View;

public class ContentViewWrapper {

    public final View view;
    public final boolean reusable;

    public ContentViewWrapper(View view, boolean reusable) {
        this.view = view;
        this.reusable = reusable;
    }
}
