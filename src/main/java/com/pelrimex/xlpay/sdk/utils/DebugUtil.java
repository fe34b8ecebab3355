package com.pelrimex.xlpay.sdk.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 日志控制
 * 
 */
public class DebugUtil {
	public final static boolean debug = true;

	private static void showToast(Context c, String text) {
		Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
	}

	public static void verbose(String tag, String text) {
		Log.v(tag, text);
	}

	public static void debugLog(String tag, String text) {
		Log.d(tag, text);
	}

	public static void infoLog(String tag, String text) {
		Log.i(tag, text);
	}

	public static void errorLog(String tag, String text) {
		Log.e(tag, text);
	}

	private static void warnLog(String tag, String text) {
		Log.w(tag, text);
	}
}
