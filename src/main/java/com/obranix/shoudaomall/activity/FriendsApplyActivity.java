/*
 * Lists pending friend applications for the current member and lets the user agree to or ignore
 * each one. requestData asks the attenAction find endpoint for records with attenStatus "0" and
 * rebuilds mList from the "obj" array. It also switches the no-data image on or off. An agree or
 * ignore tap calls applyConfirm, which sends the decision to the confirm endpoint and, on success,
 * calls requestData again. After an agree it also posts a FriendsEvent on the default EventBus.
 * The list is fetched from initView, from onResume and from pull-to-refresh.
 */
package com.obranix.shoudaomall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.adapter.FriendsApplyAdapter;
import com.obranix.shoudaomall.bean.ApplyVo;
import com.obranix.shoudaomall.event.FriendsEvent;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;
import com.obranix.shoudaomall.view.ListViewDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 好友申请界面
 */
public class FriendsApplyActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{

    private ImageView mIvBack;
    private TextView mTvTitle;

    private TextView mTvMore;

    private SwipeRefreshLayout mRfApply;
    private LinearLayoutManager manager;
    private RecyclerView mRvAddFriends;
    private FriendsApplyAdapter mAdapter;
    //申请列表
    private List<ApplyVo> mList;

    //无数据图片
    private ImageView mIvNoFriends;

    private MyApplication application;


    //申请确认
    public static final int APPLY_CONFIRM = 1;
    //申请忽略
    public static final int APPLY_IGNORE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_add_layout);
        application = MyApplication.getInstance();
        // initView already starts requestData, and mList and mAdapter are only created afterwards
        // in initData. The asynchronous response handler therefore relies on both being set by the
        // time it runs.
        initView();
        initData();
    }

    private void initView() {

        mTvMore = findViewById(R.id.tv_more);
        // The top-right text is relabeled to show fans, and a tap on it opens FansActivity.
        mTvMore.setText("粉丝");
        mTvMore.setVisibility(View.VISIBLE);
        mTvMore.setOnClickListener(this);

        mRfApply = findViewById(R.id.rf_apply);
        mRfApply.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mRfApply.setOnRefreshListener(this);

        mRvAddFriends = findViewById(R.id.rv_add_friends);
        mTvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);
        mTvTitle.setText("好友申请");

        mIvNoFriends = findViewById(R.id.iv_no_apply);

        requestData();
    }

    private void initData() {
        mList = new ArrayList<>();
        manager = new LinearLayoutManager(this);
        mAdapter = new FriendsApplyAdapter(this,mList);
        mRvAddFriends.setLayoutManager(manager);
        // ListViewDecoration adds the separator between rows.
        mRvAddFriends.addItemDecoration(new ListViewDecoration());
        mRvAddFriends.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new FriendsApplyAdapter.onItemClickListener() {
            @Override
            public void onAgreeClick(ApplyVo vo, int position) {
                // The position is not used, because the application is identified by the id held
                // in vo.
                applyConfirm(vo, APPLY_CONFIRM);


            }

            @Override
            public void onIgnoreClick(ApplyVo vo, int position) {
                applyConfirm(vo, APPLY_IGNORE);
            }
        });

        // The adapter starts out empty until requestData fills mList.
        mAdapter.notifyDataSetChanged();
    }

    private void requestData() {
        RequestParams params = new RequestParams();
        params.put("memberId",application.getUserId(this));
        PerferencesUtils.getIns();
        params.put("key", PerferencesUtils.getString("TOKEN",""));
        // The fixed value "0" is sent as attenStatus in every list request.
        params.put("attenStatus","0");
        HttpUtil.getJava("shoudao/attenAction!find.do", params, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject o = new JSONObject(content);
                    boolean suc = o.getBoolean("suc");
                    if (mRfApply!=null)
                        if (mRfApply.isRefreshing())
                            mRfApply.setRefreshing(false);
                    if (suc) {
                        if (mList!=null)
                            mList.clear();
                        JSONArray array = o.getJSONArray("obj");
                        // An empty "obj" array shows the no-data image and leaves mList empty. Any
                        // entries make the image hidden.
                        if (array.length()>0) {
                            mIvNoFriends.setVisibility(View.GONE);
                            for (int i=0;i<array.length();i++) {
                                JSONObject object = array.getJSONObject(i);
                                // Any missing key throws JSONException and ends the loop. Items
                                // already added remain, and the adapter is notified in the catch.
                                int id = object.getInt("id");
                                String realName = object.getString("realName");
                                // An empty real name is replaced with the anonymous label "匿名"
                                // before display.
                                if (TextUtils.isEmpty(realName))
                                    realName = "匿名";
                                String tel = object.getString("tel");
                                ApplyVo vo = new ApplyVo();
                                vo.setId(id);
                                vo.setRealName(realName);
                                vo.setTel(tel);
                                mList.add(vo);
                            }
                        } else {
                            mIvNoFriends.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // When "suc" is false, the server's "msg" is shown and the current list is
                        // kept. If "msg" is missing, the JSONException handler below runs instead.
                        String msg = o.getString("msg");
                        ToastUtil.showToast(FriendsApplyActivity.this,msg);
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any parse error stops the spinner and redraws the items added before the
                    // failure.
                    if (mRfApply!=null)
                        mRfApply.setRefreshing(false);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network failure only stops the spinner, and no message is shown.
                if (mRfApply!=null)
                    if (mRfApply.isRefreshing())
                        mRfApply.setRefreshing(false);
            }
        });
    }




    /**
     * 处理好友申请
     */
    public void applyConfirm(ApplyVo vo,int status){
        RequestParams params = new RequestParams();
        params.put("memberId",application.getUserId(this));
        // The applicant is identified by the id taken from the list item, sent as beMemberId,
        // while memberId is the current user.
        params.put("beMemberId",String.valueOf(vo.getId()));
        PerferencesUtils.getIns();
        params.put("key", PerferencesUtils.getString("TOKEN",""));
        params.put("attenStatus",String.valueOf(status));
        HttpUtil.getJava("shoudao/attenAction!confirm.do", params, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject o = new JSONObject(content);
                    boolean suc = o.getBoolean("suc");
                    if (suc) {
                        // After a successful decision the whole list is fetched again, rather than
                        // the item being removed locally.
                        requestData();
                        //发送好友变更事件
                        if (status == APPLY_CONFIRM) EventBus.getDefault().post(new FriendsEvent());
                    } else {
                        String msg = o.getString("msg");
                        ToastUtil.showToast(FriendsApplyActivity.this,msg);
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is only logged, so the user gets no message in
                    // this case.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A failed confirm shows a message and leaves the list as it is.
                super.onFailure(error, content);
                // A failed confirm request shows a fixed failure toast.
                ToastUtil.showToast(FriendsApplyActivity.this,"处理失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                Intent intent = new Intent();
                intent.setClass(FriendsApplyActivity.this, FansActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onResume(this);
        // onResume also calls requestData, so a first start sends two list requests, one from
        // initView and one from here. Returning from FansActivity reloads the list.
        requestData();
    }

    @Override
    public void onPause() {
        super.onPause();
        //统计页面
        MobclickAgent.onPause(this);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // A pull-to-refresh repeats requestData.
        if (mRfApply!=null)
            requestData();
    }
}
