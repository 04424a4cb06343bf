package com.renbevia.sportsbookModule.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.renbevia.sportsbookModule.thirdviews.Loader;

/**
 * The overlay progress indicator the screens place in their layouts; it is thirdviews.Loader
 * under the name those screens import.
 */
public class CircularProgress extends Loader {

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
