package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;

import java.util.Map;

class RegisterInputPhoneActivity$5
  implements InvokeHTTP.InvokeCallback
{
    final RegisterInputPhoneActivity activity;

    RegisterInputPhoneActivity$5(RegisterInputPhoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj)
    {
        // A null result is treated as a network failure. Every branch dismisses the loading dialog
        // and re-enables the next button so the user can retry.
        if(obj != null)
        {
            if(activity.loadingDialog.isShowing())
                activity.loadingDialog.dismiss();
            Map map = (Map)obj;
            // Only RSP_CD MCA00000 opens the code screen with requestBundle. Any other code shows
            // the server's RSP_MSG instead.
            if("MCA00000".equals(map.get("RSP_CD")))
            {
                activity.showToast("\u9A8C\u8BC1\u7801\u5DF2\u53D1\u9001\uFF0C\u8BF7\u57283\u5206\u949F\u5185\u8F93\u5165");
                activity.nextButton.setEnabled(true);
                activity.navigateForResult(com.pelrimex.xlpay.sdk.RegisterInputCodeActivity.class, activity.requestBundle, 40);
            } else
            {
                activity.showToast(map.get("RSP_MSG").toString());
                activity.nextButton.setEnabled(true);
            }
        } else
        {
            if(activity.loadingDialog.isShowing())
                activity.loadingDialog.dismiss();
            activity.showToast("\u7F51\u7EDC\u5F02\u5E38");
            activity.nextButton.setEnabled(true);
        }
    }
}
