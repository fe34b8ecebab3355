/*
 * Builds the mall home screen: an image banner, a scrolling text ticker of recent store
 * transactions, and two three-column product grids for new and hot goods. onActivityCreated runs
 * init, which finds the views and fires the four HTTP requests, and then initData, which creates
 * the backing lists, adapters, click handlers and the refresh spin animation. Each request's
 * callback rebuilds its list from the JSON array under "obj" and redraws the matching view. The
 * hot-goods callback also stops the refresh animation, and both product callbacks stop the swipe
 * spinner. Tapping the refresh icon, or resuming while bIsReLogin is set, sends all four requests
 * again.
 */
package com.obranix.shoudaomall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.activity.GoodsInfoActivity;
import com.obranix.shoudaomall.adapter.CheapProductsAdapter;
import com.obranix.shoudaomall.adapter.NewProductsAdapter;
import com.obranix.shoudaomall.bean.MallVo;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.manager.FullyGridLayoutManager;
import com.obranix.shoudaomall.util.DateUtils;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;
import com.obranix.shoudaomall.view.ADBannerView;
import com.obranix.shoudaomall.view.MarqueeView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

public class HomePageFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated in onCreateView; init and initData look up every child view through it, so they
     * must run after onCreateView.
     */
    View mRootView;

    //轮播图
    private ADBannerView mAdBanner;

    //轮播图的数据源
    private ArrayList<String> mImageUrl = null;

    //轮播图监听事件
    private ADBannerView.ImageCycleViewListener mAdCycleViewListener = new ADBannerView.ImageCycleViewListener() {
        // Banner taps do nothing; this empty listener is only handed to setImageResources together
        // with the URLs.
        @Override
        public void onImageClick(int position, View imageView) {
        }
    };
    private RecyclerView mRvNew, mRvCheap;
    private NewProductsAdapter mNewAdapter;
    private CheapProductsAdapter mCheapAdapter;
    private FullyGridLayoutManager mNewManager, mCheapManager;
    /**
     * Created once in initData and handed to the adapters there. Callbacks clear and refill these
     * same list objects, so replacing a list with a new one would leave its adapter showing stale
     * data.
     */
    private List<MallVo> mNewList, mCheapList;
    public static final String TAG = "HomePageFragment";
    private ImageView mIvRefresh;
    /**
     * Spin played on the refresh icon when it is tapped; built in initData, so it is still null
     * during init.
     */
    private Animation mAnima;
    private SwipeRefreshLayout mRfLayout;
    /**
     * Checked on every onResume. Nothing in this class clears it, so while it stays true each
     * resume repeats all four requests.
     */
    public static boolean bIsReLogin;
    private TextView mTvNewPro, mTvCheapPro;
    /**
     * Pattern "######0.00" always gives two decimals and at least one integer digit, e.g. 5
     * becomes "5.00" and 0.5 becomes "0.50".
     */
    private DecimalFormat df;
    private MyApplication application;
    private MarqueeView mMvTextNotice;
    /**
     * Ticker lines rebuilt by requestTextBanner and passed to the marquee view.
     */
    private List<String> mTextAdList;
    /**
     * Holds the store name of the ticker entry being built; it is overwritten for every entry in
     * the loop.
     */
    private String storeName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view itself.
        mRootView = inflater.inflate(R.layout.fragment_homepage_layout, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        application = (MyApplication) getActivity().getApplication();
        // init must run first, because initData uses the layout managers and RecyclerViews that
        // init creates.
        init();
        initData();
    }

    /**
     * Creates the fragment with an empty arguments bundle; no arguments are read anywhere in this
     * class.
     */
    public static HomePageFragment newInstance() {
        Bundle args = new Bundle();
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化控件
     */
    private void init(){
        mTextAdList = new ArrayList<String>(){};
        mRvCheap = mRootView.findViewById(R.id.rv_cheap_products);
        mRvNew = mRootView.findViewById(R.id.rv_new_products);
        mNewManager = new FullyGridLayoutManager(getActivity(), 3);
        mCheapManager = new FullyGridLayoutManager(getActivity(), 3);
        mIvRefresh = mRootView.findViewById(R.id.iv_refresh);
        mIvRefresh.setOnClickListener(this);
        mTvNewPro = mRootView.findViewById(R.id.tv_new_pro);
        mTvCheapPro = mRootView.findViewById(R.id.tv_cheap_pro);
        mMvTextNotice = mRootView.findViewById(R.id.mv_text_ad);
        //格式化金额
        df = new DecimalFormat("######0.00");
        // These calls return at once; results arrive later in the callbacks, which fill the lists
        // built in initData.
        requestBanner();
        requestTextBanner();
        requestNewData();
        requestCheapData();
    }

    /**
     * 请求文字广告
     */
    private void requestTextBanner(){
        RequestParams params = new RequestParams(); //初始化RequestParams
        // Each entry of "obj" becomes one ticker line: day, masked store name and transaction
        // amount.
        HttpUtil.getJava("shoudao/comAction!horseLamp.do", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Cleared before parsing, so a repeated request replaces the lines instead of
                // appending to them.
                if (mTextAdList != null) {
                    mTextAdList.clear();
                }
                try {
                    JSONObject mObject = new JSONObject(content);
                    JSONArray jsonArray = mObject.getJSONArray("obj");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsOb = jsonArray.getJSONObject(i);
                        // Entries without a storeName fall back to a fixed default name.
                        if(jsOb.has("storeName")){
                            storeName = jsOb.getString("storeName");
                        }else{
                            storeName = "山东金xxx";
                        }
                        long payDate = jsOb.getLong("payDate");
                        double amount = jsOb.getDouble("amount");
                        // payDate is multiplied by 1000 before being formatted.
                        String date = DateUtils.formatSimpleDateTime(payDate*1000);
                        // Keeps only characters 3 and 4 of the formatted date and appends 日 (day),
                        // so the ticker shows just the day.
                        date = date.substring(3, 5)+"日";
                        // Names longer than three characters keep their first three and get five
                        // asterisks, e.g. "ABCDEF" becomes "ABC*****"; names of three characters
                        // or fewer are shown whole.
                        if (storeName.length()>3){
                            storeName = storeName.substring(0,3);
                            storeName = storeName + "*****";
                        }
                        // Going through String.valueOf and BigDecimal formats the printed decimal
                        // value of the double. For example, amount 12.5 gives "... 商城，交易金额12.50元"
                        // (mall, transaction amount 12.50 yuan).
                        String showAd = date+" "+storeName+"商城，交易金额"+df.format(new BigDecimal(String.valueOf(amount)))+"元";
                        mTextAdList.add(showAd);
                    }
                    // Reached only when every entry parses; a JSONException skips restarting the
                    // marquee.
                    mMvTextNotice.startWithList(mTextAdList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the ticker as it was, with no message.
            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }

    /**
     * 请求图片广告
     */
    private void requestBanner(){
        RequestParams params = new RequestParams(); //初始化RequestParams
        // Requests banner images of type "2" from the welcome-image endpoint.
        params.put("type", "2");
        HttpUtil.getJava("shoudao/comAction!welImg.do", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (mImageUrl != null) {
                    mImageUrl.clear();
                }
                try {
                    JSONObject mObject = new JSONObject(content);
                    JSONArray jsonArray = mObject.getJSONArray("obj");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsOb = jsonArray.getJSONObject(i);
                        String url = jsOb.getString("url");
                        mImageUrl.add(url);
                    }
                    // The list is cleared and refilled each time, then handed to the banner again
                    // with the no-op click listener.
                    mAdBanner.setImageResources(mImageUrl, mAdCycleViewListener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }

    /**
     * 请求廉价推广商品数据
     */
    private void requestCheapData() {
        RequestParams params = new RequestParams(); //初始化RequestParams
        // Every product request carries the member id and the stored TOKEN value as "key"; the
        // token defaults to an empty string.
        params.put("memberId", application.getUserId(getContext()));
        PerferencesUtils.getIns();
        params.put("key", PerferencesUtils.getString("TOKEN", ""));
        HttpUtil.getJava("shoudao/goodAction!hotGood.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Of the four callbacks, only this response (success or failure) stops the icon
                // spin started by onClick.
                if (mAnima != null) {
                    mIvRefresh.clearAnimation();
                }
                if (mRfLayout != null && mRfLayout.isRefreshing()) {
                    mRfLayout.setRefreshing(false);
                }
                try {
                    JSONObject object = new JSONObject(content);
                    // When "suc" is false the server text in "msg" is shown as a toast and the
                    // list keeps its old items.
                    boolean suc = object.getBoolean("suc");
                    if (suc) {
                        JSONArray jsonArray = object.getJSONArray("obj");
                        if (mCheapList != null) {
                            mCheapList.clear();
                        }
                        // An empty result shows the placeholder text and hides the grid.
                        if (jsonArray.length() == 0) {
                            mTvCheapPro.setVisibility(View.VISIBLE);
                            mRvCheap.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Set on every pass, so any non-empty result switches back from the
                            // placeholder to the grid.
                            mTvCheapPro.setVisibility(View.GONE);
                            mRvCheap.setVisibility(View.VISIBLE);
                            JSONObject jo = jsonArray.getJSONObject(i);
                            int cusId = jo.getInt("cusId");
                            int id = jo.getInt("id");
                            double price = jo.getDouble("price");
                            int storeId = jo.getInt("storeId");
                            String mContent = jo.getString("content");
                            String title = jo.getString("title");
                            String imgUrl = jo.getString("imgUrl");
                            String storeName = jo.getString("storeName");
                            MallVo vo = new MallVo();
                            vo.setImgUrl(imgUrl);
                            vo.setId(id);
                            vo.setCusId(cusId);
                            vo.setPrice(price);
                            vo.setStoreId(storeId);
                            vo.setContent(mContent);
                            vo.setTitle(title);
                            // The same store name is also read back from the item and passed to
                            // GoodsInfoActivity on tap.
                            vo.setStore_name(storeName);
                            mCheapList.add(vo);
                        }
                    } else {
                        String msg = object.getString("msg");
                        ToastUtil.showToast(getActivity(), msg);
                    }
                    // Runs on both branches, so the adapter always redraws after a response that
                    // parses.
                    mCheapAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error mid-loop leaves the items parsed so far in the list; this
                    // redraw shows them.
                    mCheapAdapter.notifyDataSetChanged();
                }
            }

            // A network failure keeps the old grid and only stops the animation and spinner.
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (mAnima != null) {
                    mIvRefresh.clearAnimation();
                }
                if (mRfLayout != null && mRfLayout.isRefreshing()) {
                    mRfLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 请求新品推荐数据
     */
    private void requestNewData() {
        RequestParams params = new RequestParams(); //初始化RequestParams
        params.put("memberId", application.getUserId(getContext()));
        PerferencesUtils.getIns();
        params.put("key", PerferencesUtils.getString("TOKEN", ""));
        // Same request and parsing as requestCheapData, but against newGood.do, and it never stops
        // the refresh icon animation.
        HttpUtil.getJava("shoudao/goodAction!newGood.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (mRfLayout != null && mRfLayout.isRefreshing()) {
                    mRfLayout.setRefreshing(false);
                }
                try {
                    JSONObject object = new JSONObject(content);
                    boolean suc = object.getBoolean("suc");
                    if (suc) {
                        // Cleared only after "suc" is true, so a refused request keeps the current
                        // items.
                        if (mNewList != null) {
                            mNewList.clear();
                        }
                        JSONArray jsonArray = object.getJSONArray("obj");
                        if (jsonArray.length() == 0) {
                            mTvNewPro.setVisibility(View.VISIBLE);
                            mRvNew.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mTvNewPro.setVisibility(View.GONE);
                            mRvNew.setVisibility(View.VISIBLE);
                            JSONObject jo = jsonArray.getJSONObject(i);
                            int cusId = jo.getInt("cusId");
                            int id = jo.getInt("id");
                            double price = jo.getDouble("price");
                            int storeId = jo.getInt("storeId");
                            String mContent = jo.getString("content");
                            String title = jo.getString("title");
                            String imgUrl = jo.getString("imgUrl");
                            String storeName = jo.getString("storeName");
                            MallVo vo = new MallVo();
                            vo.setImgUrl(imgUrl);
                            vo.setId(id);
                            vo.setCusId(cusId);
                            vo.setPrice(price);
                            vo.setStoreId(storeId);
                            vo.setContent(mContent);
                            vo.setTitle(title);
                            vo.setStore_name(storeName);
                            mNewList.add(vo);
                        }
                    } else {
                        String msg = object.getString("msg");
                        ToastUtil.showToast(getActivity(), msg);
                    }
                    // Redraws on both branches so the grid matches the list after any response
                    // that parses.
                    mNewAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mNewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (mRfLayout != null && mRfLayout.isRefreshing()) {
                    mRfLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads all four sections when coming back after a re-login.
        if (bIsReLogin) {
            requestBanner();
            requestTextBanner();
            requestNewData();
            requestCheapData();
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // One full turn around the icon's centre, at constant speed.
        mAnima = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        mAnima.setInterpolator(lin);
        // One repeat means two turns of 800 ms each, about 1.6 s; setFillAfter keeps the final
        // angle once it ends.
        mAnima.setRepeatCount(1);
        mAnima.setFillAfter(true);
        mAnima.setDuration(800);
        // Created here, after init has already sent the requests; the callbacks fill these lists
        // when the responses arrive.
        mImageUrl = new ArrayList<>();
        mNewList = new ArrayList<>();
        mCheapList = new ArrayList<>();
        mAdBanner = mRootView.findViewById(R.id.bn_ad);
        // Each adapter gets its own list, which the request callbacks mutate in place.
        mNewAdapter = new NewProductsAdapter(getActivity(), mNewList);
        mNewManager.setOrientation(GridLayoutManager.VERTICAL);
        mNewManager.setSmoothScrollbarEnabled(true);
        mRvNew.setLayoutManager(mNewManager);
        mRvNew.setAdapter(mNewAdapter);

        mCheapAdapter = new CheapProductsAdapter(getActivity(), mCheapList);
        mCheapManager.setOrientation(GridLayoutManager.VERTICAL);
        mCheapManager.setSmoothScrollbarEnabled(true);
        mRvCheap.setLayoutManager(mCheapManager);
        mRvCheap.setAdapter(mCheapAdapter);

        // Both grids open the same screen: the tapped MallVo goes as a Serializable under "goods",
        // with its store name under "storeName".
        mNewAdapter.setOnItemClickListener(new NewProductsAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, MallVo vo, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("goods", vo);
                bundle.putString("storeName", vo.getStore_name());
                intent.putExtras(bundle);
                intent.setClass(getActivity(), GoodsInfoActivity.class);
                startActivity(intent);
            }
        });

        mCheapAdapter.setOnItemClickListener(new CheapProductsAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, MallVo vo, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("goods", vo);
                bundle.putString("storeName", vo.getStore_name());
                intent.putExtras(bundle);
                intent.setClass(getActivity(), GoodsInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh:
                // Starts the spin, then reloads every section; the spin is cleared by the
                // hot-goods response.
                if (mAnima != null) {
                    mIvRefresh.startAnimation(mAnima);
                }
                requestBanner();
                requestTextBanner();
                requestNewData();
                requestCheapData();
                break;
        }
    }
}
