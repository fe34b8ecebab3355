package com.pelrimex.xlpay.sdk;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RegisterProtocolActivity$MonitorWebClient extends WebViewClient
{
    final RegisterProtocolActivity activity;

    RegisterProtocolActivity$MonitorWebClient(RegisterProtocolActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webview, String url)
    {
        // hide keeps the dialog object, so onPageStarted can show it again on every navigation.
        activity.loadingDialog.hide();
        super.onPageFinished(webview, url);
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap favicon)
    {
        activity.loadingDialog.show();
        super.onPageStarted(webview, url, favicon);
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
    {
        // Each cleanup step has its own try, so a failure in one does not skip the rest.
        try
        {
            activity.webView.stopLoading();
        }
        catch(Exception exception) { }
        try
        {
            activity.webView.clearView();
        }
        catch(Exception exception1) { }
        // Falls back to the previous page when history exists, then drops the loading dialog and
        // shows a toast.
        if(activity.webView.canGoBack())
            activity.webView.goBack();
        if(activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        activity.showToast("\u7F51\u7EDC\u5F02\u5E38");
    }

    @Override
    public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror)
    {
        // Do not load pages whose certificate failed validation
        sslerrorhandler.cancel();
    }

}
