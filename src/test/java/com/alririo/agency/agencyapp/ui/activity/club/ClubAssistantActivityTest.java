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
        assertTrue(unzip(stub.next("agent/partnerList")).contains("\"teamId\":100001"));
        final ListView list = activity.findViewById(R.id.clubass_listview);
        until(() -> list.getChildCount() == 1);
        assertEquals("10", ((TextView) activity.findViewById(R.id.clubass_vipnum)).getText().toString());
        list.getChildAt(0).findViewById(R.id.clubassadapter_vipim).performClick();
        Intent vip = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClubVipUserActivity.class.getName(), vip.getComponent().getClassName());

        ClubVipUserActivity vipActivity = Robolectric.buildActivity(ClubVipUserActivity.class, vip).setup().get();
        String body = unzip(stub.next("agent/juniorListt"));
        assertTrue(body, body.contains("\"teamId\":100001") && body.contains("\"partnerId\":123456"));
        final ListView vipList = vipActivity.findViewById(R.id.clubvip_listview);
        until(() -> vipList.getChildCount() == 1);
        assertEquals("会员一", ((TextView) vipList.getChildAt(0).findViewById(R.id.clubuser_name)).getText().toString());
    }
}
