/*
 * Shows one player's details: initView copies the name, id, bind time and type from the starting
 * Intent into the header views, and initData requests that player's info with request code 3.
 * onSuccessResponse branches on the request code. Code 3 fills the month count. Codes 1 and 2
 * handle a charge list page as a refresh or a load-more on the pd_smart layout.
 */
package com.alririo.agency.agencyapp.ui.activity.diamondsrebate;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.PlayerChargeListbaen;
import com.alririo.agency.agencyapp.bean.returnbeans.PlayerInfoUrlbean;
import com.alririo.agency.agencyapp.ui.adapter.playerChargeListAdapter;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.Call;

public class PlayDetailsActivity extends BaseActivity implements View.OnClickListener, WebResponse {

    private ImageView basetitle_leftim;
    private TextView basetitle_title;
    private TextView pd_timeshow;
    private TextView pd_choicedate;
    private TextView pd_name;
    private TextView pd_id;
    private TextView pd_thismonthnum;
    private TextView pd_retype;
    private TextView pd_bindtime;
    private int currentYeardate;
    private int currentMonthdate;
    private Calendar c;
    private String playerbindtime;
    /**
     * Player id from the Intent, or 0 when the extra is absent; it is also sent as the playerId
     * query parameter.
     */
    private int playerid;
    private int page = 1;
    private playerChargeListAdapter playerChargeListAdapter;
    private RefreshLayout pd_smart;
    private LinearLayout mynull_page;

    @Override
    public void initView() {
        basetitle_leftim = getViewID(R.id.basetitle_leftim);
        basetitle_title = getViewID(R.id.basetitle_title);
        pd_name = getViewID(R.id.pd_name);
        pd_id = getViewID(R.id.pd_id);
        pd_thismonthnum = getViewID(R.id.pd_thismonthnum);
        pd_retype = getViewID(R.id.pd_retype);
        pd_bindtime = getViewID(R.id.pd_bindtime);
        pd_smart = getViewID(R.id.pd_smart);
        mynull_page = getViewID(R.id.mynull_page);
        basetitle_leftim.setOnClickListener(this);
        Intent intent = getIntent();
        String playername = intent.getStringExtra("playername");
        playerid = intent.getIntExtra("playerid", 0);
        playerbindtime = intent.getStringExtra("playerbindtime");
        // Only type 1 shows the first label; any other value, including the 1000 default when the
        // extra is absent, shows the second.
        int playertype = intent.getIntExtra("playertype", 1000);
        // Appending an empty string turns the int into text, since setText(int) would treat it as
        // a string resource id.
        pd_id.setText(playerid + "");
        pd_name.setText(playername);
        if (playertype == 1) {
            pd_retype.setText("拉新");
        } else {
            pd_retype.setText("老玩家");
        }
        pd_bindtime.setText(playerbindtime);

    }

    @Override
    public void initData() throws Exception {
        basetitle_title.setText("玩家详情");
        // Passes 3 as the request code, so the reply lands in the requestCode 3 branch of
        // onSuccessResponse.
        playerChargeList(3);
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_play_details;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                finish();
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // Request code 1 is a refresh. It stops the refresh indicator on every outcome. A
        // non-empty page hides mynull_page and builds a new adapter from that page, and an empty
        // page shows mynull_page.
        if (requestCode == 1) {
            PlayerChargeListbaen playerChargeListbaen = (PlayerChargeListbaen) resultBean;
            if (playerChargeListbaen != null) {
                if (playerChargeListbaen.getCode() == 200) {
                    pd_smart.finishRefresh();
                    if (playerChargeListbaen.getData().getDatas().size() > 0) {
                        mynull_page.setVisibility(View.GONE);
                        playerChargeListAdapter = new playerChargeListAdapter(this, playerChargeListbaen.getData().getDatas());
                    } else {
                        mynull_page.setVisibility(View.VISIBLE);
                    }
                } else {
                    pd_smart.finishRefresh();
                    ToastUtils.showShort(this, playerChargeListbaen.getMessage(), 1);
                }
            } else {
                pd_smart.finishRefresh();
                ToastUtils.showShort(this, "出错了", 1);
            }
        } else if (requestCode == 2) {
            PlayerChargeListbaen playerChargeListbaen = (PlayerChargeListbaen) resultBean;
            if (playerChargeListbaen != null) {
                if (playerChargeListbaen.getCode() == 200) {
                    pd_smart.finishLoadmore();
                    if (playerChargeListbaen.getData().getDatas().size() > 0) {

                        playerChargeListAdapter.addData(playerChargeListbaen.getData().getDatas());

                    } else {
                        ToastUtils.showShort(this, "没有更多数据了", 1);
                    }
                } else {
                    pd_smart.finishLoadmore();
                    ToastUtils.showShort(this, playerChargeListbaen.getMessage(), 1);
                }
            } else {
                pd_smart.finishLoadmore();
                ToastUtils.showShort(this, "出错了", 1);
            }
        } else if (requestCode == 3) {
            // Null data counts as zero use and shows 0 without checking the code. When data is
            // present, code 200 shows getUseDiamondNum and any other code shows the server
            // message.
            PlayerInfoUrlbean playerInfoUrlbean = (PlayerInfoUrlbean) resultBean;
            if (playerInfoUrlbean != null) {
                if (playerInfoUrlbean.getData() != null) {
                    if (playerInfoUrlbean.getCode() == 200) {
                        pd_thismonthnum.setText(playerInfoUrlbean.getData().getUseDiamondNum() + "");
                    } else {
                        ToastUtils.showShort(this, playerInfoUrlbean.getMessage(), 1);
                    }
                } else {
                    pd_thismonthnum.setText("0");
                }

            } else {
                ToastUtils.showShort(this, "出错了", 1);
            }
        }

    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }

    /**
     * Builds the player info URL from playerid and sends it with the given request code, mapping
     * the reply to PlayerInfoUrlbean. For example, playerid 42 appends playerId=42 to
     * AgencyUrl.PlayerInfoUrl.
     */
    public void playerChargeList(int code) {
        OkHttpUtils.getInstance().
                getToken(this,
                        AgencyUrl.PlayerInfoUrl + "playerId=" + playerid, code, PlayerInfoUrlbean.class);
    }
}
