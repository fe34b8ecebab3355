/*
 * Shows a pull-to-refresh list of trade records that it fetches from the server for the current
 * member. onActivityCreated builds the list and adapter, attaches them to the views, then sends
 * the first request, and each pull-to-refresh sends the same request again. The adapter keeps a
 * reference to mList, so the response handler refills that list in place and then calls
 * notifyDataSetChanged instead of replacing the adapter. The refresh spinner is turned on during
 * setup and turned off in both the success and failure callbacks.
 */
package com.obranix.shoudaomall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.adapter.OutcomeAdapter;
import com.obranix.shoudaomall.bean.PackageOrderVo;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutcomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    private View mRootView;
    private RecyclerView mRvAccount;
    private SwipeRefreshLayout mRfAccount;
    private OutcomeAdapter mAdapter;
    private  MyApplication application;
    /**
     * Shared with mAdapter and assigned only in initData, so every response clears and refills
     * this same list object.
     */
    private List<PackageOrderVo> mList;
    private LinearLayoutManager manager;
    private ImageView mIvNoOrder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_outcome_layout, container, false);
        return mRootView;
    }

    /**
     * Attaches an empty argument Bundle, and the fragment reads no arguments.
     */
    public static OutcomeFragment newInstance() {
        Bundle args = new Bundle();
        OutcomeFragment fragment = new OutcomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run before initView, because initView hands manager and mAdapter to the
        // RecyclerView. requestData runs last so that its callback finds mList, mAdapter and
        // mIvNoOrder already set.
        initData();
        initView();

        requestData();
    }

    //请求订单数据
    private void requestData() {
        RequestParams params = new RequestParams();
        // The member id comes from the application object and the token key from stored
        // preferences. tradeType is sent as the fixed string "1".
        params.put("memberId",application.getUserId(getActivity()));
        PerferencesUtils.getIns();
        params.put("key", PerferencesUtils.getString("TOKEN",""));
        params.put("tradeType","1");
        HttpUtil.getJava("shoudao/trAction!find.do", params, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The spinner is stopped first, whatever the body of the response turns out to be.
                if (mRfAccount != null && mRfAccount.isRefreshing()){
                    mRfAccount.setRefreshing(false);
                }
                // Old rows are dropped before parsing, so a refresh replaces the list rather than
                // appending to it. When suc is false the list stays empty.
                if (mList != null && mList.size() > 0){
                    mList.clear();
                }
                try {
                    JSONObject json = new JSONObject(content);
                    boolean suc = json.getBoolean("suc");
                    if (suc){
                        JSONArray obj = json.getJSONArray("obj");
                        // The empty-state image is updated only when the call succeeded. On a
                        // false suc its visibility is left as it was.
                        if (obj.length() == 0){
                            mIvNoOrder.setVisibility(View.VISIBLE);
                        }else {
                            mIvNoOrder.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < obj.length(); i++) {
                            JSONObject object = obj.getJSONObject(i);
                            int tradeName = object.getInt("tradeName");
                            PackageOrderVo vo = new PackageOrderVo();
                            vo.setTradeName(tradeName);
                            // Store id and name are read only when tradeName is 1. For any other
                            // value the bean's store fields are never set.
                            if (tradeName == 1){
                                int storeId = object.getInt("storeId");
                                String storeName = object.getString("storeName");
                                vo.setStoreId(storeId);
                                vo.setStoreName(storeName);
                            }
                            int tradeType = object.getInt("tradeType");
                            double amount = object.getDouble("amount");
                            String orderId = object.getString("orderId");
                            int otherMemberId = object.getInt("otherMemberId");
                            String otherRealName = object.getString("otherRealName");
                            String otherTel = object.getString("otherTel");
                            String tradeDate = object.getString("tradeDate");
                            String payType = object.getString("payType");
                            int status = object.getInt("status");
                            vo.setAmount(amount);
                            vo.setOrderId(orderId);
                            vo.setOtherMemberId(otherMemberId);
                            vo.setOtherRealName(otherRealName);
                            vo.setOtherTel(otherTel);
                            vo.setTradeDate(tradeDate);
                            vo.setStatus(status);
                            vo.setPayType(payType);
                            vo.setTradeType(tradeType);
                            mList.add(vo);
                        }
                    }else {
                        // On a false suc the reason text is read from the obj field.
                        String msg = json.getString("obj");
                        ToastUtil.showToast(getActivity(),"失败了，原因：" + msg);
                    }
                    // Runs on both branches, so a cleared or refilled list is redrawn either way.
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A missing or mistyped field stops parsing at that record. For example, if
                    // the third record lacks amount, the two rows already added stay in mList and
                    // are shown, and the rest are skipped.
                    e.printStackTrace();
                    mAdapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // On a transport failure the list is not touched, so the previous rows remain and
                // only the spinner stops.
                if (mRfAccount != null && mRfAccount.isRefreshing()){
                    mRfAccount.setRefreshing(false);
                }
            }
        });
    }

    private void initData() {
        application = MyApplication.getInstance();
        mList = new ArrayList<>();
        manager = new LinearLayoutManager(getContext());
        mAdapter = new OutcomeAdapter(getContext(), mList);
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        mRvAccount = mRootView.findViewById(R.id.rv_account);
        mIvNoOrder = mRootView.findViewById(R.id.iv_no_order);
        mIvNoOrder = mRootView.findViewById(R.id.iv_no_order);
        mRfAccount = mRootView.findViewById(R.id.rf_refresh);
        mRfAccount.setColorSchemeResources(android.R.color.holo_blue_light
                , android.R.color.holo_red_light, android.R.color.holo_orange_light
                , android.R.color.holo_green_light);
        mRfAccount.setOnRefreshListener(this);
        // Starts the spinner for the initial load, and the request callbacks turn it off again.
        mRfAccount.setRefreshing(true);
        mRvAccount.setLayoutManager(manager);
        mRvAccount.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // A pull reruns the same full request, and its success callback replaces the whole list.
        requestData();
    }
}
