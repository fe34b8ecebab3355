package com.pelrimex.xlpay.sdk;

import android.view.View;

class RegisterInputPhoneActivity$3
  implements View.OnClickListener
{
    final RegisterInputPhoneActivity activity;

    RegisterInputPhoneActivity$3(RegisterInputPhoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Agreement link opens the protocol page and leaves the checkbox state unchanged.
        activity.navigateTo(com.pelrimex.xlpay.sdk.RegisterProtocolActivity.class);
    }
}
