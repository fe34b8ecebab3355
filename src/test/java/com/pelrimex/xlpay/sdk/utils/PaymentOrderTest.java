/*
 * Tests PaymentOrder.allocatePayment, which spends the voucher, then the red packet, then the
 * account balance on the order total and puts what is left on quick pay; the cases read the
 * amounts back from the returned PaymentMix as strings.
 */
package com.pelrimex.xlpay.sdk.utils;

import static org.junit.Assert.assertEquals;

import com.pelrimex.xlpay.sdk.entity.PaymentMix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentOrderTest {

	/**
	 * Every case ticks quick pay and leaves card swipe off, so any remainder lands on quick pay.
	 */
	private static PaymentMix mix(String total, String voucher, String red, String account) {
		PaymentMix mix = new PaymentMix();
		mix.setOrderTotalMoney(total);
		mix.setVchMoney(voucher);
		mix.setRedMoney(red);
		mix.setAccMoney(account);
		mix.setSwipChecked(false);
		mix.setQuickChecked(true);
		return mix;
	}

	private static double d(String amount) {
		return Double.parseDouble(amount);
	}

	@Test
	public void voucherThenRedPacketThenAccountPayTheOrder() {
		// 30 from the voucher and 50 from the red packet leave 20, which the 40 in the account
		// covers, so quick pay gets 0.
		PaymentMix mix = PaymentOrder.allocatePayment(mix("100", "30", "50", "40"));
		assertEquals(30, d(mix.getVchMoney()), 0);
		assertEquals(50, d(mix.getRedMoney()), 0);
		assertEquals(20, d(mix.getAccMoney()), 0);
		assertEquals(0, d(mix.getQuickMoney()), 0);
	}

	@Test
	public void redPacketPaysOnlyWhatTheVoucherLeaves() {
		// The voucher's 30 leaves 70, so only 70 of the 80 red packet is used and the account pays
		// nothing.
		PaymentMix mix = PaymentOrder.allocatePayment(mix("100", "30", "80", "40"));
		assertEquals(70, d(mix.getRedMoney()), 0);
		assertEquals(0, d(mix.getAccMoney()), 0);
	}

	@Test
	public void restGoesToQuickPayWhenTheAccountIsShort() {
		// The account's 40 leaves 60 of the 100, all of it on quick pay and none on swipe.
		PaymentMix mix = PaymentOrder.allocatePayment(mix("100", "0", "0", "40"));
		assertEquals(40, d(mix.getAccMoney()), 0);
		assertEquals(60, d(mix.getQuickMoney()), 0);
		assertEquals(0, d(mix.getSwipMoney()), 0);
	}
}
