/*
 * Settings screen with a back arrow, a password row that opens FindPwdBackActivity, and logout.
 * Logout asks first. On yes it empties the saved password and token, closes every screen
 * ScreenManager tracks, and opens LoginActivity.
 */
package com.obranix.shoudaomall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.dialog.AlertDialog;
import com.obranix.shoudaomall.manager.ScreenManager;
import com.obranix.shoudaomall.util.PerferencesUtils;

/**
 * 设置：密码设置、退出登录。
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_layout);
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        ImageView mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);
        findViewById(R.id.rl_pwd_setting).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_pwd_setting:// 密码设置
                startActivity(new Intent(this, FindPwdBackActivity.class));
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    /**
     * 退出登录
     */
    public void logout(){
        // Nothing is cleared until the positive button is pressed. The negative handler is empty,
        // so choosing no leaves the login intact.
        new AlertDialog(this).builder().setTitle("退出登录")
                .setMsg("您是否要退出登录？").setPositiveButton("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清除密码和登录凭证，启动页不再自动登录
                PerferencesUtils.getIns();
                // The saved phone under USERNAMECOOKIE is kept, so the login page still fills in
                // the number.
                PerferencesUtils.putString("USERPASSWORDCOOKIE", "");
                PerferencesUtils.getIns();
                PerferencesUtils.putString("TOKEN", "");
            	// Every screen built on the base classes registered with ScreenManager, so this
            	// closes them all and back from the login page has nothing to return to.
            	ScreenManager.getInstance().popAllActivity();
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
            }
        }).setNegativeButton("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }
}
