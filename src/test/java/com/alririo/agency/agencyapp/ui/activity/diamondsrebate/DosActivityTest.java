/*
 * Robolectric tests check the settlement screen, whose bill list is loaded from agent/billlist by
 * date range and page. The date range is set through the start date dialog, and its private picker
 * is reached by reflection. Load more is triggered by dragging the refresh layout, and each drag
 * must ask for the next page only after a success. The overview fragment's figures and its
 * withdrawal button are checked after switching to SurveyFg.
 */
package com.alririo.agency.agencyapp.ui.activity.diamondsrebate;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.ui.fragment.diamondsfg.SurveyFg;
import com.alririo.agency.agencyapp.ui.view.DoubleDatePickerDialog;
import com.alririo.agency.agencyapp.utils.DateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;

import static com.alririo.agency.agencyapp.StubServerRule.drag;
import static com.alririo.agency.agencyapp.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DosActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Returns a TextView's text as a String for comparisons inside until lambdas.
     */
    private static String text(DosActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    //点开日期框，选好日期后点“确定”
    private static void pickDate(DosActivity a, int id, int year, int month, int day) throws Exception {
        a.findViewById(id).performClick();
        DoubleDatePickerDialog dialog = (DoubleDatePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog's start DatePicker is private, so reflection is the only way to set the date
        // without driving the picker's UI.
        Field picker = DoubleDatePickerDialog.class.getDeclaredField("mDatePicker_start");
        picker.setAccessible(true);
        ((DatePicker) picker.get(dialog)).updateDate(year, month, day);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper's pending work makes sure the dialog's result has been written
        // to the date field before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordsByDateRangeWithPaging() throws Exception {
        final DosActivity a = Robolectric.buildActivity(DosActivity.class).setup().get();
        assertEquals("结算详情", text(a, R.id.baseytitle_title));
        // take returns the next recorded request whatever its path, and the first one is the bill
        // list query built at startup.
        assertTrue(stub.take().getPath().startsWith("/agent/billlist?startTime="));
        final ListView list = (ListView) a.findViewById(R.id.dos_listview);
        until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.mynull_page).getVisibility());

        // 开始时间晚于结束时间（现在）：不查询
        Calendar tomorrow = Calendar.getInstance();
        // Tomorrow is later than the end date, which defaults to now, so the query must be
        // refused.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(a, R.id.dos_inputstart, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        a.findViewById(R.id.dos_yes).performClick();
        // The refusal is a toast raised on the click itself, and no request is sent.
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());

        pickDate(a, R.id.dos_inputstart, 2018, 4, 1);
        // Month index 4 is shown as 5, and day and month have no leading zeros.
        assertEquals("2018-5-1", text(a, R.id.dos_inputstart));
        a.findViewById(R.id.dos_yes).performClick();
        String query = stub.take().getPath();
        // The query carries the chosen date through DateUtils.getStringToDate, and a new search
        // starts again from page 1.
        assertTrue(query, query.contains("startTime=" + DateUtils.getStringToDate("2018-5-1")) && query.endsWith("&page=1"));

        //在下拉刷新控件上向上拖动，触发加载更多
        View smart = a.findViewById(R.id.dos_smart);
        // An upward drag of 300 px, starting 10 px above the bottom, pulls the refresh layout into
        // load more.
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        assertTrue(stub.take().getPath().endsWith("&page=2"));
        // Two rows per page in the default reply give 4 rows after page 2.
        until(() -> list.getAdapter().getCount() == 4);
    }

    @Test
    public void overviewShowsBalanceAndProfits() throws Exception {
        final DosActivity a = Robolectric.buildActivity(DosActivity.class).setup().get();
        // getFragment swaps the activity's content to the overview fragment, which then loads its
        // own figures.
        a.getFragment(new SurveyFg());
        until(() -> "256.5".equals(text(a, R.id.sur_money)) && "120.5".equals(text(a, R.id.sur_lastmonthmoney)));
        assertEquals("3.2", text(a, R.id.sur_yesterdaymoney));
    }

    //第一页出错后上拉：加载到的一页建起列表；再上拉时请求失败（回答不是 JSON，OkHttpUtils 当作失败），加载收起并提示出错，下次仍请求同一页
    @Test
    public void loadMoreAfterFailedFirstPageAndNetworkError() throws Exception {
        // The default reply is read from its file so it can be set back as an override after the
        // failure replies.
        String rows = new String(Files.readAllBytes(Paths.get("stubs/server/agent/billlist.json")), StandardCharsets.UTF_8);
        // The first page fails with an error code, so no adapter exists before the first pull.
        stub.reply("agent/billlist", "{\"code\":500,\"message\":\"服务器忙\"}");
        final DosActivity a = Robolectric.buildActivity(DosActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.dos_listview);
        View smart = a.findViewById(R.id.dos_smart);
        until(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
        stub.reply("agent/billlist", rows);
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        // The first successful page builds the list and hides the empty page.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, a.findViewById(R.id.mynull_page).getVisibility());
        // A body that is not JSON makes the request fail on the client side, which shows the
        // generic error toast.
        stub.reply("agent/billlist", "x");
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        stub.reply("agent/billlist", rows);
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        until(() -> list.getAdapter().getCount() == 4);
        // The pages must be 1, 2, 3, 3: the failed page 3 is asked for again, and the first page's
        // error code still let the pull move on to page 2.
        String[] pages = {"&page=1", "&page=2", "&page=3", "&page=3"};
        for (String page : pages) {
            // stub.next returns this path's recorded requests in the order they were sent.
            String path = stub.next("agent/billlist").getPath();
            assertTrue(path, path.endsWith(page));
        }
    }

    //概况页：提现检查、用户信息失败时提示出错，提现按钮可以再点
    @Test
    public void overviewFailedWithdrawalLeavesButtonUsable() throws Exception {
        final DosActivity a = Robolectric.buildActivity(DosActivity.class).setup().get();
        a.getFragment(new SurveyFg());
        until(() -> "256.5".equals(text(a, R.id.sur_money)));
        // agent/checks is broken first because agent/infot is only requested once the check
        // passes.
        for (String path : new String[]{"agent/checks", "agent/infot"}) {
            // Clearing old toasts stops the previous round's error toast from satisfying the next
            // wait.
            ShadowToast.reset();
            stub.reply(path, "x");
            a.findViewById(R.id.sur_button).performClick();
            until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(a.findViewById(R.id.sur_button).isEnabled());
            // Clearing the override lets the next round's check succeed so the flow can reach
            // agent/infot.
            stub.reply(path, null);
        }
    }
}
