/*
 * Shows the current user's store goods in a two-column grid with pull-to-refresh. If the user has
 * no store yet, it shows the server's reply about that instead. A saved "isBuild" preference picks
 * the starting path: true loads the goods list at once, while false first asks the store endpoint,
 * which on success saves the flag and then loads the goods. Both requests send the user id and the
 * saved TOKEN as key. Their callbacks update the shared mList, the adapter, and the visibility of
 * the empty image, refresh layout and list. BuildMallEvent messages and the fragment becoming
 * visible again re-run these requests, and the more icon opens a drop-down popup.
 */
package com.obranix.shoudaomall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.activity.BuildMallActivity;
import com.obranix.shoudaomall.activity.MyGoodsInfoActivity;
import com.obranix.shoudaomall.adapter.MallAdapter;
import com.obranix.shoudaomall.bean.MallVo;
import com.obranix.shoudaomall.event.BuildMallEvent;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.DimenUtils;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;
import com.obranix.shoudaomall.view.MallPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "MallFragment";
    private RecyclerView mRvMall;
    private ImageView mIvNoGoods;
    private SwipeRefreshLayout mRfMall;
    private LinearLayout mLlAuthSucc;
    private GridLayoutManager manager;
    private List<MallVo> mList;
    private MallAdapter mAdapter;
    private View mRootView;
    private MyApplication application;
    /**
     * Mirrors the "isBuild" preference. It is read in initData and onHiddenChanged, set true when
     * the store check succeeds, and decides in onRefresh whether a pull reloads anything.
     */
    private boolean bIsBuild = false;
    private Context mContext;
    private Handler mHanlder = new Handler();

    private TextView mTvTitle;
    private ImageView mIvBack;
    private ImageView mIvMore;
    private TextView mTvGoBuildMall;
    /**
     * Created on the first tap of mIvMore and reused on later taps, so its focus listener is
     * attached only once.
     */
    private MallPopWindow mInfoPop;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_mall_layout, container, false);
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registration is undone only in onDestroy, so a recreated view can reach this line
            // while the fragment is already registered; the isRegistered check skips the second
            // register call, which EventBus would reject.
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        application = (MyApplication) getActivity().getApplication();
        // initView must run before initData, because initData and the requests it starts use the
        // views found there.
        initView();
        initData();
    }

    private void initView() {
        mRvMall = mRootView.findViewById(R.id.rv_mall);
        mIvNoGoods = mRootView.findViewById(R.id.iv_no_goods);
        // The empty-goods image starts hidden; only a successful reply with an empty goods array
        // shows it.
        mIvNoGoods.setVisibility(View.GONE);
        mRfMall = mRootView.findViewById(R.id.rf_mall);
        mRfMall.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mRfMall.setOnRefreshListener(this);
        mLlAuthSucc = mRootView.findViewById(R.id.ll_auth_succ);
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mTvTitle.setText("我的商城");
        mIvBack = mRootView.findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        // The back arrow finishes the host activity, not just this fragment.
        mIvBack.setOnClickListener(this);
        mTvGoBuildMall = mRootView.findViewById(R.id.tv_go_build_mall);
        mTvGoBuildMall.setOnClickListener(this);
        mIvMore = mRootView.findViewById(R.id.iv_more);
        mIvMore.setImageResource(R.mipmap.ic_setting);
        mIvMore.setVisibility(View.VISIBLE);
        mIvMore.setOnClickListener(this);
    }

    private void initData() {
        application = MyApplication.getInstance();
        mContext = getActivity();
        // mList is handed to the adapter, and the request callbacks only clear and refill it in
        // place before calling notifyDataSetChanged.
        mList = new ArrayList<>();
        manager = new GridLayoutManager(getActivity(), 2);
        mAdapter = new MallAdapter(getActivity(), mList);
        mRvMall.setLayoutManager(manager);
        mRvMall.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MallAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, MallVo vo, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The tapped item goes to MyGoodsInfoActivity as a Serializable extra under
                // "goods".
                bundle.putSerializable("goods", vo);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), MyGoodsInfoActivity.class);
                startActivity(intent);
            }
        });
        PerferencesUtils.getIns();
        // Defaults to false when the flag was never saved, so a first run goes through the store
        // check in requestMall.
        bIsBuild = PerferencesUtils.getBoolean(mContext, "isBuild", false);
        if (bIsBuild) {
            requestMallListData();
        }else {
            requestMall();
        }
    }

    /**
     * Fetches the goods of the user's store and rebuilds mList from the reply's "obj" array. It
     * hides the auth-success layout that requestMall may have shown. It is called from initData,
     * requestMall, onRefresh and BuildMallEvent cmd 2.
     */
    private void requestMallListData() {
        mLlAuthSucc.setVisibility(View.GONE);
        RequestParams params = new RequestParams();
        // cusId and memberId both carry the same user id.
        params.put("cusId", application.getUserId(getActivity()));
        params.put("memberId", application.getUserId(getActivity()));
        PerferencesUtils.getIns();
        params.put("key", PerferencesUtils.getString("TOKEN", ""));
        HttpUtil.getJava("shoudao/goodAction!find.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject o = new JSONObject(content);
                    // getBoolean accepts a JSON boolean or the strings "true"/"false"; a missing
                    // suc throws and lands in the catch.
                    boolean suc = o.getBoolean("suc");
                    // The refresh spinner is stopped for any parsed reply, whether suc is true or
                    // false. A reply that fails to parse as JSON stops it in the catch below.
                    if (mRfMall != null && mRfMall.isRefreshing()) {
                        mRfMall.setRefreshing(false);
                    }
                    if (mList != null) {
                        // The list is emptied before suc is checked, so a reply with suc false
                        // clears the grid without showing the empty image.
                        mList.clear();
                    }
                    if (suc) {
                        JSONArray array = o.getJSONArray("obj");
                        if (array.length() > 0) {
                            mIvNoGoods.setVisibility(View.GONE);
                            for (int i = 0; i < array.length(); i++) {
                                // A missing or mistyped field throws JSONException. That abandons
                                // the rest of the loop; the catch outside it still calls
                                // notifyDataSetChanged.
                                JSONObject object = array.getJSONObject(i);
                                int cusId = object.getInt("cusId");
                                int id = object.getInt("id");
                                double price = object.getDouble("price");
                                int storeId = object.getInt("storeId");
                                String mContent = object.getString("content");
                                String title = object.getString("title");
                                String imgUrl = object.getString("imgUrl");
                                // Each array element becomes one MallVo. For example, 3 objects
                                // give 3 cells laid out as two rows in the 2-column grid.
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
                        } else {
                            // A successful reply with an empty array is the only case that shows
                            // the empty image.
                            mIvNoGoods.setVisibility(View.VISIBLE);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mRfMall != null && mRfMall.isRefreshing()) {
                        mRfMall.setRefreshing(false);
                    }
                    // Items added before the parse error stay in mList and are displayed.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // On a network failure mList and the grid keep their previous contents; only the
                // spinner is stopped.
                if (mRfMall != null && mRfMall.isRefreshing()) {
                    mRfMall.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Asks the store endpoint whether the user has a store. On suc it saves the flag, shows the
     * list and chains into requestMallListData. Otherwise it hides the list, shows the
     * auth-success layout only for status 0, and toasts the server's msg.
     */
    private void requestMall() {
        RequestParams params = new RequestParams();
        params.put("memberId", application.getUserId(mContext));
        params.put("key",PerferencesUtils.getString("TOKEN",""));
        HttpUtil.getJava("shoudao/storeAction!find.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Replies that arrive after the fragment is detached are dropped, because the code
                // below needs getContext and the views.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject o = new JSONObject(content);
                    // suc is read as a string and parsed, so only "true" in any letter case counts
                    // as success. A JSON boolean true also works, because getString turns it into
                    // "true".
                    Boolean suc = Boolean.parseBoolean(o.getString("suc"));
                    if (suc) {
                        PerferencesUtils.getIns();
                        // Persisting true makes later initData and onHiddenChanged calls skip this
                        // store check.
                        PerferencesUtils.putBoolean(mContext, "isBuild",true);
                        bIsBuild = true;
                        mIvNoGoods.setVisibility(View.GONE);
                        mRfMall.setVisibility(View.VISIBLE);
                        mRvMall.setVisibility(View.VISIBLE);
                        requestMallListData();
                    } else {
                        mIvNoGoods.setVisibility(View.GONE);
                        mRfMall.setVisibility(View.GONE);
                        mRvMall.setVisibility(View.GONE);
                        // For example, status "0" shows the auth-success layout, while any other
                        // number leaves that layout as it was.
                        int status = Integer.parseInt(o.getString("status"));
                        if (status == 0){
                            mLlAuthSucc.setVisibility(View.VISIBLE);
                        }
                        String msg = o.getString("msg");
                        // The server's msg is toasted for every status, including 0.
                        ToastUtil.showToast(getContext(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A network failure leaves the views unchanged; the store check runs again on the
                // next onHiddenChanged(false) or BuildMallEvent cmd 1.
                super.onFailure(error, content);
            }
        });
    }

    @Subscribe
    public void onEvent(BuildMallEvent event){
        if (event.cmd ==1){
            requestMall();
        }else if (event.cmd == 2){
            requestMallListData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        PerferencesUtils.getIns();
        // The flag is re-read from preferences rather than taken from the field, so a value saved
        // by any writer of "isBuild" applies. Once the store exists, showing the fragment reloads
        // nothing.
        bIsBuild = PerferencesUtils.getBoolean(mContext, "isBuild", false);
        if (!hidden && !bIsBuild) {
            requestMall();
        }
    }

    public static MallFragment newInstance() {
        // The arguments bundle stays empty, and the fragment reads nothing from it.
        Bundle args = new Bundle();
        MallFragment fragment = new MallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_build_mall:
                Intent intent = new Intent();
                intent.setClass(getActivity(),BuildMallActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_more:
                if (mInfoPop == null){
                    OnClickListener paramOnClickListener = new OnClickListener();
                    // The popup is 160dp wide, converted to pixels for this screen, and its height
                    // wraps its content.
                    mInfoPop = new MallPopWindow(getActivity(),paramOnClickListener, DimenUtils.dip2px(getActivity(),160),ViewGroup.LayoutParams.WRAP_CONTENT);
                    mInfoPop.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus){
                                // Losing focus on the popup's content view closes the popup.
                                mInfoPop.dismiss();
                            }
                        }
                    });
                }
                mInfoPop.setFocusable(true);
                // Anchored directly below mIvMore with no offset.
                mInfoPop.showAsDropDown(mIvMore, 0, 0);
                mInfoPop.update();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the goods only when bIsBuild is true (the store exists).
        if (mRfMall != null && bIsBuild) {
            requestMallListData();
        } else if (mRfMall != null) {
            // With no store, the spinner started by the pull is stopped at once, because no
            // request would stop it.
            mRfMall.setRefreshing(false);
        }
    }
    /**
     * Handed to MallPopWindow as its click listener when the popup is created.
     */
    class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    }
}
