package com.app.pinealgland.utils;

import android.os.Build;

public class DeviceUtils {

    /**
     * Support fragments before Android 4.2 keep a stale child FragmentManager after detaching,
     * which BaseFragment clears.
     */
    public static boolean needsFragmentFix() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
