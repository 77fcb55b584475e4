/*
 * Tests SMS-code login. The get-code and voice buttons post msgType 2 and 1 to the code path, and
 * login posts the entered code. A success reply stores the token and is followed by a confirmation
 * request. Its data decides between opening XieyiActivity with xx=200 and finishing with the
 * "first" preference set. Field checks must stop every request, and code 15002 maps to a toast. A
 * 401 reply opens LoginActivity again with biaoshi=1. Unparseable, empty, unknown or failed
 * replies close the loading dialog and show the generic error toast.
 */
package com.alririo.agency.agencyapp.ui.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.ui.activity.info.XieyiActivity;
import com.alririo.agency.agencyapp.utils.PrefUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Sets a field's text by id, as typing would.
     */
    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeThenVoiceThenLoginOpensAgreement() throws Exception {
        final LoginActivity activity = open();
        type(activity, R.id.login_iphonnum, "13800000000");
        activity.findViewById(R.id.login_getcode).performClick();
        RecordedRequest sms = stub.take();
        assertEquals("/agent/iphonGetcodeLogin", sms.getPath());
        // msgType 2 marks the SMS request, while the voice button below sends 1.
        assertTrue(sms.getBody().readUtf8().contains("\"msgType\":2"));
        until(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.login_voice).performClick();
        // The voice request follows the SMS one. fieldChecksStopRequests shows that voice is
        // refused before any SMS request has been made.
        assertTrue(stub.take().getBody().readUtf8().contains("\"msgType\":1"));
        until(() -> "注意接听电话".equals(ShadowToast.getTextOfLatestToast()));

        type(activity, R.id.login_iphonpos, "1234");
        activity.findViewById(R.id.login_button).performClick();
        RecordedRequest login = stub.take();
        assertEquals("/agent/iphonLogin", login.getPath());
        assertTrue(login.getBody().readUtf8().contains("\"password\":\"1234\""));
        // The confirmation request is sent only after the login reply is handled. So the test
        // waits for the fourth request: SMS, voice, login, confirm.
        until(() -> stub.server.getRequestCount() >= 4);
        assertEquals("/agent/isAffirm", stub.take().getPath());
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XieyiActivity.class.getName(), next.getComponent().getClassName());
        // xx=200 is the value for which XieyiActivity finishes and sets the "first" preference
        // when signed.
        assertEquals(200, next.getIntExtra("xx", 0));
        // The token from the login reply is saved before the next screen opens.
        assertEquals("stub-token-10001", PrefUtils.getToken(activity, "token", ""));
    }

    @Test
    public void confirmedAccountClosesToTheRnScreen() throws Exception {
        // data 1 in the confirmation reply marks an account that has already confirmed.
        stub.reply("agent/isAffirm", "{\"result\":{\"code\":\"200\",\"message\":\"ok\",\"data\":1}}");
        final LoginActivity activity = open();
        type(activity, R.id.login_iphonnum, "13800000000");
        type(activity, R.id.login_iphonpos, "1234");
        activity.findViewById(R.id.login_button).performClick();
        until(activity::isFinishing);
        assertTrue(PrefUtils.getFirstBoolean(activity, "first", false));
        // The activity finishes without starting another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fieldChecksStopRequests() throws Exception {
        LoginActivity activity = open();
        activity.findViewById(R.id.login_button).performClick();
        assertEquals("手机号或验证码不能为空", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.login_getcode).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.login_iphonnum, "1380000");
        activity.findViewById(R.id.login_getcode).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.login_voice).performClick();
        assertEquals("请先“获取短信验证码”", ShadowToast.getTextOfLatestToast());
        // Every check failed before any network call, so the stub recorded nothing.
        assertEquals(0, stub.server.getRequestCount());
    }

    @Test
    public void wrongCodeAndExpiredTokenReplies() throws Exception {
        // Code 15002 maps to the wrong-code toast.
        stub.reply("agent/iphonLogin", "{\"code\":15002,\"message\":\"wrong\"}");
        LoginActivity activity = open();
        type(activity, R.id.login_iphonnum, "13800000000");
        type(activity, R.id.login_iphonpos, "0000");
        activity.findViewById(R.id.login_button).performClick();
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        //token 失效（401）时打开登录界面，biaoshi=1
        stub.server.setDispatcher(new okhttp3.mockwebserver.QueueDispatcher());
        stub.server.enqueue(new okhttp3.mockwebserver.MockResponse().setResponseCode(401));
        activity.findViewById(R.id.login_getcode).performClick();
        // The login screen is started from the application context, so it is recorded on the
        // application's shadow, not the activity's.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent relogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        assertEquals(1, relogin.getIntExtra("biaoshi", 0));
    }

    @Test
    public void failedOrUnexpectedRepliesCloseTheDialog() throws Exception {
        //确认请求的回答解析不了或是空的、登录回答了没列出的 code、连不上服务器：都关掉加载框并提示
        stub.reply("agent/isAffirm", "<html>502</html>");
        loginEndsWithError();
        stub.reply("agent/isAffirm", "");
        loginEndsWithError();
        stub.reply("agent/iphonLogin", "{\"code\":15009}");
        loginEndsWithError();
        // With the server down, the login request itself cannot connect.
        stub.server.shutdown();
        loginEndsWithError();
    }

    private void loginEndsWithError() throws Exception {
        LoginActivity activity = open();
        type(activity, R.id.login_iphonnum, "13800000000");
        type(activity, R.id.login_iphonpos, "1234");
        // Clears earlier toasts, so a generic error left over from a previous case cannot satisfy
        // the check.
        ShadowToast.reset();
        activity.findViewById(R.id.login_button).performClick();
        // Captures the loading dialog that the click shows, before it is dismissed.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        until(() -> !dialog.isShowing());
        assertEquals("出错了", ShadowToast.getTextOfLatestToast());
    }
}
