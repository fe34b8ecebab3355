/*
 * Shows the user's profile page: name, phone and avatar from MyApplication, plus rows that open
 * the order, settings, profile, about and help screens. The package and store rows first require a
 * network connection and an approved real-name certification from getCerResult. After those
 * checks, the store row asks the store endpoint and opens either the store screen or the
 * build-store screen. The public static bIsReLogin flag, when true, makes onResume reload the
 * profile fields.
 */
package com.obranix.shoudaomall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.activity.AboutUsActivity;
import com.obranix.shoudaomall.activity.AuthActivity;
import com.obranix.shoudaomall.activity.BuildMallActivity;
import com.obranix.shoudaomall.activity.BuyOrderActivity;
import com.obranix.shoudaomall.activity.HelpCenterActivity;
import com.obranix.shoudaomall.activity.MyMallActivity;
import com.obranix.shoudaomall.activity.PackageActivity;
import com.obranix.shoudaomall.activity.PersonInfoActivity;
import com.obranix.shoudaomall.activity.SentOrderActivity;
import com.obranix.shoudaomall.activity.SettingActivity;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.IntentUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;
import com.obranix.shoudaomall.view.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends Fragment implements View.OnClickListener{
    public static final String TAG = "MineFragment";
    View mRootView;
    /**
     * Public and static, so any class can set it. This class only reads it in onResume and never
     * resets it, so once it is true every resume reloads the profile.
     */
    public static boolean bIsReLogin = false;
    private RelativeLayout mRlMyPackage;
    private RelativeLayout mRlMyOrder;
    private RelativeLayout mRlMySetting;
    private RelativeLayout mRlAboutMe;
    private RelativeLayout mRlPersonInfo;
    private RelativeLayout mRlHelpCenter;
    private RelativeLayout mRLMyMall;
    private RelativeLayout mRlSentOrder;
    private CircleImageView mIvHead;
    private TextView mTvName;
    private TextView mTvPhone;
    private MyApplication application;
    /**
     * Static, so one set of options is shared by all instances and by both displayImage calls.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_default_no_head) // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.ic_default_no_head) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.ic_default_no_head) // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .build();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_mine_layout,container,false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        application = MyApplication.getInstance();
        // initView needs application to be set first, because it reads the name, phone and avatar
        // URL from it.
        initView();
    }

    private void initView() {
        mRlMySetting = mRootView.findViewById(R.id.rl_my_setting);
        mRlMySetting.setOnClickListener(this);
        mRlMyOrder = mRootView.findViewById(R.id.rl_my_order);
        mRlMyOrder.setOnClickListener(this);
        mRlMyPackage = mRootView.findViewById(R.id.rl_my_package);
        mRlMyPackage.setOnClickListener(this);
        mRlSentOrder = mRootView.findViewById(R.id.rl_my_sell);
        mRlSentOrder.setOnClickListener(this);
        mRlAboutMe = mRootView.findViewById(R.id.rl_about_me);
        mRlAboutMe.setOnClickListener(this);
        mRlPersonInfo = mRootView.findViewById(R.id.rl_person_info);
        mRlPersonInfo.setOnClickListener(this);
        mRlHelpCenter = mRootView.findViewById(R.id.rl_help_center);
        mRlHelpCenter.setOnClickListener(this);
        mRLMyMall = mRootView.findViewById(R.id.rl_my_mall);
        mRLMyMall.setOnClickListener(this);
        mTvName = mRootView.findViewById(R.id.tv_name);
        mTvPhone = mRootView.findViewById(R.id.tv_phone);
        mTvName.setText(application.getName());
        mTvPhone.setText(application.getTel());
        mIvHead = mRootView.findViewById(R.id.iv_head);
        // ImageLoader loads the avatar asynchronously, so the default head image shows until the
        // download finishes.
        ImageLoader.getInstance().displayImage(application.getHeadUrl(),mIvHead,options);
    }

    @Override
    public void onClick(View v) {
        // Read on every tap, even for rows that do not use it. The checks treat -1 as not
        // certified, 0 as rejected and 2 as awaiting review; any other value counts as approved.
        int cer = application.getCerResult();
        switch (v.getId()){
            case R.id.rl_my_package:
                // With no connection only a toast is shown, and the certification check is
                // skipped.
                if (!IntentUtil.isConnect(getContext())) {
                    ToastUtil.showToast(getContext(), "网络链接失败，请检查网络!");
                } else {
                    // For example, cer 1 passes all three checks and opens PackageActivity, while
                    // cer 2 only toasts and stays on this page.
                    if (cer == -1) {
                        ToastUtil.showToast(getActivity(), "您还未进行实名认证，请实名认证");
                        Intent intent = new Intent(getActivity(), AuthActivity.class);
                        startActivity(intent);
                    } else if (cer == 0) {
                        ToastUtil.showToast(getActivity(), "审核未通过，请重新提交认证");
                        Intent intent = new Intent(getActivity(), AuthActivity.class);
                        startActivity(intent);
                    } else if (cer == 2) {
                        ToastUtil.showToast(getActivity(), "认证尚未审核，请耐心等候");
                    } else {
                        Intent intent = new Intent(getActivity(), PackageActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_my_mall:
                if (!IntentUtil.isConnect(getContext())) {
                    ToastUtil.showToast(getContext(), "网络链接失败，请检查网络!");
                } else {
                    if (cer == -1) {
                        ToastUtil.showToast(getActivity(), "您还未进行实名认证，请实名认证");
                        Intent intent = new Intent(getActivity(), AuthActivity.class);
                        startActivity(intent);
                    } else if (cer == 0) {
                        ToastUtil.showToast(getActivity(), "审核未通过，请重新提交认证");
                        Intent intent = new Intent(getActivity(), AuthActivity.class);
                        startActivity(intent);
                    } else if (cer == 2) {
                        ToastUtil.showToast(getActivity(), "认证尚未审核，请耐心等候");
                    } else {
                        // An approved user also needs a store; requestMall chooses between the
                        // store screen and the build-store screen.
                        requestMall();
                    }
                }
                break;
            case R.id.rl_my_order:
                // These rows open their screens with no network or certification check.
                Intent intent = new Intent(getActivity(), BuyOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_sell:
                Intent intent1 = new Intent(getActivity(), SentOrderActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_person_info:
                Intent intent2 = new Intent(getActivity(), PersonInfoActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_my_setting:
                Intent intent3 = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent3);
                break;
            case R.id.rl_about_me:
                Intent intent4 = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent4);
                break;
            case R.id.rl_help_center:
                Intent intent5 = new Intent(getActivity(), HelpCenterActivity.class);
                startActivity(intent5);
                break;
        }
    }

    /**
     * Sends the user id and saved TOKEN to the same store endpoint MallFragment uses and navigates
     * based on the reply. Unlike MallFragment, it saves no "isBuild" flag, so the check runs on
     * every tap.
     */
    private void requestMall() {
        RequestParams params = new RequestParams();
        params.put("memberId", application.getUserId(getContext()));
        params.put("key",PerferencesUtils.getString("TOKEN",""));
        HttpUtil.getJava("shoudao/storeAction!find.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A reply that arrives after detach is dropped, because starting an activity needs
                // the host activity.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject o = new JSONObject(content);
                    // Only "true" in any letter case, or a JSON boolean true, counts as having a
                    // store.
                    Boolean suc = Boolean.parseBoolean(o.getString("suc"));
                    if (suc) {
                        Intent intent= new Intent(getActivity(), MyMallActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(getContext(), "您还未创建店铺，请先创建店铺");
                        Intent intent = new Intent();
                        intent.setClass(getContext(), BuildMallActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the user stays on this page with no
                    // message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A network failure also shows nothing and leaves the user on this page.
                super.onFailure(error, content);
            }
        });
    }

    public static MineFragment newInstance() {
        // The arguments bundle stays empty, and the fragment reads nothing from it.
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without the flag, the profile fields keep the values set in initView.
        if (bIsReLogin){
            mTvName.setText(application.getName());
            mTvPhone.setText(application.getTel());
            ImageLoader.getInstance().displayImage(application.getHeadUrl(),mIvHead,options);
        }
    }
}
