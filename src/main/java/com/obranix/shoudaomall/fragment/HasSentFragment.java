/*
 * Lists orders from the storeOrders endpoint, filtered by logisticStatus "1", in a
 * swipe-to-refresh RecyclerView. onActivityCreated runs initData, then initView, then requestData,
 * and that order matters: initData creates the application reference, mList, the layout manager
 * and the adapter that initView attaches and requestData uses. Each response clears and refills
 * mList in place before notifyDataSetChanged, and onRefresh repeats the same request.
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
import com.obranix.shoudaomall.adapter.HasSentAdapter;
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

public class HasSentFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private View mRootView;
    private RecyclerView mRvAccount;
    private ImageView mIvNoOrder;
    private LinearLayoutManager manager;
    private HasSentAdapter mAdapter;
    private SwipeRefreshLayout mRfAccount;
    /**
     * The same instance is shared with the adapter, so it is cleared and refilled, never
     * reassigned, after initData.
     */
    private List<SellOrderVo> mList;
    private MyApplication application;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_has_sent_layout, container, false);
        return mRootView;
    }


    public static HasSentFragment newInstance() {
        Bundle args = new Bundle();
        HasSentFragment fragment = new HasSentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initView();
        requestData();
    }

    private void requestData() {
        RequestParams params = new RequestParams();
        // Sends the member id, the token stored under TOKEN (empty if none) as key, and a fixed
        // logisticStatus of "1".
        params.put("memberId",application.getUserId(getContext()));
        params.put("key",PerferencesUtils.getIns().getString("TOKEN", ""));
        params.put("logisticStatus","1");
        HttpUtil.getJava("shoudao/orderAction!storeOrders.do", params, new AsyncHttpResponseHandler(){
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A failed request only stops the spinner; it shows no message and keeps the
                // current list.
                if(mRfAccount != null)
                    mRfAccount.setRefreshing(false);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try
                {
                    // Stops the spinner before parsing, so it ends even when the JSON fails to
                    // parse.
                    if(mRfAccount != null)
                        mRfAccount.setRefreshing(false);
                    JSONObject o = new JSONObject(content);
                    boolean suc = o.getBoolean("suc");
                    // Cleared before suc is checked, so an unsuccessful response also empties the
                    // list.
                    if (mList != null)
                        mList.clear();
                    if (suc)
                    {
                        // On suc the placeholder is hidden even when obj is empty; it is shown
                        // only when an unsuccessful response carries status 0.
                        mIvNoOrder.setVisibility(View.GONE);
                        JSONArray array = o.getJSONArray("obj");
                        for (int i = 0 ; i < array.length() ; i++)
                        {
                            // Each element is a flat order and becomes one SellOrderVo. A missing
                            // key throws JSONException, which ends the loop; items added before it
                            // stay and the catch block redraws them.
                            JSONObject obj = array.getJSONObject(i);
                            double amount  = obj.getDouble("amount");
                            int goodId= obj.getInt("goodId");
                            String goodImg  = obj.getString("goodImg");
                            String goodName  = obj.getString("goodName");
                            double goodPrice  = obj.getDouble("goodPrice");
                            int number  = obj.getInt("number");
                            String orderId  = obj.getString("orderId");
                            int orderType  = obj.getInt("orderType");
                            String otherRealName  = obj.getString("otherRealName");
                            String otherTel  = obj.getString("otherTel");
                            long payDate   = obj.getLong("payDate");
                            int payType   = obj.getInt("payType");
                            int storeId   = obj.getInt("storeId");
                            String storeName   = obj.getString("storeName");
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
                    }
                    else
                    {
                        String msg = o.getString("msg");
                        int status = o.getInt("status");
                        // Status 0 shows the empty placeholder without a toast; any other status
                        // hides it and shows msg.
                        if (status == 0)
                        {
                            mIvNoOrder.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            mIvNoOrder.setVisibility(View.GONE);
                            ToastUtil.showToast(getContext(),msg);
                        }

                    }
                    mAdapter.notifyDataSetChanged();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    // Redraws the list as far as it was filled before the failure.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initData()
    {
        // Builds the objects initView and requestData depend on, so it must run before both.
        application = MyApplication.getInstance();
        mList = new ArrayList<>();
        manager = new LinearLayoutManager(getContext());
        mAdapter = new HasSentAdapter(getContext(), mList);
    }

    private void initView()
    {
        mRvAccount = mRootView.findViewById(R.id.rv_account);
        mIvNoOrder = mRootView.findViewById(R.id.iv_no_order);
        // Adds the divider decoration each time views are set up after onCreateView inflates a new
        // root.
        mRvAccount.addItemDecoration(new ListViewDecoration());
        mRfAccount = mRootView.findViewById(R.id.rf_refresh);
        mRfAccount.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mRfAccount.setOnRefreshListener(this);
        // Shows the spinner at once for the first load; both response handlers turn it off.
        mRfAccount.setRefreshing(true);
        mRvAccount.setLayoutManager(manager);
        mRvAccount.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the same request; the handlers stop the spinner.
        requestData();
    }
}
