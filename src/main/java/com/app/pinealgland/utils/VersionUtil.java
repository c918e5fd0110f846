package com.app.pinealgland.utils;

import android.content.Context;

public class VersionUtil {

    /**
     * The app's version code.
     */
    public static int getVersion(Context context) {
        return AppUtils.getVersionCode(context);
    }
}
