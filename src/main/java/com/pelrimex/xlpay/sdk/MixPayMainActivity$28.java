/*
 * Handles the reply to the request logged as QR-bind. On code MCA00000 it marks QrEntity as bound
 * and moves on to the balance query; otherwise it shows a toast and finishes the activity.
 */
package com.pelrimex.xlpay.sdk;


import com.pelrimex.xlpay.sdk.entity.QrEntity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;

import java.util.Map;

class MixPayMainActivity$28
implements InvokeHTTP.InvokeCallback {
    final MixPayMainActivity activity;

    MixPayMainActivity$28(MixPayMainActivity mixPayMainActivity) {
        this.activity = mixPayMainActivity;
    }

    @Override
    public final void onResult(Object object) {
        this.activity.loadingDialog.hide();
        if (object != null && !"".equals(object)) {
            // RSP_MSG and RSP_CD are read through string concatenation, so a missing key gives the
            // text null rather than an exception.
            String message = "" + ((Map)object).get("RSP_MSG");
            DebugUtil.verbose("res.get(RSP_CD)", "" + ((Map)object).get("RSP_CD"));
            // The bind flag is set on QrEntity before queryBalanceForPay runs, so that step sees it.
            if ("MCA00000".equals(((Map)object).get("RSP_CD"))) {
                QrEntity.getInstance().setBind(true);
                this.activity.queryBalanceForPay();
                DebugUtil.verbose("QR-bind", "SDK4090281 success\uff1a" + message);
                return;
            }
            DebugUtil.verbose("QR-bind", "SDK4090281 error\uff1a" + message);
            this.activity.showToast("" + message);
            this.activity.finish();
            return;
        }
        // A null or empty reply also finishes the activity after a toast.
        DebugUtil.verbose("QR-bind", "SDK4090281\uff1ano_network");
        this.activity.showToast("\u6ca1\u6709\u7f51\u7edc\uff01\u8bf7\u786e\u4fdd\u7f51\u7edc\u901a\u7545\u518d\u8fdb\u884c\u64cd\u4f5c\uff01");
        this.activity.finish();
    }
}
