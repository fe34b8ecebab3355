/*
 * Handles a server reply for MixPayMainActivity and turns it into the next screen. It copies the
 * response code, message and price, plus the returned signing fields when there are any, into the
 * activity's shared extras bundle. It then opens PaySuccessActivity or PayFaileActivity for
 * result, and that screen receives the whole bundle.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.dialog.PayFaileActivity;
import com.pelrimex.xlpay.sdk.dialog.PaySuccessActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;

import java.util.Map;

class MixPayMainActivity$27
implements InvokeHTTP.InvokeCallback {
    final MixPayMainActivity activity;

    MixPayMainActivity$27(MixPayMainActivity mixPayMainActivity) {
        this.activity = mixPayMainActivity;
    }

    @Override
    public final void onResult(Object object) {
        this.activity.loadingDialog.hide();
        // A null or empty-string reply ends with a toast and no navigation; the loading dialog has
        // already been hidden.
        if (object == null || "".equals(object)) {
            this.activity.showToast("\u7f51\u7edc\u5f02\u5e38");
            return;
        }
        Map map = (Map)object;
        DebugUtil.verbose("res.get(RSP_CD)", map.get("RSP_CD").toString());
        // The reply is expected to hold RSP_CD and RSP_MSG, since toString is called on both.
        // object is reused: it holds the response code here, the CHARSET value below, and the
        // order number in the success branch.
        object = map.get("RSP_CD").toString();
        this.activity.extras.putString("tempAction", "no_again");
        this.activity.extras.putString("RSP_MSG", map.get("RSP_MSG").toString());
        this.activity.extras.putString("error_code", (String)object);
        this.activity.extras.putDouble("price", this.activity.totalAmount);
        object = (String)map.get("CHARSET");
        String retData = (String)map.get("RET_DATA");
        String retCert = (String)map.get("RET_CERT");
        String retSign = (String)map.get("RET_SIGN");
        String signType = (String)map.get("SIGN_TYPE");
        // The five signing keys are written only when RET_DATA is non-empty.
        if (retData != null && retData.length() != 0) {
            this.activity.extras.putString("char_set", (String)object);
            this.activity.extras.putString("ret_data", retData);
            this.activity.extras.putString("sign_data", retSign);
            this.activity.extras.putString("server_cert", retCert);
            this.activity.extras.putString("sign_type", signType);
        }
        // Only the exact code MCA00000 leads to the success screen, which also gets the session id
        // as SERLNO, plus ORDNO and PAYTM; any other code goes to the failure screen with the same
        // request code.
        if ("MCA00000".equals(map.get("RSP_CD"))) {
            object = (String)map.get("ORDNO");
            String payTime = (String)map.get("PAYTM");
            this.activity.extras.putString("SERLNO", this.activity.sessionId);
            this.activity.extras.putString("ORDNO", (String)object);
            this.activity.extras.putString("PAYTM", payTime);
            this.activity.navigateForResult(PaySuccessActivity.class, this.activity.extras, MixPayMainActivity.REQUEST_BIND_BANK);
            return;
        }
        this.activity.navigateForResult(PayFaileActivity.class, this.activity.extras, MixPayMainActivity.REQUEST_BIND_BANK);
    }
}
