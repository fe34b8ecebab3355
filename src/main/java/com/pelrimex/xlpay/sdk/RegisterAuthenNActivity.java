/*
 * Collects a real name and ID number on the last registration step, checks them, and sends them to
 * the registration endpoint together with the fields passed in from earlier screens. onCreate
 * builds the layout and copies the incoming extras into fields. It then binds the widgets and
 * attaches static listener classes, each of which holds a reference back to this activity.
 * SubmitClick validates the input, shows the loading dialog and enqueues the request.
 * AuthenCallback hides the dialog and shows either a toast or the success popup. OkClick closes
 * that popup and finishes with result 12, carrying registerExtras back to the caller.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.utils.IDnumDistinguish;
import com.pelrimex.xlpay.sdk.utils.SelectorUtil;
import com.pelrimex.xlpay.sdk.utils.StringUtils;
import com.pelrimex.xplay.sdk.ui.UI_JarActivityAuthenNormal;
import com.pelrimex.xplay.sdk.ui.UI_JarDialogSuccessTip;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证
 */
@SuppressLint("NewApi")
public class RegisterAuthenNActivity extends BaseActivity {

	private ImageView backButton;
	/**
	 * 真实姓名
	 */
	EditText nameInput;
	/**
	 * 	身份证号码
	 */
	EditText idCardInput;
	private Button submitButton;
	
	private ImageView spareImageView;
	private ImageView clearNameButton;
	private ImageView clearIdButton;
	TextView dialogMessage;
	

	/**
	 * Replaced on every showRegisterSuccess call; OkClick closes the popup through its own
	 * reference, not through this field.
	 */
	UI_JarDialogSuccessTip successDialog;
	private UI_JarActivityAuthenNormal layout;

	// 获取界面传值
	Bundle registerExtras = new Bundle();
	/**
	 * sertTime comes from the SYSTM extra and is handed to IDnumDistinguish with the ID number;
	 * userName and idCard hold the text of the last submit, even if it was rejected.
	 */
	String userName,idCard,sertTime;


	private String usrNo, regEmail;
	/**
	 * Read once from the extras in onCreate and sent unchanged in the request; Bundle.getString
	 * gives null for any key that is absent.
	 */
	String userId, loginPassword,payPassword,pswQuestion,pswAnswer,msgPassword;
	
	/**
	 * AuthenCallback compares this with "SDK" to decide whether COMTO and Gesture are added before
	 * the success tip.
	 */
	String source;

	private void readExtras() {
		registerExtras = intent.getExtras();
		if (registerExtras != null) {
			usrNo = registerExtras.getString("USR_NO");
			sertTime = registerExtras.getString("SYSTM");
			
			userId = registerExtras.getString("USRID");
			regEmail = registerExtras.getString("REG_EMAIL");
			loginPassword = registerExtras.getString("LOG_PSWD");
			payPassword = registerExtras.getString("PAY_PSWD");
			pswQuestion = registerExtras.getString("PSW_QES");
			pswAnswer = registerExtras.getString("PSW_ANS");
			msgPassword = registerExtras.getString("MSG_PSW");
			source = StringUtils.toSafeString(registerExtras.getString("COMO2"));
		}
	}

