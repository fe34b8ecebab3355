package com.pelrimex.xlpay.sdk;

import android.os.CountDownTimer;

/**
 * 验证码重发倒计时
 */
class RegisterInputCodeActivity$TimeCount extends CountDownTimer {
    final RegisterInputCodeActivity activity;

    public RegisterInputCodeActivity$TimeCount(RegisterInputCodeActivity activity) {
        // 180000 ms in 1000 ms ticks makes 180 s, the 3 minutes named in the resend toast.
        super(180000L, 1000L);// 参数依次为总时长,和计时的时间间隔
        this.activity = activity;
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        // Re-enables resend once the full 180 s have passed.
        this.activity.getCodeButton.setText("获取验证码");
        this.activity.getCodeButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        this.activity.getCodeButton.setClickable(false);
        // Integer division truncates, so 125400 ms left shows "125秒重新发送".
        this.activity.getCodeButton.setText(millisUntilFinished / 1000L + "秒重新发送");
    }
}
