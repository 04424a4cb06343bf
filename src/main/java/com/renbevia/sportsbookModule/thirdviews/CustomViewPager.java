/*
 * Makes a ViewPager leave horizontal drags on Slider and Switch views to those views instead of
 * turning pages. When its height isn't fixed by its parent, it takes its height from its first
 * child.
 */
package com.renbevia.sportsbookModule.thirdviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rey.material.widget.Slider;
import com.rey.material.widget.Switch;

/**
 * ViewPager that leaves horizontal drags on sliders and switches to those views
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // ViewPager asks canScroll about the views under a drag, and true makes it leave the drag
        // to that view. Because of checkV, the pager itself is never matched by customCanScroll.
        return super.canScroll(v, checkV, dx, x, y) || (checkV && customCanScroll(v));
    }

    protected boolean customCanScroll(View v) {
        return v instanceof Slider || v instanceof Switch;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the measured height of the first child
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Measures the first child with the pager's own specs so its height is known.
        View child = getChildAt(0);
        if (child != null) {
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }

        int h = measureHeight(heightMeasureSpec, child);
        setMeasuredDimension(getMeasuredWidth(), h);
    }

    private int measureHeight(int measureSpec, View view) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // EXACTLY uses the given size. Otherwise the child's height is used, capped for AT_MOST,
        // and 0 when there is no child. Example: AT_MOST 500 with a child of 620 gives 500.
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = view != null ? view.getMeasuredHeight() : 0;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }
}
