/*
 * Runs the SMS-code step for registration and password resets. The phone number comes from the
 * USRID extra, and the hint shows characters 8–11 of it. A three-minute countdown keeps the resend
 * button disabled while it runs. The resend button calls the send endpoint, and confirm checks for
 * a 4-character code before calling the verify endpoint. After a successful check, OPR_TYP picks
 * which next screen opens, and that screen receives the same extras. A result code of 12 from that
 * screen is passed back to this activity's caller, and this activity then finishes.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xplay.sdk.ui.UI_JarActivityRegisterPhoneCode;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class UpdatePwdInputTelCodeActivity extends BaseActivity{

	private UI_JarActivityRegisterPhoneCode layout;
	private ImageView backButton;
	private Button confirmButton;
	private TextView hintView;
	private TextView titleView;
	/**
	 * Holds the four characters at indices 7 to 10 of USRID; the value 12345678901 gives "8901".
	 * USRID needs at least 11 characters, or substring throws.
	 */
	private String phoneTail;
	EditText codeInput;
	Button sendCodeButton;
	/**
	 * Built only when extras exist. Without extras the start() calls would get a null timer.
	 */
	TimeCount countDown;
	String userId;
	String oprType;
	String opeType;
	
	/**
	 * Repeats the extras handling in onCreate. It must run before bindViews, because the hint text
	 * uses phoneTail and start() uses countDown.
	 */
	private void readExtras() {
		if (extras != null) {
			userId = extras.getString("USRID");
			oprType = extras.getString("OPR_TYP");
			opeType = extras.getString("OPE_TYPE");
			phoneTail = userId.substring(7, 11);
			countDown = new TimeCount(UpdatePwdInputTelCodeActivity.this);
		}
	}
	
	private void bindViews() {
		titleView = layout.titleText;
		confirmButton = layout.submitButton;
		hintView = layout.tipText;
		codeInput = layout.smsCodeInput;
		backButton = layout.titleIcon;
		sendCodeButton = layout.getCodeButton;
		hintView.setText("请输入手机尾号"+phoneTail+"收到的短信验证码：");
		// OPE_TYPE must be set, because equals is called on it. A value other than "00", "01" or
		// "02" leaves the title unchanged.
		if (opeType.equals("00")) {
			titleView.setText("注册");
		}else if (opeType.equals("01")) {
			titleView.setText("重置登录密码");
		}else if (opeType.equals("02")) {
			titleView.setText("重置支付密码");
		}
		// The countdown starts when the screen opens, so the resend button stays locked for the
		// first three minutes.
		countDown.start();
	}

	private void bindClickListeners() {
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyAndSubmit();
			}
		});
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdatePwdInputTelCodeActivity.this.finish();
			}
		});
		sendCodeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				requestSmsCode();
			}
		});
	}

	/**
	 * A success reply restarts the countdown and tells the user the code is valid for three
	 * minutes. A failure shows RSP_MSG, and a null reply shows a network error.
	 */
	private void requestSmsCode() {
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("MBL_NO", userId);
		// Sending and verifying use the same USETYP rule: "8" when OPE_TYPE is "02", "2" for any
		// other value.
		if (opeType.equals("02")) {
			params.put("USETYP", "8");
		}else {
			params.put("USETYP", "2");
		}
		InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080030.dom", params,
				new InvokeHTTP.InvokeCallback() {

					@Override
					public void onResult(Object result) {
						if (result != null) {
							if (loadingDialog.isShowing()) {
								loadingDialog.hide();
							}
							Map<String, Object> resultMap = (Map<String, Object>) result;
							if (!"MCA00000".equals(resultMap.get("RSP_CD"))) {
								showToast(resultMap.get("RSP_MSG").toString());
							}else {
								countDown.start();
								showToast("验证码已发送，请在3分钟内输入");
							}
							
						} else {
							if (loadingDialog.isShowing()) {
								loadingDialog.hide();
							}
							showToast("网络异常");
						}
					}
				});
	}

	private void verifyAndSubmit() {
		String tel_code = codeInput.getText().toString();
		if (null == tel_code || "".equals(tel_code)) {
			showToast("验证码不能为空");
			return;
		} else {
			// A code passes only if it is exactly four characters long. Its contents are not
			// checked before the request.
			if (tel_code.length() != 4) {
				showToast("验证码输入有误");
				return;
			}else {
				loadingDialog.show();
				Map<String, String> params = new HashMap<String, String>();
				params.put("MBL_NO", userId);//手机号
				if (opeType.equals("02")) {
					params.put("USETYP", "8");
				}else {
					params.put("USETYP", "2");//短信验证码使用类型
				}
				params.put("MSGPSW", tel_code);//验证码
				InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080040.dom", params,
						new InvokeHTTP.InvokeCallback() {

					@Override
					public void onResult(Object result) {
						if (result != null) {
							if (loadingDialog.isShowing()) {
								loadingDialog.hide();
							}
							Map<String, Object> resultMap = (Map<String, Object>) result;
							if ("MCA00000".equals(resultMap.get("RSP_CD"))) {
								// OPR_TYP "3" or "2" opens a login-password screen with request
								// code 16, and "4" opens the pay-password screen with request code
								// 40. For any other value a verified code leads nowhere.
								if (oprType.equals("3")) {
									navigateForResult(FindLoginPwdByIDActivity.class, extras, 16);
								}else if (oprType.equals("2")) {
									navigateForResult(FindLoginPwdBySecurityActivity.class, extras, 16);
								}else if (oprType.equals("4")) {
									navigateForResult(FindPayPwdInputActivity.class, extras, 40);
									
								}
								
							}else {
								showToast(resultMap.get("RSP_MSG").toString());
							}
						}
						else {
							if (loadingDialog.isShowing()) {
								loadingDialog.hide();
							}
							showToast("网络异常");
						}
					}
				});
				
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 12 from any next screen is passed back with its data, and this screen
		// closes. Other result codes leave the user here.
		if (resultCode == 12) {
			setResult(12, data);
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new UI_JarActivityRegisterPhoneCode(context);
		setContentView(layout.createView());
		 ActivityList.activityList.add(this);
		// Same steps as readExtras, bindViews and bindClickListeners, in that order. The views
		// have to be bound before the hint and title texts are set.
		if (extras != null) {
			userId = extras.getString("USRID");
			oprType = extras.getString("OPR_TYP");
			opeType = extras.getString("OPE_TYPE");
			phoneTail = userId.substring(7, 11);
			countDown = new TimeCount(UpdatePwdInputTelCodeActivity.this);
		}
		titleView = layout.titleText;
		confirmButton = layout.submitButton;
		hintView = layout.tipText;
		codeInput = layout.smsCodeInput;
		backButton = layout.titleIcon;
		sendCodeButton = layout.getCodeButton;
		hintView.setText("请输入手机尾号"+phoneTail+"收到的短信验证码：");
		if (opeType.equals("00")) {
			titleView.setText("注册");
		}else if (opeType.equals("01")) {
			titleView.setText("重置登录密码");
		}else if (opeType.equals("02")) {
			titleView.setText("重置支付密码");
		}
		countDown.start();
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyAndSubmit();
			}
		});
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdatePwdInputTelCodeActivity.this.finish();
			}
		});
		sendCodeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				requestSmsCode();
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadingDialog.dismiss();
		// Cancelling stops onTick and onFinish from touching the button after the activity is
		// gone.
		if (countDown != null) {
			countDown.cancel();
		}
	}
	
	class TimeCount extends CountDownTimer {

		final UpdatePwdInputTelCodeActivity activity;
		public TimeCount(UpdatePwdInputTelCodeActivity activity) {
			// The total is 3 × 60 × 1000 = 180000 ms, with one tick per second.
			super(3 * 60 * 1000, 1000);
			this.activity = activity;
		}

		@Override
		public void onFinish() {
			activity.sendCodeButton.setText("获取验证码");
			activity.sendCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// During the countdown, 179400 ms left shows "179秒重新发送" because the division
			// truncates. onFinish makes the button clickable again.
			activity.sendCodeButton.setClickable(false);
			activity.sendCodeButton.setText(millisUntilFinished / 1000 + "秒重新发送");
		}
	}
}
