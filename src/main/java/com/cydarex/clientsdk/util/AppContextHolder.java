/*
 * Keeps one process-wide Context in a volatile field, so a value set on one thread is seen by
 * every other. setContext replaces any earlier value, and getContext returns null until setContext
 * has been called.
 */
package com.cydarex.clientsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Holds the application context that ClientSdk.init hands over, for the SDK parts that have no
 * context of their own (log tag, storage checks, media scans).
 */
public final class AppContextHolder
{
    private static volatile Context context;

    public static void setContext(Context appContext)
    {
        context = appContext;
    }

    public static Context getContext()
    {
        return context;
    }

    /**
     * False until a context is set, so logging stays plain before init.
     */
    public static boolean isDebuggable()
    {
        return context != null
            && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
