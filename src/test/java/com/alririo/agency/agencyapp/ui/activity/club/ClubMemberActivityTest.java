package com.alririo.agency.agencyapp.ui.activity.club;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClubMemberActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private ClubMemberActivity activity;
    private ListView list;

    private void open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubMemberActivity.class);
        intent.putExtra("clubid", 100001);
        activity = Robolectric.buildActivity(ClubMemberActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.cm_listview);
        assertTrue(unzip(stub.next("agent/memList")).contains("\"memStatus\":\"2,3\""));
        until(() -> list.getChildCount() == 2);
        until(() -> "成员数:2".equals(((TextView) activity.findViewById(R.id.basetitle_righttitle)).getText().toString()));
    }

    private void tab(int index, String status) throws Exception {
        ((TabLayout) activity.findViewById(R.id.cm_tab)).getTabAt(index).select();
        assertTrue(unzip(stub.next("agent/memList")).contains("\"memStatus\":\"" + status + "\""));
        until(() -> list.getChildCount() == 2);
    }

    @Test
    public void joinAndLeaveRequestsAreAnswered() throws Exception {
        open();
        tab(1, "1");
        list.getChildAt(0).findViewById(R.id.memjoin_manager).performClick();
        String body = unzip(stub.next("agent/memOpt"));
        assertTrue(body, body.contains("\"memIds\":123456") && body.contains("\"opt\":1"));
        until(() -> list.getChildCount() == 1);
        tab(2, "3");
        list.getChildAt(1).findViewById(R.id.memjoin_delete).performClick();
        assertTrue(unzip(stub.next("agent/memOpt")).contains("\"opt\":3"));
        until(() -> list.getChildCount() == 1);
    }

    @Test
    public void adminIsCancelledAndSearchedMemberDeleted() throws Exception {
        open();
        TextView manager = list.getChildAt(0).findViewById(R.id.mem_manager);
        assertEquals("取消管理员", manager.getText().toString());
        final Object before = list.getAdapter();
        manager.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(unzip(stub.next("agent/delMaster")).contains("\"adminId\":123456"));
        unzip(stub.next("agent/memList"));
        until(() -> list.getAdapter() != before);

        ((EditText) activity.findViewById(R.id.cm_etplayer)).setText("123457");
        activity.findViewById(R.id.cm_find).performClick();
        assertTrue(unzip(stub.next("agent/memSearch")).contains("\"userId\":123457"));
        until(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.mem_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("玩家二", ((TextView) dialog.findViewById(R.id.dele_name)).getText().toString());
        dialog.findViewById(R.id.delequeding).performClick();
        String body = unzip(stub.next("agent/memOpt"));
        assertTrue(body, body.contains("\"memIds\":123457") && body.contains("\"opt\":5"));
        until(() -> list.getChildCount() == 0);
        TextView count = activity.findViewById(R.id.basetitle_righttitle);
        assertEquals("成员数:1", count.getText().toString());
        //删除之后再同意入会，成员数只减那一次
        tab(1, "1");
        list.getChildAt(0).findViewById(R.id.memjoin_manager).performClick();
        unzip(stub.next("agent/memOpt"));
        until(() -> list.getChildCount() == 1);
        assertEquals("成员数:1", count.getText().toString());
    }
}
