/*
 * Creates a friend request through the server, then checks the request list and the fans list of
 * the member who was asked. The asking member sends the follow call directly through
 * HttpUtil.getJava. The test waits on a flag set in onSuccess before switching login, so the
 * request exists when the list loads. On the request screen the first row is agreed and the next
 * is ignored, after which the empty-list image must appear; the more button then leads to the fans
 * screen.
 */
package com.obranix.shoudaomall.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obranix.shoudaomall.AppTest;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Friend requests are agreed to or ignored; my fans. */
public class FriendsApplyTest extends AppTest {

    @Test
    public void agreeIgnoreAndFans() throws Exception {
        logIn("13800000005"); // 孙七 asks to follow 张三, as the follow dialog sends it
        RequestParams params = new RequestParams();
        params.put("tel", "13800000001");
        params.put("memberId", MyApplication.getInstance().getUserId(null));
        params.put("key", PerferencesUtils.getString("TOKEN", ""));
        // A one-element array lets the anonymous handler set a flag that the lambda in await can
        // read. Only onSuccess sets it, so a failed call never does.
        boolean[] sent = {false};
        HttpUtil.getJava("shoudao/attenAction!add.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                sent[0] = true;
            }
        });
        await(() -> sent[0]);

        logIn("13800000001");
        FriendsApplyActivity apply = Robolectric.setupActivity(FriendsApplyActivity.class);
        RecyclerView list = (RecyclerView) apply.findViewById(R.id.rv_add_friends);
        View first = row(list, 2, 0);
        assertEquals("王五", ((TextView) first.findViewById(R.id.tv_add_name)).getText().toString());
        first.findViewById(R.id.tv_add_agree).performClick();
        // Agreeing removes the first request, which is why this lookup takes row 0 again and finds
        // the other sender.
        View second = row(list, 1, 0);
        assertEquals("孙七", ((TextView) second.findViewById(R.id.tv_add_name)).getText().toString());
        second.findViewById(R.id.tv_add_ignore).performClick();
        // Ignoring the last request empties the list, and the screen then shows the no-apply
        // image. The await covers the server round-trip.
        await(() -> apply.findViewById(R.id.iv_no_apply).getVisibility() == View.VISIBLE);

        apply.findViewById(R.id.tv_more).performClick();
        FansActivity fans = next(apply, FansActivity.class);
        View fan = row((RecyclerView) fans.findViewById(R.id.rv_fans), 2, 1);
        assertEquals("王五", ((TextView) fan.findViewById(R.id.tv_fans_name)).getText().toString());
    }
}
