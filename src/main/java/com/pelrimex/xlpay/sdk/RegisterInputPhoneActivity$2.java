package com.pelrimex.xlpay.sdk;

import android.view.View;

class RegisterInputPhoneActivity$2
  implements View.OnClickListener
{

    final RegisterInputPhoneActivity activity;

    RegisterInputPhoneActivity$2(RegisterInputPhoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Next button runs validation. The request is sent only when every check passes.
        activity.submitPhone();
    }
}
