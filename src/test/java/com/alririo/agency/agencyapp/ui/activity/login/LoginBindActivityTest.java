/*
 * Follows the path from the agreement screen to phone binding. XieyiActivity with xx=500 fetches
 * its text, and signing posts to the affirm path and opens LoginBindActivity. On the binding
 * screen, the voice button needs an SMS code first. Get-code and bind send bodies that the test
 * reads back with unzip. A successful bind is followed by a token refresh, and the new token is
 * stored before the screen finishes.
 */
package com.alririo.agency.agencyapp.ui.activity.login;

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
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginBindActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void agreementOpensBindingThenCodeBindAndTokenRefresh() throws Exception {
        // Only the xx extra matters here, and 500 selects the binding path.
        Intent intent = new Intent().putExtra("xx", 500);
        final XieyiActivity xieyi = Robolectric.buildActivity(XieyiActivity.class, intent).setup().get();
        assertEquals("/agent/get", stub.take().getPath());
        xieyi.findViewById(R.id.xieyie_button).performClick();
        assertEquals("/agent/affirm", stub.take().getPath());
        until(() -> shadowOf(xieyi).peekNextStartedActivity() != null);
        Intent next = shadowOf(xieyi).getNextStartedActivity();
        assertEquals(LoginBindActivity.class.getName(), next.getComponent().getClassName());

        final LoginBindActivity bind = Robolectric.buildActivity(LoginBindActivity.class, next).setup().get();
        bind.findViewById(R.id.login_voice).performClick();
        // Without a prior SMS request, the voice button shows a toast.
        assertEquals("请先获取短信验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.login_iphonnum)).setText("13900000000");
        bind.findViewById(R.id.login_getcode).performClick();
        RecordedRequest code = stub.take();
        assertEquals("/agent/getcodet", code.getPath());
        String sent = unzip(code);
        // The get-code body carries the typed number and smsType 2.
        assertTrue(sent.contains("\"tel\":\"13900000000\"") && sent.contains("\"smsType\":2"));
        until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) bind.findViewById(R.id.login_iphonpos)).setText("6666");
        bind.findViewById(R.id.bind_button).performClick();
        RecordedRequest first = stub.take();
        // The bind request carries the code typed into the code field.
        assertEquals("/agent/firsbindt", first.getPath());
        assertTrue(unzip(first).contains("\"verificationCode\":\"6666\""));
        until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // The refresh request follows the bind success, and its new token replaces the one from
        // login.
        assertEquals("/agent/refreshToken", stub.take().getPath());
        until(bind::isFinishing);
        assertEquals("stub-token-10001-new", PrefUtils.getToken(bind, "token", ""));
    }
}
