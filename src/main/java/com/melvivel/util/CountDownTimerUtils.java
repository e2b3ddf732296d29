/*
 * Drives a resend-code button. While counting down, the TextView cannot be clicked, is gray and
 * shows the seconds left. When time is up it becomes clickable again with a fixed label and color.
 */
package com.melvivel.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView textView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division rounds down, so 59 999 ms left shows 59.
        textView.setText(millisUntilFinished / 1000 + "秒后重新发送");
        textView.setTextColor(Color.GRAY);
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setClickable(true);
        textView.setTextColor(Color.parseColor("#1E88E5"));
    }
}
