/*
 * Checks PandAActivity when it is opened with the extras that the recently list sends. On start it
 * requests agent/recently and agent/totallist, both filtered by searchId equal to the UserId
 * extra. It then fills its count labels, its user ID label and its list from the replies.
 */
package com.alririo.agency.agencyapp.ui.activity.sellcard;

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

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PandAActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void userDetailShowsTotalsAndSales() throws Exception {
        // 与 FindResultActivity 点最近售卡行时放入的 extras 相同
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PandAActivity.class)
                .putExtra("TX", "").putExtra("UserName", "玩家阿强").putExtra("UserId", 20002);
        PandAActivity activity = Robolectric.buildActivity(PandAActivity.class, intent).setup().get();
        // The two bodies are keyed by path, so the test does not depend on which request is sent
        // first.
        Map<String, String> bodies = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            RecordedRequest request = stub.take();
            bodies.put(request.getPath(), unzip(request));
        }
        assertTrue(bodies.get("/agent/recently").contains("\"searchId\":20002"));
        assertTrue(bodies.get("/agent/totallist").contains("\"searchId\":20002"));
        TextView times = activity.findViewById(R.id.pa_ci);
        ListView list = activity.findViewById(R.id.pa_listview);
        // The test waits for both the count label and the list adapter, because either reply may
        // be applied first.
        until(() -> "6次".equals(times.getText().toString()) && list.getAdapter() != null);
        // The numbers carry unit suffixes, and the user ID label has an 'ID:' prefix.
        assertEquals("120张", ((TextView) activity.findViewById(R.id.pa_num)).getText().toString());
        assertEquals("ID:20002", ((TextView) activity.findViewById(R.id.pa_userid)).getText().toString());
        // The check expects the stubbed list reply to hold two rows.
        assertEquals(2, list.getAdapter().getCount());
    }
}
