/*
 * Native module that lets JavaScript open the system share chooser with a piece of plain text.
 */
package com.alririo.agency.agencyapp.rn;

import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * JS 端的 "ShareLocalModule"：调用系统分享
 */
public class RNShareLocalModule extends ReactContextBaseJavaModule {

    RNShareLocalModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "ShareLocalModule";
    }

    @ReactMethod
    public void shareText(String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // FLAG_ACTIVITY_NEW_TASK is required because the chooser is started from the application
        // context, not from an activity.
        Intent chooser = Intent.createChooser(send, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Nothing is returned to JavaScript; the call ends once the chooser is launched.
        getReactApplicationContext().startActivity(chooser);
    }
}
