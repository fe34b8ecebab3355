/*
 * Adds a buy bar over the bottom of the inherited goods detail layout. The goods and store name
 * come from the launching intent's extras. The bar's two buttons first check the quantity through
 * getNumber, then either post the item to the server cart or pass the order details to
 * ToOrderActivity. Clicks that do not come from the bar go to the parent's handler.
 */
package com.obranix.shoudaomall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.bean.MallVo;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/******************************************
 *类对象简述 ：商品详情界面（他人的商品）
 * 在商品详情之外可选数量、加入购物车、立即购买
 ********************************************/
public class GoodsInfoActivity extends MyGoodsInfoActivity {
	/**
	 * Goods read from the extra "goods". addCart and buyNow both read its id, store id and other
	 * fields.
	 */
	private MallVo vo;
	private String storeName;
	private EditText mEtNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		vo = (MallVo) bundle.getSerializable("goods");
		storeName = bundle.getString("storeName");
		View bar = getLayoutInflater().inflate(R.layout.goods_info_buy_bar, null);
		// addContentView places the bar on top of the parent's layout, full width and pinned to
		// the bottom, without replacing that layout.
		addContentView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		mEtNum = bar.findViewById(R.id.et_goods_num);
		bar.findViewById(R.id.tv_add_cart).setOnClickListener(this);
		bar.findViewById(R.id.tv_buy_now).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_cart:
			if (getNumber() > 0) {
				addCart();
			}
			break;
		case R.id.tv_buy_now:
			if (getNumber() > 0) {
				buyNow();
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/** 购买数量，未填写或小于 1 时提示并返回 0 */
	private int getNumber() {
		String num = mEtNum.getText().toString();
		int n = 0;
		try {
			// Text that is not an int, such as "1.5" or a value beyond the int range, counts as 0.
			// A negative such as "-2" parses but fails the check below.
			n = TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
		} catch (NumberFormatException e) {
			n = 0;
		}
		if (n < 1) {
			ToastUtil.showToast(this, "请输入购买数量");
			return 0;
		}
		return n;
	}

	private void addCart() {
		RequestParams params = new RequestParams();
		params.put("memberId", MyApplication.getInstance().getUserId(this));
		PerferencesUtils.getIns();
		// The stored login token is sent under the name "key". Logout in SettingActivity empties
		// it.
		params.put("key", PerferencesUtils.getString("TOKEN", ""));
		params.put("goodId", String.valueOf(vo.getId()));
		params.put("storeId", String.valueOf(vo.getStoreId()));
		params.put("number", String.valueOf(getNumber()));
		// The reply is JSON. A true "suc" gives a confirmation toast, otherwise "msg" is shown. A
		// reply that cannot be parsed only prints the stack trace.
		HttpUtil.getJava("shoudao/cartAction!add.do", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject o = new JSONObject(content);
					if (o.getBoolean("suc")) {
						ToastUtil.showToast(GoodsInfoActivity.this, "已加入购物车");
					} else {
						ToastUtil.showToast(GoodsInfoActivity.this, o.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtil.showToast(GoodsInfoActivity.this, "网络连接失败，请检查网络！！");
			}
		});
	}

	/** 立即购买：带商品信息进入确认订单（type 1） */
	private void buyNow() {
		int number = getNumber();
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		bundle.putString("goodId", String.valueOf(vo.getId()));
		bundle.putString("storeId", String.valueOf(vo.getStoreId()));
		bundle.putString("goodName", vo.getTitle());
		bundle.putString("goodPrice", String.valueOf(vo.getPrice()));
		bundle.putString("goodImg", vo.getImgUrl() != null && vo.getImgUrl().length > 0 ? vo.getImgUrl()[0] : "");
		bundle.putString("storeName", storeName);
		// Building the BigDecimal from the price's string form keeps the decimal exact: price 19.9
		// and number 3 give "59.7".
		bundle.putString("amount", new BigDecimal(String.valueOf(vo.getPrice())).multiply(new BigDecimal(number)).toString());
		bundle.putString("number", String.valueOf(number));
		bundle.putString("sellMemberId", String.valueOf(vo.getCusId()));
		Intent intent = new Intent(this, ToOrderActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
