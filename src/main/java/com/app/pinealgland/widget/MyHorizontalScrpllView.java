/*
 * A plain HorizontalScrollView plus static helpers that convert between dp and pixels using the
 * display density, rounding to the nearest whole number.
 */
package com.app.pinealgland.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that also carries the dp/px conversions the tag and special screens use.
 */
public class MyHorizontalScrpllView extends HorizontalScrollView {

    public MyHorizontalScrpllView(Context context) {
        super(context);
    }

    public MyHorizontalScrpllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values instead of truncating them; for
        // example 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        // Gives the same result as dip2px.
        return dip2px(context, dp);
    }
}
