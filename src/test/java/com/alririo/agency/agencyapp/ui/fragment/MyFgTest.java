/*
 * Checks the profile page of HomeActivity, opened at index 4: the loaded name, id and bound phone,
 * the rows that start screens for a result and their request codes, a name result passed back
 * through the activity, and logout. A privilege and a token are written to preferences before open
 * so the page renders with them. Logout is confirmed by the activity finishing and the stored
 * token being cleared.
 */
package com.alririo.agency.agencyapp.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.ui.activity.HomeActivity;
import com.alririo.agency.agencyapp.ui.activity.info.AmendNameActivity;
import com.alririo.agency.agencyapp.ui.activity.info.HeadPortraitActivity;
import com.alririo.agency.agencyapp.ui.activity.info.InRegardActivity;
import com.alririo.agency.agencyapp.ui.activity.info.InResetPasswordActivity;
import com.alririo.agency.agencyapp.ui.activity.info.ResetBindingActivity;
import com.alririo.agency.agencyapp.ui.activity.info.TeQuanActivity;
import com.alririo.agency.agencyapp.utils.JurisdictionSpUtile;
import com.alririo.agency.agencyapp.utils.PrefUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.fragment;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.open;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFgTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void profileEntriesVersionAndLogout() throws Exception {
        JurisdictionSpUtile.setOther_privilege(RuntimeEnvironment.getApplication(), "other_privilege", true);
        // A known token is stored so the logout step can show that it was cleared.
        PrefUtils.SetToken(RuntimeEnvironment.getApplication(), "token", "stub-token");
        HomeActivity activity = open(4);
        MyFg page = fragment(activity, MyFg.class);
        View root = page.getView();
        // The name and the badge arrive asynchronously; the id and phone are read only after this
        // wait.
        until(() -> "代理".equals(text(page, R.id.myname)) && root.findViewById(R.id.myfg_reddian).isShown());
        assertEquals("10001", text(page, R.id.myagencyid));
        assertEquals("13800000000", text(page, R.id.myfg_bindtle));

        //需要结果的三项
        int[] rows = {R.id.myfg_headportrait, R.id.myfg_name, R.id.myfg_safety};
        Class<?>[] forResult = {HeadPortraitActivity.class, AmendNameActivity.class, ResetBindingActivity.class};
        int[] codes = {2, 1, 3};
        for (int i = 0; i < rows.length; i++) {
            root.findViewById(rows[i]).performClick();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(forResult[i].getName(), started.intent.getComponent().getClassName());
            assertEquals(codes[i], started.requestCode);
        }
        int[] plain = {R.id.myfg_password, R.id.myfg_impower, R.id.myfg_with};
        Class<?>[] screens = {InResetPasswordActivity.class, TeQuanActivity.class, InRegardActivity.class};
        for (int i = 0; i < plain.length; i++) {
            root.findViewById(plain[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        //改名页返回的新昵称经 HomeActivity 转给本页
        shadowOf(activity).receiveResult(new Intent(activity, AmendNameActivity.class), 200, new Intent().putExtra("name", "新名字"));
        assertEquals("新名字", text(page, R.id.myname));

        //退出登录
        root.findViewById(R.id.basetitle_righttitle).performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出当前账号？", shadowOf(exit).getMessage().toString());
        // The positive button must finish the activity and clear the stored token.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(activity::isFinishing);
        // The default of null would come back if the key were removed, so logout must store an
        // empty string rather than delete the token.
        assertEquals("", PrefUtils.getToken(activity, "token", null));
    }
}
