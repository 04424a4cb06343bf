package com.renbevia.sportsbookModule.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.rey.material.widget.ProgressView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Spinning indicator for a loading overlay that the screen does not look up itself: the screen
 * ends every such animation at once with endAnimation when it hides the overlay.
 */
public class LoadAnimation extends ProgressView {

    private static final List<WeakReference<LoadAnimation>> animations = new ArrayList<>();

    public LoadAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        animations.add(new WeakReference<>(this));
    }

    /**
     * Stops every loading animation still alive; showing one again restarts it.
     */
    public static void endAnimation() {
        for (Iterator<WeakReference<LoadAnimation>> iterator = animations.iterator(); iterator.hasNext(); ) {
            LoadAnimation animation = iterator.next().get();
            if (animation != null) {
                animation.stop();
            } else {
                iterator.remove();
            }
        }
    }
}
