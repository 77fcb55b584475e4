/*
 * Tests the forgotten-password flow without a server. The get-code button first checks for a phone
 * number, then starts a countdown and disables itself. The next button opens
 * ResetPasswordActivity, which checks the password length and then that both entries match before
 * finishing.
 */
package com.alririo.agency.agencyapp.ui.activity.login;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.ui.activity.info.ResetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    @Test
    public void codeRequestThenNewPasswordWithConfirmation() {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        TextView getcode = forget.findViewById(R.id.fologin_getcode);
        getcode.performClick();
        // An empty phone field shows a toast and does not start the countdown.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) forget.findViewById(R.id.fologin_iphonnum)).setText("13800000000");
        getcode.performClick();
        // Runs the posted countdown tick, so the button's text and enabled state reflect the
        // running timer.
        shadowOf(Looper.getMainLooper()).idle();
        // The text is the remaining seconds followed by the resend suffix.
        assertTrue(getcode.getText().toString().endsWith("s重新发送"));
        assertFalse(getcode.isEnabled());
        forget.findViewById(R.id.fologin_button).performClick();
        assertEquals(ResetPasswordActivity.class.getName(),
                shadowOf(forget).getNextStartedActivity().getComponent().getClassName());

        // Built directly rather than from the captured intent. The checks below use only the two
        // password fields.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        EditText password = reset.findViewById(R.id.reset_etpassword);
        EditText again = reset.findViewById(R.id.reset_etaffirmpassword);
        password.setText("12345");
        again.setText("12345");
        reset.findViewById(R.id.reset_affirmbutton).performClick();
        // Five characters fail the length check, which runs before the match check.
        assertEquals("密码必须大于6位小于16位", ShadowToast.getTextOfLatestToast());
        password.setText("abc123456");
        again.setText("abc123457");
        reset.findViewById(R.id.reset_affirmbutton).performClick();
        // Nine characters pass the length check, so the mismatch is reported next.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        again.setText("abc123456");
        reset.findViewById(R.id.reset_affirmbutton).performClick();
        // Matching passwords of valid length finish the screen.
        assertTrue(reset.isFinishing());
    }
}
