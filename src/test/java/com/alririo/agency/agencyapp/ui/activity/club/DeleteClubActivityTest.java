/*
 * Robolectric tests for the club disband screen, which open() launches with clubid 100001 and
 * clubDisband 0. One test requests an SMS code, enters a code and checks the disband request. The
 * other makes the disband reply code 200001 and withdraws the pending request from the dialog that
 * follows. Both tests end when the screen is finishing.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeleteClubActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private DeleteClubActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeleteClubActivity.class);
        intent.putExtra("clubid", 100001);
        intent.putExtra("clubDisband", 0);
        return Robolectric.buildActivity(DeleteClubActivity.class, intent).setup().get();
    }

    @Test
    public void smsCodeThenDisband() throws Exception {
        final DeleteClubActivity activity = open();
        // The hint changes to the masked phone number only after the SMS request has been handled,
        // hence the wait.
        activity.findViewById(R.id.de_getcode).performClick();
        unzip(stub.next("agent/sendDestroySms"));
        final TextView hint = activity.findViewById(R.id.de_hint);
        until(() -> hint.getText().toString().equals("验证码已发送至138****0000，请注意查收"));
        ((EditText) activity.findViewById(R.id.de_iphonpos)).setText("0123");
        // The typed code 0123 goes out as the number 123, so its leading zero is dropped.
        activity.findViewById(R.id.basetitle_righttitle).performClick();
        String body = unzip(stub.next("agent/teamDestroy"));
        assertTrue(body, body.contains("\"teamId\":100001") && body.contains("\"verificationCode\":123"));
        until(activity::isFinishing);
    }

    @Test
    public void pendingApprovalCanBeWithdrawn() throws Exception {
        // Code 200001 is not handled as a plain success: the screen must show a dialog before it
        // closes.
        stub.reply("agent/teamDestroy", "{\"result\":{\"code\":\"200001\",\"message\":\"已提交解散申请，等待审核\"}}");
        final DeleteClubActivity activity = open();
        ((EditText) activity.findViewById(R.id.de_iphonpos)).setText("1234");
        activity.findViewById(R.id.basetitle_righttitle).performClick();
        unzip(stub.next("agent/teamDestroy"));
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button withdraws the request. The greedy leading .* makes the pattern match
        // the last "data": object, and [^}]* admits only a flat object, which must be exactly
        // teamId 100001.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("{\"teamId\":100001}", unzip(stub.next("agent/cancelTeamDestroy")).replaceAll(".*\"data\":(\\{[^}]*\\}).*", "$1"));
        until(activity::isFinishing);
    }
}
