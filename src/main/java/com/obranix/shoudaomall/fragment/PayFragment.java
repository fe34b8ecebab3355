/*
 * Collects a payee, an amount and optional remarks, submits them to the server as a new order, and
 * on success opens PaySureActivity with the order details. The confirm button runs paySure, which
 * checks the two required fields before calling requestData. The response handler copies the
 * returned fields into member variables and into a Bundle of strings for the next screen. Each
 * time the fragment is shown again after being hidden, the three inputs are cleared.
 */
package com.obranix.shoudaomall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.activity.PaySureActivity;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PayFragment extends Fragment implements View.OnClickListener{
    public static final String TAG = "PayFragment";
    private View mRootView;
    private TextView mTvTitle;
    private EditText mEtPayName;
    private EditText mEtPayNum;
    private EditText mEtPayRemarks;
    private TextView mTvPaySure;
    private MyApplication application;
    private String PayAccount,PayNum,PayRemarks;
    /**
     * Filled from the server's obj on a successful order, then forwarded to PaySureActivity.
     */
    private long createDate;
    private String orderId;
    private String realName;
    private String tel;
    private String remarks;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_pay_layout, container, false);
        return mRootView;
    }

    /**
     * Attaches an empty argument Bundle, and the fragment reads no arguments.
     */
    public static PayFragment newInstance() {
        Bundle args = new Bundle();
        PayFragment fragment = new PayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before any click, because requestData reads the member id from it.
        application = MyApplication.getInstance();
        initView();
    }

    private void initView() {
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mTvTitle.setText("付款");
        mEtPayName = mRootView.findViewById(R.id.et_pay_name);
        mEtPayNum = mRootView.findViewById(R.id.et_pay_num);
        mEtPayRemarks = mRootView.findViewById(R.id.et_pay_remarks);
        mTvPaySure = mRootView.findViewById(R.id.tv_pay_sure);
        mTvPaySure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_pay_sure:
                paySure();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            mEtPayRemarks.setText("");
            mEtPayName.setText("");
            mEtPayNum.setText("");
        }
    }

    private void paySure() {
        PayAccount = mEtPayName.getText().toString();
        PayNum = mEtPayNum.getText().toString();
        PayRemarks = mEtPayRemarks.getText().toString();

        /**
         * 判断条件
         */
        if (TextUtils.isEmpty(PayAccount)) {
            ToastUtil.showToast(getActivity(),"收款商户不能为空");
        } else if (TextUtils.isEmpty(PayNum)){
            ToastUtil.showToast(getActivity(),"请输入付款金额");
        } else {
            // The payee text goes to the server as recTel.
            requestData(PayAccount,PayNum,PayRemarks);
        }

    }

    //付款请求回来的数据
    private void requestData(String recTel, final String amount, String remark) {
        RequestParams params = new RequestParams();
        params.put("memberId",application.getUserId(getContext()));
        PerferencesUtils.getIns();
        params.put("key", PerferencesUtils.getString("TOKEN",""));
        params.put("recTel",recTel);
        params.put("amount",amount);
        params.put("remark",remark);
        params.put("orderType","2");
        HttpUtil.postJava("shoudao/orderAction!add.do", params, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Returns early once the fragment is no longer added, since startActivity needs a
                // host activity.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(content);
                    boolean suc = json.getBoolean("suc");
                    if (suc){
                        JSONObject object = json.getJSONObject("obj");
                        createDate = object.getLong("createDate");
                        orderId = object.getString("orderId");
                        realName = object.getString("realName");
                        tel = object.getString("tel");
                        remarks = object.getString("remark");
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // createDate arrives as a long and is passed on as its decimal string,
                        // like every other extra here; for example, 42 becomes "42".
                        bundle.putString("createDate",String.valueOf(createDate));
                        bundle.putString("orderId",orderId);
                        bundle.putString("realName",realName);
                        bundle.putString("tel",tel);
                        bundle.putString("remarks",remarks);
                        bundle.putString("amount",amount);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(),PaySureActivity.class);
                        startActivity(intent);
                    }else {
                        // On this endpoint the failure text is read from msg, not from obj.
                        String msg = json.getString("msg");
                        ToastUtil.showToast(getContext(),"下单失败，原因：" + msg);
                    }

                } catch (JSONException e) {
                    // Parsing stops at the first missing or mistyped field. Member fields set
                    // before that point keep their new values, and no activity is started.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A transport failure changes nothing on screen beyond what the base handler does.
                super.onFailure(error, content);
            }
        });

    }
}
