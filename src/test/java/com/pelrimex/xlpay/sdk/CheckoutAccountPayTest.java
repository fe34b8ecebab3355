/*
 * Shared fixtures for the wallet checkout tests: a seeded phone number, login password and
 * six-digit pay password, a merchant launch intent, and a login helper that other test classes
 * import statically. Each test opens the checkout with merchantCall, passes the login screen it
 * starts, waits for the amount, then selects the balance row and confirms to reach account pay.
 * One test completes the payment and passes each screen's result back innermost first; the other
 * cancels at account pay and checks the status that screen sets.
 */
package com.pelrimex.xlpay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.cloudcore.iprotect.plugin.CEditText;

import com.obranix.shoudaomall.AppTest;
import com.pelrimex.xlpay.sdk.dialog.AccountPayActivity;
import com.pelrimex.xlpay.sdk.dialog.PaySuccessActivity;
import com.pelrimex.xlpay.sdk.utils.SystemContext;

import org.junit.Test;

/** A merchant's checkout asks for the wallet login, then pays from the balance. */
public class CheckoutAccountPayTest extends AppTest {

	/**
	 * These values are imported by other tests; logInAtCheckout asserts that the login accepts the
	 * phone and login password with no error.
	 */
	static final String PHONE = "13800000001";
	static final String LOGIN_PWD = "abc12345";
	static final String PAY_PWD = "123456";

	/**
	 * Only the amount varies, spliced as a string into the req_data JSON: merchantCall("12.50")
	 * yields "total_amount":"12.50". The amount is inserted as-is, so callers pass plain decimal
	 * text.
	 */
	static Intent merchantCall(String amount) {
		return new Intent(RuntimeEnvironment.getApplication(), MixPayMainActivity.class)
				.putExtra("req_data", "{\"total_amount\":\"" + amount
						+ "\",\"product_desc\":\"T-shirt\",\"mer_id\":\"888000000000001\",\"service\":\"pay\"}")
				.putExtra("charset", "02").putExtra("req_cert", "cert")
				.putExtra("req_sign", "sign").putExtra("sign_type", "RSA");
	}

	/** Logs in on the screen the checkout opened and hands the result back. */
	static void logInAtCheckout(MixPayMainActivity checkout) throws Exception {
		LoginActivity login = next(checkout, LoginActivity.class);
		// A null from walletLogIn means no error message was shown; the login must then have set
		// LOGIN_RESULT_CODE before its result reaches the checkout.
		assertNull(walletLogIn(login, PHONE, LOGIN_PWD));
		assertEquals(MixPayMainActivity.LOGIN_RESULT_CODE, shadowOf(login).getResultCode());
		// Callers wait for the amount text after this, which appears only once the checkout has
		// the login result.
		returnResult(checkout, login);
	}

	@Test
	public void merchantCheckoutLogsInAndPaysFromTheBalance() throws Exception {
		MixPayMainActivity checkout = open(MixPayMainActivity.class, merchantCall("12.50"));
		logInAtCheckout(checkout);
		await(() -> "12.50 元".equals(checkout.amountText.getText().toString()));
		assertFalse(TextUtils.isEmpty((String) SystemContext.getInstance().getValue("MCID"))); // sent with each call

		checkout.checkStandPage.balanceRow.performClick();
		// With no discounts applied, the balance row shows the full order amount.
		assertEquals("12.50 元", checkout.accountBalanceText.getText().toString());
		checkout.checkStandPage.confirmButton.performClick();

		AccountPayActivity pay = next(checkout, AccountPayActivity.class);
		find(pay, CEditText.class, null).setText(PAY_PWD);
		click(pay, "付款");
		PaySuccessActivity success = next(pay, PaySuccessActivity.class);
		find(success, TextView.class, "12.50元");
		click(success, "完成");
		// Results go back innermost first: success to pay, then pay to checkout, so pay has its
		// outcome before the checkout reads pay's result.
		returnResult(pay, success);
		returnResult(checkout, pay);

		assertEquals(MixPayMainActivity.RESULT_FINISH, shadowOf(checkout).getResultCode());
		assertEquals("success", shadowOf(checkout).getResultIntent().getStringExtra("status"));
	}

	@Test
	public void givingUpTheBalancePayGoesBackToTheCheckout() throws Exception {
		MixPayMainActivity checkout = open(MixPayMainActivity.class, merchantCall("12.50"));
		logInAtCheckout(checkout);
		await(() -> "12.50 元".equals(checkout.amountText.getText().toString()));
		checkout.checkStandPage.balanceRow.performClick();
		checkout.checkStandPage.confirmButton.performClick();

		AccountPayActivity pay = next(checkout, AccountPayActivity.class);
		click(pay, "取消");
		// Cancelling opens a confirmation tip; its yes button is what ends account pay.
		pay.tipDialog.yesText.performClick();
		// Only pay's own result is checked here; it is not passed on to the checkout.
		assertEquals(MixPayMainActivity.RESULT_FINISH, shadowOf(pay).getResultCode());
		assertEquals("accountBack", shadowOf(pay).getResultIntent().getStringExtra("status"));
	}
}
