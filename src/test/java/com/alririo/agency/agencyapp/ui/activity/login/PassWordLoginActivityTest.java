/*
 * Tests password login. The button posts the username and password. A success stores the token and
 * sends a confirmation request, whose reply opens XieyiActivity with xx=200. A blank password is
 * rejected without a request. Code 15001 shows a toast with the lastTime count. Unparseable,
 * unknown or failed replies close the loading dialog and show the generic error toast.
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PassWordLoginActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Builds a fresh activity, fills both fields and clicks login. Because each call makes a new
     * instance, tests can repeat it for separate attempts.
     */
    private PassWordLoginActivity open(String name, String password) {
        PassWordLoginActivity activity = Robolectric.buildActivity(PassWordLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.palogin_iphonnum)).setText(name);
        ((EditText) activity.findViewById(R.id.palogin_iphonpas)).setText(password);
        activity.findViewById(R.id.palogin_button).performClick();
        return activity;
    }

    @Test
    public void loginThenConfirmationOpensAgreement() throws Exception {
        final PassWordLoginActivity activity = open("wang01", "secret88");
        RecordedRequest login = stub.take();
        assertEquals("/agent/passWordLogin", login.getPath());
        String body = login.getBody().readUtf8();
        assertTrue(body.contains("\"username\":\"wang01\"") && body.contains("\"password\":\"secret88\""));
        // Waits for the confirmation request that follows the login reply, login then confirm,
        // which makes two.
        until(() -> stub.server.getRequestCount() >= 2);
        assertEquals("/agent/isAffirm", stub.take().getPath());
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XieyiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(200, next.getIntExtra("xx", 0));
        assertEquals("stub-token-10001", PrefUtils.getToken(activity, "token", ""));
    }

    @Test
    public void emptyFieldAndWrongPassword() throws Exception {
        // A password of a single space counts as empty, so no request is sent.
        open("wang01", " ");
        assertEquals("账号密码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stub.server.getRequestCount());

        // lastTime 3 appears in the toast as the remaining attempts.
        stub.reply("agent/passWordLogin", "{\"code\":15001,\"lastTime\":3}");
        open("wang01", "bad");
        until(() -> "用户名密码错误还有3次机会".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void failedOrUnexpectedRepliesCloseTheDialog() throws Exception {
        //确认请求的回答解析不了、登录回答了没列出的 code、连不上服务器：都关掉加载框并提示
        stub.reply("agent/isAffirm", "<html>502</html>");
        // Overrides accumulate. In the second case the login reply fails first, and after shutdown
        // every request fails.
        loginEndsWithError();
        stub.reply("agent/passWordLogin", "{\"code\":15009}");
        loginEndsWithError();
        stub.server.shutdown();
        loginEndsWithError();
    }

    private void loginEndsWithError() throws Exception {
        // Resets the toasts before opening, so the toast read below comes from this attempt.
        ShadowToast.reset();
        open("wang01", "secret88");
        // The click in open() has already shown the loading dialog, so the latest dialog belongs
        // to this attempt.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        until(() -> !dialog.isShowing());
        assertEquals("出错了", ShadowToast.getTextOfLatestToast());
    }
}
