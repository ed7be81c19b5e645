/*
 * Wraps Android verbose and error logging behind one package-visible switch that starts off, so
 * every call does nothing until loggingEnabled is set true.
 */
package com.garterix.android.signalr.util;

import android.util.Log;

public class DebugLog {
	static boolean loggingEnabled = false;
	
	public static void logVerbose(String tag, String msg) {
		if (loggingEnabled) {
			Log.v(tag, msg);
		}
	}

	public static void logVerbose(String tag, String msg, Throwable throwable) {
		if (loggingEnabled) {
			Log.v(tag, msg, throwable);
		}
	}

	public static void logError(String tag, String msg) {
		if (loggingEnabled) {
			Log.e(tag, msg);
		}
	}

	public static void logError(String tag, String msg, Throwable throwable) {
		if (loggingEnabled) {
			Log.e(tag, msg, throwable);
		}
	}

}
