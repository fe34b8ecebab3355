/*
 * Callback that handles a card payment response the same way as MixPayMainActivity$20. It hides
 * the loading dialog and records the response code, message and STATUS in extras with tempAction
 * "no_again". It adds the masked card number and price, and copies the signed return fields when
 * RET_DATA is non-empty. It then opens PaySuccessActivity on RSP_CD MCA00000 or PayFaileActivity
 * otherwise, both for REQUEST_BIND_BANK. A null or empty result only shows the network-error
 * toast.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.dialog.PayFaileActivity;
import com.pelrimex.xlpay.sdk.dialog.PaySuccessActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;

import java.util.Map;

class MixPayMainActivity$21 implements InvokeHTTP.InvokeCallback {
    final MixPayMainActivity activity;

    MixPayMainActivity$21(MixPayMainActivity activity) {
        this.activity = activity;
    }


    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(Object result) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.hide();
        }
        if (result == null || "".equals(result)) {

            activity.showToast("网络异常");
            return;
        }
        Map<String, Object> res = (Map<String, Object>) result;
        DebugUtil.infoLog("res.get(RSP_CD)", "" + res.get("RSP_CD"));

        // "" + value turns a missing RSP_CD into "null". The later equals test then sends that
        // case to the failure screen.
        String errorCode = "" + res.get("RSP_CD");
        activity.extras.putString("tempAction", "no_again");
        activity.extras.putString("RSP_MSG", "" + res.get("RSP_MSG"));
        activity.extras.putString("error_code", errorCode);
        activity.extras.putString("status", "" + res.get("STATUS"));
        // 加密显示卡号
        String asterisk = "";
        // The loop runs length minus 8 times. A 16-character cardNumber shows its first four
        // characters, 8 asterisks and its last four; a number with fewer than four characters
        // makes the substrings throw.
        for (int i = 0; i < activity.cardNumber.length() - 8; i++) {
            asterisk = asterisk + "*";
        }

        String crdNo = activity.cardNumber.substring(0, 4) + asterisk
                + activity.cardNumber.substring(
                        activity.cardNumber.length() - 4,
                        activity.cardNumber.length());
        activity.extras.putString("plainData", crdNo);
        // The amount is parsed and divided by 100, so "99" becomes 0.99. Non-numeric text throws
        // NumberFormatException.
        activity.extras.putDouble("price",
                Double.parseDouble(activity.payTotalAmount) / 100);

        String char_set = (String) res.get("CHARSET");
        String ret_data = (String) res.get("RET_DATA");
        String ret_cert = (String) res.get("RET_CERT");
        String ret_sign = (String) res.get("RET_SIGN");
        String sign_type = (String) res.get("SIGN_TYPE");
        // When RET_DATA is missing or empty, none of the five keys are written. Any values already
        // in extras under those keys remain.
        if (ret_data != null && ret_data.length() != 0) {
            activity.extras.putString("char_set", char_set);
            activity.extras.putString("ret_data", ret_data);
            activity.extras.putString("sign_data", ret_sign);
            activity.extras.putString("server_cert", ret_cert);
            activity.extras.putString("sign_type", sign_type);
        }

        if ("MCA00000".equals(res.get("RSP_CD"))) {
            String orderNo = (String) res.get("ORDNO");
            String payTime = (String) res.get("PAYTM");
            // ORDNO and PAYTM are stored as the response gives them, null if absent. SERLNO comes
            // from the activity's sessionId.
            activity.extras.putString("SERLNO", activity.sessionId);
            activity.extras.putString("ORDNO", orderNo);
            activity.extras.putString("PAYTM", payTime);

            activity.navigateForResult(PaySuccessActivity.class, activity.extras,
                    MixPayMainActivity.REQUEST_BIND_BANK);
        } else {

            activity.navigateForResult(PayFaileActivity.class, activity.extras,
                    MixPayMainActivity.REQUEST_BIND_BANK);
        }

    }

}
