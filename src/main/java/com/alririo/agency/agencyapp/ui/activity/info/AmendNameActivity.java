/*
 * Lets the user edit their nickname, save it to the server, then refresh the login token so the
 * locally stored profile matches. Pressing the right-hand title text builds nicknamemap,
 * serializes it with RequestUtile.postbyte, compresses it with ZipUtils and posts it under request
 * code 1. A "200" reply sets result 200 with a "name" extra and starts a token refresh under
 * request code 2. A 200 reply to that refresh writes the token and profile fields to preferences,
 * updates authorities, calls MyApplication.nativeCallRn with "login" and closes the page. The
 * refresh is only ever issued from the save reply, so the two requests always run in that order.
 */
package com.alririo.agency.agencyapp.ui.activity.info;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.MyApplication;
import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.IphonLoginbean;
import com.alririo.agency.agencyapp.bean.returnbeans.NickNamebean;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AgentRootUtils;
import com.alririo.agency.agencyapp.utils.PrefUtils;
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

/**
 * 修改昵称页面
 */
public class AmendNameActivity extends BaseActivity implements View.OnClickListener, WebResponse {

    private ImageView baseleftim;
    private TextView basetitle;
    private TextView basertitle;
    private EditText amendetname;
    private ImageView amendrightim;
    /**
     * Request body for the save call, reused across clicks, so a repeated save overwrites the
     * single "nickName" key instead of adding entries.
     */
    private Map<String, Object> nicknamemap;
    private static final String TAG = "AmendNameActivity";

    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        basertitle = getViewID(R.id.basetitle_righttitle);
        amendetname = getViewID(R.id.amend_etname);
        amendrightim = getViewID(R.id.amend_rightim);
        // Created before the listeners are attached, so the save branch of onClick always finds a
        // map.
        nicknamemap = new HashMap<>();

        basertitle.setOnClickListener(this);
        baseleftim.setOnClickListener(this);
        amendrightim.setOnClickListener(this);
    }

    @Override
    public void initData() {
        basertitle.setVisibility(View.VISIBLE);
        basertitle.setText("保存");
        basetitle.setText("修改昵称");
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_amend_name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                //返回上一级页面
                finishActivity(AmendNameActivity.this);
                break;
            case R.id.basetitle_righttitle:
                //保存
                nicknamemap.put("nickName", amendetname.getText().toString().trim());
                // The map is serialized to a string, compressed, then posted. If compression
                // throws, the exception is only printed, so no request is sent and the page stays
                // open.
                String nickbyte = RequestUtile.postbyte(nicknamemap);
                try {
                    byte[] nicknamebyte = ZipUtils.compress(nickbyte.getBytes());
                    OkHttpUtils.getInstance().postStringWithParam(AmendNameActivity.this, AgencyUrl.NickNametUrl, 1, NickNamebean.class, nicknamebyte, this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.amend_rightim:
                //清空EditText
                amendetname.getText().clear();
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse response, int requestCode) throws IOException {
        // Request codes route replies: 1 is the nickname save from onClick, 2 is the token refresh
        // started below.
        if (requestCode == 1) {
            NickNamebean nickNamebean = (NickNamebean) response;
            if (nickNamebean != null) {
                String code = nickNamebean.getResult().getCode();
                Log.i(TAG, "onSuccessResponse: " + code);
                if (code.equals("200")) {
                    Intent intent = new Intent();
                    // The name is read from the field again when the reply arrives, not taken from
                    // the value that was sent.
                    intent.putExtra("name",amendetname.getText().toString().trim());
                    // The caller receives result code 200 and the name now, but the page only
                    // closes after the token refresh succeeds.
                    setResult(200,intent);
                    OkHttpUtils.getInstance().getToken(AmendNameActivity.this, AgencyUrl.RefreshTokenUrl, 2, IphonLoginbean.class);
                } else {
                    ToastUtils.showShort(AmendNameActivity.this, nickNamebean.getResult().getMessage(), 1);
                }
            }
        } else if (requestCode == 2) {
            IphonLoginbean iphonLoginbean = (IphonLoginbean) response;
            if (iphonLoginbean != null) {
                int code = iphonLoginbean.getCode();
                String token = iphonLoginbean.getToken();
                // If the refresh code is not 200, nothing is stored and the page stays open with
                // no message.
                if (code == 200) {
                    // Preferences are written only when an agent object is present. The page still
                    // finishes on any 200 refresh, with or without an agent.
                    if (iphonLoginbean.getAgent() != null) {
                        PrefUtils.SetToken(AmendNameActivity.this, "token", token);
                        PrefUtils.Setname(AmendNameActivity.this, "name", iphonLoginbean.getAgent().getNickName());
                        PrefUtils.SetId(AmendNameActivity.this, "id", iphonLoginbean.getAgent().getAgentId());
                        PrefUtils.SetHead(AmendNameActivity.this, "headurl", iphonLoginbean.getAgent().getHeadImg());
                        AgentRootUtils.agentRootUtils(AmendNameActivity.this, iphonLoginbean.getAgent().getAuthorityList());
                        MyApplication.nativeCallRn("login", "");
                    }
                    finishActivity(AmendNameActivity.this);
                }
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }
}
