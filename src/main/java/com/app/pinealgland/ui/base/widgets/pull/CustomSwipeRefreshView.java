/*
 * Swipe-to-refresh container that stops intercepting a gesture once the finger has moved far
 * enough sideways, so horizontally scrolling children keep the gesture.
 */
package com.app.pinealgland.ui.base.widgets.pull;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomSwipeRefreshView extends SwipeRefreshLayout {
    private float downX;

    private int touchSlop;

    public CustomSwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Saved only on the down event, so every later move in the gesture is measured
                // from the first touch.
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向滑动超过阈值时不拦截，交给子View处理
                float distance = Math.abs(ev.getX() - downX);
                // For example, with a touch slop of 8 px the limit is 68 px, so a move 70 px
                // sideways returns false and the child gets the event.
                if (distance > touchSlop + 60) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
