/*
 * Tests the two earnings lists: MyEarningActivity, fed by agent/profits, and EarningActivity, fed
 * by agent/ratio. They check totals, row formatting, the form fields sent and the empty
 * placeholder after a server error. loadMoreAfterFailedFirstPage runs the same pull-up paging
 * scenario on both activities. In that scenario a failed page is requested again rather than
 * skipped.
 */
package com.alririo.agency.agencyapp.ui.activity.agentrebate;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.utils.DateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.alririo.agency.agencyapp.StubServerRule.drag;
import static com.alririo.agency.agencyapp.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EarningTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * The view found by id under root must be a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void monthlyEarningsWithTotal() throws Exception {
        final MyEarningActivity activity = Robolectric.buildActivity(MyEarningActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.me_showlistview);
        // Waits for both the list adapter and the total, which the test expects in the same
        // answer.
        until(() -> list.getAdapter() != null && "共15.5元".equals(text(activity.getWindow().getDecorView(), R.id.me_havemoney)));
        // The count label is looked up from the list's root view.
        assertEquals("5笔", text(list.getRootView(), R.id.me_havenum));
        assertEquals(View.GONE, activity.findViewById(R.id.mynull_page).getVisibility());
        String form = stub.next("agent/profits").getBody().readUtf8();
        // Parsing turns a padded month such as 05 into 5, so the check expects an unpadded month
        // value.
        int month = Integer.parseInt(DateUtils.getCurrentMonth());
        assertTrue(form, form.contains("month=" + month) && form.contains("year=" + DateUtils.getCurrentYear()) && form.contains("page=1"));
        // Builds row 1 fresh, with no view to recycle.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("+12.5", text(row, R.id.mye_emoney));
        assertEquals("/￥125", text(row, R.id.mye_ismoney));
        // The title's right-hand button opens EarningActivity.
        activity.findViewById(R.id.basetitle_righttitle).performClick();
        assertEquals(EarningActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void monthlyEarningsErrorKeepsEmptyPage() throws Exception {
        // A code-500 answer whose message is shown as the toast.
        stub.reply("agent/profits", "{\"code\":500,\"message\":\"服务器忙\"}");
        final MyEarningActivity activity = Robolectric.buildActivity(MyEarningActivity.class).setup().get();
        until(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
        // After the error the empty placeholder stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mynull_page).getVisibility());
    }

    /**
     * 第一页出错（服务器忙）后上拉：加载到的一页建起列表；再上拉时请求失败（回答不是 JSON，OkHttpUtils 当作失败），
     * 加载收起并提示出错，下次上拉仍请求同一页。返回各次请求的表单
     */
    private String[] loadMoreAfterFailedFirstPage(Activity a, int listId, int smartId, String path) throws Exception {
        // The stub file for the path, read from the working directory, gives two rows per page.
        String rows = new String(Files.readAllBytes(Paths.get("stubs/server/" + path + ".json")), StandardCharsets.UTF_8);
        final ListView list = a.findViewById(listId);
        View smart = a.findViewById(smartId);
        // The first page must have failed before the first pull-up.
        until(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
        stub.reply(path, rows);
        // Drags from 10 px above the bottom to 310 px above it, a pull-up that loads the next
        // page.
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        // The next page alone fills the list with its two rows.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, a.findViewById(R.id.mynull_page).getVisibility());
        // The next page fails with a non-JSON answer.
        stub.reply(path, "x");
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        stub.reply(path, rows);
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        // The retry appends two more rows, for four in all.
        until(() -> list.getAdapter().getCount() == 4);
        // Requests in order: the failed first page, page 2, the failed page 3 and the retried page
        // 3.
        String[] forms = new String[4];
        for (int i = 0; i < 4; i++) {
            forms[i] = stub.next(path).getBody().readUtf8();
        }
        return forms;
    }

    @Test
    public void loadMoreAfterFailedFirstPageAndNetworkError() throws Exception {
        stub.reply("agent/ratio", "{\"code\":500,\"message\":\"服务器忙\"}");
        EarningActivity earning = Robolectric.buildActivity(EarningActivity.class).setup().get();
        String[] forms = loadMoreAfterFailedFirstPage(earning, R.id.e_showlistview, R.id.e_refreshLayout, "agent/ratio");
        // The ratio form carries only the page, so both page 3 requests match exactly.
        assertEquals("page=3", forms[2]);
        assertEquals("page=3", forms[3]);

        stub.reply("agent/profits", "{\"code\":500,\"message\":\"服务器忙\"}");
        MyEarningActivity monthly = Robolectric.buildActivity(MyEarningActivity.class).setup().get();
        forms = loadMoreAfterFailedFirstPage(monthly, R.id.me_showlistview, R.id.me_refreshLayout, "agent/profits");
        // The profits form also carries month and year, so only containment is checked.
        assertTrue(forms[3], forms[2].contains("page=3") && forms[3].contains("page=3"));
    }

    @Test
    public void rechargeList() throws Exception {
        EarningActivity activity = Robolectric.buildActivity(EarningActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.e_showlistview);
        // Default answer: two rows, with the header title set by the activity.
        until(() -> list.getAdapter() != null);
        assertEquals("房卡充值", text(list.getRootView(), R.id.baseradiotitle_title));
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("30%", text(row, R.id.e_proprit));
        assertEquals("10", text(row, R.id.e_playernum));
        // The first load asks for page 1.
        assertEquals("page=1", stub.next("agent/ratio").getBody().readUtf8());
    }
}
