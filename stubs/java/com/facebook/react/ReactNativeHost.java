// Stand-in for React Native's ReactNativeHost: no JS engine here, it only builds the context and the packages' modules.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactApplicationContext mReactContext;
    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();
    private final List<ViewManager> mViewManagers = new ArrayList<>();

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    protected final Application getApplication() {
        return mApplication;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    /** 首次调用时创建上下文，并创建各 package 的模块和 ViewManager。 */
    public synchronized ReactApplicationContext getReactContext() {
        if (mReactContext == null) {
            // No bridge or JS bundle is loaded, unlike the real ReactNativeHost; here a bare
            // context is made once, and the packages' modules and view managers are only created
            // and stored.
            mReactContext = new ReactApplicationContext(mApplication);
            for (ReactPackage p : getPackages()) {
                for (NativeModule m : p.createNativeModules(mReactContext)) {
                    mModules.put(m.getName(), m);
                }
                mViewManagers.addAll(p.createViewManagers(mReactContext));
            }
        }
        return mReactContext;
    }

    /** 上下文还未创建时为 null。 */
    public synchronized ReactApplicationContext getCurrentReactContext() {
        return mReactContext;
    }

    public synchronized NativeModule getNativeModule(String name) {
        return mModules.get(name);
    }

    public synchronized List<ViewManager> getViewManagers() {
        return new ArrayList<>(mViewManagers);
    }
}
