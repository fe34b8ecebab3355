/*
 * Lets the user enter a whole-number top-up amount and checks it. It then asks the server to
 * create a top-up order and, on success, opens ChargeSureActivity with the order id, creation date
 * and amount as string extras. onClick handles both buttons. Only the confirm path reaches
 * requestData, whose response handler does the hand-off. createDate and orderId are written from
 * that response just before they are copied into the bundle. Umeng session tracking is paired in
 * onResume and onPause.
 */
package com.obranix.shoudaomall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:充值Activity
 */
public class ChargeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView  mTvTitle;
    private EditText  mEtChargeNum;
    private TextView  mTvPaySure;
    private MyApplication application;
    /**
     * Filled only from a successful order-creation response, and read straight away into the next
     * screen's extras.
     */
    private long createDate;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_layout);
        application = MyApplication.getInstance();
        initView();
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("充值");
        mEtChargeNum = findViewById(R.id.et_pay_num);
        mTvPaySure = findViewById(R.id.tv_pay_sure);
        mTvPaySure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay_sure:
                // Each check stops at the first failure with a toast and break, so requestData
                // runs only for text that parses as an int of at least 100. For example "99" is
                // rejected and "100" or "250" go through. An empty field, "12.5", or a number
                // beyond int range gets the same enter-an-amount toast.
                String charge = mEtChargeNum.getText().toString();
                if(TextUtils.isEmpty(charge)) {
                    ToastUtil.showToast(this, "请输入充值金额");
                    break;
                }
                int chargeNum;
                try {
                    chargeNum = Integer.parseInt(charge);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(this, "请输入充值金额");
                    break;
                }
                if(chargeNum < 100) {
                    ToastUtil.showToast(this, "充值金额必须大于100元");
                    break;
                }
                requestData(chargeNum);
                break;
        }
    }

    private void requestData(final int amount) {
        RequestParams params = new RequestParams();
        params.put("memberId", application.getUserId(this));
        // getIns is called before the static getString that reads the stored token. The token, or
        // "" when none is stored, is sent as key.
        PerferencesUtils.getIns();
        params.put("key", PerferencesUtils.getString("TOKEN", ""));
        params.put("amount", String.valueOf(amount));
        // orderType is always the fixed string "3", and the amount goes out as its decimal text.
        params.put("orderType", "3");
        HttpUtil.postJava("shoudao/orderAction!add.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject o = new JSONObject(content);
                    // A missing suc, obj, createDate or orderId throws JSONException, which is
                    // only printed, so no screen opens and no toast is shown.
                    boolean suc = o.getBoolean("suc");
                    if(suc) {
                        JSONObject object = o.getJSONObject("obj");
                        createDate = object.getLong("createDate");
                        orderId = object.getString("orderId");
                        /**
                         * 从当前界面跳转到下个界面创建支付订单
                         */
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Every value is put in as a String. ChargeSureActivity parses createDate
                        // back with Long.valueOf, so both sides must keep this format.
                        bundle.putString("createDate",String.valueOf(createDate));
                        bundle.putString("orderId", orderId);
                        bundle.putString("amount",String.valueOf(amount));
                        intent.putExtras(bundle);
                        intent.setClass(ChargeActivity.this, ChargeSureActivity.class);
                        startActivity(intent);
                        ToastUtil.showToast(ChargeActivity.this, "success");
                    } else {
                        String msg = o.getString("msg");
                        ToastUtil.showToast(ChargeActivity.this, "充值失败，原因：" + msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A network failure only reaches the base handler, and this screen shows no
                // message for it.
                super.onFailure(error, content);
            }
        });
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
