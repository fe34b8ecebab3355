package com.obranix.shoudaomall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obranix.shoudaomall.AppTest;
import com.obranix.shoudaomall.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A certified member opens a store from my store's panel; my store lists its goods after the store check; a goods item opens its detail. */
public class MyMallTest extends AppTest {

    @Test
    public void openAStoreThenMyStoresGoodsAndAGoodsDetail() throws Exception {
        logIn("13800000005"); // certified, no store
        ActivityController<MyMallActivity> none = Robolectric.buildActivity(MyMallActivity.class).setup();
        await(() -> none.get().findViewById(R.id.ll_auth_succ).getVisibility() == View.VISIBLE);
        click(none.get(), R.id.tv_go_build_mall);
        BuildMallActivity build = next(none.get(), BuildMallActivity.class);
        type(build, R.id.et_mall_name, "孙七茶庄");
        type(build, R.id.et_mall_num, "13800000005");
        type(build, R.id.et_mall_zhuying, "茶叶");
        type(build, R.id.et_mall_jianjie, "明前新茶");
        type(build, R.id.et_mall_address, "杭州市西湖区龙井路5号");
        click(build, R.id.tv_mall_build);
        awaitToast("商城创建成功");
        assertTrue(build.isFinishing());
        // the store's event has my store load its (still empty) goods
        await(() -> none.get().findViewById(R.id.iv_no_goods).getVisibility() == View.VISIBLE);
        none.destroy();

        logIn("13800000001");
        ActivityController<MyMallActivity> mine = Robolectric.buildActivity(MyMallActivity.class).setup();
        row((RecyclerView) mine.get().findViewById(R.id.rv_mall), 3, 2).findViewById(R.id.ll_content).performClick();
        MyGoodsInfoActivity goods = next(mine.get(), MyGoodsInfoActivity.class);
        assertEquals("帆布鞋", text(goods, R.id.tv_goods_name));
        assertEquals("89.0", text(goods, R.id.tv_goods_price));
        mine.destroy();
    }
}
