/*
 * Shows an order passed in through intent extras and, when the user confirms, starts
 * RMBPayActivity for a result with the payment details in a Bundle. On result code 22, the
 * "status" extra is turned into a message, the screen closes and the message is shown as a toast.
 */
package com.obranix.shoudaomall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.util.DateUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * 确认支付页面
 */
public class PaySureActivity extends BaseActivity implements View.OnClickListener{

	private ImageView mIvBack;
	private TextView mTvPayId,mTvPayName,mTvPayTel,mTvPayAmount;
	private TextView mTvPayMArks,mTvTitle;
	private TextView mTvToPay;
	/**
	 * These values are filled from the intent extras in initView and are read again when the pay
	 * button is tapped.
	 */
	String amount, orderId, realName, remarks, tel;
	long createDate;
	private MyApplication application;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paysure_layout);
		initView();
	}

	private void initView() {
		mTvPayId= findViewById(R.id.tv_pay_id);
		mTvPayName= findViewById(R.id.tv_pay_name);
		mTvPayTel= findViewById(R.id.tv_pay_tel);
		mTvPayAmount= findViewById(R.id.tv_pay_amount);
		mTvPayMArks= findViewById(R.id.tv_pay_remarks);
		
		mTvTitle= findViewById(R.id.tv_title);
		mTvTitle.setText("确认付款");
		mIvBack= findViewById(R.id.iv_back);
		mIvBack.setVisibility(View.VISIBLE);
		mIvBack.setOnClickListener(this);
		
		mTvToPay= findViewById(R.id.tv_pay_sure);
		mTvToPay.setOnClickListener(this);
		
		// The caller must supply "createDate" as a string of digits, or Long.valueOf throws
		// NumberFormatException. "amount" must parse as a double, or the next parseDouble throws.
		Bundle bundle=getIntent().getExtras();
		createDate = Long.valueOf(bundle.getString("createDate"));
		orderId = bundle.getString("orderId");
		realName = bundle.getString("realName");
		tel = bundle.getString("tel");
		remarks = bundle.getString("remarks");
		amount = bundle.getString("amount");
		DecimalFormat df=new DecimalFormat("######0.00");
		// The pattern gives two decimal places, so "12.5" is shown as "12.50".
		mTvPayAmount.setText(df.format(Double.parseDouble(amount)));
		mTvPayId.setText(orderId);
		mTvPayName.setText(realName);
		mTvPayTel.setText(tel);
		mTvPayMArks.setText(remarks);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pay_sure://确认付款
			Intent intent = new Intent();
			intent.setClass(PaySureActivity.this, RMBPayActivity.class);
			Bundle mybundle = new Bundle();
			mybundle.putString("name", "收道复合订单");
			// The raw amount string is sent, not the two-decimal text shown on screen.
			String price = String.valueOf(amount);
			mybundle.putString("payOrderId", orderId);
			// createDate 为秒，转换为毫秒
			mybundle.putString("payCreatTime",DateUtils.formatPayDateTime( createDate*1000));
			Log.i("hxx","fuck---"+DateUtils.formatPayDateTime( createDate*1000));
			mybundle.putString("price", price);
			mybundle.putString("desc", "test");
			mybundle.putString("card_action", "sharing_pay");
			mybundle.putString("type", "01");
			intent.putExtras(mybundle);
			// onActivityResult below checks only the result code and never this request code.
			startActivityForResult(intent, 100);
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a plain back press that sends no result, leaves this
		// screen open.
		if (22 == resultCode) {
			if (null == data) {
				return;
			}
			String str = data.getExtras().getString("status");
			// A status other than success, fail or cancel is shown as it is; each of the three
			// matches ignores case.
			String msg = str;
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功";
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消支付";
			}
			// finish() only asks for the screen to close, so the toast made right after it still
			// shows.
			finish();
			Toast.makeText(PaySureActivity.this, msg, Toast.LENGTH_LONG)
					.show();
		}
	}

	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}	
}
