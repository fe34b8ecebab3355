/*
 * Stand-in for the UnionPay payment plugin's entry point (not served by any registry): starts the
 * given plugin activity for a result, handing it the trade number and mode.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;

    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId,
            String sysProvider, String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, payActivity)
                .putExtra("tn", tn).putExtra("mode", mode), REQUEST_CODE);
        return 0;
    }
}
