// A plain stand-in for Umeng analytics' com.umeng.analytics.AnalyticsConfig: keeps the channel name.
package com.umeng.analytics;

import android.content.Context;

public class AnalyticsConfig {
    private static String channel;

    public static void setChannel(String channel) {
        AnalyticsConfig.channel = channel;
    }

    /**
     * The context is ignored, and without setChannel this gives null, while Umeng falls back to
     * the channel in the app's manifest.
     */
    public static String getChannel(Context context) {
        return channel;
    }
}
