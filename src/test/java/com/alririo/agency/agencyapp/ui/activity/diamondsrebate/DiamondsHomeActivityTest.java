/*
 * Robolectric tests check the rebate home screen against the StubServerRule server. They cover the
 * figures and list it loads, the guide dialog, the buttons that open the player and help screens,
 * and the withdrawal flow. In that flow agent/checks is called first and agent/infot second, then
 * the card screen opens and the home screen finishes. Refused or failed withdrawal requests must
 * show a toast and leave the withdrawal button enabled.
 */
package com.alririo.agency.agencyapp.ui.activity.diamondsrebate;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.ui.activity.agentrebate.BankCardApplyPFWActivity;
import com.alririo.agency.agencyapp.ui.activity.msg.BannerWebActivity;
import com.alririo.agency.agencyapp.ui.view.DiaNewHomeDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiamondsHomeActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Reads a TextView's current text as a String so the lambdas passed to until can compare it.
     */
    private static String text(DiamondsHomeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsFiguresThenOpensPlayersHelpAndWithdrawal() throws Exception {
        final DiamondsHomeActivity a = Robolectric.buildActivity(DiamondsHomeActivity.class).setup().get();
        // The two amounts and the list adapter fill in asynchronously, so the test waits for all
        // three before checking anything.
        until(() -> "88.8".equals(text(a, R.id.dia_money)) && "256.5".equals(text(a, R.id.dia_canputmoney))
                && ((ListView) a.findViewById(R.id.dia_listview)).getAdapter() != null);
        assertEquals("12", text(a, R.id.dia_isbindplayer));
        assertEquals(2, ((ListView) a.findViewById(R.id.dia_listview)).getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.dia_nullpage).getVisibility());
        // 未读攻略：标题栏出现“新手引导”，并弹出攻略对话框
        assertEquals(View.VISIBLE, a.findViewById(R.id.baseytitle_righttitle).getVisibility());
        // The guide dialog must be the latest dialog shown, which is the case when the guide has
        // not been read.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DiaNewHomeDialog);

        a.findViewById(R.id.dia_tworadiobutton).performClick();
        Intent players = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerManageActivity.class.getName(), players.getComponent().getClassName());
        // The player screen gets the counts as int extras: 12 bound players, matching the figure
        // shown above, and 5 invited.
        assertEquals(12, players.getIntExtra("isbindnum", 0));
        assertEquals(5, players.getIntExtra("isinvitenum", 0));
        a.findViewById(R.id.dia_fourradiobutton).performClick();
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(BannerWebActivity.class.getName(), help.getComponent().getClassName());
        // Help opens the web screen on a page bundled in the app's assets.
        assertEquals("file:///android_asset/rebeteHelp.html", help.getStringExtra("weburl"));

        // 提现：检查通过后取用户信息，带着卡号尾号去提现页，首页关闭
        a.findViewById(R.id.dia_putbutton).performClick();
        // The home screen only finishes once both withdrawal replies are handled, so the started
        // intent is read after that.
        until(() -> a.isFinishing());
        Intent put = shadowOf(a).getNextStartedActivity();
        assertEquals(BankCardApplyPFWActivity.class.getName(), put.getComponent().getClassName());
        // The card's bank name and last four digits arrive as one string, separated by two spaces.
        assertEquals("工商银行  尾号1234", put.getStringExtra("cardnameandnum"));
    }

    @Test
    public void emptyProgressShowsEmptyPageAndRefusedWithdrawalShowsMessage() throws Exception {
        // An empty data array must show the empty page and hide the list container.
        stub.reply("agent/progress", "{\"code\":200,\"message\":\"success\",\"data\":[]}");
        // A non-200 code from the check makes the screen show the reply's message as a toast.
        stub.reply("agent/checks", "{\"code\":16001,\"message\":\"余额不足\"}");
        final DiamondsHomeActivity a = Robolectric.buildActivity(DiamondsHomeActivity.class).setup().get();
        until(() -> a.findViewById(R.id.dia_nullpage).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.dia_listra).getVisibility() == View.GONE);
        a.findViewById(R.id.dia_putbutton).performClick();
        // The button is disabled as soon as it is clicked, so a second tap cannot start another
        // withdrawal before the reply.
        assertTrue(!a.findViewById(R.id.dia_putbutton).isEnabled());
        until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal is handled, the button is enabled again.
        assertTrue(a.findViewById(R.id.dia_putbutton).isEnabled());
    }

    //提现检查、用户信息失败（回答不是 JSON，OkHttpUtils 当作失败）：提示出错，提现按钮可以再点
    @Test
    public void failedWithdrawalRequestsLeaveButtonUsable() throws Exception {
        final DiamondsHomeActivity a = Robolectric.buildActivity(DiamondsHomeActivity.class).setup().get();
        until(() -> "256.5".equals(text(a, R.id.dia_canputmoney)));
        // The check is broken first, then user info, since agent/infot is only requested after
        // agent/checks succeeds.
        for (String path : new String[]{"agent/checks", "agent/infot"}) {
            // Clearing the toast history stops an error toast from the previous round from
            // satisfying the wait below.
            ShadowToast.reset();
            stub.reply(path, "x");
            a.findViewById(R.id.dia_putbutton).performClick();
            until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(a.findViewById(R.id.dia_putbutton).isEnabled());
            // Clearing the override lets the next round's agent/checks request get its usual
            // reply, so the flow can reach agent/infot.
            stub.reply(path, null);
        }
    }
}
