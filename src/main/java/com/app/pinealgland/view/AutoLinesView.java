/*
 * A flow layout. onMeasure measures the children and runs arrange without placing them, to get the
 * height; onLayout runs the same arrange again to place them, so both passes walk identical lines.
 * Children need MarginLayoutParams, which the generate and check methods ensure.
 */
package com.app.pinealgland.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (tags, hot words) left to right and starts a new line when the next one does
 * not fit; with setMaxLine only that many lines show and the children after them are left out.
 */
public class AutoLinesView extends ViewGroup {
    private int maxLine = Integer.MAX_VALUE;

    public AutoLinesView(Context context) {
        super(context);
    }

    public AutoLinesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        // The height depends on the number of lines, so a new measure pass is needed, not just a
        // redraw.
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // arrange casts every child's params to MarginLayoutParams, so params of other kinds are
        // converted through generateLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    /** Places the children (or only measures, when layout is false); returns the height used. */
    private int arrange(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int line = 1;
        int right = width - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A line wraps only when it already holds a child, so a child wider than the row still
            // gets a line to itself.
            if (x + w > right && x > getPaddingLeft()) {
                line++;
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            if (line > maxLine) {
                if (layout) {
                    // The zero-size layout stops a hidden child from drawing at its last place.
                    child.layout(0, 0, 0, 0);
                }
                continue;
            }
            if (layout) {
                child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(),
                        y + lp.topMargin + child.getMeasuredHeight());
            }
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // y already includes every full line above, and lineHeight adds the last shown line; in
        // the trace above, the height is one row plus padding.
        return y + lineHeight + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children are measured against the view's full spec, so any one of them may be as wide as
        // the whole row.
        measureChildrenWithMargins(widthMeasureSpec, heightMeasureSpec);
        // The width is taken as offered; the height is the total of the lines, capped by
        // resolveSize under an AT_MOST spec.
        setMeasuredDimension(width, resolveSize(arrange(width, false), heightMeasureSpec));
    }

    private void measureChildrenWithMargins(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child positions are relative to this view, so only the width r - l is used.
        arrange(r - l, true);
    }
}
