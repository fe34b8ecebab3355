/*
 * Builds the bill screen. Three fragments go into a ViewPager through FragmentAdapter, and the
 * TabLayout takes its fixed tabs from that pager. The back arrow finishes the screen, and onResume
 * and onPause report the session to the analytics agent.
 */
package com.obranix.shoudaomall.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.adapter.FragmentAdapter;
import com.obranix.shoudaomall.fragment.AccountFragment;
import com.obranix.shoudaomall.fragment.IncomeFragment;
import com.obranix.shoudaomall.fragment.OutcomeFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单：所有账单、收入、支出三个标签页，各由一个 Fragment 显示。
 */
public class AccountActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TabLayout mTlTop;
    private ViewPager mPageVp;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Tab titles by position. FragmentAdapter pairs title i with fragment i, so this order must
     * match the order in which initView adds the fragments.
     */
    private String[] titles = new String[]{"所有账单", "收入", "支出"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_order_layout);
        initView();
    }

    private void initView() {
        mPageVp = findViewById(R.id.id_page_vp);
        ((TextView) findViewById(R.id.tv_title)).setText("账单");
        ImageView mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);

        mTlTop = findViewById(R.id.tl_top);
        mFragmentList.add(AccountFragment.newInstance());
        mFragmentList.add(IncomeFragment.newInstance());
        mFragmentList.add(OutcomeFragment.newInstance());
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList, titles);
        // There are three pages and the limit is 3, so every page stays alive while switching tabs
        // and no fragment is torn down and rebuilt.
        mPageVp.setOffscreenPageLimit(titles.length);
        mPageVp.setAdapter(adapter);
        mTlTop.setTabMode(TabLayout.MODE_FIXED);
        // The tabs read their labels from the adapter's page titles, so the adapter is set on the
        // pager first.
        mTlTop.setupWithViewPager(mPageVp);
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
