package com.pelrimex.xlpay.sdk;

import android.view.View;

class RegisterAuthenNActivity$3 implements View.OnClickListener {
    final RegisterAuthenNActivity activity;

    RegisterAuthenNActivity$3(RegisterAuthenNActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clear icon empties only the name field.
        this.activity.nameInput.setText("");
    }
}
