/*
 * Reads the channel name from the app's own manifest meta-data, and gives an empty string whenever
 * the name cannot be found.
 */
package com.app.pinealgland.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The channel the app was shipped through, from the manifest's UMENG_CHANNEL meta-data.
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // With no meta-data bundle, or no such key, the result is "" rather than null.
            return info.metaData == null ? "" : info.metaData.getString("UMENG_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
