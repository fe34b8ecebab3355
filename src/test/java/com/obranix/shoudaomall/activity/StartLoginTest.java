package com.obranix.shoudaomall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.util.PerferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Issue 5, jobs 1 and 2: the start opens the login screen, a login opens the main screen, and stored credentials log in by themselves. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        server.applyProperties();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The splash waits 2 s, then starts the next screen. */
    private static Intent afterSplash(Activity guide) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> shadowOf(guide).peekNextStartedActivity() != null);
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void startOpensLoginWhichOpensMain() throws Exception {
        Intent next = afterSplash(Robolectric.setupActivity(WelcomeGuideActivity.class));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("wrong");
        login.findViewById(R.id.tv_login).performClick();
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).peekNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000001", PerferencesUtils.getString("USERNAMECOOKIE", ""));
        assertEquals("123456", PerferencesUtils.getString("USERPASSWORDCOOKIE", ""));
    }

    @Test
    public void storedCredentialsLogInByThemselves() throws Exception {
        PerferencesUtils.getIns();
        PerferencesUtils.putString("USERNAMECOOKIE", "13800000001");
        PerferencesUtils.putString("USERPASSWORDCOOKIE", "123456");
        PerferencesUtils.putString("TOKEN", "old");
        Intent next = afterSplash(Robolectric.setupActivity(WelcomeGuideActivity.class));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
