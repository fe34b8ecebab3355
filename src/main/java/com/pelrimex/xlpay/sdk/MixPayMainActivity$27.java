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
        // A null or empty reply shows a message and opens neither screen.
        if (object == null || "".equals(object)) {
            this.activity.showMessage("\u7f51\u7edc\u5f02\u5e38");
            return;
        }
        Map map = (Map)object;
        DebugUtil.print("res.get(RSP_CD)", map.get("RSP_CD").toString());
        object = map.get("RSP_CD").toString();
        // These fields are set before the branch so both result screens get the code, message and
        // price.
        this.activity.bundle.putString("tempAction", "no_again");
        this.activity.bundle.putString("RSP_MSG", map.get("RSP_MSG").toString());
        this.activity.bundle.putString("error_code", (String)object);
        this.activity.bundle.putDouble("price", this.activity.price);
        object = (String)map.get("CHARSET");
        String retData = (String)map.get("RET_DATA");
        String retCert = (String)map.get("RET_CERT");
        String retSign = (String)map.get("RET_SIGN");
        String signType = (String)map.get("SIGN_TYPE");
        // Signature fields are copied only when RET_DATA is non-empty; otherwise the shared bundle
        // keeps any earlier values.
        if (retData != null && retData.length() != 0) {
            this.activity.bundle.putString("char_set", (String)object);
            this.activity.bundle.putString("ret_data", retData);
            this.activity.bundle.putString("sign_data", retSign);
            this.activity.bundle.putString("server_cert", retCert);
            this.activity.bundle.putString("sign_type", signType);
        }
        // Only MCA00000 opens the success screen; every other code opens the failure screen with
        // the same request code.
        if ("MCA00000".equals(map.get("RSP_CD"))) {
            object = (String)map.get("ORDNO");
            String payTime = (String)map.get("PAYTM");
            this.activity.bundle.putString("SERLNO", this.activity.serialNo);
            this.activity.bundle.putString("ORDNO", (String)object);
            this.activity.bundle.putString("PAYTM", payTime);
            this.activity.openActivity(PaySuccessActivity.class, this.activity.bundle, MixPayMainActivity.payResultRequestCode);
            return;
        }
        this.activity.openActivity(PayFaileActivity.class, this.activity.bundle, MixPayMainActivity.payResultRequestCode);
    }
}
