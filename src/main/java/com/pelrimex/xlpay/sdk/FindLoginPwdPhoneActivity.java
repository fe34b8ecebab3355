/*
 * The first step of resetting the login password. On creation the screen asks the server for a
 * public key and stores it in the shared extras bundle and in preferences. When the user taps
 * next, submitPhone checks the phone number and the image captcha on the device. If both pass, it
 * asks the server to start the reset and then opens UpdatePwdInputTelCodeActivity, passing the
 * same extras. When that chain returns result code 12, this screen passes the result upward and
 * closes.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.utils.SecurityCodeUtil;
import com.pelrimex.xlpay.sdk.utils.SharePreStore;
import com.pelrimex.xlpay.sdk.utils.StringUtils;
import com.pelrimex.xplay.sdk.ui.UI_JarActivityFindLoginPwdPhone;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码第一步（手机号码）
 */
@SuppressLint("NewApi")
public class FindLoginPwdPhoneActivity extends BaseActivity{
	private ImageView clearPhoneIcon;
	EditText phoneInput,//手机号码输入框
		codeInput;//验证码输入框
	ImageView captchaImage;//图片验证码
	private Button nextButton;//下一步
	private ImageView backButton;//返回
	/**
	 * Stays null until a key request returns MCA00000. It is then copied into extras under
	 * "PublicKey" and into SharePreStore under "PUBKEY".
	 */
	String publicKey = null;
	
	/**
	 * Both values are read again from the inputs on every submitPhone call, so they always hold
	 * the text from the latest tap.
	 */
	String phone,//手机号码
		code;//验证码
    private UI_JarActivityFindLoginPwdPhone ui;
	/*初始化控件*/
	private void bindViews() {

		//手机号清除按钮
		clearPhoneIcon = ui.clearPhoneIcon;
		//电话号码输入框
		phoneInput = ui.phoneInput;
		//验证码输入框
		codeInput = ui.codeInput;
		//验证码图片
		captchaImage = ui.captchaImage;
		//下一步按钮
		nextButton = ui.nextButton;
		//返回按钮
		backButton = ui.backButton;
		//设置验证码图片
		captchaImage.setImageBitmap(SecurityCodeUtil.getInstance().createBitmap());
	}
	
