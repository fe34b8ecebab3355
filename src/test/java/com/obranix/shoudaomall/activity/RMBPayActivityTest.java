/*
 * Tests RMBPayActivity on its own, without AppTest. The activity is started with the extras an
 * order screen passes, and the checkout intent it starts for a result is captured through its
 * shadow. One test reads that intent's action and JSON req_data to check the order fields and a
 * notify URL built from the shoudao.server system property. It also checks that a recreation with
 * saved state starts nothing. The other test feeds result codes and status strings back and
 * expects the screen to finish with result code 22 and a status reduced to success, fail or
 * cancel.
 */
package com.obranix.shoudaomall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelrimex.xlpay.sdk.MixPayMainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The join between the shop's pay screens and the SDK's checkout: the merchant call, and the outcome as result 22. */
@RunWith(RobolectricTestRunner.class)
public class RMBPayActivityTest {

    @After
    public void clearServer() {
        // The server property is global to the JVM, so it is cleared after each test to keep later
        // notify URLs unaffected.
        System.clearProperty("shoudao.server");
    }

    /** RMBPayActivity started as ToOrderActivity starts it; returns it with the checkout's request. */
    private static RMBPayActivity pay(ShadowActivity.IntentForResult[] checkout) {
        // The checkout intent leaves through a one-element array, so the helper can return the
        // activity as well.
        Intent call = new Intent(RuntimeEnvironment.getApplication(), RMBPayActivity.class)
                .putExtra("name", "收道复合订单").putExtra("payOrderId", "O100").putExtra("payCreatTime", "20260101120000")
                .putExtra("price", "37.5").putExtra("desc", "test").putExtra("card_action", "sharing_pay").putExtra("type", "01");
        RMBPayActivity pay = Robolectric.buildActivity(RMBPayActivity.class, call).setup().get();
        // setup runs onCreate through onResume, so the checkout has already been started when its
        // intent is read here.
        checkout[0] = shadowOf(pay).getNextStartedActivityForResult();
        return pay;
    }

    /**
     * A null status sends no data intent. Every outcome must finish the screen and return result
     * code 22, and the status is read from the result extras.
     */
    private static String outcome(int resultCode, String status) {
        ShadowActivity.IntentForResult[] checkout = new ShadowActivity.IntentForResult[1];
        RMBPayActivity pay = pay(checkout);
        shadowOf(pay).receiveResult(checkout[0].intent, resultCode, status == null ? null : new Intent().putExtra("status", status));
        assertTrue(pay.isFinishing());
        assertEquals(22, shadowOf(pay).getResultCode());
        return shadowOf(pay).getResultIntent().getStringExtra("status");
    }

    @Test
    public void theOrderGoesToTheCheckoutAsAMerchantCall() throws Exception {
        // The property value is only compared as text. The expected notify URL is this value
        // followed by shoudao/orderAction!notify.do.
        System.setProperty("shoudao.server", "http://127.0.0.1:9/");
        ShadowActivity.IntentForResult[] checkout = new ShadowActivity.IntentForResult[1];
        RMBPayActivity pay = pay(checkout);
        assertEquals(MixPayMainActivity.class.getName(), checkout[0].intent.getComponent().getClassName());
        // recreated with saved state, the screen waits for the open checkout instead of opening another
        RMBPayActivity recreated = Robolectric.buildActivity(RMBPayActivity.class, pay.getIntent()).setup(new Bundle()).get();
        assertNull(shadowOf(recreated).getNextStartedActivityForResult());
        assertEquals("sharing_pay", checkout[0].intent.getStringExtra("action"));
        JSONObject req = new JSONObject(checkout[0].intent.getStringExtra("req_data"));
        assertEquals("收道复合订单", req.getString("product_desc"));
        assertEquals("37.5", req.getString("total_amount"));
        assertEquals("O100", req.getString("order_id"));
        assertEquals("20260101120000", req.getString("order_time"));
        assertEquals(RMBPayActivity.MER_ID, req.getString("mer_id"));
        assertEquals("http://127.0.0.1:9/shoudao/orderAction!notify.do", req.getString("notify_url"));
    }

    @Test
    public void theCheckoutsOutcomeComesBackAsSuccessFailOrCancel() {
        // Result 30 and result 22 with a success status both map to success. Upper-case and
        // lower-case success give the same outcome.
        assertEquals("success", outcome(30, "SUCCESS"));
        assertEquals("success", outcome(22, "success"));
        assertEquals("fail", outcome(22, "FAILED"));
        // accountBack and cancel both reduce to cancel, and RESULT_CANCELED with no data also
        // gives cancel.
        assertEquals("cancel", outcome(22, "accountBack"));
        assertEquals("cancel", outcome(22, "cancel"));
        assertEquals("cancel", outcome(Activity.RESULT_CANCELED, null));
    }
}
