/*
 * Fragment-capable twin of BaseActivity. It pushes itself to ScreenManager in onCreate and pops
 * itself in onDestroy before super, so the manager can close it with the rest.
 */
package com.obranix.shoudaomall.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obranix.shoudaomall.manager.ScreenManager;

/**
 * 带 Fragment 的界面基类：与 BaseActivity 一样交给 ScreenManager 管理。
 */
public class BaseFragmentActivity extends FragmentActivity {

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
