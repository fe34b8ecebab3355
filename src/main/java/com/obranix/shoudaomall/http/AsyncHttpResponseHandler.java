package com.obranix.shoudaomall.http;

/**
 * Receives the answer of an AsyncHttpClient call on the main thread: the body of a 2xx answer, or
 * the error and the body (null when there is none) of anything else.
 */
public class AsyncHttpResponseHandler {

    public void onSuccess(String content) {
    }

    public void onFailure(Throwable error, String content) {
    }
}
