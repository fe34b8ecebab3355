/*
 * Shows a payment-failure screen with the error code and message taken from the inherited extras
 * bundle. It fills a result bundle with ret_msg, ret_code and status FAILED. The close icon, the
 * done button and the back key each attach that bundle, set the result and finish. The result code
 * is 99 when select_pay_type is "02" and MixPayMainActivity.RESULT_FINISH otherwise. The activity
 * adds itself to ActivityList.activityList when it is created.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.MixPayMainActivity;
import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;
import com.pelrimex.xplay.sdk.ui.UI_JarPayFaile;

@SuppressWarnings({"unused"})
public class PayFaileActivity extends BaseActivity {
    public UI_JarPayFaile ui;
    private String errorCode;
    private String responseMsg;
    private String tempAction;
    private String cardAction;
    private TextView messageText;
    private ImageView closeView;
    // Shared by every exit path; each one puts resultBundle into this Intent just before
    // setResult.
    Intent resultIntent = new Intent();
    Bundle resultBundle;
    private TextView errorCodeText;
    private String userId;
    private double price;
    private String plainData;
    private int timeoutSeconds = 60;
    private Button confirmButton;
    String payType;


    // Writes the same three keys that onCreate stores. It needs resultBundle to be created first,
    // otherwise it throws.
    private void fillFailureResult() {
        resultBundle.putString("ret_msg", responseMsg);
        resultBundle.putString("ret_code", errorCode);
        resultBundle.putString("status", "FAILED");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ui = new UI_JarPayFaile(this);
        setContentView(ui.createView());
        ActivityList.activityList.add(this);
        // payType is read before the try block, and only to choose the result code at the three
        // exits below.
        this.payType = extras.getString("select_pay_type");
        // Created before the try block so the catch path can still return it, possibly holding
        // only the keys put before the failure.
        resultBundle = new Bundle();
        messageText = ui.errorMessageValue;
        errorCodeText = ui.errorCodeValue;
        try {
            if (extras != null) {
                responseMsg = extras.getString("RSP_MSG");
                cardAction = extras.getString("cardAction");
                tempAction = extras.getString("tempAction");
                userId = extras.getString("USRID");
                price = extras.getDouble("price");
                plainData = extras.getString("plainData");
                errorCode = extras.getString("error_code");
                errorCodeText.setText(errorCode);
                messageText.setText(responseMsg);
                resultBundle.putString("ret_msg", responseMsg);
                resultBundle.putString("ret_code", errorCode);
                resultBundle.putString("status", "FAILED");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugUtil.errorLog("sdk-faile-error", "" + e.getMessage());
            resultIntent.putExtras(resultBundle);
            setResult(MixPayMainActivity.RESULT_FINISH, resultIntent);
            finish();
        }
        closeView = ui.backIcon;
        closeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resultIntent.putExtras(resultBundle);
                // The constant is on the left, so a null payType takes the RESULT_FINISH branch
                // instead of throwing.
                if ("02".equals(payType)) {
                    setResult(99, resultIntent);
                } else {
                    setResult(MixPayMainActivity.RESULT_FINISH, resultIntent);
                }

                finish();
            }
        });
        confirmButton = ui.doneButton;
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resultIntent.putExtras(resultBundle);
                if ("02".equals(payType)) {
                    setResult(99, resultIntent);
                } else {
                    setResult(MixPayMainActivity.RESULT_FINISH, resultIntent);
                }

                finish();
            }
        });
    }


    // Only the back key is consumed: it returns the same result as the buttons and yields true.
    // Every other key returns false and is left to the system.
    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resultIntent.putExtras(resultBundle);
                if ("02".equals(payType)) {
                    setResult(99, resultIntent);
                } else {
                    setResult(MixPayMainActivity.RESULT_FINISH, resultIntent);
                }

                finish();
                result = true;
                break;
            default:
                break;
        }
        return result;
    }
}
