package com.pelrimex.xlpay.sdk;

import android.widget.Toast;

import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;

import java.util.Map;

class MixPayMainActivity$30
implements InvokeHTTP.InvokeCallback {
    final MixPayMainActivity activity;

    MixPayMainActivity$30(MixPayMainActivity mixPayMainActivity) {
        this.activity = mixPayMainActivity;
    }

    /**
     * A non-empty reply stores the signing data and the merchant certificate and posts message 11;
     * an empty reply shows only a short toast.
     */
    @Override
    public final void onResult(Object object) {
        this.activity.loadingDialog.dismiss();
        if (object != null && !"".equals(object)) {
            Map map = (Map)object;
            this.activity.signData = (String)map.get("sign_data");
            this.activity.reqCert = (String)map.get("merchant_cert");
            this.activity.callbackHandler.sendEmptyMessage(11);
            return;
        }
        Toast.makeText(this.activity.context, "\u7b7e\u540d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT).show();
    }
}
