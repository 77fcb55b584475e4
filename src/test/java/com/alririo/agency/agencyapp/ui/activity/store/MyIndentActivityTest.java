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
        String sent = unzip(stub.take());
        assertTrue(sent, sent.contains("\"type\":\"1\"") && sent.contains("\"month\":\"" + DateUtils.getCurrentMonth() + "\""));
        final ListView list = activity.findViewById(R.id.myindent_listview);
        until(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        return activity;
    }

    /** 点第 position 条订单，在“继续支付 / 取消订单”框里按 which */
    private static void tapOrder(MyIndentActivity activity, int position, int which) throws Exception {
        ListView list = activity.findViewById(R.id.myindent_listview);
        list.performItemClick(list.getChildAt(position), position, position);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listThenPayUnpaidOrderThenCancelIt() throws Exception {
        MyIndentActivity activity = open();
        ListView list = activity.findViewById(R.id.myindent_listview);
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
        find(picker.getWindow().getDecorView()).updateDate(2024, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String sent = unzip(stub.take());
        assertTrue(sent, sent.contains("\"year\":\"2024\"") && sent.contains("\"month\":\"3\"") && sent.contains("\"type\":\"2\""));
        assertEquals("3月", ((TextView) activity.findViewById(R.id.myindent_show)).getText().toString());
    }

    @Test
    public void webPayWayFailedCancelAndEmptyMonth() throws Exception {
        stub.reply("agent/ordert", "{\"result\":{\"code\":\"200\",\"data\":{\"datas\":[{\"orderNo\":\"S1\",\"orderStatus\":\"UP\",\"payWay\":\"APP.ALI\",\"gameName\":\"天命\",\"cardNum\":100,\"amount\":100.0}]}}}");
        stub.reply("agent/cancel", "{\"result\":{\"code\":\"500\",\"message\":\"订单已支付\"}}");
        MyIndentActivity activity = open();
        tapOrder(activity, 0, DialogInterface.BUTTON_POSITIVE);
        stub.take();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PayWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tapOrder(activity, 0, DialogInterface.BUTTON_NEGATIVE);
        stub.take();
        until(() -> "订单已支付".equals(ShadowToast.getTextOfLatestToast()));

        stub.reply("agent/ordert", "{\"result\":{\"code\":\"200\",\"data\":{\"datas\":[]}}}");
        activity.findViewById(R.id.myindent_three).performClick();
        // 取消失败不重新加载：下一个请求就是切换选项卡的查询
        assertTrue(unzip(stub.take()).contains("\"type\":\"2\""));
        until(() -> activity.findViewById(R.id.mynull_page).getVisibility() == View.VISIBLE);
    }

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
