// A plain stand-in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport: the served
// library uploads crash reports to Bugly's servers, and no run may send traffic off this machine.
// Nothing is reported: crashes are left to the default handler.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public UserStrategy setAppChannel(String appChannel) {
            return this;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy userStrategy) {
    }

    public static void setUserId(String id) {
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }
}
