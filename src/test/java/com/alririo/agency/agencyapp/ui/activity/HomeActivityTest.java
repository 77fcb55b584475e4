/*
 * Tests HomeActivity against the stub server. They cover switching tabs on the bottom bar and
 * clearing their red dots, single-page mode when the screen is opened from RN, the version check
 * with its update dialog and download notice, and uploading device info after a location fix. The
 * static helpers open the activity at a page index and find its fragments. A HomeTestKit built
 * over the stub rule returns recorded requests and bodies by path and index. until() runs the main
 * looper until the asynchronous replies have changed the views.
 */
package com.alririo.agency.agencyapp.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.ui.fragment.ClienteleFg;
import com.alririo.agency.agencyapp.ui.fragment.HomeFg;
import com.alririo.agency.agencyapp.ui.fragment.MyFg;
import com.alririo.agency.agencyapp.ui.fragment.RoomCarFg;
import com.amap.api.location.AMapLocation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.fragment;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    //底部栏第 tab 项的角标
    private static View badge(HomeActivity activity, int tab) {
        ViewGroup item = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.home_radiogroup)).getChildAt(tab);
        // The first child group of each bar item holds the badge at index 1, so this depends on
        // that nesting in the layout.
        return ((ViewGroup) item.getChildAt(0)).getChildAt(1);
    }

    private static AlertDialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The dialog is matched by its title, so other dialogs that are showing are skipped.
            if (d instanceof AlertDialog && "更新".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void bottomBarSwitchesTabsAndClearsRedDots() throws Exception {
        HomeTestKit server = new HomeTestKit(stub);
        final HomeActivity activity = open(0);
        final View gift = activity.findViewById(R.id.homeac_im);
        // The dots on tabs 2 and 3 and the gift icon appear only after the stubbed replies are
        // handled, hence the wait.
        until(() -> badge(activity, 2).isShown() && badge(activity, 3).isShown() && gift.isShown());
        assertTrue(fragment(activity, HomeFg.class).isVisible());
        ViewGroup bar = activity.findViewById(R.id.home_radiogroup);

        bar.getChildAt(1).performClick();
        until(() -> fragment(activity, ClienteleFg.class) != null && fragment(activity, ClienteleFg.class).isVisible());
        // Switching tabs hides the previous fragment instead of removing it, so HomeFg still
        // exists but is hidden.
        assertTrue(fragment(activity, HomeFg.class).isHidden());
        assertFalse(gift.isShown());

        bar.getChildAt(2).performClick();
        // Opening tab 2 sends the first cancelRed request, for module card, and its badge is
        // expected to disappear afterwards.
        assertTrue(server.body("agent/cancelRed", 1).contains("\"module\":\"card\""));
        until(() -> !badge(activity, 2).isShown() && fragment(activity, RoomCarFg.class).isVisible());

        // The reply is replaced before tab 3 so that the second cancelRed answer carries data
        // info.
        stub.reply("agent/cancelRed", "{\"result\":{\"code\":\"200\",\"message\":\"ok\",\"data\":\"info\"}}");
        bar.getChildAt(3).performClick();
        assertTrue(server.body("agent/cancelRed", 2).contains("\"module\":\"info\""));
        until(() -> !badge(activity, 3).isShown() && fragment(activity, MyFg.class).isVisible());

        bar.getChildAt(0).performClick();
        // Going back to tab 0 shows HomeFg and the gift icon again.
        until(() -> fragment(activity, HomeFg.class).isVisible() && gift.isShown());
    }

    @Test
    public void openedFromRnShowsOnlyThatPageWithBack() throws Exception {
        // Pages 2, 3 and 4 pair with ClienteleFg, RoomCarFg and MyFg, each opened in a new
        // activity.
        int[] pages = {2, 3, 4};
        Class<?>[] shown = {ClienteleFg.class, RoomCarFg.class, MyFg.class};
        for (int i = 0; i < pages.length; i++) {
            HomeActivity activity = open(pages[i]);
            // Opened this way, the bottom bar is gone and HomeFg is never added.
            assertEquals(View.GONE, activity.findViewById(R.id.home_radiogroup).getVisibility());
            assertNull(fragment(activity, HomeFg.class));
            @SuppressWarnings("unchecked")
            Fragment page = fragment(activity, (Class<Fragment>) shown[i]);
            assertTrue(page.isVisible());
            View back = page.getView().findViewById(R.id.basetitle_leftim);
            assertTrue(back.isShown());
            back.performClick();
            // The page's own back button finishes the whole activity.
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void versionCheckAndDeviceInfoUpload() throws Exception {
        HomeTestKit server = new HomeTestKit(stub);
        //data 为 null：已是最新版本，不提示
        open(0);
        assertTrue(server.body("agent/versionl", 1).contains("\"versionCode\":\"131\""));
        assertNull(updateDialog());

        // The download URL points at the stub server, which has no such file, so the download
        // fails.
        String apk = RuntimeEnvironment.getApplication().getString(R.string.server_url) + "app/agency.apk";
        stub.reply("agent/versionl", "{\"result\":{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"comment\":\"修复已知问题\",\"url\":\"" + apk + "\"}}}");
        HomeActivity activity = open(0);
        until(() -> updateDialog() != null);
        AlertDialog update = updateDialog();
        assertEquals("修复已知问题", shadowOf(update).getMessage().toString());
        // The update dialog cannot be cancelled, so it stays until a button is pressed.
        assertFalse(shadowOf(update).isCancelable());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        //下载（这里服务器回 404）结束后通知栏显示结果
        until(() -> shadowOf(nm).getAllNotifications().size() == 1 && "下载失败".equals(
                shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT)));

        //定位成功后上传设备信息（gzip 的 JSON，带签名头）
        AMapLocation fix = new AMapLocation("lbs");
        fix.setErrorCode(0);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        fix.setProvince("浙江省");
        fix.setCity("杭州市");
        // The listener is called directly with a built fix whose error code 0 means success, so no
        // real location service is needed.
        activity.mLocationListener.onLocationChanged(fix);
        RecordedRequest up = server.request("agent/upDataMessage", 1);
        // The header must be present; its value is not checked.
        assertNotNull(up.getHeader("X-QP-Signature"));
        String json = server.body("agent/upDataMessage", 1);
        assertTrue(json, json.contains("\"type\":\"clientinfo\"") && json.contains("\"city\":\"杭州市\"")
                && json.contains("\"latitude\":30.25") && json.contains("\"osType\":\"android\""));

        //定位失败只记日志
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(12);
        activity.mLocationListener.onLocationChanged(failed);
        // Error code 12 leads to no second upload, so the count stays at 1.
        assertEquals(1, server.count("agent/upDataMessage"));
    }
}
