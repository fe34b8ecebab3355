/*
 * Lists the users who follow the current user in a RecyclerView with pull-to-refresh. initView
 * must run before initData, because initData wires the adapter to mRvFans and sends the first
 * request. The response handler rebuilds mList, which FansAdapter also holds, from the server's
 * array and then notifies the adapter. An empty-state image is shown when the array is empty.
 */
package com.obranix.shoudaomall.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.adapter.FansAdapter;
import com.obranix.shoudaomall.bean.FansVo;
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
 * Description:谁关注我
 */
public class FansActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {
    private SwipeRefreshLayout mRfFans;
    private RecyclerView       mRvFans;
    /**
     * Handed to FansAdapter once and then only cleared and refilled in place, never replaced.
     */
    private List<FansVo>       mList;
    private FansAdapter        mAdapter;
    private LinearLayoutManager        mManager;
    private MyApplication      application;
    private ImageView          mIvNoFans;
    private ImageView          mIvBack;
    private TextView           mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_layout);
        initView();
        initData();
    }

    private void initData() {
        // application must be set before requestData, which reads the user id from it.
        application = MyApplication.getInstance();
        mList = new ArrayList<FansVo>();
        mManager = new LinearLayoutManager(this);
        mAdapter = new FansAdapter(this, mList);
        mRvFans.setLayoutManager(mManager);
        mRvFans.setAdapter(mAdapter);
        // The request is asynchronous, so this notify runs on the still-empty list. The handler
        // notifies again once a response arrives.
        requestData();
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("谁关注我");
        mRfFans = findViewById(R.id.rf_fans);
        mRfFans.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mRfFans.setOnRefreshListener(this);
        mIvNoFans = findViewById(R.id.iv_no_fans);
        // The empty-state image starts hidden and is shown only when a successful response carries
        // an empty array.
        mIvNoFans.setVisibility(View.GONE);
        mRvFans = findViewById(R.id.rv_fans);
    }

    /**
     * Loads the user's fans. Both the first load and pull-to-refresh use this method. A network
     * failure leaves the current list as it is and stops the spinner.
     */
    private void requestData() {
        RequestParams params = new RequestParams();
        // The user id and the stored token, or "" when none is stored, are sent through getJava.
        params.put("memberId", application.getUserId(this));
        PerferencesUtils.getIns();
        params.put("key", PerferencesUtils.getString("TOKEN", ""));
        HttpUtil.getJava("shoudao/attenAction!findFans.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject o = new JSONObject(content);
                    boolean suc = o.getBoolean("suc");
                    if(suc) {
                        if(mList != null) {
                            // Clearing before parsing makes each successful response replace the
                            // list instead of adding to it, so a refresh does not duplicate fans.
                            mList.clear();
                        }
                        // The refresh indicator is stopped whether or not the server reports success.
                        if(mRfFans != null && mRfFans.isRefreshing()) {
                            mRfFans.setRefreshing(false);
                        }
                        JSONArray array = o.getJSONArray("obj");
                        if(array.length() > 0) {
                            // Hidden again here because an earlier empty response may have shown
                            // it.
                            mIvNoFans.setVisibility(View.GONE);
                            for(int i = 0;i < array.length();i++) {
                                JSONObject object = (JSONObject) array.get(i);
                                String headImg;
                                // headImg may be missing and is then stored as "". realName, tel
                                // and id are required. A missing one throws, which ends parsing at
                                // that item; the catch below still notifies the adapter.
                                if(object.has("headImg")) {
                                    headImg = object.getString("headImg");
                                } else {
                                    headImg = "";
                                }
                                String realName = object.getString("realName");
                                String tel = object.getString("tel");
                                int id = object.getInt("id");
                                FansVo vo = new FansVo();
                                vo.setHeadImg(headImg);
                                vo.setRealName(realName);
                                vo.setId(id);
                                vo.setTel(tel);
                                mList.add(vo);
                            }
                        } else {
                            mIvNoFans.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if(mRfFans != null && mRfFans.isRefreshing()) {
                            mRfFans.setRefreshing(false);
                        }
                        // When suc is false the list is left as it was and the server's msg is
                        // shown. A missing msg throws into the catch below.
                        String msg = o.getString("msg");
                        ToastUtil.showToast(FansActivity.this, msg);
                    }
                    // Reached by both the suc and the not-suc branch, so the adapter is refreshed
                    // either way.
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(mRfFans != null && mRfFans.isRefreshing()) {
                        mRfFans.setRefreshing(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if(mRfFans != null && mRfFans.isRefreshing()) {
                    mRfFans.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Only sends the request; the spinner is stopped by the response handler, not here.
        if(mRfFans != null) {
            requestData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
