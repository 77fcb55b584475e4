/*
 * Registers the app's native modules and the LoopManager view manager with React Native, which
 * calls createNativeModules and createViewManagers when it builds its bridge.
 */
package com.alririo.agency.agencyapp.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class ReactNativePackage implements ReactPackage {

    private ReactApplicationContext reactContext;


    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The context is stored only by this call, so getReactContext returns null until React
        // Native has created the modules.
        this.reactContext = reactContext;
        // Every module receives this same context, and the order of the list has no effect on how
        // JavaScript finds them by name.
        return Arrays.<NativeModule>asList(
                new RNIntentModule(reactContext),//意图跳转
                new RNUtilsModule(reactContext),
                new RNDataModule(reactContext),//本地数据
                new RNSaveImageModule(reactContext),//保存图片到本地
                new RNShareLocalModule(reactContext),//调用本地分享
                new RNToastUtils(reactContext),//土司
                new WxPayModule(reactContext)//微信支付
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(
                new LoopManager()
        );
    }

    public ReactApplicationContext getReactContext(){
        return reactContext;
    }
}
