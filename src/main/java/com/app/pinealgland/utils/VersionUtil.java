package com.app.pinealgland.utils;

import android.content.Context;

/**
 * The app version that a downloaded patch is recorded against.
 */
public class VersionUtil {

    /** The version name, as PatchManager gives it to the patch it starts. */
    public static String getVersion(Context context) {
        return AppUtils.getAppVersion(context);
    }
}
