/*
 * Reads a dimension attribute from the current theme in pixels, returning 0 if the theme lacks it,
 * and recycles the TypedArray even when the lookup throws.
 */
package com.renbevia.sportsbookModule.utils;

import android.content.Context;
import android.content.res.TypedArray;

public class UtilsMiscellaneous {
    public static int getThemeAttributeDimensionSize(Context context, int attr) {
        TypedArray ta = null;
        try {
            ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
            return ta.getDimensionPixelSize(0, 0);
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
    }
}
