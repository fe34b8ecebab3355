/*
 * Tests AsyncHttpClient against a local JDK HttpServer that echoes each request as method, raw
 * query and body, separated by spaces. The callback text therefore shows exactly what was sent.
 * recorder() appends the looper it ran on and then the content to the shared results list.
 * awaitCallback() sleeps and drains the paused Robolectric main looper, because callbacks posted
 * to the main thread run only when that looper is idled.
 */
package com.obranix.shoudaomall.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpClientTest {
    private HttpServer server;
    private String base;
    private final List<Object> results = new ArrayList<Object>();

    /** Answers with the method, query and body it got; /missing answers 404. */
    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, and base is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // getRawQuery() is null when there is no query, and concatenation prints that as
                // "null". An empty body adds nothing, so a GET echo ends in a space.
                String answer = ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " "
                        + IOUtils.toString(ex.getRequestBody(), "UTF-8");
                byte[] bytes = answer.getBytes("UTF-8");
                // /missing still sends the echoed body with its 404, so onFailure receives that
                // text as content.
                ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/missing") ? 404 : 200, bytes.length);
                ex.getResponseBody().write(bytes);
                ex.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Each callback adds two entries, the looper and then the text, so tests read index 0 and
     * index 1.
     */
    private AsyncHttpResponseHandler recorder() {
        return new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                results.add(Looper.myLooper());
                results.add(content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                results.add(Looper.myLooper());
                results.add("failed: " + content);
            }
        };
    }

    private void awaitCallback() throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. If nothing arrives it returns anyway,
        // and the following results.get(0) fails.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void getSendsQueryAndPostSendsFormOnTheMainThread() throws Exception {
        RequestParams params = new RequestParams();
        // The space is sent as + and the Chinese value percent-encoded in UTF-8. The null-valued
        // ids appears in neither the query nor the body.
        params.put("tel", "138 00");
        params.put("name", "收道");
        params.put("ids", null);

        new AsyncHttpClient().get(base + "x", params, recorder());
        awaitCallback();
        assertSame(Looper.getMainLooper(), results.get(0));
        assertEquals("GET tel=138+00&name=%E6%94%B6%E9%81%93 ", results.get(1));

        // Clearing results first makes awaitCallback wait for the POST callback instead of
        // returning on the GET entries.
        results.clear();
        new AsyncHttpClient().post(base + "x", params, recorder());
        awaitCallback();
        assertSame(Looper.getMainLooper(), results.get(0));
        // The POST has no query (echoed as null) and carries the same pairs as a form body.
        assertEquals("POST null tel=138+00&name=%E6%94%B6%E9%81%93", results.get(1));
    }

    @Test
    public void errorStatusGoesToOnFailureWithTheBody() throws Exception {
        new AsyncHttpClient().get(base + "missing", recorder());
        awaitCallback();
        assertSame(Looper.getMainLooper(), results.get(0));
        assertEquals("failed: GET null ", results.get(1));
    }
}
