package com.app.pinealgland.utils;

import android.content.res.Resources;

public class DensityUtils {

    public static int dipToPx(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
