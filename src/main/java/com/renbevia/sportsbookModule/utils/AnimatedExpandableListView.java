package com.renbevia.sportsbookModule.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups can open and close with an animation. While a group animates,
 * its adapter reports a single child: a container holding the group's real child views (as many
 * as fit on screen) whose height grows from 0 or shrinks to 0. Afterwards the real children are
 * shown again. Groups that are off screen, or lists without an AnimatedExpandableListAdapter,
 * expand and collapse at once.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final int ANIMATION_DURATION = 300;

    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter instanceof AnimatedExpandableListAdapter ? (AnimatedExpandableListAdapter) adapter : null;
    }

    public void expandGroupWithAnimation(int groupPosition) {
        if (isGroupExpanded(groupPosition)) {
            return;
        }
        if (canAnimate(groupPosition)) {
            animateGroup(groupPosition, true);
        }
        expandGroup(groupPosition);
    }

    public void collapseGroupWithAnimation(int groupPosition) {
        if (!isGroupExpanded(groupPosition)) {
            return;
        }
        if (canAnimate(groupPosition)) {
            animateGroup(groupPosition, false);
            adapter.notifyDataSetChanged();
        } else if (adapter == null || adapter.animatingGroups.get(groupPosition) == null) {
            collapseGroup(groupPosition);
        }
    }

    private boolean canAnimate(int groupPosition) {
        if (adapter == null || adapter.animatingGroups.get(groupPosition) != null) {
            return false;
        }
        int flatPosition = getFlatListPosition(getPackedPositionForGroup(groupPosition));
        return flatPosition >= getFirstVisiblePosition() && flatPosition <= getLastVisiblePosition();
    }

    /**
     * Collapsing calls collapseGroup only when the animation ends, so the group stays expanded
     * (and can't be animated again) until then.
     */
    private void animateGroup(final int groupPosition, final boolean expand) {
        final AnimationContainer container = new AnimationContainer(getContext());
        container.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int childCount = adapter.getRealChildrenCount(groupPosition);
        int fullHeight = 0;
        for (int i = 0; i < childCount && fullHeight < getHeight(); i++) {
            View child = adapter.getRealChildView(groupPosition, i, i == childCount - 1, null, this);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            fullHeight += child.getMeasuredHeight();
            container.addView(child);
        }
        container.shownHeight = expand ? 0 : fullHeight;
        adapter.animatingGroups.put(groupPosition, container);

        ValueAnimator animator = ValueAnimator.ofInt(container.shownHeight, expand ? fullHeight : 0);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                container.shownHeight = (Integer) animation.getAnimatedValue();
                container.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                adapter.animatingGroups.remove(groupPosition);
                if (!expand) {
                    collapseGroup(groupPosition);
                }
                adapter.notifyDataSetChanged();
            }
        });
        animator.start();
    }

    /**
     * Stacks the real child views and shows only the top shownHeight pixels of them.
     */
    private static class AnimationContainer extends ViewGroup {
        private int shownHeight;

        AnimationContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            setMeasuredDimension(width, shownHeight);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int top = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.layout(0, top, r - l, top + child.getMeasuredHeight());
                top += child.getMeasuredHeight();
            }
        }
    }

    /**
     * Adapter for an AnimatedExpandableListView: subclasses supply their children through
     * getRealChildView and getRealChildrenCount instead of getChildView and getChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        private final SparseArray<AnimationContainer> animatingGroups = new SparseArray<>();

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            AnimationContainer container = animatingGroups.get(groupPosition);
            return container != null ? container : getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return animatingGroups.get(groupPosition) != null ? 1 : getRealChildrenCount(groupPosition);
        }

        /**
         * The animation container has its own view type, so it is never handed to
         * getRealChildView as a view to reuse.
         */
        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return animatingGroups.get(groupPosition) != null ? 1 : 0;
        }

        @Override
        public int getChildTypeCount() {
            return 2;
        }
    }
}
