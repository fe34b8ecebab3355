/*
 * The security-check step used when resetting the pay password; its title can also read register
 * or reset login password. The AUTHEN extra chooses the mode. In ID mode, next sends an auth
 * request and, on success, reopens this same activity with AUTHEN false. In question mode,
 * initData fetches the security question and displays it, and next sends that question with the
 * typed answer; on success UpdatePwdActivity opens. onCreate must call initViews before initData,
 * which writes to the views, and bindListeners last. A result code of 12 from a child is passed to
 * the caller and closes this screen.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xplay.sdk.ui.UI_JarActivityFindPayPwdInput;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置、修改、找回支付密码——输入密保或者身份证号码
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class FindPayPwdInputActivity extends BaseActivity {
	// 返回按钮
	private ImageView backIcon;
	//密保问题提示语
	private TextView hintText,
	   noticeText,
	   titleText;
	// 密保问题
	TextView questionText;
	// 密保答案
	EditText answerEditText;
	// 清空答案按钮
	private ImageView clearAnswerIcon;
	// 下一步按钮
	private Button nextButton;
	//是否身份证鉴权
	boolean isAuthen;
	/**
	 * userID arrives as USRID in extras. It is sent as USRID when the question is fetched and as
	 * MBL_NO when the answer is submitted.
	 */
	private String userID,
	userNo,
	question;
	String answer;
	//操作类型 00：注册 01：重置登录密码 02：重置支付密码
	private String operateType;
	private UI_JarActivityFindPayPwdInput ui;
	/*注册按钮响应事件*/
	private void bindListeners() {
		backIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nextButton.setOnClickListener(new OnClickListener() {
			
			@SuppressWarnings("unused")
			@Override
			public void onClick(View v) {
				
				// isAuthen is set in initData. When it is false, the answer is read and stored in
				// extras as ANS1 before submitting, so UpdatePwdActivity receives it.
				if(isAuthen){
					requestPayPwdAuth();//密保问题鉴权
				}else{
					answer = answerEditText.getText().toString();
					extras.putString("ANS1", answer);
					submitSecurityAnswer();	
				}
			}
		});
		clearAnswerIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				answerEditText.setText("");
			}
		});
	}
	
	
	/*
	 * 设置支付密码鉴权
	 */
	private void requestPayPwdAuth(){
   	 loadingDialog.show();
			Map<String, String> map = new HashMap<String, String>();
			// Only USETYP "1" is sent, with no user fields, to the endpoint that the login reset
			// step calls with a phone number.
			map.put("USETYP", "1");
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
	    		if("MCA00000".equals(httpResult.get("RSP_CD"))){
	    			// AUTHEN is set to false in the shared extras and the same class is relaunched
	    			// with request code 40. The new instance therefore runs in question mode.
	    			extras.putBoolean("AUTHEN", false);	
	    			navigateForResult(FindPayPwdInputActivity.class, extras, 40);	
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
	
	/*
	 * 请求密保问题
	 */
	private void requestSecurityQuestion(){
      	// Sends the same request that initData queues inline: on MCA00000, QUES1 is saved to
      	// extras and shown in questionText.
      	loadingDialog.show();
			Map<String, String> map = new HashMap<String, String>();
			map.put("USRNO",userNo);
			map.put("USRID",userID);
			map.put("REG_EMAIL","");
			//HTTP调用
		InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080080.dom", map,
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
    		if("MCA00000".equals(httpResult.get("RSP_CD"))){
    			extras.putString("QUES1", httpResult.get("QUES1").toString());
    			questionText.setText(httpResult.get("QUES1").toString());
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
	
	
	
	
	
	/* 提交密保答案 */
	protected final void submitSecurityAnswer() {
		// The question is read back from the view that the question request filled, trimmed, so it
		// matches what the user was shown.
		question = questionText.getText().toString().trim();//密保问题
		// An empty answer shows a toast and sends nothing.
		if("".equals(answer) || answer == null){
			showToast("保密答案不能为空");
		}else {
			loadingDialog.show();
			Map<String, String> map = new HashMap<String, String>();
			map.put("MBL_NO", userID);
			// The answer is checked against the question with OPR_TYP "2".
			map.put("OPR_TYP", "2");
			map.put("CHW_QUES1", question);//密保问题一
			map.put("CHW_ANS1", answer);//密保答案
			InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080980.dom",
					map, new InvokeHTTP.InvokeCallback() {
						@Override
						public void onResult(Object obj) {
							if (obj != null) {
								//关闭waitDialog
								if(loadingDialog.isShowing()){
									loadingDialog.dismiss();
								}	
								//请求成功		
								Map<String,Object> httpResult = (Map<String,Object>) obj;
								// On success, UpdatePwdActivity opens with request code 16. It
								// receives the extras built up so far, including USRID, QUES1 and
								// ANS1.
								if("MCA00000".equals(httpResult.get("RSP_CD"))){
									//跳至修改密码页
									navigateForResult(UpdatePwdActivity.class, extras, 16);	
								}else{
									showToast(httpResult.get("RSP_MSG").toString());
								}
							} else {
								//发送不成功,关闭loadingDialog
								if(loadingDialog.isShowing()){
									loadingDialog.hide();
								}
								showToast("网络异常");
							}
						}});
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		super.onActivityResult(requestCode, resultCode, arg2);
		 // Result 12 from either child, the relaunched copy or UpdatePwdActivity, is passed up
		 // unchanged, so the whole chain closes.
		 if(resultCode==12){
			//提示成功
			 setResult(12, arg2);
			 finish();
		 }
	}
	
	
	private void initData() {
		// With no extras, isAuthen stays false, no question is fetched and the title is left as
		// the layout built it.
		if (extras != null) {
			//用户号
			userID = extras.getString("USRID");
			//用户编号
			userNo = extras.getString("USRNO");
			//是否鉴权
			isAuthen = extras.getBoolean("AUTHEN");
			operateType = extras.getString("OPE_TYPE");
			// In ID mode the question view is hidden and noticeText stays visible. In question
			// mode noticeText is hidden instead.
			if(isAuthen){
				//身份证二次鉴权
				questionText.setVisibility(View.GONE);
				hintText.setText("请输入您的身份证号码验证您的身份");
			}else{				
				//请求密保问题
				loadingDialog.show();
			
				Map<String, String> map = new HashMap<String, String>();
				map.put("USRNO",userNo);
				map.put("USRID",userID);
				map.put("REG_EMAIL","");
				//HTTP调用
			InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080080.dom", map,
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
	    		if("MCA00000".equals(httpResult.get("RSP_CD"))){
	    			extras.putString("QUES1", httpResult.get("QUES1").toString());
	    			questionText.setText(httpResult.get("QUES1").toString());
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
			//密保问题鉴权
				hintText.setText("请填写您预留的密保答案重置支付密码");
				noticeText.setVisibility(View.GONE);
			}
			//操作类型 00：注册 01：重置登录密码 02：重置支付密码
			if(operateType != null && operateType.equals("02")){
				titleText.setText("重置支付密码");
			}else if(operateType != null && operateType.equals("01")){
				titleText.setText("重置登录密码");
			}else if(operateType != null && operateType.equals("00")){
				titleText.setText("注册");
			}
		} 
		

	}

	/**
	 * Copies the view references out of ui. It must run before initData and bindListeners, which
	 * both use these fields.
	 */
	private void initViews() {

		// 初始化控件
		// 标题
		titleText = ui.titleText;
		//密保提示语
		hintText = ui.headerLabel;
		noticeText = ui.noticeLabel;
		// 答案输入框清空按钮
		clearAnswerIcon = ui.clearAnswerIcon;;
		// 密保问题一
		questionText = ui.birthplaceLabel;
		// 密保答案一
		answerEditText = ui.answerInput;
		// 返回按钮
		backIcon = ui.backButton;
		//下一步按钮
		nextButton = ui.nextButton;
		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ui = new UI_JarActivityFindPayPwdInput(context);
		// The content view must be set before initViews reads the ui's widgets.
		this.setContentView(ui.createView(context));
		ActivityList.activityList.add( this);
		initViews();
		initData();
		bindListeners();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog on destroy, because callbacks may have only hidden it or a request
		// may still be pending.
		loadingDialog.dismiss();
	}

}
