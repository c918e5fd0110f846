/*
 * Reads the screen size and converts dp through the given Context's display metrics; the three
 * conversion methods give the same result.
 */
package com.app.pinealgland.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels and dp conversions, from the context's display metrics.
 */
public class ScreenUtils2 {

    public static int getScreenWidth(Context context) {
        // The width follows the current orientation, so it changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(int dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel: 5dp at density 1.5 is 7.5, plus 0.5 makes 8.0, so 8 pixels.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int dpToPx(int dp, Context context) {
        return dp2px(dp, context);
    }

    public static int dipToPx(int dip, Context context) {
        return dp2px(dip, context);
    }
}
