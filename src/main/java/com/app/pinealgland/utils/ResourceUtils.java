/*
 * Reads strings, drawables and colors from the application's resources. Instead of throwing, it
 * returns a fallback: an empty string, null, or a fixed default color.
 */
package com.app.pinealgland.utils;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;

/**
 * 资源读取工具类
 */
public class ResourceUtils {

    public static String getString2(@StringRes int id) {
        try {
            return AppApplication.getApp().getApplication().getResources().getString(id);
        } catch (Exception e) {
            return "";
        }
    }

    public static Drawable getDrawable2(@DrawableRes int id) {
        try {
            // From Lollipop on, the overload that takes a theme is called with a null theme; older
            // versions only have the one-argument form.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? AppApplication.getApp().getApplication().getResources().getDrawable(id, null) : AppApplication.getApp().getApplication().getResources().getDrawable(id);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getColor(@ColorRes int id) {
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppApplication.getApp().getApplication().getResources().getColor(id, null) : AppApplication.getApp().getApplication().getResources().getColor(id);
        } catch (Exception e) {
            // The fallback color is read without a try, so an exception here reaches the caller.
            return AppApplication.getApp().getApplication().getResources().getColor(R.color.text_color_black_medium);
        }
    }
}
