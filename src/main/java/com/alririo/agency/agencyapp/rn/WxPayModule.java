/*
 * Native module that JavaScript calls to start a WeChat payment from the order parameters the
 * server returned. It rejects when WeChat is missing, builds a payment request from the map, and
 * resolves or rejects depending on whether the request could be sent.
 */
package com.alririo.agency.agencyapp.rn;

import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * JS 端的 "WxPayModule"：用服务器下单返回的参数调起微信支付，没装微信时拒绝
 */
public class WxPayModule extends ReactContextBaseJavaModule {

    WxPayModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "WxPayModule";
    }

    @ReactMethod
    public void pay(ReadableMap data, Promise promise) {
        // The API is created with the same app id that goes into the request below, so the two
        // match.
        IWXAPI api = WXAPIFactory.createWXAPI(getReactApplicationContext(), AgencyUrl.APP_ID);
        // Checked before any field is read, so a device without WeChat rejects with -1 right away.
        if (!api.isWXAppInstalled()) {
            promise.reject("-1", "未安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = AgencyUrl.APP_ID;
        // Each value is read as a string under these exact keys, so the map built in JavaScript
        // must use the same names.
        req.partnerId = data.getString("partnerId");
        req.prepayId = data.getString("prepayId");
        req.packageValue = data.getString("packageValue");
        req.nonceStr = data.getString("nonceStr");
        req.timeStamp = data.getString("timeStamp");
        req.sign = data.getString("sign");
        // A true result only means the request was handed to WeChat; the promise resolves true,
        // and the payment's outcome is not reported by this method.
        if (api.sendReq(req)) {
            promise.resolve(true);
        } else {
            promise.reject("-2", "调起微信支付失败");
        }
    }
}
