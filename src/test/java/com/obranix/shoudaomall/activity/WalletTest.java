/*
 * Exercises the wallet screen and the screens it opens, against the fixed account data of the test
 * server. wallet() logs in, opens PackageActivity and waits for the known balance text, so every
 * test begins with the balance loaded. charge() continues from that wallet into ChargeActivity.
 * Each screen change is followed with next(), which gives the activity the previous screen
 * started, and input goes through type() and click(). Amount assertions compare the exact
 * displayed strings, so the currency sign, the decimals and the suffix are part of every check.
 */
package com.obranix.shoudaomall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.obranix.shoudaomall.AppTest;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.global.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The wallet (balance, pull to refresh), withdraw and its notice page, charge, bills, a bank card with its photo, the receive-money QR code; the amount and bill-row rules. */
public class WalletTest extends AppTest {

    /** 张三's wallet: 1500.00 free; 301.50 of past sales not yet settled. */
    private static PackageActivity wallet() throws InterruptedException {
        // Logging in first makes the wallet load this account's figures.
        logIn("13800000001");
        PackageActivity wallet = Robolectric.setupActivity(PackageActivity.class);
        // Waiting for the exact balance text means callers never see a wallet whose data is still
        // in flight.
        await(() -> "￥1500.00".equals(text(wallet, R.id.tv_money_left)));
        return wallet;
    }

    /** Opens charge from the wallet and asks to charge the amount. */
    private static ChargeActivity charge(PackageActivity wallet, String amount) throws InterruptedException {
        // Whether confirming leads on to the next screen or only toasts is left to the caller to
        // check.
        click(wallet, R.id.ll_package_charge);
        ChargeActivity charge = next(wallet, ChargeActivity.class);
        type(charge, R.id.et_pay_num, amount);
        click(charge, R.id.tv_pay_sure);
        return charge;
    }

    @Test
    public void withdrawTodayThenAPullShowsTheNewBalance() throws Exception {
        PackageActivity wallet = wallet();
        click(wallet, R.id.ll_package_withdraw);
        WithDrawActivity withdraw = next(wallet, WithDrawActivity.class);
        // The withdrawable amount equals the wallet's free balance of 1500.00, with a 元 suffix and
        // no currency sign.
        assertEquals("1500.00元", text(withdraw, R.id.tv_can_money));
        click(withdraw, R.id.tv_notice);
        WebView notice = next(withdraw, WithDrawNoticeActivity.class).findViewById(R.id.wb_content);
        // The notice page is built from the shoudao.server system property plus a fixed path, so
        // that property must end with a slash.
        assertEquals(System.getProperty("shoudao.server") + "shoudao/payment.html", shadowOf(notice).getLastLoadedUrl());

        type(withdraw, R.id.et_withdraw_num, "200");
        click(withdraw, R.id.tv_withdraw);
        // The success page echoes the amount as typed, so 200 shows as ￥200 without decimals.
        assertEquals("结算金额：￥200", text(next(withdraw, WithDrawSucActivity.class), R.id.tv_withdraw_money));
        // onRefresh is called directly, as a pull gesture would call it. It refetches the balance:
        // 1500.00 minus 200 leaves 1300.00.
        wallet.onRefresh(); // the pull
        await(() -> "￥1300.00".equals(text(wallet, R.id.tv_money_left)));
    }

