/*
 * Countdown that relabels RegisterActivity's getCodeButton on each tick with the whole seconds
 * left, then restores its label, background and clickability when it finishes.
 */
package com.nl.localservice.activity.init;

import android.os.CountDownTimer;

import com.nl.localservice.R;

/**
 * 获取验证码倒计时
 */
class CodeCountDownTimer extends CountDownTimer {

    final RegisterActivity activity;

    CodeCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the value; for example, 59999 ms left shows 59.
        activity.getCodeButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        // 倒计时结束，恢复获取验证码按钮
        activity.getCodeButton.setText("获取验证码");
        activity.getCodeButton.setBackgroundResource(R.drawable.common_btn_bg);
        activity.getCodeButton.setClickable(true);
    }
}
