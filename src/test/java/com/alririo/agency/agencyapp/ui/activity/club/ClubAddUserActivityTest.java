/*
 * Exercises the screen that invites players into the club named by the clubid extra. It covers a
 * single invite after searching a typed player id, and a batch invite from a checkable list
 * fetched when the second radio option is picked. It also covers refusal of an id that is not all
 * digits. Each test opens the screen through open, then checks the recorded requests and the
 * toasts, and the success paths end with the activity finishing.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClubAddUserActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Builds the screen for club 100001 and resumes it through setup, so it is ready for clicks.
     */
    private ClubAddUserActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubAddUserActivity.class);
        intent.putExtra("clubid", 100001);
        return Robolectric.buildActivity(ClubAddUserActivity.class, intent).setup().get();
    }

    @Test
    public void searchedUserIsInvited() throws Exception {
        final ClubAddUserActivity activity = open();
        ((EditText) activity.findViewById(R.id.caad_etplayer)).setText("123458");
        activity.findViewById(R.id.caad_find).performClick();
        // The typed text is sent as the numeric userId 123458.
        assertTrue(unzip(stub.next("agent/getUserInfoById")).contains("\"userId\":123458"));
        final ListView list = activity.findViewById(R.id.caad_listviewhome);
        until(() -> list.getChildCount() == 1);
        activity.findViewById(R.id.caad_buttonhome).performClick();
        String body = unzip(stub.next("agent/inviteUser"));
        // The invite pairs the club id from the intent, as teamId, with the found user's id.
        assertTrue(body, body.contains("\"teamId\":100001") && body.contains("\"userId\":123458"));
        until(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void batchInviteSendsTheCheckedUsers() throws Exception {
        final ClubAddUserActivity activity = open();
        // Batch invite with nothing loaded or checked only gives the choose-a-player toast.
        activity.findViewById(R.id.caad_buttonsecond).performClick();
        assertEquals("请先选择玩家", ShadowToast.getTextOfLatestToast());
        ((RadioButton) activity.findViewById(R.id.caad_second)).setChecked(true);
        // Checking the second radio option fetches the batch user list, whose request is consumed
        // here.
        unzip(stub.next("agent/getBatchUserInfo"));
        final ListView list = activity.findViewById(R.id.caad_listview);
        // 已入圈（isJoin=1）的不列出
        until(() -> list.getChildCount() == 2);
        activity.findViewById(R.id.caad_buttonsecond).performClick();
        assertEquals("请先选择玩家", ShadowToast.getTextOfLatestToast());
        // Clicking row 1 checks only that row, so the select-all box stays unchecked with one of
        // two rows checked.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(false, ((CheckBox) activity.findViewById(R.id.caad_allcheck)).isChecked());
        activity.findViewById(R.id.caad_buttonsecond).performClick();
        // userIds is a comma-joined string, and with only the second row checked it holds 123460
        // alone.
        assertTrue(unzip(stub.next("agent/batchInviteUser")).contains("\"userIds\":\"123460\""));
        activity.findViewById(R.id.caad_allcheck).performClick();
        // Select-all checks both rows, which are sent in list order as 123458,123460. The activity
        // then finishes.
        activity.findViewById(R.id.caad_buttonsecond).performClick();
        assertTrue(unzip(stub.next("agent/batchInviteUser")).contains("\"userIds\":\"123458,123460\""));
        until(activity::isFinishing);
    }

    @Test
    public void nonNumericIdIsRefused() throws Exception {
        final ClubAddUserActivity activity = open();
        ((EditText) activity.findViewById(R.id.caad_etplayer)).setText("12 34a");
        activity.findViewById(R.id.caad_find).performClick();
        assertEquals("请输入正确的玩家ID", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.findViewById(R.id.caad_buttonhome).performClick();
        assertEquals("请输入正确的玩家ID", ShadowToast.getTextOfLatestToast());
    }
}
