/*
 * Shows the signed-in member's followed stores in a swipe-menu list that is loaded from the
 * server, with pull-to-refresh, a swipe action that unfollows a row, a tap that opens that store's
 * page, a title-bar dialog that sends an add request for a phone number, and a title-bar icon that
 * opens the friend-request screen. onCreateView inflates mRootView, then onActivityCreated
 * registers with EventBus, creates mList and runs initView before requestData, since the response
 * callbacks use the adapter and empty-state image that initView sets up. mList is shared by the
 * adapter, the click listeners and cancelFollow, and every reload clears and refills it in place.
 * Reloads come from pull-to-refresh, FriendsEvent posts, un-hiding, resume flags and a successful
 * unfollow.
 */
package com.obranix.shoudaomall.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.activity.FollowMallActivity;
import com.obranix.shoudaomall.activity.FriendsApplyActivity;
import com.obranix.shoudaomall.adapter.FollowAdapter;
import com.obranix.shoudaomall.bean.FriendsAddVo;
import com.obranix.shoudaomall.event.FriendsEvent;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;
import com.obranix.shoudaomall.view.ListViewDecoration;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles both title-bar icons and the two buttons of the add dialog, which register
 * this fragment as their listener when the dialog is built.
 */
public class FollowFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "FollowFragment";
    private View mRootView;
    private TextView mTvTitle;
    private ImageView mIvAdd;
    private ImageView mIvFollow;
    private ImageView mIvEmpty;

    /**
     * These three views belong to the add dialog and are reassigned each time it is opened, so
     * they are null until the first tap on the add icon.
     */
    private TextView mTvAddCancel;
    private TextView mTvAddSure;
    private EditText mEdInputPhone;
    private Context mContext;
    /**
     * The most recently created add dialog; the cancel button and the add response dismiss it.
     */
    private Dialog dialog;
    /**
     * This one instance is handed to FollowAdapter and indexed by the row click and swipe
     * listeners; reloads clear and refill it rather than assigning a new list.
     */
    private List<FriendsAddVo> mList;
    private FollowAdapter mAdapter;
    /**
     * Read only in onResume, where each true flag triggers a reload; this class never assigns
     * either flag.
     */
    public static boolean bIsNotice = false;
    public static boolean bIsReLogin = false;
    private SwipeRefreshLayout mRfFollow;
    // 侧滑删除
    private SwipeMenuRecyclerView mRvFollowList;
    private MyApplication application;
    private LinearLayoutManager manager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false and kept so initView can look up its child views later.
        mRootView = inflater.inflate(R.layout.fragment_follow_layout, container, false);
        return mRootView;
    }

    public static FollowFragment newInstance() {

        Bundle args = new Bundle();
        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Used for the member id that every request in this class sends.
        application = (MyApplication) getActivity().getApplication();
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onActivityCreated on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = getActivity();
        // The list must exist before initView passes it to the adapter.
        mList = new ArrayList<>();

        initView();
        requestData();
    }
    private void initView() {
        mRfFollow = mRootView.findViewById(R.id.rf_follow);
        // The refresh spinner cycles through these four colors.
        mRfFollow.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mRfFollow.setOnRefreshListener(this);
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mTvTitle.setText("我的关注");
        // The title bar's generic right and left icons are reused here, as the add-follow button
        // and the friend-request entry.
        mIvAdd = mRootView.findViewById(R.id.iv_more);
        mIvAdd.setImageResource(R.mipmap.ic_add_follow);
        mIvAdd.setOnClickListener(this);
        mIvAdd.setVisibility(View.VISIBLE);
        mIvFollow = mRootView.findViewById(R.id.iv_back);
        mIvFollow.setImageResource(R.mipmap.ic_get_follow_n);
        mIvFollow.setVisibility(View.VISIBLE);
        mIvFollow.setOnClickListener(this);
        mIvEmpty = mRootView.findViewById(R.id.iv_no_follow);
        // Stays hidden until a successful response returns an empty array.
        mIvEmpty.setVisibility(View.GONE);
        mRvFollowList = mRootView.findViewById(R.id.rv_follow);
        mRvFollowList.setLayoutManager(new LinearLayoutManager(getActivity())); // LayoutManager。
        mRvFollowList.setHasFixedSize(true); // 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        mRvFollowList.setItemAnimator(new DefaultItemAnimator());
        mRvFollowList.addItemDecoration(new ListViewDecoration());// 添加分割线。

        // 配置菜单创建器。
        mRvFollowList.setSwipeMenuCreator(swipeMenuCreator);
        // 配置菜单Item点击事件。
        mRvFollowList.setSwipeMenuItemClickListener(menuItemClickListener);
        // The adapter reads mList, so the later in-place changes to it show up after
        // notifyDataSetChanged.
        mAdapter = new FollowAdapter(getActivity(), mList);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRvFollowList.setAdapter(mAdapter);
    }

    /**
     * Reloads the whole followed list. The response carries suc, then obj (array) on success or
     * msg on failure. A missing field throws JSONException and ends parsing: rows already added
     * stay, and the adapter is still notified.
     */
    private void requestData() {
        RequestParams params = new RequestParams();
        // memberId, the saved TOKEN (empty string when none is stored) and attenStatus "1" make up
        // the query.
        params.put("memberId", application.getUserId(getActivity()));
        params.put("key", PerferencesUtils.getIns().getString("TOKEN", ""));
        params.put("attenStatus", String.valueOf(1));
        HttpUtil.getJava("shoudao/attenAction!find.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The spinner is stopped whether the request came from a pull or from another
                // trigger, and again in onFailure.
                if (mRfFollow!=null&&mRfFollow.isRefreshing()){
                    mRfFollow.setRefreshing(false);
                }
                try {
                    JSONObject o = new JSONObject(content);

                    boolean suc = o.getBoolean("suc");
                    if (suc) {
                        // The list is cleared only on a successful response; when suc is false or
                        // the request fails, the previous rows stay on screen.
                        if (null != mList)
                            mList.clear();
                        JSONArray array = o.getJSONArray("obj");
                        // For example, obj = [] leaves the list empty after the clear and shows
                        // the empty image, while three objects hide it and add three rows.
                        if (array.length()>0){
                            mIvEmpty.setVisibility(View.GONE);
                            for (int i = 0; i < array.length(); i++) {
                                // Each element becomes one FriendsAddVo; member_id is stored as
                                // its id, which later serves as cusId when a row is opened and as
                                // beMemberId when it is unfollowed.
                                JSONObject object = (JSONObject) array.get(i);
                                String store_address = object.getString("store_address");
                                String store_introduce = object.getString("store_introduce");
                                String store_main = object.getString("store_main");
                                String store_name = object.getString("store_name");
                                String store_tel = object.getString("store_tel");
                                int id = object.getInt("member_id");
                                String real_name = object.getString("real_name");


                                FriendsAddVo vo = new FriendsAddVo();
                                vo.setStore_address(store_address);
                                vo.setStore_introduce(store_introduce);
                                vo.setStore_main(store_main);
                                vo.setStore_name(store_name);
                                vo.setStore_tel(store_tel);
                                vo.setReal_name(real_name);
                                vo.setId(id);
                                mList.add(vo);
                            }
                        }else {
                            mIvEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String msg = o.getString("msg");
                        ToastUtil.showToast(getActivity(), msg);
                    }
                    // Runs after both the success and server-error branches so the adapter always
                    // reflects the current list.
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (mRfFollow!=null&&mRfFollow.isRefreshing()){
                    mRfFollow.setRefreshing(false);
                }
                // The toast shows the raw response content after a fixed prefix.
                ToastUtil.showToast(getContext(), "出错了！！ -------" + content);
            }
        });
    }

    @Subscribe
    public void onEvent(FriendsEvent event) {  // 接收到关注事件，就进行数据请求
        // Every posted FriendsEvent triggers a full reload, whatever the event carries.
        requestData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) { // 重新显示时刷新数据
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible again, not when it is hidden.
        if (!hidden)
            requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag triggers its own reload, so with both set two requests go out.
        if (bIsNotice) {
            requestData();
        }
        if (bIsReLogin) {
            requestData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dialog buttons reach this switch because the dialog's views are given this listener
            // when the dialog is built.
            case R.id.tv_add_cancel:
                if (dialog != null)
                    dialog.dismiss();
                break;
            case R.id.tv_add_sure:
                // An empty number stops here with a toast and the dialog stays open for another
                // try.
                if (TextUtils.isEmpty(mEdInputPhone.getText())) {
                    ToastUtil.showToast(getActivity(), "手机号码不能为空");
                    break;
                }
                // The keyboard is closed before the request, so it is not left over the screen
                // once the dialog is dismissed.
                if (mEdInputPhone != null)
                    hideInput(mContext, mEdInputPhone); // 一键清除输入法键盘
                addBusiness();
                break;
            case R.id.iv_back: // 跳转到好友申请的页面
                Intent intent = new Intent();
                intent.setClass(getActivity(), FriendsApplyActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_more: // 弹出添加关注的对话框
                // A new view and Dialog are built on every tap, replacing the previous field
                // references.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.add_dialog_item, null);
                mTvAddCancel = view.findViewById(R.id.tv_add_cancel);
                mTvAddCancel.setOnClickListener(this);
                mTvAddSure = view.findViewById(R.id.tv_add_sure);
                mTvAddSure.setOnClickListener(this);
                mEdInputPhone = view.findViewById(R.id.et_dialog_phone);
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉title
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER); // 居中
                dialogWindow.setAttributes(lp);
                dialogWindow.setBackgroundDrawable(new BitmapDrawable());// 透明
                dialog.show();
                dialogWindow.setContentView(view);
                break;
        }
    }

    private void addBusiness() {
        RequestParams params = new RequestParams();
        // The number is sent as typed; the only check made is that it is non-empty.
        params.put("tel", mEdInputPhone.getText().toString());
        params.put("memberId", application.getUserId(getActivity()));
        params.put("key", PerferencesUtils.getIns().getString("TOKEN", ""));
        HttpUtil.getJava("shoudao/attenAction!add.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject o = new JSONObject(content);
                    boolean suc = o.getBoolean("suc");
                    if (suc) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // A successful add is reported as a sent friend request, not as an
                        // immediate follow, and the list is not reloaded here.
                        ToastUtil.showToast(getActivity(), "申请好友请求已发出");

                    } else {
                        String msg = o.getString("msg");
                        ToastUtil.showToast(getActivity(), msg);
                    }
                    // Dismisses the dialog after both success and a server-reported failure; it
                    // stays open only on a JSON error or a network failure.
                    if (dialog != null)
                        dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtil.showToast(getContext(), "出错了！！ -------" + content);
            }
        });
    }



    private void hideInput(Context context, View view) { // 隐藏输入法键盘
        // Hiding uses the window token of the given view, here the dialog's phone field.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Gives every row, whatever its view type, exactly one right-side menu item, so menuPosition 0
     * always means unfollow.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The item is margin_80 wide and as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.margin_80);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem addItem = new SwipeMenuItem(mContext)
                    .setBackgroundDrawable(R.color.red).setText("取消关注").setTextColor(Color.WHITE) // 文字。
                    .setWidth(width).setHeight(height);
            swipeRightMenu.addMenuItem(addItem);
        }
    };

    /**
     * The tapped position indexes mList directly; the store name and member id travel as the title
     * and cusId extras.
     */
    private FollowAdapter.OnItemClickListener onItemClickListener = new FollowAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Intent intent = new Intent();
            String title = mList.get(position).getStore_name();
            int cusId = mList.get(position).getId();
            intent.putExtra("title", title);
            intent.putExtra("cusId", cusId);
            intent.setClass(getActivity(), FollowMallActivity.class);
            startActivity(intent);
        }
    };

    // Item的Menu侧滑删除监听器。
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu closes before the request goes out, so the row slides back even when the
            // unfollow later fails.
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            if (menuPosition == 0) { // 取消关注
                cancelFollow(adapterPosition);
            }
        }
    };

    /**
     * The row is taken when the menu is tapped. If another reload replaces mList before the
     * response arrives, only that same row is removed, and only if it is still in the list.
     */
    private void cancelFollow(final int position) {
        RequestParams params = new RequestParams();
        params.put("memberId", application.getUserId(getActivity()));
        // The row object is captured now; the position itself is not used again once the response
        // arrives.
        final FriendsAddVo item = mList.get(position);
        params.put("beMemberId", String.valueOf(item.getId()));
        params.put("key", PerferencesUtils.getIns().getString("TOKEN", ""));
        HttpUtil.getJava("shoudao/attenAction!cancel.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject o = new JSONObject(content);
                    boolean suc = o.getBoolean("suc");
                    if (suc) {
                        // Removing the row and notifying gives immediate feedback, and the
                        // following reload then replaces the list with the server's copy.
                        mList.remove(item);
                        mAdapter.notifyDataSetChanged();
                        requestData();  // 刷新数据
                    } else {
                        String msg = o.getString("msg");
                        ToastUtil.showToast(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtil.showToast(getContext(), "出错了！！ -------" + content);
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so events stop reaching this instance
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // A pull triggers the same full reload, and its callbacks stop the spinner.
        requestData();
    }

}
