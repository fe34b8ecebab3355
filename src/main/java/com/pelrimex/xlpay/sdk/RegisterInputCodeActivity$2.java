package com.pelrimex.xlpay.sdk;

import android.view.View;

class RegisterInputCodeActivity$2 implements View.OnClickListener {
    final RegisterInputCodeActivity activity;

    RegisterInputCodeActivity$2(RegisterInputCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The back icon closes this screen without a result.
        this.activity.finish();
    }
}
