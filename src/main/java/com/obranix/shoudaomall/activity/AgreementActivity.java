/*
 * Same text page as about us. initView drops the ids it is given and shows the agreement title and
 * text.
 */
package com.obranix.shoudaomall.activity;

import com.obranix.shoudaomall.R;

/**
 * 注册协议：标题和一段文字。
 */
public class AgreementActivity extends AboutUsActivity {

    @Override
    protected void initView(int title, int text) {
        super.initView(R.string.agreement_title, R.string.agreement_text);
    }
}
