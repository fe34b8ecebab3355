/*
 * Shows a member's orders, fetched with payStatus and orderType both set to "1", in a
 * swipe-to-refresh list and lets the user cancel one. onActivityCreated builds the views and the
 * adapter around the shared mList, then calls requestData. Its success handler clears and refills
 * that same list in place and calls notifyDataSetChanged, so the adapter and the fragment must
 * keep holding one list instance. Pull-to-refresh and a successful cancel both reload through
 * requestData. payCancel is reached from the adapter's cancel callback after a confirmation
 * dialog.
 */
package com.obranix.shoudaomall.fragment;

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
import com.obranix.shoudaomall.adapter.ParentsOrderAdapter;
import com.obranix.shoudaomall.bean.ChildOrderVo;
import com.obranix.shoudaomall.bean.ParentsOrderVo;
import com.obranix.shoudaomall.dialog.AlertDialog;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.manager.FullyLinearLayoutManager;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so that the swipe layout can call onRefresh on this fragment; the
 * listener is registered in initView.
 */
public class HasPayFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
    private View mRootView;
    private FullyLinearLayoutManager manager;
    private ParentsOrderAdapter mAdapter;
    private RecyclerView mRvOrder;
    private SwipeRefreshLayout mRfOrder;
    private ImageView mIvNoOrder;
    /**
     * Assigned only in initView and handed to the adapter there; later loads clear and refill it
     * rather than replace it, so the adapter sees every change.
     */
    private List<ParentsOrderVo> mList;
    /**
     * Reassigned to a fresh list for each parent order that has children, so each ParentsOrderVo
     * keeps its own child list instead of sharing one.
     */
    private List<ChildOrderVo> mChildList;
    private MyApplication application;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Kept in a field because initView looks up the child views from it later, in
        // onActivityCreated.
        mRootView = inflater.inflate(com.obranix.shoudaomall.R.layout.fragment_has_pay, container, false);
        return mRootView;
    }

    public static HasPayFragment newInstance()
    {
        // Passes an empty argument bundle; nothing in this fragment reads arguments.
        Bundle args = new Bundle();
        HasPayFragment fragment = new HasPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        application = MyApplication.getInstance();
        // Views and mList are set up before the first request, so the response handler finds
        // mList, mAdapter and mIvNoOrder already assigned.
        initView();
        requestData();
    }

    private void initView()
    {
        mList = new ArrayList<>();
        mIvNoOrder = mRootView.findViewById(R.id.iv_no_order);
        // Starts hidden; only a successful response with an empty obj array shows it.
        mIvNoOrder.setVisibility(View.GONE);
        manager = new FullyLinearLayoutManager(getContext());
        // The adapter gets the same mList that requestData fills, plus a true flag.
        mAdapter = new ParentsOrderAdapter(getContext(), true, mList);
        mRvOrder = mRootView.findViewById(R.id.rv_order);
        mRvOrder.setLayoutManager(manager);
        mRvOrder.setAdapter(mAdapter);
        mRfOrder = mRootView.findViewById(R.id.rf_order);
        mRfOrder.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mRfOrder.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(new ParentsOrderAdapter.onItemClickListener()
        {
            @Override
            public void onPayCancel(final ParentsOrderVo vo, int position)
            {
                // Asks for confirmation first; only the positive button calls payCancel, using the
                // order captured from the callback, which is why vo is final.
                new AlertDialog(HasPayFragment.this.getContext()).builder().setTitle("取消订单")
                        .setMsg("您确定取消订单吗")
                        .setPositiveButton("确定", new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                payCancel(vo);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                    }
                }).show();
            }

            @Override
            public void onPayNow(ParentsOrderVo vo, int position)
            {

            }
        });
    }

    private void requestData()
    {
        RequestParams params = new RequestParams();
        // Sends the member id from the application, fixed payStatus and orderType filters of "1",
        // and the token stored under TOKEN as key, or an empty string if none is stored.
        params.put("memberId", application.getUserId(getContext()));
        params.put("payStatus", "1");
        params.put("orderType", "1");
        params.put("key", PerferencesUtils.getIns().getString("TOKEN", ""));
        HttpUtil.getJava("shoudao/orderAction!find.do", params, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                // Stops the spinner before parsing, so it also ends when the JSON below fails to
                // parse.
                if (mRfOrder != null && mRfOrder.isRefreshing())
                    mRfOrder.setRefreshing(false);
                try
                {
                    JSONObject o = new JSONObject(content);
                    boolean suc = o.getBoolean("suc");
                    if (suc)
                    {
                        // The list is cleared only when suc is true, so an unsuccessful response
                        // leaves the previous orders on screen.
                        if (mList != null)
                            mList.clear();
                        JSONArray array = o.getJSONArray("obj");
                        if (array.length() == 0)
                        {
                            mIvNoOrder.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            mIvNoOrder.setVisibility(View.GONE);
                            for (int i = 0; i < array.length(); i++)
                            {
                                // Any missing or mistyped key makes a getter throw JSONException,
                                // which ends the loop; orders added before that stay in mList and
                                // the catch block still refreshes the adapter.
                                JSONObject object = array.getJSONObject(i);
                                ParentsOrderVo vo = new ParentsOrderVo();
                                double amount = object.getDouble("amount");
                                long createDate = object.getLong("createDate");
                                String orderId = object.getString("orderId");
                                long payDate = object.getLong("payDate");
                                int payStatus = object.getInt("payStatus");
                                // childOrders decides the shape of each order: with an empty array
                                // the good, price, quantity and store fields are read from the
                                // order itself and childOrders is set to null; otherwise each
                                // child becomes a ChildOrderVo. For example, an order with two
                                // childOrders gives a vo holding a two-item child list and no good
                                // fields of its own.
                                JSONArray arr = object.getJSONArray("childOrders");
                                if (arr.length() == 0)
                                {
                                    int goodId = object.getInt("goodId");
                                    String goodImg = object.getString("goodImg");
                                    String goodName = object.getString("goodName");
                                    double goodPrice = object.getDouble("goodPrice");
                                    int number = object.getInt("number");
                                    int storeId = object.getInt("storeId");
                                    String storeName = object.getString("storeName");
                                    vo.setGoodId(goodId);
                                    vo.setGoodImg(goodImg);
                                    vo.setGoodName(goodName);
                                    vo.setGoodPrice(goodPrice);
                                    vo.setNumber(number);
                                    vo.setStoreId(storeId);
                                    vo.setStoreName(storeName);
                                    vo.setChildOrders(null);
                                }
                                else
                                {
                                    mChildList = new ArrayList<>();
                                    for (int j = 0; j < arr.length(); j++)
                                    {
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
                                // Order-level fields are set for both shapes.
                                vo.setAmount(amount);
                                vo.setCreateDate(createDate);
                                vo.setOrderId(orderId);
                                vo.setPayDate(payDate);
                                vo.setPayStatus(payStatus);
                                mList.add(vo);
                            }
                        }
                    }
                    else
                    {
                        // On an unsuccessful response the server's msg is shown in a toast and the
                        // list is left as it was.
                        String msg = o.getString("msg");
                        ToastUtil.showToast(getContext(), "出错了，错误原因：" + msg);
                    }
                    Log.i("devlog", "mList === " + mList);
                    // Runs for both outcomes of suc, so an empty or refilled list is redrawn
                    // either way.
                    mAdapter.notifyDataSetChanged();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    // Redraws whatever was parsed before the failure, including a cleared list.
                    mAdapter.notifyDataSetChanged();
                    ToastUtil.showToast(getContext(), "出错了！！数据解析失败");
                }
            }

            @Override
            public void onFailure(Throwable error, String content)
            {
                super.onFailure(error, content);
                if (mRfOrder != null && mRfOrder.isRefreshing())
                    mRfOrder.setRefreshing(false);
                // The toast shows the raw response content.
                ToastUtil.showToast(getContext(), "出错了！！ -------" + content);
            }
        });
    }

    /**
     * Cancels one order by its orderId, using the same member id and token as requestData. On
     * success it reloads the whole list from the server instead of removing the item locally.
     */
    public void payCancel(ParentsOrderVo vo)
    {
        RequestParams params = new RequestParams();
        params.put("memberId", application.getUserId(getContext()));
        params.put("orderId", vo.getOrderId());
        params.put("key", PerferencesUtils.getIns().getString("TOKEN", ""));
        HttpUtil.getJava("shoudao/orderAction!cancel.do", params, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                try
                {
                    JSONObject o = new JSONObject(content);
                    boolean suc = o.getBoolean("suc");
                    if (suc)
                    {
                        ToastUtil.showToast(getActivity(),"订单取消成功");
                        // The reload also redraws the list and shows the placeholder if no orders
                        // remain.
                        requestData();
                    }
                    else
                    {
                        String msg = o.getString("msg");
                        ToastUtil.showToast(getActivity(),"订单取消失败，原因："+msg);
                    }
                }
                catch (JSONException e)
                {
                    // A parse failure here is only logged, with no toast and no reload.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content)
            {
                super.onFailure(error, content);
                // A failed request shows a fixed message and leaves the list unchanged.
                ToastUtil.showToast(getActivity(), "订单取消失败");
            }
        });
    }

    public void payNow()
    {

    }

    @Override
    public void onRefresh()
    {
        // Pull-to-refresh reloads the full list; the handlers in requestData stop the spinner.
        requestData();
    }
}
