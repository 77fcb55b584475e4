/*
 * Tests SellCardActivity, whose tabs and first list depend on the boolean keys written to the
 * config SharedPreferences before the activity is built. The player tab lists through agent/player
 * and searches through agent/search. The agent tab lists through agent/agent and searches through
 * agent/agentcheck followed by agent/asearch. A row click or a found ID starts
 * SellCardUserActivity with pid and with sign 1 for players or 2 for agents, plus cardnum on the
 * player search. Failed, empty or data-less search replies leave the find button enabled, and a
 * quick second tap is refused without a request.
 */
package com.alririo.agency.agencyapp.ui.activity.sellcard;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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

import okhttp3.mockwebserver.RecordedRequest;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SellCardActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    // 登录时 AgentRootUtils 把售卡权限写进 config
    static void grant(String... keys) {
        // commit writes synchronously, so the keys are in place when the activity reads them
        // during setup; mode 0 is MODE_PRIVATE.
        for (String key : keys) {
            RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean(key, true).commit();
        }
    }

    private static Intent waitStarted(SellCardActivity activity) throws Exception {
        // The start follows an asynchronous reply: peek polls without consuming, and getNext then
        // takes the Intent once it exists.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SellCardUserActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void find(SellCardActivity activity, String id) {
        ((EditText) activity.findViewById(R.id.sellcard_etplayer)).setText(id);
        // The tab selected at the moment of the tap decides which search endpoint is used.
        activity.findViewById(R.id.sellcard_find).performClick();
    }

    @Test
    public void playerAndAgentListsThenPlayerSearchOpenTheSale() throws Exception {
        grant("sell_player", "sell_gameagent");
        SellCardActivity activity = Robolectric.buildActivity(SellCardActivity.class).setup().get();
        // With the player key granted, the player list is the first one loaded on start.
        assertEquals("/agent/player", stub.take().getPath());
        ListView list = activity.findViewById(R.id.sellcard_listview);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        activity.findViewById(R.id.sellcard_agency).performClick();
        // Each tab switch loads its list again, which is why switching back to players below sends
        // agent/player once more.
        assertEquals("/agent/agent", stub.take().getPath());
        until(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent agent = waitStarted(activity);
        // Agent rows pass pid and sign 2; cardnum is not checked on this path.
        assertEquals(10002, agent.getIntExtra("pid", 0));
        assertEquals(2, agent.getIntExtra("sign", 0));

        activity.findViewById(R.id.sellcard_player).performClick();
        assertEquals("/agent/player", stub.take().getPath());
        find(activity, "20001");
        // The player search sends searchId as a number, and a hit starts the sale screen carrying
        // that player's card count.
        RecordedRequest search = stub.take();
        assertEquals("/agent/search", search.getPath());
        assertTrue(unzip(search).contains("\"searchId\":20001"));
        Intent player = waitStarted(activity);
        assertEquals(20001, player.getIntExtra("pid", 0));
        assertEquals(5, player.getIntExtra("cardnum", 0));
        assertEquals(1, player.getIntExtra("sign", 0));
    }

    @Test
    public void agentIdIsCheckedThenSearched() throws Exception {
        grant("sell_gameagent");
        SellCardActivity activity = Robolectric.buildActivity(SellCardActivity.class).setup().get();
        // With only the agent key granted, the agent list loads first and sell_showlinear is
        // hidden.
        assertEquals("/agent/agent", stub.take().getPath());
        assertEquals(View.GONE, activity.findViewById(R.id.sell_showlinear).getVisibility());
        find(activity, "10002");
        assertEquals("/agent/agentcheck", stub.take().getPath());
        // The search is sent after the check reply arrives, so the test waits for the third
        // request (list, check, search) before taking it.
        until(() -> stub.server.getRequestCount() >= 3);
        RecordedRequest search = stub.take();
        assertEquals("/agent/asearch", search.getPath());
        assertTrue(unzip(search).contains("\"searchId\":10002"));
        Intent next = waitStarted(activity);
        assertEquals(10002, next.getIntExtra("pid", 0));
        assertEquals(2, next.getIntExtra("sign", 0));
    }

    @Test
    public void emptyListUnknownPlayerAndQuickTap() throws Exception {
        grant("sell_player");
        stub.reply("agent/player", "{\"result\":{\"code\":\"200\",\"data\":{\"datas\":[]}}}");
        stub.reply("agent/search", "{\"result\":{\"code\":\"500\",\"message\":\"玩家不存在\"}}");
        SellCardActivity activity = Robolectric.buildActivity(SellCardActivity.class).setup().get();
        View empty = activity.findViewById(R.id.mynull_page);
        until(() -> empty.getVisibility() == View.VISIBLE);

        find(activity, "20009");
        // A code 500 reply shows the server's message as the toast.
        until(() -> "玩家不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.sellcard_find).isEnabled());
        find(activity, "20009");
        // The immediate second search is refused with the too-frequent toast.
        until(() -> "操作太频繁，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.sellcard_find).isEnabled());
        // Two requests are the list load and the first search; the refused tap sent nothing.
        assertEquals(2, stub.server.getRequestCount());
    }

    @Test
    public void emptyOtherListAndFailedSearch() throws Exception {
        grant("sell_player", "sell_gameagent");
        stub.reply("agent/agent", "{\"result\":{\"code\":\"200\",\"data\":{\"datas\":[]}}}");
        stub.reply("agent/search", "[]");
        SellCardActivity activity = Robolectric.buildActivity(SellCardActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.sellcard_listview);
        // The player list loads first with two rows; the empty agent list is only fetched on the
        // tab switch.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        //代理列表为空：空白页下面的玩家行不能开始售卡
        activity.findViewById(R.id.sellcard_agency).performClick();
        until(() -> activity.findViewById(R.id.mynull_page).isShown());
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        //搜索出错：提示，查找按钮还能点
        activity.findViewById(R.id.sellcard_player).performClick();
        // Switching back to players hides the blank page before the search.
        until(() -> !activity.findViewById(R.id.mynull_page).isShown());
        find(activity, "20001");
        // The '[]' search reply ends in the generic error toast.
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.sellcard_find).isEnabled());
    }

    @Test
    public void searchAnsweredWithoutDataLetsFindAgain() throws Exception {
        grant("sell_player", "sell_gameagent");
        // These replies carry code 200 but no data field.
        stub.reply("agent/search", "{\"result\":{\"code\":\"200\"}}");
        stub.reply("agent/asearch", "{\"result\":{\"code\":\"200\"}}");
        //玩家搜索回答 200 但没有数据：查找按钮还能点
        SellCardActivity activity = Robolectric.buildActivity(SellCardActivity.class).setup().get();
        find(activity, "20009");
        stub.next("agent/search");
        // The button must be enabled again after the data-less reply; no sale screen follows.
        until(() -> activity.findViewById(R.id.sellcard_find).isEnabled());
        //代理搜索同样
        SellCardActivity agent = Robolectric.buildActivity(SellCardActivity.class).setup().get();
        // A second activity covers the agent path; it first loads its own default list, so its
        // search request is picked out by path.
        agent.findViewById(R.id.sellcard_agency).performClick();
        find(agent, "10009");
        stub.next("agent/asearch");
        until(() -> agent.findViewById(R.id.sellcard_find).isEnabled());
        assertNull(shadowOf(agent).getNextStartedActivity());
    }
}
