/*
 * Answers from the running OS's API level alone whether a work-around in the app is needed; only
 * Build.VERSION.SDK_INT is read, so no Context is required.
 */
package com.app.pinealgland.utils;

import android.os.Build;

/**
 * Device checks for the work-arounds of the app's base classes.
 */
public class DeviceUtils {

    /**
     * Whether BaseFragment clears its fragment manager on detach: done on Android before 4.2
     * (API 17), the versions without the platform's own nested fragments.
     */
    public static boolean needsFragmentFix() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
