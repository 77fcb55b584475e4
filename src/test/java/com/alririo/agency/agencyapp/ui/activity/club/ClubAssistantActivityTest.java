/*
 * Checks the club assistant list and the member list each assistant leads to, both keyed by the
 * club id passed as clubid. The first test follows a row's icon from the assistant list into
 * ClubVipUserActivity. It checks that the started intent carries both the club and the assistant's
 * id into the juniorListt request. The second test makes each screen's first page empty, then
 * restores the canned file as the reply and pulls up to load more, checking that the rows appear
 * when start is 1.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import static com.alririo.agency.agencyapp.StubServerRule.drag;
import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClubAssistantActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void assistantsListOpensTheirVipUsers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubAssistantActivity.class);
        intent.putExtra("clubid", 100001);
        final ClubAssistantActivity activity = Robolectric.buildActivity(ClubAssistantActivity.class, intent).setup().get();
        // The assistant list is requested on open with the intent's club id as teamId.
        assertTrue(unzip(stub.next("agent/partnerList")).contains("\"teamId\":100001"));
        final ListView list = activity.findViewById(R.id.clubass_listview);
        until(() -> list.getChildCount() == 1);
        // The count label is filled from the canned partner list reply.
        assertEquals("10", ((TextView) activity.findViewById(R.id.clubass_vipnum)).getText().toString());
        list.getChildAt(0).findViewById(R.id.clubassadapter_vipim).performClick();
        // The tap only records the started intent. It is taken here and used to build the next
        // screen by hand.
        Intent vip = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClubVipUserActivity.class.getName(), vip.getComponent().getClassName());

        ClubVipUserActivity vipActivity = Robolectric.buildActivity(ClubVipUserActivity.class, vip).setup().get();
        String body = unzip(stub.next("agent/juniorListt"));
        // partnerId 123456 is the tapped assistant's id, carried across by the intent together
        // with the club id.
        assertTrue(body, body.contains("\"teamId\":100001") && body.contains("\"partnerId\":123456"));
        final ListView vipList = vipActivity.findViewById(R.id.clubvip_listview);
        until(() -> vipList.getChildCount() == 1);
        assertEquals("会员一", ((TextView) vipList.getChildAt(0).findViewById(R.id.clubuser_name)).getText().toString());
    }

    @Test
    public void loadMoreAfterAnEmptyFirstPageShowsTheRows() throws Exception {
        // The canned reply is read from its file before being replaced, so it can be served again
        // for the load-more request.
        String assistants = new String(Files.readAllBytes(Paths.get("stubs/server/agent/partnerList.json")), "UTF-8");
        // An empty first page with zero counts.
        stub.reply("agent/partnerList", "{\"result\":{\"code\":\"200\",\"message\":\"success\",\"data\":{\"count\":0,\"juniorCount\":0,\"list\":[]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubAssistantActivity.class);
        intent.putExtra("clubid", 100001);
        ClubAssistantActivity activity = Robolectric.buildActivity(ClubAssistantActivity.class, intent).setup().get();
        unzip(stub.next("agent/partnerList"));
        StubServerRule.settle();
        stub.reply("agent/partnerList", assistants);
        // Dragging from 400 up to 50 pulls up for more. Paging counts from 0, so the page after
        // the empty one is start 1.
        drag(activity.findViewById(R.id.clubass_refreshLayout), 400, 50);
        assertTrue(unzip(stub.next("agent/partnerList")).contains("\"start\":1"));
        final ListView list = activity.findViewById(R.id.clubass_listview);
        until(() -> list.getChildCount() == 1);

        String vips = new String(Files.readAllBytes(Paths.get("stubs/server/agent/juniorListt.json")), "UTF-8");
        stub.reply("agent/juniorListt", "{\"result\":{\"code\":\"200\",\"message\":\"success\",\"data\":[]}}");
        // The member screen is opened directly with the same two extras the assistant row passes.
        intent = new Intent(RuntimeEnvironment.getApplication(), ClubVipUserActivity.class);
        intent.putExtra("clubid", 100001);
        intent.putExtra("partnerid", 123456);
        ClubVipUserActivity vipActivity = Robolectric.buildActivity(ClubVipUserActivity.class, intent).setup().get();
        unzip(stub.next("agent/juniorListt"));
        StubServerRule.settle();
        stub.reply("agent/juniorListt", vips);
        // As on the assistant screen, the first page is empty and the restored reply fills the
        // list at start 1.
        drag(vipActivity.findViewById(R.id.clubvip_refreshLayout), 400, 50);
        assertTrue(unzip(stub.next("agent/juniorListt")).contains("\"start\":1"));
        final ListView vipList = vipActivity.findViewById(R.id.clubvip_listview);
        until(() -> vipList.getChildCount() == 1);
    }
}
