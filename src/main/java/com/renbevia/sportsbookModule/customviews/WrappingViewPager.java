package com.renbevia.sportsbookModule.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that, when its height is not fixed by the layout, takes the height of the page on
 * screen (plus any top or bottom decor views such as a tab strip) and resizes once a page change
 * settles.
 */
public class WrappingViewPager extends ViewPager {

    /**
     * False when the last measure could not tell which page is current (before the pages are
     * first laid out, or mid-swipe) and so used the tallest page.
     */
    private boolean currentPageFound = true;
    private boolean remeasurePosted = false;

    public WrappingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    requestLayout();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int decorHeight = 0;
        int currentHeight = -1;
        int currentPages = 0;
        int tallestHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (lp.isDecor) {
                int vertical = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                if (vertical == Gravity.TOP || vertical == Gravity.BOTTOM) {
                    decorHeight += child.getMeasuredHeight();
                }
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            tallestHeight = Math.max(tallestHeight, child.getMeasuredHeight());
            // Pages sit side by side, one page width (plus margin) apart, and the current one
            // starts at the scroll position.
            if (child.getLeft() - getPaddingLeft() == getScrollX()) {
                currentHeight = child.getMeasuredHeight();
                currentPages++;
            }
        }
        currentPageFound = currentPages == 1;
        if (currentPageFound) {
            remeasurePosted = false;
        }
        int pageHeight = currentPageFound ? currentHeight : tallestHeight;
        int height = pageHeight + decorHeight + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Once laid out, the pages' positions show which one is current, so a measure that could not
     * tell is done again, once.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!currentPageFound && !remeasurePosted) {
            remeasurePosted = true;
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }
}
