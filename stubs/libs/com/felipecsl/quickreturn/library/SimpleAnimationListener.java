/*
 * Stand-in for quickreturn's SimpleAnimationListener (not served by Maven Central): an
 * Animation.AnimationListener whose methods do nothing, so callers override only the ones they need.
 */
package com.felipecsl.quickreturn.library;

import android.view.animation.Animation;

public class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
