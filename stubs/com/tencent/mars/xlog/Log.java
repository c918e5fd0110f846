// A small replacement of Tencent mars' com.tencent.mars.xlog.Log (xlog writes through a native
// library not served here): every line goes to android.util.Log; the native log's set-up and
// closing have nothing to do.
package com.tencent.mars.xlog;

public class Log {

    public static void loadLibrary() {
    }

    public static void initXlog() {
    }

    public static void appenderClose() {
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }
}
