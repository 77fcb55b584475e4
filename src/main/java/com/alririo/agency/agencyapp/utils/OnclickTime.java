/*
 * Counts down on a TextView while hiding an ImageView, then swaps them back when time runs out.
 * Each tick hides the image and shows the remaining seconds, so 4,999 ms left reads "4s重新发送".
 * Nothing runs until the caller calls start().
 */
package com.alririo.agency.agencyapp.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;

public class OnclickTime extends CountDownTimer {

    private TextView mTextView;
    private ImageView mImageView;
    private Context context;

    public OnclickTime(Context context, TextView textView, long millisInFuture, long countDownInterval,ImageView imageView) {
        super(millisInFuture, countDownInterval);
        this.context=context;
        this.mTextView = textView;
        this.mImageView=imageView;

    }
    @Override
    public void onTick(long millisUntilFinished) {
        mImageView.setVisibility(View.GONE);
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText((millisUntilFinished / 1000) + "s重新发送");
        mTextView.setTextSize(13);
        mTextView.setTextColor(context.getResources().getColor(R.color.text_2_color));

    }
    /**
     * Hides the text without resetting it, so the last tick's text, 13 sp size and color stay set
     * until the next run.
     */
    @Override
    public void onFinish() {
        mImageView.setVisibility(View.VISIBLE);
        mTextView.setVisibility(View.GONE);

    }
}
