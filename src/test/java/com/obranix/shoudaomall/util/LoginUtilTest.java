package com.obranix.shoudaomall.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obranix.shoudaomall.global.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The login against the stand-in server (seed member 13800000001 / 123456).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest {
    private StandInServer server;
    private String result;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        server.applyProperties();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String login(String name, String pwd) throws InterruptedException {
        result = null;
        LoginUtil.gotoLogin(MyApplication.getInstance(), name, pwd, new LoginUtil.Callback() {
            @Override
            public void onFail(int status, String msg) {
                result = status + " " + msg;
            }

            @Override
            public void onCom() {
                result = "com";
            }
        });
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void loginFillsTheMemberAndToken() throws Exception {
        assertEquals("com", login("13800000001", "123456"));
        MyApplication application = MyApplication.getInstance();
        assertEquals("1", application.getUserId(application));
        assertEquals("张三", application.getName());
        assertEquals("6222020200000000001", application.getBankCard());
        assertEquals(1, application.getCerResult());
        assertEquals("key-13800000001", PerferencesUtils.getString("TOKEN", ""));
    }

    @Test
    public void failuresCarryTheirStatus() throws Exception {
        assertEquals(0, Integer.parseInt(login("13800000001", "wrong").split(" ")[0]));
        assertEquals(1, Integer.parseInt(login("13900009999", "123456").split(" ")[0]));
        server.stop();
        assertEquals("-2 网络连接失败", login("13800000001", "123456"));
    }
}
