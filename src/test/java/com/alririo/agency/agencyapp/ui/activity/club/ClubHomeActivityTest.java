/*
 * Covers the club home list and club creation. The home screen must answer its permissions request
 * before it asks for its clubs. The rows it shows follow the permission reply and open the record
 * screen with the club id. The create screen checks the name in stages and sends it trimmed.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.ui.activity.club131.ClubRecordHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClubHomeActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void listsClubsAfterPermissionsAndOpensTheirScreens() throws Exception {
        final ClubHomeActivity activity = Robolectric.buildActivity(ClubHomeActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.clubhome_listview);
        unzip(stub.next("agent/rermissions"));
        // 名单在权限回复之后才请求
        unzip(stub.next("agent/myTeam"));
        // The adapter may still be null before the club list reply is handled, so it is checked
        // before the row count.
        until(() -> list.getAdapter() != null && list.getChildCount() == 2);
        // With rows present, the empty-state view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.mynull_page).getVisibility());
        View row = list.getChildAt(0);
        // 权限里 partner=1，助理按钮显示
        assertEquals(View.VISIBLE, row.findViewById(R.id.ca_rbzhuli).getVisibility());
        // The first row's records button starts ClubRecordHomeActivity with that row's club id,
        // 100001.
        row.findViewById(R.id.ca_rbzhanji).performClick();
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClubRecordHomeActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(100001, records.getIntExtra("clubid", 0));
        // The page button opens the club creation screen.
        activity.findViewById(R.id.clubhome_button).performClick();
        assertEquals(CreatClubActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createClubChecksTheNameThenSendsIt() throws Exception {
        CreatClubActivity activity = Robolectric.buildActivity(CreatClubActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.creat_clubname);
        View button = activity.findViewById(R.id.creat_button);
        // The checks run in turn: an empty name, then the allowed characters (Latin letters are
        // refused), then the length, which a two-character name fails.
        button.performClick();
        assertEquals("亲友圈名称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("ab亲友");
        button.performClick();
        assertEquals("亲友圈名称只能包含汉字、数字或两者组合。", ShadowToast.getTextOfLatestToast());
        name.setText("圈1");
        button.performClick();
        assertEquals("亲友圈名称长度不合法", ShadowToast.getTextOfLatestToast());
        name.setText("快乐亲友圈 ");
        button.performClick();
        // The trailing space is trimmed before sending, so teamName holds the bare name.
        assertTrue(unzip(stub.next("agent/createTeam")).contains("\"teamName\":\"快乐亲友圈\""));
        // After the success toast the screen finishes.
        until(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
    }
}
