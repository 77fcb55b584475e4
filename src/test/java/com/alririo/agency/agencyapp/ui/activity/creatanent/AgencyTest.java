/*
 * Robolectric tests drive the agent list screen, the agent detail screen and the agent opening
 * screen against the HTTP server held by StubServerRule. They check both what each screen shows
 * and the JSON bodies the app sends. Each test builds an activity and uses until to wait for
 * replies to reach the main thread. It then reads the recorded request for an endpoint with
 * stub.next and decodes it with unzip before matching JSON fragments. A stub.reply override only
 * affects requests made after it, so each override is set before the action that triggers that
 * request.
 */
package com.alririo.agency.agencyapp.ui.activity.creatanent;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.utils.JurisdictionSpUtile;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.alririo.agency.agencyapp.StubServerRule.drag;
import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgencyTest {
    /**
     * JUnit applies this rule around every test method, and the tests reach its server, recorded
     * requests and reply overrides through this field.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Replaces the field's content with setText and sends no key events, which is enough because
     * the screens read their inputs when a button is clicked.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void agentListTabsOpenDetails() throws Exception {
        // setup() takes the activity through create, start and resume, so the first page request
        // is already under way when this returns.
        final MyAgencyActivity activity = Robolectric.buildActivity(MyAgencyActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.myagency_listview);
        // The adapter is only attached once the first reply has been handled, so the assertions
        // below would race the network without this wait.
        until(() -> list.getAdapter() != null);
        // The first load asks for agentType 0, the tab that is selected when the screen opens.
        assertTrue(unzip(stub.next("agent/myagentList")).contains("\"agentType\":0"));
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is built through getView with no recycled view, so this checks the adapter's own
        // formatting: its time text must be the dashed form rather than a date.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("-  -  -", ((TextView) row.findViewById(R.id.myli_time)).getText().toString());

        // Switching tabs sends a new list request for agentType 2 instead of filtering the rows
        // already loaded.
        activity.findViewById(R.id.myagency_second).performClick();
        assertTrue(unzip(stub.next("agent/myagentList")).contains("\"agentType\":2"));
        // Tapping position 0 of the list now loaded for the second tab must open the detail screen
        // for that row.
        list.performItemClick(null, 0, 0);
        // getNextStartedActivity returns the intent the activity launched, so its component and
        // extras can be checked directly.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgentTequanActivity.class.getName(), intent.getComponent().getClassName());
        // The id travels as a long extra named agid, and the detail tests send the same value to
        // it.
        assertEquals(10002L, intent.getLongExtra("agid", 0));
        assertEquals("代理B", intent.getStringExtra("agname"));
    }

    @Test
    public void emptyAgentListOffersOpening() throws Exception {
        // A successful reply whose myAgentList is empty must switch the screen to its empty page.
        stub.reply("agent/myagentList", "{\"result\":{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"page\":1,\"myAgentList\":[]}}}");
        final MyAgencyActivity activity = Robolectric.buildActivity(MyAgencyActivity.class).setup().get();
        until(() -> activity.findViewById(R.id.null_page).getVisibility() == View.VISIBLE);
        // The empty page's button opens the agent opening screen.
        activity.findViewById(R.id.null_button).performClick();
        assertEquals(KaitongAgentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agentDetailsSaveRemarkAndDisable() throws Exception {
        // The detail screen reads the agid, agtx and agname extras, and agid becomes subAgentId in
        // the info request.
        Intent intent = new Intent().putExtra("agid", 10002L).putExtra("agtx", "").putExtra("agname", "代理B");
        final AgentTequanActivity activity = Robolectric.buildActivity(AgentTequanActivity.class, intent).setup().get();
        final Button enable = activity.findViewById(R.id.tequan_button);
        // The button only shows the disable label after the info reply has been applied, so it
        // also marks that the screen is ready.
        until(() -> "禁用该代理".equals(enable.getText().toString()));
        assertTrue(unzip(stub.next("agent/info")).contains("\"subAgentId\":10002"));
        assertEquals("agent02", ((TextView) activity.findViewById(R.id.tequan_loginnum)).getText().toString());
        // The phone row shows a bound/unbound label rather than the number itself.
        assertEquals("已绑定", ((TextView) activity.findViewById(R.id.tequan_tel)).getText().toString());

        type(activity, R.id.tequan_beizhu, "老客户");
        activity.findViewById(R.id.tequan_baocun).performClick();
        until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The remark typed in the field is sent unchanged as remark in the agent/updateRemark
        // body.
        assertTrue(unzip(stub.next("agent/updateRemark")).contains("\"remark\":\"老客户\""));

        enable.performClick();
        until(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping the same button sends enable N for this agent, since the reply above left it
        // enabled.
        String body = unzip(stub.next("agent/switch"));
        assertTrue(body, body.contains("\"enable\":\"N\"") && body.contains("\"agentId\":10002"));
        // After switching, the screen fetches agent/info again, and that request is taken here as
        // well.
        stub.next("agent/info");
    }

    @Test
    public void openNormalAgent() throws Exception {
        // The permission is written before the activity is built because the screen reads it
        // during setup to decide which options to show.
        JurisdictionSpUtile.setCreatnormalagent(RuntimeEnvironment.getApplication(), "create_normalagent", true);
        final KaitongAgentActivity activity = Robolectric.buildActivity(KaitongAgentActivity.class).setup().get();
        // With only the normal permission granted, the normal option is shown and the VIP option
        // is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kaitong_putong).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.kaitong_vip).getVisibility());
        activity.findViewById(R.id.kaitong_getv).performClick();
        // This toast is raised on the click itself with no request, so no waiting is needed before
        // reading it.
        assertEquals("请先获取短信验证码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.kaitong_tel, "13800000001");
        activity.findViewById(R.id.kaitong_getcode).performClick();
        until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Requesting a code for the typed phone number goes to agent/register with smsType 2.
        assertTrue(unzip(stub.next("agent/register")).contains("\"smsType\":2"));

        activity.findViewById(R.id.kaitong_button).performClick();
        // An empty form is refused at once, before the fields are filled in below.
        assertEquals("输入框不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.kaitong_name, "李四");
        type(activity, R.id.kaitong_code, "1234");
        type(activity, R.id.kaitong_id, "100009");
        activity.findViewById(R.id.kaitong_button).performClick();
        until(() -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        String body = unzip(stub.next("agent/newagent"));
        // A normal agent is sent with roleId 2, the ID field as the numeric userId and the code as
        // a string.
        assertTrue(body, body.contains("\"roleId\":2") && body.contains("\"userId\":100009") && body.contains("\"verificationCode\":\"1234\""));
        // After a successful opening the screen finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vipAgentNeedsDateAndShowsPermittedCounts() throws Exception {
        JurisdictionSpUtile.setCreatvipagent(RuntimeEnvironment.getApplication(), "create_vipagent", true);
        final KaitongAgentActivity activity = Robolectric.buildActivity(KaitongAgentActivity.class).setup().get();
        // Choosing VIP requests agent/permission with roleId 3, and the VIP section only appears
        // once that reply arrives.
        activity.findViewById(R.id.kaitong_vip).performClick();
        until(() -> activity.findViewById(R.id.vip).getVisibility() == View.VISIBLE);
        assertTrue(unzip(stub.next("agent/permission")).contains("\"roleId\":3"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kaitong_show).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.putong).getVisibility());
        type(activity, R.id.kaitong_name, "李四");
        type(activity, R.id.kaitong_tel, "13800000001");
        type(activity, R.id.kaitong_code, "1234");
        type(activity, R.id.kaitong_id, "100009");
        activity.findViewById(R.id.kaitong_button).performClick();
        // A VIP agent needs an expiry date, and this check runs before the count checks.
        assertEquals("时间不能为空", ShadowToast.getTextOfLatestToast());
        // setsendtime takes a zero-based month, so (2026, 8, 7) means 7 September 2026, as the
        // body in the next test shows.
        activity.setsendtime(2026, 8, 7);
        activity.findViewById(R.id.kaitong_button).performClick();
        // Once the date is set, the next check to fail is the empty second-level count.
        assertEquals("二级数量不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipSubmitWithoutPermissionReplyAndBadNumbers() throws Exception {
        JurisdictionSpUtile.setCreatvipagent(RuntimeEnvironment.getApplication(), "create_vipagent", true);
        // The permission lookup fails with code 500, so the VIP count fields never receive their
        // permitted values.
        stub.reply("agent/permission", "{\"result\":{\"code\":\"500\",\"message\":\"服务器繁忙\"}}");
        final KaitongAgentActivity activity = Robolectric.buildActivity(KaitongAgentActivity.class).setup().get();
        type(activity, R.id.kaitong_name, "李四");
        type(activity, R.id.kaitong_tel, "13800000001");
        type(activity, R.id.kaitong_code, "1234");
        // An 11-digit ID is larger than Integer.MAX_VALUE (2147483647) and is refused with the
        // invalid-ID toast.
        type(activity, R.id.kaitong_id, "99999999999");
        activity.findViewById(R.id.kaitong_button).performClick();
        assertEquals("请输入正确的ID", ShadowToast.getTextOfLatestToast());

        //权限的回答失败后提交 VIP：只发已填的内容
        type(activity, R.id.kaitong_id, "100009");
        // Selecting VIP still sends the permission request, which gets the 500 reply set above and
        // is taken from the record here.
        activity.findViewById(R.id.kaitong_vip).performClick();
        stub.next("agent/permission");
        activity.setsendtime(2026, 8, 7);
        activity.findViewById(R.id.kaitong_button).performClick();
        String body = unzip(stub.next("agent/newagent"));
        // The date from setsendtime(2026, 8, 7) is sent as 2026-09-07 00:00:00, because month 8 is
        // zero-based and so means September.
        assertTrue(body, body.contains("\"roleId\":3") && body.contains("\"validityPeriod\":\"2026-09-07 00:00:00\""));
        until(() -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void vipCountTooLargeIsRefused() throws Exception {
        JurisdictionSpUtile.setCreatvipagent(RuntimeEnvironment.getApplication(), "create_vipagent", true);
        final KaitongAgentActivity activity = Robolectric.buildActivity(KaitongAgentActivity.class).setup().get();
        activity.findViewById(R.id.kaitong_vip).performClick();
        until(() -> activity.findViewById(R.id.vip).getVisibility() == View.VISIBLE);
        type(activity, R.id.kaitong_name, "李四");
        type(activity, R.id.kaitong_tel, "13800000001");
        type(activity, R.id.kaitong_code, "1234");
        type(activity, R.id.kaitong_id, "100009");
        type(activity, R.id.kaitong_erjinum, "99999999999");
        activity.setsendtime(2026, 8, 7);
        activity.findViewById(R.id.kaitong_button).performClick();
        assertEquals("请输入正确的数量", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseDetailsAfterFailedInfo() throws Exception {
        // The info lookup fails, so the screen never receives the agent data its title button
        // relies on.
        stub.reply("agent/info", "{\"result\":{\"code\":\"500\",\"message\":\"无此代理\"}}");
        Intent intent = new Intent().putExtra("agid", 10002L).putExtra("agtx", "").putExtra("agname", "代理B");
        final AgentTequanActivity activity = Robolectric.buildActivity(AgentTequanActivity.class, intent).setup().get();
        stub.next("agent/info");
        //出错的回答不显示什么，等它到达主线程
        final long end = System.currentTimeMillis() + 1000;
        // Polls for one second of wall time so the failed reply has been delivered before the
        // title is clicked.
        until(() -> System.currentTimeMillis() > end);
        activity.findViewById(R.id.basetitle_righttitle).performClick();
        // With no agent data loaded, the title button starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * A successful reply holding a single agent, used below as the load-more page and as the reply
     * that ends paging.
     */
    private static final String PAGE_2 = "{\"result\":{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"page\":2,\"myAgentList\":[{\"agentId\":10004,\"nickName\":\"代理D\",\"agentCard\":3,\"lastBuyTime\":null,\"headerImgSrc\":\"\"}]}}}";

    //等界面布局、动画走完，再在刷新控件上从底部往上拖
    private static void pullUp(View v) {
        // Advancing the main looper by a second lets layout and animations finish so the view has
        // a real height to drag across.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drags from 10 px above the bottom edge to 10 px below the top, which pulls the refresh
        // layout up into load more.
        drag(v, v.getHeight() - 10, 10);
    }

    @Test
    public void agentPagesAfterFailureTabSwitchAndReturn() throws Exception {
        // The controller is kept so the test can later run the activity through pause, stop and
        // restart.
        ActivityController<MyAgencyActivity> controller = Robolectric.buildActivity(MyAgencyActivity.class).setup();
        final MyAgencyActivity activity = controller.get();
        final ListView list = activity.findViewById(R.id.myagency_listview);
        View refresh = activity.findViewById(R.id.myagency_refreshLayout);
        until(() -> list.getAdapter() != null);
        // The first page request is taken here so the next stub.next call returns the load-more
        // request.
        stub.next("agent/myagentList");

        //上拉时连不上：提示出错，加载结束，再上拉还取第 2 页
        stub.reply("agent/myagentList", "<html>502 Bad Gateway</html>");
        pullUp(refresh);
        assertTrue(unzip(stub.next("agent/myagentList")).contains("\"page\":2"));
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        stub.reply("agent/myagentList", PAGE_2);
        pullUp(refresh);
        // The failed load did not advance the page, so the retry asks for page 2 again.
        assertTrue(unzip(stub.next("agent/myagentList")).contains("\"page\":2"));
        // The default first page of two rows plus the one row from PAGE_2 makes three.
        until(() -> list.getAdapter().getCount() == 3);
        //上拉回答出错码：再上拉还取这一页
        stub.reply("agent/myagentList", "{\"result\":{\"code\":\"500\",\"message\":\"服务器繁忙\"}}");
        pullUp(refresh);
        // This time the page has moved on to 3 after the successful page 2 load.
        assertTrue(unzip(stub.next("agent/myagentList")).contains("\"page\":3"));
        until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        stub.reply("agent/myagentList", PAGE_2);
        pullUp(refresh);
        // Page 3 is asked for again, so the error code did not advance the page counter, and this
        // reply ends with the no-more-data toast.
        assertTrue(unzip(stub.next("agent/myagentList")).contains("\"page\":3"));
        until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        //换标签、回到界面都从第 1 页重新取
        activity.findViewById(R.id.myagency_second).performClick();
        String body = unzip(stub.next("agent/myagentList"));
        // Changing tabs restarts paging at page 1 for the new agentType.
        assertTrue(body, body.contains("\"agentType\":2") && body.contains("\"page\":1"));
        pullUp(refresh);
        assertTrue(unzip(stub.next("agent/myagentList")).contains("\"page\":2"));
        // Running the activity through pause, stop and restart makes it request page 1 again,
        // still for the second tab's agentType 2 rather than the default.
        controller.pause().stop().restart();
        body = unzip(stub.next("agent/myagentList"));
        assertTrue(body, body.contains("\"agentType\":2") && body.contains("\"page\":1"));
    }

    @Test
    public void agentLoadMoreAfterFailedFirstPage() throws Exception {
        // The very first page fails with an error code, so no adapter exists when loading more
        // starts.
        stub.reply("agent/myagentList", "{\"result\":{\"code\":\"500\",\"message\":\"服务器繁忙\"}}");
        final MyAgencyActivity activity = Robolectric.buildActivity(MyAgencyActivity.class).setup().get();
        until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        stub.next("agent/myagentList");
        stub.reply("agent/myagentList", PAGE_2);
        pullUp(activity.findViewById(R.id.myagency_refreshLayout));
        // Even though the first page failed, pulling up asks for page 2.
        assertTrue(unzip(stub.next("agent/myagentList")).contains("\"page\":2"));
        final ListView list = activity.findViewById(R.id.myagency_listview);
        until(() -> list.getAdapter() != null);
        // The list is built from the load-more reply alone, so it holds PAGE_2's single row.
        assertEquals(1, list.getAdapter().getCount());
    }
}
