package com.pelrimex.xlpay.sdk;

import android.view.View;

import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;

import java.util.HashMap;
import java.util.Map;

class RegisterInputCodeActivity$1 implements View.OnClickListener {
    final RegisterInputCodeActivity activity;

    RegisterInputCodeActivity$1(RegisterInputCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The loading dialog shows first. Each rejecting branch hides it, and $5 hides it after
        // the request.
        this.activity.loadingDialog.show();
        String smsCode = this.activity.codeInput.getText().toString();
        // The typed code is stored as MSG_PSW even if rejected. The next screen receives it
        // through registerExtras.
        this.activity.registerExtras.putString("MSG_PSW", smsCode);
        if (smsCode == null || "".equals(smsCode)) {
            this.activity.showToast("验证码不能为空");
            if (this.activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.dismiss();
            }
        } else if (smsCode.length() != 4) {
            this.activity.showToast("验证码输入有误");
            if (this.activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.dismiss();
            }
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("MBL_NO", this.activity.userId);
            params.put("USETYP", "1");
            params.put("MSGPSW", smsCode);
            InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080040.dom", params, new RegisterInputCodeActivity$5(this.activity));
        }
    }
}
