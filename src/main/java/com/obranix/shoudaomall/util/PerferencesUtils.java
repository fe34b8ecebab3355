/*
 * Static wrappers over one private SharedPreferences file named shoudao. The string and int
 * accessors take their Context from MyApplication.getInstance(), so they need the application's
 * onCreate to have run; the boolean ones use the context passed in. Writes use apply, which
 * updates memory at once and saves to disk in the background.
 */
package com.obranix.shoudaomall.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obranix.shoudaomall.global.MyApplication;

/**
 * The app's stored settings (TOKEN, the login cookies, upload slots ...). Every method is static,
 * so both PerferencesUtils.getString(..) and PerferencesUtils.getIns().getString(..) work.
 */
public class PerferencesUtils {
    /**
     * Holds no state; getIns exists only to allow calls in instance style.
     */
    private static PerferencesUtils ins = new PerferencesUtils();

    public static PerferencesUtils getIns() {
        return ins;
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("shoudao", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        // The default comes back when the key is absent; a key stored with a different type throws
        // ClassCastException.
        return sp(MyApplication.getInstance()).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp(MyApplication.getInstance()).edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp(MyApplication.getInstance()).getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp(MyApplication.getInstance()).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
