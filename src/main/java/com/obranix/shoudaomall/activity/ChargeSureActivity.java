/*
 * Shows the order id and amount handed over by ChargeActivity. On confirm it starts RMBPayActivity
 * for a result, with the order fields packed as string extras. The payment outcome comes back in
 * onActivityResult, which closes this screen and shows the outcome as a toast.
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

/**
 * Description:充值确认页面
 */
public class ChargeSureActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView  mTvTitle;
    private TextView  mTvPaySure;
    private TextView  mTvPayId;
    private TextView  mTvPayAmount;
    private long      createDate;
    private String    orderId,amount;
    private MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_sure_layout);
        application = MyApplication.getInstance();
        initView();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("确认");
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);
        mTvPaySure = findViewById(R.id.tv_pay_sure);
        mTvPaySure.setOnClickListener(this);
        mTvPayId = findViewById(R.id.tv_pay_id);
        mTvPayAmount = findViewById(R.id.tv_pay_amount);
        /**
         * 获取封装在bundle中的数据
         */
        Bundle bundle = this.getIntent().getExtras();
        // Expects the createDate, orderId and amount string extras. A missing createDate makes
        // Long.valueOf throw, so this screen relies on the bundle ChargeActivity builds.
        createDate = Long.valueOf(bundle.getString("createDate"));
        orderId = bundle.getString("orderId");
        amount = bundle.getString("amount");
        mTvPayId.setText("订单号： " + orderId);
        mTvPayAmount.setText("收款金额： " + amount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay_sure:
                Intent intent = new Intent();
                intent.setClass(this, RMBPayActivity.class);
                Bundle mybundle = new Bundle();
                mybundle.putString("name", "收道复合订单");
                // amount is already a String, so price is the same text, e.g. "250".
                String price = String.valueOf(amount);
                mybundle.putString("payOrderId", orderId);
                // createDate is multiplied by 1000 before formatting, so 1500000000 is passed as
                // 1500000000000. The long literal keeps the product in long arithmetic.
                mybundle.putString("payCreatTime", DateUtils.formatPayDateTime(createDate * 1000L));
                Log.i("hxx","fuck---"+DateUtils.formatPayDateTime(createDate * 1000L));
                mybundle.putString("price", price);
                mybundle.putString("desc", "test");
                mybundle.putString("card_action", "sharing_pay");
                mybundle.putString("type", "01");
                intent.putExtras(mybundle);
                // Request code 100 is not checked on return; only the result code decides what
                // happens.
                startActivityForResult(intent, 100);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 22 with a data intent is handled. success, fail and cancel are matched
        // ignoring case and replaced with Chinese messages, and any other status text is shown
        // unchanged. finish is called before the toast is made, and the toast uses this activity
        // as its context.
        if (22 == resultCode&&data!=null) {
            String status=data.getExtras().getString("status");
            if (status.equalsIgnoreCase("success")) {
                status="支付成功";
            }else if (status.equalsIgnoreCase("fail")) {
                status="支付失败";
            }else if (status.equalsIgnoreCase("cancel")) {
                status="用户取消支付";
            }
            finish();
            Toast.makeText(this, status,Toast.LENGTH_LONG).show();
        }
    }
}
