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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyPutForwardActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void applyChecksAmountThenOpensSuccess() throws Exception {
        final ApplyPutForwardActivity activity = Robolectric.buildActivity(ApplyPutForwardActivity.class).setup().get();
        final TextView money = activity.findViewById(R.id.apply_isputforwardmoney);
        until(() -> "120.5".equals(money.getText().toString()));
        EditText input = activity.findViewById(R.id.apply_inputmoney);
        activity.findViewById(R.id.apply_button).performClick();
        assertEquals("输入框不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("12.345");
        assertEquals("12.34", input.getText().toString());
        activity.findViewById(R.id.apply_button).performClick();
        stub.next("agent/mywithdraw");
        String form = stub.next("agent/submit").getBody().readUtf8();
        assertTrue(form.contains("withdrawMoney=12.34") && form.contains("withdrawType=1"));
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(PutForwardSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("W201805020003", done.getStringExtra("withdrawNo"));
        assertTrue(activity.isFinishing());
    }
}
