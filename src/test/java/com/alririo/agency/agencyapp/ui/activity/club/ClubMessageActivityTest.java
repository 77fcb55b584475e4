/*
 * Checks the club message list. It covers paging by page number from 1, marking a message read on
 * tap, the no-more-data toast, and opening settings once settingInfo replies. It also covers
 * clearing the list on an empty refresh and keeping the settings button and stale rows usable
 * after errors. A drag from 50 down to 450 refreshes page 1, and a drag from 400 up to 50 loads
 * the next page.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.alririo.agency.agencyapp.StubServerRule.drag;
import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClubMessageActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void messagesPageAndAreMarkedRead() throws Exception {
        ClubMessageActivity activity = Robolectric.buildActivity(ClubMessageActivity.class).setup().get();
        // The first load asks for page 1.
        assertTrue(unzip(stub.next("agent/msgList")).contains("\"page\":1"));
        final ListView list = activity.findViewById(R.id.cli_messagelistview);
        until(() -> list.getChildCount() == 2);
        // The red dot marks the first canned message as unread.
        final View red = list.getChildAt(0).findViewById(R.id.msg_red);
        assertEquals(View.VISIBLE, red.getVisibility());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Tapping a row sends msgOpt with that message's id, and the dot is hidden once it is
        // answered.
        assertTrue(unzip(stub.next("agent/msgOpt")).contains("\"id\":1"));
        until(() -> red.getVisibility() == View.GONE);

        // 上拉加载第 2 页，接在后面
        drag(activity.findViewById(R.id.clubmessage_refreshLayout), 400, 50);
        assertTrue(unzip(stub.next("agent/msgList")).contains("\"page\":2"));
        // Page 2 is appended after the first two rows, making four in the adapter.
        until(() -> list.getAdapter().getCount() == 4);
        stub.reply("agent/msgList", "{\"result\":{\"code\":\"200\",\"message\":\"success\",\"data\":[]}}");
        list.setSelection(3);
        // The list is scrolled to its end, where it can no longer scroll down, so the pull-up that
        // follows asks for the next page.
        until(() -> !list.canScrollVertically(1));
        drag(activity.findViewById(R.id.clubmessage_refreshLayout), 400, 50);
        unzip(stub.next("agent/msgList"));
        // An empty page gives the no-more-data toast.
        until(() -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.basetitle_righttitle).performClick();
        // The settings tap first fetches settingInfo, and the next screen starts only after that
        // reply.
        unzip(stub.next("agent/settingInfo"));
        // peekNextStartedActivity waits for the intent without consuming it.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClubMSettingActivity.class.getName(), settings.getComponent().getClassName());
        // With the canned settingInfo reply the card extra is true.
        assertTrue(settings.getBooleanExtra("card", false));
    }

    @Test
    public void emptyRefreshClearsTheListAndLoadMoreStartsItAgain() throws Exception {
        ClubMessageActivity activity = Robolectric.buildActivity(ClubMessageActivity.class).setup().get();
        View refresh = activity.findViewById(R.id.clubmessage_refreshLayout);
        final ListView list = activity.findViewById(R.id.cli_messagelistview);
        unzip(stub.next("agent/msgList"));
        until(() -> list.getChildCount() == 2);
        // 刷新回来空列表：旧的行不再留着
        stub.reply("agent/msgList", "{\"result\":{\"code\":\"200\",\"message\":\"success\",\"data\":[]}}");
        drag(refresh, 50, 450);
        assertTrue(unzip(stub.next("agent/msgList")).contains("\"page\":1"));
        // An empty page-1 refresh leaves no rows.
        until(() -> list.getChildCount() == 0);
        // 没有第一页时上拉加载回来的数据成为列表，点得到
        stub.reply("agent/msgList", new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/agent/msgList.json")), "UTF-8"));
        drag(refresh, 400, 50);
        // With no rows, load more still asks for page 2, and its rows become the list.
        assertTrue(unzip(stub.next("agent/msgList")).contains("\"page\":2"));
        until(() -> list.getChildCount() == 2);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Tapping the second of these rows sends message id 2.
        assertTrue(unzip(stub.next("agent/msgOpt")).contains("\"id\":2"));
    }

    @Test
    public void settingsCanBeTappedAgainAfterAnError() throws Exception {
        ClubMessageActivity activity = Robolectric.buildActivity(ClubMessageActivity.class).setup().get();
        View settings = activity.findViewById(R.id.basetitle_righttitle);
        stub.reply("agent/settingInfo", "{\"result\":{\"code\":\"500\",\"message\":\"系统繁忙\"}}");
        settings.performClick();
        unzip(stub.next("agent/settingInfo"));
        until(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // After a server error the settings button is enabled again for another tap.
        assertTrue(settings.isEnabled());
        //网络出错（回答读不出）
        stub.reply("agent/settingInfo", "x");
        settings.performClick();
        unzip(stub.next("agent/settingInfo"));
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(settings.isEnabled());
    }

    @Test
    public void rowsLeftByAFailedRefreshCanStillBeTapped() throws Exception {
        ClubMessageActivity activity = Robolectric.buildActivity(ClubMessageActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.cli_messagelistview);
        unzip(stub.next("agent/msgList"));
        until(() -> list.getChildCount() == 2);
        //刷新时服务器报错：旧的行还在，点得到、标得上已读
        stub.reply("agent/msgList", "{\"result\":{\"code\":\"500\",\"message\":\"系统繁忙\"}}");
        drag(activity.findViewById(R.id.clubmessage_refreshLayout), 50, 450);
        unzip(stub.next("agent/msgList"));
        until(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // The dot is taken from the old row before the tap, so the check sees that same view.
        final View red = list.getChildAt(0).findViewById(R.id.msg_red);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(unzip(stub.next("agent/msgOpt")).contains("\"id\":1"));
        until(() -> red.getVisibility() == View.GONE);
    }
}
