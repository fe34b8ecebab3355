/*
 * Runs the registration step where the user sets a six-digit payment password, typed twice into
 * secure plugin fields, and picks a security question and answer. onCreate reads the intent extras
 * into fields, binds the views from the UI builder, configures both secure fields with the
 * received public key and attaches the listeners. Tapping next runs submitRegistration, which
 * validates the inputs and adds the encrypted pin, question and answer to the same extras Bundle
 * before starting RegisterAuthenNActivity for a result. Result code 12 coming back from that
 * screen is passed on to this screen's caller, and this screen then finishes.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import cn.cloudcore.iprotect.plugin.CEditText;
import cn.cloudcore.iprotect.plugin.CEditTextAttrSet;

import com.pelrimex.xlpay.sdk.adapter.SpinnerAdapter;
import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.utils.StringUtils;
import com.pelrimex.xplay.sdk.ui.UI_JarActivityRegisterPayPwd;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field except the views is filled from the incoming extras or from the form, and
 * submitRegistration reads them all, so the extras must be read before any click can reach it.
 */
@SuppressLint("NewApi") public class RegisterSetPayPwdActivity extends BaseActivity{
	UI_JarActivityRegisterPayPwd ui;
	private ImageView backButton;//返回按钮
	private Button nextButton;//下一步按钮
	private ImageView clearPayPwdButton;//密码输入框清除按钮
	private ImageView clearConfirmPwdButton;//密码输入框清除按钮
	private ImageView clearAnswerButton;//密保答案清除按钮
	EditText answerEdit;//密保答案编辑框
	CEditText payPwdEdit,confirmPwdEdit;//支付密码输入框
	Spinner questionSpinner;//密保问题选择框
	/**
	 * This starts as an empty Bundle, but onCreate replaces it with the intent's own extras. Keys
	 * that arrive but are not rewritten, such as RandomKey, PublicKey and SYSTM, are therefore
	 * forwarded unchanged to the next screen.
	 */
	Bundle registerExtras = new Bundle();
	
	String userId;
	String msgPsw;
	String question;//密保问题
	String answer;//密保答案
	String loginPwd;
	String systemId; 
	String comoCode;
	private String loginPassword;
	private String randomKey;
	private String publicKey;
    private String extraValue;
	
	/**
	 * 读取传入的参数
	 * 
	 */
	private void readExtras() {
		
		// Each key is read only when extras exist; with no extras every field keeps its previous
		// value, which is null on first creation.
		registerExtras = intent.getExtras();
		if (registerExtras != null) {
			loginPassword = registerExtras.getString("hLoginPwd");
			msgPsw =  registerExtras.getString("MSG_PSW");
			userId = registerExtras.getString("USRID");
			randomKey = registerExtras.getString("RandomKey");
			publicKey = registerExtras.getString("PublicKey");
			loginPwd =  registerExtras.getString("LOG_PSWD");
			systemId = registerExtras.getString("SYSTM");
			comoCode = StringUtils.toSafeString(registerExtras
					.getString("COMO2"));
		}
		
    }
    /**
     * 初始化控件
     * 
     * */
    private void initViews(){
    	backButton = ui.backButton;
    	nextButton = ui.confirmButton;
       	clearPayPwdButton = ui.payPwdClearIcon;
       	clearConfirmPwdButton = ui.confirmPwdClearIcon;
       	clearAnswerButton = ui.securityAnswerIcon;
         
       	answerEdit = ui.securityAnswerInput;
       	payPwdEdit = ui.payPwdInput;
       	confirmPwdEdit = ui.confirmPwdInput;
       	questionSpinner = ui.securityQuestionSpinner;
       	
       	// The spinner shows the questions in this order, and the selected item's text, not its
       	// position, is what gets sent as PSW_QES.
       	List<String> securityQuestionList = new ArrayList<String>();
	   	securityQuestionList.add("我父亲的出生地");
	   	securityQuestionList.add("我母亲的出生地");
	   	securityQuestionList.add("我的出生地");
	   	securityQuestionList.add("我的初中班主任");
	   	securityQuestionList.add("小学学校名字");
	   	securityQuestionList.add("高中死党名字");
	   	SpinnerAdapter spinnerAdapter = new SpinnerAdapter(context, securityQuestionList);
	   	questionSpinner.setAdapter(spinnerAdapter);
       	
       	//设置支付密码安全控件的属性
  		CEditTextAttrSet attrs = new CEditTextAttrSet();
  		// The two secure fields are given different names ("SA-iSecurityPluginPay" and
  		// "SA-iSecurityPluginPay2") but otherwise identical keyboard settings.
  		attrs.name = "SA-iSecurityPluginPay";
  		attrs.softkbdType = 2;
  		attrs.softkbdStype = 0;
  		attrs.softkbdView = 1;
  		attrs.kbdRandom = true;
  		attrs.kbdVibrator = true;
  		payPwdEdit.initialize(attrs);
  		// A limit of 6 matches the exact-length checks in submitRegistration, so the user cannot
  		// type past the length that validation requires.
  		payPwdEdit.setMaxLength((short) 6);
  		
  		//设置确认密码安全控件的属性
  		CEditTextAttrSet attrs1 = new CEditTextAttrSet();
  		attrs1.name = "SA-iSecurityPluginPay2";
  		attrs1.softkbdType = 2;
  		attrs1.softkbdStype = 0;
  		attrs1.softkbdView = 1;
  		attrs1.kbdRandom = true;
  		attrs1.kbdVibrator = true;
  		confirmPwdEdit.initialize(attrs1);
  		confirmPwdEdit.setMaxLength((short) 6);
  		
  		//设置公钥
  		payPwdEdit.publicKeyDER(publicKey);
  		confirmPwdEdit.publicKeyDER(publicKey);
    }
    
