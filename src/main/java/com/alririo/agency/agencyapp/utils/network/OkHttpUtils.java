/*
 * Singleton around one OkHttp client with a 15 s connect and 20 s read timeout, sending every
 * request with the saved token header. The public methods differ only in the request they build:
 * JSON from a map, raw bytes, a form, an empty POST or a GET. All of them except fileUpload end in
 * enqueue. enqueue parses the body with Gson into the given class and posts the result or failure
 * to the main thread along with the caller's request code. A 401 instead opens the login screen,
 * and neither callback runs. fileUpload calls its listener straight from OkHttp's threads.
 */
package com.alririo.agency.agencyapp.utils.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alririo.agency.agencyapp.MyApplication;
import com.alririo.agency.agencyapp.ui.activity.login.LoginActivity;
import com.alririo.agency.agencyapp.utils.MD5Utile;
import com.alririo.agency.agencyapp.utils.PrefUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：每个请求带上本地保存的 token，返回的 JSON 解析成传入的实体类，
 * 连同请求码在主线程交给 WebResponse；服务器回 401 表示 token 失效，打开登录界面（biaoshi=1）
 */
public class OkHttpUtils {
    /**
     * The charset in the media type makes OkHttp encode string bodies as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    private static OkHttpUtils mInstance;
    private final OkHttpClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private OkHttpUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * synchronized, so two threads calling at once cannot build two clients.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    //登录、验证码等：参数以 JSON 提交
    public void getStringWithParam(WebResponse response, String url, int code, Class<?> clazz, Map<String, ?> params) {
        // The request code is only passed back, so one WebResponse can tell apart the replies to
        // several calls.
        enqueue(post(url, RequestBody.create(JSON, gson.toJson(params))), response, code, clazz);
    }

    public void getStringWithParams(WebResponse response, String url, int code, Class<?> clazz, Map<String, ?> params) {
        getStringWithParam(response, url, code, clazz, params);
    }

    //推送注册
    public void getStringWithParampush(WebResponse response, String url, int code, Class<?> clazz, Map<String, ?> params) {
        getStringWithParam(response, url, code, clazz, params);
    }

    public void postStringWithParams(WebResponse response, String url, int code, Class<?> clazz, Map<String, ?> params) {
        getStringWithParam(response, url, code, clazz, params);
    }

    //请求体是 RequestUtile 生成并用 ZipUtils 压缩的数据
    public void postStringWithParam(WebResponse response, String url, int code, Class<?> clazz, byte[] body, Context context) {
        // The body bytes are sent unchanged as application/octet-stream; the context argument is
        // not read.
        enqueue(post(url, RequestBody.create(STREAM, body)), response, code, clazz);
    }

    //没有参数的 POST
    public void postString(WebResponse response, String url, int code, Class<?> clazz) {
        // A POST must carry a body, so an empty one is sent. The null media type leaves out
        // Content-Type.
        enqueue(post(url, RequestBody.create(null, new byte[0])), response, code, clazz);
    }

    //参数以表单提交
    public void postInviteWithParams(WebResponse response, String url, int code, Class<?> clazz, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are sent as empty strings instead of reaching FormBody.
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        enqueue(post(url, form.build()), response, code, clazz);
    }

    //带 token 的 GET
    public void getToken(WebResponse response, String url, int code, Class<?> clazz) {
        enqueue(request(url).build(), response, code, clazz);
    }

    //版本检查
    public void getVersion(WebResponse response, String url, int code, Class<?> clazz) {
        getToken(response, url, code, clazz);
    }

    //上传设备信息：body 是 GZIP 压缩的 JSON，带签名头
    public void upData(WebResponse response, String url, int code, Class<?> clazz, byte[] body, String sign, String time) {
        // header replaces any earlier value with the same name, so these sit alongside the token
        // header from request. The nonce is the MD5 of the timestamp string, so one time value
        // always gives the same nonce. Content-Encoding tells the server the body is
        // gzip-compressed, while the content type stays JSON.
        Request request = request(url)
                .header("X-QP-AppId", "888888")
                .header("X-QP-Nonce", MD5Utile.encrypt(time))
                .header("X-QP-Timestamp", time)
                .header("X-QP-Signature", sign)
                .header("Content-Encoding", "gzip")
                .post(RequestBody.create(JSON, body))
                .build();
        enqueue(request, response, code, clazz);
    }

    //上传文件，回调在后台线程
    public void fileUpload(final UploadProgressListener listener, String url, File file) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        // This is the only progress call made here: 0 of file.length() bytes, with done false.
        listener.onUploadProgress(0, file.length(), false, url);
        client.newCall(post(url, body)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on OkHttp's thread; a listener that changes views must switch to the main
                // thread itself.
                listener.onUploadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is not closed here, so the listener owns it and must close it.
                listener.onUploadSuccess(response);
            }
        });
    }

    private Request.Builder request(String url) {
        // The token is read on every request, so a new login applies to the next call. A missing
        // token is sent as an empty value because OkHttp rejects null header values.
        String token = PrefUtils.getToken(MyApplication.getInstance(), "token", "");
        return new Request.Builder().url(url).header("token", token == null ? "" : token);
    }

    private Request post(String url, RequestBody body) {
        return request(url).post(body).build();
    }

    private void enqueue(Request request, final WebResponse webResponse, final int code, final Class<?> clazz) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        webResponse.onFailResponse(call, e, code);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // Checked before parsing. The body is closed, and neither onSuccessResponse nor
                // onFailResponse runs for this call. FLAG_ACTIVITY_NEW_TASK is required to start
                // an activity from the application context.
                if (response.code() == 401) {
                    //token 失效，重新登录
                    response.close();
                    Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
                    intent.putExtra("biaoshi", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getInstance().startActivity(intent);
                    return;
                }
                // Any status other than 401, error codes included, is parsed the same way as a
                // success.
                final RBResponse result;
                try {
                    // string() reads and closes the body. clazz must be RBResponse or a subclass:
                    // bad JSON or a failed cast throws a RuntimeException, which is handled below.
                    result = (RBResponse) gson.fromJson(response.body().string(), clazz);
                } catch (RuntimeException e) {
                    // Reuses this callback's onFailure, so parse errors reach the caller on the
                    // main thread, wrapped as IOException, just like network errors.
                    onFailure(call, new IOException(e));
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            webResponse.onSuccessResponse(call, result, code);
                        } catch (IOException e) {
                            // An IOException from the caller's handler is only printed, so the
                            // main thread keeps running.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
