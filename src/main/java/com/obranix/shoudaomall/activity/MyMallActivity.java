/*
 * Hosts MallFragment in its container.
 */
package com.obranix.shoudaomall.activity;

import android.os.Bundle;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.fragment.MallFragment;

/**
 * 我的商城：承载 MallFragment（标题栏、商品列表都在 Fragment 中）。
 */
public class MyMallActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_mall_layout);
		// On recreation the fragment manager restores the fragment itself. Adding it only on a
		// fresh start avoids a second copy stacked on top.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_my_mall, MallFragment.newInstance()).commit();
		}
	}
}
