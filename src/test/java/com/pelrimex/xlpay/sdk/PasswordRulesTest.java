/*
 * Tests the local checks on the password and registration screens by opening each screen directly
 * and reading the toast a button press produces. start builds the launch intent with
 * RegisterTest's phone and one extra. toastAfter clears old toasts, clicks, waits for a toast and
 * asserts that no further screen was started, so each rejected input is shown to stop the flow.
 */
package com.pelrimex.xlpay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obranix.shoudaomall.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The password and ID checks of registration and of the password screens. */
public class PasswordRulesTest extends AppTest {

	private static <T extends Activity> T start(Class<T> type, String key, String value) {
		return open(type, new Intent(RuntimeEnvironment.getApplication(), type)
				.putExtra("USRID", RegisterTest.PHONE).putExtra(key, value));
	}

	/** The toast a click on the button gave, once the screen has answered. */
	private static String toastAfter(Activity screen, String button) throws Exception {
		// Resetting first keeps an earlier check's toast from being taken as this click's answer.
		ShadowToast.reset();
		click(screen, button);
		await(() -> ShadowToast.getLatestToast() != null);
		// A rejected input must not open the next screen.
		assertNull(shadowOf(screen).peekNextStartedActivityForResult());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void resetWantsTheNewPasswordTwiceAndPayModesSixDigits() throws Exception {
		UpdatePwdActivity reset = start(UpdatePwdActivity.class, "MODE", "FDLOGIN");
		// systemCode must be set before input, as in FindLoginPwdTest.setNewPassword.
		await(() -> reset.systemCode != null);
		reset.firstPwdEdit.setText("newpass11");
		reset.secondPwdEdit.setText("newpass12");
		assertEquals("两次密码输入不一致", toastAfter(reset, "确认"));

		UpdatePwdActivity change = start(UpdatePwdActivity.class, "MODE", "UPPAY");
		await(() -> change.systemCode != null);
		find(change, TextView.class, "支付密码由6位数字组成");
		change.firstPwdEdit.setText("12345678");
		// In UPPAY mode the field keeps only six characters: 12345678 becomes 123456.
		assertEquals("the pay pad takes 6", "123456", change.firstPwdEdit.getText().toString());
		change.firstPwdEdit.setText("12345");
		change.secondPwdEdit.setText("135790");
		// The two fields also differ, yet the toast is the six-digit rule, so the length check
		// comes before the comparison.
		assertEquals("密码由6个数字组成", toastAfter(change, "确认"));
	}

	@Test
	public void registrationWantsEqualPasswordsAndAValidIdNumber() throws Exception {
		RegisterSetLoginPwdActivity loginPwd = start(RegisterSetLoginPwdActivity.class, "MSG_PSW", "1234");
		loginPwd.loginPwdEdit.setText("newpass88");
		loginPwd.confirmPwdEdit.setText("newpass89");
		assertEquals("两次密码输入不一致", toastAfter(loginPwd, "确认"));

		RegisterAuthenNActivity authen = start(RegisterAuthenNActivity.class, "SYSTM", "19990101120000");
		authen.nameInput.setText("钱八");
		// This number differs from the one RegisterTest registers with only in its last digit.
		authen.idCardInput.setText("110105199001011233");
		assertEquals("身份证号输入有误", toastAfter(authen, "提 交"));
		// born the day after the server's date (the device's date is later)
		authen.idCardInput.setText("110105199901021233");
		assertEquals("身份证号输入有误", toastAfter(authen, "提 交"));
	}
}
