/*
 * GridView that reports, through Measuring, the span from onMeasure to the next onLayout. It
 * passes the parent's height spec through unchanged, so the grid keeps its normal scrolling
 * height.
 */
package com.app.pinealgland.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class OverGridView extends GridView implements Measuring {

    private boolean measuring;

    public OverGridView(Context context) {
        this(context, null);
    }

    public OverGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set before delegating, so isMeasuring reads true during the base measure; onLayout
        // clears it.
        measuring = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        measuring = false;
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean isMeasuring() {
        return measuring;
    }
}
