/*
 * Minimal HTTP client built on HttpURLConnection. get appends the parameters as a query string and
 * post sends them as a UTF-8 form body; both then hand off to send. send runs the request on a
 * shared cached thread pool, reads the body as UTF-8 text and posts the outcome to the main
 * looper, where the handler's onSuccess or onFailure runs. Separate calls are independent, and no
 * order is kept between their callbacks.
 */
package com.obranix.shoudaomall.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests on worker threads and calls the handler back on the main thread.
 */
public class AsyncHttpClient {
    /**
     * Shared by all instances; a cached pool creates threads as needed and reuses idle ones.
     */
    private static ExecutorService pool = Executors.newCachedThreadPool();

    public void get(String url, AsyncHttpResponseHandler responseHandler) {
        get(url, null, responseHandler);
    }

    public void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String query = params == null ? "" : params.toString();
        // Empty or absent parameters leave the URL unchanged. Otherwise a URL that already has a
        // query gets '&': 'a?x=1' with y=2 becomes 'a?x=1&y=2', while 'a' becomes 'a?y=2'.
        if (query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        // A null body marks a GET in send; post passes at least an empty string, so a POST always
        // writes a body.
        send(url, null, responseHandler);
    }

    public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        send(url, params == null ? "" : params.toString(), responseHandler);
    }

    private void send(final String url, final String body, final AsyncHttpResponseHandler handler) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                String content = null;
                Throwable error = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(20000);
                    conn.setReadTimeout(20000);
                    // Enabling output makes HttpURLConnection send the request as a POST.
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    int code = conn.getResponseCode();
                    // Only 2xx counts as success: 204 is ok, while 302 and 404 are not. For
                    // failures the error stream is read, so the server's message still reaches
                    // onFailure.
                    boolean ok = code / 100 == 2;
                    InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
                    // getErrorStream can return null when the server sent no body, and content
                    // then stays null.
                    content = in == null ? null : IOUtils.toString(in, "UTF-8");
                    if (!ok) {
                        error = new IOException("HTTP " + code);
                    }
                } catch (IOException e) {
                    // Failures to connect, write or read end up here, and content may then be
                    // null.
                    error = e;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final String c = content;
                final Throwable e = error;
                // Results are posted to the main thread so that handlers can touch views; the
                // final copies carry them into the inner Runnable.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (e == null) {
                            handler.onSuccess(c);
                        } else {
                            handler.onFailure(e, c);
                        }
                    }
                });
            }
        });
    }
}
