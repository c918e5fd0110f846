/*
 * ViewPager that swallows an IllegalArgumentException thrown while it decides whether to intercept
 * a touch event. It prints the exception and declines to intercept, so the event goes on to the
 * child view.
 */
package com.app.pinealgland.ui.base.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;

        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }
}
