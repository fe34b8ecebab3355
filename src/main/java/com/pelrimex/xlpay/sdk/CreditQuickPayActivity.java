/*
 * Binds a credit card to the user's account. The screen collects the card number, a four-character
 * expiry, a three-character CVN2, the phone number and an SMS code. When the relation flag is "00"
 * it also collects the holder name and ID number. requestPhoneCode asks the server for an SMS code
 * and starts a three-minute TimeCount. validateInputs copies the inputs into fields, checks them
 * and sends the phone/code pair, and only on success does submitBinding send the full binding.
 * submitBinding reads those fields, so it relies on validateInputs having run first; it returns
 * the card details to the caller via setResult. The bank is picked in CreditBankLogoActivity and
 * comes back through onActivityResult.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;
import com.pelrimex.xlpay.sdk.utils.IDnumDistinguish;
import com.pelrimex.xlpay.sdk.utils.PropertiesUtil;
import com.pelrimex.xlpay.sdk.utils.StringUtils;
import com.pelrimex.xplay.sdk.ui.UI_JarCreditCardQuickPay;

import java.util.HashMap;
import java.util.Map;

/**
 *  绑定银行卡信用卡
 *
 */
@SuppressLint("DefaultLocale")
public class CreditQuickPayActivity extends BaseActivity {

	private Button submitButton;
	private Button cancelButton;
	public UI_JarCreditCardQuickPay ui;

	private RelativeLayout idCardLayout;
	private RelativeLayout cvn2Layout;
	private RelativeLayout expiryLayout;
	TextView protocolLink;
	private TextView bankNameView;
	private TextView bankLogoView;
	private TextView headerTextView;
	private TextView hintTextView;
	private TextView tipTextView;
	/**
	 * Raw BNKNO extra from the launching intent; bankNo holds its upper-case form.
	 */
	private String bankNoParam;

	// 绑定银行卡
	TextView sendCodeButton;
	EditText expiryDateEdit;
	EditText cardNumberEdit;
	EditText cvv2Edit;
	EditText phoneEdit;
	EditText smsCodeEdit;
	EditText holderNameEdit;
	EditText idNumberEdit;
	/**
	 * Filled from the inputs by validateInputs and read by submitBinding, so they hold whatever
	 * was last validated; requestPhoneCode also overwrites phone.
	 */
	String expiryDate;
	String cardNumber;
	String cvv2;
	String phone;
	String smsCode;
	String holderName;
	String idNumber;
	/**
	 * Upper-case bank code, set in onCreate and replaced whenever a bank is picked; submitBinding
	 * sends it with an "F2P" prefix.
	 */
	String bankNo;
	String cardType;
	/**
	 * From the RELFLG extra; "00" shows and requires holder name and ID number, while any other
	 * value hides the ID row and prefills the name.
	 */
	String relationFlag;
	private String userCnName;
	/**
	 * Passed with the ID number to IDnumDistinguish when the ID is checked.
	 */
	String serverTime;
	String userNo;

	/**
	 * Created in onCreate, started only after a successful code request, and cancelled in
	 * onDestroy.
	 */
	TimeCount countDownTimer;

