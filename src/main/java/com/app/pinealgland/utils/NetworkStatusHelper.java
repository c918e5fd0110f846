/*
 * Reads the ConnectivityManager's active network on each call and caches nothing, so the answer
 * reflects the moment of asking.
 */
package com.app.pinealgland.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the device's active network, asked through the given context.
 */
public class NetworkStatusHelper {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // No active network gives null, and so false; a network that exists but is not yet
        // connected is also false.
        return info != null && info.isConnected();
    }

    /**
     * True only while the active network is a connected Wi-Fi one: no network counts as not Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission in the manifest.
        return manager.getActiveNetworkInfo();
    }
}
