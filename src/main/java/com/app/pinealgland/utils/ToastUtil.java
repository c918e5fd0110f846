/*
 * Shows a short toast through the given Context; Toast.makeText must run on a thread with a
 * Looper, normally the main thread.
 */
package com.app.pinealgland.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * A short plain toast for the download tasks.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
