/*
 * Static helpers that send GET and POST requests through one shared AsyncHttpClient, adding a base
 * address to relative paths first. get, post and getLogin prefix Config.php(). getJava and
 * postJava prefix Config.server(). getOther uses the URL exactly as given. Every reply is
 * delivered to the handler the caller passes in.
 */
package com.obranix.shoudaomall.util;

import com.obranix.shoudaomall.global.Config;
import com.obranix.shoudaomall.http.AsyncHttpClient;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;

public class HttpUtil {
    /**
     * One instance serves every request, so any settings made on this client apply to all calls.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, RequestParams params,
                           AsyncHttpResponseHandler responseHandler) {
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void getJava(String url, RequestParams params,
                               AsyncHttpResponseHandler responseHandler) {
        client.get(getAbsoluteJavaUrl(url), params, responseHandler);
    }

    public static void post(String url, RequestParams params,
                            AsyncHttpResponseHandler responseHandler) {

        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void postJava(String url, RequestParams params,
                                AsyncHttpResponseHandler responseHandler) {

        client.post(getAbsoluteJavaUrl(url), params, responseHandler);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        // Plain concatenation with no separator added, so the relative path must be written to
        // join the base directly.
        return Config.php() + relativeUrl;
    }

    private static String getAbsoluteJavaUrl(String relativeUrl) {
        return Config.server() + relativeUrl;
    }

    //根据URL获取数据
    public static void getOther(String url, AsyncHttpResponseHandler responseHandler) {
        // Takes an absolute URL and sends no parameters.
        client.get(url, responseHandler);
    }

    public static void getLogin(String url, RequestParams params,
                                AsyncHttpResponseHandler responseHandler) {
        client.get(getLoginUrl(url), params, responseHandler);
    }

    private static String getLoginUrl(String relativeUrl) {
        // Uses the same base as getAbsoluteUrl, so getLogin and get build identical URLs for the
        // same path.
        return Config.php() + relativeUrl;
    }

}
