/*
 * Tests rebinding to a new phone. A code is first sent for the old number (verificationCode,
 * smsType 2), then one to the typed new number (getcodet). Bind needs both codes: with the old
 * code missing it toasts and sends nothing. With both it posts secondbind, refreshes the token and
 * finishes with result 300 and the new number under tel.
 */
package com.alririo.agency.agencyapp.ui.activity.info;

import android.widget.EditText;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;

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
public class ResetBindingActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private static void type(ResetBindingActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void oldPhoneCodeNewPhoneCodeThenRebind() throws Exception {
        final ResetBindingActivity activity = Robolectric.buildActivity(ResetBindingActivity.class).setup().get();
        // No number is typed before this click.
        activity.findViewById(R.id.resetbinding_getcode).performClick();
        RecordedRequest old = stub.take();
        assertEquals("/agent/verificationCode", old.getPath());
        assertTrue(unzip(old).contains("\"smsType\":2"));
        until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        type(activity, R.id.base_iphonnum, "13700000000");
        activity.findViewById(R.id.base_getcode).performClick();
        assertEquals("/agent/getcodet", stub.take().getPath());
        type(activity, R.id.base_iphonpos, "2222");
        activity.findViewById(R.id.base_button).performClick();
        // The old-number code field is still empty, so bind is refused with a toast and sends
        // nothing.
        assertEquals("手机号或验证码不能为空", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.resetbinding_iphonpos, "1111");
        activity.findViewById(R.id.base_button).performClick();
        RecordedRequest rebind = stub.take();
        assertEquals("/agent/secondbind", rebind.getPath());
        String sent = unzip(rebind);
        assertTrue(sent.contains("\"oldVerificationCode\":\"1111\"") && sent.contains("\"newVerificationCode\":\"2222\""));
        // Four requests: the two code requests, secondbind, and the refresh it triggers.
        until(() -> stub.server.getRequestCount() >= 4);
        assertEquals("/agent/refreshToken", stub.take().getPath());
        until(activity::isFinishing);
        assertEquals(300, shadowOf(activity).getResultCode());
        // The caller receives the new number under tel with result 300.
        assertEquals("13700000000", shadowOf(activity).getResultIntent().getStringExtra("tel"));
    }
}
