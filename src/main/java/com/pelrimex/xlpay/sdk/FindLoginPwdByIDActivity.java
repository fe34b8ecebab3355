/*
 * Lets a user who already has an account identifier prove their identity with an ID card number
 * before resetting the login password. On creation it builds the layout and reads USRID from
 * extras. It then requests a public key from APP4080620.dom, stores it in extras and shared
 * preferences, and wires the clear, back and next buttons. The next button checks the number
 * locally and posts MBL_NO, OPR_TYP and IC_NO to APP4080980.dom. When RSP_CD equals MCA00000 it
 * opens UpdatePwdActivity with MODE FDLOGIN and request code 16, and result code 12 from that
 * screen is passed on to this screen's caller.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP.InvokeCallback;
import com.pelrimex.xlpay.sdk.utils.SharePreStore;
import com.pelrimex.xlpay.sdk.utils.StringUtils;
import com.pelrimex.xplay.sdk.ui.UI_JarActivityFindLoginPwd;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class FindLoginPwdByIDActivity extends BaseActivity  {



	/**
	 * Stays null until a key reply with RSP_CD MCA00000 arrives, then holds its PUBKEY value.
	 */
	String publicKey = null;
	EditText idCardInput;
	/**
	 * Read from the USRID extra and sent as MBL_NO; it stays null when extras is null.
	 */
	String userId;
	/**
	 * Overwritten with the field text on every submit attempt.
	 */
	String idCardNo;
	private ImageView clearButton;
	private Button submitButton;
	private ImageView backButton;
	private UI_JarActivityFindLoginPwd uiLayout;
	

	/**
	 * Copies USRID into userId; with null extras, userId keeps whatever value it already had.
	 */
	private void readExtras() {
		if (extras != null) {
			userId = extras.getString("USRID");
		}

	}

	
	/**
	 * Reads the views out of uiLayout, so uiLayout must already be built; bindListeners needs
	 * these fields set first.
	 */
	private void bindViews() {
		clearButton = uiLayout.idClearIcon;
		idCardInput = uiLayout.idInput;
		submitButton = uiLayout.nextButton;
		backButton = uiLayout.backButton;
	}
	
	private void bindListeners() {
		submitButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				idCardNo = idCardInput.getText().toString();
				// Empty input takes the else branch: it shows the "ID number cannot be empty"
				// toast and clears the field.
				if (!"".equals(idCardNo) && idCardNo != null) {
					// Text rejected by StringUtils.isIdCardNumber is cleared so the user retypes
					// it from scratch.
					if (!StringUtils.isIdCardNumber(idCardNo)) {
						showToast("身份证号输入有误");
						idCardInput.setText("");
					} else {
						// Puts USRID back into extras so the bundle handed to UpdatePwdActivity
						// carries it.
						extras.putString("USRID", userId);
						// The dialog opened here is closed on every callback path: reply or no
						// reply, success or not.
						loadingDialog.show();
						Map<String, String> parmaters = new HashMap<String,String>();
						parmaters.put("MBL_NO", userId);
						parmaters.put("OPR_TYP", "3");
						parmaters.put("IC_NO", idCardNo);

						InvokeCallback callback =new InvokeCallback(){

							@Override
							public void onResult(Object result) {
								// A null result means no usable reply and is reported as a network
								// error.
								if (result!=null) {
									if(loadingDialog.isShowing()){
										loadingDialog.dismiss();
									}
									
									Map<String, String> datas = (Map<String, String>)result;
									// Any other RSP_CD, including a missing one (equals(null) is
									// false), shows the server's RSP_MSG and keeps the user on
									// this screen.
									if(!"MCA00000".equals(datas.get("RSP_CD"))){
										showToast(datas.get("RSP_MSG").toString());
									}else{
										// The same extras bundle goes forward, holding USRID, MODE
										// FDLOGIN and PublicKey if the key reply was stored
										// earlier; request code 16 brings the outcome back to
										// onActivityResult.
										extras.putString("MODE", "FDLOGIN");
										navigateForResult(UpdatePwdActivity.class, FindLoginPwdByIDActivity.this.extras,16);
									}
								}else{
									if(loadingDialog.isShowing()){
										loadingDialog.hide();
									}
									
									showToast("网络异常");
								}
								
							}

						};


						InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080980.dom", parmaters, callback);
					}
				} else {
					showToast("证件号码不能为空");
					idCardInput.setText("");
				}
			}
		});
		backButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		clearButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				idCardInput.setText("");
			}
		});
	}
	
	/**
	 * Posts with no parameters; on MCA00000 it writes PUBKEY to the field, to extras as PublicKey
	 * and to shared preferences as PUBKEY, and otherwise shows RSP_MSG.
	 */
	private void requestPublicKey() {
		loadingDialog.show();
		
		InvokeCallback callback =new InvokeCallback(){

			@Override
			public void onResult(Object result) {
				if (result!=null) {
					
					 Map<String, String> datas = (Map<String, String>)result;
					 if ("MCA00000".equals(datas.get("RSP_CD"))) {
							if(loadingDialog.isShowing()){
								loadingDialog.dismiss();
							}
							publicKey = (String) datas.get("PUBKEY");
							extras.putString("PublicKey", publicKey);
							SharePreStore.putValue(context, "PUBKEY", publicKey);
						}else{
							if(loadingDialog.isShowing()){
								loadingDialog.hide();
							}
							
							showToast(datas.get("RSP_MSG").toString());
						}

				}else{
					if(loadingDialog.isShowing()){
						loadingDialog.hide();
					}
					
					showToast("网络异常");
				}
				
			}

		};
		
		InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080620.dom", null, callback);


	}
	
    /**
     * Runs the same validation, request and navigation as the next button's click handler.
     */
    private void submitIdentity(){
    	idCardNo = idCardInput.getText().toString();
		if (!"".equals(idCardNo) && idCardNo != null) {
			if (!StringUtils.isIdCardNumber(idCardNo)) {
				showToast("身份证号输入有误");
				idCardInput.setText("");
			} else {
				extras.putString("USRID", userId);
				loadingDialog.show();
				Map<String, String> parmaters = new HashMap<String,String>();
				parmaters.put("MBL_NO", userId);
				parmaters.put("OPR_TYP", "3");
				parmaters.put("IC_NO", idCardNo);

				InvokeCallback callback =new InvokeCallback(){

					@Override
					public void onResult(Object result) {
						if (result!=null) {
							if(loadingDialog.isShowing()){
								loadingDialog.dismiss();
							}
							
							Map<String, String> datas = (Map<String, String>)result;
							if(!"MCA00000".equals(datas.get("RSP_CD"))){
								showToast(datas.get("RSP_MSG").toString());
							}else{
								extras.putString("MODE", "FDLOGIN");
								navigateForResult(UpdatePwdActivity.class, FindLoginPwdByIDActivity.this.extras,16);
							}
						}else{
							if(loadingDialog.isShowing()){
								loadingDialog.hide();
							}

							showToast("网络异常");
						}

					}

				};


				InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080980.dom", parmaters, callback);
			}
		} else {
			showToast("证件号码不能为空");
			idCardInput.setText("");
		}
    }
    
	/**
	 * 下级界面返回结果码12时，一并关闭此界面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so any request returning 12 forwards its data to this
		// screen's caller and closes this screen; other codes leave it open.
		if(resultCode==12){
			this.setResult(12, data);
			finish();
		}
	}

	//------------------------------- Lifecycle Methods
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			
			super.onCreate(savedInstanceState);
			//初始化UI
			uiLayout = new UI_JarActivityFindLoginPwd(context);
			View contentView = uiLayout.buildContentView();
			FindLoginPwdByIDActivity.this.setContentView(contentView);
			// Adds this instance to the static ActivityList.activityList.
			ActivityList.activityList.add(this);
			
			//获取数据
			if (extras!=null) {
				userId = extras.getString("USRID");
			}
		
			
			//请求公钥
			loadingDialog.show();
			InvokeCallback callback =new InvokeCallback(){

				@Override
				public void onResult(Object result) {
					if (result!=null) {
					
						Map<String, String> datas = (Map<String, String>)result;
						if ("MCA00000".equals(datas.get("RSP_CD"))) {
							if(loadingDialog.isShowing()){
								loadingDialog.dismiss();
							}
							
							publicKey =  datas.get("PUBKEY");
							extras.putString("PublicKey", publicKey);
							SharePreStore.putValue(context, "PUBKEY", publicKey);
						}else{
							if(loadingDialog.isShowing()){
								loadingDialog.hide();
							}
							
							showToast(datas.get("RSP_MSG").toString());
						}
					}else{
						if(loadingDialog.isShowing()){
							loadingDialog.hide();
						}
						
						showToast("网络异常");
					}
					
				}
			
			};
			
			InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080620.dom", null, callback);
		
		
			// The views are bound only now, after the layout exists.
			clearButton = uiLayout.idClearIcon;
			idCardInput = uiLayout.idInput;
			submitButton = uiLayout.nextButton;
			backButton = uiLayout.backButton;
		
	
			submitButton.setOnClickListener(new Button.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The same input rules as in submitIdentity apply: empty input and text
					// failing isIdCardNumber are both rejected and cleared.
					idCardNo = idCardInput.getText().toString();
					if (!"".equals(idCardNo) && idCardNo != null) {
						if (!StringUtils.isIdCardNumber(idCardNo)) {
							showToast("身份证号输入有误");
							idCardInput.setText("");
						} else {
							// Ensures the forwarded extras carry USRID alongside MODE.
							extras.putString("USRID", userId);
							
							//验证身份证
							loadingDialog.show();
							Map<String, String> parmaters = new HashMap<String,String>();
							parmaters.put("MBL_NO", userId);
							parmaters.put("OPR_TYP", "3");
							parmaters.put("IC_NO", idCardNo);

							InvokeCallback callback =new InvokeCallback(){

								@Override
								public void onResult(Object result) {
									if (result!=null) {
										if(loadingDialog.isShowing()){
											loadingDialog.dismiss();
										}
										
										Map<String, String> datas = (Map<String, String>)result;
										if(!"MCA00000".equals(datas.get("RSP_CD"))){
											showToast(datas.get("RSP_MSG").toString());
										}else{
											extras.putString("MODE", "FDLOGIN");
											navigateForResult(UpdatePwdActivity.class, FindLoginPwdByIDActivity.this.extras,16);
										}
									}else{
										if(loadingDialog.isShowing()){
											loadingDialog.hide();
										}
										
										showToast("网络异常");
									}
									
								}

							};


							InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080980.dom", parmaters, callback);
						}
					} else {
						showToast("证件号码不能为空");
						idCardInput.setText("");
					}
				}
			});
			
			backButton.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			clearButton.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					idCardInput.setText("");
				}
			});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when its activity is destroyed is reported by Android as a leaked
		// window, so it is closed here.
		loadingDialog.dismiss();
	}

}
