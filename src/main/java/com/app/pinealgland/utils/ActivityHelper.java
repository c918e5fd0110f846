/*
 * Keeps one process-wide flag that every screen shares: a receiver registered by any screen sets
 * it, and shouldRefresh reads it and clears it. A screen must call register and unregister in
 * pairs around its lifetime; the flag itself does not depend on whether any receiver is
 * registered.
 */
package com.app.pinealgland.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells the screens when the day's open of the app is to be recorded again: on the first screen
 * shown and after the account changed ("change_user", sent by the role screen).
 */
public class ActivityHelper {

    /**
     * Static, so all instances and all screens share it; it starts true, which makes the first
     * shouldRefresh call in the process return true.
     */
    private static boolean refresh = true;

    private final Activity activity;
    /**
     * One receiver per helper, so several registered screens each set the same flag, and a single
     * broadcast still yields only one true.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh = true;
        }
    };

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void register() {
        // Registered without a handler, so onReceive runs on the main thread.
        activity.registerReceiver(receiver, new IntentFilter("change_user"));
    }

    public void unregister() {
        // Android throws IllegalArgumentException if this receiver was never registered, so call
        // it only after register.
        activity.unregisterReceiver(receiver);
    }

    /**
     * True once after each of those events.
     */
    public static boolean shouldRefresh() {
        // Read-then-clear: the first call returns true, the next calls return false until another
        // "change_user" broadcast arrives.
        boolean result = refresh;
        refresh = false;
        return result;
    }
}
