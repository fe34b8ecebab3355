/*
 * Lists a store's orders by requesting shoudao/orderAction!storeOrders.do with the member id, the
 * stored token and logisticStatus "2", both when the view is set up and on each pull-to-refresh.
 * onActivityCreated runs initData, which sets application and creates the shared list and adapter,
 * then initView, then requestData; requestData relies on application, so this order matters. On a
 * successful reply the list is cleared and refilled with one SellOrderVo per item. On a failed
 * one, the status decides between showing the no-order image and toasting the message. Every reply
 * stops the spinner, and every parsed one notifies the adapter.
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
import com.obranix.shoudaomall.adapter.CompleteSentAdapter;
import com.obranix.shoudaomall.bean.SellOrderVo;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;
import com.obranix.shoudaomall.view.ListViewDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompleteFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private View mRootView;
    private RecyclerView mRvAccount;

    /**
     * The adapter holds this same list, so updates clear and add in place and are followed by
     * notifyDataSetChanged.
     */
    private List<SellOrderVo> mList;
    private CompleteSentAdapter mAdapter;
    private LinearLayoutManager manager;
    private MyApplication application;
    private SwipeRefreshLayout mRfAccount;
    private ImageView mIvNoOrder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_all_sent_layout, container, false);
        return mRootView;
    }

    /**
     * The empty Bundle carries no arguments, and nothing here reads them.
     */
    public static CompleteFragment newInstance() {
        Bundle args = new Bundle();
        CompleteFragment fragment = new CompleteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run first: it sets application, which requestData dereferences, and
        // creates the adapter that initView attaches.
        initData();
        initView();
        requestData();
    }

    private void requestData() {
        RequestParams params = new RequestParams();
        params.put("memberId", application.getUserId(getContext()));
        // The token is read from preferences under TOKEN, with an empty string sent when none is
        // stored.
        PerferencesUtils ins = PerferencesUtils.getIns();
        params.put("key", ins.getString("TOKEN", ""));
        params.put("logisticStatus", "2");
        HttpUtil.getJava("shoudao/orderAction!storeOrders.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network failure stops the spinner and nothing else; the list and image keep
                // their previous state.
                if (mRfAccount != null) {
                    mRfAccount.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    // The spinner is stopped before parsing, so even a reply that fails to parse
                    // ends the refresh.
                    if (mRfAccount != null) {
                        mRfAccount.setRefreshing(false);
                    }
                    JSONObject o = new JSONObject(content);
                    boolean suc = o.getBoolean("suc");
                    if (suc) {
                        // Only a successful reply clears the list; on a failed one, the rows from
                        // the previous load stay in the adapter.
                        if (mList != null) {
                            mList.clear();
                        }
                        // The image is hidden for every successful reply, including one whose
                        // array is empty.
                        mIvNoOrder.setVisibility(View.GONE);
                        JSONArray array = o.getJSONArray("obj");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            // Every key in each item is required. A missing key throws, ending the
                            // loop with earlier items already added; the catch below still
                            // refreshes the adapter.
                            double amount = obj.getDouble("amount");
                            int goodId = obj.getInt("goodId");
                            //商品图片goodImg
                            String goodImg = obj.getString("goodImg");

                            String goodName = obj.getString("goodName");
                            double goodPrice = obj.getDouble("goodPrice");//商品价格
                            int number = obj.getInt("number");
                            String orderId = obj.getString("orderId");
                            int orderType = obj.getInt("orderType");
                            String otherRealName = obj.getString("otherRealName");
                            String otherTel = obj.getString("otherTel");
                            // payDate is read as a long, while the other numeric ids and counts
                            // are read as int.
                            long payDate = obj.getLong("payDate");
                            int payType = obj.getInt("payType");
                            int storeId = obj.getInt("storeId");
                            String storeName = obj.getString("storeName");
                            SellOrderVo vo = new SellOrderVo();
                            vo.setAmount(amount);
                            vo.setGoodId(goodId);
                            vo.setGoodImg(goodImg);
                            vo.setGoodName(goodName);
                            vo.setGoodPrice(goodPrice);
                            vo.setNumber(number);
                            vo.setOtherRealName(otherRealName);
                            vo.setOrderId(orderId);
                            vo.setOrderType(orderType);
                            vo.setOtherTel(otherTel);
                            vo.setPayDate(payDate);
                            vo.setPayType(payType);
                            vo.setStoreId(storeId);
                            vo.setStoreName(storeName);
                            // Items are added in the order the array gives; nothing is sorted or
                            // deduplicated.
                            mList.add(vo);
                        }
                    } else {
                        // On failure, both msg and status must be present, or the reply throws
                        // before the image and toast are updated.
                        String msg = o.getString("msg");
                        int status = o.getInt("status");
                        // Status 0 only shows the no-order image; any other status hides it and
                        // toasts msg.
                        if (status == 0) {
                            mIvNoOrder.setVisibility(View.VISIBLE);
                        } else {
                            mIvNoOrder.setVisibility(View.GONE);
                            ToastUtil.showToast(getContext(), msg);
                        }
                    }
                    // Redraws for both branches; after a failure status, the adapter redraws the
                    // unchanged old list.
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    private void initData() {
        application = MyApplication.getInstance();
        mList = new ArrayList<>();
        manager = new LinearLayoutManager(getContext());
        mAdapter = new CompleteSentAdapter(getContext(), mList);
    }

    private void initView() {
        mRvAccount = mRootView.findViewById(R.id.rv_account);
        mIvNoOrder = mRootView.findViewById(R.id.iv_no_order);
        mRvAccount.addItemDecoration(new ListViewDecoration());
        mRfAccount = mRootView.findViewById(R.id.rf_refresh);
        mRfAccount.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mRfAccount.setOnRefreshListener(this);
        // Shows the spinner for the first load; the request callbacks switch it off.
        mRfAccount.setRefreshing(true);
        mRvAccount.setLayoutManager(manager);
        // No notify follows here because the list stays empty until the first reply.
        mRvAccount.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        requestData();
    }
}
