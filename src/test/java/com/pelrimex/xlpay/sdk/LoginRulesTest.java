package com.pelrimex.xlpay.sdk;

import static com.pelrimex.xlpay.sdk.SdkScreens.await;
import static com.pelrimex.xlpay.sdk.SdkScreens.click;
import static com.pelrimex.xlpay.sdk.SdkScreens.next;
import static com.pelrimex.xlpay.sdk.SdkScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.TextUtils;

import com.pelrimex.xlpay.sdk.utils.SharePreStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The wallet login's password checks and the results the checkout hands to its host. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = SdkScreens.startGateway();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String tryLogin(LoginActivity login, String password) throws Exception {
		ShadowToast.reset();
		login.accountEdit.setText(CheckoutAccountPayTest.PHONE);
		login.pwdEdit.setText(password);
		click(login, "用户登录");
		await(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void passwordMustBeEightLettersOrDigitsAndRight() throws Exception {
		MixPayMainActivity checkout = open(MixPayMainActivity.class,
				CheckoutAccountPayTest.merchantCall("1.00"));
		LoginActivity login = next(checkout, LoginActivity.class);
		await(() -> !TextUtils.isEmpty(SharePreStore.getStoredString(login, "login_pubcert")));

		assertEquals("密码长度不能小于8位,不能大于16位", tryLogin(login, "abc1234"));
		assertEquals("登录密码由数字和字母组成", tryLogin(login, "abc_12345"));
		assertEquals("登录密码错误", tryLogin(login, "abc99999"));
		assertFalse(login.isFinishing());
	}

	@Test
	public void leavingTheLoginEndsTheCheckoutAsFailed() throws Exception {
		MixPayMainActivity checkout = open(MixPayMainActivity.class,
				CheckoutAccountPayTest.merchantCall("1.00"));
		LoginActivity login = next(checkout, LoginActivity.class);
		shadowOf(checkout).receiveResult(login.getIntent(), Activity.RESULT_CANCELED, null);

		assertEquals(MixPayMainActivity.RESULT_FINISH, shadowOf(checkout).getResultCode());
		assertEquals("FAILED", shadowOf(checkout).getResultIntent().getStringExtra("status"));
	}
}
