/*
 * Returns the default display's size in pixels as a two-element array: width at index 0, height at
 * index 1.
 */
package com.app.pinealgland.utils;

import android.content.Context;
import android.view.WindowManager;

/**
 * 屏幕相应类
 */
public class ScreenUtils {

    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return new int[]{wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight()};
    }
}
