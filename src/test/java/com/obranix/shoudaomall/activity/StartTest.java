/*
 * Walks the app's start-up path with Robolectric. WelcomeGuideActivity shows either the guide
 * pages or only the splash, then starts LoginActivity or MainActivity, depending on the stored
 * credentials and on how the test server answers. launch() builds the guide and advances the main
 * looper's clock so the timed hand-off can happen. Each test then reads the started intent with
 * nextIntent. Credentials are written through PerferencesUtils before launch(), because the start
 * reads them while it runs.
 */
package com.obranix.shoudaomall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obranix.shoudaomall.AppTest;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.util.PerferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The first launch over Wi-Fi shows the guide pages, the start opens the login screen, a login opens
 *  the main screen; stored credentials route the start (they log in by themselves, or open the login with the reason). */
public class StartTest extends AppTest {

    /**
     * Builds the guide through its whole create-to-resume cycle. It then idles the paused main
     * looper for two seconds of simulated time, so a hand-off posted with a delay of up to two
     * seconds has run before the caller looks for the next intent.
     */
    static WelcomeGuideActivity launch() {
        WelcomeGuideActivity guide = Robolectric.setupActivity(WelcomeGuideActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return guide;
    }

    @Test
    public void firstLaunchOverWifiShowsTheGuideThenLogin() throws Exception {
        // Reports an active, connected Wi-Fi network through the shadow ConnectivityManager. This
        // is the condition under which a first launch shows the guide pages rather than only the
        // splash.
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Uses setupActivity rather than launch(), so the clock is not advanced and the guide
        // pages can be checked before any timed hand-off.
        WelcomeGuideActivity guide = Robolectric.setupActivity(WelcomeGuideActivity.class);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.mVp);
        await(() -> pages.getAdapter().getCount() == 3);
        // The dot indicator must have one child per page, so its count matches the adapter's
        // three.
        assertEquals(3, ((LinearLayout) guide.findViewById(R.id.ll_first_point)).getChildCount());
        assertEquals(View.GONE, guide.findViewById(R.id.ic_launch).getVisibility());
        // Tapping enter and then idling two seconds lets the login start be recorded before
        // nextIntent reads it.
        guide.findViewById(R.id.enterBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        nextIntent(guide, LoginActivity.class);

        // the second launch shows the splash only
        assertEquals(View.VISIBLE, launch().findViewById(R.id.ic_launch).getVisibility());
    }

    @Test
    public void storedCredentialsThatNoLongerLogInOpenLoginWithTheReason() throws Exception {
        // A stored user with a password the server no longer accepts, plus a stale token. The
        // start still opens login, and the server's rejection text is toasted.
        PerferencesUtils.putString("USERNAMECOOKIE", "13800000001");
        PerferencesUtils.putString("USERPASSWORDCOOKIE", "changed");
        PerferencesUtils.putString("TOKEN", "old");
        nextIntent(launch(), LoginActivity.class);
        awaitToast("密码错误");

        // Only the user changes, to a number the server does not know, and the password stays
        // "changed". The toast switches to the not-registered message.
        PerferencesUtils.putString("USERNAMECOOKIE", "13900000000");
        nextIntent(launch(), LoginActivity.class);
        awaitToast("您还未注册，请先注册");

        // With the server stopped, the start falls through to MainActivity and the network-failure
        // toast is already the latest one, so it is compared at once instead of awaited.
        server.stop();
        nextIntent(launch(), MainActivity.class);
        assertEquals("网络连接失败，请检查网络！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startOpensLoginWhichOpensMain() throws Exception {
        // Nothing is stored, so the start goes to login. The same intent builds LoginActivity so
        // that it gets whatever extras the start put in.
        Intent next = nextIntent(launch(), LoginActivity.class);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("wrong");
        login.findViewById(R.id.tv_login).performClick();
        awaitToast("密码错误");
        // peek rather than get, so the check leaves the started-activity queue untouched.
        assertEquals(null, shadowOf(login).peekNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        nextIntent(login, MainActivity.class);
        // A successful login writes both values under the same keys the start reads. This lets the
        // next launch log in by itself, as the last test relies on.
        assertEquals("13800000001", PerferencesUtils.getString("USERNAMECOOKIE", ""));
        assertEquals("123456", PerferencesUtils.getString("USERPASSWORDCOOKIE", ""));
    }

    @Test
    public void storedCredentialsLogInByThemselves() throws Exception {
        PerferencesUtils.getIns();
        PerferencesUtils.putString("USERNAMECOOKIE", "13800000001");
        PerferencesUtils.putString("USERPASSWORDCOOKIE", "123456");
        PerferencesUtils.putString("TOKEN", "old");
        // Builds MainActivity from the intent the start produced, which checks that the main
        // screen comes up with those extras.
        Intent next = nextIntent(launch(), MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
