package com.obranix.shoudaomall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.obranix.shoudaomall.JobTest;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.util.PerferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Issue 5, job 1: the first launch over Wi-Fi shows the guide pages; stored credentials route the start. */
public class StartTest extends JobTest {

    static WelcomeGuideActivity launch() {
        WelcomeGuideActivity guide = Robolectric.setupActivity(WelcomeGuideActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return guide;
    }

    @Test
    public void firstLaunchOverWifiShowsTheGuideThenLogin() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WelcomeGuideActivity guide = Robolectric.setupActivity(WelcomeGuideActivity.class);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.mVp);
        await(() -> pages.getAdapter().getCount() == 3);
        assertEquals(3, ((LinearLayout) guide.findViewById(R.id.ll_first_point)).getChildCount());
        assertEquals(View.GONE, guide.findViewById(R.id.ic_launch).getVisibility());
        guide.findViewById(R.id.enterBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        nextIntent(guide, LoginActivity.class);

        // the second launch shows the splash only
        assertEquals(View.VISIBLE, launch().findViewById(R.id.ic_launch).getVisibility());
    }

    @Test
    public void storedCredentialsThatNoLongerLogInOpenLoginWithTheReason() throws Exception {
        PerferencesUtils.putString("USERNAMECOOKIE", "13800000001");
        PerferencesUtils.putString("USERPASSWORDCOOKIE", "changed");
        PerferencesUtils.putString("TOKEN", "old");
        nextIntent(launch(), LoginActivity.class);
        awaitToast("密码错误");

        PerferencesUtils.putString("USERNAMECOOKIE", "13900000000");
        nextIntent(launch(), LoginActivity.class);
        awaitToast("您还未注册，请先注册");

        server.stop();
        nextIntent(launch(), MainActivity.class);
        assertEquals("网络连接失败，请检查网络！！", ShadowToast.getTextOfLatestToast());
    }
}
