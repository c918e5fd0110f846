/*
 * Passes ViewPager touch handling to the base class but catches an IllegalArgumentException thrown
 * there, printing it instead of letting it propagate.
 */
package com.app.pinealgland.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the exception is caught, the event is reported as not intercepted, or not handled
        // in onTouchEvent.
        boolean bol = false;
        try {
            bol = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return bol;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean bol = false;
        try {
            bol = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return bol;
    }
}
