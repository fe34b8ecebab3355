/*
 * Shows the settlement notice page in a WebView under a title bar with a back button that closes
 * the screen.
 */
package com.obranix.shoudaomall.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.global.MyApplication;

public class WithDrawNoticeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private WebView mWbAgreement;
    private MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_notice_layout);

        initView();
    }

    private void initView(){
        application = MyApplication.getInstance();

        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("结算须知");

        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);

        mWbAgreement = findViewById(R.id.wb_content);

        // The base address comes from the shoudao.server system property, or the built-in default,
        // and the page path is appended directly, so a property value must end with a slash.
        mWbAgreement.loadUrl(System.getProperty("shoudao.server", "http://203.0.113.10:8080/") + "shoudao/payment.html");
        mWbAgreement.getSettings().setSupportZoom(false);
        // DOM storage is turned on so the page's localStorage and sessionStorage work.
        mWbAgreement.getSettings().setDomStorageEnabled(true);
        mWbAgreement.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
