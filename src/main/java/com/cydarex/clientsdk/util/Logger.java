/*
 * Wraps android.util.Log with a global minimum level set by setLogLevel. Each public method checks
 * that level, then logObject or logFormat builds the text and writes it with Log.println. buildTag
 * picks the tag: in a debuggable app it is Class.method():line taken from the call stack,
 * otherwise the app's package name, falling back to "MediaKit". verbose logs at DEBUG priority. A
 * bad format string is caught and logged as an error rather than thrown to the caller.
 */
package com.cydarex.clientsdk.util;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Logger
{
    /**
     * Cached on first use; stays null and is retried on the next call while no context is
     * available.
     */
    private static String tag;
    /**
     * Defaults to 0, which lets every Android priority through, since those start at 2.
     */
    private static volatile int minLevel;
    /**
     * Three states: 0 not yet checked, 1 debuggable, -1 not; filled once by isDebuggable.
     */
    private static int debugState;

    private static String buildTag(boolean includeStackTraceHint)
    {
        String result;
        if (includeStackTraceHint)
        {
            // The fixed depth counts the frames between getStackTrace and the code that called
            // Logger, via logObject or logFormat and a public method; adding another wrapper level
            // would shift it.
            StackTraceElement stackElement = Thread.currentThread().getStackTrace()[5];

            String className = stackElement.getClassName();
            int lastDot = className.lastIndexOf(".");
            // Strips the package, so "a.b.Foo" becomes "Foo".
            className = className.substring(lastDot + 1, className.length());

            StringBuilder builder = new StringBuilder(5);
            builder.append(className);
            builder.append(".").append(stackElement.getMethodName()).append("():")
                .append(stackElement.getLineNumber());

            result = builder.toString();
        }
        else
        {
            if (tag == null)
            {
                Context context = AppContextHolder.getContext();
                tag = (context != null ? context.getPackageName() : null);
            }

            result = tag;
            
            if (result == null)
            	result = "MediaKit";
        }

        return result;
    }
    
    public static void setLogLevel(int level)
    {
    	minLevel = level;
    }

    /**
     * Tell if the minimum log level would allow a log of this severity to succeed.
     * <P>
     * This can be helpful if you do several logging operations in a row or build complicated log messages that are only
     * useful if the severity is at a particular threshold.
     * 
     * @param level
     *            the potential log level to test against
     */
    private static boolean isLoggable(int level)
    {
        // Messages at exactly minLevel pass; setting it to Log.WARN hides DEBUG and INFO.
        return level >= minLevel;
    }

    private static void logObject(int priority, Object message)
    {
        String messageText;
        if (message instanceof Throwable)
        {
        	StringWriter sw = new StringWriter();
        	((Throwable) message).printStackTrace(new PrintWriter(sw));
        	messageText = sw.toString();
        }
        else 
        {
        	messageText = String.valueOf(message);
        	// Empty text is logged as two quote characters so the line is still visible.
        	if (messageText == null||messageText.length() == 0) {
        		messageText = "\"\"";
        	}
        }

        // Throwables are printed with their full stack trace; other objects use String.valueOf.
        Log.println(priority, buildTag(isDebuggable()), messageText);
    }

    private static void logFormat(int priority, String formatString, Object... args)
    {
        try
        {
        	String messageText = String.format(formatString, args);
        	Log.println(priority, buildTag(isDebuggable()), messageText);
        }
        catch (Exception e)
        {
        	// For example, "%d" given a String throws IllegalFormatConversionException, which is
        	// logged here at ERROR with its stack trace.
        	error(e);
        }
    }

    private static boolean isDebuggable()
    {
        if (debugState == 0)
        {
            // Asked once per process; later calls use the cached value.
            debugState = (AppContextHolder.isDebuggable() ? 1 : -1);
        }

        return debugState == 1;
    }

    public static void verbose(Object message)
    {
        if (isLoggable(Log.DEBUG))
        {
        	logObject(Log.DEBUG, message);
        }
    }

    public static void verbose(String formatString, Object... args)
    {
        if (isLoggable(Log.DEBUG))
        {
        	logFormat(Log.DEBUG, formatString, args);
        }
    }

    public static void info(Object message)
    {
        if (isLoggable(Log.INFO))
        {
        	logObject(Log.INFO, message);
        }
    }

    public static void info(String formatString, Object... args)
    {
        if (isLoggable(Log.INFO))
        {
        	logFormat(Log.INFO, formatString, args);
        }
    }

    public static void infoFormat(String formatString, Object... args)
    {
        if (isLoggable(Log.INFO))
        {
        	logFormat(Log.INFO, formatString, args);
        }
    }

    public static void warn(Object message)
    {
        if (isLoggable(Log.WARN))
        {
        	logObject(Log.WARN, message);
        }
    }

    public static void warnFormat(String formatString, Object... args)
    {
        if (isLoggable(Log.WARN))
        {
        	logFormat(Log.WARN, formatString, args);
        }
    }

    public static void error(Object message)
    {
        if (isLoggable(Log.ERROR))
        {
        	logObject(Log.ERROR, message);
        }
    }

    public static void errorFormat(String formatString, Object... args)
    {
        if (isLoggable(Log.ERROR))
        {
        	logFormat(Log.ERROR, formatString, args);
        }
    }

}
