/*
 * Part of the stand-in for the swipe-menu list (not served by Maven Central): the swipe handling
 * shared by SwipeMenuListView and the expandable swipe list. The list passes every touch event
 * through onTouchEvent before its own handling. A horizontal drag that starts on a row with a
 * menu moves that row's content (the list and the row's children get a cancel and no further
 * events of that gesture); on release the menu opens when more than half of it is shown and
 * closes otherwise. Only one menu is open at a time: touching another row starts closing the open
 * one. isOpen also stays true from a touch that began while a menu was open until the next touch,
 * so a click handler can tell that the tap only meant to close the menu.
 */
package com.baoyz.swipemenulistview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.AbsListView;

public class SwipeMenuTouchHelper {

    /** The list handles the event as usual. */
    public static final int PASS = 0;
    /** The event was used for a swipe; the list does not handle it. */
    public static final int CONSUME = 1;
    /** A swipe starts with this event: the list sends a cancel to its own handling instead. */
    public static final int START_SWIPE = 2;

    /** Tells the list a menu cell was tapped; returns true to keep the menu open. */
    public interface MenuItemClickHandler {
        boolean onMenuItemClick(SwipeMenuLayout layout, int index);
    }

    private final AbsListView list;
    private final MenuItemClickHandler clickHandler;
    private final int touchSlop;
    private Interpolator closeInterpolator;
    private SwipeMenuLayout touched;
    private SwipeMenuLayout opened;
    private boolean swiping;
    private boolean decided;
    private boolean openAtDown;
    private float downX;
    private float downY;
    private int startOffset;

    public SwipeMenuTouchHelper(AbsListView list, MenuItemClickHandler clickHandler) {
        this.list = list;
        this.clickHandler = clickHandler;
        this.touchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
    }

    public void setCloseInterpolator(Interpolator closeInterpolator) {
        this.closeInterpolator = closeInterpolator;
    }

    public int onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                swiping = false;
                decided = false;
                touched = rowAt(x, y);
                openAtDown = opened != null && opened.isOpen();
                if (opened != null && opened != touched) {
                    smoothCloseMenu();
                }
                return PASS;
            case MotionEvent.ACTION_MOVE:
                if (swiping) {
                    touched.setOffset(startOffset - (int) (x - downX));
                    return CONSUME;
                }
                if (!decided) {
                    float dx = Math.abs(x - downX);
                    float dy = Math.abs(y - downY);
                    if (touched != null && touched.canSwipe() && dx > touchSlop && dx > dy) {
                        swiping = true;
                        decided = true;
                        touched.stopAnimation();
                        startOffset = touched.getOffset();
                        downX = x;
                        if (list.getParent() != null) {
                            list.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        return START_SWIPE;
                    }
                    if (dy > touchSlop) {
                        decided = true;
                    }
                }
                return PASS;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    if (touched.getOffset() * 2 > touched.getMenuWidth()) {
                        touched.smoothScrollTo(touched.getMenuWidth(), null);
                        opened = touched;
                    } else {
                        touched.smoothScrollTo(0, closeInterpolator);
                    }
                    return CONSUME;
                }
                return PASS;
            default:
                return swiping ? CONSUME : PASS;
        }
    }

    /** True while a row's menu is shown, and from a touch that began while one was until the next. */
    public boolean isOpen() {
        return openAtDown || (opened != null && opened.isOpen());
    }

    public void smoothCloseMenu() {
        if (opened != null && opened.isOpen()) {
            opened.smoothScrollTo(0, closeInterpolator);
        }
    }

    /** Shuts the open menu at once, e.g. when the rows are rebuilt. */
    public void closeNow() {
        if (opened != null) {
            opened.closeNow();
            opened = null;
        }
    }

    void onMenuItemClick(SwipeMenuLayout layout, int index) {
        if (!clickHandler.onMenuItemClick(layout, index)) {
            layout.smoothScrollTo(0, closeInterpolator);
        }
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        int position = list.pointToPosition((int) x, (int) y);
        if (position == AbsListView.INVALID_POSITION) {
            return null;
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
    }
}
