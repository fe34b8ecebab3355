/*
 * Runs the three-minute SMS resend countdown for DebitQuickPayActivity: once started, each
 * one-second tick blocks taps on the send-code view and shows the seconds left, and when it ends
 * the label and clickability are restored.
 */
package com.pelrimex.xlpay.sdk;

import android.os.CountDownTimer;

class TimeCount extends CountDownTimer {
    private final DebitQuickPayActivity activity;

    public TimeCount(DebitQuickPayActivity activity) {
        super(60 * 3 * 1000, 1000);
        this.activity = activity;
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        activity.sendCodeView.setText("获取验证码");
        activity.sendCodeView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        activity.sendCodeView.setClickable(false);
        // Integer division truncates, so 179500 ms left shows as 179.
        activity.sendCodeView.setText(millisUntilFinished / 1000 + "秒重新发送");
    }
}
