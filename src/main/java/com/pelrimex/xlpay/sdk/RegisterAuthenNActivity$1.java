package com.pelrimex.xlpay.sdk;

import android.view.View;

class RegisterAuthenNActivity$1 implements View.OnClickListener {
    final RegisterAuthenNActivity activity;

    RegisterAuthenNActivity$1(RegisterAuthenNActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The back icon closes this screen without setting a result.
        this.activity.finish();
    }
}
