/*
 * Binds a phone number as the account's security phone. The user requests an SMS code, can
 * optionally request a voice code, then submits the number together with the code. All three
 * requests share iphonmap, which is cleared before each use, serialized by RequestUtile.postbyte,
 * compressed by ZipUtils and posted through OkHttpUtils. Replies return to onSuccessResponse keyed
 * by request code: 1 is bind, 2 is SMS, 3 is voice and 4 is token refresh. A successful bind
 * triggers a token refresh, and a 200 refresh reply with an agent stores profile data, returns
 * result 300 with a "tel" extra and closes the page. The voice button works only after the SMS
 * button has started a request in this page instance, a state tracked by num.
 */
package com.alririo.agency.agencyapp.ui.activity.info;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.MyApplication;
import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.BaseBindTelbean;
import com.alririo.agency.agencyapp.bean.returnbeans.IphonLoginbean;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AgentRootUtils;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.CountDownTimerUtile;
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
 * 安全手机绑定页面
 */
public class BindingIphonActivity extends BaseActivity implements View.OnClickListener, WebResponse {
    private TextView basegetcode;
    private TextView basevoice;
    private TextView basetitle;
    private ImageView baseleftim;
    private EditText baseiphonnum;
    private EditText baseiphonpos;
    private Button basebutton;
    private Map<String, Object> iphonmap;
    /**
     * Starts at 0 and becomes 1 after the first SMS attempt. It is never reset, so voice requests
     * stay allowed afterwards even if the SMS send failed or its compression threw.
     */
    private int num = 0;

    @Override
    public void initView() {
        /**
         * 绑定id
         */
        baseiphonnum = getViewID(R.id.base_iphonnum);
        baseiphonpos = getViewID(R.id.base_iphonpos);
        basegetcode = getViewID(R.id.base_getcode);
        basevoice = getViewID(R.id.base_voice);
        basebutton = getViewID(R.id.base_button);
        basetitle = getViewID(R.id.basetitle_title);
        baseleftim = getViewID(R.id.basetitle_leftim);
        /**
         * 设置监听
         */
        baseleftim.setOnClickListener(this);
        basebutton.setOnClickListener(this);
        basegetcode.setOnClickListener(this);
        basevoice.setOnClickListener(this);
        iphonmap = new HashMap<>();
    }

