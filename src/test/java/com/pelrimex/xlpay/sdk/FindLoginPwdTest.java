/*
 * Walks the forgotten-login-password flows from the wallet login. The first test goes through
 * phone plus image code, SMS code and ID number to UpdatePwdActivity, unwinds every result back to
 * the login, and logs in with the new password. The second opens the security-question screen
 * directly and checks that a wrong answer is refused before the right one leads on. setNewPassword
 * is also used by PayPwdResetTest for a six-digit pay password, so it makes no assumption about
 * the mode.
 */
package com.pelrimex.xlpay.sdk;

import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.PHONE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obranix.shoudaomall.AppTest;
import com.pelrimex.xlpay.sdk.utils.SecurityCodeUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The wallet login's "forgot password", by ID number or by the security answer. */
public class FindLoginPwdTest extends AppTest {

	/** Sets a new password on the screen the identity check opened and shows the result. */
	static UpdateResultActivity setNewPassword(UpdatePwdActivity update, String password)
			throws Exception {
		// systemCode is set only after the screen opens, so the fields are filled once it is
		// there.
		await(() -> update.systemCode != null);
		update.firstPwdEdit.setText(password);
		update.secondPwdEdit.setText(password);
		click(update, "确认");
		return next(update, UpdateResultActivity.class);
	}

	@Test
	public void resetsTheLoginPasswordByIdNumberAndLogsInWithIt() throws Exception {
		MixPayMainActivity checkout = open(MixPayMainActivity.class,
				CheckoutAccountPayTest.merchantCall("1.00"));
		LoginActivity login = next(checkout, LoginActivity.class);
		click(login, "忘记密码？");
		login.dialogTip.idCardOptionRow.performClick();

		FindLoginPwdPhoneActivity phone = next(login, FindLoginPwdPhoneActivity.class);
		phone.phoneInput.setText(PHONE);
		// The image code is read from the SecurityCodeUtil singleton rather than from the picture.
		phone.codeInput.setText(SecurityCodeUtil.getInstance().getCode());
		click(phone, "下一步");

		UpdatePwdInputTelCodeActivity code = next(phone, UpdatePwdInputTelCodeActivity.class);
		// The SMS code is fetched from the test server for this phone instead of being received.
		code.codeInput.setText(server.smsCode(PHONE, "2"));
		click(code, "提交");

		FindLoginPwdByIDActivity byId = next(code, FindLoginPwdByIDActivity.class);
		byId.idCardInput.setText("110101199003078515");
		click(byId, "下一步");

		UpdatePwdActivity update = next(byId, UpdatePwdActivity.class);
		UpdateResultActivity result = setNewPassword(update, "newpass77");
		find(result, TextView.class, "登录密码设置成功");
		click(result, "完成");
		// Results go back innermost first, from the result screen down to the login, so each
		// screen finishes in turn and the login is on top again.
		returnResult(update, result);
		returnResult(byId, update);
		returnResult(code, byId);
		returnResult(phone, code);
		returnResult(login, phone);

		// The same login screen is reused; it must accept the new password and finish with
		// LOGIN_RESULT_CODE.
		login.accountEdit.setText(PHONE);
		login.pwdEdit.setText("newpass77");
		click(login, "用户登录");
		await(login::isFinishing);
		assertEquals(MixPayMainActivity.LOGIN_RESULT_CODE, shadowOf(login).getResultCode());
	}

	@Test
	public void theSecurityAnswerMustMatchTheQuestionShown() throws Exception {
		// Opened directly with the phone and operation extras, skipping the SMS steps of the first
		// test.
		FindLoginPwdBySecurityActivity security = open(FindLoginPwdBySecurityActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FindLoginPwdBySecurityActivity.class)
						.putExtra("USRID", PHONE).putExtra("OPR_TYP", "2").putExtra("OPE_TYPE", "01"));
		await(() -> "我的出生地".equals(security.questionLabel.getText().toString()));
		security.answerInput.setText("上海");
		click(security, "下一步");
		// A wrong answer gives a toast, not a new screen, so the test waits for the toast to
		// appear.
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("密保答案不正确", ShadowToast.getTextOfLatestToast());

		security.answerInput.setText("北京");
		click(security, "下一步");
		UpdatePwdActivity update = next(security, UpdatePwdActivity.class);
		// A correct answer opens the update screen in FDLOGIN mode.
		assertEquals("FDLOGIN", update.mode);
		find(setNewPassword(update, "newpass66"), TextView.class, "登录密码设置成功");
	}
}
