/*
 * Registers a new account from the checkout's login screen: phone number and protocol page, SMS
 * code with its resend timer, login password, pay password with a security question, then name and
 * ID check. Each screen's result is returned innermost first down to the login, which must show
 * the new phone and accept the new password. PHONE is also used by PasswordRulesTest as its USRID.
 */
package com.pelrimex.xlpay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obranix.shoudaomall.AppTest;
import com.pelrimex.xlpay.sdk.app.Config;
import com.pelrimex.xlpay.sdk.utils.SharePreStore;

import org.junit.Test;

import java.time.Duration;

/** Registration from the wallet login, back to the login with the new account. */
public class RegisterTest extends AppTest {

	/**
	 * Differs from CheckoutAccountPayTest.PHONE, so registration runs for an account other than
	 * the seeded one.
	 */
	static final String PHONE = "13900000009";

	@Test
	public void registersAndLogsInWithTheNewAccount() throws Exception {
		MixPayMainActivity checkout = open(MixPayMainActivity.class,
				CheckoutAccountPayTest.merchantCall("1.00"));
		LoginActivity login = next(checkout, LoginActivity.class);
		// The register link is clicked only once login_pubcert has been stored.
		await(() -> !TextUtils.isEmpty(SharePreStore.getStoredString(login, "login_pubcert")));
		((View) find(login, TextView.class, "手机快速注册").getParent()).performClick();

		RegisterInputPhoneActivity phone = next(login, RegisterInputPhoneActivity.class);
		click(phone, "《示例服务协议》");
		RegisterProtocolActivity protocol = next(phone, RegisterProtocolActivity.class);
		// The protocol page loads Config.connectUrl, and its back button finishes it.
		assertEquals(Config.connectUrl, shadowOf(protocol.webView).getLastLoadedUrl());
		protocol.ui.backButton.performClick();
		assertTrue(protocol.isFinishing());
		phone.phoneInput.setText(PHONE);
		click(phone, "获取验证码");

		RegisterInputCodeActivity code = next(phone, RegisterInputCodeActivity.class);
		// Right after the code is sent the button is disabled; it becomes clickable again after
		// 180 seconds of main-looper time.
		assertFalse(code.getCodeButton.isClickable());
		// idleFor advances Robolectric's main looper clock instead of sleeping.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
		assertTrue(code.getCodeButton.isClickable());
		code.getCodeButton.performClick();
		// A resend disables the button again.
		await(() -> !code.getCodeButton.isClickable());
		code.codeInput.setText(server.smsCode(PHONE, "1"));
		click(code, "提交");

		RegisterSetLoginPwdActivity loginPwd = next(code, RegisterSetLoginPwdActivity.class);
		loginPwd.loginPwdEdit.setText("newpass88");
		loginPwd.confirmPwdEdit.setText("newpass88");
		click(loginPwd, "确认");

		RegisterSetPayPwdActivity payPwd = next(loginPwd, RegisterSetPayPwdActivity.class);
		payPwd.payPwdEdit.setText("246810");
		payPwd.confirmPwdEdit.setText("246810");
		// Selects the third security question before its answer is typed.
		payPwd.questionSpinner.setSelection(2);
		payPwd.answerEdit.setText("上海");
		click(payPwd, "确认");

		RegisterAuthenNActivity authen = next(payPwd, RegisterAuthenNActivity.class);
		authen.nameInput.setText("钱八");
		authen.idCardInput.setText("110105199001011232");
		click(authen, "提 交");
		// successDialog is set only once the name and ID are accepted.
		await(() -> authen.successDialog != null);
		authen.successDialog.yesText.performClick();
		// The entered name is passed back in USRNM.
		assertEquals("钱八", shadowOf(authen).getResultIntent().getStringExtra("USRNM"));
		returnResult(payPwd, authen);
		returnResult(loginPwd, payPwd);
		returnResult(code, loginPwd);
		returnResult(phone, code);
		returnResult(login, phone);
		// The phone screen has finished once the chain reaches the login.
		assertTrue(phone.isFinishing());

		// The login is prefilled with the new phone from the registration result.
		assertEquals(PHONE, login.accountEdit.getText().toString());
		assertNull(walletLogIn(login, PHONE, "newpass88"));
		assertEquals(MixPayMainActivity.LOGIN_RESULT_CODE, shadowOf(login).getResultCode());
		assertEquals(PHONE, shadowOf(login).getResultIntent().getStringExtra("USRID"));
	}
}