    @Test
    public void chargeConfirmsThenPaysThroughRMBPay() throws Exception {
        PackageActivity wallet = wallet();
        // 100 is the smallest accepted charge, since the rules test shows 99 is rejected.
        ChargeActivity charge = charge(wallet, "100");
        ChargeSureActivity sure = next(charge, ChargeSureActivity.class);
        assertEquals("收款金额： 100", text(sure, R.id.tv_pay_amount));
        click(sure, R.id.tv_pay_sure);
        Intent pay = nextIntent(sure, RMBPayActivity.class);
        assertEquals("100", pay.getStringExtra("price"));
        // The pay intent carries the order id as a bare extra, while the confirmation shows the
        // same id after a label.
        assertEquals(text(sure, R.id.tv_pay_id), "订单号： " + pay.getStringExtra("payOrderId"));
        // Feeds back a result for request code 22 with status success, as the pay screen would.
        // The confirmation screen reacts by toasting and finishing.
        shadowOf(sure).receiveResult(pay, 22, new Intent().putExtra("status", "success"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sure.isFinishing());
    }

    @Test
    public void bindABankCardWithItsPhoto() throws Exception {
        PackageActivity wallet = wallet();
        click(wallet, R.id.rl_package_yhcard);
        // This account already has a card, so the wallet only toasts, and the bind screen has to
        // be built directly below.
        awaitToast("您已经绑定了银行卡，无需再次绑定");
        // Registers host.MediaScanner as the provider for MediaStore's authority before the photo
        // step runs.
        Robolectric.setupContentProvider(host.MediaScanner.class, MediaStore.AUTHORITY);
        BindCardActivity bind = Robolectric.setupActivity(BindCardActivity.class); // as the wallet opens it without a card
        assertEquals("张三", text(bind, R.id.tv_bind_card_num));
        type(bind, R.id.et_card_bank, "招商银行");
        type(bind, R.id.et_withdraw_num, "6225880000000000001");
        AuthTest.photo(bind, R.id.iv_add_card, true);
        awaitToast("上传成功");
        click(bind, R.id.tv_bind_card);
        awaitToast("银行卡绑定卡成功");
        assertTrue(bind.isFinishing());
        // After binding, the application object reports the new card number.
        assertEquals("6225880000000000001", MyApplication.getInstance().getBankCard());
    }

    @Test
    public void theReceiveMoneyQrCodeCarriesTheAvatar() throws Exception {
        PackageActivity wallet = wallet();
        click(wallet, R.id.ll_package_pay);
        CreatQrActivity qr = next(wallet, CreatQrActivity.class);
        assertEquals("无需加好友，扫码向张三付款", text(qr, R.id.tv_qr_name));
        ImageView code = qr.findViewById(R.id.iv_qr);
        // The code image is filled in asynchronously, so its drawable is awaited before the cache
        // check.
        await(() -> code.getDrawable() != null);
        // A cached bitmap for the user's head URL in ImageLoader's memory cache shows that the
        // avatar was loaded while the code was built.
        assertFalse(MemoryCacheUtils.findCachedBitmapsForImageUri(MyApplication.getInstance().getHeadUrl(),
                ImageLoader.getInstance().getMemoryCache()).isEmpty());
    }

    @Test
    public void chargeAndWithdrawAmountRules() throws Exception {
        PackageActivity wallet = wallet();
        ChargeActivity charge = charge(wallet, "99");
        awaitToast("充值金额必须大于100元");
        // getNextStartedActivity consumes what it returns, so null here means the rejected 99
        // started nothing.
        assertNull(shadowOf(charge).getNextStartedActivity());
        // A lone dot parses as no amount and gets the empty-amount message, not the minimum
        // message.
        type(charge, R.id.et_pay_num, ".");
        click(charge, R.id.tv_pay_sure);
        awaitToast("请输入充值金额");

        click(wallet, R.id.ll_package_withdraw);
        WithDrawActivity withdraw = next(wallet, WithDrawActivity.class);
        // An empty field and a lone dot both fail with the same bad-input toast.
        click(withdraw, R.id.tv_withdraw);
        awaitToast("金额输入有误！");
        type(withdraw, R.id.et_withdraw_num, ".");
        click(withdraw, R.id.tv_withdraw);
        awaitToast("金额输入有误！");
        type(withdraw, R.id.et_withdraw_num, "99.99");
        click(withdraw, R.id.tv_withdraw);
        awaitToast("结算金额需大于100！");
        // 1500.01 is one cent over the 1500.00 balance, which is enough to refuse it.
        type(withdraw, R.id.et_withdraw_num, "1500.01");
        click(withdraw, R.id.tv_withdraw);
        awaitToast("余额不足！");
        // not today: the unsettled sales, fixed
        click(withdraw, R.id.rb_no_today);
        // Choosing not-today fills the field with the unsettled 301.50 and locks it. The success
        // page then shows the locked text with its two decimals.
        assertEquals("301.50", text(withdraw, R.id.et_withdraw_num));
        assertFalse(withdraw.findViewById(R.id.et_withdraw_num).isEnabled());
        click(withdraw, R.id.tv_withdraw);
        assertEquals("结算金额：￥301.50", text(next(withdraw, WithDrawSucActivity.class), R.id.tv_withdraw_money));
    }

    /** All bills: the charge (in), then the payment to 李四 (out); a recycled row takes the colours of its own sign.
     *  In: four sales and a charge; out: two goods lines and a payment. */
    @Test
    public void billRowsShowKindSignAndColour() throws Exception {
        PackageActivity wallet = wallet();
        click(wallet, R.id.rl_package_order);
        AccountActivity bills = next(wallet, AccountActivity.class);
        RecyclerView all = page(bills, 0).findViewById(R.id.rv_account);
        // The all-bills page must hold 8 rows: 5 incoming plus 3 outgoing.
        row(all, 8, 0);
        // A spare holder is made outside the list and bound to position 0 and then position 1. The
        // second bind therefore reuses a holder already coloured blue, and the not-blue check
        // proves the adapter resets the colour instead of keeping it.
        RecyclerView.ViewHolder holder = all.getAdapter().createViewHolder(all, 0);
        TextView kind = holder.itemView.findViewById(R.id.tv_trade_type), amount = holder.itemView.findViewById(R.id.tv_order_amount);
        int blue = bills.getResources().getColor(R.color.main_blue);
        all.getAdapter().bindViewHolder(holder, 0);
        assertEquals("充值 钱包充值 +500.0元", kind.getText() + " " + text(holder.itemView, R.id.tv_store_name) + " " + amount.getText());
        assertEquals(blue, amount.getCurrentTextColor());
        all.getAdapter().bindViewHolder(holder, 1);
        assertEquals("付款 直接付款 李四 -200.0元", kind.getText() + " " + text(holder.itemView, R.id.tv_store_name) + " "
                + text(holder.itemView, R.id.tv_other_name) + " " + amount.getText());
        assertNotEquals(blue, amount.getCurrentTextColor());

        RecyclerView in = page(bills, 1).findViewById(R.id.rv_account), out = page(bills, 2).findViewById(R.id.rv_account);
        // Page 1 lists only incoming bills (5 rows, each starting with +) and page 2 only outgoing
        // ones (3 rows, each starting with -).
        for (int i = 0; i < 5; i++) {
            assertTrue(text(row(in, 5, i), R.id.tv_order_amount).startsWith("+"));
        }
        for (int i = 0; i < 3; i++) {
            assertTrue(text(row(out, 3, i), R.id.tv_order_amount).startsWith("-"));
        }
    }
}
