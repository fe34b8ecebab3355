/*
 * Walks an unpaid order through the pay SDK's checkout and back. The test taps pay now on the
 * first order and follows the chain of started screens: pay screen, checkout, SDK login, balance
 * payment and success. It then hands each result back, innermost first, to the screen that started
 * it. The orders screen ends with a success toast. A freshly opened orders screen must show the
 * paid order id in a list of two orders.
 */
package com.obranix.shoudaomall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.AppTest;
import com.pelrimex.xlpay.sdk.LoginActivity;
import com.pelrimex.xlpay.sdk.MixPayMainActivity;
import com.pelrimex.xlpay.sdk.dialog.AccountPayActivity;
import com.pelrimex.xlpay.sdk.dialog.PaySuccessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.cloudcore.iprotect.plugin.CEditText;

/** An unpaid order is paid from the wallet balance in the SDK's checkout, and my orders show it paid. */
public class PaymentTest extends AppTest {

    @Test
    public void payNowGoesThroughTheCheckoutAndTheOrderIsPaid() throws Exception {
        logIn("13800000001");
        BuyOrderActivity orders = Robolectric.setupActivity(BuyOrderActivity.class);
        tapRow(orders, R.id.rv_order, 0, R.id.tv_pay_now);
        RMBPayActivity pay = next(orders, RMBPayActivity.class);
        assertEquals("59.8", pay.getIntent().getStringExtra("price"));
        MixPayMainActivity checkout = next(pay, MixPayMainActivity.class);

        LoginActivity login = next(checkout, LoginActivity.class);
        // The SDK login must report null before its result is returned to the checkout, which then
        // shows the amount with two decimals.
        assertNull(walletLogIn(login, "13800000001", "abc12345"));
        returnResult(checkout, login);
        await(() -> views(checkout, TextView.class).stream().anyMatch(t -> t.getText().toString().equals("59.80 元")));

        // Choosing the balance row and then confirming leads to the account-pay screen used next.
        checkout.checkStandPage.balanceRow.performClick();
        checkout.checkStandPage.confirmButton.performClick();
        // a phone is in touch mode: the PIN field gets focus when tapped, not when the window opens
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        AccountPayActivity account = next(checkout, AccountPayActivity.class);
        // The PIN field is found by type with no further filter, and six digits are entered before
        // the pay button is clicked.
        find(account, CEditText.class, null).setText("123456");
        click(account, "付款");
        PaySuccessActivity success = next(account, PaySuccessActivity.class);
        click(success, "完成");
        // Each result goes to the screen that started its activity, starting from the success
        // screen and ending at the orders screen.
        returnResult(account, success);
        returnResult(checkout, account);
        returnResult(pay, checkout);
        returnResult(orders, pay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        BuyOrderActivity again = Robolectric.setupActivity(BuyOrderActivity.class);
        // The list is found by id among all RecyclerViews because the screen may hold several. It
        // must have two orders, one of them ending with the paid order's number.
        await(() -> views(again, RecyclerView.class).stream().anyMatch(list -> list.getId() == R.id.rv_order
                && list.getAdapter().getItemCount() == 2 && views(list, TextView.class).stream()
                .anyMatch(t -> t.getText().toString().endsWith("202612050930000005"))));
    }
}
