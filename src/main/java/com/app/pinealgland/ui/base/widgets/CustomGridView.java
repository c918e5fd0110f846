/*
 * A GridView that always asks for enough height to lay out every row. Its measured height then
 * fits all items, instead of being limited by the parent's height spec.
 */
package com.app.pinealgland.ui.base.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {


    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Measures with a very large AT_MOST height so that all rows are laid out.
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec;

        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits, so the value must fit the remaining size bits. AT_MOST lets GridView shrink to its
        // content height.
        heightSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST
        );

        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