	/**
	 * 显示注册成功提示框
	 */
	private void showSuccessTip(String msg) {
		successDialog = new UI_JarDialogSuccessTip(context);
		View popupView = successDialog.buildView();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		popupView.setPadding(30, 0, 30, 0);
		popupView.setLayoutParams(params);

		PopupWindow popupWindow = new PopupWindow(popupView,
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		popupView.setBackgroundDrawable(new ColorDrawable(0xb0000000));

		dialogMessage = successDialog.titleText;
		dialogMessage.setText(msg);
		TextView okButton = successDialog.yesText;
		okButton.setBackground(SelectorUtil.createImageButtonSelector(context));
		okButton.setText("确定");
		okButton.setOnClickListener(new OkClick(this, popupWindow));

		// The decor view only supplies a window token for showAtLocation. The tip itself is centred.
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * 显示注册成功提示框
	 */
	static void showRegisterSuccess(RegisterAuthenNActivity activity, String msg) {
		// This static form is what the request callback AuthenCallback calls to show the tip on success.
		activity.successDialog = new UI_JarDialogSuccessTip(activity.context);
		View popupView = activity.successDialog.buildView();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Padding is in pixels and keeps the tip's content 30 px from each side edge.
		popupView.setPadding(30, 0, 30, 0);
		popupView.setLayoutParams(params);

		// The window is sized MATCH_PARENT both ways, so its content spans the whole screen behind
		// the tip.
		PopupWindow popupWindow = new PopupWindow(popupView,
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// An ARGB colour int: black with alpha 0xb0, a translucent backdrop behind the tip's text
		// and button.
		popupView.setBackgroundDrawable(new ColorDrawable(0xb0000000));

		activity.dialogMessage = activity.successDialog.titleText;
		activity.dialogMessage.setText(msg);
		TextView okButton = activity.successDialog.yesText;
		okButton.setBackground(SelectorUtil.createImageButtonSelector(activity.context));
		okButton.setText("确定");
		// OkClick receives the popup so that it can dismiss it before this activity returns its
		// result.
		okButton.setOnClickListener(new OkClick(activity, popupWindow));

		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * 绑定视图控件
	 */
	private void bindViews() {
		// Only copies widget references out of layout, so layout must already be built;
		// setListeners dereferences these fields and must run after this.
		backButton = layout.backButton;
		nameInput = layout.nameInput;
		idCardInput = layout.idInput;
		submitButton = layout.submitButton;

		clearNameButton = layout.nameClearIcon;
		clearIdButton = layout.idClearIcon;
	}

	/**
	 * 设定监听器
	 */
	private void setListeners() {
		backButton.setOnClickListener(new BackClick(this));
		submitButton.setOnClickListener(new SubmitClick(this));
		clearNameButton.setOnClickListener(new ClearNameClick(this));
		clearIdButton.setOnClickListener(new ClearIdClick(this));
	}

	/**
	 * 提交实名认证
	 */
	private void submitAuthen() {
		// The typed name and ID go into registerExtras before validation, so they are kept even when a
		// check fails.
		userName = nameInput.getText().toString();
		idCard = idCardInput.getText().toString();
		registerExtras.putString("IDCARD", idCard);
		registerExtras.putString("USRNM", userName);
		//身份证号判断
		IDnumDistinguish id = new IDnumDistinguish(idCard, sertTime);
		Boolean flag = id.isValid();
		// 数据校验
		if ("".equals(userName) || userName == null) {
			showToast("真实姓名不能为空");
			nameInput.setText("");
		} else if ("".equals(idCard) || idCard == null) {
			showToast("身份证号不能为空");
			idCardInput.setText("");
		} else {
			if (!flag) {
				showToast("身份证号输入有误");
				idCardInput.setText("");
			}else {
				loadingDialog.show();
				Map<String, String> params = new HashMap<String, String>();
				params.put("USRID", userId);
				params.put("REG_EMAIL", "");
				params.put("LOG_PSWD", loginPassword);
				params.put("PAY_PSWD", payPassword);
				params.put("PSW_QES", pswQuestion);
				params.put("PSW_ANS", pswAnswer);
				params.put("MSG_PSW", msgPassword);
				params.put("USRNM", userName);
				params.put("IDNO", idCard);
				
				// AuthenCallback dismisses the loading dialog on both the success and the failure path.
				InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080020.dom", params, new AuthenCallback(this));
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 12 is the code OkClick sets; any other result code leaves this screen open.
		if (resultCode==12) {
			setResult(12, data);
			finish();
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout object must exist before bindViews reads its widgets.
		layout = new UI_JarActivityAuthenNormal(context);
		setContentView(layout.buildContentView());

		ActivityList.activityList.add(this);

		// 获取界面传值
		registerExtras = intent.getExtras();
		// With no extras in the intent, registerExtras becomes null and every field read below
		// keeps its default, source included.
		if (registerExtras != null) {
			usrNo = registerExtras.getString("USR_NO");
			sertTime = registerExtras.getString("SYSTM");
			
			userId = registerExtras.getString("USRID");
			regEmail = registerExtras.getString("REG_EMAIL");
			loginPassword = registerExtras.getString("LOG_PSWD");
			payPassword = registerExtras.getString("PAY_PSWD");
			pswQuestion = registerExtras.getString("PSW_QES");
			pswAnswer = registerExtras.getString("PSW_ANS");
			msgPassword = registerExtras.getString("MSG_PSW");
			source = StringUtils.toSafeString(registerExtras.getString("COMO2"));
		}

		// Order matters: bindViews fills the fields that setListeners uses.
		bindViews();
		setListeners();
	}

	static class BackClick implements View.OnClickListener {
		final RegisterAuthenNActivity activity;

		BackClick(RegisterAuthenNActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			this.activity.finish();
		}
	}

	static class SubmitClick implements View.OnClickListener {
		final RegisterAuthenNActivity activity;

		SubmitClick(RegisterAuthenNActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			this.activity.userName = this.activity.nameInput.getText().toString();
			this.activity.idCard = this.activity.idCardInput.getText().toString();
			// The values are stored in registerExtras before validation, so they are kept even when rejected.
			this.activity.registerExtras.putString("IDCARD", this.activity.idCard);
			this.activity.registerExtras.putString("USRNM", this.activity.userName);
			// The ID is checked before the empty tests, so IDnumDistinguish also sees empty input;
			// its result is only used once both fields are non-empty.
			Boolean flag = new IDnumDistinguish(this.activity.idCard, this.activity.sertTime).isValid();
			// The name is tested first, so when both fields are empty only the name toast shows
			// and only the name field is cleared.
			if ("".equals(this.activity.userName) || this.activity.userName == null) {
				this.activity.showToast("真实姓名不能为空");
				this.activity.nameInput.setText("");
			} else if ("".equals(this.activity.idCard) || this.activity.idCard == null) {
				this.activity.showToast("身份证号不能为空");
				this.activity.idCardInput.setText("");
			} else if (flag) {
				this.activity.loadingDialog.show();
				Map<String, String> params = new HashMap<>();
				params.put("USRID", this.activity.userId);
				params.put("REG_EMAIL", "");
				params.put("LOG_PSWD", this.activity.loginPassword);
				params.put("PAY_PSWD", this.activity.payPassword);
				params.put("PSW_QES", this.activity.pswQuestion);
				params.put("PSW_ANS", this.activity.pswAnswer);
				params.put("MSG_PSW", this.activity.msgPassword);
				params.put("USRNM", this.activity.userName);
				params.put("IDNO", this.activity.idCard);
				// Sends the data gathered on earlier screens together with the name and ID. AuthenCallback handles
				// the reply.
				InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080020.dom", params, new AuthenCallback(this.activity));
			} else {
				this.activity.showToast("身份证号输入有误");
				this.activity.idCardInput.setText("");
			}
		}
	}

	static class ClearNameClick implements View.OnClickListener {
		final RegisterAuthenNActivity activity;

		ClearNameClick(RegisterAuthenNActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			this.activity.nameInput.setText("");
		}
	}

	static class ClearIdClick implements View.OnClickListener {
		final RegisterAuthenNActivity activity;

		ClearIdClick(RegisterAuthenNActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			this.activity.idCardInput.setText("");
		}
	}

	/**
	 * Reads the registration reply: null data means a network failure, RSP_CD MCA00000 means
	 * success, and any other code shows the server's message.
	 */
	static class AuthenCallback implements InvokeHTTP.InvokeCallback {
		final RegisterAuthenNActivity activity;

		AuthenCallback(RegisterAuthenNActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onResult(Object data) {
			// The loading dialog is dismissed on both the data and the null path, before any toast
			// or popup appears.
			if (data != null) {
				if (this.activity.loadingDialog.isShowing()) {
					this.activity.loadingDialog.dismiss();
				}
				Map responseBody = (Map) data;
				// equals is called on the constant, so a missing RSP_CD gives false instead of a
				// NullPointerException.
				if ("MCA00000".equals(responseBody.get("RSP_CD"))) {
					// Only when source is not "SDK" are COMTO and Gesture added to registerExtras. The
					// success tip shows either way.
					if (!this.activity.source.isEmpty() && this.activity.source.equals("SDK")) {
						RegisterAuthenNActivity.showRegisterSuccess(this.activity, "注册成功！");
						return;
					} else {
						this.activity.registerExtras.putString("COMTO", "4");
						this.activity.registerExtras.putString("Gesture", "2");
						RegisterAuthenNActivity.showRegisterSuccess(this.activity, "注册成功！");
						return;
					}
				}
				// For any non-success code, the text the server sent in RSP_MSG is shown as a
				// toast.
				this.activity.showToast(responseBody.get("RSP_MSG").toString());
				return;
			}
			// 网络异常，停止动画显示
			if (this.activity.loadingDialog.isShowing()) {
				this.activity.loadingDialog.dismiss();
			}
			this.activity.showToast("网络异常");
		}
	}

	/**
	 * Closes the success popup and ends this screen with result 12.
	 */
	static class OkClick implements View.OnClickListener {
		private final PopupWindow popupWindow;
		final RegisterAuthenNActivity activity;

		OkClick(RegisterAuthenNActivity activity, PopupWindow popupWindow) {
			this.activity = activity;
			this.popupWindow = popupWindow;
		}

		@Override
		public void onClick(View v) {
			// The popup is dismissed before result 12 is returned with the screen's extras (USRID
			// among them, and the name, ID, COMTO and Gesture put since), so each calling screen also
			// finishes and login can prefill the account.
			this.popupWindow.dismiss();
			// putExtras merges registerExtras into this activity's own intent and returns that
			// intent, which becomes the result data.
			this.activity.setResult(12, this.activity.getIntent().putExtras(this.activity.registerExtras));
			this.activity.finish();
		}
	}
}