    @Override
    public void initData() {
        basetitle.setText("绑定安全手机");
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_binding_iphon;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                //返回上一级
                finishActivity(BindingIphonActivity.this);
                break;
            case R.id.base_getcode:
                //获取验证码
                if (AppUtile.isEditText(baseiphonnum)) {
                    if (baseiphonnum.getText().toString().trim().length() == 11) {
                        // The countdown runs 120000 ms in 1000 ms ticks (120 ticks) on the
                        // get-code text. It starts before the request is posted, so it runs even
                        // if sending fails.
                        CountDownTimerUtile countDownTimerUtile = new CountDownTimerUtile(context, basegetcode, 120000, 1000);
                        countDownTimerUtile.start();
                        //请求网络
                        iphonmap.clear();
                        iphonmap.put("tel", baseiphonnum.getText().toString().trim());
                        // The SMS and voice requests hit the same GetcodetUrl and differ only by
                        // smsType: 2 here, 1 in the voice branch. Replies are told apart by
                        // request code 2 versus 3.
                        iphonmap.put("smsType", 2);
                        String iphon = RequestUtile.postbyte(iphonmap);
                        try {
                            byte[] iphonbyte = ZipUtils.compress(iphon.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(BindingIphonActivity.this, AgencyUrl.GetcodetUrl, 2, BaseBindTelbean.class, iphonbyte, this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Set after the try/catch, so it becomes 1 even when compression failed
                        // and nothing was posted.
                        num = 1;
                    } else {
                        ToastUtils.showShort(context, "请输入正确手机号", 1);
                    }
                } else {
                    ToastUtils.showShort(context, "手机号不能为空", 1);
                }

                break;
            case R.id.base_voice:
                //语音验证码
                if (num == 1) {
                    if (AppUtile.isEditText(baseiphonnum)) {
                        if (baseiphonnum.getText().toString().trim().length() == 11) {
                            iphonmap.clear();
                            iphonmap.put("tel", baseiphonnum.getText().toString().trim());
                            iphonmap.put("smsType", 1);
                            String iphon = RequestUtile.postbyte(iphonmap);
                            try {
                                byte[] iphonbyte = ZipUtils.compress(iphon.getBytes());
                                OkHttpUtils.getInstance().postStringWithParam(BindingIphonActivity.this, AgencyUrl.GetcodetUrl, 3, BaseBindTelbean.class, iphonbyte, this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showShort(context, "请输入正确手机号", 1);
                        }
                    } else {
                        ToastUtils.showShort(context, "手机号不能为空", 1);
                    }
                } else {
                    ToastUtils.showShort(context, "请先获取短信验证码", 1);
                }

                break;
            case R.id.base_button:
                //绑定
                if (AppUtile.isEditText(baseiphonnum) && AppUtile.isEditText(baseiphonpos)) {
                    if (baseiphonnum.getText().toString().trim().length() == 11) {
                        iphonmap.clear();
                        iphonmap.put("tel", baseiphonnum.getText().toString().trim());
                        iphonmap.put("verificationCode", baseiphonpos.getText().toString().trim());
                        String iphon = RequestUtile.postbyte(iphonmap);
                        try {
                            byte[] iphonbyte = ZipUtils.compress(iphon.getBytes());
                            // Request code 1 marks the bind. Its reply either shows the server
                            // message or starts the token refresh.
                            OkHttpUtils.getInstance().postStringWithParam(BindingIphonActivity.this, AgencyUrl.FirsbindtUrl, 1, BaseBindTelbean.class, iphonbyte, this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showShort(context, "请输入正确手机号", 1);
                    }
                } else {
                    ToastUtils.showShort(context, "手机号或验证码不能为空", 1);
                }
                break;
        }
    }


    @Override
    public void onSuccessResponse(Call call, RBResponse response, int requestCode) throws IOException {
        // Each branch casts the response to the bean type that was passed when that request code
        // was posted.
        if (requestCode == 1) {
            BaseBindTelbean baseBindTelbean = (BaseBindTelbean) response;
            if (baseBindTelbean.getResult().getCode().equals("200")) {
                ToastUtils.showShort(BindingIphonActivity.this, "绑定成功", 1);
                // A successful bind shows its toast but does not close the page. Closing waits for
                // the refreshed token under request code 4.
                OkHttpUtils.getInstance().getToken(BindingIphonActivity.this, AgencyUrl.RefreshTokenUrl, 4, IphonLoginbean.class);
            } else {
                ToastUtils.showShort(context, baseBindTelbean.getResult().getMessage(), 1);
            }
        } else if (requestCode == 2) {
            BaseBindTelbean baseBindTelbean = (BaseBindTelbean) response;
            if (baseBindTelbean.getResult().getCode().equals("200")) {
                ToastUtils.showShort(BindingIphonActivity.this, "发送成功", 1);
            } else {
                ToastUtils.showShort(BindingIphonActivity.this, baseBindTelbean.getResult().getMessage(), 1);
            }
        } else if (requestCode == 3) {
            BaseBindTelbean baseBindTelbean = (BaseBindTelbean) response;
            if (baseBindTelbean.getResult().getCode().equals("200")) {
                ToastUtils.showShort(BindingIphonActivity.this, "注意接听电话", 1);
            } else {
                ToastUtils.showShort(BindingIphonActivity.this, baseBindTelbean.getResult().getMessage(), 1);
            }

        } else if (requestCode == 4) {
            IphonLoginbean iphonLoginbean = (IphonLoginbean) response;
            int code = iphonLoginbean.getCode();
            String token = iphonLoginbean.getToken();
            if (code == 200) {
                // When the agent is null, nothing is stored, no result is set and the page stays
                // open without a message.
                if (iphonLoginbean.getAgent() != null) {
                    PrefUtils.SetToken(BindingIphonActivity.this, "token", token);
                    PrefUtils.Setname(BindingIphonActivity.this, "name", iphonLoginbean.getAgent().getNickName());
                    PrefUtils.SetId(BindingIphonActivity.this, "id", iphonLoginbean.getAgent().getAgentId());
                    PrefUtils.SetHead(BindingIphonActivity.this, "headurl", iphonLoginbean.getAgent().getHeadImg());
                    AgentRootUtils.agentRootUtils(BindingIphonActivity.this, iphonLoginbean.getAgent().getAuthorityList());
                    MyApplication.nativeCallRn("login", "");
                    Intent intent = new Intent();
                    // The returned "tel" is read from the field when the reply arrives, so the
                    // caller receives whatever the field holds at that moment.
                    intent.putExtra("tel", baseiphonnum.getText().toString().trim());
                    // Result code 300 lets the caller tell this page's result apart from others.
                    // It is set before finishing so the caller receives it.
                    setResult(300, intent);
                    finishActivity(BindingIphonActivity.this);
                }
            } else {
                ToastUtils.showShort(BindingIphonActivity.this, "错误", 1);
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }

}
