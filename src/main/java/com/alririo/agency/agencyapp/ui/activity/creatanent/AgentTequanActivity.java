/*
 * Shows one sub-agent's details on a screen where the user can save a remark, switch the agent on
 * or off, and open its purchase details. initView reads the agent id, avatar and name from the
 * intent and creates one request map, and every request body is built from it. initData posts the
 * info request. onSuccessResponse routes each reply by its request code: 1 fills the fields and
 * arms the toggle button through SwitchAg, 2 confirms the remark save, and 3 confirms the toggle
 * and fetches the info again so the button follows the new state. Each request body is serialized
 * by RequestUtile.postbyte, compressed by ZipUtils and posted with a request code.
 */
package com.alririo.agency.agencyapp.ui.activity.creatanent;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.BaseBindTelbean;
import com.alririo.agency.agencyapp.bean.returnbeans.Infobean;
import com.alririo.agency.agencyapp.ui.activity.sellcard.PandAActivity;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AgentTequanActivity extends BaseActivity implements View.OnClickListener,WebResponse {
    private ImageView baseleftim;
    private TextView basetitle,basertitle, tequanid, tequangame, tequantel, tequantime,tequanleixing,tequanloginnum,tequanbaocun;
    /**
     * Last info response that carried data; it stays null until one arrives, so the
     * purchase-details tap does nothing before then.
     */
    private Infobean infotbean;
    private Button tequanbutton;
    private EditText tequanbeizhu;
    /**
     * Sub-agent id from the intent; getLongExtra gives 0 when the extra is absent, and 0 is then
     * sent as the id.
     */
    private long agid;
    private String agtx,agname;
    /**
     * Shared body map for the info, remark and toggle requests, so its contents depend on which
     * request last filled it.
     */
    private Map<String, Object> myMap;
    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        basertitle= getViewID(R.id.basetitle_righttitle);
        tequanid= getViewID(R.id.tequan_id);
        tequanbeizhu= getViewID(R.id.tequan_beizhu);
        tequanbutton =getViewID(R.id.tequan_button);
        tequangame= getViewID(R.id.tequan_game);
        tequantel= getViewID(R.id.tequan_tel);
        tequantime= getViewID(R.id.tequan_time);
        tequanleixing= getViewID(R.id.tequan_leixing);
        tequanloginnum= getViewID(R.id.tequan_loginnum);
        tequanbaocun= getViewID(R.id.tequan_baocun);
        basertitle.setOnClickListener(this);
        baseleftim.setOnClickListener(this);
        tequanbaocun.setOnClickListener(this);
        Intent intent = getIntent();
        agid = intent.getLongExtra("agid",0);
        agtx = intent.getStringExtra("agtx");
        agname = intent.getStringExtra("agname");
        myMap= new HashMap<>();
    }

    @Override
    public void initData() throws Exception {
        basertitle.setVisibility(View.VISIBLE);
        basertitle.setText("购卡详情");
        basetitle.setText("代理信息");
        myMap.put("subAgentId", agid);
        // The map is serialized, turned into bytes and compressed, then posted under code 1. The
        // reply is parsed as Infobean and handled in the first branch of onSuccessResponse.
        String str = RequestUtile.postbyte(myMap);
        byte[] zipBuff = ZipUtils.compress(str.getBytes());
        OkHttpUtils.getInstance().postStringWithParam(AgentTequanActivity.this,  AgencyUrl.InfoUrl, 1, Infobean.class, zipBuff, AgentTequanActivity.this);
    }
    @Override
    public int setViewLayout() {
        return R.layout.activity_agent_tequan;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //保存
            case R.id.tequan_baocun:
                // Cleared first so that agentId and enable left over from a toggle request are not
                // sent with the remark.
                myMap.clear();
                myMap.put("subAgentId", agid);
                // The remark is trimmed, so text of only spaces is sent as an empty string.
                myMap.put("remark", tequanbeizhu.getText().toString().trim());
                String str = RequestUtile.postbyte(myMap);
                try {
                    byte[] zipBuff = ZipUtils.compress(str.getBytes());
                    // Code 2 routes the reply to the save-confirmation branch.
                    OkHttpUtils.getInstance().postStringWithParam(AgentTequanActivity.this, AgencyUrl.UpdateRemarkUrl, 2, BaseBindTelbean.class, zipBuff, AgentTequanActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.basetitle_leftim:
                finishActivity(AgentTequanActivity.this);
                break;
            case R.id.basetitle_righttitle:
                // Only acts once an info response with data has been received, since the agent id
                // comes from it.
                if (infotbean != null) {
                    Intent intent = new Intent(AgentTequanActivity.this, PandAActivity.class);
                    intent.putExtra("TX", agtx);
                    intent.putExtra("UserName", agname);
                    // The id comes from the fetched info, not from the agid passed in the intent.
                    intent.putExtra("UserId", infotbean.getResult().getData().getAgentId());
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if(requestCode == 1){
            Infobean infobean = (Infobean) resultBean;
            // Only a "200" code with data fills the fields and is kept for the purchase-details
            // tap. Other codes leave the screen as it was.
            if (infobean != null&&infobean.getResult().getCode().equals("200")) {
                if(infobean.getResult().getData() != null) {
                    infotbean = infobean;
                    // "PY" and "Y" both count as enabled, so the button offers disabling and is
                    // armed to send "N". Any other value counts as disabled, and the button is
                    // armed to send "Y".
                    if (infotbean.getResult().getData().getEnable().equals("PY")){
                        tequanbutton.setText("禁用该代理");
                        tequanbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.redshape));
                        // SwitchAg swaps the button's listener, so each info reply decides which
                        // flag the next tap sends.
                        SwitchAg(agid,"N");
                    }else if(infotbean.getResult().getData().getEnable().equals("Y")){
                        tequanbutton.setText("禁用该代理");
                        tequanbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.redshape));
                        SwitchAg(agid,"N");
                    }else {
                        tequanbutton.setText("启用该代理");
                        tequanbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
                        SwitchAg(agid,"Y");
                    }
                    // Concatenating with "" turns the numeric id into text for the TextView.
                    tequanid.setText(infotbean.getResult().getData().getAgentId() + "");
                    tequanbeizhu.setText(infotbean.getResult().getData().getRemark());
                    tequangame.setText(infotbean.getResult().getData().getGameName());
                    tequanloginnum.setText(infotbean.getResult().getData().getAccount());
                    if(infotbean.getResult().getData().isIsbindTel()) {
                        tequantel.setText("已绑定");
                    }else {
                        tequantel.setText("未绑定");
                    }
                    tequantime.setText(infotbean.getResult().getData().getEnableTime() + "");
                    tequanleixing.setText(infotbean.getResult().getData().getAgentType());
                }
            }
        }else if(requestCode == 2){
            BaseBindTelbean baseBindTelbean = (BaseBindTelbean) resultBean;
            // A reply with any other code shows no message.
            if (baseBindTelbean.getResult().getCode().equals("200")) {
                ToastUtils.showShort(AgentTequanActivity.this,"保存成功",1);
            }
        }else if(requestCode == 3) {
            BaseBindTelbean baseBindTelbean = (BaseBindTelbean) resultBean;
            if (baseBindTelbean.getResult().getCode().equals("200")) {
                ToastUtils.showShort(AgentTequanActivity.this, "成功", 1);
                // After a successful toggle the info is requested again under code 1. That reply
                // redraws the fields and calls SwitchAg once more, so the button offers the
                // opposite of the state the server now reports.
                myMap.put("subAgentId", agid);
                String str = RequestUtile.postbyte(myMap);
                try {
                    byte[] zipBuff = ZipUtils.compress(str.getBytes());
                    OkHttpUtils.getInstance().postStringWithParam(AgentTequanActivity.this,  AgencyUrl.InfoUrl, 1, Infobean.class, zipBuff, AgentTequanActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }

    /**
     * Gives the toggle button a click listener that posts the given id under the key agentId,
     * which differs from the subAgentId key used by the other requests, together with the enable
     * flag, under code 3. The values are captured when SwitchAg is called. For example, after an
     * info reply with enable "Y", each tap sends enable "N" until a later info reply arms the
     * button again. Before the first info reply with data, this method has not set any listener on
     * the button.
     */
    public void SwitchAg(final Long agids, final String en){
        tequanbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myMap.clear();
                myMap.put("agentId", agids);
                myMap.put("enable", en);
                String str = RequestUtile.postbyte(myMap);
                try {
                    byte[] zipBuff = ZipUtils.compress(str.getBytes());
                    OkHttpUtils.getInstance().postStringWithParam(AgentTequanActivity.this, AgencyUrl.SwitchUrl, 3, BaseBindTelbean.class, zipBuff, AgentTequanActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
