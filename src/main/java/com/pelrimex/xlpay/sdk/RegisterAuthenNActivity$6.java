package com.pelrimex.xlpay.sdk;

import android.view.View;
import android.widget.PopupWindow;

class RegisterAuthenNActivity$6 implements View.OnClickListener {
    private final PopupWindow popupWindow;
    final RegisterAuthenNActivity activity;

    RegisterAuthenNActivity$6(RegisterAuthenNActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before result 12 is returned with the screen's extras (USRID
        // among them), so each calling screen also finishes and login can prefill the account.
        this.popupWindow.dismiss();
        this.activity.setResult(12, this.activity.getIntent());
        this.activity.finish();
    }
}
