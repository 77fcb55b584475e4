/*
 * Registers a JavaScript module named UtilsModule that declares no bridged methods of its own.
 */
package com.alririo.agency.agencyapp.rn;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * JS 端的 "UtilsModule"
 */
public class RNUtilsModule extends ReactContextBaseJavaModule {

    RNUtilsModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "UtilsModule";
    }
}
