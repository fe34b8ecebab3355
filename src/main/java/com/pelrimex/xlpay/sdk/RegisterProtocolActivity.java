/*
 * Shows the registration agreement page in a WebView. onCreate builds the view, adds the activity
 * to ActivityList, wires the back button, then loads Config.connectUrl with JavaScript enabled.
 * MonitorWebClient ties the inherited loadingDialog to page loading: it shows when a page starts
 * and hides when it finishes. On a load error it stops the load, clears the view, steps back in
 * history if it can and shows a toast. Both the back button and the back key finish the activity.
 */
package com.pelrimex.xlpay.sdk;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.pelrimex.xlpay.sdk.app.Config;
import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xplay.sdk.ui.UI_JarRegisterAgreement;
import android.view.View;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

public class RegisterProtocolActivity extends BaseActivity
{
    public UI_JarRegisterAgreement ui;
    private void loadAgreementPage()
    {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(Config.connectUrl);
        webView.setWebViewClient(new MonitorWebClient(this));
        webView.setWebChromeClient(new WebChromeClient());
    }

    private void bindListeners()
    {
        backButton.setOnClickListener(new BackClick(this));
    }
    WebView webView;
    private ImageView backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ui = new UI_JarRegisterAgreement(context);
        setContentView(ui.createView());
        ActivityList.activityList.add(this);


        // Fields are assigned before bindListeners and loadAgreementPage, which both dereference
        // them.
        backButton = ui.backButton;
        webView = ui.webView;
        bindListeners();
        loadAgreementPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity instead of stepping back through WebView history. The
        // event is still passed to super afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    static class BackClick
      implements View.OnClickListener
    {
        final RegisterProtocolActivity activity;
        BackClick(RegisterProtocolActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View view)
        {
            activity.finish();
        }
    }

    static class MonitorWebClient extends WebViewClient
    {
        final RegisterProtocolActivity activity;

        MonitorWebClient(RegisterProtocolActivity activity)
        {
            super();
            this.activity = activity;
        }

        @Override
        public void onPageFinished(WebView webview, String url)
        {
            // hide keeps the dialog so that onPageStarted can show it again for the next page.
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
            // Each cleanup call has its own try, so a failing stopLoading does not skip clearView,
            // and neither failure skips the history step or the toast.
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
            // On the first page there is no history, so the view just stays cleared. Going back
            // starts a new load, and onPageStarted shows the dialog again.
            if(activity.webView.canGoBack())
                activity.webView.goBack();
            // The isShowing guard means dismiss is called only while the dialog is visible.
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
}
