package com.alririo.agency.agencyapp.ui.activity.club;

import android.app.Dialog;
import android.content.Intent;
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

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClubAccountActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void logAndCardsThenTransferIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubAccountActivity.class);
        intent.putExtra("clubid", 100001);
        final ClubAccountActivity activity = Robolectric.buildActivity(ClubAccountActivity.class, intent).setup().get();
        assertTrue(unzip(stub.next("agent/chargeLog")).contains("\"userId\":0"));
        final ListView list = activity.findViewById(R.id.cacc_alistview);
        final TextView cards = activity.findViewById(R.id.cacc_ashengyu);
        until(() -> list.getChildCount() == 2 && text(cards).equals("500"));
        assertEquals("35", text(activity.findViewById(R.id.cacc_axiaohaonum)));
        assertEquals("消耗", text(list.getChildAt(1).findViewById(R.id.adaps_time)));

        activity.findViewById(R.id.ca_azhuanrubutton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputroomcad)).setText("50");
        dialog.findViewById(R.id.inqueding).performClick();
        // 回复前再点：提示稍后重试，不重复发送
        dialog.findViewById(R.id.inqueding).performClick();
        assertEquals("稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(unzip(stub.next("agent/teamCardsAdd")).contains("\"cardNum\":50"));
        until(() -> "转入成功".equals(ShadowToast.getTextOfLatestToast()));
        unzip(stub.next("agent/chargeLog"));
        assertTrue(!dialog.isShowing());
    }
}
