package com.alririo.agency.agencyapp.ui.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.ui.activity.HomeTestKit;
import com.alririo.agency.agencyapp.ui.adapter.RoomCardLvAdapter;
import com.alririo.agency.agencyapp.ui.adapter.StatisticAdapter;
import com.alririo.agency.agencyapp.ui.view.DoubleDatePickerDialog;
import com.alririo.agency.agencyapp.utils.DateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.dialog;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.fragment;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.open;
import static com.alririo.agency.agencyapp.ui.activity.HomeTestKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RoomCarFgTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private static DatePicker picker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = picker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void cardDetailsOfAPickedMonth() throws Exception {
        HomeTestKit server = new HomeTestKit(stub);
        RoomCarFg page = fragment(open(3), RoomCarFg.class);
        ListView list = page.getView().findViewById(R.id.roomcard_showlistview);
        until(() -> "100".equals(text(page, R.id.roomcrad_dangqian)) && "120".equals(text(page, R.id.roomcard_peonum))
                && "6".equals(text(page, R.id.roomcard_peoci)) && list.getAdapter() instanceof StatisticAdapter);
        assertEquals(2, list.getAdapter().getCount());

        //购卡明细
        page.getView().findViewById(R.id.roomcard_second).performClick();
        until(() -> list.getAdapter() instanceof RoomCardLvAdapter);
        assertEquals("金额", text(page, R.id.roomcard_threetextview));

        //选 2018 年 5 月：汇总和当前标签的明细按该月重新请求
        page.getView().findViewById(R.id.roomcard_date).performClick();
        Dialog picking = dialog(DoubleDatePickerDialog.class);
        picker(picking.getWindow().getDecorView()).updateDate(2018, 4, 20);
        ((DoubleDatePickerDialog) picking).getButton(Dialog.BUTTON_POSITIVE).performClick();
        until(() -> "5月".equals(text(page, R.id.roomcard_show)));
        String may = "\"time\":" + DateUtils.getStringToDate("2018-5-01");
        assertTrue(server.body("agent/goodDetailCollect", 2).contains(may));
        assertTrue(server.body("agent/allNumt", 2).contains(may));
        assertTrue(server.body("agent/lookStore", 2).contains(may));
    }
}
