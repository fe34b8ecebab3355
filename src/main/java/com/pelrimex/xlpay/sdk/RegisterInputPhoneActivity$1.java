package com.pelrimex.xlpay.sdk;

import android.view.View;

class RegisterInputPhoneActivity$1
  implements View.OnClickListener
{
    final RegisterInputPhoneActivity activity;

    RegisterInputPhoneActivity$1(RegisterInputPhoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Back icon closes this screen without sending any request.
        activity.finish();
    }
}
