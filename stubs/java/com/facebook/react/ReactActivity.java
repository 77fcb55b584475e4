// Stand-in for React Native's ReactActivity: no JS app is loaded here, it builds the host's context and tracks this activity.
package com.facebook.react;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactApplicationContext;

public abstract class ReactActivity extends AppCompatActivity {

    /** JS 端注册的组件名；为 null 时不加载。 */
    protected String getMainComponentName() {
        return null;
    }

    protected final ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) getApplication()).getReactNativeHost();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getMainComponentName() != null) {
            // No JS component is started here, unlike the real ReactActivity, which runs the named
            // component; this call only makes sure the host's context exists.
            getReactNativeHost().getReactContext();
            // 真实实现放的是 ReactRootView（一个 FrameLayout）
            setContentView(new FrameLayout(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReactApplicationContext context = getReactNativeHost().getCurrentReactContext();
        if (context != null) {
            context.onHostResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReactApplicationContext context = getReactNativeHost().getCurrentReactContext();
        if (context != null) {
            context.onHostPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReactApplicationContext context = getReactNativeHost().getCurrentReactContext();
        if (context != null && context.getCurrentActivity() == this) {
            context.onHostDestroy();
        }
    }
}
