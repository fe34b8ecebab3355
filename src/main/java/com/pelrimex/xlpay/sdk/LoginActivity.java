/*
 * Drives the login screen for a payment SDK. The login button first asks the server for an OCX key
 * and the system time, loading the cached public key into the secure password field. It then
 * validates the phone number and encrypted password, posts the login request and returns the user
 * data to the calling activity through setResult. Each network callback moves to the next stage
 * only by sending a handler message, codes 2 and then 3. A bank-card path fetches a UnionPay trade
 * number, launches the UnionPay plugin and relays its result from onActivityResult.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cloudcore.iprotect.plugin.CEditText;
import cn.cloudcore.iprotect.plugin.CEditTextAttrSet;

import com.google.gson.Gson;
import com.pelrimex.xlpay.sdk.app.Config;
import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP.InvokeCallback;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.JsonTool;
import com.pelrimex.xlpay.sdk.utils.SharePreStore;
import com.pelrimex.xlpay.sdk.utils.StringUtils;
import com.pelrimex.xplay.sdk.ui.UI_JarDialogChangeLoginpwdTip;
import com.pelrimex.xplay.sdk.ui.UI_JarLoginActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class LoginActivity extends BaseActivity {

    /**
     * Handler codes for the bank-card path: 4 queries the trade number and 5 launches UnionPay
     * once it is known. Codes 0 to 3 appear as bare numbers in handler.
     */
    protected static final int MSG_QUERY_TRADE_NO = 4;
    protected static final int MSG_START_PAY = 5;
    /**
     * These flags are static, so the two-second back-press window and the popup state are shared
     * by every instance of this activity.
     */
    static Boolean exitPending = false;
    static Boolean popupShowing = false;
    String queryRespMsg;
    /**
     * Count of successful public-key fetches, persisted under "pubcount"; a value of zero at
     * creation triggers a fresh fetch.
     */
    int pubCount;
    private String userIdHint;
    private SharedPreferences pubCountPrefs;
    private Button bankCardButton;
    private LinearLayout bankCardLayout;
    private Button loginButton;
    private TextView forgotPasswordText;
    private LinearLayout quickRegisterLayout;
    SharedPreferences.Editor pubCountEditor;
    private String action;
    Context context;
    /**
     * 公钥
     */
    public String publicKey = Config.publicKeyHex;
    /**
     * OCX控件公钥
     */
    public String ocxKey = Config.charTable;
    String accountName;
    /**
     * Password ciphertext produced by the secure control; it is sent as LOGPSW and also handed
     * back to the caller as PAYPWD.
     */
    String encryptedPwd;
    String loginRespMsg;
    SharedPreferences tempUserPrefs;
    private String tempUserId;
    String payType;
    private ImageView backIcon;
    EditText accountEdit;
    CEditText pwdEdit;


    private ImageView accountClearIcon;
    private ImageView passwordClearIcon;
    /**
     * 系统时间
     */
    String sysTime;
    /**
     * 银联交易流水号
     */
    String tradeNo;
    RelativeLayout accountRow;
    RelativeLayout passwordRow;
    /**
     * Set when the bank-card button starts payment; after that, every activity result is treated
     * as a payment result and ends this screen.
     */
    boolean payResultPending;
    PopupWindow popupWindow;
    UI_JarDialogChangeLoginpwdTip dialogTip;
    private UI_JarLoginActivity ui;

    /**
     * Touching outside the dialog does not close it; only the confirm button returns
     * PAY_RESULT_CODE with the given intent and finishes.
     */
    private void showPayResultDialog(String result, final Intent intent) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果");
		builder.setMessage(result);
		builder.setInverseBackgroundForced(false);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				setResult(MixPayMainActivity.PAY_RESULT_CODE, intent);
				arg0.dismiss();
				finish();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Reads the stored tempUserId into the field as a side effect; null and empty both count as
	 * absent.
	 */
	private boolean hasTempUserId() {
		tempUserId = SharePreStore.getStoredString(context, "tempUserId");
		if (tempUserId==null||"".equals(tempUserId)) {
			return false;
		} 
		else{
			return true;
		}
	}
	/**
	 * 初始化界面组件
	 */
	private void initViews() {
		backIcon = ui.backIcon;
		accountEdit = ui.accountInput;
		pwdEdit = ui.passwordInput;
		bankCardLayout = ui.bankCardLayout;
		bankCardButton = ui.bankCardButton;

		// 密码控件的初始化及配置
		CEditTextAttrSet cEditTextAttrSet = new CEditTextAttrSet();
		// Secure password control settings: a shuffled soft keyboard that vibrates on key presses
		// and accepts only ASCII letters and digits.
		cEditTextAttrSet.name = "SA-iSecurityPlugin";
		cEditTextAttrSet.softkbdType = 0; // 键盘类型
		cEditTextAttrSet.softkbdStype = 0; // 键盘样式
		cEditTextAttrSet.softkbdView = 1; // 键盘大小写
		cEditTextAttrSet.kbdRandom = true; // 键盘是否乱序
		cEditTextAttrSet.kbdVibrator = true; // 键盘点击时候是否震动
		cEditTextAttrSet.accepts = "[a-zA-Z0-9]+"; // 指定输入模式
		pwdEdit.initialize(cEditTextAttrSet);
		// 清除数据
		pwdEdit.clear();
		// 设置编辑框的文本长度
		pwdEdit.setMaxLength((short) 16);
		pwdEdit.setContentType(3);

		forgotPasswordText = ui.forgotPasswordText;
		loginButton = ui.loginButton;
		quickRegisterLayout = ui.quickRegisterLayout;
		tempUserPrefs = getSharedPreferences("tempUsername", MODE_PRIVATE);
		// An account hint from the launching intent wins; the last logged-in name cached by
		// requestLogin is only a fallback.
		if (userIdHint == null || "".equals(userIdHint)) {
			userIdHint = tempUserPrefs.getString("tempName", "");
		}
	}
	
	/**
	 * 验证登陆输入信息
	 */
	private void validateInput() {
		// 手机号码
		accountName = accountEdit.getText().toString();
		// 密码控件取得加密的密码
		encryptedPwd = pwdEdit.getPinValue(sysTime + "000");
		// 获取用户输入密码的字符串长度
		short length = pwdEdit.getLength();
		// 登录密码验证
		short pinCheck = pwdEdit.verify();
		// Runs as handler message 2 after requestPublicKey succeeds, so sysTime and the public key
		// are already set. Each failure path hides the loading dialog and shows a toast; only full
		// success sends message 3. An empty key resets pubcount to 0, so the next launch fetches
		// the key again.
		if (publicKey == null || "".equals(publicKey)) {
			// 若公钥为空则提示用户重新联网拿公钥
			pubCountEditor.putInt("pubcount", 0);
			pubCountEditor.commit();
			if (loadingDialog.isShowing()) {
				loadingDialog.hide();
			}
			showToast("请先确保网络通畅再重新尝试！");
		} else {
			// An empty account shows a toast and stops before any password check.
			if ("".equals(accountName) || accountName == null) {
				if (loadingDialog.isShowing()) {
					loadingDialog.hide();
				}
				showToast("请输入手机号");
				accountEdit.setText("");
			} else if (!"".equals(accountName) && accountName != null) {
				if (!"".equals(accountName) && accountName != null) {
					// Password checks run in order: empty, fewer than 8 characters (a length of 7
					// fails here; 16 is the field's cap), then the control's own verify result,
					// where anything but 0 is rejected. Each failure clears the field.
					if (length == 0) {
						if (loadingDialog.isShowing()) {
							loadingDialog.hide();
						}
						showToast("请输入密码");
						pwdEdit.clear();
						return;
					} else if (length < 8) {
						if (loadingDialog.isShowing()) {
							loadingDialog.hide();
						}
						showToast("密码长度不能小于8位,不能大于16位");
						pwdEdit.clear();
						return;
					} else if (!String.valueOf(pinCheck).equals("0")) {
						if (loadingDialog.isShowing()) {
							loadingDialog.hide();
						}
						showToast("登录密码由数字和字母组成");
						pwdEdit.clear();
						return;
					}
					// Message 3 triggers requestLogin with the accountName and encryptedPwd just
					// captured.
					handler.sendEmptyMessage(3);
				} else {
					if (loadingDialog.isShowing()) {
						loadingDialog.hide();
					}
					showToast("请输入正确手机号");
					accountEdit.setText("");
				}

			}
		}
	}
	/**
	 * 设置账号edit的Layout相关
	 */
	private void setupAccountViews() {
		accountRow = ui.accountRow;
		passwordRow = ui.passwordRow;
		accountClearIcon = ui.accountClearIcon;
		passwordClearIcon = ui.passwordClearIcon;
		//设置账号行的边框
		accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The focused account row gets one background and the password row the other;
				// losing focus swaps them.
				if(hasFocus){
					accountRow.setBackground(DrawableUtil.loadDefaultDrawable(context, 3590));
					passwordRow.setBackground(DrawableUtil.loadDefaultDrawable(context, 4027));
				}else{
					passwordRow.setBackground(DrawableUtil.loadDefaultDrawable(context, 3590));
					accountRow.setBackground(DrawableUtil.loadDefaultDrawable(context, 4027));
				}
			}
		});
		//	进行界面的相关设置
		if ("00".equals(payType)) {
			bankCardLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * 获取公钥
	 */
	private void fetchPublicKey() {
		// Sends the request with no parameters. Success hands off to handler message 1, which
		// caches the key and bumps pubcount; an empty result sends message 0, which resets
		// pubcount to 0.
		InvokeHTTP httptool = InvokeHTTP.getInstance();
		Map<String, String> paras = new HashMap<String, String>();
		httptool.enqueue("OAPPMCA1/APP4080620.dom", paras, new InvokeCallback() {
			@Override
			public final void onResult(Object obj) {

				if (obj != null && !"".equals(obj)) {
					Map<String, Object> obMap = (Map<String, Object>) obj;
					publicKey = (String) obMap.get("PUBKEY");
					handler.sendEmptyMessage(1);
				} else {
					showToast("网络异常");
					handler.sendEmptyMessage(0);
				}
			}
		});
	}
	/**
	 * 获取公钥、ocx控件因子及系统时间
	 */
	private void requestPublicKey() {
		// Entry point of the login chain, called from the login button. The loading dialog stays
		// up until validation fails, the server rejects the request, or the login response
		// arrives.
		loadingDialog.show();
		InvokeHTTP httptool = InvokeHTTP.getInstance();
		httptool.enqueue("OAPPMCA1/APP4080720.dom", null,
				new InvokeCallback() {
					@Override
					public final void onResult(Object obj) {

						if (obj != null && !"".equals(obj)) {
							Map<String, Object> res = (Map<String, Object>) obj;
							queryRespMsg = res.get("RSP_MSG").toString();
							DebugUtil.infoLog("res.get(RSP_CD)", res.get("RSP_CD").toString());
							// Only MCA00000 counts as success; any other code shows the server's
							// RSP_MSG.
							if ("MCA00000".equals(res.get("RSP_CD"))) {
								// 刷新控件因子
								ocxKey = (String) res.get("OCX_KEY");
								// 获取公钥
								publicKey = SharePreStore.getStoredString(context, "login_pubcert");
								// 系统时间
								sysTime = (String) res.get("SYSTM");
								// The key read from "login_pubcert" (written by handler case 1) is
								// loaded into the password control before validateInput asks it
								// for the ciphertext.
								pwdEdit.publicKeyDER(publicKey);
								//	验证输入信息
								handler.sendEmptyMessage(2);
							} else {
								loadingDialog.hide();
								showToast(queryRespMsg);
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
	
	/**
	 * Created during field initialisation with the no-argument constructor, so it is bound to the
	 * looper of the thread that constructs the activity. Network callbacks advance the flow by
	 * sending codes here.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				pubCountEditor.putInt("pubcount", 0);
				pubCountEditor.commit();
				break;
			case 1:
				if (publicKey != null && !"".equals(publicKey)) {
					SharePreStore.putValue(context, "login_pubcert", publicKey);
					SharePreStore.putValue(context, "PUBKEY", publicKey);
				}
				// Pre-increment: a stored count of 0 becomes 1 after the first successful fetch,
				// so later launches skip the fetch unless the pay type is "00".
				pubCountEditor.putInt("pubcount", ++pubCount);
				pubCountEditor.commit();
				break;
			case 2:
				validateInput();
				break;
			case 3:
				requestLogin();
				break;
			case MSG_QUERY_TRADE_NO:
				queryTradeNo();
				break;
			case MSG_START_PAY:
				// Without a trade number from queryTradeNo, UnionPay is not started.
				if (!TextUtils.isEmpty(tradeNo)) {
					startUnionPay();
				} else {
					showToast("缺少交易流水号");
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 绑定各种监听器
	 */
	private void bindListeners() {
		backIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes every non-null activity registered in the shared ActivityList, closing
				// the whole flow rather than only this screen.
				for (int i = 0; i < ActivityList.activityList.size(); i++) {
					if (ActivityList.activityList.get(i) != null) {
						ActivityList.activityList.get(i).finish();
					}
				}
			}
		});
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login starts by refreshing the key factor and system time; validation and the
				// login call follow through the handler.
				requestPublicKey();
			}
		});
		// 快速注册跳转
		quickRegisterLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwdEdit.clear();
				// OPE_TYPE "00" selects the registration flow; its result comes back to
				// onActivityResult with request code 16.
				extras.putString("OPE_TYPE", "00");
				navigateForResult(RegisterInputPhoneActivity.class, extras, 16);
			}
		});

		// 忘记密码
		forgotPasswordText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwdEdit.clear();
				// The static flag makes the back key close this popup instead of starting the exit
				// sequence.
				popupShowing = true;
				showPwdPopup();
			}
		});

		// 密码输入框获得焦点时隐藏系统键盘
		pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// The secure control supplies its own keyboard, so the system keyboard is
					// hidden when the control takes focus.
					hideKeyboard();
					
				}
			}
		});
		//	清除账号按钮的监听
		accountClearIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accountEdit.setText("");
			}
		});
		//	清除密码按钮的监听
		passwordClearIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwdEdit.clear();
			}
		});
		// 银行卡支付
		bankCardButton.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {			
				// The flag is set first so that the eventual UnionPay result is routed to the
				// payment branch of onActivityResult.
				payResultPending = true;
				handler.sendEmptyMessage(MSG_QUERY_TRADE_NO);
			}
		});
	}
	String charset;
	String reqData;
	String reqCert;
	String reqSign;
	String signType;
	/**
	 * Sends the caller-supplied charset, certificate, signature and sign type unchanged, plus
	 * req_data as re-serialised by buildReqDataJson. On MCA00000 it stores BANK_TN_NO and sends
	 * MSG_START_PAY; if BANK_TN_NO is missing, tradeNo keeps its previous value and the handler
	 * checks it.
	 */
	private void queryTradeNo() {		
		loadingDialog.show();
		InvokeHTTP httptool = InvokeHTTP.getInstance();
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("charset", charset);
		String jsonStr = buildReqDataJson();
		paras.put("req_data", jsonStr);
		paras.put("req_cert", reqCert);
		paras.put("req_sign", reqSign);
		paras.put("sign_type", signType);
		httptool.enqueue("OSDKMCA1/SDK4090380.dom", paras, new InvokeCallback() {
			
			@Override
			public void onResult(Object obj) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (obj != null && !"".equals(obj)) {
					Map<String, Object> res = (Map<String, Object>) obj;
					if (res.containsKey("RSP_CD")) {
						if ("MCA00000".equals(res.get("RSP_CD").toString())) {
							if (res.containsKey("BANK_TN_NO")) {
								tradeNo = res.get("BANK_TN_NO").toString();
							}
							handler.sendEmptyMessage(MSG_START_PAY);
						} else {
							if (res.containsKey("RSP_MSG")) {
								showToast(res.get("RSP_MSG").toString());
							}
						}
					}
					
				} else {
					showToast("网络异常");
				}
			}
		});
	}
	/**
	 * Parses the caller's req_data string into a map and writes it back out with Gson, so the
	 * request carries Gson's JSON form of that data.
	 */
	private String buildReqDataJson() {
		Map<String, Object> reqDataMap = JsonTool.parseObjectMap(reqData);		
		Gson gs = new Gson();
		return gs.toJson(reqDataMap);
	}
	private void startUnionPay() {
		try{
			//开始支付
			DebugUtil.errorLog("交易号", tradeNo);
			// Launches the UnionPay JAR plugin with the trade number and Config.defaultCode; any
			// exception is caught and reported with a toast.
			UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null,
					tradeNo, Config.defaultCode);
		} catch (Exception e) {
			e.printStackTrace();
			showToast("银联启动失败");
		}
	}
	/**
	 * The first back press opens a two-second window. For example, a press at 0 ms sets
	 * exitPending and a Timer clears it at 2000 ms. A second press at 1500 ms finishes every
	 * registered activity, while one at 2500 ms only shows the toast again.
	 */
	private void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // The Timer runs its task on its own background thread, and that task only resets the
            // static flag.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
        	for (int i = 0; i < ActivityList.activityList.size(); i++) {
				if (ActivityList.activityList.get(i)!=null) {
					ActivityList.activityList.get(i).finish();
				}
        	}
        }
    }
	/**
	 * 显示弹出窗口
	 */
	private void showPwdPopup() {
    	// Builds the forgot-password chooser as a full-screen popup over a translucent dark
    	// backdrop. Both rows close it and open FindLoginPwdPhoneActivity with OPE_TYPE "01"; they
    	// differ only in OPR_TYP, which is "3" for the first row and "2" for the second.
    	dialogTip = new UI_JarDialogChangeLoginpwdTip(context);	
    	View contentView = dialogTip.buildView();
    	RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	contentView.setPadding(30, 0, 30, 0);
    	contentView.setLayoutParams(titleLp);
    	//创建一个PopupWindow
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 半透明背景
		contentView.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		RelativeLayout idCardOptionRow = dialogTip.idCardOptionRow;
		RelativeLayout payPwdOptionRow = dialogTip.payPwdOptionRow;
		idCardOptionRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupShowing = false;
				extras.putString("OPR_TYP", "3");
				extras.putString("OPE_TYPE", "01");
				navigateForResult(FindLoginPwdPhoneActivity.class, extras, 16);								
			}
		});
		payPwdOptionRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupShowing = false;
				extras.putString("OPR_TYP", "2");
				extras.putString("OPE_TYPE", "01");
				navigateForResult(FindLoginPwdPhoneActivity.class, extras, 16);
			}
		});
		// 显示PopupWindow  
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		popupWindow.setOutsideTouchable(true);
	}
	/**
	 * Runs as handler message 3. On MCA00000 it clears the password field, caches the account name
	 * under tempName for the next launch, saves USRNO and returns the user fields plus the
	 * encrypted password to the caller. Pay type "00" returns result code 32; any other type
	 * returns LOGIN_RESULT_CODE.
	 */
	protected final void requestLogin() {
		InvokeHTTP httptool = InvokeHTTP.getInstance();
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("USRID", accountName);
		paras.put("REG_EMAIL", "");
		paras.put("LOGPSW", encryptedPwd);
		httptool.enqueue("OAPPMCA1/APP4080010.dom", paras, new InvokeCallback() {
			@Override
			public final void onResult(Object obj) {
				if (loadingDialog.isShowing()) {
					loadingDialog.hide();
				}
				// A rejection only shows RSP_MSG and leaves the screen open for another attempt.
				if (obj != null && !"".equals(obj)) {
					Map<String, Object> res = (Map<String, Object>) obj;
					loginRespMsg = res.get("RSP_MSG").toString();
					if ("MCA00000".equals(res.get("RSP_CD"))) {
						pwdEdit.clear();
						// 缓存登录账号
						tempUserPrefs.edit().putString("tempName", accountName).commit();
						String usrcnm = (String) res.get("USRCNM");
						String drw_bal = (String) res.get("DRW_BAL");
						String usrno = (String) res.get("USRNO");
						String sertm = (String) res.get("SERTM");
						String relflg = (String) res.get("RELFLG");						
						SharePreStore.putValue(context, "USRNO", usrno);
						Bundle extras = new Bundle();
						Intent intent = new Intent();
						extras.putString("USRCNM", usrcnm);
						extras.putString("DRW_BAL", drw_bal);
						extras.putString("USRNO", usrno);
						extras.putString("USRID", accountName);
						extras.putString("SERTM", sertm);
						extras.putString("RELFLG", relflg);
						//	将加密的密码传给上一个Activity
						extras.putString("PAYPWD", encryptedPwd);
						intent.putExtras(extras);
						if ("00".equals(payType)) {
							setResult(32, intent);
							finish();
							return;
						}						
						setResult(MixPayMainActivity.LOGIN_RESULT_CODE, intent);
						finish();
					} else {
						showToast(loginRespMsg);
					}
				} else {
					showToast("网络异常");
				}
			}
		});
	}
	/**
	 * The three checks are independent, so one result can match more than one branch. A
	 * quick-register success fills the account field; RETURN_REQUEST_CODE with the register result
	 * passes a "back" marker up and finishes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (MixPayMainActivity.ACTION_QUICK_REGISTER_CODE == requestCode && null != data && MixPayMainActivity.ACTION_QUICK_REGISTER_RESULT == resultCode) {
			// 从手机号验证页回来，赋值账号名称
			Bundle extras=data.getExtras();
			userIdHint = extras.getString("USRID");
			accountEdit.setText(userIdHint);						
		}
		if (MixPayMainActivity.RETURN_REQUEST_CODE == requestCode  && MixPayMainActivity.ACTION_QUICK_REGISTER_RESULT == resultCode) {
			Bundle extras = new Bundle();
			Intent intent = new Intent();
			extras.putString("back", "back");
			intent.putExtras(extras);
			setResult(MixPayMainActivity.ACTION_QUICK_REGISTER_RESULT, intent);
			finish();
		}		
		// Once bank-card payment has started, every result ends this screen with PAY_RESULT_CODE.
		// The plugin's pay_result is passed on as "status", or null when no data came back.
		if (payResultPending) {							
			Intent intent = new Intent();
			Bundle extras = new Bundle();
			extras.putString("status", data != null ? data.getExtras().getString("pay_result") : null);
			intent.putExtras(extras);
			setResult(MixPayMainActivity.PAY_RESULT_CODE, intent);
			finish();
			if (data != null) {
				String payResult = data.getExtras().getString("pay_result");
			}
		}
	}


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ui = new UI_JarLoginActivity(this);
		View contentView = ui.createView();
		setContentView(contentView);
		// Registered in the shared list so that the back icon and a double back press can finish
		// it together with the rest of the flow.
		ActivityList.activityList.add(this);
		// payType is read from the inherited extras bundle, before the launching intent's extras
		// are read below.
		payType = extras.getString("select_pay_type");
		
		context = this;
		
		Bundle extra = getIntent().getExtras();
		if (extra!=null) {
			//	获取数据
			userIdHint = extra.getString("USRID");
			charset = extra.getString("charset");
			reqData = extra.getString("req_data");
			signType = extra.getString("sign_type");
			reqSign = extra.getString("req_sign");
			reqCert = extra.getString("req_cert");
		    action = StringUtils.toSafeString(extra.getString("action"));
		}
		pubCountPrefs = getSharedPreferences("pubcount", MODE_PRIVATE);
		pubCountEditor = pubCountPrefs.edit();
		pubCount = pubCountPrefs.getInt("pubcount", 0);
		// A key is fetched when none has been fetched successfully yet, and always for pay type
		// "00"; when both conditions hold, two fetches are sent.
		if (pubCount == 0) {
			fetchPublicKey();
		}
		if ("00".equals(payType)) {
			fetchPublicKey();
		}
		
		// Order matters: initViews assigns the widgets that setupAccountViews and bindListeners
		// then use.
		initViews();
		setupAccountViews();
		bindListeners();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the loading dialog so that it does not outlive the activity.
		loadingDialog.dismiss();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:			
			// Back is always consumed: it closes the popup if one is open, and otherwise goes
			// through the double-press exit.
			if (!popupShowing) {
				handleBackPress();
			} else {
				popupShowing = false;
				popupWindow.dismiss();
			}
			result = true;
			break;
		default:
			result = false;
		}
		return result;
	}
	@Override
	protected void onResume() {
		
		super.onResume();
		// Re-reads the pay type from the inherited extras bundle on every resume.
		payType = extras.getString("select_pay_type");
	}
}
