/*
 * Handles a reply for MixPayMainActivity. On code MCA00000 it posts message 12 to callbackHandler;
 * otherwise it shows RSP_MSG as a toast when the reply has one.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;

import java.util.Map;

class MixPayMainActivity$31
implements InvokeHTTP.InvokeCallback {
    final MixPayMainActivity activity;

    MixPayMainActivity$31(MixPayMainActivity mixPayMainActivity) {
        this.activity = mixPayMainActivity;
    }

    @Override
    public final void onResult(Object object) {
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        // A null or empty reply shows a toast and stops here.
        if (object == null || "".equals(object)) {
            this.activity.showToast("\u7f51\u7edc\u5f02\u5e38");
            return;
        }
        Map map = (Map)object;
        // A reply without RSP_CD, or a failing code without RSP_MSG, ends silently once the dialog
        // is closed.
        if (map.containsKey("RSP_CD")) {
            object = map.get("RSP_CD").toString();
            if ("MCA00000".equals(object)) {
                // BANK_TN_NO is optional; when it is absent, transOrderNo keeps its earlier value
                // before message 12 is posted.
                if (map.containsKey("BANK_TN_NO")) {
                    this.activity.transOrderNo = map.get("BANK_TN_NO").toString();
                }
                this.activity.callbackHandler.sendEmptyMessage(12);
                return;
            }
            if (map.containsKey("RSP_MSG")) {
                this.activity.showToast(map.get("RSP_MSG").toString());
                return;
            }
        }
    }
}
