package com.app.pinealgland.ui.base.widgets.pull;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider after each row of a linear list: the theme's list divider, or the drawable
 * given. A horizontal list gets vertical bars between its items, any other orientation lines
 * under its rows.
 */
public class DividerItemDecorationLinearLayout extends RecyclerView.ItemDecoration {
    /**
     * Null when the theme defines no listDivider. Then nothing is drawn and no space is reserved.
     */
    private final Drawable divider;
    private final int orientation;

    public DividerItemDecorationLinearLayout(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    public DividerItemDecorationLinearLayout(Context context, int drawableId, int orientation) {
        divider = ContextCompat.getDrawable(context, drawableId);
        this.orientation = orientation;
    }

    /**
     * One divider is drawn after every attached child, the last one included, placed past the
     * child's margin in the space getItemOffsets reserved.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                int left = child.getRight() + params.rightMargin;
                // A vertical bar as wide as the drawable's intrinsic width, spanning the list's
                // height inside its padding.
                divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(),
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                int top = child.getBottom() + params.bottomMargin;
                // A line as tall as the drawable's intrinsic height, spanning the list's width
                // inside its padding.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + divider.getIntrinsicHeight());
            }
            divider.draw(c);
        }
    }

    /**
     * The space matches the drawable's intrinsic size, added to the right of each item in a
     * horizontal list and below each row otherwise.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }
}
