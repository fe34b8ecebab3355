/*
 * Collects the user's payment password on a secure soft keyboard and checks it with the server
 * before handing it back to the calling screen. onCreate builds the view, wires the controls in
 * initViews and reads the user ids in loadUserInfo. The pay button runs queryAccount, which loads
 * the server key and the stored public cert into the password field. Only then, through
 * messageHandler, does verifyPayPassword read the encrypted pin and post it for checking. On
 * success the pin is added to the received extras and returned with REQUEST_QUICK_PAY_DIALOG. Both
 * cancel paths return status "accountBack", but with different result codes.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cloudcore.iprotect.plugin.CEditText;
import cn.cloudcore.iprotect.plugin.CEditTextAttrSet;

import com.pelrimex.xlpay.sdk.MixPayMainActivity;
import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP.InvokeCallback;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;
import com.pelrimex.xlpay.sdk.utils.SharePreStore;
import com.pelrimex.xlpay.sdk.utils.StringUtils;
import com.pelrimex.xplay.sdk.ui.UI_JarInputTfaccountDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class QuickPayDialog extends BaseActivity implements View.OnClickListener{
	private TextView nextButton,backButton,forgotPwdText;
	CEditText pwdInput;
	private String cardAction;
	private String phone,resultCode,resultMsg,orderNo,
	bankName,tokenNo,regEmail,payType,cardType,transId;
	private String appcust_id,token_id,card_type,cardUse,cardno;
	private BigDecimal amount;
	private BigDecimal balance;
	private ImageView clearButton;
	private String  rspMsg,rspCd,merchantNo,cardNumber,bankCode,channelNo;
	private double feeAmount ;
	private double payAmount ;
	String usrId,usrNo,resultMessage,errorMessage,ocxKey,pubCert,payPassword,systemCode;

	private int resultCode2=-1;

	private LinearLayout rootLayout;
	public UI_JarInputTfaccountDialog dialogView;
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				verifyPayPassword();
				break;
			case 1:
				
				break;
			}
		}
	};

	/** Called when the activity is first created. */ 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dialogView = new UI_JarInputTfaccountDialog(context);
		this.setContentView(dialogView.createView());
		ActivityList.activityList.add(this);
		initViews();
		loadUserInfo();
	}  

	private void initViews(){
		rootLayout = dialogView.contentLayout;
		nextButton = dialogView.payButton;
		backButton = dialogView.cancelButton;
		forgotPwdText = dialogView.forgetPasswordText;
		pwdInput = dialogView.passwordInput;

		// The password field's keyboard randomises its key layout and vibrates on key presses.
		CEditTextAttrSet softKBDAttr = new CEditTextAttrSet();
		softKBDAttr.name = "SA-iSecurityPlugin";
		softKBDAttr.softkbdType = 0;
		softKBDAttr.softkbdStype = 1;
		softKBDAttr.softkbdView = 1;
		softKBDAttr.kbdRandom = true;
		softKBDAttr.kbdVibrator = true;

		pwdInput.initialize(softKBDAttr);
		// Password entry is capped at 16 characters.
		pwdInput.setMaxLength((short) 16);

		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		pwdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Each time the password field gains focus, the inherited hideKeyboard is called,
				// so typing goes through the plugin's own keyboard.
				if (hasFocus) {
					hideKeyboard();
				}
			}
		});
		forgotPwdText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens a screen in another app by explicit package and class name, passing COMTO
				// "SDK" and the current user ids. If that app is missing, startActivity throws,
				// and the catch shows the install prompt instead.
				try {
					Intent intent = new Intent();
					intent.setClassName("com.pelrimex.xlpay", "com.pelrimex.xlpay.FindLoginPwdPhoneActivity");
					Bundle bundle = new Bundle();
					bundle.putString("COMTO", "SDK");
					bundle.putString("SDK_USRID", usrId);
					bundle.putString("SDK_USRNO", usrNo);
					intent.putExtras(bundle);
					startActivity(intent);
				} catch (Exception e) {
					showToast("请先安装示例收银台！");
					e.printStackTrace();
				}
			}
		});
	}

	private void loadUserInfo() {
		//获取登录账号的用户信息
		usrNo = SharePreStore.getStoredString(context, "USRNO");
		transId = StringUtils.generateUniqueId();
		if(extras != null) {
			cardAction = extras.getString("cardAction");
			// For example, cardAction "card_recharge" replaces usrNo with the USRNO extra, while
			// any other action keeps the stored value.
			if (cardAction.equals("card_recharge") || cardAction.equals("search_money") || cardAction.equals("swipcard_bind") || cardAction.equals("payAgain")) {
				usrNo = extras.getString("USRNO");
			}
			usrId = extras.getString("USRID");
			if (cardAction.equals("payAgain")) {
				usrNo = extras.getString("USRNO");
			}
		}
	}

	private void queryAccount() {
		loadingDialog.show();
		InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080720.dom", null, new InvokeCallback() {
			
			@Override
			public void onResult(Object result) {
				// A null or empty result counts as a network failure; the loading dialog is hidden
				// before the toast so the user can retry.
				if (result == null || "".equals(result)) {
					loadingDialog.hide();
					showToast("网络异常");
					return;
				}
				@SuppressWarnings("unchecked")
				Map<String, Object> res = (Map<String, Object>) result;

				resultMessage = res.get("RSP_MSG").toString();
				DebugUtil.infoLog("res.get(RSP_CD)", res.get("RSP_CD").toString());
				// "MCA00000" is the success code; any other code shows the server's RSP_MSG.
				if ("MCA00000".equals(res.get("RSP_CD"))) {

					ocxKey = (String) res.get("OCX_KEY");
					pubCert = SharePreStore.getStoredString(context,"login_pubcert");
					systemCode = (String) res.get("SYSTM");
					// The DER public cert must be set before getPinValue is called in
					// verifyPayPassword, because the pin is read through this key.
					pwdInput.publicKeyDER(pubCert); 
					int pwdInputLength = pwdInput.getLength();
					// With an empty field no verification request is sent; the user is prompted
					// and can press pay again.
					if (pwdInputLength == 0) {
						loadingDialog.hide();
						showToast("请输入支付密码");
					}else {
						messageHandler.sendEmptyMessage(0);
					}
				}else {
					loadingDialog.hide();
					showToast(resultMessage);
				}
			}
		});
	}
	protected final void verifyPayPassword() {
		// The pin is read with the server's SYSTM value plus "000"; for example, SYSTM "AB" gives
		// "AB000".
		payPassword=pwdInput.getPinValue(systemCode+"000");
		InvokeHTTP http = InvokeHTTP.getInstance();
		Map<String, String> params = new HashMap<String, String>();
		params.put("USRID", usrId); 
		params.put("USRNO", usrNo);
		params.put("REG_EMAIL", "");
		params.put("PAYPSW", payPassword);
		http.enqueue("OSDKMCA1/SDK4090010.dom",
				params, //请求参数
				new InvokeCallback() {

					@Override
					public void onResult(Object result) {
						if (result == null || "".equals(result)) {
							loadingDialog.hide();
							showToast("网络异常");
							return;
						}

						@SuppressWarnings("unchecked")
						Map<String, Object> res = (Map<String, Object>) result;

						errorMessage = res.get("RSP_MSG").toString();
						if ("MCA00000".equals(res.get("RSP_CD"))) {
							Intent quickPayIntent = new Intent();
							// The password is written into the extras this screen received, so the
							// caller gets back all of its original extras plus PAYPWD.
							extras.putString("PAYPWD", payPassword);
							quickPayIntent.putExtras(extras);
							setResult(MixPayMainActivity.REQUEST_QUICK_PAY_DIALOG, quickPayIntent);

							finish();
						}else {
							loadingDialog.hide();
							showToast(errorMessage);
							return;
						}

					}
				});
	}
	@Override
	public void onClick(View v) {
		// The pay button starts the two-request chain of queryAccount and then verifyPayPassword.
		if (v == nextButton && !"".equals(v)) {
			queryAccount();
		}
		// The cancel button returns RESULT_FINISH, while the hardware back key returns
		// REQUEST_QUICK_PAY with the same status, so the caller can tell the two apart.
		if (v == backButton && !"".equals(v)) {
			Intent intent = new Intent();
			Bundle bunble = new Bundle();
			bunble.putString("status", "accountBack");
			intent.putExtras(bunble);
			this.setResult(MixPayMainActivity.RESULT_FINISH, intent);
			finish();
		}
		if (v == clearButton && !"".equals(v)) {
			pwdInput.clear();
			pwdInput.requestFocus();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loading dialog may still be showing after a request; dismissing it here stops it
		// outliving the finished activity.
		this.loadingDialog.dismiss();
	}

	//按退出钮判断是否退出activity
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// The back key is consumed here, so the default back handling never runs.
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			Bundle bunble = new Bundle();
			bunble.putString("status", "accountBack");
			intent.putExtras(bunble);
			this.setResult(MixPayMainActivity.REQUEST_QUICK_PAY, intent);
			finish();
			return true;
		default:
			break;
		}
		return false;
	}
}
