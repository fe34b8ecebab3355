/*
 * Shops through the main screen and the pages reached from it, each test logging in the same
 * member. The home test waits for two product grids, the text marquee and a three-page banner,
 * then empties the marquee and expects the refresh button to refill it. The detail test reads a
 * goods item, adds two to the cart and buys now, checking the order total and the amount passed to
 * the pay screen. The remaining tests open a followed store, tick and delete cart lines while
 * watching the total, and pay another member from the pay tab.
 */
package com.obranix.shoudaomall.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.AppTest;
import com.obranix.shoudaomall.bean.MallVo;
import com.obranix.shoudaomall.global.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Home, goods detail, a followed store, the cart, the pay tab. */
public class ShoppingTest extends AppTest {

    /**
     * Logs in before the screen is created, so its first loads run as that member.
     */
    private static MainActivity main() throws InterruptedException {
        logIn("13800000001");
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void homeShowsBannerMarqueeAndGrids() throws Exception {
        MainActivity main = main();
        // The grids fill from the server, so the row counts are awaited rather than read once.
        await(() -> rows(main, R.id.rv_new_products) == 6 && rows(main, R.id.rv_cheap_products) == 6);
        ViewGroup marquee = (ViewGroup) main.findViewById(R.id.mv_text_ad);
        await(() -> marquee.getChildCount() > 0);
        // The banner view holds its ViewPager as its first child. The pager's adapter must exist
        // and report three pages, awaited because the ads load later.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.bn_ad)).getChildAt(0);
        await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);

        // Clearing the marquee first means the next await can only pass if the refresh reloaded
        // it.
        marquee.removeAllViews();
        click(main, R.id.iv_refresh);
        await(() -> marquee.getChildCount() > 0);
    }

    @Test
    public void goodsDetailAddsToCartAndBuysNow() throws Exception {
        MainActivity main = main();
        tapRow(main, R.id.rv_new_products, 1, R.id.ll_main);
        GoodsInfoActivity goods = next(main, GoodsInfoActivity.class);
        assertEquals("赣南脐橙 10斤", text(goods, R.id.tv_goods_name));
        MallVo vo = (MallVo) goods.getIntent().getSerializableExtra("goods");
        assertEquals(2, vo.getImgUrl().length);
        // Every character other than a digit or dot, such as a currency sign, is stripped before
        // the price is compared.
        assertEquals("45.0", text(goods, R.id.tv_goods_price).replaceAll("[^0-9.]", ""));

        ((EditText) goods.findViewById(R.id.et_goods_num)).setText("2");
        click(goods, R.id.tv_add_cart);
        // The latest toast is awaited because the add-to-cart reply arrives after the click.
        await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        click(goods, R.id.tv_buy_now);
        ToOrderActivity order = next(goods, ToOrderActivity.class);
        await(() -> order.findViewById(R.id.tv_pay_now).getVisibility() == View.VISIBLE);
        // Two items at 45.0 each give the 90.0 total shown on the order.
        assertEquals("总金额：￥90.0", text(order, R.id.tv_order_amount));

        click(order, R.id.tv_pay_now);
        RMBPayActivity pay = next(order, RMBPayActivity.class);
        assertEquals("90.0", pay.getIntent().getStringExtra("price"));
        // The order screen shows its number with a prefix, and the pay screen's payOrderId must be
        // that same number.
        assertEquals(text(order, R.id.tv_order_num), "订单号 ： " + pay.getIntent().getStringExtra("payOrderId"));
    }

    @Test
    public void aFollowedStoresGoodsOpenTheDetailAndItsCartIconTheCart() throws Exception {
        logIn("13800000001");
        // the follow list opens the store so (FollowFragmentTest goes that way)
        FollowMallActivity store = open(FollowMallActivity.class, new Intent(MyApplication.getInstance(), FollowMallActivity.class)
                .putExtra("title", "李四水果店").putExtra("cusId", 2));
        await(() -> rows(store, R.id.rv_follow_mall) == 3);
        tapRow(store, R.id.rv_follow_mall, 2, R.id.ll_main);
        GoodsInfoActivity goods = next(store, GoodsInfoActivity.class);
        assertEquals("海南香蕉 3斤", text(goods, R.id.tv_goods_name));

        // The cart icon belongs to the store screen, which is still open under the detail screen.
        click(store, R.id.iv_mall_package);
        ShoppingCartActivity cart = next(store, ShoppingCartActivity.class);
        await(() -> rows(cart, R.id.rv_shopping) == 2);
    }

