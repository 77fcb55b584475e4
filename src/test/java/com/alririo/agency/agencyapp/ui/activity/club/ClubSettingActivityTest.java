/*
 * Robolectric tests for the club settings screen and its editor screens, run against a
 * StubServerRule that records the requests sent and serves replies set with reply(). Each test
 * builds an activity through open(), which always adds clubid 100001. The test then clicks views
 * and checks both what is shown and the JSON body read with unzip(stub.next(path)). Results that
 * arrive later are awaited with until() on a toast or a view's text. savedAndClosed() pairs the
 * success toast with the finishing check that the save tests end in.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.ui.view.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClubSettingActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /** 带 clubid=100001 和 key/value 成对的 extras 打开 */
    private static <T extends Activity> T open(Class<T> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // A later "clubid" key in extras overwrites this 100001, because the loop below puts its
        // extras after it.
        intent.putExtra("clubid", 100001);
        // extras is read in key/value pairs, so an odd length throws
        // ArrayIndexOutOfBoundsException on the last key. Integer and Boolean values keep their
        // type, and any other value is cast to String, which throws ClassCastException for other
        // types.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else if (extras[i + 1] instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        // setup() drives the activity through create, start and resume, so the screen is laid out
        // and visible when open returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not in the activity's layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void savedAndClosed(final Activity activity) throws Exception {
        // isFinishing is checked only once the toast has appeared, so a screen that closes on
        // success is not checked before the reply is handled.
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsShowAndOpenEditors() throws Exception {
        final ClubSettingActivity activity = open(ClubSettingActivity.class);
        // The request must carry teamId 100001 from the clubid extra; the stub's canned teamInfo
        // reply supplies the values asserted below.
        assertTrue(unzip(stub.next("agent/teamInfo")).contains("\"teamId\":100001"));
        // The labels fill in only after that reply is handled, so the first one is polled and the
        // rest can then be read directly.
        until(() -> text(activity, R.id.cs_tshangxian).equals("30"));
        assertEquals("不提醒", text(activity, R.id.cs_ttixing));
        assertEquals("200", text(activity, R.id.cs_tzidong));
        assertEquals("开启", text(activity, R.id.cs_tshowweixin));
        // Each editor row forwards its current value: 30 as sxnum, 200 as zdnum and the WeChat id
        // as wx, the same extra names the editor tests pass through open().
        activity.findViewById(R.id.cs_shangxian).performClick();
        assertEquals(30, shadowOf(activity).getNextStartedActivity().getIntExtra("sxnum", 0));
        activity.findViewById(R.id.cs_zidong).performClick();
        assertEquals(200, shadowOf(activity).getNextStartedActivity().getIntExtra("zdnum", 0));
        activity.findViewById(R.id.cs_showweixin).performClick();
        assertEquals("wx123456", shadowOf(activity).getNextStartedActivity().getStringExtra("wx"));
        activity.findViewById(R.id.cs_deleteclub).performClick();
        // Confirms the delete dialog; idling the main looper runs anything the click queued on the
        // main thread before the started intent is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent delete = shadowOf(activity).getNextStartedActivity();
        // The delete screen must receive the same club id, 100001, that the settings screen was
        // opened with.
        assertEquals(DeleteClubActivity.class.getName(), delete.getComponent().getClassName());
        assertEquals(100001, delete.getIntExtra("clubid", 0));
    }

    @Test
    public void memberLimitIsPickedOnTheWheel() throws Exception {
        final ClubShangxianActivity activity = open(ClubShangxianActivity.class, "sxnum", 30);
        assertEquals("30", text(activity, R.id.csx_shangxian));
        WheelView wheel = activity.findViewById(R.id.csx_wheelview);
        // Height of one row, taken from the first child of the wheel's first child. scrollTo is
        // absolute, so 4 * row puts the fifth row at the top, and the label must change from 30 to
        // 100 at once, without a further event.
        int row = ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight();
        wheel.scrollTo(0, 4 * row);
        assertEquals("100", text(activity, R.id.csx_shangxian));
        // The title bar's right button is the save action on each editor here; the limit in the
        // body must match the shown 100.
        activity.findViewById(R.id.basetitle_righttitle).performClick();
        assertTrue(unzip(stub.next("agent/setTeamConf")).contains("\"limit\":100"));
        savedAndClosed(activity);
    }

    @Test
    public void cardAlertNotInTheListSavesTheShownValue() throws Exception {
        // A txnum of 200 is shown as 100, and 100 is what gets saved, so the body follows the
        // display, not the extra.
        ClubTixingActivity activity = open(ClubTixingActivity.class, "txnum", 200);
        assertEquals("100", text(activity, R.id.csy_shengyu));
        activity.findViewById(R.id.basetitle_righttitle).performClick();
        assertTrue(unzip(stub.next("agent/setTeamConf")).contains("\"alert\":100"));
        savedAndClosed(activity);
    }

    @Test
    public void editorsOpenedWithoutAValueSaveTheShownOne() throws Exception {
        // Without sxnum the limit shows 无限制 and is saved as 0. Without txnum the alert shows 100,
        // the same as when 200 was passed.
        ClubShangxianActivity limit = open(ClubShangxianActivity.class);
        assertEquals("无限制", text(limit, R.id.csx_shangxian));
        limit.findViewById(R.id.basetitle_righttitle).performClick();
        assertTrue(unzip(stub.next("agent/setTeamConf")).contains("\"limit\":0"));
        savedAndClosed(limit);
        // Clears the first save's success toast so the second savedAndClosed waits for the alert
        // screen's own toast.
        ShadowToast.reset();
        ClubTixingActivity alert = open(ClubTixingActivity.class);
        assertEquals("100", text(alert, R.id.csy_shengyu));
        alert.findViewById(R.id.basetitle_righttitle).performClick();
        assertTrue(unzip(stub.next("agent/setTeamConf")).contains("\"alert\":100"));
        savedAndClosed(alert);
    }

    @Test
    public void autoCardIsSwitchedOn() throws Exception {
        // Starting from zdnum 0, one tap on the switch must turn auto card on, and the value saved
        // is 200.
        ClubZiDongActivity activity = open(ClubZiDongActivity.class, "zdnum", 0);
        activity.findViewById(R.id.cz_sw).performClick();
        activity.findViewById(R.id.basetitle_righttitle).performClick();
        assertTrue(unzip(stub.next("agent/setTeamConf")).contains("\"autoCard\":200"));
        savedAndClosed(activity);
    }

    @Test
    public void weChatIdNeedsSixCharacters() throws Exception {
        // showwx 1 must reach the body as lampStatus 1. The starting id wx12 has four characters,
        // so the first save is refused with the toast.
        ClubShowWXActivity activity = open(ClubShowWXActivity.class, "showwx", 1, "wx", "wx12");
        activity.findViewById(R.id.basetitle_righttitle).performClick();
        assertEquals("输入框为空或者输入长度少于6位", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.cwx_inputwx)).setText("wx654321");
        // wx654321 has eight characters, which passes the six-character minimum named in the
        // toast.
        activity.findViewById(R.id.basetitle_righttitle).performClick();
        String body = unzip(stub.next("agent/setTeamConf"));
        assertTrue(body, body.contains("\"lampStatus\":1") && body.contains("\"createrWx\":\"wx654321\""));
        savedAndClosed(activity);
    }

    @Test
    public void messageSwitchIsSent() throws Exception {
        // card starts true and clubcard false; tapping card_change must send type card with state
        // 0 for the switch that started as true.
        ClubMSettingActivity activity = open(ClubMSettingActivity.class, "card", true, "clubcard", false);
        activity.findViewById(R.id.card_change).performClick();
        String body = unzip(stub.next("agent/settingChange"));
        assertTrue(body, body.contains("\"type\":\"card\"") && body.contains("\"state\":0"));
    }

    @Test
    public void clubIsRenamed() throws Exception {
        // The rename request uses the teamid extra, 100002, not the clubid 100001 that open() also
        // sets. An empty name is refused with a toast before anything is saved.
        ClubReciseNameActivity activity = open(ClubReciseNameActivity.class, "teamid", 100002);
        activity.findViewById(R.id.basetitle_righttitle).performClick();
        assertEquals("输入框不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.clubrename_etname)).setText("新名字");
        activity.findViewById(R.id.basetitle_righttitle).performClick();
        String body = unzip(stub.next("agent/rename"));
        assertTrue(body, body.contains("\"teamId\":100002") && body.contains("\"teamName\":\"新名字\""));
        savedAndClosed(activity);
    }

    @Test
    public void renameCanBeSavedAgainAfterAnError() throws Exception {
        ClubReciseNameActivity activity = open(ClubReciseNameActivity.class, "teamid", 100002);
        ((EditText) activity.findViewById(R.id.clubrename_etname)).setText("新名字");
        TextView save = activity.findViewById(R.id.basetitle_righttitle);
        //网络出错（回答读不出），再是空回答
        for (String reply : new String[]{"x", ""}) {
            // The reply is set before the click, and the request is taken off with next() so that
            // each round reads its own request.
            stub.reply("agent/rename", reply);
            // Cleared each round so until() waits for this round's error toast and not the
            // previous one.
            ShadowToast.reset();
            save.performClick();
            unzip(stub.next("agent/rename"));
            until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
            // The save button must be enabled again after each failure, so that a further tap can
            // send a new rename.
            assertTrue(save.isEnabled());
        }
    }
}
