package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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

/**
 * 输入验证码
 */
@SuppressLint("NewApi")
public class RegisterInputCodeActivity extends BaseActivity {

	// 唯一标示-手机号
	String userId;
	// 手机尾号
	private String phoneTail;
	// 提示文字说明
	private TextView tipText;
	// 验证码控件
	EditText codeInput;
	// 提交按钮
	private Button submitButton;
	// 重新获取按钮
	Button getCodeButton;
	/**
	 * The 180-second resend countdown. It exists only when the launching intent had extras.
	 */
	RegisterInputCodeActivity$TimeCount timer;

	private ImageView backButton;

	private UI_JarActivityRegisterPhoneCode layout;

	// 获取界面传值
	Bundle registerExtras = new Bundle();

	/**
	 * Reads USRID and derives the phone tail shown in the tip.
	 */
	private void readExtras() {
		// 获取界面传值
		registerExtras = intent.getExtras();
		if (registerExtras != null) {
			userId = registerExtras.getString("USRID");
			// Needs at least 11 characters. For "13800001234" the tail is "1234".
			phoneTail = userId.substring(7, 11);
			timer = new RegisterInputCodeActivity$TimeCount(this);
		}
	}

	/**
	 * 绑定视图控件
	 */
	private void bindViews() {
		// timer must already exist, because this method starts it.
		submitButton = layout.submitButton;
		tipText = layout.tipText;
		codeInput = layout.smsCodeInput;
		backButton = layout.titleIcon;
		getCodeButton = layout.getCodeButton;

		tipText.setText("请输入手机尾号" + phoneTail + "收到的短信验证码：");
		// Starts the countdown at once, so resend is locked for the first 180 s.
		timer.start();
	}

	/**
	 * 设定监听器
	 */
	private void setListeners() {
		submitButton.setOnClickListener(new RegisterInputCodeActivity$1(this));
		backButton.setOnClickListener(new RegisterInputCodeActivity$2(this));
		getCodeButton.setOnClickListener(new RegisterInputCodeActivity$3(this));
	}

	/**
	 * 重新获取验证码
	 */
	private void resendCode() {
		// Requests a new code for the same number with USETYP 1. $4 restarts the countdown on
		// success.
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("MBL_NO", userId);
		params.put("USETYP", "1");
		InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080030.dom", params, new RegisterInputCodeActivity$4(this));
	}

	/**
	 * 提交验证码
	 */
	private void submitCode() {
		// The dialog shows before validation. Rejecting branches hide it again, and the request
		// branch leaves it to $5.
		loadingDialog.show();
		String smsCode = codeInput.getText().toString();
		registerExtras.putString("MSG_PSW", smsCode);
		// 数据校验
		if (smsCode == null || "".equals(smsCode)) {
			showToast("验证码不能为空");
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} else if (smsCode.length() != 4) {
			showToast("验证码输入有误");
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("MBL_NO", userId);
			params.put("USETYP", "1");
			params.put("MSGPSW", smsCode);
			InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080040.dom", params, new RegisterInputCodeActivity$5(this));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 12 from a later screen is passed up and this screen closes.
		if (resultCode==12) {
			setResult(12, data);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is built before bindViews reads its widgets.
		layout = new UI_JarActivityRegisterPhoneCode(context);
		setContentView(layout.createView());

		ActivityList.activityList.add(this);

		// 获取界面传值
		registerExtras = intent.getExtras();
		if (registerExtras != null) {
			userId = registerExtras.getString("USRID");
			// userId must have at least 11 characters. Characters 7 to 10 form the tail.
			phoneTail = userId.substring(7, 11);
			timer = new RegisterInputCodeActivity$TimeCount(this);
		}

		// bindViews starts timer, so the extras block above must have created it.
		bindViews();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
