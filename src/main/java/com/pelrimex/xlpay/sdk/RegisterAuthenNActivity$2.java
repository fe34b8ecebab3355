package com.pelrimex.xlpay.sdk;

import android.view.View;

import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.utils.IDnumDistinguish;

import java.util.HashMap;
import java.util.Map;

class RegisterAuthenNActivity$2 implements View.OnClickListener {
    final RegisterAuthenNActivity activity;

    RegisterAuthenNActivity$2(RegisterAuthenNActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Handles the submit button with the same checks and request as submitAuthen.
        this.activity.userName = this.activity.nameInput.getText().toString();
        this.activity.idCard = this.activity.idCardInput.getText().toString();
        // The values are stored in registerExtras before validation, so they are kept even when rejected.
        this.activity.registerExtras.putString("IDCARD", this.activity.idCard);
        this.activity.registerExtras.putString("USRNM", this.activity.userName);
        // isValid runs before the empty checks, but its result is only used once both fields are
        // non-empty.
        Boolean flag = new IDnumDistinguish(this.activity.idCard, this.activity.sertTime).isValid();
        if ("".equals(this.activity.userName) || this.activity.userName == null) {
            this.activity.showToast("真实姓名不能为空");
            this.activity.nameInput.setText("");
        } else if ("".equals(this.activity.idCard) || this.activity.idCard == null) {
            this.activity.showToast("身份证号不能为空");
            this.activity.idCardInput.setText("");
        } else if (flag) {
            this.activity.loadingDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put("USRID", this.activity.userId);
            params.put("REG_EMAIL", "");
            params.put("LOG_PSWD", this.activity.loginPassword);
            params.put("PAY_PSWD", this.activity.payPassword);
            params.put("PSW_QES", this.activity.pswQuestion);
            params.put("PSW_ANS", this.activity.pswAnswer);
            params.put("MSG_PSW", this.activity.msgPassword);
            params.put("USRNM", this.activity.userName);
            params.put("IDNO", this.activity.idCard);
            // Sends the data gathered on earlier screens together with the name and ID. $5 handles
            // the reply.
            InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080020.dom", params, new RegisterAuthenNActivity$5(this.activity));
        } else {
            this.activity.showToast("身份证号输入有误");
            this.activity.idCardInput.setText("");
        }
    }
}
