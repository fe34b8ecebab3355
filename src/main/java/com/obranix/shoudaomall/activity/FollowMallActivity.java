/*
 * Shows the goods of one store's mall in a two-column grid and opens a goods detail screen when an
 * item is tapped. The store name and id come from the launching Intent extras "title" and "cusId".
 * onCreate builds the views in initView and then calls requestData, which fetches the goods and
 * refills mList in place. The same requestData runs again on pull-to-refresh. initView has to run
 * first because the response handler writes into mList and notifies mAdapter, and both are created
 * there.
 */
package com.obranix.shoudaomall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.adapter.FollowMallAdapter;
import com.obranix.shoudaomall.bean.MallVo;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 关注的商城
 */
public class FollowMallActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView mTvTitle;
    private ImageView mIvBack;

    private SwipeRefreshLayout mRfFollowMall;
    private GridLayoutManager manager;
    private RecyclerView mRvMallList;
    private FollowMallAdapter mAdapter;

    //商城列表
    private List<MallVo> mList;

    private MyApplication application;

    //店铺ID
    private int cusId;

    //店铺名称
    private String storeName;
    private ImageView mIvPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_mall_layout);
        application = MyApplication.getInstance();
        initView();
        requestData();
    }

    private void initView() {

        storeName = getIntent().getStringExtra("title");
        // With no "cusId" extra the id defaults to 0, and requestData still sends it as "0".
        cusId = getIntent().getIntExtra("cusId", 0);
        mList = new ArrayList<>();

        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(storeName + "的商城");
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);
        mIvPackage = findViewById(R.id.iv_mall_package);
        mIvPackage.setOnClickListener(this);

        mRfFollowMall = findViewById(R.id.rf_follow_mall);
        mRfFollowMall.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mRfFollowMall.setOnRefreshListener(this);

        // A span count of 2 lays the goods out in two columns.
        manager = new GridLayoutManager(this,2);
        mRvMallList = findViewById(R.id.rv_follow_mall);
        // The adapter is built on mList, and requestData clears and refills this same list object
        // instead of assigning a new one.
        mAdapter = new FollowMallAdapter(this,mList);
        mRvMallList.setLayoutManager(manager);
        mRvMallList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new FollowMallAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, MallVo goods,int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // putSerializable requires MallVo to be Serializable. The receiving screen gets
                // the item under "goods" and the store name under "storeName".
                bundle.putSerializable("goods",goods);
                bundle.putString("storeName",storeName);
                intent.putExtras(bundle);
                intent.setClass(FollowMallActivity.this,GoodsInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    private void requestData() {
        RequestParams params = new RequestParams();
        params.put("cusId",String.valueOf(cusId));
        // The request carries the store id, the current member id and the token saved under
        // "TOKEN", sent as "key" (an empty string when no token is stored).
        params.put("memberId",application.getUserId(this));
        PerferencesUtils.getIns();
        params.put("key", PerferencesUtils.getString("TOKEN",""));
        HttpUtil.getJava("shoudao/goodAction!find.do", params, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject o = new JSONObject(content);
                    boolean suc = o.getBoolean("suc");
                    // The refresh spinner is stopped before "suc" is checked, so it stops whether
                    // or not the server reports success.
                    if (mRfFollowMall!=null)
                        if (mRfFollowMall.isRefreshing())
                            mRfFollowMall.setRefreshing(false);
                    if (suc) {
                        // The list is only cleared when "suc" is true. When it is false the old
                        // items stay on screen, though the adapter is still notified below.
                        if (mList!=null)
                            mList.clear();
                        JSONArray array = o.getJSONArray("obj");
                        for (int i=0;i<array.length();i++) {
                            // Every field is read with a get method that throws JSONException when
                            // its key is missing, which ends the loop. Items added before that
                            // stay in mList, and the adapter is notified from the catch block.
                            JSONObject object = array.getJSONObject(i);
                            // This local cusId hides the field of the same name inside the loop.
                            int cusId = object.getInt("cusId");
                            int id = object.getInt("id");
                            double price = object.getDouble("price");
                            int storeId = object.getInt("storeId");
                            String mContent = object.getString("content");
                            String title = object.getString("title");
                            String imgUrl = object.getString("imgUrl");

                            MallVo vo = new MallVo();
                            vo.setImgUrl(imgUrl);
                            vo.setId(id);
                            vo.setCusId(cusId);
                            vo.setPrice(price);
                            vo.setStoreId(storeId);
                            vo.setContent(mContent);
                            vo.setTitle(title);

                            mList.add(vo);
                        }
                    }
                    // Reached on both branches of the "suc" check, so the grid is redrawn even
                    // when nothing changed.
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks "suc" or "obj", lands here. The
                    // spinner is stopped without the isRefreshing check, and the adapter redraws
                    // whatever items were added before the failure.
                    e.printStackTrace();
                    if (mRfFollowMall!=null)
                        mRfFollowMall.setRefreshing(false);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // On a network failure only the spinner is stopped, and the current list stays as
                // it was.
                if (mRfFollowMall!=null)
                    if (mRfFollowMall.isRefreshing())
                        mRfFollowMall.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The package icon opens the shopping cart screen.
            case R.id.iv_mall_package:
                //购物车
                Intent intent = new Intent();
                intent.setClass(this,ShoppingCartActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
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
        // A pull-to-refresh simply repeats requestData.
        if (mRfFollowMall!=null)
            requestData();
    }
}
