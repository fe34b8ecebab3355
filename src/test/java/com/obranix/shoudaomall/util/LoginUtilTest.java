package com.obranix.shoudaomall.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obranix.shoudaomall.global.MyApplication;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Runs the login against a small in-test server that knows one member (until the stand-in server
 * lands): tel 13800000001, password pwd123.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest {
    private HttpServer server;
    private String result;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/login", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String query = ex.getRequestURI().getQuery();
                String answer;
                if (!query.contains("tel=13800000001")) {
                    answer = "{\"suc\":false,\"status\":1,\"msg\":\"未注册\"}";
                } else if (!query.contains("passWord=pwd123")) {
                    answer = "{\"suc\":false,\"status\":0,\"msg\":\"密码错误\"}";
                } else {
                    answer = "{\"suc\":true,\"obj\":{\"id\":7,\"realName\":\"张三\",\"tel\":\"13800000001\","
                            + "\"headImg\":\"\",\"bankCard\":\"6222\",\"cerResult\":2,\"key\":\"tok7\"}}";
                }
                byte[] bytes = answer.getBytes("UTF-8");
                ex.sendResponseHeaders(200, bytes.length);
                ex.getResponseBody().write(bytes);
                ex.close();
            }
        });
        server.start();
        System.setProperty("shoudao.php", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("shoudao.php");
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
        assertEquals("com", login("13800000001", "pwd123"));
        MyApplication application = MyApplication.getInstance();
        assertEquals("7", application.getUserId(application));
        assertEquals("张三", application.getName());
        assertEquals("6222", application.getBankCard());
        assertEquals(2, application.getCerResult());
        assertEquals("tok7", PerferencesUtils.getString("TOKEN", ""));
    }

    @Test
    public void failuresCarryTheirStatus() throws Exception {
        assertEquals("0 密码错误", login("13800000001", "wrong"));
        assertEquals("1 未注册", login("13900000000", "pwd123"));
        server.stop(0);
        assertEquals("-2 网络连接失败", login("13800000001", "pwd123"));
    }
}
