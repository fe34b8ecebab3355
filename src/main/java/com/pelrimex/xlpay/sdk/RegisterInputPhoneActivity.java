/*
 * Collects a phone number for registration, checks it locally, then asks the server to send a
 * verification code before opening the code-entry screen. onCreate builds the view, adds the
 * activity to ActivityList, then runs bindViews and bindListeners in that order. The next button
 * calls submitPhone, which enqueues the request with SendCodeCallback. On a success code the
 * callback starts RegisterInputCodeActivity for a result, passing requestBundle. If a result code
 * of 12 comes back, it is handed on to this activity's caller and the activity finishes.
 */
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
import android.view.View;

@SuppressLint("NewApi")
public class RegisterInputPhoneActivity extends BaseActivity {
	private UI_JarActivityRegisterPhoneNum ui;
	/**
	 * Refilled from the input on every submitPhone call.
	 */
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
	 * Must run after ui is built in onCreate and before bindListeners, which attaches listeners to
	 * the fields assigned here. The checkbox starts checked, so the agreement check in submitPhone
	 * passes unless the user unchecks it.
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
		// scan stays empty when the launch intent has no data URI, and the length check then
		// leaves QrEntity unchanged; otherwise the URI string is stored as-is through setRandReg.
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
		backButton.setOnClickListener(new BackClick(this));
		nextButton.setOnClickListener(new NextClick(this));
		protocolView.setOnClickListener(new ProtocolClick(this));
		clearButton.setOnClickListener(new ClearClick(this));
	}

	void submitPhone() {
		phoneNumber = phoneInput.getText().toString();

		// Checks run in order and the first failure shows a toast and returns without any request:
		// empty input, length other than 11, rejection by StringUtils.isMobileNumber, then an
		// unchecked agreement box. For example, a 10-digit entry stops at the length check.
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
		// SendCodeCallback dismisses this dialog in both its success and failure branches.
		loadingDialog.show();
		if (StringUtils.isMobileNumber(phoneNumber)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("MBL_NO", phoneNumber);
			params.put("USETYP", "1");
			// Stored before the request so the number is already in requestBundle when the
			// callback forwards it.
			requestBundle.putString("USRID", phoneNumber);
			InvokeHTTP.getInstance().enqueue(
					"OAPPMCA1/APP4080030.dom", params,
					new SendCodeCallback(this));

		} else {
			nextButton.setEnabled(true);
			phoneInput.setText("");
			showToast("请输入正确手机号");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child launched for a result that returns code 12 has its result and data copied to
		// this activity's own result, so it travels one more level up.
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


		bindViews();
		bindListeners();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Finishes without setting a result, so onActivityResult in the caller sees no code 12.
	 */
	static class BackClick
	  implements View.OnClickListener
	{
	    final RegisterInputPhoneActivity activity;

	    BackClick(RegisterInputPhoneActivity activity)
	    {
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View view)
	    {
	        activity.finish();
	    }
	}

	static class NextClick
	  implements View.OnClickListener
	{

	    final RegisterInputPhoneActivity activity;

	    NextClick(RegisterInputPhoneActivity activity)
	    {
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View view)
	    {
	        activity.submitPhone();
	    }
	}

	static class ProtocolClick
	  implements View.OnClickListener
	{
	    final RegisterInputPhoneActivity activity;

	    ProtocolClick(RegisterInputPhoneActivity activity)
	    {
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View view)
	    {
	        activity.navigateTo(com.pelrimex.xlpay.sdk.RegisterProtocolActivity.class);
	    }
	}

	static class ClearClick
	  implements View.OnClickListener
	{
	    final RegisterInputPhoneActivity activity;

	    ClearClick(RegisterInputPhoneActivity activity)
	    {
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View view)
	    {
	        activity.phoneInput.setText("");
	    }
	}

	/**
	 * A null result is treated as a network failure. Otherwise the result is read as a Map whose
	 * RSP_CD decides the outcome and whose RSP_MSG is shown on any other code.
	 */
	static class SendCodeCallback
	  implements InvokeHTTP.InvokeCallback
	{
	    final RegisterInputPhoneActivity activity;

	    SendCodeCallback(RegisterInputPhoneActivity activity)
	    {
	        this.activity = activity;
	    }

	    @Override
	    public final void onResult(Object obj)
	    {
	        if(obj != null)
	        {
	            if(activity.loadingDialog.isShowing())
	                activity.loadingDialog.dismiss();
	            Map map = (Map)obj;
	            // Only the exact code MCA00000 counts as success, and request code 40 identifies
	            // the launch of the code-entry screen.
	            if("MCA00000".equals(map.get("RSP_CD")))
	            {
	                activity.showToast("\u9A8C\u8BC1\u7801\u5DF2\u53D1\u9001\uFF0C\u8BF7\u57283\u5206\u949F\u5185\u8F93\u5165");
	                activity.nextButton.setEnabled(true);
	                activity.navigateForResult(com.pelrimex.xlpay.sdk.RegisterInputCodeActivity.class, activity.requestBundle, 40);
	            } else
	            {
	                activity.showToast(map.get("RSP_MSG").toString());
	                activity.nextButton.setEnabled(true);
	            }
	        } else
	        {
	            if(activity.loadingDialog.isShowing())
	                activity.loadingDialog.dismiss();
	            activity.showToast("\u7F51\u7EDC\u5F02\u5E38");
	            activity.nextButton.setEnabled(true);
	        }
	    }
	}
}
