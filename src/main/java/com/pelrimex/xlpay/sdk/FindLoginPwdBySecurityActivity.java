/*
 * Lets a user prove their identity by answering a security question before resetting the login
 * password. On creation it reads USRID, USRNO and OPE_TYPE from extras. It then fetches the
 * question from APP4080080.dom into the label and extras as QUES1, and fetches a public key from
 * APP4080620.dom into extras and shared preferences. Both requests share one loading dialog. The
 * next button sends the label text and the trimmed answer with MBL_NO to APP4080980.dom; when
 * RSP_CD equals MCA00000 it opens UpdatePwdActivity with MODE FDLOGIN and request code 16. Result
 * code 12 from that screen is forwarded to this screen's caller.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP.InvokeCallback;
import com.pelrimex.xlpay.sdk.utils.SharePreStore;
import com.pelrimex.xplay.sdk.ui.UI_JarActivityFindLoginPwdSecurity;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class FindLoginPwdBySecurityActivity extends BaseActivity  {


	/**
	 * Shows the fetched question; its text is read back at submit time as CHW_QUES1.
	 */
	TextView questionLabel;
	EditText answerInput;
	/**
	 * Taken from the label, not from the question reply, so it is whatever text the label holds
	 * when the user submits.
	 */
	String question;
	/**
	 * Trimmed before checking, so an answer of only spaces counts as empty.
	 */
	String answer;
	/**
	 * Null until a key reply with RSP_CD MCA00000 arrives.
	 */
	String publicKey = null;
	String userId;
	private ImageView clearButton;
	private Button submitButton;
	private ImageView backButton;
	private UI_JarActivityFindLoginPwdSecurity uiLayout;

	
	private String opeType;
	private String userNo;
	/**
	 * A second copy of USRID: userId is sent as MBL_NO, while this copy is sent as USRID in the
	 * question request.
	 */
	private String userIdCopy;
	
	/**
	 * Fills userId, userIdCopy, userNo and opeType from extras; with null extras they all keep
	 * their prior values.
	 */
	private void readExtras() {
		if (extras != null) {
			userId = extras.getString("USRID");
			userIdCopy=extras.getString("USRID");;
			userNo = extras.getString("USRNO");
			opeType = extras.getString("OPE_TYPE");

		}
	}

	/**
	 * Takes the views from uiLayout, so uiLayout must already be built; the answer field and
	 * question label feed the submit handler.
	 */
	private void bindViews() {
		clearButton = uiLayout.clearAnswerIcon;
		
		submitButton = uiLayout.nextButton;
		backButton = uiLayout.backButton;
		
		questionLabel = uiLayout.birthplaceLabel;
		answerInput = uiLayout.answerInput;
	}
	
	private void bindListeners() {
		submitButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads both fields fresh on every click, so an edited answer or a late question
				// reply is picked up.
				answer = answerInput.getText().toString().trim();
				question = questionLabel.getText().toString().trim();
				// An empty answer only shows a toast; unlike the ID screen, the field is not
				// cleared.
				if (!"".equals(answer) && answer != null) {
					// Puts USRID back into extras so the bundle handed to UpdatePwdActivity
					// carries it.
					extras.putString("USRID", userId);

					loadingDialog.show();

					Map<String, String> parmaters = new HashMap<String,String>();
					parmaters.put("USETYP", "2");
					parmaters.put("MBL_NO", userId);
					parmaters.put("OPR_TYP", "2");
					parmaters.put("CHW_QUES1", question);
					parmaters.put("CHW_ANS1", answer);


					InvokeCallback callback =new InvokeCallback(){

						@Override
						public void onResult(Object result) {
							if (result!=null) {
								if(loadingDialog.isShowing()){
									loadingDialog.dismiss();
								}
								
								Map<String, String> datas = (Map<String, String>)result;
								// Any RSP_CD other than MCA00000, a missing one included, shows
								// RSP_MSG and stays on this screen.
								if(!"MCA00000".equals(datas.get("RSP_CD"))){
									showToast(datas.get("RSP_MSG").toString());
								}else{
									// MODE FDLOGIN joins USRID, QUES1 and PublicKey (if stored) in
									// the forwarded extras; request code 16 brings the outcome
									// back to onActivityResult.
									extras.putString("MODE", "FDLOGIN");
									navigateForResult(UpdatePwdActivity.class, FindLoginPwdBySecurityActivity.this.extras,16);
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

				} else {
					showToast("保密答案不能为空");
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
				answerInput.setText("");
			}
		});
	}
	
	/**
	 * On MCA00000 it writes PUBKEY to the field, to extras as PublicKey and to shared preferences;
	 * otherwise it shows RSP_MSG.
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
     * Performs the same check, request and navigation as the next button's click handler.
     */
    private void submitAnswer(){
    	answer = answerInput.getText().toString().trim();
		question = questionLabel.getText().toString().trim();
		if (!"".equals(answer) && answer != null) {
			extras.putString("USRID", userId);

			loadingDialog.show();

			Map<String, String> parmaters = new HashMap<String,String>();
			parmaters.put("USETYP", "2");
			parmaters.put("MBL_NO", userId);
			parmaters.put("OPR_TYP", "2");
			parmaters.put("CHW_QUES1", question);
			parmaters.put("CHW_ANS1", answer);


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
							navigateForResult(UpdatePwdActivity.class, FindLoginPwdBySecurityActivity.this.extras,16);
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

		} else {
			showToast("保密答案不能为空");
		}
    }
    
 	/**
 	 * Sends USRNO and USRID with an empty REG_EMAIL; on MCA00000 the QUES1 value goes both into
 	 * extras and onto the label.
 	 */
 	private void requestSecurityQuestion() {
		loadingDialog.show();
		Map<String, String> parmaters = new HashMap<String,String>();
		parmaters.put("USRNO", userNo);
		parmaters.put("USRID", userIdCopy);
		parmaters.put("REG_EMAIL", "");


		InvokeCallback callback= new InvokeCallback(){

			@Override
			public void onResult(Object result) {
				if (result!=null) {
					// The dialog is hidden before RSP_CD is examined, so it closes whether or not
					// a question came back.
					if(loadingDialog.isShowing()){
						loadingDialog.hide();
					}
					
				
					Map<String, String> datas = (Map<String, String>)result;
					 if("MCA00000".equals(datas.get("RSP_CD"))){
						extras.putString("QUES1",datas.get("QUES1").toString());
						questionLabel.setText(datas.get("QUES1").toString());
					 }else{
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



		InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080080.dom", parmaters,  callback);
	}
	

	
	/**
	 * 下级界面返回结果码12时，一并关闭此界面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code matters: 12 from any request is forwarded with its data, and the
		// screen closes.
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
			uiLayout = new UI_JarActivityFindLoginPwdSecurity(context);
			// The layout is built first, because the view fields assigned below come from
			// uiLayout.
			View contentView = uiLayout.buildContentView();
			FindLoginPwdBySecurityActivity.this.setContentView(contentView);
			// Adds this instance to the static ActivityList.activityList.
			ActivityList.activityList.add(this);
			
			
			// 获取数据
			if (extras!=null) {
				// With null extras, userNo and userIdCopy stay null and are sent as null in the
				// question request.
				userId = extras.getString("USRID");
				userIdCopy=extras.getString("USRID");;
				userNo = extras.getString("USRNO");
				opeType = extras.getString("OPE_TYPE");

			}
			
			// 请求密保问题
			loadingDialog.show();
			Map<String, String> parmaters = new HashMap<String,String>();
			parmaters.put("USRNO", userNo);
			parmaters.put("USRID", userIdCopy);
			parmaters.put("REG_EMAIL", "");


			InvokeCallback callback= new InvokeCallback(){

				@Override
				public void onResult(Object result) {
					if (result!=null) {
						if(loadingDialog.isShowing()){
							loadingDialog.hide();
						}
						
					
						Map<String, String> datas = (Map<String, String>)result;
						 if("MCA00000".equals(datas.get("RSP_CD"))){
							extras.putString("QUES1",datas.get("QUES1").toString());
							questionLabel.setText(datas.get("QUES1").toString());
						 }else{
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



			InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080080.dom", parmaters,  callback);
			
			
			//请求公钥
			
			
			loadingDialog.show();
			InvokeCallback callback1 =new InvokeCallback(){

				@Override
				public void onResult(Object result) {
					if (result!=null) {
					
						Map<String, String> datas = (Map<String, String>)result;
						if ("MCA00000".equals(datas.get("RSP_CD"))) {
							if(loadingDialog.isShowing()){
								loadingDialog.dismiss();
							}
							
							// Stored in extras so the bundle later handed to UpdatePwdActivity
							// carries it, and in preferences under PUBKEY.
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
			
			InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080620.dom", null, callback1);
		
		
			clearButton = uiLayout.clearAnswerIcon;
			
			submitButton = uiLayout.nextButton;
			backButton = uiLayout.backButton;
			
			// The question label is the view the question reply writes into and the submit handler
			// reads from.
			questionLabel = uiLayout.birthplaceLabel;
			answerInput = uiLayout.answerInput;

		
		
			submitButton.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both values are trimmed; for example an answer typed as " abc " is sent as
					// "abc".
					answer = answerInput.getText().toString().trim();
					question = questionLabel.getText().toString().trim();
					if (!"".equals(answer) && answer != null) {
						extras.putString("USRID", userId);

						loadingDialog.show();

						Map<String, String> parmaters = new HashMap<String,String>();
						// USETYP and OPR_TYP are fixed at "2" for this request, while the ID
						// screen sends OPR_TYP "3".
						parmaters.put("USETYP", "2");
						parmaters.put("MBL_NO", userId);
						parmaters.put("OPR_TYP", "2");
						parmaters.put("CHW_QUES1", question);
						parmaters.put("CHW_ANS1", answer);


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
										navigateForResult(UpdatePwdActivity.class, FindLoginPwdBySecurityActivity.this.extras,16);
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

					} else {
						showToast("保密答案不能为空");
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
					// Clears only the answer; the question label is untouched.
					answerInput.setText("");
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
