/*
 * Converts dp to pixels with the system's display density, so it works without a Context.
 */
package com.app.pinealgland.utils;

import android.content.res.Resources;

/**
 * dp to pixels on the device's screen, without a context.
 */
public class DensityUtils {

    public static int dipToPx(int dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which
        // becomes 5.0, so 5 pixels.
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
