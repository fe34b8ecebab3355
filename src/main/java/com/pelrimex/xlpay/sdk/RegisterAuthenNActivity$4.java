package com.pelrimex.xlpay.sdk;

import android.view.View;

class RegisterAuthenNActivity$4 implements View.OnClickListener {
    final RegisterAuthenNActivity activity;

    RegisterAuthenNActivity$4(RegisterAuthenNActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clear icon empties only the ID field.
        this.activity.idCardInput.setText("");
    }
}
