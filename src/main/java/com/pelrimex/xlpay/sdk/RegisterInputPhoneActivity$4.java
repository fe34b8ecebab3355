package com.pelrimex.xlpay.sdk;

import android.view.View;

class RegisterInputPhoneActivity$4
  implements View.OnClickListener
{
    final RegisterInputPhoneActivity activity;

    RegisterInputPhoneActivity$4(RegisterInputPhoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Clear icon empties the input only. The bundle keeps any stored number.
        activity.phoneInput.setText("");
    }
}
