/*
 * Same text page as about us. initView drops the ids it is given and shows the help center title
 * and text.
 */
package com.obranix.shoudaomall.activity;

import com.obranix.shoudaomall.R;

/**
 * 帮助中心：标题和一段文字。
 */
public class HelpCenterActivity extends AboutUsActivity {

    @Override
    protected void initView(int title, int text) {
        super.initView(R.string.help_center_title, R.string.help_center_text);
    }
}
