/*
 * Drives a checkout to payment with the wallet's seeded debit card. The card list is opened and
 * its first entry picked, the checkout is confirmed, the pay password is typed into the quick-pay
 * dialog, and the dialog's result is handed back to the checkout. The three static helpers run in
 * that order and are also imported by RechargePayAgainTest, so a change to them reaches both
 * files. The test checks the card tail and amount the checkout shows, then the result code and
 * status it returns to its host.
 */
package com.pelrimex.xlpay.sdk;

import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.PAY_PWD;
import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.logInAtCheckout;
import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.merchantCall;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;

import com.obranix.shoudaomall.AppTest;
import com.pelrimex.xlpay.sdk.dialog.QuickPayDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** A checkout paid with a bound card through the quick-pay dialog. */
public class CardPayTest extends AppTest {

	/** Opens the checkout's debit card list and picks the first (seeded) card. */
	static void pickBoundCard(MixPayMainActivity checkout) throws Exception {
		checkout.checkStandPage.debitRow.performClick();
		ListView cards = checkout.debitCardList;
		// The adapter may still be null or empty right after the click, so the item click waits
		// until at least one card is listed; position 0 of an empty list would fail.
		await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0);
		// performItemClick needs a row view, so one is built from the adapter for position 0 with
		// id 0.
		cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
	}

	/** Confirms the checkout and enters the pay password in the quick-pay dialog. */
	static void confirmWithCard(MixPayMainActivity checkout) throws Exception {
		checkout.checkStandPage.confirmButton.performClick();
		QuickPayDialog dialog = next(checkout, QuickPayDialog.class);
		dialog.dialogView.passwordInput.setText(PAY_PWD);
		dialog.dialogView.payButton.performClick();
		// The dialog is handed back only once it is finishing, so returnResult sees its final
		// result.
		await(dialog::isFinishing);
		returnResult(checkout, dialog);
	}

	/** Pays with the picked card and confirms the result dialog. */
	static void payWithCard(MixPayMainActivity checkout) throws Exception {
		confirmWithCard(checkout);
		// Waiting on the alert's message, not just on an alert existing, skips any other alert
		// shown before the success one.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "支付成功"
				.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The checkout is expected to finish only after the alert's negative button is clicked.
		await(checkout::isFinishing);
	}

	@Test
	public void paysTheCheckoutWithABoundCard() throws Exception {
		MixPayMainActivity checkout = open(MixPayMainActivity.class, merchantCall("12.50"));
		logInAtCheckout(checkout);
		// Waiting for the amount keeps the card pick after the checkout has handled the login
		// result.
		await(() -> "12.50 元".equals(checkout.amountText.getText().toString()));

		pickBoundCard(checkout);
		assertEquals("尾号（0001）", checkout.debitTailText.getText().toString());
		assertEquals("12.50 元", checkout.quickPayAmountText.getText().toString());
		payWithCard(checkout);

		assertEquals(MixPayMainActivity.RESULT_PAY_SUCCESS, shadowOf(checkout).getResultCode());
		assertEquals("SUCCESS", shadowOf(checkout).getResultIntent().getStringExtra("status"));
	}
}
