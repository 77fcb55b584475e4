/*
 * Robolectric tests for the club record home screen and the ranking detail screen it opens. Tab 0
 * of cr_tab lists all records from agent/allRecord through ClubRecodHomeAdapter, while tabs 1 and
 * 2 send agent/partRecord with type winner and type card and show their rows through
 * ClubReHoAdapter. The list pages by start index through drag() on cr_smart, and cr_queding
 * queries again from start 0. Because every tab shares cr_listview, the tests wait on the
 * adapter's class as well as its row count. A ranking row opens ClubRecordDetailsActivity, which
 * loads agent/sumRecord and then one agent/factRecord for each pager page.
 */
package com.alririo.agency.agencyapp.ui.activity.club131;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.bean.returnbeans.PartRecordbean;
import com.alririo.agency.agencyapp.ui.adapter.ClubReHoAdapter;
import com.alririo.agency.agencyapp.ui.adapter.ClubRecodHomeAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alririo.agency.agencyapp.StubServerRule.drag;
import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClubRecordHomeActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void threeTabsThenDetailsPages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubRecordHomeActivity.class);
        intent.putExtra("clubid", 100001);
        intent.putExtra("partnerid", 123456);
        ClubRecordHomeActivity activity = Robolectric.buildActivity(ClubRecordHomeActivity.class, intent).setup().get();
        String body = unzip(stub.next("agent/allRecord"));
        // The partnerid extra becomes partnerId in the request, and the page size sent is limit 5.
        assertTrue(body, body.contains("\"partnerId\":123456") && body.contains("\"limit\":5"));
        final ListView list = activity.findViewById(R.id.cr_listview);
        until(() -> list.getChildCount() == 1);
        final CheckBox read = list.getChildAt(0).findViewById(R.id.clubrdha_checkbox);
        // Marking the all-records row sends optRecord with optState 1 and relabels the box 已阅.
        read.performClick();
        assertTrue(unzip(stub.next("agent/optRecord")).contains("\"optState\":1"));
        until(() -> read.getText().toString().equals("已阅"));

        TabLayout tabs = activity.findViewById(R.id.cr_tab);
        // Tab 2 is selected before tab 1, and each selection sends its own partRecord request in
        // that order.
        tabs.getTabAt(2).select();
        assertTrue(unzip(stub.next("agent/partRecord")).contains("\"type\":\"card\""));
        tabs.getTabAt(1).select();
        assertTrue(unzip(stub.next("agent/partRecord")).contains("\"type\":\"winner\""));
        //等排行的回答换下全部记录的列表（它的行不能点）
        until(() -> list.getAdapter() instanceof ClubReHoAdapter && list.getChildCount() == 1);
        // The column header follows the tab: 大赢家数 on the winner tab.
        assertEquals("大赢家数", ((TextView) activity.findViewById(R.id.cr_changename)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        // The started intent carries looktype winner from the selected tab.
        assertEquals("winner", details.getStringExtra("looktype"));

        ClubRecordDetailsActivity detailsActivity = Robolectric.buildActivity(ClubRecordDetailsActivity.class, details).setup().get();
        body = unzip(stub.next("agent/sumRecord"));
        // userId 123456 and type winner come from the intent that the row click built.
        assertTrue(body, body.contains("\"userId\":123456") && body.contains("\"type\":\"winner\""));
        final ViewPager pager = detailsActivity.findViewById(R.id.cd_viewpager);
        until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        //两页（8 局、16 局）各取一次，到达的先后不定
        String facts = unzip(stub.next("agent/factRecord")) + unzip(stub.next("agent/factRecord"));
        assertTrue(facts, facts.contains("\"circle\":8") && facts.contains("\"circle\":16"));
        // findViewById returns the first rdfg_listview in the view tree, which is enough to see
        // that a page's reply has been shown.
        until(() -> ((ListView) detailsActivity.findViewById(R.id.rdfg_listview)).getChildCount() == 1);
        detailsActivity.findViewById(R.id.cd_inim).performClick();
        Dialog titles = ShadowDialog.getLatestDialog();
        // The dialog's content view holds the GridView as its first child, with one title for each
        // pager page.
        GridView grid = (GridView) ((ViewGroup) titles.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicking position 1 with no view must move the pager to the second page and dismiss the
        // dialog.
        grid.performItemClick(null, 1, 1);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(titles.isShowing());
    }

    @Test
    public void pagesAfterEmptyFirstPageTabsConfirmAndErrors() throws Exception {
        // Built without an intent; the default allRecord reply gives one row.
        ClubRecordHomeActivity activity = Robolectric.buildActivity(ClubRecordHomeActivity.class).setup().get();
        stub.next("agent/allRecord");
        final ListView list = activity.findViewById(R.id.cr_listview);
        until(() -> list.getChildCount() == 1);
        View smart = activity.findViewById(R.id.cr_smart);
        TabLayout tabs = activity.findViewById(R.id.cr_tab);
        // 大赢家第一页为空，加载更多有数据：建起列表，点行打开这一行的详情
        stub.reply("agent/partRecord", "{\"result\":{\"code\":\"200\",\"data\":[]}}");
        tabs.getTabAt(1).select();
        stub.next("agent/partRecord");
        // settle() is used because the empty first page gives the test no new view state to wait
        // on.
        StubServerRule.settle();
        stub.reply("agent/partRecord", "{\"result\":{\"code\":\"200\",\"data\":[{\"userId\":123458,\"nick\":\"玩家三\",\"date\":\"2019-01-02\",\"num\":1}]}}");
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        // The load-more after an empty first page still asks for start 1.
        assertTrue(unzip(stub.next("agent/partRecord")).contains("\"start\":1"));
        until(() -> list.getAdapter() instanceof ClubReHoAdapter && list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(123458, shadowOf(activity).getNextStartedActivity().getIntExtra("userid", 0));
        // 查询结果为空：原来的行还在，点它仍打开它的详情
        stub.reply("agent/partRecord", "{\"result\":{\"code\":\"200\",\"data\":[]}}");
        activity.findViewById(R.id.cr_queding).performClick();
        stub.next("agent/partRecord");
        until(() -> activity.findViewById(R.id.mynull_page).getVisibility() == View.VISIBLE);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(123458, shadowOf(activity).getNextStartedActivity().getIntExtra("userid", 0));
        // 回到全部战绩：点行不再打开排行的详情
        tabs.getTabAt(0).select();
        stub.next("agent/allRecord");
        until(() -> list.getAdapter() instanceof ClubRecodHomeAdapter && list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // assertNull shows that the all-records rows start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 加载更多后点查询：从第一页查
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        assertTrue(unzip(stub.next("agent/allRecord")).contains("\"start\":1"));
        // Load-more appends, so the adapter holds 2 rows; the query then replaces them with the
        // first page again.
        until(() -> list.getAdapter().getCount() == 2);
        activity.findViewById(R.id.cr_queding).performClick();
        assertTrue(unzip(stub.next("agent/allRecord")).contains("\"start\":0"));
        // 网络出错：提示出错了，加载状态结束，还能再加载
        until(() -> list.getAdapter().getCount() == 1);
        stub.reply("agent/allRecord", "x");
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        assertTrue(unzip(stub.next("agent/allRecord")).contains("\"start\":1"));
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        // After the failed start 1 the next pull asks for start 2, so on this screen a failed page
        // is not asked for again.
        assertTrue(unzip(stub.next("agent/allRecord")).contains("\"start\":2"));
    }

    @Test
    public void emptyQueryLeavesNoRecordToMark() throws Exception {
        ClubRecordHomeActivity activity = Robolectric.buildActivity(ClubRecordHomeActivity.class).setup().get();
        stub.next("agent/allRecord");
        final ListView list = activity.findViewById(R.id.cr_listview);
        until(() -> list.getChildCount() == 1);
        //查询结果为空：旧记录不留在列表里（点它的查阅框会读空列表）
        stub.reply("agent/allRecord", "{\"result\":{\"code\":\"200\",\"data\":[]}}");
        activity.findViewById(R.id.cr_queding).performClick();
        stub.next("agent/allRecord");
        // Zero children means the empty query reply cleared the old row.
        until(() -> list.getChildCount() == 0);
    }

    // 选标签，等第一页空的回答处理完（选标签时占位页已显示：先藏起来，空的回答会再显示它）
    private void emptyTab(ClubRecordHomeActivity activity, int index, String path) throws Exception {
        // The empty reply is set before the tab is selected, so the tab's first request receives
        // it.
        stub.reply(path, "{\"result\":{\"code\":\"200\",\"data\":[]}}");
        ((TabLayout) activity.findViewById(R.id.cr_tab)).getTabAt(index).select();
        final View empty = activity.findViewById(R.id.mynull_page);
        empty.setVisibility(View.GONE);
        stub.next(path);
        until(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void loadMoreAfterAnEmptyTabShowsThatTabsRows() throws Exception {
        ClubRecordHomeActivity activity = Robolectric.buildActivity(ClubRecordHomeActivity.class).setup().get();
        stub.next("agent/allRecord");
        final ListView list = activity.findViewById(R.id.cr_listview);
        View smart = activity.findViewById(R.id.cr_smart);
        ((TabLayout) activity.findViewById(R.id.cr_tab)).getTabAt(1).select();
        stub.next("agent/partRecord");
        // The winner tab's default reply leaves one ClubReHoAdapter row.
        until(() -> list.getAdapter() instanceof ClubReHoAdapter && list.getChildCount() == 1);
        // 耗卡第一页为空，大赢家的行还在：加载更多的行只显示在耗卡的列表里
        emptyTab(activity, 2, "agent/partRecord");
        stub.reply("agent/partRecord", "{\"result\":{\"code\":\"200\",\"data\":[{\"userId\":123459,\"nick\":\"玩家四\",\"date\":\"2019-01-03\",\"num\":3}]}}");
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        assertTrue(unzip(stub.next("agent/partRecord")).contains("\"start\":1"));
        // Polls until the last item is the new card row 123459. The count of 1 then shows the
        // winner row was not kept, and mynull_page must be hidden again.
        until(() -> ((PartRecordbean.ResultBean.DataBean) list.getItemAtPosition(list.getCount() - 1)).getUserId() == 123459);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.mynull_page).getVisibility());
        // 全部战绩也是：第一页为空时加载更多的记录显示出来，不接到看不见的旧列表后面
        emptyTab(activity, 0, "agent/allRecord");
        // After the empty all-records tab, the load-more result must become a one-row
        // ClubRecodHomeAdapter list instead of being added to the card rows.
        stub.reply("agent/allRecord", null);
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        assertTrue(unzip(stub.next("agent/allRecord")).contains("\"start\":1"));
        until(() -> list.getAdapter() instanceof ClubRecodHomeAdapter);
        assertEquals(1, list.getAdapter().getCount());
    }
}
