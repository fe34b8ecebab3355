/*
 * Binds a debit card and then a credit card from the MixPayMainActivity checkout, then checks both
 * card lists. The merchant intent, the checkout login and the phone come from
 * CheckoutAccountPayTest. Each bind goes from the checkout to a bank grid to a card form. When the
 * form finishes, returnResult passes the result back one step at a time: form to grid, then grid
 * to checkout.
 */
package com.pelrimex.xlpay.sdk;

import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.PHONE;
import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.logInAtCheckout;
import static com.pelrimex.xlpay.sdk.CheckoutAccountPayTest.merchantCall;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.obranix.shoudaomall.AppTest;

import org.junit.Test;

/** A debit and a credit card bound from the checkout list there afterwards. */
public class BindCardTest extends AppTest {

	/** Picks the first bank of the grid (bank.txt: ICBC). */
	static void pickFirstBank(GridView grid) {
		// The item view comes straight from the adapter at position 0. performItemClick then fires
		// the grid's item listener as a tap would.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
	}

	/** Asks for the bank's SMS code and fills it in once the gateway has sent it. */
	void fillSmsCode(android.widget.Button send, android.widget.EditText code) throws Exception {
		send.performClick();
		// The code is awaited until the server holds one for this phone and "3", then read again
		// to fill the field.
		await(() -> server.smsCode(PHONE, "3") != null);
		code.setText(server.smsCode(PHONE, "3"));
	}

	/** The card numbers the checkout lists after a tap on the row. */
	static List<String> listed(MixPayMainActivity checkout, android.view.View row, ListView list)
			throws Exception {
		row.performClick();
		// A row tap starts a load, so the list is read only after the loading dialog has closed.
		await(() -> !checkout.loadingDialog.isShowing());
		List<String> numbers = new ArrayList<>();
		// A list without an adapter yields an empty result instead of failing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Each item is a Map, and its RELCRDNOLAST value is what gets compared.
			numbers.add(((Map<?, ?>) list.getAdapter().getItem(i)).get("RELCRDNOLAST").toString());
		}
		return numbers;
	}

	@Test
	public void bindsADebitAndACreditCardThatThenListOnTheCheckout() throws Exception {
		MixPayMainActivity checkout = open(MixPayMainActivity.class, merchantCall("12.50"));
		logInAtCheckout(checkout);
		await(() -> "12.50 元".equals(checkout.amountText.getText().toString()));

		checkout.checkStandPage.addDebitCardButton.performClick();
		DebitBankLogoActivity debitBanks = next(checkout, DebitBankLogoActivity.class);
		pickFirstBank(debitBanks.bankSelectUi.bankGrid);
		DebitQuickPayActivity debit = next(debitBanks, DebitQuickPayActivity.class);
		debit.ui.cardNumberInput.setText("6222020200000000777");
		fillSmsCode(debit.ui.getSmsCodeButton, debit.ui.smsCodeInput);
		debit.ui.submitButton.performClick();
		await(debit::isFinishing);
		// The form's result must reach the grid before the grid's result reaches the checkout.
		returnResult(debitBanks, debit);
		returnResult(checkout, debitBanks);
		// The tail text shows the last four digits of the new card, 0777.
		assertEquals("尾号（0777）", checkout.debitTailText.getText().toString());

		checkout.checkStandPage.addCreditCardButton.performClick();
		CreditBankLogoActivity creditBanks = next(checkout, CreditBankLogoActivity.class);
		pickFirstBank(creditBanks.ui.bankGrid);
		CreditQuickPayActivity credit = next(creditBanks, CreditQuickPayActivity.class);
		credit.ui.cardNumberInput.setText("6258090000000000888");
		credit.ui.expiryInput.setText("1230");
		credit.ui.cvn2Input.setText("123");
		fillSmsCode(credit.ui.getCodeButton, credit.ui.smsCodeInput);
		credit.ui.submitButton.performClick();
		await(credit::isFinishing);
		returnResult(creditBanks, credit);
		returnResult(checkout, creditBanks);
		assertEquals("尾号（0888）", checkout.creditTailText.getText().toString());

		// The debit list holds a card bound earlier (…0001) followed by the new one. The credit
		// list holds only the new card.
		assertEquals(List.of("6222020200000000001", "6222020200000000777"),
				listed(checkout, checkout.checkStandPage.debitRow, checkout.debitCardList));
		assertEquals(List.of("6258090000000000888"),
				listed(checkout, checkout.checkStandPage.creditRow, checkout.creditCardList));
	}
}
