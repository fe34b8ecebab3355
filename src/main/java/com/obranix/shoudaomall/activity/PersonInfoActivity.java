/*
 * Fills the personal info screen once in onCreate from the values MyApplication holds, so later
 * changes show only when the screen is opened again. The back arrow finishes the screen and the
 * auth row opens PersonAuthInfoActivity.
 */
package com.obranix.shoudaomall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.fragment.MineFragment;
import com.obranix.shoudaomall.global.MyApplication;

/**
 * 个人信息：头像、姓名、手机号，认证信息入口。
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info_layout);
        MyApplication application = MyApplication.getInstance();
        ((TextView) findViewById(R.id.tv_title)).setText("个人信息");
        ImageView mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_name)).setText(application.getName());
        ((TextView) findViewById(R.id.tv_phone)).setText(application.getTel());
        // Uses MineFragment's display options, so the head image loads with the same settings as
        // on that page.
        ImageLoader.getInstance().displayImage(application.getHeadUrl(), (ImageView) findViewById(R.id.iv_head), MineFragment.options);
        findViewById(R.id.rl_person_auth).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back arrow and the auth row share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_person_auth:// 认证信息
                startActivity(new Intent(this, PersonAuthInfoActivity.class));
                break;
        }
    }
}
