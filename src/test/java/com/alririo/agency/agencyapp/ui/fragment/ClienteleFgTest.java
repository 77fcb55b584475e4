/*
 * Exercises the clientele page of HomeActivity, opened at index 2 through HomeTestKit: the recent
 * list, the total list with its two sort buttons, empty placeholders, paging by drag gestures and
 * the search entry. HomeTestKit wraps the stub server so a test can read the body of the k-th
 * request to a path and count the requests made so far. The paging test keeps a running count n so
 * that each gesture is tied to exactly the request it sent. Each answer is set with reply before
 * the gesture that fetches it. A failed load-more must leave the next page index unchanged, while
 * a refresh or a reshow starts again from page 1.
 */
package com.alririo.agency.agencyapp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.ui.activity.HomeActivity;
import com.alririo.agency.agencyapp.ui.activity.HomeTestKit;
import com.alririo.agency.agencyapp.ui.activity.sellcard.FindDetailActivity;
import com.alririo.agency.agencyapp.ui.activity.sellcard.PandAActivity;
import com.alririo.agency.agencyapp.ui.adapter.RecentlyAdapter;
import com.alririo.agency.agencyapp.ui.adapter.TotallisAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.alririo.agency.agencyapp.StubServerRule.drag;
import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.fragment;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.open;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClienteleFgTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void recentAndTotalListsAndSearch() throws Exception {
        HomeTestKit server = new HomeTestKit(stub);
        HomeActivity activity = open(2);
        ClienteleFg page = fragment(activity, ClienteleFg.class);
        ListView list = page.getView().findViewById(R.id.cli_showlistview);
        // The header counts and the recent adapter arrive asynchronously, so all three are waited
        // for together before the default list's two rows are checked.
        until(() -> "8".equals(text(page, R.id.cli_peonum)) && "30".equals(text(page, R.id.cli_peoci))
                && list.getAdapter() instanceof RecentlyAdapter);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking row 0 must start PandAActivity with that row's user id, 20001 in the default
        // recent stub.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(PandAActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(20001, user.getIntExtra("UserId", 0));

        // The two sort buttons each send one total-list request: the first with sortType 3, the
        // second with sortType 2, counted from 1 within this test.
        page.getView().findViewById(R.id.clien_second).performClick();
        assertTrue(server.body("agent/totallist", 1).contains("\"sortType\":3"));
        until(() -> list.getAdapter() instanceof TotallisAdapter);
        page.getView().findViewById(R.id.clien_three).performClick();
        assertTrue(server.body("agent/totallist", 2).contains("\"sortType\":2"));

        // The title's right button opens the search screen.
        page.getView().findViewById(R.id.basetitle_righttitle).performClick();
        assertEquals(FindDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyListShowsPlaceholder() throws Exception {
        stub.reply("agent/recently", "{\"result\":{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"datas\":[]}}}");
        ClienteleFg page = fragment(open(2), ClienteleFg.class);
        until(() -> page.getView().findViewById(R.id.mynull_page).isShown());
    }

    @Test
    public void pagingAfterEmptyFirstPagesFailuresAndReshow() throws Exception {
        String empty = "{\"result\":{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"datas\":[]}}}";
        String refused = "{\"result\":{\"code\":\"500\",\"message\":\"忙\"}}";
        // The default stub files are read from the working directory so their rows can be put back
        // after the empty and refused answers.
        String recent = new String(Files.readAllBytes(Paths.get("stubs/server/agent/recently.json")), StandardCharsets.UTF_8);
        String total = new String(Files.readAllBytes(Paths.get("stubs/server/agent/totallist.json")), StandardCharsets.UTF_8);
        HomeTestKit server = new HomeTestKit(stub);
        stub.reply("agent/recently", empty);
        HomeActivity activity = open(2);
        ClienteleFg page = fragment(activity, ClienteleFg.class);
        View refresh = page.getView().findViewById(R.id.clien_refreshLayout);
        ListView list = page.getView().findViewById(R.id.cli_showlistview);
        until(() -> page.getView().findViewById(R.id.mynull_page).isShown());
        // n holds the recent-list requests so far; each ++n below names the request that the next
        // gesture must have sent.
        int n = server.count("agent/recently");

        //第一页为空，加载更多拿到的行照样显示
        stub.reply("agent/recently", recent);
        // drag(refresh, 250, 0) triggers loading more and drag(refresh, 0, 250) a refresh, as the
        // page indexes asserted after each one show.
        drag(refresh, 250, 0);
        // An empty first page still moves paging on to page 2, and the two rows returned must
        // replace the placeholder.
        assertTrue(server.body("agent/recently", ++n).contains("\"pageIndex\":2"));
        until(() -> list.getAdapter() instanceof RecentlyAdapter && list.getAdapter().getCount() == 2);

        //加载更多被拒、出错：收起加载，下次还请求同一页
        stub.reply("agent/recently", refused);
        drag(refresh, 250, 0);
        // A refused load-more shows its own toast and does not advance the page, so the next
        // gesture asks for page 3 again.
        assertTrue(server.body("agent/recently", ++n).contains("\"pageIndex\":3"));
        until(() -> "没有更多数据了啊".equals(ShadowToast.getTextOfLatestToast()));
        // A body of [] does not match the expected answer shape and ends in the error toast; the
        // page index still stays at 3.
        stub.reply("agent/recently", "[]");
        drag(refresh, 250, 0);
        assertTrue(server.body("agent/recently", ++n).contains("\"pageIndex\":3"));
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        stub.reply("agent/recently", recent);
        drag(refresh, 250, 0);
        assertTrue(server.body("agent/recently", ++n).contains("\"pageIndex\":3"));
        // The successful page 3 appends its two rows to the two already shown, giving 4.
        until(() -> list.getAdapter().getCount() == 4);

        //刷新被拒、出错后还能再刷新
        stub.reply("agent/recently", refused);
        drag(refresh, 0, 250);
        assertTrue(server.body("agent/recently", ++n).contains("\"pageIndex\":1"));
        //被拒的回答不显示什么，等它到
        StubServerRule.settle();
        ShadowToast.reset();
        stub.reply("agent/recently", "[]");
        drag(refresh, 0, 250);
        assertTrue(server.body("agent/recently", ++n).contains("\"pageIndex\":1"));
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        stub.reply("agent/recently", recent);
        drag(refresh, 0, 250);
        server.body("agent/recently", ++n);
        // Two rows after a refresh, where four were shown before, means the refresh replaced the
        // list rather than appending to it.
        until(() -> list.getAdapter().getCount() == 2);

        //再显示时从第一页算起
        drag(refresh, 250, 0);
        assertTrue(server.body("agent/recently", ++n).contains("\"pageIndex\":2"));
        until(() -> list.getAdapter().getCount() == 4);
        // Hiding and showing the fragment makes it reload; the count falls from 4 to 2, so
        // reshowing restarts at page 1 and the next load-more asks for page 2.
        activity.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        server.body("agent/recently", ++n);
        until(() -> list.getAdapter().getCount() == 2);
        stub.reply("agent/recently", empty);
        drag(refresh, 250, 0);
        assertTrue(server.body("agent/recently", ++n).contains("\"pageIndex\":2"));
        // An empty load-more page shows a toast different from the refused one.
        until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        //总榜第一页为空：点空白页不打开藏在下面的行；加载更多的行照样显示
        stub.reply("agent/totallist", empty);
        page.getView().findViewById(R.id.clien_second).performClick();
        server.body("agent/totallist", 1);
        until(() -> page.getView().findViewById(R.id.mynull_page).isShown());
        // With the placeholder covering the list, a click at position 0 with no view must start no
        // screen.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        stub.reply("agent/totallist", total);
        drag(refresh, 250, 0);
        // This is the second total-list request; paging there also moves on to page 2 after an
        // empty first page.
        assertTrue(server.body("agent/totallist", 2).contains("\"pageIndex\":2"));
        until(() -> list.getAdapter() instanceof TotallisAdapter && list.getAdapter().getCount() == 2);
    }

    @Test
    public void adaptersWithoutRowsYetCanBeShown() {
        Context app = RuntimeEnvironment.getApplication();
        ListView list = new ListView(app);
        // Both adapters take a null row list and must report zero rows instead of failing.
        list.setAdapter(new RecentlyAdapter(app, null));
        assertEquals(0, list.getCount());
        list.setAdapter(new TotallisAdapter(app, null));
        assertEquals(0, list.getCount());
    }
}
