/*
 * Second registration step: shows the last four digits of the phone number passed as USRID, runs a
 * 180-second resend countdown and checks a four-character SMS code with the server. onCreate reads
 * the extras and creates the TimeCount, and bindViews starts it, so the timer must exist before
 * bindViews runs. GetCodeClick requests a fresh code, and SendCodeCallback restarts the countdown
 * on success. SubmitClick sends the code, and CheckCodeCallback opens RegisterSetLoginPwdActivity
 * with request code 40, passing registerExtras on. Result 12 from that screen is forwarded upward,
 * and onDestroy cancels the timer.
 */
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
import android.view.View;
import android.os.CountDownTimer;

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
	 * Created in onCreate when extras exist, started by bindViews and started again by
	 * SendCodeCallback after each successful resend.
	 */
	TimeCount timer;

	private ImageView backButton;

	private UI_JarActivityRegisterPhoneCode layout;

	// 获取界面传值
	Bundle registerExtras = new Bundle();

	private void readExtras() {
		// 获取界面传值
		registerExtras = intent.getExtras();
		if (registerExtras != null) {
			userId = registerExtras.getString("USRID");
			phoneTail = userId.substring(7, 11);
			timer = new TimeCount(this);
		}
	}

	/**
	 * 绑定视图控件
	 */
	private void bindViews() {
		submitButton = layout.submitButton;
		tipText = layout.tipText;
		codeInput = layout.smsCodeInput;
		backButton = layout.titleIcon;
		getCodeButton = layout.getCodeButton;

		tipText.setText("请输入手机尾号" + phoneTail + "收到的短信验证码：");
		// Starting here locks the resend button from the moment the screen opens, because
		// TimeCount's onTick makes it unclickable.
		timer.start();
	}

	/**
	 * 设定监听器
	 */
	private void setListeners() {
		submitButton.setOnClickListener(new SubmitClick(this));
		backButton.setOnClickListener(new BackClick(this));
		getCodeButton.setOnClickListener(new GetCodeClick(this));
	}

	/**
	 * 重新获取验证码
	 */
	private void resendCode() {
		// Requests a new code for the same number with USETYP 1. SendCodeCallback restarts the countdown on
		// success.
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("MBL_NO", userId);
		params.put("USETYP", "1");
		InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080030.dom", params, new SendCodeCallback(this));
	}

	/**
	 * 提交验证码
	 */
	private void submitCode() {
		// The dialog shows before validation. Rejecting branches hide it again, and the request
		// branch leaves it to CheckCodeCallback.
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
			InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080040.dom", params, new CheckCodeCallback(this));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 12 from the screens opened after this one is passed back unchanged, and this
		// screen closes as well.
		if (resultCode==12) {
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

		// 获取界面传值
		registerExtras = intent.getExtras();
		if (registerExtras != null) {
			userId = registerExtras.getString("USRID");
			// USRID needs at least 11 characters, or substring throws. For example, 12345678901
			// gives the tail 8901 (indices 7 to 10).
			phoneTail = userId.substring(7, 11);
			timer = new TimeCount(this);
		}

		bindViews();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		// Cancelling drops pending ticks, so onTick and onFinish no longer touch the button after
		// the screen is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	static class SubmitClick implements View.OnClickListener {
		final RegisterInputCodeActivity activity;

		SubmitClick(RegisterInputCodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The loading dialog shows first. Each rejecting branch hides it, and CheckCodeCallback hides it after
			// the request.
			this.activity.loadingDialog.show();
			String smsCode = this.activity.codeInput.getText().toString();
			// The typed code is stored as MSG_PSW even if rejected. The next screen receives it
			// through registerExtras.
			this.activity.registerExtras.putString("MSG_PSW", smsCode);
			// There is no trim, so a code of spaces passes the empty check and is judged only by
			// its length.
			if (smsCode == null || "".equals(smsCode)) {
				this.activity.showToast("验证码不能为空");
				if (this.activity.loadingDialog.isShowing()) {
					this.activity.loadingDialog.dismiss();
				}
			} else if (smsCode.length() != 4) {
				this.activity.showToast("验证码输入有误");
				if (this.activity.loadingDialog.isShowing()) {
					this.activity.loadingDialog.dismiss();
				}
			} else {
				// USETYP 1 is the same value used when the code was requested, and the server
				// checks MSGPSW against MBL_NO.
				Map<String, String> params = new HashMap<>();
				params.put("MBL_NO", this.activity.userId);
				params.put("USETYP", "1");
				params.put("MSGPSW", smsCode);
				InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080040.dom", params, new CheckCodeCallback(this.activity));
			}
		}
	}

	static class BackClick implements View.OnClickListener {
		final RegisterInputCodeActivity activity;

		BackClick(RegisterInputCodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			this.activity.finish();
		}
	}

	static class GetCodeClick implements View.OnClickListener {
		final RegisterInputCodeActivity activity;

		GetCodeClick(RegisterInputCodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The countdown makes this button unclickable and onFinish makes it clickable again,
			// so resends are spaced by the timer.
			this.activity.loadingDialog.show();
			Map<String, String> params = new HashMap<>();
			params.put("MBL_NO", this.activity.userId);
			params.put("USETYP", "1");
			InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080030.dom", params, new SendCodeCallback(this.activity));
		}
	}

	static class SendCodeCallback implements InvokeHTTP.InvokeCallback {
		final RegisterInputCodeActivity activity;

		SendCodeCallback(RegisterInputCodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onResult(Object data) {
			if (data != null) {
				if (this.activity.loadingDialog.isShowing()) {
					this.activity.loadingDialog.dismiss();
				}
				Map resultBody = (Map) data;
				// A successful send calls start again, which restarts the full 180-second
				// countdown; the toast's three minutes match that length.
				if ("MCA00000".equals(resultBody.get("RSP_CD"))) {
					this.activity.timer.start();
					this.activity.showToast("验证码已发送，请在3分钟内输入");
					return;
				}
				// Any other response code shows the server's RSP_MSG text, and the countdown is
				// left as it was.
				this.activity.showToast(resultBody.get("RSP_MSG").toString());
				return;
			}
			if (this.activity.loadingDialog.isShowing()) {
				this.activity.loadingDialog.dismiss();
			}
			this.activity.showToast("网络异常");
		}
	}

	static class CheckCodeCallback implements InvokeHTTP.InvokeCallback {
		final RegisterInputCodeActivity activity;

		CheckCodeCallback(RegisterInputCodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onResult(Object data) {
			if (data != null) {
				if (this.activity.loadingDialog.isShowing()) {
					this.activity.loadingDialog.dismiss();
				}
				Map resultBody = (Map) data;
				// Only on MCA00000 does the flow move to the next screen; the extras passed on now
				// carry the verified code as MSG_PSW.
				if ("MCA00000".equals(resultBody.get("RSP_CD"))) {
					// On success, opens the login-password screen with registerExtras, which now holds
					// MSG_PSW, using request code 40.
					this.activity.navigateForResult(RegisterSetLoginPwdActivity.class, this.activity.registerExtras, 40);
					return;
				}
				// A rejected code keeps the user on this screen with the server's message; the
				// input is not cleared.
				this.activity.showToast(resultBody.get("RSP_MSG").toString());
				return;
			}
			if (this.activity.loadingDialog.isShowing()) {
				this.activity.loadingDialog.dismiss();
			}
			this.activity.showToast("网络异常");
		}
	}

	/**
	 * 验证码重发倒计时
	 */
	static class TimeCount extends CountDownTimer {
		final RegisterInputCodeActivity activity;

		public TimeCount(RegisterInputCodeActivity activity) {
			// 180000 ms in 1000 ms steps gives three minutes of one-second ticks.
			super(180000L, 1000L);// 参数依次为总时长,和计时的时间间隔
			this.activity = activity;
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the countdown ends, the button is re-enabled and its label restored.
			this.activity.getCodeButton.setText("获取验证码");
			this.activity.getCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			this.activity.getCodeButton.setClickable(false);
			// Integer division drops the remainder, so for example 179400 ms left shows 179秒重新发送.
			this.activity.getCodeButton.setText(millisUntilFinished / 1000L + "秒重新发送");
		}
	}
}
