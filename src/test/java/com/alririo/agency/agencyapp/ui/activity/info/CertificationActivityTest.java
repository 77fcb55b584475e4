/*
 * Covers the real-name certification flow. On start the screen checks status through confirm. A
 * valid name and ID number first raise a confirm dialog; after it they are posted to submittwo,
 * and PayWebViewActivity opens at the URL from the reply. Coming back to the screen (restart)
 * checks confirm again and, on success, finishes with a toast. Empty or malformed input is refused
 * with a toast and never reaches the server. A third test checks the already-certified screen,
 * which shows the ID partly masked.
 */
package com.alririo.agency.agencyapp.ui.activity.info;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.ui.activity.pay.PayWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Fills both fields and presses submit; the fields are checked on that click.
     */
    private static void type(CertificationActivity activity, String name, String idcard) {
        ((EditText) activity.findViewById(R.id.ce_name)).setText(name);
        ((EditText) activity.findViewById(R.id.ce_idcard)).setText(idcard);
        activity.findViewById(R.id.ce_button).performClick();
    }

    @Test
    public void submitOpensCertifyPageThenStatusCheckedOnReturn() throws Exception {
        ActivityController<CertificationActivity> controller = Robolectric.buildActivity(CertificationActivity.class).setup();
        final CertificationActivity activity = controller.get();
        assertEquals("/agent/confirm", stub.take().getPath());
        type(activity, "张三", "110101199001011234");
        // Submit only shows a confirm dialog; submittwo is sent once its positive button is
        // pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Request 1 was the startup confirm, so the test waits for the second before take()
        // returns submittwo.
        until(() -> stub.server.getRequestCount() >= 2);
        RecordedRequest submit = stub.take();
        assertEquals("/agent/submittwo", submit.getPath());
        String sent = unzip(submit);
        assertTrue(sent.contains("\"name\":\"张三\"") && sent.contains("\"idcard\":\"110101199001011234\""));
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://cert.example.invalid/s/10001", web.getStringExtra("url"));

        //从认证页面回来后再查一次
        stub.reply("agent/confirm", "{\"result\":{\"code\":\"200\",\"data\":{\"isSuccess\":true}}}");
        // pause, stop, restart stands in for coming back from the web page; the restart sends the
        // second confirm.
        controller.pause().stop().restart();
        assertEquals("/agent/confirm", stub.take().getPath());
        until(activity::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrMalformedInputRefused() throws Exception {
        CertificationActivity activity = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        type(activity, "", "");
        assertEquals("输入框不能为空", ShadowToast.getTextOfLatestToast());
        // A 10-digit ID fails the format check, unlike the 18-character one used above.
        type(activity, "张三", "1101011990");
        assertEquals("姓名或身份证格式不正确", ShadowToast.getTextOfLatestToast());
        // The one request is the startup confirm; neither bad input reached the server.
        assertEquals(1, stub.server.getRequestCount());
    }

    @Test
    public void certifiedScreenShowsNameAndIdCard() throws Exception {
        final IsCertificationActivity activity = Robolectric.buildActivity(IsCertificationActivity.class).setup().get();
        assertEquals("/agent/self", stub.take().getPath());
        final TextView name = activity.findViewById(R.id.is_name);
        until(() -> "张三".equals(name.getText().toString()));
        // The displayed ID keeps the first six and last four characters with eight asterisks
        // between them.
        assertEquals("110101********1234", ((TextView) activity.findViewById(R.id.is_idcard)).getText().toString());
    }
}
