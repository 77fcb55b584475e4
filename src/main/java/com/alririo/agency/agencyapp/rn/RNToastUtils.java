/*
 * Gives JavaScript a bridge module named ToastUtils whose toastShow displays the text as a short
 * toast when type is 2 and as a long toast when type is 5.
 */
package com.alririo.agency.agencyapp.rn;

import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RNToastUtils extends ReactContextBaseJavaModule {
    private static final String REACT_CLASS = "ToastUtils";

    RNToastUtils(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactMethod
    public void toastShow(String content, int type) {
        // Any other type value shows nothing, and no error is raised.
        if (type == 2) {
            ToastUtils.showShort(content);
        } else if (type == 5) {
            ToastUtils.showLong(content);
        }
    }
}
