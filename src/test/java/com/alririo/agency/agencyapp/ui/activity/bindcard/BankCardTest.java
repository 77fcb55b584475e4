/*
 * Tests bank-card binding. NoBindBankCardActivity checks its fields in a fixed order and gets the
 * bank from ChoiceBankActivity through a result. It then queries agent/bankDict and posts a
 * compressed JSON body to agent/bindSubmit. IsBindBankCardActivity shows a bound card and leads to
 * the binding form. The picker result is handed back by hand, since each activity is built
 * separately.
 */
package com.alririo.agency.agencyapp.ui.activity.bindcard;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    //RN 的 bankCardBinding 页面这样打开
    private NoBindBankCardActivity openBind() {
        // The holder name and ID number come in as extras, and the form shows the name.
        Intent intent = new Intent().putExtra("username", "张三").putExtra("useridcard", "110101199001011234");
        return Robolectric.buildActivity(NoBindBankCardActivity.class, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void bindCardWithBankChosenFromList() throws Exception {
        NoBindBankCardActivity activity = openBind();
        assertEquals("张三", ((TextView) activity.findViewById(R.id.nobingdbankcard_name)).getText().toString());
        click(activity, R.id.nobingdbankcard_bank);
        // Picking a bank starts the picker for a result.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("No", pick.intent.getStringExtra("banknames"));

        // The picker is built from the intent the form sent.
        final ChoiceBankActivity choice = Robolectric.buildActivity(ChoiceBankActivity.class, pick.intent).setup().get();
        final ListView banks = choice.findViewById(R.id.choicebank_listview);
        until(() -> banks.getAdapter() != null);
        assertEquals(2, banks.getAdapter().getCount());
        // Choosing row 1 sets result code 200 and finishes the picker.
        banks.performItemClick(null, 1, 1);
        assertEquals(200, shadowOf(choice).getResultCode());
        assertTrue(choice.isFinishing());
        // The picker's result is delivered to the form by hand.
        shadowOf(activity).receiveResult(pick.intent, 200, shadowOf(choice).getResultIntent());
        assertEquals("建设银行", ((TextView) activity.findViewById(R.id.nobingdbankcard_bankname)).getText().toString());

        ((EditText) activity.findViewById(R.id.nobingdbankcard_bankcrad)).setText("6217001234567890123");
        // Submitting queries the bank dictionary before posting the binding.
        click(activity, R.id.nobingdbankcard_button);
        stub.next("agent/bankDict");
        // The bind body is compressed JSON, so it is unpacked first; the bank code follows the
        // chosen bank.
        String body = unzip(stub.next("agent/bindSubmit"));
        assertTrue(body, body.contains("\"bankCode\":\"CCB\"") && body.contains("\"bankCard\":\"6217001234567890123\""));
        until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindCardChecksFieldsInOrder() {
        NoBindBankCardActivity activity = openBind();
        // Empty card number is reported first.
        click(activity, R.id.nobingdbankcard_button);
        assertEquals("输入框不能为空", ShadowToast.getTextOfLatestToast());
        EditText card = activity.findViewById(R.id.nobingdbankcard_bankcrad);
        // Eight digits fails the format check.
        card.setText("62170012");
        click(activity, R.id.nobingdbankcard_button);
        assertEquals("卡号格式不正确", ShadowToast.getTextOfLatestToast());
        // Sixteen digits passes the format check, so the missing bank is reported next.
        card.setText("6217001234567890");
        click(activity, R.id.nobingdbankcard_button);
        assertEquals("请选择发卡行", ShadowToast.getTextOfLatestToast());
        // No validation failure sends a request.
        assertEquals(0, stub.server.getRequestCount());
    }

    @Test
    public void boundCardShowsAndLeadsToChange() {
        //RN 的 account 页面这样打开
        Intent intent = new Intent().putExtra("username", "张三").putExtra("useridcard", "110101199001011234")
                .putExtra("bankname", "工商银行").putExtra("bankcard", "6222000000001234");
        // A bound card's bank name and number arrive as extras and are shown unchanged.
        IsBindBankCardActivity activity = Robolectric.buildActivity(IsBindBankCardActivity.class, intent).setup().get();
        assertEquals("工商银行", ((TextView) activity.findViewById(R.id.isbingdbankcard_bankname)).getText().toString());
        assertEquals("6222000000001234", ((TextView) activity.findViewById(R.id.isbingdbankcard_bankcrad)).getText().toString());
        // Changing the card opens the binding form with the ID number and finishes this page.
        click(activity, R.id.isbingdbankcard_button);
        Intent change = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoBindBankCardActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("110101199001011234", change.getStringExtra("useridcard"));
        assertTrue(activity.isFinishing());
    }
}
