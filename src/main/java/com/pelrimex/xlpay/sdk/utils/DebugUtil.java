/*
 * Routes log calls to the matching android.util.Log level, each guarded by the constant debug
 * flag.
 */
package com.pelrimex.xlpay.sdk.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 日志控制
 * 
 */
public class DebugUtil {
	/**
	 * As a static final constant, setting it to false lets the compiler drop every guarded Log
	 * call.
	 */
	public final static boolean debug = true;

	private static void showToast(Context c, String text) {
		Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
	}

	public static void verbose(String tag, String text) {
		if (debug) {
			Log.v(tag, text);
		}
	}

	public static void debugLog(String tag, String text) {
		if (debug) {
			Log.d(tag, text);
		}
	}

	public static void infoLog(String tag, String text) {
		if (debug) {
			Log.i(tag, text);
		}
	}

	public static void errorLog(String tag, String text) {
		if (debug) {
			Log.e(tag, text);
		}
	}

	private static void warnLog(String tag, String text) {
		if (debug) {
			Log.w(tag, text);
		}
	}
}
