/*
 * Covers the pay password in two ways. The first test enters a wrong pay password at account pay,
 * follows the dialog's reset link through phone, SMS code and security answer to
 * UpdatePwdActivity, hands every result back down to account pay, and pays with the new password.
 * The second logs in on a standalone LoginActivity and reuses its result intent as the extras for
 * two changes through change, first the login password and then the pay password.
 */
package com.pelrimex.xlpay.sdk;

import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.LOGIN_PWD;
import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.PAY_PWD;
import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.cloudcore.iprotect.plugin.CEditText;

import com.obranix.shoudaomall.AppTest;
import com.pelrimex.xlpay.sdk.dialog.AccountPayActivity;
import com.pelrimex.xlpay.sdk.dialog.PaySuccessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Resetting the pay password from account pay, and a host changing either password. */
public class PayPwdResetTest extends AppTest {

	@Test
	public void aWrongPayPasswordLeadsToItsResetAndThePayGoesThrough() throws Exception {
		MixPayMainActivity checkout = open(MixPayMainActivity.class,
				CheckoutAccountPayTest.merchantCall("12.50"));
		CheckoutAccountPayTest.logInAtCheckout(checkout);
		await(() -> "12.50 元".equals(checkout.amountText.getText().toString()));
		checkout.checkStandPage.balanceRow.performClick();
		checkout.checkStandPage.confirmButton.performClick();
		AccountPayActivity pay = next(checkout, AccountPayActivity.class);
		find(pay, CEditText.class, null).setText("000000");
		click(pay, "付款");
		// A wrong password shows payPwdDialog, which is set only after the answer arrives, hence
		// the wait.
		await(() -> pay.payPwdDialog != null);
		pay.payPwdDialog.resetPwdView.performClick();

		UpdatePwdInputTelNumActivity phone = next(pay, UpdatePwdInputTelNumActivity.class);
		phone.phoneInput.setText(PHONE);
		click(phone, "获取验证码");

		UpdatePwdInputTelCodeActivity code = next(phone, UpdatePwdInputTelCodeActivity.class);
		code.codeInput.setText(server.smsCode(PHONE, "8"));
		click(code, "提交");

		FindPayPwdInputActivity answer = next(code, FindPayPwdInputActivity.class);
		await(() -> "我的出生地".equals(answer.questionText.getText().toString()));
		answer.answerEditText.setText("北京");
		click(answer, "下一步");

		UpdatePwdActivity update = next(answer, UpdatePwdActivity.class);
		// In reset mode both fields take the new password, whereas change puts the old password in
		// the first field and the new one in the second.
		UpdateResultActivity result = FindLoginPwdTest.setNewPassword(update, "112233");
		find(result, TextView.class, "支付密码设置成功");
		click(result, "完成");
		returnResult(update, result);
		returnResult(answer, update);
		returnResult(code, answer);
		returnResult(phone, code);
		// Once the chain is unwound, account pay is on top again and takes the new password.
		returnResult(pay, phone);

		find(pay, CEditText.class, null).setText("112233");
		click(pay, "付款");
		next(pay, PaySuccessActivity.class);
	}

	/** A host changes a password of the logged-in user: UpdatePwdActivity with MODE. */
	private static void change(Intent login, String mode, String oldPwd, String newPwd,
			String message) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePwdActivity.class)
				.putExtra("MODE", mode).putExtras(login);
		UpdatePwdActivity update = open(UpdatePwdActivity.class, intent);
		await(() -> update.systemCode != null);
		update.firstPwdEdit.setText(oldPwd);
		update.secondPwdEdit.setText(newPwd);
		click(update, "确认");
		UpdateResultActivity result = next(update, UpdateResultActivity.class);
		find(result, TextView.class, message);
		click(result, "完成");
		returnResult(update, result);
		// The result code is read only after the result screen's result has been handed back.
		assertEquals(12, shadowOf(update).getResultCode());
	}

	@Test
	public void aHostChangesTheLoginAndThePayPassword() throws Exception {
		LoginActivity login = open(LoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
						.putExtra("USRID", PHONE));
		assertNull(walletLogIn(login, PHONE, LOGIN_PWD));
		Intent user = shadowOf(login).getResultIntent();

		change(user, "UPLOGIN", LOGIN_PWD, "newpass55", "登录密码设置成功");
		// Both changes reuse the same login intent, and the pay change still passes the original
		// PAY_PWD as its old value.
		change(user, "UPPAY", PAY_PWD, "135790", "支付密码设置成功");
	}
}
