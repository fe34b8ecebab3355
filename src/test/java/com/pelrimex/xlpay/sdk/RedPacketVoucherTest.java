/*
 * Drives a 20.00 balance checkout through two discount pickers and checks that only 5.00 is left
 * for the balance. Each picker is a SalesQueryActivity opened with the checkout's extras and a
 * come value, and its result is handed to the checkout through onActivityResult under
 * REQUEST_RED_PACKET for both. pull sends a downward drag to the refresh view to reload the red
 * packets. After paying, the red packet picker is opened again to show nothing is left.
 */
package com.pelrimex.xlpay.sdk;

import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.PAY_PWD;
import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.logInAtCheckout;
import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.merchantCall;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.cloudcore.iprotect.plugin.CEditText;

import com.obranix.shoudaomall.AppTest;
import com.pelrimex.xlpay.sdk.dialog.AccountPayActivity;
import com.pelrimex.xlpay.sdk.dialog.PaySuccessActivity;

import org.junit.Test;

/**
 * Red packets and vouchers picked in SalesQueryActivity (pull to refresh), the checkout's
 * split recomputed with them, and the rest paid from the balance. Nothing in the checkout starts
 * the picker, so it is started with the checkout's own extras, and its result handed back as
 * onActivityResult would.
 */
public class RedPacketVoucherTest extends AppTest {

	static SalesQueryActivity openPicker(MixPayMainActivity checkout, String come) throws Exception {
		SalesQueryActivity picker = open(SalesQueryActivity.class,
				new Intent(checkout, SalesQueryActivity.class).putExtras(checkout.extras).putExtra("come", come));
		// The picker loads on open; waiting for its loading dialog to close means the list is
		// filled before use.
		await(() -> !picker.loadingDialog.isShowing());
		return picker;
	}

	static void pull(View view) {
		// All events share one down time, as one gesture needs.
		long t = SystemClock.uptimeMillis();
		// Each pair is an action and a y coordinate: down at 0, moves to 100 and 600, up at 600, a
		// 600 pixel drag at x 10.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100},
				{MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		}
	}

	static void handBack(MixPayMainActivity checkout, SalesQueryActivity picker) {
		// The same request code is used for vouchers too.
		checkout.onActivityResult(MixPayMainActivity.REQUEST_RED_PACKET, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
	}

	@Test
	public void redPacketAndVoucherLowerWhatTheBalancePays() throws Exception {
		MixPayMainActivity checkout = open(MixPayMainActivity.class, merchantCall("20.00"));
		logInAtCheckout(checkout);
		await(() -> "20.00 元".equals(checkout.amountText.getText().toString()));

		SalesQueryActivity redPackets = openPicker(checkout, "red_packet");
		pull(redPackets.refreshView);
		ProgressBar spinner = find(redPackets, ProgressBar.class, null);
		// The refresh spinner must be visible right after the pull, before the reload ends.
		assertEquals(View.VISIBLE, spinner.getVisibility());
		await(() -> spinner.getVisibility() == View.GONE && !redPackets.loadingDialog.isShowing());
		assertEquals(1, redPackets.listView.getAdapter().getCount()); // the expired one is not offered
		// Ticks the one offered red packet and confirms, which sets the picker's result.
		find(redPackets, CheckBox.class, null).performClick();
		redPackets.confirmButton.performClick();
		handBack(checkout, redPackets);

		SalesQueryActivity vouchers = openPicker(checkout, "voucher");
		ListView list = vouchers.listView;
		// A voucher is taken by clicking its row, with no confirm button.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		handBack(checkout, vouchers);

		checkout.checkStandPage.balanceRow.performClick();
		// Red packet and voucher together take 15.00 off 20.00, leaving 5.00 for the balance.
		assertEquals("5.00 元", checkout.accountBalanceText.getText().toString());
		checkout.checkStandPage.confirmButton.performClick();
		AccountPayActivity pay = next(checkout, AccountPayActivity.class);
		find(pay, CEditText.class, null).setText(PAY_PWD);
		click(pay, "付款");
		next(pay, PaySuccessActivity.class);

		SalesQueryActivity usedUp = openPicker(checkout, "red_packet");
		// After paying, the used red packet is gone and the list has no adapter rather than an
		// empty one.
		assertEquals(null, usedUp.listView.getAdapter());
	}
}
