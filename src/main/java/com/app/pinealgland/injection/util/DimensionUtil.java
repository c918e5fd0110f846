/*
 * Converts dp to whole pixels with the system display density, so no context is needed.
 */
package com.app.pinealgland.injection.util;

import android.content.res.Resources;

/**
 * dp to pixels on the device's screen, without a context.
 */
public class DimensionUtil {

    public static int dpToPx(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
        // 0.5 truncates to 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
