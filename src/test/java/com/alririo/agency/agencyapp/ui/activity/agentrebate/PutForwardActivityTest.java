/*
 * Tests PutForwardActivity, which shows the withdrawn total, the withdrawal count and a history
 * list paged from agent/withdraws. The withdraw button calls agent/checks and then agent/infot. It
 * leads either to BankCardApplyPFWActivity and on to the success page, or to the bind-card page.
 * Other tests cover opening a row's details, an empty first page, paging after a failure and error
 * toasts that leave the button usable. Failures are forced with non-JSON answers.
 */
package com.alririo.agency.agencyapp.ui.activity.agentrebate;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.ui.activity.bindcard.NoBindBankCardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static com.alririo.agency.agencyapp.StubServerRule.drag;
import static com.alririo.agency.agencyapp.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PutForwardActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Balance and list come from separate requests, so both are awaited before the activity is
     * used.
     */
    private PutForwardActivity openLoaded() throws Exception {
        final PutForwardActivity activity = Robolectric.buildActivity(PutForwardActivity.class).setup().get();
        until(() -> "120.5".equals(text(activity, R.id.put_isputforwardnum))
                && ((ListView) activity.findViewById(R.id.put_listview)).getAdapter() != null);
        return activity;
    }

    @Test
    public void withdrawToBoundCardEndsOnSuccessPage() throws Exception {
        final PutForwardActivity activity = openLoaded();
        // Total and count come from the default balance answer.
        assertEquals("已提现收益:300.0元", text(activity, R.id.put_isputforward));
        assertEquals("3", text(activity, R.id.put_putnum));
        // The click sends agent/checks and then agent/infot, after which the form is started and
        // this page finishes.
        activity.findViewById(R.id.put_button).performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        stub.next("agent/checks");
        stub.next("agent/infot");
        Intent apply = shadowOf(activity).getNextStartedActivity();
        assertEquals(BankCardApplyPFWActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("工商银行  尾号1234", apply.getStringExtra("cardnameandnum"));
        assertTrue(activity.isFinishing());

        // The started intent is handed to the form so it shows the same card label.
        final BankCardApplyPFWActivity form = Robolectric.buildActivity(BankCardApplyPFWActivity.class, apply).setup().get();
        until(() -> form.findViewById(R.id.bcapply_button).isEnabled());
        assertEquals("工商银行  尾号1234", text(form, R.id.bcapply_type));
        ((EditText) form.findViewById(R.id.bcapply_inputmoney)).setText("200");
        form.findViewById(R.id.bcapply_button).performClick();
        assertEquals("提现金额超限", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.bcapply_inputmoney)).setText("100");
        form.findViewById(R.id.bcapply_button).performClick();
        RecordedRequest submit = stub.next("agent/submit");
        String form1 = submit.getBody().readUtf8();
        assertTrue(form1.contains("withdrawMoney=100.0") && form1.contains("withdrawType=1"));
        until(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent done = shadowOf(form).getNextStartedActivity();
        assertEquals(PutForwardSuccessActivity.class.getName(), done.getComponent().getClassName());

        // The success page shows the amount and order number passed in the intent.
        PutForwardSuccessActivity success = Robolectric.buildActivity(PutForwardSuccessActivity.class, done).setup().get();
        assertEquals("100.0", text(success, R.id.su_money));
        assertEquals("W201805020003", text(success, R.id.su_ddnum));
        // Its button starts the form again with an acname extra.
        success.findViewById(R.id.su_button).performClick();
        Intent again = shadowOf(success).getNextStartedActivity();
        assertEquals(BankCardApplyPFWActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("roomcard", again.getStringExtra("acname"));
    }

    //回答不是 JSON 时 OkHttpUtils 当作请求失败（onFailResponse）
    @Test
    public void emptyFirstPageThenLoadMoreAndNetworkErrors() throws Exception {
        //每页一条，列表不满一屏，还能上拉
        String rows = "{\"code\":200,\"message\":\"success\",\"data\":{\"datas\":[{\"withdrawNo\":\"W201805010001\",\"withdrawMoney\":\"100.00\",\"orderStatus\":2}]}}";
        // An empty first page and an empty balance answer.
        stub.reply("agent/withdraws", "{\"code\":200,\"message\":\"success\",\"data\":{\"datas\":[]}}");
        stub.reply("agent/mywithdraw", "");
        final PutForwardActivity activity = Robolectric.buildActivity(PutForwardActivity.class).setup().get();
        //总额的回答为空：提示出错，不崩溃
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        // The empty first page was still requested as page 1.
        assertEquals("page=1", stub.next("agent/withdraws").getBody().readUtf8());
        //第 1 页的空回答处理完再上拉，免得它晚到又把空页面显示出来
        StubServerRule.settle();

        final ListView list = activity.findViewById(R.id.put_listview);
        View smart = activity.findViewById(R.id.put_refreshLayout);
        stub.reply("agent/withdraws", rows);
        // A pull-up loads page 2, which holds one row.
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // A page with rows hides the empty placeholder.
        assertEquals(View.GONE, activity.findViewById(R.id.mynull_page).getVisibility());
        assertEquals("page=2", stub.next("agent/withdraws").getBody().readUtf8());

        //加载失败：收起加载并提示，下次仍请求第 3 页
        ShadowToast.reset();
        // The toast was reset just above, so the wait below needs a fresh error toast from this
        // failure.
        stub.reply("agent/withdraws", "x");
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        stub.reply("agent/withdraws", rows);
        drag(smart, smart.getHeight() - 10, smart.getHeight() - 310);
        until(() -> list.getAdapter().getCount() == 2);
        // Both the failed and the retried request ask for page 3, so a failure does not advance
        // the page.
        assertEquals("page=3", stub.next("agent/withdraws").getBody().readUtf8());
        assertEquals("page=3", stub.next("agent/withdraws").getBody().readUtf8());

        //提现检查、用户信息失败：提示出错，按钮可以再点
        for (String path : new String[]{"agent/checks", "agent/infot"}) {
            // Reset per path so each wait needs that path's own toast.
            ShadowToast.reset();
            // Only this path fails; for agent/infot, agent/checks must already succeed for the
            // click to get that far.
            stub.reply(path, "x");
            activity.findViewById(R.id.put_button).performClick();
            // The button stays disabled while the requests are pending.
            assertFalse(activity.findViewById(R.id.put_button).isEnabled());
            until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(activity.findViewById(R.id.put_button).isEnabled());
            // Clears this path's failing answer before the next iteration.
            stub.reply(path, null);
        }
    }

    @Test
    public void listRowOpensDetails() throws Exception {
        PutForwardActivity activity = openLoaded();
        ListView list = activity.findViewById(R.id.put_listview);
        // Default history: two rows.
        assertEquals(2, list.getAdapter().getCount());
        // Clicking row 0 opens the details page with that withdrawal's bank label.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("工商银行  尾号7890", intent.getStringExtra("bankname"));

        PutForWardDetailsActivity details = Robolectric.buildActivity(PutForWardDetailsActivity.class, intent).setup().get();
        assertEquals("W201805010001", text(details, R.id.pfwd_ordernum));
        assertEquals("100.00", text(details, R.id.pfwd_putforwardmoney));
        assertEquals("张三", text(details, R.id.pfwd_idcardname));
        // The state field shows a text and a colour picked from the row's order status.
        TextView status = details.findViewById(R.id.pfwd_idcardnum);
        assertEquals("提现中", status.getText().toString());
        assertEquals(details.getResources().getColor(R.color.text_7_color), status.getCurrentTextColor());
    }

    @Test
    public void withoutBankCardOpensBindCard() throws Exception {
        // This code sends the user to bind a card instead of withdrawing.
        stub.reply("agent/checks", "{\"code\":16046,\"message\":\"请绑定银行卡\"}");
        final PutForwardActivity activity = openLoaded();
        activity.findViewById(R.id.put_button).performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoBindBankCardActivity.class.getName(), intent.getComponent().getClassName());
        // Name and ID number are passed on from the user-info answer.
        assertEquals("张三", intent.getStringExtra("username"));
        assertEquals("110101199001011234", intent.getStringExtra("useridcard"));
    }
}
