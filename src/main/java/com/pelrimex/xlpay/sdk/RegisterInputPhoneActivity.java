package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.entity.QrEntity;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.utils.StringUtils;
import com.pelrimex.xplay.sdk.ui.UI_JarActivityRegisterPhoneNum;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class RegisterInputPhoneActivity extends BaseActivity {
	private UI_JarActivityRegisterPhoneNum ui;
	String phoneNumber;
	/**
	 * Extras handed to RegisterInputCodeActivity once the code request succeeds. They are filled
	 * in bindViews and submitPhone.
	 */
	Bundle requestBundle = new Bundle();
	private String savedPhone;
	private ImageView clearButton;
	private ImageView backButton;
	EditText phoneInput;
	Button nextButton;
	private TextView protocolView;
	CheckBox agreeCheckBox;

	/**
	 * Binds the view fields from ui. It must run before bindListeners, which dereferences them.
	 * The agreement box starts checked.
	 */
	private void bindViews() {
		clearButton = ui.phoneNumIcon;
		phoneInput = ui.phoneNumInput;
		backButton = ui.titleIcon;
		nextButton = ui.getCodeButton;
		agreeCheckBox = ui.agreementCheckBox;
		protocolView = ui.agreementLinkText;
		agreeCheckBox.setChecked(true);
		requestBundle.putString("COMO2", "SDK");
		String scan = "";
		if (intent.getData() != null) {
			scan = intent.getData().toString();
		}
		if (scan.length() != 0) {
			QrEntity.getInstance().setRandReg(scan);
		}
		Log.e("QR-randReg",scan+"-----------");
	}

	private void bindListeners() {
		backButton.setOnClickListener(new RegisterInputPhoneActivity$1(this));
		nextButton.setOnClickListener(new RegisterInputPhoneActivity$2(this));
		protocolView.setOnClickListener(new RegisterInputPhoneActivity$3(this));
		clearButton.setOnClickListener(new RegisterInputPhoneActivity$4(this));
	}

	/**
	 * Checks run in order: empty, length 11, pattern, agreement. The first failure shows its
	 * toast, and nothing is sent.
	 */
	void submitPhone() {
		phoneNumber = phoneInput.getText().toString();

		if (phoneNumber == null || "".equals(phoneNumber)) {
			showToast("手机号不能为空");
			return;
		} else if (phoneNumber.length() != 11) {
			showToast("手机号输入有误");
			return;
		} else if (!StringUtils.isMobileNumber(phoneNumber)) {
			showToast("请输入正确手机号");
			return;
		} else if (!agreeCheckBox.isChecked()) {
			showToast("请同意注册协议");
			return;
		}
		loadingDialog.show();
		if (StringUtils.isMobileNumber(phoneNumber)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("MBL_NO", phoneNumber);
			params.put("USETYP", "1");
			// Stored before the request, so the bundle already carries the number when the
			// callback opens the code screen.
			requestBundle.putString("USRID", phoneNumber);
			InvokeHTTP.getInstance().enqueue(
					"OAPPMCA1/APP4080030.dom", params,
					new RegisterInputPhoneActivity$5(this));

		} else {
			nextButton.setEnabled(true);
			phoneInput.setText("");
			showToast("请输入正确手机号");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 12 from a child screen is passed to this screen's caller unchanged, then
		// this screen closes.
		if (resultCode == 12) {
			setResult(12, data);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ui = new UI_JarActivityRegisterPhoneNum(context);
		setContentView(ui.createView());
		ActivityList.activityList.add(this);


		// View fields must be bound before listeners are attached.
		bindViews();
		bindListeners();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

}
