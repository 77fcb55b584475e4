/*
 * Tests MyIndentActivity's order list against agent/ordert, whose body carries type for the status
 * tab, month and page. Opening with no extras queries type 1 for the current month. The status tab
 * switches to type 2 and the month picker changes the month, and both restart at page 1. Tapping a
 * row opens a dialog: its positive button requests agent/unpaidTopa and starts WXPayActivity or
 * PayWebViewActivity according to payWay, and its negative button calls agent/cancel, reloading
 * page 1 only after a successful cancel. Refresh and load-more both stop on errors so the next
 * drag is accepted, and a load-more page that failed is asked for again.
 */
package com.alririo.agency.agencyapp.ui.activity.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.ui.activity.pay.PayWebViewActivity;
import com.alririo.agency.agencyapp.ui.activity.pay.WXPayActivity;
import com.alririo.agency.agencyapp.utils.DateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alririo.agency.agencyapp.StubServerRule.drag;
import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyIndentActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /** 打开订单页（商城标题栏右边的“购卡订单”用无附加数据的 Intent 打开），等列表显示 */
    private MyIndentActivity open() throws Exception {
        MyIndentActivity activity = Robolectric.buildActivity(MyIndentActivity.class).setup().get();
        // The first request is the list query, with type 1 and DateUtils' current month as
        // defaults.
        String sent = unzip(stub.take());
        assertTrue(sent, sent.contains("\"type\":\"1\"") && sent.contains("\"month\":\"" + DateUtils.getCurrentMonth() + "\""));
        final ListView list = activity.findViewById(R.id.myindent_listview);
        until(() -> list.getAdapter() != null);
        // populateItems lays out the row views so that getChildAt returns rows for status reads
        // and item clicks.
        shadowOf(list).populateItems();
        return activity;
    }

    /** 点第 position 条订单，在“继续支付 / 取消订单”框里按 which */
    private static void tapOrder(MyIndentActivity activity, int position, int which) throws Exception {
        ListView list = activity.findViewById(R.id.myindent_listview);
        list.performItemClick(list.getChildAt(position), position, position);
        // The order dialog is the support-library AlertDialog, unlike the framework AlertDialog
        // used by the month picker.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        // Runs the work the button click posted to the main looper before the caller checks
        // requests or toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listThenPayUnpaidOrderThenCancelIt() throws Exception {
        MyIndentActivity activity = open();
        ListView list = activity.findViewById(R.id.myindent_listview);
        // The default fixture holds an unpaid order at 0 and a completed one at 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("待支付", ((TextView) list.getChildAt(0).findViewById(R.id.myinadapter_paystyle)).getText().toString());
        assertEquals("已完成", ((TextView) list.getChildAt(1).findViewById(R.id.myinadapter_paystyle)).getText().toString());

        tapOrder(activity, 0, DialogInterface.BUTTON_POSITIVE);
        assertTrue(unzip(stub.take()).contains("\"orderNo\":\"S202405010002\""));
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("https://h5pay.example/pay?orderNo=S202405010002", pay.getStringExtra("url"));
        assertEquals("100", pay.getStringExtra("paytype"));

        tapOrder(activity, 0, DialogInterface.BUTTON_NEGATIVE);
        // A successful cancel shows its toast and then reloads, which is why an ordert request
        // follows.
        assertEquals("/agent/cancel", stub.take().getPath());
        until(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/agent/ordert", stub.take().getPath());
    }

    @Test
    public void statusTabAndPickedMonthQueryTheList() throws Exception {
        MyIndentActivity activity = open();
        activity.findViewById(R.id.myindent_three).performClick();
        assertTrue(unzip(stub.take()).contains("\"type\":\"2\""));

        activity.findViewById(R.id.myindent_date).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so index 2 is sent as month 3 and shown as 3月.
        find(picker.getWindow().getDecorView()).updateDate(2024, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String sent = unzip(stub.take());
        assertTrue(sent, sent.contains("\"year\":\"2024\"") && sent.contains("\"month\":\"3\"") && sent.contains("\"type\":\"2\""));
        assertEquals("3月", ((TextView) activity.findViewById(R.id.myindent_show)).getText().toString());
    }

    @Test
    public void webPayWayFailedCancelAndEmptyMonth() throws Exception {
        // The single unpaid order has payWay APP.ALI, which the assertion below expects to open
        // PayWebViewActivity instead of WXPayActivity.
        stub.reply("agent/ordert", "{\"result\":{\"code\":\"200\",\"data\":{\"datas\":[{\"orderNo\":\"S1\",\"orderStatus\":\"UP\",\"payWay\":\"APP.ALI\",\"gameName\":\"天命\",\"cardNum\":100,\"amount\":100.0}]}}}");
        stub.reply("agent/cancel", "{\"result\":{\"code\":\"500\",\"message\":\"订单已支付\"}}");
        MyIndentActivity activity = open();
        tapOrder(activity, 0, DialogInterface.BUTTON_POSITIVE);
        // The payment request is taken so that the next take sees the cancel request.
        stub.take();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PayWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tapOrder(activity, 0, DialogInterface.BUTTON_NEGATIVE);
        stub.take();
        // A code 500 cancel shows the server's message.
        until(() -> "订单已支付".equals(ShadowToast.getTextOfLatestToast()));

        stub.reply("agent/ordert", "{\"result\":{\"code\":\"200\",\"data\":{\"datas\":[]}}}");
        activity.findViewById(R.id.myindent_three).performClick();
        // 取消失败不重新加载：下一个请求就是切换选项卡的查询
        assertTrue(unzip(stub.take()).contains("\"type\":\"2\""));
        until(() -> activity.findViewById(R.id.mynull_page).getVisibility() == View.VISIBLE);
    }

    /** 拖动刷新控件（向下拖刷新、向上拖加载更多），直到它接受新的拖动、发出第 count 个请求（上一个还在转圈就不接受） */
    private void pullUntilSent(View refresh, float fromY, float toY, int count) throws Exception {
        until(() -> {
            // A drag made while a load is still running is ignored, so drags repeat until the
            // test's total request count reaches count. The count is cumulative: with the open and
            // one refresh already sent, count 3 means one more refresh.
            if (stub.server.getRequestCount() < count) {
                drag(refresh, fromY, toY);
            }
            return stub.server.getRequestCount() >= count;
        });
    }

    @Test
    public void recycledRowTakesItsOwnStatusColour() throws Exception {
        MyIndentActivity activity = open();
        ListView list = activity.findViewById(R.id.myindent_listview);
        // 第 0 行“待支付”的行被第 1 条“已完成”订单复用
        View row = list.getAdapter().getView(1, list.getChildAt(0), list);
        // Row 0, the unpaid order, is reused as convertView for the completed order at 1, so the
        // adapter must reset the text colour to text_2_color instead of keeping the unpaid one.
        TextView status = row.findViewById(R.id.myinadapter_paystyle);
        assertEquals("已完成", status.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.text_2_color), status.getCurrentTextColor());
    }

    @Test
    public void failedRefreshAndEmptyMonthLeaveNoStaleOrder() throws Exception {
        MyIndentActivity activity = open();
        View refresh = activity.findViewById(R.id.my_refreshLayout);
        ListView list = activity.findViewById(R.id.myindent_listview);
        stub.reply("agent/ordert", "{\"result\":{\"code\":\"500\",\"message\":\"系统繁忙\"}}");
        // A downward drag from near the top refreshes page 1.
        drag(refresh, 20, 420);
        assertTrue(unzip(stub.take()).contains("\"page\":1"));
        // 出错的回答也收起刷新：还能再下拉
        pullUntilSent(refresh, 20, 420, 3);
        // The third request is the repeated refresh; taking it lets the next check find the
        // payment request.
        stub.take();
        // 列表还是原来的订单，点它照常弹出支付框
        tapOrder(activity, 0, DialogInterface.BUTTON_POSITIVE);
        // Row 0 is still the unpaid order, so its payment request carries that order's number.
        assertTrue(unzip(stub.next("agent/unpaidTopa")).contains("\"orderNo\":\"S202405010002\""));

        // 网络出错也收起刷新并提示
        stub.reply("agent/ordert", "<html>");
        // Request 4 was the payment query, so the fifth is the next refresh, answered with a
        // non-JSON body.
        pullUntilSent(refresh, 20, 420, 5);
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        // A sixth request shows the refresh ended after the network error.
        pullUntilSent(refresh, 20, 420, 6);

        // 空的月份：显示“暂无订单”，上个月的订单不再留在列表里
        stub.reply("agent/ordert", "{\"result\":{\"code\":\"200\",\"data\":{\"datas\":[]}}}");
        activity.findViewById(R.id.myindent_three).performClick();
        until(() -> activity.findViewById(R.id.mynull_page).getVisibility() == View.VISIBLE);
        // A ListView count of 0 shows the old orders were removed, not just covered by the blank
        // page.
        assertEquals(0, list.getCount());
    }

    @Test
    public void loadMoreAfterFailedFirstPageShowsTheOrders() throws Exception {
        stub.reply("agent/ordert", "<html>");
        MyIndentActivity activity = Robolectric.buildActivity(MyIndentActivity.class).setup().get();
        stub.take();
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        stub.reply("agent/ordert", "{\"result\":{\"code\":\"200\",\"data\":{\"datas\":[{\"orderNo\":\"S3\",\"orderStatus\":\"C\",\"payWay\":\"APP.WX\",\"gameName\":\"天命\",\"cardNum\":100,\"amount\":100.0}]}}}");
        View refresh = activity.findViewById(R.id.my_refreshLayout);
        // After the failed first load, an upward drag from near the bottom asks for page 2, and
        // its single row is shown.
        drag(refresh, refresh.getHeight() - 10, refresh.getHeight() - 410);
        assertTrue(unzip(stub.take()).contains("\"page\":2"));
        ListView list = activity.findViewById(R.id.myindent_listview);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void pagesRestartAtOneAndFailedPagesAreAskedAgain() throws Exception {
        MyIndentActivity activity = open();
        View refresh = activity.findViewById(R.id.my_refreshLayout);
        ListView list = activity.findViewById(R.id.myindent_listview);
        // Drags start 10 pixels above the layout's bottom and move 400 up, the load-more gesture.
        float bottom = refresh.getHeight() - 10;
        drag(refresh, bottom, bottom - 400);
        assertTrue(unzip(stub.take()).contains("\"page\":2"));
        // The second page is appended to the first: 2 + 2 rows.
        until(() -> list.getAdapter().getCount() == 4);

        // 换月份从第 1 页查起
        activity.findViewById(R.id.myindent_date).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView()).updateDate(2024, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String sent = unzip(stub.take());
        assertTrue(sent, sent.contains("\"month\":\"3\"") && sent.contains("\"page\":1"));
        until(() -> list.getAdapter().getCount() == 2);
        // The requests so far are open, page 2 and the month query, so the fourth is page 2 of the
        // new month.
        pullUntilSent(refresh, bottom, bottom - 400, 4);
        assertTrue(unzip(stub.take()).contains("\"page\":2"));
        until(() -> list.getAdapter().getCount() == 4);

        // 换选项卡也从第 1 页查起
        activity.findViewById(R.id.myindent_three).performClick();
        sent = unzip(stub.take());
        assertTrue(sent, sent.contains("\"type\":\"2\"") && sent.contains("\"page\":1"));
        until(() -> list.getAdapter().getCount() == 2);

        // 加载更多出错（服务器错误、网络出错）：收起加载，下次还是要这一页
        stub.reply("agent/ordert", "{\"result\":{\"code\":\"500\",\"message\":\"系统繁忙\"}}");
        // Request 6 follows the tab query (5); requests 7 and 8 ask for the same page again after
        // the server failure and then the network failure.
        pullUntilSent(refresh, bottom, bottom - 400, 6);
        assertTrue(unzip(stub.take()).contains("\"page\":2"));
        stub.reply("agent/ordert", "<html>");
        pullUntilSent(refresh, bottom, bottom - 400, 7);
        assertTrue(unzip(stub.take()).contains("\"page\":2"));
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        stub.reply("agent/ordert", "{\"result\":{\"code\":\"200\",\"data\":{\"datas\":[{\"orderNo\":\"S3\",\"orderStatus\":\"UP\",\"payWay\":\"APP.WX\",\"gameName\":\"天命\",\"cardNum\":100,\"amount\":100.0}]}}}");
        pullUntilSent(refresh, bottom, bottom - 400, 8);
        assertTrue(unzip(stub.take()).contains("\"page\":2"));
        // The one-row page is appended to the two existing rows, giving 3.
        until(() -> list.getAdapter().getCount() == 3);

        // 在“已完成”选项卡取消订单后，重新加载这个选项卡的第 1 页
        tapOrder(activity, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("/agent/cancel", stub.take().getPath());
        // The reload is picked by path; its body must keep type 2 and start at page 1.
        sent = unzip(stub.next("agent/ordert"));
        assertTrue(sent, sent.contains("\"type\":\"2\"") && sent.contains("\"page\":1"));
    }

    /**
     * Depth-first search of the view tree that returns the first DatePicker found, or null when
     * there is none.
     */
    private static DatePicker find(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