	/**
	 * 初始化控件并设置监听
	 */
	private void bindViews() {
		// Wires the same views and listeners that onCreate wires, reading everything from ui, so
		// ui must already be built when this runs.
		bankLogoView = ui.changeBankText;
		bankNameView = ui.bankSelectText;// 银行名字
		expiryLayout = ui.expiryLayout;// 有效期和手机号
		cvn2Layout = ui.cvn2Layout;// cvn2 和手机验证码
		idCardLayout = ui.idCardLayout;// 持卡人和身份证
		cancelButton = ui.backButton;// 返回

		expiryDateEdit = ui.expiryInput;
		cardNumberEdit = ui.cardNumberInput;
		cvv2Edit = ui.cvn2Input;
		phoneEdit = ui.phoneInput;
		// The phone input is prefilled from the USRID extra.
		phoneEdit.setText(extras.getString("USRID"));
		smsCodeEdit = ui.smsCodeInput;
		holderNameEdit = ui.holderNameInput;
		idNumberEdit = ui.idCardInput;
		bankNameView.setText(PropertiesUtil.loadBankProperty(context,
				bankNo));
		bankNameView.setOnClickListener(new OnClickListener() {// 点击银行名字时选择
					@Override
					public void onClick(View v) {
						// Writes into the shared extras bundle, which is passed whole to the bank
						// picker, so every entry already in it goes along as well.
						extras.putString("Credit", "02");
						navigateForResult(CreditBankLogoActivity.class, extras,
								MixPayMainActivity.REQUEST_QUICK_PAY_DIALOG);
					}
				});

		bankLogoView.setOnClickListener(new OnClickListener() {// 点击图标时选择
					@Override
					public void onClick(View v) {
						extras.putString("Credit", "02");
						navigateForResult(CreditBankLogoActivity.class, extras,
								MixPayMainActivity.REQUEST_QUICK_PAY_DIALOG);

					}
				});

		protocolLink = ui.docLink;
		protocolLink.setOnClickListener(new OnClickListener() {// 点击协议
					@Override
					public void onClick(View v) {
						navigateTo(RegisterProtocolActivity.class);
					}
				});
		protocolLink.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {// 点击协议的动画效果
				if (hasFocus) {
					// The underline follows focus: on when the link gains focus, off when it loses
					// it.
					protocolLink.getPaint().setUnderlineText(true);
				} else {
					protocolLink.getPaint().setUnderlineText(false);
				}

			}
		});
		submitButton = ui.submitButton;

		sendCodeButton = ui.getCodeButton;

		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// 获取手机验证码
		sendCodeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				requestPhoneCode();
			}
		});

		// 设置完成按钮
		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				validateInputs();
			}
		});
	}

	/**
	 * 验证信息
	 */
	private void validateInputs() {
		// Reads every input afresh on each submit. The checks run in a fixed order and stop at the
		// first failure with a toast, and most failures also clear the offending field.
		expiryDate = expiryDateEdit.getText().toString(); // 有效期限
		cardNumber = cardNumberEdit.getText().toString(); // 信用卡号
		cvv2 = cvv2Edit.getText().toString();
		smsCode = smsCodeEdit.getText().toString();
		holderName = holderNameEdit.getText().toString();
		idNumber = idNumberEdit.getText().toString();
		phone = phoneEdit.getText().toString();

		// 如果本人就是持卡人，就验证身份证号码是否填写
		if ("00".equals(relationFlag)) {
			// 用IDnumDistinguish判断
			IDnumDistinguish idDistinguish = new IDnumDistinguish(idNumber,serverTime);
			Boolean idValid = idDistinguish.isValid();
			if ("".equals(holderName) || holderName == null) {
				showToast("姓名不能为空");
				holderNameEdit.setText("");
				return;
			}
			if ("".equals(idNumber) || idNumber == null) {
				showToast("证件号码不能为空");
				idNumberEdit.setText("");
				return;
			}
			if (idValid == false) {
				showToast("身份证号输入有误");
				idNumberEdit.setText("");
				return;
			}
		}
		if (!"".equals(cardNumber) && cardNumber != null) {
			// Card number must be 15 to 25 characters inclusive: 16 passes and 14 fails. Unlike
			// the other checks, this failure keeps the field text.
			if (cardNumber.length() < 15 || cardNumber.length() > 25) {
				showToast("请输入正确银行卡号");
				return;
			}
		} else {
			showToast("银行卡号不能为空");
			cardNumberEdit.setText("");
			return;
		}
		if ("".equals(expiryDate) || expiryDate == null) {
			showToast("日期不能为空");
			expiryDateEdit.setText("");
			return;
		}
		// Only the length is checked, exactly four characters; the content is not checked for
		// digits.
		if (expiryDate.length() != 4) {
			showToast("日期输入有误");
			expiryDateEdit.setText("");
			return;
		}
		if ("".equals(cvv2) || cvv2 == null) {
			showToast("CVN2不能为空");
			cvv2Edit.setText("");
			return;
		}
		// CVN2 must be exactly three characters and the SMS code exactly four.
		if (cvv2.length() != 3) {
			showToast("CVN2输入有误");
			cvv2Edit.setText("");
			return;
		}
		if ("".equals(smsCode) || smsCode == null) {
			showToast("验证码不能为空");
			smsCodeEdit.setText("");
			return;
		}
		if (smsCode.length() != 4) {
			showToast("验证码输入有误");
			smsCodeEdit.setText("");
			return;
		}
		// Phone is only checked for being non-empty here, whereas requestPhoneCode requires
		// StringUtils.isMobileNumber.
		if ("".equals(phone) || phone == null) {
			showToast("手机号不能为空");
			phoneEdit.setText("");
			return;
		}

		// The dialog stays up across both chained requests: it is hidden here on failure, or
		// dismissed later in submitBinding's callback.
		loadingDialog.show();

		// 绑定银行卡,先验证手机验证码是否正确

		Map<String, String> params = new HashMap<String, String>();
		params.put("BNKPHONE", phone);
		params.put("SMSCD", smsCode);

		// First request sends only phone and SMS code. An RSP_CD equal to "MCA00000" leads on to
		// submitBinding, any other code shows RSP_MSG, and a null result is reported as a network
		// error.
		InvokeHTTP.getInstance().enqueue("OSDKMCA1/SDK4090250.dom", params,
				new InvokeHTTP.InvokeCallback() {
					@Override
					public void onResult(Object result) {
						if (result != null) {
							@SuppressWarnings("unchecked")
							Map<String, String> rspMap = (Map<String, String>) result;
							if (!"MCA00000".equals(rspMap.get("RSP_CD"))) {
								if (loadingDialog.isShowing()) {
									loadingDialog.hide();
								}
								// 获取绑定银行卡false，弹出提示错误
								showToast(rspMap.get("RSP_MSG").toString());
							} else {
								submitBinding();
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

	private void submitBinding() {
		// Builds the binding request from the fields last set by validateInputs plus userNo. For
		// example, bankNo "XYZ" is sent as BNKNO "F2PXYZ".
		Map<String, String> params = new HashMap<String, String>();
		params.put("USRNO", userNo);
		params.put("BNKNO", "F2P" + bankNo.toUpperCase());
		params.put("BNKCRDNO", cardNumber); // 卡号
		params.put("BNKPHONE", phone);
		params.put("CRDTYP", "0");
		params.put("CHK_NO", smsCode);
		params.put("CRDHOLDERNM", holderName);
		params.put("ID_NO", idNumber);
		params.put("USETYP", "3");
		params.put("CRDEXPDT", expiryDate);
		params.put("CVV2", cvv2);

		InvokeHTTP.getInstance().enqueue("OSDKMCA1/SDK4090151.dom", params,
				new InvokeHTTP.InvokeCallback() {
					@Override
					public void onResult(Object result) {
						if (result != null) {
							// Any non-null result dismisses the dialog before the response code is
							// examined.
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							@SuppressWarnings("unchecked")
							Map<String, String> rspMap = (Map<String, String>) result;
							if (!"MCA00000".equals(rspMap.get("RSP_CD"))) {
								showToast(rspMap.get("RSP_MSG")
										.toString());
							} else {
								// On success the entered values go into the shared extras bundle,
								// which is attached to the result intent with code
								// REQUEST_CARD_SELECT before finishing.
								Intent intent = new Intent();
								extras.putString("BNKNO", bankNo);
								extras.putString("CVN2", cvv2);
								extras.putString("BNKCRDNO", cardNumber); // 卡号
								// 日志中只记录卡号后四位
								DebugUtil
										.debugLog("QR-mBnkNum", cardNumber != null && cardNumber.length() > 4
												? "****" + cardNumber.substring(cardNumber.length() - 4)
												: "****");
								extras.putString("CRDEXPDT", expiryDate);
								extras.putString("BNKPHONE", phone);
								// Returns cardType from the BNKTYP extra, not the "0" sent as
								// CRDTYP in the request.
								extras.putString("CRDTYP", cardType); // 卡类型

								extras.putString("SMSCD", smsCode);
								extras.putString("CRDHOLDERNM", holderName);
								extras.putString("ID_NO", idNumber);
								// The agreement number from the binding response is handed back to
								// the caller.
								extras.putString("AGR_NO", rspMap.get("AGR_NO")
										.toString());
								intent.putExtras(extras);
								setResult(
										MixPayMainActivity.REQUEST_CARD_SELECT,
										intent);
								finish();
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
	  * Sends the same phone/code request with the same callback as the end of validateInputs, but
	  * runs no input checks and uses whatever phone and smsCode currently hold.
	  */
	 private void sendSmsCode(){
		 loadingDialog.show();
		    // 绑定银行卡,先验证手机验证码是否正确
		    
		    Map<String, String> params = new HashMap<String,String>();
		    params.put("BNKPHONE", phone);
		    params.put("SMSCD", smsCode);	
		    
		    InvokeHTTP.getInstance().enqueue("OSDKMCA1/SDK4090250.dom", params,new InvokeHTTP.InvokeCallback() {
		    	@Override
		    	public void onResult(Object result) {
		    		if (result != null) {
		    			@SuppressWarnings("unchecked")
		    			Map<String, String> rspMap = (Map<String, String>) result;
		    			if (!"MCA00000".equals(rspMap.get("RSP_CD"))) {
		    				if(loadingDialog.isShowing()){
		    					loadingDialog.hide();
		    				}
		    				// 获取绑定银行卡false，弹出提示错误
		    				showToast(rspMap.get("RSP_MSG").toString());
		    			}else {
		    		       submitBinding();
						}
		    		}else{
				 if(loadingDialog.isShowing()){
					loadingDialog.hide();
				}
				showToast("网络异常");

					}
		    	}

			});
	 }
	 
	 
	/**
	 * 获取验证码
	 */
	private void requestPhoneCode() {
		
		// Reads the phone afresh; if StringUtils.isMobileNumber rejects it, the field is cleared
		// and no request is made.
		phone = phoneEdit.getText().toString();

		if (StringUtils.isMobileNumber(phone)) {
			loadingDialog.show();
			Map<String, String> params = new HashMap<String, String>();
			params.put("MBL_NO", phone);
			params.put("USETYP", "3");
			InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080030.dom",
					params, new InvokeHTTP.InvokeCallback() {
						@Override
						public void onResult(Object result) {
							if (result != null) {
								if (loadingDialog.isShowing()) {
									loadingDialog.hide();
								}
								@SuppressWarnings("unchecked")
								Map<String, String> rspMap = (Map<String, String>) result;
								if (!"MCA00000".equals(rspMap.get("RSP_CD"))) {
									showToast(rspMap.get("RSP_MSG").toString());
									// setEnabled(true) runs on every outcome; repeat requests are
									// held off by TimeCount making the button unclickable on each
									// tick.
									sendCodeButton.setEnabled(true);
								} else {
									// The countdown starts only when the server accepts the code
									// request.
									countDownTimer.start();
									showToast("验证码已发送，请在3分钟内输入");
									sendCodeButton.setEnabled(true);
								}

							} else {
								if (loadingDialog.isShowing()) {
									loadingDialog.hide();
								}
								showToast("网络异常");
								sendCodeButton.setEnabled(true);

							}

						}
					});

		} else {
			phoneEdit.setText("");
			showToast("请输入正确手机号");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Compares resultCode, not requestCode, with REQUEST_QUICK_PAY_DIALOG, so the picker must
		// return that code with a BNKNO extra. The code is upper-cased and the bank name reloaded.
		if (MixPayMainActivity.REQUEST_QUICK_PAY_DIALOG == resultCode) {
			bankNo = intent.getExtras().getString("BNKNO").toUpperCase();
			bankNameView.setText(PropertiesUtil.loadBankProperty(context,
					bankNo));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The ui must be built first, because every view field below is read from it.
		ui = new UI_JarCreditCardQuickPay(this);
		setContentView(ui.createView());

		// Adds this activity to the shared ActivityList.activityList.
		ActivityList.activityList.add(this);

		// intent and extras are not declared here and come from BaseActivity. BNKNO must be
		// present, since it is upper-cased straight away.
		bankNoParam = intent.getStringExtra("BNKNO");
		cardType = intent.getStringExtra("BNKTYP");
		
		bankNo = bankNoParam.toUpperCase();
		relationFlag = extras.getString("RELFLG");
		userCnName = extras.getString("USRCNM");
		serverTime  = extras.getString("SERTM");
		
		
		userNo = extras.getString("USRNO");
		// The timer exists before any listener can start it.
		countDownTimer = new TimeCount(this);

		bankLogoView = ui.changeBankText;
		bankNameView = ui.bankSelectText;
		expiryLayout = ui.expiryLayout;// 有效期和手机号
		cvn2Layout = ui.cvn2Layout; // cvn2 手机验证码
		idCardLayout = ui.idCardLayout; // 持卡人，身份证号

		cancelButton = ui.backButton;

		expiryDateEdit = ui.expiryInput;
		cardNumberEdit = ui.cardNumberInput;
		cvv2Edit = ui.cvn2Input;
		phoneEdit = ui.phoneInput;
		phoneEdit.setText(extras.getString("USRID"));
		smsCodeEdit = ui.smsCodeInput;
		holderNameEdit = ui.holderNameInput;
		idNumberEdit = ui.idCardInput;
		bankNameView.setText(PropertiesUtil.loadBankProperty(context,
				bankNo));
		bankNameView.setOnClickListener(new OnClickListener() {// 点击银行名字时选择
					@Override
					public void onClick(View v) {
						extras.putString("Credit", "02");
						navigateForResult(CreditBankLogoActivity.class, extras,
								MixPayMainActivity.REQUEST_QUICK_PAY_DIALOG);
					}
				});

		bankLogoView.setOnClickListener(new OnClickListener() {// 点击图标时选择
					@Override
					public void onClick(View v) {
						extras.putString("Credit", "02");
						navigateForResult(CreditBankLogoActivity.class, extras,
								MixPayMainActivity.REQUEST_QUICK_PAY_DIALOG);

					}
				});

		protocolLink = ui.docLink;
		protocolLink.setOnClickListener(new OnClickListener() {// 点击协议
					@Override
					public void onClick(View v) {
						navigateTo(RegisterProtocolActivity.class);
					}
				});
		protocolLink.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {// 点击协议的动画效果
				if (hasFocus) {
					protocolLink.getPaint().setUnderlineText(true);
				} else {
					protocolLink.getPaint().setUnderlineText(false);
				}

			}
		});
		submitButton = ui.submitButton;

		sendCodeButton = ui.getCodeButton;

		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// 获取手机验证码
		sendCodeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				requestPhoneCode();
			}
		});

		// 设置完成按钮
		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				validateInputs();
			}
		});

		// 根据关系标识显示不同的绑定信息
		if ("00".equals(relationFlag)) {
			holderNameEdit.setFocusable(true); // 可输入姓名和身份证号
			expiryLayout.setVisibility(View.VISIBLE);
			cvn2Layout.setVisibility(View.VISIBLE);
			idCardLayout.setVisibility(View.VISIBLE);
		} else {
			holderNameEdit.setFocusable(false); // 如果不是本人，隐藏持卡人和身份证一栏，姓名默认填入
			expiryLayout.setVisibility(View.VISIBLE);
			cvn2Layout.setVisibility(View.VISIBLE);
			idCardLayout.setVisibility(View.GONE);
			holderNameEdit.setText(userCnName);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onTick and onFinish from touching sendCodeButton after the activity is
		// gone.
		countDownTimer.cancel();
		loadingDialog.dismiss();
	}

	/**
	 * 绑定信用卡时，点击返回按钮回调
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets result code 12 and finishes, returning true so the default back handling is
		// skipped; other keys return false without calling super.
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(12);
			finish();
			handled = true;
			break;
		default:
			break;
		}
		return handled;
	}

	/**
	 * 定义一个倒计时的内部类
	 * 
	 */
	static class TimeCount extends CountDownTimer {

		/**
		 * Static nested timer that holds the activity explicitly and reaches sendCodeButton
		 * through it.
		 */
		private final CreditQuickPayActivity activity;

		public TimeCount(CreditQuickPayActivity activity) {
			// 180000 ms in total, ticking every 1000 ms.
			super(3 * 60 * 1000, 1000);// 总共3分钟，每隔1秒刷新倒计时
			this.activity = activity;
		}

		@Override
		public void onFinish() {// 计时完毕时触发

			// Restores the label and makes the button clickable again once the three minutes end.
			activity.sendCodeButton.setText("获取验证码");
			activity.sendCodeButton.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

			activity.sendCodeButton.setClickable(false); // 3分钟内重新获取不可点击
			// Integer division drops the fraction: 125400 ms left shows "125秒重新发送".
			activity.sendCodeButton.setText(millisUntilFinished / 1000 + "秒重新发送");
		}
	}

}
