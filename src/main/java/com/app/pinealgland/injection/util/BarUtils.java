/*
 * Sets an activity window's status bar colour on API 21 and later; on older devices it does
 * nothing.
 */
package com.app.pinealgland.injection.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of a screen.
 */
public class BarUtils {

    /**
     * Paints the status bar in color; Android before 5.0 (API 21) cannot colour it and keeps its
     * own.
     */
    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window ignores setStatusBarColor unless the translucent-status flag is cleared
            // and the system-bar-background flag is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
