package com.pelrimex.xlpay.sdk;

import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.logInAtCheckout;
import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.merchantCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

import com.obranix.shoudaomall.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * UnionPay started by a host, from the checkout's union-pay row and from the wallet login's
 * bank-card button, each getting a trade number and handing the plugin's answer back.
 */
public class UnionPayTest extends AppTest {

	/** Waits for the plugin to be started with a trade number and lets the stand-in answer. */
	static PayActivity plugin(Activity from) throws Exception {
		PayActivity plugin = next(from, PayActivity.class);
		assertFalse(plugin.getIntent().getStringExtra("tn").isEmpty());
		return plugin;
	}

	static void assertResult(Activity activity, String status) {
		assertEquals(MixPayMainActivity.RESULT_FINISH, shadowOf(activity).getResultCode());
		assertEquals(status, shadowOf(activity).getResultIntent().getStringExtra("status"));
	}

	@Test
	public void unionPayHandsThePluginsAnswerBack() throws Exception {
		UnionpayActivity host = open(UnionpayActivity.class,
				new Intent(merchantCall("30.00")).setClass(RuntimeEnvironment.getApplication(), UnionpayActivity.class));
		returnResult(host, plugin(host));
		assertResult(host, "cancel");

		MixPayMainActivity checkout = open(MixPayMainActivity.class, merchantCall("30.00"));
		LoginActivity login = next(checkout, LoginActivity.class);
		click(login, "银行卡支付");
		returnResult(login, plugin(login));
		returnResult(checkout, login);
		assertResult(checkout, "cancel");

		MixPayMainActivity paying = open(MixPayMainActivity.class, merchantCall("30.00"));
		logInAtCheckout(paying);
		await(() -> !paying.loadingDialog.isShowing()); // the balance has come
		paying.checkStandPage.unionPayRow.performClick(); // picks UnionPay
		paying.checkStandPage.unionPayRow.performClick(); // pays with it
		returnResult(paying, plugin(paying));
		assertFalse("the stand-in's cancel leaves the order unpaid", paying.isFinishing());
		assertFalse("the checkout is usable again", paying.loadingDialog.isShowing());
		paying.checkStandPage.unionPayRow.performClick();
		// a paid answer, as a real plugin gives one
		shadowOf(paying).receiveResult(plugin(paying).getIntent(), Activity.RESULT_OK,
				new Intent().putExtra("pay_result", "success"));
		assertResult(paying, "success");
	}
}
