package com.alririo.agency.agencyapp.ui.fragment;

import android.content.Intent;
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

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.fragment;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.open;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.text;
import static org.junit.Assert.assertEquals;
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
        until(() -> "8".equals(text(page, R.id.cli_peonum)) && "30".equals(text(page, R.id.cli_peoci))
                && list.getAdapter() instanceof RecentlyAdapter);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(PandAActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(20001, user.getIntExtra("UserId", 0));

        page.getView().findViewById(R.id.clien_second).performClick();
        assertTrue(server.body("agent/totallist", 1).contains("\"sortType\":3"));
        until(() -> list.getAdapter() instanceof TotallisAdapter);
        page.getView().findViewById(R.id.clien_three).performClick();
        assertTrue(server.body("agent/totallist", 2).contains("\"sortType\":2"));

        page.getView().findViewById(R.id.basetitle_righttitle).performClick();
        assertEquals(FindDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyListShowsPlaceholder() throws Exception {
        stub.reply("agent/recently", "{\"result\":{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"datas\":[]}}}");
        ClienteleFg page = fragment(open(2), ClienteleFg.class);
        until(() -> page.getView().findViewById(R.id.mynull_page).isShown());
    }
}
