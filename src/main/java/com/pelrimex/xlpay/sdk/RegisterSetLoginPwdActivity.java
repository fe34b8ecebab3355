/*
 * Collects a new login password twice on a registration screen through two secure plugin edit
 * fields, then passes it on to the payment-password step. Pressing submit starts a chain: a
 * public-key request, then a random-key request through the handler, then the password checks
 * through the handler again. Each step stores its server values in the shared registerExtras
 * bundle. That bundle goes to RegisterSetPayPwdActivity under request code 40, together with the
 * encrypted password. A result code of 12 from that screen is relayed upward and closes this one.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.cloudcore.iprotect.plugin.CEditText;
import cn.cloudcore.iprotect.plugin.CEditTextAttrSet;

import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP.InvokeCallback;
import com.pelrimex.xlpay.sdk.utils.SharePreStore;
import com.pelrimex.xplay.sdk.ui.UI_JarActivityRegisterLoginPwd;

import java.util.Map;

/**
 * 注册设置登录密码界面
 * 
 */
@SuppressLint("NewApi")
public class RegisterSetLoginPwdActivity extends BaseActivity {

	// 返回
	private ImageView backButton;
	// 确定
	private Button submitButton;

	// 清空登录密码
	private ImageView clearPwdButton;
	// 清空确认密码
	private ImageView clearConfirmButton;

	// 登录密码
	CEditText loginPwdEdit;
	// 确认密码
	CEditText confirmPwdEdit;

	/**
	 * Filled from the SYSTM, PUBKEY and OCX_KEY fields of the two server responses; each stays
	 * null until its request succeeds.
	 */
	String system;
	String publicKey;
	String randomKey;

	/**
	 * Gathers PublicKey, RandomKey, SYSTM and LOG_PSWD for the next screen; initExtras replaces
	 * this default bundle with the launching intent's extras.
	 */
	Bundle registerExtras = new Bundle();

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity. Message
	 * 0 moves from the public-key step to the random-key step, and message 1 moves to the password
	 * check.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				requestRandomKey();

				break;

			case 1:
				checkPasswordsAndNext();

				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ui must be built and its content view created here, because initEditTexts and
		// setListeners read its views.
		ui = new UI_JarActivityRegisterLoginPwd(context);
		setContentView(ui.buildContentView());
		// Registers this instance in the shared static activity list.
		ActivityList.activityList.add(this);

