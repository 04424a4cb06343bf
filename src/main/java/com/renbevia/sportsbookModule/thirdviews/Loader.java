/*
 * A loading overlay that inflates item_loader with a ProgressView. start shows it with a zoom-in
 * animation, and end plays a zoom-out and hides it when the animation finishes. The isStarted flag
 * turns repeated start or end calls into no-ops.
 */
package com.renbevia.sportsbookModule.thirdviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.renbevia.sportsbookModule.R;
import com.felipecsl.quickreturn.library.SimpleAnimationListener;
import com.rey.material.widget.ProgressView;

public class Loader extends RelativeLayout {

    private ProgressView loader;
    private View view;

    public final Context context;

    public Loader(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, inflate returns this layout itself, so `view` is the
        // Loader. Hiding it on the next lines keeps the whole loader hidden until start.
        this.view = inflater.inflate(R.layout.item_loader, this, true);

        loader = view.findViewById(R.id.material_loader);
        view.setVisibility(View.GONE);
    }

    private boolean isStarted = false;

    public void start() {
        // A second start before end does nothing, so the zoom-in animation isn't restarted.
        if (!isStarted) {
            isStarted = true;
            setVisibility(View.VISIBLE);
            Animation slideDown = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
            view.startAnimation(slideDown);
        }
    }

    public void end() {
        try {
            // The flag is cleared at once, but the view becomes GONE only when the zoom-out
            // animation ends.
            if (isStarted) {
                isStarted = false;
                Animation slideDown = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
                slideDown.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(GONE);

                    }
                });
                startAnimation(slideDown);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isStarted() {
        return isStarted;
    }

    /**
     * Changes only the flag. Nothing is animated and the visibility stays as it is.
     */
    public void setIsStarted(boolean isStarted) {
        this.isStarted = isStarted;
    }
}
