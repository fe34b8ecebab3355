/*
 * Static helpers over the active network from ConnectivityManager and over this package's
 * PackageInfo. isConnect and getNetType both read the active network, and both version getters
 * read the installed package's info.
 */
package com.obranix.shoudaomall.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class IntentUtil {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /** 是否有网络 */
    public static boolean isConnect(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** "WIFI" on Wi-Fi, "MOBILE" on mobile data, "" without a network */
    public static String getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // No active network, or one that is not yet connected, counts as no network.
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Any connected type other than Wi-Fi, Ethernet included, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this is not expected to throw.
            throw new RuntimeException(e);
        }
    }

    public static String getCurrentVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    /** versionCode */
    public static int getVersion(Context context) {
        return packageInfo(context).versionCode;
    }
}
