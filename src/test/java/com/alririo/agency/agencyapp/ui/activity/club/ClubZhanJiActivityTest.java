/*
 * Robolectric tests for the play-record list screen and its per-player detail screen. The list
 * screen pages through agent/teamPlayRecordList using a start index in the request body. drag() on
 * czj_smart pulls up for more, while a tab change, the query button or a pull-down refresh asks
 * for start 0 again. A row click opens the detail screen with the row's values as extras. The
 * detail screen loads agent/teamPlayDetail and marks rows read one at a time through teamPlayMark
 * or all at once through teamPlaySumMark. Replies are set with stub.reply() before the action that
 * sends the request.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.alririo.agency.agencyapp.StubServerRule.drag;
import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClubZhanJiActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void recordDetailsAreMarkedReadOneOrAll() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubZhanJiActivity.class);
        intent.putExtra("clubid", 100001);
        ClubZhanJiActivity activity = Robolectric.buildActivity(ClubZhanJiActivity.class, intent).setup().get();
        // The first request goes out on launch; the default tab asks for type card with optState
        // 0.
        String body = unzip(stub.next("agent/teamPlayRecordList"));
        assertTrue(body, body.contains("\"type\":\"card\"") && body.contains("\"optState\":0"));
        final ListView list = activity.findViewById(R.id.czj_listview);
        // The canned reply has one player row, and clicking it passes that row's queryTime, 5, as
        // querytime.
        until(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(5, detail.getIntExtra("querytime", 0));

        // The detail screen is built from the started intent, so the extras the list put there are
        // what it sends: userId 123456 and date 2019-01-01.
        ClubZjXangqingActivity xq = Robolectric.buildActivity(ClubZjXangqingActivity.class, detail).setup().get();
        body = unzip(stub.next("agent/teamPlayDetail"));
        assertTrue(body, body.contains("\"userId\":123456") && body.contains("\"date\":\"2019-01-01\""));
        final ListView rows = xq.findViewById(R.id.czjx_listview);
        until(() -> rows.getChildCount() == 2);
        final CheckBox all = xq.findViewById(R.id.czjx_checkbox);
        assertEquals("全部查阅", all.getText().toString());
        final CheckBox first = rows.getChildAt(0).findViewById(R.id.czjxa_checkbox);
        // substring(1) drops the first character of the time text before it is compared with
        // 12:30.
        assertEquals("12:30", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.czjxa_time)).getText().toString().substring(1));
        // Marking one row sends that row's id with optState 1 and relabels its box 已阅. The 全部查阅
        // box then marks every row through teamPlaySumMark and must also check the second row.
        first.performClick();
        body = unzip(stub.next("agent/teamPlayMark"));
        assertTrue(body, body.contains("\"id\":\"5c2b1a\"") && body.contains("\"optState\":1"));
        until(() -> first.getText().toString().equals("已阅"));
        all.performClick();
        assertTrue(unzip(stub.next("agent/teamPlaySumMark")).contains("\"optState\":1"));
        until(() -> all.getText().toString().equals("全部已阅"));
        assertTrue(((CheckBox) rows.getChildAt(1).findViewById(R.id.czjxa_checkbox)).isChecked());
    }

    @Test
    public void loadMoreAfterFailedFirstPageThenFreshListsStartAtPageZero() throws Exception {
        stub.reply("agent/teamPlayRecordList", "{\"result\":{\"code\":\"500\",\"message\":\"服务器忙\"}}");
        // Built without an intent, so there is no clubid extra; the message in the first page's
        // 500 reply is shown as a toast.
        ClubZhanJiActivity activity = Robolectric.buildActivity(ClubZhanJiActivity.class).setup().get();
        stub.next("agent/teamPlayRecordList");
        until(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
        final ListView list = activity.findViewById(R.id.czj_listview);
        View smart = activity.findViewById(R.id.czj_smart);
        // 第一页失败后加载更多有数据：建起列表，点这一行打开它的详情
        stub.reply("agent/teamPlayRecordList", "{\"result\":{\"code\":\"200\",\"data\":[{\"userId\":123457,\"nick\":\"玩家二\",\"date\":\"2019-01-02\",\"queryTime\":6,\"num\":1}]}}");
        // Dragging 300 pixels upward from 10 pixels above the bottom of czj_smart is the pull-up
        // that loads the next page. It must ask for start 1 even though page 0 failed.
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        assertTrue(unzip(stub.next("agent/teamPlayRecordList")).contains("\"start\":1"));
        until(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The row came from the load-more page, and its click still opens that row's detail with
        // userid 123457.
        assertEquals(123457, shadowOf(activity).getNextStartedActivity().getIntExtra("userid", 0));
        // 网络出错：提示出错了，加载状态结束，再加载还是这一页
        stub.reply("agent/teamPlayRecordList", "x");
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        // The failing request asks for start 2, and the retry after the 出错了 toast asks for start 2
        // again, so a failed page is not skipped.
        assertTrue(unzip(stub.next("agent/teamPlayRecordList")).contains("\"start\":2"));
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        assertTrue(unzip(stub.next("agent/teamPlayRecordList")).contains("\"start\":2"));
        // The third toast, after 服务器忙 and the first 出错了, belongs to the retry, so the retry is
        // fully handled before the tab is switched.
        until(() -> ShadowToast.shownToastCount() == 3);
        // 换标签、点查询都从第一页查
        activity.findViewById(R.id.zhanji_second).performClick();
        String body = unzip(stub.next("agent/teamPlayRecordList"));
        // zhanji_second switches to optState 1 and restarts at start 0. After one load-more,
        // czj_queding also restarts at start 0.
        assertTrue(body, body.contains("\"optState\":1") && body.contains("\"start\":0"));
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        assertTrue(unzip(stub.next("agent/teamPlayRecordList")).contains("\"start\":1"));
        activity.findViewById(R.id.czj_queding).performClick();
        assertTrue(unzip(stub.next("agent/teamPlayRecordList")).contains("\"start\":0"));
    }

    /**
     * A minimal detail intent with only opt and tys, and no player or date extras.
     */
    private Intent detail(int opt) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubZjXangqingActivity.class);
        intent.putExtra("opt", opt);
        intent.putExtra("tys", "card");
        return intent;
    }

    @Test
    public void eachDetailScreenKeepsItsOwnReadMarks() throws Exception {
        ClubZjXangqingActivity first = Robolectric.buildActivity(ClubZjXangqingActivity.class, detail(0)).setup().get();
        // The request is taken off here so that the second screen's request is the next one read.
        stub.next("agent/teamPlayDetail");
        final ListView rows = first.findViewById(R.id.czjx_listview);
        until(() -> rows.getChildCount() == 2);
        // 另一个详情界面只有一条记录
        stub.reply("agent/teamPlayDetail", "{\"result\":{\"code\":\"200\",\"data\":[{\"id\":\"5c2b1c\",\"deskId\":1,\"circleDesc\":\"8局：第1局\",\"time\":\"2019-01-02 09:00:00\",\"detailList\":[]}]}}");
        ClubZjXangqingActivity second = Robolectric.buildActivity(ClubZjXangqingActivity.class, detail(0)).setup().get();
        stub.next("agent/teamPlayDetail");
        until(() -> ((ListView) second.findViewById(R.id.czjx_listview)).getChildCount() == 1);

        // While a second, one-row screen is open, marking one of the first screen's two rows must
        // not switch the first screen's all box to read. It must also leave that screen's second
        // row 未阅.
        final CheckBox one = rows.getChildAt(0).findViewById(R.id.czjxa_checkbox);
        one.performClick();
        stub.next("agent/teamPlayMark");
        until(() -> one.getText().toString().equals("已阅"));
        CheckBox all = first.findViewById(R.id.czjx_checkbox);
        assertEquals("全部查阅", all.getText().toString());
        assertEquals("未阅", ((CheckBox) rows.getChildAt(1).findViewById(R.id.czjxa_checkbox)).getText().toString());
    }

    @Test
    public void markAllWorksWhenTheListFailedToLoad() throws Exception {
        // A failed detail load leaves no rows, yet the all box must still send teamPlaySumMark and
        // change its label.
        stub.reply("agent/teamPlayDetail", "{\"result\":{\"code\":\"500\",\"message\":\"服务器忙\"}}");
        ClubZjXangqingActivity xq = Robolectric.buildActivity(ClubZjXangqingActivity.class, detail(0)).setup().get();
        stub.next("agent/teamPlayDetail");
        until(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
        final CheckBox all = xq.findViewById(R.id.czjx_checkbox);
        all.performClick();
        stub.next("agent/teamPlaySumMark");
        until(() -> all.getText().toString().equals("全部已阅"));
    }

    // 回答没有内容时界面上看不出何时处理完：一直上拉，直到又发出一个请求（加载状态不结束就一直发不出）
    private void loadMoreAgain(final View smart) throws Exception {
        // Counts the requests before dragging. Each poll that sees no new request drags again, so
        // the loop returns once one more request has been sent, which the caller then reads with
        // next().
        final int sent = stub.server.getRequestCount();
        until(() -> {
            if (stub.server.getRequestCount() > sent) {
                return true;
            }
            drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
            return false;
        });
    }

    @Test
    public void emptyRepliesEndTheSpinnerAndDetailFailuresAreShown() throws Exception {
        // Built without an intent. settle() is used after the first reply because there is no view
        // state the test waits on for it.
        ClubZhanJiActivity activity = Robolectric.buildActivity(ClubZhanJiActivity.class).setup().get();
        stub.next("agent/teamPlayRecordList");
        StubServerRule.settle();
        View smart = activity.findViewById(R.id.czj_smart);
        // 回答没有内容：刷新、加载都收起，下一次拉得动
        stub.reply("agent/teamPlayRecordList", "");
        // Dragging down from y 50 to 450 is a pull-to-refresh, which asks for start 0.
        drag(smart, 50, 450);
        assertTrue(unzip(stub.next("agent/teamPlayRecordList")).contains("\"start\":0"));
        // With empty replies, later pulls must still ask for start 1 and then start 2.
        loadMoreAgain(smart);
        assertTrue(unzip(stub.next("agent/teamPlayRecordList")).contains("\"start\":1"));
        loadMoreAgain(smart);
        assertTrue(unzip(stub.next("agent/teamPlayRecordList")).contains("\"start\":2"));
        // 详情网络出错：提示出错了
        stub.reply("agent/teamPlayDetail", "x");
        // Only the request and the toast are checked, so the built activity is not kept.
        Robolectric.buildActivity(ClubZjXangqingActivity.class, detail(0)).setup();
        stub.next("agent/teamPlayDetail");
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
    }
}
