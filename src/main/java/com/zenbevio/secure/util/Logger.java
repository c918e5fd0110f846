/*
 * Both methods log at debug level. String.valueOf turns a null message into "null" instead of
 * failing.
 */
package com.zenbevio.secure.util;

import android.util.Log;

/**
 * The pay SDK's debug log.
 */
public final class Logger {

	private Logger() {
	}

	public static void log(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void log(String tag, String message, Throwable throwable) {
		Log.d(tag, String.valueOf(message), throwable);
	}
}
