package com.pelrimex.xlpay.sdk;

import android.view.View;

import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;

import java.util.HashMap;
import java.util.Map;

class RegisterInputCodeActivity$3 implements View.OnClickListener {
    final RegisterInputCodeActivity activity;

    RegisterInputCodeActivity$3(RegisterInputCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // TimeCount makes this button unclickable on every tick, so resend works only after the
        // countdown finishes.
        this.activity.loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("MBL_NO", this.activity.userId);
        params.put("USETYP", "1");
        // Reuses the send-code request with the same number and USETYP 1.
        InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080030.dom", params, new RegisterInputCodeActivity$4(this.activity));
    }
}
