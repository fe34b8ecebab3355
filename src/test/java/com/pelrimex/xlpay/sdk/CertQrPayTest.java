package com.pelrimex.xlpay.sdk;

import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.PAY_PWD;
import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.PHONE;
import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.logIn;
import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.merchantCall;
import static com.pelrimex.xlpay.sdk.SdkScreens.await;
import static com.pelrimex.xlpay.sdk.SdkScreens.click;
import static com.pelrimex.xlpay.sdk.SdkScreens.find;
import static com.pelrimex.xlpay.sdk.SdkScreens.next;
import static com.pelrimex.xlpay.sdk.SdkScreens.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.cloudcore.iprotect.plugin.CEditText;

import com.pelrimex.xlpay.sdk.app.Config;
import com.pelrimex.xlpay.sdk.dialog.AccountPayActivity;
import com.pelrimex.xlpay.sdk.dialog.PaySuccessActivity;
import com.pelrimex.xlpay.sdk.entity.QrEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Job 10: CertManager makes a key pair, has the gateway issue the personal certificate and keeps it;
 * then a QR token checkout (action=qr_pay) pays from the balance, signed with that certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class CertQrPayTest {

	static final String USER_NO = "U000000001";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = SdkScreens.startGateway();
		Config.keystorePath = folder.getRoot() + "/keystore/.keystore";
	}

	@After
	public void tearDown() {
		QrEntity.getInstance().setGetToken(false); // the token lives in a singleton
		server.stop();
	}

	@Test
	public void issuesThePersonalCertificateThenPaysAQrTokenWithIt() throws Exception {
		logIn(open(MixPayMainActivity.class, merchantCall("1.00"))); // the wallet has been used here before
		CertManager certs = open(CertManager.class, new Intent(RuntimeEnvironment.getApplication(), CertManager.class)
				.putExtra("terminal_action", "01").putExtra("USRID", PHONE).putExtra("USRNO", USER_NO));
		await(() -> shadowOf(certs).peekNextStartedActivityForResult() != null);
		// certificate stored: it goes on to the account pay screen
		assertEquals(AccountPayActivity.class.getName(),
				shadowOf(certs).getNextStartedActivityForResult().intent.getComponent().getClassName());

		MixPayMainActivity checkout = open(MixPayMainActivity.class, merchantCall("12.50")
				.putExtra("action", "qr_pay").putExtra("token", "QR0001")
				.putExtra("USRID", PHONE).putExtra("USRNO", USER_NO));
		await(() -> "12.50 元".equals(checkout.amountText.getText().toString()));
		checkout.checkStandPage.balanceRow.performClick();
		checkout.checkStandPage.confirmButton.performClick();
		AccountPayActivity pay = next(checkout, AccountPayActivity.class);
		find(pay, CEditText.class, null).setText(PAY_PWD);
		click(pay, "付款");
		await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
		// the gateway took the payment only with a signature its own certificate verifies
		find(next(pay, PaySuccessActivity.class), TextView.class, "12.50元");
	}
}
