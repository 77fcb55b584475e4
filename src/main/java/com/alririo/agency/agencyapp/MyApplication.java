/*
 * Builds the React Native host from the app's own package, forwards push messages and notification
 * clicks to RNDataModule, and tracks the last resumed activity through lifecycle callbacks. The
 * static instance is set in onCreate, and nativeCallRn reads it to reach the current React
 * context, so that method depends on the application having been created first. Events sent this
 * way reach JavaScript as device events whose name is the given type and whose payload is the data
 * string.
 */
package com.alririo.agency.agencyapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alririo.agency.agencyapp.rn.RNDataModule;
import com.alririo.agency.agencyapp.rn.ReactNativePackage;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：持有 React Native 的宿主，记录 RN 主界面和当前最上层的界面
 */
public class MyApplication extends Application implements ReactApplication {
    /**
     * Assigned once in onCreate; both getInstance and nativeCallRn read it.
     */
    private static MyApplication instance;
    //RN 主界面
    public static Activity mMainActivity;
    //当前最上层的界面
    public static Activity mTopActivity;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // With developer support off, the dev menu and dev-server bundle loading are disabled
            // and the packaged bundle is used.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            List<ReactPackage> packages = new ArrayList<>();
            // ReactNativePackage is the only package in the list, so the native modules JS can
            // reach are the ones it provides.
            packages.add(new ReactNativePackage());
            return packages;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //推送：收到的消息和点开的通知都交给 RN
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                // A custom message is passed on as its raw custom string, with no parsing here.
                RNDataModule.newsPush(msg.custom);
            }
        });
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Opening a notification goes through a different RNDataModule method than
                // receiving a message, so the two cases arrive on separate entry points.
                RNDataModule.activeNewsPush(msg.custom);
            }
        });
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mTopActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Another activity may have resumed since this one, in which case mTopActivity
                // already points there and must be left alone.
                if (mTopActivity == activity) {
                    mTopActivity = null;
                }
            }
        });
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /**
     * 通知 JS 端（如 "login"、"exit"），RN 还没启动时不发
     */
    public static void nativeCallRn(String type, String data) {
        // getCurrentReactContext stays null until the React instance is built; nothing is queued,
        // so an event sent earlier is lost.
        ReactApplicationContext reactContext = instance.mReactNativeHost.getCurrentReactContext();
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(type, data);
        }
    }
}
