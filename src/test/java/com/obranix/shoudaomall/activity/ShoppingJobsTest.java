package com.obranix.shoudaomall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.ShopScreens;
import com.obranix.shoudaomall.bean.MallVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 6, jobs 1 to 5: home, goods detail, a followed store, the cart, the pay tab. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingJobsTest extends ShopScreens {

    private static MainActivity main() throws InterruptedException {
        logIn("13800000001");
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void homeShowsBannerMarqueeAndGridsAndACellOpensTheGoods() throws Exception {
        MainActivity main = main();
        await(() -> rows(main, R.id.rv_new_products) == 6 && rows(main, R.id.rv_cheap_products) == 6);
        ViewGroup marquee = (ViewGroup) main.findViewById(R.id.mv_text_ad);
        await(() -> marquee.getChildCount() > 0);
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.bn_ad)).getChildAt(0);
        await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);

        marquee.removeAllViews();
        click(main, R.id.iv_refresh);
        await(() -> marquee.getChildCount() > 0);

        tapRow(main, R.id.rv_new_products, 0, R.id.ll_main);
        GoodsInfoActivity goods = next(main, GoodsInfoActivity.class);
        assertEquals("海南香蕉 3斤", text(goods, R.id.tv_goods_name));
    }

    @Test
    public void goodsDetailAddsToCartAndBuysNow() throws Exception {
        MainActivity main = main();
        tapRow(main, R.id.rv_new_products, 1, R.id.ll_main);
        GoodsInfoActivity goods = next(main, GoodsInfoActivity.class);
        MallVo vo = (MallVo) goods.getIntent().getSerializableExtra("goods");
        assertEquals(2, vo.getImgUrl().length);
        assertEquals("45.0", text(goods, R.id.tv_goods_price).replaceAll("[^0-9.]", ""));

        ((EditText) goods.findViewById(R.id.et_goods_num)).setText("2");
        click(goods, R.id.tv_add_cart);
        await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        click(goods, R.id.tv_buy_now);
        ToOrderActivity order = next(goods, ToOrderActivity.class);
        await(() -> order.findViewById(R.id.tv_pay_now).getVisibility() == View.VISIBLE);
        assertEquals("总金额：￥90.0", text(order, R.id.tv_order_amount));

        click(order, R.id.tv_pay_now);
        RMBPayActivity pay = next(order, RMBPayActivity.class);
        assertEquals("90.0", pay.getIntent().getStringExtra("price"));
        assertEquals(text(order, R.id.tv_order_num), "订单号 ： " + pay.getIntent().getStringExtra("payOrderId"));
    }
}
