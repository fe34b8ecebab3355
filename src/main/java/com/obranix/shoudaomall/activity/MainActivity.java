/*
 * Hosts the app's four bottom tabs by swapping fragments in a single container: home page, follow
 * list, pay/mall page and mine page. Tab clicks, the launching intent's "index" extra, onNewIntent
 * and saved-state restore all go through showOrHideFragment. That method uses mPosition to ignore
 * repeat selections, hides every created fragment, shows or lazily adds the chosen one, and
 * updates the tab icons through setSelect. On creation the activity also runs an upgrade check
 * when connected. It then asks the server whether the user has a store and shows a create-store
 * dialog when the answer is negative. Exiting needs two back presses within two seconds.
 */
package com.obranix.shoudaomall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.fragment.FollowFragment;
import com.obranix.shoudaomall.fragment.HomePageFragment;
import com.obranix.shoudaomall.fragment.MineFragment;
import com.obranix.shoudaomall.fragment.PayFragment;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.manager.DownloadManager;
import com.obranix.shoudaomall.manager.ScreenManager;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.IntentUtil;
import com.obranix.shoudaomall.util.LoginUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/******************************************
 *类对象简述 ：项目主界面
 * 1、首页、爆料、商城、我的等 四个界面
 ********************************************/
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener{
	/**
	 * Tab indexes shared by showOrHideFragment, setSelect, the saved "position" and the "index"
	 * intent extra; FRAGMENT_MALL selects the PayFragment and the ic_pay icons, and
	 * FRAGMENT_FRIENDS selects the FollowFragment.
	 */
	public static final int FRAGMENT_SHOUYE = 0;
	public static final int FRAGMENT_FRIENDS = 1;
	public static final int FRAGMENT_MALL = 2;
	public static final int FRAGMENT_MINE = 3;

	private LinearLayout mLlShouYe;
	private LinearLayout mLlFollow;
	private LinearLayout mLlMall;
	private LinearLayout mLlMine;

	private ImageView mIvShouYe;
	private ImageView mIvFollow;
	private ImageView mIvMall;
	private ImageView mIvMine;

	/**
	 * Currently shown tab; it starts at -1, which matches no tab, so the first showOrHideFragment
	 * call always builds a transaction.
	 */
	private int mPosition = -1;

	/**
	 * Each fragment is created on its first selection and afterwards only hidden or shown, so its
	 * state survives tab switches; restore re-links these fields from the fragment manager after
	 * recreation.
	 */
	private HomePageFragment mHomePageFragment;
	private PayFragment mPayFragment;
	private FollowFragment mFollowFragment;
	private MineFragment mMeFragment;

	private FragmentManager manager;
	/**
	 * True during the two-second window after the first back press; mHandler clears it.
	 */
	private Boolean isExit = false;
	private MyApplication application;
	private int index;
	private ImageView mIvPopCancel;
	private TextView mTvPopCreatMall;
	private Dialog dialog;
	/**
	 * Receives the delayed message posted by exit and clears isExit, which ends the double-press
	 * window.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//利用handler延迟发送更改状态信息
			isExit = false;
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		application = (MyApplication) MyApplication.getInstance();
		//检查升级
		if(IntentUtil.isConnect(this)){
			DownloadManager downManger = new DownloadManager(MainActivity.this, true);
			downManger.checkDownload(new DownloadManager.CallBackHandler() {

				@Override
				public void onCallBack() {
				}
			});
		}
		initView(savedInstanceState);
	}
	/**
	 * Applies the launching intent's "index" extra, which defaults to 0. Because
	 * setDefaultFragment has already shown the mall tab, a launch without the extra shows mall (2)
	 * first and then switches to home (0).
	 */
	private void initData(){
		Intent intent=getIntent();
		 if(intent!=null){
			 index = intent.getIntExtra("index", 0);
			 showOrHideFragment(index);
		 }
	}
	/**
	 * Binds the four tab containers to this activity's onClick. On a fresh start it shows the
	 * default tab and then the intent's tab. After recreation it reattaches the fragments the
	 * manager already restored instead of adding new ones under the same tags.
	 */
	private void initView(Bundle savedInstanceState) {
		mLlShouYe = findViewById(R.id.ll_shouye);
		mLlFollow = findViewById(R.id.ll_follow);
		mLlMall = findViewById(R.id.ll_mall);
		mLlMine = findViewById(R.id.ll_mine);

		mIvShouYe = findViewById(R.id.iv_shouye);
		mIvFollow = findViewById(R.id.iv_follow);
		mIvMall = findViewById(R.id.iv_mall);
		mIvMine = findViewById(R.id.iv_mine);

		mLlShouYe.setOnClickListener(this);
		mLlFollow.setOnClickListener(this);
		mLlMall.setOnClickListener(this);
		mLlMine.setOnClickListener(this);
		manager = getSupportFragmentManager();
		if (savedInstanceState == null) {
			setDefaultFragment();
			initData();
		} else {
			restore(savedInstanceState);
		}
		// Runs on every creation, including after a restore, so the dialog can appear again.
		requestMall();//查询是否有商城
	}
	/**
	 * Sends the user id and the saved TOKEN to the store lookup endpoint. Any "suc" value other
	 * than "true" (Boolean.parseBoolean ignores case) counts as no store and opens the dialog,
	 * unless the activity is finishing. A missing "suc" key throws JSONException and shows
	 * nothing, and a network failure is ignored.
	 */
	private void requestMall(){
		RequestParams params = new RequestParams();
		params.put("memberId", application.getUserId(this));
		params.put("key", PerferencesUtils.getString("TOKEN", ""));
		HttpUtil.getJava("shoudao/storeAction!find.do", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject object = new JSONObject(content);
					Boolean suc = Boolean.parseBoolean(object.getString("suc"));
					if(!suc && !isFinishing()){
						showPop();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});
	}
	/**
	 * Builds a fresh title-less dialog on each call and stores it in dialog so onClick can dismiss
	 * it; both of its views send clicks to onClick. The BitmapDrawable replaces the default window
	 * background, and the content view is set on the window after show().
	 */
	private void showPop(){
		View view = LayoutInflater.from(this).inflate(R.layout.creat_mall_dialog_item, null);
		mIvPopCancel = view.findViewById(R.id.iv_pop_cancel);
		mIvPopCancel.setOnClickListener(this);
		mTvPopCreatMall = view.findViewById(R.id.tv_pop_creat_mall);
		mTvPopCreatMall.setOnClickListener(this);
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);//对话框位于screen屏幕位置
		dialogWindow.setAttributes(lp);
		dialogWindow.setBackgroundDrawable(new BitmapDrawable());
		dialog.show();
		dialogWindow.setContentView(view);
	}
	/**
	 * Handles the activity being brought back with a new intent; here a missing "index" defaults
	 * to 2 (mall), unlike the 0 default in initData.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		index = intent.getIntExtra("index", 2);
		showOrHideFragment(index);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the tab index is saved; the fragments come back through the fragment manager and
		// restore finds them by tag.
		outState.putInt("position", mPosition);
	}

	private void setDefaultFragment() {
		setSelect(2);
		showOrHideFragment(FRAGMENT_MALL);// 初始化fragment

	}
	/**
	 * Attempts an automatic login only when both the saved user name and password are non-empty,
	 * rereading them before passing them to LoginUtil.gotoLogin.
	 */
	private void checkLogin(){//检查是否记住密码 没有自动登陆记住密码
		//读取本地保存的用户名和密码
        String mStr_name = PerferencesUtils.getIns().getString("USERNAMECOOKIE", "");
        String mStr_pwd = PerferencesUtils.getIns().getString("USERPASSWORDCOOKIE","");
        String name ="";
        String pwd ="";
        if(mStr_name!=null &&mStr_pwd!=null && !mStr_name.isEmpty()&&!mStr_pwd.isEmpty()){
        	name = PerferencesUtils.getIns().getString("USERNAMECOOKIE", "");
            pwd =PerferencesUtils.getIns().getString("USERPASSWORDCOOKIE","");
        	LoginUtil.gotoLogin(MainActivity.this, name, pwd, null);
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false here skips the default back handling, so the activity is not finished
		// directly; exit decides what happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The first press sets isExit, shows a "press again to exit" toast and schedules the reset
	 * after 2000 ms. A second press inside that window pops all activities through ScreenManager
	 * and lets Umeng analytics record the process ending.
	 */
	private void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",Toast.LENGTH_SHORT).show();
			//利用handler延迟发送更改状态信息
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			ScreenManager.getInstance().popAllActivity();
			MobclickAgent.onKillProcess(this);
		}
	}

	/**
	 * 按钮点击事件监听
	 *
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_shouye:
			showOrHideFragment(FRAGMENT_SHOUYE);
			break;
		case R.id.ll_mall://商城
			showOrHideFragment(FRAGMENT_MALL);
			break;
		case R.id.ll_follow:
			showOrHideFragment(FRAGMENT_FRIENDS);
			break;
		case R.id.ll_mine:
			showOrHideFragment(FRAGMENT_MINE);
			break;
		// Cancel only closes the dialog; the create-store action also closes it and then opens
		// BuildMallActivity.
		case R.id.iv_pop_cancel:
			if(dialog!=null){
				dialog.dismiss();
			}
			break;
		case R.id.tv_pop_creat_mall:
			if(dialog!=null){
				dialog.dismiss();
			}
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, BuildMallActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * 展示fragment或者隐藏fragment
	 *
	 * @param position
	 */
	private void showOrHideFragment(int position) {
		// The connectivity toast is only a warning; the tab switch still goes ahead offline.
		if(!IntentUtil.isConnect(this)){
			ToastUtil.showToast(this,"网络连接失败，请检查网络");
		}
		// Reselecting the current tab does nothing, so repeated taps do not build a new
		// transaction.
		if (mPosition != position) {
			mPosition = position;
			FragmentTransaction ft = manager.beginTransaction();
			// Every created fragment is hidden first and the target is shown again in the same
			// transaction, so only one fragment stays visible.
			hideFragments(ft);
			setSelect(mPosition);

			switch (mPosition) {
			case FRAGMENT_SHOUYE:
				if (mHomePageFragment != null) {
					ft.show(mHomePageFragment);
				} else {
					mHomePageFragment = HomePageFragment.newInstance();
					// This tag must match the one restore looks up; the same holds for the other
					// three tabs.
					ft.add(R.id.fl_container, mHomePageFragment, "HomePageFragment");
				}
				break;
			case FRAGMENT_FRIENDS:
				if (mFollowFragment != null) {
					ft.show(mFollowFragment);
				} else {
					mFollowFragment = FollowFragment.newInstance();
					ft.add(R.id.fl_container, mFollowFragment, "FollowFragment");
				}
				break;
			case FRAGMENT_MALL:
				if (mPayFragment != null) {
					ft.show(mPayFragment);
				} else {
					mPayFragment = PayFragment.newInstance();
					ft.add(R.id.fl_container, mPayFragment, "PayFragment");
				}
				break;
			case FRAGMENT_MINE:
				if (mMeFragment != null) {
					ft.show(mMeFragment);
				} else {
					mMeFragment = MineFragment.newInstance();
					ft.add(R.id.fl_container, mMeFragment, "MineFragment");
				}
				break;
			// An index outside 0–3 still hides all fragments and commits, leaving the container
			// empty and every icon unselected.
			default:
				break;
			}
			// commitAllowingStateLoss lets the switch happen even after onSaveInstanceState, for
			// example from onNewIntent. The cost is that this transaction may not be kept if the
			// activity is recreated.
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * 隐藏fragment
	 *
	 * @param ft
	 */
	public void hideFragments(FragmentTransaction ft) {
		if (mHomePageFragment != null) {
			ft.hide(mHomePageFragment);
		}

		if (mFollowFragment != null) {
			ft.hide(mFollowFragment);
		}
		if (mPayFragment != null) {
			ft.hide(mPayFragment);
		}
		if (mMeFragment != null) {
			ft.hide(mMeFragment);
		}

	}

	/**
	 * 设置图片的切换
	 *
	 * @param index
	 */
	public void setSelect(int index) {
		// Resets all four icons to their normal images and then sets the selected one to its
		// pressed image, so exactly one is highlighted for indexes 0–3.
		mIvShouYe.setImageResource(R.mipmap.ic_home_n);
		mIvFollow.setImageResource(R.mipmap.ic_follow_n);
		mIvMall.setImageResource(R.mipmap.ic_pay_n);
		mIvMine.setImageResource(R.mipmap.ic_mine_n);

		switch (index) {
		case FRAGMENT_SHOUYE:
			mIvShouYe.setImageResource(R.mipmap.ic_home_p);
			break;
		case FRAGMENT_FRIENDS:
			mIvFollow.setImageResource(R.mipmap.ic_follow_p);
			break;
		case FRAGMENT_MALL:
			mIvMall.setImageResource(R.mipmap.ic_pay_p);
			break;
		case FRAGMENT_MINE:
			mIvMine.setImageResource(R.mipmap.ic_mine_p);
			break;
		default:
			break;
		}
	}

	/**
	 * 还原fragments
	 *
	 * @param savedInstanceState
	 */
	private void restore(Bundle savedInstanceState) {
		// Restored fragments are matched by the tags used in showOrHideFragment. Without this step
		// the fields stay null and a later selection would add a second copy.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(
				"HomePageFragment");
		if (fragment != null) {
			mHomePageFragment = (HomePageFragment) fragment;
		}
		Fragment fragment1 = getSupportFragmentManager().findFragmentByTag(
				"FollowFragment");
		if (fragment1 != null) {
			mFollowFragment = (FollowFragment) fragment1;
		}
		Fragment fragment2 = getSupportFragmentManager().findFragmentByTag(
				"PayFragment");
		if (fragment2 != null) {
			mPayFragment = (PayFragment) fragment2;
		}
		Fragment fragment3 = getSupportFragmentManager().findFragmentByTag(
				"MineFragment");
		if (fragment3 != null) {
			mMeFragment = (MineFragment) fragment3;
		}

		// mPosition is -1 on the new instance, so showing the saved tab (mall if none was saved)
		// always runs and hides the others.
		int position = savedInstanceState.getInt("position",
				FRAGMENT_MALL);
		showOrHideFragment(position);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking: this onResume call pairs with the onPause call below.
		MobclickAgent.onResume(this);	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);	
	}
}
