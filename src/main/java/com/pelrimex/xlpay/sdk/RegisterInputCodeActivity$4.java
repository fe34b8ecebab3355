package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;

import java.util.Map;

class RegisterInputCodeActivity$4 implements InvokeHTTP.InvokeCallback {
    final RegisterInputCodeActivity activity;

    RegisterInputCodeActivity$4(RegisterInputCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object data) {
        // null data means a network failure. Both paths dismiss the loading dialog.
        if (data != null) {
            if (this.activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.dismiss();
            }
            Map resultBody = (Map) data;
            if ("MCA00000".equals(resultBody.get("RSP_CD"))) {
                // Only success restarts the 180 s countdown. On failure the button stays
                // clickable.
                this.activity.timer.start();
                this.activity.showToast("验证码已发送，请在3分钟内输入");
                return;
            }
            this.activity.showToast(resultBody.get("RSP_MSG").toString());
            return;
        }
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        this.activity.showToast("网络异常");
    }
}
