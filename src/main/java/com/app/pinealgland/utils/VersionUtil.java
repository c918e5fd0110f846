/*
 * Gives the version as a String, whatever type AppUtils.getAppVersion returns, through
 * String.valueOf.
 */
package com.app.pinealgland.utils;

import android.content.Context;

/**
 * The app version that a downloaded patch is recorded against.
 */
public class VersionUtil {

    /** The app's version as PatchManager gives it to the patch it starts (AppUtils.getAppVersion). */
    public static String getVersion(Context context) {
        return String.valueOf(AppUtils.getAppVersion(context));
    }
}
