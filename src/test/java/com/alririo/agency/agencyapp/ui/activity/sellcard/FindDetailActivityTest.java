/*
 * Robolectric tests that drive the FindDetailActivity search form and its FindResultActivity
 * results against the stub server, checking each request in the order the app sends it. The form
 * builds an Intent from the chosen times and ID. The test then starts the result screen from that
 * same Intent, so the extras travel as they do in the app. The result tabs swap the ListView
 * adapter between RecentlyAdapter and TotallisAdapter, and each tab uses its own endpoint.
 * Dragging the refresh layout upward asks for the next page, dragging it downward reloads page 1,
 * and a load-more page that fails is asked for again.
 */
package com.alririo.agency.agencyapp.ui.activity.sellcard;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.ui.adapter.RecentlyAdapter;
import com.alririo.agency.agencyapp.ui.adapter.TotallisAdapter;
import com.alririo.agency.agencyapp.utils.DateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.alririo.agency.agencyapp.StubServerRule.drag;
import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindDetailActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Reads the text shown by a view; the cast accepts any TextView, EditText fields included, and
     * throws ClassCastException for other views.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes exactly one recorded request, so calls must follow the app's request order;
     * it fails on the wrong path and returns unzip's text of the body for substring checks.
     */
    private String search(String path) throws Exception {
        okhttp3.mockwebserver.RecordedRequest request = stub.take();
        assertEquals(path, request.getPath());
        return unzip(request);
    }

    @Test
    public void searchByIdThenTabsPagesAndUserRow() throws Exception {
        FindDetailActivity form = Robolectric.buildActivity(FindDetailActivity.class).setup().get();
        // The start field's default text is captured so the expected label and startDate can be
        // built from whatever date the form shows when the test runs.
        String start = text(form, R.id.sc_search_starttime);
        ((EditText) form.findViewById(R.id.sc_search_playsID)).setText("20001");
        form.findViewById(R.id.sc_search_bt).performClick();
        // The search click starts the result screen at once, so the started Intent can be read
        // without polling.
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(FindResultActivity.class.getName(), intent.getComponent().getClassName());
        // stime must equal the start text converted by DateUtils.getStringToDate; 0 would only
        // come back if the extra were missing.
        assertEquals(DateUtils.getStringToDate(start), intent.getLongExtra("stime", 0));
        // After a search is sent, the ID field is expected to be empty.
        assertEquals("", text(form, R.id.sc_search_playsID));

        FindResultActivity result = Robolectric.buildActivity(FindResultActivity.class, intent).setup().get();
        // Both ends of the label repeat the start text, so the test relies on the end field
        // defaulting to the same text as the start.
        assertEquals(start + "至" + start + " ID:20001", text(result, R.id.scd_serachcondition));
        String first = search("/agent/recently");
        // startDate is sent as the same number placed in stime, unquoted.
        assertTrue(first, first.contains("\"searchId\":20001") && first.contains("\"startDate\":" + DateUtils.getStringToDate(start)));
        ListView list = result.findViewById(R.id.scd_list);
        // The first page arrives asynchronously; the check expects the stubbed recently page to
        // hold two rows.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View refresh = result.findViewById(R.id.find_refreshLayout);
        // 在列表区往上拖再松手：加载更多
        drag(refresh, 250, 0);
        // The upward drag asks for page 2 and its rows are appended, so the count goes from 2 to 4
        // rather than being replaced.
        assertTrue(search("/agent/recently").contains("\"pageIndex\":2"));
        until(() -> list.getAdapter().getCount() == 4);

        result.findViewById(R.id.scd_number).performClick();
        // scd_number queries totallist with sortType 3, and scd_sum queries it with sortType 2.
        assertTrue(search("/agent/totallist").contains("\"sortType\":3"));
        until(() -> list.getAdapter() instanceof TotallisAdapter);
        ListAdapter byNumber = list.getAdapter();
        result.findViewById(R.id.scd_sum).performClick();
        assertTrue(search("/agent/totallist").contains("\"sortType\":2"));
        // The reference comparison shows that changing the sort installs a new adapter instead of
        // keeping the previous one.
        until(() -> list.getAdapter() != byNumber);
        list.performItemClick(null, 0, 0);
        // Rows of the totals tab start no activity.
        assertNull(shadowOf(result).getNextStartedActivity());
        // With an empty datas array as the reply, the next upward drag on the totals tab asks for
        // page 2 and ends in the no-more-data toast.
        stub.reply("agent/totallist", "{\"result\":{\"code\":\"200\",\"data\":{\"datas\":[]}}}");
        drag(refresh, 250, 0);
        assertTrue(search("/agent/totallist").contains("\"pageIndex\":2"));
        until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        result.findViewById(R.id.scd_recently).performClick();
        // Going back to the recently tab reloads it; the body is taken but not checked.
        search("/agent/recently");
        until(() -> list.getAdapter() instanceof RecentlyAdapter);
        // Position 1 is the second row of the reloaded first page; its user ID and name travel to
        // PandAActivity as UserId and UserName.
        list.performItemClick(null, 1, 1);
        Intent user = shadowOf(result).getNextStartedActivity();
        assertEquals(PandAActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(20002, user.getIntExtra("UserId", 0));
        assertEquals("玩家阿强", user.getStringExtra("UserName"));
    }

    @Test
    public void startAfterEndIsRefused() {
        FindDetailActivity form = Robolectric.buildActivity(FindDetailActivity.class).setup().get();
        form.findViewById(R.id.sc_search_endtime).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // An end date far earlier than the default start forces the start-after-end case.
        dialog.updateDate(2000, 0, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog update and the positive click post work to the main looper, and idle() runs
        // it before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The field shows year-month-day with month and day unpadded.
        assertEquals("2000-1-1", text(form, R.id.sc_search_endtime));
        form.findViewById(R.id.sc_search_bt).performClick();
        // The refusal comes before any request: the toast is read right after the click, and no
        // result screen is started.
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void resultPagesAfterEmptyFirstPagesAndErrors() throws Exception {
        String empty = "{\"result\":{\"code\":\"200\",\"data\":{\"datas\":[]}}}";
        stub.reply("agent/recently", empty);
        // The Intent is built by hand with stime 1, etime 2 and an empty id, so the result screen
        // runs without the form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindResultActivity.class)
                .putExtra("stime", 1L).putExtra("etime", 2L).putExtra("id", "");
        FindResultActivity result = Robolectric.buildActivity(FindResultActivity.class, intent).setup().get();
        search("/agent/recently");
        View nullPage = result.findViewById(R.id.mynull_page);
        // An empty datas array on the first page makes mynull_page cover the list.
        until(nullPage::isShown);
        ListView list = result.findViewById(R.id.scd_list);
        View refresh = result.findViewById(R.id.find_refreshLayout);

        //刷新出错：提示，还能接着拉
        stub.reply("agent/recently", "[]");
        // The downward drag reloads page 1; the '[]' reply is not the expected object, so it ends
        // in the error toast.
        drag(refresh, 0, 250);
        assertTrue(search("/agent/recently").contains("\"pageIndex\":1"));
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        //第一页为空，加载更多拿到的行照样显示
        stub.reply("agent/recently", new String(Files.readAllBytes(Paths.get("stubs/server/agent/recently.json")), StandardCharsets.UTF_8));
        // The relative fixture path resolves against the JVM working directory and is read as
        // UTF-8.
        drag(refresh, 250, 0);
        // Even though page 1 came back empty, the upward drag asks for page 2.
        assertTrue(search("/agent/recently").contains("\"pageIndex\":2"));
        // Page 2's rows fill a RecentlyAdapter and mynull_page is hidden again.
        until(() -> list.getAdapter() instanceof RecentlyAdapter && list.getAdapter().getCount() == 2 && !nullPage.isShown());
        //加载更多出错：下次还请求同一页
        stub.reply("agent/recently", "[]");
        drag(refresh, 250, 0);
        assertTrue(search("/agent/recently").contains("\"pageIndex\":3"));
        // Two toasts so far: one from the failed refresh and one from this failed page 3.
        until(() -> ShadowToast.shownToastCount() == 2);
        stub.reply("agent/recently", empty);
        drag(refresh, 250, 0);
        // The page index stayed put after the failure, so the retry asks for page 3 again; the
        // empty reply then brings the no-more-data toast.
        assertTrue(search("/agent/recently").contains("\"pageIndex\":3"));
        until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        //总数第一页为空：点空白页不打开藏在下面的行；加载更多的行照样显示
        stub.reply("agent/totallist", empty);
        result.findViewById(R.id.scd_number).performClick();
        search("/agent/totallist");
        until(nullPage::isShown);
        list.performItemClick(null, 0, 0);
        // While the blank totals page shows, a click at position 0 starts nothing.
        assertNull(shadowOf(result).getNextStartedActivity());
        stub.reply("agent/totallist", new String(Files.readAllBytes(Paths.get("stubs/server/agent/totallist.json")), StandardCharsets.UTF_8));
        drag(refresh, 250, 0);
        assertTrue(search("/agent/totallist").contains("\"pageIndex\":2"));
        // After the empty first totals page, page 2 from the fixture fills a TotallisAdapter with
        // two rows.
        until(() -> list.getAdapter() instanceof TotallisAdapter && list.getAdapter().getCount() == 2);
    }
}
