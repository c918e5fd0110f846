// A small replacement of droidparts' org.droidparts.util.L, whose getLogLevel is private in every
// served droidparts: the lowest android.util.Log priority that is loggable for the tag "DroidParts"
// (set with "setprop log.tag.DroidParts <LEVEL>"; INFO when nothing is set).
package org.droidparts.util;

import android.util.Log;

public class L {
    private static final String TAG = "DroidParts";

    public static int getLogLevel() {
        for (int level = Log.VERBOSE; level < Log.ASSERT; level++) {
            if (Log.isLoggable(TAG, level)) {
                return level;
            }
        }
        return Log.ASSERT;
    }
}
