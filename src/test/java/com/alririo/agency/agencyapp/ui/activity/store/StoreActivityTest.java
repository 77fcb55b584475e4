/*
 * Drives the store screen under Robolectric against a local stub HTTP server held by
 * StubServerRule. Each test lets the activity fetch its card list, then checks the grid, the pay
 * dialog, the order request and the pay screen that opens next. The buy helper fixes the request
 * order the screen needs: the list fetch made during setup, then a check request caused by the
 * item click, and only then the dialog. Tests change one stub answer with reply before the step
 * that sends the matching request, and they take recorded requests in the order they were sent.
 */
package com.alririo.agency.agencyapp.ui.activity.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.ui.activity.pay.PayWebViewActivity;
import com.alririo.agency.agencyapp.ui.activity.pay.WXPayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so this rule and any answers set
     * through it are not shared between tests.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /** 打开商城，等房卡列表显示，点第 position 个商品，返回弹出的支付框 */
    private Dialog buy(StoreActivity activity, int position) throws Exception {
        final GridView grid = activity.findViewById(R.id.store_gridview);
        // take consumes the oldest recorded request, so the list fetch must be taken first or the
        // check request below would be compared against the wrong path.
        assertEquals("/agent/buycard", stub.take().getPath());
        until(() -> grid.getAdapter() != null);
        // Robolectric lays out no grid children by itself; populateItems creates them so
        // getChildAt(position) returns a real cell to click.
        shadowOf(grid).populateItems();
        // position doubles as the row id; the click must make the screen ask the server whether
        // the chosen goods can be bought before any dialog appears.
        grid.performItemClick(grid.getChildAt(position), position, position);
        assertEquals("/agent/check", stub.take().getPath());
        // The dialog appears only after the check answer arrives on another thread, so the latest
        // dialog is polled rather than read at once.
        until(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void browseCardsAndPayByWeixinOpensPayPage() throws Exception {
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // With the default list, cell 1 is the 530-card item priced 450.0, which the assertions
        // below then match against the grid and the dialog.
        Dialog dialog = buy(activity, 1);
        GridView grid = activity.findViewById(R.id.store_gridview);
        assertEquals(View.GONE, activity.findViewById(R.id.mynull_page).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.show_null).getVisibility());
        assertEquals("100张", ((TextView) grid.getChildAt(0).findViewById(R.id.big_numtext)).getText().toString());
        assertEquals("530张", ((TextView) grid.getChildAt(1).findViewById(R.id.big_numtext)).getText().toString());
        assertEquals("￥450.0", ((TextView) grid.getChildAt(1).findViewById(R.id.big_pricetext)).getText().toString());
        assertEquals("￥450.0", ((TextView) dialog.findViewById(R.id.pay_money)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.m_xiangqing)).getText().toString().endsWith("房卡530张"));

        // The weixin button sends the order, and the next recorded request must be that order, not
        // another list or check fetch.
        dialog.findViewById(R.id.pay_weixinbutton).performClick();
        RecordedRequest order = stub.take();
        assertEquals("/agent/goodt", order.getPath());
        // unzip gives the order body as text; for this button and cell it must carry goods id 12,
        // activity id 3 and pay source 4.
        String sent = unzip(order);
        assertTrue(sent, sent.contains("\"goodId\":12") && sent.contains("\"activityId\":3") && sent.contains("\"paySource\":4"));
        // The pay screen starts only after the order answer comes back, so the start is peeked
        // until present; getNextStartedActivity then consumes it.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("100", pay.getStringExtra("paytype"));

        // 支付页打开服务器给的地址；没有任何回答把订单变成已支付，页面停在那里
        Activity page = Robolectric.buildActivity(WXPayActivity.class, pay).setup().get();
        WebView web = page.findViewById(R.id.wx_web);
        // The pay page must load the address returned in the stub order answer, and the page must
        // stay open because nothing reports the order as paid.
        assertEquals("https://h5pay.example/pay?orderNo=S202405010001", shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());
    }

    @Test
    public void onlyAlipaySupportedOpensWebPayPage() throws Exception {
        // A check answer that lists only pay type code 1 must make the dialog hide the weixin
        // button.
        stub.reply("agent/check", "{\"result\":{\"code\":\"200\",\"data\":{\"supportPayTypeList\":[{\"payTypeCode\":1}]}}}");
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        Dialog dialog = buy(activity, 0);
        assertEquals(View.GONE, dialog.findViewById(R.id.pay_weixinbutton).getVisibility());
        assertEquals("￥100.0", ((TextView) dialog.findViewById(R.id.pay_money)).getText().toString());

        dialog.findViewById(R.id.pay_zhifubaobutton).performClick();
        String sent = unzip(stub.take());
        // The alipay button sends goods id 11, the 100-card item in cell 0, with pay source 9, and
        // leads to PayWebViewActivity instead of WXPayActivity.
        assertTrue(sent, sent.contains("\"goodId\":11") && sent.contains("\"paySource\":9"));
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayWebViewActivity.class.getName(), pay.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PayWebViewActivity.class, pay).setup().get();
        WebView web = page.findViewById(R.id.payweb_view);
        assertEquals("https://h5pay.example/pay?orderNo=S202405010001", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void returningShowsEachDescriptionOnceAndCellsTheirOwnPrice() throws Exception {
        // The first item is discounted (price 500.0, discountFee 450.0); the second is not (40.0
        // for both), so a recycled cell must drop the original-price line.
        stub.reply("agent/buycard", "{\"result\":{\"code\":\"200\",\"data\":["
                + "{\"goodsId\":12,\"cardNum\":500,\"price\":500.0,\"discountFee\":450.0,\"discount\":9.0,\"userGoodSuperscript\":2,\"superscript\":\"活动\",\"description\":\"甲\",\"activityId\":0,\"extraNum\":0},"
                + "{\"goodsId\":13,\"cardNum\":50,\"price\":40.0,\"discountFee\":40.0,\"discount\":10.0,\"userGoodSuperscript\":1,\"superscript\":\"NEW\",\"description\":\"乙\",\"activityId\":0,\"extraNum\":0}]}}");
        ActivityController<StoreActivity> controller = Robolectric.buildActivity(StoreActivity.class).setup();
        StoreActivity activity = controller.get();
        final GridView grid = activity.findViewById(R.id.store_gridview);
        assertEquals("/agent/buycard", stub.take().getPath());
        until(() -> grid.getAdapter() != null);
        shadowOf(grid).populateItems();
        // 打折商品（有划线原价）的格子被新手商品复用：不再显示原价
        View cell = grid.getAdapter().getView(1, grid.getChildAt(0), grid);
        assertEquals("￥40.0", ((TextView) cell.findViewById(R.id.big_pricetext)).getText().toString());
        assertEquals(View.GONE, cell.findViewById(R.id.small_pricetext).getVisibility());

        // 离开再回来，重新取到的商品只有一条推荐语，轮播只显示它
        stub.reply("agent/buycard", "{\"result\":{\"code\":\"200\",\"data\":[{\"goodsId\":14,\"cardNum\":100,\"price\":100.0,\"userGoodSuperscript\":0,\"superscript\":\"HOT\",\"description\":\"丙\",\"activityId\":0,\"extraNum\":0}]}}");
        // Leaving and returning makes the activity fetch the list again; the new answer holds a
        // single item with description 丙.
        controller.pause().stop().restart().start().resume();
        assertEquals("/agent/buycard", stub.take().getPath());
        // Waiting for a count of one proves the old two-item list was replaced, not appended to.
        until(() -> grid.getAdapter().getCount() == 1);
        TextSwitcher banner = activity.findViewById(R.id.store_cuiixiao);
        for (int i = 0; i < 3; i++) {
            // Message 1 on the activity's handler advances the banner, and idling the main looper
            // runs it; three rounds pass the single description more than once.
            activity.handler.obtainMessage(1).sendToTarget();
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int c = 0; c < banner.getChildCount(); c++) {
            String shown = ((TextView) banner.getChildAt(c)).getText().toString();
            // A TextSwitcher keeps two TextViews; the idle one may be empty, but any filled one
            // must show the only current description, never an old one.
            assertTrue(shown, shown.isEmpty() || shown.equals("丙"));
        }
        controller.pause();
    }

    @Test
    public void networkErrorIsShown() throws Exception {
        // A body that is not JSON must end in the generic error toast.
        stub.reply("agent/buycard", "<html>");
        Robolectric.buildActivity(StoreActivity.class).setup();
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serverErrorShowsItsMessage() throws Exception {
        // A server code other than 200 must show the server's own message as a toast and show the
        // empty page.
        stub.reply("agent/buycard", "{\"result\":{\"code\":\"500\",\"message\":\"商城维护中\"}}");
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        until(() -> "商城维护中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mynull_page).getVisibility());
    }
}
