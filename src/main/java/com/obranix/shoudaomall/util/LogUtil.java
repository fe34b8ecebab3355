/*
 * Writes a debug log tagged with the context's simple class name; a null message is logged as
 * "null".
 */
package com.obranix.shoudaomall.util;

import android.content.Context;
import android.util.Log;

public class LogUtil {

    public static void d(Context context, String msg) {
        Log.d(context.getClass().getSimpleName(), String.valueOf(msg));
    }
}
