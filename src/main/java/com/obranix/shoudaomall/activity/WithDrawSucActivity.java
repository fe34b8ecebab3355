/*
 * Shows the settlement amount passed in the withDrawMoney extra. The back arrow and the confirm
 * button both finish the screen, because onClick does not check which view was clicked.
 */
package com.obranix.shoudaomall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.shoudaomall.R;

/**
 * 结算申请成功页面：显示本次结算金额。
 */
public class WithDrawSucActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_suc_layout);
        ((TextView) findViewById(R.id.tv_title)).setText("结算成功");
        ImageView mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_withdraw_money)).setText("结算金额：￥" + getIntent().getStringExtra("withDrawMoney"));
        findViewById(R.id.tv_withdraw_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
