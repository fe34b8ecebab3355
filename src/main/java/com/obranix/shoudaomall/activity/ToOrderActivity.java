/*
 * Creates an order on the server from the extras the caller passes in, shows the outcome, and then
 * hands the new order to the payment screen. initView reads "type". Type 1 posts a single good's
 * details, and type 2 sends a cart total with child order ids. Both requests go to the same
 * endpoint and handle the reply the same way: the returned orderId and createDate are copied into
 * payOrderId and payCreatTime. The pay button reads those two fields, so it only carries a real
 * order after a successful reply. The payment result comes back through onActivityResult, which
 * shows a toast and closes the screen.
 */
package com.obranix.shoudaomall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.DateUtils;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class ToOrderActivity extends BaseActivity implements View.OnClickListener {
	private MyApplication application;

	/**
	 * Fields read from the extras when type is 1 and passed unchanged to requestInfoData.
	 */
	String goodId, storeId, goodName, goodPrice, goodImg, storeName, amount,
			sellMemberId, number;
	private String orderId;

	private TextView mTvBack, mTvOrderNum, mTvOrderSuc, mTvToPay,
			mTvMore, mTvAmount;
	/**
	 * Total shown on success and sent as the price to the payment screen; it stays "0" when type
	 * is neither 1 nor 2.
	 */
	private String moneyCount = "0";

	String packAmount;
	private String childOrders;

	/**
	 * Filled only by a successful order reply; until then the pay screen would get "" here and 0
	 * for the time.
	 */
	String payOrderId = "";
	// 订单创建时间
	private long createDate;
	long payCreatTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_to_order_layout);
		application = MyApplication.getInstance();
		initView();
	}

	private void initView() {
		mTvOrderNum = findViewById(R.id.tv_order_num);
		mTvBack = findViewById(R.id.tv_back);
		mTvBack.setText("确认订单");
		mTvBack.setVisibility(View.VISIBLE);
		mTvBack.setOnClickListener(this);
		mTvOrderSuc = findViewById(R.id.tv_order_succ);
		mTvToPay = findViewById(R.id.tv_pay_now);
		mTvToPay.setOnClickListener(this);
		mTvMore = findViewById(R.id.tv_more);
		mTvMore.setVisibility(View.VISIBLE);
		mTvMore.setText("账单");
		mTvMore.setOnClickListener(this);

		mTvAmount = findViewById(R.id.tv_order_amount);

		Bundle bundle = getIntent().getExtras();
		// getInt gives 0 when the key is absent, so a missing or unknown type sends no request and
		// leaves the screen empty.
		int type = bundle.getInt("type");
		if (type == 1) {
			goodId = bundle.getString("goodId");
			storeId = bundle.getString("storeId");
			goodName = bundle.getString("goodName");
			goodPrice = bundle.getString("goodPrice");
			goodImg = bundle.getString("goodImg");
			storeName = bundle.getString("storeName");
			amount = bundle.getString("amount");
			number = bundle.getString("number");
			sellMemberId = bundle.getString("sellMemberId");
			// Set before the request because the success handler reads moneyCount to show the
			// total.
			moneyCount = amount;
			requestInfoData(goodId, storeId, goodName, goodPrice, goodImg,
					storeName, amount, number, sellMemberId);
		} else if (type == 2) {
			packAmount = bundle.getString("amount");
			childOrders = bundle.getString("childOrders");
			number = bundle.getString("number");
			moneyCount = packAmount;
			requestCartData(packAmount, number, childOrders);
		}
	}

	private void requestInfoData(String goodId, String storeId,
			String goodName, String goodPrice, String goodImg,
			String storeName, String amount, String number, String sellMemberId) {
		RequestParams params = new RequestParams();
		params.put("memberId", application.getUserId(ToOrderActivity.this));
		PerferencesUtils.getIns();
		// The session token is read from preferences, and an empty string is sent if none is
		// stored.
		params.put("key", PerferencesUtils.getString("TOKEN", ""));
		params.put("goodId", goodId);
		params.put("storeId", storeId);
		params.put("goodName", goodName);
		params.put("goodPrice", goodPrice);
		params.put("goodImg", goodImg);
		params.put("storeName", storeName);
		params.put("number", number);
		params.put("amount", amount);
		params.put("sellMemberId", sellMemberId);
		// Only this single-good path sends orderType; the cart path omits it.
		params.put("orderType", "1");
		// On failure only the base handler runs, so the screen keeps its initial text.
		HttpUtil.postJava("shoudao/orderAction!add.do", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject json = new JSONObject(content);
							// A missing "suc" or "obj" key throws JSONException, which is caught
							// below and leaves the screen unchanged.
							boolean suc = json.getBoolean("suc");
							if (suc) {
								JSONObject obj = json.getJSONObject("obj");
								// 用于生成支付订单号
								createDate = obj.getLong("createDate");
								orderId = obj.getString("orderId");
								mTvOrderNum.setText("订单号 ： "+orderId);
								mTvOrderSuc.setText("您的订单已成功生成");
								// These copies are what onClick sends to the payment screen.
								payOrderId = orderId;
								payCreatTime = createDate;
								mTvToPay.setVisibility(View.VISIBLE);
								mTvAmount.setText("总金额：￥" + moneyCount);
								ToastUtil.showToast(ToOrderActivity.this,
										"success");
							} else {
								String msg = json.getString("msg");
								mTvOrderSuc.setText("您的订单生成失败，原因：" + msg);
								// The order was not created, so there is nothing to pay.
								mTvToPay.setVisibility(View.GONE);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});

	}

	private void requestCartData(String amount, String number,
			String childOrders) {
		RequestParams params = new RequestParams();
		params.put("memberId", application.getUserId(ToOrderActivity.this));
		PerferencesUtils.getIns();
		params.put("key", PerferencesUtils.getString("TOKEN", ""));
		params.put("amount", amount);
		params.put("number", number);
		params.put("childOrderIds", childOrders);
		// The cart order goes to the same endpoint, but as a GET, and carries the caller's
		// childOrders string as childOrderIds.
		HttpUtil.getJava("shoudao/orderAction!add.do", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject json = new JSONObject(content);
							boolean suc = json.getBoolean("suc");
							if (suc) {
								JSONObject obj = json.getJSONObject("obj");
								// 用于生成支付订单号
								createDate = obj.getLong("createDate");
								orderId = obj.getString("orderId");
								mTvOrderNum.setText("订单号 ： " + orderId);
								mTvOrderSuc.setText("您的订单已成功生成");
								payOrderId = orderId;
								payCreatTime = createDate;
								mTvToPay.setVisibility(View.VISIBLE);
								mTvAmount.setText("总金额：￥" + moneyCount);
								ToastUtil.showToast(ToOrderActivity.this,
										"success");
							} else {
								String msg = json.getString("msg");
								mTvOrderSuc.setText("您的订单生成失败，原因：" + msg);
								mTvToPay.setVisibility(View.GONE);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	@Override 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_pay_now:
			Intent intent = new Intent();
			intent.setClass(this, RMBPayActivity.class);
			Bundle mybundle = new Bundle();
			mybundle.putString("name", "收道复合订单");
			// The price is the total taken from the extras, not an amount from the server reply.
			String price = String.valueOf(moneyCount);
			mybundle.putString("payOrderId", payOrderId);
			// createDate is multiplied by 1000 before formatting, so it is treated as seconds; for
			// example, 120 becomes 120000 ms.
			mybundle.putString("payCreatTime",
					DateUtils.formatPayDateTime(payCreatTime * 1000));
			Log.i("hxx", "fuck---"
					+ DateUtils.formatPayDateTime(payCreatTime * 1000));
			mybundle.putString("price", price);
			mybundle.putString("desc", "test");
			mybundle.putString("card_action", "sharing_pay");
			mybundle.putString("type", "01");
			intent.putExtras(mybundle);
			// Request code 100 is sent, but onActivityResult checks only the result code.
			startActivityForResult(intent, 100);
			break;
		case R.id.tv_more:
			// Opens the order list screen with no extras.
			Intent intent2 = new Intent(this, BuyOrderActivity.class);
			 startActivity(intent2);
			break;

		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 22 with data is handled; any other result leaves this screen open.
		if (22 == resultCode && data != null) {
			String status = data.getExtras().getString("status");
			// Known status words are mapped to display text; any other value is shown as it
			// arrived.
			if (status.equalsIgnoreCase("success")) {
				status = "支付成功";
			} else if (status.equalsIgnoreCase("fail")) {
				status = "支付失败";
			} else if (status.equalsIgnoreCase("cancel")) {
				status = "用户取消支付";
			}
			// The toast uses the activity as its context even though finish has already been
			// called.
			finish();
			Toast.makeText(this, status, Toast.LENGTH_LONG).show();
		}
	}
}
