/*
 * Creates two handlers when the class is first used. One runs on the main looper; the other runs
 * on a HandlerThread started for it, which executes what is posted one task at a time.
 */
package com.app.pinealgland.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The handlers ThreadUtils posts to: the main thread's, and one shared background thread's.
 */
class ThreadHandlers {
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    static final Handler backgroundHandler;

    static {
        HandlerThread thread = new HandlerThread("background");
        thread.start();
        // getLooper waits until the started thread has its looper ready, so start must come first.
        backgroundHandler = new Handler(thread.getLooper());
    }
}
