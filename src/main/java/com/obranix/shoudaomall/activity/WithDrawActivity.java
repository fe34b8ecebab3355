/*
 * Runs the settlement withdrawal screen. Amounts and order ids arrive as Intent extras; they are
 * shown on screen and used to prefill or check the amount field. A radio group sets dcType, which
 * both the validation and the request read. Tapping the submit text checks the entry and posts it
 * to the server. On a response whose suc is true the screen opens WithDrawSucActivity with the
 * typed amount and finishes; otherwise it shows the server's msg. The notice link opens
 * WithDrawNoticeActivity, and resume and pause are reported to Umeng analytics.
 */
package com.obranix.shoudaomall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvMoneyCan, mTvMoneyNotCan;
    private TextView mTvCardNum;
    private EditText mEtWdMoney;
    private TextView mTvWithDraw;
    private MyApplication application;
    /**
     * Last parsed entry; onClick sets it just before validation and then passes it to
     * withDrawMoney.
     */
    private double withDrawMoney;
    private DecimalFormat df;
    private RadioButton mRbToday, mRbNotToday;
    private RadioGroup mRgGroup;
    private TextView mTvNotice;
    private double mDcAmount = 0.00; //可提现金额
    private double mNotAmount = 0.00; //不可提现金额
    private double mAccountGold = 0.00; //结算金额
    /**
     * Order ids from the "ids" extra, sent unchanged with the request; Bundle.getString leaves
     * this null if a bundle exists without that key.
     */
    private String mIds = "";
    private int dcType = 1; //提现类型：1.当日提现 2．非当日提现

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_layout);

        application = MyApplication.getInstance();

        initView();

    }

    private void initView() {

        // Extras are read once; without a bundle the three amounts stay 0.00 and mIds stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDcAmount = bundle.getDouble("dcAmount");
            mNotAmount = bundle.getDouble("notAmount");
            mAccountGold = bundle.getDouble("accountGold");
            mIds = bundle.getString("ids");
        }

        // Locale.US symbols keep '.' as the decimal separator, so formatted amounts can be fed
        // back to Double.parseDouble in onClick; the pattern always gives two decimals, e.g.
        // 1234.5 becomes "1234.50" and 0 becomes "0.00".
        df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));

        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("货款结算");

        mTvMoneyCan = findViewById(R.id.tv_can_money);
        mTvMoneyNotCan = findViewById(R.id.tv_no_can_money);

        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);

        mTvCardNum = findViewById(R.id.tv_withdraw_num);
        mTvCardNum.setText(application.getBankCard());

        mEtWdMoney = findViewById(R.id.et_withdraw_num);

        mTvWithDraw = findViewById(R.id.tv_withdraw);
        mTvWithDraw.setOnClickListener(this);

        mRbToday = findViewById(R.id.rb_today);
        mRbNotToday = findViewById(R.id.rb_no_today);

        // The group listener is attached further down, so this call fires no callback; dcType
        // relies on its initial value of 1 to match the checked button.
        mRbToday.setChecked(true);

        mRgGroup = findViewById(R.id.rg_group);

        mTvNotice = findViewById(R.id.tv_notice);
        mTvNotice.setOnClickListener(this);

        // The upper label shows mAccountGold, the same figure that the type-1 balance check in
        // onClick compares against.
        mTvMoneyCan.setText(df.format(new BigDecimal(mAccountGold)) + "元");
        mTvMoneyNotCan.setText(df.format(new BigDecimal(mNotAmount)) + "元");

        mRgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Type 1 clears the field for free entry. Type 2 fills in mDcAmount at two
                // decimals and disables the field, so only that full amount can be submitted.
                // Switching back to type 1 clears the field again.
                switch (i) {
                    case R.id.rb_today:
                        mEtWdMoney.setText("");
                        mEtWdMoney.setHint("请输入结算金额");
                        dcType = 1;
                        mEtWdMoney.setEnabled(true);
                        break;
                    case R.id.rb_no_today:
                        mEtWdMoney.setText(df.format(new BigDecimal(mDcAmount)));
                        dcType = 2;
                        mEtWdMoney.setEnabled(false);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Read on every click, including back and notice taps, though only the submit branch uses
        // it.
        String money = mEtWdMoney.getText().toString();

        switch (view.getId()) {
            case R.id.tv_notice:
                Intent intent = new Intent();
                intent.setClass(WithDrawActivity.this, WithDrawNoticeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_withdraw:
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showToast(WithDrawActivity.this, "金额输入有误！");
                } else {
                    try {
                        // A non-numeric entry such as "12a" shows the error toast, and the break
                        // leaves the switch without sending anything.
                        withDrawMoney = Double.parseDouble(money);
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast(WithDrawActivity.this, "金额输入有误！");
                        break;
                    }

                    // Any value below 100 is rejected, e.g. 99.99, while 100 itself passes. The
                    // balance limit is mAccountGold rounded to two decimals and applies only to
                    // type 1: with 500.004 the limit is 500.00, so 500.00 passes and 500.01 is
                    // refused.
                    if (withDrawMoney < 100 || withDrawMoney == 0) {
                        ToastUtil.showToast(WithDrawActivity.this, "结算金额需大于100！");
                    }else if (withDrawMoney > Double.parseDouble(df.format(new BigDecimal(mAccountGold))) && dcType == 1) {
                        ToastUtil.showToast(WithDrawActivity.this, "余额不足！");
                    } else {
                        withDrawMoney(withDrawMoney, dcType);
                    }
                }

                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 提现
     *
     * @param money
     */
    private void withDrawMoney(double money, int dcType) {

        RequestParams params = new RequestParams();
        params.put("memberId", application.getUserId(WithDrawActivity.this));
        PerferencesUtils.getIns();
        params.put("key", PerferencesUtils.getString("TOKEN", ""));
        params.put("ids", mIds);
        // The amount is sent as Java's double text, so 150 goes out as "150.0" and 150.5 as
        // "150.5", not in the two-decimal screen format.
        params.put("dcAmount", String.valueOf(money));
        params.put("dcType", String.valueOf(dcType));

        // The path is handed to HttpUtil.getJava, and the server's answer arrives in the handler
        // below.
        HttpUtil.getJava("shoudao/dcAction!add.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject json = new JSONObject(content);
                    boolean suc = json.getBoolean("suc");
                    // Only the boolean "suc" decides the outcome. A body without it, or one that
                    // is not JSON, throws JSONException, which is only printed, so no message
                    // appears.
                    if (suc) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The success screen gets the field's current text rather than the parsed
                        // double, so typing "150" shows "150" and not "150.0".
                        bundle.putString("withDrawMoney", mEtWdMoney.getText().toString());
                        intent.putExtras(bundle);
                        intent.setClass(WithDrawActivity.this, WithDrawSucActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        String msg = json.getString("msg");
                        ToastUtil.showToast(WithDrawActivity.this, "失败了，原因：" + msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause below so the analytics library can track the time this
        // screen is in front.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