    @Test
    public void cartTicksLinesDeletesOneAndChecksOut() throws Exception {
        logIn("13800000001");
        ShoppingCartActivity cart = Robolectric.setupActivity(ShoppingCartActivity.class);
        await(() -> rows(cart, R.id.rv_shopping) == 2);
        // Ticking row 0 alone gives 19.8. The bottom bar's select-all checkbox, found through the
        // parent of the total view, then ticks both lines for 109.8.
        tapRow(cart, R.id.rv_shopping, 0, R.id.cb_select);
        RecyclerView list = (RecyclerView) cart.findViewById(R.id.rv_shopping);
        assertEquals("李四水果店", text(list.getChildAt(0), R.id.tv_store_name).replace("商城：", ""));
        assertEquals("19.8", text(cart, R.id.tv_total_money));
        View bar = (View) cart.findViewById(R.id.tv_total_money).getParent();
        bar.findViewById(R.id.cb_select).performClick();
        assertEquals("109.8", text(cart, R.id.tv_total_money));
        // Unticking the 90.0 line leaves 19.8. Ticking it again leaves both lines selected for the
        // delete and the checkout.
        tapRow(cart, R.id.rv_shopping, 1, R.id.cb_select);
        assertEquals("19.8", text(cart, R.id.tv_total_money)); // 109.8 - 90 in doubles is 19.799999999999997
        tapRow(cart, R.id.rv_shopping, 1, R.id.cb_select);

        // The delete must hit adapter position 0, the 19.8 line, which the remaining 90.0 total
        // confirms.
        await(() -> list.getChildAdapterPosition(list.getChildAt(0)) == 0);
        tapText(list.getChildAt(0), "删除");
        await(() -> rows(cart, R.id.rv_shopping) == 1);
        assertEquals("90.0", text(cart, R.id.tv_total_money));
        click(cart, R.id.tv_go_pay);
        ToOrderActivity order = next(cart, ToOrderActivity.class);
        await(() -> order.findViewById(R.id.tv_pay_now).getVisibility() == View.VISIBLE);
        click(order, R.id.tv_pay_now);
        assertEquals("90.0", next(order, RMBPayActivity.class).getIntent().getStringExtra("price"));
    }

    @Test
    public void payTabPaysAMemberByPhone() throws Exception {
        MainActivity main = main();
        click(main, R.id.ll_mall);
        ((EditText) main.findViewById(R.id.et_pay_name)).setText("13800000002");
        ((EditText) main.findViewById(R.id.et_pay_num)).setText("12.5");
        ((EditText) main.findViewById(R.id.et_pay_remarks)).setText("午饭");
        // The confirm screen looks the payee up by phone and shows name, phone, the amount with
        // two decimals and the remark.
        click(main, R.id.tv_pay_sure);
        PaySureActivity sure = next(main, PaySureActivity.class);
        assertEquals("李四 13800000002 12.50 午饭", text(sure, R.id.tv_pay_name) + " " + text(sure, R.id.tv_pay_tel)
                + " " + text(sure, R.id.tv_pay_amount) + " " + text(sure, R.id.tv_pay_remarks));
        click(sure, R.id.tv_pay_sure);
        RMBPayActivity pay = next(sure, RMBPayActivity.class);
        // The pay id from the confirm screen goes through unchanged as payOrderId. The price goes
        // through as typed, 12.5, not in the two-decimal form shown.
        assertEquals(text(sure, R.id.tv_pay_id), pay.getIntent().getStringExtra("payOrderId"));
        assertEquals("12.5", pay.getIntent().getStringExtra("price"));
    }
}
