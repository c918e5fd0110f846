// A small replacement of droidparts' logger org.droidparts.util.L: only the log level that the app
// hands on to the live SDK (android.util.Log's levels).
package org.droidparts.util;

import android.util.Log;

public class L {
    public static int getLogLevel() {
        return Log.DEBUG;
    }
}
