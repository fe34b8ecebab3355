/*
 * Shows the signed-in member's income records in a pull-to-refresh list. onActivityCreated first
 * creates the list, layout manager and IncomeAdapter, then binds them to the views, and then
 * requests records from trAction!find.do with tradeType "2". The response callback stops the
 * spinner, rebuilds the shared list in place as PackageOrderVo items and redraws the adapter. A
 * pull gesture repeats the same request.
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
import com.obranix.shoudaomall.adapter.IncomeAdapter;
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

public class IncomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private View mRootView;
    private RecyclerView mRvAccount;
    private IncomeAdapter mAdapter;
    /**
     * Owned by this fragment and shared with the adapter; requestData clears and refills it, and
     * never replaces it.
     */
    private List<PackageOrderVo> mList;
    private LinearLayoutManager manager;
    private MyApplication application;
    private SwipeRefreshLayout mRfAccount;
    /**
     * Image shown when the server returns an empty record list.
     */
    private ImageView mIvNoOrder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_income_layout, container, false);
        return mRootView;
    }

    public static IncomeFragment newInstance() {
        Bundle args = new Bundle();
        IncomeFragment fragment = new IncomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must come before initView, because initView hands the manager and adapter it
        // creates to the RecyclerView.
        initData();
        initView();
        requestData();
    }

    /**
     * 请求服务器数据
     */
    private void requestData() {
        RequestParams params = new RequestParams(); //初始化RequestParams
        // Sends the member id, the stored TOKEN as "key" (empty string if none) and tradeType "2".
        params.put("memberId", application.getUserId(getActivity()));
        PerferencesUtils.getIns();
        params.put("key", PerferencesUtils.getString("TOKEN", ""));
        params.put("tradeType", "2");
        HttpUtil.getJava("shoudao/trAction!find.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Stops the pull spinner as soon as any successful response arrives, even before
                // parsing.
                if (mRfAccount != null && mRfAccount.isRefreshing()) {
                    mRfAccount.setRefreshing(false);
                }
                // The list is emptied before "suc" is checked, so a refused request also empties
                // the list.
                if(mList != null && mList.size()>0){
                    mList.clear();
                }
                try {
                    JSONObject object = new JSONObject(content);
                    boolean suc = object.getBoolean("suc");
                    if (suc) {
                        JSONArray jsonArray = object.getJSONArray("obj");
                        // Toggles the no-records image from the array size: shown for 0 entries,
                        // hidden otherwise.
                        if(jsonArray.length() == 0){
                            mIvNoOrder.setVisibility(View.VISIBLE);
                        }else{
                            mIvNoOrder.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsOb = jsonArray.getJSONObject(i);
                            int tradeName = jsOb.getInt("tradeName");
                            PackageOrderVo vo = new PackageOrderVo();
                            vo.setTradeName(tradeName);
                            // Only records with tradeName 1 carry storeId and storeName; for other
                            // values those fields are not read and stay at the item's defaults.
                            if(tradeName == 1){
                                int storeId = jsOb.getInt("storeId");
                                String storeName = jsOb.getString("storeName");
                                vo.setStoreId(storeId);
                                vo.setStoreName(storeName);
                            }
                            // Any missing required field throws JSONException and ends the loop,
                            // leaving the items parsed before it.
                            int tradeType = jsOb.getInt("tradeType");
                            double amount = jsOb.getDouble("amount");
                            String orderId = jsOb.getString("orderId");
                            int otherMemberId = jsOb.getInt("otherMemberId");
                            String otherRealName = jsOb.getString("otherRealName");
                            String otherTel = jsOb.getString("otherTel");
                            String tradeDate = jsOb.getString("tradeDate");
                            String payType = jsOb.getString("payType");
                            int status = jsOb.getInt("status");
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
                    } else {
                        // On failure the reason is read from "obj", not "msg", and shown after the
                        // prefix 失败了，原因： (failed, reason:).
                        String msg = object.getString("obj");
                        ToastUtil.showToast(getActivity(), "失败了，原因：" + msg);
                    }
                    // Runs on both branches, so the list redraws after any response that parses.
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Redraws the partial or empty list left by a parse error.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A network failure only stops the spinner; the list keeps its current contents.
                super.onFailure(error, content);
                if (mRfAccount != null && mRfAccount.isRefreshing()) {
                    mRfAccount.setRefreshing(false);
                }
            }
        });
    }

    private void initData() {
        // Uses the application singleton, so it does not depend on getActivity.
        application = MyApplication.getInstance();
        mList = new ArrayList<>();
        manager = new LinearLayoutManager(getContext());
        mAdapter = new IncomeAdapter(getContext(), mList);
    }

    private void initView() {
        mRvAccount = mRootView.findViewById(R.id.rv_account);
        mIvNoOrder = mRootView.findViewById(R.id.iv_no_order);
        mRfAccount = mRootView.findViewById(R.id.rf_refresh);
        // The refresh spinner cycles through these four colours while loading.
        mRfAccount.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mRfAccount.setOnRefreshListener(this);
        mRvAccount.setLayoutManager(manager);
        mRvAccount.setAdapter(mAdapter);
        // Draws the still-empty list before the first response arrives.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        requestData();
    }
}
