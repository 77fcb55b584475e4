package com.alririo.agency.agencyapp.ui.activity.club;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.utils.ZipUtils;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 亲友圈测试共用：按路径取请求并解压请求体；在刷新控件上模拟上拉/下拉
 */
public final class ClubRequests {
    private ClubRequests() {
    }

    /**
     * 跳过别的请求（几个请求同时发出时顺序不定），返回 5 秒内下一个发往 path（如 "agent/memList"）的请求体；
     * 等待时一直跑主线程的消息，让回调里接着发的请求也能发出
     */
    public static String next(StubServerRule stub, String path) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = stub.server.takeRequest(20, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().equals("/" + path)) {
                return new String(ZipUtils.uncompress(request.getBody().readByteArray()), StandardCharsets.UTF_8);
            }
        }
        fail("no request to " + path);
        return null;
    }

    /** 在 view 上从 fromY 拖到 toY 再松手 */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
