/*
 * Shows the signed-in member's orders that match payStatus "0" and orderType "1" in a
 * pull-to-refresh list, and lets the user cancel an order or start paying for it.
 * onActivityCreated builds the views and the adapter in initView, then requestData fetches the
 * orders, refills the shared mList and notifies the adapter. A swipe refresh calls requestData
 * again, and so does a cancel request that succeeds or fails at the network level. The list is
 * rebuilt from the server each time, not edited locally. Paying hands the order's id, amount and
 * formatted creation time to RMBPayActivity.
 */
package com.obranix.shoudaomall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.activity.RMBPayActivity;
import com.obranix.shoudaomall.adapter.ParentsOrderAdapter;
import com.obranix.shoudaomall.bean.ChildOrderVo;
import com.obranix.shoudaomall.bean.ParentsOrderVo;
import com.obranix.shoudaomall.dialog.AlertDialog;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.manager.FullyLinearLayoutManager;
import com.obranix.shoudaomall.util.DateUtils;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoPayFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Set by onCreateView. initView finds every child view in it, so it must be inflated before
     * initView runs; the lifecycle order onCreateView then onActivityCreated guarantees this.
     */
    private View mRootView;
    private RecyclerView mRvOrder;
    private FullyLinearLayoutManager manager;
    private ParentsOrderAdapter mAdapter;
    private SwipeRefreshLayout mRfOrder;
    /**
     * The same list instance is handed to ParentsOrderAdapter. Refreshes therefore clear and
     * refill it in place and then notify the adapter. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<ParentsOrderVo> mList;
    private MyApplication application;
    private ImageView mIvNoOrder;

    /**
     * Replaced by a new ArrayList for each parent order that has child orders, so each
     * ParentsOrderVo keeps its own list. After a load it holds only the children of the last such
     * order.
     */
    private List<ChildOrderVo> mChildList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_no_pay_layout,container,false);
        return mRootView;
    }

    /**
     * Order matters here. application must be set before requestData reads the user id, and
     * initView must create mList, mAdapter and mIvNoOrder before the response handler touches
     * them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        application = MyApplication.getInstance();
        initView();
        requestData();
    }

    /**
     * Creates the fragment with an empty arguments Bundle. No values are passed in, so every
     * instance runs the same query.
     */
    public static NoPayFragment newInstance() {
        Bundle args = new Bundle();
        NoPayFragment fragment = new NoPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        mList = new ArrayList<>();
        mIvNoOrder = mRootView.findViewById(R.id.iv_no_order);
        // The empty-state image starts hidden. Only a successful response with an empty order
        // array shows it.
        mIvNoOrder.setVisibility(View.GONE);
        manager = new FullyLinearLayoutManager(getContext());
        mAdapter = new ParentsOrderAdapter(getContext(),false,mList);
        mRvOrder = mRootView.findViewById(R.id.rv_order);
        mRvOrder.setLayoutManager(manager);
        mRvOrder.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mRfOrder = mRootView.findViewById(R.id.rf_order);
        mRfOrder.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Pulling down calls onRefresh, which reruns requestData. Both response handlers turn the
        // spinner off again.
        mRfOrder.setOnRefreshListener(this);
        // The adapter reports two row actions. Cancel goes through a confirmation dialog first;
        // pay opens RMBPayActivity directly.
        mAdapter.setOnItemClickListener(new ParentsOrderAdapter.onItemClickListener() {
            @Override
            public void onPayCancel(final ParentsOrderVo vo, final int position) {
                new AlertDialog(getContext()).builder()
                        .setTitle("取消订单")
                        .setMsg("您确定取消订单吗")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payCancel(vo);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }

            @Override
            public void onPayNow(final ParentsOrderVo vo, int position) {
                // Builds the payment request as string extras: fixed values for name, desc,
                // card_action and type, plus this order's id, creation time and amount. The
                // activity is started for a result under request code 100.
                Intent intent = new Intent();
                intent.setClass(getActivity(), RMBPayActivity.class);
                Bundle mybundle = new Bundle();
                mybundle.putString("name", "收道复合订单");

                // The amount becomes text through String.valueOf, so its form follows Java's
                // default conversion: a double 12.5 gives "12.5" and a double 10 gives "10.0".
                String price = String.valueOf(vo.getAmount());
                mybundle.putString("payOrderId",vo.getOrderId());
                // The creation date is multiplied by 1000 before formatting. The 1000L literal
                // keeps the product in long arithmetic, so 1600000000 becomes 1600000000000
                // instead of overflowing the int range.
                mybundle.putString("payCreatTime", DateUtils.formatPayDateTime(vo.getCreateDate()*1000L));
                Log.i("hxx","fuck---"+DateUtils.formatPayDateTime(vo.getCreateDate()*1000L));
                mybundle.putString("price", price);
                mybundle.putString("desc", "test");
                mybundle.putString("card_action", "sharing_pay");
                mybundle.putString("type", "01");

                //put the Bundle obj into the intent
                intent.putExtras(mybundle);

                //open a new activity
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * Asks orderAction!find.do for the member's orders, sending the TOKEN preference as key (an
     * empty string when none is stored). It runs on first load, on pull-to-refresh and after
     * cancel attempts, and each successful response replaces mList's contents.
     */
    private void requestData() {
        RequestParams params = new RequestParams();
        params.put("memberId", application.getUserId(getContext()));
        params.put("payStatus","0");
        params.put("orderType","1");
        params.put("key",PerferencesUtils.getIns().getString("TOKEN", ""));
        HttpUtil.getJava("shoudao/orderAction!find.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The spinner is stopped before parsing, so it ends whether or not the JSON
                // parses.
                if(mRfOrder!=null){
                    if(mRfOrder.isRefreshing())
                        mRfOrder.setRefreshing(false);
                }
                try {
                    JSONObject o = new JSONObject(content);
                    boolean suc = o.getBoolean("suc");
                    if(suc){
                        // The list is cleared only when suc is true. When the server reports an
                        // error, the previous orders stay on screen and only a toast appears.
                        if(mList!=null){
                            mList.clear();
                        }
                        JSONArray array = o.getJSONArray("obj");
                        // An empty array shows the no-order image and a toast. The list stays
                        // cleared, so the adapter renders zero rows.
                        if(array.length()==0){
                            mIvNoOrder.setVisibility(View.VISIBLE);
                            ToastUtil.showToast(getContext(),"暂时没有数据");
                        }else{
                            mIvNoOrder.setVisibility(View.GONE);
                            // Every key read with getX is required. The first missing one throws
                            // JSONException, which ends the loop. Orders added before that stay in
                            // mList, and the catch logs and notifies the adapter.
                            for (int i=0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                ParentsOrderVo vo = new ParentsOrderVo();
                                double amount = object.getDouble("amount");
                                long createDate = object.getLong("createDate");
                                String orderId = object.getString("orderId");
                                long payDate = object.getLong("payDate");
                                int payStatus = object.getInt("payStatus");
                                JSONArray arr = object.getJSONArray("childOrders");
                                // An order with an empty childOrders array carries its single good
                                // directly on the order object. storeName is optional only on this
                                // path (checked with has); child entries require it.
                                if(arr.length()==0){
                                    int goodId = object.getInt("goodId");
                                    String goodImg = object.getString("goodImg");
                                    String goodName = object.getString("goodName");
                                    double goodPrice = object.getDouble("goodPrice");
                                    int number = object.getInt("number");
                                    int storeId = object.getInt("storeId");
                                    if(object.has("storeName")){
                                        String storeName = object.getString("storeName");
                                        vo.setStoreName(storeName);
                                    }

                                    vo.setGoodId(goodId);
                                    vo.setGoodImg(goodImg);
                                    vo.setGoodName(goodName);
                                    vo.setGoodPrice(goodPrice);
                                    vo.setNumber(number);
                                    vo.setStoreId(storeId);
                                }else{
                                    // A fresh list for each parent order, so child orders from
                                    // different parents are never mixed.
                                    mChildList = new ArrayList<>();
                                    for (int j=0; j < arr.length(); j++) {
                                        JSONObject oChild = arr.getJSONObject(j);
                                        int goodId = oChild.getInt("goodId");
                                        String goodImg = oChild.getString("goodImg");
                                        String goodName = oChild.getString("goodName");
                                        double goodPrice = oChild.getDouble("goodPrice");
                                        int number = oChild.getInt("number");
                                        int storeId = oChild.getInt("storeId");
                                        String storeName = oChild.getString("storeName");
                                        ChildOrderVo voChild = new ChildOrderVo();
                                        voChild.setGoodId(goodId);
                                        voChild.setGoodImg(goodImg);
                                        voChild.setGoodName(goodName);
                                        voChild.setGoodPrice(goodPrice);
                                        voChild.setNumber(number);
                                        voChild.setStoreId(storeId);
                                        voChild.setStoreName(storeName);

                                        mChildList.add(voChild);
                                    }
                                    vo.setChildOrders(mChildList);
                                }

                                // The common fields are set after the branch, so single-good
                                // orders and multi-child orders both get amount, dates, id and
                                // status.
                                vo.setAmount(amount);
                                vo.setCreateDate(createDate);
                                vo.setOrderId(orderId);
                                vo.setPayDate(payDate);
                                vo.setPayStatus(payStatus);
                                mList.add(vo);
                            }
                        }
                    }else{
                        String msg = o.getString("msg");
                        ToastUtil.showToast(getContext(),"出错了，错误原因："+msg);
                    }
                    Log.i("hxx","mList === "+ mList);
                    // Runs after both the success branch and the server-error branch, once the
                    // list has been refilled or left unchanged.
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The adapter is still notified on a parse error, so the cleared list, or any
                    // orders added before the exception, are shown.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if(mRfOrder!=null){
                    if(mRfOrder.isRefreshing())
                        mRfOrder.setRefreshing(false);
                }
                ToastUtil.showToast(getContext(),"出错了！"+content);
            }
        });
    }

    /**
     * Sends orderAction!cancel.do with the order's id, the member id and the token. On success it
     * reloads via requestData. A server refusal toasts msg without reloading, a request failure
     * toasts and reloads, and a malformed response is only logged.
     */
    public void payCancel(ParentsOrderVo vo){
        RequestParams params = new RequestParams();
        params.put("memberId", application.getUserId(getContext()));
        params.put("orderId",vo.getOrderId());
        params.put("key",PerferencesUtils.getIns().getString("TOKEN", ""));
        HttpUtil.getJava("shoudao/orderAction!cancel.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject o = new JSONObject(content);
                    boolean suc = o.getBoolean("suc");
                    if(suc){
                        ToastUtil.showToast(getActivity(),"订单取消成功");
                        requestData();
                    }else{
                        String msg = o.getString("msg");
                        ToastUtil.showToast(getActivity(),"订单取消失败，原因："+msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtil.showToast(getActivity(),"订单取消失败");
                requestData();
            }
        });
    }

    public void payNow(){

    }

    @Override
    public void onRefresh() {
        requestData();
    }
}
