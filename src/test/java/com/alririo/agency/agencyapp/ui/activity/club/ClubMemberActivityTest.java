/*
 * Tests the club member management screen, which shows each tab's member list and the search
 * results in the same ListView. open loads the first tab with memStatus 2,3 and waits for two rows
 * and the member count in the title. tab switches tabs and waits for a new adapter. The tests
 * cover answering join and leave requests, removing an admin, deleting a searched member, and
 * keeping search rows apart from the member list. They also cover recovery after failed loads, the
 * adapters on their own, and acting on rows left after a failed refresh.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.bean.returnbeans.MemListbean;
import com.alririo.agency.agencyapp.bean.returnbeans.MemSearchbean;
import com.alririo.agency.agencyapp.ui.adapter.MemAdapter;
import com.alririo.agency.agencyapp.ui.adapter.MemFindAdapter;
import com.alririo.agency.agencyapp.ui.adapter.MemFindsAdapter;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static com.alririo.agency.agencyapp.StubServerRule.drag;
import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClubMemberActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Set by open and read by tab, search and deleteSecondMember, so each test calls open first.
     */
    private ClubMemberActivity activity;
    private ListView list;

    private void open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubMemberActivity.class);
        intent.putExtra("clubid", 100001);
        activity = Robolectric.buildActivity(ClubMemberActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.cm_listview);
        // The default tab requests members with status 2,3.
        assertTrue(unzip(stub.next("agent/memList")).contains("\"memStatus\":\"2,3\""));
        until(() -> list.getChildCount() == 2);
        // The title shows the member count taken from the two canned members.
        until(() -> "成员数:2".equals(((TextView) activity.findViewById(R.id.basetitle_righttitle)).getText().toString()));
    }

    /**
     * Selects the tab at index and checks the status string sent for it; these tests use 1 for
     * index 1 and 3 for index 2.
     */
    private void tab(int index, String status) throws Exception {
        //等这个标签的回答换上新列表（上一个标签的列表也是两行）
        final Object shown = list.getAdapter();
        ((TabLayout) activity.findViewById(R.id.cm_tab)).getTabAt(index).select();
        assertTrue(unzip(stub.next("agent/memList")).contains("\"memStatus\":\"" + status + "\""));
        // The adapter is compared by identity, because a fresh adapter is the only sign that this
        // tab's reply replaced the old rows.
        until(() -> list.getAdapter() != shown && list.getChildCount() == 2);
    }

    @Test
    public void joinAndLeaveRequestsAreAnswered() throws Exception {
        open();
        tab(1, "1");
        list.getChildAt(0).findViewById(R.id.memjoin_manager).performClick();
        String body = unzip(stub.next("agent/memOpt"));
        // Approving the first join request sends its user id with opt 1, and the row is dropped,
        // leaving one.
        assertTrue(body, body.contains("\"memIds\":123456") && body.contains("\"opt\":1"));
        until(() -> list.getChildCount() == 1);
        tab(2, "3");
        list.getChildAt(1).findViewById(R.id.memjoin_delete).performClick();
        // Handling the second leave-request row sends opt 3.
        assertTrue(unzip(stub.next("agent/memOpt")).contains("\"opt\":3"));
        until(() -> list.getChildCount() == 1);
    }

    @Test
    public void adminIsCancelledAndSearchedMemberDeleted() throws Exception {
        open();
        TextView manager = list.getChildAt(0).findViewById(R.id.mem_manager);
        // The first canned member is an admin, so its button offers cancelling the admin role.
        assertEquals("取消管理员", manager.getText().toString());
        final Object before = list.getAdapter();
        manager.performClick();
        // The confirm dialog must be accepted before any request is sent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(unzip(stub.next("agent/delMaster")).contains("\"adminId\":123456"));
        // Cancelling the admin reloads the member list, which must be consumed before waiting for
        // the new adapter.
        unzip(stub.next("agent/memList"));
        until(() -> list.getAdapter() != before);

        ((EditText) activity.findViewById(R.id.cm_etplayer)).setText("123457");
        activity.findViewById(R.id.cm_find).performClick();
        assertTrue(unzip(stub.next("agent/memSearch")).contains("\"userId\":123457"));
        until(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.mem_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The delete dialog names the found member before confirming.
        assertEquals("玩家二", ((TextView) dialog.findViewById(R.id.dele_name)).getText().toString());
        dialog.findViewById(R.id.delequeding).performClick();
        String body = unzip(stub.next("agent/memOpt"));
        // Deleting from the search results sends opt 5 for that member, and the row leaves the
        // list.
        assertTrue(body, body.contains("\"memIds\":123457") && body.contains("\"opt\":5"));
        until(() -> list.getChildCount() == 0);
        TextView count = activity.findViewById(R.id.basetitle_righttitle);
        // The count falls from 2 to 1 after the deletion.
        assertEquals("成员数:1", count.getText().toString());
        //删除之后再同意入会，成员数只减那一次
        tab(1, "1");
        list.getChildAt(0).findViewById(R.id.memjoin_manager).performClick();
        unzip(stub.next("agent/memOpt"));
        until(() -> list.getChildCount() == 1);
        assertEquals("成员数:1", count.getText().toString());
    }

    /**
     * Types an id, taps find and consumes the memSearch request. The caller waits for the reply's
     * effect.
     */
    private void search(String id) throws Exception {
        ((EditText) activity.findViewById(R.id.cm_etplayer)).setText(id);
        activity.findViewById(R.id.cm_find).performClick();
        unzip(stub.next("agent/memSearch"));
    }

    /**
     * Pulls down from 50 to 450 to refresh, waits until MemAdapter is back with two rows, deletes
     * row 1 through the dialog, and waits for one row.
     */
    private void deleteSecondMember() throws Exception {
        drag(activity.findViewById(R.id.mem_smartlayout), 50, 450);
        unzip(stub.next("agent/memList"));
        until(() -> list.getChildCount() == 2 && list.getAdapter() instanceof MemAdapter);
        list.getChildAt(1).findViewById(R.id.mem_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delequeding).performClick();
        unzip(stub.next("agent/memOpt"));
        until(() -> list.getChildCount() == 1);
    }

    @Test
    public void searchResultsAndMemberListKeepTheirOwnRows() throws Exception {
        open();
        //找到的人在入会申请里：同意后只从搜索结果里去掉
        stub.reply("agent/memSearch", "{\"result\":{\"code\":\"200\",\"message\":\"success\",\"data\":"
                + "[{\"userId\":123458,\"nick\":\"玩家三\",\"headImageUrl\":\"\",\"isAdmin\":0,\"status\":1}]}}");
        search("123458");
        // Status 1 makes the found user appear as a join-request row, which has the approve
        // button.
        until(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.memjoin_manager) != null);
        list.getChildAt(0).findViewById(R.id.memjoin_manager).performClick();
        assertTrue(unzip(stub.next("agent/memOpt")).contains("\"memIds\":123458"));
        until(() -> list.getChildCount() == 0);
        //搜索过后在成员列表里删人，搜索结果不跟着删
        ((TabLayout) activity.findViewById(R.id.cm_tab)).getTabAt(0).select();
        unzip(stub.next("agent/memList"));
        until(() -> list.getAdapter() instanceof MemAdapter && list.getChildCount() == 2);
        // The canned search reply is served again from its file after the override above.
        stub.reply("agent/memSearch", new String(Files.readAllBytes(Paths.get("stubs/server/agent/memSearch.json")), "UTF-8"));
        search("123457");
        // An ordinary member found by search is shown through MemFindAdapter.
        until(() -> list.getAdapter() instanceof MemFindAdapter && list.getChildCount() == 1);
        deleteSecondMember();
        // Run twice, each delete starts from a freshly refreshed two-row list.
        deleteSecondMember();
        //没找到人：不崩，切换标签照常加载
        stub.reply("agent/memSearch", "{\"result\":{\"code\":\"200\",\"message\":\"success\",\"data\":[]}}");
        search("123459");
        // An empty result only gives the no-data toast.
        until(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.cm_etplayer)).setText("12 3a");
        activity.findViewById(R.id.cm_find).performClick();
        until(() -> "请输入正确的玩家ID".equals(ShadowToast.getTextOfLatestToast()));
        ((TabLayout) activity.findViewById(R.id.cm_tab)).getTabAt(2).select();
        // After these searches the third tab still requests status 3.
        assertTrue(unzip(stub.next("agent/memList")).contains("\"memStatus\":\"3\""));
    }

    @Test
    public void failedRequestsStopTheSpinnerAndLetListsLoad() throws Exception {
        open();
        //上拉加载出错、服务器报错：都收起，下一次拉得动
        String[][] replies = {{"x", "出错了"}, {"{\"result\":{\"code\":\"500\",\"message\":\"系统繁忙\"}}", "系统繁忙"}};
        for (final String[] reply : replies) {
            stub.reply("agent/memList", reply[0]);
            // Dragging from 400 up to 50 pulls up to load more.
            drag(activity.findViewById(R.id.mem_smartlayout), 400, 50);
            unzip(stub.next("agent/memList"));
            until(() -> reply[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        //网络出错（回答读不出）
        stub.reply("agent/memList", "x");
        // Dragging from 50 down to 450 pulls down to refresh.
        drag(activity.findViewById(R.id.mem_smartlayout), 50, 450);
        unzip(stub.next("agent/memList"));
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        // The reset and a second identical refresh show that the failed refresh still lets another
        // one start and fail the same way.
        drag(activity.findViewById(R.id.mem_smartlayout), 50, 450);
        unzip(stub.next("agent/memList"));
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        stub.reply("agent/memSearch", "x");
        search("123457");
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        ((TabLayout) activity.findViewById(R.id.cm_tab)).getTabAt(1).select();
        // A failed search leaves tab loading working.
        assertTrue(unzip(stub.next("agent/memList")).contains("\"memStatus\":\"1\""));
    }

    @Test
    public void memberAdaptersFollowTheirLists() throws Exception {
        open();
        // The canned member file is parsed into beans so the adapter can be driven without the
        // screen.
        List<MemListbean.ResultBean.DataBean> members = new Gson().fromJson(new String(Files.readAllBytes(
                Paths.get("stubs/server/agent/memList.json")), "UTF-8"), MemListbean.class).getResult().getData();
        MemAdapter adapter = new MemAdapter(activity, members);
        // While the admin at index 0 is in the list, the second member's manager button is hidden.
        assertEquals(View.GONE, adapter.getView(1, null, list).findViewById(R.id.mem_manager).getVisibility());
        //管理员离开后，其他人又能被设为管理员
        members.remove(0);
        adapter.notifyDataSetChanged();
        // After removing the admin, the former second member is at index 0 and its manager button
        // shows.
        assertEquals(View.VISIBLE, adapter.getView(0, null, list).findViewById(R.id.mem_manager).getVisibility());
        //搜索结果的适配器可以先没有数据
        list.setAdapter(new MemFindAdapter(activity, null, false));
        // Both search adapters report a count of 0 when given null data.
        assertEquals(0, list.getAdapter().getCount());
        list.setAdapter(new MemFindsAdapter(activity, null));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void searchRowWithoutHeadShowsTheDefaultHead() throws Exception {
        open();
        // The first row has a head image URL, and the second has an empty one.
        List<MemSearchbean.ResultBean.DataBean> found = new Gson().fromJson("{\"result\":{\"code\":\"200\",\"data\":["
                + "{\"userId\":1,\"nick\":\"a\",\"headImageUrl\":\"http://127.0.0.1:8080/agent/qr.png\",\"status\":1},"
                + "{\"userId\":2,\"nick\":\"b\",\"headImageUrl\":\"\",\"status\":1}]}}", MemSearchbean.class).getResult().getData();
        MemFindsAdapter adapter = new MemFindsAdapter(activity, found);
        View row = adapter.getView(0, null, list);
        final ImageView head = row.findViewById(R.id.memjoin_head);
        final Drawable before = head.getDrawable();
        // Waits until the image for the first row's URL replaces the initial drawable.
        until(() -> head.getDrawable() != before);
        Drawable loaded = head.getDrawable();
        //列表复用这一行显示没有头像的人
        adapter.getView(1, row, list);
        // Reusing the view for the row with an empty URL must not keep the loaded image.
        assertNotSame(loaded, head.getDrawable());
    }

    @Test
    public void rowsLeftByAFailedRefreshStillAct() throws Exception {
        open();
        //刷新时服务器报错：旧的行还在，点头像看得到这个人
        String error = "{\"result\":{\"code\":\"500\",\"message\":\"系统繁忙\"}}";
        stub.reply("agent/memList", error);
        drag(activity.findViewById(R.id.mem_smartlayout), 50, 450);
        unzip(stub.next("agent/memList"));
        until(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // The old row 1 still holds its member, so tapping its head asks for user 123457.
        list.getChildAt(1).findViewById(R.id.mem_head).performClick();
        assertTrue(unzip(stub.next("agent/getUserInfoById")).contains("\"userId\":123457"));
        //入会申请也是：拒绝的是那一行，并从列表里去掉
        stub.reply("agent/memList", new String(Files.readAllBytes(Paths.get("stubs/server/agent/memList.json")), "UTF-8"));
        tab(1, "1");
        ShadowToast.reset();
        stub.reply("agent/memList", error);
        drag(activity.findViewById(R.id.mem_smartlayout), 50, 450);
        unzip(stub.next("agent/memList"));
        until(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        list.getChildAt(1).findViewById(R.id.memjoin_delete).performClick();
        String body = unzip(stub.next("agent/memOpt"));
        // Rejecting old row 1 sends its id with opt 2, and that row is removed, leaving one.
        assertTrue(body, body.contains("\"memIds\":123457") && body.contains("\"opt\":2"));
        until(() -> list.getChildCount() == 1);
    }
}
