/*
 * Only the log level is stored; the context is unused. Calling init again simply replaces the
 * level that QLog filters by.
 */
package com.cydarex.playsdk;

import android.content.Context;

/**
 * Set-up of the play SDK: MainActivity calls init once with the log level the SDK logs at
 * (android.util.Log priorities).
 */
public final class PlaySdkUtils {

    private PlaySdkUtils() {
    }

    public static void init(Context context, int logLevel) {
        QLog.level = logLevel;
    }
}
