/*
 * Writes debug messages under one tag when the level is DEBUG or lower. With the default VERBOSE
 * everything is written, while a level of WARN silences d().
 */
package com.cydarex.playsdk;

import android.util.Log;

/**
 * The play SDK's log, at the level PlaySdkUtils.init sets (android.util.Log priorities).
 */
public final class QLog {

    private static final String TAG = "PlaySdk";

    static volatile int level = Log.VERBOSE;

    private QLog() {
    }

    public static void d(String message) {
        if (level <= Log.DEBUG) {
            Log.d(TAG, message);
        }
    }
}
