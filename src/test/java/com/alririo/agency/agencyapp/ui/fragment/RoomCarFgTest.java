/*
 * Robolectric tests that open RoomCarFg through HomeTestKit against the StubServerRule server.
 * Each test acts on the fragment's views, polls with until for the screen to change, and reads the
 * request bodies the stub recorded, by path and index, to check what the fragment sent. The first
 * test covers the summary fields, the tab switch that swaps the list adapter, and re-requesting
 * three endpoints for a picked month. The second walks statistic paging through refresh, load
 * more, errors, empty pages, and the reset to page 1 on a month or tab change.
 */
package com.alririo.agency.agencyapp.ui.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.ui.activity.HomeTestKit;
import com.alririo.agency.agencyapp.ui.adapter.RoomCardLvAdapter;
import com.alririo.agency.agencyapp.ui.adapter.StatisticAdapter;
import com.alririo.agency.agencyapp.ui.view.DoubleDatePickerDialog;
import com.alririo.agency.agencyapp.utils.DateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.alririo.agency.agencyapp.StubServerRule.drag;
import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.dialog;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.fragment;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.open;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RoomCarFgTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Depth-first search of a view tree that returns the first DatePicker it meets, or null when
     * there is none; used to reach the picker inside the date dialog's decor view.
     */
    private static DatePicker picker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = picker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void cardDetailsOfAPickedMonth() throws Exception {
        HomeTestKit server = new HomeTestKit(stub);
        RoomCarFg page = fragment(open(3), RoomCarFg.class);
        ListView list = page.getView().findViewById(R.id.roomcard_showlistview);
        until(() -> "100".equals(text(page, R.id.roomcrad_dangqian)) && "120".equals(text(page, R.id.roomcard_peonum))
                && "6".equals(text(page, R.id.roomcard_peoci)) && list.getAdapter() instanceof StatisticAdapter);
        assertEquals(2, list.getAdapter().getCount());

        //购卡明细
        page.getView().findViewById(R.id.roomcard_second).performClick();
        until(() -> list.getAdapter() instanceof RoomCardLvAdapter);
        assertEquals("金额", text(page, R.id.roomcard_threetextview));

        //选 2018 年 5 月：汇总和当前标签的明细按该月重新请求
        page.getView().findViewById(R.id.roomcard_date).performClick();
        Dialog picking = dialog(DoubleDatePickerDialog.class);
        // DatePicker months are zero-based, so 4 is May, matching the 5月 label and the 2018-5-01
        // time below; the expected time is the first of the month, so day 20 is not what gets
        // sent.
        picker(picking.getWindow().getDecorView()).updateDate(2018, 4, 20);
        ((DoubleDatePickerDialog) picking).getButton(Dialog.BUTTON_POSITIVE).performClick();
        until(() -> "5月".equals(text(page, R.id.roomcard_show)));
        // The time is matched as a bare value right after the key, with no quotes, so it must
        // appear in the body exactly as the text getStringToDate gives for that date.
        String may = "\"time\":" + DateUtils.getStringToDate("2018-5-01");
        assertTrue(server.body("agent/goodDetailCollect", 2).contains(may));
        assertTrue(server.body("agent/allNumt", 2).contains(may));
        assertTrue(server.body("agent/lookStore", 2).contains(may));
    }

    @Test
    public void pagingAfterEmptyFirstPageErrorsNewMonthAndTab() throws Exception {
        // A successful reply whose datas list is empty; it stands for an empty first page, the end
        // of paging, and the first page after the month change.
        String empty = "{\"result\":{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"datas\":[]}}}";
        HomeTestKit server = new HomeTestKit(stub);
        stub.reply("agent/statistic", empty);
        RoomCarFg page = fragment(open(3), RoomCarFg.class);
        ListView list = page.getView().findViewById(R.id.roomcard_showlistview);
        View refresh = page.getView().findViewById(R.id.roomcar_refreshLayout);
        //汇总的回答会清空共用的参数表
        until(() -> "120".equals(text(page, R.id.roomcard_peonum)) && page.getView().findViewById(R.id.mynull_page).isShown());
        // Baseline count of statistic requests; each later ++n then points at the request the
        // latest gesture caused.
        int n = server.count("agent/statistic");

        //刷新出错：提示，还能接着拉
        stub.reply("agent/statistic", "[]");
        // Dragging down from 0 to 250 acts as pull to refresh; the upward 250 to 0 drags below
        // load the next page, as their pageIndex checks show.
        drag(refresh, 0, 250);
        assertTrue(server.body("agent/statistic", ++n).contains("\"pageNum\":20"));
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        // Saved because the later load-more error shows the same 出错了 text, so only a higher toast
        // count proves a second toast.
        int toasts = ShadowToast.shownToastCount();
        //第一页为空，加载更多拿到的行照样显示
        stub.reply("agent/statistic", new String(Files.readAllBytes(Paths.get("stubs/server/agent/statistic.json")), StandardCharsets.UTF_8));
        drag(refresh, 250, 0);
        String more = server.body("agent/statistic", ++n);
        // The page index still moves on to 2 although page 1 was empty; the assertion message
        // prints the body on failure.
        assertTrue(more, more.contains("\"pageIndex\":2") && more.contains("\"pageNum\":20"));
        until(() -> list.getAdapter() instanceof StatisticAdapter && list.getAdapter().getCount() == 2);
        //加载更多出错：下次还请求同一页
        stub.reply("agent/statistic", "[]");
        drag(refresh, 250, 0);
        assertTrue(server.body("agent/statistic", ++n).contains("\"pageIndex\":3"));
        until(() -> ShadowToast.shownToastCount() == toasts + 1);
        stub.reply("agent/statistic", empty);
        drag(refresh, 250, 0);
        assertTrue(server.body("agent/statistic", ++n).contains("\"pageIndex\":3"));
        until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        //换月份：从第一页起
        page.getView().findViewById(R.id.roomcard_date).performClick();
        Dialog picking = dialog(DoubleDatePickerDialog.class);
        picker(picking.getWindow().getDecorView()).updateDate(2018, 4, 20);
        ((DoubleDatePickerDialog) picking).getButton(Dialog.BUTTON_POSITIVE).performClick();
        String month = server.body("agent/statistic", ++n);
        // Searching for "page" with both quotes matches only a key named exactly page, not
        // pageIndex or pageNum, so the tab's paging key from the shared parameters must not be in
        // this request.
        assertTrue(month, month.contains("\"pageIndex\":1") && month.contains("\"pageNum\":20") && !month.contains("\"page\""));
        until(() -> page.getView().findViewById(R.id.mynull_page).isShown());
        //换标签：从第一页起
        drag(refresh, 250, 0);
        // Load more after the month change asks for page 2, which shows the index restarted at 1.
        assertTrue(server.body("agent/statistic", ++n).contains("\"pageIndex\":2"));
        page.getView().findViewById(R.id.roomcard_second).performClick();
        // The tab's list pages by its own page key starting at 1 and carries no statistic
        // pageIndex.
        String tab = server.body("agent/lookStore", 1);
        assertTrue(tab, tab.contains("\"page\":1"));
        assertFalse(tab.contains("pageIndex"));
    }
}