		initExtras();
		initEditTexts();
		setListeners();
	}

	private UI_JarActivityRegisterLoginPwd ui;

	/**
	 * 初始化Extras数据
	 */
	private void initExtras() {
		registerExtras = intent.getExtras();
		if (registerExtras == null) {
			return;
		}
	}

	/**
	 * 初始化控件
	 */
	private void initEditTexts() {
		// 定义控件
		backButton = ui.backButton;
		submitButton = ui.confirmButton;

		loginPwdEdit = ui.passwordInput;
		confirmPwdEdit = ui.confirmPasswordInput;

		clearPwdButton = ui.clearPasswordIcon;
		clearConfirmButton = ui.clearConfirmIcon;

		// 初始化登录密码
		CEditTextAttrSet cAttrSet = new CEditTextAttrSet();

		// Each field gets its own plugin name; both accept only letters and digits, with random
		// key order and vibration feedback.
		cAttrSet.name = "SA-iSecurityPlugin";
		cAttrSet.softkbdType = 0;
		cAttrSet.softkbdStype = 0;
		cAttrSet.softkbdView = 1;
		cAttrSet.kbdRandom = true;// 启用随机按键
		cAttrSet.kbdVibrator = true;
		cAttrSet.accepts = "[a-zA-Z0-9]+";// 设置编辑框输入类型

		loginPwdEdit.initialize(cAttrSet);
		// The 16-character cap matches the upper length bound checked in checkPasswordsAndNext.
		loginPwdEdit.setMaxLength((short) 16);
		loginPwdEdit.setContentType(3);

		// 初始化确认密码
		CEditTextAttrSet cAttrSet2 = new CEditTextAttrSet();

		cAttrSet2.name = "SA-iSecurityPlugin2";
		cAttrSet2.softkbdType = 0;
		cAttrSet2.softkbdStype = 0;
		cAttrSet2.softkbdView = 1;
		cAttrSet2.kbdRandom = true;// 启用随机按键
		cAttrSet2.kbdVibrator = true;
		cAttrSet2.accepts = "[a-zA-Z0-9]+";// 设置编辑框输入类型

		confirmPwdEdit.initialize(cAttrSet2);
		confirmPwdEdit.setMaxLength((short) 16);
		confirmPwdEdit.setContentType(3);
	}

	/**
	 * 设置监听
	 */
	private void setListeners() {
		// 返回按钮监听
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 确定按钮监听
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Submit does not validate directly; the checks run only after both key requests
				// succeed.
				requestPublicKey();
			}
		});

		// 清空登录密码按钮监听
		clearPwdButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loginPwdEdit.clear();
			}
		});

		// 清空确认密码按钮监听
		clearConfirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmPwdEdit.clear();
			}
		});
	}

	/**
	 * 创建等待请求框,拿公钥
	 */
	public final void requestPublicKey() {

		// The dialog stays up across both requests; requestPublicKey dismisses it only on failure,
		// while requestRandomKey dismisses it on any non-null response.
		loadingDialog.show();

		InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080620.dom", null,
				new InvokeCallback() {

					@Override
					public void onResult(Object obj) {
						// 处理响应

						if (obj != null) {
							Map<String, Object> map = (Map<String, Object>) obj;
							Object RSP_CD = map.get("RSP_CD");
							// Only the code MCA00000 counts as success; any other code dismisses
							// the dialog and shows the server's RSP_MSG. On success the key is
							// also saved in shared preferences under PUBKEY.
							if ("MCA00000".equals(RSP_CD)) {
								publicKey = (String) map.get("PUBKEY");
								registerExtras.putString("PublicKey", publicKey);

								SharePreStore.putValue(context, "PUBKEY",
										publicKey);
								handler.sendEmptyMessage(0);
							} else {
								if (loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
								showToast(map.get("RSP_MSG").toString());
							}
						} else {
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							showToast("网络异常");
						}
					}
				});

	}

	/**
	 * 获取随机数key
	 */
	private void requestRandomKey() {

		InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080720.dom", null,
				new InvokeCallback() {
					@Override
					public void onResult(Object obj) {
						// 处理响应

						if (obj != null) {

							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}

							Map<String, Object> map = (Map<String, Object>) obj;
							Object RSP_CD = map.get("RSP_CD");
							if ("MCA00000".equals(RSP_CD)) {
								randomKey = (String) map.get("OCX_KEY");
								registerExtras.putString("RandomKey", randomKey);

								system = (String) map.get("SYSTM");
								registerExtras.putString("SYSTM", system);

								// The key from the first request is set on both fields before
								// message 1 is sent, so getPinValue and getMeasureValue run with
								// it in place.
								loginPwdEdit.publicKeyDER(publicKey);// 设置公钥
								confirmPwdEdit.publicKeyDER(publicKey);// 设置公钥

								handler.sendEmptyMessage(1);

							} else {
								showToast(map.get("RSP_MSG").toString());
							}
						} else {
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							showToast("网络异常");
						}
					}
				});
	}

	/**
	 * 判断输入的两次密码是否一致
	 */
	private void checkPasswordsAndNext() {

		// The SYSTM value with "000" appended is passed to getPinValue, and that result travels on
		// as LOG_PSWD; the getMeasureValue results are only compared with each other.
		String userInputPwd1 = system + "000";

		String loginPwd = loginPwdEdit.getPinValue(userInputPwd1);
		String loginPwd_up = loginPwdEdit.getMeasureValue();

		String confirmPwd = confirmPwdEdit.getMeasureValue();

		// 获得输入框密码复杂度判断
		short result1 = loginPwdEdit.verify();
		short result2 = confirmPwdEdit.verify();

		// Checks run in a fixed order and stop at the first failure: login empty, login length
		// outside 8–16, confirm empty, confirm length, verify results, then equality. For example,
		// a 7-character login password shows the length toast and clears only the login field,
		// keeping the confirm field.
		if (loginPwdEdit.getLength() == 0) {
			showToast("登录密码不能为空");
			loginPwdEdit.clear();
		} else {

			// 判断密码的长度是否在8-16之间
			if (loginPwdEdit.getLength() < 8 || loginPwdEdit.getLength() > 16) {
				showToast("密码长度不能小于8位,不能大于16位");
				loginPwdEdit.clear();

			} else {
				// 判断密码是确认密码是否为空
				if (confirmPwdEdit.getLength() == 0) {
					showToast("确认密码不能为空");
					confirmPwdEdit.clear();
				} else {
					// 判断密码的长度是否在8-16之间
					if (confirmPwdEdit.getLength() < 8
							|| confirmPwdEdit.getLength() > 16) {
						showToast("确认密码长度不能小于8位,不能大于16位");
						confirmPwdEdit.clear();
					} else {
						// Both verify results must be 0; comparing their string forms equals
						// comparing each short with 0.
						if (String.valueOf(result1).equals("0")
								&& String.valueOf(result2).equals("0")) {
							// 判断两次输入框密码是否相同
							if (loginPwd_up.equals(confirmPwd)) {
								registerExtras.putString("LOG_PSWD", loginPwd);
								loginPwdEdit.clear();
								confirmPwdEdit.clear();

								// Both fields are cleared before navigating, so returning to this
								// screen shows empty inputs.
								navigateForResult(
										RegisterSetPayPwdActivity.class,
										registerExtras, 40);
							} else {
								showToast("两次密码输入不一致");
								loginPwdEdit.clear();
								confirmPwdEdit.clear();
							}
						} else {
							showToast("登录密码由数字和字母组成");
							loginPwdEdit.clear();
							confirmPwdEdit.clear();
						}
					}
				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// 后续界面返回12时将结果继续向上传递并关闭本界面
		if (resultCode == 12) {

			setResult(12, data);
			finish();
		}
	}

}
