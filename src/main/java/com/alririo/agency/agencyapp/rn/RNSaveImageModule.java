/*
 * Native module that JavaScript calls to save a base64 image into the device's image store. It
 * decodes the string to a bitmap, inserts it, and settles the promise with the new item's URI or a
 * rejection.
 */
package com.alririo.agency.agencyapp.rn;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.alririo.agency.agencyapp.utils.ImageManagerUtils;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * JS 端的 "SaveImageModule"：把 base64 图片保存到本地相册
 */
public class RNSaveImageModule extends ReactContextBaseJavaModule {

    RNSaveImageModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        // JavaScript finds the module by this string, so renaming it breaks callers.
        return "SaveImageModule";
    }

    @ReactMethod
    public void saveImage(String base64, Promise promise) {
        // If decoding gives null, the insert is skipped and the call falls through to rejection.
        Bitmap bitmap = ImageManagerUtils.base64ToBitmap(base64);
        // The title is a prefix plus the current millisecond time, for example
        // agency_1700000000000, so saves made in different milliseconds get different titles.
        // insertImage returns null when it fails.
        String uri = bitmap == null ? null : MediaStore.Images.Media.insertImage(
                getReactApplicationContext().getContentResolver(), bitmap, "agency_" + System.currentTimeMillis(), null);
        if (uri != null) {
            promise.resolve(uri);
        } else {
            // A failed decode and a failed insert both reject with the same code "1".
            promise.reject("1", "保存失败");
        }
    }
}
