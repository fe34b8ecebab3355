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

public class RegisterProtocolActivity extends BaseActivity
{
    public UI_JarRegisterAgreement ui;
    private void loadAgreementPage()
    {
        // JavaScript is enabled before the page at Config.connectUrl is loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(Config.connectUrl);
        webView.setWebViewClient(new RegisterProtocolActivity$MonitorWebClient(this));
        webView.setWebChromeClient(new WebChromeClient());
    }

    private void bindListeners()
    {
        backButton.setOnClickListener(new RegisterProtocolActivity$1(this));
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
        // Back key finishes this screen, the same as the back icon.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
