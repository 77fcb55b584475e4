/*
 * JUnit rule that starts a MockWebServer on the host and port of the server_url string resource
 * before each test and shuts it down afterwards. The dispatcher answers each request from the
 * in-memory replies first, then from files under stubs/server, and otherwise with 404. Tests pull
 * recorded requests with take() or next() and decode compressed bodies with unzip(). They use
 * until() or settle() to run the main looper while waiting for asynchronous callbacks.
 */
package com.alririo.agency.agencyapp;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试用的服务器：在设置项 server_url 的地址上监听，默认用 stubs/server 里同路径的 JSON（或文件）回答，
 * 测试可以用 reply() 换掉某个路径的回答
 */
public class StubServerRule extends ExternalResource {
    public final MockWebServer server = new MockWebServer();
    /**
     * Keys are paths with no leading slash and no query; a second reply() for the same path
     * replaces the first.
     */
    private final Map<String, String> replies = new HashMap<>();

    @Override
    protected void before() throws Throwable {
        //ToastUtils.showToastQuickClose 复用一个静态 Toast：每个测试从新的开始，免得测试顺序影响结果
        java.lang.reflect.Field toast = com.alririo.agency.agencyapp.utils.ToastUtils.class.getDeclaredField("toast");
        toast.setAccessible(true);
        // The field is static, so the receiver argument is null.
        toast.set(null, null);
        Uri base = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Parsing drops the query and substring(1) strips the leading slash, so
                // /agent/memList?page=2 is looked up as agent/memList.
                String path = Uri.parse(request.getPath()).getPath().substring(1);
                String body = replies.get(path);
                if (body != null) {
                    return new MockResponse().setBody(body);
                }
                //同路径的 JSON，没有就是自带名字的文件（如 agent/qr.png）
                File file = new File("stubs/server/" + path + ".json");
                // A .json file takes precedence; agent/qr.png has no agent/qr.png.json, so the PNG
                // file itself is served.
                if (!file.isFile()) {
                    file = new File("stubs/server/" + path);
                }
                if (!file.isFile()) {
                    return new MockResponse().setResponseCode(404);
                }
                try {
                    // The bytes are written into an okio Buffer so binary files such as images are
                    // sent unaltered instead of as text.
                    return new MockResponse().setBody(new okio.Buffer().write(Files.readAllBytes(file.toPath())));
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        // Binding to the exact port from the resource makes setup fail if that port is already
        // taken.
        server.start(java.net.InetAddress.getByName(base.getHost()), base.getPort());
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    /** 让 path（如 "agent/iphonLogin"）回答 json */
    public void reply(String path, String json) {
        replies.put(path, json);
    }

    /** 取下一个收到的请求，10 秒内没有就失败 */
    public RecordedRequest take() throws InterruptedException {
        // This blocks without running the main looper, so callbacks that would send a follow-up
        // request do not fire while it waits.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no request reached the server", request);
        return request;
    }

    /**
     * 取下一个路径（不含查询参数，如 "agent/memList"）为 path 的请求，跳过别的（同时发出的请求到达顺序不定）；
     * 等待时一直跑主线程的消息，让回调里接着发的请求也能发出；10 秒内没有就失败
     */
    public RecordedRequest next(String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Requests to other paths taken here are discarded, so a later next() for one of them will
        // not find it.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = server.takeRequest(20, TimeUnit.MILLISECONDS);
            if (request != null && Uri.parse(request.getPath()).getPath().equals("/" + path)) {
                return request;
            }
        }
        fail("no request to " + path);
        // fail() throws, so this return is never reached.
        return null;
    }

    /** RequestUtile 的请求信封经 ZipUtils（zlib）压缩后发出，这里解开 */
    public static String unzip(RecordedRequest request) throws Exception {
        return new String(ZipUtils.uncompress(request.getBody().readByteArray()), StandardCharsets.UTF_8);
    }

    /** 在 view 上用真的触摸事件从 fromY 拖到 toY 再松手（上拉加载、下拉刷新） */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // All events share downTime t and x = 100. The five moves are spaced linearly, e.g. from
        // 800 to 200 they land at 680, 560, 440, 320 and 200.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 5, 0));
        }
        // The UP event comes at t + 60, 10 ms after the last move at t + 50.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** 等 OkHttpUtils 发出的请求都回来，再跑完它们投递到主线程的回调（服务器收到请求时回答可能还没送到） */
    public static void settle() throws Exception {
        // The client is read by reflection from a private field named client on the singleton, so
        // renaming that field breaks this helper.
        java.lang.reflect.Field field = OkHttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        final okhttp3.Dispatcher dispatcher = ((OkHttpClient) field.get(OkHttpUtils.getInstance())).dispatcher();
        // runningCallsCount counts only calls already executing, not ones still queued in the
        // dispatcher.
        until(() -> dispatcher.runningCallsCount() == 0);
        // One more drain runs the callbacks posted by the calls that just finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 一边跑主线程的消息，一边等 condition 成立（网络回调是异步投递到主线程的） */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The looper is drained before each check, so a condition that is already true returns
            // at once; the deadline is tested only after a failed check.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }
}
