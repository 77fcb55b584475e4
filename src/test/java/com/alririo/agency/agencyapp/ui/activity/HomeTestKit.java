/*
 * Helpers for Robolectric tests of HomeActivity. open builds and resumes the activity and runs
 * pending main-looper work, and fragment, text and dialog look up what it shows. request, body and
 * count read what the stub server received. takeRequest removes a request from the server's queue,
 * so every request taken is kept in seen, and lookups are matched by path prefix against that
 * list. This lets a later call still find an earlier request.
 */
package com.alririo.agency.agencyapp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alririo.agency.agencyapp.StubServerRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页测试共用：像 RN 那样打开 HomeActivity，按路径找服务器收到的请求
 */
public class HomeTestKit {
    /**
     * Rule whose server field is polled by request and count.
     */
    private final StubServerRule stub;
    /**
     * Every request taken from the server so far, in arrival order; shared by request, body and
     * count.
     */
    private final List<RecordedRequest> seen = new ArrayList<>();

    public HomeTestKit(StubServerRule stub) {
        this.stub = stub;
    }

    /** page 为 0 时直接打开首页，2、3、4 时带 isRN 只显示那一页 */
    public static HomeActivity open(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        // Only a positive page adds the extras, so 0 or a negative value opens the plain home
        // screen.
        if (page > 0) {
            intent.putExtra("isRN", true);
            intent.putExtra("page", page);
        }
        // setup drives the activity through create, start and resume; idling the main looper then
        // runs anything it posted, so callers see loaded views.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(HomeActivity activity, Class<T> cls) {
        // Fragments are found by a tag equal to the class's full name; the result is null if none
        // was added under that tag.
        return (T) activity.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    public static String text(Fragment fragment, int id) {
        // Throws if the fragment has no view yet or the id is not a TextView.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** 正在显示的某类对话框，没有时为 null */
    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T dialog(Class<T> cls) {
        // Returns the first shown dialog of the type that is still showing, so dismissed ones are
        // skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                return (T) d;
            }
        }
        return null;
    }

    /** 等服务器收到 path 的第 n 个请求（n 从 1 起） */
    public RecordedRequest request(String path, int n) throws InterruptedException {
        // Ten-second deadline for the wait below.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Rescans seen from the start on each pass, counting only matching paths. For n=2 with
            // seen holding /a?x, /b and /a?y, the result is /a?y. Matching is by prefix, so a path
            // that extends another also counts.
            int k = 0;
            for (RecordedRequest r : seen) {
                if (r.getPath().startsWith("/" + path) && ++k == n) {
                    return r;
                }
            }
            // Waits up to 50 ms for one more request, then loops to rescan.
            RecordedRequest r = stub.server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (r != null) {
                seen.add(r);
            } else if (System.currentTimeMillis() > end) {
                fail("no request " + n + " to " + path);
            }
            // Runs app callbacks between polls, since they may issue the request being waited for.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** 第 n 个 path 请求的请求体（gzip、zlib 的先解压） */
    public String body(String path, int n) throws Exception {
        RecordedRequest r = request(path, n);
        // Reading drains the recorded body, so a second body call for the same request gets no
        // bytes and returns an empty string through the fallback below.
        byte[] bytes = r.getBody().readByteArray();
        // Bodies not marked gzip are tried as zlib. A bad gzip header throws from the constructor,
        // outside the try, and propagates.
        InputStream in = "gzip".equals(r.getHeader("Content-Encoding"))
                ? new GZIPInputStream(new ByteArrayInputStream(bytes))
                : new InflaterInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[4096];
            for (int k; (k = in.read(buf)) > 0; ) {
                out.write(buf, 0, k);
            }
        } catch (IOException notPacked) {
            return new String(bytes, "UTF-8");
        }
        return out.toString("UTF-8");
    }

    /** 到目前为止 path 收到的请求数 */
    public int count(String path) throws InterruptedException {
        // Drains everything pending and stops only after a 200 ms gap, so the count covers
        // requests that arrived before that quiet window.
        for (RecordedRequest r; (r = stub.server.takeRequest(200, TimeUnit.MILLISECONDS)) != null; ) {
            seen.add(r);
        }
        int k = 0;
        for (RecordedRequest r : seen) {
            // Same prefix match as request.
            if (r.getPath().startsWith("/" + path)) {
                k++;
            }
        }
        return k;
    }
}