    /**
     * 设置点击事件
     * 
     * */
    private void setClickListeners(){
    	backButton .setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
            	// Finishing here returns to the previous screen without setting a result.
            	finish();
            }
        });
        nextButton
        .setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			
				submitRegistration();
    		}
    	});
        clearPayPwdButton
        .setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			payPwdEdit.clear();
    		}
    	});
        clearConfirmPwdButton
        .setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			confirmPwdEdit.clear();
        		
    		}
    	});
        clearAnswerButton
        .setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			answerEdit.setText("");
    		}
    	});
    }
    
    /**
     * 设置密保问题监听事件
     * 
     * */
    private void setSpinnerListener(){
    	 questionSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				if(ui.securityQuestionSpinner == view){
					// submitRegistration reads the spinner's current selection again before
					// sending, so whatever this stores is overwritten before it is used.
					question = questionSpinner.getSelectedItem().toString();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}  
           });
    }
    
    
    /**
	 * 校验支付密码和密保答案，通过后进入下一步
	 * 
	 */
	private void submitRegistration() {
		String pin = null ;
		String actualPin  = null;
    	//获得加密后票据
    	pin = payPwdEdit.getPinValue( systemId + "000");
    	actualPin = confirmPwdEdit.getPinValue(systemId  + "000");
    	// The two entries are compared through their measure values rather than their encrypted
    	// pin values.
    	String measurePin = payPwdEdit.getMeasureValue();
    	//获得掩码
		String measureActualPin = confirmPwdEdit.getMeasureValue();
       		// The checks run in a fixed order: pay empty, confirm empty, pay length, confirm
       		// length, mismatch. Each failure hides the loading dialog if it is showing, shows a
       		// toast, clears the offending field and returns. For example, six digits in the pay
       		// field and five in the confirm field pass the first three checks, fail the fourth,
       		// and clear only the confirm field.
       		if (("".equals(pin)) || (pin == null)) {
    			if (loadingDialog.isShowing()) {
    				loadingDialog.hide();
    			}
    			String msg = "支付密码不能为空";
    			showToast(msg);
    			payPwdEdit.clear();

    			return;
    		}
    		if (("".equals(actualPin)) ||  (actualPin == null)) {
    			if (loadingDialog.isShowing()) {
    				loadingDialog.hide();
    			}
    			String msg = "确认密码不能为空";
    			showToast(msg);
    			confirmPwdEdit.clear();

    			return;
    		}
    		if ( payPwdEdit.getLength() != 6) {
    			if (loadingDialog.isShowing()) {
    				loadingDialog.hide();
    			}
    			String msg = "请输入6位支付密码";
    			showToast(msg);
    			payPwdEdit.clear();

    			return;
    		}
    		if (confirmPwdEdit.getLength() != 6) {
    			if (loadingDialog.isShowing()) {
    				loadingDialog.hide();
    			}
    			String msg = "请输入6位确认密码";
    			showToast(msg);
        		confirmPwdEdit.clear();

        		return;
        	}
    		
    		if ((measurePin)
						.equals((measureActualPin)) == false) {
    			// A mismatch cannot be pinned on one field, so both fields are cleared and the
    			// user must re-enter both.
    			if (loadingDialog.isShowing()) {
    				loadingDialog.hide();
    			}
    			String msg = "两次密码输入不一致";
    			showToast(msg);
    			payPwdEdit.clear();
        		confirmPwdEdit.clear();

        		return;
        	}
    	// The question is taken from the live selection, so a default first item is sent even if
    	// the user never touched the spinner.
    	question = questionSpinner.getSelectedItem().toString();
		answer = answerEdit.getText().toString();
    	// Unlike the password failures, an empty answer only shows a toast; the dialog is not
    	// touched and the entered passwords stay in place.
    	if ("".equals(answer) || answer == null) {
			String msg = "密保答案不能为空";
			showToast(msg);
		} else{
			// These writes overwrite any same-named incoming keys. REG_EMAIL is always sent as an
			// empty string, and PAY_PSWD carries the encrypted value from the first field.
			registerExtras.putString("USRID", userId);
            registerExtras.putString("REG_EMAIL", "");
			registerExtras.putString("LOG_PSWD", loginPwd);
			registerExtras.putString("PAY_PSWD", pin);
			registerExtras.putString("PSW_QES", question);
    		registerExtras.putString("PSW_ANS", answer);
			registerExtras.putString("MSG_PSW", msgPsw);
    		registerExtras.putString("COMO2" , comoCode);

    		// Both secure fields are cleared before leaving, so if the user comes back to this
    		// screen the password must be typed again.
    		payPwdEdit.clear();
    		confirmPwdEdit.clear();
        	// The request code 40 is not checked in onActivityResult, which reacts only to the
        	// result code.
        	navigateForResult(RegisterAuthenNActivity.class, registerExtras,40);
          
		}
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
    	super.onActivityResult(requestCode,resultCode, data);//调用父类
        // Result code 12 is handed up with the same data and this screen closes. Any other result
        // code leaves this screen open with empty password fields.
        if(resultCode == 12){  
           setResult(12, data);
           finish();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	ui = new UI_JarActivityRegisterPayPwd(context);
    	// The UI builder's view tree becomes the content before its views are read into the fields
    	// below.
    	setContentView(ui.createView());
        
      
        ActivityList.activityList.add(this);
        // Same reads as readExtras. Without extras every field stays null and registerExtras
        // becomes null.
        registerExtras = intent.getExtras();
		if (registerExtras != null) {
			loginPassword = registerExtras.getString("hLoginPwd");
			msgPsw =  registerExtras.getString("MSG_PSW");
			userId = registerExtras.getString("USRID");
			randomKey = registerExtras.getString("RandomKey");
			publicKey = registerExtras.getString("PublicKey");
			loginPwd =  registerExtras.getString("LOG_PSWD");
			systemId = registerExtras.getString("SYSTM");
			comoCode = StringUtils.toSafeString(registerExtras
					.getString("COMO2"));
		}
		// These view bindings, the question list, the secure-field setup and the listeners below
		// repeat the steps in initViews, setClickListeners and setSpinnerListener.
		backButton = ui.backButton;
    	nextButton = ui.confirmButton;
       	clearPayPwdButton = ui.payPwdClearIcon;
       	clearConfirmPwdButton = ui.confirmPwdClearIcon;
       	clearAnswerButton = ui.securityAnswerIcon;
         
       	answerEdit = ui.securityAnswerInput;
       	payPwdEdit = ui.payPwdInput;
       	confirmPwdEdit = ui.confirmPwdInput;
       	questionSpinner = ui.securityQuestionSpinner;
       	
       	List<String> securityQuestionList = new ArrayList<String>();
	   	securityQuestionList.add("我父亲的出生地");
	   	securityQuestionList.add("我母亲的出生地");
	   	securityQuestionList.add("我的出生地");
	   	securityQuestionList.add("我的初中班主任");
	   	securityQuestionList.add("小学学校名字");
	   	securityQuestionList.add("高中死党名字");
	   	SpinnerAdapter spinnerAdapter = new SpinnerAdapter(context, securityQuestionList);
	   	questionSpinner.setAdapter(spinnerAdapter);
       	
       	//设置支付密码安全控件的属性
  		CEditTextAttrSet attrs = new CEditTextAttrSet();
  		attrs.name = "SA-iSecurityPluginPay";
  		attrs.softkbdType = 2;
  		attrs.softkbdStype = 0;
  		attrs.softkbdView = 1;
  		attrs.kbdRandom = true;
  		attrs.kbdVibrator = true;
  		payPwdEdit.initialize(attrs);
  		payPwdEdit.setMaxLength((short) 6);
  		
  		//设置确认密码安全控件的属性
  		CEditTextAttrSet attrs1 = new CEditTextAttrSet();
  		attrs1.name = "SA-iSecurityPluginPay2";
  		attrs1.softkbdType = 2;
  		attrs1.softkbdStype = 0;
  		attrs1.softkbdView = 1;
  		attrs1.kbdRandom = true;
  		attrs1.kbdVibrator = true;
  		confirmPwdEdit.initialize(attrs1);
  		confirmPwdEdit.setMaxLength((short) 6);
  		
  		//设置公钥
  		payPwdEdit.publicKeyDER(publicKey);
  		confirmPwdEdit.publicKeyDER(publicKey);
  		
        /**
         *返回退出事件注册控制
         */
        backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
            	finish();
            }
        });

        
        nextButton
        .setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
				// All validation happens in submitRegistration at click time; nothing is checked
				// while the user types.
				submitRegistration();
    		}
    	});
        clearPayPwdButton
        .setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			payPwdEdit.clear();
    		}
    	});
        clearConfirmPwdButton
        .setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			confirmPwdEdit.clear();
        		
    		}
    	});
        clearAnswerButton
        .setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			answerEdit.setText("");
    		}
    	});
        
        
		
        /**
         *密保问题列表框点击事件
         */
        questionSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// The stored question is only a cache, because submitRegistration re-reads the
				// selection before sending.
				if(ui.securityQuestionSpinner == view){
					question = questionSpinner.getSelectedItem().toString();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}  
           });
       }
}
