/*
 * HTTP callback that takes PUBKEY from a non-empty response map, keeps it in merchantKeyPath and
 * saves it in shared preferences under "login_pubcert". A null or empty result shows the "网络异常"
 * (network error) toast instead.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.utils.SharePreStore;

import java.util.Map;

class MixPayMainActivity$15 implements InvokeHTTP.InvokeCallback {
    final MixPayMainActivity activity;

    MixPayMainActivity$15(MixPayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(Object result) {
        if (result != null && !"".equals(result)) {
            Map<String, String> ret = (Map<String, String>) result;
            // If the map has no PUBKEY this yields null, and that null is what gets kept and
            // stored.
            activity.merchantKeyPath = ret.get("PUBKEY");
            SharePreStore.putValue(activity.context, "login_pubcert",
                    activity.merchantKeyPath);
        } else {
            activity.showToast("网络异常");
        }
    }

}
