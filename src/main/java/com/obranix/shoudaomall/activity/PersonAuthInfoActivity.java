/*
 * Loads the member's certification record once, when the screen is created, and fills four text
 * views and four image views from it. The shared options object makes every image show the same
 * placeholder while loading, when its URI is empty and when loading fails. A reply the code cannot
 * read only prints a stack trace, and the views keep what the layout shows.
 */
package com.obranix.shoudaomall.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人认证信息
 * 
 */
public class PersonAuthInfoActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mIvBack;
	private TextView mTvTitle;
	private MyApplication application;
	private TextView mTvUserName, mTvUserTel, mTvUserBusiness, mTvUserAddress;
	private ImageView mIvUserSFZZ, mIvUserSFZF, mIvUserSCYYZZ, mIvUserYYZZ;
	/**
	 * The options are static and shared, with memory and disk caching, so a repeat view can load
	 * from cache instead of the network. RGB_565 uses two bytes per pixel, and IN_SAMPLE_INT
	 * shrinks each decoded image by a whole-number factor.
	 */
	public static DisplayImageOptions options= new DisplayImageOptions.Builder()
								.showImageOnLoading(R.mipmap.ic_no_up_auth)
								.showImageForEmptyUri(R.mipmap.ic_no_up_auth)
								.showImageOnFail(R.mipmap.ic_no_up_auth)
								.cacheInMemory(true)
								.cacheOnDisk(true)
								.considerExifParams(true)
								.bitmapConfig(Bitmap.Config.RGB_565)
								.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
								.build();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_auth_layout);
		initView();
	}

	private void initView() {
		application = MyApplication.getInstance();
		mTvTitle = findViewById(R.id.tv_title);
		mTvTitle.setText("认证信息");
		mIvBack = findViewById(R.id.iv_back);
		mIvBack.setVisibility(View.VISIBLE);
		mIvBack.setOnClickListener(this);
		mTvUserName = findViewById(R.id.tv_user_name);
		mTvUserTel = findViewById(R.id.tv_user_tel);
		mTvUserAddress = findViewById(R.id.tv_user_address);
		mTvUserBusiness = findViewById(R.id.tv_user_business);

		mIvUserSFZZ = findViewById(R.id.iv_user_sfzz);
		mIvUserSFZF = findViewById(R.id.iv_user_sfzf);
		mIvUserSCYYZZ = findViewById(R.id.iv_user_scyyzz);
		mIvUserYYZZ = findViewById(R.id.iv_user_yyzz);
		// requestData is called only from here and not from onResume, so the data is not refreshed
		// on return.
		requestData();
	}

	private void requestData() {
		RequestParams params = new RequestParams();
		params.put("memberId", application.getUserId(this));
		params.put("key", PerferencesUtils.getIns().getString("TOKEN", ""));

		HttpUtil.getJava("shoudao/cerAction!find.do", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject object = new JSONObject(content);
					boolean suc = object.getBoolean("suc");
					if (suc) {
						JSONArray arr = object.getJSONArray("obj");
						// Only the first array entry is used. An empty array makes getJSONObject
						// throw, which the catch below only logs.
						JSONObject o = arr.getJSONObject(0);
						String realName = o.getString("realName");
						String tel = o.getString("tel");
						String address = o.getString("address");
						String description = o.getString("description");

						// These two keys are required and getString throws without them. The two
						// license keys below are optional and default to "", which makes the
						// loader show the empty-URI placeholder.
						String sfzZ = o.getString("sfzZ");
						String sfzF = o.getString("sfzF");
						String hBusLicense = "";
						String busLicense = "";
						if (o.has("hBusLicense")) {
							hBusLicense = o.getString("hBusLicense");
						}
						if (o.has("busLicense")) {
							busLicense = o.getString("busLicense");
						}

						mTvUserName.setText(realName);
						mTvUserTel.setText(tel);
						mTvUserAddress.setText(address);
						mTvUserBusiness.setText(description);
						ImageLoader.getInstance().displayImage(sfzZ, mIvUserSFZZ, options);
						ImageLoader.getInstance().displayImage(sfzF, mIvUserSFZF, options);
						ImageLoader.getInstance().displayImage(hBusLicense, mIvUserSCYYZZ, options);
						ImageLoader.getInstance().displayImage(busLicense, mIvUserYYZZ, options);
					} else {
						// The failure reason is read from "msg", and a reply without it throws
						// into the catch below, so no toast is shown.
						String msg = object.getString("msg");
						ToastUtil.showToast(PersonAuthInfoActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// content is passed to the toast as it is.
				ToastUtil.showToast(PersonAuthInfoActivity.this, content);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
