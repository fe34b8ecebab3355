/*
 * Gets a UnionPay trade number from the server and launches the UnionPay plugin with it. onCreate
 * copies the signed request fields from the launching intent and posts message 0, so
 * requestTradeNo sends them to the server. A success reply stores BANK_TN_NO and posts message 1,
 * which starts the plugin. A failure reply or a null reply shows a retry popup: Retry posts
 * message 0 again, and Exit returns status "cancel". When the plugin returns, onActivityResult
 * passes its pay_result back as "status" with RESULT_FINISH. Pressing back twice within two
 * seconds finishes every activity in ActivityList.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelrimex.xlpay.sdk.app.Config;
import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;
import com.pelrimex.xlpay.sdk.utils.JsonTool;
import com.pelrimex.xplay.sdk.ui.UI_JarDialogTip;
import com.pelrimex.xplay.sdk.ui.UI_JarUnionpayActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UnionpayActivity extends BaseActivity {

	private UI_JarUnionpayActivity layout;
	private String selectPayType;
	/**
	 * Set to true in onCreate before the first request, so onActivityResult forwards any result
	 * that comes back to this activity.
	 */
	private boolean payStarted;
	/**
	 * These signed request values come from the intent extras. Only requestTradeNo reads them, and
	 * it sends each under its own parameter name. They stay null if the intent carried no extras.
	 */
	String charset;
	String reqData;
	String reqCert;
	String reqSign;
	String signType;
	/**
	 * Holds BANK_TN_NO from a success reply. It stays at its previous value, null at first, if the
	 * reply lacks that key.
	 */
	String tradeNo;

	/**
	 * This flag is static, so every instance shares it. It records that one back press happened
	 * less than two seconds ago.
	 */
	static Boolean exitPending = false;
	TextView messageView;

	// 0: request the trade number, 1: start the UnionPay plugin with it
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0: {
				requestTradeNo();
				break;
			}
			case 1: {
				// A success reply without BANK_TN_NO reaches this check with an empty trade
				// number. The user then gets a toast and neither the plugin nor a retry popup.
				if (!TextUtils.isEmpty(tradeNo)) {
					startUnionPay();
				}else{
					showToast("缺少交易流水号");
				}
				break;
			}
			default:
				break;
			}

		};

	};

	private void startUnionPay() {
		try {
			DebugUtil.errorLog("交易号", tradeNo);
			// Config.defaultCode goes in as the last argument, after the trade number. Any
			// exception the launch throws becomes a toast, and the activity stays open.
			UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null,
					tradeNo, Config.defaultCode);
		} catch (Exception e) {
			e.printStackTrace();
			showToast("银联启动失败");
		}
	}

	private void showRetryPopup(String msg) {
		final UI_JarDialogTip progressDialog = new UI_JarDialogTip(context);
		final View popupView = progressDialog.buildView();
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupView.setPadding(30, 0, 30, 0);
		popupView.setLayoutParams(rlp);
		final PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Because the popup is MATCH_PARENT in both dimensions, this translucent background covers
		// the whole window behind the dialog.
		popupView.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		messageView = progressDialog.titleText;
		messageView.setText(msg);
		TextView btnOK = progressDialog.yesText;
		TextView btnCancel = progressDialog.noText;
		btnCancel.setText("退出");
		btnOK.setText("重试");
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent retData = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("status", "cancel");
				retData.putExtras(bundle);
				// Exiting hands RESULT_FINISH with status "cancel" to the caller. This matches the
				// result shape that onActivityResult builds from pay_result.
				UnionpayActivity.this.setResult(MixPayMainActivity.RESULT_FINISH, retData);
				finish();
			}
		});
		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// Retry repeats the full request through the handler's case 0, and that request
				// shows the loading dialog again.
				handler.sendEmptyMessage(0);
				
			}
		});
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		popupWindow.setOutsideTouchable(false);
	}

	/**
	 * The caller's result is set only when the user taps the button. Touching outside the dialog
	 * does not close it.
	 */
	private void showResultDialog(String result, final Intent retData) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				UnionpayActivity.this);
		builder.setTitle("支付结果");
		builder.setMessage(result);
		builder.setInverseBackgroundForced(false);
		builder.setNegativeButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						UnionpayActivity.this.setResult(MixPayMainActivity.RESULT_FINISH, retData);
						dialog.dismiss();

						UnionpayActivity.this.finish();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void requestTradeNo() {
		loadingDialog.show();
		InvokeHTTP http = InvokeHTTP.getInstance();
		Map<String, String> params = new HashMap<String, String>();

		params.put("charset", charset);
		// req_data is parsed into a map and serialized again with Gson, so the server gets Gson's
		// JSON form of the intent string, not the raw text.
		Map<String, Object> rd = JsonTool.parseObjectMap(reqData);
		String s = new Gson().toJson(rd);
		params.put("req_data", s);
		params.put("req_cert", reqCert);
		params.put("req_sign", reqSign);
		params.put("sign_type", signType);

		http.enqueue("OSDKMCA1/SDK4090380.dom", params,
				new InvokeHTTP.InvokeCallback() {

					@Override
					public void onResult(Object result) {
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						// A non-null reply that lacks RSP_CD, or a failure reply that lacks
						// RSP_MSG, only closes the loading dialog. No popup is shown in those
						// cases.
						if (result != null && !"".equals(result)) {
							Map<String, Object> r = (Map<String, Object>) result;
							if (r.containsKey("RSP_CD")) {
								if ("MCA00000".equals(r.get("RSP_CD")
										.toString())) {
									if (r.containsKey("BANK_TN_NO")) {
										tradeNo = r.get("BANK_TN_NO")
												.toString();
									}
									handler.sendEmptyMessage(1);
								} else {
									if (r.containsKey("RSP_MSG")) {
										showRetryPopup(r.get("RSP_MSG")
												.toString());
									}
								}
							}
						}else{
							showRetryPopup("网络异常");
						}
					}
				});
	}

	/**
	 * Returns the same JSON string that requestTradeNo puts under req_data.
	 */
	private String buildReqJson() {
		Map<String, Object> rd = JsonTool.parseObjectMap(reqData);
		return new Gson().toJson(rd);
	}

	private void handleBackPress() {
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			// The Timer thread clears the flag after 2000 ms. A second back press within that
			// window falls through to the else branch.
			new Timer().schedule(new TimerTask() {
				public void run() {
					exitPending = false;
				}
			}, 2000);
		} else {

			// Goes through the shared ActivityList, which onCreate adds this activity to, and
			// finishes each non-null entry, this one included.
			for (int i = 0; i < ActivityList.activityList.size(); i++) {
				if (ActivityList.activityList.get(i) != null) {
					ActivityList.activityList.get(i).finish();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyUsed = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			handleBackPress();
			// The back key is always consumed here, so it never finishes this activity directly.
			// For any other key the method returns false.
			isKeyUsed = true;
			break;
		}

		return isKeyUsed;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (payStarted) {
			Intent retData = new Intent();
			Bundle bundle = new Bundle();
			// The plugin's pay_result extra becomes "status", or null when no data came back. The
			// caller always gets RESULT_FINISH.
			bundle.putString("status", data != null ? data.getExtras().getString("pay_result") : null);
			retData.putExtras(bundle);
			setResult(MixPayMainActivity.RESULT_FINISH, retData);
			finish();
			if (data != null) {
				String result = data.getExtras().getString("pay_result");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layout = new UI_JarUnionpayActivity(this);

		setContentView(layout.createView());
		 // Registering here is what lets a double back press, from this screen or another, finish
		 // this activity.
		 ActivityList.activityList.add(this);

		context = this;
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			selectPayType = extra.getString("select_pay_type");
			charset = extra.getString("charset");
			reqData = extra.getString("req_data");
			signType = extra.getString("sign_type");
			reqSign = extra.getString("req_sign");
			reqCert = extra.getString("req_cert");
		}
		// The trade-number request starts at once, through the handler, when the activity is
		// created.
		payStarted = true;
		handler.sendEmptyMessage(0);
	}

}
