/*
 * Both touch entry points of ViewPager depend on one flag. When the flag is false, the pager
 * neither intercepts touches from its children nor handles its own, so a drag cannot turn pages.
 */
package com.app.pinealgland.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off (setScrollable(false)); setCurrentItem still works.
 */
public class ControlScrollViewPager extends ViewPager {
    private boolean scrollable = true;

    public ControlScrollViewPager(Context context) {
        super(context);
    }

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect from the next touch event on; no redraw is needed.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits: with scrolling off, super is never called, so ViewPager never
        // starts tracking the gesture.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
