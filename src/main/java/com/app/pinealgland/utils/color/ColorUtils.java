/*
 * Turns colour strings into ints and shows result toasts, building on the live package's
 * ColorUtils. parseColor screens out null and empty text before calling parseColorSafe, and
 * getColor and getTextColor call parseColor unchanged.
 */
package com.app.pinealgland.utils.color;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.widget.Toast;

/**
 * Colours from "#rrggbb" strings and short result toasts; parseColorSafe and the rest come from
 * the live screens' ColorUtils.
 */
public class ColorUtils extends com.app.pinealgland.utils.live.ColorUtils {

    /** As parseColorSafe: a colour string that is empty or unknown gives black. */
    @ColorInt
    public static int parseColor(String colorString) {
        // Null and "" both give Color.BLACK without reaching parseColorSafe.
        return colorString == null || colorString.isEmpty() ? Color.BLACK : parseColorSafe(colorString);
    }

    @ColorInt
    public static int getColor(String colorString) {
        return parseColor(colorString);
    }

    @ColorInt
    public static int getTextColor(String colorString) {
        return parseColor(colorString);
    }

    public static void showSuccessToast(Context context, String msg) {
        // The success and fail toasts look the same, since both are showShortToast.
        showShortToast(context, msg);
    }

    public static void showFailToast(Context context, String msg) {
        showShortToast(context, msg);
    }
}
