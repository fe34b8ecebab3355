/*
 * Shows a payment-success screen with the order number and the amount from the inherited extras
 * bundle. It builds a result bundle with status "success" and, when present, the signed server
 * response. The confirm button, the close icon and the back key all attach that bundle and finish
 * with MixPayMainActivity.RESULT_FINISH; unlike the failure screen, they never branch on payType.
 * The activity adds itself to ActivityList.activityList when it is created.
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
import com.pelrimex.xlpay.sdk.utils.StringUtils;
import com.pelrimex.xplay.sdk.ui.UI_JarPaySuccess;

import java.math.BigDecimal;
import java.text.DecimalFormat;

@SuppressWarnings({"unused"})
public class PaySuccessActivity extends BaseActivity {
    public UI_JarPaySuccess ui;
    private String cardAction;
    private String partnerName;
    private String orderId;
    private String tempAction;
    private String orderNo;
    private String productDesc;
    private double price;
    private BigDecimal priceDecimal;
    private String orderPrice;
    private ImageView closeView;
    private String extraInfo;
    private String statusText;
    Intent resultIntent = new Intent();
    Bundle resultBundle;
    private TextView orderNoText;
    private String payTime;
    private TextView amountText;
    private BigDecimal scaled;
    private String formattedPrice;
    private Button confirmButton;
    private String payType;


    // Copies the signed response into resultBundle under new names: char_set becomes charset,
    // server_cert becomes ret_cert, and sign_data becomes ret_sign. When ret_data is null or
    // empty, nothing is copied and the result carries none of these keys. It performs the same
    // steps as the block at the top of onCreate.
    private void copySignedResult() {
        String retData = extras.getString("ret_data");
        if ((retData != null) && (retData.length() != 0)) {
            String charSet = extras.getString("char_set");
            String retCert = extras.getString("server_cert");
            String retSign = extras.getString("sign_data");
            String signType = extras.getString("sign_type");
            resultBundle.putString("charset", charSet);
            resultBundle.putString("ret_data", retData);
            resultBundle.putString("ret_cert", retCert);
            resultBundle.putString("ret_sign", retSign);
            resultBundle.putString("sign_type", signType);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ui = new UI_JarPaySuccess(this);
        setContentView(ui.createView());
        ActivityList.activityList.add(this);
        // Read and stored, but none of this screen's exits depends on it.
        this.payType = extras.getString("select_pay_type");
        resultBundle = new Bundle();
        orderNoText = ui.orderNoText;
        amountText = ui.amountText;
        closeView = ui.backIcon;
        confirmButton = ui.doneButton;
        try {
            if (extras != null) {
                String retData = extras.getString("ret_data");
                if ((retData != null) && (retData.length() != 0)) {
                    String charSet = extras.getString("char_set");
                    String retCert = extras.getString("server_cert");
                    String retSign = extras.getString("sign_data");
                    String signType = extras.getString("sign_type");
                    resultBundle.putString("charset", charSet);
                    resultBundle.putString("ret_data", retData);
                    resultBundle.putString("ret_cert", retCert);
                    resultBundle.putString("ret_sign", retSign);
                    resultBundle.putString("sign_type", signType);
                }
                // Lower-case "success", whereas the failure screen writes "FAILED", so readers of
                // status must match the exact case.
                resultBundle.putString("status", "success");
                cardAction = extras.getString("cardAction");
                partnerName = extras.getString("partner_name");
                orderId = extras.getString("order_id");
                tempAction = extras.getString("tempAction");
                orderNo = extras.getString("ORDNO");
                payTime = extras.getString("PAYTM");
                // Only a 14-character value is passed to StringUtils.formatTimeOfDay; any other
                // length is kept as received.
                if ((payTime != null) && (payTime.length() == 14)) {
                    payTime = StringUtils.formatTimeOfDay(payTime);
                }
                productDesc = extras.getString("product_desc");
                // Bundle.getDouble yields 0.0 when the key is missing, which then shows as 0.00元.
                price = extras.getDouble("price");
                // The BigDecimal(double) constructor keeps the exact binary value of the double,
                // so a price such as 0.1 carries a long binary tail before it is rounded.
                priceDecimal = new BigDecimal(price);
                orderPrice = extras.getString("order_price");
                // Rounding mode 5 is BigDecimal.ROUND_HALF_DOWN. For example, 2.125 is exact in
                // binary and becomes 2.12 here, where half-up would give 2.13.
                scaled = priceDecimal.setScale(2, 5);
                // The value already has two decimals, so the pattern only fixes the layout: 2.12
                // becomes "2.12" and 0 becomes "0.00".
                formattedPrice = new DecimalFormat("0.00").format(scaled);
                orderNoText.setText(orderNo);
                amountText.setText(formattedPrice + "元");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugUtil.errorLog("sdk-success-error", "" + e.getMessage());
            resultIntent.putExtras(resultBundle);
            setResult(MixPayMainActivity.RESULT_FINISH, resultIntent);
            finish();
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resultIntent.putExtras(resultBundle);
                setResult(MixPayMainActivity.RESULT_FINISH, resultIntent);
                finish();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resultIntent.putExtras(resultBundle);
                setResult(MixPayMainActivity.RESULT_FINISH, resultIntent);
                finish();
            }
        });
    }


    // The back key returns the same result as the two buttons; every other key returns false.
    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resultIntent.putExtras(resultBundle);
                setResult(MixPayMainActivity.RESULT_FINISH, resultIntent);
                finish();
                result = true;
                break;
            default:
                break;
        }
        return result;
    }
}
