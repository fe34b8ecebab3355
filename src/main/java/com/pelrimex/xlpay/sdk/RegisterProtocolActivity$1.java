package com.pelrimex.xlpay.sdk;

import android.view.View;

class RegisterProtocolActivity$1
  implements View.OnClickListener
{
    final RegisterProtocolActivity activity;
    RegisterProtocolActivity$1(RegisterProtocolActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Back icon closes the agreement page and returns to the previous screen.
        activity.finish();
    }
}
