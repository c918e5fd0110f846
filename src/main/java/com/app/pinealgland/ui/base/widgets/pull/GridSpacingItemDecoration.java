/*
 * An item decoration that spreads horizontalSpacing evenly across spanCount columns and puts
 * verticalSpacing above every row but the first. It works only from the adapter position, so it
 * assumes every item takes one span.
 */
package com.app.pinealgland.ui.base.widgets.pull;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps in a grid of spanCount columns: horizontalSpacing between columns, verticalSpacing
 * between rows; each column gives up the same width.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int spanCount;
    private final int verticalSpacing;

    public GridSpacingItemDecoration(int horizontalSpacing, int spanCount, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With spanCount 3 and horizontalSpacing 30, columns 0, 1 and 2 get left/right offsets of
        // 0/20, 10/10 and 20/0. Every column gives up 20 px, and the gaps between cells are 30 px.
        int column = position % spanCount;
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        // The first spanCount positions form the top row, which gets no top gap.
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
