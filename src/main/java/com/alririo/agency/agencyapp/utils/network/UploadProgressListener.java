/*
 * Callbacks for one file upload: success with the OkHttp response, byte progress against the
 * total, or failure.
 */
package com.alririo.agency.agencyapp.utils.network;

import okhttp3.Response;

/**
 * 文件上传的回调，OkHttpUtils.fileUpload 在后台线程调用
 */
public interface UploadProgressListener {
    void onUploadSuccess(Response response);

    void onUploadProgress(long uploadBytes, long totalBytes, boolean progress, String url);

    void onUploadFailed(Exception e);
}
