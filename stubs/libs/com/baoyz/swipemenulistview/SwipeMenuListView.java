/*
 * Stand-in for the swipe-menu list's SwipeMenuListView (not served by Maven Central): a ListView
 * whose rows open a menu when swiped left. setAdapter wraps the adapter in a SwipeMenuAdapter,
 * which builds each row's menu with the creator; a tap on a menu cell calls the listener with the
 * row's position, its menu and the cell's index, and the menu then closes unless the listener
 * returns true.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final SwipeMenuTouchHelper touchHelper = new SwipeMenuTouchHelper(this, new SwipeMenuTouchHelper.MenuItemClickHandler() {
        @Override
        public boolean onMenuItemClick(SwipeMenuLayout layout, int index) {
            return onMenuItemClickListener != null
                    && onMenuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
        }
    });
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        SwipeMenuAdapter wrapper = new SwipeMenuAdapter(this, adapter);
        if (adapter instanceof BaseSwipeListAdapter) {
            ((BaseSwipeListAdapter) adapter).wrapperAdapter = wrapper;
        }
        super.setAdapter(wrapper);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    SwipeMenuCreator getMenuCreator() {
        return menuCreator;
    }

    SwipeMenuTouchHelper getTouchHelper() {
        return touchHelper;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        touchHelper.setCloseInterpolator(interpolator);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int result = touchHelper.onTouchEvent(ev);
        if (result == SwipeMenuTouchHelper.PASS) {
            return super.dispatchTouchEvent(ev);
        }
        if (result == SwipeMenuTouchHelper.START_SWIPE) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        return true;
    }
}
