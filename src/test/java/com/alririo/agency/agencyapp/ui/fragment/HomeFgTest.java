/*
 * Checks the home page of HomeActivity, opened at index 0, against the stub server. It covers the
 * figures, badges and pop-up message loaded on open, each entry those views start, the new-user
 * gift and club-setting dialogs, the permission gates on the quick buttons, and whether a gift
 * dialog lets its destroyed activity be collected. Permissions are written with
 * JurisdictionSpUtile either before open or before the click they gate. Started screens are
 * consumed one at a time through next, so each click must be followed by the check for the screen
 * it should start.
 */
package com.alririo.agency.agencyapp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.ui.activity.HomeActivity;
import com.alririo.agency.agencyapp.ui.activity.HomeTestKit;
import com.alririo.agency.agencyapp.ui.activity.club.ClubHomeActivity;
import com.alririo.agency.agencyapp.ui.activity.club.ClubMSettingActivity;
import com.alririo.agency.agencyapp.ui.activity.creatanent.MyAgencyActivity;
import com.alririo.agency.agencyapp.ui.activity.diamondsrebate.DosActivity;
import com.alririo.agency.agencyapp.ui.activity.invite.MyinviteActivity;
import com.alririo.agency.agencyapp.ui.activity.msg.AnnounceListActivity;
import com.alririo.agency.agencyapp.ui.activity.msg.NoticeActivity;
import com.alririo.agency.agencyapp.ui.activity.sellcard.SellCardActivity;
import com.alririo.agency.agencyapp.ui.activity.store.StoreActivity;
import com.alririo.agency.agencyapp.ui.view.NewUserDialog;
import com.alririo.agency.agencyapp.ui.view.NewUserDialogTwo;
import com.alririo.agency.agencyapp.ui.view.OneMsgDialog;
import com.alririo.agency.agencyapp.utils.JurisdictionSpUtile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.dialog;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.fragment;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.open;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFgTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks one start; if
     * nothing was started, the null intent makes the check fail with a NullPointerException.
     */
    private static Intent next(HomeActivity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeTabShowsDataAndOpensEachEntry() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Four permissions are granted before opening so the page renders with them; the grid
        // below then holds exactly three entries.
        JurisdictionSpUtile.setCreate(app, "create", true);
        JurisdictionSpUtile.setProfit_invite_player(app, "profit_invite_player", true);
        JurisdictionSpUtile.setProfit_my_profit(app, "profit_my_profit", true);
        JurisdictionSpUtile.setDiamond_profit(app, "zhuanzhuan_new_diamond_profit", true);
        final HomeActivity activity = open(0);
        final HomeFg home = fragment(activity, HomeFg.class);
        final View root = home.getView();
        // The title, four figures, two badges and the alert come from separate answers, so one
        // wait covers all of them.
        until(() -> "系统维护公告".equals(text(home, R.id.homefg_title)) && "100".equals(text(home, R.id.homefg_roomcardnum))
                && "120".equals(text(home, R.id.homefg_sellroomcardnum)) && "3.2".equals(text(home, R.id.homefg_diamondyesterdayprofit))
                && "128.5".equals(text(home, R.id.homefg_roomaccumulativeprofit))
                && root.findViewById(R.id.homefg_redsign).isShown() && root.findViewById(R.id.basetitle_reddian).isShown()
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        //弹窗消息（type 2）
        assertEquals("欢迎使用代理后台", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        //轮播图：第一张是应用内的房卡页
        ViewPager pager = (ViewPager) ((ViewGroup) root.findViewById(R.id.home_fg_banner)).getChildAt(0);
        // The banner view's first child is the ViewPager, and the default stub supplies two
        // banners.
        assertEquals(2, pager.getAdapter().getCount());
        // The pager adds its page views only after layout, so the click waits for a first child.
        until(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        assertEquals("homeac", next(activity, DosActivity.class).getStringExtra("type"));

        //滚动公告
        root.findViewById(R.id.homefg_announce).performClick();
        // The announcement id 37 from the default stub is passed as a long extra.
        assertEquals(37L, next(activity, NoticeActivity.class).getLongExtra("gonggaoid", 0));

        //宫格
        GridView grid = root.findViewById(R.id.homefg_gride);
        Class<?>[] screens = {AnnounceListActivity.class, MyAgencyActivity.class, MyinviteActivity.class};
        // Cell i must start screens[i]; the array order is the grid order.
        assertEquals(screens.length, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            next(activity, screens[i]);
        }
    }

    @Test
    public void newUserGiftAndClubSettingDialogs() throws Exception {
        stub.reply("agent/windowMsg", "{\"result\":{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"type\":1}}}");
        // This answer keeps code, message and data at the top level rather than under result, and
        // with both frame flags true the gift dialog must appear.
        stub.reply("agent/homeNewinfo", "{\"code\":200,\"message\":\"success\",\"data\":{\"openFrame\":true,\"showFrame\":true,"
                + "\"detail\":{\"remainCount\":50,\"sumCount\":100,\"endTime\":\"2018-06-01 00:00:00\"}}}");
        HomeActivity activity = open(0);
        until(() -> dialog(NewUserDialog.class) != null && dialog(OneMsgDialog.class) != null);
        assertFalse(activity.findViewById(R.id.homeac_im).isShown());

        //领取礼包，再显示已领取的详情
        dialog(NewUserDialog.class).findViewById(R.id.new_button).performClick();
        until(() -> dialog(NewUserDialogTwo.class) != null);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(NewUserDialog.class));
        assertEquals("您已领取10张房卡", ((TextView) dialog(NewUserDialogTwo.class).findViewById(R.id.newt_title)).getText().toString());

        //亲友圈设置提醒：确定后打开设置页
        OneMsgDialog msg = dialog(OneMsgDialog.class);
        // Confirming must close the dialog and start the settings screen with card true and
        // clubcard false; the start is waited for before next consumes it.
        msg.findViewById(R.id.moqueding).performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent setting = next(activity, ClubMSettingActivity.class);
        assertTrue(setting.getBooleanExtra("card", false));
        assertFalse(setting.getBooleanExtra("clubcard", true));
        assertFalse(msg.isShowing());
    }

    @Test
    public void quickButtonsFollowPermissions() throws Exception {
        HomeTestKit server = new HomeTestKit(stub);
        HomeActivity activity = open(0);
        View root = fragment(activity, HomeFg.class).getView();
        // Without permissions, the withdraw button is hidden and the sell and buy buttons only
        // toast; the club button toasts at once, without waiting for any answer.
        assertEquals(View.GONE, root.findViewById(R.id.homefg_withdraw).getVisibility());
        root.findViewById(R.id.homefg_shoucard).performClick();
        until(() -> "对不起你没有售卡的权限".equals(ShadowToast.getTextOfLatestToast()));
        root.findViewById(R.id.homefg_paycard).performClick();
        until(() -> "对不起你没有线上购卡的权限".equals(ShadowToast.getTextOfLatestToast()));
        root.findViewById(R.id.homefg_club).performClick();
        assertEquals("此功能暂未开放", ShadowToast.getTextOfLatestToast());

        Context app = RuntimeEnvironment.getApplication();
        JurisdictionSpUtile.setSell(app, "sell", true);
        JurisdictionSpUtile.setBuy(app, "buy", true);
        // The club permission is stored through setCreate under its own key, granted here after
        // open so the next clicks see it.
        JurisdictionSpUtile.setCreate(app, "tool_club", true);
        root.findViewById(R.id.homefg_shoucard).performClick();
        next(activity, SellCardActivity.class);
        root.findViewById(R.id.homefg_paycard).performClick();
        next(activity, StoreActivity.class);
        //亲友圈有红点时顺带请服务器清掉
        server.request("agent/redSign", 2);
        until(() -> root.findViewById(R.id.homefg_redsign).isShown());
        root.findViewById(R.id.homefg_club).performClick();
        next(activity, ClubHomeActivity.class);
        // Opening the club while its badge shows also sends a cancelRed request for module club.
        assertTrue(server.body("agent/cancelRed", 1).contains("\"module\":\"club\""));
    }

    @Test
    public void clubOpensAfterARefusedBadgeAnswer() throws Exception {
        stub.reply("agent/redSign", "{\"result\":{\"code\":\"500\",\"message\":\"忙\"}}");
        JurisdictionSpUtile.setCreate(RuntimeEnvironment.getApplication(), "tool_club", true);
        HomeTestKit server = new HomeTestKit(stub);
        HomeActivity activity = open(0);
        server.request("agent/redSign", 2);
        //被拒的回答不显示什么，等它到
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        fragment(activity, HomeFg.class).getView().findViewById(R.id.homefg_club).performClick();
        next(activity, ClubHomeActivity.class);
    }

    @Test
    public void giftDialogLetsItsClosedScreenGo() throws Exception {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        java.lang.ref.WeakReference<Activity> gone = new java.lang.ref.WeakReference<>(screen.get());
        //（显示过的对话框测试框架自己会留着，这里只建不显示）
        new NewUserDialog(screen.get(), "1", 10, 100, "2018-06-01", new ImageView(screen.get()));
        screen.pause().stop().destroy();
        // Clearing the controller drops the test's own strong reference, leaving only the weak
        // one.
        screen = null;
        // Up to 50 collection attempts with 20 ms pauses, about one second in all, stopping as
        // soon as the activity is cleared.
        for (int i = 0; i < 50 && gone.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(gone.get());
    }
}
