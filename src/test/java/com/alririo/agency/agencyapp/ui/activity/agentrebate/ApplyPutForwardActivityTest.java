/*
 * Tests the two withdrawal forms, ApplyPutForwardActivity and BankCardApplyPFWActivity, against
 * the stub server. Each test opens a form, waits for the balance to load, types an amount and
 * clicks submit. It then checks toasts, whether the button is enabled, the url-encoded body sent
 * to agent/submit and the success page started. Failures are forced by replying with text that is
 * not JSON. A reply of null is followed by a submit the test expects to succeed.
 */
package com.alririo.agency.agencyapp.ui.activity.agentrebate;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyPutForwardActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void applyChecksAmountThenOpensSuccess() throws Exception {
        // Uses the stub's default answers; the balance shown is expected to be 120.5.
        final ApplyPutForwardActivity activity = Robolectric.buildActivity(ApplyPutForwardActivity.class).setup().get();
        final TextView money = activity.findViewById(R.id.apply_isputforwardmoney);
        // Waits for the balance so the click below is checked against a loaded value.
        until(() -> "120.5".equals(money.getText().toString()));
        EditText input = activity.findViewById(R.id.apply_inputmoney);
        // An empty amount is rejected with a toast before any request.
        activity.findViewById(R.id.apply_button).performClick();
        assertEquals("输入框不能为空", ShadowToast.getTextOfLatestToast());
        // Input is cut to two decimals, not rounded: 12.345 becomes 12.34.
        input.setText("12.345");
        assertEquals("12.34", input.getText().toString());
        activity.findViewById(R.id.apply_button).performClick();
        // Takes the balance request made on open, then the submit request.
        stub.next("agent/mywithdraw");
        String form = stub.next("agent/submit").getBody().readUtf8();
        assertTrue(form.contains("withdrawMoney=12.34") && form.contains("withdrawType=1"));
        // Success starts PutForwardSuccessActivity with the order number from the submit answer
        // and finishes the form.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(PutForwardSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("W201805020003", done.getStringExtra("withdrawNo"));
        assertTrue(activity.isFinishing());
    }

    /**
     * A balance with nine integer digits, large enough that 123456789.12 passes the limit check.
     */
    private static final String LARGE_BALANCE = "{\"code\":200,\"message\":\"success\",\"data\":{\"canWithdrawMoney\":999999999.99}}";

    //九位整数的金额原样提交；提交失败（回答不是 JSON，OkHttpUtils 当作失败）时提示出错，按钮可以再点
    @Test
    public void largeAmountIsSentExactlyAndFailedSubmitCanBeRetried() throws Exception {
        stub.reply("agent/mywithdraw", LARGE_BALANCE);
        // Not JSON, so the submit takes the failure path.
        stub.reply("agent/submit", "x");
        final ApplyPutForwardActivity activity = Robolectric.buildActivity(ApplyPutForwardActivity.class).setup().get();
        until(() -> ((TextView) activity.findViewById(R.id.apply_isputforwardmoney)).getText().length() > 0);
        ((EditText) activity.findViewById(R.id.apply_inputmoney)).setText("123456789.12");
        activity.findViewById(R.id.apply_button).performClick();
        // The button is disabled while the submit is in flight, which blocks a double submit.
        assertFalse(activity.findViewById(R.id.apply_button).isEnabled());
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.apply_button).isEnabled());
        stub.reply("agent/submit", null);
        activity.findViewById(R.id.apply_button).performClick();
        // Finishing marks the retry as successful.
        until(() -> activity.isFinishing());
        // The first submit is the failed one; the body checked is the retry's.
        stub.next("agent/submit");
        String form = stub.next("agent/submit").getBody().readUtf8();
        // Requiring & or the end of the body after the value rules out a longer number such as
        // 123456789.125 or a rewritten form.
        assertTrue(form, form.contains("withdrawMoney=123456789.12&") || form.endsWith("withdrawMoney=123456789.12"));
    }

    //银行卡提现页：余额取不到时提示出错、按钮可点，再点只提示超限；提交失败可以再提交，大金额原样提交
    @Test
    public void bankCardFormNetworkErrorsAndLargeAmount() throws Exception {
        // The balance load fails on open.
        stub.reply("agent/mywithdraw", "x");
        final BankCardApplyPFWActivity failed = Robolectric.buildActivity(BankCardApplyPFWActivity.class).setup().get();
        // After the failed load the error toast shows and the button is enabled again.
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()) && failed.findViewById(R.id.bcapply_button).isEnabled());
        ((EditText) failed.findViewById(R.id.bcapply_inputmoney)).setText("100");
        failed.findViewById(R.id.bcapply_button).performClick();
        assertEquals("提现金额超限", ShadowToast.getTextOfLatestToast());

        // A second form instance gets the large balance and a failing submit, to test the retry.
        stub.reply("agent/mywithdraw", LARGE_BALANCE);
        stub.reply("agent/submit", "x");
        final BankCardApplyPFWActivity form = Robolectric.buildActivity(BankCardApplyPFWActivity.class).setup().get();
        until(() -> form.findViewById(R.id.bcapply_button).isEnabled());
        ((EditText) form.findViewById(R.id.bcapply_inputmoney)).setText("123456789.12");
        form.findViewById(R.id.bcapply_button).performClick();
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.findViewById(R.id.bcapply_button).isEnabled());
        stub.reply("agent/submit", null);
        form.findViewById(R.id.bcapply_button).performClick();
        until(() -> form.isFinishing());
        // Skips the failed submit and reads the retried one.
        stub.next("agent/submit");
        String body = stub.next("agent/submit").getBody().readUtf8();
        assertTrue(body, body.contains("withdrawMoney=123456789.12"));
    }
}
