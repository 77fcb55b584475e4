/*
 * Callbacks for one request: a parsed RBResponse on success or an IOException on failure, each
 * tagged with the caller's request code.
 */
package com.alririo.agency.agencyapp.utils.network;

import java.io.IOException;

import okhttp3.Call;

/**
 * 网络请求的回调，whichOne 是发起请求时传入的请求码，两个方法都在主线程调用
 */
public interface WebResponse {
    void onSuccessResponse(Call call, RBResponse result, int whichOne) throws IOException;

    void onFailResponse(Call call, IOException e, int whichOne);
}