	/*注册按钮响应事件*/
	private void bindListeners() {
		// Tapping the image draws a new captcha. submitPhone compares the typed text with
		// SecurityCodeUtil.getInstance().getCode(), so the image on screen and the code that is
		// checked come from the same singleton.
		captchaImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//刷新验证码图片
				captchaImage.setImageBitmap(SecurityCodeUtil.getInstance().createBitmap());
				
			}
		});
		nextButton.setOnClickListener(new OnClickListener() {
			
			@SuppressWarnings("unused")
			@Override
			public void onClick(View v) {
				
				submitPhone();
			}
		});
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		clearPhoneIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				phoneInput.setText("");
			}
		});
	}
	
	/*
	 * 请求公钥
	 */
	private void requestPublicKey(){
	  	  
	 	// The dialog is shown before the call is queued. Every callback branch closes it:
	 	// dismiss() on success, hide() on an error code or a null result.
	 	loadingDialog.show();
  	  	//HTTP调用
  	  	InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080620.dom", null,
  	  		new InvokeHTTP.InvokeCallback() {
  	  			@Override
  	  			public void onResult(Object obj) {
  	  				if (obj != null) {
						//请求成功		
						Map<String,Object> httpResult = (Map<String,Object>) obj;
						// "MCA00000" is the only response code treated as success. Any other code
						// shows the server's RSP_MSG as a toast.
						if("MCA00000".equals(httpResult.get("RSP_CD"))){
							//关闭waitDialog
							if(loadingDialog.isShowing()){
 	  	  						loadingDialog.dismiss();
 	  	  					}	
							publicKey = (String) httpResult.get("PUBKEY");
							// Because the key is stored in extras, later screens opened with
							// extras also receive it.
							extras.putString("PublicKey", publicKey);
							SharePreStore.putValue(context,"PUBKEY",publicKey );
						}else{
							//关闭waitDialog
							if(loadingDialog.isShowing()){
 	  	  						loadingDialog.hide();
 	  	  					}
							showToast(httpResult.get("RSP_MSG").toString());
						}
					} else {
						//发送不成功,关闭waitDialog
						if(loadingDialog.isShowing()){
 	  	  						loadingDialog.hide();
 	  	  					}
  	  	  				showToast("网络异常");
					}
  	  			}
  	  		});
	  }
	
	/*
	 * 提交手机号码
	 */
	private void submitPhone(){
		// Checks run in a fixed order: empty phone, mobile format, empty captcha, captcha match.
		// The first check that fails shows a toast and stops, so the request is only sent when all
		// of them pass.
		phone = phoneInput.getText().toString();
		code = codeInput.getText().toString();
		if("".equals(phone) ||phone == null){
			showToast("请输入手机号");
			phoneInput.setText("");
		}else{
			if("".equals(phone) ||phone == null){
				showToast("请输入正确手机号");
				phoneInput.setText("");
			}else{
				// StringUtils.isMobileNumber decides the format. On a failure the phone field is
				// cleared so the user starts over.
				if(!StringUtils.isMobileNumber(phone)){
					showToast("请输入正确手机号");
					phoneInput.setText("");
				}else{
					if("".equals(code) || code == null){
						showToast("验证码不能为空");
					}else{
						// Both sides are lowercased before the comparison, so the check ignores
						// case; for example, a typed "ab3d" matches a code of "AB3D". On a
						// mismatch only the captcha field is cleared and focused.
						if(!SecurityCodeUtil.getInstance().getCode().toLowerCase().equals(code.toLowerCase())){
							showToast("验证码输入有误");
							codeInput.setText("");
							codeInput.requestFocus();
						}else{
							// The phone is put into extras before the request so the next screen
							// receives it as USRID.
							extras.putString("USRID", phone);
							loadingDialog.show();
							Map<String, String> map = new HashMap<String, String>();
							map.put("MBL_NO", phone);
							// USETYP "2" is sent with the phone number. FindPayPwdInputActivity
							// calls the same endpoint with USETYP "1" and no phone.
							map.put("USETYP","2");
						InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080030.dom", map,
								new InvokeHTTP.InvokeCallback() {
 	  	  					     @Override
 	  	  					     public void onResult(Object obj) {
 	  	  					    	 if (obj != null) {
 	  	  					    		//关闭waitDialog
 	  	  					    		 if(loadingDialog.isShowing()){
 	  	  					    			 loadingDialog.hide();
 	  	  					    		 }
 	  	  					    		//请求成功		
 	  	  					    		Map<String,Object> httpResult = (Map<String,Object>) obj;
 	  	  					    		// On success, MODE "FDLOGIN" is added to extras and the
 	  	  					    		// SMS-code screen is opened with request code 16.
 	  	  					    		if("MCA00000".equals(httpResult.get("RSP_CD"))){
 	  	  					    			//打开输入短信验证码页面
 	  	  					    			extras.putString("MODE", "FDLOGIN");
 	  	  					    			navigateForResult(UpdatePwdInputTelCodeActivity.class, extras, 16);	
 	  	  					    		}else{
 	  	  					    			showToast(httpResult.get("RSP_MSG").toString());
 	  	  					    		}
 	  	  					    		
 	  	  					    		
 	  	  					    	} else {
 	  	  					    		//发送不成功,关闭waitDialog
 	  	  					    		if(loadingDialog.isShowing()){
 	  	  					    			loadingDialog.hide();
 	  	  					    		}
 	  	  					    		showToast("网络异常");
 	  	  					    	}
							}
					    });
						
						}
						
					}
				}
			
			}
			
		}
		
	}
	
	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent arg2) {
		super.onActivityResult(requestCode, resultCode, arg2);
		// Result code 12 from any child ends this step. The code and the data intent are passed to
		// the caller, so each screen in the chain closes in turn. Other result codes leave this
		// screen open, and the request code is not checked.
		if (resultCode == 12) {
			//注册成功关闭自身
			setResult(12, arg2);
			finish();
		}
	}
				
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ui object must exist before any view field is read from it below.
		ui = new UI_JarActivityFindLoginPwdPhone(context);
		this.setContentView(ui.buildContentView());
		// Adds this screen to the static ActivityList.activityList.
		ActivityList.activityList.add( this);
		//请求公钥
				loadingDialog.show();
				//HTTP调用
		  	  	InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080620.dom", null,
		  	  		new InvokeHTTP.InvokeCallback() {
		  	  			@Override
		  	  			public void onResult(Object obj) {
		  	  				if (obj != null) {
								//请求成功		
								Map<String,Object> httpResult = (Map<String,Object>) obj;
								if("MCA00000".equals(httpResult.get("RSP_CD"))){
									//关闭waitDialog
									if(loadingDialog.isShowing()){
 	  	  	  						loadingDialog.dismiss();
 	  	  	  					}	
									publicKey = (String) httpResult.get("PUBKEY");
									extras.putString("PublicKey", publicKey);
									SharePreStore.putValue(context,"PUBKEY",publicKey );
								}else{
									//关闭waitDialog
									if(loadingDialog.isShowing()){
 	  	  	  						loadingDialog.hide();
 	  	  	  					}
									showToast(httpResult.get("RSP_MSG").toString());
								}
							} else {
								//发送不成功,关闭waitDialog
								if(loadingDialog.isShowing()){
 	  	  	  						loadingDialog.hide();
 	  	  	  					}
 	  	  	  				showToast("网络异常");
							}
		  	  			}
		  	  		});
		//手机号清除按钮
		clearPhoneIcon = ui.clearPhoneIcon;
		//电话号码输入框
		phoneInput = ui.phoneInput;
		//验证码输入框
		codeInput = ui.codeInput;
		//验证码图片
		captchaImage = ui.captchaImage;
		//下一步按钮
		nextButton = ui.nextButton;
		//返回按钮
		backButton = ui.backButton;
		//设置验证码图片
		captchaImage.setImageBitmap(SecurityCodeUtil.getInstance().createBitmap());
		captchaImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//刷新验证码图片
				captchaImage.setImageBitmap(SecurityCodeUtil.getInstance().createBitmap());
				
			}
		});
		nextButton.setOnClickListener(new OnClickListener() {
			
			@SuppressWarnings("unused")
			@Override
			public void onClick(View v) {
				
				submitPhone();
			}
		});
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		clearPhoneIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				phoneInput.setText("");
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog on destroy, since a callback may have only hidden it or the request
		// may still be pending.
		loadingDialog.dismiss();
	}

}
