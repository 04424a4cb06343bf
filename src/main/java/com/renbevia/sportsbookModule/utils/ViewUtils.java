package com.renbevia.sportsbookModule.utils;

import android.widget.LinearLayout;

import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;

/**
 * Height animations for drop-down sections; the animation itself is the one the welcome screen
 * uses for its panels.
 */
public class ViewUtils {

    /**
     * Shows the layout, growing it from 0 to its full height.
     */
    public static void expand(LinearLayout layout) {
        WelcomeViewActivity.expand(layout);
    }

    /**
     * Shrinks the layout to 0 height and then hides it.
     */
    public static void collapse(LinearLayout layout) {
        WelcomeViewActivity.collapse(layout);
    }
}
