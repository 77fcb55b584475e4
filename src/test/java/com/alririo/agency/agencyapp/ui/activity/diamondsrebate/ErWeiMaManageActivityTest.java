/*
 * Robolectric tests check the QR code screen and its detail screen against the StubServerRule
 * server. The code screen loads a link from agent/qrCode, shows three cards, and builds a poster
 * on a worker thread, held in the private newthread field, before sharing or saving. Tests join
 * that thread through reflection and then wait for the result on the main thread. The detail
 * screen loads bound players page by page from agent/newplayerlist and its count from
 * agent/bindNum.
 */
package com.alririo.agency.agencyapp.ui.activity.diamondsrebate;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.ui.activity.msg.BannerWebActivity;
import com.alririo.agency.agencyapp.ui.view.ShareDialog;
import com.alririo.agency.agencyapp.utils.cardviewpage.CardViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.alririo.agency.agencyapp.StubServerRule.drag;
import static com.alririo.agency.agencyapp.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ErWeiMaManageActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    //MediaStore.insertImage 从文件解码图片：SDK 35 上只有原生图形模式能解，默认模式下解码器为空
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void threeCardsShareAndSave() throws Exception {
        // 二维码图片由替身服务器给出（stubs/server/agent/qr.png）
        final ErWeiMaManageActivity a = Robolectric.buildActivity(ErWeiMaManageActivity.class).setup().get();
        // The screen's first request asks for the type 1 code, with exactly this path and query.
        assertEquals("/agent/qrCode?type=1", stub.take().getPath());
        final CardViewPager pager = (CardViewPager) a.findViewById(R.id.er_cardviewpage);
        until(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // The second card is selected so that share and save act on a page other than the first.
        pager.setCurrentItem(1);

        a.findViewById(R.id.er_sharetof).performClick();
        // The worker thread is read from the private field after the click, so it is the thread
        // that this click started.
        Field thread = ErWeiMaManageActivity.class.getDeclaredField("newthread");
        thread.setAccessible(true);
        ((Thread) thread.get(a)).join(5000);
        // The dialog is shown on the main thread after the worker ends, so the test still waits
        // for it.
        until(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        // 没有微信：SDK 拒绝发送，界面自己的代码照常走完并关掉对话框
        share.findViewById(R.id.share_weixin).performClick();
        // The dialog must be closed even though the share itself was refused.
        assertFalse(share.isShowing());

        //保存到相册
        a.findViewById(R.id.er_keep).performClick();
        ((Thread) thread.get(a)).join(5000);
        // Saving runs on a new worker thread stored in the same field, which is joined before
        // waiting for the success toast.
        until(() -> "图片保存成功,请到相册查找".equals(ShadowToast.getTextOfLatestToast()));

        a.findViewById(R.id.baseytitle_righttitle).performClick();
        // The title's right button opens the detail screen.
        assertEquals(EWMDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    //分享：图片下载得慢，对话框要等海报做好才出现
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void shareDialogWaitsForThePoster() throws Exception {
        final ErWeiMaManageActivity a = Robolectric.buildActivity(ErWeiMaManageActivity.class).setup().get();
        final CardViewPager pager = (CardViewPager) a.findViewById(R.id.er_cardviewpage);
        until(() -> pager.getAdapter() != null);
        final byte[] qr = Files.readAllBytes(Paths.get("stubs/server/agent/qr.png"));
        // From here every request, on any path, gets the PNG bytes, with the body held back for
        // 500 ms to slow the download.
        stub.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(new okio.Buffer().write(qr)).setBodyDelay(500, TimeUnit.MILLISECONDS);
            }
        });
        a.findViewById(R.id.er_sharetof).performClick();
        // The share dialog appears even though the image arrives late.
        until(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Field bitmap = ErWeiMaManageActivity.class.getDeclaredField("bitmap");
        bitmap.setAccessible(true);
        // By the time the dialog shows, the poster bitmap is already set, so the dialog does not
        // appear before the poster is ready.
        assertNotNull(bitmap.get(a));
    }

    //保存：图片下载失败时提示保存失败，保存按钮可以再点
    @Test
    public void saveWithoutImageReportsFailure() throws Exception {
        // The code reply points at an image whose download fails.
        stub.reply("agent/qrCode", "{\"code\":200,\"message\":\"success\",\"data\":{\"qrCodeLink\":\"http://127.0.0.1:8080/agent/missing.png\"}}");
        final ErWeiMaManageActivity a = Robolectric.buildActivity(ErWeiMaManageActivity.class).setup().get();
        final CardViewPager pager = (CardViewPager) a.findViewById(R.id.er_cardviewpage);
        until(() -> pager.getAdapter() != null);
        final View keep = a.findViewById(R.id.er_keep);
        keep.performClick();
        // After the failure, the save button is clickable again as well as showing the failure
        // toast.
        until(() -> "图片保存失败,请稍后再试...".equals(ShadowToast.getTextOfLatestToast()) && keep.isClickable());
    }

    //二维码详情：第一页出错后上拉建起列表；上拉失败（回答不是 JSON，OkHttpUtils 当作失败）时收起加载、提示出错，下次仍请求同一页
    @Test
    public void boundPlayersLoadMoreAfterFailedFirstPageAndNetworkError() throws Exception {
        String rows = new String(Files.readAllBytes(Paths.get("stubs/server/agent/newplayerlist.json")), StandardCharsets.UTF_8);
        // The first page fails with an error code, so the list is only built by a later pull.
        stub.reply("agent/newplayerlist", "{\"code\":500,\"message\":\"服务器忙\"}");
        final EWMDetailsActivity a = Robolectric.buildActivity(EWMDetailsActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.ex_listview);
        View smart = a.findViewById(R.id.ex_smart);
        until(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
        stub.reply("agent/newplayerlist", rows);
        // Dragging 300 px upward from 10 px above the bottom pulls the refresh layout into load
        // more.
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        // The first successful page holds one row and hides the empty page.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, a.findViewById(R.id.mynull_page).getVisibility());
        // A body that is not JSON makes the request fail on the client side, which gives the
        // generic error toast.
        stub.reply("agent/newplayerlist", "x");
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        stub.reply("agent/newplayerlist", rows);
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        // One row per page, so the retried page brings the count to 2.
        until(() -> list.getAdapter().getCount() == 2);
        // The pages must be 1, 2, 3, 3: the failed page 3 is asked for again.
        for (String page : new String[]{"page=1", "page=2", "page=3", "page=3"}) {
            String path = stub.next("agent/newplayerlist").getPath();
            assertTrue(path, path.endsWith(page));
        }
    }

    @Test
    public void boundPlayersOfTheCode() throws Exception {
        final EWMDetailsActivity a = Robolectric.buildActivity(EWMDetailsActivity.class).setup().get();
        // The screen is ready once the invited count of 12 is shown and the list adapter is
        // attached.
        until(() -> "12".equals(((TextView) a.findViewById(R.id.erweima_isinvitenum)).getText().toString())
                && ((ListView) a.findViewById(R.id.ex_listview)).getAdapter() != null);
        assertEquals(1, ((ListView) a.findViewById(R.id.ex_listview)).getAdapter().getCount());
    }

    @Test
    public void noBoundPlayersShowsHelpLinkAndErrorShowsMessage() throws Exception {
        // An empty datas array leaves the screen on its empty page with the help link.
        stub.reply("agent/newplayerlist", "{\"code\":200,\"message\":\"success\",\"data\":{\"datas\":[]}}");
        // The bindNum error code shows the reply's message as a toast.
        stub.reply("agent/bindNum", "{\"code\":10002,\"message\":\"二维码已失效\"}");
        final EWMDetailsActivity a = Robolectric.buildActivity(EWMDetailsActivity.class).setup().get();
        // The test also waits for at least two recorded requests, so the list load has been sent
        // before the empty page's link is clicked.
        until(() -> "二维码已失效".equals(ShadowToast.getTextOfLatestToast()) && stub.server.getRequestCount() >= 2);
        a.findViewById(R.id.nullpage_link).performClick();
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(BannerWebActivity.class.getName(), help.getComponent().getClassName());
        // The help link opens the web screen on the help page bundled in the app's assets.
        assertEquals("file:///android_asset/rebeteHelp.html", help.getStringExtra("weburl"));
    }
}
