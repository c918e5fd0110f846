/*
 * A pull-to-refresh container with one content child (the target) and a header view set by
 * setHeaderView. The touch handlers and setRefreshing all change the offset field, and onLayout
 * moves both the target and the header, which sits just above it, down by that offset. The
 * listener hears the pull distance, when pullEnable flips, the start of a refresh and the end of
 * each pull. A pull that ends while pullEnable holds enters refreshing, and touches are ignored
 * until the caller calls setRefreshing(false).
 */
package com.app.pinealgland.ui.base.widgets.pull;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh layout with a header view of the caller's: pulling its content down (when the
 * content is at its top) slides the header in; let go past the header's height and it refreshes,
 * with the header held open until setRefreshing(false).
 */
public class SuperSwipeRefreshLayout extends ViewGroup {
    /**
     * The content moves half as far as the finger: a 200 px drag gives a 100 px offset.
     */
    private static final float DRAG_RATE = 0.5f;

    /**
     * Added as a child but skipped by getTarget, so the target is the first other child.
     */
    private View headerView;
    private OnPullRefreshListener listener;
    private boolean refreshing;
    private boolean pullEnable;
    private boolean dragging;
    private float initialY;
    /**
     * How far the target and header are shifted down in px. 0 is closed, and headerHeight() keeps
     * the header fully open.
     */
    private int offset;
    private final int touchSlop;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View view) {
        // Only one header is kept, and the previous one leaves the hierarchy.
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Opens the header to its full height or closes it. The new offset takes effect at the
        // next layout pass.
        setOffset(refreshing ? headerHeight() : 0);
        if (!refreshing) {
            // The header's animation stops, whether a pull or the caller started the refresh.
            pullEnable = false;
            if (listener != null) {
                // This notice is sent even when pullEnable was already false.
                listener.onPullEnable(false);
            }
        }
    }

    private int headerHeight() {
        // The height measured in the last onMeasure. It is 0 before the first measure or with no
        // header, and then any pull length counts as far enough.
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    /**
     * The listener hears only real changes, not every move that stays on the same side of the
     * header height.
     */
    private void updatePullEnable(boolean enable) {
        if (pullEnable != enable) {
            pullEnable = enable;
            if (listener != null) {
                listener.onPullEnable(enable);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View target = getTarget();
        if (target != null) {
            // The target fills the padded box exactly.
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (headerView != null) {
            // The header takes the full width but its own natural height, which then sets how far
            // a pull must go.
            headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View target = getTarget();
        if (target != null) {
            target.layout(left, top + offset, left + target.getMeasuredWidth(),
                    top + offset + target.getMeasuredHeight());
        }
        if (headerView != null) {
            // The header's bottom edge meets the target's top. At offset 0 it lies wholly above
            // the visible area.
            headerView.layout(left, top + offset - headerHeight(), left + headerView.getMeasuredWidth(),
                    top + offset);
        }
    }

    /**
     * True if the view or any visible descendant can still scroll toward its top. In that case the
     * pull belongs to the content, not to this layout.
     */
    private boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (ViewCompat.canScrollVertically(view, -1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        // The gesture is taken only when idle, enabled and with content already at its top.
        if (!isEnabled() || refreshing || target == null || canScrollUp(target)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the system touch slop starts a pull. Upward moves
                // and small jitters stay with the content.
                if (ev.getY() - initialY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent, which keeps the
        // initialY recorded here.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                // Consuming the down keeps later moves coming here when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so the slop already travelled is included. Upward
                // drags clamp to 0.
                int distance = Math.max(0, (int) ((ev.getY() - initialY) * DRAG_RATE));
                setOffset(distance);
                if (listener != null) {
                    listener.onPullDistance(distance);
                }
                // pullEnable turns true once the offset reaches the header's height. For a 120 px
                // header that takes a 240 px drag.
                updatePullEnable(distance >= headerHeight());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // pullEnable stays true through the refresh and is reset only by
                // setRefreshing(false).
                if (pullEnable) {
                    refreshing = true;
                    setOffset(headerHeight());
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    setOffset(0);
                }
                if (listener != null) {
                    // Sent after every release, whether or not a refresh started.
                    listener.onPullEnd();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);

        void onPullEnd();
    }
}
