/*
 * Runs one screen for both account registration and password reset, picked by the "type" intent
 * extra, which defaults to registration. The user first requests an SMS code through the verCode
 * request. That request starts a 60-second countdown on the button, and a successful reply stores
 * the returned code in authCode. Submitting checks each field on the device, including whether the
 * typed code equals authCode, so a code request must succeed before any submission can go out. A
 * reset posts to resetPW and then opens the login screen. A registration also sends version data
 * to Config.userRegister, saves the account and password to preferences, and opens the login
 * screen.
 */
package com.obranix.shoudaomall.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.dialog.ActionSheetDialog;
import com.obranix.shoudaomall.dialog.AlertDialog;
import com.obranix.shoudaomall.global.Config;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.IntentUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.TimeCountUtil;
import com.obranix.shoudaomall.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册 / 找回密码页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used only to build the IntentFilter in onStart, which is given the highest possible
     * priority.
     */
    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    /** 找回密码 */
    public static final int FindPasswordType = 1;
    /** 注册 */
    public static final int RegisterType = 2;

    /**
     * 登陆按钮
     */
    private Button loginBtn = null;
    /**
     * Starts empty. loginHandler rejects an empty code field before it compares codes, so the
     * equality check can only pass after a verCode reply has filled this in.
     */
    private String authCode = "";

    /**
     * 注册按钮
     */
    private TextView registerBtn;
    /**
     * 获取验证码
     */
    private Button getAuthCodeBtn;

    /**
     * 标题内容
     */
    private TextView tv ;

    /**
     * 账号输入
     */
    private EditText et_account;
    /**
     * Sent as "passWord" by both the reset and the register requests, and saved to preferences
     * after a successful registration.
     */
    private EditText et_password;
    /** 验证码 */
    private EditText et_auth_code;
    /** 我已阅读并同意《注册协议》 */
    private TextView mTvXieYi;
    /** 用户类型 */
    private TextView userType_TV;
    /** 打电话 */
    private LinearLayout mLlCallMe;
    /** 返回键 */
    private ImageView mIvBack;
    /** 标题 */
    private FrameLayout login_title;

    private MyApplication application;
    /** 1、找回密码 ，2注册 */
    private int type;
    private String userType;
    private ActionSheetDialog userTypeSheet;
    /**
     * A new timer is created on each code request and replaces the previous one here, so onDestroy
     * can cancel only the most recent one.
     */
    private TimeCountUtil timeCountUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        application = MyApplication.getInstance();

        Intent intent = getIntent();
        if (intent != null){
            // If the extra is missing, the screen falls back to RegisterType (2).
            type = intent.getIntExtra("type",RegisterType);
        }

        // Must run after type is read, because init picks the title and button text from it.
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter receiverFilter = new IntentFilter(ACTION);
        receiverFilter.setPriority(Integer.MAX_VALUE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until the user first asks for a code.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
    }

    /**
     * 改变标题（忘记密码/注册） 
     */
    private void init() {
        login_title = findViewById(R.id.login_title);
        // The title text and back icon are looked up inside the included title layout, not across
        // the whole content view.
        tv = login_title.findViewById(R.id.tv_title);
        mIvBack = login_title.findViewById(R.id.iv_back);
        mLlCallMe = findViewById(R.id.ll_call_me);
        mLlCallMe.setOnClickListener(this);

        registerBtn = findViewById(R.id.registerBtn);
        getAuthCodeBtn = findViewById(R.id.getAuthCodeBtn);
        et_account = findViewById(R.id.et_account);
        et_password = findViewById(R.id.et_password);
        et_auth_code = findViewById(R.id.et_auth_code);
        mTvXieYi = findViewById(R.id.xie_yi_TV);
        // Html.fromHtml renders the agreement name in red after the plain prefix.
        mTvXieYi.setText(Html.fromHtml("我已阅读并同意" + "<font color='#ff0000'>"
                + "《注册协议》" + "</font>"));
        mTvXieYi.setOnClickListener(this);
        // Compares against the literal 2 (RegisterType). Every other value, FindPasswordType
        // included, gets the find-password title and submit text.
        if(type == 2){
            tv.setText(R.string.register_txt);
            registerBtn.setText(R.string.register_btn_txt);
        }else {
            tv.setText(R.string.find_password_txt);
            registerBtn.setText(R.string.submit_txt);
        }
        registerBtn.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        getAuthCodeBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent ;
        switch (v.getId()) {
            case R.id.getAuthCodeBtn:
                // Only emptiness is checked here; the account's format is not validated before it
                // is sent as "tel".
                if(TextUtils.isEmpty(et_account.getText())){
                    ToastUtil.showToast(this, "账号不能为空");
                    return;
                }
                getAuthCodeHandler();
                break;
            case R.id.xie_yi_TV: //注册协议
                intent = new Intent();
                intent.setClass(this, AgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_call_me:
            	// The positive button dials through phoneHandler. The negative button's listener
            	// is empty, so it only closes the dialog.
            	new  AlertDialog(this).builder().setTitle("联系客服")
                .setMsg("4000000000\n\n全天24小时竭诚为您服务")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	phoneHandler();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
            case R.id.registerBtn:
                loginHandler();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
    
    /**
     * 拨打电话
     */
    private void phoneHandler(){
    	// ACTION_CALL places the call directly instead of opening the dialer, which on Android
    	// requires the CALL_PHONE permission.
    	Intent i = new Intent(Intent.ACTION_CALL);  
    	Uri data = Uri.parse("tel:" + "4000000000"); 
    	i.setData(data);  
    	startActivity(i);
    }

    /**获取验证码*/
    private void getAuthCodeHandler(){
        //这里设置60秒倒计时，并且不可点击
        timeCountUtil = new TimeCountUtil(this,60000, 1000,getAuthCodeBtn);
        // The countdown starts before the request is sent. It lasts 60000 ms with 1000 ms ticks,
        // so the button steps through 60 ticks unless the request fails first.
        timeCountUtil.start();
        RequestParams params = new RequestParams();
        params.put("tel",et_account.getText().toString());
        
        HttpUtil.getJava("shoudao/cusAction!verCode.do", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // After cancel stops the ticks, calling onFinish directly runs the
                        // end-of-countdown handling right away instead of after the full 60
                        // seconds.
                        timeCountUtil.cancel();
                        timeCountUtil.onFinish();
                        ToastUtil.showToast(RegisterActivity.this, "验证码发送失败，请检查网络后重试");
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // The flag is read as a string, and Boolean.parseBoolean returns true
                            // only for "true" in any letter case. A JSON boolean true also passes,
                            // because getString turns it into "true".
                            boolean isSuc = Boolean.parseBoolean(jsonObject.getString("suc"));
                            if(isSuc) {
                                // Kept for the on-device comparison in loginHandler. The server's
                                // copy is also checked when "code" is submitted.
                                authCode = jsonObject.getString("obj");
                                ToastUtil.showToast(RegisterActivity.this, "验证码发送成功，请注意查收");
                            } else {
                                String msg = jsonObject.getString("msg");
                                ToastUtil.showToast(RegisterActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /** 提交注册或重置密码 */
    private void loginHandler(){
        // Checks run in order: account present, code present, code matching, password present.
        // Only the first failure is reported; for example, an empty account and an empty code show
        // just "账号不能为空".
        if(TextUtils.isEmpty(et_account.getText())){
            ToastUtil.showToast(this, "账号不能为空");
            return;
        }else if(TextUtils.isEmpty(et_auth_code.getText())){
            ToastUtil.showToast(this, "验证码不能为空");
            return;
        }else if(!et_auth_code.getText().toString().equals(authCode)){
            ToastUtil.showToast(this, "验证码错误");
            return;
        }else if(TextUtils.isEmpty(et_password.getText())) {
            ToastUtil.showToast(this, "密码不能为空");
            return;
        }else {
            RequestParams params = new RequestParams();
            params.put("code", et_auth_code.getText().toString());
            // Only type 1 takes the reset path; every other value, including the default 2,
            // registers.
            if (type == FindPasswordType) {
                params.put("tel", et_account.getText().toString());
                params.put("passWord", et_password.getText().toString());

                HttpUtil.postJava("shoudao/cusAction!resetPW.do", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        ToastUtil.showToast(RegisterActivity.this, content);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // Unlike the verCode reply, getBoolean accepts a JSON boolean or the
                            // strings "true"/"false". Any other value throws JSONException, which
                            // is caught below.
                            boolean suc = jsonObject.getBoolean("suc");
                            if(suc) {
                                ToastUtil.showToast(RegisterActivity.this, "密码修改成功，请重新登录");
                                Intent intent = new Intent();
                                intent.setClass(RegisterActivity.this, LoginActivity.class);
                                // LoginActivity is started without finishing this screen, so
                                // pressing back returns here.
                                startActivity(intent);
                            } else {
                                String msg = jsonObject.getString("msg");
                                ToastUtil.showToast(RegisterActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                params.put("tel", et_account.getText().toString());
                params.put("passWord", et_password.getText().toString());

                params.put("versionName", IntentUtil.getCurrentVersionName(RegisterActivity.this));
                // The version value is turned into a string, then its dots are removed and it is
                // trimmed. For example, "1.2.3" becomes "123".
                params.put("versionCode", String.valueOf(IntentUtil.getVersion(RegisterActivity.this)).replace(".","").trim());

                // Registration is sent as a GET to the path held in Config.userRegister, while the
                // reset above uses POST.
                HttpUtil.getJava(Config.userRegister, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        ToastUtil.showToast(RegisterActivity.this, content);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            boolean isSuc = Boolean.parseBoolean(jsonObject.getString("suc"));
                            if(!isSuc) {
                                // Status 3 gets a fixed "account already exists" message. Any
                                // other status shows the server's own msg.
                                int status = Integer.parseInt(jsonObject.getString("status"));
                                String msg = jsonObject.getString("msg");
                                if(3 == status){
                                    ToastUtil.showToast(RegisterActivity.this, "账号已存在,请直接登录");
                                }else{
                                    ToastUtil.showToast(RegisterActivity.this, msg);
                                }
                            }else {
                                ToastUtil.showToast(RegisterActivity.this, "注册成功");
                                goMainActivity();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Despite its name, this saves the typed account and password under USERNAMECOOKIE and
     * USERPASSWORDCOOKIE and then opens LoginActivity, not a main screen.
     */
    private void goMainActivity(){
        PerferencesUtils.getIns();
        PerferencesUtils.putString("USERNAMECOOKIE", et_account.getText().toString());
        PerferencesUtils.getIns();
        PerferencesUtils.putString("USERPASSWORDCOOKIE", et_password.getText().toString());

        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }
    
    @Override
    public void onResume() {
		super.onResume();
    	// Umeng page-session tracking. It is paired with MobclickAgent.onPause in onPause, so both
    	// calls must stay together.
    	MobclickAgent.onResume(this);
	}
    
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
