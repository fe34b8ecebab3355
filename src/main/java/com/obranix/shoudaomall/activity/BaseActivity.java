/*
 * Registers each screen with ScreenManager when it is created and removes it on destroy, before
 * the platform teardown, so the manager can close all live screens.
 */
package com.obranix.shoudaomall.activity;

import android.app.Activity;
import android.os.Bundle;

import com.obranix.shoudaomall.manager.ScreenManager;

/**
 * 界面基类：每个界面创建时交给 ScreenManager 管理，退出程序或退出登录时由它统一关闭。
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getInstance().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		ScreenManager.getInstance().popActivity(this);
		super.onDestroy();
	}
}
