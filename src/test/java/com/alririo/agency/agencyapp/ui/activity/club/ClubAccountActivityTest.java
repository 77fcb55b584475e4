/*
 * Drives the club account screen under Robolectric against a stub server rule that records each
 * request and serves canned or overridden replies. The first test loads the charge log for the
 * club given in the clubid extra and checks the shown numbers and row labels. It then transfers
 * cards in through the dialog and checks that a second confirm tap before the reply arrives is
 * refused. The second test starts from an empty first page and walks paging through pull-up drags,
 * a query that restarts at page zero, an empty query result, and network errors on both transfer
 * and load-more.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alririo.agency.agencyapp.StubServerRule.drag;
import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClubAccountActivityTest {
    /**
     * Each test gets a fresh rule. stub.next reads back the request sent to a path, and stub.reply
     * replaces that path's reply for every later request until it is set again.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Lets the polling lambdas compare a TextView's text with equals.
     */
    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void logAndCardsThenTransferIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubAccountActivity.class);
        intent.putExtra("clubid", 100001);
        // setup carries the activity through create, start and resume, so its first charge-log
        // request has already been sent when the next line reads it.
        final ClubAccountActivity activity = Robolectric.buildActivity(ClubAccountActivity.class, intent).setup().get();
        // The opening log request must carry userId 0. stub.next also consumes it, so a later read
        // sees the following request.
        assertTrue(unzip(stub.next("agent/chargeLog")).contains("\"userId\":0"));
        final ListView list = activity.findViewById(R.id.cacc_alistview);
        final TextView cards = activity.findViewById(R.id.cacc_ashengyu);
        // The reply is handled asynchronously, so poll until both the two canned rows and the
        // cards label of 500 are on screen.
        until(() -> list.getChildCount() == 2 && text(cards).equals("500"));
        assertEquals("35", text(activity.findViewById(R.id.cacc_axiaohaonum)));
        // The second canned row is labelled with the consumption text.
        assertEquals("消耗", text(list.getChildAt(1).findViewById(R.id.adaps_time)));

        activity.findViewById(R.id.ca_azhuanrubutton).performClick();
        // getLatestDialog returns the transfer dialog because it is the most recently shown one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputroomcad)).setText("50");
        dialog.findViewById(R.id.inqueding).performClick();
        // 回复前再点：提示稍后重试，不重复发送
        dialog.findViewById(R.id.inqueding).performClick();
        assertEquals("稍后重试", ShadowToast.getTextOfLatestToast());
        // The request taken here carries the 50 typed into the dialog as a number, even though
        // confirm was tapped twice.
        assertTrue(unzip(stub.next("agent/teamCardsAdd")).contains("\"cardNum\":50"));
        until(() -> "转入成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful transfer reloads the charge log, and that request must be consumed before
        // the dialog check.
        unzip(stub.next("agent/chargeLog"));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void loadMoreAfterEmptyFirstPageQueryFromPageZeroAndNetworkErrors() throws Exception {
        // The first page has totalNum 7 but no rows. The 7 is what the transfer-in count label
        // must show below.
        stub.reply("agent/chargeLog", "{\"result\":{\"code\":\"200\",\"data\":{\"totalNum\":7,\"consuNum\":0,\"detailList\":[]}}}");
        final ClubAccountActivity activity = Robolectric.buildActivity(ClubAccountActivity.class).setup().get();
        stub.next("agent/chargeLog");
        until(() -> text(activity.findViewById(R.id.cacc_azhuanrunum)).equals("7"));
        final ListView list = activity.findViewById(R.id.cacc_alistview);
        View smart = activity.findViewById(R.id.cacc_samart);
        // 第一页为空，加载更多有数据：建起列表，点行能看玩家
        stub.reply("agent/chargeLog", "{\"result\":{\"code\":\"200\",\"data\":{\"totalNum\":7,\"consuNum\":0,\"detailList\":[{\"userId\":123456,\"nick\":\"玩家一\",\"type\":0,\"num\":7,\"leaveNum\":7,\"time\":\"1546300800000\"}]}}}");
        // Dragging 300 pixels upward from near the bottom triggers load more. start 1 is the page
        // after the empty page 0.
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        assertTrue(unzip(stub.next("agent/chargeLog")).contains("\"start\":1"));
        until(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.adaps_time).performClick();
        // 加载更多后点查询：从第一页查
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        // The one-row reply is still in effect, so page 2 appends the same row and the adapter
        // count becomes 2.
        assertTrue(unzip(stub.next("agent/chargeLog")).contains("\"start\":2"));
        until(() -> list.getAdapter().getCount() == 2);
        activity.findViewById(R.id.cacc_quding).performClick();
        // The query button restarts at start 0 and replaces the list with the single row of that
        // reply, so the count drops back to 1.
        assertTrue(unzip(stub.next("agent/chargeLog")).contains("\"start\":0"));
        until(() -> list.getAdapter().getCount() == 1);
        // 查询结果为空：原来的行还在，点它不会崩溃
        stub.reply("agent/chargeLog", "{\"result\":{\"code\":\"200\",\"data\":{\"totalNum\":0,\"consuNum\":0,\"detailList\":[]}}}");
        activity.findViewById(R.id.cacc_quding).performClick();
        stub.next("agent/chargeLog");
        // mynull_page is the empty-state view, and its becoming visible marks that the empty reply
        // was handled.
        until(() -> activity.findViewById(R.id.mynull_page).getVisibility() == View.VISIBLE);
        list.getChildAt(0).findViewById(R.id.adaps_time).performClick();

        // 转入时网络出错：提示出错了，之后还能再转入
        stub.reply("agent/teamCardsAdd", "x");
        activity.findViewById(R.id.ca_azhuanrubutton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputroomcad)).setText("50");
        dialog.findViewById(R.id.inqueding).performClick();
        stub.next("agent/teamCardsAdd");
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        dialog.findViewById(R.id.inqueding).performClick();
        // This second tap must produce a new request, which shows that the error cleared the
        // in-progress state. It fails again because x is still the reply.
        stub.next("agent/teamCardsAdd");
        // 加载更多时网络出错：加载状态结束，还能再加载
        until(() -> ShadowToast.shownToastCount() == 2);
        stub.reply("agent/chargeLog", "x");
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        // The unparseable log reply now fails load more at start 1.
        assertTrue(unzip(stub.next("agent/chargeLog")).contains("\"start\":1"));
        until(() -> ShadowToast.shownToastCount() == 3);
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        // The drag after the failure is accepted and is sent with start 2.
        assertTrue(unzip(stub.next("agent/chargeLog")).contains("\"start\":2"));
    }
}
