/*
 * Checks the buyer's and seller's order lists, each a pager of RecyclerView pages read through
 * page and row. The buyer test reads the paid page and then the unpaid page. It cancels the one
 * unpaid order through its confirm dialog and waits for that page to empty. The seller test reads
 * one order per tab in tab order, then pauses and resumes the screen to check that the pager stays
 * on the last tab visited.
 */
package com.obranix.shoudaomall.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obranix.shoudaomall.AppTest;
import com.obranix.shoudaomall.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** My orders (unpaid, paid, cancel) and sold orders, one tab per logistic status. */
public class OrdersTest extends AppTest {

    @Test
    public void myOrdersShowUnpaidAndPaidAndAnUnpaidOneIsCancelled() throws Exception {
        logIn("13800000001");
        BuyOrderActivity orders = Robolectric.setupActivity(BuyOrderActivity.class);
        // A paid order shows its two goods lines in a nested list and hides the rl_has_pay block.
        RecyclerView paid = page(orders, 1).findViewById(R.id.rv_order);
        View order = row(paid, 1, 0);
        assertEquals("订单号：202612060930000008", text(order, R.id.tv_trade_order_time));
        assertEquals(2, ((RecyclerView) order.findViewById(R.id.rv_child)).getAdapter().getItemCount());
        assertEquals(View.GONE, order.findViewById(R.id.rl_has_pay).getVisibility());

        RecyclerView unpaid = page(orders, 0).findViewById(R.id.rv_order);
        order = row(unpaid, 1, 0);
        assertEquals("订单号：202612050930000005", text(order, R.id.tv_trade_order_time));
        order.findViewById(R.id.tv_pay_cancel).performClick();
        tapInDialog("确定");
        // showedToast finds the success toast even if a toast from the reload has already replaced
        // it as the latest.
        await(() -> ShadowToast.showedToast("订单取消成功")); // the reload's own toast may follow at once
        // Only one unpaid order exists, so the reloaded page is empty after the cancel.
        await(() -> unpaid.getAdapter().getItemCount() == 0);
    }

    /** The seller 张三 has one paid order in each logistic status 0, 1, 2 and 16. */
    @Test
    public void soldOrdersShowATabPerLogisticStatusAndKeepTheTabOnResume() throws Exception {
        logIn("13800000001");
        ActivityController<SentOrderActivity> controller = Robolectric.buildActivity(SentOrderActivity.class).setup();
        SentOrderActivity sold = controller.get();
        String[] orderIds = {"202612010930000001", "202612020930000002", "202612030930000003", "202612040930000004"};
        // Page i must hold the order whose id is orderIds[i], one per logistic status in the order
        // 0, 1, 2, 16.
        for (int i = 0; i < 4; i++) {
            View order = row((RecyclerView) page(sold, i).findViewById(R.id.rv_account), 1, 0);
            assertEquals("订单：" + orderIds[i], text(order, R.id.tv_trade_order_time));
        }
        // Page 3 was visited last, and a pause followed by a resume must keep the pager there.
        controller.pause().resume();
        assertEquals(3, ((ViewPager) sold.findViewById(R.id.id_page_vp)).getCurrentItem());
    }
}
