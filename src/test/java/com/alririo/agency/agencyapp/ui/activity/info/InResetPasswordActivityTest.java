/*
 * Tests the change-password screen. Mismatched entries are refused with a toast and no request.
 * Matching ones are posted as pwd and rpwd to change, after which a success toast appears, the
 * token is refreshed and the screen finishes.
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

@RunWith(RobolectricTestRunner.class)
public class InResetPasswordActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void confirmationCheckedThenChangedAndTokenRefreshed() throws Exception {
        final InResetPasswordActivity activity = Robolectric.buildActivity(InResetPasswordActivity.class).setup().get();
        EditText password = activity.findViewById(R.id.inreset_etpassword);
        EditText again = activity.findViewById(R.id.inreset_etaffirmpassword);
        password.setText("abc123456");
        again.setText("abc654321");
        activity.findViewById(R.id.inreset_affirmbutton).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // The mismatch check runs before any network call.
        assertEquals(0, stub.server.getRequestCount());

        // Only the confirmation is corrected; the password field still holds abc123456.
        again.setText("abc123456");
        activity.findViewById(R.id.inreset_affirmbutton).performClick();
        RecordedRequest change = stub.take();
        assertEquals("/agent/change", change.getPath());
        String sent = unzip(change);
        assertTrue(sent.contains("\"pwd\":\"abc123456\"") && sent.contains("\"rpwd\":\"abc123456\""));
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // refreshToken follows the change reply, so it is taken after the success toast.
        assertEquals("/agent/refreshToken", stub.take().getPath());
        until(activity::isFinishing);
    }
}
