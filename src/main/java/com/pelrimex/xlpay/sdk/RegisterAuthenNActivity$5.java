package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;

import java.util.Map;

class RegisterAuthenNActivity$5 implements InvokeHTTP.InvokeCallback {
    final RegisterAuthenNActivity activity;

    RegisterAuthenNActivity$5(RegisterAuthenNActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object data) {
        // null data means the request failed. Both paths dismiss the loading dialog first.
        if (data != null) {
            if (this.activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.dismiss();
            }
            Map responseBody = (Map) data;
            // MCA00000 marks success. Any other code shows the server's RSP_MSG.
            if ("MCA00000".equals(responseBody.get("RSP_CD"))) {
                // Only when source is not "SDK" are COMTO and Gesture added to registerExtras. The
                // success tip shows either way.
                if (!this.activity.source.isEmpty() && this.activity.source.equals("SDK")) {
                    RegisterAuthenNActivity.showRegisterSuccess(this.activity, "注册成功！");
                    return;
                } else {
                    this.activity.registerExtras.putString("COMTO", "4");
                    this.activity.registerExtras.putString("Gesture", "2");
                    RegisterAuthenNActivity.showRegisterSuccess(this.activity, "注册成功！");
                    return;
                }
            }
            this.activity.showToast(responseBody.get("RSP_MSG").toString());
            return;
        }
        // 网络异常，停止动画显示
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        this.activity.showToast("网络异常");
    }
}
