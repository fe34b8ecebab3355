/*
 * Callback that ends the activity with a result once a payment response arrives. A null or empty
 * result only shows the network-error toast and leaves the activity open. Otherwise the status
 * extra is "Success" when RSP_CD is MCA00000, and the response's RSP_MSG in any other case. Both
 * branches use RESULT_PAY_SUCCESS, so the caller can tell the outcomes apart only by the status
 * extra.
 */
package com.pelrimex.xlpay.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;

import java.util.Map;

class MixPayMainActivity$19 implements InvokeHTTP.InvokeCallback {
    final MixPayMainActivity activity;
    
    MixPayMainActivity$19(MixPayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(Object result) {
        // The dialog is dismissed first so it never stays up after the activity finishes.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        if (result == null || "".equals(result)){
            activity.showToast("网络异常");
            return;
        }
        Map<String, Object> res = (Map<String, Object>)result;
        if ("MCA00000".equals(res.get("RSP_CD"))) {
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("status", "Success");
            data.putExtras(bundle);
            activity.setResult(MixPayMainActivity.RESULT_PAY_SUCCESS, data);
            // setResult comes before finish so that the data reaches the caller.
            activity.finish();
        } else {
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            // RSP_MSG may be absent on failure; the status extra is then null.
            bundle.putString("status", res.get("RSP_MSG") == null ? null : res.get("RSP_MSG").toString());
            data.putExtras(bundle);
            activity.setResult(MixPayMainActivity.RESULT_PAY_SUCCESS, data);
            activity.finish();
        }     
    }

}
