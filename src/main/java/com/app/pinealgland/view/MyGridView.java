/*
 * Grid that sizes itself to the full height of its rows instead of scrolling. Through Measuring,
 * it reports whether it is between a measure pass and the next layout.
 */
package com.app.pinealgland.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView implements Measuring{

    private boolean measuring;

    public MyGridView(Context context) {
        this(context, null);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set before delegating, so isMeasuring reads true during the base measure.
        measuring = true;
        //绘制高为内容高度
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Clearing the flag here marks the end of the span that began in onMeasure.
        measuring = false;
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean isMeasuring() {
        return measuring;
    }
}
