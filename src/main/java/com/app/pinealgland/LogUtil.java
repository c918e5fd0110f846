/*
 * Writes error messages to the Android log, always under one fixed tag.
 */
package com.app.pinealgland;

import android.util.Log;

/**
 * The app's error log under one tag.
 */
public class LogUtil {

    private static final String TAG = "PinealGland";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
