package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;

import java.util.Map;

class RegisterInputCodeActivity$5 implements InvokeHTTP.InvokeCallback {
    final RegisterInputCodeActivity activity;

    RegisterInputCodeActivity$5(RegisterInputCodeActivity activity) {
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
                // On success, opens the login-password screen with registerExtras, which now holds
                // MSG_PSW, using request code 40.
                this.activity.navigateForResult(RegisterSetLoginPwdActivity.class, this.activity.registerExtras, 40);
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
