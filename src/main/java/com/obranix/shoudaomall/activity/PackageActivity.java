/*
 * Shows the member's wallet balance and links to the wallet's other screens. requestInfo fetches
 * the amounts from the server on create, on every resume and on pull-to-refresh. Each successful
 * reply updates four cached fields and the balance label, and the withdraw click passes those
 * fields on to WithDrawActivity. Charge and withdraw first need a network connection and a bound
 * bank card, and send the user to BindCardActivity when no card is stored.
 */
package com.obranix.shoudaomall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.IntentUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包主页面
 * 
 * 功能：个人金库
 * 
 */
public class PackageActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
	
	private ImageView mIvBack;
	private TextView mTvTitle;
	private LinearLayout mLlCharge;// 充值
	private RelativeLayout mRlBindCard;// 绑定银行卡
	private RelativeLayout mRlHelpCenter;// 帮助中心
	private TextView mTvMoneyLeft;
	private LinearLayout mLlWithDraw;
	private RelativeLayout mRlPackageOrder;
	private LinearLayout mRlPackagePay;
	private SwipeRefreshLayout mRfRefresh;
	private MyApplication application;
	
	/**
	 * These four fields hold the amounts from the last successful reply; until one arrives they
	 * stay 0 and "", and those are the values a withdraw click would pass on.
	 */
	private double mDcAmount = 0;
	private double mNotAmount = 0;
	private double mAccountGold = 0;
	private String mIds = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package_layout);
		application = MyApplication.getInstance();
		initView();
	}

	private void initView() {
		mIvBack = findViewById(R.id.iv_back);
		mIvBack.setVisibility(View.VISIBLE);
		mIvBack.setOnClickListener(this);
		mTvTitle = findViewById(R.id.tv_title);
		mTvTitle.setText("我的金库");

		mLlCharge = findViewById(R.id.ll_package_charge);
		mLlCharge.setOnClickListener(this);
		mRlBindCard = findViewById(R.id.rl_package_yhcard);
		mRlBindCard.setOnClickListener(this);
		mTvMoneyLeft= findViewById(R.id.tv_money_left);
		
		mRfRefresh = findViewById(R.id.sf_layout);
		mRfRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
		mRfRefresh.setOnRefreshListener(this);
		
		
		mLlWithDraw = findViewById(R.id.ll_package_withdraw);
		mLlWithDraw.setOnClickListener(this);
		mRlPackageOrder = findViewById(R.id.rl_package_order);
		mRlPackageOrder.setOnClickListener(this);
		mRlPackagePay = findViewById(R.id.ll_package_pay);
		mRlPackagePay.setOnClickListener(this);
		mRlHelpCenter = findViewById(R.id.rl_package_helpcenter);
		mRlHelpCenter.setOnClickListener(this);
		
		// onResume runs after onCreate and calls requestInfo too, so opening the screen sends two
		// requests.
		requestInfo();
	}

	private void requestInfo(){
		RequestParams params = new RequestParams();
		params.put("memberId",application.getUserId(this));
		params.put("key", PerferencesUtils.getIns().getString("TOKEN", ""));
		
		// Both callbacks call setRefreshing(false) when the spinner is showing, so a
		// pull-to-refresh never stays spinning whether the call succeeds, fails or cannot be
		// parsed.
		HttpUtil.getJava("shoudao/tdAction!findAmount.do", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if(mRfRefresh!=null&&mRfRefresh.isRefreshing()){
							mRfRefresh.setRefreshing(false);
						}
						try {
							JSONObject o=new JSONObject(content);
							// getBoolean throws JSONException when "suc" is missing or is not a
							// boolean; the catch below then shows the parse-error toast.
							boolean suc=o.getBoolean("suc");
							if(suc){
								JSONObject obj=o.getJSONObject("obj");
								 double accountGold=obj.getDouble("accountGold");
								 double dcAmount=obj.getDouble("dcAmount");
								 double notAmount=obj.getDouble("notAmount");
								 // The fields are assigned only after all four reads succeed, so a
								 // reply missing any key leaves the earlier cached values
								 // unchanged.
								 String ids=obj.getString("ids");
								 mAccountGold=accountGold;
								 mDcAmount=dcAmount;
								 mNotAmount=notAmount;
								 mIds=ids;
								 // The pattern prints at least one integer digit and exactly two
								 // decimals, so 1234.5 becomes "1234.50" and 0.5 becomes "0.50".
								 // new BigDecimal(double) keeps the exact binary value of the
								 // double, and that value is what gets rounded.
								 DecimalFormat df=new DecimalFormat("######0.00");
								 mTvMoneyLeft.setText("￥"+df.format(new BigDecimal(mAccountGold)));
							}else{
								// On a failed reply the reason text is read from "obj" as a plain
								// string, not as an object.
								String msg=o.getString("obj");
								ToastUtil.showToast(PackageActivity.this,"失败了，原因："+msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.showToast(PackageActivity.this,"失败了，原因：数据解析错误");
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						if(mRfRefresh!=null&&mRfRefresh.isRefreshing()){
							mRfRefresh.setRefreshing(false);
						}
						// content is joined into the message as it is, so a null content appears
						// as the text "null".
						ToastUtil.showToast(PackageActivity.this, "失败了，原因："+content);
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The network check runs before the card check, so with no connection the user gets only
		// the network toast and is not sent to bind a card.
		case R.id.ll_package_charge:// 充值
			if (!IntentUtil.isConnect(this)) {
				ToastUtil.showToast(PackageActivity.this,"网络链接失败，请检查网络!");
				return;
			}
			if(TextUtils.isEmpty(application.getBankCard())){
				ToastUtil.showToast(this, "请绑定银行卡");
				Intent intent=new Intent();
				intent.setClass(PackageActivity.this, BindCardActivity.class);
				startActivity(intent);
				return;
			}
			Intent intent = new Intent();
			intent.setClass(PackageActivity.this, ChargeActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_package_withdraw:
			if (!IntentUtil.isConnect(this)) {
				ToastUtil.showToast(PackageActivity.this,"网络链接失败，请检查网络!");
				return;
			}
			if(TextUtils.isEmpty(application.getBankCard())){
				ToastUtil.showToast(this, "您尚未绑定银行卡，请绑定银行卡");
				Intent intent1=new Intent();
				intent1.setClass(PackageActivity.this, BindCardActivity.class);
				startActivity(intent1);
				return;
			}
			Intent intent2 = new Intent();
			Bundle bundle=new Bundle();
			// WithDrawActivity receives the cached amounts under these four keys, so those keys
			// must match what it reads.
			bundle.putDouble("dcAmount", mDcAmount);
			bundle.putDouble("notAmount", mNotAmount);
			bundle.putDouble("accountGold", mAccountGold);
			bundle.putString("ids", mIds);
			intent2.putExtras(bundle);
			intent2.setClass(PackageActivity.this, WithDrawActivity.class);
			startActivity(intent2);
			break;
		// Opening the pay screen needs no network or bank-card check.
		case R.id.ll_package_pay:
			Intent intent3 = new Intent();
			intent3.setClass(PackageActivity.this, CreatQrActivity.class);
			startActivity(intent3);
			break;
		case R.id.rl_package_yhcard:// 绑定银行卡跳转到银行卡页面
			if (!IntentUtil.isConnect(this)) {
				ToastUtil.showToast(PackageActivity.this,"网络链接失败，请检查网络!");
				return;
			}
			// With a card already bound, this entry only shows a toast and opens no screen.
			if(TextUtils.isEmpty(application.getBankCard())){
				Intent intent4 = new Intent();
				intent4.setClass(PackageActivity.this, BindCardActivity.class);
				startActivity(intent4);
			}else{
				ToastUtil.showToast(PackageActivity.this,"您已经绑定了银行卡，无需再次绑定");
			}
			break;
		case R.id.rl_package_order:// 帐单
			Intent intent5 = new Intent();
			intent5.setClass(PackageActivity.this, AccountActivity.class);
			startActivity(intent5);
			break;
		case R.id.rl_package_helpcenter:
			Intent intent6 = new Intent();
			intent6.setClass(PackageActivity.this, HelpCenterActivity.class);
			startActivity(intent6);
			break;
		case R.id.iv_back:// 返回
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetching again on every resume updates the balance after the user comes back from
		// charge, withdraw or card binding.
		requestInfo();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRefresh() {
		requestInfo();
	}

}
