/*
 * ViewPager that never takes over touches from its children and never pages by drag, since
 * super.onTouchEvent is never called; pages change through calls such as setCurrentItem.
 */
package com.renbevia.sportsbookModule.registrationNew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private boolean disableSwipe;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
   @Override
   public boolean onTouchEvent(MotionEvent ev) {
       // Fires a click for every touch event received and reports the event consumed only when
       // disableSwipe was set true.
       super.performClick();
       return disableSwipe;
   }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void disableSwipe(boolean disableSwipe) {
        this.disableSwipe = disableSwipe;
    }
}
