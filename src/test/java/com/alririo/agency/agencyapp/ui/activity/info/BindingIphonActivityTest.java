/*
 * Walks the phone-binding screen through its success path. It asks for a text-message code
 * (smsType 2), then a voice code (smsType 1), then binds with the typed code. After the bind the
 * screen refreshes the token and finishes with result 300 and the bound number. Requests are taken
 * in send order, so each path assertion also checks ordering.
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
public class BindingIphonActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void codeVoiceBindThenTelHandedBack() throws Exception {
        final BindingIphonActivity activity = Robolectric.buildActivity(BindingIphonActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.base_iphonnum)).setText("13900000000");
        activity.findViewById(R.id.base_getcode).performClick();
        RecordedRequest sms = stub.take();
        assertEquals("/agent/getcodet", sms.getPath());
        // The text-message button sends smsType 2; the voice button below sends smsType 1.
        assertTrue(unzip(sms).contains("\"smsType\":2"));
        until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.base_voice).performClick();
        assertTrue(unzip(stub.take()).contains("\"smsType\":1"));
        until(() -> "注意接听电话".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.base_iphonpos)).setText("6666");
        activity.findViewById(R.id.base_button).performClick();
        RecordedRequest bind = stub.take();
        assertEquals("/agent/firsbindt", bind.getPath());
        assertTrue(unzip(bind).contains("\"verificationCode\":\"6666\""));
        // Four requests: the two code requests, the bind, and the token refresh that follows the
        // bind reply.
        until(() -> stub.server.getRequestCount() >= 4);
        assertEquals("/agent/refreshToken", stub.take().getPath());
        until(activity::isFinishing);
        // The caller receives result code 300 with the number under tel.
        assertEquals(300, shadowOf(activity).getResultCode());
        assertEquals("13900000000", shadowOf(activity).getResultIntent().getStringExtra("tel"));
    }
}
