/*
 * Screen width in pixels, from the context's display metrics, which follow the current
 * orientation.
 */
package com.app.pinealgland.injection.util;

import android.content.Context;

/**
 * The screen's size in pixels.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
