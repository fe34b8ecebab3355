/*
 * Shows sold orders in four tabs (not shipped, shipped, completed, other), each backed by its own
 * fragment. initView builds the fragments, gives them and the titles to a FragmentAdapter on the
 * ViewPager, and links the TabLayout to that pager. onCreate then moves to the page given by the
 * "index" extra. The back icon closes the screen. The filter icon is hidden but still wired to a
 * SelectPopWindow, whose callbacks only show a toast and dismiss it.
 */
package com.obranix.shoudaomall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.adapter.FragmentAdapter;
import com.obranix.shoudaomall.bean.SelectUserVo;
import com.obranix.shoudaomall.fragment.CompleteFragment;
import com.obranix.shoudaomall.fragment.HasSentFragment;
import com.obranix.shoudaomall.fragment.NoSentFragment;
import com.obranix.shoudaomall.fragment.OthersFragment;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.util.ToastUtil;
import com.obranix.shoudaomall.view.SelectPopWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 出售订单模块
 */
public class SentOrderActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager mPageVp;

    private TabLayout mTlTop;

    private TextView mTvTitle;

    private ImageView mIvBack, mIvMore;

    private MyApplication application;
    /** 存放页面的集合 */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /** 适配器 */
    private FragmentAdapter mFragmentAdapter ;
    /** 未发货页 */
    private NoSentFragment mNoSentFragment;

    private HasSentFragment mHasSentFragment;
    /** 已完成页 */
    private CompleteFragment mCompleteFragment;
    /** 其他页 */
    private OthersFragment mOthersFragment;
    /** 页标索引 */
    private int index = 1;
    /** tab标签对应的标题内容 */
    private String[] titles = { "未发货", "已发货", "已完成", "其他" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_order_layout);
        application = MyApplication.getInstance();
        initView();
        // Runs after initView because the pager needs its adapter before setCurrentItem. ViewPager
        // clamps out-of-range values to 0–3.
        Intent intent = getIntent();
        if(intent != null){
            index = intent.getIntExtra("index",0);
            mPageVp.setCurrentItem(index);
        }
    }
    /**  初始化界面 */
    private void initView() {
        mPageVp = findViewById(R.id.id_page_vp);
        mTlTop = findViewById(R.id.tl_top);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("卖出订单");

        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);

        mIvMore = findViewById(R.id.iv_more);
        // Hidden, so the popup below cannot be reached by tapping even though a click listener is
        // set.
        mIvMore.setVisibility(View.GONE);
        mIvMore.setImageResource(R.mipmap.ic_order_select);
        mIvMore.setOnClickListener(this);

        mNoSentFragment = NoSentFragment.newInstance();
        mHasSentFragment = HasSentFragment.newInstance();
        mCompleteFragment = CompleteFragment.newInstance();
        mOthersFragment = OthersFragment.newInstance();
        mFragmentList.add(mNoSentFragment);
        mFragmentList.add(mHasSentFragment);
        mFragmentList.add(mCompleteFragment);
        mFragmentList.add(mOthersFragment);
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),mFragmentList, titles);
        mPageVp.setAdapter(mFragmentAdapter);
        // Opens on the first tab; onCreate may then move to the page from the intent.
        mPageVp.setCurrentItem(0);


        // 设置TabLayout的模式
        mTlTop.setTabMode(TabLayout.MODE_FIXED);
        // 为TabLayout添加tab名称
        mTlTop.addTab(mTlTop.newTab().setText(titles[0]));
        mTlTop.addTab(mTlTop.newTab().setText(titles[1]));
        mTlTop.addTab(mTlTop.newTab().setText(titles[2]));
        mTlTop.addTab(mTlTop.newTab().setText(titles[3]));
        // setupWithViewPager removes the tabs added above and rebuilds them from the adapter's
        // page titles. It also keeps tab selection and pager swipes in sync.
        mTlTop.setupWithViewPager(mPageVp);

        // This deprecated call rebuilds the tabs from the adapter once more.
        mTlTop.setTabsFromPagerAdapter(mFragmentAdapter);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_more://更多操作
                initPop();
                break;
        }
    }

    private void initPop() {
        // Declared final so the anonymous listener can dismiss the popup after any selection.
        final  SelectPopWindow popWindow = new SelectPopWindow(this);
        popWindow.showPopupWindow(mIvMore);
        popWindow.setOnPopClickListener(new SelectPopWindow.OnPopClickLister() {
            @Override
            public void onImageSelect(int type) {
                // Shows only the selected type number and then closes the popup; no order
                // filtering is applied.
                ToastUtil.showToast(SentOrderActivity.this, "点击了"+type);
                popWindow.dismiss();
            }

            @Override
            public void onPopItemClick(SelectUserVo vo, int position) {
                // Shows the clicked row's position; the SelectUserVo passed in is not read.
                ToastUtil.showToast(SentOrderActivity.this, "点击了第"+position);
                popWindow.dismiss();
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // Umeng page-session tracking, paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }
    
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	} 
}
