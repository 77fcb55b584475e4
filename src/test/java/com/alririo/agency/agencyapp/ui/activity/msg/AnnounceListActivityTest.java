/*
 * Tests announcements. The list screen requests page 1 with page size 20 and shows each notice. A
 * row click opens NoticeActivity with that notice's id in the gonggaoid extra. NoticeActivity
 * requests the id, then fills the title, the time and a WebView from the reply. An empty list
 * hides the list and shows the empty view, and content containing # and % reaches the WebView
 * unchanged.
 */
package com.alririo.agency.agencyapp.ui.activity.msg;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnnounceListActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void listThenOneAnnouncement() throws Exception {
        final AnnounceListActivity activity = Robolectric.buildActivity(AnnounceListActivity.class).setup().get();
        RecordedRequest list = stub.take();
        assertEquals("/agent/noticet", list.getPath());
        String env = unzip(list);
        assertTrue(env.contains("\"page\":1") && env.contains("\"pageSize\":20"));
        final ListView lv = activity.findViewById(R.id.announce_list);
        until(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.mynull_page).getVisibility());

        // Builds the view for position 1, the second notice, through the adapter. The view is used
        // both to read its title and as the clicked view.
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("系统维护通知", ((TextView) row.findViewById(R.id.annou_title)).getText().toString());
        lv.performItemClick(row, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries the id of the notice at position 1 in the stub list, which is 38.
        assertEquals(38L, next.getLongExtra("gonggaoid", 0));

        final NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, next).setup().get();
        RecordedRequest detail = stub.take();
        assertEquals("/agent/detail", detail.getPath());
        // The detail request body carries the id passed in the extra.
        assertTrue(unzip(detail).contains("\"noticeId\":38"));
        final TextView title = notice.findViewById(R.id.notice_title);
        until(() -> "春节活动公告".equals(title.getText().toString()));
        assertEquals("2019-01-01 12:00:00", ((TextView) notice.findViewById(R.id.notice_time)).getText().toString());
        WebView web = notice.findViewById(R.id.llas);
        assertEquals("<p>春节期间购卡有优惠。</p>", html(web));
    }

    @Test
    public void emptyListShowsEmptyView() throws Exception {
        stub.reply("agent/noticet", "{\"result\":{\"code\":\"200\",\"message\":\"success\",\"data\":{\"noticeList\":[]}}}");
        final AnnounceListActivity activity = Robolectric.buildActivity(AnnounceListActivity.class).setup().get();
        // Waits for the list to be hidden, which happens once the empty reply is handled.
        until(() -> activity.findViewById(R.id.announce_list).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mynull_page).getVisibility());
    }

    //WebView 收到的正文（不经 data: 地址，# 和 % 原样）
    private static String html(WebView web) {
        // Returns the data from the last loadDataWithBaseURL call recorded by the shadow. Content
        // passed through loadData would not be seen here.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void announcementWithHashAndPercent() throws Exception {
        String content = "<p>满100%返5%，详见#规则</p>";
        stub.reply("agent/detail", "{\"result\":{\"code\":\"200\",\"message\":\"success\",\"data\":{\"title\":\"返利公告\",\"createTime\":\"2019-02-01 10:00:00\",\"content\":\"" + content + "\"}}}");
        // Opened directly with id 39. The detail reply is overridden for every request, whatever
        // the id.
        final NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, new Intent().putExtra("gonggaoid", 39L)).setup().get();
        final TextView title = notice.findViewById(R.id.notice_title);
        until(() -> "返利公告".equals(title.getText().toString()));
        // The content must arrive exactly as sent, with its percent signs and hash intact.
        assertEquals(content, html(notice.findViewById(R.id.llas)));
    }
}
