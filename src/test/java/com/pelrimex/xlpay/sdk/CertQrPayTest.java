package com.pelrimex.xlpay.sdk;

import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.PAY_PWD;
import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.PHONE;
import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.logInAtCheckout;
import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.merchantCall;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cn.cloudcore.iprotect.plugin.CEditText;

import com.obranix.shoudaomall.AppTest;
import com.pelrimex.xlpay.sdk.app.Config;
import com.pelrimex.xlpay.sdk.dialog.AccountPayActivity;
import com.pelrimex.xlpay.sdk.dialog.PaySuccessActivity;
import com.pelrimex.xlpay.sdk.entity.QrEntity;

import java.security.interfaces.RSAPublicKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

/**
 * CertManager makes a key pair, has the gateway issue the personal certificate and keeps it;
 * then a QR token checkout (action=qr_pay) pays from the balance, signed with that certificate.
 */
public class CertQrPayTest extends AppTest {

	static final String USER_NO = "U000000001";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		Config.keystorePath = folder.getRoot() + "/keystore/.keystore";
	}

	@After
	public void tearDown() {
		QrEntity.getInstance().setGetToken(false); // the token lives in a singleton
	}

	@Test
	public void issuesThePersonalCertificateThenPaysAQrTokenWithIt() throws Exception {
		logInAtCheckout(open(MixPayMainActivity.class, merchantCall("1.00"))); // the wallet has been used here before
		CertManager certs = open(CertManager.class, new Intent(RuntimeEnvironment.getApplication(), CertManager.class)
				.putExtra("terminal_action", "01").putExtra("USRID", PHONE).putExtra("USRNO", USER_NO));
		nextIntent(certs, AccountPayActivity.class); // certificate stored: it goes on to the account pay screen
		assertEquals(2048, ((RSAPublicKey) certs.keyPair.getPublic()).getModulus().bitLength());

		MixPayMainActivity checkout = open(MixPayMainActivity.class, merchantCall("12.50")
				.putExtra("action", "qr_pay").putExtra("token", "QR0001")
				.putExtra("USRID", PHONE).putExtra("USRNO", USER_NO));
		await(() -> "12.50 元".equals(checkout.amountText.getText().toString()));
		checkout.checkStandPage.balanceRow.performClick();
		checkout.checkStandPage.confirmButton.performClick();
		AccountPayActivity pay = next(checkout, AccountPayActivity.class);
		find(pay, CEditText.class, null).setText(PAY_PWD);
		click(pay, "付款");
		// the gateway took the payment only with a signature its own certificate verifies
		find(next(pay, PaySuccessActivity.class), TextView.class, "12.50元");
	}
}
