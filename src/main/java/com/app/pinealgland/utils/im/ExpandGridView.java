/*
 * A GridView that asks to be as tall as all its rows, so that a scrolling parent scrolls it
 * instead of the grid scrolling on its own.
 */
package com.app.pinealgland.utils.im;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 定义GridView,使其不能滚动
 *
 */
public class ExpandGridView extends GridView {
    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 重写该方法,设定该方法,设定了onMeasure的MeasureSpec.AT_MOST
         * 使GridView可以被放置到ScrollView中
         */
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is Integer.MAX_VALUE shifted right by two because a MeasureSpec keeps its mode
        // in the top two bits, which leaves 30 bits for the size.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
