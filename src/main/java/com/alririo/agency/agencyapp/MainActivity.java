/*
 * Shows the React Native component registered as "agencyapp" and publishes this activity in
 * MyApplication.mMainActivity from onCreate until onDestroy.
 */
package com.alririo.agency.agencyapp;

import android.os.Bundle;

import com.facebook.react.ReactActivity;

/**
 * 首页：React Native 界面
 */
public class MainActivity extends ReactActivity {

    @Override
    protected String getMainComponentName() {
        return "agencyapp";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.mMainActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have taken the static slot in its own onCreate, so the slot
        // is cleared only if it still holds this one.
        if (MyApplication.mMainActivity == this) {
            MyApplication.mMainActivity = null;
        }
    }
}
