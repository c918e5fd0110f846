/*
 * Returns the default display's pixel size as a width-height pair, picking a helper by API level.
 * getScreenWidth builds on getScreenSize; each helper fetches the display from the window manager
 * on every call and keeps no state.
 */
package com.app.pinealgland.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        // Keeps only the pair's first element, the width; the height is computed and dropped.
        return getScreenSize(context).first;
    }

    public static Pair<Integer, Integer> getScreenSize(Context context) {
        // getRealMetrics exists from API 17; it includes system bars, unlike getDisplayMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getRealScreenSize(context);
        } else {
            return getRawScreenSize(context);
        }
    }

    private static Pair<Integer, Integer> getRawScreenSize(Context context) {
        Pair<Integer, Integer> result;

        try {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // getRawWidth and getRawHeight are hidden Display methods reached by reflection.
            Method mGetRawW = Display.class.getMethod("getRawWidth");
            Method mGetRawH = Display.class.getMethod("getRawHeight");
            // invoke returns Object, and reflection boxes the int result, so the Integer cast
            // fits; any exception here, including a failed cast, lands in the catch below.
            Integer realWidth = (Integer) mGetRawW.invoke(display);
            Integer realHeight = (Integer) mGetRawH.invoke(display);

            result = new Pair<>(realWidth, realHeight);
        } catch (Exception e) {
            // If reflection fails, falls back to app-visible metrics, which may exclude navigation
            // bars.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            result = new Pair<>(metrics.widthPixels, metrics.heightPixels);
        }

        return result;
    }

    /**
     * This annotation only silences lint; getScreenSize must keep calling this only at API 17 or
     * later.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static Pair<Integer, Integer> getRealScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        // getRealMetrics fills the supplied object in place, so the fresh DisplayMetrics must
        // exist first.
        display.getRealMetrics(realMetrics);

        return new Pair<>(realMetrics.widthPixels, realMetrics.heightPixels);
    }
}
