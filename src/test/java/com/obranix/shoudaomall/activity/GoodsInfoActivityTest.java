package com.obranix.shoudaomall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obranix.shoudaomall.JobTest;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.bean.MallVo;
import com.obranix.shoudaomall.global.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Issue 6, job 2: the goods detail adds to the cart, and buy now opens the order confirmation, which creates the order. */
public class GoodsInfoActivityTest extends JobTest {

    @Test
    public void addsToTheCartAndBuysNow() throws Exception {
        logIn("13800000002");
        MallVo vo = new MallVo();
        vo.setId(2);
        vo.setStoreId(1);
        vo.setCusId(1);
        vo.setPrice(35.5);
        vo.setTitle("保温杯");
        vo.setContent("<p>保温杯</p>");
        vo.setImgUrl("shoudao/img/good2a.png");
        Intent intent = new Intent(MyApplication.getInstance(), GoodsInfoActivity.class)
                .putExtra("goods", vo).putExtra("storeName", "张三百货");
        GoodsInfoActivity info = Robolectric.buildActivity(GoodsInfoActivity.class, intent).setup().get();
        ((EditText) info.findViewById(R.id.et_goods_num)).setText("2");

        info.findViewById(R.id.tv_add_cart).performClick();
        awaitToast("已加入购物车");

        info.findViewById(R.id.tv_buy_now).performClick();
        Intent order = shadowOf(info).getNextStartedActivity();
        assertEquals(ToOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, order.getIntExtra("type", 0));
        assertEquals("71.0", order.getStringExtra("amount"));
        assertEquals("2", order.getStringExtra("number"));
        assertEquals("1", order.getStringExtra("sellMemberId"));
        ToOrderActivity toOrder = Robolectric.buildActivity(ToOrderActivity.class, order).setup().get();
        TextView succ = (TextView) toOrder.findViewById(R.id.tv_order_succ);
        await(() -> "您的订单已成功生成".equals(succ.getText().toString()));
    }
}
