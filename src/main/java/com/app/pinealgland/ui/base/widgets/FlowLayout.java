/*
 * Places children left to right in rows, starting a new row when the next child with its margins
 * would pass the available width. onMeasure groups the visible children into lines and records
 * each line's height, and onLayout then positions exactly those children, so layout relies on the
 * lists built by the last measure. When a more view is set, the number of rows is capped. Once a
 * further row would be needed, the more view is made visible and clickable, and the remaining
 * children are left unplaced until a click on it lifts the cap.
 */
package com.app.pinealgland.ui.base.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Row cap, read only while a more view is set; a click on the more view raises it to
     * Integer.MAX_VALUE.
     */
    public int MAX_LINE = 3;
    private View moreView = null;
    private OnMoreClickListener moreListener;
    /**
     * lines and lineHeights are parallel lists with one entry per row, rebuilt by each onMeasure
     * and read by onLayout.
     */
    private List<List<View>> lines = new ArrayList<>();
    private List<Integer> lineHeights = new ArrayList<>();
    private List<View> currentLine = new ArrayList<>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The more view starts hidden and without a click handler; onMeasure shows it and attaches the
     * handler when the children overflow the cap.
     */
    public void setMoreView(@NonNull View moreView, int max_line, OnMoreClickListener l) {
        this.moreView = moreView;
        this.MAX_LINE = max_line;
        this.moreListener = l;
        moreView.setVisibility(GONE);
        moreView.setOnClickListener(null);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get margin-aware params, which the casts in onMeasure and
        // onLayout rely on.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        //如果是wrap_content
        int width = 0;
        int height = 0;

        //记录每一行的宽度，width不断赋值去最宽值（宽度）
        int lineWidth = getPaddingLeft() + getPaddingRight();
        int lineHeight = 0;
        //记录每一行的高度，height不断累加（高度）
        height = getPaddingTop() + getPaddingBottom();

        int cCount = getChildCount();

        // lines is cleared before currentLine, so the last row, which is stored by reference
        // below, is dropped before its list is emptied and reused.
        lines.clear();
        lineHeights.clear();
        currentLine.clear();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams flp = (MarginLayoutParams) child.getLayoutParams();

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            // Example: width 300 with 10 px padding on each side and 100 px children without
            // margins gives 20+100=120, then 220, and the third gives 320 > 300, so it starts the
            // second row.
            int cWidth = flp.leftMargin + child.getMeasuredWidth() + flp.rightMargin;
            int cHeight = flp.topMargin + child.getMeasuredHeight() + flp.bottomMargin;
            // 如果加入当前child，则超出最大宽度，需要换行
            if (lineWidth + cWidth > sizeWidth) {
                // lineHeights holds only finished lines, the current one not yet. Example with
                // MAX_LINE 3: two lines are finished and the third is full when the fourth would
                // start, so measuring stops and later children are never placed.
                if (lineHeights.size() >= MAX_LINE - 1 && moreView != null) {//已放满MAX_LINE行时不再换行，改为显示moreView

                    moreView.setVisibility(VISIBLE);
                    moreView.setOnClickListener(moreClickListener);

                    // Breaking here leaves this child and every later one out of lines, so
                    // onLayout does not position them and their heights are not added.
                    break;
                } else {

                    // A child wider than the whole row still wraps, so if it is the first child,
                    // an empty row of height 0 is stored ahead of it.
                    lineHeights.add(lineHeight);
                    lines.add(new ArrayList<View>(currentLine));
                    currentLine.clear();

                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                    lineHeight = cHeight;
                    lineWidth = getPaddingLeft() + getPaddingRight() + cWidth;
                    currentLine.add(child);
                }
            } else {
                currentLine.add(child);
                lineHeight = Math.max(lineHeight, cHeight);
                lineWidth += cWidth;
            }
        }

        // The row still being filled is closed here, so lines always ends with that row; it is
        // empty with height 0 when no child is visible.
        width = Math.max(width, lineWidth);
        height += lineHeight;
        lineHeights.add(lineHeight);
        lines.add(currentLine);

        // EXACTLY specs keep the given size; otherwise the widest row and the summed row heights
        // plus padding are used.
        setMeasuredDimension(
                (modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width,
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height
        );

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int cl = getPaddingLeft();
        int ct = getPaddingTop();

        for (int i = 0; i < lines.size(); i++) {
            List<View> views = lines.get(i);

            Integer lineHeight = lineHeights.get(i);

            for (int j = 0; j < views.size(); j++) {
                View child = views.get(j);
                // GONE children are left out while measuring; any found here are skipped without
                // moving the cursor.
                if (View.GONE == child.getVisibility()) {
                    continue;
                }
                MarginLayoutParams flp = (MarginLayoutParams) child.getLayoutParams();

                // The cursor cl moves past each child's left margin, width and right margin, and
                // ct moves down by the recorded row height after each row.
                int childLeft = cl + flp.leftMargin;
                int childTop = ct + flp.topMargin;
                int childRight = childLeft + child.getMeasuredWidth();

                child.layout(childLeft, childTop, childRight, childTop + child.getMeasuredHeight());

                cl = childRight + flp.rightMargin;

            }
            cl = getPaddingLeft();
            ct = ct + lineHeight;
        }
    }


    public interface OnMoreClickListener {
        void onMoreClick();
    }

    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            moreView.setVisibility(GONE);
            // Lifting the cap lets the next measure place every child instead of stopping at the
            // old row count.
            MAX_LINE = Integer.MAX_VALUE;
            if (moreListener != null) {
                moreListener.onMoreClick();
            }
        }
    };
}
