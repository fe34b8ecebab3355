/*
 * Collects the phone number for registration (type "00"), login-password reset ("01") or
 * payment-password reset ("02") and asks the server to send a verification code. When the server
 * accepts, it opens UpdatePwdInputTelCodeActivity. onCreate builds the view, adds the activity to
 * ActivityList, then reads OPE_TYPE, binds views, sets backgrounds and attaches listeners, in that
 * order. readOpType must come before bindViews because bindViews branches on opType. A result code
 * of 12 from any screen it starts is passed up to this screen's caller.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.SelectorUtil;
import com.pelrimex.xlpay.sdk.utils.StringUtils;
import com.pelrimex.xplay.sdk.ui.UI_JarActivityRegisterPhoneNum;

import java.util.HashMap;
import java.util.Map;

@TargetApi(16)
public class UpdatePwdInputTelNumActivity extends BaseActivity {

	/**
	 * Holds the view's getCodeButton. Its click runs submitPhoneNumber, and every path after a
	 * failed check or a server response re-enables it.
	 */
	Button initViews;
	private LinearLayout optionLayout;
	EditText phoneInput;
	private ImageView backButton, clearButton;
	/**
	 * submitPhone holds the view's title text, which bindViews sets according to opType.
	 */
	private TextView protocolText, submitPhone;
	CheckBox agreeCheck;
	/**
	 * opType comes from the OPE_TYPE extra and chooses both the title and the USETYP value sent
	 * with the request.
	 */
	String opType, phoneNum;
	private UI_JarActivityRegisterPhoneNum registerView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// UpdateResultActivity's confirm button returns 12. Passing the same code and data up and
		// then finishing lets each screen in the chain close in turn.
		if (resultCode == 12) {
			setResult(12, data);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerView = new UI_JarActivityRegisterPhoneNum(context);
		this.setContentView(registerView.createView());
		ActivityList.activityList.add(this);
		readOpType();
		bindViews();
		applyBackgrounds();
		bindClickListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadingDialog.dismiss();
	}

	private void readOpType() {
		if (extras != null) {
			opType = extras.getString("OPE_TYPE");
		}
	}

	private void bindViews() {
		optionLayout = registerView.agreementRow;
		phoneInput = registerView.phoneNumInput;
		backButton = registerView.titleIcon;
		clearButton = registerView.phoneNumIcon;
		initViews = registerView.getCodeButton;
		agreeCheck = registerView.agreementCheckBox;
		protocolText = registerView.agreementLinkText;
		submitPhone = registerView.titleText;
		// The agreement box starts checked, so the agreement check in submitPhoneNumber passes
		// unless the user unticks it.
		agreeCheck.setChecked(true);
		if (opType.equals("00")) {
			submitPhone.setText("注册");
		} else if (opType.equals("01")) {
			submitPhone.setText("重置登录密码");
		} else if (opType.equals("02")) {
			// For a payment-password reset the agreement row is hidden. The box stays checked, so
			// the agreement check still passes.
			optionLayout.setVisibility(View.GONE);
			submitPhone.setText("重置支付密码");
		}
	}

	private void applyBackgrounds() {
		backButton.setBackground(DrawableUtil.loadDefaultDrawable(context, 50262));
		initViews.setBackground(SelectorUtil.createImageButtonSelector(context));
		agreeCheck.setBackground(SelectorUtil.createCheckableSelector(context));
		clearButton.setBackground(DrawableUtil.loadDefaultDrawable(context, 38334));
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		initViews.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitPhoneNumber();
			}
		});

		protocolText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				navigateTo(RegisterProtocolActivity.class);
			}
		});

		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				phoneInput.setText("");
			}
		});
	}

	private void submitPhoneNumber() {
		phoneNum = phoneInput.getText().toString();
		// Checks run in this order: non-empty, exactly 11 characters, equal to the USRID extra,
		// agreement ticked, then StringUtils.isMobileNumber. The first failure shows a toast and
		// stops. For example, a 10-digit entry fails the length test before any network call is
		// made.
		if (phoneNum != null && !"".equals(phoneNum)) {
			if (phoneNum.length() != 11) {
				showToast("手机号输入有误");
				return;
			} else if (!phoneNum.equals(extras.get("USRID"))) {
				showToast("手机号与登录账号不一致");
				return;
			}
			if (agreeCheck.isChecked()) {
				if (StringUtils.isMobileNumber(phoneNum)) {
					loadingDialog.show();
					Map<String, String> params = new HashMap<String, String>();
					params.put("MBL_NO", phoneNum);
					// Type "02" sends USETYP 8; every other type sends 2.
					if (opType.equals("02")) {
						params.put("USETYP", "8");
					} else {
						params.put("USETYP", "2");
					}
					// Written before the request so that the extras handed to the code screen
					// carry the checked number.
					extras.putString("USRID", phoneNum);
					InvokeHTTP.getInstance()
							.enqueue("OAPPMCA1/APP4080030.dom", params, new InvokeHTTP.InvokeCallback() {

								@Override
								public final void onResult(Object object) {
									// A null result is treated as a network error. Both branches
									// hide the loading dialog if it is showing and re-enable the
									// button.
									if (object != null) {
										if (loadingDialog.isShowing()) {
											loadingDialog.hide();
										}
										Map<String, String> retMap = (Map<String, String>) object;
										if ("MCA00000".equals(retMap.get("RSP_CD"))) {
											showToast("验证码已发送，请在3分钟内输入");
											initViews.setEnabled(true);
											// Starts the screen with request code 16. A result of
											// 12 from it comes back through onActivityResult.
											navigateForResult(UpdatePwdInputTelCodeActivity.class,
														extras, 16);
										} else {
											showToast(retMap.get("RSP_MSG").toString());
											initViews.setEnabled(true);
										}
									} else {
										if (loadingDialog.isShowing()) {
											loadingDialog.hide();
										}
										showToast("网络异常");
										initViews.setEnabled(true);
									}
								}
							});
				} else {
					// A number that passes the length and account checks but fails isMobileNumber
					// clears the input field.
					initViews.setEnabled(true);
					phoneInput.setText("");
					showToast("请输入正确手机号");
				}
			} else {
				showToast("请同意注册协议");
				return;
			}
		} else {
			showToast("手机号不能为空");
		}
	}
}
