/*
 * Tests the invited-player list. On start, the activity sends two requests, shows the total count
 * and the first page of players. Pulling up on the refresh layout posts the next page number and
 * appends its rows. After a failed first page the page counter still moves on, but a failed
 * load-more leaves it unchanged, so the retry asks for the same page. An empty first page shows
 * the empty view, while an empty later page shows a no-more-data toast.
 */
package com.alririo.agency.agencyapp.ui.activity.invite;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.alririo.agency.agencyapp.StubServerRule.drag;
import static com.alririo.agency.agencyapp.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyinviteActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    //等界面重新布局、动画走完，再在刷新控件上从底部往上拖
    private static void pullUp(View v) {
        // Idling the main looper for a second lets layout and animations finish. Without it the
        // view's height may still be zero, and the drag would start at y = -10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drags from 10 pixels above the bottom up to y = 10. On a 500-pixel view that runs from y
        // = 490 to y = 10, an upward pull that triggers load-more.
        drag(v, v.getHeight() - 10, 10);
    }

    @Test
    public void totalListAndLoadMorePages() throws Exception {
        final MyinviteActivity activity = Robolectric.buildActivity(MyinviteActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.in_listview);
        // Waits for both the adapter and the total count, because neither is ready when setup()
        // returns.
        until(() -> list.getAdapter() != null && "2".equals(((TextView) activity.findViewById(R.id.in_peoplenum)).getText().toString()));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.mynull_page).getVisibility());
        // Drops the two start-up requests, so the next take() returns the load-more request.
        stub.take();
        stub.take();

        //上拉加载第 2 页，追加到列表
        View refresh = activity.findViewById(R.id.in_refreshLayout);
        pullUp(refresh);
        // Page 1 was loaded at start, so the first pull-up asks for page 2.
        assertEquals("page=2", stub.take().getBody().readUtf8());
        // The two page-2 rows are appended to the first two, giving 4.
        until(() -> list.getAdapter().getCount() == 4);

        //滚到底再上拉，第 3 页没有数据
        stub.reply("agent/myplayers", "{\"code\":200,\"message\":\"success\",\"data\":{\"datas\":[]}}");
        // Selecting index 3, the last of the 4 rows, puts the list at its end before the next
        // pull-up.
        list.setSelection(3);
        pullUp(refresh);
        assertEquals("page=3", stub.take().getBody().readUtf8());
        // An empty datas array on a later page shows a toast and leaves the existing rows in
        // place.
        until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyFirstPageShowsEmptyView() throws Exception {
        stub.reply("agent/myplayers", "{\"code\":200,\"message\":\"success\",\"data\":{\"datas\":[]}}");
        MyinviteActivity activity = Robolectric.buildActivity(MyinviteActivity.class).setup().get();
        // An empty reply gives no list change to poll for. The test therefore waits for both
        // requests and then drains the main looper, so their handlers have run before the check.
        until(() -> stub.server.getRequestCount() >= 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mynull_page).getVisibility());
    }

    @Test
    public void loadMoreAfterFailedFirstPage() throws Exception {
        // Reads the default players reply from the stub files, so it can be served again after the
        // error reply.
        String players = new String(Files.readAllBytes(Paths.get("stubs/server/agent/myplayers.json")), StandardCharsets.UTF_8);
        // Code 500 on the first page shows the reply's message as a toast.
        stub.reply("agent/myplayers", "{\"code\":500,\"message\":\"服务器繁忙\"}");
        MyinviteActivity activity = Robolectric.buildActivity(MyinviteActivity.class).setup().get();
        until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        stub.take();
        stub.take();

        //第 1 页出错，上拉得到第 2 页的玩家
        stub.reply("agent/myplayers", players);
        pullUp(activity.findViewById(R.id.in_refreshLayout));
        // The failed first page still advanced the counter, so the pull-up asks for page 2 rather
        // than retrying page 1.
        assertEquals("page=2", stub.take().getBody().readUtf8());
        final ListView list = activity.findViewById(R.id.in_listview);
        until(() -> list.getAdapter() != null);
        // Only page 2's two players are listed, and a non-empty list keeps the empty view hidden.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.mynull_page).getVisibility());
    }

    @Test
    public void loadMoreNetworkFailureAsksSamePageAgain() throws Exception {
        String players = new String(Files.readAllBytes(Paths.get("stubs/server/agent/myplayers.json")), StandardCharsets.UTF_8);
        final MyinviteActivity activity = Robolectric.buildActivity(MyinviteActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.in_listview);
        until(() -> list.getAdapter() != null);
        stub.take();
        stub.take();

        //上拉时连不上：提示出错，加载结束，再上拉还取第 2 页
        View refresh = activity.findViewById(R.id.in_refreshLayout);
        // A non-JSON body ends in the same generic error toast as a network failure.
        stub.reply("agent/myplayers", "<html>502 Bad Gateway</html>");
        pullUp(refresh);
        assertEquals("page=2", stub.take().getBody().readUtf8());
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        stub.reply("agent/myplayers", players);
        pullUp(refresh);
        // The failed load did not advance the counter, so the retry asks for page 2 again and then
        // appends to reach 4 rows.
        assertEquals("page=2", stub.take().getBody().readUtf8());
        until(() -> list.getAdapter().getCount() == 4);
    }
}
