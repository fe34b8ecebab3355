/*
 * Offers two password resets from one screen. The login path asks for confirmation, then opens
 * RegisterActivity with type 1. The pay path builds a dialog holding a PayPwdEditText, and its
 * confirm and cancel views call back into the activity's onClick. Confirm checks the entered text
 * and posts it through reSetSure, whose success handler closes the dialog.
 */
package com.obranix.shoudaomall.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.dialog.AlertDialog;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;
import com.obranix.shoudaomall.view.PayPwdEditText;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:找回密码Activity
 */
public class FindPwdBackActivity extends BaseActivity implements View.OnClickListener {
    private ImageView           mIvBack;
    private TextView            mTvTitle;
    private RelativeLayout      mRlFindLoginWord, mRlFindPayWord;
    private TextView            mTvAddSure;
    private ImageView           mIvCancel;
    private MyApplication       application;
    private PayPwdEditText      mPayEdit;
    /**
     * Holds the most recently opened pay-password dialog. It is null until the first one opens,
     * which is why the cancel and success paths check it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_back_activity);
        initView();
    }

    private void initView() {
        application = MyApplication.getInstance();
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("密码设置");
        mRlFindLoginWord = findViewById(R.id.rl_find_login_pwd);
        mRlFindLoginWord.setOnClickListener(this);
        mRlFindPayWord = findViewById(R.id.rl_find_pay_pwd);
        mRlFindPayWord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_find_login_pwd:
                new AlertDialog(this).builder().setTitle("重置密码").setMsg("确定要重置登录密码吗？").setPositiveButton(
                        "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(FindPwdBackActivity.this, RegisterActivity.class);
                                // RegisterActivity starts only from the positive button, and the
                                // type extra is sent as the int 1.
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;
            case R.id.rl_find_pay_pwd:
                // A fresh view and Dialog are built on every click and replace the fields. That
                // way tv_add_sure and iv_cancel, which come back into this onClick, act on the
                // dialog now showing.
                View view = LayoutInflater.from(this).inflate(R.layout.reset_pay_pwd_dialog_item, null);
                mIvCancel = view.findViewById(R.id.iv_cancel);
                mIvCancel.setOnClickListener(this);
                mTvAddSure = view.findViewById(R.id.tv_add_sure);
                mTvAddSure.setOnClickListener(this);
                mPayEdit = view.findViewById(R.id.et_dialog_phone);
                mPayEdit.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.gray_light, R.color.gray_light, 20);
                mPayEdit.setShowPwd(true);
                // The finish callback is empty, so the password is sent only when tv_add_sure is
                // tapped.
                mPayEdit.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                    @Override
                    public void onFinish(String str) {

                    }
                });
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setAttributes(lp);
                // An empty BitmapDrawable replaces the window background. The content view is set
                // on the window after show rather than on the dialog before it.
                dialogWindow.setBackgroundDrawable(new BitmapDrawable());
                dialog.show();
                dialogWindow.setContentView(view);
                break;
            case R.id.tv_add_sure:
                String pwd = mPayEdit.getPwdText();
                // Rejects empty input and anything under 6 characters, e.g. "12345", while
                // "123456" goes on to reSetSure.
                if(TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                    ToastUtil.showToast(this, "密码格式不对，请确认信息");
                    break;
                }
                reSetSure(pwd);
                break;
            case R.id.iv_cancel:
                if (dialog!=null) {
                    dialog.dismiss();
                }
                break;
        }
    }

    private void reSetSure(String pwd) {
        RequestParams params = new RequestParams();
        // The user id is sent both as memberId and as id, along with the stored token as key and
        // the new pay password.
        params.put("memberId", application.getUserId(this));
        params.put("id", application.getUserId(this));
        PerferencesUtils.getIns();
        params.put("key", PerferencesUtils.getString("TOKEN", ""));
        params.put("payPassword", pwd);
        HttpUtil.postJava("shoudao/cusAction!update.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject o = new JSONObject(content);
                    boolean suc = o.getBoolean("suc");
                    if (suc) {
                        // On success the dialog closes and the soft keyboard is hidden using the
                        // decor view's window token. When suc is false the dialog stays open and
                        // the server's msg is shown.
                        if (dialog!=null) {
                            dialog.dismiss();
                        }
                        ToastUtil.showToast(FindPwdBackActivity.this,"密码重置成功");
						/* 隐藏软键盘 */
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                getWindow().getDecorView().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    } else {
                        String msg = o.getString("msg");
                        ToastUtil.showToast(FindPwdBackActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response still produces a toast, unlike a network failure, which
                    // only reaches the base handler.
                    ToastUtil.showToast(FindPwdBackActivity.this, "服务器返回数据异常");
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each MobclickAgent.onResume is paired with onPause for Umeng session tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
