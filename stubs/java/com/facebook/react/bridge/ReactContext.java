// Stand-in for React Native's ReactContext: the real bridge needs a device.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    private final Map<Class<?>, Object> mJSModules = new HashMap<>();
    private WeakReference<Activity> mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** 每个 JS 模块类在本上下文中只有一个实例。 */
    public synchronized <T> T getJSModule(Class<T> jsInterface) {
        // Here the class is built by its no-argument constructor and cached, while React Native
        // instead returns a proxy into JavaScript.
        Object module = mJSModules.get(jsInterface);
        if (module == null) {
            try {
                module = jsInterface.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            mJSModules.put(jsInterface, module);
        }
        return jsInterface.cast(module);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    public void onHostPause() {
    }

    public void onHostDestroy() {
        mCurrentActivity = null;
    }
}
