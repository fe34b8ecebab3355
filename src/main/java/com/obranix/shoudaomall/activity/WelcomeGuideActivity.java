/*
 * Decides at launch whether to show a guide pager of server images or the static launch image, and
 * after two seconds sends the user to the main or login screen. A launch counter in preferences is
 * bumped on every start. The pager appears only when that counter is 0 and the network is WiFi.
 * requestData fills mLoopList with image URLs. updateData then builds the same number of page
 * views and dot indicators, and the adapter is refreshed. goMainActivity attempts an automatic
 * login when a stored name, password and token are all present. onStop finishes the activity, so
 * Back never returns here.
 */
package com.obranix.shoudaomall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.adapter.MyPagerAdapter;
import com.obranix.shoudaomall.bean.ADInfo;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.IntentUtil;
import com.obranix.shoudaomall.util.LoginUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引导页。
 * 
 */
public class WelcomeGuideActivity extends BaseActivity implements
		View.OnClickListener {
	private MyApplication application;

	private List<View> mViewList = new ArrayList<View>();
	/**
	 * Given to MyPagerAdapter together with mViewList; both are filled from the same response so
	 * that their indices line up.
	 */
	private ArrayList<ADInfo> mLoopList;
	private MyPagerAdapter mPagerAdapter;
	private ViewPager mVp;

	// 初始化小空间
	private LinearLayout mLlFirstPoint;
	/**
	 * Index of the highlighted dot; onPageSelected clears this dot's highlight before storing the
	 * new position.
	 */
	private int count = 0;
	private boolean isFirst = true;

	private TextView enterBtn;

	// 开屏图片
	private ImageView mIvLaunch;

	public static final int MSG_LOOP = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		application = MyApplication.getInstance();
		initView();
	}

	private void initView() {
		PerferencesUtils.getIns();
		// This local launch counter comes from preferences (default 0) and is separate from the
		// field count used for the dots.
		int count = PerferencesUtils.getInt("count", 0);
		mIvLaunch = findViewById(R.id.ic_launch);
		if (count == 0) {
			// 判断网络是否连接且为wifi
			if (IntentUtil.isConnect(WelcomeGuideActivity.this)
					&& "WIFI".equals(IntentUtil.getNetType(WelcomeGuideActivity.this))) {
				mIvLaunch.setVisibility(View.GONE);
				// New lists are created before initViewPager so that the adapter holds these same
				// instances that requestData later fills.
				mViewList = new ArrayList<View>();
				mLoopList = new ArrayList<ADInfo>();
				mVp = findViewById(R.id.mVp);
				enterBtn = findViewById(R.id.enterBtn);
				enterBtn.setVisibility(View.VISIBLE);
				enterBtn.setOnClickListener(this);
				mLlFirstPoint = findViewById(R.id.ll_first_point);
				initViewPager();
				requestData();
			} else {
				// 显示开屏图
				mIvLaunch.setVisibility(View.VISIBLE);
				goMainActivity();
			}
		} else {
			mIvLaunch.setVisibility(View.VISIBLE);
			goMainActivity();
		}
		PerferencesUtils.getIns();
		// Written on every launch, so after the first start the pager never shows again, even if
		// it was skipped because WiFi was off.
		PerferencesUtils.putInt("count", count + 1);
	}

	private void initViewPager() {
		mPagerAdapter = new MyPagerAdapter(this, mViewList, mLoopList);
		// Keeps up to three pages on each side of the current one alive.
		mVp.setOffscreenPageLimit(3);
		mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// 改变当前点为选中状态
				mLlFirstPoint.getChildAt(position).setBackgroundResource(
						R.mipmap.icon_point_pre);
				// 找出上一个点的位置，，，将上一个点背景改为非选中
				mLlFirstPoint.getChildAt(count).setBackgroundResource(
						R.mipmap.icon_point);
				count = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		mVp.setAdapter(mPagerAdapter);
	}

	private void updateData(int num) {
		// The first clear empties the list and the size check then ends the loop, so this amounts
		// to a single clear.
		for (int i = 0; i < mViewList.size(); i = i + 0) {

			mViewList.clear();
		}
		// One view is inflated per image URL, so the page count matches mLoopList.
		for (int i = 0; i < num; i++) {
			View mView = LayoutInflater.from(WelcomeGuideActivity.this)
					.inflate(R.layout.viewpager_layout, null);
			mViewList.add(mView);
		}
		initPoint(num);
		// 设置初始背景点
		if (isFirst && num > 0) {
			mLlFirstPoint.getChildAt(0).setBackgroundResource(
					R.mipmap.icon_point_pre);
		}
	}

	private void requestData() {
		RequestParams params = new RequestParams();
		params.put("type", "1");

		HttpUtil.getJava("shoudao/comAction!welImg.do", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						// If the image request fails, the pager is skipped and the screen goes
						// straight to routing.
						goMainActivity();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							JSONArray imgArray = jsonObject
									.getJSONArray("obj");

							for (int i = 0; i < imgArray.length(); i++) {
								JSONObject intervalObj = imgArray
										.getJSONObject(i);
								// A missing key throws, which is caught below; in that case
								// nothing routes automatically, and the user must tap the visible
								// enter button.
								String urls = intervalObj.getString("url");
								ADInfo adinfo = new ADInfo();
								adinfo.setUrl(urls);
								mLoopList.add(adinfo);
							}
							// Called after every URL is added so the views and dots match the
							// final count.
							updateData(imgArray.length());
							mPagerAdapter.notifyDataSetChanged();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void initPoint(int num) {
		mLlFirstPoint.removeAllViews();
		for (int i = 0; i < num; i++) {
			View view = new View(this);
			view.setBackgroundResource(R.mipmap.icon_point);
			// Each dot is 20×20 pixels with a 5 pixel left margin.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					20, 20);// 创建一个LayoutParams实例，设置控件的宽度和高度
			params.leftMargin = 5;// 为圆点设置左外边距
			view.setLayoutParams(params);
			mLlFirstPoint.addView(view);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		finish();// 进入下一个界面后关闭引导页，返回时不再回到这里
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enterBtn:
			// Disabled so that a second tap cannot schedule another delayed navigation.
			v.setEnabled(false);
			goMainActivity();
			break;
		default:
			break;
		}
	}

	private void goMainActivity() {
		// Routing runs 2000 ms later on the handler of the thread that calls this, which is the
		// main thread in every caller shown here.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				PerferencesUtils.getIns();
				String mStr_name = PerferencesUtils.getString("USERNAMECOOKIE",
						"");
				PerferencesUtils.getIns();
				String mStr_pwd = PerferencesUtils.getString(
						"USERPASSWORDCOOKIE", "");
				PerferencesUtils.getIns();
				String key = PerferencesUtils.getString(
						"TOKEN", "");
				// Automatic login is tried only when name, password and token are all stored.
				if (!TextUtils.isEmpty(mStr_name)
						&& !TextUtils.isEmpty(mStr_pwd)
						&& !TextUtils.isEmpty(key)) {
					LoginUtil.gotoLogin(WelcomeGuideActivity.this, mStr_name,
							mStr_pwd, new LoginUtil.Callback() {

								@Override
								public void onFail(int status, String msg) {
									// -2 opens the main screen with a network warning; -1 and 0
									// open login with the server message; 1 opens login asking to
									// register; any other status only shows the message.
									switch (status) {
									case -2:
										Intent intent2 = new Intent(
												WelcomeGuideActivity.this,
												MainActivity.class);
										startActivity(intent2);
										ToastUtil
												.showToast(
														WelcomeGuideActivity.this,
														"网络连接失败，请检查网络！！");
										break;
									case -1:
										Intent intent3 = new Intent(
												WelcomeGuideActivity.this,
												LoginActivity.class);
										startActivity(intent3);
										ToastUtil.showToast(
												WelcomeGuideActivity.this, msg);
										break;
									case 1:
										Intent intent = new Intent(
												WelcomeGuideActivity.this,
												LoginActivity.class);
										startActivity(intent);
										ToastUtil.showToast(
												WelcomeGuideActivity.this,
												"您还未注册，请先注册");
										break;
									case 0:
										Intent intent1 = new Intent(
												WelcomeGuideActivity.this,
												LoginActivity.class);
										startActivity(intent1);
										ToastUtil.showToast(
												WelcomeGuideActivity.this, msg);
										break;
									default:
										ToastUtil.showToast(
												WelcomeGuideActivity.this, msg);
										break;
									}

								}

								@Override
								public void onCom() {
									// A successful login opens the main screen.
									Intent i = new Intent();
									i.setClass(WelcomeGuideActivity.this,
											MainActivity.class);
									startActivity(i);

								}
							});
				} else {
					// If any credential is missing, the login screen opens.
					Intent i = new Intent();
					i.setClass(WelcomeGuideActivity.this, LoginActivity.class);
					startActivity(i);
				}

			}
		}, 2000);

	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟
		MobclickAgent.onPause(this);
	}
}
