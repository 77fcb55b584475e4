package com.alririo.agency.agencyapp.ui.activity.creatanent;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.utils.JurisdictionSpUtile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgencyTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void agentListTabsOpenDetails() throws Exception {
        final MyAgencyActivity activity = Robolectric.buildActivity(MyAgencyActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.myagency_listview);
        until(() -> list.getAdapter() != null);
        assertTrue(unzip(stub.next("agent/myagentList")).contains("\"agentType\":0"));
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("-  -  -", ((TextView) row.findViewById(R.id.myli_time)).getText().toString());

        activity.findViewById(R.id.myagency_second).performClick();
        assertTrue(unzip(stub.next("agent/myagentList")).contains("\"agentType\":2"));
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgentTequanActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(10002L, intent.getLongExtra("agid", 0));
        assertEquals("代理B", intent.getStringExtra("agname"));
    }

    @Test
    public void emptyAgentListOffersOpening() throws Exception {
        stub.reply("agent/myagentList", "{\"result\":{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"page\":1,\"myAgentList\":[]}}}");
        final MyAgencyActivity activity = Robolectric.buildActivity(MyAgencyActivity.class).setup().get();
        until(() -> activity.findViewById(R.id.null_page).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.null_button).performClick();
        assertEquals(KaitongAgentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agentDetailsSaveRemarkAndDisable() throws Exception {
        Intent intent = new Intent().putExtra("agid", 10002L).putExtra("agtx", "").putExtra("agname", "代理B");
        final AgentTequanActivity activity = Robolectric.buildActivity(AgentTequanActivity.class, intent).setup().get();
        final Button enable = activity.findViewById(R.id.tequan_button);
        until(() -> "禁用该代理".equals(enable.getText().toString()));
        assertTrue(unzip(stub.next("agent/info")).contains("\"subAgentId\":10002"));
        assertEquals("agent02", ((TextView) activity.findViewById(R.id.tequan_loginnum)).getText().toString());
        assertEquals("已绑定", ((TextView) activity.findViewById(R.id.tequan_tel)).getText().toString());

        type(activity, R.id.tequan_beizhu, "老客户");
        activity.findViewById(R.id.tequan_baocun).performClick();
        until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(unzip(stub.next("agent/updateRemark")).contains("\"remark\":\"老客户\""));

        enable.performClick();
        until(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        String body = unzip(stub.next("agent/switch"));
        assertTrue(body, body.contains("\"enable\":\"N\"") && body.contains("\"agentId\":10002"));
        stub.next("agent/info");
    }

    @Test
    public void openNormalAgent() throws Exception {
        JurisdictionSpUtile.setCreatnormalagent(RuntimeEnvironment.getApplication(), "create_normalagent", true);
        final KaitongAgentActivity activity = Robolectric.buildActivity(KaitongAgentActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kaitong_putong).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.kaitong_vip).getVisibility());
        activity.findViewById(R.id.kaitong_getv).performClick();
        assertEquals("请先获取短信验证码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.kaitong_tel, "13800000001");
        activity.findViewById(R.id.kaitong_getcode).performClick();
        until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(unzip(stub.next("agent/register")).contains("\"smsType\":2"));

        activity.findViewById(R.id.kaitong_button).performClick();
        assertEquals("输入框不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.kaitong_name, "李四");
        type(activity, R.id.kaitong_code, "1234");
        type(activity, R.id.kaitong_id, "100009");
        activity.findViewById(R.id.kaitong_button).performClick();
        until(() -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        String body = unzip(stub.next("agent/newagent"));
        assertTrue(body, body.contains("\"roleId\":2") && body.contains("\"userId\":100009") && body.contains("\"verificationCode\":\"1234\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vipAgentNeedsDateAndShowsPermittedCounts() throws Exception {
        JurisdictionSpUtile.setCreatvipagent(RuntimeEnvironment.getApplication(), "create_vipagent", true);
        final KaitongAgentActivity activity = Robolectric.buildActivity(KaitongAgentActivity.class).setup().get();
        activity.findViewById(R.id.kaitong_vip).performClick();
        until(() -> activity.findViewById(R.id.vip).getVisibility() == View.VISIBLE);
        assertTrue(unzip(stub.next("agent/permission")).contains("\"roleId\":3"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kaitong_show).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.putong).getVisibility());
        type(activity, R.id.kaitong_name, "李四");
        type(activity, R.id.kaitong_tel, "13800000001");
        type(activity, R.id.kaitong_code, "1234");
        type(activity, R.id.kaitong_id, "100009");
        activity.findViewById(R.id.kaitong_button).performClick();
        assertEquals("时间不能为空", ShadowToast.getTextOfLatestToast());
        activity.setsendtime(2026, 8, 7);
        activity.findViewById(R.id.kaitong_button).performClick();
        assertEquals("二级数量不能为空", ShadowToast.getTextOfLatestToast());
    }
}
