/*
 * Stand-in for the UnionPay plugin's payment screen (a payment service that can't be had here):
 * it takes no payment and answers at once with pay_result "cancel", as an unpaid payment does.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
