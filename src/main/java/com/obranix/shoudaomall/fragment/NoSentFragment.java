/*
 * Lists the member's store orders returned by orderAction!storeOrders.do with logisticStatus "0",
 * in a RecyclerView with pull-to-refresh. initData creates the list, layout manager and adapter
 * and immediately starts requestData; initView then binds the views and shows the refresh spinner.
 * The response handler refills mList in place, switches the empty-state image and notifies the
 * adapter. Pulling down runs requestData again.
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
import com.obranix.shoudaomall.adapter.NoSentAdapter;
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

public class NoSentFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private View mRootView;
    private RecyclerView mRvAccount;
    private LinearLayoutManager manager;
    private NoSentAdapter mAdapter;
    /**
     * Shared with NoSentAdapter, which receives this exact instance. Responses clear it and refill
     * it in place instead of replacing it.
     */
    private List<SellOrderVo> mList;
    private SwipeRefreshLayout mRfAccount;
    private MyApplication application;
    private ImageView mIvNoOrder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_no_sent_layout, container, false);
        return mRootView;
    }

    public static NoSentFragment newInstance() {
        Bundle args = new Bundle();

        NoSentFragment fragment = new NoSentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initData must run before initView, because initView attaches the manager and mAdapter that
     * initData creates. The first request is started inside initData, before any view is looked
     * up.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {
        application = MyApplication.getInstance();
        mList = new ArrayList<>();
        manager = new LinearLayoutManager(getContext());
        mAdapter = new NoSentAdapter(getContext(), mList);
        // The request starts before initView assigns mRfAccount and mIvNoOrder. The handler
        // null-checks mRfAccount but uses mIvNoOrder directly, so it relies on initView having run
        // by the time the response is handled.
        requestData();
    }

    /**
     * Sends memberId, the TOKEN preference as key (an empty string when missing) and
     * logisticStatus "0". Every call reloads the full list.
     */
    private void requestData() {
        RequestParams params = new RequestParams();
        params.put("memberId", application.getUserId(getContext()));
        params.put("key", PerferencesUtils.getIns().getString("TOKEN", ""));
        params.put("logisticStatus", "0");
        HttpUtil.getJava("shoudao/orderAction!storeOrders.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (mRfAccount != null) {
                    mRfAccount.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    if (mRfAccount != null) {
                        mRfAccount.setRefreshing(false);
                    }
                    JSONObject o = new JSONObject(content);
                    boolean suc = o.getBoolean("suc");
                    if (suc) {
                        // Rows are replaced only on suc true; the error branch below leaves the
                        // old rows in place.
                        if (mList != null) {
                            mList.clear();
                        }
                        JSONArray array = o.getJSONArray("obj");
                        // The empty-state image is hidden on any successful response. That
                        // includes an empty array, which then shows zero rows.
                        mIvNoOrder.setVisibility(View.GONE);
                        for (int i=0;i<array.length();i++){
                            // Every field is read with getX and is required. A missing key throws
                            // and ends the loop; the catch logs and still calls
                            // notifyDataSetChanged.
                            JSONObject obj = array.getJSONObject(i);
                            double amount = obj.getDouble("amount");
                            int goodId = obj.getInt("goodId");
                            String goodImg = obj.getString("goodImg");
                            String goodName = obj.getString("goodName");
                            double goodPrice = obj.getDouble("goodPrice");
                            int number = obj.getInt("number");
                            String orderId = obj.getString("orderId");
                            int orderType = obj.getInt("orderType");
                            String otherRealName = obj.getString("otherRealName");
                            String otherTel = obj.getString("otherTel");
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
                            mList.add(vo);
                        }

                    } else {
                        // When suc is false, status 0 shows the empty-state image with no toast,
                        // and any other status hides it and toasts msg. msg and status are both
                        // required, so a response missing either jumps to the catch.
                        String msg = o.getString("msg");
                        if(o.getInt("status") == 0){
                            mIvNoOrder.setVisibility(View.VISIBLE);
                        }else{
                            mIvNoOrder.setVisibility(View.GONE);
                            ToastUtil.showToast(getContext(), msg);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initView() {
        mRvAccount = mRootView.findViewById(R.id.rv_account);
        mIvNoOrder = mRootView.findViewById(R.id.iv_no_order);
        mRvAccount.addItemDecoration(new ListViewDecoration());
        mRfAccount = mRootView.findViewById(R.id.rf_refresh);
        mRfAccount.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mRfAccount.setOnRefreshListener(this);
        // The spinner is switched on here for the initial load. The request callbacks switch it
        // off.
        mRfAccount.setRefreshing(true);
        mRvAccount.setLayoutManager(manager);
        mRvAccount.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        requestData();
    }
}
