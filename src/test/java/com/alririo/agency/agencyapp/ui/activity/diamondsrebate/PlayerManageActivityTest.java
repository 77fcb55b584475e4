/*
 * Drives the player-management screen against a stub server. It opens with bound and invitable
 * counts in the intent, and on start it loads page 1 of the invitable list (allowList). Switching
 * to the bound tab (ll_two) loads playerList, and dragging up on play_smart loads further pages.
 * Each test takes recorded requests in the order the screen sends them, so the path assertions
 * also check call order. Clicking a bound row starts PlayDetailsActivity with the player's id,
 * name and type; the last test covers that screen's own info request.
 */
package com.alririo.agency.agencyapp.ui.activity.diamondsrebate;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.RecordedRequest;

import static com.alririo.agency.agencyapp.StubServerRule.drag;
import static com.alririo.agency.agencyapp.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerManageActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    //从返利首页进来：带着已绑定和可邀请的人数
    private PlayerManageActivity open() {
        // The screen shows the invitable count from this intent; the first test expects 5 in
        // play_caninvitenum.
        Intent intent = new Intent().putExtra("isbindnum", 12).putExtra("isinvitenum", 5);
        return Robolectric.buildActivity(PlayerManageActivity.class, intent).setup().get();
    }

    //第 row 行的第 id 个视图（列表先排版一次才有行）
    private static View cell(ListView list, int row, int id) {
        // Robolectric does not lay out views by itself, so the list is measured and laid out at a
        // fixed 480x800 on every call; this lets getChildAt(row) see the rows from the adapter's
        // latest data.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(row).findViewById(id);
    }

    @Test
    public void invitePlayerThenBoundListOpensDetails() throws Exception {
        final PlayerManageActivity a = open();
        assertEquals("5", ((TextView) a.findViewById(R.id.play_caninvitenum)).getText().toString());
        final ListView list = (ListView) a.findViewById(R.id.play_listview);
        // The list fills asynchronously, so the test waits for the adapter before it checks the
        // empty page and takes the first request.
        until(() -> list.getAdapter() != null);
        assertEquals(View.GONE, a.findViewById(R.id.mynull_page).getVisibility());
        // Page 1 of the invitable list is requested on start, with no click needed.
        assertEquals("/agent/allowList?page=1", stub.take().getPath());

        // pa_four in the first row invites that one player, and the body carries its id as a
        // one-element playerIds array.
        cell(list, 0, R.id.pa_four).performClick();
        RecordedRequest invite = stub.take();
        assertEquals("/agent/agentinvite", invite.getPath());
        assertEquals("{\"playerIds\":[\"100001\"]}", invite.getBody().readUtf8());
        // After the invite reply arrives, the row's pa_three text changes to the invited label.
        until(() -> "已邀请".equals(((TextView) cell(list, 0, R.id.pa_three)).getText().toString()));

        // ll_two switches to the bound tab: the third column header becomes the bind-time label
        // and page 1 of playerList is requested.
        a.findViewById(R.id.ll_two).performClick();
        assertEquals("绑定时间", ((TextView) a.findViewById(R.id.play_threetext)).getText().toString());
        assertEquals("/agent/playerList?page=1", stub.take().getPath());
        until(() -> "玩家C".equals(((TextView) cell(list, 0, R.id.pa_one)).getText().toString()));
        // Row 0 of the bound list is 玩家C, so the details intent carries playerid 100003, its name
        // and playertype 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(100003, details.getIntExtra("playerid", 0));
        assertEquals("玩家C", details.getStringExtra("playername"));
        assertEquals(1, details.getIntExtra("playertype", 0));
    }

    @Test
    public void inviteAllWithNobodyLeftAndErrorReply() throws Exception {
        // The only invitable player here has state 2, so invite-all reports that nobody is left to
        // invite; the playerList reply has a non-200 code, whose message is toasted.
        stub.reply("agent/allowList", "{\"code\":200,\"message\":\"success\",\"data\":[{\"nick\":\"玩家B\",\"userId\":100002,\"state\":2}]}");
        stub.reply("agent/playerList", "{\"code\":10001,\"message\":\"登录已过期\"}");
        final PlayerManageActivity a = open();
        until(() -> ((ListView) a.findViewById(R.id.play_listview)).getAdapter() != null);
        a.findViewById(R.id.play_invitebutton).performClick();
        assertEquals("没有可邀请玩家", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_two).performClick();
        until(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed bound-list load, the empty page is shown in place of the list.
        assertEquals(View.VISIBLE, a.findViewById(R.id.mynull_page).getVisibility());
    }

    //已绑定页第一页出错后上拉：加载到的一页建起列表，行可点开；上拉失败（回答不是 JSON，OkHttpUtils 当作失败）时收起加载、提示出错，下次仍请求同一页
    @Test
    public void boundLoadMoreAfterFailedFirstPageAndNetworkError() throws Exception {
        // The stub's JSON file for playerList is read so that the same page body can be served
        // again after the error replies.
        String rows = new String(Files.readAllBytes(Paths.get("stubs/server/agent/playerList.json")), StandardCharsets.UTF_8);
        stub.reply("agent/playerList", "{\"code\":500,\"message\":\"服务器忙\"}");
        final PlayerManageActivity a = open();
        final ListView list = (ListView) a.findViewById(R.id.play_listview);
        View smart = a.findViewById(R.id.play_smart);
        until(() -> list.getAdapter() != null);
        a.findViewById(R.id.ll_two).performClick();
        until(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
        stub.reply("agent/playerList", rows);
        // Dragging up by 300 pixels from near the bottom of play_smart triggers load-more. Page 1
        // failed, yet this asks for page 2, and that page alone builds the list.
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        until(() -> "玩家C".equals(((TextView) cell(list, 0, R.id.pa_one)).getText().toString()));
        assertEquals(View.GONE, a.findViewById(R.id.mynull_page).getVisibility());
        // Position 1 of the loaded page is player 100004.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(100004, shadowOf(a).getNextStartedActivity().getIntExtra("playerid", 0));
        stub.reply("agent/playerList", "x");
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        stub.reply("agent/playerList", rows);
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        // The failed page 3 is not counted, so the retry asks for page 3 again. Its two rows join
        // the two from page 2: 2 + 2 = 4.
        until(() -> list.getAdapter().getCount() == 4);
        // Expected playerList paths, in order: failed page 1, load-more page 2, failed page 3 and
        // its retry.
        for (String page : new String[]{"page=1", "page=2", "page=3", "page=3"}) {
            assertEquals("/agent/playerList?" + page, stub.next("agent/playerList").getPath());
        }
    }

    //已绑定页有过数据，切到可邀请页再回来时第一页出错：上拉加载到的一页换下可邀请的列表
    @Test
    public void boundLoadMoreAfterTabRoundTripWithFailedFirstPage() throws Exception {
        final PlayerManageActivity a = open();
        final ListView list = (ListView) a.findViewById(R.id.play_listview);
        View smart = a.findViewById(R.id.play_smart);
        until(() -> list.getAdapter() != null);
        a.findViewById(R.id.ll_two).performClick();
        until(() -> "玩家C".equals(((TextView) cell(list, 0, R.id.pa_one)).getText().toString()));
        // Back on the invitable tab, whose rows start with 玩家A.
        a.findViewById(R.id.ll_one).performClick();
        until(() -> "玩家A".equals(((TextView) cell(list, 0, R.id.pa_one)).getText().toString()));
        stub.reply("agent/playerList", "{\"code\":500,\"message\":\"服务器忙\"}");
        a.findViewById(R.id.ll_two).performClick();
        until(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
        // The next load-more is expected to return the usual bound rows headed by 玩家C.
        stub.reply("agent/playerList", null);
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        until(() -> "玩家C".equals(((TextView) cell(list, 0, R.id.pa_one)).getText().toString()));
        // A count of 2 shows that the loaded page replaced the invitable rows instead of being
        // added to them.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void playerDetailsShowsExtrasAndMonthlyDiamonds() throws Exception {
        // PlayDetailsActivity shows the type from the intent at once, with playertype 1 as the 拉新
        // label. It then requests playerInfo for the id and fills this month's diamonds (300) when
        // the reply arrives.
        Intent intent = new Intent().putExtra("playerid", 100003).putExtra("playername", "玩家C")
                .putExtra("playerbindtime", "2018-05-01 12:00:00").putExtra("playertype", 1);
        final PlayDetailsActivity a = Robolectric.buildActivity(PlayDetailsActivity.class, intent).setup().get();
        assertEquals("拉新", ((TextView) a.findViewById(R.id.pd_retype)).getText().toString());
        assertEquals("/agent/playerInfo?playerId=100003", stub.take().getPath());
        until(() -> "300".equals(((TextView) a.findViewById(R.id.pd_thismonthnum)).getText().toString()));
    }
}
