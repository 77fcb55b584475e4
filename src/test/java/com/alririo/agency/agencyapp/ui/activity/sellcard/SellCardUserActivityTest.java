/*
 * Tests SellCardUserActivity, opened directly with the extras the sell-card list sends. pid,
 * cardnum and sign pick the target and the endpoint. sign 1 posts to agent/sellcardToPlayer with
 * playerID, and sign 2 posts to agent/sellcardToAgent with agentID, each with the typed number. An
 * empty or out-of-int-range amount is refused with a toast before any request. A successful sale
 * finishes the activity, while a refused or failed sale keeps it open.
 */
package com.alririo.agency.agencyapp.ui.activity.sellcard;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SellCardUserActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    // 与 SellCardActivity 点列表行时放入的 extras 相同
    private static SellCardUserActivity open(int pid, int cardnum, int sign) {
        // Building the Intent here lets each test choose the target ID, the card count and the
        // sign without the list screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellCardUserActivity.class)
                .putExtra("phead", "").putExtra("pname", "玩家小李").putExtra("pid", pid)
                .putExtra("cardnum", cardnum).putExtra("sign", sign);
        return Robolectric.buildActivity(SellCardUserActivity.class, intent).setup().get();
    }

    private static void sell(SellCardUserActivity activity, String number) {
        ((EditText) activity.findViewById(R.id.pl_inputid)).setText(number);
        // Any request or toast in these tests follows from this tap.
        activity.findViewById(R.id.pl_button).performClick();
    }

    @Test
    public void sellToPlayerSendsAmountAndCloses() throws Exception {
        SellCardUserActivity activity = open(20001, 5, 1);
        assertEquals("房卡:5", ((TextView) activity.findViewById(R.id.pl_cardnum)).getText().toString());
        sell(activity, "10");
        RecordedRequest request = stub.take();
        assertEquals("/agent/sellcardToPlayer", request.getPath());
        String body = unzip(request);
        // number is sent as a JSON number, not a string.
        assertTrue(body, body.contains("\"playerID\":20001") && body.contains("\"number\":10"));
        until(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        // isFinishing confirms that success closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyAmountAndRefusedAgentSale() throws Exception {
        stub.reply("agent/sellcardToAgent", "{\"result\":{\"code\":\"500\",\"message\":\"房卡不足\"}}");
        SellCardUserActivity activity = open(10002, -1, 2);
        // cardnum -1 shows a masked label instead of a count.
        assertEquals("房卡:******", ((TextView) activity.findViewById(R.id.pl_cardnum)).getText().toString());
        sell(activity, "");
        // The empty-input toast is read without polling, so the check happens synchronously on the
        // click.
        assertEquals("输入框不能为空", ShadowToast.getTextOfLatestToast());
        sell(activity, "1000");
        RecordedRequest request = stub.take();
        assertEquals("/agent/sellcardToAgent", request.getPath());
        assertTrue(unzip(request).contains("\"agentID\":10002"));
        until(() -> "房卡不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // Only the 1000 sale reached the server; the empty input sent nothing.
        assertEquals(1, stub.server.getRequestCount());
    }

    @Test
    public void countBeyondIntIsRefusedOnBothPaths() throws Exception {
        for (int sign : new int[]{1, 2}) {
            SellCardUserActivity activity = open(20001, 5, sign);
            // 99999999999 is above Integer.MAX_VALUE (2147483647), and both sign paths must refuse
            // it with the invalid-amount toast.
            sell(activity, "99999999999");
            assertEquals("请输入正确的售卡数量", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        // Zero requests across both activities shows that the amount check runs before any network
        // call.
        assertEquals(0, stub.server.getRequestCount());
    }

    @Test
    public void failedSaleSaysSo() throws Exception {
        // The reply is a non-JSON gateway page.
        stub.reply("agent/sellcardToPlayer", "<html>502 Bad Gateway</html>");
        SellCardUserActivity activity = open(20001, 5, 1);
        sell(activity, "10");
        stub.next("agent/sellcardToPlayer");
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The button is enabled again after the failure, so the sale can be retried.
        assertTrue(activity.findViewById(R.id.pl_button).isEnabled());
    }
}
