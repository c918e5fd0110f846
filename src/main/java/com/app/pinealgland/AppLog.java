/*
 * Logging helpers that label each Android log line with the caller's thread, file, line and
 * method, found by walking the current stack trace. The level methods use that text as the log
 * tag, while logErrorWithThrowable puts it in the message under the fixed MyLog tag.
 */
package com.app.pinealgland;

import android.util.Log;

public class AppLog {
    private static final String TAG = "MyLog";
    private static final int STACK_DEPTH = 2;
    private AppLog() {
    }


    private static String getCallerInfo() {
        String result = null;
        StackTraceElement[] stackArray = Thread.currentThread().getStackTrace();

        if (stackArray != null) {
                for (StackTraceElement elem : stackArray) {
                    if (elem.isNativeMethod()
                            || elem.getClassName().equals(Thread.class.getName())
                            || elem.getClassName().equals(AppLog.class.getName())) {
                        continue;
                    }
                    StringBuffer sb = new StringBuffer(Thread.currentThread().getName());
                    sb.append(": ");



                    sb.append(elem.getFileName());
                    sb.append(":");
                    sb.append(elem.getLineNumber());
                    sb.append(" ");
                    sb.append(elem.getMethodName());
                    result = sb.toString();
                    break;
                }


        }
        // Null only if every frame was skipped.
        return result;
    }

    public static void info(String msg) {
        String info = null;
        if ((info = getCallerInfo()) != null) {
            android.util.Log.i(info,msg);
        } else {
            Log.i(info, msg);
        }
    }

    public static void debug(String msg) {
        String info = null;
        if ((info = getCallerInfo()) != null) {
            android.util.Log.d(info,msg);
        } else {
            Log.d(info, msg);
        }
    }

    public static void verbose(String msg) {
        String info = null;
        if ((info = getCallerInfo()) != null) {
            android.util.Log.v(info,msg);
        } else {
            Log.v(info, msg);
        }
    }

    public static void warn(String msg) {
        String info = null;
        if ((info = getCallerInfo()) != null) {
            android.util.Log.w(info,msg);
        } else {
            Log.w(info, msg);
        }
    }

    public static void error(String msg) {
        String info = null;
        if ((info = getCallerInfo()) != null) {
            android.util.Log.e(info,msg);
        } else {
            Log.e(info, msg);
        }
    }

    public static void logException(Exception e) {
        android.util.Log.e(TAG, "error", e);
    }

    public static void logErrorWithThrowable(String message, Throwable tr) {
        Thread thread = Thread.currentThread();
        String caller = getCallerInfo();
        StringBuffer sb = new StringBuffer("{Thread:").append(
                thread.getName()).append("}");

        // The caller text goes into the message, for example "{Thread:main}[main: Foo.java:42
        // run:] boom", because the tag is fixed.
        sb.append("[").append(caller).append(":");
        sb.append("] ");
        sb.append(message).append("\n");
        android.util.Log.e(TAG, sb.toString(), tr);
    }

}
