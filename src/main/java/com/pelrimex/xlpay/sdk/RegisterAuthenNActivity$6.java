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
        // The popup is dismissed before result 12 is returned, so each calling screen also
        // finishes.
        this.popupWindow.dismiss();
        this.activity.setResult(12, null);
        this.activity.finish();
    }
}
