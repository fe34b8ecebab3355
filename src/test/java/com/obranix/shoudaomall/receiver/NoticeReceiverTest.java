/*
 * Tapping a push notification opens the screen it names. opened() broadcasts the JPush
 * notification-opened action for the app's package, with a JSON extra, and idles the main looper
 * so the receiver runs. It then takes the activity started from the application context and checks
 * that activity's class. Because getNextStartedActivity consumes that start, each call sees only
 * its own notification.
 */
package com.obranix.shoudaomall.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obranix.shoudaomall.AppTest;
import com.obranix.shoudaomall.activity.FriendsApplyActivity;
import com.obranix.shoudaomall.activity.MainActivity;
import com.obranix.shoudaomall.activity.SentOrderActivity;
import com.obranix.shoudaomall.global.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.android.api.JPushInterface;

/** Tapping a push notification opens its screen. */
public class NoticeReceiverTest extends AppTest {

    private static Intent opened(String extra, Class<?> screen) {
        MyApplication app = MyApplication.getInstance();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void eachNoticeOpensItsScreen() throws Exception {
        logIn("13800000001");
        // attenConfirm opens MainActivity on index 1, and the built screen shows FollowFragment.
        Intent follows = opened("{\"attenConfirm\":\"13800000002\"}", MainActivity.class);
        assertEquals(1, follows.getIntExtra("index", -1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, follows).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("FollowFragment").isVisible());

        // attenAdd opens FriendsApplyActivity, which is then built from that intent.
        Intent requests = opened("{\"attenAdd\":\"13800000003\"}", FriendsApplyActivity.class);
        Robolectric.buildActivity(FriendsApplyActivity.class, requests).setup();

        // tradeAdd opens SentOrderActivity on index 0.
        Intent sold = opened("{\"tradeAdd\":\"SD0001\"}", SentOrderActivity.class);
        assertEquals(0, sold.getIntExtra("index", -1));
        Robolectric.buildActivity(SentOrderActivity.class, sold).setup();
    }
}
