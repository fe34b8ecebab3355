/*
 * Copies the order's name, price, order id and create time from the extras into a JSON request. It
 * adds the merchant id and notify address, then starts the cashier with request code 100. Whatever
 * the cashier returns is mapped to one of three status strings and passed back.
 */
package com.obranix.shoudaomall.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obranix.shoudaomall.global.Config;
import com.pelrimex.xlpay.sdk.MixPayMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人民币支付：把商城订单作为商户请求交给支付 SDK 的收银台，
 * 再把支付结果以结果码 22 和 status（success / fail / cancel）交回发起支付的界面。
 */
public class RMBPayActivity extends BaseActivity {
	/** 收道商城在支付平台的商户号 */
	public static final String MER_ID = "888000000000001";
	/** 支付平台异步通知支付结果的商城后台地址 */
	public static final String NOTIFY_URL = "shoudao/orderAction!notify.do";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the cashier is already running, so it is not started twice. Its result
		// still arrives in onActivityResult.
		if (savedInstanceState != null) {
			return;
		}
		Bundle bundle = getIntent().getExtras();
		JSONObject reqData = new JSONObject();
		try {
			reqData.put("product_desc", bundle.getString("name"));
			reqData.put("total_amount", bundle.getString("price"));
			reqData.put("order_id", bundle.getString("payOrderId"));
			reqData.put("order_time", bundle.getString("payCreatTime"));
			reqData.put("mer_id", MER_ID);
			// Config.server() supplies the base address, and the relative path is appended to it.
			reqData.put("notify_url", Config.server() + NOTIFY_URL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(this, MixPayMainActivity.class);
		intent.putExtra("req_data", reqData.toString());
		intent.putExtra("action", bundle.getString("card_action"));
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String status = data == null ? null : data.getStringExtra("status");
		// 收银台：SUCCESS / Success / success 为成功，cancel、返回键（accountBack）或无结果为取消，其余为失败
		String result = "cancel";
		// Only success ignores case. "Cancel" with a capital letter maps to fail, and a missing
		// intent maps to cancel.
		if ("success".equalsIgnoreCase(status)) {
			result = "success";
		} else if (status != null && !"accountBack".equals(status) && !"cancel".equals(status)) {
			result = "fail";
		}
		Intent intent = new Intent();
		intent.putExtra("status", result);
		setResult(22, intent);
		finish();
	}
}
