/*
 * Shows the member's full list of trades, loading it from shoudao/trAction!find.do when the view
 * is first set up and again on each pull-to-refresh. onActivityCreated builds the list and
 * adapter, binds the views, then starts the request, in that order. The response callback stops
 * the refresh spinner, empties the shared list, fills it with one PackageOrderVo per JSON item,
 * toggles the no-order image and tells the adapter to redraw. The list object is created once and
 * handed to the adapter, so every later update changes it in place.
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
import com.obranix.shoudaomall.adapter.AccountAdapter;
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

/**
 * 所有账单
 */
public class AccountFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Kept from onCreateView so initView can find the child views once the activity exists.
     */
    private View mRootView;
    private RecyclerView mRvAccount;

    /**
     * This is the same instance as the adapter's data; replacing it with a new list would leave
     * the adapter showing the old one.
     */
    private List<PackageOrderVo> mList;
    private AccountAdapter mAdapter;
    private LinearLayoutManager manager;
    private MyApplication application;
    private SwipeRefreshLayout mRfAccount;
    private ImageView mIvNoOrder;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_account_layout, container, false);
        return mRootView;
    }

    /**
     * The arguments are an empty Bundle, and the fragment reads nothing from them.
     */
    public static AccountFragment newInstance() {
        Bundle args = new Bundle();
        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // application must be set before requestData, which calls it for the member id; initData
        // must precede initView, which attaches the adapter initData creates.
        application = MyApplication.getInstance();
        initData();
        initView();
        requestData();
    }

    private void requestData() {
        RequestParams params = new RequestParams();
        params.put("memberId", application.getUserId(getActivity()));
        // The token comes from preferences under TOKEN; if none is stored, an empty string is
        // sent.
        params.put("key", PerferencesUtils.getIns().getString("TOKEN", ""));
        HttpUtil.getJava("shoudao/trAction!find.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (mRfAccount != null && mRfAccount.isRefreshing()) {
                    mRfAccount.setRefreshing(false);
                }
                // The list is cleared before parsing, so a refresh replaces rows instead of
                // appending; when suc is false or the reply is malformed, the list ends up empty.
                if (mList != null && mList.size() > 0) {
                    mList.clear();
                }
                try {
                    JSONObject o = new JSONObject(content);
                    boolean suc = o.getBoolean("suc");
                    if (suc) {
                        JSONArray obj = o.getJSONArray("obj");
                        // The empty image changes only on success; a failed reply leaves it as it
                        // was.
                        if (obj.length() == 0) {
                            mIvNoOrder.setVisibility(View.VISIBLE);
                        } else {
                            mIvNoOrder.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < obj.length(); i++) {
                            JSONObject object = obj.getJSONObject(i);
                            //交易名称
                            int tradeName = object.getInt("tradeName");
                            PackageOrderVo vo = new PackageOrderVo();
                            vo.setTradeName(tradeName);
                            // Only tradeName 1 carries storeId and storeName; for other values
                            // they are neither read nor set.
                            if (tradeName == 1) {
                                int storeId = object.getInt("storeId");
                                String storeName = object.getString("storeName");
                                vo.setStoreId(storeId);
                                vo.setStoreName(storeName);
                            }
                            // Every key below is required. A missing key throws JSONException,
                            // which ends the loop with earlier items already in the list; the
                            // catch below still refreshes the adapter.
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
                    } else {
                        // On failure, obj holds the message rather than an array.
                        String msg = o.getString("obj");
                        ToastUtil.showToast(getActivity(), "失败了，原因：" + msg);
                    }
                    // Runs for both branches so that the cleared or refilled list is redrawn.
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (mRfAccount != null && mRfAccount.isRefreshing()) {
                    mRfAccount.setRefreshing(false);
                }
            }
        });
    }

    private void initData() {
        mList = new ArrayList<>();
        manager = new LinearLayoutManager(getContext());
        mAdapter = new AccountAdapter(getContext(), mList);
    }

    private void initView() {
        mRvAccount = mRootView.findViewById(R.id.rv_account);
        mIvNoOrder = mRootView.findViewById(R.id.iv_no_order);
        mRfAccount = mRootView.findViewById(R.id.rf_refresh);
        mRfAccount.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Shows the spinner for the first load; only the request callbacks turn it off.
        mRfAccount.setRefreshing(true);
        mRfAccount.setOnRefreshListener(this);
        mRvAccount.setLayoutManager(manager);
        mRvAccount.setAdapter(mAdapter);
        // The list is still empty here, so this draws no rows until the reply arrives.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        requestData();
    }
}
