/*
 * Tests importing invited players. ImportHomeActivity is reached from MyinviteActivity after the
 * saved name, id and profit_syn_player flag are set, and its import button posts to the sync path.
 * The test checks the success toast with the count of 5 from the stub, a refused click when the
 * flag is false, a server message on code 500, a reply that arrives after the screen is destroyed,
 * and a network failure that closes the loading dialog and shows the generic error toast.
 */
package com.alririo.agency.agencyapp.ui.activity.invite;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.utils.JurisdictionSpUtile;
import com.alririo.agency.agencyapp.utils.PrefUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImportHomeActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Stores the values a login would save, then opens the import screen by clicking through
     * MyinviteActivity. The intent used is therefore the one that screen really builds.
     */
    private ImportHomeActivity open(boolean allowed) throws Exception {
        //登录后保存的资料和权限
        android.content.Context c = RuntimeEnvironment.getApplication();
        PrefUtils.Setname(c, "name", "代理甲");
        PrefUtils.SetId(c, "id", 10001);
        JurisdictionSpUtile.setProfit_syn_player(c, "profit_syn_player", allowed);
        //我的邀请 → 导入已邀请玩家
        MyinviteActivity list = Robolectric.buildActivity(MyinviteActivity.class).setup().get();
        list.findViewById(R.id.in_inputgamebutton).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ImportHomeActivity.class.getName(), next.getComponent().getClassName());
        // MyinviteActivity sends two requests on start. Discarding both means the next take() in a
        // test returns the import request.
        stub.take();
        stub.take();
        return Robolectric.buildActivity(ImportHomeActivity.class, next).setup().get();
    }

    @Test
    public void importInvitedPlayers() throws Exception {
        ImportHomeActivity activity = open(true);
        assertEquals("ID:10001", ((TextView) activity.findViewById(R.id.im_id)).getText().toString());
        activity.findViewById(R.id.im_importbutton).performClick();
        assertEquals("/agent/synchroplaye", stub.take().getPath());
        // The toast carries the imported count from the stub reply, which is 5.
        until(() -> "导入成功,本次导入数量为:5".equals(ShadowToast.getTextOfLatestToast()));

        //导入玩家列表（没有界面打开它，按 am start 的方式直接启动）
        ImportUsersActivity users = Robolectric.buildActivity(ImportUsersActivity.class).setup().get();
        // ImportUsersActivity is built directly, and its list adapter holds the same 5 players.
        assertEquals(5, ((ListView) users.findViewById(R.id.imu_listview)).getAdapter().getCount());
    }

    @Test
    public void noPermissionOrServerRefusal() throws Exception {
        ImportHomeActivity activity = open(false);
        activity.findViewById(R.id.im_importbutton).performClick();
        assertEquals("你没有权限", ShadowToast.getTextOfLatestToast());
        // Only the two start-up requests were made, which shows that the missing permission stops
        // the click before any network call.
        assertEquals(2, stub.server.getRequestCount());

        // Granting the flag on the live activity takes effect on the next click. This shows the
        // flag is read at click time, not at creation.
        JurisdictionSpUtile.setProfit_syn_player(activity, "profit_syn_player", true);
        // A code of 500 makes the activity show the reply's message as the toast.
        stub.reply("agent/synchroplaye", "{\"code\":500,\"message\":\"没有可导入的玩家\"}");
        activity.findViewById(R.id.im_importbutton).performClick();
        until(() -> "没有可导入的玩家".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void replyAfterLeavingAndNetworkFailure() throws Exception {
        // This test builds ImportHomeActivity without going through MyinviteActivity, so only the
        // permission flag needs setting.
        JurisdictionSpUtile.setProfit_syn_player(RuntimeEnvironment.getApplication(), "profit_syn_player", true);
        //点了导入就离开界面，回答晚到
        ActivityController<ImportHomeActivity> left = Robolectric.buildActivity(ImportHomeActivity.class).setup();
        left.get().findViewById(R.id.im_importbutton).performClick();
        // Destroying the activity before the reply lands checks that the late reply still produces
        // the success toast.
        left.pause().stop().destroy();
        until(() -> "导入成功,本次导入数量为:5".equals(ShadowToast.getTextOfLatestToast()));

        //连不上服务器：加载框关掉并提示出错
        stub.server.shutdown();
        ImportHomeActivity activity = Robolectric.buildActivity(ImportHomeActivity.class).setup().get();
        activity.findViewById(R.id.im_importbutton).performClick();
        // The loading dialog appears as soon as the click sends the request. It must be dismissed
        // again once the failure is handled.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
