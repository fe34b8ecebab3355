/*
 * Fills the phone field with the name saved by the last successful login, checks that both fields
 * are non-empty, then hands them to LoginUtil. On success the name and password are saved and
 * MainActivity replaces this screen. On failure a toast is chosen by the status code. Register and
 * forgotten password both open RegisterActivity, the latter in find-password mode.
 */
package com.obranix.shoudaomall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.util.LoginUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录页面：手机号 + 密码登录，成功后保存账号密码（启动页据此自动登录）并进入主界面。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText mEtPhone;
	private EditText mEtPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_layout);
		initView();
	}

	private void initView() {
		mEtPhone = findViewById(R.id.et_login_phone);
		mEtPwd = findViewById(R.id.et_login_pwd);
		PerferencesUtils.getIns();
		// Empty when nothing has been saved yet. Logout keeps this entry, so the phone stays
		// filled in.
		mEtPhone.setText(PerferencesUtils.getString("USERNAMECOOKIE", ""));
		findViewById(R.id.tv_login).setOnClickListener(this);
		findViewById(R.id.tv_login_register).setOnClickListener(this);
		findViewById(R.id.tv_login_forget).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login:
			loginHandler();
			break;
		case R.id.tv_login_register:// 注册
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.tv_login_forget:// 找回密码
			Intent intent = new Intent(this, RegisterActivity.class);
			intent.putExtra("type", RegisterActivity.FindPasswordType);
			startActivity(intent);
			break;
		}
	}

	private void loginHandler() {
		final String name = mEtPhone.getText().toString();
		final String pwd = mEtPwd.getText().toString();
		// The phone is checked first, so with both fields empty only the phone message shows.
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showToast(this, "账号不能为空");
			return;
		} else if (TextUtils.isEmpty(pwd)) {
			ToastUtil.showToast(this, "密码不能为空");
			return;
		}
		LoginUtil.gotoLogin(this, name, pwd, new LoginUtil.Callback() {

			@Override
			public void onFail(int status, String msg) {
				// -2 is shown as a network failure and 1 as an unregistered account. Any other
				// status shows the msg it came with.
				if (status == -2) {
					ToastUtil.showToast(LoginActivity.this, "网络连接失败，请检查网络！！");
				} else if (status == 1) {
					ToastUtil.showToast(LoginActivity.this, "您还未注册，请先注册");
				} else {
					ToastUtil.showToast(LoginActivity.this, msg);
				}
			}

			@Override
			public void onCom() {
				PerferencesUtils.getIns();
				// Saved only after a successful login, so a wrong password never overwrites the
				// stored one.
				PerferencesUtils.putString("USERNAMECOOKIE", name);
				PerferencesUtils.getIns();
				PerferencesUtils.putString("USERPASSWORDCOOKIE", pwd);
				startActivity(new Intent(LoginActivity.this, MainActivity.class));
				// Finishing removes login from the back stack, so pressing back on the main screen
				// does not return here.
				finish();
			}
		});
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
