/*
 * Opens MainActivity on tab index 1, the follow list, for a logged-in account and uses it three
 * ways. A row tap opens the followed store's goods, the more button opens a dialog that follows a
 * member by phone, and the row's swipe menu unfollows. The unfollow comes last, because it empties
 * the list the earlier steps depend on.
 */
package com.obranix.shoudaomall.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obranix.shoudaomall.AppTest;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.activity.FollowMallActivity;
import com.obranix.shoudaomall.activity.MainActivity;
import com.obranix.shoudaomall.global.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The stores I follow, a followed store's goods, follow a member by phone, unfollow by swipe. */
public class FollowFragmentTest extends AppTest {

    @Test
    public void followsGoodsFollowByPhoneAndUnfollow() throws Exception {
        logIn("13800000001");
        Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class).putExtra("index", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView follows = (RecyclerView) main.findViewById(R.id.rv_follow);
        // row(follows, 1, 0) requires exactly one followed store, and its text1 view takes the
        // tap.
        row(follows, 1, 0).findViewById(android.R.id.text1).performClick();
        FollowMallActivity store = next(main, FollowMallActivity.class);
        assertEquals("李四水果店的商城", text(store, R.id.tv_title));
        // The followed store must list three goods.
        row((RecyclerView) store.findViewById(R.id.rv_follow_mall), 3, 0);

        main.findViewById(R.id.iv_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty phone only toasts. The dialog stays open, so the same dialog
        // views are reused for the real number.
        dialog.findViewById(R.id.tv_add_sure).performClick();
        awaitToast("手机号码不能为空");
        ((EditText) dialog.findViewById(R.id.et_dialog_phone)).setText("13800000005");
        dialog.findViewById(R.id.tv_add_sure).performClick();
        awaitToast("申请好友请求已发出");

        // Reaches the menu by position: the row's first child, then that child's second child. The
        // click skips the swipe gesture, and any change to the row's layout moves this path.
        View swipeMenu = ((ViewGroup) ((ViewGroup) row(follows, 1, 0)).getChildAt(0)).getChildAt(1);
        swipeMenu.performClick();
        // Removing the only store leaves the adapter empty and brings up the empty-state image.
        await(() -> main.findViewById(R.id.iv_no_follow).getVisibility() == View.VISIBLE);
        assertEquals(0, follows.getAdapter().getItemCount());
    }
}
