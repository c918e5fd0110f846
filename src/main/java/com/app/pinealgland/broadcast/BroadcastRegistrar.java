/*
 * Builds an IntentFilter from any number of action strings and registers the receiver with it. On
 * Android 13 (TIRAMISU) and later it uses the overload that takes a flags argument; below that it
 * uses the two-argument form. Unregistering simply passes the call on to the Context.
 */
package com.app.pinealgland.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public class BroadcastRegistrar {
    /**
     * Passed as the flags argument of the three-argument registerReceiver call, which is only used
     * on API 33 and above.
     */
    private static final int RECEIVER_NOT_EXPORTED = 0x4;

    public static void registerReceiver(Context context, BroadcastReceiver receiver, String... actions) {
        IntentFilter intentFilter = new IntentFilter();
        // With no actions, the filter is empty and the receiver matches nothing.
        for (int i = 0; i < actions.length; i++) {
            intentFilter.addAction(actions[i]);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}
