/*
 * Drives a resend-code countdown on a TextView. While the timer runs, the view is disabled and
 * shows the remaining seconds; when it ends, the view is re-enabled with its prompt text, color
 * and size restored. Nothing runs until the caller invokes start(), inherited from CountDownTimer.
 */
package com.alririo.agency.agencyapp.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;

public class CountDownTimerUtile extends CountDownTimer {

    private TextView mTextView;
    private Context context;
    //参数Context是传入当前的activity就可以了，mTextView是要变化的textView,
    // millisInFuture是计算总时间的如60*1000为60秒,countDownInterval是每隔多久执行一次
    public CountDownTimerUtile(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context=context;
        this.mTextView = textView;

    }
    /**
     * Integer division floors the remaining time, so 59,400 ms left shows "59s重新发送". Size 13 is in
     * sp, the default unit of setTextSize(float).
     */
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mTextView.setText((millisUntilFinished / 1000) + "s重新发送");
        mTextView.setTextSize(13);
        mTextView.setTextColor(context.getResources().getColor(R.color.text_2_color));

    }
    /**
     * Restores the larger size and text_3_color, undoing what each tick set.
     */
    @Override
    public void onFinish() {
        mTextView.setEnabled(true);
        mTextView.setText("获取验证码");
        mTextView.setTextColor(context.getResources().getColor(R.color.text_3_color));
        mTextView.setTextSize(16);
    }
}
