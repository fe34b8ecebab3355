/*
 * Checks the wallet login's password rules and what the checkout reports when the login ends
 * without success. Both tests open the checkout only to get the login screen it starts.
 */
package com.pelrimex.xlpay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.obranix.shoudaomall.AppTest;

import org.junit.Test;

/** The wallet login's password checks and the results the checkout hands to its host. */
public class LoginRulesTest extends AppTest {

	@Test
	public void passwordMustBeEightLettersOrDigitsAndRight() throws Exception {
		MixPayMainActivity checkout = open(MixPayMainActivity.class,
				CheckoutAccountPayTest.merchantCall("1.00"));
		LoginActivity login = next(checkout, LoginActivity.class);
		String phone = CheckoutAccountPayTest.PHONE;
		// Seven characters is below the minimum length, the underscore breaks the
		// letters-and-digits rule, and abc99999 passes both but is not the account's password;
		// each call returns the message shown.
		assertEquals("密码长度不能小于8位,不能大于16位", walletLogIn(login, phone, "abc1234"));
		assertEquals("登录密码由数字和字母组成", walletLogIn(login, phone, "abc_12345"));
		assertEquals("登录密码错误", walletLogIn(login, phone, "abc99999"));
		// After three failed attempts the login is still open.
		assertFalse(login.isFinishing());
	}

	@Test
	public void leavingTheLoginEndsTheCheckoutAsFailed() throws Exception {
		MixPayMainActivity checkout = open(MixPayMainActivity.class,
				CheckoutAccountPayTest.merchantCall("1.00"));
		LoginActivity login = next(checkout, LoginActivity.class);
		// Delivers RESULT_CANCELED to the checkout as if the user had backed out, without acting
		// on the login screen.
		shadowOf(checkout).receiveResult(login.getIntent(), Activity.RESULT_CANCELED, null);

		// A cancelled login still ends the checkout with RESULT_FINISH; only the FAILED status
		// tells the host it failed.
		assertEquals(MixPayMainActivity.RESULT_FINISH, shadowOf(checkout).getResultCode());
		assertEquals("FAILED", shadowOf(checkout).getResultIntent().getStringExtra("status"));
	}
}
