package com.obranix.shoudaomall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obranix.shoudaomall.JobTest;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.util.PerferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Issue 5, jobs 1 and 2: the start opens the login screen, a login opens the main screen, and stored credentials log in by themselves. */
public class StartLoginTest extends JobTest {

    @Test
    public void startOpensLoginWhichOpensMain() throws Exception {
        Intent next = nextIntent(StartTest.launch(), LoginActivity.class);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("wrong");
        login.findViewById(R.id.tv_login).performClick();
        awaitToast("密码错误");
        assertEquals(null, shadowOf(login).peekNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        nextIntent(login, MainActivity.class);
        assertEquals("13800000001", PerferencesUtils.getString("USERNAMECOOKIE", ""));
        assertEquals("123456", PerferencesUtils.getString("USERPASSWORDCOOKIE", ""));
    }

    @Test
    public void storedCredentialsLogInByThemselves() throws Exception {
        PerferencesUtils.getIns();
        PerferencesUtils.putString("USERNAMECOOKIE", "13800000001");
        PerferencesUtils.putString("USERPASSWORDCOOKIE", "123456");
        PerferencesUtils.putString("TOKEN", "old");
        Intent next = nextIntent(StartTest.launch(), MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
