/*
 * Arranges child views in wrapped rows. onMeasure measures each child at its natural size and
 * reports a height of one or two rows. onLayout then places the children left to right and starts
 * a new row when the running width passes the view's width. setSingle's flag is read only by
 * onMeasure, so layout still wraps every child.
 */
package com.app.pinealgland.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewGroup that lays out its children from left to right and wraps them into
 * new rows when the next child does not fit. The measured height covers at most
 * two rows; with setSingle(true) it covers a single row.
 */
public class TagListView extends ViewGroup {
    private static final int TAG_SPACING = 10;
    private static final int LINE_SPACING = 10;
    private static final int EDGE_PADDING = 5;
    private static final int ITEM_SPACING = 10;
    private boolean singleLine;

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        int count = getChildCount();
        int row = 1;
        int maxWidth = right - left;
        int horizontalSpacing = 0;
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);

            int cw = v.getMeasuredWidth();
            int ch = v.getMeasuredHeight();

            // Running right edge plus spacing. With a width of 300 and children 100 wide this
            // gives 110, then 220, then 330, which wraps to a second row that restarts at 110.
            horizontalSpacing += cw + TAG_SPACING;
            if (horizontalSpacing > maxWidth) {
                horizontalSpacing = cw + TAG_SPACING;
                row++;
            }
            // Each row's bottom edge is the row number times (child height + 10). A 40-tall child
            // spans 10 to 50 on row 1 and 60 to 100 on row 2.
            int topOffset = row * (ch + 10);
            if (i == 0) {
                v.layout(horizontalSpacing - cw - TAG_SPACING, topOffset - ch,
                        horizontalSpacing - TAG_SPACING, topOffset);
            } else {
                v.layout(horizontalSpacing - cw - TAG_SPACING, topOffset - ch,
                        horizontalSpacing - TAG_SPACING, topOffset);
            }
        }
    }

    public void setSingle(boolean single) {
        this.singleLine = single;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - EDGE_PADDING * 4;
        int count = getChildCount();
        int row = 1;
        int widthOfRow = 0;
        int heightSpacing = 0;
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            // A MeasureSpec value of 0 is UNSPECIFIED with size 0, so each child takes its natural
            // size.
            v.measure(0, 0);

            int cw = v.getMeasuredWidth();
            widthOfRow += cw + TAG_SPACING;
            int ch = v.getMeasuredHeight();
            if (widthOfRow > maxWidth) {
                widthOfRow = cw;
                if (!singleLine) {
                    row++;
                }
            }
            // Caps the reported height at two rows. onLayout still places any later rows below
            // that height.
            if (row > 2) {
                row = 2;
            }
            // Uses the last child's height. Two rows of 40-tall tags give 2 * (40 + 10 + 2) = 104,
            // and with no children the height stays 0.
            heightSpacing = row * (ch + LINE_SPACING + 2);
        }
        // Width is the spec size less four edge paddings (20), whatever the spec mode.
        setMeasuredDimension(maxWidth, heightSpacing);
    }
}
