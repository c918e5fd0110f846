/*
 * Dispatches Runnables to the main or background thread through ThreadHandlers. The run methods
 * execute inline when the caller is already on the target looper. The post methods always enqueue,
 * after the given delay.
 */
package com.app.pinealgland.utils;

import android.os.Looper;

public class ThreadUtils {

    public static void runOnMainThread(Runnable task){
        if(Looper.myLooper() == Looper.getMainLooper()){
            // Runs synchronously here, so the task finishes before this method returns, unlike the
            // posted branch.
            task.run();
        }else{
            ThreadHandlers.mainHandler.post(task);
        }
    }

    public static void postToMainThreadDelayed(Runnable task, long delay){
        ThreadHandlers.mainHandler.postDelayed(task, delay);
    }

    public static void runOnBackgroundThread(Runnable task){
        // Compares against the background handler's own looper, so background tasks posted from
        // that thread run immediately.
        if(Looper.myLooper() == ThreadHandlers.backgroundHandler.getLooper()){
            task.run();
        }else{
            ThreadHandlers.backgroundHandler.post(task);
        }
    }

    public static void postToBackgroundDelayed(Runnable task, long delay){
        ThreadHandlers.backgroundHandler.postDelayed(task, delay);
    }

}
