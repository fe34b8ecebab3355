/*
 * Runs three wallet entries of MixPayMainActivity in turn, each chosen by the cardAction extra: a
 * card recharge, a pay-again of an unpaid order, and a plain call used to read the balance. A
 * merchant checkout login comes first, then UnionpayActivity is opened and given up to leave order
 * M0001 unpaid. The test ends by checking that the recharged amount shows in the balance.
 */
package com.pelrimex.xlpay.sdk;

import static com.pelrimex.xlpay.sdk.CardPayTest.confirmWithCard;
import static com.pelrimex.xlpay.sdk.CardPayTest.payWithCard;
import static com.pelrimex.xlpay.sdk.CardPayTest.pickBoundCard;
import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.PHONE;
import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.logInAtCheckout;
import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.merchantCall;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.unionpay.uppay.PayActivity;

import com.obranix.shoudaomall.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The wallet's card recharge, and paying an unpaid order again, both with a bound card. */
public class RechargePayAgainTest extends AppTest {

	/**
	 * total_amount is put here as a double, unlike merchantCall, which writes it as a string
	 * inside req_data.
	 */
	static Intent walletCall(String cardAction, double amount) {
		return new Intent(RuntimeEnvironment.getApplication(), MixPayMainActivity.class)
				.putExtra("cardAction", cardAction).putExtra("total_amount", amount)
				.putExtra("product_name", "T-shirt").putExtra("USRID", PHONE).putExtra("USRNO", "U000000001");
	}

	static void assertPaid(MixPayMainActivity checkout) {
		assertEquals(MixPayMainActivity.RESULT_PAY_SUCCESS, shadowOf(checkout).getResultCode());
		assertEquals("SUCCESS", shadowOf(checkout).getResultIntent().getStringExtra("status"));
	}

	@Test
	public void rechargesFromACardAndPaysAnUnpaidOrderAgain() throws Exception {
		logInAtCheckout(open(MixPayMainActivity.class, merchantCall("1.00"))); // the wallet has been used here before
		MixPayMainActivity recharge = open(MixPayMainActivity.class, walletCall("card_recharge", 50));
		// The recharge screen shows the balance before the recharge.
		await(() -> "1000.00 元".equals(recharge.balanceText.getText().toString()));
		pickBoundCard(recharge);
		confirmWithCard(recharge);
		// Only confirmWithCard is used here; unlike payWithCard it does not wait for a success
		// alert.
		await(recharge::isFinishing);
		assertPaid(recharge);

		// an order left unpaid: UnionPay given up (the plugin stand-in answers cancel)
		Intent order = merchantCall("30.00");
		// Inserts order_id as the first field by replacing the opening brace; merchantCall's JSON
		// has just one, so exactly one field is added.
		order.putExtra("req_data", order.getStringExtra("req_data").replace("{", "{\"order_id\":\"M0001\","));
		// setClass retargets the same intent at UnionpayActivity, keeping all its extras.
		UnionpayActivity unionPay = open(UnionpayActivity.class, order.setClass(RuntimeEnvironment.getApplication(), UnionpayActivity.class));
		// The PayActivity result is passed straight back to UnionpayActivity.
		returnResult(unionPay, next(unionPay, PayActivity.class));

		MixPayMainActivity again = open(MixPayMainActivity.class, walletCall("payAgain", 30)
				.putExtra("ORDNO", server.orderNo("M0001")).putExtra("MERORDNO", "M0001")
				.putExtra("CREDT", "20261216").putExtra("CRETM", "120000").putExtra("merc_id", "888000000000001"));
		await(() -> "30.00 元".equals(again.amountText.getText().toString()));
		pickBoundCard(again);
		payWithCard(again);
		assertPaid(again);
		// the recharge's 50.00 is in the balance the next wallet call shows
		MixPayMainActivity later = open(MixPayMainActivity.class, walletCall("noAction", 1));
		// 1000.00 plus the 50 recharge gives 1050.00; the 30.00 order paid by card leaves the
		// balance as it was.
		await(() -> "1050.00 元".equals(later.balanceText.getText().toString()));
	}
}
