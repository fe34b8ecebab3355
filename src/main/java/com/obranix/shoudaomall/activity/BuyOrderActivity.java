/*
 * Shows the user's orders in two swipeable tabs, unpaid and paid, each backed by a fragment in a
 * ViewPager that is linked to a TabLayout. It also turns a payment result delivered with result
 * code 22 into a toast.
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
import android.widget.Toast;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.adapter.FragmentAdapter;
import com.obranix.shoudaomall.fragment.HasPayFragment;
import com.obranix.shoudaomall.fragment.NoPayFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BuyOrderActivity extends FragmentActivity implements View.OnClickListener {
    private TabLayout mTlTop;
    private ViewPager mPageVp;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private NoPayFragment mNoPay;
    private HasPayFragment mHasPay;
    private FragmentAdapter mFragmentAdapter;
    private ImageView mIvBack;
    private TextView mTvTitle;
    /**
     * Index 0 is the unpaid tab and index 1 the paid tab; the fragments are added in this same
     * order.
     */
    private String[] titles = new String[]{"未付款", "已付款"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_order_layout);
        initView();
    }

    private void initView() {
        mPageVp = findViewById(R.id.id_page_vp);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("我的订单");
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);

        mTlTop = findViewById(R.id.tl_top);
        mNoPay = NoPayFragment.newInstance();
        mHasPay = HasPayFragment.newInstance();

        mFragmentList.add(mNoPay);
        mFragmentList.add(mHasPay);
        // The adapter receives the fragment list and titles together, so page i shows fragment i
        // under titles[i].
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList, titles);

        mPageVp.setAdapter(mFragmentAdapter);
        mPageVp.setCurrentItem(0);
        mTlTop.setTabMode(TabLayout.MODE_FIXED);
        mTlTop.addTab(mTlTop.newTab().setText(titles[0]));
        mTlTop.addTab(mTlTop.newTab().setText(titles[1]));
        // Linking keeps swiping and tab selection in sync; setupWithViewPager also rebuilds the
        // tab strip from the adapter, replacing the two tabs added just above.
        mTlTop.setupWithViewPager(mPageVp);
        mTlTop.setTabsFromPagerAdapter(mFragmentAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 22 with non-null data is handled. The "status" extra is matched
        // case-insensitively against success, fail and cancel, and any other value is shown as is.
        if (22 == resultCode && data != null) {
            String result = data.getExtras().getString("status");
            if (result.equalsIgnoreCase("success")) {
                result = "支付成功";
            } else if (result.equalsIgnoreCase("fail")) {
                result = "支付失败";
            } else if (result.equalsIgnoreCase("cancel")) {
                result = "用户取消支付";
            }
            Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Analytics resume and pause calls are paired so each visit to this page is timed.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
