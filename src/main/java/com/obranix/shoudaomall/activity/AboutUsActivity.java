/*
 * Shows a page with a title and a block of text from string resources. A back arrow closes it.
 * Subclasses reuse the layout and swap in their own text.
 */
package com.obranix.shoudaomall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.shoudaomall.R;

/**
 * 关于我们：标题和一段文字。帮助中心、注册协议同样如此，只是文字不同。
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_layout);
        initView(R.string.about_us_title, R.string.about_us_text);
    }

    /**
     * Runs in onCreate after setContentView. Subclasses override it, ignore the ids passed in, and
     * give this version their own title and text.
     */
    protected void initView(int title, int text) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(text);
        ImageView mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
