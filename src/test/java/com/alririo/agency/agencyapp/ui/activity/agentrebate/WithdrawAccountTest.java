/*
 * Tests the withdrawal-account screens. IsBindTXNumberActivity shows the bound account from
 * agent/self and unbinds it through a dialog. The dialog looks up a masked phone via
 * agent/agentTel, sends a code via agent/withdrawSms and posts agent/unbindWithdrawAccount.
 * NoBindTXNumberActivity shows an account name to copy. The tests check the query strings sent,
 * toasts, the dialog flow and recovery from failed answers.
 */
package com.alririo.agency.agencyapp.ui.activity.agentrebate;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.utils.PrefUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawAccountTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void boundAccountUnbindsWithSmsCode() throws Exception {
        //登录时存下的代理 ID
        PrefUtils.SetId(RuntimeEnvironment.getApplication(), "id", 10001);
        // The agent ID must be stored before the activity is built, since it is shown and sent in
        // later queries.
        final IsBindTXNumberActivity activity = Robolectric.buildActivity(IsBindTXNumberActivity.class).setup().get();
        final TextView openId = activity.findViewById(R.id.isbindtx_openid);
        // The openid comes from the default agent/self answer.
        until(() -> "oAbc123".equals(openId.getText().toString()));
        assertEquals("10001", ((TextView) activity.findViewById(R.id.isbindtx_agentid)).getText().toString());
        activity.findViewById(R.id.isbindtx_button).performClick();
        // The dialog opens only after the phone lookup answers.
        until(() -> ShadowDialog.getLatestDialog() != null);
        // The agent ID is sent in the query string.
        assertEquals("/agent/agentTel?agentId=10001", stub.next("agent/agentTel").getPath());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the phone with its middle digits masked.
        assertTrue(((TextView) dialog.findViewById(R.id.send_text)).getText().toString().contains("138****8000"));

        dialog.findViewById(R.id.send_qcode).performClick();
        until(() -> "验证码已发送请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        stub.next("agent/withdrawSms");
        // An empty code is rejected before any unbind request.
        dialog.findViewById(R.id.send_queding).performClick();
        assertEquals("输入框不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.send_inputnumber)).setText("1234");
        dialog.findViewById(R.id.send_queding).performClick();
        until(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        // Agent ID and SMS code go in the query string, in that order.
        assertEquals("/agent/unbindWithdrawAccount?agentId=10001&smsCode=1234", stub.next("agent/unbindWithdrawAccount").getPath());
        // After unbinding, the unbound screen opens and this one finishes.
        assertEquals(NoBindTXNumberActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    //资料的回答为空、查手机号和发短信失败（回答不是 JSON，OkHttpUtils 当作失败）：提示出错，按钮可以再点
    @Test
    public void boundAccountNetworkErrors() throws Exception {
        // An empty profile answer must give an error toast, not a crash.
        stub.reply("agent/self", "");
        stub.reply("agent/agentTel", "x");
        final IsBindTXNumberActivity activity = Robolectric.buildActivity(IsBindTXNumberActivity.class).setup().get();
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        // Takes the profile request and resets the toast, so the next wait needs a new error from
        // the phone lookup.
        stub.next("agent/self");
        ShadowToast.reset();
        activity.findViewById(R.id.isbindtx_button).performClick();
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        // A failed lookup leaves the button usable.
        assertTrue(activity.findViewById(R.id.isbindtx_button).isEnabled());

        // Phone lookup answers normally again and sending the code fails.
        stub.reply("agent/agentTel", null);
        stub.reply("agent/withdrawSms", "x");
        activity.findViewById(R.id.isbindtx_button).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null);
        // Reset so the wait needs the send failure's own toast.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.send_qcode).performClick();
        until(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unboundAccountCopiesOfficialAccount() throws Exception {
        final NoBindTXNumberActivity activity = Robolectric.buildActivity(NoBindTXNumberActivity.class).setup().get();
        final TextView title = activity.findViewById(R.id.nobindtx_title);
        // The account name is shown in the title once the stub answers.
        until(() -> title.getText().toString().contains("agency_example"));
        activity.findViewById(R.id.nobindtx_copybutton).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts exactly the account name on the clipboard.
        assertEquals("agency_example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.nobindtx_isbindbutton).performClick();
        // The bind button leads to PutForwardActivity.
        assertEquals(PutForwardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
