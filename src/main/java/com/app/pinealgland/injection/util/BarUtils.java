package com.app.pinealgland.injection.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Status bar colour.
 */
public class BarUtils {

    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
