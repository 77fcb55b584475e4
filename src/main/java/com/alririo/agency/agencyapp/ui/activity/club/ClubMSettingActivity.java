/*
 * Lets the user switch two message settings on or off and sends each change to the server. The
 * starting states come from intent extras set by the messages screen. Each tap sends the switch's
 * new state under a type name ("card" or "alert"). The reply names that type back, and the
 * matching switch is then left in the position the user chose.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.base.BaseStringBean;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ClubMSettingActivity extends BaseActivity implements View.OnClickListener, WebResponse {
    private Switch card_change;
    private Switch club_change;
    private Switch clubcard_change;
    private Switch push_change;
    private Switch clubzj_change;
    private ImageView baseleftim;
    private TextView basetitle;
    /**
     * Reused for every change request; each call overwrites both of its keys.
     */
    private Map<String, Object> changeMap;
    private LinearLayout setnull;
    /**
     * Holds the switches in a fixed order only so that initData can attach the click listener in
     * one loop.
     */
    private List<Switch> switcheslist;


    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        card_change = getViewID(R.id.card_change);
        clubcard_change = getViewID(R.id.clubcard_change);
        baseleftim.setOnClickListener(this);
        changeMap = new HashMap<>();
        switcheslist=new ArrayList<>();
        switcheslist.add(card_change);
        switcheslist.add(clubcard_change);
        switcheslist.add(club_change);
        switcheslist.add(clubzj_change);
        switcheslist.add(push_change);
        Intent intent = getIntent();
        // Missing extras default to false, so a switch starts off when the messages screen did not
        // provide a state.
        boolean card = intent.getBooleanExtra("card", false);
        boolean clubcard = intent.getBooleanExtra("clubcard", false);
        card_change.setChecked(card);
        clubcard_change.setChecked(clubcard);

    }

    @Override
    public void initData() throws Exception {
        basetitle.setText("系统消息");
        for (int i=0;i<switcheslist.size();i++){
            // some switches are never bound to a view
            if (switcheslist.get(i) != null) {
                switcheslist.get(i).setOnClickListener(this);
            }
        }

    }

    @Override
    public int setViewLayout() {

        return R.layout.activity_club_msetting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A Switch toggles itself before its click listener runs, so isChecked here already
            // gives the state the user just chose.
            case R.id.card_change:
                swChange("card", card_change);
                break;
            case R.id.clubcard_change:
                // This switch is sent to the server under the type "alert", not under its own view
                // name.
                swChange("alert", clubcard_change);
                break;
            case R.id.basetitle_leftim:
                finishActivity(this);
        }
    }


    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {
            BaseStringBean baseStringBean = (BaseStringBean) resultBean;
            if (baseStringBean.getResult().getCode().equals("200")) {
                // The reply's data is the type that was changed, which identifies the switch to
                // update.
                if (baseStringBean.getResult().getData().equals("card")) {
                    changeSw(card_change);
                } else if (baseStringBean.getResult().getData().equals("alert")) {
                    changeSw(clubcard_change);
                }

            } else {
                ToastUtils.showShort(this, baseStringBean.getResult().getMessage(), 1);
            }
        }

    }

    /**
     * A network failure is ignored, so the switch stays in the position the user tapped it to.
     */
    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }

    /**
     * Sends the type and its state (1 on, 0 off) as the compressed request body with code 1, the
     * only code this screen handles.
     */
    public void getchangeInfo(String type, int state) {
        changeMap.put("type", type);
        changeMap.put("state", state);
        String getbyte = RequestUtile.postbyte(changeMap);
        try {
            byte[] compress = ZipUtils.compress(getbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam
                    (this, AgencyUrl.SettingChangeUrl, 1, BaseStringBean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the switch's checked state to 1 or 0. For example, turning the card switch on sends
     * type "card" with state 1.
     */
    public void swChange(String typename, Switch switchView) {
        if (switchView.isChecked()) {
            getchangeInfo(typename, 1);
        } else {
            getchangeInfo(typename, 0);
        }

    }

    /**
     * Sets the switch to the state it already shows, so after a confirmed change the switch keeps
     * the position the user moved it to.
     */
    private void changeSw(Switch switchView) {
        if (switchView.isChecked()) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }
    }
}
