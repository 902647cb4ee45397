/*
 * Gates ViewPager's touch handling with one flag that both touch entry points check.
 */
package com.mg.weather.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; pages still change through setCurrentItem.
 */
public class CanForbidScrollViewPager extends ViewPager {
    private boolean scrollable = true;

    public CanForbidScrollViewPager(Context context) {
        super(context);
    }

    public CanForbidScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is off, super is never called, so the pager never starts a drag and its
        // children still receive their touches.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Blocked here too, because a touch that no child consumed comes straight to the pager and
        // would otherwise still swipe.
        return scrollable && super.onTouchEvent(ev);
    }
}
