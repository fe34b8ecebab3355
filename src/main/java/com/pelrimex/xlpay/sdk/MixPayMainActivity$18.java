/*
 * Callback for a quick-pay response. It hides the loading dialog and copies the response code and
 * message into extras with tempAction "quick_again". It then adds a masked card number and the
 * price, and opens PaySuccessActivity when RSP_CD is MCA00000 or PayFaileActivity otherwise, both
 * with request code REQUEST_QR_SCAN.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.dialog.PayFaileActivity;
import com.pelrimex.xlpay.sdk.dialog.PaySuccessActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;

import java.util.Map;

class MixPayMainActivity$18 implements InvokeHTTP.InvokeCallback {
    final MixPayMainActivity activity;

    MixPayMainActivity$18(MixPayMainActivity activity) {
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
        } else {

            Map<String, Object> res = (Map<String, Object>) result;
            // Prepending "" turns a missing code into the text "null" instead of throwing.
            String errorCode = "" + res.get("RSP_CD");

            activity.extras.putString("error_code", errorCode);
            activity.extras.putString("tempAction", "quick_again");
            activity.extras.putString("RSP_MSG", "" + res.get("RSP_MSG"));
            // 加密显示卡号
            String asterisk = "";
            // Adds one asterisk for each character after the first four and before the last four.
            // A 16-character cardNumber gets 8 asterisks; one of 8 or fewer gets none. cardNumber
            // needs at least four characters or the substrings throw.
            for (int i = 0; i < activity.cardNumber.length() - 8; i++) {
                asterisk = asterisk + "*";
            }

            String crdNo = activity.cardNumber.substring(0, 4) + asterisk
                    + activity.cardNumber.substring(
                            activity.cardNumber.length() - 4,
                            activity.cardNumber.length());
            activity.extras.putString("plainData", crdNo);
            // payTotalAmount is parsed and divided by 100, so "1250" becomes 12.5. A non-numeric
            // value throws NumberFormatException.
            activity.extras.putDouble("price",
                    Double.parseDouble(activity.payTotalAmount) / 100);
            if ("MCA00000".equals(res.get("RSP_CD"))) {

                String merchantNm = (String) res.get("MERCNM");
                String payTime = (String) res.get("PAYTM");
                activity.extras.putString("MERCNM", merchantNm);
                // MERCORDNO comes from the activity's merchantOrderNo, not from the response.
                activity.extras.putString("MERCORDNO",
                        activity.merchantOrderNo);
                activity.extras.putString("PAYTM", payTime);

                activity.navigateForResult(PaySuccessActivity.class,
                        activity.extras, MixPayMainActivity.REQUEST_QR_SCAN);
            } else {

                activity.navigateForResult(PayFaileActivity.class,
                        activity.extras, MixPayMainActivity.REQUEST_QR_SCAN);
            }

        }
    }
}
