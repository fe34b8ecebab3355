/*
 * Form for creating a store. Five text fields are checked in order and, if all are filled, posted
 * to storeAction!add.do with the user id and saved token. On a successful reply a
 * BuildMallEvent(2) is posted on the default EventBus and the screen closes; otherwise the
 * server's message is shown. Resume and pause are reported to the Umeng analytics agent.
 */
package com.obranix.shoudaomall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.event.BuildMallEvent;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BuildMallActivity extends Activity implements View.OnClickListener {

    private EditText mEtMallName;
    private EditText mEtMallNum;
    private EditText mEtMallZhuYing;
    private EditText mEtMallJianJie;
    private EditText mEtMallAddress;
    private TextView mTvBuildMall;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private Handler mHanlder = new Handler();
    private MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_mall_layout);
        initView();
        initData();
    }

    /**
     * application is set after initView; requestData depends on it, which is safe because a click
     * can only come after onCreate finishes.
     */
    private void initData() {
        application = MyApplication.getInstance();

    }

    private void initView() {
        mEtMallName = findViewById(R.id.et_mall_name);
        mEtMallNum = findViewById(R.id.et_mall_num);
        mEtMallZhuYing = findViewById(R.id.et_mall_zhuying);
        mEtMallJianJie = findViewById(R.id.et_mall_jianjie);
        mEtMallAddress = findViewById(R.id.et_mall_address);
        mTvBuildMall = findViewById(R.id.tv_mall_build);
        mTvBuildMall.setOnClickListener(this);

        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("商城信息");
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mall_build:
                requestData();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * Stops at the first empty field, in the order name, service phone, main business,
     * introduction, address, showing that field's prompt.
     */
    private void requestData() {
        if (TextUtils.isEmpty(mEtMallName.getText().toString())) {
            ToastUtil.showToast(this, "请填写商城名称");
            return;
        }

        if (TextUtils.isEmpty(mEtMallNum.getText().toString())) {
            ToastUtil.showToast(this, "请填写商城客服电话");
            return;
        }

        if (TextUtils.isEmpty(mEtMallZhuYing.getText().toString())) {
            ToastUtil.showToast(this, "请填写商城主营");
            return;
        }

        if (TextUtils.isEmpty(mEtMallJianJie.getText().toString())) {
            ToastUtil.showToast(this, "请填写商城简介");
            return;
        }

        if (TextUtils.isEmpty(mEtMallAddress.getText().toString())) {
            ToastUtil.showToast(this, "请填写商城地址");
            return;
        }

        RequestParams params = new RequestParams();
        params.put("memberId", application.getUserId(this));
        params.put("key", PerferencesUtils.getIns().getString("TOKEN", ""));
        params.put("storeName", mEtMallName.getText().toString());
        params.put("storeMain", mEtMallZhuYing.getText().toString());
        params.put("storeTel", mEtMallNum.getText().toString());
        params.put("storeIntroduce", mEtMallJianJie.getText().toString());
        params.put("storeAddress", mEtMallAddress.getText().toString());
        // storeTel takes the service-phone field, and storeMain takes the main-business field.
        HttpUtil.postJava("shoudao/storeAction!add.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject o = new JSONObject(content);
                    // A missing or non-boolean "suc" throws JSONException; that case is only
                    // printed, and the user sees no message.
                    Boolean succ = o.getBoolean("suc");
                    if (succ) {
                        ToastUtil.showToast(BuildMallActivity.this, "商城创建成功");
                        // The event is posted before finish so subscribers elsewhere in the app
                        // hear of the new store.
                        EventBus.getDefault().post(new BuildMallEvent(2));
                        finish();
                    } else {
                        String errorMsg = o.getString("msg");
                        // An empty server message leaves the failure silent.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtil.showToast(BuildMallActivity.this, errorMsg);
                        }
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

    /**
     * Analytics resume and pause calls are paired so each visit to this page is timed.
     */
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
