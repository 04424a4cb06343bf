/*
 * Part of the stand-in for the swipe-menu list (not served by Maven Central): the row view a
 * swipe list shows for each item. It holds the adapter's content view and, to its right and
 * hidden at first, a menu view with one cell per SwipeMenuItem. Swiping moves the content left by
 * the offset and the menu in after it; a tap on a cell goes to the list's touch helper with the
 * cell's index. The row remembers the position it is bound to (for an expandable list the group
 * and child position).
 */
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public class SwipeMenuLayout extends ViewGroup {

    private static final long ANIMATION_MS = 300;

    private final View contentView;
    private final SwipeMenuTouchHelper helper;
    private final LinearLayout menuView;
    private SwipeMenu menu;
    private int menuWidth;
    private int offset;
    private boolean swipeEnabled = true;
    private ValueAnimator animator;
    private int position = -1;
    private int childPosition = -1;

    public SwipeMenuLayout(View contentView, SwipeMenuTouchHelper helper) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.helper = helper;
        // A content view handed back as not reusable may still sit in the row it came from.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        int height = contentParams != null ? contentParams.height : LayoutParams.WRAP_CONTENT;
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        addView(menuView, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }

    /**
     * The content view when it still belongs to this row, so that it may be handed to the adapter
     * for reuse; null when it was moved to another row.
     */
    public View getReusableContentView() {
        return contentView.getParent() == this ? contentView : null;
    }

    public SwipeMenu getMenu() {
        return menu;
    }

    public boolean hasMenu() {
        return menu != null;
    }

    /**
     * Shows the items of menu as this row's menu cells.
     */
    public void setMenu(SwipeMenu menu) {
        this.menu = menu;
        menuView.removeAllViews();
        menuWidth = 0;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItem(i);
            View cell = item.createView();
            final int index = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(cell);
            menuWidth += item.getWidth();
        }
        requestLayout();
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
        if (!swipeEnabled) {
            closeNow();
        }
    }

    public boolean canSwipe() {
        return swipeEnabled && menuWidth > 0;
    }

    /**
     * Binds the row to a position; a row moved to another position is shut at once.
     */
    public void bind(int position, int childPosition) {
        if (position != this.position || childPosition != this.childPosition) {
            closeNow();
        }
        this.position = position;
        this.childPosition = childPosition;
    }

    public int getPosition() {
        return position;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public int getMenuWidth() {
        return menuWidth;
    }

    public int getOffset() {
        return offset;
    }

    /** True while any part of the menu is shown. */
    public boolean isOpen() {
        return offset > 0;
    }

    /**
     * Moves the content left by offset pixels, kept between 0 (closed) and the menu's width
     * (open).
     */
    public void setOffset(int offset) {
        int clamped = Math.max(0, Math.min(menuWidth, offset));
        if (clamped != this.offset) {
            this.offset = clamped;
            placeChildren();
            invalidate();
        }
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** Animates the offset to target; interpolator may be null for the default one. */
    public void smoothScrollTo(int target, Interpolator interpolator) {
        stopAnimation();
        if (target == offset) {
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_MS);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void closeNow() {
        stopAnimation();
        setOffset(0);
    }

    /**
     * Lets a parent such as a ViewPager leave a horizontal drag to this row while the row can
     * still open or close its menu.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!canSwipe()) {
            return super.canScrollHorizontally(direction);
        }
        return direction > 0 ? offset < menuWidth : offset > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams contentParams = contentView.getLayoutParams();
        contentView.measure(getChildMeasureSpec(widthMeasureSpec, 0, LayoutParams.MATCH_PARENT),
                getChildMeasureSpec(heightMeasureSpec, 0, contentParams.height));
        int width = resolveSize(contentView.getMeasuredWidth(), widthMeasureSpec);
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren();
    }

    private void placeChildren() {
        int width = getWidth();
        int height = getHeight();
        contentView.layout(-offset, 0, width - offset, height);
        menuView.layout(width - offset, 0, width - offset + menuWidth, height);
    }
}
